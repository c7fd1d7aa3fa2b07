package app.res;

import com.hc.nativeapp.R;

/**
 * Colours.
 * Every field is a compile-time constant taken from R, so it may be used in annotations.
 */
public final class Colors {
    public static final int colorPrimary = R.color.colorPrimary;
}
