/*
 * Lets the operator review goods on a return-to-stock bill whose stock is short, set each item's
 * return quantity within its stock, drop items with zero or negative stock and write the result
 * back into the bill. The bill and the goods list are read from static fields of
 * ReturnGoodsDetailActivity shortly after creation. goodsList is the same list object as that
 * activity's storeCheckGoodsList, so edits here are visible there. Barcodes from the search box or
 * from ScanActivity go through handleBarcode, which sets the quantity directly or opens a quantity
 * dialog, depending on scanMode. Confirming checks every quantity against its stock, then
 * syncOperateNumToBill copies removals and quantities into the bill's goods on a worker thread and
 * finishes with result 1005.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hc.nativeapp.app.hcpda.erp.adapter.ReturnGoodsStoreCheckOperateAdapter;
import com.hc.nativeapp.app.hcpda.erp.entity.ReturnGoodsBillsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.ReturnGoodsModal;
import com.hc.nativeapp.common.view.activity.ScanActivity;
import com.hc.nativeapp.common.view.customview.SegmentControlView;
import com.hc.nativeapp.utils.ClearEditText;
import com.tencent.mmkv.MMKV;

import app.res.ColorRes;
import app.res.LayoutRes;

import app.model.GoodsItem;

import java.util.ArrayList;
import java.util.List;

import org.litepal.Operator;

import app.util.SoundPlayer;
import app.util.GoodsBarcodeUtils;
import app.util.DialogUtil;
import app.util.EditTextUtil;
import app.util.AppSession;
import app.util.InputDialogUtils;
import app.util.LogUtil;
import app.util.StoragePaths;

import base.BaseActivity;
import app.res.ResourceIds;

/**
 * 退货入库-库存不足操作页面
 *
 */
public class ReturnGoodsStoreCheckOperateActivity extends BaseActivity {

    /**
     * Index 0 selects scan mode and index 1 selects keyed mode; see initScanModeSwitch.
     */
    @BindView(ResourceIds.segmentControlView)
    SegmentControlView segmentControlView;

    @BindView(ResourceIds.listView)
    ListView listView; //商品列表
    @BindView(ResourceIds.tv_navTitle)
    TextView tv_navTitle; //导航标题
    @BindView(ResourceIds.layout_goodsBarCode)
    LinearLayout layout_goodsBarCode; //扫描条码区域
    @BindView(ResourceIds.et_search)
    ClearEditText et_search; //输入-商品条码
    @BindView(ResourceIds.btn_scan)
    ImageView btn_scan; //扫描商品条码
    @BindView(ResourceIds.layout_totalNum)
    LinearLayout layout_totalNum; //总件数和总数量
    @BindView(ResourceIds.tv_totalGoodsNum)
    TextView tv_totalGoodsNum; //总件数
    @BindView(ResourceIds.tv_totalOperateNum)
    TextView tv_totalOperateNum; //总数量

