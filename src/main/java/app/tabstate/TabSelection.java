/*
 * Value object for one tab transition: a start point, an optional end point, a PatternInfo
 * reference and an animated flag. equals and hashCode compare only from, to and info through the
 * null-safe helpers, leaving animated out. Two selections that differ only in animation are
 * therefore equal, and hash alike.
 */
package app.tabstate;

import vision.finder.Point;
import vision.finder.PatternInfo;

/**
 * Tab状态/选中项<br>
 * 包含起止位置和指定子Tab的引用{@link PatternInfo}<br>
 */
public final class TabSelection {
    public final Point from;
    public final Point to;
    public final PatternInfo info;
    public final boolean animated;

    public TabSelection(Point from, Point to, PatternInfo info, boolean animated) {
        this.from = from;
        this.to = to;
        this.info = info;
        this.animated = animated;
    }

    public PatternInfo getInfo() {
        return this.info;
    }

    public Point getFrom() {
        return this.from;
    }

    public Point getTo() {
        return this.to;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TabSelection)) {
            return false;
        }
        TabSelection s = (TabSelection) other;
        return equalsNullSafe(this.from, s.from)
                && equalsNullSafe(this.to, s.to)
                && equalsNullSafe(this.info, s.info);
    }

    public static boolean equalsNullSafe(Object lhs, Object rhs) {
        // Two nulls count as equal; a null on only one side is unequal, and otherwise the left
        // value's equals decides.
        return lhs == null ? rhs == null : lhs.equals(rhs);
    }

    public boolean isEndState() {
        // A selection with no end point is treated as the end state.
        return to == null;
    }

    @Override
    public int hashCode() {
        // XOR of the three hashes, with 0 for each null member, so it agrees with equals.
        return hashOrZero(this.from) ^ hashOrZero(this.to) ^ hashOrZero(this.info);
    }

    public static int hashOrZero(Object object) {
        return object == null ? 0 : object.hashCode();
    }

    @Override
    public String toString() {
        final StringBuilder b = new StringBuilder();
        b.append("[ ");
        b.append(this.from);
        b.append(" , ");
        b.append(this.to);
        b.append(" : ");
        // Prints only the info's index, or the text null, rather than the whole PatternInfo.
        b.append(info == null ? "null" : info.getIndex());
        b.append(" ]");
        return b.toString();
    }
}
