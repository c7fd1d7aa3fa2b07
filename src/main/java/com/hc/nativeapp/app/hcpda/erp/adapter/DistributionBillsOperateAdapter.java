/*
 * Backs a list of goods lines on a distribution bill. getView inflates or reuses a row, fills it
 * from the DistributionGoodsModal at that position, and wires the row's controls to methods that
 * change that same modal in place. Quantity edits (plus/minus or a number dialog), remark edits
 * and deletions write to the modal and persist it with save or delete only when billType is 1 and
 * draft is set. They then refresh the holder's views and call listener.onChanged. Location and
 * stock come from fields cached on the modal, or are fetched from the server on first display and
 * stored back there. viewMode and billType must be set before rows are first inflated, because the
 * styling that depends on them is applied only then.
 */
package com.hc.nativeapp.app.hcpda.erp.adapter;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hc.nativeapp.app.hcpda.erp.entity.DistributionGoodsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.StorageLocationModal;

import app.res.DrawableIds;
import app.res.LayoutRes;

import app.util.DialogUtil;
import app.util.GoodsBarcodeUtils;
import app.util.AppSession;
import app.util.InputDialogUtils;
import app.util.JsonValues;
import app.util.LogUtil;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import http.RequestHelper;

import com.google.gson.JsonObject;
import app.res.ResourceIds;

/***
 * 配送单据商品操作列表适配器
 */
public class DistributionBillsOperateAdapter extends BaseAdapter {
    public Context context;
    /**
     * Untyped list whose items are cast to DistributionGoodsModal on every access. setModals
     * stores the caller's list itself, so removals made here change that list too.
     */
    public List modals;

    /**
     * Called after a quantity change or a deletion; while it is null, those changes simply are not
     * reported.
     */
    public OnChangeListener listener = null; // 监听事件

    /**
     * Only together with billType 1 does this make edits call modal.save and deletions call
     * modal.delete.
     */
    public boolean draft; // 是否草稿
    /**
     * Read when a row is inflated and on every bind. Changing it later does not restyle rows that
     * already exist and are reused.
     */
    public int viewMode; // 视图模式( 0 紧凑模式, 1 展开模式 )
    public String deptCode; // 部门编码
    public int billType; // 单据类型
    /**
     * Read only for billType 2, where it picks whether the summary text shows operateNum or
     * billsOperateNum.
     */
    public boolean useOperateNum = false; // 使用操作数量( 单据)
    public boolean stockHidden; // 是否隐藏商品库存
    /**
     * Both are loaded from AppSession in the constructor. Later changes to the session are not
     * seen unless these fields are reassigned.
     */
    public boolean showStock, showLocation; // 是否显示商品库存、商品库位

    public DistributionBillsOperateAdapter(Context context) {
        // 创建modals集合
        modals = new ArrayList<>();

        this.context = context;

        // 根据配置决定显示或隐藏库存和库位
        this.showLocation = AppSession.getInstance().serverSystemPara.isBillsShowLocation; // 是否显示商品库位
        this.showStock = AppSession.getInstance().permissionMap.showStockNum; // 是否显示商品库存
    }

    @Override
    public int getCount() {
        return modals.size();
    }

    @Override
    public Object getItem(int position) {
        return modals.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids shift when a row is deleted.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder currentHolder;
        // A null view means a new row is needed. Otherwise the holder stored in the view's tag is
        // reused and only its data and listeners are refreshed below.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(LayoutRes.item_distribution_bills_operate, parent, false);
            ViewHolder holder = new ViewHolder(view);
            view.setTag(holder);
            currentHolder = holder;

            // 绘制前调整元素样式
            if (viewMode == 0) {
                currentHolder.layout_operate.setVisibility(View.GONE);
                currentHolder.iv_unfold.setVisibility(View.GONE);
            } else {
                if (billType == 2) { // billType为2时不显示删除按钮
                    currentHolder.btn_delete.setVisibility(View.GONE);
                    currentHolder.iv_unfold.setVisibility(View.GONE);
                }
            }

            // 备注区域始终显示
            currentHolder.ll_remark.setVisibility(View.VISIBLE);
            // The remark icon stays visible only in mode 1 with billType 0 or 1, which matches the
            // only case where a remark click listener is attached.
            if (viewMode == 0) {
                currentHolder.iv_remark.setVisibility(View.GONE);
            } else {
                if (billType != 0 && billType != 1) { // 可编辑的备注按钮只在billType为0或1时显示
                    currentHolder.iv_remark.setVisibility(View.GONE);
                }
            }

        } else {
            currentHolder = (ViewHolder) view.getTag();
        }

