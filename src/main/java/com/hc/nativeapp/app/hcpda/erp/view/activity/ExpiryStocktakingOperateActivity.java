/*
 * Runs the screen for creating, editing, saving and submitting an expiry-date stocktaking bill
 * held in the static currentBills. onCreate binds the views and calls initAllView, which reads the
 * user and department, picks edit or read-only mode from the bill's status, builds the adapter
 * and, a moment later, loads the bill's goods into goodsList. Scanned or typed codes go through
 * handleCode and addGoodsByCode into an edit dialog, whose confirm handler merges matching rows,
 * writes drafts to the local database and calls refreshList to recompute totals. Saving either
 * overwrites a local draft or turns the bill into a new draft, while submitting posts the bill to
 * the server. Both first fetch a bill id when the bill has none.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hc.nativeapp.app.hcpda.erp.adapter.ExpiryStocktakingOperateAdapter;
import com.hc.nativeapp.app.hcpda.erp.entity.ExpiryStocktakingBillsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.ExpiryStocktakingGoodsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.PdaGoodsModal;
import com.hc.nativeapp.common.view.activity.ScanActivity;
import com.hc.nativeapp.utils.ClearEditText;

import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResourceIds;

import app.model.GoodsCategory;
import app.model.UserInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.litepal.Operator;
import org.litepal.crud.callback.SaveCallback;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

import app.dialog.ExpiryGoodsEditDialog;

import app.util.AppSession;
import app.util.DateUtil;
import app.util.DialogUtil;
import app.util.EditTextUtil;
import app.util.GoodsBarcodeUtils;
import app.util.GoodsDatabase;
import app.util.JsonValues;
import app.util.LogUtil;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import http.RequestHelper;

import logging.Logger;

import com.google.gson.JsonObject;

import base.BaseActivity;

/**
 * 
 * 效期盘点操作单据页面
 *
 */
public class ExpiryStocktakingOperateActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{

    @BindView(ResourceIds.tv_navTitle) TextView tv_navTitle;
    @BindView(ResourceIds.et_search)ClearEditText et_search;
    @BindView(ResourceIds.listView) ListView listView;

    @BindView(ResourceIds.btn_scan) ImageView btn_scan;

    @BindView(ResourceIds.layout_operateButton) LinearLayout layout_operateButton;
    @BindView(ResourceIds.layout_office) LinearLayout layout_office;
    @BindView(ResourceIds.tv_office) TextView tv_office;
    @BindView(ResourceIds.iv_office) ImageView iv_office;

    @BindView(ResourceIds.tv_matchMode) TextView tv_matchMode;
    @BindView(ResourceIds.tb_matchMode) ToggleButton tb_matchMode;

    @BindView(ResourceIds.layout_goodsBarCode) LinearLayout layout_goodsBarCode;

    @BindView(ResourceIds.tv_billsNo) TextView tv_billsNo;
    @BindView(ResourceIds.tv_totalGoodsNum) TextView tv_totalGoodsNum;
    @BindView(ResourceIds.tv_totalOperateNum) TextView tv_totalOperateNum;

    /**
     * Shared bill for this screen. If it is still null when initAllView runs, a blank bill for the
     * user's office is created. Because the field is static, its value stays set after the screen
     * finishes unless other code clears it.
     */
    public static ExpiryStocktakingBillsModal currentBills;

    public UserInfo user = null;
    public GoodsCategory category = null;//当前主门店

    public String billTypeName = "";//单据名称

    public ExpiryStocktakingOperateAdapter adapter;
    /**
     * Sum of operateNum over goodsList. showGoods seeds it from the bill's stored totalNumber, and
     * recalculateTotals recomputes it after each change.
     */
    public int totalOperateNum = 0;
    /**
     * Raw list whose elements are cast to ExpiryStocktakingGoodsModal wherever they are read.
     * showGoods replaces it with whatever currentBills.getGoodsList() returns.
     */
    public List goodsList = new ArrayList<>();
    /**
     * 1 when the bill status is 0 or 1 (editable), 0 otherwise (read-only). It decides header
     * visibility, search binding and the adapter mode, and causes the early returns in
     * return_click and layout_office.
     */
    public int operateType;

