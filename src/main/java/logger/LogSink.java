package logger;

/**
 * Receives log messages.
 */
public interface LogSink {
  /**
   * Log a message
   *
   * @param priority One of the constants in {@link android.util.Log}
   * @param tag the tag to be shown
   * @param message The message to log
   */
  void log(int priority, String tag, String message);
}
