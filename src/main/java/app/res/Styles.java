package app.res;

import com.hc.nativeapp.R;

/**
 * Dialog theme.
 * Every field is a compile-time constant taken from R, so it may be used in annotations.
 */
public final class Styles {
    public static final int dialogTheme = R.style.DialogTheme;
}
