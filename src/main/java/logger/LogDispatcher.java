package logger;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Standard internal log dispatcher, which sends each message to all planted trees
 */
public class LogDispatcher implements LogRoot {
  /** Tag for the next message logged on the current thread */
  public final ThreadLocal<String> currentTag = new ThreadLocal<String>();
  /** All planted log trees */
  public final List<LogTree> trees = new ArrayList<>();

  @Override
  public void error(Throwable t, String message, Object... args) {
    logMessage(Log.ERROR, t, message, args);
  }

  @Override
  public synchronized void plant(LogTree tree) {
    trees.add(LogUtils.requireNonNull(tree));
  }

  public final String format(String template, Object... args) {
    // With no args the template is used as is, so a stray '%' in a plain message is never parsed.
    return args == null || args.length == 0 ? template : String.format(template, args);
  }

  /** Returns the tag set for the current thread and clears it, or null if none is set */
  public final String popTag() {
    // A tag applies to one message only; removing it keeps it from reaching the next log call on
    // this thread.
    String tag = currentTag.get();
    if (tag != null) {
      currentTag.remove();
    }
    return tag;
  }

  /**
   * Synchronously sending the input to all {@link LogTree} children
   */
  public synchronized void log(int priority, String tag, String message, Throwable t) {

    // The trace is appended after " : ". A trace suppressed to "" still adds the separator.
    if (t != null && message != null) {
      message += " : " + LogUtils.stackTraceToString(t);
    }
    if (t != null && message == null) {
      message = LogUtils.stackTraceToString(t);
    }
    // An empty result, including a null message with a suppressed trace, is replaced so trees
    // never receive an empty message.
    if (LogUtils.isEmpty(message)) {
      message = "Empty/NULL log message";
    }

    for (LogTree tree : trees) {
      // Each tree is asked first and only gets the messages it accepts.
      if (tree.isLoggable(priority, tag)) {
        tree.log(priority, tag, message);
      }
    }
  }

  public final synchronized void logMessage(int priority, Throwable t, String message, Object... args) {
    // A null message throws before any formatting or dispatch.
    LogUtils.requireNonNull(message);

    String tag = popTag();
    message = format(message, args);
    log(priority, tag, message, t);
  }
}
