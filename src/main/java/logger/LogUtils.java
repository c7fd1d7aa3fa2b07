package logger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

/** Internal utility methods */
public final class LogUtils {
  /**
   * Checks that the specified object reference is not {@code null}.
   *
   * @param logTree the object reference to check for nullity
   * @return the given reference
   * @throws NullPointerException if {@code logTree} is {@code null}
   */
  public static <T> T requireNonNull(T logTree) {
    // Throws a NullPointerException without a message.
    if (logTree == null) {
      throw new NullPointerException();
    }
    return logTree;
  }

  /**
   * Compares two char sequences. Uses {@link java.lang.String#equals(Object)} if both
   * are {@code Strings}, otherwise compares them char by char.
   *
   * @param first the first char sequence
   * @param second the second char sequence
   * @return whether they're equal
   */
  @SuppressWarnings("StringEquality")
  public static boolean equalsCharSequence(CharSequence first, CharSequence second) {
    // The same reference, including two nulls, counts as equal.
    if (first == second) {
      return true;
    }

    if ((first == null) || (second == null)) return false;
    int length = first.length();
    // Comparing lengths first keeps the char loop from reading past the shorter sequence.
    if (length != second.length()) {
      return false;
    }

    if (first instanceof String && second instanceof String) {
      return first.equals(second);
    }

    // Mixed types are compared by content, so a String and a StringBuilder holding the same chars
    // are equal.
    for (int i = 0; i < length; i++) {
      if (first.charAt(i) != second.charAt(i)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Returns the stack trace of "t" as printed by {@link Throwable#printStackTrace(PrintWriter)}
   *
   * @param t the throwable whose stack trace is wanted
   * @return a {@link String} which contains the stack trace of "t" parameter
   */
  public static String stackTraceToString(Throwable t) {
    if (t == null)
      return "";

    // Traces caused by an UnknownHostException are suppressed
    Throwable curr = t;
    // Walks the whole cause chain; an UnknownHostException anywhere in it yields "" instead of a
    // trace.
    while (curr != null) {
      if (curr instanceof UnknownHostException) {
        return "";
      }
      curr = curr.getCause();
    }

    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    t.printStackTrace(pw);
    // Flushes so the StringWriter holds the full trace before it is read.
    pw.flush();
    return sw.toString();
  }

  /** Returns "true" if string is null or 0-length */
  public static boolean isEmpty(CharSequence str) {
    return str == null || str.length() == 0;
  }
}
