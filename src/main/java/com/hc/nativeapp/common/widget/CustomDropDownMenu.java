/*
 * Draws a row of equally wide tabs and, inside a separate FrameLayout supplied by the caller, a
 * dimming mask and a popup area showing one content view per tab. setupMenu must run before any
 * tab is tapped. It builds the tabs, inserts the mask at index 1 and the popup container at index
 * 2 of that parent, and adds the content views in tab order. toggleTab opens, switches or closes
 * the menu, and currentTab records the open tab, with -1 meaning closed. tabTextViews, the tab
 * container's children and the popup children share the same indices.
 */
package com.hc.nativeapp.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.res.AnimRes;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StyleableRes;

import app.util.DensityUtil;

/**
 * 自定义的 filter menu.
 */
public class CustomDropDownMenu extends LinearLayout {

    public Context context;

    /**
     * Horizontal row holding one inflated view per tab. It is added as child 0 of this layout, and
     * the optional divider goes in at index 1.
     */
    public LinearLayout tabContainer;
    /**
     * Drawable resource ids for the right-hand arrow of open and closed tabs; both stay 0 unless
     * set by XML attributes.
     */
    public int selectedArrowRes;
    public int normalArrowRes;

    public FrameLayout popupContainer;
    public View maskView;
    public TabClickListener listener = null;

    public List<TextView> tabTextViews = new ArrayList<>();

    /**
     * Index of the open tab, or -1 while no popup is shown.
     */
    public int currentTab = -1;

    /**
     * Default colours in ARGB form; initAttributes replaces each one that an XML attribute sets.
     */
    public int dividerColor = 0xffcccccc;
    public int secondaryTextColor = 0xffcccccc;
    public int selectedTextColor = 0xff890c85;
    public int normalTextColor = 0xff111111;
    public int maskColor = 0x88888888;

    /**
     * Used as a pixel size: the fallback 14 goes to getDimensionPixelSize and is applied with
     * COMPLEX_UNIT_PX. Without the attribute, the text is 14 px, not 14 sp.
     */
    public int tabTextSize = 14;
    public Drawable arrowDrawable;
    /**
     * Share of the screen height given to the popup container; for example, 0.5 on a 1920 px tall
     * screen gives 960 px.
     */
    public float popupHeightRatio = 0.5f;
    /**
     * Selects the alternative tab layout resource in addTabs.
     */
    public boolean useAltTabLayout = false;

