/*
 * Shows and edits one order-goods bill held in the static field bills. onCreate calls initBills,
 * which checks the session user, creates a blank bill if none is set, shows the delivery type and
 * fills the views, then loads the receiving store's consigner config. Picker screens opened from
 * the receiver, delivery and goods rows report back through onActivityResult, which updates bills
 * and clears goods prices when the counterpart changes. Save and submit first run validateBills,
 * which copies the remark, delivery date and manual number into bills, then fetch a bill id from
 * the server when the bill has none before saving locally or posting. SubmitCallback and the small
 * static listener classes at the end reach back into the activity to refresh totals, retry with a
 * new id or finish with a result.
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import base.BaseActivity;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import logging.Logger;
import app.menu.NamePair;
import app.model.GoodsCategory;
import app.model.StoreInfo;
import app.model.SupplierParser;
import app.model.UserInfo;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.hc.nativeapp.R;

import com.hc.nativeapp.app.hcpda.erp.entity.OrderGoodsBillsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.OrderGoodsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.ServerSystemParaModal;
import com.hc.nativeapp.common.widget.ListPickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import http.RequestHelper;

import org.litepal.Operator;
import org.litepal.crud.callback.SaveCallback;

import com.google.gson.JsonObject;

import app.util.AppSession;
import app.util.DateUtil;
import app.util.DensityUtil;
import app.util.DialogUtil;
import app.util.ExcelUtil;
import app.util.GoodsBarcodeUtils;
import app.util.InputDialogUtils;
import app.util.JsonValues;
import app.util.LogUtil;
import app.util.NumberFormats;
import app.util.SoundPlayer;
import app.util.StoragePaths;

/**
 * Implements OnCheckedChangeListener only for the forbidden-goods toggle; the BindView fields
 * below are filled by ButterKnife.bind in onCreate and are null before that call.
 */
