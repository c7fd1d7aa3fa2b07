/*
 * A FileFilter that accepts a file only when its length is strictly greater than sizeLimit bytes,
 * and reports the priority given at construction.
 */
package app.filter;

import java.io.File;

/** 文件尺寸检查 */
public class PrioritizedFileSizeFilter extends FileFilter {

    /** 文件最大尺寸（包含） */
    public long sizeLimit;

    /** 优先级 */
    public int priority;

    public PrioritizedFileSizeFilter(long sizeLimit, int priority) {
        this.sizeLimit = sizeLimit;
        this.priority = priority;
    }

    @Override
    public boolean accept(File file) {
        return file.length() > this.sizeLimit;
    }

    @Override
    public int getPriority() {
        return priority;
    }
}