    public CustomDropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomDropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        this.context = context;
        initAttributes(attrs);
    }

    /**
     * Reads the styled attributes first, so the tab container built afterwards uses the configured
     * background colour. The TypedArray is recycled once all values have been read.
     */
    public final void initAttributes(AttributeSet attrs) {
        setOrientation(VERTICAL);

        TypedArray array = context.obtainStyledAttributes(attrs, StyleableRes.CustomDropDownMenu);
        dividerColor = array.getColor(StyleableRes.CustomDropDownMenu_dividerColor, dividerColor);
        secondaryTextColor = array.getColor(StyleableRes.CustomDropDownMenu_secondaryTextColor, secondaryTextColor);
        selectedTextColor = array.getColor(StyleableRes.CustomDropDownMenu_selectedTextColor, selectedTextColor);
        normalTextColor = array.getColor(StyleableRes.CustomDropDownMenu_normalTextColor, normalTextColor);
        int backgroundColor = array.getColor(StyleableRes.CustomDropDownMenu_backgroundColor, 0xffffffff);
        maskColor = array.getColor(StyleableRes.CustomDropDownMenu_maskColor, maskColor);
        tabTextSize = array.getDimensionPixelSize(StyleableRes.CustomDropDownMenu_tabTextSize, tabTextSize);
        selectedArrowRes = array.getResourceId(StyleableRes.CustomDropDownMenu_selectedArrow, selectedArrowRes);
        normalArrowRes = array.getResourceId(StyleableRes.CustomDropDownMenu_normalArrow, normalArrowRes);
        int arrow = array.getResourceId(StyleableRes.CustomDropDownMenu_arrowDrawable, 0);
        // Without an arrowDrawable attribute the left drawable stays null, and tabs show only the
        // right arrow.
        if (arrow > 0) {
            arrowDrawable = getResources().getDrawable(arrow);
        }
        popupHeightRatio = array.getFloat(StyleableRes.CustomDropDownMenu_popupHeightRatio, popupHeightRatio);
        useAltTabLayout = array.getBoolean(StyleableRes.CustomDropDownMenu_useAltTabLayout, useAltTabLayout);
        array.recycle();

        // 初始化背景颜色
        setBackgroundColor(backgroundColor);

        // 初始化 title container
        tabContainer = new LinearLayout(context);
        LayoutParams containerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tabContainer.setOrientation(HORIZONTAL);
        tabContainer.setVerticalGravity(Gravity.CENTER_VERTICAL);
        tabContainer.setBackgroundColor(backgroundColor);
        tabContainer.setLayoutParams(containerParams);
        addView(tabContainer, 0);
    }

    // 添加多个 tab 项
    public final void addTabs(List<String> tabTextList) {
        for (int i = 0; i < tabTextList.size(); i++) {
            final View tabView = LayoutInflater.from(this.context).inflate(useAltTabLayout ? LayoutRes.drop_down_tab_alt : LayoutRes.drop_down_tab, null, false);

            TextView tabText = tabView.findViewById(ResourceIds.tv_title);
            tabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
            tabText.setTextColor(normalTextColor);
            tabText.setCompoundDrawablesWithIntrinsicBounds(arrowDrawable, null, getResources().getDrawable(normalArrowRes), null);

            tabText.setText(tabTextList.get(i));
            // A width of 0 with weight 1 splits the row evenly among the tabs.
            LayoutParams tabTextParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);

            int paddingLength = dpToPx(8);
            // Every tab gets an 8 dp left margin and only the last one also gets a right margin,
            // so the gaps between tabs match the gaps at both edges. At density 2 that is 16 px.
            if (i < tabTextList.size() - 1) {
                tabTextParams.setMargins(paddingLength, 0, 0, 0);
            } else {
                tabTextParams.setMargins(paddingLength, 0, paddingLength, 0);
            }

            tabView.setLayoutParams(tabTextParams);

            // Copied into a final local so that the click listener refers to this tab's position.
            final int index = i;

            // 点击内联实现
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A listener that returns false vetoes the toggle; with no listener, every tap
                    // toggles.
                    if (CustomDropDownMenu.this.listener != null) {
                        if (CustomDropDownMenu.this.listener.onTabClick(index)) {
                            CustomDropDownMenu.this.toggleTab(tabView);
                        }
                    } else {
                        CustomDropDownMenu.this.toggleTab(tabView);
                    }
                }
            });
            tabContainer.addView(tabView);
            // Kept in the same order as tabContainer's children, so one index addresses both the
            // tab and its popup view.
            tabTextViews.add(tabText);
        }
    }

    /**
     * Walks through every tab. The tapped tab is closed if it is already open and opened
     * otherwise; every other tab is styled as closed and its popup child hidden. The mask and
     * container animate in only when opening from the closed state, while switching tabs just
     * swaps the visible child. This relies on popupContainer having a child for every tab index.
     */
    public final void toggleTab(View tab) {
        // 设置 tab title 的状态，关闭其余的 title，显示除当前点击的title
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View child = tabContainer.getChildAt(i);
            if (tab == child) {
                // 将当前点击的类目展示，展示位置就是刚刚占位的 popupContainer
                if (currentTab == i) {
                    closeMenu();
                } else {
                    if (currentTab == -1) {
                        popupContainer.setVisibility(VISIBLE);
                        popupContainer.setAnimation(AnimationUtils.loadAnimation(getContext(), AnimRes.popup_in));
                        maskView.setVisibility(VISIBLE);
                        maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), AnimRes.mask_in));
                        popupContainer.getChildAt(i).setVisibility(VISIBLE);
                    } else{
                        popupContainer.getChildAt(i).setVisibility(VISIBLE);
                    }
                    currentTab = i;

                    if (i < tabTextViews.size()) {
                        TextView text = tabTextViews.get(i);
                        text.setTextColor(selectedTextColor);
                        text.setCompoundDrawablesWithIntrinsicBounds(arrowDrawable, null, getResources().getDrawable(selectedArrowRes), null);
                    }
                }
            } else {
                // 其余的 title 都进行隐藏处理
                if (i < tabTextViews.size()) {
                    TextView text = tabTextViews.get(i);
                    text.setTextColor(normalTextColor);
                    text.setCompoundDrawablesWithIntrinsicBounds(arrowDrawable, null, getResources().getDrawable(normalArrowRes), null);
                }
                popupContainer.getChildAt(i).setVisibility(GONE);
            }
        }
    }

    // 修改 title
    public void updateTabText(String text, int pos) {
        // Positions outside the tab list are ignored.
        if (pos < tabTextViews.size()) {
            tabTextViews.get(pos).setText(text);
        }
    }

    // 设置 tab 是否可点击
    public void setTabClickable(boolean clickable) {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            tabContainer.getChildAt(i).setClickable(clickable);
        }
    }

    // 设置下拉菜单显示的文字
    public void setTabText(String text) {
        // Changes only the open tab's text; when the menu is closed, nothing happens.
        if (currentTab != -1 && currentTab < tabTextViews.size()) {
            tabTextViews.get(currentTab).setText(text);
        }
    }

    // 内联 filter menu setup
    public void setupMenu(List<String> titles, List<View> children, FrameLayout popupParent, boolean needDivider, TabClickListener listener) {
        // Each title needs exactly one content view, because popup child i is shown for tab i.
        if (titles.size() != children.size()) {
            throw new IllegalArgumentException("params not match, tabTexts.size() should be equal popupViews.size()");
        }

        this.listener = listener;

        // 菜单栏下方的分割线
        if (needDivider) {
            final View divider = new View(getContext());
            final LayoutParams dividerParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            divider.setLayoutParams(dividerParams);
            divider.setBackgroundColor(this.dividerColor);
            addView(divider, 1);
        }

        // filter menu tab 项
        addTabs(titles);

        // 点击隐藏 filter menu 的遮罩层
        maskView = new View(context);
        FrameLayout.LayoutParams maskParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        maskView.setLayoutParams(maskParams);
        maskView.setBackgroundColor(maskColor);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 点击 mask view 隐藏所有的弹窗
                closeMenu();
            }
        });
        // Index 1 puts the mask after the parent's own content at index 0, so the mask draws over
        // it; popupParent must already hold that content.
        popupParent.addView(maskView, 1);
        maskView.setVisibility(GONE);

        // 容纳弹窗的 container
        if (popupParent.getChildAt(2) != null) {
            popupParent.removeViewAt(2);
        }

        popupContainer = new FrameLayout(context);
        // Fixed height, taken from the screen height times popupHeightRatio.
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (DensityUtil.getScreenSize(getContext()).y * popupHeightRatio));
        popupContainer.setLayoutParams(containerParams);
        popupContainer.setVisibility(GONE);
        popupParent.addView(popupContainer, 2);

        // 设置弹窗对应的内容视图
        for (int i = 0; i < children.size(); i++) {
            // Content views fill the width and choose their own height inside the fixed-height
            // container.
            ViewGroup.LayoutParams popupViewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            children.get(i).setLayoutParams(popupViewParams);
            popupContainer.addView(children.get(i), i);
        }
    }

    /**
     * Converts dp to pixels and rounds to the nearest whole pixel; for example, 8 dp at density
     * 1.33 is 10.64, and adding 0.5 truncates to 11.
     */
    public int dpToPx(float dp) {
        return (int) (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics()) + 0.5);
    }

    /**
     * Does nothing when no tab is open. Otherwise it restores the open tab's style, hides the mask
     * and container with their out animations, and marks the menu closed. The child view stays
     * visible inside the hidden container, and toggleTab swaps it on the next open.
     */
    public void closeMenu() {
        if (currentTab != -1) {
            if (currentTab < tabTextViews.size()) {
                TextView text = tabTextViews.get(currentTab);
                text.setTextColor(normalTextColor);
                text.setCompoundDrawablesWithIntrinsicBounds(arrowDrawable, null, getResources().getDrawable(normalArrowRes), null);
            }
            popupContainer.setVisibility(GONE);
            popupContainer.setAnimation(AnimationUtils.loadAnimation(getContext(), AnimRes.popup_out));
            maskView.setVisibility(GONE);
            maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), AnimRes.mask_out));
            currentTab = -1;
        }
    }

    /**
     * Returning true lets the tapped tab toggle; returning false leaves the menu unchanged.
     */
    public interface TabClickListener {
        boolean onTabClick(int pos);
    }
}
