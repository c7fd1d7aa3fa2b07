/*
 * Finds four corner points of a dark region in a BitMatrix around a start box, which by default
 * sits at the image centre. detect grows the box one side at a time until every side lies on a row
 * or column with no set bit. It then walks short diagonals inward from each box corner to the
 * first set bit, and orderCorners shifts these hits by one pixel and fixes their order. detect
 * copies the start bounds into locals, so the fields stay as built and detect can run again.
 */
package app.detector;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.detector.MathUtils;

public final class Detector {

    public final BitMatrix image;
    public final int height;
    public final int width;
    public final int left;
    public final int right;
    public final int top;
    public final int bottom;

    /**
     * Uses a start box of size 10 at (width / 2, height / 2); for a 100 x 80 image that is columns
     * 45..55 and rows 35..45.
     */
    public Detector(BitMatrix image) throws NotFoundException {
        // Starts from a box of size 10 centred on half of image.getWidth() and half of image.getHeight(). The
        // other constructor reads these as width and height.
        this(image, 10, image.getWidth() / 2, image.getHeight()/ 2);
    }

    /**
     * x and y are the box centre. Integer halving makes initSize 10 and 11 both reach 5 pixels
     * out. Any edge outside the image throws NotFoundException, and that includes bottom ==
     * height, since rows end at height - 1.
     */
    public Detector(BitMatrix image, int initSize, int x, int y) throws NotFoundException {
        this.image = image;
        this.height = image.getHeight();
        this.width = image.getWidth();
        int halfsize = initSize / 2;
        this.left = x - halfsize;
        this.right = x + halfsize;
        this.top = y - halfsize;
        this.bottom = y + halfsize;
        if (this.top < 0 || this.left < 0 || this.bottom >= this.height || this.right >= this.width) {
            throw NotFoundException.getNotFoundInstance();
        }
    }

    /**
     * Receives the bottom-right, bottom-left, top-right and top-left hits as o, p, q, r and
     * returns them as r, p, q, o. When o is at or right of the image midline, each point moves one
     * pixel toward the box interior; otherwise the offsets are (-1,+1), (+1,+1), (-1,-1), (+1,-1)
     * in output order.
     */
    public final ResultPoint[] orderCorners(ResultPoint o, ResultPoint p, ResultPoint q, ResultPoint r){
        float ox = o.getX(),oy = o.getY();
        float px = p.getX(),py = p.getY();
        float qx = q.getX(),qy = q.getY();
        float rx = r.getX(),ry = r.getY();

        if (ox < this.width / 2F) {
            return new ResultPoint[]{
                    new ResultPoint(rx-1, ry+1),
                    new ResultPoint(px+1, py+1),
                    new ResultPoint(qx-1, qy-1),
                    new ResultPoint(ox+1, oy-1)
            };
        } else {
            return new ResultPoint[]{
                    new ResultPoint(rx+1, ry+1),
                    new ResultPoint(px+1, py-1),
                    new ResultPoint(qx-1, qy+1),
                    new ResultPoint(ox-1, oy-1)
            };
        }
    }

    /**
     * Inclusive on both ends: with isX true it walks x along row fixed, otherwise it walks y down
     * column fixed. It returns false when startIdx exceeds endIdx.
     */
    public final boolean hasBlackInRange(int startIdx, int endIdx, int fixed, boolean isX) {
        if (isX) {
            for (; startIdx <= endIdx; startIdx++) {
                if (this.image.get(startIdx, fixed)){
                    return true;
                }
            }
        } else {
            for (; startIdx <= endIdx; startIdx++) {
                if (this.image.get(fixed, startIdx)){
                    return true;
                }
            }
        }
        return false;
    }