    /**
     * Created in setupAdapter, so it is null until the bill has loaded; refreshGoodsList must not
     * run before then.
     */
    public ReturnGoodsStoreCheckOperateAdapter adapter;
    /**
     * Checked by setupAdapter and setupSearchInput: the barcode area, totals and search binding
     * are only set up when this is 1.
     */
    public int mode =0;//单据加载完成后为1
    public List goodsList = new ArrayList();
    /**
     * Filled by removeZeroStockGoods and read by syncOperateNumToBill, which removes the matching
     * bill entries.
     */
    public List removedGoods = new ArrayList();//移除的零和负库存商品 用于最后同步操作数量的时候去处理
    public int totalOperateCount = 0; //总数量
    /**
     * Read from the intent extras in onCreate; it stays 0 if there are no extras, and the methods
     * here do not read it again.
     */
    public int returnGoodsType; //退货入库单类型
    public ReturnGoodsBillsModal bills = null;
    /**
     * Set only after a successful sync; finishWithResult reports 1005 only when it is true.
     */
    public boolean synced = false;
    /**
     * true means a match sets the quantity directly; false opens the quantity dialog. Defaults to
     * true when the mode switch is disabled.
     */
    public boolean scanMode = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_return_goods_store_check_operate);
        BaseActivity.setStatusBarColor(this, this.getResources().getColor(ColorRes.status_bar));
        ButterKnife.bind(this);
        // In offline mode the camera button is hidden, so barcodes can only come from the search
        // box.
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
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // getInt returns 0 when the key is absent.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            returnGoodsType = bundle.getInt("returnGoodsType");
        }
        initScanModeSwitch();
        // Loading is posted 40 ms later rather than run inside onCreate, so the bill is read after
        // creation finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadBillFromDetail();
            }
        }, 40);
    }

    private void loadBillFromDetail() {
        // The bill comes from a static field on ReturnGoodsDetailActivity, which must be set
        // before this page opens; if it is null, the page reports an error and closes.
        bills = ReturnGoodsDetailActivity.billsModal;
        if (bills == null) {
            DialogUtil.showErrorMessage("单据异常，请重试");
            SoundPlayer.getInstance().playDefault(this);
            closePage(8);
            return;
        }
        // mode must be 1 before setupAdapter runs, because setupAdapter and setupSearchInput
        // decide visibility and search binding from it.
        mode =1;
        setupAdapter();
        loadGoodsFromDetail();
    }

    /**
     * 扫描模式切换初始化
     */
    private void initScanModeSwitch() {
        // When the switch feature is off, the control is hidden and scanMode keeps its default of
        // true.
        if (!StoragePaths.switchGoodsScanMode) {
            segmentControlView.setVisibility(View.GONE);
            return;
        }
        final MMKV mmkv = MMKV.defaultMMKV();
        // The choice is stored in MMKV under tag + "ScanMode", so it persists between visits. A
        // missing key gives scan mode.
        scanMode = mmkv.getBoolean(tag + "ScanMode", true);
        segmentControlView.setSelectedIndex(scanMode ? 0 : 1);
        segmentControlView.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int index) {
                scanMode = (index == 0);
                mmkv.encode(tag + "ScanMode", scanMode);
            }
        });
    }

    /**
     * Once the bill is loaded, text submitted in the search box is passed to handleBarcode, the
     * same path that camera scan results take.
     */
    private void setupSearchInput() {
        if (mode ==1) {
            EditTextUtil.bindSearch(this, et_search,
                    new EditTextUtil.SearchCallback() {
                        @Override
                        public void onResult(String barCode) {
                            handleBarcode(barCode);
                        }
                    });
        } else {
            et_search.clearFocus();
        }
    }

    private void loadGoodsFromDetail() {
        // Assigns the reference, not a copy; every later add, remove and quantity change also
        // changes the detail page's list.
        goodsList = ReturnGoodsDetailActivity.storeCheckGoodsList;
        refreshGoodsList();
    }

    /**
     * 刷新商品列表
     */
    private void refreshGoodsList() {
        updateTotalNums();
        adapter.setItems(goodsList);
        // With scan sorting, the matched item has been moved to index 0, so the list scrolls back
        // to the top to show it.
        if(StoragePaths.goodsScanSort){
            listView.setSelectionFromTop(0, 0);
        }
    }

    /**
     * 初始化设置适配器及其相关参数
     */
    private void setupAdapter() {
        if (mode ==1 && StoragePaths.switchGoodsScanMode) {
            segmentControlView.setVisibility(View.VISIBLE);
        } else {
            segmentControlView.setVisibility(View.GONE);
        }
        if (mode !=1) {
            layout_goodsBarCode.setVisibility(View.GONE);
            layout_totalNum.setVisibility(View.GONE);
        }
        setupSearchInput();
        adapter = new ReturnGoodsStoreCheckOperateAdapter(this);
        adapter.type = mode;
        // The adapter receives the mode, the bill's status in its count field and the bill's
        // isLocalBills flag in its enabled field.
        adapter.count = bills.status;
        adapter.enabled = bills.isLocalBills;
        adapter.changeListener = new ReturnGoodsStoreCheckOperateAdapter.OnChangeListener() {
            @Override
            public void onCountChanged() {
                updateTotalNums();
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    public void startScan() {
        ScanActivity.startForResult(this, 100);
    }

    @OnClick
    public void btn_cleanGoods() {
        // The removal runs from the listener's onCancel callback; onConfirm is empty. The same
        // pattern is used by every two-button dialog in this class.
        DialogUtil.showTwoButtonDialog(this, "温馨提示",
                "确认清除零和负库存商品吗？",
                "确认清除","取消",
                new DialogUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public void onCancel() {
                        removeZeroStockGoods();
                    }
                });
    }

    @OnClick
    public void btn_confirm() {
        // Items are checked in list order, and the first failure stops the check. Example: if the
        // item with a return quantity above its stock comes before an item with zero stock, the
        // quantity alert appears and the zero-stock prompt does not.
        final int listSize = goodsList.size();
        for (int pos=0; pos<listSize; pos++) {
            GoodsItem item = (GoodsItem)goodsList.get(pos);
            if (item.stockNumber <= 0) {
                DialogUtil.showTwoButtonDialog(this, "保存失败",
                        "有部分商品为零和负库存，确认清除这些商品吗？",
                        "确认清除","取消",
                        new DialogUtil.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                            }

                            @Override
                            public void onCancel() {
                                removeZeroStockGoods();
                            }
                });
                return;
            } else if (item.returnNumber > item.stockNumber) {
                // The alert shows the barcode of the first item whose return number exceeds its
                // stock.
                DialogUtil.showConfirmDialog(this, "数量不能超过该商品的库存数",
                        "商品条码："+item.barCode, "我知道了");
                return;
            }
        }
        // Reached only when every item has stock above 0 and a return number no greater than its
        // stock.
        DialogUtil.showTwoButtonDialog(this, "温馨提示", "确认将修改的数量同步到单据中吗？",
            "确认","取消",
                new DialogUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public void onCancel() {
                        syncOperateNumToBill();
                    }
        });
    }

    /**
     * 将库存不足的商品的操作数量都设置为当前库存商品数
     */
    @OnClick
    public void btn_setStoreNum() {
        DialogUtil.showTwoButtonDialog(this, "温馨提示",
                "确认将库存不足商品的操作数量设置为当前库存数吗？",
                "确认全部设置","取消",
                new DialogUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                // Every item is set, including items with zero or negative stock, which then carry
                // a return number of 0 or less.
                final int listSize = goodsList.size();
                for (int j=0; j<listSize; j++) {
                    GoodsItem item = (GoodsItem)goodsList.get(j);
                    item.returnNumber = item.stockNumber;
                }
                refreshGoodsList();
                DialogUtil.showMessage("已将商品的操作数量设置为库存数");
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the exit prompt. Returning false stops the default back handling, so
        // the page only closes through finishWithResult.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return_click();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void requestCameraPermission() {
        checkAndRequestPermissions(new String[]{
                Manifest.permission.CAMERA
        });
    }

    /**
     * 返回原来的页面
     */
    @OnClick
    public void return_click() {
        DialogUtil.showTwoButtonDialog(this, "温馨提示",
                "确认不修改库存不足的商品并退出吗？",
                "确认退出","取消",
                new DialogUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public void onCancel() {
                        finishWithResult();
                    }
                });
    }

    public void finishWithResult() {
        // Result 1005 is set only after a completed sync; otherwise the page closes without
        // setting a result.
        if (synced) {
            setResult(1005);
        }
        closePage(8);
    }

    /**
     * 商品条码扫描后的处理逻辑
     */
    public void handleBarcode(String barcode) {
        // A null barcode is ignored silently, with no message or sound.
        if (barcode == null) {
            return;
        }
        //去掉条码中的空格
        String cleanBarcode = barcode.replaceAll(" ", "");
        // The cleaned code replaces the search text only when the keepSearchInput setting is off.
        // The text is then selected, so the next entry overwrites it.
        if (!AppSession.getInstance().settings.keepSearchInput) {
            et_search.setText(cleanBarcode);
        }
        et_search.selectAll();
        boolean flag = false;
        GoodsItem barItem = null;
        final int size = goodsList.size();
        // Only the first item with a positive match score is handled; later items with the same
        // barcode are not reached.
        for (int i=0; i<size; i++) {
            GoodsItem item = (GoodsItem)goodsList.get(i);
            int num = GoodsBarcodeUtils.matchScore(
                    cleanBarcode, item.barCode, item.returnNumber, false);
            // A score of 0 or less means no match. In scan mode a positive score becomes the new
            // return number. Example: with a score of 3 and a stock of 2, the error is shown and
            // the item is left unchanged.
            if (num <= 0) {
                continue;
            }
            barItem = item;
            // In keyed mode the dialog opens without waiting; the code below moves and marks the
            // item at once, and the quantity is applied later in the dialog's onConfirm.
            if (scanMode) {
                // 扫描模式：直接设数量=num，超库存报错
                if (num > item.stockNumber) {
                    DialogUtil.showSuccessMessage("数量不能超过该商品的库存数");
                    SoundPlayer.getInstance().playDefault(this);
                    return;
                } else {
                    item.returnNumber = num;
                }
            } else {
                // 键入模式：弹出数量输入框
                showQuantityInput(item, item.returnNumber, false);
            }
            // Removed here and re-added at index 0 after markChecked, which moves the matched item
            // to the top.
            if(StoragePaths.goodsScanSort){
                goodsList.remove(item);
            }
            flag = true;
            break;
        }
        // No matching item: the operator gets an alert and a sound, and the list is left
        // unchanged.
        if (!flag) {
            DialogUtil.showConfirmDialog(this, "温馨提示",
                "库存不足商品列表中未找到该商品",
                    "我知道了");
            SoundPlayer.getInstance().playDefault(this);
            return;
        }
        barItem.markChecked(goodsList);
        if(StoragePaths.goodsScanSort){
            goodsList.add(0, barItem);
        }
        refreshGoodsList();
    }

    /**
     * 更新商品总件数和总数量
     */
    public void updateTotalNums() {
        // The goods count is the number of rows, and the total is the sum of return numbers.
        // Example: rows returning 2, 0 and 5 show 3 and 7.
        final int size = goodsList.size();
        totalOperateCount = 0;
        for (int i=0; i<size; i++) {
            GoodsItem item = (GoodsItem) goodsList.get(i);
            totalOperateCount += item.returnNumber;
        }
        tv_totalGoodsNum.setText("" + size);
        tv_totalOperateNum.setText("" + totalOperateCount);
    }

    /**
     * 移除零和负库存商品
     */
    public final void removeZeroStockGoods() {
        // Iterating backwards keeps the indices of unvisited items valid while items are removed.
        for (int i=goodsList.size()-1; i>=0; i--) {
            GoodsItem item = (GoodsItem)goodsList.get(i);
            if (item.stockNumber <= 0) {
                // Kept so that syncOperateNumToBill can remove the matching entries from the bill.
                removedGoods.add(item);
                goodsList.remove(i);
            }
        }
        refreshGoodsList();
        DialogUtil.showMessage("已将零和负库存的商品清除");
    }

    /**
     * 数量输入弹框
     * @param item 商品
     * @param defaultNum 默认值
     * @param isAddOperate 是否将商品加入列表
     */
    public final void showQuantityInput(final GoodsItem item, final int defaultNum, final boolean isAddOperate) {
        // An empty field is shown when the default is 0; otherwise the current quantity is
        // prefilled.
        InputDialogUtils.showInputDialog(this, item.barCode+"-"+item.name,
                defaultNum == 0 ? "" : defaultNum + "","请输入数量", "确定",  "取消", true,
                true, 2, 5,
                new InputDialogUtils.InputListener() {

                    @Override
                    public boolean validate(String content) {
                        if (TextUtils.isEmpty(content)) {
                            DialogUtil.showMessage("输入不能为空");
                            return false;
                        }
                        // Rejects 0 and negative values, so the dialog stays open until the
                        // operator enters a positive number.
                        if (Integer.parseInt(content) <= 0) {
                            DialogUtil.showSuccessMessage("数量不能小于1");
                            return false;
                        }
                        return true;
                    }

                    @Override
                    public void onConfirm(String content) {
                        if (content == null) {
                            return;
                        }
                        int quantity = Integer.parseInt(content);
                        final int stock = item.stockNumber;
                        // Values are clamped, not rejected. Example: stock 30 and input 50 store
                        // 30, with a message. A result over 99999 is then capped to 99999.
                        if (quantity > stock) {
                            DialogUtil.showSuccessMessage("数量不能超过该商品的库存数");
                            quantity = stock;
                        }
                        if (quantity > 99999) {
                            DialogUtil.showSuccessMessage("数量不能大于99999");
                            quantity = 99999;
                        }
                        item.returnNumber = quantity;
                        // handleBarcode passes false, because the item is already in the list;
                        // true would also add it to the list.
                        if (isAddOperate) {
                            if (StoragePaths.goodsScanSort) {
                                goodsList.add(0, item);
                            } else {
                                goodsList.add(item);
                            }
                        }
                        refreshGoodsList();
                    }

                    @Override
                    public void onCancel() { }
                });
    }

    /**
     * 保存修改的操作数量到单据中
     */
    public final void syncOperateNumToBill() {
        DialogUtil.showLoading(this, "同步中...");
        // The bill update runs on a new thread while a loading dialog is shown, and the result
        // dialog is posted back to the UI thread.
        new Thread(new Runnable() {

            @Override
            public void run() {

                // Local changes are deleted and saved to storage only when the bill's status is 1
                // and it is a local bill; otherwise only the bill objects in memory change.
                boolean isLocalBill = (bills.status == 1 &&
                                        bills.isLocalBills);
                List saveList = new ArrayList();

                List itemlist = bills.getGoodsList();

                // For each removed item, the first bill entry with the same barcode, searched from
                // the end, is removed. For a local bill, its stored record is also deleted.
                for (int k=removedGoods.size()-1; k>=0; k--) {
                    GoodsItem par = (GoodsItem)removedGoods.get(k);
                    for (int n=itemlist.size()-1; n>=0; n--) {
                        ReturnGoodsModal gm = (ReturnGoodsModal) itemlist.get(n);
                        if (gm.barCode.contentEquals(par.barCode)) {
                            itemlist.remove(n);
                            //本地单据需要删除移除的商品的本地数据
                            if (isLocalBill) {
                                gm.delete();
                            }
                            break;
                        }
                    }
                }

                int totalNum = 0;
                // Each bill entry takes the return number of the goods item with the same barcode.
                for (int j=itemlist.size()-1; j>=0; j--) {
                    ReturnGoodsModal gm = (ReturnGoodsModal) itemlist.get(j);
                    final int listSize = goodsList.size();
                    for (int i=0; i<listSize; i++) {
                        GoodsItem item = (GoodsItem)goodsList.get(i);
                        if (gm.barCode.contentEquals(item.barCode)) {
                            gm.operateNum = item.returnNumber;
                            if (isLocalBill) {
                                saveList.add(gm);
                            }
                            // The matched item is removed from goodsList, so a later bill entry
                            // with the same barcode cannot take the same quantity again. This also
                            // empties the shared list as the sync runs.
                            goodsList.remove(i);
                            break;
                        }
                    }
                    // Entries with no matching item keep their existing operateNum and still
                    // count. Example: A with 5 (unmatched) and B matched to 2 give a total of 7.
                    totalNum += gm.operateNum;
                }
                bills.totalNumber = totalNum;
                if (isLocalBill) {
                    if (saveList.size() > 0) {
                        Operator.saveAll(saveList);
                        LogUtil.error(tag, "库存不足商品，修改保存成功");
                    }
                }
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        DialogUtil.dismissLoadingDialog();
                        DialogUtil.showTwoButtonDialog(ReturnGoodsStoreCheckOperateActivity.this, "温馨提示",
                                "已将修改的操作数量同步到单据中", "我知道了","",
                                new DialogUtil.ConfirmListener() {

                                    @Override
                                    public void onConfirm() {}

                                    @Override
                                    public void onCancel() {
                                       // synced is set before closing, so finishWithResult reports
                                       // 1005.
                                       synced = true;
                                       finishWithResult();
                                    }
                                });
                    }
                });
            }
        }).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // The result code, not the request code, is compared with 100, and only that case is
        // handled.
        if (resultCode == 100) {
            if (null != data) {
                // The scanned text is read from the "data" extra; an empty value gets a message
                // and a sound instead of a lookup.
                String barCode = data.getExtras().getString("data");
                if (TextUtils.isEmpty(barCode)) {
                    DialogUtil.showMessage("没有识别到条形码或二维码信息");
                    SoundPlayer.getInstance().playDefault(this);
                    return;
                }
                LogUtil.error("扫一扫返回数据 = ", barCode);
                handleBarcode(barCode);
            }
        }
    }
}
