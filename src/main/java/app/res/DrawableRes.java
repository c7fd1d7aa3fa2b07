package app.res;

import com.hc.nativeapp.R;

/**
 * The reject-reason list (an array resource; both names are the same list).
 * Every field is a compile-time constant taken from R, so it may be used in annotations.
 */
public final class DrawableRes {
    public static final int DIALOG_ICON = R.array.reject_reasons;
    public static final int reject_reasons = R.array.reject_reasons;
}
