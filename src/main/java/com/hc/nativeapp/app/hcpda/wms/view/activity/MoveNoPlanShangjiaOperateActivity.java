/*
 * Runs the move-and-shelve screen without a plan. It loads one page of goods waiting for putaway
 * as a single MovePlan group and shows it in an expandable list. The operator then scans or types
 * a target storage location, a goods barcode and a quantity. The location field gates every later
 * step: while it is empty, the goods and quantity rows are hidden and searches and submits stop at
 * checkLocationScanned. currentPlan and currentGoods hold the selection shared by search, unit
 * picking, validation and submit, and refreshList redraws the list and input rows from them. A
 * submit posts either one goods line or the whole location batch, and success sets billsUpdated so
 * finishWithResult reports the change to the caller.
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
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import base.BaseActivity;
import app.dialog.SimpleInputDialog;
import app.dialog.TypedListDialog;
import model.GoodsUnit;
import model.MovePlan;
import model.MovePlanGoods;
import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.StyleRes;
import com.hc.nativeapp.app.hcpda.wms.adapter.MovePlanGoodsAdapter;
import com.hc.nativeapp.common.view.activity.ScanActivity;
import com.hc.nativeapp.common.view.customview.SegmentControlView;
import com.hc.nativeapp.common.widget.ListPickerDialog;
import com.hc.nativeapp.utils.ClearEditText;
import http.RequestHelper;
import com.google.gson.JsonObject;
import app.util.AppSession;
import app.util.DialogUtil;
import app.util.EditTextUtil;
import app.util.GoodsBarcodeUtils;
import app.util.LogUtil;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import app.res.ResourceIds;

/**
 * 无计划移位上架操作页面
 */
public class MoveNoPlanShangjiaOperateActivity extends BaseActivity
{
    
    /**
     * ButterKnife fills these view fields in onCreate, so they are null before ButterKnife.bind
     * runs.
     */
    @BindView(ResourceIds.layout_navTitle)
    LinearLayout layout_navTitle;
    @BindView(ResourceIds.tv_navTitle)
    TextView tv_navTitle;
    
    /**
     * Its text is the target location; whether it is empty decides which input rows show, where
     * focus goes, and whether goods search or submit may go on.
     */
    @BindView(ResourceIds.et_storageLocation)
    ClearEditText et_storageLocation;
    @BindView(ResourceIds.btn_storageLocation)
    ImageView btn_storageLocation;
    
    @BindView(ResourceIds.btn_scan)
    ImageView btn_scan;
    @BindView(ResourceIds.et_search)
    ClearEditText et_search;
    
    @BindView(ResourceIds.btn_batchConfirm)
    Button btn_batchConfirm;
    
    @BindView(ResourceIds.listView)
    ExpandableListView listView;
    
    @BindView(ResourceIds.layout_operate)
    LinearLayout layout_operate;
    @BindView(ResourceIds.ll_operateButton)
    LinearLayout ll_operateButton;
    @BindView(ResourceIds.ll_operateNum)
    LinearLayout ll_operateNum;
    @BindView(ResourceIds.tv_unit)
    TextView tv_unit;
    @BindView(ResourceIds.tv_operateNumText)
    TextView tv_operateNumText;
    /**
     * Quantity field: editable and cleared on each refresh in manual mode, disabled and fixed to 1
     * in scan mode.
     */
    @BindView(ResourceIds.et_operateNum)
    ClearEditText et_operateNum;
    
    @BindView(ResourceIds.segmentControlView1)
    SegmentControlView segmentControlView1;
    @BindView(ResourceIds.ll_searchGoods)
    LinearLayout ll_searchGoods;
    
    @BindView(ResourceIds.ll_storageLocation)
    LinearLayout ll_storageLocation;
    
    /**
     * Adapter data: after a load that returns goods it holds just one MovePlan group, the loaded
     * plan; a successful batch submit clears it.
     */
    public List goodsList = new ArrayList<>();
    /**
     * Plan whose goodsList is searched by barcode; null until a load succeeds and again after
     * resetInput(true).
     */
    public MovePlan currentPlan;
    /**
     * Goods line chosen by barcode search; unit picking, single-line validation and single submit
     * all require it to be non-null.
     */
    public MovePlanGoods currentGoods;
    public MovePlanGoodsAdapter goodsAdapter;
    
