/*
 * Drives an unplanned stock move on a handheld: the worker scans a source storage location, then a
 * goods barcode, enters a quantity and scans a target location, and the move is posted to a
 * server. The mode in operateType (by item, by batch, or a whole location) picks the scan and
 * submit endpoints, the request parameters and which input rows show. Scanning a location loads
 * one MovePlan group into groupList and selectedGroup. Picking goods sets selectedGoods, which
 * validateInput fills before submitOperate sends it. Each state change ends in refreshListView,
 * which re-derives visibility, the quantity box and focus from these fields.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.res.ColorRes;
import app.res.IdRes;
import app.res.LayoutRes;
import app.res.StyleRes;

import app.dialog.SimpleInputDialog;
import app.dialog.TypedListDialog;

import app.util.StoragePaths;
import app.util.AppSession;
import app.util.DialogUtil;
import app.util.EditTextUtil;
import app.util.GoodsBarcodeUtils;
import app.util.LoadingOverlay;
import app.util.LogUtil;
import app.util.SoundPlayer;
import app.util.JsonValues;

import http.RequestHelper;

import base.BaseActivity;

import com.google.gson.JsonObject;

import com.hc.nativeapp.app.hcpda.wms.adapter.MoveNoPlanGoodsAdapter;
import com.hc.nativeapp.common.view.activity.ScanActivity;
import com.hc.nativeapp.common.view.customview.SegmentControlView;
import com.hc.nativeapp.common.widget.ListPickerDialog;
import com.hc.nativeapp.utils.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import model.GoodsUnit;
import model.MovePlan;
import model.MovePlanGoods;

/**
 * Screen state lives in the public fields below and is shared by the input callbacks, the server
 * callbacks and the click handlers, each of which ends in refreshListView or resetState to redraw.
 */
public class MoveNoPlanOperateActivity extends BaseActivity {
    @BindView(IdRes.layout_navTitle)
    LinearLayout layout_navTitle;
    @BindView(IdRes.tv_navTitle)
    TextView tv_navTitle;
    @BindView(IdRes.layout_operate)
    LinearLayout layout_operate;
    @BindView(IdRes.segmentControlView)
    SegmentControlView segmentControlView;
    @BindView(IdRes.listView)
    ExpandableListView listView;
    @BindView(IdRes.ll_operateButton)
    LinearLayout ll_operateButton;
    /**
     * Created in setupViews, so it stays null until the 40 ms delay posted from onCreate has run.
     */
    public MoveNoPlanGoodsAdapter adapter;

    @BindView(IdRes.ll_searchGoods)
    LinearLayout ll_searchGoods;
    @BindView(IdRes.et_search)
    ClearEditText et_search;

    @BindView(IdRes.btn_scan)
    ImageView btn_scan;

    @BindView(IdRes.ll_storageLocation)
    LinearLayout ll_storageLocation;
    @BindView(IdRes.et_storageLocation)
    ClearEditText et_storageLocation;
    @BindView(IdRes.btn_storageLocation)
    ImageView btn_storageLocation;

    @BindView(IdRes.ll_targetStorageLocation)
    LinearLayout ll_targetStorageLocation;
    @BindView(IdRes.et_targetStorageLocation)
    ClearEditText et_targetStorageLocation;
    @BindView(IdRes.btn_targetStorageLocation)
    ImageView btn_targetStorageLocation;

    @BindView(IdRes.segmentControlView1)
    SegmentControlView segmentControlView1;
    @BindView(IdRes.tv_operateNumText)
    TextView tv_operateNumText;
    @BindView(IdRes.ll_operateNum)
    LinearLayout ll_operateNum;
    @BindView(IdRes.et_operateNum)
    ClearEditText et_operateNum;
    @BindView(IdRes.tv_unit)
    TextView tv_unit;
    @BindView(IdRes.btn_Shangjia)
    Button  btn_Shangjia;


    /**
     * Holds the groups shown in the expandable list; in this class it is cleared before each add,
     * so it holds at most one group, the scanned location.
     */
    public List<MovePlan> groupList = new ArrayList<>();

    /**
     * The group for the scanned source location; null until a location scan succeeds and again
     * after resetState(true), and checkStorageLocation rejects every operation while it is null.
     */
    public MovePlan selectedGroup;
    /**
     * The goods line being moved; validateInput writes quantity and locations into it, and
     * submitOperate sends it in item and batch modes.
     */
    public MovePlanGoods selectedGoods;

