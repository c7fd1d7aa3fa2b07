package app.res;

import com.hc.nativeapp.R;

/**
 * Layouts of wms MovePlanOperateActivity.
 * Every field is a compile-time constant taken from R, so it may be used in annotations.
 */
public final class Layouts {
    public static final int layout_force_update = R.layout.layout_force_update;
    public static final int layout_normal = R.layout.layout_normal;
}
