/*
 * Variant of the tab activity in which a ViewPager holds the four test fragments and the tab bar
 * is linked to it as its container. `onCreate` reads `tabBarType` and `selectIndex` from the
 * launch extras. Then `setupTabBar` builds the tabs, fills `fragments` and calls `setupViewPager`,
 * which installs the adapter and picks the starting tab. Selection callbacks are left empty.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hc.nativeapp.common.view.fragment.FragmentTest;
import com.jpeng.jptabbar.JPTabBar;

import adapter.FragmentListAdapter;
import base.BaseActivity;
import com.jpeng.jptabbar.BadgeDismissListener;
import com.jpeng.jptabbar.OnTabSelectListener;
import app.res.DrawableIds;
import app.res.LayoutRes;
import app.res.MipmapIds;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class TabBarAutoActivity extends BaseActivity implements OnTabSelectListener, BadgeDismissListener {

    public int tabBarType;
    @BindView(ResourceIds.tabbar)
    JPTabBar tabbar;
    @BindView(ResourceIds.view_pager)
    ViewPager view_pager;
    public int selectIndex = 0;

    public List<Fragment> fragments = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activity_tab_bar_auto);

        ButterKnife.bind(this);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            tabBarType = bundle.getInt("tabBarType");
            selectIndex = bundle.getInt("selectIndex");
        }

        initTabBarByType();
    }

    private void initTabBarByType() {
        if (tabBarType == 0) {
            setupTabBar();
        }
    }

    /**
     * Must run after `fragments` is filled. The adapter and the offscreen limit both use the list
     * as it stands at this point.
     */
    private void setupViewPager() {
        final int count = fragments.size();
        // With four fragments the limit is 4, so every page stays within range of the current one
        // and none is torn down while paging.
        view_pager.setOffscreenPageLimit(count);
        FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        view_pager.setAdapter(adapter);
        // Links the tab bar to the pager, which is the only coupling between them here.
        tabbar.setContainer(view_pager);

        // Example: `selectIndex` 5 with four fragments is reset to 0.
        if (selectIndex < 0 || selectIndex >= count) {
            selectIndex = 0;
        }
        // Index 0 needs no call, since a newly set-up pager starts on its first page.
        if (selectIndex != 0) {
            tabbar.setSelectTab(selectIndex);
        }
    }

    /**
     * The four titles and icon pairs match the four fragments added below.
     */
    private void setupTabBar() {
        tabbar.setTitles("页面一", "页面二", "页面三", "页面四")
                .setNormalIcons(
                        DrawableIds.tab_normal_icon,
                        DrawableIds.tab_normal_icon,
                        DrawableIds.tab_normal_icon,
                        DrawableIds.tab_normal_icon)
                .setSelectedIcons(
                        MipmapIds.tab_selected_icon,
                        MipmapIds.tab_selected_icon,
                        MipmapIds.tab_selected_icon,
                        MipmapIds.tab_selected_icon)
                .generate();

        tabbar.setPageAnimateEnable(true); // 动画
        tabbar.setTabListener(this);
        tabbar.setDismissListener(this);
        if (tabbar.getMiddleView() != null) {
            tabbar.getMiddleView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        fragments.add(new FragmentTest());
        fragments.add(new FragmentTest());
        fragments.add(new FragmentTest());
        fragments.add(new FragmentTest());

        setupViewPager();
    }

    /**
     * Left empty: the selection is tied to the pager through `setContainer`, not through this
     * callback.
     */
    @Override
    public void onTabSelect(int index) {
    }

    @Override
    public void onDismiss(int index) {
    }

    @Override
    public boolean onInterruptSelect(int index) {
        return false;
    }
}