    /**
     * Passed both as the adapter list type and to MovePlan.parse.
     */
    public int displayMode = 21;
    /**
     * 1 means manual quantity entry, 2 means each goods scan counts as one and confirms itself;
     * the segment control sets it.
     */
    public int inputMode = 1;
    /**
     * Sent as moveTypeByBatch on batch submit ("1" while true) and handed to the adapter and to
     * MovePlan.parse.
     */
    public boolean batchMove = true;
    /**
     * Set by any successful submit; finishWithResult sets a result only when it is true.
     */
    public boolean billsUpdated = false;
    /**
     * Empty until setupPage fills it; it is spliced into prompts and dialog titles.
     */
    public String operateName = "";
    /**
     * When non-null, it receives scan results that come back with result code 132.
     */
    public SimpleInputDialog scanHandler= null;

    /**
     * @功能描述 : 回调函数，接收返回数据并进行逻辑处理
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.debug(TAG, "resultCode = " + resultCode);
        // Branching is on resultCode, not requestCode: 100 fills the storage location, 132 goes to
        // scanHandler, and 121 or 131 run a goods search.
        if (resultCode == 100 || resultCode == 121 || resultCode == 131 || resultCode == 132)
        {
            // A null intent is ignored without a message, while an empty scan string gets an error
            // message and the default sound.
            if (data != null)
            {
                Bundle extras = data.getExtras();
                String scanResult = extras.getString("data");
                if (TextUtils.isEmpty(scanResult))
                {
                    DialogUtil.showMessage("没有识别到条形码或二维码信息");
                    SoundPlayer.getInstance().playDefault(MoveNoPlanShangjiaOperateActivity.this);
                    return;
                }
                
                LogUtil.debug("扫一扫返回数据 = ", scanResult);
                if (resultCode == 100)
                {
                    onStorageLocationInput(scanResult);
                }
                else if (resultCode == 132)
                {
                    if (scanHandler != null)
                    {
                        scanHandler.fillInput(scanResult, true);
                    }
                }
                else
                {
                    searchGoodsByCode(scanResult);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout variant depends on the global StoragePaths.forceUpdate flag; both layouts
        // must carry the ids bound below.
        setContentView(StoragePaths.forceUpdate ? LayoutRes.moveOperateAlt : LayoutRes.moveOperate);
        BaseActivity.setStatusBarColor(this, getResources().getColor(ColorRes.statusBar));
        ButterKnife.bind(this);
        
        // In offline mode the camera buttons are hidden and get no listeners, so input can only
        // come through the text fields.
        if (!StoragePaths.offlineMode)
        {
            btn_storageLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    requestLocationPermission();
                }
            });
            
            btn_scan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    requestScanPermission();
                }
            });
        }
        else
        {
            btn_storageLocation.setVisibility(View.GONE);
            btn_scan.setVisibility(View.GONE);
        }
        // Panning keeps the layout size fixed when the soft keyboard opens, shifting the window so
        // the focused field stays visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // setupPage runs 40 ms after onCreate returns; until then goodsAdapter is null and no
        // input listeners exist, so nothing may call refreshList earlier.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run()
            {
                setupPage();
            }
        }, 40);
    }

    /**
     * 权限通过后打开扫码页
     */
    @Override
    public void onPermissionsGranted(int requestCode)
    {
        // The permission request code is passed on unchanged, so the scan page starts with 100 for
        // a location scan or 121 for a goods scan.
        ScanActivity.startForResult(this, requestCode);
    }

