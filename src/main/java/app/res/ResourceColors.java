package app.res;

import com.hc.nativeapp.R;

/**
 * Colours.
 * Every field is a compile-time constant taken from R, so it may be used in annotations.
 */
public final class ResourceColors {
    public static final int colorHistory = R.color.colorHistory;
    public static final int colorPrimary = R.color.colorPrimary;
}
