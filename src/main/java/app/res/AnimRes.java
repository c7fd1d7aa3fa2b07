package app.res;

import com.hc.nativeapp.R;

/**
 * Animations of the filter panel and the drop-down menu.
 * Every field is a compile-time constant taken from R, so it may be used in annotations.
 */
public final class AnimRes {
    public static final int mask_in = R.anim.mask_in;
    public static final int mask_out = R.anim.mask_out;
    public static final int maskEnter = R.anim.mask_in;
    public static final int maskExit = R.anim.mask_out;
    public static final int panelEnter = R.anim.panel_enter;
    public static final int panelExit = R.anim.panel_exit;
    public static final int popup_in = R.anim.popup_in;
    public static final int popup_out = R.anim.popup_out;
}
