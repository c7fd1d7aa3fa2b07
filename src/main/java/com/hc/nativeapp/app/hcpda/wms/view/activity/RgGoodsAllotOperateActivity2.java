/*
 * Runs a per-goods allot screen for the bill passed in the launching intent. A barcode, scanned or
 * typed, selects the matching row and moves it to the top. The user then enters a production date
 * and a quantity, and confirm posts that single line to the server. onCreate reads the extras and
 * defers initAdapter, which binds input callbacks and builds the list from the static billsModal.
 * currentGoods, operateMode and the reordered goodsList are shared state: setCurrentGoods,
 * refreshList and updateOperateViews must run together so that selection flags, pending totals and
 * focus stay in step. After a successful confirm the row is marked operated and the list is
 * rebuilt, and finishWithResult reports whether anything changed.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hc.nativeapp.R;
import com.hc.nativeapp.app.hcpda.wms.adapter.RgAllotGoodsAdapter;
import com.hc.nativeapp.common.view.activity.ScanActivity;
import com.hc.nativeapp.common.view.customview.SegmentControlView;
import com.hc.nativeapp.common.widget.ListPickerDialog;
import com.hc.nativeapp.utils.ClearEditText;

import app.dialog.TypedListDialog;
import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.StyleRes;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import model.AllotGoodsGroup;
import model.AsnBill;
import model.GoodsUnit;

import app.util.AppSession;
import app.util.DateUtil;
import app.util.DialogUtil;
import app.util.EditTextUtil;
import app.util.GoodsBarcodeUtils;
import app.util.InputDialogUtils;
import app.util.JsonValues;
import app.util.LogUtil;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import http.RequestHelper;

import base.BaseActivity;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import com.google.gson.JsonObject;

public class RgGoodsAllotOperateActivity2 extends BaseActivity {
    public int menuType; //进入此菜单的来源
    public String operateTitle;
    /**
     * Static, so the value is shared by every instance of this class and outlives the activity. It
     * is set from the "dataModal" extra and read by refreshList, btn_confirm and
     * btn_operateRecord. checkOperateInputs is the only place that tests it for null.
     */
    public static AsnBill billsModal;
    /**
     * Display order of the bill's rows. It holds the same AllotGoodsGroup objects as
     * billsModal.goodsList, reordered so that selected and pending rows come first; the adapter
     * shows it and filterBySpec searches it.
     */
    public List goodsList = new ArrayList();
    public RgAllotGoodsAdapter goodsAdapter;
    /**
     * The row being operated on, or null when none is chosen. Change it only through
     * setCurrentGoods, so the previous row is deselected and reset.
     */
    public AllotGoodsGroup currentGoods;
    public int operateMode;//1为输入数量模式，2为扫描一次商品加1模式

    /**
     * Becomes true after a confirm succeeds; finishWithResult reads it to decide whether to return
     * an update result.
     */
    public boolean billsUpdated;

    @BindView(R.id.layout_navTitle)
    LinearLayout layout_navTitle;
    @BindView(R.id.tv_navTitle)
    TextView tv_navTitle;
    @BindView(R.id.btn_scan)
    ImageView btn_scan;
    @BindView(R.id.layout_operate)
    LinearLayout layout_operate;
    @BindView(R.id.ll_searchGoods)
    LinearLayout ll_searchGoods;
    @BindView(R.id.et_search)
    ClearEditText et_search;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.segmentControlView)
    SegmentControlView segmentControlView;
    @BindView(R.id.segmentControlView1)
    SegmentControlView segmentControlView1; //分段选择器，用于选择操作模式
    @BindView(R.id.ll_operateNum)
    LinearLayout ll_operateNum;
    @BindView(R.id.tv_unit)
    TextView tv_unit;
    @BindView(R.id.et_operateNum)
    ClearEditText et_operateNum;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.tv_addRemark)
    TextView tv_addRemark;
    @BindView(R.id.tv_goodsStatus)
    TextView tv_goodsStatus;
    @BindView(R.id.et_produceDate)
    ClearEditText et_produceDate;
    @BindView(R.id.ll_remark)
    LinearLayout ll_remark;
    @BindView(R.id.ll_operateButton)
    LinearLayout ll_operateButton;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both layouts must contain every view id bound below, because ButterKnife fails on a
        // missing required view.
        setContentView(StoragePaths.forceUpdate ? LayoutRes.activity_rg_goods_allot_operate_v8 : LayoutRes.activity_rg_goods_allot_operate2);

        BaseActivity.setStatusBarColor(this, this.getResources().getColor(ColorRes.textColorOrange));

        // Must follow setContentView, since views are looked up in the content just set; btn_scan
        // is used immediately after.
        ButterKnife.bind(this);

        // In offline mode the camera button is hidden, so barcodes can only arrive through
        // et_search.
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

        // Pans the window so the focused input stays visible, instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);


        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            menuType = extras.getInt("menuType");
            // The bill is replaced only when extras exist; with no extras, the static field keeps
            // whatever an earlier instance stored.
            billsModal = (AsnBill) extras.getSerializable("dataModal");
        }

        Handler mHandler = new Handler();
        // Setup runs 40 ms later on this thread's looper, after onCreate returns; until then
        // goodsAdapter is null and no input callbacks are bound.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initAdapter();
            }
        }, 40);
    }

    private void initAdapter() {

        // Callbacks and segment listeners are bound before the first refreshList, which resets the
        // operate views and moves focus.
        resetSearchBindings();
        setupSegments();

        // Inserted into every prompt, dialog title and success message on this screen.
        operateTitle = "收配";

        goodsAdapter = new RgAllotGoodsAdapter(this);
        goodsAdapter.rowStyle = menuType;

        listView.setAdapter(goodsAdapter);

        // force=true builds goodsList from billsModal and computes the pending totals for the
        // first display.
        refreshList(true);
    }

    private void setupSegments() {
        // Changes on this segment control are ignored; only segmentControlView1 changes state.
        segmentControlView.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int index) {
            }
        });
        segmentControlView1.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int index) {
                // Index 0 selects mode 1 and index 1 selects mode 2; other indexes leave
                // operateMode unchanged. resetInput(false) then drops the selection and clears
                // search and date, while keeping the current list order.
                if (index == 0) {
                    operateMode = 1;
                } else if (index == 1) {
                    operateMode = 2;
                }

                resetInput(false);
            }
        });
    }

    //绑定输入框的输入完成回调
    private void resetSearchBindings() {
        // Completing each field feeds a different step: search text selects goods, date text
        // advances focus, and quantity text submits.
        EditTextUtil.bindSearch(this, et_search, new EditTextUtil.SearchCallback() {
            @Override
            public void onResult(String text) {
                searchGoods(text);
            }
        });
        EditTextUtil.bindSearch(this, et_produceDate, new EditTextUtil.SearchCallback() {
            @Override
            public void onResult(String text) {
                onProduceDateInput(text);
            }
        });
        EditTextUtil.bindSearch(this, et_operateNum, new EditTextUtil.SearchCallback() {
            @Override
            public void onResult(String text) {
                submitOperateNum(text);
            }
        });
    }

    /**
     * Focus follows the input order: search until goods is chosen, then the date until it holds
     * text, then quantity in mode 1. In mode 2 focus returns to search, where each scan counts as
     * one. With any other operateMode value, focus does not move once goods and date are set.
     */
    private void focusNextInput() {
        if (currentGoods == null) {
            EditTextUtil.requestFocusDelayed(et_search);
        } else if (TextUtils.isEmpty(et_produceDate.getText().toString())) {
            EditTextUtil.requestFocusDelayed(et_produceDate);
        } else if (operateMode == 1) { //如果是输入模式
            EditTextUtil.requestFocusDelayed(et_operateNum);
        } else if (operateMode == 2) {  //如果是加1模式
            //如果填完了生产日期，就关注搜索框，等待扫描
            EditTextUtil.requestFocusDelayed(et_search);
        }
    }

    //重置输入框的数据，以及列表的状态
    private void resetInput(boolean changeList) {
        // Clearing the selection first means a forced refresh moves up only rows with leftQty > 0.
        setCurrentGoods(null);
        et_search.setText("");
        et_produceDate.setText("");
        refreshList(changeList);
        listView.setSelectionFromTop(0, 0);
    }

    //刷新listView
    private void refreshList(boolean force) {

        // Runs even when force is false, so every refresh resets the quantity field and moves
        // focus.
        updateOperateViews();

        // Walks billsModal.goodsList backwards, inserting selected or pending rows at index 0 and
        // appending the rest. Pending rows keep their original order, while the other rows end up
        // reversed. Example: A(left 0), B(left 2), C(left 3) are visited as C, B, A, giving [B, C,
        // A] and a total of 5.
        if (force) {
            float totalReceived = 0;

            //重新排序列表，把当前选中项和待操作数量大于0的项放在前面
            goodsList.clear();

            for (int i = billsModal.goodsList.size() - 1; i >= 0; i--) {
                AllotGoodsGroup goods = billsModal.goodsList.get(i);
                if (goods == currentGoods || goods.leftQty > 0) {
                    goodsList.add(0, goods);
                    totalReceived += goods.leftQty;
                } else {
                    goodsList.add(goods);
                }
            }

            // Both totals come from the front group's leftQty sum; the count is that sum
            // truncated, so 5.5 gives 5.
            billsModal.totalPendingQty = totalReceived;
            billsModal.totalPendingCount = (int) totalReceived;
        }

        // Called on every refresh, including unforced ones, so selection-flag changes reach the
        // displayed rows.
        goodsAdapter.setItems(goodsList);
    }

    //设置当前商品
    private void setCurrentGoods(AllotGoodsGroup goods) {
        // reset() runs on the row being left, even when the same row is selected again; it is then
        // re-flagged as selected.
        if (currentGoods != null) {
            currentGoods.selected = false;
            currentGoods.reset();
        }

        currentGoods = goods;

        if (goods != null) {
            currentGoods.selected = true;
        }
    }

    //用于刷新商品操作相关的UI
    private void updateOperateViews() {
        //根据操作模式来设置不同样式

        if (operateMode == 1) {
            // Mode 1 empties the quantity for typing, and mode 2 locks it at "1". Because
            // refreshList calls this method, any refresh wipes a typed quantity.
            et_operateNum.setEnabled(true);
            et_operateNum.setText("");
        } else if (operateMode == 2) {
            et_operateNum.setEnabled(false);
            et_operateNum.setText("1");
        }

        // With no goods, unit and remark are blank and the status shows the first option of the
        // status picker.
        if (currentGoods == null) {
            tv_unit.setText("");
            tv_goodsStatus.setText("良品");
            tv_remark.setText("");
        } else {
            tv_unit.setText(currentGoods.unit != null ? currentGoods.unit.name : "");
            // An empty row status also falls back to that option, so the status text read in
            // checkOperateInputs is never empty.
            tv_goodsStatus.setText(!TextUtils.isEmpty(currentGoods.status) ? currentGoods.status : "良品");
            tv_remark.setText(currentGoods.remark);
        }

        //选择好商品后，自动调整到下一个输入框
        focusNextInput();

    }

    //选中当前商品
    private void selectGoods(AllotGoodsGroup goods) {

        // A null goods is ignored and the selection stays as it was.
        if (goods != null) {
            //把选中项放在第一行
            goodsList.remove(goods);
            goodsList.add(0, goods);

            setCurrentGoods(goods);

            //商品选择完成后，自动下移到下一个输入框
            refreshList(false);
        }

    }

    /**
     * The grant code is used as the scan request code; onActivityResult checks resultCode against
     * 121, the number requestCameraPermission passes.
     */
    @Override
    public void onPermissionsGranted(int code) {
        //权限获取后进入相机扫描
        ScanActivity.startForResult(this, code);
    }

    public void requestCameraPermission() {
        // 121 is both the permission code and the resultCode that onActivityResult accepts as a
        // scan result.
        requestPermissionsIfNeeded(new String[]{"android.permission.CAMERA"}, 121);
    }

    //确认
    @OnClick({R.id.btn_confirm})
    public void btn_confirm() {

        // Besides validating, checkOperateInputs writes quantity, date, status and remark into
        // currentGoods, so toParams must run after it.
        if (!checkOperateInputs()) return;

        HashMap<String, Object> params = currentGoods.toParams();
        params.put("asnId", billsModal.id);
        params.put("asnCode", billsModal.billNo);

        // Every branch of both callbacks dismisses this loading dialog.
        DialogUtil.showLoadingDialog(this, "提交中...", false);

        RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl, "wolfwms/servlet/rfReCrossConfirmByGoods", params, true, new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                JsonObject itemData = (JsonObject) result;

                LogUtil.logObject(tag, result, "收货提交返回数据");

                billsUpdated = true;

                // The name is captured before setCurrentGoods(null) clears currentGoods, because
                // the success message needs it afterwards.
                String goodsName = currentGoods.goodsName;

                // After markOperated, the forced refresh recomputes order and pending totals from
                // each row's leftQty.
                AllotGoodsGroup.markOperated(currentGoods);
                setCurrentGoods(null); //清除当前商品
                et_search.setText("");
                refreshList(true);

                boolean isFinish = JsonValues.getBoolean(itemData.get("isFinish"));

                // When the server reports the whole bill finished, a dialog offers to leave.
                // Otherwise a sound and a message confirm this single line, and scanning
                // continues.
                if (isFinish) {
                    DialogUtil.dismissLoadingDialog();
                    DialogUtil.showEditDialog(RgGoodsAllotOperateActivity2.this, "温馨提示", "此单据已全部" + operateTitle + "完成", "我知道了", "", true, false, new DialogUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {

                        }

                        @Override
                        public void onCancel() {
                            // Leaving is wired to onCancel here, as it is in return_click.
                            finishWithResult();
                        }
                    });
                } else {
                    SoundPlayer.getInstance().playAlert(RgGoodsAllotOperateActivity2.this);
                    DialogUtil.showMessage(goodsName + operateTitle + "成功");
                    DialogUtil.dismissLoadingDialog();
                }
            }

            @Override
            public void onFailure(String errMessage) {
                // On failure, currentGoods and all inputs are kept, so the user can retry without
                // rescanning.
                DialogUtil.dismissLoadingDialog();
                DialogUtil.showMessage(errMessage);
                SoundPlayer.getInstance().playDefault(RgGoodsAllotOperateActivity2.this);
            }
        });
    }

    @OnClick({R.id.btn_dispatchGoods})
    public void btn_dispatchGoods() {

    }

    //查看操作记录
    @OnClick({R.id.btn_operateRecord})
    public void btn_operateRecord() {
        Intent intent = new Intent(this, BillsOperateRecordActivity.class);
        Bundle bd = new Bundle();
        // onActivityResult ignores requestCode 4 and looks only at resultCode, so this screen's
        // result is handled only if it returns 121.
        bd.putInt("mainMenuType", 1);
        bd.putInt("menuType", menuType);
        bd.putString("billsId", billsModal.id);
        intent.putExtras(bd);
        openActivityForResult(intent, 4);
    }

    @OnClick({R.id.btn_produceDate})
    public void btn_produceDate() {
        // A date can be picked only after goods is selected.
        if (currentGoods == null) {
            DialogUtil.showSuccessAndNotify(this, "请先扫描商品");
            EditTextUtil.requestFocusDelayed(et_search);
            return;
        }

        Calendar calendar = Calendar.getInstance();

        // A date already in the field seeds the picker; if parsing yields null, the picker opens
        // at the current time.
        Date beijingDate = DateUtil.parseDate(et_produceDate.getText().toString(), "yyyy-MM-dd");
        if (beijingDate != null) calendar.setTime(beijingDate);

        TimePickerBuilder datePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (date == null) return;
                String beijingTime = DateUtil.formatDate(date, "yyyy-MM-dd");
                long currentTime = DateUtil.currentMillis();
                //如果超过今天，提示不能大于今天
                if (date.getTime() > currentTime) {
                    DialogUtil.showMessage("生产日期不能大于今天");
                } else {
                    et_produceDate.setText(beijingTime);
                }
            }
        });
        datePickerBuilder.isCyclic(true).setTitleText("请设置生产日期").setDate(calendar).setContentTextSize(15).build().show();
    }

    //搜索商品
    @OnClick({R.id.btn_searchGoods})
    public void btn_searchGoods() {
        searchGoods(et_search.getText().toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        LogUtil.error(tag, "resultCode = " + resultCode);

        // Only resultCode 121 counts as a scan result, whichever request launched the screen; a
        // null intent is ignored.
        if (resultCode != 121) return;

        if (data == null) return;

        String message = data.getExtras().getString("data");

        if (TextUtils.isEmpty(message)) {
            DialogUtil.showMessage("没有识别到条形码或二维码信息");
            SoundPlayer.getInstance().playDefault(this);
            return;
        }

        LogUtil.error("扫一扫返回数据 = ", message);

        // Scanned text goes through the same searchGoods path as typed barcodes.
        searchGoods(message);

    }

    //返回按钮
    @OnClick({R.id.return_click})
    public void return_click() {
        DialogUtil.showEditDialog(this, "温馨提示", "确认退出" + operateTitle + "操作吗？", "确认退出", "取消", true, false, new DialogUtil.ConfirmListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {
                finishWithResult();
            }
        });
    }

    //如果更新了单据，向前一个页面返回结果
    public void finishWithResult() {
        // Result 1006 with isUpdateBills is set only after at least one successful confirm;
        // otherwise no result is set before closePage(8).
        if (billsUpdated) {
            Intent intent = new Intent();
            Bundle bd = new Bundle();
            bd.putBoolean("isUpdateBills", billsUpdated);
            intent.putExtras(bd);
            setResult(1006, intent);
        }

        closePage(8);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {  //返回键
                // Returning without calling super keeps the activity open until the user chooses
                // to leave in the dialog.
                return_click();
                //屏蔽返回键的默认行为
                return false;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    //搜索商品
    public void searchGoods(String barcode) {
        // Empty input only returns focus to search.
        if (TextUtils.isEmpty(barcode)) {
            //如果没有东西，需要重新定位到搜索框
            EditTextUtil.requestFocusDelayed(et_search);
            return;
        }

        // Every space is removed, so "12 34 5" becomes "12345". The cleaned text replaces the
        // field and is selected, so the next scan overwrites it.
        barcode = barcode.replaceAll(" ", "");

        et_search.setText(barcode);
        et_search.selectAll();

        // Matching runs over goodsList in displayed order, so candidates appear in screen order.
        List list = filterBySpec(barcode, goodsList);

        if (list != null && list.size() > 0) {
            SoundPlayer.getInstance().playAlert(this);

            // One match is selected at once. Several matches open a picker (type 13, limited by
            // maxMatchGoodsNum), and the picked index is bounds-checked before selecting.
            if (list.size() == 1) {
                selectGoods((AllotGoodsGroup) list.get(0));
            } else {
                //如果有多个，需要用户进行选择
                EditTextUtil.requestFocusDelayed(et_search);

                TypedListDialog dialog = new TypedListDialog(this, StyleRes.customDialog, 13, list, AppSession.getInstance().settings.maxMatchGoodsNum);
                dialog.setTitleText("该条码找到多个结果，请选择要" + operateTitle + "的商品");
                dialog.setListener(new TypedListDialog.OnItemPickedListener() {
                    @Override
                    public void onItemPicked(int index) {
                        if (index < list.size()) {
                            selectGoods((AllotGoodsGroup) list.get(index));
                        }
                    }
                });
                dialog.show();
            }

            return;
        }

        //没有找到结果：清掉之前选择的商品，弹窗并播放提示音
        if (currentGoods != null) {
            //清除当前选择的商品
            setCurrentGoods(null);
            refreshList(false);//刷新列表（更新当前条目背景色）
        } else {
            EditTextUtil.requestFocusDelayed(et_search);
        }

        DialogUtil.showConfirmDialog(this, "单据中没有包含该条码的商品", GoodsBarcodeUtils.buildScanMessage(barcode), "我知道了");
        SoundPlayer.getInstance().playDefault(this);
    }

    //改变数量时提交
    public void submitOperateNum(String barcode) {
        // Receives the quantity field's text; empty text does nothing. Otherwise confirm runs with
        // the same checks as the button.
        if (TextUtils.isEmpty(barcode)) {
            return;
        }

        et_operateNum.setText(barcode);
        et_operateNum.selectAll();

        //更新完数量后，提交操作
        btn_confirm();
    }

    public void onProduceDateInput(String barcode) {
        // Empty text does nothing. Only presence is checked later; checkOperateInputs tests the
        // date for emptiness, not format.
        if (TextUtils.isEmpty(barcode)) {
            return;
        }

        et_produceDate.setText(barcode);
        et_produceDate.selectAll();

        //扫描或输入完成后，自动跳转到下一项
        focusNextInput();
    }

    //过滤符合条件的商品
    public List filterBySpec(String specCode, List goodsList) {
        // Returns an empty list for null input, never null. Each row whose units contain the
        // barcode has its current unit switched to the scanned one, including rows the user does
        // not pick from several matches.
        List list = new ArrayList();
        if (goodsList == null) return list;

        GoodsUnit spec;
        AllotGoodsGroup goodsModal;

        int size = goodsList.size();
        for (int i = 0; i < size; i++) {
            goodsModal = (AllotGoodsGroup) goodsList.get(i);

            spec = GoodsBarcodeUtils.findSpecByBarcode(specCode, goodsModal.units);

            if (spec != null) {
                //需要把当前的operateSpec改为扫描的spec
                goodsModal.unit = spec;
                list.add(goodsModal);
            }
        }

        return list;
    }

    //校验输入，并把输入写入当前商品
    public boolean checkOperateInputs() {
        // Checks run in order: bill, goods, date, quantity text, parse, positive value, converted
        // bound, cap. The first failure shows a message and returns false, leaving currentGoods
        // unchanged.
        if (billsModal == null) {
            DialogUtil.showSuccessAndNotify(this, "请先扫描" + operateTitle + "单号再操作");
            return false;
        }

        if (currentGoods == null) {
            DialogUtil.showSuccessAndNotify(this, "请先扫描商品");
            EditTextUtil.requestFocusDelayed(et_search);
            return false;
        }

        String produceDateText = et_produceDate.getText().toString();
        if (TextUtils.isEmpty(produceDateText)) {
            DialogUtil.showSuccessAndNotify(this, "请输入生产日期");
            return false;
        }

        String operateNum = et_operateNum.getText().toString();
        if (operateMode != 2 && TextUtils.isEmpty(operateNum)) {
            DialogUtil.showSuccessAndNotify(this, "请输入" + operateTitle + "数量");
            return false;
        }

        // In mode 2 the count is always 1, whatever the field holds. Otherwise the field text is
        // parsed, and text that isn't a number is refused like an empty field.
        float operateCount;
        try {
            operateCount = operateMode == 2 ? 1 : Float.parseFloat(operateNum);
        } catch (NumberFormatException e) {
            DialogUtil.showSuccessAndNotify(this, "请输入" + operateTitle + "数量");
            return false;
        }

        if (operateCount <= 0) {
            DialogUtil.showSuccessAndNotify(this, "数量不能小于或等于0");
            return false;
        }

        //单位换算为基本单位
        float baseOperateCount = operateCount;
        // Converts to base units by the unit ratio: 3 at ratio 6 gives 18, which must not exceed
        // leftQty or 99999. In mode 2, one scan of a ratio-12 unit submits 12. With no unit, the
        // number is used as typed.
        if (currentGoods.unit != null) {
            baseOperateCount = baseOperateCount * (float) currentGoods.unit.ratio;
        }

        if (baseOperateCount > currentGoods.leftQty) {
            DialogUtil.showSuccessAndNotify(this, "数量不能大于待" + operateTitle + "数量");
            return false;
        }

        if (baseOperateCount > 99999) {
            DialogUtil.showSuccessAndNotify(this, "数量不能大于99999");
            return false;
        }

        // Reached only after every check passes; operateQty is stored in base units, and status
        // and remark are copied from the text views.
        currentGoods.operateQty = baseOperateCount;
        currentGoods.produceDate = produceDateText;
        currentGoods.submitStatus = tv_goodsStatus.getText().toString();
        currentGoods.remark = tv_remark.getText().toString();

        return true;
    }

    @OnClick(R.id.tv_addRemark)
    public void tv_addRemark() {
        // validate refuses input over 128 characters, so a stored remark never exceeds that
        // length; cancel keeps the old remark.
        InputDialogUtils.showInputDialog(this, "请输入备注信息", tv_remark.getText().toString(), "最多输入128个字符", "确定", "取消", false, true, 0, 128, new InputDialogUtils.InputListener() {
            @Override
            public void onConfirm(String inputValue) {
                tv_remark.setText(inputValue);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public boolean validate(String input) {
                if(input.length() > 128){
                    DialogUtil.showSuccessAndNotify(RgGoodsAllotOperateActivity2.this, "备注不能大于128个字符");
                    return false;
                }
                return true;
            }
        });
    }

    @OnClick(R.id.tv_goodsStatus)
    public void tv_goodsStatus() {
        // Choosing an option only sets tv_goodsStatus; the value reaches currentGoods at confirm,
        // and any refresh before then resets it.
        List<String> typeList = new ArrayList<>();
        typeList.add("良品");
        typeList.add("不良品");
        ListPickerDialog<String> dialog = new ListPickerDialog<>(RgGoodsAllotOperateActivity2.this, StyleRes.customDialog, typeList);
        dialog.setItemSelectListener(new ListPickerDialog.ItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                if (position < typeList.size()) {
                    String type = typeList.get(position);
                    tv_goodsStatus.setText(type);
                }
            }
        });
        dialog.setFooterText("请选择商品状态");
        dialog.show();
    }

    @OnClick(R.id.tv_unit)
    public void tv_unit() {
        // Picking a unit requires a selected goods with a non-null units list.
        if(currentGoods == null){
            DialogUtil.showSuccessAndNotify(this, "请先扫描商品");
            EditTextUtil.requestFocusDelayed(et_search);
            return;
        }

        if(currentGoods.units == null){
            DialogUtil.showSuccessAndNotify(this, "该商品未设置单位");
            return;
        }

        // Names are listed in units order, so a picker position maps to the same index in
        // currentGoods.units.
        List<String> unitList = new ArrayList<>();
        for (GoodsUnit unit : currentGoods.units){
            unitList.add(unit.name);
        }
        ListPickerDialog<String> dialog = new ListPickerDialog<>(RgGoodsAllotOperateActivity2.this, StyleRes.customDialog, unitList);
        dialog.setItemSelectListener(new ListPickerDialog.ItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                // Both bounds are checked, and the chosen unit becomes the ratio that
                // checkOperateInputs applies.
                if (position < unitList.size() && position < currentGoods.units.size()) {
                    currentGoods.unit = currentGoods.units.get(position);
                    tv_unit.setText(currentGoods.unit.name);
                }
            }
        });
        dialog.setFooterText("请选择单位");
        dialog.show();
    }
}
