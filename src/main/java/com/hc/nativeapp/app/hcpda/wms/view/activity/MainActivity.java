/*
 * Runs the home screen: on creation it binds its views, asks for storage permission and loads the
 * current session. When the session lacks operator or account data, it shows a message and logs
 * out. Otherwise it shows the warehouse name, tags crash reports with the user's identity, builds
 * a grid of menu entries from the session's permission flags and checks for updates. The numeric
 * type of a tapped entry picks the next screen: a submenu, a bill search or a stock query.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hc.nativeapp.app.hcpda.wms.adapter.MainMenuAdapter;
import com.tencent.bugly.crashreport.CrashReport;

import base.BaseActivity;
import app.menu.BadgeInfo;
import app.menu.ServerConfig;
import model.AccountInfo;
import model.MenuPermissions;
import model.OperatorInfo;
import app.res.ColorRes;
import app.res.DrawableIds;
import app.res.LayoutRes;
import app.res.MenuGroupRes;
import app.util.AppSession;
import app.util.DialogUtil;
import app.util.GoodsBarcodeUtils;
import app.util.SoundPlayer;
import app.util.StoragePaths;
import app.util.VersionUtil;

import java.util.ArrayList;
import java.util.List;
import app.res.ResourceIds;

public class MainActivity extends BaseActivity {

    @BindView(ResourceIds.tv_warehouseName)
    TextView tv_warehouseName;

    @BindView(ResourceIds.gridView)
    GridView gridView;

    /**
     * Rebuilt from scratch on every buildMenu call; holds BadgeInfo entries whose first argument
     * is the type later passed to onMenuItemClick.
     */
    public List menuItems = new ArrayList();
    public MainMenuAdapter menuAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_main);

        setStatusBarColor(this, getResources().getColor(ColorRes.status_bar));

        // Must follow setContentView so the annotated views exist in the layout; refreshUserInfo
        // below writes to tv_warehouseName and needs this binding to have run first.
        ButterKnife.bind(this);

        GoodsBarcodeUtils.requestStoragePermission(this);

        refreshUserInfo();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is swallowed on the home screen
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void refreshUserInfo() {
        AppSession session = AppSession.getInstance();
        OperatorInfo operatorInfo = session.operatorInfo;
        AccountInfo accountInfo = session.accountInfo;
        // If either part is missing there is no usable login, so the method stops before buildMenu
        // and the grid gets no adapter.
        if (operatorInfo == null || accountInfo == null) {
            tv_warehouseName.setText("星河PDA");
            DialogUtil.showMessage("登录状态失效，请重新登录");
            AppSession.logout(this);
            return;
        }
        tv_warehouseName.setText(accountInfo.warehouseName);
        ServerConfig serverConfig = AppSession.getInstance().serverConfig;
        // Example: with serverConfig set, an empty companyName, warehouse 3 named A, operator code
        // u1 and operator id 7, the id is -warehouse[3-A]-userCode[u1]-operId[7]. With no
        // serverConfig it is the fixed null-userInfo marker.
        CrashReport.setUserId(serverConfig == null ? "null-userInfo" : (!TextUtils.isEmpty(serverConfig.companyName) ? serverConfig.companyName : "") + "-warehouse[" + accountInfo.warehouseId + "-" + accountInfo.warehouseName + "]-userCode[" + operatorInfo.operatorCode + "]-operId[" + operatorInfo.operatorId + "]");
        buildMenu();
        SystemParaSetupActivity.initSettings();
        checkUpdateAndPlayStartSound();
    }

    private void buildMenu() {
        // An entry is added only when at least one of its permission flags is true, and entries
        // keep the fixed order 1 to 10. For example, with only stockQueryEnabled set, the grid
        // shows a single item of type 10.
        MenuPermissions permissions = AppSession.getInstance().menuPermissions;
        menuItems = new ArrayList();
        if (permissions.receiveEnabled || permissions.receiveByBillEnabled || permissions.receiveByScanEnabled) {
            menuItems.add(new BadgeInfo(1, "收货", DrawableIds.menu_receive, MenuGroupRes.inbound, 0));
        }
        if (permissions.putawayEnabled || permissions.putawayByBillEnabled) {
            menuItems.add(new BadgeInfo(2, "上架", DrawableIds.menu_putaway, MenuGroupRes.inbound, 0));
        }
        if (permissions.pickEnabled || permissions.pickByBillEnabled || permissions.pickByScanEnabled) {
            menuItems.add(new BadgeInfo(3, "拣货", DrawableIds.menu_pick, MenuGroupRes.outbound, 0));
        }
        if (permissions.secondPickEnabled) {
            menuItems.add(new BadgeInfo(4, "二次分拣", DrawableIds.menu_second_sort, MenuGroupRes.outbound, 0));
        }
        if (permissions.distributeEnabled) {
            menuItems.add(new BadgeInfo(5, "分播", DrawableIds.menu_distribute, MenuGroupRes.outbound, 0));
        }
        if (permissions.reviewEnabled) {
            menuItems.add(new BadgeInfo(6, "复核", DrawableIds.menu_review, MenuGroupRes.outbound, 0));
        }
        if (permissions.dispatchEnabled || permissions.dispatchDirectEnabled || permissions.dispatchByScanEnabled || permissions.dispatchByBillEnabled) {
            menuItems.add(new BadgeInfo(7, "发运", DrawableIds.menu_dispatch, MenuGroupRes.outbound, 0));
        }
        if (permissions.moveEnabled || permissions.moveByBillEnabled || permissions.moveByScanEnabled || permissions.moveDirectEnabled) {
            menuItems.add(new BadgeInfo(8, "移位", DrawableIds.menu_move, MenuGroupRes.stock, 0));
        }
        if (permissions.stocktakingEnabled) {
            menuItems.add(new BadgeInfo(9, "库存盘点", DrawableIds.menu_stocktaking, MenuGroupRes.stock, 0));
        }
        if (permissions.stockQueryEnabled) {
            menuItems.add(new BadgeInfo(10, "库存查询", DrawableIds.menu_stock_query, MenuGroupRes.stock, 0));
        }
        menuAdapter = new MainMenuAdapter(this);
        // The click listener is attached before the adapter is set and the items are pushed after
        // it, so every item the grid shows already routes to onMenuItemClick; a null entry is
        // ignored.
        menuAdapter.clickListener = new MainMenuAdapter.OnMenuClickListener() {
            @Override
            public void onMenuClick(BadgeInfo badgeInfo) {
                if (badgeInfo != null) {
                    MainActivity.this.onMenuItemClick(badgeInfo.badgeType);
                }
            }
        };
        gridView.setAdapter(menuAdapter);
        menuAdapter.setItems(menuItems);
    }

    private void onMenuItemClick(int menuType) {
        // Types 1 to 8 share one submenu screen, which receives the type as mainMenuType; 9 and 10
        // open their own screens directly, and any other value does nothing.
        switch (menuType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                Intent submenuIntent = new Intent(this, MainSubmenuActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("mainMenuType", menuType);
                submenuIntent.putExtras(bundle);
                startPage(submenuIntent, 4);
                break;
            case 9:
                openBillsSearch(24);
                break;
            case 10:
                Intent queryIntent = new Intent(this, StockQueryOperateActivity.class);
                startPageForResult(queryIntent, 0, 4);
                break;
            default:
                break;
        }
    }

    @OnClick
    public void btn_setup() {
        Intent intent = new Intent(this, MineActivity.class);
        startPage(intent, 4);
    }

    /**
     * Opens the bill search for a given menu type; this screen calls it with 24. The operateType
     * and listRefreshType extras and request code 60 are fixed values passed through unchanged.
     */
    public final void openBillsSearch(int menuType) {
        Intent intent = new Intent(this, CommonBillsSearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("menuType", menuType);
        bundle.putInt("operateType", 0);
        bundle.putInt("listRefreshType", 2);
        intent.putExtras(bundle);
        startPageForResult(intent, 60, 4);
    }

    /**
     * Checks for an app update. If playStartSound is set, it plays both sounds once and clears the
     * flag, so later calls skip them until the flag is set again.
     */
    private void checkUpdateAndPlayStartSound() {
        // The update check runs on every call, whatever the value of the flag.
        VersionUtil.checkUpdate(this);
        if (StoragePaths.playStartSound) {
            SoundPlayer.getInstance().playDefault(this);
            SoundPlayer.getInstance().playAlert(this);
            StoragePaths.playStartSound = false;
        }
    }
}
