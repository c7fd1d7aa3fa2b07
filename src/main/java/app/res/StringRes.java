package app.res;

import com.hc.nativeapp.R;

/**
 * Strings (DIALOG_TITLE = reject_reason_title, appName = app_name).
 * Every field is a compile-time constant taken from R, so it may be used in annotations.
 */
public final class StringRes {
    public static final int app_name = R.string.app_name;
    public static final int appName = R.string.app_name;
    public static final int DIALOG_TITLE = R.string.reject_reason_title;
    public static final int receive_confirm_message = R.string.receive_confirm_message;
    public static final int receive_goods_confirm_tip = R.string.receive_goods_confirm_tip;
    public static final int receive_goods_warning_message = R.string.receive_goods_warning_message;
    public static final int reject_reason_title = R.string.reject_reason_title;
    public static final int text_receive_gift_tip = R.string.text_receive_gift_tip;
}
