/*
 * Serves as the home screen after login. It shows the office and user, tags crash reports with a
 * session id, loads the dictionary and the user's allowed goods brands and kinds, and builds a
 * grid of module entries from server switches and local permissions. onCreate calls initUserInfo,
 * which either logs out or calls loadMainData; that method starts the loads, builds the menu once,
 * and rebuilds it when the user info reload finishes. A menu tap first makes sure goods kinds are
 * loaded, then startModuleActivity maps the item id to an activity. Shared state lives in the
 * AppSession singleton, which most methods here read or write.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hc.nativeapp.app.hcpda.erp.adapter.MainMenuAdapter;
import com.hc.nativeapp.app.hcpda.erp.entity.ServerSystemParaModal;
import com.tencent.bugly.crashreport.CrashReport;

import base.BaseActivity;
import app.goods.update.PdaGoodsManager;
import app.menu.OperatePermissions;
import app.menu.BadgeInfo;
import app.menu.ServerConfig;
import app.model.OfficeInfoCache;
import app.model.UserInfo;
import app.res.ColorRes;
import app.res.DrawableIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import http.RequestHelper;

import com.google.gson.JsonObject;

import app.util.AppSession;
import app.util.DialogUtil;
import app.util.GoodsBarcodeUtils;
import app.util.JsonValues;
import app.util.LogUtil;
import app.util.SoundPlayer;
import app.util.StoragePaths;
import app.util.VersionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends BaseActivity {

    @BindView(ResourceIds.tv_customerName)
    TextView tv_customerName;

    @BindView(ResourceIds.ll_receiveGoods)
    RelativeLayout ll_receiveGoods;

    /**
     * Created in initMenu. buildMenuItems calls setItems on it, so initMenu must run before the
     * first buildMenuItems call.
     */
    public MainMenuAdapter menuAdapter;


    /**
     * buildMenuItems replaces this with a new list on each run, so items never pile up across
     * rebuilds.
     */
    public List<BadgeInfo> menuItems = new ArrayList<BadgeInfo>();

    @BindView(ResourceIds.gridView)
    GridView gridView;

    /**
     * buildMenuItems runs at least twice, once directly and once after the user info reload. This
     * flag keeps the no-permission dialog to one showing per activity instance.
     */
    private boolean noPermissionWarned = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activityMain);
        setStatusBarColor(this, getResources().getColor(ColorRes.colorPrimary));
        ButterKnife.bind(this);
        // Registers this activity as the session's current one before any loading starts.
        AppSession.getInstance().activity = this;

        GoodsBarcodeUtils.requestStoragePermission(this);
        initUserInfo();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽掉返回键功能
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }

        // Only the back key is swallowed. Every other key goes through the base class as usual.
        return super.onKeyDown(keyCode, event);
    }


    private void initUserInfo() {
        AppSession appSession = AppSession.getInstance();

        UserInfo userInfo = appSession.userInfo;
        // Both the user and its office must be present. Otherwise the session counts as expired,
        // and the user is told so and logged out.
        if(userInfo != null && userInfo.office != null) {
            tv_customerName.setText(GoodsBarcodeUtils.formatWithPrefix(userInfo.office.code, userInfo.office.name) + "（" + userInfo.getDisplayName() + "）");
            appSession.officeId = userInfo.office.id;

            // This value stays as the crash-report id when serverConfig is null.
            String userIdSign = "null-userInfo";
            if(appSession.serverConfig != null) {
                String serverUrl = "";
                if (!TextUtils.isEmpty(appSession.serverConfig.serverUrl)) {
                    serverUrl += appSession.serverConfig.serverUrl + "-";
                }

                // An empty serverUrl adds no leading dash. For example, url "h1", version "3" and
                // account "u1" give "h1-3-u1".
                userIdSign = serverUrl + VersionUtil.latestVersion + "-" + appSession.account;
                // The outer check already ensures office is non-null, so this suffix is always
                // added. For example "h1-3-u1" becomes "h1-3-u1-officeId[7-A01]-officeType[2]".
                if (userInfo.office != null) {
                    userIdSign += "-officeId[" + userInfo.office.id + "-" + userInfo.office.code + "]-officeType[" + userInfo.officeType + "]";
                }
            }
            CrashReport.setUserId(userIdSign);

            // Runs before loadMainData, whose first step writes serverSystemPara.isJoinWMS.
            SystemParaSetupActivity.initSystemPara();

            loadMainData();
        } else {
            // Fallback title shown while the logout dialog is up.
            tv_customerName.setText("蓝鲸助手");
            DialogUtil.showMessage("登录状态失效，请重新登录");
            AppSession.logout(this);
        }
    }


    @OnClick(ResourceIds.btn_setup)
    public void btn_setup() {
        startPage(new Intent(this, SetupActivity.class), 4);
    }



    private void initMenu() {
        menuAdapter = new MainMenuAdapter(this);
        // Taps go through ensureLoadedAndOpen, so a module opens only after goods kinds are
        // loaded. A null item is ignored.
        menuAdapter.itemClickListener = new MainMenuAdapter.MenuItemClickListener() {
            @Override
            public void onMenuItemClick(BadgeInfo item) {
                if (item != null) {
                    ensureLoadedAndOpen(item.badgeType);
                }
            }
        };
        gridView.setAdapter(menuAdapter);
    }





    //设置服务器数据
    private void loadMainData() {

        //重置WMS开关为false
        resetJoinWmsFlag();

        // loadDictionary runs its callback on both success and failure, so the local update time
        // is read even when the dictionary request fails.
        loadDictionary(new GoodsBarcodeUtils.DoneCallback() {
            @Override
            public void onDone() {
                PdaGoodsManager.loadLocalUpdateTime(MainActivity.this);
            }
        });

        // A null callback only warms the goods kinds cache. If the kinds are already loaded,
        // nothing happens.
        loadUserKinds(null);

        // Must come before buildMenuItems, which writes into the adapter created here.
        initMenu();

        // The first build uses the session state as it is now. The callback below builds again
        // once loadUserInfo completes.
        buildMenuItems();

        //检查app更新
        VersionUtil.checkUpdate(this);

        // Clearing the flag after playing means later creations of this screen stay silent until
        // something sets it again.
        if (StoragePaths.playStartSound) {
            SoundPlayer.getInstance().playSound(this, SoundPlayer.SOUND_SCAN, 0, true);
            StoragePaths.playStartSound = false;
        }

        AppSession appSession = AppSession.getInstance();
        appSession.bindActivity(this);
        appSession.loadUserInfo(new GoodsBarcodeUtils.DoneCallback() {
            @Override
            public void onDone() {
                buildMenuItems();
            }
        });

    }

    private void resetJoinWmsFlag() {
        // Runs before any menu build. Until something sets it true, items gated on !isJoinWMS
        // (picking, checking, fancang receive) depend only on their own switches.
        AppSession.getInstance().serverSystemPara.isJoinWMS = false;
    }

    /**
     * Rebuilds the grid from scratch. An item appears only when both the server switch and the
     * local setting are on. The order of the adds is the grid order. Each BadgeInfo id must match
     * a case in startModuleActivity. Id 4 (receive) has no grid item and uses ll_receiveGoods
     * instead. A null serverConfig builds nothing. appSettings, systemPara and userInfo must all be
     * non-null.
     */
    public void buildMenuItems() {
        //-------------------------------------------------- 初始化菜单 --------------------------------------------------
        AppSession appSession = AppSession.getInstance();
        UserInfo userInfo = appSession.userInfo;
        ServerConfig serverConfig = appSession.serverConfig;
        ServerSystemParaModal systemPara = appSession.serverSystemPara;
        OperatePermissions appSettings2 = appSession.permissionMap;
        if (serverConfig == null) {
            return;
        }

        // A fresh list, so entries removed by a permission change disappear on rebuild.
        menuItems = new ArrayList<>();
        //计划盘点
        if (serverConfig.stocktakingEnabled && appSettings2.planStocktakingEnabled) {
            menuItems.add(new BadgeInfo(1, "计划盘点", DrawableIds.iconPlanStocktaking, DrawableIds.styleTypeA, 0));
        }
        //效期盘点
        if (serverConfig.periodStocktakingEnabled && appSettings2.expiryStocktakingEnabled) {
            menuItems.add(new BadgeInfo(2, "效期盘点", DrawableIds.iconExpiry, DrawableIds.styleTypeB, 0));
        }
        //收货(配送,直调,调拨,返仓合并)
        boolean isReceiveGoods = (serverConfig.peisongRgEnabled && appSettings2.receivePeisong)
                || (serverConfig.derectRgEnabled && appSettings2.receiveDirect)
                || (serverConfig.allocationRgEnabled && appSettings2.receiveAllocation)
                || (serverConfig.derectRgByWarehouseEnabled && appSettings2.receiveDirect)
                || (serverConfig.fancangRgEnabled && appSettings2.receiveFancang && !systemPara.isJoinWMS);
        // Any one of the five pairs is enough. For example, peisongRgEnabled and receivePeisong
        // both true show the entry whatever the others are. The fancang pair also needs isJoinWMS
        // false, and receive by warehouse reuses the receiveDirect permission.
        if (isReceiveGoods) {
            ll_receiveGoods.setVisibility(View.VISIBLE);
            ll_receiveGoods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startModuleActivity(4);
                }
            });
        } else {
            ll_receiveGoods.setVisibility(View.GONE);
        }
        //库存查询
        if (serverConfig.stockQueryEnabled && appSettings2.stockQueryEnabled) {
            menuItems.add(new BadgeInfo(3, "库存查询", DrawableIds.iconStockQuery, DrawableIds.styleTypeA, 0));
        }
        //配送发货
        if (serverConfig.distributionEnabled && appSettings2.distributionEnabled) {
            menuItems.add(new BadgeInfo(5, "配送发货", DrawableIds.iconDistribute, DrawableIds.styleTypeB, 0));
        }
        //返仓
        if (serverConfig.fancangEnabled && appSettings2.returnWarehouseEnabled) {
            menuItems.add(new BadgeInfo(6, "返仓", DrawableIds.iconReturnWarehouse, DrawableIds.styleTypeC, 0));
        }
        //门店要货
        if (serverConfig.orderGoodsEnabled && appSettings2.storeOrderEnabled) {
            // Id 8 reuses the stock query icon from id 3.
            menuItems.add(new BadgeInfo(8, "门店要货", DrawableIds.iconStockQuery, DrawableIds.styleTypeC, 0));
        }
        //调拨发货
        if (serverConfig.allocationEnabled && appSettings2.allocationDeliverEnabled) {
            menuItems.add(new BadgeInfo(9, "调拨发货", DrawableIds.iconAllocate, DrawableIds.styleTypeC, 0));
        }
        //拣货
        if (systemPara.isEnablePickingAndCheckGoods && !systemPara.isJoinWMS) {
            // Picking and checking both also need isEnablePickingAndCheckGoods on and isJoinWMS
            // off.
            if (serverConfig.pgPickingEnabled && appSettings2.pickingEnabled) {
                menuItems.add(new BadgeInfo(10, "拣货", DrawableIds.iconPicking, DrawableIds.styleTypeC, 0));
            }
            //复核
            if (serverConfig.pgCheckEnabled && appSettings2.checkEnabled) {
                menuItems.add(new BadgeInfo(11, "复核", DrawableIds.iconCheck, DrawableIds.styleTypeC, 0));
            }
        }
        //订货
        if (serverConfig.dinghuoEnabled && appSettings2.orderGoodsEnabled) {
            menuItems.add(new BadgeInfo(12, "订货", DrawableIds.iconOrder, DrawableIds.styleTypeC, 0));
        }
        //点货
        if (serverConfig.dianhuoEnabled && appSettings2.tallyEnabled) {
            menuItems.add(new BadgeInfo(13, "点货", DrawableIds.iconTally, DrawableIds.styleTypeC, 0));
        }
        //返厂
        if ((serverConfig.fanchangEnabled && userInfo.isWarehouseUser()) || (serverConfig.fanchangByWarehouseEnabled && !userInfo.isWarehouseUser())) {
            // Warehouse users need fanchangEnabled and other users need
            // fanchangByWarehouseEnabled. Either way returnFactoryEnabled must be on. Id 7 is
            // added after 13, so it sits near the end of the grid.
            if (appSettings2.returnFactoryEnabled) {
                menuItems.add(new BadgeInfo(7, "返厂", DrawableIds.iconReturnFactory, DrawableIds.styleTypeC, 0));
            }
        }

        //商品管理
        if (serverConfig.goodsManageEnabled && appSettings2.goodsManageEnabled) {
            menuItems.add(new BadgeInfo(20, "商品管理", DrawableIds.iconGoodsManage, DrawableIds.styleTypeB, 0));
        }

        // The adapter gets the finished list in one call, after every rule has been checked.
        menuAdapter.setItems(menuItems);

        //没有任何菜单权限的提示
        if (!noPermissionWarned && menuItems.isEmpty() && !isReceiveGoods) {
            // Set before showing, so a rebuild during the dialog cannot show a second one. It
            // fires only when the grid is empty and the receive entry is hidden.
            noPermissionWarned = true;
            // Both listeners are empty, so either button just closes the dialog.
            DialogUtil.showTwoButtonDialog(this, "温馨提示", "你没有任何菜单权限，请联系管理配置", "我知道了", null, new DialogUtil.ConfirmListener() {
                @Override
                public void onConfirm() {
                }

                @Override
                public void onCancel() {

                }
            });
        }

    }

    /**
     * ReturnGoodsActivity serves two modules. returnGoodsType 1 is return to factory (id 7), and
     * case 6 passes 0 for return to warehouse.
     */
    public void openReturnGoodsActivity() {
        Intent intent = new Intent(MainActivity.this, ReturnGoodsActivity.class);

        Bundle bundle = new Bundle();
        bundle.putInt("returnGoodsType", 1);
        intent.putExtras(bundle);

        startPage(intent, 4);
    }

    /**
     * The cache key is appended to the request path. officeInfoCache is replaced only on success,
     * but the callback runs on both outcomes so callers always continue.
     */
    private void loadDictionary(final GoodsBarcodeUtils.DoneCallback callback) {
        String cacheKey = OfficeInfoCache.getCacheKey();

        RequestHelper.sendFormRequestDefault(StoragePaths.apiBaseUrl, "camel/dict/types/" + cacheKey, null, new RequestHelper.ResultCallback() {

            @Override
            public void onSuccess(Object object) {
                LogUtil.logObject(MainActivity.this.tag, object, "系统字典");
                // The response is cast directly, so it must be a JsonObject.
                AppSession.getInstance().officeInfoCache = OfficeInfoCache.fromJson((JsonObject) object);

                if (callback != null) {
                    callback.onDone();
                }
            }

            @Override
            public void onFailure(String message) {
                if (callback != null) {
                    callback.onDone();
                }
            }
        });
    }

    /**
     * Ids without a case do nothing. Cases are not in id order, so finding a module means
     * searching by id.
     */
    private void startModuleActivity(int menuId) {
        switch (menuId) {
            case 1: { // 计划盘点
                Intent intent = new Intent(MainActivity.this, StocktakingActivity.class);
                startPage(intent, 4);
                break;
            }
            case 2: { // 效期盘点
                Intent intent = new Intent(MainActivity.this, ExpiryStocktakingActivity.class);
                startPage(intent, 4);
                break;
            }
            case 3: { // 库存查询
                Intent intent = new Intent(MainActivity.this, StockQueryActivity.class);
                startPage(intent, 4);
                break;
            }
            case 4: { // 收货
                Intent intent = new Intent(MainActivity.this, ReceiveGoodsActivity.class);
                startPage(intent, 4);
                break;
            }
            case 5: { // 配送发货
                Intent intent = new Intent(MainActivity.this, DistributionBillsActivity.class);
                startPage(intent, 4);
                break;
            }
            case 7: { // 返厂
                AppSession appSession = AppSession.getInstance();
                // Return to factory needs the dictionary. If it is missing, it is reloaded first.
                // The page still opens after a failed reload, with officeInfoCache still null.
                if (appSession.officeInfoCache == null) {
                    this.loadDictionary(new GoodsBarcodeUtils.DoneCallback() {
                        @Override
                        public void onDone() {
                            openReturnGoodsActivity();
                        }
                    });
                } else {
                    this.openReturnGoodsActivity();
                }
                break;
            }
            case 9: { // 调拨发货
                Intent intent = new Intent(MainActivity.this, DeliverGoodsActivity.class);
                startPage(intent, 4);
                break;
            }
            case 10: { // 拣货
                Intent intent = new Intent(MainActivity.this, PickingGoodsBillsActivity.class);
                Bundle bundle = new Bundle();
                // Picking and checking (case 11) open the same bills activity. Picking sends
                // billsType 0, and checking sends billsType 1 with checkType 1.
                bundle.putInt("billsType", 0);
                intent.putExtras(bundle);

                startPage(intent, 4);
                break;
            }
            case 8: { // 门店要货
                Intent intent = new Intent(MainActivity.this, OrderGoodsActivity.class);
                startPage(intent, 4);
                break;
            }
            case 6: { // 返仓
                Intent intent = new Intent(MainActivity.this, ReturnGoodsActivity.class);

                Bundle bundle = new Bundle();
                bundle.putInt("returnGoodsType", 0);
                intent.putExtras(bundle);

                startPage(intent, 4);
                break;
            }
            case 11: { // 复核
                Intent intent = new Intent(MainActivity.this, PickingGoodsBillsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("billsType", 1);
                bundle.putInt("checkType", 1);
                intent.putExtras(bundle);

                startPage(intent, 4);
                break;
            }
            case 13: { // 点货
                Intent intent = new Intent(MainActivity.this, TallyGoodsActivity.class);
                startPage(intent, 4);
                break;
            }
            case 12: { // 订货
                Intent intent = new Intent(MainActivity.this, OrderGoodsDHActivity.class);
                startPage(intent, 4);
                break;
            }
            case 20: { // 商品管理
                Intent intent = new Intent(MainActivity.this, GoodsManageActivity.class);
                startPage(intent, 4);
            }
        }
    }


    /**
     * menuId is final so the callback can read it when kinds finish loading.
     */
    private void ensureLoadedAndOpen(final int menuId) {
        this.loadUserKinds(new GoodsBarcodeUtils.DoneCallback() {
            @Override
            public void onDone() {
                startModuleActivity(menuId);
            }
        });
    }

    /**
     * A null goodsKinds means not loaded. Once set, later calls run the callback at once with no
     * request. A loading dialog covers the request. On failure a message and sound play, the
     * callback does not run, and goodsKinds stays null, so the next call tries again.
     */
    public void loadUserKinds(final GoodsBarcodeUtils.DoneCallback callback) {
        final AppSession session = AppSession.getInstance();

        if (session.goodsKinds == null) {
            DialogUtil.showLoading(this, "加载中...");

            HashMap<String, Object> parameters = new HashMap<String, Object>();
            // Needs session.userInfo to be non-null. initUserInfo checks this before loadMainData
            // runs.
            parameters.put("createBy", session.userInfo.userId);

            RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, "camel/getUserKindIdList", parameters, true, new RequestHelper.ResultCallback() {

                @Override
                public void onSuccess(Object object) {
                    LogUtil.logObject(MainActivity.this.tag, object, "用户有权限访问的商品品牌和品类范围");

                    JsonObject data = (JsonObject) object;
                    // Brands are stored before kinds, and kinds is the field that marks the load
                    // as done. Each read passes an empty list as its fallback.
                    session.goodsBrands = JsonValues.getStringList(data.get("goodsBrandList"), new ArrayList<String>());
                    session.goodsKinds = JsonValues.getStringList(data.get("goodsKindList"), new ArrayList<String>());

                    DialogUtil.dismissLoadingDialog();

                    if (callback != null) {
                        callback.onDone();
                    }
                }

                @Override
                public void onFailure(String message) {
                    DialogUtil.showMessage(message);
                    SoundPlayer.getInstance().playDefault(MainActivity.this);
                }
            });

            // Returns here so the callback runs only from the response, never twice.
            return;
        }

        if (callback != null) {
            callback.onDone();
        }
    }

}
