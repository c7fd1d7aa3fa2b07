package logger;

/**
 * Static entry point that sends each message to every planted {@link LogTree}.
 */
public final class Logger {
  public static LogRoot rootLogger;

  static {
    // All static calls go through this one dispatcher, created when the class loads.
    rootLogger = new LogDispatcher();
  }

  /**
   * Adds a log tree that receives the logged messages.
   *
   * @param tree the destination of the log messages; must not be null
   */
  public static void plant(LogTree tree) {
    rootLogger.plant(LogUtils.requireNonNull(tree));
  }

  /**
   * Log a message at ERROR priority with optional format args.
   *
   * @param message format string
   * @param args format args
   */
  public static void d(String message, Object... args) {
    // Despite its name, this logs at ERROR priority, with no throwable.
    rootLogger.error(null, message, args);
  }
}
