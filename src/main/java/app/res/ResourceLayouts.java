package app.res;

import com.hc.nativeapp.R;

/**
 * Layout of erp OrderGoodsDHActivity.
 * Every field is a compile-time constant taken from R, so it may be used in annotations.
 */
public final class ResourceLayouts {
    public static final int activity_order_goods_dh = R.layout.activity_order_goods_dh;
}
