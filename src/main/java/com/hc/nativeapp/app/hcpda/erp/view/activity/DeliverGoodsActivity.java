/*
 * Shows transfer (allotment) bills for delivery and lets the user switch between an outgoing and
 * an incoming tab, filter them, search or scan a bill number, create a new bill, or open a history
 * view. onCreate reads the launch extras and session settings, then a delayed initAll builds the
 * two filter panels, the two list fragments that hold those panels, and the search binding, in
 * that order. operateType is shared state: switching tabs changes it, and searchBill,
 * openBillDetail and onActivityResult read it to pick the side. Bills reach the detail screen
 * through a static field on DeliverGoodsDetailActivity, not through intent extras.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hc.nativeapp.app.hcpda.erp.entity.DeliverGoodsBillsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.DeliverGoodsModal;
import com.hc.nativeapp.app.hcpda.erp.view.fragment.FragmentDeliverGoods;
import com.hc.nativeapp.common.view.activity.ScanActivity;
import com.hc.nativeapp.common.widget.BillsFilterPanel;
import com.hc.nativeapp.utils.ClearEditText;

import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;

import app.model.GoodsCategory;
import app.model.UserInfo;

import app.util.AppSession;
import app.util.DensityUtil;
import app.util.DialogUtil;
import app.util.EditTextUtil;
import app.util.LogUtil;
import app.util.MenuPopup;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import app.dialog.BillStatusOptions;

import http.RequestHelper;

import com.google.gson.JsonObject;

import base.BaseActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 调拨单发货
 */
public class DeliverGoodsActivity extends BaseActivity {
    /**
     * Filter panel for the outgoing side (filterType 0); fragmentOut holds a reference to it.
     */
    public BillsFilterPanel distributeFilter;
    /**
     * Filter panel for the incoming side (filterType 1), held by fragmentIn.
     */
    public BillsFilterPanel receiveFilter;

    @BindView(ResourceIds.ll_navi) RelativeLayout ll_navi;
    @BindView(ResourceIds.tv_navTitle) TextView tv_navTitle;
    @BindView(ResourceIds.btn_add) ImageView btn_add;
    @BindView(ResourceIds.layout_operateType) LinearLayout layout_operateType;
    @BindView(ResourceIds.fragment_btn1) LinearLayout fragment_btn1;
    @BindView(ResourceIds.fragment_text1) TextView fragment_text1;
    @BindView(ResourceIds.v_divider) View v_divider;
    @BindView(ResourceIds.fragment_btn2) LinearLayout fragment_btn2;
    @BindView(ResourceIds.fragment_text2) TextView fragment_text2;
    @BindView(ResourceIds.ll_filterView) LinearLayout ll_filterView;
    @BindView(ResourceIds.et_search) ClearEditText et_search;
    @BindView(ResourceIds.btn_scan) ImageView btn_scan;
    @BindView(ResourceIds.btn_historyBills) Button btn_historyBills;

    /**
     * The tab shown now; updateTabStyle compares against it to know which tab to reset, so it must
     * still hold the old tab when that method runs.
     */
    public Fragment currentFragment = null;

    public FragmentDeliverGoods fragmentOut;
    public FragmentDeliverGoods fragmentIn;

    /**
     * 0 means the outgoing tab and 1 the incoming tab; it starts from the launch extra and is then
     * changed by updateTabStyle.
     */
    public int operateType;
    /**
     * Read from server settings. 0 hides the tab switcher, 1 makes new bills incoming, and 2 makes
     * the add button offer a menu of both kinds.
     */
    public int allocationBillType;
    public boolean isHistoryBills;

