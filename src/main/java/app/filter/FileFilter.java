package app.filter;

import java.io.File;

/** 文件检查 with a priority; of several filters the one with the higher priority is meant to win. */
public abstract class FileFilter {
    public abstract boolean accept(File file);

    public abstract int getPriority();
}
