/*
 * Shows the operation record of one bill as two tabs, done and pending, for a main menu type read
 * from the launching intent. onCreate drops any restored container fragments, binds views and
 * reads the extras, then posts setupTabs after a short delay. setupTabs picks the titles, builds
 * one fragment per tab through addTabFragment and shows the first. The fragments list and the tab
 * strip grow together, so a tab's position is its fragment's index. When a child screen reports an
 * updated bill, every fragment is told to reload, and the flag is handed back to this screen's
 * caller on exit.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.hc.nativeapp.app.hcpda.wms.view.fragment.FragmentBillsOperateRecord;
import com.hc.nativeapp.app.hcpda.wms.view.fragment.FragmentBillsOperateRecordBox;

import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResourceIds;

import app.util.DialogUtil;
import app.util.LogUtil;
import app.util.SoundPlayer;

import java.util.ArrayList;
import java.util.List;

import base.BaseActivity;
import base.BaseFragment;

/**
 * 单据操作记录
 */
public class BillsOperateRecordActivity extends BaseActivity {
    @BindView(ResourceIds.tv_navTitle)
    TextView tv_navTitle;
    @BindView(ResourceIds.tabLayout)
    TabLayout tabLayout;
    /**
     * Parallel to the tabs in tabLayout: index i is the fragment for tab position i.
     */
    public List<BaseFragment> fragments = new ArrayList<>();
    /**
     * The fragment now shown in fragment_container, or null before the first switch.
     */
    public Fragment currentFragment = null;
    public int   menuType;
    public int   mainMenuType;
    public String operateTitle = ""; //显示名称
    /**
     * Set from a child screen's result in onActivityResult and reported back by return_click; it
     * stays false unless a child reports an update.
     */
    public boolean billsUpdated = false;
    public String billsId   = "";
    public String billsType = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Fragments restored into the container are dropped; setupTabs builds the tabs anew.
            FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f != null && f.getId() == ResourceIds.fragment_container) {
                    restored.remove(f);
                }
            }
            // commitNow finishes the removal before the layout is set and new fragments are added,
            // so old and new instances never share the container.
            restored.commitNow();
        }
        setContentView(LayoutRes.activity_bills_operate_record);
        BaseActivity.setStatusBarColor(this, getResources().getColor(ColorRes.status_bar));
        ButterKnife.bind(this);
        // Missing extras leave mainMenuType at 0, which setupTabs treats as not viewable and
        // closes the screen.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mainMenuType = bundle.getInt("mainMenuType");
            menuType = bundle.getInt("menuType");
            billsId = bundle.getString("billsId", "");
            billsType = bundle.getString("billsType", "");
        }
        // Tabs are built 40 ms after onCreate returns, so fragments and tabLayout stay empty until
        // then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setupTabs();
            }
        }, 40);
    }

    @OnClick
    public void return_click() {
        // The result is set only when a child reported an update; otherwise the caller gets the
        // default result.
        if (billsUpdated) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isUpdateBills", billsUpdated);
            intent.putExtras(bundle);
            // 1006 matches the result code onActivityResult accepts from this screen's own
            // children.
            setResult(1006, intent);
        }
        finishWithAnimation(8);
    }

    private void setupTabs() {
        String navTitle = "";
        // Maps the main menu type to the title and tab wording; for example, 6 gives the title
        // 复核记录 with tabs 已封箱 and 待封箱, while 2 or 5 fall to the else branch.
        if (mainMenuType == 1) {
            navTitle = "收货";
            operateTitle = "收货";
        } else if (mainMenuType == 3) {
            navTitle = "拣货";
            operateTitle = "拣货";
        } else if (mainMenuType == 4) {
            navTitle = "分拣";
            operateTitle = "分拣";
        } else if (mainMenuType == 6) {
            navTitle = "复核";
            operateTitle = "封箱";
        } else if (mainMenuType == 7) {
            navTitle = "发运";
            operateTitle = "扫描";
        } else {
            // Unknown types get an error message and a sound, and the screen closes before any tab
            // exists.
            DialogUtil.showErrorMessage("当前单据不可查看操作记录");
            SoundPlayer.getInstance().playDefault(this);
            finishWithAnimation(8);
            return;
        }
        tv_navTitle.setText(navTitle + "记录");

        // Status 2 (done) is always added first, so it sits at position 0 and is the tab shown at
        // start.
        if (mainMenuType == 6) {
            // For review, the done tab uses the box fragment with selection enabled.
            addTab(2, true, true);
        } else if (mainMenuType == 7) {
            String recordType = null;
            // For shipping with menuType 17, the done tab filters on record type "1" and the
            // pending tab on "0"; any other menuType passes null to both.
            if (menuType == 17) {
                recordType = "1";
            }
            addTabFragment(2, true, false, recordType);
        } else {
            // Other menu types use the plain record fragment filtered by status.
            addStatusTab(2);
        }

        if (mainMenuType == 7) {
            String recordType = null;
            if (menuType == 17) {
                recordType = "0";
            }
            addTabFragment(1, true, false, recordType);
        } else {
            addStatusTab(1);
        }
        // Registered after both tabs are added, so adding them triggers no switch; the explicit
        // switch below shows the first fragment.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            // shows the fragment that belongs to the selected tab
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tabLayout.getSelectedTabPosition();
                // Guards positions that have no fragment.
                if (position < fragments.size()) {
                    switchFragment(fragments.get(position));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
        // Shows the done fragment at index 0, matching the first tab, which TabLayout selects by
        // default.
        switchFragment(fragments.get(0));
    }

    private void switchFragment(Fragment fragment) {
        // Reselecting the shown fragment, or passing null, does nothing.
        if (fragment == null || fragment == currentFragment) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // A fragment's first showing adds it to fragment_container, tagged with its class name.
        // Later showings reuse that instance. In both branches the outgoing fragment goes through
        // hide first.
        if (!fragment.isAdded()) {
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            ft.add(ResourceIds.fragment_container, fragment, fragment.getClass().getName());
        } else {
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            ft.show(fragment);
        }
        // Recorded before commit, which runs asynchronously, so a second switch right after still
        // sees the new current fragment.
        currentFragment = fragment;
        ft.commit();
    }

    /**
     * Plain status tab: FragmentBillsOperateRecord with no record type.
     */
    public final void addStatusTab(int state) {
        addTab(state, false, false);
    }

    public final void addTab(int status, boolean useSubFragment, boolean selective) {
        addTabFragment(status, useSubFragment, selective, null);
    }

    /**
     * Adds a tab titled "已..." for status 2 or "待..." for status 1 together with its fragment.
     */
    public final void addTabFragment(int status, boolean useSubFragment, boolean selective, String recordType) {
        // Any status other than 1 or 2 adds neither a tab nor a fragment, which keeps tabs and
        // fragments aligned.
        if (status == 2) {
            this.addTabWithTitle("已" + operateTitle);
        } else if (status == 1) {
            this.addTabWithTitle("待" + operateTitle);
        } else {
            return;
        }
        // The box fragment gets the record type, selectability and status as deliveryStatus; the
        // plain fragment gets the status as statusFilter and does not use selective or recordType.
        if (useSubFragment) {
            FragmentBillsOperateRecordBox fragment = new FragmentBillsOperateRecordBox();
            fragment.operateType = mainMenuType;
            fragment.menuType = menuType;
            fragment.billId = this.billsId;
            fragment.billsType = this.billsType;
            fragment.recordType = recordType;
            fragment.selectable = selective;
            fragment.deliveryStatus = status;
            fragments.add(fragment);
        } else {
            FragmentBillsOperateRecord fragment = new FragmentBillsOperateRecord();
            fragment.operateType = mainMenuType;
            fragment.menuType = menuType;
            fragment.billId = this.billsId;
            fragment.billsType = this.billsType;
            fragment.statusFilter = status;
            fragments.add(fragment);
        }
    }

    public final void addTabWithTitle(String title) {
        // Appends at the end, so tab order equals call order.
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText(title);
        tabLayout.addTab(tab);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.error(tag, "requestCode=" + requestCode + " resultCode=" + resultCode);
        // Only result 1006 is handled; other results are logged and otherwise ignored.
        if (resultCode == 1006) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // A result carrying false clears an earlier true, so the last child result
                    // decides what return_click reports.
                    billsUpdated = bundle.getBoolean("isUpdateBills");
                    if (billsUpdated) {
                        for (BaseFragment fragment : fragments) {
                            // Every fragment, not only the one shown, is marked to reload.
                            fragment.reloadOnVisible();
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through return_click so the update result is set before finishing;
        // super.onKeyDown is skipped for back, so the default back handling is not started here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return_click();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
