/*
 * Static shortcuts onto XLog: log, info and write all log at info level, and debug logs at debug
 * level.
 */
package logging;

import com.elvishew.xlog.XLog;

/**
 * 操作日志，写入 app.util.LogConfig 配置的日志文件（XLog）
 */
public class Logger {
    public static final Logger INSTANCE = new Logger();

    public static void log(String message) {
        XLog.i(message);
    }

    public static void info(String message) {
        XLog.i(message);
    }

    public static void write(String message) {
        XLog.i(message);
    }

    public static void debug(String message) {
        XLog.d(message);
    }
}