    @OnClick
    public void return_click()
    {
        // Leaving happens only through the dialog's onCancel callback, which calls
        // finishWithResult; onConfirm is empty.
        DialogUtil.showEditDialog(this, "温馨提示", "确认退出" + operateName + "操作吗？", "确认退出", "取消", true, false, new DialogUtil.ConfirmListener() {
            @Override
            public void onConfirm()
            {
            
            }
            
            @Override
            public void onCancel()
            {
                finishWithResult();
            }
        });
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Back opens the same exit dialog as the title return button instead of reaching
            // super.onKeyDown.
            return_click();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 页面初始化
     */
    private void setupPage()
    {
        setupInputListeners();
        setupSegment();
        
        // operateName must be set before any prompt or dialog that includes it is shown.
        operateName = "移位上架";
        goodsAdapter = new MovePlanGoodsAdapter(this);
        // The adapter gets the same display mode and batch flag that MovePlan.parse receives when
        // the plan is loaded.
        goodsAdapter.listType = displayMode;
        goodsAdapter.pendingPutaway = batchMove;
        listView.setAdapter(goodsAdapter);
        // A null group indicator removes the default expand arrow from each group row.
        listView.setGroupIndicator(null);
        
        // This first refresh shows an empty list and sets the input rows and focus; loadGoodsList
        // fills goodsList later.
        refreshList(true);
        loadGoodsList();
    }

    /**
     * 移位上架分段控件初始化
     */
    private void setupSegment()
    {
        segmentControlView1.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int selectIndex)
            {
                // Index 0 selects manual quantity (mode 1) and index 1 one-per-scan (mode 2); any
                // other index keeps the current mode.
                if (selectIndex == 0)
                {
                    inputMode = 1; 
                }
                else if (selectIndex == 1)
                {
                    inputMode = 2;
                }
                
                // Switching mode drops the selected goods but keeps the storage location and the
                // plan.
                resetInput(false);
            }
        });
    }

    /**
     * 移位上架输入监听绑定
     */
    private void setupInputListeners()
    {
        // Each field's search action goes to its own handler: location, goods barcode, and
        // quantity, which also submits.
        EditTextUtil.bindSearch(this, et_storageLocation, new EditTextUtil.SearchCallback() {
            @Override
            public void onResult(String value)
            {
                onStorageLocationInput(value);
            }
        });
        
        EditTextUtil.bindSearch(this, et_search, new EditTextUtil.SearchCallback() {
            @Override
            public void onResult(String value)
            {
                searchGoodsByCode(value);
            }
        });
        
        EditTextUtil.bindSearch(this, et_operateNum, new EditTextUtil.SearchCallback() {
            @Override
            public void onResult(String value)
            {
                onOperateNumInput(value);
            }
        });
    }

    /**
     * 刷新列表
     */
    private void refreshList(boolean useOrderInfo)
    {
        // Input rows refresh first, and that resets the quantity field for the input mode, so a
        // typed quantity is lost on every refresh.
        refreshInputViews();
        
        // The adapter receives the goodsList object itself; no copy is made here.
        goodsAdapter.setDataList(goodsList);
        
        if (currentPlan != null)
        {
            // The plan's group is expanded and scrolled to only when its groupIndex is a valid
            // group position; with the single loaded group only 0 passes.
            int selectGroup = currentPlan.groupIndex;
            if (selectGroup >= 0 && selectGroup < goodsList.size())
            {
                listView.expandGroup(selectGroup);
                listView.setSelectedGroup(selectGroup);
            }
        }
    }

    /**
     * 刷新输入区显隐
     */
    private void refreshInputViews()
    {
        // The goods search and quantity rows are visible exactly when a storage location has been
        // entered.
        if (TextUtils.isEmpty(et_storageLocation.getText().toString()))
        {
            ll_searchGoods.setVisibility(View.GONE);
            ll_operateNum.setVisibility(View.GONE);
        }
        else
        {
            ll_searchGoods.setVisibility(View.VISIBLE);
            ll_operateNum.setVisibility(View.VISIBLE); 
        }
        
        // Mode 1 clears and enables the quantity field, while mode 2 locks it at 1, matching the
        // fixed quantity validateInput uses in that mode.
        if (inputMode == 1)
        {
            et_operateNum.setEnabled(true);
            et_operateNum.setText("");
        }
        else if (inputMode == 2)
        {
            et_operateNum.setEnabled(false);
            et_operateNum.setText("1");
        }
        
        // The unit label shows the current goods' selected unit, or stays blank when no goods or
        // no unit is selected.
        if (currentGoods == null)
        {
            tv_unit.setText("");
        }
        else
        {
            tv_unit.setText(currentGoods.selectedUnit != null ? currentGoods.selectedUnit.name : "");
        }
        
        updateFocus();
    }

    /**
     * 更新输入焦点
     */
    private void updateFocus()
    {
        // Focus goes to the next missing step: location, then goods, then quantity in manual mode;
        // in scan mode it goes back to the goods field because the quantity is fixed.
        if (TextUtils.isEmpty(et_storageLocation.getText().toString()))
        {
            EditTextUtil.requestFocusDelayed(et_storageLocation);
        }
        else if (currentGoods == null)
        {
            EditTextUtil.requestFocusDelayed(et_search);
        }
        else
        {
            if (inputMode == 1)
            {
                EditTextUtil.requestFocusDelayed(et_operateNum);
            }
            else if (inputMode == 2)
            {
                EditTextUtil.requestFocusDelayed(et_search);
            }
        }
    }

    /**
     * 重置输入
     */
    private void resetInput(boolean clearAll)
    {
        // clearAll also forgets the plan and the location text, so the next goods search stops at
        // the location check.
        if (clearAll)
        {
            currentPlan = null;
            et_storageLocation.setText("");
        }
        currentGoods = null;
        et_search.setText("");
        refreshList(false);
    }

    /**
     * 待操作数量框输入回调
     */
    public void onOperateNumInput(String value)
    {
        // An empty value is ignored; otherwise the value is written back and a single-line submit
        // starts at once, and validateInput decides whether it goes ahead.
        if (TextUtils.isEmpty(value))
        {
            return;
        }
        et_operateNum.setText(value);
        et_operateNum.selectAll();
        btn_confirm();
    }

    /**
     * 储位扫码回调
     */
    public void onStorageLocationInput(String value)
    {
        // Only plain spaces are removed; a value that is empty before or after removal just
        // refocuses the field.
        if (TextUtils.isEmpty(value))
        {
            EditTextUtil.requestFocusDelayed(et_storageLocation);
            return;
        }
        
        value = value.replaceAll(" ", "");
        if (TextUtils.isEmpty(value))
        {
            EditTextUtil.requestFocusDelayed(et_storageLocation);
            return;
        }
        
        // The location is taken as entered with no server check, and any selected goods is dropped
        // so a fresh goods scan is needed.
        et_storageLocation.setText(value);
        et_storageLocation.selectAll();
        
        currentGoods = null;
        et_search.setText("");
        refreshList(false);
        
        SoundPlayer.getInstance().playAlert(this);
        DialogUtil.showInfoMessage("储位扫描成功");
    }
    
    @OnClick
    public void tv_unit()
    {
        // Unit picking needs a selected goods with a unit list; names are listed in unit order, so
        // a picked index maps straight back into currentGoods.units.
        if (currentGoods == null)
        {
            DialogUtil.showSuccessAndNotify(this, "请先扫描商品");
            EditTextUtil.requestFocusDelayed(et_search);
            return;
        }
        
        if (currentGoods.units == null)
        {
            DialogUtil.showSuccessAndNotify(this, "该商品未设置单位");
            return;
        }
        
        List items = new ArrayList<>();
        for (GoodsUnit unit : currentGoods.units)
        {
            items.add(unit.name); 
        }
        
        ListPickerDialog picker = new ListPickerDialog<>(this, StyleRes.dialogStyle, items);
        picker.setItemSelectListener(new ListPickerDialog.ItemSelectListener() {
            @Override
            public void onItemSelected(int selectIndex)
            {
                // An index past the end of either list is ignored.
                if (selectIndex >= items.size() || selectIndex >= currentGoods.units.size())
                {
                    return;
                }
                
                currentGoods.selectedUnit = currentGoods.units.get(selectIndex);
                tv_unit.setText(currentGoods.selectedUnit.name);
            }
        });
        picker.setFooterText("请选择单位");
        picker.show();
    }
    
    @OnClick
    public void btn_operateRecord()
    {
    
    }
    
    @OnClick
    public void btn_batchConfirm()
    {
        // Batch confirm submits for the entered location as a whole, and the per-line checks in
        // validateInput are skipped.
        submitMove(true);
    }

    @OnClick
    public void btn_confirm()
    {
        // Single-line submit; the quantity field's search action also reaches it, and so does
        // confirmDelayed in scan mode.
        submitMove(false);
    }
    
    @OnClick
    public void btn_searchGoods()
    {
        // The raw field text is passed on, and searchGoodsByCode does its own empty and space
        // handling.
        String searchSn = et_search.getText().toString();
        searchGoodsByCode(searchSn);
    }
    
    @OnClick
    public void btn_switchLocation()
    {
        // Only the dialog's onCancel callback acts; it clears plan, location and goods through
        // resetInput(true).
        DialogUtil.showTwoButtonDialog(this, "温馨提示", "确认切换目标储位吗？", "确认切换", "取消", new DialogUtil.ConfirmListener() {
            @Override
            public void onConfirm()
            {
            }

            @Override
            public void onCancel()
            {
                resetInput(true);
            }
        });
    }
    
    public void finishWithResult()
    {
        // Result 1006 with isUpdateBills is set only after a successful submit; otherwise no
        // result is set here before exitPage(8).
        if (billsUpdated)
        {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isUpdateBills", billsUpdated);
            intent.putExtras(bundle);
            setResult(1006, intent);
        }
        
        exitPage(8);
    }

    /**
     * 请求相机权限并启动条码扫码页
     */
    public void requestScanPermission()
    {
        // Request code 121 is handed on to the scan page and marks a goods barcode scan.
        String[] permissions = {"android.permission.CAMERA"};
        doPermission(permissions, 121);
    }

    /**
     * 请求相机权限并启动储位扫码页
     */
    public void requestLocationPermission()
    {
        // Request code 100 is handed on to the scan page and marks a storage location scan.
        String[] permissions = {"android.permission.CAMERA"};
        doPermission(permissions, 100);
    }

    /**
     * 移位上架按条码搜索商品
     */
    public void searchGoodsByCode(String searchSn)
    {
        // The order is location check, then empty input, then space removal, then plan check, so
        // each failure shows its own prompt.
        if (!checkLocationScanned())
        {
            return;
        }
        
        if (TextUtils.isEmpty(searchSn))
        {
            EditTextUtil.requestFocusDelayed(et_search);
            return;
        }
        
        searchSn = searchSn.replaceAll(" ", "");
        // With a location entered but no plan loaded, the search stops here.
        if (currentPlan == null)
        {
            DialogUtil.showSuccessAndNotify(this, "请先扫描储位");
            return;
        }
        
        // Matching also sets selectedUnit on each hit to the unit whose barcode matched, so the
        // unit label follows the scanned packaging.
        List list = matchGoodsUnits(searchSn, currentPlan.goodsList);
        if (list != null && list.size() > 0)
        {
            SoundPlayer.getInstance().playAlert(this);
            // A single match is selected directly; several matches open a picker that gets the
            // list and the configured maximum match count.
            if (list.size() == 1)
            {
                selectGoods((MovePlanGoods)list.get(0));
                return;
            }
            
            EditTextUtil.requestFocusDelayed(et_search);
            TypedListDialog typedDialog = new TypedListDialog<>(
                    this,
                    StyleRes.dialogStyle,
                    71,
                    list,
                    AppSession.getInstance().settings.maxMatchGoodsNum
            );
            typedDialog.setTitleText("该条码找到多个结果，请选择要" + operateName + "的商品");
            typedDialog.setListener(new TypedListDialog.OnItemPickedListener() {
                @Override
                public void onItemPicked(int position)
                {
                    // A position past the end of the match list is ignored.
                    if (position < list.size())
                    {
                        selectGoods((MovePlanGoods)list.get(position));
                    }
                }
            });
            typedDialog.show();
            return;
        }
        
        // On no match the cleaned code stays in the field and any earlier selection is dropped and
        // redrawn; then a message built from the code is shown with the default sound.
        et_search.setText(searchSn);
        et_search.selectAll();
        if (currentGoods != null)
        {
            currentGoods = null;
            refreshList(false);
        }
        else
        {
            EditTextUtil.requestFocusDelayed(et_search);
        }
        
        DialogUtil.showConfirmDialog(
                this,
                "储位中没有包含该条码的商品",
                GoodsBarcodeUtils.buildScanMessage(searchSn),
                "我知道了"
        );
        SoundPlayer.getInstance().playDefault(this);
    }

    /**
     * 从条码匹配商品单位
     */
    public List matchGoodsUnits(String searchSn, List dataListAll)
    {
        // Walks every goods in order and keeps those with a unit matching the barcode; the result
        // is never null, and a null source gives an empty list. Each hit's selectedUnit is
        // overwritten as a side effect.
        List goodsList = new ArrayList();
        
        if (dataListAll != null)
        {
            int count = dataListAll.size();
            for (int i = 0; i < count; i++)
            {
                MovePlanGoods goods = (MovePlanGoods) dataListAll.get(i);
                GoodsUnit unit = GoodsBarcodeUtils.findSpecByBarcode(searchSn, goods.units);
                if (unit != null)
                {
                    goods.selectedUnit = unit;
                    goodsList.add(goods);
                }
            }
        }
        
        return goodsList;
    }
    /**
     * 校验储位是否已扫码
     */
    public boolean checkLocationScanned()
    {
        // Checks only that the field is non-empty, and on failure prompts and refocuses the
        // location field.
        if (TextUtils.isEmpty(et_storageLocation.getText().toString()))
        {
            EditTextUtil.requestFocusDelayed(et_storageLocation);
            DialogUtil.showSuccessAndNotify(this, "请先扫描储位");
            return false;
        }
        return true;
    }

    /**
     * 选择商品并填充
     */
    private void selectGoods(MovePlanGoods goods)
    {
        // Null is ignored. The chosen goods is moved to index 0 of the plan's goodsList before it
        // becomes the current goods.
        if (goods == null)
        {
            return;
        }
        
        et_search.setText(goods.goodsCode);
        et_search.selectAll();
        
        currentPlan.goodsList.remove(goods);
        currentPlan.goodsList.add(0, goods);
        currentGoods = goods;
        
        refreshList(false);
        // In scan mode the confirm fires 160 ms later with the fixed quantity 1, after refreshList
        // has already reset the quantity field.
        if (inputMode == 2)
        {
            confirmDelayed(160);
        }
    }
    /**
     * 延迟确认
     */
    private void confirmDelayed(int delayMillis)
    {
        // Posted on a new Handler bound to the calling thread's looper; the delayed btn_confirm
        // still goes through validateInput.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run()
            {
                btn_confirm();
            }
        }, delayMillis);
    }

    /**
     * 加载移位上架商品列表
     */
    public void loadGoodsList()
    {
        // One request fetches page 1 with up to 2000 rows, and no further pages are requested.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("moveTypeByBatch", "1");
        params.put("pageNo", 1);
        params.put("pageSize", 2000);
        
        DialogUtil.showLoadingDialog(this, "加载中...", false);
        // The base URL comes from StoragePaths.testApiBaseUrl, and the JSON reply is parsed into
        // one MovePlan.
        RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl, "wolfwms/servlet/rfMoveNoPlanGoodsListByBatch", params, true, new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(Object result)
            {
                LogUtil.logObject(TAG, result, "上架储位返回数据");
                JsonObject jsonObj = (JsonObject)result;
                MovePlan plan = MovePlan.parse(jsonObj, displayMode, batchMove);
                // A plan with goods becomes the only, expanded group of goodsList and the
                // currentPlan; an empty plan shows a dialog whose onCancel callback leaves the
                // page.
                if (plan != null)
                {
                    if (plan.goodsList != null && plan.goodsList.size() > 0)
                    {
                        goodsList.clear();
                        goodsList.add(plan);
                        plan.expanded = true;
                        currentPlan = plan;
                        refreshList(true);
                    }
                    else
                    {
                        DialogUtil.showTwoButtonDialog(MoveNoPlanShangjiaOperateActivity.this, "温馨提示", "没有可" + operateName + "的商品", "确定并返回", "", new DialogUtil.ConfirmListener() {
                            @Override
                            public void onConfirm()
                            {
                            
                            }
                            
                            @Override
                            public void onCancel()
                            {
                                finishWithResult();
                            }
                        });
                    }
                    
                    DialogUtil.dismissLoadingDialog();
                    return;
                }
                
                // Reached when MovePlan.parse returns null.
                DialogUtil.showSuccessAndNotify(MoveNoPlanShangjiaOperateActivity.this, "上架储位商品加载失败");
            }
            
            @Override
            public void onFailure(String errorMessage)
            {
                DialogUtil.dismissLoadingDialog();
                DialogUtil.showMessage(errorMessage);
                SoundPlayer.getInstance().playDefault(MoveNoPlanShangjiaOperateActivity.this);
            }
        });
    }

    /**
     * 移位上架提交
     */
    public final void submitMove(boolean isBatch)
    {
        // Validation runs first; for a single line it also writes the quantity, plan id and
        // location onto currentGoods before toParams builds the request.
        if (!validateInput(isBatch))
        {
            return;
        }
        
        HashMap<String, Object> params = new HashMap<String, Object>(); 
        
        // A batch sends only the batch flag and the location code, and both kinds of submit use
        // the same endpoint.
        if (isBatch)
        {
            params.put("moveTypeByBatch", batchMove ? "1" : "0");
            params.put("locationCode", et_storageLocation.getText().toString());
        }
        else
        {
            params = currentGoods.toParams();
        }

        DialogUtil.showLoadingDialog(this, "提交中...", false);
        RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl, "wolfwms/servlet/rfMoveNoPlanConfirmByBatch", params, true, new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(Object result)
            {
                LogUtil.logObject(TAG, result, "移位上架提交返回数据");
                // Any success marks the bills as changed, so finishWithResult reports it.
                billsUpdated = true;
                if (isBatch)
                {
                    // Batch success empties the list and resets all input, then shows a dialog
                    // whose onCancel callback leaves the page.
                    if (currentPlan != null)
                    {
                        goodsList.clear();
                        resetInput(true);
                    }
                    DialogUtil.showTwoButtonDialog(MoveNoPlanShangjiaOperateActivity.this, "温馨提示", "已全部" + operateName + "到目标储位", "确定并返回", "", new DialogUtil.ConfirmListener() {
                        @Override
                        public void onConfirm()
                        {
                        
                        }
                        
                        @Override
                        public void onCancel()
                        {
                            finishWithResult();
                        }
                    });
                }
                else
                {
                    // Single success updates the line in the plan and keeps the goods code for the
                    // message before clearing the selection and the search field.
                    if (currentPlan != null)
                    {
                        currentPlan.updateGoods(currentGoods);
                    }
                    String sku = currentGoods.goodsCode;
                    currentGoods = null;
                    et_search.setText("");
                    refreshList(true);
                    DialogUtil.showMessage(sku + operateName + "成功");
                }
                
                SoundPlayer.getInstance().playAlert(MoveNoPlanShangjiaOperateActivity.this);
                DialogUtil.dismissLoadingDialog();
            }
            
            @Override
            public void onFailure(String errorMessage)
            {
                DialogUtil.dismissLoadingDialog();
                DialogUtil.showMessage(errorMessage);
                SoundPlayer.getInstance().playDefault(MoveNoPlanShangjiaOperateActivity.this);
            }
        });
    }

    /**
     * 提交前校验输入
     */
    public boolean validateInput(boolean isBatch)
    {
        // A batch submit needs only a non-empty location.
        if (!checkLocationScanned())
        {
            return false;
        }
        
        if (!isBatch)
        {
            if (currentGoods == null)
            {
                DialogUtil.showSuccessAndNotify(this, "请先扫描商品");
                EditTextUtil.requestFocusDelayed(et_search);
                return false;
            }
            
            String operateNum = et_operateNum.getText().toString();
            // Manual mode requires a typed quantity, while scan mode always uses 1.
            if (inputMode == 1 && TextUtils.isEmpty(operateNum))
            {
                DialogUtil.showSuccessAndNotify(this, "请输入" + operateName + "数量");
                return false;
            }
            
            float parsedNum;
            if (inputMode == 2)
            {
                parsedNum = 1f;
            }
            else
            {
                // Text that does not parse as a number gets the same prompt as an empty field.
                try
                {
                    parsedNum = Float.parseFloat(operateNum);
                }
                catch (NumberFormatException e)
                {
                    DialogUtil.showSuccessAndNotify(this, "请输入" + operateName + "数量");
                    return false;
                }
            }
            
            if (parsedNum <= 0)
            {
                DialogUtil.showSuccessAndNotify(this, "数量不能小于或等于0");
                return false;
            }
            
            // The quantity is converted by the selected unit's ratio before the limits: 2 of a
            // unit with ratio 12 becomes 24, which fails when pendingQty is 20.
            if (currentGoods.selectedUnit != null)
            {
                parsedNum *= (float) currentGoods.selectedUnit.ratio;
            }
            
            if (parsedNum > currentGoods.pendingQty)
            {
                DialogUtil.showSuccessAndNotify(this, "数量不能大于待" + operateName + "数量");
                return false;
            }
            
            // The 99999 cap also applies after conversion, so 10000 of a ratio-12 unit gives
            // 120000 and is rejected.
            if (parsedNum > 99999f)
            {
                DialogUtil.showSuccessAndNotify(this, "数量不能大于99999");
                return false;
            }
            
            // Only a fully valid line gets its operateQty, planId and locationCode written.
            currentGoods.operateQty = parsedNum;
            currentGoods.planId = currentPlan.id;
            currentGoods.locationCode = et_storageLocation.getText().toString();
        }
        
        return true;
    }
}
