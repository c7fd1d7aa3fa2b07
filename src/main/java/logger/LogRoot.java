package logger;

/**
 * Holds references to {@link LogTree} instances and dispatches log messages to them.
 */
public interface LogRoot {
  /**
   * Logs a message at ERROR priority.
   *
   * @param t An exception to log, may be null
   * @param message format string
   * @param args format args
   */
  void error(Throwable t, String message, Object... args);

  /**
   * Adds a log tree to this {@link LogRoot} instance.
   *
   * @param tree the tree that will receive the dispatched messages
   */
  void plant(LogTree tree);
}
