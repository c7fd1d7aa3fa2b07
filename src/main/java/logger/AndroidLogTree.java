/*
 * Sends each message to the Android system log, using "NO_TAG" for a null tag; a null message
 * throws.
 */
package logger;

import android.util.Log;

/**
 * Writes log messages to {@link android.util.Log}.
 */
public class AndroidLogTree implements LogSink {
  @Override
  public void log(int priority, String tag, String message) {
    LogUtils.requireNonNull(message);
    Log.println(priority, tag == null ? "NO_TAG" : tag, message);
  }
}