    /**
     * Set by tb_matchMode. When true, handleCode does a store lookup; when false, it does an exact
     * local barcode lookup.
     */
    public boolean fuzzyMatch = false; // 模糊匹配
    /**
     * Passed through to the fuzzy store lookup in handleCode.
     */
    public String barcodeKey = null;

    /**
     * Set only after a successful submit, so that exitActivity returns result 1006 to the caller.
     */
    public boolean submitted = false;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_expiry_stocktaking_operate);

        setStatusBarColor(this, getResources().getColor(ColorRes.colorNavigation));

        ButterKnife.bind(this);

        // A footer layout is reused as the list header with its report-loss and price sections
        // hidden. It is added before setupAdapter calls setAdapter, because ListView header views
        // are expected to be added before the adapter is set.
        View header = LayoutInflater.from(this).inflate(LayoutRes.layout_delete_all_footer, null);
        header.findViewById(ResourceIds.layout_reportLoss).setVisibility(View.GONE);
        header.findViewById(ResourceIds.layout_price).setVisibility(View.GONE);

        // In offline mode the camera button is hidden, so codes can only be typed or keyed into
        // et_search.
        if(StoragePaths.offlineMode){
            btn_scan.setVisibility(View.GONE);
        }else{
            btn_scan.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    requestCameraPermission();
                }
            });
        }
        listView.addHeaderView(header);
        tb_matchMode.setOnCheckedChangeListener(this);

        // Pans the window instead of resizing it when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        GoodsBarcodeUtils.setSearchHint(et_search);

        // Runs last so that every bound view exists before the bill data is applied.
        initAllView();
    }

    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event){
        // Back goes through return_click, which asks for confirmation in edit mode. super is
        // skipped for this key, so the default back handling does not close the screen directly.
        switch(keyCode){
            case KeyEvent.KEYCODE_BACK:
                return_click();
                return false;
        }
        return super.onKeyDown(keyCode,event);
    }

    /**
     * 权限申请
     */
    public void requestCameraPermission(){
        //申请相机权限
        String authority = "android.permission.CAMERA";
        requestAppPermissions(new String[]{authority});
    }

    @Override
    public void onPermissionsGranted(){
        // The scan result comes back in onActivityResult, which reads the code from the "data"
        // extra under result code 100.
        ScanActivity.startForResult(this, 100);
    }

    private void initAllView(){
        user = AppSession.getInstance().userInfo;
        // With no user or office the screen cannot build a bill, so it closes straight away.
        if(user == null || user.office == null){
            //无法获取用户账套错误
            DialogUtil.showErrorMessage("用户信息过期，请重新登录");
            finishPage(8);
            return;
        }
        category = user.office;

        billTypeName = "效期盘点";

        // A new bill is created only when no bill was handed in. An existing bill keeps its own
        // ids and status.
        if(currentBills == null){
            currentBills = ExpiryStocktakingBillsModal.getBlankModal(category.id);
        }
        if(TextUtils.isEmpty(currentBills.userId)){
            currentBills.userId = user.userId;
        }
        // The department is filled automatically only for shop users. Other users must pick one
        // through layout_office, or validateBills will refuse to save or submit.
        if(TextUtils.isEmpty(currentBills.departmentId)){
            if(user.isShopUser()){
                tv_office.setText(GoodsBarcodeUtils.formatWithPrefix(category.name, category.code));

                currentBills.departmentName = category.name;
                currentBills.departmentId = category.id;
                currentBills.departmentCode = category.code;
            }
        }else{
            tv_office.setText(GoodsBarcodeUtils.formatWithPrefix(currentBills.departmentName, currentBills.departmentCode));
        }
        // Status 0 (new) and 1 (draft) are editable. Any other status, such as a submitted bill,
        // is read-only.
        if(currentBills.status == 0 || currentBills.status == 1){
            operateType = 1;//编辑
        }else{
            operateType = 0;//只读
        }
        Log.d(tag, "initAllView: operateType = " + operateType);
        updateHeader();

        setupAdapter();

        // showGoods is posted 40 ms later on a Handler created on the main thread. The list is
        // therefore filled after onCreate has returned, and still on the UI thread.
        new Handler().postDelayed(new Runnable(){
            public void run(){
                showGoods();
            }
        }, 40);
    }

    private void initSearch(){
        // Only edit mode binds the search field. The result is posted with runOnUiThread so that
        // handleCode touches the views on the UI thread whatever thread the callback arrives on.
        if(operateType == 1){
            EditTextUtil.bindSearch(this, et_search, new EditTextUtil.SearchCallback(){
                @Override
                public void onResult(final String text){
                    runOnUiThread(new Runnable(){
                        @Override
                        public void run(){
                            handleCode(text);
                        }
                    });
                }
            });
        }else{
            et_search.clearFocus();
        }
    }

    private void showGoods(){
        // The total comes from the bill's stored totalNumber and is not summed here. It is
        // recomputed only when recalculateTotals runs after an edit.
        totalOperateNum = currentBills.totalNumber;
        tv_totalOperateNum.setText("" + currentBills.totalNumber);

        goodsList = currentBills.getGoodsList();
        tv_totalGoodsNum.setText("" + goodsList.size());//商品数量
        adapter.setGoods(goodsList);
    }

    /**
     * Strips every leading and trailing copy of the separator, one character per pass, until a
     * pass changes nothing. Example with "、": "、、A、" becomes "、A" on the first pass, "A" on the
     * second, and stays "A" on the third. An empty string is returned unchanged.
     */
    public static String trimSeparator(String source, String separator){
        boolean changed;
        do {
            changed = false;
            if (source.startsWith(separator)) {
                source = source.substring(1);
                changed = true;
            }

            if (source.endsWith(separator)) {
                source = source.substring(0, source.length() - 1);
                changed = true;
            }
        } while (changed);

        return source;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
        // Only tb_matchMode is handled. Switching modes affects the next code entered, not rows
        // already in the list.
        int id = buttonView.getId();
        if(id == ResourceIds.tb_matchMode){
            fuzzyMatch = isChecked;
            String modeText = (isChecked ? "模糊匹配" : "精准匹配");//按钮模式
            tv_matchMode.setText(modeText);
            String message = "已切换到商品" + modeText + "模式";
            DialogUtil.showToast(this, message);
        }
    }

    /**
     * Recomputes totals (which also saves a draft bill), rebinds the adapter and scrolls to the
     * top, because new or merged rows may have been inserted at index 0.
     */
    private void refreshList(){
        recalculateTotals();
        adapter.setGoods(goodsList);
        listView.setSelectionFromTop(0, 0);
    }
    //点击事件

    @OnClick(ResourceIds.layout_return)
    public void return_click(){
        // A read-only bill has nothing unsaved, so it exits without asking.
        if(operateType == 0){
            exitActivity();
            return;
        }

        // Leaving happens only from onCancel; onConfirm is empty. The same pattern is used by
        // every two-button dialog in this class.
        DialogUtil.showTwoButtonDialog(this, "温馨提示",
            "退出界面后，未保存的信息将被清空，请慎重选择，如已保存可忽略此提示！",
            "继续退出", "取消",
            new DialogUtil.ConfirmListener(){
                @Override
                public void onConfirm(){}

                @Override
                public void onCancel(){
                    exitActivity();
                }
            });
    }

    public void exitActivity(){
        // After a successful submit the screen reports result 1006 and clears the inherited
        // applyDefaultResult flag.
        if(submitted){
            setResult(1006);
            applyDefaultResult = false;
        }
        finishPage(8);
    }
    //底部按钮

    @OnClick(ResourceIds.btn_save)
    public void btn_save(){
        // Department and goods must be present before the save dialog is shown.
        if(!validateBills()){
            return;
        }

        DialogUtil.showTwoButtonDialog(this, "温馨提示", billTypeName + "单将保存到本地，您可以在草稿单据里选择该单据继续操作", "保存", "取消", new DialogUtil.ConfirmListener(){
            @Override
            public void onConfirm(){}

            @Override
            public void onCancel(){
                // A bill without an id fetches one first. fetchNewBillId calls saveBills once the
                // id arrives, so saveBills always runs with billsId set.
                if(TextUtils.isEmpty(currentBills.billsId)){
                    fetchNewBillId(false, true);
                }else{
                    saveBills();
                }
            }
        });
    }

    @OnClick(ResourceIds.btn_submit)
    public void btn_submit(){
        if(!validateBills()){
            return;
        }

        DialogUtil.showTwoButtonDialog(this, "温馨提示", billTypeName + "单将提交到ERP", "确认提交", "取消", new DialogUtil.ConfirmListener(){
            @Override
            public void onConfirm(){}

            @Override
            public void onCancel(){
                // Same id-first order as saving, but fetchNewBillId is told to continue with
                // submitBills.
                if(TextUtils.isEmpty(currentBills.billsId)){
                    fetchNewBillId(true, true);
                }else{
                    submitBills();
                }
            }
        });
    }

    /**
     * Requests a new id with billType "ST" for the user's office, stores it on the bill and shows
     * it, then continues with submit or save depending on submit. An empty id or a request failure
     * stops the chain: an error is shown, a sound plays, and nothing is saved or submitted.
     */
    public void fetchNewBillId(final boolean submit, boolean dialog){
        if(submit){
            DialogUtil.showLoading(this, "提交中...");
        }else{
            DialogUtil.showLoading(this, "保存中...");
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("billType", "ST");// 盘点
        params.put("userOfficeId", category.id);

        RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, "camel/getNewBillId", params, true, new RequestHelper.ResultCallback(){
            @Override
            public void onSuccess(Object result){
                JsonObject map = (JsonObject)result;
                LogUtil.logObject(tag, result, "获取单据id");
                String billId = JsonValues.getString(map.get("id"));
                if(TextUtils.isEmpty(billId)){
                    DialogUtil.showErrorMessage("获取" + billTypeName + "单号失败，请重试");
                    SoundPlayer.getInstance().playDefault(ExpiryStocktakingOperateActivity.this);
                    return;
                }
                currentBills.billsId = billId;
                tv_billsNo.setText(billId);
                if(submit){
                    submitBills();
                }else{
                    saveBills();
                }
            }

            @Override
            public void onFailure(String message){
                DialogUtil.showMessage(message);
                SoundPlayer.getInstance().playDefault(ExpiryStocktakingOperateActivity.this);
            }
        });
    }

    public void saveBills(){
        DialogUtil.showLoadingDialog(this, "保存中...", false);
        Logger.write(tag + " ExpiryStocktaking billsId：" + currentBills.billsId + " saveBillsData tv_totalOperateNum: " + tv_totalOperateNum.getText());

        // Status 1 means the bill row already exists locally, so saving it again overwrites it.
        if(currentBills.status == 1){
            //草稿状态，单据在本地，反复保存覆盖即可
            currentBills.saveAsync().listen(new SaveCallback(){
                public void onFinish(boolean success){
                    if(success){

                        DialogUtil.showConfirmDialog(ExpiryStocktakingOperateActivity.this, billTypeName + "单保存成功", null, "确定");
                    }else{

                        DialogUtil.showConfirmDialog(ExpiryStocktakingOperateActivity.this, billTypeName + "单保存失败", "本地数据库操作异常，请更新App最新版本后再重试", "我知道了");
                        SoundPlayer.getInstance().playDefault(ExpiryStocktakingOperateActivity.this);
                    }
                    DialogUtil.dismissLoadingDialog();
                }
            });
        }else{
            //非草稿单据，另存为草稿
            currentBills.deleteFromDatabase();

            currentBills.officeId = AppSession.getInstance().officeId;
            currentBills.createDate = DateUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");

            // Once status is 1, recalculateTotals, the edit dialog and department changes start
            // writing each change to the database.
            currentBills.status = 1;

            //刷新商品的单据id
            if(currentBills.goodsList != null){
                for(ExpiryStocktakingGoodsModal item : currentBills.goodsList){
                    // Every goods row is pointed at the bill's goods id before saving, so rows
                    // saved earlier under another id are re-linked.
                    item.billsId = currentBills.getGoodsBillId();
                }
            }
            currentBills.saveAsync().listen(new SaveCallback(){
                @Override
                public void onFinish(boolean success){
                    if(success){

                        // Goods are saved only after the bill row is saved successfully. If the
                        // bill save fails, no goods are written and the failure dialog is shown.
                        // updateHeader then changes the title to the draft form.
                        Operator.saveAllAsync(currentBills.goodsList).listen(new SaveCallback(){
                            @Override
                            public void onFinish(boolean success){
                                if(success){
                                    updateHeader();
                                    DialogUtil.showConfirmDialog(ExpiryStocktakingOperateActivity.this, billTypeName + "单保存成功", null, "确定");
                                }else{

                                    DialogUtil.showConfirmDialog(ExpiryStocktakingOperateActivity.this, billTypeName + "单商品保存失败", "本地数据库操作异常，请更新App最新版本后再重试", "我知道了");
                                    SoundPlayer.getInstance().playDefault(ExpiryStocktakingOperateActivity.this);
                                }
                                DialogUtil.dismissLoadingDialog();
                            }
                        });
                    }else{
                        DialogUtil.dismissLoadingDialog();

                        DialogUtil.showConfirmDialog(ExpiryStocktakingOperateActivity.this, billTypeName + "单保存失败", "本地数据库操作异常，请更新App最新版本后再重试", "我知道了");
                        SoundPlayer.getInstance().playDefault(ExpiryStocktakingOperateActivity.this);
                    }
                }
            });

        }
    }

    public void submitBills(){
        Logger.write(tag + " submitExpiryStocktakingBillsData billsId：" + currentBills.billsId);
        // The whole bill, as turned into a map by keyValueMap, is the request body.
        HashMap<String, Object> params = currentBills.keyValueMap();
        DialogUtil.showLoading(this, "提交中...");
        RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, "camel/saveValidDateStocktaking", params, true, new RequestHelper.ResultCallback(){
            @Override
            public void onSuccess(Object result){
                JsonObject map = (JsonObject)result;
                LogUtil.logObject(tag, result, "效期盘点提交成功");
                // On success the local copy is deleted and submitted is set before the dialog
                // opens, so leaving from that dialog reports result 1006.
                if(GoodsBarcodeUtils.isCommitSuccess(result)){
                    //先删除本地数据
                    currentBills.deleteFromDatabase();
                    submitted = true;
                    String message = billTypeName + "单" + currentBills.billsId + "提交成功";

                    DialogUtil.showTwoButtonDialog(ExpiryStocktakingOperateActivity.this, "温馨提示", message, "确定", null, new DialogUtil.ConfirmListener(){
                        @Override
                        public void onConfirm(){}

                        @Override
                        public void onCancel(){
                            exitActivity();
                        }
                    });
                }else{
                    int errorStatus = JsonValues.getInt(map.get("errorStatus"));
                    switch(errorStatus){
                        // Error 3 lists barcodes that do not belong to the department's company.
                        // The dialog works on goodsList and refreshes the list and totals when it
                        // is done.
                        case 3:
                            GoodsBarcodeUtils.showForbiddenGoodsDialog(ExpiryStocktakingOperateActivity.this, "盘点", "不属于做单部门归属公司",
                                GoodsBarcodeUtils.parseErrorBarcodeList(map),
                                goodsList, new GoodsBarcodeUtils.DoneCallback(){
                                    @Override
                                    public void onDone(){
                                        //刷新列表
                                        refreshList();
                                    }
                                });
                            break;
                        default:
                            // Any other error status is shown to the user in angle brackets.
                            DialogUtil.showConfirmDialog(ExpiryStocktakingOperateActivity.this, "提交失败", "有部分商品状态异常，请联系管理员<" + errorStatus + ">", "我知道了");
                    }
                }
                DialogUtil.dismissLoadingDialog();
            }

            @Override
            public void onFailure(String message){
                DialogUtil.showMessage(message);
                SoundPlayer.getInstance().playDefault(ExpiryStocktakingOperateActivity.this);
            }
        });
    }
    @OnClick(ResourceIds.layout_office)
    public void layout_office(){
        // The department can be changed only in edit mode.
        if(operateType != 1){
            return;
        }
        Intent intent = new Intent(ExpiryStocktakingOperateActivity.this, ShopSearchActivity.class);
        intent.putExtra("shopSearchType", 0);
        intent.putExtra("customDataType", "main");
        intent.putExtra("isSearchAll", true);
        intent.putExtra("selectedId", currentBills.departmentId);
        // The chosen shop comes back to onActivityResult as a GoodsCategory in the "data" extra
        // under result code 1000.
        openForResult(intent, 0, 4);
    }

    public void handleCode(String code){
        // Spaces are removed, so " 690 123 " becomes "690123". The field shows the cleaned code
        // unless keepSearchInput is set, and the text is selected so the next scan or typing
        // replaces it.
        if(code == null){
            return;
        }
        //去掉空格
        code = code.replaceAll(" ", "");

        //输入框显示
        if(!AppSession.getInstance().settings.keepSearchInput){
            et_search.setText(code);
        }
        et_search.selectAll();

        // Fuzzy mode resolves the code through the store lookup and continues with the matched
        // goods and its matchBarcode. Exact mode uses the cleaned code itself as the barcode.
        if(this.fuzzyMatch){
            //模糊搜索
            GoodsBarcodeUtils.lookupGoodsInStore(this, code, this.barcodeKey, null, new GoodsBarcodeUtils.GoodsMatchListener(){
                @Override
                public void onMatched(String inputBarcode, Object result){
                    PdaGoodsModal goods = (PdaGoodsModal)result;
                    //注意：必须使用商品的barcode，绝对不能使用用户输入（扫码）的barcode参数
                    addGoodsByCode(goods.matchBarcode, goods, true);
                }
            });
        }else{
            //精准搜索，code==barcode
            addGoodsByCode(code, null, false);
        }
    }

    /**
     * In exact mode the goods come from the local goods database, while in fuzzy mode the caller
     * passes them in. Unknown goods stop here with a message and a sound.
     */
    public void addGoodsByCode(String barcode, PdaGoodsModal goods, boolean fromPdaGoods){
        //查找本地商品，是否有这个商品
        if(!fromPdaGoods){
            goods = GoodsDatabase.findGoods(barcode);
        }

        if(goods == null){
            DialogUtil.showConfirmDialog(this, "商品库中没有找到该商品，请先更新商品或在后台录入", GoodsBarcodeUtils.buildScanMessage(barcode), "我知道了");
            SoundPlayer.getInstance().playDefault(this);
            return;
        }
        //新增效期商品条目
        ExpiryStocktakingGoodsModal item = new ExpiryStocktakingGoodsModal();
        item.initWithPdaGoodsModal(goods);
        item.validDays = goods.validDays;

        showEditGoodsDialog(item, false);
    }

    /**
     * On confirm, the row is merged with an existing row that has the same expiry date, production
     * date, goodsId and validDays (the last such row in the list if there are several). Example:
     * an existing row with operateNum 5 and remark "a" plus a new one with 3 and "b" becomes 8
     * with remark "a、b". If the existing remark is empty, "、b" is trimmed to "b".
     */
    public final void showEditGoodsDialog(final ExpiryStocktakingGoodsModal item, final boolean editMode){
        ExpiryGoodsEditDialog dialog = new ExpiryGoodsEditDialog(this, item, editMode);
        dialog.setListener(new ExpiryGoodsEditDialog.OnGoodsConfirmListener(){
            @Override
            public void onConfirm(ExpiryStocktakingGoodsModal baseItem){
                ExpiryStocktakingGoodsModal sameGoods = null;
                for(int index = 0, size = goodsList.size(); index < size; ++index){
                    ExpiryStocktakingGoodsModal goods = (ExpiryStocktakingGoodsModal)goodsList.get(index);
                    if(goods == baseItem){
                        continue;
                    }
                    // 同效期、同生产日期、同商品、同有效期天数才合并
                    if(goods.expireDate.equals(baseItem.expireDate)
                            && goods.produceDate.equals(baseItem.produceDate)
                            && goods.goodsId.equals(baseItem.goodsId)
                            && goods.validDays == baseItem.validDays){
                        sameGoods = goods;
                    }
                }

                baseItem.updateUnfoldStatus(goodsList);

                // In edit mode the edited row is already in the list. If it matches another row,
                // it is removed and, for a draft, deleted from the database, and the surviving row
                // is saved in its place. Without a match it stays where it is.
                if(editMode){
                    if(sameGoods != null){
                        if(!baseItem.remark.equals(sameGoods.remark)){//备注不一样才合并
                            sameGoods.remark += "、" + baseItem.remark;
                            sameGoods.remark = trimSeparator(sameGoods.remark, "、");
                        }

                        sameGoods.operateNum += baseItem.operateNum;
                        goodsList.remove(baseItem);

                        if(currentBills.status == 1){
                            baseItem.delete();
                        }
                        baseItem = sameGoods;

                    }
                }else{
                    if(sameGoods != null){
                        if(!baseItem.remark.equals(sameGoods.remark)){//备注不一样才合并
                            sameGoods.remark += "、" + baseItem.remark;
                            sameGoods.remark = trimSeparator(sameGoods.remark, "、");
                        }
                        sameGoods.operateNum += baseItem.operateNum;

                        // With goodsScanSort the merged or new row is moved to the top of the list.
                        // Otherwise a merged row stays where it is, and a new row is appended only
                        // when nothing matched.
                        if(StoragePaths.goodsScanSort){
                            //移动到顶部
                            goodsList.remove(sameGoods);
                        }
                        baseItem = sameGoods;
                    }

                    // With goodsScanSort, the merged row or the new row is inserted at index 0 (a
                    // merged row was removed first, so it is not duplicated).
                    if(StoragePaths.goodsScanSort){
                        //添加到顶部
                        goodsList.add(0, baseItem);
                    }else{
                        //添加到底部
                        if(sameGoods == null){
                            goodsList.add(baseItem);
                        }
                    }
                }

                // Only draft bills are written row by row. For a new bill, rows stay in memory
                // until saveBills stores them.
                if(currentBills.status == 1){
                    baseItem.billsId = currentBills.billsId;
                    baseItem.save();
                }
                //更新界面
                if(sameGoods != null){
                    DialogUtil.showInfoMessage((editMode ? "修改" : "添加") + "成功，因为有相同商品并且同效期的商品，已经合并");
                }
                // Totals are refreshed before the dialog closes, so a draft's totalNumber is saved
                // along with the row.
                refreshList();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @OnClick(ResourceIds.btn_deleteAll)
    public void btn_deleteAll(){
        // There is nothing to clear when the list is empty.
        if(goodsList.size() <= 0){
            DialogUtil.showSuccessMessage("没有要清空的商品");
            return;
        }
        DialogUtil.showOkCancelDialog(this, "温馨提示", "确定要清空所有选择的商品吗？", new DialogUtil.ConfirmListener(){
            @Override
            public void onConfirm(){}

            @Override
            public void onCancel(){
                DialogUtil.showLoadingDialog(ExpiryStocktakingOperateActivity.this, "删除中...", true);
                Logger.write(tag + " expiryStocktaking btn_deleteAll billsId: " + currentBills.billsId);
                String[] conditions = new String[]{"billsId = ?", currentBills.billsId};
                // Rows are deleted by billsId. The in-memory list is cleared only when the delete
                // finishes, whatever rowsAffected is, so unsaved rows are cleared as well.
                Operator.deleteAllAsync(ExpiryStocktakingGoodsModal.class, conditions).listen(new UpdateOrDeleteCallback(){
                    public void onFinish(int rowsAffected){
                        goodsList.clear();//清空
                        refreshList();

                        DialogUtil.dismissLoadingDialog();
                    }
                });
            }
        });
    }

    //头部信息
    public final void updateHeader(){

        // Status 0 gets the "add" title. Otherwise the bill's statusText is replaced: 1 shows as
        // draft and any other value as submitted. For example, status 1 gives "效期盘点单 (草稿单)".
        if(currentBills.status == 0){
            tv_navTitle.setText("添加" + billTypeName + "单");
        }else{
            String statusText = currentBills.statusText;
            if(currentBills.status == 1){
                statusText = "草稿单";
            }else{
                statusText = "已提交";
            }
            if(!TextUtils.isEmpty(statusText)){
                statusText = " (" + statusText + ")";
            }
            tv_navTitle.setText(billTypeName + "单" + statusText);
            tv_office.setText(GoodsBarcodeUtils.formatWithPrefix(currentBills.departmentName, currentBills.departmentCode));
        }
        // The bill number is hidden until an id exists, such as after fetchNewBillId.
        if(TextUtils.isEmpty(currentBills.billsId)){
            tv_billsNo.setVisibility(View.GONE);
        }else{
            tv_billsNo.setVisibility(View.VISIBLE);
            tv_billsNo.setText(currentBills.billsId);
        }
    }

    /**
     * Requires a bill, a department and at least one goods row. The local goodsList is read from
     * currentBills and hides the field of the same name.
     */
    public boolean validateBills(){
        if(currentBills == null){
            DialogUtil.showSuccessMessage("单据异常，请重试");
            return false;
        }
        if(TextUtils.isEmpty(currentBills.departmentId)){
            DialogUtil.showSuccessMessage("请选择盘点部门");
            return false;
        }
        List<ExpiryStocktakingGoodsModal> goodsList = currentBills.getGoodsList();
        if(goodsList == null || goodsList.size() <= 0){
            DialogUtil.showSuccessMessage("请选择" + billTypeName + "商品");
            return false;
        }
        return true;
    }

    public final void setupAdapter(){

        // All controls are first made visible and then hidden again in read-only mode, so a later
        // call reflects the current operateType.
        layout_goodsBarCode.setVisibility(View.VISIBLE);
        layout_operateButton.setVisibility(View.VISIBLE);
        iv_office.setVisibility(View.VISIBLE);

        if(operateType == 0){
            layout_goodsBarCode.setVisibility(View.GONE);
            layout_operateButton.setVisibility(View.GONE);
            iv_office.setVisibility(View.GONE);
        }
        initSearch();

        adapter = new ExpiryStocktakingOperateAdapter(this);
        adapter.mode = operateType;
        // The bill status is copied into the adapter once, here. It is not updated when saveBills
        // later turns the bill into a draft.
        adapter.autoSave = currentBills.status;
        adapter.departmentCode = currentBills.departmentCode;

        //adapter listener
        adapter.listener = new ExpiryStocktakingOperateAdapter.OperateListener(){
            //商品数量修改
            public void onChanged(){
                recalculateTotals();
            }

            @Override
            public void onDateClick(int position, ExpiryStocktakingGoodsModal item){
                showEditGoodsDialog(item, true);
            }
        };
        listView.setAdapter(adapter);

    }

    // 更新商品数量等信息

    public void recalculateTotals(){
        int goodsCount = goodsList.size();
        int goodsNumber = 0;

        for(int i = 0; i < goodsCount; ++i){
            ExpiryStocktakingGoodsModal goods = (ExpiryStocktakingGoodsModal)goodsList.get(i);
            goodsNumber += goods.operateNum;
        }
        totalOperateNum = goodsNumber;
        tv_totalGoodsNum.setText("" + goodsCount);
        tv_totalOperateNum.setText("" + goodsNumber);

        currentBills.totalNumber = goodsNumber;
        tv_totalOperateNum.setText("" + goodsNumber);

        if(currentBills.status == 1){
            currentBills.save();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent in){
        super.onActivityResult(requestCode, resultCode, in);
        // The switch is on resultCode, not requestCode. Code 100 carries a scanned code in the
        // "data" extra; a missing intent is ignored, and an empty code gets a message and a sound.
        switch(resultCode){
            case 100:
                if(in != null){
                    String code = in.getExtras().getString("data");
                    if(TextUtils.isEmpty(code)){
                        DialogUtil.showMessage("没有识别到条形码或二维码信息");
                        SoundPlayer.getInstance().playDefault(this);
                    }else{
                        LogUtil.error("扫一扫返回数据 = ", code);
                        handleCode(code);
                    }
                }
                break;
            case 1000:
                boolean modifyFlag = false;

                // The local category hides the field of the same name, so the user's own office is
                // left unchanged.
                GoodsCategory category = (GoodsCategory)in.getExtras().getSerializable("data");
                //修改主营门店
                if(category != null){
                    modifyFlag = !category.id.equals(currentBills.departmentId);
                    tv_office.setText(GoodsBarcodeUtils.formatWithPrefix(category.name, category.code));

                    currentBills.departmentName = category.name;
                    currentBills.departmentId = category.id;
                    currentBills.departmentCode = category.code;
                    adapter.departmentCode = currentBills.departmentCode;
                }
                // Only choosing a different department counts as a change. That clears every goods
                // row's salesPriceStr, saves the bill and its rows when it is a draft, and redraws
                // the list.
                if(modifyFlag){
                    if(currentBills.status == 1){
                        currentBills.save();
                    }
                    List<ExpiryStocktakingGoodsModal> goodsList = currentBills.getGoodsList();
                    for(int i = 0, size = goodsList.size(); i < size; i++){
                        ExpiryStocktakingGoodsModal item = goodsList.get(i);
                        item.salesPriceStr = ""; // 清空价格
                        if(currentBills.status == 1){
                            item.save();
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }
}
