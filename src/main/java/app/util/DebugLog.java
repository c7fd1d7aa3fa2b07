/*
 * Logging entry points; log forwards to logMaybe with the debug flag false.
 */
package app.util;

/**
 * 调试日志入口，当前不输出任何内容<br>
 */
public class DebugLog {

    public static void log(String message){
        logMaybe(false, message);
    }

    public static void logMaybe(boolean debug, String message) {
    }
}
