/*
 * Shows one order-goods bill, held in the static currentBill, and lets the user edit, save
 * locally, submit or direct-stock it. onCreate calls initData, which fills defaults from the
 * logged-in user and decides canEdit; refreshPage then draws the page from the bill. The
 * department and supplier come back through onActivityResult from ShopSearchActivity, and goods
 * are edited in OrderGoodsDHOperateActivity. A save runs validateBills, then requestBillId when
 * the bill has no number, then saveBillsData into the LitePal database. A submit follows the same
 * steps but ends in submitBills, and SubmitCallback handles the server reply and may call
 * exitWithResult.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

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

import com.hc.nativeapp.app.hcpda.erp.entity.OrderGoodsDHBatchModal;
import com.hc.nativeapp.app.hcpda.erp.entity.OrderGoodsDHBillsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.OrderGoodsDHModal;
import com.hc.nativeapp.app.hcpda.erp.entity.ServerSystemParaModal;
import com.hc.nativeapp.common.widget.ListPickerDialog;

import app.menu.OperatePermissions;
import app.menu.NamePair;
import app.model.GoodsCategory;
import app.model.SupplierParser;
import app.model.UserInfo;
import com.hc.nativeapp.R;

import base.BaseActivity;

import app.util.AppSession;
import app.util.GoodsBarcodeUtils;
import app.util.DateUtil;
import app.util.DensityUtil;
import app.util.DialogUtil;
import app.util.ExcelUtil;
import app.util.JsonValues;
import app.util.LogUtil;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import http.RequestHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.litepal.Operator;
import org.litepal.crud.callback.SaveCallback;

import logging.Logger;

import com.google.gson.JsonObject;

/**
 * 订货/直入单详情
 * */
public class OrderGoodsDHDetailActivity extends BaseActivity{

    @BindView(R.id.layout_operateButton) LinearLayout layout_operateButton;
    @BindView(R.id.btn_save) Button btn_save;
    @BindView(R.id.btn_direct) Button btn_direct;
    @BindView(R.id.btn_export) TextView btn_export;
    @BindView(R.id.btn_deliver) Button btn_deliver;
    @BindView(R.id.btn_submit) Button btn_submit;
    @BindView(R.id.tv_navTitle) TextView tv_navTitle;
    @BindView(R.id.ll_navi) RelativeLayout ll_navi;
    @BindView(R.id.scrollView) ScrollView scrollView;

    @BindView(R.id.tv_receiverNameText) TextView tv_receiverNameText;
    @BindView(R.id.tv_receiverName) TextView tv_receiverName;
    @BindView(R.id.iv_receiverName) ImageView iv_receiverName;

    @BindView(R.id.tv_supplierText) TextView tv_supplierText;
    @BindView(R.id.tv_supplierName) TextView tv_supplierName;
    @BindView(R.id.iv_supplierName) ImageView iv_supplierName;

    @BindView(R.id.tv_modeName) TextView tv_modeName;
    @BindView(R.id.layout_mode) LinearLayout layout_mode;
    @BindView(R.id.iv_modeName) ImageView iv_modeName;

    @BindView(R.id.tv_billsNoText) TextView tv_billsNoText;
    @BindView(R.id.tv_billsNo) TextView tv_billsNo;
    @BindView(R.id.layout_billsNo) LinearLayout layout_billsNo;

    @BindView(R.id.tv_totalOperateNumText) TextView tv_totalOperateNumText;
    @BindView(R.id.tv_totalOperateNum) TextView tv_totalOperateNum;

    @BindView(R.id.layout_gift) LinearLayout layout_gift;
    @BindView(R.id.tb_gift) ToggleButton tb_gift;

    @BindView(R.id.et_remark) EditText et_remark;


    /**
     * Read from AppSession once, when the activity object is constructed, so later changes to the
     * session are not seen; several uses check orderSettings for null.
     */
    public OperatePermissions orderSettings = AppSession.getInstance().permissionMap;
    public String tempText = "";
    /**
     * Static, so the bill outlives this activity instance and SubmitCallback reads it directly;
     * initData builds a blank bill only when none is set.
     */
    public static OrderGoodsDHBillsModal currentBill;
    public int operateType;//界面操作类型：0缺省 1可编辑
    public String typeName = ""; //界面功能名称
    /**
     * Holds the bill's previous number while SubmitCallback fetches a replacement after the server
     * rejects the old one; exitWithResult writes it back into the bill it returns.
     */
    public String pendingBillsId = "";

    /**
     * Indexed by modeIndex: index 0 pairs with the type ids order and sOrder, and index 1 with
     * direct and sDirect.
     */
    public static String[] modeNames = {"订货（不需要供应商审核）","直入（需要供应商审核）"};//订货方式
    public static List emptyGoodsList = new ArrayList();

