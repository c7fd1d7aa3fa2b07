package app.res;

import com.hc.nativeapp.R;

/**
 * Dialog themes: every name is the one DialogTheme; dateChooseAnimation is the popup animation.
 * Every field is a compile-time constant taken from R, so it may be used in annotations.
 */
public final class StyleRes {
    public static final int CustomDialog = R.style.DialogTheme;
    public static final int customDialog = R.style.DialogTheme;
    public static final int dateChooseAnimation = R.style.PopCustomEffect;
    public static final int DIALOG = R.style.DialogTheme;
    public static final int dialog = R.style.DialogTheme;
    public static final int dialog_style = R.style.DialogTheme;
    public static final int dialogStyle = R.style.DialogTheme;
    public static final int dialogTheme = R.style.DialogTheme;
    public static final int list_dialog = R.style.DialogTheme;
    public static final int listPickerStyle = R.style.DialogTheme;
    public static final int picker_dialog = R.style.DialogTheme;
    public static final int styleDialog = R.style.DialogTheme;
}
