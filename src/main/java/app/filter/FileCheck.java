package app.filter;

import java.io.File;

/** 文件检查: decides whether a file matches. */
public interface FileCheck {
    boolean accept(File file);
}
