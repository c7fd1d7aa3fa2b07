package app.res;

import com.hc.nativeapp.R;

/**
 * Colours (statusBar = status-bar colour; colorActive/colorInactive = history/normal bill colour).
 * Every field is a compile-time constant taken from R, so it may be used in annotations.
 */
public final class ColorIds {
    public static final int statusBar = R.color.statusBar;
    public static final int colorActive = R.color.colorActive;
    public static final int colorInactive = R.color.colorInactive;
    public static final int colorWhite = R.color.colorWhite;
}
