/*
 * Holds one log line for the viewer as final fields: a Date taken when the object is built, a
 * priority letter, a tag, the content and an optional summary.
 */
package logdata;

import java.util.Date;

/**
 * 日志查看器中的一条日志
 */
public class LogEntry {
    public final Date time = new Date();
    public final String priority;
    public final String tag;
    public final String content;
    public final String summary;

    public LogEntry(String priority, String tag, String content) {
        this(priority, tag, content, null);
    }

    public LogEntry(String priority, String tag, String content, String summary) {
        this.priority = priority;
        this.tag = tag;
        this.content = content;
        this.summary = summary;
    }
}
