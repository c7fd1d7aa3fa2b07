// Stand-in for JPTabBar (com.jpeng.jptabbar.OnTabSelectListener; com.jpeng:JPTabBar is not served).
package com.jpeng.jptabbar;

public interface OnTabSelectListener {

    void onTabSelect(int index);

    boolean onInterruptSelect(int index);
}
