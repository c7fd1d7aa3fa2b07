/*
 * Holds an integer grid position with value equality on both coordinates.
 */
package vision.finder;

public class Point {
    public final int row;
    public final int column;

    /**
     * The constructor takes the column first, then the row.
     */
    public Point(int column, int row) {
        this.column = column;
        this.row = row;
    }

    public final int getRow() {
        return row;
    }

    public final int getColumn() {
        return column;
    }

    public final boolean equals(Object other) {
        if (!(other instanceof Point)) {
            return false;
        } else {
            Point p = (Point) other;
            return column == p.column && row == p.row;
        }
    }

    /**
     * Because the hash is an XOR, swapped coordinates such as (2,5) and (5,2) collide even though
     * they are unequal.
     */
    public final int hashCode() {
        return column ^ row;
    }

    /**
     * Prints the column, then the row in parentheses, for example "3(7)".
     */
    public final String toString() {
        return column + "(" + row + ')';
    }
}