public class OrderGoodsDetailActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.ll_navi)
    RelativeLayout ll_navi;
    @BindView(R.id.tv_navTitle)
    TextView tv_navTitle;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.layout_operateButton)
    LinearLayout layout_operateButton;
    //单据编号
    @BindView(R.id.layout_billsNo)
    LinearLayout layout_billsNo;
    @BindView(R.id.tv_billsNo)
    TextView tv_billsNo;
    @BindView(R.id.tv_billsNoText)
    TextView tv_billsNoText;

    @BindView(R.id.layout_receiver)
    LinearLayout layout_receiver;
    @BindView(R.id.tv_receiverName)
    TextView tv_receiverName;
    @BindView(R.id.tv_receiverNameText)
    TextView tv_receiverNameText;
    @BindView(R.id.iv_receiverName)
    ImageView iv_receiverName;

    @BindView(R.id.layout_deliveryType)
    LinearLayout layout_deliveryType;
    @BindView(R.id.tv_deliveryType)
    TextView tv_deliveryType ;
    @BindView(R.id.iv_deliveryType)
    ImageView iv_deliveryType;


    @BindView(R.id.layout_delivery)
    LinearLayout layout_delivery;
    @BindView(R.id.tv_deliveryName)
    TextView tv_deliveryName;
    @BindView(R.id.tv_deliveryNameText)
    TextView tv_deliveryNameText;
    @BindView(R.id.iv_deliveryName)
    ImageView iv_deliveryName;
    /**
     * 交货日期
     */
    @BindView(R.id.iv_deliverDate)
    ImageView iv_deliverDate;
    @BindView(R.id.tv_deliverDate)
    TextView tv_deliverDate;
    /**
     * 手工单号
     */
    @BindView(R.id.iv_manualBillsNo)
    ImageView iv_manualBillsNo ;
    @BindView(R.id.tv_manualBillsNo)
    TextView tv_manualBillsNo;
    //警告禁售商品
    @BindView(R.id.ll_alertForbiddenGoods)
    LinearLayout ll_alertForbiddenGoods;
    @BindView(R.id.tb_alertForbiddenGoods)
    ToggleButton tb_alertForbiddenGoods;
    //商品列表
    @BindView(R.id.tv_totalOperateNum)
    TextView tv_totalOperateNum;
    //备注
    @BindView(R.id.et_remark)
    EditText et_remark;
    //操作
    @BindView(R.id.btn_save)
    Button btn_save;
    @BindView(R.id.btn_submit)
    Button btn_submit;


    @BindView(R.id.btn_pay)
    Button btn_pay;

    @BindView(R.id.btn_deliver)
    Button btn_deliver;

    @BindView(R.id.btn_export)
    TextView btn_export;

    /**
     * Holds the id the bill had before a retry with a fresh id; finishWithResult writes it back
     * into bills.billsId when it is non-empty, so the caller receives the earlier id.
     */
    public String pendingBillsId = "";
    public boolean isHistoryBills;//是否为历史单据
    /**
     * Static, so SubmitCallback, buildDeliveryIntent and the retry listener read it without an
     * activity instance; initBills only creates a blank bill when this is null, so a bill already
     * set when the activity starts is shown as is.
     */
    public static OrderGoodsBillsModal bills;
    public int operateType;//操作形式 1：可编辑； 0：只读
    /**
     * -1 means no delivery side is chosen; setDeliveryType is the only method that writes it, and
     * saveBillsData and submitBillsData pass it on to the bill or the request.
     */
    public int orderGoodsType = -1; // 发货方类型
    public String deliveryTypeName = "";// 发货方描述
    public String billTypeName = ""; // 单据类型名称
    /**
     * Computed in initBills; when true the receiver row loses its arrow icon and layout_receiver
     * ignores taps.
     */
    public boolean receiverLocked = true;// 要货门店是否锁定
    /**
     * Mirrors the toggle through onCheckedChanged and is handed to the goods screen as an extra.
     */
    public boolean alertForbiddenGoods;

    public UserInfo userInfo = null;

    /**
     * Set after a successful save, submit or payment, and by updateTotals for local drafts;
     * finishWithResult returns the bill to the caller only when this is true.
     */
    public boolean resultChanged = false;

    /**
     * Start position of the delivery-date picker; fillViews sets it from bills.deliverDate when
     * that parses as yyyy-MM-dd, otherwise it keeps the time it was created with.
     */
    public Calendar deliverCalendar = Calendar.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_goods_detail);
        setStatusBarColor(this, getResources().getColor(R.color.toolbar_bg));
        //将所有带有注解的字段,和指定id进行绑定
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Missing extras leave isHistoryBills false, so the bill is treated as current.
        Bundle bdl = getIntent().getExtras();
        if(bdl!= null){
            isHistoryBills = bdl.getBoolean("isHistoryBills");
        }
        if(isHistoryBills){
            int bg = getResources().getColor(R.color.bg_7);
            BaseActivity.setStatusBarColor(this, bg);
            ll_navi.setBackgroundColor(bg);
        }
        // Runs last because it reads and writes the views bound just above.
        initBills();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to return_click, which may ask for confirmation, and is not passed to the
        // superclass handler; other keys keep the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return_click();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * With reCalcOperateNum true the operateNum of every goods is summed into bills.totalNumber,
     * e.g. goods with 3 and 5 give the label "2种（共8个）"; with false the stored total is shown as
     * is, as after returning from the goods screen.
     */
    private void updateTotals(boolean reCalcOperateNum){
        if(reCalcOperateNum){
            List<OrderGoodsModal> goodsList = bills.getGoodsList();
            int n = 0, m = goodsList.size();
            for (int i = 0; i < m; i++) {
                OrderGoodsModal obj = goodsList.get(i);
                n += obj.operateNum;
            }
            bills.totalNumber = n;
        }
        tv_totalOperateNum.setText(bills.getGoodsList().size()+ "种（共"+bills.totalNumber+"个）");

        // A local draft is marked changed so the calling screen receives the updated bill on exit.
        if(bills.status == 1 && bills.isLocalBills){
            resultChanged = true;
        }

    }
    private void initBills() {
        userInfo = AppSession.getInstance().userInfo;
        // A missing user or office shows the expiry message and exits before any view or bill is
        // touched.
        if(userInfo == null || userInfo.office == null){
            DialogUtil.showErrorMessage("用户信息过期，请重新登录");
            exitWithCode(8);
            return;
        }
        // Shop users whose office is not isShopTypeOne cannot pick another receiving store.
        receiverLocked = userInfo.isShopUser() && !userInfo.office.isShopTypeOne();
        if (bills == null) {
            bills = OrderGoodsBillsModal.getBlankModal(userInfo.office.id, -1);
        }
        // The listener is attached before setChecked so the server default reaches
        // alertForbiddenGoods through onCheckedChanged.
        tb_alertForbiddenGoods.setOnCheckedChangeListener(this);

        ServerSystemParaModal serverParams = AppSession.getInstance().serverSystemPara;
        tb_alertForbiddenGoods.setChecked(serverParams.enableStorageBillsAlertForbiddenGoods);
        // 门店用户自行获取要货门店信息
        if (userInfo.isShopUser() && TextUtils.isEmpty(bills.receiverId)) {
                // Only filled when the bill has no receiver yet, so a loaded bill keeps its own
                // receiver.
                bills.updateReceiverCodeNameByOffice(userInfo.office);
        }
        deliveryTypeName = "";
        billTypeName = "要货";
        // Shows the bill's stored type as not editable first; loadConsignerConfig may replace it
        // once the store config arrives.
        setDeliveryTypeAndView(bills.orderGoodsType, false);
        fillViews();
        // Must follow fillViews, because it returns early unless fillViews has set operateType to
        // 1.
        loadConsignerConfig();
    }

    private void fillViews() {
        //根据状态来设置操作按钮权限
        if (isHistoryBills || !(bills.status == 1
                || bills.status == 3
                || bills.status == 0)) {//历史单据不能编辑
            // Read-only covers history bills and every status other than 0, 1 and 3; among these
            // only status 11 with payEnabled in the session shows the button bar, holding just the
            // pay button.
            operateType = 0;
            if (isHistoryBills) {
                layout_operateButton.setVisibility(View.GONE);
            } else if (AppSession.getInstance().permissionMap.payEnabled && bills.status == 11) {
                layout_operateButton.setVisibility(View.VISIBLE);
                btn_pay.setVisibility(View.VISIBLE);
            } else {
                layout_operateButton.setVisibility(View.GONE);
            }
            btn_save.setVisibility(View.GONE);
            btn_submit.setVisibility(View.GONE);
            et_remark.setEnabled(false);

            // Read-only rows hide their arrow icons and shift the text by a 10dp gap.
            int gap = DensityUtil.dp2px(this, 10.0F);
            GoodsBarcodeUtils.hideIconIndent(iv_deliveryName,tv_deliveryName,gap);
            GoodsBarcodeUtils.hideIconIndent(iv_receiverName,tv_receiverName,gap);
            GoodsBarcodeUtils.hideIconIndent(iv_deliverDate,tv_deliverDate,gap);
            GoodsBarcodeUtils.hideIconIndent(iv_manualBillsNo,tv_manualBillsNo,gap);

        } else {//本地保存的单据处于编辑状态
            operateType = 1;

                layout_operateButton.setVisibility(View.VISIBLE);
                btn_save.setVisibility(View.VISIBLE);
                btn_deliver.setVisibility(View.GONE);
                btn_submit.setVisibility(View.VISIBLE);


            et_remark.setEnabled(true);

            // Editable bills keep the receiver arrow unless receiverLocked hides it.
            if (receiverLocked) {
                //当前操作人员为固定要货门店绑定用户
                GoodsBarcodeUtils.hideIconWithDefaultMargin(this, iv_receiverName, tv_receiverName);
            }
        }
        tv_receiverName.setText(GoodsBarcodeUtils.formatWithPrefix(bills.receiverName, bills.receiverCode));
        // Title by status: 0 reads "添加要货单", 1 names a local or ERP draft, 2 awaiting delivery, 3
        // rejected with submit relabelled "重新提交", any other status shows statusText.
        if (bills.status == 0) {
            tv_navTitle.setText("添加" + billTypeName + "单");
        } else {
            if (bills.status == 1) {
                String statusTxt = bills.isLocalBills ? "本地草稿单" : "ERP草稿单";
                tv_navTitle.setText("编辑" + billTypeName + "单 (" + statusTxt + ")");
            } else if (bills.status == 2) {
                tv_navTitle.setText("编辑" + billTypeName + "单 (待发货)");
            } else if (bills.status == 3) {
                tv_navTitle.setText("编辑" + billTypeName + "单 (被驳回)");
                btn_submit.setText("重新提交");
            } else {
                tv_navTitle.setText(billTypeName + "单 (" + bills.statusText + ")");
            }
            // Delivery name, goods count and remark are filled only for status other than 0, since
            // a new bill shows the empty layout.
            tv_deliveryName.setText(GoodsBarcodeUtils.formatWithPrefix(bills.deliveryName,bills.deliveryCode));

            //填充商品列表
            tv_totalOperateNum.setText(bills.getGoodsList().size()+ "种（共"+bills.totalNumber+"个）");
            et_remark.setText(bills.remark);
            et_remark.setSelection(et_remark.getText().length());//设置光标位置为文字末尾
        }
        //非正式单号，不显示
        if (TextUtils.isEmpty(bills.billsId)) {
            layout_billsNo.setVisibility(View.GONE);
        } else {
            layout_billsNo.setVisibility(View.VISIBLE);
            tv_billsNo.setText(bills.billsId);
        }
        // An unparsable or empty date leaves deliverCalendar as it was, while the label still
        // shows the raw text.
        Date deliverDate = DateUtil.parseDate(bills.deliverDate, "yyyy-MM-dd");
        if(deliverDate != null){
            deliverCalendar.setTime(deliverDate);
        }
        tv_deliverDate.setText(bills.deliverDate);
        tv_manualBillsNo.setText(bills.manualBillsNo);
        // Posted so the scroll to top runs after the new texts have been laid out.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, 0);
            }
        });
    }



    /**
     * Validation runs before the dialog, so invalid input never reaches it; the save itself runs
     * in onCancel and onConfirm is empty. A bill without an id goes through
     * requestBillIdAndSave(false, 0), which then calls saveBillsData.
     */
    @OnClick(R.id.btn_save)
    public void btn_save() {
        if (!validateBills()) {
            return;
        }

        DialogUtil.showTwoButtonDialog(this, "温馨提示", billTypeName + "单将保存到本地，您可以在草稿单据里选择该单据继续操作", "保存", "取消", new DialogUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                if (TextUtils.isEmpty(bills.billsId)) {
                    requestBillIdAndSave(false, 0);
                } else {
                    saveBillsData();
                }
            }
        });

    }



    /**
     * Same shape as btn_save, but posts with status 1 through submitBillsData, fetching an id
     * first when the bill has none.
     */
    @OnClick(R.id.btn_submit)
    public void btn_submit() {
        if (!validateBills()) {
            return;
        }

        // 检查通过，则提交
        DialogUtil.showTwoButtonDialog(this, "温馨提示", "确认提交" + billTypeName + "单吗？", "确认提交", "取消", new DialogUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                if (TextUtils.isEmpty(bills.billsId)) {
                    requestBillIdAndSave(true, 1);
                } else {
                    submitBillsData(1,false);
                }


            }
        });

    }

    @OnClick(R.id.btn_pay)
    public void btn_pay() {
        // purchasePriceTotal is divided by 10000.0 before twoDecimalFormat is applied, e.g. 125000
        // becomes 12.5. validateBills is not called here, so the form fields are not copied back.
        String hint = "本单应付" + NumberFormats.twoDecimalFormat.format(bills.purchasePriceTotal.doubleValue() / 10000.0) + "元，是否确认支付";
        DialogUtil.showTwoButtonDialog(this, "温馨提示", hint, "确认支付", "取消", new DialogUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                // Payment reuses submitBillsData with isPay true and status 1.
                submitBillsData(1, true);
            }
        });
    }

    /**
     * 验证单据
     */
    public boolean validateBills() {
        // A missing bill, missing delivery side, empty goods list, broken order limits or an
        // overlong remark each stop with a message and return false.
        if (bills == null) {
            DialogUtil.showWarningMessage("单据异常，请重试");
            return false;
        }
        // The delivery check applies only to new bills and local drafts; ERP drafts and rejected
        // bills skip it, and so does a bill with delivery type -1.
        if(bills.status == 0
                || (bills.status == 1 && bills.isLocalBills)) {
            if(orderGoodsType != -1 && TextUtils.isEmpty(bills.deliveryId)) {
                DialogUtil.showWarningMessage("请先选择发货" + deliveryTypeName);
                return false;
            }
        }
        List<OrderGoodsModal> goods = bills.getGoodsList();
        if (goods == null || goods.size() == 0) {
            DialogUtil.showWarningMessage("请选择" + billTypeName + "商品");
            return false;
        }
        ServerSystemParaModal serverParams = AppSession.getInstance().serverSystemPara;
        // With order limits enabled, every goods whose limit is on and whose number is invalid
        // adds a line "条码【barcode】" plus its limit text; lines are joined with blank lines into
        // one dialog, so all failures are shown at once.
        if(serverParams.isEnableOrderGoodsLimit){
            String errorDesc = null;
            String desc;
            for (OrderGoodsModal obj : goods) {
                if(obj.isEnableLimit(true) && obj.isInvalidNumber(true, false)){
                    desc = "条码【"+obj.barCode+"】"+obj.getLimitNumDesc(true);
                    if(errorDesc == null){
                        errorDesc = desc;
                    }else{
                        errorDesc += "\n\n"+desc;
                    }
                }
            }
            if(errorDesc != null){
                DialogUtil.showCancelableDialog(this, "如下商品数量不满足订货规则"
                        , errorDesc, "我知道了", null, false, null);
                return false;
            }
        }


        String remark = et_remark.getText().toString();
        // Remarks longer than 128 characters are rejected, e.g. 129 characters fail and 128 pass.
        if (remark != null && remark.length() > 128) {
            DialogUtil.showWarningMessage("备注最多输入128个字符");
            return false;
        }
        // Remark, delivery date and manual number are copied into bills only after every check
        // passes; saveBillsData and submitBillsData read them from bills, not from the views.
        bills.remark = remark;
        //交货日期
        bills.deliverDate = tv_deliverDate.getText().toString();
        bills.manualBillsNo = tv_manualBillsNo.getText().toString();
        return true;
    }



    /**
     * Posts billType "orderGoods" and the user's office id to camel/getNewBillId and reads the
     * "id" field of the reply. On success the id goes into bills and the label, then the flow
     * continues with submitBillsData(status, false) or saveBillsData, which take over the loading
     * dialog. Also called by RetryWithNewBillIdCallback after the server rejects an old id.
     */
    public void requestBillIdAndSave(final boolean submit, final int status) {

        if(submit){
            DialogUtil.showLoading(this, "提交中...");
        }else{
            DialogUtil.showLoading(this, "保存中...");
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("billType", "orderGoods");
        params.put("userOfficeId", userInfo.office.id);
        RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, "camel/getNewBillId", params, true, new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(Object output) {
                JsonObject data = (JsonObject) output;
                LogUtil.logObject(logTag, output, "获取单据id");
                String billsId = JsonValues.getString(data.get("id"));
                // An empty id stops the flow with an error and a sound; the bill is neither saved
                // nor submitted.
                if (TextUtils.isEmpty(billsId)) {
                    DialogUtil.showErrorMessage("获取" + billTypeName + "单号失败，请重试");
                    SoundPlayer.getInstance().playDefault(OrderGoodsDetailActivity.this);
                    return;
                }
                bills.billsId = billsId;
                tv_billsNo.setText(billsId);

                if(submit){
                    submitBillsData(status,false);
                }else{
                    saveBillsData();
                }

            }

            @Override
            public void onFailure(String errorMessage) {
                // Network failure closes the loading dialog and plays the warning sound.
                DialogUtil.dismissLoadingDialog();
                DialogUtil.showMessage(errorMessage);
                SoundPlayer.getInstance().playDefault(OrderGoodsDetailActivity.this);
            }
        });
    }

    public void loadConsignerConfig() {
        // Runs only on editable bills that already have a receiver; read-only bills keep the type
        // set in initBills.
        if (operateType != 1 || TextUtils.isEmpty(bills.receiverId)) {
            return;
        }
        DialogUtil.showLoading(this, "加载中...");
        HashMap<String, String> params = new HashMap<>();
        params.put("officeId", bills.receiverId);
        params.put("itemKey", "inv.shop.order.goods.consigner.config");
        RequestHelper.sendFormRequestDefault(StoragePaths.apiBaseUrl, "camel/office-config/query", params, new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(Object output) {
                JsonObject data = (JsonObject) output;
                LogUtil.logObject(logTag, output, "门店通用参数");
                // 0：仓库；1：供应商；-1：不选发货方；-2：仓库和供应商均可
                int consignerType = 0;
                if (data != null) {
                    String itemValue = JsonValues.getString(data.get("itemValue"));
                    if (itemValue.contentEquals("hideConsigner")) {
                        consignerType = -1;
                    } else if (!itemValue.contentEquals("onlySelectedStore")) {
                        if (itemValue.contentEquals("onlySelectedSuppliers")) {
                            consignerType = 1;
                        } else if (itemValue.contentEquals("selectSuppliersAndStore")) {
                            consignerType = -2;
                        } else {
                            DialogUtil.showMessage("该门店未配置发货方类型<01>");
                        }
                    }
                } else {
                    DialogUtil.showMessage("该门店未配置发货方类型<02>");
                }
                applyConsignerType(consignerType);
                DialogUtil.dismissLoadingDialog();
            }

            @Override
            public void onFailure(String errorMessage) {
                DialogUtil.dismissLoadingDialog();
                DialogUtil.showMessage(errorMessage);
                SoundPlayer.getInstance().playDefault(OrderGoodsDetailActivity.this);
                // A failed request also falls back to 0, so the warehouse delivery row is still
                // set up.
                applyConsignerType(0);
            }
        });
    }

    public void saveBillsData() {
        DialogUtil.showLoadingDialog(this, "保存中...", false);
        Logger.debug(logTag + " saveBillsData billsId: " + bills.billsId + " tv_totalOperateNum: "
                + tv_totalOperateNum.getText());
        // The chosen type is copied into the bill before either branch writes it.
        bills.orderGoodsType = orderGoodsType;
        // An existing local draft is saved again in place; this branch does not call saveAllAsync
        // for the goods.
        if (bills.status == 1 && bills.isLocalBills) {
            bills.saveAsync().listen(new SaveCallback() {
                @Override
                public void onFinish(boolean success) {
                    if (success) {
                        resultChanged = true;
                        DialogUtil.showConfirmDialog(OrderGoodsDetailActivity.this, billTypeName + "单保存成功", null, "确定");
                    } else {
                        DialogUtil.showConfirmDialog(OrderGoodsDetailActivity.this, billTypeName + "单保存失败",
                                "本地数据库操作异常，请更新App最新版本后再重试", "我知道了");
                        SoundPlayer.getInstance().playDefault(OrderGoodsDetailActivity.this);
                    }
                    DialogUtil.dismissLoadingDialog();
                }
            });
            return;
        }
        // 重新作为本地草稿单保存
        bills.deleteFromDatabase();
        bills.createDate = DateUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
        bills.status = 1;
        bills.isLocalBills = true;
        List<OrderGoodsModal> goodsList = bills.goodsList;
        if (goodsList != null) {
            for (OrderGoodsModal goods : goodsList) {
                goods.billsId = bills.billsId;
            }
        }
        bills.saveAsync().listen(new SaveCallback() {
            @Override
            public void onFinish(boolean success) {
                if (success) {
                    // Goods are saved only after the bill row succeeds; fillViews then reruns so
                    // the title shows the new local-draft state.
                    Operator.saveAllAsync(bills.goodsList).listen(new SaveCallback() {
                        @Override
                        public void onFinish(boolean goodsSaved) {
                            if (goodsSaved) {
                                resultChanged = true;
                                fillViews();
                                DialogUtil.showConfirmDialog(OrderGoodsDetailActivity.this, billTypeName + "单保存成功", null, "确定");
                            } else {
                                DialogUtil.showConfirmDialog(OrderGoodsDetailActivity.this, billTypeName + "单商品保存失败",
                                        "本地数据库操作异常，请更新App最新版本后再重试", "我知道了");
                                SoundPlayer.getInstance().playDefault(OrderGoodsDetailActivity.this);
                            }
                            DialogUtil.dismissLoadingDialog();
                        }
                    });
                    return;
                }
                // A failed bill save skips the goods save and reports a database error.
                DialogUtil.dismissLoadingDialog();
                DialogUtil.showConfirmDialog(OrderGoodsDetailActivity.this, billTypeName + "单保存失败",
                        "本地数据库操作异常，请更新App最新版本后再重试", "我知道了");
                SoundPlayer.getInstance().playDefault(OrderGoodsDetailActivity.this);
            }
        });
    }


    public void submitBillsData(final int status, final boolean isPay) {
        Logger.debug(logTag + " submitBillsData billsId: " + bills.billsId);
        // The parameter map is built once and used by both the pay and the submit request.
        HashMap<String, Object> params = bills.keyValueMap(userInfo.userId
               ,userInfo.office.id, status,orderGoodsType);
        if(isPay){
            DialogUtil.showLoading(this, "支付中...");
            RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, "camel/shopOrderPay", params, true, new RequestHelper.ResultCallback() {
                @Override
                public void onSuccess(Object output) {
                    JsonObject data = (JsonObject) output;
                    LogUtil.logObject(logTag, output, "支付成功");
                    // isCommitSuccess decides the outcome; a reply without success shows its
                    // errorStatus in angle brackets.
                    if(GoodsBarcodeUtils.isCommitSuccess(output)){
                        resultChanged = true;
                        String hint = billTypeName + "单"+bills.billsId+ "支付成功";
                        DialogUtil.showTwoButtonDialog(OrderGoodsDetailActivity.this, "温馨提示", hint, "我知道了", null, new DialogUtil.ConfirmListener() {
                            @Override
                            public void onConfirm() {

                            }

                            @Override
                            public void onCancel() {
                                // After the success dialog the bill is shown as status 14,
                                // "待仓库处理", and the buttons are hidden so it cannot be paid again.
                                bills.statusText = "待仓库处理";
                                bills.status = 14;
                                tv_navTitle.setText(billTypeName + "单 (" + bills.statusText + ")");
                                layout_operateButton.setVisibility(View.GONE);
                            }
                        });
                    }else{
                        int regType = JsonValues.getInt(data.get("errorStatus"));
                        String hint = "有部分商品状态异常，请联系管理员<" + regType + ">";
                        DialogUtil.showConfirmDialog(OrderGoodsDetailActivity.this, "支付失败", hint, "我知道了");
                    }
                    DialogUtil.dismissLoadingDialog();
                }

                @Override
                public void onFailure(String errorMessage) {
                    DialogUtil.dismissLoadingDialog();
                    SoundPlayer.getInstance().playDefault(OrderGoodsDetailActivity.this);
                    // A message about insufficient balance gets a dialog; one saying the order was
                    // paid on another device is handled like a success, setting status 14 and
                    // hiding the buttons.
                    if(errorMessage.contains("您的可用余额不足")){
                        DialogUtil.showConfirmDialog(OrderGoodsDetailActivity.this, "温馨提示", errorMessage, "我知道了");
                    }else if(errorMessage.contains("该订单已在其它设备完成支付")){
                        bills.statusText = "待仓库处理";
                        bills.status = 14;
                        tv_navTitle.setText(billTypeName + "单 (" + bills.statusText + ")");
                        layout_operateButton.setVisibility(View.GONE);
                        DialogUtil.showMessage(errorMessage);
                    } else {
                        DialogUtil.showMessage(errorMessage);
                    }
                }
            });
            return;
        }
        DialogUtil.showLoading(this, "提交中...");
        // SubmitCallback keeps the status so a retry with a new bill id submits with the same
        // value.
        RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, "camel/submitShopOrder", params, true, new SubmitCallback(this,status));
    }

    /**
     * Static listener holding the activity and the submit status; it reads the bill through the
     * static bills field, and the dialog listeners below reach the activity through it.
     */
    public static class SubmitCallback implements RequestHelper.ResultCallback {
        private final OrderGoodsDetailActivity activity;
        private final int submitStatus;

        public SubmitCallback(OrderGoodsDetailActivity activity, int submitStatus) {
            this.activity = activity;
            this.submitStatus = submitStatus;
        }

        @Override
        public void onSuccess(Object output) {
            JsonObject data = (JsonObject) output;
            LogUtil.logObject(activity.logTag, output, "提交成功");
            if (GoodsBarcodeUtils.isCommitSuccess(output)) {
                String title;
                //本地新增单
                if (OrderGoodsDetailActivity.bills.status == 0
                        || OrderGoodsDetailActivity.bills.status == 1) {
                    if (OrderGoodsDetailActivity.bills.isLocalBills) {
                        //已提交的本地单据，先在本地删除
                        OrderGoodsDetailActivity.bills.deleteFromDatabase();
                    }
                    OrderGoodsDetailActivity.bills.status = 4;
                    activity.resultChanged = true;
                    title = "提交";
                } else if (OrderGoodsDetailActivity.bills.status == 2) {
                    OrderGoodsDetailActivity.bills.status = 4;
                    activity.resultChanged = true;
                    title = "发货";
                } else if (OrderGoodsDetailActivity.bills.status == 3) {
                    OrderGoodsDetailActivity.bills.status = 4;
                    activity.resultChanged = true;
                    title = "提交";
                } else {
                    DialogUtil.showErrorMessage(activity.billTypeName + "单状态错误，请重试");
                    SoundPlayer.getInstance().playDefault(activity);
                    return;
                }
                String hint = activity.billTypeName + "单" + OrderGoodsDetailActivity.bills.billsId + title + "成功";
                // The success dialog leads to ReturnAfterSubmitCallback, which leaves the screen
                // with the result.
                DialogUtil.showTwoButtonDialog(activity, "温馨提示", hint, "确定", null, new ReturnAfterSubmitCallback(this));
            } else {
                // errorStatus 1 and 3 open goods dialogs built from the parsed error barcodes, and
                // their listeners recount the totals afterwards; 6 shows the server's errorMsg;
                // any other code is shown in angle brackets.
                int regType = JsonValues.getInt(data.get("errorStatus"));
                if (regType == 1) {
                    //商品不存在,弹出对话框，默认确认后过滤这些商品
                    GoodsBarcodeUtils.showStateForbiddenGoodsDialog(activity, activity.billTypeName, GoodsBarcodeUtils.parseErrorBarcodeList(data), OrderGoodsDetailActivity.bills.getGoodsList(), new RefreshTotalsOnConfirmCallback(this));
                } else if (regType == 3) {
                    GoodsBarcodeUtils.showForbiddenGoodsDialog(activity, activity.billTypeName, "不属于做单部门归属公司", GoodsBarcodeUtils.parseErrorBarcodeList(data), OrderGoodsDetailActivity.bills.getGoodsList(), new RefreshTotalsOnSkipCallback(this));
                } else if (regType == 6) {
                    String errorMsg = JsonValues.getString(data.get("errorMsg"));
                    DialogUtil.showConfirmDialog(activity, "提交失败", errorMsg, "我知道了");
                } else {
                    String hint = "有部分商品状态异常，请联系管理员<" + regType + ">";
                    DialogUtil.showConfirmDialog(activity, "提交失败", hint, "我知道了");
                }
            }
            DialogUtil.dismissLoadingDialog();
        }

        @Override
        public void onFailure(String errorMessage) {
            DialogUtil.dismissLoadingDialog();
            SoundPlayer.getInstance().playDefault(activity);
            // A message containing "当前单据状态不为" is taken as already submitted: the bill becomes
            // status 4 and the screen exits after the dialog.
            if (errorMessage.contains("当前单据状态不为")) {
                OrderGoodsDetailActivity.bills.status = 4;
                activity.resultChanged = true;
                DialogUtil.showTwoButtonDialog(activity, "温馨提示", "当前单据已提交，请勿重复操作", "我知道了", null, new ExitAfterStatusErrorCallback(this));
            } else if (errorMessage.contains("请重新创建单据")) {
                // A message containing "请重新创建单据" offers to fetch a new bill id and submit again
                // through RetryWithNewBillIdCallback.
                DialogUtil.showTwoButtonDialog(activity, "温馨提示","当前单据号已失效，是否重新获取单据号并提交", "获取并提交" , "取消", new RetryWithNewBillIdCallback(this));
            } else {
                DialogUtil.showMessage(errorMessage);
            }
        }
    }

    @OnClick(R.id.ll_navi)
    public void return_click() {
        // History bills leave at once; editable statuses 0, 1 and 3 first warn that unsaved input
        // is lost; any other status leaves directly.
        if (isHistoryBills) {
            finishWithResult();
            return;
        }
        int status = bills.status;
        if (status == 1
                || status == 3
                || status == 0) {

            DialogUtil.showTwoButtonDialog(this, "温馨提示", "退出界面后，未保存的信息将被清空，请慎重选择，如已保存可忽略此提示！", "继续退出", "取消", new DialogUtil.ConfirmListener() {
                @Override
                public void onConfirm() {
                }

                @Override
                public void onCancel() {
                    finishWithResult();
                }
            });
        } else {
            finishWithResult();
        }
    }

    public void finishWithResult(){
        // The result code 1006 and the serialized bill are set only when resultChanged;
        // exitWithCode(8) runs in every case.
        if (resultChanged) {
            Intent returnIntent = new Intent();
            Bundle bdl = new Bundle();
            if (bills != null) {
                // Restores the id saved by RetryWithNewBillIdCallback in place of the fresh id
                // fetched during the retry.
                if(!TextUtils.isEmpty(pendingBillsId)){
                    bills.billsId = pendingBillsId;
                }
                bdl.putSerializable("billsModal", bills);
            }
            returnIntent.putExtras(bdl);
            setResult(1006, returnIntent);
        }
        exitWithCode(8);
    }

    /**
     * Used when the receiver changes or the delivery type is switched, since the old delivery side
     * no longer fits.
     */
    public void clearDelivery() {
        bills.clearDelivery();
        tv_deliveryName.setText("");
    }


    /**
     * 跳细节页面
     */
    @OnClick(R.id.layout_goods)
    public void layout_goods() {
        // The goods screen needs a delivery side (unless the type is -1) and a receiver; it gets
        // operateType, the delivery type and the alert flag, and its result code 1005 refreshes
        // the totals label.
        if (orderGoodsType != -1 && TextUtils.isEmpty(bills.deliveryId)) {
            DialogUtil.showWarningMessage("请选择发货" + deliveryTypeName);
            return;
        }
        if (TextUtils.isEmpty(bills.receiverId)) {
            DialogUtil.showWarningMessage("请选择要货门店");
            return;
        }
        Intent intent = new Intent(this, OrderGoodsOperateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("operateType", operateType);
        bundle.putInt("orderGoodsType", orderGoodsType);
        intent.putExtra("alertForbiddenGoods", alertForbiddenGoods);
        intent.putExtras(bundle);
        startActivityForResultSafe(intent,0,4);
    }



    //要货门店
    @OnClick(R.id.layout_receiver)
    public void layout_receiver() {
        // Ignored on read-only bills, status 2 or a locked receiver.
        if (operateType == 0 || bills.status == 2|| receiverLocked) {
            return;
        }
        ServerSystemParaModal serverParams = AppSession.getInstance().serverSystemPara;
        // With enableCompanyGoods, the receiver cannot change once goods have been added.
        if (serverParams.enableCompanyGoods && !TextUtils.isEmpty(bills.receiverId)) {
            List<OrderGoodsModal> goodsList = bills.goodsList;
            if (goodsList != null && goodsList.size() > 0) {
                DialogUtil.showMessage("您已添加了商品，不能更改要货门店");
                return;
            }
        }
        Intent intent = buildReceiverIntent(this);
        // "selectedId" lets the search screen mark the current receiver.
        intent.putExtra("selectedId",bills.receiverId);
        startActivityForResultSafe(intent, 0, 4);
    }


    /**
     * 0 means warehouse and 1 supplier, giving labels such as "* 发货仓库"; any other value, including
     * -1 and -2, hides the delivery row and empties the name. orderGoodsType is written last,
     * after the views.
     */
    public void setDeliveryType(int deliveryType) {
        if (deliveryType == 0) {
            layout_delivery.setVisibility(View.VISIBLE);
            deliveryTypeName = "仓库";
        }  else  if (deliveryType == 1){
            layout_delivery.setVisibility(View.VISIBLE);
            deliveryTypeName = "供应商";
        }  else {
            layout_delivery.setVisibility(View.GONE);
            deliveryTypeName = "";
        }
        tv_deliveryNameText.setText("* 发货" + deliveryTypeName);
        tv_deliveryName.setHint("请选择" + deliveryTypeName);
        orderGoodsType = deliveryType;
    }

    /**
     * editable decides whether the delivery-type row shows its arrow and accepts taps.
     */
    public void setDeliveryTypeAndView(int deliveryType,boolean editable) {
        setDeliveryType(deliveryType);
        updateDeliveryTypeView(editable);
    }

    @OnClick(R.id.layout_delivery)
    public void layout_delivery() {
        // Ignored on read-only bills, with no delivery type, or at status 2.
        if (operateType == 0 || orderGoodsType == -1 || bills.status == 2) {
            return;
        }
        ServerSystemParaModal serverParams = AppSession.getInstance().serverSystemPara;
        // With enableCompanyGoods, a delivery side that is already set cannot change once goods
        // have been added.
        if (serverParams.enableCompanyGoods && !TextUtils.isEmpty(bills.deliveryId)) {
            List<OrderGoodsModal> goodsList = bills.goodsList;
            if (goodsList != null && goodsList.size() > 0) {
                String message = "您已添加了商品，不能更改发货"+(orderGoodsType==1?"供应商":"仓库");
                DialogUtil.showMessage(message);
                return;
            }
        }
        // A null intent, for types other than 0 and 1, opens nothing.
        Intent intent = buildDeliveryIntent(this,orderGoodsType);
        if(intent != null){
            intent.putExtra("selectedId", bills.deliveryId);
            startActivityForResultSafe(intent, 0, 4);
        }
    }

    public static Intent buildDeliveryIntent(Context context, int orderGoodsType) {
        // Applies the supplier range filter by default.
        return buildDeliveryIntent(context,orderGoodsType,true);
    }

    /**
     * Type 1 opens the supplier search (type 4), limited by default to the receiver's sendDeptId
     * and the "order" business type; alwaysReload is added when isVerifyValidCompanyOwner or
     * verifySupplierRange is 3. Type 0 opens store search limited to distribution stores. Other
     * types return null. Reads the static bills for the receiver id, so bills must be set.
     */
    public static Intent buildDeliveryIntent(Context context, int orderGoodsType, boolean applyVerifyRange) {
        Intent intent = new Intent(context, ShopSearchActivity.class);
        ServerSystemParaModal serverParams = AppSession.getInstance().serverSystemPara;
        if (orderGoodsType == 1) {
            intent.putExtra("shopSearchType",4);
            if(applyVerifyRange){
                intent.putExtra("extraKey","sendDeptId");
                intent.putExtra("extraValue", bills.receiverId);
                intent.putExtra("channel","orGoods");
                intent.putExtra("extraKey2","businessType");
                intent.putExtra("extraValue2","order");
            }
            if(serverParams.isVerifyValidCompanyOwner
                    || serverParams.verifySupplierRange == 3){
                intent.putExtra("alwaysReload",true);
            }
        } else if (orderGoodsType == 0) {
            intent.putExtra("shopSearchType",0);
            intent.putExtra("customDataType", "minor");
            intent.putExtra("customDeptType", "store");
            intent.putExtra("isSearchAll", true);
            intent.putExtra("isOnlyShowDistributionStore",true);
        }  else {
            return null;
        }
        // "delivery" tells this result apart from the receiver pick, since both store searches
        // report shopSearchType 0.
        intent.putExtra("requestCode","delivery");
        return intent;
    }

    /**
     * Uses the same search type 0 as the warehouse pick; the "receiver" request code is what
     * onActivityResult uses to tell them apart.
     */
    public static Intent buildReceiverIntent(Context context) {
        Intent intent = new Intent(context, ShopSearchActivity.class);
        intent.putExtra("shopSearchType",0);
        intent.putExtra("customDataType", "main");
        intent.putExtra("customDeptType", "shop");
        intent.putExtra("isSearchAll", true);
        intent.putExtra("requestCode","receiver");
        return intent;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result codes 1000 (a picked entity) and 1005 (back from the goods screen) are
        // handled.
        if (resultCode == 1000) {
            Bundle bundle = data.getExtras();
            int searchType = bundle.getInt("shopSearchType");
            boolean needUpdateGoodsPrice = false;
            if (searchType == 0) {//门店
                GoodsCategory goodsCategory = (GoodsCategory) bundle.getSerializable("data");
                if(goodsCategory == null) return;
                String requestCode1 = bundle.getString("requestCode");
                if("receiver".contentEquals(requestCode1)){//选择要货门店
                    // A different receiver clears the delivery side and sets bills.orderGoodsType
                    // to -1 before reloading the config, so applyConsignerType sees no earlier
                    // type; e.g. a stored type 1 and a new store with "hideConsigner" would
                    // otherwise prompt to delete the bill.
                    needUpdateGoodsPrice = !bills.receiverId.equals(goodsCategory.id);
                    bills.updateReceiverCodeNameByOffice(goodsCategory);
                    tv_receiverName.setText(GoodsBarcodeUtils.formatWithPrefix(goodsCategory.name ,goodsCategory.code));
                    //调整发货方
                    if(needUpdateGoodsPrice){
                        clearDelivery();
                        bills.orderGoodsType = -1;
                        loadConsignerConfig();
                    }
                }else if("delivery".contentEquals(requestCode1)){
                    needUpdateGoodsPrice = !bills.deliveryId.equals(goodsCategory.id);
                    bills.updateDeliveryCodeNameByOffice(goodsCategory);
                    tv_deliveryName.setText(GoodsBarcodeUtils.formatWithPrefix(goodsCategory.name, goodsCategory.code));
                }
            } else if(searchType == 2) {//本地仓库
                // Search types 2 and 4 carry a StoreInfo or a SupplierParser; a supplier flagged
                // abnormal with a status name also shows a warning.
                StoreInfo storeInfo = (StoreInfo) bundle.getSerializable("data");
                if(storeInfo != null) {
                    needUpdateGoodsPrice = !bills.deliveryId.equals(storeInfo.storeId);
                    bills.updateDeliveryCodeName(storeInfo.storeName, storeInfo.storeId, storeInfo.storeCode);
                    tv_deliveryName.setText(GoodsBarcodeUtils.formatWithPrefix(storeInfo.storeName, storeInfo.storeCode));
                }
            } else if(searchType == 4) {//供应商
                SupplierParser supplierParser = (SupplierParser) bundle.getSerializable("data");
                if(supplierParser != null) {
                    needUpdateGoodsPrice = !bills.deliveryId.equals(supplierParser.id);
                    bills.updateDeliveryCodeName(supplierParser.name, supplierParser.id, supplierParser.code);
                    tv_deliveryName.setText(GoodsBarcodeUtils.formatWithPrefix(supplierParser.name, supplierParser.code));
                    if(supplierParser.abnormal && !TextUtils.isEmpty(supplierParser.statusName)){
                        DialogUtil.showMessage("请注意，该供应商处于"+supplierParser.statusName+"状态");
                    }
                }
            }
            // Any change of counterpart id clears each goods' stock text, price text and price,
            // and the bill total; e.g. switching from one supplier id to another sets every
            // purchasePrice to 0, while re-picking the same id keeps them.
            if(needUpdateGoodsPrice){
                List<OrderGoodsModal> goodsList = bills.getGoodsList();
                int n = goodsList.size();
                for (int k = 0; k < n; k++) {
                    OrderGoodsModal goods = goodsList.get(k);
                    goods.storeStockStr = null;//更换发货方后，库存信息失效
                    goods.purchasePriceStr = null;
                    goods.purchasePrice = 0;
                }
                bills.purchasePriceTotal = null;
            }
        } else if (resultCode == 1005) {
            updateTotals(false);
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the forbidden-goods toggle is registered with this listener.
        int id = buttonView.getId();
        if (id == R.id.tb_alertForbiddenGoods) {//切换警告禁售商品
            alertForbiddenGoods = isChecked;
        }
    }



    /**
     * 交货日期
     */
    @OnClick(R.id.layout_deliverDate)
    public void layout_deliverDate() {
        // Read-only bills ignore the tap. The picker opens at deliverCalendar; a pick is written
        // as yyyy-MM-dd and moves the calendar, and validateBills later copies the label into
        // bills.
        if (operateType == 0) return;
        TimePickerBuilder builder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (date != null) {
                    tv_deliverDate.setText(DateUtil.formatDate(date, "yyyy-MM-dd"));
                    deliverCalendar.setTime(date);
                }
            }
        });
        builder.setTitleText("请设置交货日期").setDate(deliverCalendar)
                .setItemVisibleCount(15)//设置可见的行数
                .build()
                .show();
    }

