/*
 * Drives the create, edit and view screen for one return bill, either 返仓 (returnGoodsType 0) or 返厂
 * (returnGoodsType 1), working on the static billsModal that it shares with the screens it
 * launches. onCreate reads the intent extras and the reason list, loadBill sets labels, defaults
 * and locked fields, and refreshBillView paints the bill; picks coming back from the search screen
 * update billsModal in place through onActivityResult. Save and submit both pass validateBill
 * first, and when the bill has no number yet they go through requestBillId, which then chains into
 * saveBillsData or submitBillsData. A server success ends in completeBill, and finishWithResult
 * hands the changed bill back with result code 1006 only when billsChanged is set.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hc.nativeapp.app.hcpda.erp.entity.ReturnGoodsBillsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.ReturnGoodsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.ServerSystemParaModal;
import com.hc.nativeapp.common.widget.ListPickerDialog;

import base.BaseActivity;
import app.menu.NamePair;
import app.model.GoodsCategory;
import app.model.GoodsItem;
import app.model.OfficeInfoCache;
import app.model.SelectOption;
import app.model.StoreInfo;
import app.model.SupplierParser;
import app.model.UserInfo;
import com.hc.nativeapp.R;
import logging.Logger;

import http.RequestHelper;

import com.google.gson.JsonObject;

import app.util.AppSession;
import app.util.DateUtil;
import app.util.DensityUtil;
import app.util.DialogUtil;
import app.util.ExcelUtil;
import app.util.GoodsBarcodeUtils;
import app.util.JsonValues;
import app.util.LogUtil;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.litepal.Operator;
import org.litepal.crud.callback.SaveCallback;

public class ReturnGoodsDetailActivity extends BaseActivity
{
    /**
     * Views are injected by ButterKnife.bind in onCreate and are null until that call, so nothing
     * may touch them before it.
     */
    @BindView(R.id.ll_navi)RelativeLayout ll_navi;
    @BindView(R.id.layout_operateButton)LinearLayout layout_operateButton;
    @BindView(R.id.layout_billsNo)LinearLayout layout_billsNo;
    @BindView(R.id.tv_billsNo)TextView tv_billsNo;
    @BindView(R.id.et_remark)EditText et_remark;
    @BindView(R.id.btn_save)Button btn_save;
    @BindView(R.id.btn_submit)Button btn_submit;
    @BindView(R.id.btn_deliver)Button btn_deliver;
    @BindView(R.id.btn_export)TextView btn_export;
    @BindView(R.id.tv_navTitle)TextView tv_navTitle;
    @BindView(R.id.tv_deliveryNameText)TextView tv_deliveryNameText;
    @BindView(R.id.tv_deliveryName)TextView tv_deliveryName;
    @BindView(R.id.tv_receiverNameText)TextView tv_receiverNameText;
    @BindView(R.id.tv_receiverName)TextView tv_receiverName;
    @BindView(R.id.tv_billsNoText)TextView tv_billsNoText;
    @BindView(R.id.tv_totalOperateNumText)TextView tv_totalOperateNumText;
    @BindView(R.id.layout_reason)LinearLayout layout_reason;
    @BindView(R.id.iv_reason)ImageView iv_reason;
    @BindView(R.id.tv_reasonText)TextView tv_reasonText;
    @BindView(R.id.tv_reason)TextView tv_reason;
    @BindView(R.id.iv_deliveryName)ImageView iv_deliveryName;
    @BindView(R.id.iv_receiverName)ImageView iv_receiverName;
    @BindView(R.id.tv_totalOperateNum)TextView tv_totalOperateNum;
    @BindView(R.id.scrollView)ScrollView scrollView;

    /**
     * 0 selects 返仓 behaviour and 1 selects 返厂. It is read from the intent extras and stays 0 when
     * no extras are given. Other values fall through most branches, and submitBillsData refuses to
     * send them.
     */
    public int returnGoodsType;
    /**
     * When true the bill is read-only: picker clicks return early, the remark is disabled, the
     * operate buttons stay hidden and leaving skips the confirmation dialog.
     */
    public boolean isHistoryBills;
    /**
     * Static, so the bill outlives this activity and is shared with the screens started from here.
     * loadBill creates a blank bill only when it is still null, so a caller must set it before
     * start to open an existing bill.
     */
    public static ReturnGoodsBillsModal billsModal;
    /**
     * Display words are set in loadBill ('仓库'/'厂家', '返仓'/'返厂'). returnTypeName is spliced into
     * titles and messages, so it stays empty if loadBill returns early.
     */
    public String receiverTypeName = "";
    public String returnTypeName = "";
    /**
     * Copied from the session in loadBill. submitBillsData and requestBillId read userId and
     * office.id from it, which is why loadBill stops when it or its office is null.
     */
    public UserInfo officeInfo = null;
    /**
     * Set after a save, a completion, a server reply that the bill was already submitted, or a
     * goods-total change on a local draft; finishWithResult attaches a result only when it is
     * true.
     */
    public boolean billsChanged = false;
    public List<SelectOption> reasonList = new ArrayList<>(); //返厂原因或返仓原因
    /** 库存不足的商品列表，供库存核对界面使用 */
    public static List storeCheckGoodsList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_goods_detail);
        setStatusBarColor(this, getResources().getColor(R.color.nav_bar));
        ButterKnife.bind(this);

        // A missing extras bundle leaves returnGoodsType 0 and isHistoryBills false, which means
        // an editable 返仓 bill.
        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            returnGoodsType = extras.getInt("returnGoodsType");
            isHistoryBills = extras.getBoolean("isHistoryBills");
        }
        // History bills override the status bar colour set above and also recolour the navigation
        // bar, so they look different from editable bills.
        if (isHistoryBills)
        {
            int color = getResources().getColor(R.color.nav_bar_history);
            setStatusBarColor(this, color);
            ll_navi.setBackgroundColor(color);
        }

        //1.设置原因列表
        OfficeInfoCache cache = AppSession.getInstance().officeInfoCache;
        // The reason list follows the type: 0 takes returnStoreReasons and any other type takes
        // returnFactoryReasons. The list is cleared first so entries are never duplicated. A null
        // cache or null list leaves it empty, and the reason picker then opens with no rows.
        if (cache != null)
        {
            reasonList.clear();
            if (returnGoodsType == 0)
            {
                if (cache.returnStoreReasons != null)
                    reasonList.addAll(cache.returnStoreReasons);
            }
            else
            {
                if (cache.returnFactoryReasons != null)
                    reasonList.addAll(cache.returnFactoryReasons);
            }
        }

        // ADJUST_PAN pans the window when the keyboard opens over the remark field. loadBill runs
        // last because it needs the bound views and the final returnGoodsType.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        loadBill();
    }

    /**
     * Prepares the screen for the current bill. It checks the login, creates a blank bill if none
     * was handed in, sets the type-specific labels and delivery default, marks fields that can no
     * longer change, and then calls refreshBillView.
     */
    private void loadBill()
    {
        officeInfo = AppSession.getInstance().userInfo;
        // Without a user and an office, later requests can't be built, so the content is hidden
        // and no blank bill is created.
        if (officeInfo == null || officeInfo.office == null)
        {
            DialogUtil.showErrorMessage("用户信息过期，请重新登录");
            setContentVisibility(View.GONE);
            return;
        }
        if (billsModal == null)
            billsModal = ReturnGoodsBillsModal.getBlankModal(returnGoodsType);

        layout_reason.setVisibility(View.GONE);
        if (returnGoodsType == 0)
        {
            // A blank delivery side is prefilled with the user's own office, but only when that
            // office qualifies for this return type; an already chosen delivery is kept. Example:
            // a store office opening a new 返仓 bill gets itself as the 返仓门店.
            if (officeInfo.isReturnStoreOffice() && TextUtils.isEmpty(billsModal.deliveryId))
                billsModal.updateDeliveryCodeNameByOffice(officeInfo.office);

            receiverTypeName = "仓库";
            returnTypeName = "返仓";
        }
        else if (returnGoodsType == 1)
        {
            if (officeInfo.isReturnFactoryOffice() && TextUtils.isEmpty(billsModal.deliveryId))
                billsModal.updateDeliveryCodeNameByOffice(officeInfo.office);

            // The layout's own texts are the 返仓 wording, so only 返厂 rewrites the labels and hints.
            tv_billsNoText.setText("* 返厂单号");
            tv_deliveryNameText.setText("* 返厂部门");
            tv_receiverNameText.setText("* 接收厂家");
            tv_totalOperateNumText.setText("* 返厂商品");
            tv_deliveryName.setHint("请选择返厂部门");
            tv_receiverName.setHint("请选择接收厂家");
            tv_reasonText.setText("* 返厂原因");

            receiverTypeName = "厂家";
            returnTypeName = "返厂";
        }

        layout_reason.setVisibility(View.VISIBLE);
        // For a bill that is not new and is either history or in status 2, the delivery and
        // receiver rows go through hideIconIndent with a 10 dp indent, because those pickers are
        // blocked in their click handlers. The reason row joins only for history or 返厂, matching
        // layout_reason, which still lets a 返仓 bill in status 2 change its reason.
        if (billsModal.status != 0 && (isHistoryBills || (billsModal.status == 2)))
        {
            int ind = DensityUtil.dp2px(this, 10.0F);
            GoodsBarcodeUtils.hideIconIndent(iv_deliveryName, tv_deliveryName, ind);
            GoodsBarcodeUtils.hideIconIndent(iv_receiverName, tv_receiverName, ind);
            if (isHistoryBills || (returnGoodsType == 1))
                GoodsBarcodeUtils.hideIconIndent(iv_reason, tv_reason, ind);
        }

        // For history bills only the remark is locked here; the pickers are guarded in their own
        // click handlers instead.
        if (isHistoryBills)
            et_remark.setEnabled(false);
        else
            layout_operateButton.setVisibility(View.VISIBLE);

        refreshBillView();
    }

    /**
     * Repaints the screen from billsModal. It is called on load and again after a bill becomes a
     * local draft, when the status has just turned to 1 and the title must change.
     */
    private void refreshBillView()
    {
        tv_deliveryName.setText(GoodsBarcodeUtils.formatWithPrefix(billsModal.deliveryName, billsModal.deliveryCode));
        // Status 0, 1 and 3 can still be saved or submitted, so they show save and submit. Any
        // other status, for example 2, offers only delivery.
        if (billsModal.status == 1 || billsModal.status == 3 || billsModal.status == 0)
        {
            btn_save.setVisibility(View.VISIBLE);
            btn_deliver.setVisibility(View.GONE);
            btn_submit.setVisibility(View.VISIBLE);
        }
        else
        {
            btn_save.setVisibility(View.GONE);
            btn_deliver.setVisibility(View.VISIBLE);
            btn_submit.setVisibility(View.GONE);
        }

        //单据显示格式
        if (billsModal.status == 0) //业务类型中文 + "单"
            tv_navTitle.setText("添加" + returnTypeName + "单");
        else
        {
            if (billsModal.status == 1) //"本地草稿单"|"ERP草稿单"
            {
                // isLocalBills separates a draft kept in the local database from one loaded from
                // ERP. For example, a local 返厂 draft gets the title '编辑返厂单 (本地草稿单)'. Receiver,
                // totals and remark are filled in only for bills that are not new.
                String localText = billsModal.isLocalBills ? "本地草稿单" : "ERP草稿单";
                tv_navTitle.setText("编辑" + returnTypeName + "单 (" + localText + ")");
            }
            else if (billsModal.status == 2) //"编辑业务类型中文" + "单" + "(待发货)"
                tv_navTitle.setText("编辑" + returnTypeName + "单 (待发货)");
            else
            {
                if (isHistoryBills)
                    tv_navTitle.setText(returnTypeName + "单"); //"业务类型中文" + "单"
                else
                    tv_navTitle.setText("编辑" + returnTypeName + "单"); //"编辑业务类型中文" + "单"
            }

            //1.接受方名称
            tv_receiverName.setText(GoodsBarcodeUtils.formatWithPrefix(billsModal.receiverName, billsModal.receiverCode));
            //2.商品数量
            if (returnGoodsType == 0)
            {
                //返仓
                if (billsModal.status == 4)
                {
                    // A finished 返仓 bill (status 4) shows the received quantity summed over its
                    // goods instead of totalNumber. For example, receiveNum 2 and 3 on two goods
                    // gives '已收货2种（共5个）'.
                    int receiveNum = 0;
                    List<ReturnGoodsModal> goodsModalList = billsModal.getGoodsList();
                    for (ReturnGoodsModal returnGoodsModal : goodsModalList)
                        receiveNum += returnGoodsModal.receiveNum;
                    tv_totalOperateNum.setText("已收货" + billsModal.getGoodsList().size() + "种（共" + receiveNum + "个）");
                }
                else
                    tv_totalOperateNum.setText(billsModal.getGoodsList().size() + "种（共" + billsModal.totalNumber + "个）");
            }
            else if (returnGoodsType == 1)
            {
                //返厂
                tv_totalOperateNum.setText(billsModal.getGoodsList().size() + "种（共" + billsModal.totalNumber + "个）");
            }

            //3.备注
            et_remark.setText(billsModal.remark);
            // Puts the cursor after the loaded remark so that typing appends to it.
            et_remark.setSelection(et_remark.getText().length());
        }

        //4.单号
        if (TextUtils.isEmpty(billsModal.billsId))
            layout_billsNo.setVisibility(View.GONE);
        else
        {
            // The number row appears only once billsId is set, either by requestBillId or on a
            // bill that was opened with one.
            layout_billsNo.setVisibility(View.VISIBLE);
            tv_billsNo.setText(billsModal.billsId);
        }

        //5.原因
        if (!TextUtils.isEmpty(billsModal.reason) && reasonList.size() > 0)
        {
            // The bill stores the reason as a value code, and the shown label is found by matching
            // that code in reasonList. When nothing matches or the list is empty, tv_reason keeps
            // its previous text.
            for (SelectOption selectOption : reasonList)
            {
                if (billsModal.reason.equals(selectOption.value))
                {
                    tv_reason.setText(selectOption.label);
                    break;
                }
            }
        }

        // The scroll is posted so that it runs after the layout pass caused by the text changes,
        // which returns the view to the top.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, 0);
            }
        });
    }

    @OnClick(R.id.return_click)
    public void return_click()
    {
        // History bills leave at once. Editable bills ask first because unsaved edits are lost.
        // The exit is placed in the onCancel callback, and onConfirm does nothing.
        if (isHistoryBills)
            finishWithResult();
        else
        {
            DialogUtil.showTwoButtonDialog(this, "温馨提示", "退出界面后，未保存的信息将被清空，请慎重选择，如已保存可忽略此提示！", "继续退出", "取消", new DialogUtil.ConfirmListener()
            {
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
    }

    /**
     * Attaches the current bill under 'billsModal' with result code 1006 only when billsChanged is
     * set; otherwise no result is set before the content is hidden.
     */
    public void finishWithResult()
    {
        if (billsChanged)
        {
            Intent intent = new Intent();
            Bundle mBundle = new Bundle();
            if (billsModal != null)
                mBundle.putSerializable("billsModal", billsModal);
            intent.putExtras(mBundle);
            setResult(1006, intent);
        }
        setContentVisibility(View.GONE);
    }

    @OnClick(R.id.btn_save)
    public void btn_save()
    {
        // Validates and confirms, then requests a bill number when needed. requestBillId(false)
        // continues into saveBillsData once a number arrives, so saveBillsData only ever runs with
        // a non-empty billsId.
        if (!validateBill())
            return;

        DialogUtil.showTwoButtonDialog(this, "温馨提示", returnTypeName + "单将保存到本地，您可以在草稿单据里选择该单据继续操作", "保存", "取消", new DialogUtil.ConfirmListener()
        {
            @Override
            public void onConfirm()
            {

            }

            @Override
            public void onCancel()
            {
                //没有单号时先请求单号再保存
                if (TextUtils.isEmpty(billsModal.billsId))
                    requestBillId(false);
                else
                    saveBillsData();
            }
        });
    }

    @OnClick(R.id.btn_deliver)
    public void btn_deliver()
    {
        // Delivery goes straight to submitBillsData without requesting a number. The button is
        // shown only for statuses outside 0, 1 and 3, and completeBill reports a status 2 success
        // as 发货.
        if (!validateBill())
            return;

        DialogUtil.showTwoButtonDialog(this, "温馨提示", "确认将该单据发货?", "确认发货", "取消", new DialogUtil.ConfirmListener()
        {
            @Override
            public void onConfirm()
            {

            }

            @Override
            public void onCancel()
            {
                submitBillsData();
            }
        });
    }

    @OnClick(R.id.btn_submit)
    public void btn_submit()
    {
        // Submit works like save, except that requestBillId(true) chains into submitBillsData.
        if (!validateBill())
            return;

        DialogUtil.showTwoButtonDialog(this, "温馨提示", "确认提交" + returnTypeName + "单吗？", "确认提交", "取消", new DialogUtil.ConfirmListener()
        {
            @Override
            public void onConfirm()
            {

            }

            @Override
            public void onCancel()
            {
                //请求单号，提交
                if (TextUtils.isEmpty(billsModal.billsId))
                    requestBillId(true);
                else
                    submitBillsData();
            }
        });
    }

    @OnClick(R.id.btn_export)
    public void btn_export()
    {
        DialogUtil.showTwoButtonDialog(this, "温馨提示", "确认导出单据商品到本地excel吗？", "确认导出", "取消", new DialogUtil.ConfirmListener()
        {
            @Override
            public void onConfirm()
            {

            }

            @Override
            public void onCancel()
            {
                // Each pair maps a column header to a getter name on the goods rows. ExcelUtil
                // gets billsModal.goodsList and uses the bill number as its subject. No validation
                // runs before exporting.
                List<NamePair> itemList = new ArrayList<>();
                itemList.add(new NamePair("商品名称", "getGoodsName"));
                itemList.add(new NamePair("商品条码", "getBarCode"));
                itemList.add(new NamePair("商品编码", "getGoodsCode"));
                itemList.add(new NamePair("数量", "getOperateNum"));
                ExcelUtil.exportWithSubject(ReturnGoodsDetailActivity.this, itemList, billsModal.goodsList, returnTypeName + "单", billsModal.billsId);
            }
        });
    }

    @OnClick(R.id.layout_delivery)
    public void layout_delivery()
    {
        // The delivery side can't change on history bills or bills in status 2. The current
        // deliveryId is passed as selectedId, and the intent carries requestCode 'delivery', which
        // onActivityResult checks on the returned bundle.
        if (isHistoryBills || billsModal.status == 2)
            return;

        Intent intent = createDeliverySearchIntent(this, returnGoodsType);
        intent.putExtra("selectedId", billsModal.deliveryId);
        startActivityWithAnim(intent, 0, 4);
    }

    /** 商品操作 */
    @OnClick(R.id.layout_goods)
    public void layout_goods()
    {
        // 返仓 goods need both the store and the warehouse chosen first; 返厂 opens the goods screen
        // without these checks. The delivery code is passed on as officeCode.
        if (returnGoodsType == 0) //返仓
        {
            if (TextUtils.isEmpty(billsModal.deliveryId))
            {
                DialogUtil.showSuccessMessage("请先选择返仓门店");
                return;
            }
            if (TextUtils.isEmpty(billsModal.receiverId))
            {
                DialogUtil.showSuccessMessage("请先选择接收仓库");
                return;
            }
        }

        Intent intent = new Intent(this, ReturnGoodsOperateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("returnGoodsType", returnGoodsType);
        bundle.putBoolean("isHistoryBills", isHistoryBills);
        bundle.putString("officeCode", billsModal.deliveryCode);
        intent.putExtras(bundle);
        startActivityWithAnim(intent, 0, 4);
    }

    /** 接受方选择 */
    @OnClick(R.id.layout_receiver)
    public void layout_receiver()
    {
        // Blocked for history bills and bills in status 2. A 返仓 receiver depends on the chosen
        // store, so the store must be picked first.
        if (isHistoryBills || billsModal.status == 2)
            return;

        //1.门店模式必须先选择返仓门店
        if (returnGoodsType == 0 && TextUtils.isEmpty(billsModal.deliveryId))
        {
            DialogUtil.showSuccessMessage("请先选择返仓门店");
            return;
        }

        Intent intent = createReceiverSearchIntent(this, returnGoodsType, billsModal.deliveryId);
        intent.putExtra("selectedId", billsModal.receiverId);

        //2-1.开启返仓时只能返回本门店归属仓库
        if (returnGoodsType == 0)
        {
            // With isAllowedOperateOwnerWarehouse on, the warehouse search is narrowed to
            // warehouses owned by the chosen store (officeId = deliveryId, operOwnerType = store).
            // createReceiverSearchIntent sets no extraKey pair for 返仓, so nothing it built is
            // overwritten here.
            ServerSystemParaModal systemParaModal = AppSession.getInstance().serverSystemPara;
            if (systemParaModal.isAllowedOperateOwnerWarehouse)
            {
                intent.putExtra("extraKey", "officeId");
                intent.putExtra("extraValue", billsModal.deliveryId);
                intent.putExtra("extraKey2", "operOwnerType"); //查询归属仓库
                intent.putExtra("extraValue2", "store");
            }
        }

        startActivityWithAnim(intent, 0, 4);
    }

    /** 退货原因选择 */
    @OnClick(R.id.layout_reason)
    public void layout_reason()
    {
        // History bills can never change the reason. 返仓 bills may still change it in status 2, but
        // 返厂 bills may not.
        if (isHistoryBills || (returnGoodsType == 1 && billsModal.status == 2))
            return;

        List<String> itemList = new ArrayList<>();
        for (SelectOption selectOption : reasonList)
            itemList.add(selectOption.label);

        // Picker rows are the labels in reasonList order, so itemIndex indexes reasonList
        // directly. The bill stores the option's value, and tv_reason shows its label.
        ListPickerDialog dialog = new ListPickerDialog<>(this, R.style.picker_dialog, itemList);
        dialog.setItemSelectListener(new ListPickerDialog.ItemSelectListener()
        {
            @Override
            public void onItemSelected(int itemIndex)
            {
                SelectOption selectOption = reasonList.get(itemIndex);
                tv_reason.setText(selectOption.label);
                billsModal.reason = selectOption.value;
            }
        });
        dialog.setFooterText("请选择" + returnTypeName + "原因");
        dialog.show();
    }

    /** 创建发货方选择intent */
    public static Intent createDeliverySearchIntent(Context context, int returnGoodsType)
    {
        // Both types search 'main' departments over all results. 返仓 narrows the search to shops,
        // and 返厂 narrows it to return stores only when isAllowedOperateFanchangReturnWarehouse is
        // on. An unknown type still gets requestCode 'delivery' but no shopSearchType.
        Intent toSearch = new Intent(context, ShopSearchActivity.class);
        AppSession session = AppSession.getInstance();
        UserInfo userInfo = session.userInfo;
        if (returnGoodsType == 0)
        {
            toSearch.putExtra("shopSearchType", 0);
            toSearch.putExtra("customDataType", "main");
            toSearch.putExtra("customDeptType", "shop");
            toSearch.putExtra("isSearchAll", true);
        }
        else if (returnGoodsType == 1)
        {
            toSearch.putExtra("shopSearchType", 0);
            toSearch.putExtra("customDataType", "main");
            toSearch.putExtra("isSearchAll", true);
            if (session.serverSystemPara.isAllowedOperateFanchangReturnWarehouse)
                toSearch.putExtra("isOnlyShowReturnStore", true);
        }
        toSearch.putExtra("requestCode", "delivery");
        return toSearch;
    }

    /** 创建接收方选择intent */
    public static Intent createReceiverSearchIntent(Context context, int returnGoodsType, String deliveryId)
    {
        // Same as the options variant, with businessType carried.
        return createReceiverSearchIntentWithOptions(context, returnGoodsType, deliveryId, true);
    }

    /** 创建接收方选择intent，allowCarryBusinessType 为 false 时不携带 businessType 参数 */
    public static Intent createReceiverSearchIntentWithOptions(Context context, int returnGoodsType, String deliveryId, boolean allowCarryBusinessType)
    {
        ServerSystemParaModal systemPara = AppSession.getInstance().serverSystemPara;
        // 返仓 searches 'minor' store-type departments. 返厂 uses shopSearchType 4, which
        // onActivityResult reads back as a SupplierParser.
        Intent toSearch = new Intent(context, ShopSearchActivity.class);
        if (returnGoodsType == 0)
        {
            toSearch.putExtra("shopSearchType", 0);
            toSearch.putExtra("customDataType", "minor");
            toSearch.putExtra("customDeptType", "store");
            toSearch.putExtra("isSearchAll", true);

            //1-1.开启返仓时只能返回本部门仓库
            if (systemPara.isAllowedOperateReturnWarehouse)
                toSearch.putExtra("isOnlyShowReturnStore", true);
        }
        else if (returnGoodsType == 1)
        {
            toSearch.putExtra("shopSearchType", 4);

            //判断退厂是否按退货关联厂家显示
            if (systemPara.isVerifyValidCompanyOwner)
            {
                // With isVerifyValidCompanyOwner on, suppliers are filtered by the sending
                // department under channel reFactory and always reloaded. A null deliveryId drops
                // that filter altogether.
                if (deliveryId != null)
                {
                    toSearch.putExtra("extraKey", "sendDeptId");
                    toSearch.putExtra("extraValue", deliveryId);
                    toSearch.putExtra("channel", "reFactory");
                    toSearch.putExtra("alwaysReload", true);
                }
            }

            //按单据类型筛选时传 businessType; 并且传入 allowCarryBusinessType 为 true 才可加此参数
            if (allowCarryBusinessType)
            {
                toSearch.putExtra("extraKey2", "businessType");
                toSearch.putExtra("extraValue2", "RF");
            }
        }
        toSearch.putExtra("requestCode", "receiver");
        return toSearch;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        // Result code 1000 carries a pick, with shopSearchType and requestCode read from the
        // returned bundle. Code 1005 only redisplays the goods total. Other codes are ignored.
        if (resultCode == 1000)
        {
            Bundle bundle = intent.getExtras();
            int searchType = bundle.getInt("shopSearchType");

            if (searchType == 0)
            {
                // Search type 0 returns a GoodsCategory, and requestCode tells whether it is the
                // receiver pick or the delivery pick.
                GoodsCategory category = (GoodsCategory) bundle.getSerializable("data");
                if (category != null)
                {
                    String searchRequestCode = bundle.getString("requestCode");
                    if ("receiver".contentEquals(searchRequestCode))
                    {
                        // A 返厂 receiver is replaced without checks. For 返仓, picking the same
                        // warehouse does nothing. A different warehouse replaces the receiver at
                        // once when there are no goods; otherwise it waits for the user to accept
                        // the dialog's warning that the goods will be cleared.
                        if (returnGoodsType != 0)
                        {
                            billsModal.updateReceiverCodeNameByOffice(category);
                            tv_receiverName.setText(GoodsBarcodeUtils.formatWithPrefix(category.name, category.code));
                        }
                        else
                        {
                            if (!billsModal.receiverId.contentEquals(category.id))
                            {
                                //如果商品不为空...
                                if (billsModal.goodsList.size() > 0)
                                {
                                    DialogUtil.showTwoButtonDialog(this, "温馨提示", "切换仓库将会清空商品，是否继续？", "继续切换", "取消", new DialogUtil.ConfirmListener()
                                    {
                                        @Override
                                        public void onConfirm()
                                        {

                                        }

                                        @Override
                                        public void onCancel()
                                        {
                                            billsModal.updateReceiverCodeNameByOffice(category);
                                            tv_receiverName.setText(GoodsBarcodeUtils.formatWithPrefix(category.name, category.code));

                                            //delete goods data manually
                                            String[] conditions = {"billsId = ?", billsModal.billsId};
                                            // Goods are deleted from the database by billsId and
                                            // from memory, and the total is recalculated to 0
                                            // (which also marks a local draft as changed). A local
                                            // draft bill is then saved again so the stored
                                            // receiver matches the screen.
                                            Operator.deleteAll(ReturnGoodsModal.class, conditions);
                                            billsModal.goodsList.clear();
                                            updateTotalNumber(true);

                                            if (billsModal.status == 1 && billsModal.isLocalBills)
                                                billsModal.save();
                                        }
                                    });
                                }
                                else
                                {
                                    billsModal.updateReceiverCodeNameByOffice(category);
                                    tv_receiverName.setText(GoodsBarcodeUtils.formatWithPrefix(category.name, category.code));
                                }
                            }
                        }
                    }
                    else if ("delivery".contentEquals(searchRequestCode))
                    {
                        if (returnGoodsType == 0)
                        {
                            AppSession appSession = AppSession.getInstance();
                            // With owner-warehouse checking, the warehouse belongs to the store.
                            // Picking a different store while a receiver is set clears the
                            // receiver and asks for a new pick.
                            if (appSession.serverSystemPara.isAllowedOperateOwnerWarehouse) //门店修改返仓对象，仓库归属变化，就要重新选择仓库
                            {
                                if (!billsModal.deliveryId.contentEquals(category.id) && !TextUtils.isEmpty(billsModal.receiverId))
                                {
                                    billsModal.clearReceiver();
                                    tv_receiverName.setText("");
                                    DialogUtil.showMessage("请重新选择该返仓门店归属仓库");
                                }
                            }
                        }
                        else if (returnGoodsType == 1)
                        {
                            // When resetStockOnDeliveryChange is on, choosing a different 返厂
                            // department calls resetStockNumber on the bill; picking the same
                            // department keeps the numbers.
                            if (AppSession.getInstance().resetStockOnDeliveryChange) //返厂修改返厂部门，就要全部库存数量置0
                            {
                                if (!category.id.contentEquals(billsModal.deliveryId))
                                    billsModal.resetStockNumber();
                            }
                        }
                        // The new delivery is stored only after the checks above, because they
                        // compare against the old deliveryId.
                        billsModal.updateDeliveryCodeNameByOffice(category);
                        tv_deliveryName.setText(GoodsBarcodeUtils.formatWithPrefix(category.name, category.code));
                    }
                }
            }
            else if (searchType == 1 || searchType == 5)
            {
                GoodsCategory category = (GoodsCategory) bundle.getSerializable("data");
                if (category != null)
                {
                    // Search types 1 and 5 are delivery picks. They follow the same stock-reset
                    // rule as the 返厂 branch, applied without looking at returnGoodsType.
                    if (AppSession.getInstance().resetStockOnDeliveryChange && !category.id.contentEquals(billsModal.deliveryId))
                        billsModal.resetStockNumber();
                    billsModal.updateDeliveryCodeNameByOffice(category);
                    tv_deliveryName.setText(GoodsBarcodeUtils.formatWithPrefix(category.name, category.code));
                }
            }
            else if (searchType == 2 || searchType == 3)
            {
                StoreInfo storeInfo = (StoreInfo) bundle.getSerializable("data");
                if (storeInfo != null)
                {
                    // A StoreInfo becomes the receiver for 返仓 and the delivery for 返厂.
                    if (returnGoodsType == 0)
                    {
                        billsModal.updateReceiverCodeName(storeInfo.storeName, storeInfo.storeId, storeInfo.storeCode);
                        tv_receiverName.setText(GoodsBarcodeUtils.formatWithPrefix(storeInfo.storeName, storeInfo.storeCode));
                    }
                    else if (returnGoodsType == 1)
                    {
                        billsModal.updateDeliveryCodeName(storeInfo.storeName, storeInfo.storeId, storeInfo.storeCode);
                        tv_deliveryName.setText(GoodsBarcodeUtils.formatWithPrefix(storeInfo.storeName, storeInfo.storeCode));
                    }
                }
            }
            else if (searchType == 4)
            {
                SupplierParser supplierModal = (SupplierParser) bundle.getSerializable("data");
                if (supplierModal != null)
                {
                    billsModal.updateReceiverCodeName(supplierModal.name, supplierModal.id, supplierModal.code);
                    tv_receiverName.setText(GoodsBarcodeUtils.formatWithPrefix(supplierModal.name, supplierModal.code));
                    // The supplier is accepted first; an abnormal supplier that has a status name
                    // only adds a warning.
                    if (supplierModal.abnormal)
                    {
                        String statusText = supplierModal.statusName;
                        if (!TextUtils.isEmpty(statusText))
                        {
                            DialogUtil.showMessage("请注意，该供应商处于" + statusText + "状态");
                            return;
                        }
                    }
                }
            }
        }
        else if (resultCode == 1005)
        {
            updateTotalNumber(false);
        }
    }

    /**
     * With needRecalculate the total is summed from operateNum; for example, goods with 3 and 5
     * give totalNumber 8 and '2种（共8个）'. Without it, the stored totalNumber is only redisplayed. A
     * local draft (status 1) is marked as changed either way.
     */
    private void updateTotalNumber(boolean needRecalculate)
    {
        if (needRecalculate)
        {
            List<ReturnGoodsModal> goodsList = billsModal.getGoodsList();
            int size = goodsList.size();
            int totalNum = 0;
            for (int i = 0; i < size; i++)
            {
                ReturnGoodsModal returnGoodsModal = goodsList.get(i);
                totalNum += returnGoodsModal.operateNum;
            }
            billsModal.totalNumber = totalNum;
        }
        tv_totalOperateNum.setText(billsModal.getGoodsList().size() + "种（共" + billsModal.totalNumber + "个）");
        if (billsModal.status == 1 && billsModal.isLocalBills)
            billsChanged = true;
    }

    /**
     * Checks the bill before save, submit or delivery, shows the first problem found and returns
     * false. The header fields and the reason are checked only for new bills and local drafts.
     * Goods must exist and the remark must be at most 128 characters for every bill. A remark that
     * passes is copied into billsModal.
     */
    public boolean validateBill()
    {
        if (billsModal == null)
        {
            DialogUtil.showSuccessMessage("单据异常，请重试");
            return false;
        }

        if (billsModal.status == 0 || (billsModal.status == 1 && billsModal.isLocalBills))
        {
            if (returnGoodsType == 0)
            {
                if (TextUtils.isEmpty(billsModal.deliveryId))
                {
                    DialogUtil.showSuccessMessage("请先选择返仓门店");
                    return false;
                }
                if (TextUtils.isEmpty(billsModal.receiverId))
                {
                    DialogUtil.showSuccessMessage("请先选择接收仓库");
                    return false;
                }
            }
            else if (returnGoodsType == 1)
            {
                if (TextUtils.isEmpty(billsModal.deliveryId))
                {
                    DialogUtil.showSuccessMessage("请先选择返厂部门");
                    return false;
                }
                if (TextUtils.isEmpty(billsModal.receiverId))
                {
                    DialogUtil.showSuccessMessage("请先选择接收厂家");
                    return false;
                }
            }

            if (TextUtils.isEmpty(billsModal.reason))
            {
                DialogUtil.showSuccessMessage("请先选择" + returnTypeName + "原因");
                return false;
            }
        }

        List<ReturnGoodsModal> goodsList = billsModal.getGoodsList();
        if (goodsList == null || goodsList.size() == 0)
        {
            DialogUtil.showSuccessMessage("请选择" + returnTypeName + "商品");
            return false;
        }

        String remarkString = et_remark.getText().toString();
        // Example: a remark of 129 characters is rejected, and one of exactly 128 is accepted and
        // stored.
        if (remarkString.length() > 128)
        {
            DialogUtil.showSuccessMessage("备注最多输入128个字符");
            return false;
        }
        else
            billsModal.remark = remarkString;

        return true;
    }

    /**
     * 提交退单
     */
    public void submitBillsData()
    {
        // The request body is built from the bill together with the user id and office id, and
        // returnGoodsType picks the endpoint.
        HashMap<String, Object> params = billsModal.keyValueMap(returnGoodsType, officeInfo.userId, officeInfo.office.id);
        String url;
        if (returnGoodsType == 0)
            url = "camel/submitRSBill";
        else if (returnGoodsType == 1)
            url = "camel/submitRFBill";
        else
        {
            DialogUtil.showSuccessMessage(returnTypeName + "单操作类型错误，请重试");
            SoundPlayer.getInstance().playDefault(this);
            return;
        }

        Logger.info(tag + " submitBillsData billsId: " + billsModal.billsId + " returnGoodsType: " + returnGoodsType);
        DialogUtil.showLoading(this, "提交中...");
        RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, url, params, true, new RequestHelper.ResultCallback()
        {
            @Override
            public void onSuccess(final Object object)
            {
                JsonObject responseJO = (JsonObject) object;
                LogUtil.logObject(tag, object, "提交成功");
                // On success the bill is completed, and completeBill also dismisses the loading
                // dialog. Otherwise errorStatus chooses the handling: 2 means stock shortage, 1
                // means goods in a forbidden state, 3 means goods outside the company of the
                // department, and any other value gives a generic message that shows the code.
                if (GoodsBarcodeUtils.isCommitSuccess(object))
                {
                    completeBill();
                    return;
                }

                int errorStatus = JsonValues.getInt(responseJO.get("errorStatus"));
                if (errorStatus == 2)
                {
                    // Shortage goods are parsed from errorGoodsStockDetailValueList. When the user
                    // asks to view them, they are handed to the stock-check screen through
                    // openStoreCheck.
                    final List errorGoods = GoodsItem.listFromField(responseJO, "errorGoodsStockDetailValueList", billsModal.billsId, returnGoodsType);
                    if (errorGoods != null && errorGoods.size() != 0)
                    {
                        DialogUtil.showTwoButtonDialog(ReturnGoodsDetailActivity.this, "提交失败", "有部分商品库存不足，是否查看并修改此商品的数量", "查看商品", "取消", new DialogUtil.ConfirmListener()
                        {
                            @Override
                            public void onConfirm()
                            {

                            }

                            @Override
                            public void onCancel()
                            {
                                openStoreCheck(errorGoods);
                            }
                        });
                    }
                    else
                        DialogUtil.showConfirmDialog(ReturnGoodsDetailActivity.this, "提交失败", "没有获取到库存不足的商品，请联系管理员", "我知道了");
                }
                else if (errorStatus == 1)
                {
                    GoodsBarcodeUtils.showStateForbiddenGoodsDialog(ReturnGoodsDetailActivity.this, returnTypeName, GoodsBarcodeUtils.parseErrorBarcodeList(responseJO), billsModal.getGoodsList(), new GoodsBarcodeUtils.DoneCallback() {
                        @Override
                        public void onDone() {
                            // After the forbidden-goods dialog is done, the total is recalculated
                            // from the current goods list.
                            updateTotalNumber(true);
                        }
                    });
                }
                else if (errorStatus == 3)
                {
                    GoodsBarcodeUtils.showForbiddenGoodsDialog(ReturnGoodsDetailActivity.this, returnTypeName, "不属于做单部门归属公司", GoodsBarcodeUtils.parseErrorBarcodeList(responseJO), billsModal.getGoodsList(), new GoodsBarcodeUtils.DoneCallback() {
                        @Override
                        public void onDone() {
                            updateTotalNumber(true);
                        }
                    });
                }
                else
                    DialogUtil.showConfirmDialog(ReturnGoodsDetailActivity.this, "提交失败", "有部分商品状态异常，请联系管理员" + "<" + errorStatus + ">", "我知道了");

                DialogUtil.dismissLoadingDialog();
            }

            @Override
            public void onFailure(String message)
            {
                DialogUtil.dismissLoadingDialog();
                SoundPlayer.getInstance().playDefault(ReturnGoodsDetailActivity.this);
                // A reply saying the bill is no longer in the expected state is treated as already
                // submitted. The status becomes 4 and billsChanged is set, so the caller receives
                // the updated bill when the screen closes.
                if (message.contains("当前单据状态不为"))
                {
                    billsModal.status = 4;
                    billsChanged = true;
                    DialogUtil.showTwoButtonDialog(ReturnGoodsDetailActivity.this, "温馨提示", "当前单据已提交，请勿重复操作", "我知道了", null, new DialogUtil.ConfirmListener()
                    {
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
                    return;
                }
                DialogUtil.showMessage(message);
            }
        });
    }

    /**
     * Marks the bill done (status 4) after a server success and tells the user. Submitting from
     * status 0, 1 or 3 also deletes a local draft copy, and status 2 is reported as delivery. Any
     * other status is an error and leaves the bill unchanged.
     */
    public final void completeBill()
    {
        String titleText;
        if (billsModal.status == 0 || billsModal.status == 3 || billsModal.status == 1)
        {
            titleText = "提交";
            //删除本地的保存单据
            if (billsModal.isLocalBills)
                billsModal.deleteFromDatabase();

            billsModal.status = 4;
            billsChanged = true;
        }
        else if (billsModal.status == 2)
        {
            titleText = "发货";
            billsModal.status = 4;
            billsChanged = true;
        }
        else
        {
            DialogUtil.showErrorMessage(returnTypeName + "单状态错误，请重试");
            SoundPlayer.getInstance().playDefault(this);
            return;
        }

        DialogUtil.showTwoButtonDialog(this, "温馨提示", returnTypeName + "单" + billsModal.billsId + titleText + "成功", "确定", null, new DialogUtil.ConfirmListener()
        {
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
        DialogUtil.dismissLoadingDialog();
    }

    /**
     * Has two paths. A bill already stored as a local draft (status 1 and isLocalBills) is simply
     * saved again. Any other bill is turned into a local draft: old rows are deleted, the office
     * and time are stamped, status becomes 1, the goods are tagged with billsId, and then the bill
     * is saved, followed by its goods.
     */
    public void saveBillsData()
    {
        DialogUtil.showLoadingDialog(this, "保存中...", false);
        Logger.info(tag + " saveBillsData billsId: " + billsModal.billsId + " tv_totalOperateNum: " + tv_totalOperateNum.getText());
        if (billsModal.status == 1 && billsModal.isLocalBills)
        {
            billsModal.saveAsync().listen(new SaveCallback()
            {
                @Override
                public void onFinish(boolean success)
                {
                    if (success)
                    {
                        billsChanged = true;
                        DialogUtil.showConfirmDialog(ReturnGoodsDetailActivity.this, returnTypeName + "单保存成功", null, "确定");
                    }
                    else
                    {
                        DialogUtil.showConfirmDialog(ReturnGoodsDetailActivity.this, returnTypeName + "单保存失败", "本地数据库操作异常，请更新App最新版本后再重试", "我知道了");
                        SoundPlayer.getInstance().playDefault(ReturnGoodsDetailActivity.this);
                    }
                    DialogUtil.dismissLoadingDialog();
                }
            });
        }
        else
        {
            //1.删除之前的数据
            billsModal.deleteFromDatabase();

            //2-1.重置单据保存部门、保存时间
            billsModal.saveOfficeId = AppSession.getInstance().officeId;
            // The save time is stored as text in the format 'yyyy-MM-dd HH:mm:ss'.
            billsModal.createDate = DateUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
            //2-2.重置单据状态为本地草稿单，重置商品单号
            billsModal.status = 1;
            billsModal.isLocalBills = true;

            List<ReturnGoodsModal> goodsList = billsModal.goodsList;
            if (goodsList != null)
            {
                // Goods are linked to their bill through billsId, the same key used to delete them
                // when the warehouse is switched.
                for (ReturnGoodsModal returnGoodsModal : goodsList)
                    returnGoodsModal.billsId = billsModal.billsId;
            }

            billsModal.saveAsync().listen(new SaveCallback()
            {
                @Override
                public void onFinish(boolean success)
                {
                    if (success)
                    {
                        // Goods are saved only after the bill save succeeds, so a failed bill save
                        // writes no new goods rows.
                        Operator.saveAllAsync(billsModal.goodsList).listen(new SaveCallback() {
                            @Override
                            public void onFinish(boolean success)
                            {
                                if (success)
                                {
                                    billsChanged = true;
                                    // The refresh switches the title to the local-draft form now
                                    // that the status is 1.
                                    refreshBillView();
                                    DialogUtil.showConfirmDialog(ReturnGoodsDetailActivity.this, returnTypeName + "单保存成功", null, "确定");
                                }
                                else
                                {
                                    DialogUtil.showConfirmDialog(ReturnGoodsDetailActivity.this, returnTypeName + "单商品保存失败", "本地数据库操作异常，请更新App最新版本后再重试", "我知道了");
                                    SoundPlayer.getInstance().playDefault(ReturnGoodsDetailActivity.this);
                                }
                                DialogUtil.dismissLoadingDialog();
                            }
                        });
                    }
                    else
                    {
                        DialogUtil.dismissLoadingDialog();
                        DialogUtil.showConfirmDialog(ReturnGoodsDetailActivity.this, returnTypeName + "单保存失败", "本地数据库操作异常，请更新App最新版本后再重试", "我知道了");
                        SoundPlayer.getInstance().playDefault(ReturnGoodsDetailActivity.this);
                    }
                }
            });
        }
    }

    /**
     * The list is passed through the static storeCheckGoodsList rather than the intent; only the
     * type goes in as an extra.
     */
    public final void openStoreCheck(List goodsList)
    {
        storeCheckGoodsList = goodsList;
        Intent intent = new Intent(this, ReturnGoodsStoreCheckOperateActivity.class);
        intent.putExtra("returnGoodsType", returnGoodsType);
        startActivityWithAnim(intent, 0, 4);
    }

    /**
     * Fetches a new number for this bill type, stores it in billsModal and the number view, then
     * continues into submit or save. An empty id or a failed request stops the chain with a
     * message.
     */
    public void requestBillId(final boolean toSubmit)
    {
        if (toSubmit)
            DialogUtil.showLoading(this, "提交中...");
        else
            DialogUtil.showLoading(this, "保存中...");

        HashMap<String, Object> keyValueParams = new HashMap<>();
        //billType: returnStore(返仓) returnFactory(返厂)
        int i = returnGoodsType;
        // A type other than 0 or 1 sends no billType.
        if (i == 0)
            keyValueParams.put("billType", "returnStore");
        else if (i == 1)
            keyValueParams.put("billType", "returnFactory");

        keyValueParams.put("userOfficeId", officeInfo.office.id);
        RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, "camel/getNewBillId", keyValueParams, true, new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(Object object)
            {
                JsonObject jsonObject = (JsonObject) object;
                LogUtil.logObject(tag, object, "获取单据id");
                String billId = JsonValues.getString(jsonObject.get("id"));
                if (TextUtils.isEmpty(billId))
                {
                    DialogUtil.showErrorMessage("获取" + returnTypeName + "单号失败，请重试");
                    SoundPlayer.getInstance().playDefault(ReturnGoodsDetailActivity.this);
                }
                else
                {
                    billsModal.billsId = billId;
                    tv_billsNo.setText(billId);
                    if (toSubmit)
                        submitBillsData();
                    else
                        saveBillsData();
                }
            }

            @Override
            public void onFailure(String message)
            {
                DialogUtil.showMessage(message);
                SoundPlayer.getInstance().playDefault(ReturnGoodsDetailActivity.this);
            }
        });
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent)
    {
        // Back goes through return_click so it gets the same exit confirmation. super.onKeyDown is
        // not called for this key, so its default back handling does not run.
        if (i == KeyEvent.KEYCODE_BACK)
        {
            return_click();
            return false;
        }
        return super.onKeyDown(i, keyEvent);
    }

}