        // 获取数据源
        DistributionGoodsModal modal = (DistributionGoodsModal) modals.get(position);

        // 字段赋值
        updateUnfold(currentHolder, modal.isUnfold);
        currentHolder.tv_barCode.setText(modal.barCode);
        currentHolder.tv_goodsName.setText(modal.goodsName);
        currentHolder.tv_remark.setText(modal.remark);

        // 数量显示
        if (billType == 2) {
            // 根据配置决定以 操作数量显示 还是 配送数量显示
            if (useOperateNum) {
                currentHolder.tv_operateNumText.setText("x" + modal.operateNum);
            } else {
                currentHolder.tv_operateNumText.setText("x" + modal.billsOperateNum);
            }

            // viewMode为1时显示操作数量, 否则显示配送数量
            if (viewMode == 1) {
                currentHolder.tv_operateNum.setText("" + modal.operateNum);
            } else {
                currentHolder.tv_operateNum.setText("" + modal.billsOperateNum);
            }

        } else if (billType == 8) { // 显示成 [操作数量]/[配送数量]
            currentHolder.tv_operateNumText.setText(modal.operateNum + "/" + modal.billsOperateNum);
            currentHolder.tv_operateNum.setText("" + modal.operateNum);

        } else if (billType == 4) { // 显示成 [收货数量]/[操作数量]
            currentHolder.tv_operateNumText.setText(modal.receiveNum + "/" + modal.operateNum);
            currentHolder.tv_operateNum.setText("" + modal.operateNum);

        } else if (billType == 5 || billType == 6) { // 显示单据中的数量
            currentHolder.tv_operateNumText.setText("x" + modal.billsOperateNum);
            currentHolder.tv_operateNum.setText("" + modal.billsOperateNum);

        } else { // 其他类型单据都显示成 x[操作数量]
            currentHolder.tv_operateNumText.setText("x" + modal.operateNum);
            currentHolder.tv_operateNum.setText("" + modal.operateNum);
        }

        // 控制库位、库存的显示或隐藏
        if (!stockHidden && showStock || showLocation) { // 当库存或库位需要显示时
            currentHolder.ll_locationAndStockNumber.setVisibility(View.VISIBLE);
            bindLocation(currentHolder, modal);
            bindStockNumber(currentHolder, modal);

        } else { // 不需要显示时
            currentHolder.ll_locationAndStockNumber.setVisibility(View.GONE);
        }