//手工单号
    @OnClick(R.id.layout_manualBillsNo)
    public void layout_manualBillsNo() {
        // Read-only bills ignore the tap; validateBills later copies the label into bills.
        if (operateType == 0) return;
        InputDialogUtils.showInputDialog(this, "请输入手工单号", tv_manualBillsNo.getText().toString(), "最多输入32个字符", new InputDialogUtils.InputListener() {
            @Override
            public boolean validate(String content) {
                // The length check runs before spaces are removed, so 33 characters including a
                // space are still rejected.
                if(content.length() > 32){
                    DialogUtil.showMessage("手工单号不能大于32个字符");
                    return false;
                }
                return true;
            }

            @Override
            public void onConfirm(String content) {
                // All spaces are stripped, e.g. "AB 12" becomes "AB12".
                tv_manualBillsNo.setText(content.replaceAll(" ",""));
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @OnClick(R.id.btn_deliver)
    public void btn_deliver() {
    }


    @OnClick(R.id.btn_export)
    public void btn_export() {
        // The export runs in onCancel; onConfirm is empty.
        DialogUtil.showTwoButtonDialog(this, "温馨提示", "确认导出单据商品到本地excel吗？", "确认导出", "取消", new DialogUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                // Each pair holds a column label and the getter name read from every goods; the
                // price column is added only with showPurchasePrice permission.
                List<NamePair> nameKeys = new ArrayList<>();
                nameKeys.add(new NamePair("商品名称", "getGoodsName"));
                nameKeys.add(new NamePair("商品条码", "getBarCode"));
                nameKeys.add(new NamePair("商品编码", "getGoodsCode"));
                nameKeys.add(new NamePair("数量", "getOperateNum"));
                if(AppSession.getInstance().permissionMap.showPurchasePrice){
                    nameKeys.add(new NamePair("发货价(¥)", "getPurchasePriceStr"));
                }

                // The file is titled with the bill type, e.g. "要货单", and the bill id.
                ExcelUtil.exportWithSubject(OrderGoodsDetailActivity.this, nameKeys, bills.goodsList
                        , billTypeName+"单", bills.billsId
                );
            }
        });

    }


    /**
     * Finishes the screen with the result once the submit-success dialog calls onCancel.
     */
    public static class ReturnAfterSubmitCallback implements DialogUtil.ConfirmListener {
        private final SubmitCallback submitCallback;

        public ReturnAfterSubmitCallback(SubmitCallback submitCallback) {
            this.submitCallback = submitCallback;
        }

        @Override
        public void onConfirm() {

        }

        @Override
        public void onCancel() {
            submitCallback.activity.finishWithResult();
        }
    }

    /**
     * Recounts the totals after the state-forbidden goods dialog, for errorStatus 1, reports done,
     * since that dialog is given the bill's goods list.
     */
    public static class RefreshTotalsOnConfirmCallback implements GoodsBarcodeUtils.DoneCallback {
        private final SubmitCallback submitCallback;

        public RefreshTotalsOnConfirmCallback(SubmitCallback submitCallback) {
            this.submitCallback = submitCallback;
        }

        @Override
        public void onDone() {
           submitCallback.activity.updateTotals(true);
        }
    }

    /**
     * Does the same recount for the dialog about goods outside the ordering company, errorStatus
     * 3.
     */
    public static class RefreshTotalsOnSkipCallback implements GoodsBarcodeUtils.DoneCallback {
        private final SubmitCallback submitCallback;

        public RefreshTotalsOnSkipCallback(SubmitCallback submitCallback) {
            this.submitCallback = submitCallback;
        }

        @Override
        public void onDone() {
            submitCallback.activity.updateTotals(true);
        }
    }

    /**
     * Leaves with the result after the already-submitted notice, so the caller sees status 4.
     */
    public static class ExitAfterStatusErrorCallback implements DialogUtil.ConfirmListener {
        private final SubmitCallback submitCallback;

        public ExitAfterStatusErrorCallback(SubmitCallback submitCallback) {
            this.submitCallback = submitCallback;
        }

        @Override
        public void onConfirm() {

        }

        @Override
        public void onCancel() {
            submitCallback.activity.finishWithResult();
        }
    }

    public static class RetryWithNewBillIdCallback implements DialogUtil.ConfirmListener {
        private final SubmitCallback submitCallback;

        public RetryWithNewBillIdCallback(SubmitCallback submitCallback) {
            this.submitCallback = submitCallback;
        }

        @Override
        public void onConfirm() {

        }

        @Override
        public void onCancel() {
            // Keeps the old id in pendingBillsId before requestBillIdAndSave overwrites
            // bills.billsId, then submits again with the original status.
            submitCallback.activity.pendingBillsId = OrderGoodsDetailActivity.bills.billsId;
            submitCallback.activity.requestBillIdAndSave(true, submitCallback.submitStatus);
        }
    }

    /**
     * Checks the bill's stored type against the store's allowed value. Stored 1 with -1 asks to
     * delete the bill; stored 0 with 1, or stored 1 with 0, also asks to delete and returns.
     * Stored 0 with -1 passes and hides the delivery row.
     */
    public void applyConsignerType(final int val) {
        if(bills.orderGoodsType != -1 && val == -1 ) {
            if(bills.orderGoodsType == 1){
                DialogUtil.showTwoButtonDialog(this, "温馨提示", "该要货门店不允许选择发货方，请删除该单据", "我知道了", "", new DialogUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {
                        finishWithResult();
                    }
                });
                return;
            }
        }else if((bills.orderGoodsType == 0 && val != -2  && val != 0)) {
            DialogUtil.showTwoButtonDialog(this, "温馨提示", "该要货门店不允许从仓库要货，请删除该单据", "我知道了", "", new DialogUtil.ConfirmListener() {
                @Override
                public void onConfirm() {
                }

                @Override
                public void onCancel() {
                    finishWithResult();
                }
            });
            return;
        } else if((bills.orderGoodsType == 1 && val != -2   && val != 1)) {
            DialogUtil.showTwoButtonDialog(this, "温馨提示", "该要货门店不允许从供应商要货，请删除该单据", "我知道了", "", new DialogUtil.ConfirmListener() {
                @Override
                public void onConfirm() {
                }

                @Override
                public void onCancel() {
                    finishWithResult();
                }
            });
            return;
        }
        // -2 makes the type row editable, starting at warehouse when the stored type is -1 or -2,
        // e.g. stored -1 gives 0, stored 1 stays supplier; any other value is shown fixed.
        if (val == -2) {
            if(bills.orderGoodsType == -1 || bills.orderGoodsType == -2 ){
                setDeliveryTypeAndView(0,true);
            }else{
                setDeliveryTypeAndView(bills.orderGoodsType,true);
            }
        } else {
            setDeliveryTypeAndView(val,false);
        }

    }

    public void updateDeliveryTypeView(boolean editable) {
        // -1 hides the row; any other value is labelled supplier for 1 and warehouse otherwise,
        // and editable shows or hides the arrow.
        if(orderGoodsType == -1) {
            layout_deliveryType.setVisibility(View.GONE);
            tv_deliveryType.setText("");
        }else {
            layout_deliveryType.setVisibility(View.VISIBLE);
            tv_deliveryType.setText(orderGoodsType == 1 ? "供应商" : "仓库");
            int gap = DensityUtil.dp2px(this, 10.0F);
            if(editable){
                GoodsBarcodeUtils.showIconIndent(iv_deliveryType, tv_deliveryType, gap);
            }else{
                GoodsBarcodeUtils.hideIconIndent(iv_deliveryType, tv_deliveryType, gap);
            }
        }
        deliveryTypeEditable = editable;
    }

    /**
     * Written only by updateDeliveryTypeView; gates layout_deliveryType.
     */
    public boolean deliveryTypeEditable;
    @OnClick(R.id.layout_deliveryType)
    public void layout_deliveryType() {
        if(!deliveryTypeEditable) return;
        ServerSystemParaModal serverParams = AppSession.getInstance().serverSystemPara;
        // With enableCompanyGoods, the type is locked once goods have been added.
        if (serverParams.enableCompanyGoods) {
            List<OrderGoodsModal> goodsList = bills.goodsList;
            if (goodsList != null && goodsList.size() > 0) {
                DialogUtil.showMessage("您已添加了商品，不能更改发货方类型");
                return;
            }
        }
        final List<String> options = new ArrayList<>();
        options.add("仓库");
        options.add("供应商");
        ListPickerDialog dialog = new ListPickerDialog<String>(OrderGoodsDetailActivity.this, R.style.TempDialogBaseTheme, options);
        dialog.setItemSelectListener(new ListPickerDialog.ItemSelectListener() {
            @Override
            public void onItemSelected(int itemIndex) {
                // Index 0 is warehouse and 1 supplier, matching the options list.
                if (itemIndex >= options.size()) return;
              int deliveryType = itemIndex == 0 ? 0 : 1;
                // Picking the current type returns early, so the chosen delivery side is kept.
                if(deliveryType == orderGoodsType) return ;
                setDeliveryType(deliveryType);
                tv_deliveryType.setText(options.get(itemIndex));
                // Switching type clears the delivery side, which belonged to the other type.
                clearDelivery();
            }
        });
        dialog.setFooterText("请选择发货方类型");
        dialog.show();
    }




}
