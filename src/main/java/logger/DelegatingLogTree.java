package logger;

/**
 * A {@link LogTree} that forwards every message it logs to a {@link LogSink}.
 */
public abstract class DelegatingLogTree implements LogTree {
  public final LogSink sink;

  /**
   * Creates a DelegatingLogTree that forwards messages to {@code sink}.
   *
   * @param sink the {@link LogSink} that receives the messages; must not be null
   */
  public DelegatingLogTree(LogSink sink) {
    // A null sink fails here, at construction, rather than at the first log call.
    this.sink = LogUtils.requireNonNull(sink);
  }

  @Override
  public void log(int priority, String tag, String message) {
    // Forwards every message unchanged; subclasses decide isLoggable.
    sink.log(priority, tag, message);
  }
}
