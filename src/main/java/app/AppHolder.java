package app;

import android.content.Context;

/**
 * Holds the application Context; the Application class fills it first thing in onCreate.
 */
public class AppHolder {
    private static final AppHolder INSTANCE = new AppHolder();

    public Context context;

    public static AppHolder getInstance() {
        return INSTANCE;
    }
}
