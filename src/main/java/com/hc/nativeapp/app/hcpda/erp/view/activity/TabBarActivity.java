/*
 * Shows four test fragments in a single container behind a JPTabBar, switching between them by
 * hiding and showing fragments rather than replacing them. `onCreate` reads `tabBarType` and
 * `selectIndex` from the launch extras and drops any fragments restored into the container. Then
 * `setupTabBar` builds the tabs, fills `fragments` and opens the starting tab. After that,
 * `onTabSelect` passes the chosen index to `showFragment`, which tracks the visible fragment in
 * `currentFragment`.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hc.nativeapp.common.view.fragment.FragmentTest;
import com.jpeng.jptabbar.JPTabBar;

import base.BaseActivity;
import com.jpeng.jptabbar.BadgeDismissListener;
import com.jpeng.jptabbar.OnTabSelectListener;
import app.res.ColorRes;
import app.res.DrawableIds;
import app.res.LayoutRes;
import app.res.MipmapIds;
import app.res.ResourceIds;
import app.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class TabBarActivity extends BaseActivity implements OnTabSelectListener, BadgeDismissListener {

    /**
     * Only 0 leads to any setup. Any other value leaves the tab bar unconfigured and `fragments`
     * empty.
     */
    public int tabBarType;
    @BindView(ResourceIds.tabbar)
    JPTabBar tabbar;
    /**
     * Requested starting tab; `selectInitialTab` clamps it into range.
     */
    public int selectIndex = 0;

    public List<Fragment> fragments = new ArrayList<>();

    /**
     * The fragment currently shown in the container. It stays null until the first `showFragment`
     * call.
     */
    public Fragment currentFragment = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activity_tab_bar);
        BaseActivity.setStatusBarColor(this, getResources().getColor(ColorRes.status_bar_color));

        ButterKnife.bind(this);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // `Bundle.getInt` returns 0 for a missing key, so launching without these extras means
            // type 0 and the first tab.
            tabBarType = bundle.getInt("tabBarType");
            selectIndex = bundle.getInt("selectIndex");
        }

        if (savedInstanceState != null) {
            // Fragments restored into the container are dropped; setupTabBar creates the tab set.
            FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f != null && f.getId() == ResourceIds.fragment_container) {
                    restored.remove(f);
                }
            }
            // `commitNow` runs the removal synchronously, so it finishes before `setupTabBar` adds
            // the fresh fragments.
            restored.commitNow();
        }

        initTabBarByType();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initTabBarByType() {
        if (tabBarType == 0) {
            setupTabBar();
        }
    }

    /**
     * The titles, normal icons and selected icons each list four entries. This matches the four
     * fragments added below, and `onTabSelect` depends on that to index `fragments`.
     */
    public final void setupTabBar() {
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
        // The middle view may be absent, so it is checked before a listener is attached.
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

        // Must run after the fragments are added, because it reads `fragments.size()` and may
        // index the list.
        selectInitialTab();
    }

    @Override
    public void onDismiss(int index) {
    }

    @Override
    public void onTabSelect(int index) {
        LogUtil.error(TAG, "选择第" + index + "个");
        // An index past the end of the list is ignored, so a tab without a fragment changes
        // nothing.
        if (index < fragments.size()) {
            Fragment fragment = fragments.get(index);
            showFragment(fragment);
        }
    }

    public void onTabReselected(int index) {
    }

    @Override
    public boolean onInterruptSelect(int index) {
        return false;
    }

    private void selectInitialTab() {
        int count = fragments.size();
        // Example: `selectIndex` 7 or -1 with four fragments becomes 0. The first fragment is then
        // shown directly.
        if (selectIndex < 0 || selectIndex >= count) {
            selectIndex = 0;
        }
        // Index 0 is shown here directly. Any other index is handed to the tab bar through
        // `setSelectTab`.
        if (selectIndex != 0) {
            tabbar.setSelectTab(selectIndex);
        } else {
            showFragment(fragments.get(selectIndex));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed to `return_click` instead of the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return_click();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void showFragment(Fragment fragment) {
        // A null fragment or the one already showing is a no-op, which avoids an empty
        // transaction.
        if (fragment == null || fragment == currentFragment) {
            return;
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            // The tag is the class name, so all four test fragments share the same tag.
            ft.add(ResourceIds.fragment_container, fragment, fragment.getClass().getName());
        } else {
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            ft.show(fragment);
        }
        // Updated before `commit`, which runs asynchronously. A quick second call therefore
        // compares against the fragment just requested.
        currentFragment = fragment;
        ft.commit();
    }

    public void return_click() {
        exitActivity(8);
    }
}