    public UserInfo userInfo = null;
    public GoodsCategory officeInfo = null;
    public int modeIndex = 0; //当前订货方式
    public  boolean canEdit = false;
    /**
     * Set true by SubmitCallback after a successful submission or an already-submitted reply, so
     * that exitWithResult hands the bill back to the caller.
     */
    public boolean needsResult = false; //退出界面是否需要返回
    /**
     * Taken from the wmsFlag of the chosen department in onActivityResult; when true,
     * updateDirectButton hides the direct-stock button.
     */
    public boolean noDirectSubmit = false; //是否禁止将该单据直接入库 禁止则只能订货
    public boolean isHistoryBills; //该界面是否是从历史界面过来的
    public ServerSystemParaModal systemPara = AppSession.getInstance().serverSystemPara;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_templet_order_goods);
        setStatusBarColor(OrderGoodsDHDetailActivity.this, getResources().getColor(R.color.theme_colorPrimaryDark));
        ButterKnife.bind(this);
        // Pan mode moves the window so the focused field, such as the remark, stays visible above
        // the soft keyboard without resizing the layout.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            isHistoryBills = bundle.getBoolean("isHistoryBills");
        }

        // Applied after the theme color so that history views replace it with their own status bar
        // and navigation background.
        if (isHistoryBills) {
            int color = getResources().getColor(R.color.color_nav_history);
            setStatusBarColor(this, color);
            ll_navi.setBackgroundColor(color);
        }

        initData();
    }

    /**
     * Without a user who has an office, the screen reports expired login and closes before any
     * view is filled. Otherwise it fills in a missing bill, owner and receiver, then decides
     * canEdit before drawing.
     */
    private void initData() {
        userInfo = AppSession.getInstance().userInfo;
        if (userInfo != null && userInfo.office != null) {
            officeInfo = userInfo.office;
            typeName = "订货";
        } else {
            DialogUtil.showErrorMessage("用户信息过期，请重新登录");
            finishPage(8);
            return;
        }

        if (currentBill == null) {
            // The blank bill is created for the user's own office id.
            currentBill = OrderGoodsDHBillsModal.getBlankModal(userInfo.office.id);
        }

        if (TextUtils.isEmpty(currentBill.userId)) {
            currentBill.userId = userInfo.userId;
        }

        if (TextUtils.isEmpty(currentBill.receiverCode)) {
            // The receiver defaults to the user's office only when the user may order for it.
            // modeIndex is still 0 here, so shop users get sOrder with isShopOrder true and store
            // users get order with isShopOrder false.
            if (userInfo.canOrderForOffice()) {
                currentBill.updateReceiverCodeNameByOffice(officeInfo);
                tv_receiverName.setText(GoodsBarcodeUtils.formatWithPrefix(officeInfo.name, officeInfo.code));

                if (userInfo.isShopType()) {
                    currentBill.orderGoodsTypeId = (modeIndex == 0) ? "sOrder" : "sDirect";
                    currentBill.isShopOrder = true;
                } else if (userInfo.isStoreType()) {
                    currentBill.orderGoodsTypeId = (modeIndex == 0) ? "order" : "direct";
                    currentBill.isShopOrder = false;
                }
            }
        } else {
            tv_receiverName.setText(GoodsBarcodeUtils.formatWithPrefix(currentBill.receiverName, currentBill.receiverCode));;
        }

        // The mode row is shown only when the supplier has both enableScm and enableScmCheck;
        // onActivityResult applies the same rule again after a supplier is picked.
        if (!currentBill.enableScm || !currentBill.enableScmCheck) {
            layout_mode.setVisibility(View.GONE);
        }

        if (systemPara.isEnableOrderGift) {
            layout_gift.setVisibility(View.VISIBLE);
        } else {
            layout_gift.setVisibility(View.GONE);
        }

        // History bills are never editable. Any other bill is editable only when the user owns it
        // or may operate others' bills, and its status is 0, 1 or 3. For example, a status 2 bill
        // owned by the user stays read-only.
        if (isHistoryBills) {
            canEdit = false;
        } else {
            if (userInfo.userId.equals(currentBill.userId) || (orderSettings != null && orderSettings.canOperateOthersBills)) {
                int status = currentBill.status;
                canEdit = (status == 0 || status == 1 || status == 3);
            } else {
                canEdit = false;
            }

        }

        //不可编辑时 隐藏下箭头
        if (!canEdit) {
            // Without the arrow, 10dp margins on both sides keep the mode text from touching the
            // edges.
            iv_modeName.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) tv_modeName.getLayoutParams();
            int margin = DensityUtil.dp2px(this, 10);
            lp1.setMargins(margin,0,margin,0);
            tv_modeName.setLayoutParams(lp1);
        }
        updateMargins();

        refreshPage();
    }

    /**
     * These static accessors let SubmitCallback and anonymous listeners reach instance state;
     * getTag and getTagForSubmit both return the same inherited tag.
     */
    public static String getTag(OrderGoodsDHDetailActivity activity) {
        return activity.tag;
    }

    public static String getTagForSubmit(OrderGoodsDHDetailActivity activity) {
        return activity.tag;
    }

    public static String getTypeName(OrderGoodsDHDetailActivity activity) {
        return activity.typeName;
    }

    public static ServerSystemParaModal getSystemPara(OrderGoodsDHDetailActivity activity) {
        return activity.systemPara;
    }
    public static String setPendingBillsId(
            OrderGoodsDHDetailActivity activity, String id) {
        activity.pendingBillsId = id;
        return id;
    }

    /**
     * Only stores the index; callers must follow with updateModeName so that the type id, label
     * and direct button match it.
     */
    public static int setModeIndex(OrderGoodsDHDetailActivity activity,int modeIndex) {
        activity.modeIndex = modeIndex;
        return modeIndex;
    }
    /**
     * 刷新界面
     * 1是否可以编辑
     * 2单据状态（编辑/查看）
     * */
    private void refreshPage() {
        layout_operateButton.setVisibility(View.VISIBLE);
        // canEdit sets operateType, which the tap handlers check. View mode hides save and submit
        // and locks the remark field; btn_deliver is hidden in edit mode and left untouched
        // otherwise.
        if (canEdit) {
            operateType =  1;
            btn_save.setVisibility(View.VISIBLE);
            btn_deliver.setVisibility(View.GONE);
            btn_submit.setVisibility(View.VISIBLE);
        } else {
            operateType =  0;
            btn_save.setVisibility(View.GONE);
            btn_submit.setVisibility(View.GONE);
            et_remark.setEnabled(false);
        }

        // Only status 0 gets the add title. For other statuses the title joins the verb, the type
        // name and a status note: an editable local draft with status 1 reads 编辑订货单 (本地草稿单), and a
        // rejected bill with status 3 reads ... (被驳回).
        int status = currentBill.status;
        if (status == 0) {
            tv_navTitle.setText("添加" + typeName + "单");
        } else {
            String pre = (operateType == 1) ? "编辑" : "查看";

            String s = currentBill.statusText;
            if (status == 1) {
                s = currentBill.isLocalBills ? "本地草稿单" : "ERP草稿单";
            } else if (status == 3) {
                s = "被驳回";
            }

            if (!TextUtils.isEmpty(s)) {
                s = " (" + s + ")";
            }
            tv_navTitle.setText(pre + typeName + "单" + s);

            // Shows the number of goods lines and the quantity, which is totalNumber plus
            // getTotalGiftNumber(); a new status 0 bill skips this block, so these fields stay
            // empty.
            tv_totalOperateNum.setText(currentBill.getGoodsList().size() + "种（共" + (currentBill.totalNumber + currentBill.getTotalGiftNumber()) + "个）");
            tv_supplierName.setText(GoodsBarcodeUtils.formatWithPrefix(currentBill.deliveryName, currentBill.deliveryCode));
            // A direct type id forces modeIndex to 1; nothing here sets it back to 0 for other
            // types.
            if ("direct".equals(currentBill.orderGoodsTypeId) || "sDirect".equals(currentBill.orderGoodsTypeId)) {
                modeIndex = 1;
            }

            et_remark.setText(currentBill.remark);
            et_remark.setSelection(et_remark.getText().length());
        }

        tv_modeName.setText(modeNames[modeIndex]);

        tb_gift.setChecked(currentBill.showGift);
        tb_gift.setEnabled(canEdit);
        tb_gift.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning gifts off while goods exist asks first: onConfirm only turns the switch
                // back on, and onCancel clears every gift and saves. Any other change just stores
                // the flag, and it is written at once only for a local draft with status 1.
                if (currentBill.getGoodsList().size() > 0 && !isChecked) {
                    DialogUtil.showTwoButtonDialog(OrderGoodsDHDetailActivity.this, "温馨提示", "确定要删除该单据商品包含的赠品吗？", "确定", "取消", new DialogUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            tb_gift.setChecked(true);
                        }

                        @Override
                        public void onCancel() {
                            currentBill.showGift = false;
                            clearGiftsAndSave();
                        }
                    });
                } else {
                    currentBill.showGift = isChecked;
                    if (currentBill.status == 1 && currentBill.isLocalBills) {
                        currentBill.save();
                    }
                }
            }
        });

        // The bill number row stays hidden until requestBillId or an existing bill gives a number.
        if (TextUtils.isEmpty(currentBill.billsId)) {
            layout_billsNo.setVisibility(View.GONE);
        } else {
            layout_billsNo.setVisibility(View.VISIBLE);
            tv_billsNo.setText(currentBill.billsId);
        }

        updateDirectButton();

        // Posted so the scroll to the top runs after the new content has been laid out.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, 0);
            }
        });
    }

    public final void updateDirectButton() {
        // All six conditions must hold. For example, choosing a department whose wmsFlag is set
        // hides the button even in order mode with every permission granted.
        if(orderSettings.enableDirectIn && systemPara.isEnableDinghuoDirect && orderSettings.canDirectIn && canEdit && modeIndex == 0 && !noDirectSubmit) {
            btn_direct.setVisibility(View.VISIBLE);
        } else {
            btn_direct.setVisibility(View.GONE);
        }
    }

    /**
     * Sets gift quantity and gift price to zero on every goods line. The bill and its goods are
     * saved synchronously only for a local draft; then refreshTotals(true) recounts the totals
     * from the cleared lines.
     */
    public final void clearGiftsAndSave() {
        List<OrderGoodsDHModal> list = currentBill.getGoodsList();
        OrderGoodsDHModal modal;
        for (int i = 0, len = list.size(); i < len; i++) {
            modal = list.get(i);
            modal.giftNumber = 0;
            modal.giftPurchasePrice = 0d;
        }

        if (currentBill.status == 1 && currentBill.isLocalBills) {
            currentBill.save();
            Operator.saveAll(currentBill.goodsList);
        }

        refreshTotals(true);
    }

    /**
     * The picker arrows and zero right margins appear only while the bill is editable and has no
     * goods. This matches layout_receiver and layout_supplier, which refuse a change once goods
     * exist; otherwise the arrows are hidden and the names get 10dp margins.
     */
    public final void updateMargins() {
        if (canEdit && (currentBill.getGoodsList() == null || currentBill.getGoodsList().size() <= 0)) {
            iv_receiverName.setVisibility(View.VISIBLE);
            iv_supplierName.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) tv_receiverName.getLayoutParams();
            lp1.rightMargin = DensityUtil.dp2px(this,0);
            tv_receiverName.setLayoutParams(lp1);

            LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) tv_supplierName.getLayoutParams();
            lp2.rightMargin = DensityUtil.dp2px(this,0);
            tv_supplierName.setLayoutParams(lp2);
        } else {
            iv_receiverName.setVisibility(View.GONE);
            iv_supplierName.setVisibility(View.GONE);

            LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) tv_receiverName.getLayoutParams();
            int margin = DensityUtil.dp2px(this, 10);
            lp1.setMargins(margin,0,margin,0);
            tv_receiverName.setLayoutParams(lp1);

            LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) tv_supplierName.getLayoutParams();
            margin = DensityUtil.dp2px(this, 10);
            lp2.setMargins(margin,0,margin,0);
            tv_supplierName.setLayoutParams(lp2);
        }
    }

    /**
     * 显示订货方式切换
     * */
    @OnClick(R.id.layout_mode)
    public void layout_mode() {
        // In view mode the tap is ignored; the receiver and supplier pickers use the same guard.
        if (operateType == 0) return;

        ListPickerDialog dialog = new ListPickerDialog<>(this, R.style.ListPickerDialogStyle, modeNames);
        dialog.setItemSelectListener(new ListPickerDialog.ItemSelectListener() {
            @Override
            public void onItemSelected(int which) {
                setModeIndex(OrderGoodsDHDetailActivity.this, which);
                updateModeName();
            }
        });

        dialog.setFooterText("请选择订货方式");
        dialog.show();
    }

    public void updateModeName() {
        // Keeps the shop or store prefix and only swaps order and direct. For example, sOrder with
        // modeIndex 1 becomes sDirect, and order with modeIndex 0 stays order. The direct button
        // is refreshed last because it requires modeIndex 0.
        if (currentBill.orderGoodsTypeId.startsWith("s")) {
            currentBill.orderGoodsTypeId = (modeIndex == 0) ? "sOrder" : "sDirect";
        } else {
            currentBill.orderGoodsTypeId = (modeIndex == 0) ? "order" : "direct";
        }

        tv_modeName.setText(modeNames[modeIndex]);

        updateDirectButton();
    }

    /**
     * Fetches a new bill number from the server and then continues: with submit true it calls
     * submitBills(inStock), and otherwise saveBillsData. The loading text follows the same flag.
     */
    public void requestBillId(final boolean submit, final boolean inStock) {
        if (submit) {
            DialogUtil.showLoading(this, "提交中...");
        } else {
            DialogUtil.showLoading(this, "保存中...");
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("billType", "orderGoods");
        params.put("userOfficeId", officeInfo.id);

        RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl,"camel/getNewBillId", params, true, new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(Object obj) {
                JsonObject json = (JsonObject)obj;
                LogUtil.logObject(getTag(OrderGoodsDHDetailActivity.this), obj, "获取单据id");

                String id = JsonValues.getString(json.get("id"));
                // An empty id stops the flow with an error and sound, so nothing is saved or
                // submitted.
                if (TextUtils.isEmpty(id)) {
                    DialogUtil.showErrorMessage("获取" + getTypeName(OrderGoodsDHDetailActivity.this) + "单号失败，请重试");
                    SoundPlayer.getInstance().playDefault(OrderGoodsDHDetailActivity.this);
                    return;
                }

                // The number is stored on the bill before continuing, so both saveBillsData and
                // submitBills send it.
                currentBill.billsId = id;
                tv_billsNo.setText(id);

                if (submit) {
                    submitBills(inStock);
                } else {
                    saveBillsData();
                }
            }

            @Override
            public void onFailure(String e) {
                DialogUtil.dismissLoadingDialog();
                DialogUtil.showMessage(e);
                SoundPlayer.getInstance().playDefault(OrderGoodsDHDetailActivity.this);
            }
        });
    }

    @OnClick(R.id.layout_receiver)
    public void layout_receiver() {
        if (operateType == 0) return;

        // The department is fixed once goods exist, because the goods were chosen for that
        // department and supplier.
        if (currentBill.getGoodsList() != null && currentBill.getGoodsList().size() > 0) {
            DialogUtil.showMessage("您已添加了商品，不能更改订货部门");
            return;
        }

        Intent intent = new Intent(OrderGoodsDHDetailActivity.this, ShopSearchActivity.class);
        intent.putExtra("shopSearchType", 0);
        intent.putExtra("customDataType", "main");

        // With this parameter on, the search is limited to store-type departments that are
        // distribution stores or shops.
        if (systemPara.isAllowedOperateDinghuoDistributionWarehouse) {
            intent.putExtra("customDeptType", "store");
            intent.putExtra("isOnlyShowDistributionStoreAndShop", true);
        }


        intent.putExtra("isSearchAll", true);
        intent.putExtra("selectedId", currentBill.receiverId);
        startPageForResult(intent, 0,4);
    }

    @OnClick(R.id.layout_supplier)
    public void layout_supplier() {
        if (operateType == 0) return;

        if (currentBill.getGoodsList() != null && currentBill.getGoodsList().size() > 0) {
            DialogUtil.showMessage("您已添加了商品，不能更改供应商");
            return;
        }

        Intent intent = new Intent(OrderGoodsDHDetailActivity.this, ShopSearchActivity.class);
        intent.putExtra("shopSearchType", 4);
        // Suppliers are filtered by the current receiverId, passed as sendDeptId. alwaysReload is
        // set because the list depends on the department chosen.
        intent.putExtra("extraKey", "sendDeptId");
        intent.putExtra("extraValue", currentBill.receiverId);
        intent.putExtra("channel", "orGoods");

        intent.putExtra("alwaysReload", true);
        intent.putExtra("isFilterSupplier", true);
        intent.putExtra("extraKey2","businessType");
        intent.putExtra("extraValue2","order");

        intent.putExtra("selectedId", currentBill.deliveryId);
        startPageForResult(intent, 0,4);
    }

    @OnClick(R.id.btn_save)
    public void btn_save() {
        // Saving runs the lighter validation without order limits. As in the other two-button
        // dialogs here, the action runs from onCancel and onConfirm is left empty.
        if (!validateForSave()) return;

        DialogUtil.showTwoButtonDialog(this, "温馨提示", typeName + "单将保存到本地，您可以在草稿单据里选择该单据继续操作", "保存", "取消", new DialogUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                // A bill without a number first gets one from requestBillId, which then calls
                // saveBillsData itself.
                if (TextUtils.isEmpty(currentBill.billsId)) {
                    requestBillId(false, false);
                } else {
                    //直接保存单据
                    saveBillsData();
                }
            }
        });
    }

    @OnClick(R.id.btn_deliver)
    public void btn_deliver() {
        // Delivery uses the same lighter validation as save, then submits through the ordinary
        // path with inStock false.
        if (!validateForSave()) return;

        DialogUtil.showTwoButtonDialog(OrderGoodsDHDetailActivity.this, "温馨提示", "确认将该单据发货?", "确认发货", "取消", new DialogUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                if (TextUtils.isEmpty(currentBill.billsId)) {
                    requestBillId(true, false);
                } else {
                    //直接提交单据
                    submitBills(false);
                }
            }
        });

    }

    @OnClick(R.id.btn_submit)
    public void btn_submit() {
        // Submitting also checks the per-item order limits but does not require production
        // batches.
        if (!validateBills(false, true)) return;

        DialogUtil.showTwoButtonDialog(OrderGoodsDHDetailActivity.this, "温馨提示", "确认提交" + typeName + "单吗？", "确认提交", "取消", new DialogUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                if (TextUtils.isEmpty(currentBill.billsId)) {
                    requestBillId(true, false);
                } else {
                    //直接提交单据
                    submitBills(false);
                }
            }
        });
    }

    @OnClick(R.id.btn_direct)
    public void btn_direct() {
        // Direct stocking also requires batches for strict-expiry goods. Its inStock true makes
        // submitBills use the orderInStock endpoint.
        if (!validateBills(true, true)) return;

        DialogUtil.showTwoButtonDialog(OrderGoodsDHDetailActivity.this, "温馨提示", "确认提交" + typeName + "单吗？", "确认提交", "取消", new DialogUtil.ConfirmListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                if (TextUtils.isEmpty(currentBill.billsId)) {
                    requestBillId(true, true);
                } else {
                    //直接提交单据
                    submitBills(true);
                }
            }
        });
    }

    /**
     * 导出excel 可以看到该单据下的商品信息
     * */
    @OnClick(R.id.btn_export)
    public void btn_export() {
        if (AppSession.getInstance().userInfo == null) return;

        DialogUtil.showTwoButtonDialog(this,"温馨提示","确认导出单据商品到本地excel吗？","确认导出","取消",new DialogUtil.ConfirmListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {
                // Each header pairs a column title with the getter name read from every goods
                // line. Price columns need canEditPrice, and gift columns need gifts shown on the
                // bill and enabled in the system.
                List<NamePair> headers = new ArrayList<>();
                headers.add(new NamePair("商品名称", "getGoodsName"));
                headers.add(new NamePair("商品条码", "getBarCode"));
                headers.add(new NamePair("商品编码", "getGoodsCode"));
                headers.add(new NamePair("正品数量", "getOperateNum"));

                if (orderSettings != null && orderSettings.canEditPrice) {
                    headers.add(new NamePair("正品进价", "getPurchasePrice"));
                }

                if (currentBill.showGift && getSystemPara(OrderGoodsDHDetailActivity.this).isEnableOrderGift) {
                    headers.add(new NamePair("赠品数量", "getGiftNumber"));
                    if (orderSettings != null && orderSettings.canEditPrice) {
                        headers.add(new NamePair("赠品进价", "getGiftPurchasePrice"));
                    }
                }
                headers.add(new NamePair("备注", "getRemark"));

                ExcelUtil.exportWithSubject(OrderGoodsDHDetailActivity.this, headers, currentBill.goodsList, "订货单", currentBill.billsId);
            }
        });

    }

    @OnClick(R.id.layout_goods)
    public void layout_goods() {
        // The goods page needs both codes, so it is opened only after a department and a supplier
        // are chosen.
        if (TextUtils.isEmpty(currentBill.receiverCode)) {
            DialogUtil.showSuccessMessage("请选择订货部门");
            return;
        }

        if (TextUtils.isEmpty(currentBill.deliveryCode)) {
            DialogUtil.showMessage("请选择供应商");
            return;
        }

        Intent intent = new Intent(OrderGoodsDHDetailActivity.this, OrderGoodsDHOperateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("operateType", operateType);
        bundle.putString("officeCode", currentBill.receiverCode);
        bundle.putString("supplierCode", currentBill.deliveryCode);

        if (orderSettings != null && orderSettings.canEditPrice) {
            bundle.putBoolean("canEditPrice", true);
        }

        intent.putExtras(bundle);
        startPageForResult(intent, 0,4);
    }

    /**
     * 返回按钮方法
     * */
    @OnClick(R.id.return_click)
    public void return_click() {
        // History views leave at once; all other views ask first, because unsaved changes are
        // dropped on exit.
        if (isHistoryBills) {
            exitWithResult();
            return;
        }

        DialogUtil.showTwoButtonDialog(OrderGoodsDHDetailActivity.this, "温馨提示", "退出界面后，未保存的信息将被清空，请慎重选择，如已保存可忽略此提示！",
                "继续退出",
                "取消",
                new DialogUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public void onCancel() {
                        exitWithResult();
                    }
                });
    }

    /**
     * 判断表单是否填写完整
     * */
    public boolean validateForSave() {
        return validateBills(false, false);
    }

    /**
     * The checks run in order and the first failure shows its message and returns false. Passing
     * also copies the typed remark into the bill, so a successful validation commits the remark.
     * checkLimit adds the order-limit check, and checkDirect makes missing strict batches fatal.
     */
    public boolean validateBills(boolean checkDirect, boolean checkLimit) {
        if (currentBill == null) {
            DialogUtil.showSuccessMessage("单据异常，请重试");
            return false;
        } else if (TextUtils.isEmpty(currentBill.receiverCode)) {
            DialogUtil.showSuccessMessage("请选择订货部门");
            return false;
        } else if (TextUtils.isEmpty(currentBill.deliveryCode)) {
            DialogUtil.showSuccessMessage("请选择供应商");
            return false;
        }

        List<OrderGoodsDHModal> goodsList = currentBill.getGoodsList();
        if (goodsList ==null || goodsList.size() == 0) {
            DialogUtil.showSuccessMessage("请选择" + typeName + "商品");
            return false;
        }

        // Every line that breaks its limit is collected, joined with blank lines, and shown in one
        // dialog, so the user sees them all at once.
        if (checkLimit && systemPara.isEnableOrderGoodsLimit) {
            String msg = null;
            for (OrderGoodsDHModal modal : goodsList) {
                if (modal.isEnableLimit(currentBill.isShopOrder) && modal.isInvalidNumber(currentBill.isShopOrder, false)) {
                    String s = "条码【" + modal.barCode + "】" + modal.getLimitNumDesc(currentBill.isShopOrder);
                    if (msg == null) {
                        msg = s;
                    } else {
                        msg = msg + "\n\n" + s;
                    }
                }
            }

            if (msg != null) {
                DialogUtil.showCancelableDialog(this, "如下商品数量不满足订货规则", msg, "我知道了", null, false, null);
                return false;
            }
        }

        String remark = et_remark.getText().toString();
        if (remark.length() > 128) {
            DialogUtil.showSuccessMessage("备注最多输入128个字符");
            return false;
        } else {
            currentBill.remark = remark;
        }

        List<OrderGoodsDHModal> goodsdhList =  currentBill.getGoodsList();

        // Gift quantities count toward the batch total only when gifts are on for both the bill
        // and the system. For example, operateNum 10, giftNumber 2 and batches of 7 and 5 pass
        // with gifts on (12 = 12) but fail with gifts off (10 ≠ 12).
        boolean enableGift = (currentBill.showGift && systemPara.isEnableOrderGift);
        int tempNumber;
        String incompletelyNames = "", errorCodes = "";
        for (OrderGoodsDHModal modal : goodsdhList) {
            tempNumber = modal.operateNum;
            if (enableGift) {
                tempNumber += modal.giftNumber;
            }

            //严格效期 需要填写生产批次 没填的报错
            if (modal.needGoodsBatch && (modal.goodsBatchList == null || modal.goodsBatchList.size() == 0)) {
                incompletelyNames += "," + modal.barCode;
            } else if (modal.goodsBatchList != null && modal.goodsBatchList.size() > 0) {
                //填写了生产批次的 验证明细和数量
                int totalBatchNum = 0;
                for (OrderGoodsDHBatchModal subModal : modal.goodsBatchList) {
                    totalBatchNum += subModal.number;
                }
                if (tempNumber != totalBatchNum){
                    errorCodes += "," + modal.barCode;
                }
            }

        }

        //直入时验证严格效期 必须要填写批次
        if (checkDirect && !TextUtils.isEmpty(incompletelyNames)) {
            DialogUtil.showConfirmDialog(OrderGoodsDHDetailActivity.this, "温馨提示",
                    "如下商品为严格管生产日期商品，必须填写生产批号并且数量总和与订货数量相同，请调整后再直接入库! 【" + incompletelyNames.substring(1) + "】", "确定");
            return false;
        }

        // A mismatch between the line quantity and its batch total blocks every action, including
        // a plain save.
        if (!TextUtils.isEmpty(errorCodes)) {
            DialogUtil.showConfirmDialog(OrderGoodsDHDetailActivity.this, "温馨提示", "如下商品的数量与生产批号明细数量之和不相等 【" + errorCodes.substring(1) + "】", "确定");
            return false;
        }

        return true;
    }


    /**
     * 上传数据之前保存到本地(只做本地保存)
     *
     * 非本地草稿单需要先从数据库中删掉单据 再重新保存为本地草稿
     * */
    public void saveBillsData() {
        DialogUtil.showLoadingDialog(this, "保存中...", false);
        Logger.info(tag + " saveBillsData billsId: " + currentBill.billsId + " tv_totalOperateNum: " + tv_totalOperateNum.getText().toString());

        // A bill that is already a local draft only has its bill row saved again; its goods and
        // batches are not rewritten in this branch.
        if (currentBill.status == 1 && currentBill.isLocalBills) {

            currentBill.saveAsync().listen(new SaveCallback() {
                @Override
                public void onFinish(boolean success) {
                    if (success) {
                        DialogUtil.showConfirmDialog(OrderGoodsDHDetailActivity.this, getTypeName(OrderGoodsDHDetailActivity.this) + "单保存成功", null, "确定");
                    } else {
                        DialogUtil.showConfirmDialog(OrderGoodsDHDetailActivity.this, getTypeName(OrderGoodsDHDetailActivity.this) + "单保存失败", "本地数据库操作异常，请更新App最新版本后再重试", "我知道了");
                        SoundPlayer.getInstance().playDefault(OrderGoodsDHDetailActivity.this);
                    }

                    DialogUtil.dismissLoadingDialog();
                }
            });

        } else {

            // Any other bill is removed from the database and stored again as a local draft.
            // isUpload records whether it was new: a status 3 bill gets true, so a later submit
            // updates it on the server, while a status 0 bill stays false and is created.
            currentBill.deleteFromDatabase();
            currentBill.officeId = AppSession.getInstance().officeId;
            currentBill.createDate = DateUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
            currentBill.isUpload = currentBill.status != 0;
            currentBill.status = 1;//1 草稿
            currentBill.isLocalBills = true;

            if (currentBill.goodsList != null) {
                //将商品明细关联到单据
                for (OrderGoodsDHModal modal : currentBill.goodsList) {
                    // Each goods line is linked to the bill through getGoodsBillId before the
                    // goods are saved.
                    modal.billsId = currentBill.getGoodsBillId();
                }
            }

            // The bill is saved first, then its goods, then the batches synchronously; refreshPage
            // then redraws with the draft title. The loading dialog is dismissed at every end of
            // the chain.
            currentBill.saveAsync().listen(new SaveCallback() {
                @Override
                public void onFinish(boolean success) {
                    if (success) {
                        Operator.saveAllAsync(currentBill.goodsList).listen(new SaveCallback() {
                            @Override
                            public void onFinish(boolean success) {
                                if (success) {
                                    saveBatchList();

                                    refreshPage();
                                    DialogUtil.showConfirmDialog(OrderGoodsDHDetailActivity.this, getTypeName(OrderGoodsDHDetailActivity.this) + "单保存成功", null, "确定");
                                } else {
                                    DialogUtil.showConfirmDialog(OrderGoodsDHDetailActivity.this, getTypeName(OrderGoodsDHDetailActivity.this) + "单商品保存失败", "本地数据库操作异常，请更新App最新版本后再重试", "我知道了");
                                    SoundPlayer.getInstance().playDefault(OrderGoodsDHDetailActivity.this);
                                }

                                DialogUtil.dismissLoadingDialog();
                            }
                        });
                    } else {
                        DialogUtil.dismissLoadingDialog();
                        DialogUtil.showConfirmDialog(OrderGoodsDHDetailActivity.this, getTypeName(OrderGoodsDHDetailActivity.this) + "单保存失败", "本地数据库操作异常，请更新App最新版本后再重试", "我知道了");
                        SoundPlayer.getInstance().playDefault(OrderGoodsDHDetailActivity.this);
                    }
                }
            });
        }

    }

    /**
     * Gathers the batches of all goods lines, stamps each with the bill number, and saves them in
     * one synchronous call; nothing is written when no line has batches.
     */
    public final void saveBatchList() {
        List<OrderGoodsDHBatchModal> deliverBatches = new ArrayList<>();
        List<OrderGoodsDHModal> goodsList = currentBill.getGoodsList();
        for (int i = 0, len = goodsList.size(); i < len; i++) {
            if (goodsList.get(i).goodsBatchList != null) {
                deliverBatches.addAll(goodsList.get(i).goodsBatchList);
            }
        }

        if (deliverBatches.size() > 0) {
            for (OrderGoodsDHBatchModal batchModal : deliverBatches) {
                batchModal.billsId = currentBill.billsId;
            }

            Operator.saveAll(deliverBatches);
        }
    }


    public void submitBills(final boolean inStock) {
        Logger.info(tag + " submitBillsData billsId: " + currentBill.billsId);

        // Calls the orderInStock endpoint for a direct stock. Otherwise it calls update when
        // isUpload is set and create when it is not; SubmitCallback carries inStock so that a
        // retry uses the same endpoint.
        HashMap<String, Object> params = currentBill.keyValueMap(1);

        String apiName = inStock ? "camel/orderInStock" : (currentBill.isUpload ? "camel/updateOrderGoodsBill" : "camel/createOrderGoodsBill");

        DialogUtil.showLoading(this, "提交中...");
        RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl,apiName, params, true, new SubmitCallback(this, inStock));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // The switch is on resultCode, not requestCode: 1000 brings back a department or supplier
        // pick, and 1005 only redisplays the stored totals.
        switch (resultCode) {
            case 1000:
                Bundle bundle = intent.getExtras();

                int shopSearchType = bundle.getInt("shopSearchType");
                // Search types 0 and 6 return a department as a GoodsCategory, and type 4 returns
                // a SupplierParser.
                if (shopSearchType == 0 || shopSearchType == 6) {
                    GoodsCategory category = (GoodsCategory) bundle.getSerializable("data");
                    if (category != null) {

                        //订货部门变动时 需要重新选择供应商
                        if ((systemPara.isVerifyValidCompanyOwner || systemPara.verifySupplierRange == 3)
                                && !currentBill.receiverId.contentEquals(category.id)) {
                            if (!TextUtils.isEmpty(currentBill.deliveryId)) {
                                currentBill.clearDelivery();

                                tv_supplierName.setText("");
                                DialogUtil.showMessage("订货部门变动，请重新选择供应商");
                            }
                        }
                        currentBill.updateReceiverCodeNameByOffice(category);
                        noDirectSubmit = category.wmsFlag;

                        // The type id follows the department type and keeps the current modeIndex;
                        // a department of neither type leaves the type id and isShopOrder
                        // unchanged.
                        if (category.isTypeThree()) {
                            currentBill.orderGoodsTypeId = (modeIndex == 0) ? "sOrder" : "sDirect";
                            currentBill.isShopOrder = true;
                        } else if (category.isTypeFour()) {
                            currentBill.orderGoodsTypeId = (modeIndex == 0) ? "order" : "direct";
                            currentBill.isShopOrder = false;
                        }

                        tv_receiverName.setText(GoodsBarcodeUtils.formatWithPrefix(category.name, category.code));

                        updateDirectButton();
                    }

                } else if (shopSearchType == 4) {
                    SupplierParser supplierParser = (SupplierParser) bundle.getSerializable("data");
                    if (supplierParser != null) {
                        currentBill.updateDeliveryCodeName(supplierParser.name, supplierParser.id, supplierParser.code);
                        currentBill.enableScm = supplierParser.enableScm;
                        currentBill.enableScmCheck = supplierParser.enableScmCheck;

                        tv_supplierName.setText(GoodsBarcodeUtils.formatWithPrefix(supplierParser.name, supplierParser.code));

                        if (supplierParser.abnormal) {
                            if (!TextUtils.isEmpty(supplierParser.statusName)) {
                                DialogUtil.showMessage("请注意，该供应商处于" + supplierParser.statusName + "状态");
                            }
                        }

                        // If the new supplier lacks either scm flag, the mode row is hidden and
                        // updateModeName resets the bill to order mode, rewriting its type id.
                        boolean calcVisible = (currentBill.enableScm && currentBill.enableScmCheck);
                        layout_mode.setVisibility(calcVisible ? View.VISIBLE : View.GONE);

                        if (!calcVisible) {
                            modeIndex = 0;
                            updateModeName();
                        }
                    }
                }

                break;

            case 1005:
                // Uses totalNumber as already stored on the bill, without recounting.
                refreshTotals(false);
                break;
        }
    }

    /**
     * 清除赠品
     * */
    public static void clearGifts(OrderGoodsDHDetailActivity activity) {
        activity.clearGiftsAndSave();
    }

    public static void saveBatches(OrderGoodsDHDetailActivity activity) {
        activity.saveBatchList();
    }

    public static void refreshPageStatic(OrderGoodsDHDetailActivity activity) {
        activity.refreshPage();
    }

    public static boolean setReturnResult(OrderGoodsDHDetailActivity activity, boolean b) {
        activity.needsResult = b;
        return b;
    }

    public void exitWithResult() {
        // When needsResult is set, the bill goes back under billsModal with result code 1006, with
        // any pendingBillsId written back first. The inherited needsDefaultResult is cleared in
        // that case; without needsResult the page simply closes.
        if (needsResult) {
            Intent intent = new Intent();

            Bundle bundle = new Bundle();
            if (currentBill != null) {

                if (!TextUtils.isEmpty(pendingBillsId)) {
                    currentBill.billsId = pendingBillsId;
                }

                bundle.putSerializable("billsModal", currentBill);
            }

            intent.putExtras(bundle);
            setResult(1006, intent);

            needsDefaultResult = false;
        }

        finishPage(8);
    }

    public static void refreshTotalsOf(OrderGoodsDHDetailActivity activity, boolean isRefreshTotalNum) {
        activity.refreshTotals(isRefreshTotalNum);
    }

    /**
     * 刷新统计信息
     *
     * @param isAddAll 是否重新累加全部商品的数量
     *
     * */
    private void refreshTotals(boolean isAddAll) {

        // With isAddAll the totals are recounted from the lines: lines of 3 and 5 with gifts 1 and
        // 0 give totalNumber 8 and totalGiftNumber 1. With false, the values already stored on the
        // bill are shown.
        if (isAddAll) {
            int totalNum = 0, totalGiftNum = 0;
            List<OrderGoodsDHModal> allModals = currentBill.getGoodsList();
            OrderGoodsDHModal modal;
            for (int i = 0, len = allModals.size(); i < len; i++) {
                modal = allModals.get(i);
                totalNum += modal.operateNum;
                totalGiftNum += modal.giftNumber;
            }

            currentBill.totalNumber = totalNum;
            currentBill.totalGiftNumber = totalGiftNum;
        }

        tv_totalOperateNum.setText(currentBill.getGoodsList().size() + "种" + "（共" + (currentBill.totalNumber + currentBill.getTotalGiftNumber()) + "个）");
        // Called again because removing the last goods line makes the department and supplier
        // pickers usable again.
        updateMargins();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The hardware back key goes through the same exit prompt as the on-screen return
            // button.
            case KeyEvent.KEYCODE_BACK:
                return_click();
                return false;
        }

        return super.onKeyDown(keyCode, event);
    }
}
