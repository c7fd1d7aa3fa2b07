// Stand-in for JPTabBar (com.jpeng.jptabbar.JPTabBar; com.jpeng:JPTabBar is not served): a bottom bar of tabs
// (icon above title) in a LinearLayout. A tap asks OnTabSelectListener.onInterruptSelect, then selects the tab and
// calls onTabSelect; setContainer keeps a ViewPager and the selected tab in step. It has no badges and no middle view.
package com.jpeng.jptabbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

public class JPTabBar extends LinearLayout {

    private String[] titles = new String[0];
    private int[] normalIcons;
    private int[] selectedIcons;
    private TextView[] items = new TextView[0];
    private int selectIndex;
    private ViewPager container;
    private boolean pageAnimate;
    private OnTabSelectListener tabListener;
    private BadgeDismissListener dismissListener;

    public JPTabBar(Context context) {
        this(context, null);
    }

    public JPTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public JPTabBar setTitles(String... titles) {
        this.titles = titles;
        return this;
    }

    public JPTabBar setNormalIcons(int... icons) {
        this.normalIcons = icons;
        return this;
    }

    public JPTabBar setSelectedIcons(int... icons) {
        this.selectedIcons = icons;
        return this;
    }

    public void generate() {
        removeAllViews();
        items = new TextView[titles.length];
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView item = new TextView(getContext());
            item.setText(titles[i]);
            item.setGravity(Gravity.CENTER);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tabListener != null && tabListener.onInterruptSelect(index)) {
                        return;
                    }
                    setSelectTab(index);
                }
            });
            items[i] = item;
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (selectIndex >= items.length) {
            selectIndex = 0;
        }
        showSelection();
    }

    private void showSelection() {
        for (int i = 0; i < items.length; i++) {
            boolean selected = i == selectIndex;
            int[] icons = selected && selectedIcons != null ? selectedIcons : normalIcons;
            int icon = icons != null && i < icons.length ? icons[i] : 0;
            items[i].setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
            items[i].setSelected(selected);
        }
    }

    public void setTabListener(OnTabSelectListener listener) {
        this.tabListener = listener;
    }

    public void setDismissListener(BadgeDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setPageAnimateEnable(boolean enable) {
        this.pageAnimate = enable;
    }

    public void setContainer(ViewPager pager) {
        this.container = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position != selectIndex) {
                    setSelectTab(position);
                }
            }
        });
    }

    public void setSelectTab(int index) {
        if (index < 0 || index >= items.length) {
            return;
        }
        selectIndex = index;
        showSelection();
        if (container != null && container.getCurrentItem() != index) {
            container.setCurrentItem(index, pageAnimate);
        }
        if (tabListener != null) {
            tabListener.onTabSelect(index);
        }
    }

    public int getSelectPosition() {
        return selectIndex;
    }

    public View getMiddleView() {
        return null;
    }
}
