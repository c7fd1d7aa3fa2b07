package app.res;

import com.hc.nativeapp.R;

/**
 * Menu tile backgrounds of the wms home groups.
 * Every field is a compile-time constant taken from R, so it may be used in annotations.
 */
public final class MenuGroupRes {
    public static final int inbound = R.drawable.tile_inbound;
    public static final int outbound = R.drawable.tile_outbound;
    public static final int stock = R.drawable.tile_stock;
}
