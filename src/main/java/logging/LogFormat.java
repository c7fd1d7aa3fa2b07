/*
 * Writes each message to the Android log under a tag built from a fixed prefix, optionally
 * preceded by a line naming the current thread and by up to methodCount stack frames of the
 * caller. Instances are made only through Builder, whose defaults are thread info on, two frames
 * and tag PRETTY_LOGGER.
 */
package logging;

import android.util.Log;

import logger.LogSink;

/**
 * 控制台日志格式：统一标签前缀，可选输出线程名和调用方法
 */
public class LogFormat implements LogSink {
    private final boolean showThreadInfo;
    private final int methodCount;
    private final String tag;

    private LogFormat(Builder builder) {
        this.showThreadInfo = builder.showThreadInfo;
        this.methodCount = builder.methodCount;
        this.tag = builder.tag;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void log(int priority, String onceOnlyTag, String message) {
        // With tag "APP", onceOnlyTag "Net" gives "APP-Net"; null or "APP" gives just "APP".
        String fullTag = (onceOnlyTag == null || onceOnlyTag.equals(tag)) ? tag : tag + "-" + onceOnlyTag;
        if (showThreadInfo) {
            Log.println(priority, fullTag, "Thread: " + Thread.currentThread().getName());
        }
        if (methodCount > 0) {
            StackTraceElement[] trace = Thread.currentThread().getStackTrace();
            int start = findCallerIndex(trace);
            // Stops at methodCount frames or at the end of the trace, whichever comes first.
            for (int i = start; i < trace.length && i < start + methodCount; i++) {
                Log.println(priority, fullTag, trace[i].getClassName() + "." + trace[i].getMethodName()
                        + " (" + trace[i].getFileName() + ":" + trace[i].getLineNumber() + ")");
            }
        }
        Log.println(priority, fullTag, message);
    }

    // 跳过日志框架本身的调用栈
    private static int findCallerIndex(StackTraceElement[] trace) {
        // Index stays 0 when no frame matches, so the trace is printed from its top.
        int index = 0;
        for (int i = 0; i < trace.length; i++) {
            String name = trace[i].getClassName();
            if (name.startsWith("logger.") || name.startsWith("logging.")) {
                // Keeps overwriting, so the result is the frame just after the last logger or
                // logging frame, passing every nested framework call.
                index = i + 1;
            }
        }
        return index;
    }

    public static class Builder {
        private boolean showThreadInfo = true;
        private int methodCount = 2;
        private String tag = "PRETTY_LOGGER";

        public Builder showThreadInfo(boolean showThreadInfo) {
            this.showThreadInfo = showThreadInfo;
            return this;
        }

        public Builder methodCount(int methodCount) {
            this.methodCount = methodCount;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public LogFormat build() {
            return new LogFormat(this);
        }
    }
}