    /**
     * Filled from the logged-in user's office id and stays empty when the user or office is
     * missing. It is passed to both fragments and to every blank bill.
     */
    public String operatorName = "";
    public MenuPopup operateMenu = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Fragments restored into the container are dropped; initFragments builds the tabs anew.
            FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f != null && f.getId() == ResourceIds.fragmentContainer) {
                    restored.remove(f);
                }
            }
            // commitNow applies the removal at once, so the old instances are gone before the new
            // ones are added.
            restored.commitNow();
        }

        setContentView(LayoutIds.activityDeliverGoods);

        setStatusBarColor(this, getResources().getColor(ColorIds.colorInactive));
        ButterKnife.bind(this);

        // The scan button is hidden in offline mode, so only the typed search remains.
        if (!StoragePaths.offlineMode) {
            btn_scan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestCameraPermission();
                }
            });
        } else {
            btn_scan.setVisibility(View.GONE);
        }

        Bundle bundle = getIntent().getExtras();
        // Without extras, operateType stays 0 (outgoing tab) and isHistoryBills stays false.
        if (bundle != null) {
            operateType = bundle.getInt("deliverGoodsOperateType");
            isHistoryBills = bundle.getBoolean("isHistoryBills");
        }

        // History mode swaps the inactive colour for the active one in the status bar, the
        // navigation bar and both tab labels.
        if (isHistoryBills) {
            int color = getResources().getColor(ColorIds.colorActive);
            setStatusBarColor(this, color);
            ll_navi.setBackgroundColor(color);
            layout_operateType.setBackgroundResource(DrawableIds.operateTypeBg);
            fragment_text1.setTextColor(color);
            fragment_text2.setTextColor(color);
        }

        UserInfo userInfo = AppSession.getInstance().userInfo;
        if (userInfo != null) {
            GoodsCategory goodsCategory = userInfo.office;
            if (goodsCategory != null) {
                operatorName = goodsCategory.id;
            }
        }

        allocationBillType = AppSession.getInstance().serverSystemPara.createAllocationBillType;

        tv_navTitle.setText("调拨单发货");
        if (allocationBillType == 0) {
            layout_operateType.setVisibility(View.GONE);
        }

        // A history screen cannot create bills or open another history screen, and its title gets
        // the history suffix.
        if (isHistoryBills) {
            btn_add.setVisibility(View.GONE);
            btn_historyBills.setVisibility(View.GONE);
            tv_navTitle.setText(tv_navTitle.getText() + "历史单据");
        }

        // Filters, fragments and the search binding are built 40 ms after onCreate on the main
        // looper. Until then distributeFilter, receiveFilter, fragmentOut and fragmentIn are null.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initAll();
            }
        }, 40);
    }

    /**
     * Filters come first because initFragments hands each fragment its panel, and switchFragment
     * then calls hidePanel on both panels.
     */
    private void initAll() {
        initFilters();
        initFragments();
        initSearch();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and super.onKeyDown is skipped, so the screen closes only through
        // return_click's animated finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return_click();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent backIntent) {
        super.onActivityResult(requestCode, resultCode, backIntent);

        // The filter panel of the current tab gets every result first, whatever its code.
        if (operateType == 0) {
            distributeFilter.onActivityResult(requestCode, resultCode, backIntent);
        } else {
            receiveFilter.onActivityResult(requestCode, resultCode, backIntent);
        }

        // resultCode 100 is treated as a scanner result carrying the code text under "data". An
        // empty code shows a message and plays the alert sound.
        if (resultCode == 100) {//扫码
            if (backIntent != null) {
                Bundle bundle = backIntent.getExtras();
                String codeNumber = bundle.getString("data");
                if (TextUtils.isEmpty(codeNumber)) {
                    DialogUtil.showMessage("没有识别到条形码或二维码信息");
                    SoundPlayer.getInstance().playDefault(this);
                    return;
                }
                LogUtil.error("扫一扫返回数据 = ", codeNumber);
                onCodeScanned(codeNumber);
            }
        } else {
            // When no tab switcher is shown, only the outgoing fragment is told. Otherwise the
            // incoming fragment always is, and the outgoing one only when the returned bill has
            // status 4.
            if (allocationBillType == 0) {
                if (fragmentOut != null) {
                    fragmentOut.onActivityResult(requestCode, resultCode, backIntent);
                }
            } else {//否则就需要两个fragment配合处理
                if (fragmentIn != null) {
                    fragmentIn.onActivityResult(requestCode, resultCode, backIntent);
                }

                if (backIntent != null) {
                    DeliverGoodsBillsModal billsModal = (DeliverGoodsBillsModal) (backIntent.getExtras().getSerializable("billsModal"));
                    if (billsModal != null && billsModal.status == 4) {
                        if (fragmentOut != null) {
                            fragmentOut.onActivityResult(requestCode, resultCode, backIntent);
                        }
                    }
                }
            }
        }
    }

    public final void initFilters() {
        distributeFilter = createFilter(0);
        distributeFilter.setSearchInput(et_search);

        receiveFilter = createFilter(1);
        receiveFilter.setSearchInput(et_search);

        // Only distributeFilter's button gets a listener, and it opens whichever panel matches the
        // current tab.
        distributeFilter.setFilterButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operateType == 0) {
                    distributeFilter.showPanel();
                } else {
                    receiveFilter.showPanel();
                }
            }
        });
    }

    /**
     * Builds a panel with two multi-select department filters, outgoing and incoming. Each opens a
     * picker intent built for this filterType. The status options depend on history mode and
     * filterType.
     */
    public final BillsFilterPanel createFilter(int filterType) {
        BillsFilterPanel panel = new BillsFilterPanel(this, isHistoryBills);
        panel.setSearchInput(et_search);

        BillsFilterPanel.FilterItem departOutFilterItem = new BillsFilterPanel.FilterItem();
        departOutFilterItem.label = "调  出  方";
        departOutFilterItem.key = "distributeDepartmentId";
        departOutFilterItem.multiSelect = true;
        departOutFilterItem.intent = DeliverGoodsDetailActivity.buildDeliveryIntent(this, filterType);

        BillsFilterPanel.FilterItem departInFilterItem = new BillsFilterPanel.FilterItem();
        departInFilterItem.label = "调  入  方";
        departInFilterItem.key = "receiveDepartmentId";
        departInFilterItem.multiSelect = true;
        departInFilterItem.intent = DeliverGoodsDetailActivity.buildReceiverIntent(this, filterType);

        List<BillsFilterPanel.FilterItem> filterItemList = Arrays.asList(departOutFilterItem, departInFilterItem);
        panel.refreshDefaultFilters(filterItemList, true, BillStatusOptions.getAllocationStatuses(isHistoryBills, filterType));
        return panel;
    }

    /**
     * Both fragments share the same load mode, office id and history flag, and differ only in side
     * and filter panel. The one matching the launch operateType is shown first.
     */
    public final void initFragments() {
        fragmentOut = new FragmentDeliverGoods();
        fragmentOut.operateType = 0;
        fragmentOut.loadMode = allocationBillType;
        fragmentOut.officeId = operatorName;
        fragmentOut.processedOnly = isHistoryBills;
        fragmentOut.filterPanel = distributeFilter;

        fragmentIn = new FragmentDeliverGoods();
        fragmentIn.operateType = 1;
        fragmentIn.loadMode = allocationBillType;
        fragmentIn.officeId = operatorName;
        fragmentIn.processedOnly = isHistoryBills;
        fragmentIn.filterPanel = receiveFilter;

        Fragment fragment = operateType == 0 ? fragmentOut : fragmentIn;
        switchFragment(fragment);
    }

    /**
     * A search submitted from the keyboard takes the same path as a scanned code.
     */
    public final void initSearch() {
        EditTextUtil.bindSearch(this, et_search, new EditTextUtil.SearchCallback() {
            @Override
            public void onResult(String result) {
                onCodeScanned(result);
            }
        });
    }

    @OnClick
    public void return_click() {
        finishWithAnim(8);
    }

    @OnClick
    public void btn_add() {
        // Mode 2 builds the popup once and reuses it afterwards. Its width is 260 offline, or else
        // 150 plus a third of the screen width, so a 1080-pixel-wide screen gives 150 + 360 = 510.
        if (allocationBillType == 2) {
            if (operateMenu == null) {
                if (StoragePaths.offlineMode) {
                    operateMenu = new MenuPopup(this, -14, 6, 260);
                } else {
                    int h = DensityUtil.getScreenWidth(this);
                    operateMenu = new MenuPopup(this, -14, 6, 150 + h / 3);
                }

                operateMenu.addItem("创建门店调出申请单", 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DeliverGoodsBillsModal deliverGoodsBillsModal = DeliverGoodsBillsModal.getBlankModal(operatorName, 0);
                        openDetailActivity(deliverGoodsBillsModal, 0, 0);
                        operateMenu.dismiss();
                    }
                });
                operateMenu.addItem("创建门店调入申请单", 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DeliverGoodsBillsModal deliverGoodsBillsModal = DeliverGoodsBillsModal.getBlankModal(operatorName, 1);
                        openDetailActivity(deliverGoodsBillsModal, 1, 1);
                        operateMenu.dismiss();
                    }
                });
            }
            operateMenu.showAt(btn_add);
        } else {
            // Mode 1 creates an incoming bill, and modes 0 and any other value create an outgoing
            // one. The mode itself is passed on as loadMode.
            int operateType = allocationBillType == 1 ? 1 : 0;
            DeliverGoodsBillsModal deliverGoodsBillsModal = DeliverGoodsBillsModal.getBlankModal(operatorName, operateType);
            openDetailActivity(deliverGoodsBillsModal, allocationBillType, operateType);
        }
    }

    /**
     * 查看历史单
     */
    @OnClick
    public void btn_historyBills() {
        // Relaunches this same activity in history mode on the current tab. The "deliverGoodsType"
        // extra is not read by onCreate.
        Intent intent = new Intent(this, DeliverGoodsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("deliverGoodsType", 1);
        bundle.putInt("deliverGoodsOperateType", this.operateType);
        bundle.putBoolean("isHistoryBills", true);
        intent.putExtras(bundle);
        startActivityWithAnim(intent, 0, 4);
    }

    @OnClick
    public void fragment_btn1() {
        switchFragment(fragmentOut);
    }

    @OnClick
    public void fragment_btn2() {
        switchFragment(fragmentIn);
    }

    /**
     * Highlights the new tab, sets operateType to match it, and then resets the previously current
     * tab to white with a coloured label. A null fragment or the tab already shown changes
     * nothing.
     */
    public final void updateTabStyle(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        if (fragment == currentFragment) {
            return;
        }
        v_divider.setBackgroundResource(isHistoryBills ? ColorIds.colorActive : ColorIds.colorInactive);
        if (fragment == fragmentOut) {
            fragment_btn1.setBackgroundResource(isHistoryBills ? ColorIds.colorActive : ColorIds.colorInactive);
            fragment_text1.setTextColor(getResources().getColor(ColorIds.colorWhite));
            operateType = 0;
        } else if (fragment == fragmentIn) {
            fragment_btn2.setBackgroundResource(isHistoryBills ? ColorIds.colorActive : ColorIds.colorInactive);
            fragment_text2.setTextColor(getResources().getColor(ColorIds.colorWhite));
            operateType = 1;
        }
        if (currentFragment == fragmentOut) {
            fragment_btn1.setBackgroundResource(ColorIds.colorWhite);
            fragment_text1.setTextColor(getResources().getColor(isHistoryBills ? ColorIds.colorActive : ColorIds.colorInactive));
        } else if (currentFragment == fragmentIn) {
            fragment_btn2.setBackgroundResource(ColorIds.colorWhite);
            fragment_text2.setTextColor(getResources().getColor(isHistoryBills ? ColorIds.colorActive : ColorIds.colorInactive));
        }
    }

    //切换主子界面
    public final void switchFragment(Fragment fragment) {
        // Both filter panels are hidden before every switch so that a panel opened on one tab does
        // not stay over the other.
        if (fragment == null || fragment == currentFragment) return;

        if (fragmentOut != null) {
            fragmentOut.filterPanel.hidePanel();
        }
        if (fragmentIn != null) {
            fragmentIn.filterPanel.hidePanel();
        }

        // This must run before currentFragment is reassigned, because updateTabStyle uses it to
        // find the tab to reset.
        updateTabStyle(fragment);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // The first visit adds the fragment, tagged with its class name, and later visits only
        // show it. Hiding instead of replacing keeps each tab's loaded list.
        if (!fragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }

            transaction.add(ResourceIds.fragmentContainer, fragment, fragment.getClass().getName());
        } else {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }

            transaction.show(fragment);
        }

        currentFragment = fragment;
        transaction.commit();
    }

    /**
     * The current tab's operateType and the server's allocationBillType decide how the detail
     * screen opens the bill.
     */
    public void openBillDetail(DeliverGoodsBillsModal billsModal) {
        this.openDetailActivity(billsModal, allocationBillType, operateType);
    }

    /**
     * 跳转到详情界面
     */
    public void openDetailActivity(DeliverGoodsBillsModal billsModal, int loadMode, int operationType) {
        // The bill goes through the static DeliverGoodsDetailActivity.currentBills, so a null bill
        // opens nothing rather than clearing it.
        if (billsModal == null) return;

        DeliverGoodsDetailActivity.currentBills = billsModal;
        Intent intent = new Intent(this, DeliverGoodsDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("createAllocationBillType", loadMode);
        bundle.putInt("deliverGoodsOperateType", operationType);
        bundle.putBoolean("isHistoryBills", isHistoryBills);
        intent.putExtras(bundle);
        startActivityWithAnim(intent, 0, 4);
    }

    public void requestCameraPermission() {
        requestAppPermissions(new String[]{"android.permission.CAMERA"});
    }

    @Override
    public void onPermissionsGranted() {
        // This runs once the camera permission is granted and starts the scanner.
        ScanActivity.startForResult(this, 100);
    }

    public void onCodeScanned(String codeText) {
        searchBill(codeText, true);
    }

    public void searchBill(String codeText, boolean requestedFromSearchPage) {
        if (codeText == null) return;

        // Only plain spaces are removed; for example "AB 12" becomes "AB12". The cleaned text is
        // then copied back into the search box and selected, so the next scan or typing replaces
        // it.
        codeText = codeText.replaceAll(" ", "");

        if (requestedFromSearchPage) {
            et_search.setText(codeText);
            et_search.selectAll();
        }

        DialogUtil.showLoadingDialog(this, "加载中...", false);

        HashMap<String, Object> map = new HashMap<>();
        map.put("tsId", codeText);
        // The query side follows the current tab, and history mode asks only for processed bills.
        map.put("queryTransferType", DeliverGoodsBillsModal.getDeliverGoodsOperateType(operateType));
        if (isHistoryBills) {
            map.put("billsDataType", "processedData");
        }
        DialogUtil.showLoadingDialog(this, "加载中...", true);

        RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, "camel/queryTSDetail", map, true, new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(Object body) {
                LogUtil.logObject(logTag, body, "调拨单详情");
                JsonObject jsonObject = (JsonObject) body;
                DeliverGoodsBillsModal deliverGoodsBillsModal = DeliverGoodsBillsModal.getModalFromJsonObject(jsonObject, operatorName, operateType);
                if (deliverGoodsBillsModal != null) {
                    // Each goods line's operate quantity is preset to its returnNumber, and the
                    // bill total is their sum. For example, lines with 3 and 5 give a totalNumber
                    // of 8.
                    List<DeliverGoodsModal> deliverGoodsModals = deliverGoodsBillsModal.goodsList;
                    int totalNum = 0;
                    if (deliverGoodsModals != null) {
                        for (DeliverGoodsModal deliverGoodsModal : deliverGoodsModals) {
                            deliverGoodsModal.operateNum = deliverGoodsModal.returnNumber;
                            totalNum += deliverGoodsModal.operateNum;
                        }
                    }
                    deliverGoodsBillsModal.totalNumber = totalNum;

                    openBillDetail(deliverGoodsBillsModal);
                    DialogUtil.dismissLoadingDialog();
                } else {
                    // A response that parses to no bill is reported as bill not found, with the
                    // alert sound.
                    DialogUtil.showMessage("没有找到该单据，请核对单据号");
                    SoundPlayer.getInstance().playDefault((DeliverGoodsActivity.this));
                }
            }

            @Override
            public void onFailure(String msg) {
                DialogUtil.showMessage(msg);
                SoundPlayer.getInstance().playDefault((DeliverGoodsActivity.this));
            }
        });
    }
}