    public int operateType = 0x14;//操作类型 0x14=按货号 0x15=按批次 0x16=按储位
    public int operateMode = 1;//操作模式 1=手动输入数量 2=快速扫描(数量固定为1)
    public boolean isUpdated = false;//单据是否有更新
    public String operateName = "";//操作名称，用于提示文字
    /**
     * Receives camera scans that come back with result code 132, when set.
     */
    public SimpleInputDialog scanHandler = null;
    /**
     * Sent as moveTypeByBatch "1" or "0", passed to the adapter as pendingPutaway and to
     * MovePlan.parse; in batch submits it also decides whether locationCode carries the target or
     * the source.
     */
    public boolean batchMode;


    /**
     * 设置各view的样式，进行赋值
     */
    private void setupViews() {
        setupInputListeners();
        setupSegmentListeners();

        operateName = "移位";

        // listType is set only here in this class, from the mode current when setupViews runs.
        adapter = new MoveNoPlanGoodsAdapter(this);
        adapter.listType = operateType;
        adapter.pendingPutaway = batchMode;
        listView.setAdapter(adapter);
        listView.setGroupIndicator(null);

        // Draws the empty state: with no group the goods and quantity rows are hidden and focus
        // goes to the storage location box.
        refreshListView(true);
    }

    /**
     * Maps segments 0, 1 and 2 of the first control to item, batch and location mode, and segments
     * 0 and 1 of the second to manual or quick-scan quantity; each change clears the goods
     * selection and inputs but keeps the scanned location.
     */
    private void setupSegmentListeners() {
        segmentControlView.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int index) {
                if (index == 0) {
                    operateType = 0x14;
                } else if (index == 1) {
                    operateType = 0x15;
                } else if (index == 2) {
                    operateType = 0x16;
                } else {
                    // An index outside 0 to 2 leaves the mode unchanged and skips the reset.
                    return;
                }
                resetState(false);
            }
        });

        segmentControlView1.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int index) {
                if (index == 0) {
                    operateMode = 1;
                } else if (index == 1) {
                    operateMode = 2;
                }
                // Unlike the first control, any index here resets, even one that leaves
                // operateMode as it was.
                resetState(false);
            }
        });
    }

    /**
     * Each box runs its handler through EditTextUtil.bindSearch, so entering text moves the flow
     * on: a location loads goods, a barcode selects goods, a quantity advances or submits, and a
     * target submits.
     */
    private void setupInputListeners() {

        // 扫描储位
        EditTextUtil.bindSearch(this, et_storageLocation, new EditTextUtil.SearchCallback() {
            @Override
            public void onResult(String searchText) {
                scanStorageLocation(searchText);
            }
        });

        // 根据条码搜索商品
        EditTextUtil.bindSearch(this, et_search, new EditTextUtil.SearchCallback() {
            @Override
            public void onResult(String searchText) {
                searchGoods(searchText);
            }
        });


        EditTextUtil.bindSearch(this, et_operateNum, new EditTextUtil.SearchCallback() {
            @Override
            public void onResult(String searchText) {
                onOperateNumInput(searchText);
            }
        });

        EditTextUtil.bindSearch(this, et_targetStorageLocation, new EditTextUtil.SearchCallback() {
            @Override
            public void onResult(String searchText) {
                onTargetLocationInput(searchText);
            }
        });
    }

    /**
     * The request codes 121, 100 and 131 are the same numbers onActivityResult dispatches on for
     * goods, source location and target location scans.
     */
    public void requestCameraForCodeScan() {
        requestAppPermissions(new String[]{Manifest.permission.CAMERA}, 121);
    }

    public void requestCameraForLocation() {
        requestAppPermissions(new String[]{Manifest.permission.CAMERA}, 100);
    }

    public void requestCameraForTarget() {
        requestAppPermissions(new String[]{Manifest.permission.CAMERA}, 131);
    }

    /**
     * 按条码搜索操作
     */
    public void searchGoods(String goodsBarcode) {
        // A barcode is only matched against the currently scanned location, so searching is
        // refused until checkStorageLocation passes.
        if (!checkStorageLocation()) {
            return;
        }
        if (TextUtils.isEmpty(goodsBarcode)) {
            EditTextUtil.requestFocusDelayed(et_search);
            return;
        }
        // All spaces are removed, so " 69 01 " becomes "6901" before matching.
        String barcode = goodsBarcode.replaceAll(" ", "");

        // 先在当前列表中查找，找不到再查询服务器
        List<MovePlanGoods> findGoods = filterGoodsByBarcode(barcode, selectedGroup.goodsList);
        if (findGoods != null && findGoods.size() > 0) {
            SoundPlayer.getInstance().playAlert(this);
            if (findGoods.size() == 1) {// 如果条码只对应一件商品，就选择该商品，否则弹出列表选择
                MovePlanGoods selectedGoods = findGoods.get(0);
                selectGoods(selectedGoods);
            } else {
                EditTextUtil.requestFocusDelayed(et_search);
                final List<MovePlanGoods> matches = findGoods;
                TypedListDialog dialog = new TypedListDialog<>(this, StyleRes.dialog_style, 71, findGoods,
                        AppSession.getInstance().settings.maxMatchGoodsNum);
                dialog.setTitleText("该条码找到多个结果，请选择要" + operateName + "的商品");
                dialog.setListener(new TypedListDialog.OnItemPickedListener() {
                    @Override
                    public void onItemPicked(int index) {
                        // The picked index is checked against the match list captured when the
                        // dialog was built.
                        if (index < matches.size()) {
                            MovePlanGoods selectedGoods = matches.get(index);
                            selectGoods(selectedGoods);
                        }
                    }
                });
                dialog.show();
            }
            return;
        } else {
            // No local match: the cleaned barcode is written back into the box and the server is
            // asked for goods with it at this location.
            et_search.setText(barcode);
            et_search.selectAll();
            queryGoodsByBarcode(barcode);
        }
    }

    /**
     * Ignores empty input; otherwise it echoes the text and advances: item mode moves focus to the
     * target box, batch mode submits at once, and location mode does nothing further.
     */
    public void onOperateNumInput(String inputNumber) {
        if (TextUtils.isEmpty(inputNumber)) {
            return;
        }
        et_operateNum.setText(inputNumber);
        et_operateNum.selectAll();

        if (operateType == 0x14) {// 按货号操作
            EditTextUtil.requestFocusDelayed(et_targetStorageLocation);
        } else if (operateType == 0x15) {// 按批次操作直接提交
            btn_confirm();
        }
    }

    /**
     * 扫描指定库位
     */
    public void scanStorageLocation(String location) {
        // Both the raw text and the text with spaces removed must be non-empty; input of only
        // spaces refocuses the location box.
        if (TextUtils.isEmpty(location)) {
            EditTextUtil.requestFocusDelayed(et_storageLocation);
            return;
        }
        String trimmedLocation = location.replaceAll(" ", "");
        if (TextUtils.isEmpty(trimmedLocation)) {
            EditTextUtil.requestFocusDelayed(et_storageLocation);
            return;
        }
        et_storageLocation.setText(trimmedLocation);
        et_storageLocation.selectAll();

        DialogUtil.showLoadingDialog(this, "加载中...", false);

        // Endpoint and parameters depend on operateType, so the same location loads a differently
        // shaped list in each mode.
        RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl, getScanUrl(), buildScanParams(trimmedLocation), true, new RequestHelper.ResultCallback() {

            @Override
            public void onSuccess(Object result) {
                // 扫描库位操作，更新服务器返回数据
                JsonObject jsonObject = (JsonObject) result;
                LogUtil.logObject(tag, result, "非计划移位扫描储位返回数据");

                // A new location discards any goods selection and clears the barcode and target
                // boxes before the new group is shown.
                selectedGoods = null;
                et_search.setText("");
                et_targetStorageLocation.setText("");

                MovePlan group = MovePlan.parse(jsonObject, operateType, batchMode);
                if (group != null) {
                    // The new group replaces whatever was listed, so one location is shown at a
                    // time.
                    groupList.clear();
                    groupList.add(group);

                    group.expanded = true;
                    selectedGroup = group;

                    SoundPlayer.getInstance().playAlert(MoveNoPlanOperateActivity.this);
                    refreshListView(true);
                    DialogUtil.showSuccessMessage("储位扫描成功");
                } else {
                    EditTextUtil.requestFocusDelayed(et_storageLocation);
                    DialogUtil.showErrorAndNotify(MoveNoPlanOperateActivity.this, "扫描储位失败");
                }
                // The loading dialog is dismissed whether or not the response parsed into a group.
                DialogUtil.dismissLoadingDialog();
            }

            @Override
            public void onFailure(String errMsg) {
                EditTextUtil.requestFocusDelayed(et_storageLocation);
                DialogUtil.dismissLoadingDialog();
                DialogUtil.showMessage(errMsg);
                SoundPlayer.getInstance().playDefault(MoveNoPlanOperateActivity.this);
            }
        });
    }

    /**
     * Strips spaces as scanStorageLocation does and, if anything remains, submits right away
     * through btn_confirm, so scanning a target is the last step in item and location mode.
     */
    public void onTargetLocationInput(String location) {
        if (TextUtils.isEmpty(location)) {
            EditTextUtil.requestFocusDelayed(et_targetStorageLocation);
            return;
        }
        location = location.replaceAll(" ", "");
        if (TextUtils.isEmpty(location)) {
            EditTextUtil.requestFocusDelayed(et_targetStorageLocation);
            return;
        }
        et_targetStorageLocation.setText(location);
        et_targetStorageLocation.selectAll();

        btn_confirm();
    }

    /**
     * Opens the camera scanner with the given index; its result comes back through
     * onActivityResult.
     */
    @Override
    public void startScanActivity(int index) {
        ScanActivity.startForResult(this, index);
    }

    /**
     * new Handler() binds to the calling thread's looper; the callers here run on the UI thread,
     * so btn_confirm runs there too after delayMills.
     */
    private void confirmDelayed(int delayMills) {
        // 延迟后自动提交
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                btn_confirm();
            }
        }, delayMills);
    }

    /**
     * Server-found lines go to the head of the group's list and the first becomes the selection;
     * with two returned lines, both are inserted and the first is selected. Callers pass a
     * non-empty list, as get(0) needs one.
     */
    public final void addGoodsToSelected(List<MovePlanGoods> findGoods) {
        if (findGoods != null) {
            selectedGroup.goodsList.addAll(0, findGoods);// 插入到商品列表头部
            selectedGoods = findGoods.get(0);

            refreshListView(false);

            // In batch mode with quick scan the quantity is fixed at 1, so the move is submitted
            // 160 ms later without further input.
            if (operateType == 0x15 && operateMode == 2) {// 默认操作数量1，直接点击确定
                confirmDelayed(160);
            }
        }
    }

    /**
     * Moves the chosen line to the head of the list so it shows first, then records it as the
     * selection; the parameter shadows the field, hence the explicit this.
     */
    public final void selectGoods(MovePlanGoods selectedGoods) {
        if (selectedGoods != null) {
            et_search.setText(selectedGoods.goodsCode);
            et_search.selectAll();

            // remove before add(0) keeps a single copy of the line instead of a duplicate.
            selectedGroup.goodsList.remove(selectedGoods);
            selectedGroup.goodsList.add(0, selectedGoods);// 移到商品列表头部
            this.selectedGoods = selectedGoods;

            refreshListView(false);

            if (operateType == 0x15 && operateMode == 2) {// 默认操作数量1，直接点击确定
                confirmDelayed(160);
            }
        }
    }

    /**
     * 验证提交前输入是否有效
     */
    public boolean validateInput() {
        // Checks run in order: location, then goods and quantity for item and batch mode, then
        // target for item and location mode; the selected line is written only after all of them
        // pass.
        if (!checkStorageLocation()) {
            return false;
        }
        // 数量可以为小数，但不能小于等于0
        float number = 0;
        if (operateType == 0x14 || operateType == 0x15) {// 按货号或按批次操作
            if (selectedGoods == null) {
                DialogUtil.showErrorAndNotify(this, "请先扫描商品");
                EditTextUtil.requestFocusDelayed(et_search);
                return false;
            }
            String enterNumber = et_operateNum.getText().toString();
            if (operateMode == 1 && TextUtils.isEmpty(enterNumber)) {
                DialogUtil.showErrorAndNotify(this, "请输入" + operateName + "数量");
                return false;
            }

            try {
                // Quick scan always counts 1 and ignores the box; manual mode parses the text, and
                // a non-number such as "abc" gets the same message as an empty box.
                number = operateMode == 2 ? 1 : Float.parseFloat(enterNumber);
            } catch (NumberFormatException e) {
                DialogUtil.showErrorAndNotify(this, "请输入" + operateName + "数量");
                return false;
            }
            if (number <= 0) {
                DialogUtil.showErrorAndNotify(this, "数量不能小于或等于0");
                return false;
            }
            if (selectedGoods.selectedUnit != null) {
                // Converts to base units before comparing: with ratio 12 and input 2, number
                // becomes 24, which fails when pendingQty is 20.
                number *= selectedGoods.selectedUnit.ratio;// 转基本单位数量
            }
            if (number > selectedGoods.pendingQty) {
                DialogUtil.showErrorAndNotify(this, "数量不能大于待" + operateName + "数量");
                return false;
            } else if (number > 99999) {
                DialogUtil.showErrorAndNotify(this, "数量不能大于99999");
                return false;
            }
        }
        // Stays empty in batch mode, so toLocation is written as "" there.
        String targetLocation = "";
        if (operateType == 0x14 || operateType == 0x16) {
            targetLocation = et_targetStorageLocation.getText().toString();
            if (TextUtils.isEmpty(targetLocation)) {
                EditTextUtil.requestFocusDelayed(et_targetStorageLocation);
                DialogUtil.showErrorAndNotify(this, "请先扫描目标储位");
                return false;
            }
        }
        // 上面验证都通过后，再更新数据
        if (selectedGoods != null) {
            // Reached only with a selected line; a failed check earlier leaves its fields
            // unchanged.
            selectedGoods.operateQty = number;
            selectedGoods.fromLocation = selectedGroup.locationCode;
            selectedGoods.toLocation = targetLocation;
        }
        return true;
    }

    /**
     * The location box text must match the loaded group's code ignoring case, so "a-01" passes for
     * group "A-01"; editing the box after a scan without rescanning blocks every operation.
     */
    public boolean checkStorageLocation() {
        String location = et_storageLocation.getText().toString();
        if (selectedGroup == null || TextUtils.isEmpty(location)) {
            EditTextUtil.requestFocusDelayed(et_storageLocation);
            DialogUtil.showErrorAndNotify(this, "请先扫描储位");
            return false;
        }
        if (!selectedGroup.locationCode.toUpperCase().contentEquals(location.toUpperCase())) {
            EditTextUtil.requestFocusDelayed(et_storageLocation);
            DialogUtil.showErrorAndNotify(this, "请扫描当前推荐的储位再操作");
            return false;
        }
        return true;
    }

    /**
     * 提交移位操作
     */
    private void submitOperate() {
        if (!validateInput()) {
            return;
        }
        // Disables input on the views under the content root before sending.
        LoadingOverlay.setViewsEnabled((ViewGroup) findViewById(android.R.id.content), false);

        HashMap<String, Object> params = new HashMap<>();

        // Item mode sends the line's own parameters; batch mode adds moveTypeByBatch and a
        // locationCode that is the target when batchMode is set and the source otherwise; location
        // mode sends only the source code and the target box text.
        if (operateType == 0x14) {
            params = selectedGoods.toParams();
        } else if (operateType == 0x15) {
            params = selectedGoods.toParams();
            params.put("moveTypeByBatch", batchMode ? "1" : "0");
            params.put("locationCode", batchMode ? selectedGoods.toLocation : selectedGoods.fromLocation);
        } else if (operateType == 0x16) {
            params.put("fromLocation", selectedGroup.locationCode);
            params.put("toLocation", et_targetStorageLocation.getText().toString());
        }
        DialogUtil.showLoadingDialog(this, "提交中...", false);
        RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl, getSubmitUrl(), params, true, new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                JsonObject jsonObject = (JsonObject) result;
                LogUtil.logObject(tag, result, "非计划移位提交返回数据");
                // Marks the bill as changed, which makes exitActivity return result 1006 with
                // isUpdateBills.
                isUpdated = true;

                if (operateType == 0x16) {// 按储位移位成功后清空列表并切换储位
                    if (selectedGroup != null) {
                        groupList.clear();
                        // resetState(true) also drops the location, so the screen returns to the
                        // location scan step.
                        resetState(true);
                    }
                    DialogUtil.showSuccessMessage("储位" + operateName + "成功");
                } else {
                    if (jsonObject != null) {
                        // The group's available quantity becomes invQtySum minus allocatedQtySum
                        // from the response, e.g. 50 - 8 = 42.
                        selectedGroup.availableQty = JsonValues.getFloat(jsonObject.get("invQtySum"))
                                - JsonValues.getFloat(jsonObject.get("allocatedQtySum"));
                    }
                    if (selectedGroup != null) {
                        selectedGroup.updateGoods(selectedGoods);
                    }
                    // The code is read before selectedGoods is cleared, for the success message.
                    String goodsNumber = selectedGoods.goodsCode;

                    selectedGoods = null;
                    et_search.setText("");
                    et_targetStorageLocation.setText("");
                    refreshListView(true);

                    DialogUtil.showMessage(goodsNumber + operateName + "成功");
                }
                SoundPlayer.getInstance().playAlert(MoveNoPlanOperateActivity.this);
                DialogUtil.dismissLoadingDialog();
            }

            @Override
            public void onFailure(String errMessage) {
                DialogUtil.dismissLoadingDialog();
                DialogUtil.showMessage(errMessage);
                focusInvalidInput();//错了重新定位输入位置
                SoundPlayer.getInstance().playDefault(MoveNoPlanOperateActivity.this);
            }
        });
    }

    /**
     * 切换储位或者成功失败刷新时，刷新视图
     */
    private void refreshListView(boolean refreshGoodsAdapter) {
        // Visibility runs first because it also resets the quantity box and moves focus; then the
        // list is rebound and the selected group's row is expanded and scrolled to when its
        // groupIndex lies within groupList.
        updateViewVisibility();
        adapter.setDataList(groupList);
        if (selectedGroup != null) {
            int groupPosi = selectedGroup.groupIndex;
            if (groupPosi >= 0 && groupPosi < groupList.size()) {
                listView.expandGroup(groupPosi);
                listView.setSelectedGroup(groupPosi);
            }
        }
    }

    /**
     * 根据条件更新输入视图的可见性
     */
    private void updateViewVisibility() {
        // Goods search and quantity appear only once a location is loaded, and never in location
        // mode.
        if (selectedGroup == null || operateType == 0x16) {
            ll_searchGoods.setVisibility(View.GONE);
            ll_operateNum.setVisibility(View.GONE);
        } else {
            ll_searchGoods.setVisibility(View.VISIBLE);
            ll_operateNum.setVisibility(View.VISIBLE);
        }
        // Every refresh rewrites the quantity box: cleared and editable in manual mode, fixed at
        // "1" and locked in quick scan, so a typed quantity does not survive a refresh.
        if (operateMode == 1) {
            et_operateNum.setEnabled(true);
            et_operateNum.setText("");
        } else if (operateMode == 2) {
            et_operateNum.setEnabled(false);
            et_operateNum.setText("1");
        }
        if (operateType == 0x14) {// 货号操作是相对于商品来移位的
            segmentControlView1.setVisibility(View.VISIBLE);
            if (selectedGoods == null) {
                tv_unit.setText("");
                ll_targetStorageLocation.setVisibility(View.GONE);
            } else {
                tv_unit.setText(selectedGoods.selectedUnit != null ? selectedGoods.selectedUnit.name : "");
                ll_targetStorageLocation.setVisibility(View.VISIBLE);
            }
        } else if (operateType == 0x15) {
            segmentControlView1.setVisibility(View.VISIBLE);
            ll_targetStorageLocation.setVisibility(View.GONE);
            if (selectedGoods == null) {
                tv_unit.setText("");
            } else {
                tv_unit.setText(selectedGoods.selectedUnit != null ? selectedGoods.selectedUnit.name : "");
            }
        } else {
            // Location mode moves a whole location: no quantity mode control, and the target row
            // appears as soon as a group is loaded.
            segmentControlView1.setVisibility(View.GONE);
            if (selectedGroup == null) {
                ll_targetStorageLocation.setVisibility(View.GONE);
            } else {
                ll_targetStorageLocation.setVisibility(View.VISIBLE);
            }
        }

        // The putaway button shows only in batch mode, the same check btn_Shangjia makes.
        if (operateType == 0x15) {
            btn_Shangjia.setVisibility(View.VISIBLE);
        } else {
            btn_Shangjia.setVisibility(View.GONE);
        }
        focusInvalidInput();
    }

    /**
     * 根据当前输入情况定位焦点
     */
    private void focusInvalidInput() {
        // Focus goes to the first missing input: location, then goods, then quantity in manual
        // mode; in quick scan the next stop is the target for item mode and a new barcode for
        // batch mode, since batch quick scan submits by itself.
        if (TextUtils.isEmpty(et_storageLocation.getText().toString())) {
            EditTextUtil.requestFocusDelayed(et_storageLocation);
        } else if (operateType == 0x14 || operateType == 0x15) {
            if (selectedGoods == null) {
                EditTextUtil.requestFocusDelayed(et_search);
            } else if (operateMode == 1) {
                EditTextUtil.requestFocusDelayed(et_operateNum);
            } else if (operateMode == 2) {
                if (operateType == 0x14) {
                    EditTextUtil.requestFocusDelayed(et_targetStorageLocation);
                } else {
                    EditTextUtil.requestFocusDelayed(et_search);
                }
            }
        } else if (operateType == 0x16) {
            EditTextUtil.requestFocusDelayed(et_targetStorageLocation);
        }
    }

    /**
     * 成功后重置状态，可能切换库位
     *
     * @param switchStorageLocation 是否切换库位
     */
    private void resetState(boolean switchStorageLocation) {
        // With false the scanned location and group stay, so another goods line can be picked in
        // the same place.
        if (switchStorageLocation) {
            selectedGroup = null;
            et_storageLocation.setText("");
        }
        selectedGoods = null;
        et_search.setText("");
        et_targetStorageLocation.setText("");

        refreshListView(false);
    }

    @OnClick
    public void btn_confirm() {
        if (operateType == 0x16) {// 按储位移位需二次确认
            if (!checkStorageLocation()) {
                return;
            }

            // submitOperate runs from the listener's onCancel callback; onConfirm is empty.
            DialogUtil.showTwoButtonDialog(this, "温馨提示", "确认将源储位" +
                            selectedGroup.locationCode + "的商品移位到目标储位吗",
                    "确认移位", "取消", new DialogUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                        }

                        @Override
                        public void onCancel() {
                            submitOperate();
                        }
                    });
        } else {
            submitOperate();
        }
    }

    /**
     * 切换储位
     */
    @OnClick
    public void btn_switchLocation() {
        // resetState(true) runs from the listener's onCancel callback, clearing group, location
        // and all inputs.
        DialogUtil.showTwoButtonDialog(this, "温馨提示", "确认切换储位吗？",
                "确认切换", "取消", new DialogUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {
                        resetState(true);
                    }
                });
    }

    /**
     * 查看操作记录
     */
    @OnClick
    public void btn_operateRecord() {
    }

    /**
     * 按条码查询当前储位内的商品
     */
    @OnClick
    public void btn_searchGoods() {
        // 按条码搜索操作
        searchGoods(et_search.getText().toString());
    }

    /**
     * 返回函数
     */
    @OnClick
    public void return_click() {
        // exitActivity runs from the listener's onCancel callback, so leaving also goes through
        // its result check.
        DialogUtil.showEditDialog(this, "温馨提示", "确认退出" + operateName + "操作吗？",
                "确认退出", "取消", true, false, new DialogUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {
                        exitActivity();
                    }
                });


    }

    /**
     * 选择单位
     */
    @OnClick
    public void tv_unit() {
        // Unit choice needs a selected line that has units; the picked unit's ratio is what
        // validateInput multiplies the quantity by.
        if (selectedGoods == null) {
            DialogUtil.showErrorAndNotify(this, "请先扫描商品");
            EditTextUtil.requestFocusDelayed(et_search);
        } else if (selectedGoods.units == null) {
            DialogUtil.showErrorAndNotify(this, "该商品未设置单位");
        } else {
            final List<String> unitNames = new ArrayList<>();
            for (GoodsUnit unit : selectedGoods.units) {
                unitNames.add(unit.name);
            }
            ListPickerDialog dialog = new ListPickerDialog<>(this, StyleRes.dialog_style, unitNames);
            dialog.setItemSelectListener(new ListPickerDialog.ItemSelectListener() {
                @Override
                public void onItemSelected(int index) {
                    // The index is checked against both the name list and the units list, which
                    // have the same length when built here.
                    if (index < unitNames.size() && index < selectedGoods.units.size()) {
                        selectedGoods.selectedUnit = selectedGoods.units.get(index);
                        tv_unit.setText(selectedGoods.selectedUnit.name);
                    }
                }
            });
            dialog.setFooterText("请选择单位");
            dialog.show();
        }
    }

    @OnClick
    public void btn_Shangjia(){
        // Opens the putaway screen only in batch mode, with an empty bundle.
        if (operateType == 0x15) {
            Intent intent = new Intent(this, MoveNoPlanShangjiaOperateActivity.class);
            Bundle bundle = new Bundle();
            intent.putExtras(bundle);
            startActivityWithAnim(intent,0,4);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.debug(tag, "resultCode = " + resultCode);
        // Dispatches on resultCode: 100 loads a source location, 131 a target, 132 goes to
        // scanHandler, and 121 searches goods; other codes and a null Intent are ignored, and an
        // empty scan plays the error sound.
        if (resultCode == 100 || resultCode == 121 || resultCode == 131 || resultCode == 132) {
            if (data != null) {
                String scanCode = data.getExtras().getString("data");
                if (TextUtils.isEmpty(scanCode)) {
                    DialogUtil.showMessage("没有识别到条形码或二维码信息");
                    SoundPlayer.getInstance().playDefault(MoveNoPlanOperateActivity.this);
                    return;
                }
                LogUtil.debug("扫一扫返回数据 = ", scanCode);
                if (resultCode == 100) {
                    scanStorageLocation(scanCode);
                } else if (resultCode == 131) {
                    onTargetLocationInput(scanCode);
                } else if (resultCode == 132) {
                    if (scanHandler != null) {
                        scanHandler.fillInput(scanCode, true);
                    }
                } else {
                    searchGoods(scanCode);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is chosen by StoragePaths.forceUpdate; ButterKnife.bind below expects both
        // variants to contain every bound view.
        setContentView(StoragePaths.forceUpdate ? LayoutRes.activity_move_no_plan_operate_alt : LayoutRes.activity_move_no_plan_operate);
        setStatusBarColor(this, getResources().getColor(ColorRes.tab_bar_bg));
        ButterKnife.bind(this);

        // 是否显示摄像头扫码按钮
        if (!StoragePaths.offlineMode) {
            btn_storageLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestCameraForLocation();
                }
            });

            btn_scan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestCameraForCodeScan();
                }
            });
            btn_targetStorageLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestCameraForTarget();
                }
            });
        } else {
            // Offline mode hides the three camera buttons, leaving only text entry into the boxes.
            btn_storageLocation.setVisibility(View.GONE);
            btn_scan.setVisibility(View.GONE);
            btn_targetStorageLocation.setVisibility(View.GONE);
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // setupViews, which creates the adapter and the input listeners, runs 40 ms after
        // creation, so adapter is null until then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setupViews();
            }
        }, 40);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back routes to the exit confirmation instead of the default handling in super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return_click();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * Sets result 1006 with isUpdateBills only when a submit succeeded; otherwise no result is set
     * here before finishing.
     */
    public void exitActivity() {
        if (isUpdated) {
            Intent intent = new Intent();
            Bundle b = new Bundle();
            b.putBoolean("isUpdateBills", isUpdated);
            intent.putExtras(b);
            setResult(1006, intent);
        }
        finishWithAnim(8);
    }

    /**
     * Returns every line with a unit matching the barcode, in list order, setting that unit as the
     * line's selectedUnit; a null list yields an empty list.
     */
    public List filterGoodsByBarcode(String findBarcode, List<MovePlanGoods> allGoodsList) {
        List findGoodsList = new ArrayList<>();
        if (allGoodsList != null) {
            int count = allGoodsList.size();
            for (int i = 0; i < count; i++) {
                MovePlanGoods goods = allGoodsList.get(i);
                GoodsUnit match = GoodsBarcodeUtils.findSpecByBarcode(findBarcode, goods.units);
                if (match != null) {
                    goods.selectedUnit = match;
                    findGoodsList.add(goods);
                }
            }
        }
        return findGoodsList;
    }

    /**
     * 根据条码在该储位获取商品数据
     */
    public final void queryGoodsByBarcode(String barcode) {
        // Asks the server for goods with this barcode at the loaded location; the selection and
        // the barcode and target boxes are cleared before the answer is used.
        HashMap<String, Object> params = new HashMap<>();
        params.put("goodsBarCode", barcode);
        params.put("fromLocation", selectedGroup.locationCode);

        RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl, "wolfwms/servlet/rfMoveNoPlanGoodsListBySkuAndLoc", params, true, new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                JsonObject jsonObject = (JsonObject) result;
                LogUtil.logObject(tag, result, "查询商品返回数据");

                // Remembered so the view is refreshed to drop the old selection when nothing is
                // found.
                boolean hadSelectedGoods = selectedGoods != null;
                selectedGoods = null;
                et_search.setText("");
                et_targetStorageLocation.setText("");

                MovePlan queryGroup = MovePlan.parse(jsonObject, operateType, batchMode);
                if (queryGroup != null) {
                    if (queryGroup.goodsList != null && queryGroup.goodsList.size() > 0) {
                        // Found lines go to addGoodsToSelected, and the method returns before the
                        // not-found dialog.
                        addGoodsToSelected(queryGroup.goodsList);
                        return;
                    }
                }
                if (hadSelectedGoods) {
                    selectedGoods = null;
                    refreshListView(false);
                } else {
                    EditTextUtil.requestFocusDelayed(et_search);
                }
                DialogUtil.showConfirmDialog(MoveNoPlanOperateActivity.this, "温馨提示", "储位中没有包含该条码的商品", "我知道了");
                SoundPlayer.getInstance().playDefault(MoveNoPlanOperateActivity.this);
            }

            @Override
            public void onFailure(String errMsg) {
                DialogUtil.showMessage(errMsg);
                SoundPlayer.getInstance().playDefault(MoveNoPlanOperateActivity.this);
            }
        });
    }

    /**
     * Paging is fixed at page 1 of 1000; item and location modes send the location as
     * fromLocation, batch mode as locationCode with moveTypeByBatch, and any other operateType
     * sends only paging.
     */
    private HashMap<String, Object> buildScanParams(String location) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNo", 1);
        params.put("pageSize", 1000);
        switch (operateType) {
            case 0x14:
            case 0x16:
                params.put("fromLocation", location);
                break;
            case 0x15:
                params.put("locationCode", location);
                params.put("moveTypeByBatch", batchMode ? "1" : "0");
                break;
        }
        return params;
    }

    /**
     * Each mode has its own list endpoint; an unknown operateType yields an empty path.
     */
    private String getScanUrl() {
        switch (operateType) {
            case 0x14:
                return "wolfwms/servlet/rfMoveNoPlanGoodsListBySku";
            case 0x15:
                return "wolfwms/servlet/rfMoveNoPlanGoodsListByBatch";
            case 0x16:
                return "wolfwms/servlet/rfMoveNoPlanGoodsListByLoc";
        }
        return "";
    }

    /**
     * Uses the same mode mapping as getScanUrl, with an empty path for an unknown mode.
     */
    public final String getSubmitUrl() {
        switch (operateType) {
            case 0x14:
                return "wolfwms/servlet/rfMoveNoPlanConfirmBySku";
            case 0x15:
                return "wolfwms/servlet/rfMoveNoPlanConfirmByBatch";
            case 0x16:
                return "wolfwms/servlet/rfMoveNoPlanConfirmByLoc";
        }
        return "";
    }

}
