/*
 * Implements FileCheck by accepting a file only when its length is strictly greater than sizeLimit
 * bytes.
 */
package app.filter;

import java.io.File;

/** 文件尺寸检查 */
@Deprecated
public class LegacyFileSizeFilter implements FileCheck {

    /** 文件最大尺寸（包含） */
    public long sizeLimit;

    public LegacyFileSizeFilter(long sizeLimit) {
        this.sizeLimit = sizeLimit;
    }

    @Override
    public boolean accept(File file) {
        return file.length() > this.sizeLimit;
    }
}
