/*
 * Holds a list of TabSelection entries with a current index and a reversed flag. Equality and
 * hashing use the entries and the flag but not the index.
 */
package app.tabstate;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab切换记录和索引<br>
 */
public final class TabHistory {
    public final List<TabSelection> entries;
    public final int index;
    public final boolean reversed;

    public TabHistory(List<TabSelection> entries, int index, boolean reversed) {
        // Copies the list so later changes to the caller's list do not alter this history; a null
        // list throws here.
        this.entries = new ArrayList<TabSelection>(entries);
        this.index = index;
        this.reversed = reversed;
    }

    /**
     * 切换记录清单
     * @return 集合对象
     */
    public List<TabSelection> getEntries() {
        // Returns the internal copy itself, so a caller that modifies it changes this history and
        // its hash code.
        return this.entries;
    }

    /**
     * 当前切换记录索引
     * @return 索引值
     */
    public int getIndex() {
        return this.index;
    }

    /**
     * 比较Tab切换记录清单是否一样
     * @param other 对比对象
     * @return true一样
     */
    public boolean sameEntries(List<TabSelection> other) {
        return this.entries.equals(other);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TabHistory)) {
            return false;
        }
        TabHistory p = (TabHistory) other;
        // Index is left out, so two histories at different positions over the same entries and
        // direction compare equal.
        return entries.equals(p.getEntries()) && (reversed == p.reversed);
    }

    @Override
    public int hashCode() {
        return this.entries.hashCode() ^ Boolean.valueOf(reversed).hashCode();
    }

    @Override
    public String toString() {
        return "{ " + this.entries + " }";
    }
}
