package app.res;

import com.hc.nativeapp.R;

/**
 * Sounds played by SoundPlayer.
 * Every field is a compile-time constant taken from R, so it may be used in annotations.
 */
public final class SoundResources {
    public static final int fail = R.raw.fail;
    public static final int scan = R.raw.scan;
    public static final int success = R.raw.success;
    public static final int warn = R.raw.warn;
}
