package app.res;

import com.hc.nativeapp.R;

/**
 * Dialog theme (dialogTheme = ListPickerDialog theme).
 * Every field is a compile-time constant taken from R, so it may be used in annotations.
 */
public final class StyleIds {
    public static final int dialogTheme = R.style.DialogTheme;
}
