// Stand-in for JPTabBar (com.jpeng.jptabbar.BadgeDismissListener; com.jpeng:JPTabBar is not served).
package com.jpeng.jptabbar;

public interface BadgeDismissListener {

    void onDismiss(int position);
}