        // 事件绑定
        currentHolder.layout_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleUnfold(currentHolder, position);
            }
        });

        // 只有viewMode == 1且billType为0或1时才可编辑备注
        if (viewMode == 1 && (billType == 0 || billType == 1)) {
            currentHolder.btn_remark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editRemarkFor(DistributionBillsOperateAdapter.this, currentHolder, position);
                }
            });
        }

        currentHolder.btn_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeOperateNum(currentHolder, position, false);
            }
        });
        currentHolder.btn_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeOperateNum(currentHolder, position, true);
            }
        });

        // Opens the number dialog when the finger lifts. It returns false so the touch is not
        // consumed and normal touch handling still runs.
        currentHolder.tv_operateNum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    editNumberFor(DistributionBillsOperateAdapter.this, currentHolder, position);
                }
                return false;
            }
        });

        currentHolder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDelete(currentHolder, position);

            }
        });

        // 测试服务器时绑定商品条码的点击事件
        if (StoragePaths.dataCopy) {
            GoodsBarcodeUtils.bindClickAction(context, currentHolder.tv_barCode, modal.barCode);
        }

        return view;
    }

    /**
     * Static entry points that the row listeners call with the adapter instance. Each one simply
     * forwards to the matching dialog method.
     */
    public static void editRemarkFor(DistributionBillsOperateAdapter instance, ViewHolder currentHolder, int position) {
        instance.showRemarkDialog(currentHolder, position);
    }

    public static void editNumberFor(DistributionBillsOperateAdapter instance, ViewHolder currentHolder, int position) {
        instance.showNumberDialog(currentHolder, position);
    }

    /**
     * Opens a text dialog prefilled with the current remark and limited to 128 characters. On
     * confirm, it updates the modal and the row's remark text, and saves only local drafts.
     */
    public final void showRemarkDialog(final ViewHolder currentHolder, final int position) {
        // 获取DistributionGoodsModal对象
        final DistributionGoodsModal modal = (DistributionGoodsModal) modals.get(position);

        // 弹出对话框
        String title = modal.barCode + "-" + modal.goodsName;
        String hint = "请输入备注";
        int maxLength = 128;
        int inputType = InputType.TYPE_CLASS_TEXT; // 输入框可以输入 数字与字符
        InputDialogUtils.showInputDialog(context, title, modal.remark, hint, "确定", "取消", false, true, inputType, maxLength, new InputDialogUtils.InputListener() {
            @Override
            public void onConfirm(String input) {
                // A null input leaves the modal and the view unchanged.
                if (input != null) {
                    // 赋值到相应的modal
                    modal.remark = input;

                    // 刷新对应的UI
                    currentHolder.tv_remark.setText(input);

                    // 当类型为本地草稿单时
                    if (billType == 1 && draft) {
                        // 数据持久化
                        modal.save();
                    }
                }
            }

            @Override
            public boolean validate(String input) {
                // Any text, including an empty string, is accepted as a remark.
                return true;
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Opens a numeric dialog prefilled with operateNum and limited to 5 characters. validate
     * rejects empty or negative input before onConfirm runs, so onConfirm parses only text that
     * has already been checked.
     */
    public final void showNumberDialog(final ViewHolder currentHolder, final int position) {
        // 获取DistributionGoodsModal对象
        final DistributionGoodsModal modal = (DistributionGoodsModal) modals.get(position);

        // 弹出对话框
        String title = modal.barCode + "-" + modal.goodsName;
        String hint = "请输入数量";
        int maxLength = 5; // 数量限制5位数字
        InputDialogUtils.showInputDialog(context, title, "" + modal.operateNum, hint, "确定", "取消", true, true, InputType.TYPE_CLASS_NUMBER, maxLength, new InputDialogUtils.InputListener() {
            @Override
            public void onConfirm(String input) {
                if (input != null) {
                    int operatingNum = Integer.parseInt(input);

                    // 配送数量限制
                    if (billType == 2 && operatingNum > modal.billsOperateNum) {
                        operatingNum = modal.billsOperateNum;
                        DialogUtil.showSuccessMessage("数量不能超过单据中该商品的配送数");
                    }

                    // 数量不能大于99999
                    if (operatingNum > 99999) {
                        operatingNum = 99999;
                        DialogUtil.showSuccessMessage("数量不能大于99999");
                    }

                    // 赋值到相应的modal
                    modal.operateNum = operatingNum;

                    // 当类型为本地草稿单时
                    if (billType == 1 && draft) {
                        // 数据持久化
                        modal.save();
                    }

                    // 刷新对应的UI
                    if (billType != 2) {
                        currentHolder.tv_operateNumText.setText("x" + operatingNum);
                    }
                    currentHolder.tv_operateNum.setText("" + operatingNum);

                    // 触发回调事件
                    if (listener != null) {
                        listener.onChanged();
                    }
                }
            }

            @Override
            public boolean validate(String input) {
                // 验证是否输入了值
                if (TextUtils.isEmpty(input)) {
                    DialogUtil.showMessage("输入不能为空");
                    return false;
                }

                // 数量不能小于0
                int operatingNum = Integer.parseInt(input);
                if (operatingNum < 0) {
                    DialogUtil.showSuccessMessage("数量不能小于0");
                    return false;
                }
                return true;
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * The position check skips rows whose index is no longer in the list. The message title
     * differs only for local draft bills.
     */
    public void confirmDelete(final ViewHolder currentHolder, final int position) {
        if (position < modals.size()) {

            // 当类型为本地草稿单修改对话框提醒信息
            String message;
            if (billType == 1 && draft) {
                message = "本操作将会删除本地草稿单的商品";
            } else {
                message = "温馨提示";
            }

            // 删除提示对话框
            DialogUtil.showOkCancelDialog(context, message, "确定要继续删除该商品吗？", new DialogUtil.ConfirmListener() {
                @Override
                public void onConfirm() {
                }

                @Override
                public void onCancel() {
                    // 数据配置
                    DistributionGoodsModal modal = (DistributionGoodsModal) modals.get(position);
                    // Sets the quantity to zero on the modal object itself before removing it, so
                    // any other reference to the same modal sees zero.
                    modal.operateNum = 0;

                    // 当类型为本地草稿单时从数据库中删除
                    if (billType == 1 && draft) {
                        modal.delete();
                    }

                    // 删除对应modal
                    modals.remove(position);
                    notifyDataSetChanged();

                    // 触发回调事件
                    if (listener != null) {
                        listener.onChanged();
                    }
                }
            });
        }
    }

    /**
     * Steps operateNum by one in either direction. It rejects an increase past the bill's delivery
     * quantity (billType 2) or past 99999, and a decrease below zero, leaving the modal untouched
     * in those cases. A successful change is saved for drafts, shown on the row and reported to
     * the listener.
     */
    public void changeOperateNum(final ViewHolder currentHolder, final int position, boolean isAdd) {
        // 获取DistributionGoodsModal对象
        DistributionGoodsModal modal = (DistributionGoodsModal) modals.get(position);

        // 播放提示音
        SoundPlayer.getInstance().playBeep(context);

        // 根据是否 +/- 加减
        int operatingNum = modal.operateNum;
        if (isAdd) {
            operatingNum++;

            // 最大可增加到配送数量
            if (billType == 2 && operatingNum > modal.billsOperateNum) {
                DialogUtil.showSuccessMessage("数量不能超过单据中该商品的配送数");
                return;
            }

            // 数量不能大于99999
            if (operatingNum > 99999) {
                DialogUtil.showSuccessMessage("数量不能大于99999");
                return;
            }
        } else {
            // Minus at zero does nothing, so the quantity never goes negative.
            if (operatingNum == 0) return;
            operatingNum--;
        }

        // 数量显示
        String tip = "0";
        if (operatingNum > 0) {
            tip = "" + operatingNum;
        } else {
            operatingNum = 0;
        }

        // 赋值到相应的modal
        modal.operateNum = operatingNum;

        // 当类型为本地草稿单时
        if (billType == 1 && draft) {
            // 数据持久化
            modal.save();
        }

        // 刷新对应的UI
        if (billType != 2) {
            currentHolder.tv_operateNumText.setText("x" + tip);
        }
        currentHolder.tv_operateNum.setText(tip);

        // 触发回调事件
        if (listener != null) {
            listener.onChanged();
        }
    }

    /**
     * Flips the modal's flag even when updateUnfold ignores it, so the stored state survives
     * switching modes.
     */
    public void toggleUnfold(ViewHolder currentHolder, int position) {
        // 获取数据源
        DistributionGoodsModal modal = (DistributionGoodsModal) modals.get(position);

        // 取反
        modal.isUnfold = !modal.isUnfold;

        // 更新状态到UI
        updateUnfold(currentHolder, modal.isUnfold);
    }

    public void updateUnfold(ViewHolder currentHolder, boolean isUnfold) {
        // Expanding only applies in mode 1 and outside billType 2. In other cases the operate area
        // keeps whatever visibility was set at inflation.
        if (viewMode != 1 || billType == 2) return; // 紧凑布局时没有展开操作

        if (isUnfold) { // 展开状态
            currentHolder.iv_unfold.setBackgroundResource(DrawableIds.icon_unfold);
            currentHolder.layout_operate.setVisibility(View.VISIBLE);
        } else { // 收起状态
            currentHolder.iv_unfold.setBackgroundResource(DrawableIds.icon_fold);
            currentHolder.layout_operate.setVisibility(View.GONE);
        }
    }

    public void bindLocation(final ViewHolder currentHolder, final DistributionGoodsModal modal) {
        // INVISIBLE, unlike GONE, keeps the location's space, so the stock number keeps its place
        // in the shared row.
        currentHolder.ll_location.setVisibility(showLocation ? View.VISIBLE : View.INVISIBLE); // 控制是否可见
        if (!showLocation) return; // 不需要显示库位直接退出

        // 绑定字段
        if (modal.shelvesCode != null && !"无".equals(modal.shelvesCode)) {
            if (modal.shelvesCode.equals("")) { // 空字符串视为无( 表示已加载并设定无 )
                currentHolder.tv_location.setText("无");
            } else {
                currentHolder.tv_location.setText(modal.shelvesCode);
            }
        } else {
            // 显示加载状态
            currentHolder.tv_location.setText("加载中...");

            // 请求后绑定
            Map<String, Object> paramObj = new HashMap<>();
            paramObj.put("goodsCode", modal.goodsCode);
            // Asks the server for this goods code's shelves. The callback writes the result to the
            // modal and to the holder captured at this bind.
            RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, "camel/getGoodsShelvesInfo", paramObj, true, new RequestHelper.ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    // 打印测试
                    LogUtil.logObject("distributionBillsOperateAdapter", result, "商品库位");

                    // 数据获取
                    JsonObject obj = (JsonObject) result;
                    List<StorageLocationModal> shelvesList = StorageLocationModal.getModalsFromJsonObject(obj, "shelvesResList");
                    int count = shelvesList.size();
                    String shelvesStr = "";
                    // Joins the location codes with commas and no trailing comma. For example,
                    // codes A1 and B2 give "A1,B2", and an empty list gives "".
                    for (int i = 0; i < count; i++) {
                        shelvesStr += shelvesList.get(i).storageLocationCode;

                        if (i != count - 1) {
                            shelvesStr += ",";
                        }
                    }

                    // 赋值到相应的modal
                    modal.shelvesCode = shelvesStr;

                    // 当类型为本地草稿单时
                    if (billType == 1 && draft) {
                        // 数据持久化
                        modal.save();
                    }

                    // 绑定到UI
                    currentHolder.tv_location.setText(shelvesStr.equals("") ? "无" : shelvesStr); // 空字符串视为无
                }

                @Override
                public void onFailure(String desc) {

                }
            });
        }
    }


    /**
     * Shows the stock row only when stock is allowed and not hidden. It uses the cached
     * stockNumber, or else queries the available stock for this department and barcode.
     */
    public void bindStockNumber(final ViewHolder currentHolder, final DistributionGoodsModal modal) {
        currentHolder.ll_stockNumber.setVisibility(!stockHidden && showStock ? View.VISIBLE : View.GONE); // 控制是否可见

        if (stockHidden || !showStock) return; // 不需要显示库存直接退出

        // 绑定字段
        if (modal.stockNumber != -10000) { // 已加载
            currentHolder.tv_stockNumber.setText("" + modal.stockNumber);
        } else {
            // 显示加载状态
            currentHolder.tv_stockNumber.setText("加载中...");

            // 请求后绑定
            Map<String, Object> paramObj = new HashMap<>();
            paramObj.put("deptCode", deptCode);
            paramObj.put("goodsBarCode", modal.barCode);
            RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, "camel/queryActualStockNumber", paramObj, true, new RequestHelper.ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    // 数据获取
                    JsonObject obj = (JsonObject) result;

                    // 打印测试
                    LogUtil.logObject("distributionBillsOperateAdapter", result, "库存查询");

                    // A null response leaves stockNumber at -10000, so the query is repeated on
                    // the next bind.
                    if (obj != null) {
                        // 数据响应
                        int stockNumber = JsonValues.getInt(obj.get("availableStockNumber"));

                        // 赋值到相应的modal
                        modal.stockNumber = stockNumber;

                        // 绑定到UI
                        currentHolder.tv_stockNumber.setText("" + modal.stockNumber);
                    }
                }

                @Override
                public void onFailure(String desc) {

                }
            });
        }
    }

    /**
     * Keeps the caller's list object itself rather than a copy. notifyDataSetChanged runs in both
     * cases, so passing the same list after changing it still redraws the rows.
     */
    public void setModals(List modals) {
        // 确保是否同一对象
        if (this.modals != modals) {
            this.modals = modals;
        }

        // UI更新
        notifyDataSetChanged();
    }

    /**
     * Holds one row's views. The instance is stored as the row's tag so getView can reuse it.
     */
    public class ViewHolder {
        @BindView(ResourceIds.layout_all)
        LinearLayout layout_all;
        @BindView(ResourceIds.layout_tab)
        LinearLayout layout_tab;
        @BindView(ResourceIds.layout_unfold)
        LinearLayout layout_unfold;
        @BindView(ResourceIds.tv_barCode)
        TextView tv_barCode;
        @BindView(ResourceIds.tv_goodsName)
        TextView tv_goodsName;
        @BindView(ResourceIds.tv_operateNumText)
        TextView tv_operateNumText;
        @BindView(ResourceIds.iv_unfold)
        ImageView iv_unfold;
        @BindView(ResourceIds.ll_detailInfo)
        LinearLayout ll_detailInfo;
        @BindView(ResourceIds.ll_productCode)
        LinearLayout ll_productCode;
        @BindView(ResourceIds.tv_productCode)
        TextView tv_productCode;
        @BindView(ResourceIds.ll_dimension)
        LinearLayout ll_dimension;
        @BindView(ResourceIds.tv_dimension)
        TextView tv_dimension;

        @BindView(ResourceIds.ll_remark)
        LinearLayout ll_remark;
        @BindView(ResourceIds.btn_remark)
        LinearLayout btn_remark;
        @BindView(ResourceIds.iv_remark)
        ImageView iv_remark;
        @BindView(ResourceIds.tv_remark)
        TextView tv_remark;

        @BindView(ResourceIds.btn_minus)
        ImageView btn_minus;
        @BindView(ResourceIds.tv_operateNum)
        TextView tv_operateNum;
        @BindView(ResourceIds.btn_plus)
        ImageView btn_plus;
        @BindView(ResourceIds.layout_operate)
        LinearLayout layout_operate;
        @BindView(ResourceIds.btn_delete)
        Button btn_delete;

        @BindView(ResourceIds.ll_locationAndStockNumber)
        LinearLayout ll_locationAndStockNumber;

        @BindView(ResourceIds.ll_location)
        LinearLayout ll_location;
        @BindView(ResourceIds.ll_stockNumber)
        LinearLayout ll_stockNumber;

        @BindView(ResourceIds.tv_location)
        TextView tv_location;
        @BindView(ResourceIds.tv_stockNumber)
        TextView tv_stockNumber;

        /**
         * ButterKnife.bind finds the matching _ViewBinding class for this holder and fills every
         * annotated field. It throws if any of the views is missing from the row.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Implemented by the owner of the list to react after a quantity change or a deletion, for
     * example to recompute totals.
     */
    public interface OnChangeListener {
        //事件监听
        void onChanged();
    }
}
