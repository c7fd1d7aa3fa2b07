/*
 * Records a matched pattern: its model index, its run widths, and the two end points of its
 * horizontal run on row y. Equality and hash use only the index, so patterns with the same index
 * at different positions compare equal.
 */
package vision.finder;

import com.google.zxing.ResultPoint;

public final class PatternInfo {
    public final int index;
    public final int[] moduleSizes;
    public final ResultPoint[] points;

    public PatternInfo(int index, int[] moduleSizes, int startX, int endX, int y) {
        this.index = index;
        // The array is stored by reference, so later changes by the caller show through.
        this.moduleSizes = moduleSizes;
        this.points = new ResultPoint[2];
        this.points[0] = new ResultPoint(startX, y);
        this.points[1] = new ResultPoint(endX, y);
    }

    public ResultPoint[] getPoints() {
        return this.points;
    }

    public int[] getModuleSizes() {
        return this.moduleSizes;
    }

    public int getIndex() {
        return this.index;
    }

    public boolean equals(Object other) {
        if (!(other instanceof PatternInfo)) {
            return false;
        }
        return this.index == ((PatternInfo) other).index;
    }

    public int hashCode() {
        return this.index;
    }
}