    public ResultPoint[] detect() throws NotFoundException {
        int left = this.left;
        int right = this.right;
        int top = this.top;
        int bottom = this.bottom;

        boolean boundaryReached = true;
        boolean sizeExceeded = false;
        boolean regionFound = false;
        boolean yFound = false;
        boolean xFound = false;
        boolean yFound1 = false;
        boolean yFound2 = false;

        // Each pass pushes right, bottom, left and top in that order. A pass in which no side
        // moved ends the loop, and a side running off the image aborts it.
        while (boundaryReached) {
            boundaryReached = false;

            // 向右移动直到找到白点+1
            boolean alternateColor = true;
            // White columns are skipped until the first set bit. After that the edge advances
            // while its column holds a set bit and stops on the first all-white one. regionFound
            // is never reset, so later passes stop at once on a white column.
            while ((alternateColor || !regionFound) && right < this.width) {
                alternateColor = hasBlackInRange (top, bottom, right, false);
                if (alternateColor) {
                    right++;
                    boundaryReached = true;
                    regionFound = true;
                } else if (!regionFound) {
                    right++;
                }
            }
            // No white column appeared before the image edge, so detection fails.
            if (right >= this.width) {
                sizeExceeded = true;
                break;
            }

            // 向下移动直到找到白点+1
            alternateColor = true;
            // Rows are tested across the current left..right span, so columns gained on the right
            // count here.
            while ((alternateColor || !xFound) && bottom < this.height) {
                alternateColor = hasBlackInRange (left, right, bottom, true);
                if (alternateColor) {
                    bottom++;
                    boundaryReached = true;
                    xFound = true;
                } else if (!xFound) {
                    bottom++;
                }
            }
            if (bottom >= this.height) {
                sizeExceeded = true;
                break;
            }

            // 向左移动直到找到白点-1
            alternateColor = true;
            while ((alternateColor || !yFound1) && left >= 0) {
                alternateColor = hasBlackInRange(top, bottom, left, false);
                if (alternateColor) {
                    left--;
                    boundaryReached = true;
                    yFound1 = true;
                } else if (!yFound1) {
                    left--;
                }
            }
            if (left < 0) {
                sizeExceeded = true;
                break;
            }

            // 向上移动直到找到白点-1
            alternateColor = true;
            while ((alternateColor || !yFound2) && top >= 0) {
                alternateColor = hasBlackInRange(left, right, top, true);
                if (alternateColor) {
                    top--;
                    boundaryReached = true;
                    yFound2 = true;
                } else if (!yFound2) {
                    top--;
                }
            }
            if (top < 0) {
                sizeExceeded = true;
                break;
            }
            if (boundaryReached) {
                yFound = true;
            }
        }
        if (sizeExceeded || !yFound) {
            throw NotFoundException.getNotFoundInstance();
        }

        ResultPoint pointA, pointB, pointC, pointD;
        int maxSize = right - left;
        pointB = null;
        int cc = 1;
        // Tries diagonals of growing length cc across the bottom-left corner, from (left,
        // bottom-cc) to (left+cc, bottom). With cc = 1 the segment rounds to one step and samples
        // only (left, bottom-1). The first segment that hits a set bit gives pointB.
        while (pointB == null && cc < maxSize) {
            pointB = this.findBlackPoint(left, bottom-cc, left+cc, bottom);
            cc++;
        }
        if (pointB == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        pointC = null;
        cc=1;
        while (pointC == null && cc < maxSize) {
            pointC = this.findBlackPoint(left, top+cc, left+cc, top);
            cc++;
        }
        if (pointC == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        pointD = null;
        cc=1;
        while (pointD == null && cc < maxSize) {
            pointD = this.findBlackPoint(right, top+cc, right-cc, top);
            cc++;
        }
        if (pointD == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        pointA = null;
        cc=1;
        while (pointA == null && cc < maxSize) {
            pointA = findBlackPoint(right, bottom-cc, right-cc, bottom);
            cc++;
        }
        if (pointA == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        // Passed in the order A, B, D, C, so orderCorners sees bottom-right, bottom-left,
        // top-right, top-left.
        ResultPoint[] pointArray = orderCorners(pointA, pointB, pointD, pointC);
        return pointArray;
    }

    /**
     * Samples steps points from the start toward the end, where steps is the rounded segment
     * length, and returns the first set bit at integer coordinates. The end point itself is never
     * sampled; when both ends coincide, steps is 0 and the result is null.
     */
    public final ResultPoint findBlackPoint(float fromX, float fromY, float toX, float toY){
        int steps = MathUtils.round(MathUtils.distance(fromX, fromY, toX, toY));
        float stepXSize = (toX - fromX) / steps;
        float stepYSize = (toY - fromY) / steps;

        for (int index = 0; index < steps; index++) {
            int x = MathUtils.round(index * stepXSize + fromX);
            int y = MathUtils.round(index * stepYSize + fromY);

            if (this.image.get(x, y)) {
                return new ResultPoint(x, y);
            }
        }
        return null;

    }
}
