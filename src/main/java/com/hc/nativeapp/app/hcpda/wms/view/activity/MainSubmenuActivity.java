/*
 * Shows a grid of submenu entries for one warehouse operation, chosen by the mainMenuType extra,
 * with optional work-area selection and per-entry count badges. onCreate posts
 * dispatchMainMenuType, which either builds the grid at once or first loads work areas and opens a
 * picker. Picking an area calls reloadBadges, which builds the grid the first time because
 * badgeParams is still null. buildMenuItems turns permission flags into both the grid entries and
 * the badge request map. requestBadges keeps that map in badgeParams so later reloads repeat it
 * with the current workAreaId, and child screens returning through onActivityResult clear the
 * cached areas and may refresh badges.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hc.nativeapp.app.hcpda.wms.adapter.MainMenuAdapter;
import com.hc.nativeapp.common.widget.ListPickerDialog;

import base.BaseActivity;
import app.menu.BadgeInfo;
import model.MenuPermissions;
import model.WorkArea;
import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.IconIds;
import app.res.LayoutIds;
import app.res.StyleIds;
import app.util.AppSession;
import app.util.DialogUtil;
import app.util.LogUtil;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import http.RequestHelper;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import app.res.ResourceIds;

/**
 * Grid submenu list shared by receipt, putaway, pick, review, shipping, assort, move and inventory.
 */
public class MainSubmenuActivity extends BaseActivity {
    /**
     * Operation selector read from the mainMenuType extra; it stays 0 when no extras arrive, which
     * gives an empty grid with an empty title. It decides both the entries in buildMenuItems and
     * whether work areas are loaded first.
     */
    public int mainMenuType;
    /**
     * BadgeInfo entries shown in the grid; each buildMenuItems call replaces the list, and badge
     * responses update its entries in place.
     */
    public List menuItems = new ArrayList();
    /**
     * Filled by a successful load and reused until a child screen returns, so picker opens in
     * between skip the request and show quantities from that load.
     */
    public List workAreas = new ArrayList(); // list of WorkArea models
    /**
     * Null until the user picks an area; the picker compares by reference, so choosing the same
     * object again changes nothing.
     */
    public WorkArea workArea = null; // selected work area
    /**
     * Recreated by every buildMenuItems call and attached to gridView there.
     */
    public MainMenuAdapter adapter;

    /**
     * The same map object passed to the last non-empty requestBadges call, including the
     * workAreaId it added; while it is null, reloadBadges rebuilds the whole menu instead of only
     * refreshing counts.
     */
    public HashMap<String, Object> badgeParams = null;

    @BindView(ResourceIds.tv_navTitle)
    TextView tv_navTitle;
    @BindView(ResourceIds.ll_workArea)
    LinearLayout ll_workArea;
    @BindView(ResourceIds.tv_workArea)
    TextView tv_workArea;
    @BindView(ResourceIds.gridView)
    GridView gridView;

    /**
     * Picks the first step for the current menu. For type 8 the area row stays visible, so the
     * user can still tap it later. Types 3, 4, 5 and 6 get a workType map and go to loadWorkAreas,
     * leaving the grid empty until an area is picked. Every other type hides the area row and
     * builds the grid straight away.
     */
    private void dispatchMainMenuType() {
        // The move menu is built without loading the work area list first.
        if (mainMenuType == 8) {
            buildMenuItems();
            return;
        }
        // Bills in these menus carry workArea; request and render work area selection.
        HashMap<String, Object> param = buildWorkTypeParams(mainMenuType);
        if (param != null) {
            loadWorkAreas(param);
        } else {
            ll_workArea.setVisibility(View.GONE);
            buildMenuItems();
        }
    }

    /**
     * Opens the shared bill search list for one submenu entry. The workAreaModal key is added only
     * when an area is selected, so menus that open without an area send no such key. The result
     * comes back through onActivityResult.
     */
    private void startSearchActivity(int menuType) {
        Intent intent = new Intent(this, CommonBillsSearchActivity.class);
        Bundle bundle = new Bundle();
        if (workArea != null) bundle.putSerializable("workAreaModal",workArea);
        bundle.putInt("menuType",menuType);
        bundle.putInt("operateType",0);
        bundle.putInt("listRefreshType",2);
        intent.putExtras(bundle);
        launchActivityForResult(intent,60,4);
    }

