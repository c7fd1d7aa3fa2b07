/*
 * Extends ZXing's one-dimensional reader with reusable scratch arrays for finder-pattern scanning,
 * plus static helpers. Two helpers nudge a center estimate by one at the smallest or largest size,
 * one tests whether four run counts have plausible proportions, and one matches run counts against
 * a table of models. The getters return the live arrays, so callers share and may change the same
 * buffers across calls.
 */
package vision.finder;

import com.google.zxing.NotFoundException;

import com.google.zxing.oned.OneDReader;

public abstract class FinderScanner extends OneDReader {
    public final int[] possibleCenters;
    public final int[] crossCheckStateCount;
    public final float[] sizes;
    public final float[] possibleSizes;
    public final int[] moduleSizes;
    public final int[] outsideCounts;

    /**
     * moduleSizes and outsideCounts are sized from crossCheckStateCount, giving each four entries.
     */
    public FinderScanner() {
        this.possibleCenters = new int[4];
        this.crossCheckStateCount = new int[8];
        this.sizes = new float[4];
        this.possibleSizes = new float[4];
        this.moduleSizes = new int[this.crossCheckStateCount.length / 2];
        this.outsideCounts = new int[this.crossCheckStateCount.length / 2];
    }

    public final int[] getCrossCheckStateCount() {
        return this.crossCheckStateCount;
    }

    public final int[] getPossibleCenters() {
        return this.possibleCenters;
    }

    public final float[] getOffsets() {
        return this.sizes;
    }

    public final float[] getPossibleRadius() {
        return this.possibleSizes;
    }

    public final int[] getStateCounter() {
        return this.moduleSizes;
    }

    public final int[] getFinderInfo() {
        return this.outsideCounts;
    }

    /**
     * Decrements the center whose size is smallest, and on a tie the earliest index wins. Only
     * centers.length entries of sizes are read. Example: sizes {3,2,2,5} lowers centers[1].
     */
    public static void avoidSharpRadiusShift(int[] centers, float[] sizes) {
        int index = 0;
        float minSize = sizes[0];
        for (int i = 1; i < centers.length; i++) {
            float size = sizes[i];
            if (size < minSize) {
                index = i;
                minSize = size;
            }
        }
        centers[index]--;
    }

    /**
     * Runs the same scan for the largest size and increments that center; sizes {3,7,7,1} raises
     * centers[1].
     */
    public static void avoidConcaveRadiusShift(int[] centers, float[] sizes) {
        int index = 0;
        float maxSize = sizes[0];
        for (int i = 1; i < centers.length; i++) {
            float size = sizes[i];
            if (size > maxSize) {
                index = i;
                maxSize = size;
            }
        }
        centers[index]++;
    }

    /**
     * Expects at least four counts. The first two must make up between about 0.79 and 0.89 of the
     * first four, and the largest count must be under ten times the smallest. Example: {4,4,1,1}
     * gives 8/10 = 0.8, and 4 < 10, so the result is true. All-zero counts give NaN, which fails
     * the range test.
     */
    public static boolean radiusScopeInner(int[] cxt) {
        int sum_t = cxt[0] + cxt[1];
        float sum_all = sum_t + cxt[2] + cxt[3];
        float ab = (sum_t / sum_all);
        if (ab >= 0.7916667F && ab <= 0.89285713F) {
            int left = Integer.MAX_VALUE;
            int right = Integer.MIN_VALUE;
            for (int i = 0; i < cxt.length; i++) {
                int temp = cxt[i];
                if (temp > right) {
                    right = temp;
                }
                if (temp < left) {
                    left = temp;
                }
            }
            if (right < (10 * left)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the index of the first model whose pattern variance, with a maximum per-run variance
     * of 0.45, is under 0.2, so earlier models win. With no match, ZXing's shared
     * NotFoundException is thrown.
     */
    public static int readMatchedFinderInfo(int[] stats, int[][] model) throws NotFoundException {
        for (int i = 0; i < model.length; i++) {
            float variance = OneDReader.patternMatchVariance(stats, model[i], 0.45F);
            if (variance < 0.2F) {
                return i;
            }
        }
        throw NotFoundException.getNotFoundInstance();
    }
}
