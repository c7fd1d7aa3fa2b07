package app.res;

import com.hc.nativeapp.R;

/**
 * Mipmaps.
 * Every field is a compile-time constant taken from R, so it may be used in annotations.
 */
public final class MipmapIds {
    public static final int tab_selected_icon = R.mipmap.tab_selected_icon;
}