    /**
     * Menu click. Some menus open the search page directly, others require a selected work area first.
     */
    private void handleMenuClick(int menuType) {
        // menuType here is the badgeType of the tapped entry, not mainMenuType; the numbers match
        // the first BadgeInfo argument in buildMenuItems. For example, normal pick (7) needs an
        // area while ship by carton (16) does not. Values with no case are ignored.
        switch (menuType) {
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
            case 16:
            case 17:
            case 19:
                startSearchActivity(menuType);
                break;
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 13:
            case 14:
            case 15:
            case 23:
                // These menus require a selected work area.
                if (workArea == null) {
                    // Only a message is shown; the tap is dropped and no screen opens.
                    DialogUtil.showSuccessMessage("请先选择工作区");
                    break;
                }
                startSearchActivity(menuType);
                break;
            case 20:
                // No-plan move has its own page instead of the generic search list.
                launchActivityForResult(new Intent(this,MoveNoPlanOperateActivity.class), 0,4);
                break;
            case 25:
                // Inventory query uses its dedicated activity.
                launchActivityForResult(new Intent(this,StockQueryOperateActivity.class), 0,4);
                break;
        }
    }

    // Main menu list adapter
    private void refreshAdapter() {
        // Hands the same list back to the adapter after BadgeInfo.applyBadges has changed its
        // entries.
        adapter.setItems(this.menuItems);
    }

    // Build work type request for workArea services.
    public final HashMap<String,Object> buildWorkTypeParams(int type) {
        // Null means the menu has no work areas: types 1, 2, 7, 9, 10 and 0 reach default and
        // return null.
        HashMap<String,Object> param = null;
        switch (type) {
            case 3:
                param = new HashMap<>();
                param.put("workType", "pick");
                break;
            case 8:
                param = new HashMap<>();
                param.put("workType","move");
                break;
            case 5:
                param = new HashMap<>();
                param.put("workType","assort");
                break;
            case 4:
                param = new HashMap<>();
                param.put("workType","sorting");
                break;
            case 6:
                param = new HashMap<>();
                param.put("workType","review");
                break;
            default:
                break;
        }
        return param;
    }

