package logger;

/**
 * A log destination. {@link #isLoggable(int, String)} is checked first and
 * {@link #log(int, String, String)} is called only if it returns {@code true}.
 */
public interface LogTree {
  /**
   * Log a message.
   *
   * @param priority One of the constants in {@link android.util.Log}
   * @param tag the tag to be shown
   * @param message The message to log
   */
  void log(int priority, String tag, String message);

  /**
   * Checks whether a message with this priority and tag should be logged.
   *
   * @param priority the message priority
   * @param tag the message tag
   * @return true if the message should be passed to {@link #log(int, String, String)},
   *         otherwise false
   */
  boolean isLoggable(int priority, String tag);
}