    // Request badge data for grouped menu quantities.
    public final void requestBadges(HashMap<String,Object> param) {
        // An empty map means no permission-keyed entry was added, so no request is sent and
        // badgeParams keeps its old value. The stock query menu (10), for example, adds an entry
        // but no key.
        if (param != null && param.size() > 0) {
            // put overwrites the key, so a reused badgeParams map carries the most recently
            // selected area.
            if (workArea != null) param.put("workAreaId",workArea.id);
            // Save request params for refresh after update.
            badgeParams = param;

            String apiName = "wolfwms/servlet/rfbillBadgePage";
            // On failure the badges keep their previous counts and no message is shown.
            RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl, apiName, param, true, new RequestHelper.ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    LogUtil.logObject(tag,result,"菜单badge返回数据");
                    BadgeInfo.applyBadges((JsonObject) result,menuItems);
                    refreshAdapter();
                }

                @Override
                public void onFailure(String errorMessage) {

                }
            });
        }
    }

    // Click work area switch
    @OnClick
    public void ll_workArea() {
        HashMap<String,Object> param = buildWorkTypeParams(mainMenuType);
        loadWorkAreas(param);
    }

    public final void loadWorkAreas(HashMap<String,Object> param) {
        // A non-empty cached list is shown again without a request; onActivityResult empties the
        // cache so the next open fetches fresh quantities.
        if (workAreas != null && workAreas.size() > 0) {
            showWorkAreaPicker(workAreas);
        } else {
            // Get work area list
            DialogUtil.showLoading(this, "加载中...");
            String apiName = "wolfwms/servlet/rfWorkAreaList";
            RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl, apiName, param, true, new RequestHelper.ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    LogUtil.logObject(tag,result,"工作区返回数据");
                    workAreas = WorkArea.parseList(result,"workAreaList");

                    // The picker opens before the loading dialog closes. An empty parsed list
                    // gives a picker with no rows and leaves the cache empty, so the next tap
                    // requests again.
                    showWorkAreaPicker(workAreas);
                    DialogUtil.dismissLoadingDialog();
                }

                @Override
                public void onFailure(String errorMessage) {
                    // workAreas is left unchanged and no picker appears.
                    DialogUtil.dismissLoadingDialog();
                    DialogUtil.showMessage(errorMessage);
                    SoundPlayer.getInstance().playDefault(MainSubmenuActivity.this);
                }
            });
        }
    }

    // Show work area picker dialog
    public void showWorkAreaPicker(final List<WorkArea> areas) {
        List listData = new ArrayList();
        int length = areas.size();
        // Picking (3), review (6) and sorting (4) show each area's quantity in its label, cast to
        // int so any fraction is dropped; other menus show the name only.
        if (mainMenuType == 3 || mainMenuType == 6 || mainMenuType == 4) {
            for (int i=0; i<length; i++) {
                WorkArea area = areas.get(i);
                listData .add(area.name + "(" + (int) area.quantity + ")");
            }
        } else {
            for (int i=0; i<length; i++) {
                WorkArea area = areas.get(i);
                listData .add(area.name);
            }
        }

        ListPickerDialog<String> dialog = new ListPickerDialog<String>(MainSubmenuActivity.this, StyleIds.dialogTheme, listData);
        dialog.setItemSelectListener(new ListPickerDialog.ItemSelectListener() {
            @Override
            public void onItemSelected(int index) {
                // The index is checked against the list the picker was built from, so an
                // out-of-range index is ignored.
                if (index < areas.size()) {
                    WorkArea area = areas.get(index);
                    // Reference comparison: only a different area object updates the label and
                    // triggers reloadBadges. The first pick always differs from the initial null.
                    if (area != workArea) {
                        workArea = area;
                        tv_workArea.setText(workArea.name);
                        reloadBadges();
                    }
                }
            }
        });
        dialog.setFooterText("请选择工作区");
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.debug(tag,"resultCode = " + resultCode);
        // Work done on a child screen may change area quantities, so the next picker open reloads them.
        workAreas = new ArrayList();
        // Refresh menu badges
        if (resultCode == 60) {
            reloadBadges();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_main_submenu);
        setStatusBarColor(this,this.getResources().getColor(ColorIds.statusBar));
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mainMenuType = bundle.getInt("mainMenuType");
        }
        // dispatchMainMenuType runs 40 ms later on the main thread, after onCreate has returned
        // and the views are bound.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dispatchMainMenuType();
            }
        },40);
    }

    // Enable the menu back key.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back to main menu
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // Back takes the same path as the on-screen return view, and the superclass handler is
            // not called for this key.
            return_click();
            return false;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Rebuilds the grid for mainMenuType from the session's permission flags. Each granted flag
     * adds a grid entry and a true-valued key to the badge request map, so the badge service is
     * asked only about shown entries. Example: receipt (1) with only rfReFast granted gives one
     * entry, 2, and the map {rfReFast: true}. A new adapter then replaces the old one, and
     * requestBadges sends the map.
     */
    public final void buildMenuItems() {
        String navTitle = "";
        MenuPermissions presets = AppSession.getInstance().menuPermissions;
        // A fresh list, so the old entries and any badge counts applied to them are dropped.
        menuItems = new ArrayList();
        HashMap<String,Object> param = new HashMap<>();

        switch (mainMenuType) {
            case 1:
                navTitle = "收货"; // navigation title
                if (presets.rfReNormal) {
                    // Normal receipt
                    param.put("rfReNormal",true);
                    menuItems.add(new BadgeInfo(1,"普通收货", IconIds.submenu_receive_normal, DrawableIds.styleTypeA,0));
                }
                if (presets.rfReFast) {
                    // Fast receipt
                    param.put("rfReFast",true);
                    menuItems.add(new BadgeInfo(2,"快捷收货", IconIds.submenu_receive_quick, DrawableIds.styleTypeA,0));
                }
                if (presets.rfReDis) {
                    // Distribution receipt
                    param.put("rfReDis",true);
                    menuItems.add(new BadgeInfo(3,"收配收货", IconIds.submenu_receive_distribution, DrawableIds.styleTypeA,0));
                }
                break;
            case 2:
                navTitle = "上架"; // navigation title
                if (presets.rfPutNormal) {
                    // Normal putaway
                    param.put("rfPutNormal",true);
                    menuItems.add(new BadgeInfo(5,"普通上架", IconIds.submenu_putaway_normal, DrawableIds.styleTypeA,0));
                }
                if (presets.rfPutPallet) {
                    // Pallet putaway
                    param.put("rfPutPallet",true);
                    menuItems.add(new BadgeInfo(6,"托盘上架", IconIds.submenu_putaway_pallet, DrawableIds.styleTypeA,0));
                }
                break;
            case 3:
                navTitle = "拣货"; // navigation title
                if (presets.rfPickNormal) {
                    // Normal pick
                    param.put("rfPickNormal",true);
                    menuItems.add(new BadgeInfo(7,"普通拣货", IconIds.submenu_pick_normal, DrawableIds.styleTypeB,0));
                }
                break;
            case 8:
                navTitle = "移位"; // navigation title

                if (presets.rfMovePlan) {
                    // Planned move
                    param.put("rfMovePlan",true);
                    menuItems.add(new BadgeInfo(23,"计划移位",IconIds.submenu_move_planned, DrawableIds.styleTypeC,0));
                }

                // No-plan move uses permission switches, not count badges.
                if (presets.rfMoveNoPlanBySku || presets.rfMoveNoPlanByBatch || presets.rfMoveNoPlanByLoc) {
                    menuItems.add(new BadgeInfo(20,"无计划移位",IconIds.submenu_move_unplanned, DrawableIds.styleTypeC,0));
                }
                break;
            case 5:
                navTitle = "分播"; // navigation title
                if (presets.rfAssort) {
                    // Assort
                    param.put("rfAssort",true);
                    menuItems.add(new BadgeInfo(13,"分播",IconIds.submenu_sowing, DrawableIds.styleTypeB,0));
                }
                break;
            case 4:
                navTitle = "二次分拣"; // navigation title
                // One flag adds two entries and two request keys.
                if (presets.rfSorting) {
                    // Secondary sorting
                    param.put("rfSorting",true);
                    param.put("rfCargo",true);
                    menuItems.add(new BadgeInfo(10,"分拣",IconIds.submenu_sorting, DrawableIds.styleTypeB,0));
                    menuItems.add(new BadgeInfo(11,"分货",IconIds.submenu_goods_split, DrawableIds.styleTypeB,0));
                }
                break;
            case 6:
                navTitle = "复核"; // navigation title
                if (presets.rfCheckNomal) {
                    // Regular review
                    param.put("rfCheckNomal",true);
                    menuItems.add(new BadgeInfo(14,"普通复核",IconIds.submenu_review_normal, DrawableIds.styleTypeB,0));
                }
                if (presets.rfCheckWave) {
                    // Wave review
                    param.put("rfCheckWave",true);
                    menuItems.add(new BadgeInfo(15,"波次复核",IconIds.submenu_review_wave, DrawableIds.styleTypeB,0));
                }
                break;
            case 7:
                navTitle = "发运"; // navigation title
                if (presets.rfDelBol) {
                    // Ship by carton
                    param.put("rfDelBol",true);
                    menuItems.add(new BadgeInfo(16,"按箱发运",IconIds.submenu_ship_by_box, DrawableIds.styleTypeB,0));
                }
                if (presets.rfCargoShip) {
                    // Ship by bill
                    param.put("rfCargoShip",true);
                    menuItems.add(new BadgeInfo(17,"按销售单发运",IconIds.submenu_ship_by_order, DrawableIds.styleTypeB,0));
                }
                break;
            case 10:
                {
                    navTitle = "库存查询"; // navigation title
                    menuItems.add(new BadgeInfo(25,"库存查询", IconIds.submenu_stock_query, DrawableIds.styleTypeC,0));
                }
                break;
            case 9:
                // No entries are added, so the grid stays empty and no badge request is made.
                navTitle = "库存盘点"; // navigation title
                break;
            default:
                break;
        }
        this.tv_navTitle.setText(navTitle);
        adapter = new MainMenuAdapter(this);
        adapter.gridLayout = true; // Render main menu as a grid.
        adapter.clickListener = new MainMenuAdapter.OnMenuClickListener() {
            @Override
            public void onMenuClick(BadgeInfo item) {
                // Null items are ignored.
                if (item != null) {
                    MainSubmenuActivity.this.handleMenuClick(item.badgeType);
                }
            }
        };
        gridView.setAdapter(adapter);
        adapter.setItems(this.menuItems);
        requestBadges(param);
    }

    // Reload menu badges with current request params.
    public final void reloadBadges() {
        // badgeParams is null before any non-empty badge request, for example right after the
        // first area pick, so the grid is built here; later calls only refresh the counts.
        if (badgeParams == null) {
            buildMenuItems();
        } else {
            requestBadges(badgeParams);
        }
    }

    @OnClick
    public void return_click() {
        // Shared by the back key and the bound return view.
        backToMenu(8);
    }
}
