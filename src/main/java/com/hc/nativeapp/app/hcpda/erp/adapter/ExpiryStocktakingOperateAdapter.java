/*
 * Shows the goods lines of an expiry stocktaking bill in a list view and, when mode is 1, lets
 * each line be edited. getView binds a recycled ViewHolder to the goods item at a position. It
 * wires the row's controls to showNumberDialog, adjustNumber, showRemarkDialog, toggleUnfold and
 * confirmDelete. These write each change into the goods item and save it when autoSave is 1;
 * remarks are saved in any case. Count changes and deletions also call the OperateListener's
 * onChanged. Fold state and the loaded retail price are kept on each goods item, so they survive
 * row recycling; loadSalesPrice queries over HTTP until a price or "--" is cached on the item.
 * mode is read when a row is inflated, so it has to be set before rows are first shown.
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

import com.hc.nativeapp.app.hcpda.erp.entity.ExpiryStocktakingGoodsModal;

import app.res.ColorRes;
import app.res.DrawableIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import app.util.DialogUtil;
import app.util.GoodsBarcodeUtils;
import app.util.InputDialogUtils;
import app.util.JsonValues;
import app.util.LogUtil;
import app.util.NumberFormats;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import http.RequestHelper;

import com.google.gson.JsonObject;

public class ExpiryStocktakingOperateAdapter extends BaseAdapter {

    // 定义成员变量
    public Context context;
    /**
     * 0 hides the operate area, unfold icon and remark icon when a row is inflated. 1 gives fold
     * toggling, remark and date clicks, and the first-row background. Rows inflated earlier do not
     * pick up a later change.
     */
    public int mode;
    /**
     * Caller-owned raw list of ExpiryStocktakingGoodsModal; edits and removals act on it directly.
     */
    public List goods;		// 商品列表
    /**
     * Sent with the price query only when non-empty.
     */
    public String departmentCode = "";

    /**
     * Only the value 1 saves the item after count changes and after a price has loaded.
     */
    public int autoSave;            // 是否立即保存到数据库
    /**
     * Optional; every call site checks it for null.
     */
    public OperateListener listener = null;     // 盘点操作监听器

    public ExpiryStocktakingOperateAdapter(Context context) {
        this.goods = new ArrayList();
        this.context = context;
    }

    /**
     * Keeps the caller's list, not a copy, and always notifies, so passing the same changed list
     * refreshes the rows.
     */
    public void setGoods(List goods) {
        if (this.goods != goods) {
            this.goods = goods;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.goods.size();
    }

    @Override
    public Object getItem(int position) {
        return this.goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 当前需要显示的数据
        ExpiryStocktakingGoodsModal gModal;

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutRes.adapter_expiry_operate_goods, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);

            // mode is checked only here, on inflate: the hidden controls of a mode 0 row stay
            // hidden when the row is recycled.
            if (mode == 0) {
                viewHolder.layout_operate.setVisibility(View.GONE);
                viewHolder.iv_unfold.setVisibility(View.GONE);
                viewHolder.iv_remark.setVisibility(View.GONE);
            }
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        gModal = (ExpiryStocktakingGoodsModal) this.goods.get(position);

        // Fold state comes from the item, not the view, so a recycled row shows the state of the
        // item it now holds.
        updateUnfold(viewHolder, gModal.isUnfold);

        // 设置背景
        if (mode == 1 && StoragePaths.goodsScanSort) {
            if (position == 0) {
                viewHolder.layout_all.setBackgroundResource(ColorRes.item_first_bg);
            }
            else {
                viewHolder.layout_all.setBackgroundResource(ColorRes.item_bg);
            }
        }

        viewHolder.tv_barCode.setText(gModal.barCode);
        viewHolder.tv_goodsName.setText(gModal.goodsName);
        // The count appears twice: operateNum 3 gives "x3" in tv_operateNumText and "3" in
        // tv_operateNum.
        viewHolder.tv_operateNumText.setText("x" + gModal.operateNum);
        viewHolder.tv_operateNum.setText("" + gModal.operateNum);
        viewHolder.tv_expireDate.setText(gModal.expireDate);
        viewHolder.tv_produceDate.setText(gModal.produceDate);
        viewHolder.tv_validDays.setText("" + gModal.validDays);
        viewHolder.tv_remark.setText(gModal.remark);
        // 加载商品零售价格
        loadSalesPrice(viewHolder, gModal);

        // 设置折叠按钮点击事件
        final ViewHolder finalHolder = viewHolder;
        // Listeners are replaced on every bind and capture this bind's position, so a recycled row
        // acts on the item it now shows.
        viewHolder.layout_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleUnfold(finalHolder, position);
            }
        });

        // mode为1时，设置其它点击事件
        if (mode == 1) {
            // 设置备注按钮点击事件
            viewHolder.btn_remark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 设置备注
                    showRemarkDialog(finalHolder, position);
                }
            });

            // 设置效期点击事件
            final ExpiryStocktakingGoodsModal modal = (ExpiryStocktakingGoodsModal) goods.get(position);
            // The adapter only passes the position and the item on; any date change is up to the
            // listener.
            viewHolder.layout_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDateClick(position, modal);
                    }
                }
            });
        }

        // 设置数量点击事件
        viewHolder.btn_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adjustNumber(finalHolder, position, false);
            }
        });
        viewHolder.btn_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adjustNumber(finalHolder, position, true);
            }
        });
        // Opens the count dialog when the finger lifts. Returning false leaves the touch
        // unconsumed, so the view still handles it.
        viewHolder.tv_operateNum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showNumberDialog(finalHolder, position);
                }
                return false;
            }
        });

        // 设置删除按钮点击事件
        viewHolder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete(finalHolder, position);
            }
        });

        // 如果是测试版，给条码绑定点击操作
        if (StoragePaths.dataCopy) {
            // The barcode click action is bound only while the dataCopy flag is set.
            GoodsBarcodeUtils.bindClickAction(context, viewHolder.tv_barCode, gModal.barCode);
        }

        return convertView;
    }

    /**
     * 显示商品数量输入对话框
     */
    public final void showNumberDialog(final ViewHolder holder, final int position) {
        // validate rejects empty text and counts below 1. onConfirm itself refuses counts above
        // 99999 and leaves the item unchanged.
        final ExpiryStocktakingGoodsModal modal = (ExpiryStocktakingGoodsModal) goods.get(position);
        final String title = modal.barCode + "-" + modal.goodsName;
        InputDialogUtils.showInputDialog(context, title, "" + modal.operateNum, "请输入数量", "确定", "取消", true, true, InputType.TYPE_CLASS_NUMBER, 5, new InputDialogUtils.InputListener() {

            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm(String input) {
                if (input != null) {
                    // Input 100000 is refused with a message; input 250 becomes the new count.
                    int operateNum = Integer.parseInt(input);
                    if (operateNum > 99999) {
                        DialogUtil.showSuccessMessage("数量不能大于99999");
                        return;
                    }

                    modal.operateNum = operateNum;
                    // Saved only when autoSave is 1; otherwise the change stays on the item in
                    // memory.
                    if (autoSave == 1) {
                        modal.save();
                    }

                    // Updates only this holder's two count views instead of notifying the adapter.
                    holder.tv_operateNumText.setText("x" + operateNum);
                    holder.tv_operateNum.setText("" + operateNum);

                    if (listener != null) {
                        listener.onChanged();
                    }
                }
            }

            @Override
            public boolean validate(String input) {
                if (TextUtils.isEmpty(input)) {
                    DialogUtil.showMessage("输入不能为空");
                    return false;
                }
                // Input "0" is refused here.
                int operateNum = Integer.parseInt(input);
                if (operateNum <= 0) {
                    DialogUtil.showSuccessMessage("数量不能小于1");
                    return false;
                }
                return true;
            }
        });
    }

    /**
     * 调节商品数量
     * @param increment		true表示加1，false表示减小1
     */
    public void adjustNumber(ExpiryStocktakingOperateAdapter.ViewHolder holder, int position, boolean increment) {
        ExpiryStocktakingGoodsModal modal = (ExpiryStocktakingGoodsModal) this.goods.get(position);
        // The beep plays on every press, including one that is then refused.
        SoundPlayer.getInstance().playBeep(context);

        int operateNum = modal.operateNum;
        // 99999 plus one gives 100000, and 1 minus one gives 0. Both are refused with a message,
        // and the item keeps its count.
        if (increment) {
            operateNum ++;
            if (operateNum > 99999) {
                DialogUtil.showSuccessMessage("数量不能大于99999");
                return;
            }
        }
        else {
            operateNum --;
            if (operateNum < 1) {
                DialogUtil.showSuccessMessage("数量不能小于1");
                return;
            }
        }
        String goodsNumText;
        // A stored count below 0 that is incremented, e.g. -3 to -2, passes the guards but is not
        // positive, so it is forced to 1.
        if (operateNum > 0) {
            goodsNumText = "" + operateNum;
        }
        else {
            goodsNumText = "1";
            operateNum = 1;
        }

        // 设置数量
        modal.operateNum = operateNum;
        // Same save rule as the dialog: only autoSave 1 writes the item.
        if (autoSave == 1) {
            modal.save();
        }

        holder.tv_operateNumText.setText("x" + goodsNumText);
        holder.tv_operateNum.setText(goodsNumText);

        // Called after each accepted change.
        if (listener != null) {
            listener.onChanged();
        }
    }

    /**
     * 设置备注
     */
    public final void showRemarkDialog(final ViewHolder holder, final int position) {
        // validate accepts any text, and onConfirm stores any non-null result.
        final ExpiryStocktakingGoodsModal modal = (ExpiryStocktakingGoodsModal) goods.get(position);
        final String title = modal.barCode + "-" + modal.goodsName;
        InputDialogUtils.showInputDialog(context, title, modal.remark, "请输入备注", "确定", "取消", false, true, InputType.TYPE_CLASS_TEXT, 128, new InputDialogUtils.InputListener() {

            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm(String input) {
                if (input != null) {
                    // The remark is saved whatever autoSave is, and onChanged is not called for
                    // it.
                    modal.remark = input;
                    holder.tv_remark.setText(modal.remark);
                    modal.save();
                }
            }

            @Override
            public boolean validate(String input) {
                return true;
            }
        });
    }

    /**
     * 切换折叠展开
     */
    public void toggleUnfold(ViewHolder holder, int position) {
        // Flips the flag stored on the item, so getView can restore it after recycling, then
        // redraws this holder.
        ExpiryStocktakingGoodsModal modal = (ExpiryStocktakingGoodsModal) goods.get(position);
        modal.isUnfold = !modal.isUnfold;

        updateUnfold(holder, modal.isUnfold);
    }

    /**
     * 更新折叠展开
     */
    public void updateUnfold(ViewHolder holder, boolean isUnfold) {
        // Only mode 1 changes the view; in mode 0 the flag still flips but the row looks the same.
        if (mode == 1) {
            if (isUnfold) {
                // Unfolded shows the operate area with the unfold icon; folded hides it and shows
                // the fold icon.
                holder.iv_unfold.setBackgroundResource(DrawableIds.ic_unfold);
                holder.layout_operate.setVisibility(View.VISIBLE);
            }
            else {
                holder.iv_unfold.setBackgroundResource(DrawableIds.ic_fold);
                holder.layout_operate.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 确认删除商品
     */
    public void confirmDelete(final ViewHolder holder, final int position) {
        // Returns without a dialog when the position is past the end of the list, e.g. a stale
        // position after removals.
        if (position >= goods.size()) {
            return;
        }

        DialogUtil.showOkCancelDialog(context, "温馨提示", "确定要删除该商品吗？", new DialogUtil.ConfirmListener() {

            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                // The item is read by the captured position when the callback runs and its record
                // is deleted with delete(). It then leaves the list, the rows refresh and the
                // listener is told.
                ExpiryStocktakingGoodsModal modal = (ExpiryStocktakingGoodsModal) goods.get(position);
                modal.delete();

                goods.remove(position);
                notifyDataSetChanged();

                if (listener != null) {
                    listener.onChanged();
                }
            }
        });
    }

    /**
     * 加载商品零售价格
     */
    public final void loadSalesPrice(final ViewHolder holder, final ExpiryStocktakingGoodsModal modal) {
        // The tag records which item this price view shows. The request callbacks compare it with
        // their own item and write text only if the view has not since been rebound to another
        // item.
        holder.tv_salesPrice.setTag(modal);
        // A cached price, or the "--" stored after a recognised failure, is shown without a
        // request.
        if (!TextUtils.isEmpty(modal.salesPriceStr)) {
            holder.tv_salesPrice.setText(modal.salesPriceStr);
            return;
        }

        // Shown while the query runs. It stays if the query fails for any reason not handled
        // below.
        holder.tv_salesPrice.setText("加载中...");

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("goodsId", modal.goodsId);
        if (!TextUtils.isEmpty(departmentCode)) {
            params.put("departmentCode", departmentCode);
        }
        // 查询商品零售价
        RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, "camel/queryGoodsSalesPrice", params, true, new RequestHelper.ResultCallback() {

            @Override
            public void onSuccess(Object data) {
                JsonObject response = (JsonObject) data;
                LogUtil.logObject("StocktakingGoodsAdapter", data, "商品零售价");

                // 返回的价格需除以10000
                double salesPrice = JsonValues.getDouble(response.get("salesPrice"));
                // The price is divided by 10000 before formatting: 123400 gives 12.34.
                String salesPriceStr = NumberFormats.twoDecimalFormat.format(salesPrice / 10000);
                if (salesPriceStr != null) {
                    modal.salesPriceStr = salesPriceStr;
                    // Skipped when the holder now shows another item; the cached string is used on
                    // this item's next bind.
                    if (holder.tv_salesPrice.getTag() == modal) {
                        holder.tv_salesPrice.setText(modal.salesPriceStr);
                    }
                    // The item is saved here only when autoSave is 1.
                    if (autoSave == 1) {
                        modal.save();
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                // Only failures accepted by isBranchOrMissingGoodsMessage cache "--". After any
                // other failure salesPriceStr stays empty, so the item's next bind queries again.
                if (GoodsBarcodeUtils.isBranchOrMissingGoodsMessage(message)) {
                    modal.salesPriceStr = "--";
                    if (holder.tv_salesPrice.getTag() == modal) {
                        holder.tv_salesPrice.setText(modal.salesPriceStr);
                    }
                }
            }
        });
    }

    // 定义XML控件变量
    public class ViewHolder {
        /**
         * Row root whose background marks the first row in mode 1 when goodsScanSort is set.
         */
        @BindView(ResourceIds.layout_all)
        LinearLayout layout_all;

        @BindView(ResourceIds.layout_tab)
        LinearLayout layout_tab;			// 条目布局

        @BindView(ResourceIds.layout_unfold)
        LinearLayout layout_unfold;			// 展开布局
        @BindView(ResourceIds.tv_barCode)
        TextView tv_barCode;			// 商品条码
        @BindView(ResourceIds.tv_goodsName)
        TextView tv_goodsName;			// 商品名称
        @BindView(ResourceIds.tv_operateNumText)
        TextView tv_operateNumText;		// 商品数量
        @BindView(ResourceIds.iv_unfold)
        ImageView iv_unfold;			// 折叠展开图标
        @BindView(ResourceIds.ll_remark)
        LinearLayout ll_remark;			// 备注布局
        @BindView(ResourceIds.ll_salesPrice)
        LinearLayout ll_salesPrice;		// 零售价格布局
        @BindView(ResourceIds.tv_salesPrice)
        TextView tv_salesPrice;				// 商品零售价格

        @BindView(ResourceIds.btn_remark)
        LinearLayout btn_remark;			// 备注按钮
        @BindView(ResourceIds.iv_remark)
        ImageView iv_remark;				// 备注图标
        @BindView(ResourceIds.tv_remark)
        TextView tv_remark;				// 备注信息

        @BindView(ResourceIds.btn_minus)
        ImageView btn_minus;			// 减少按钮
        @BindView(ResourceIds.tv_operateNum)
        TextView tv_operateNum;         // 操作数量
        @BindView(ResourceIds.btn_plus)
        ImageView btn_plus;			// 增加按钮
        @BindView(ResourceIds.layout_operate)
        LinearLayout layout_operate;			// 操作布局

        @BindView(ResourceIds.btn_delete)
        Button btn_delete;			// 删除按钮

        @BindView(ResourceIds.line1)
        View line1;         // 横线
        @BindView(ResourceIds.line2)
        View line2;         // 横线
        @BindView(ResourceIds.line3)
        View line3;         // 横线
        @BindView(ResourceIds.line4)
        View line4;         // 横线

        @BindView(ResourceIds.tv_produceDate)
        TextView tv_produceDate;		// 生产日期
        @BindView(ResourceIds.tv_validDays)
        TextView tv_validDays;			// 有效天数
        @BindView(ResourceIds.layout_expireDate)
        LinearLayout layout_expireDate;			// 失效日期布局
        @BindView(ResourceIds.tv_expireDate)
        TextView tv_expireDate;			// 失效日期
        /**
         * Tap target for the date click passed to OperateListener.onDateClick.
         */
        @BindView(ResourceIds.layout_date)
        LinearLayout layout_date;		// 效期布局
        @BindView(ResourceIds.layout_produceDate)
        LinearLayout layout_produceDate;		// 生产日期布局
        @BindView(ResourceIds.layout_validDays)
        LinearLayout layout_validDays;			// 有效天数布局

        /**
         * ButterKnife.bind fills these fields through the generated
         * ExpiryStocktakingOperateAdapter$ViewHolder_ViewBinding; they are null until it runs.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Callbacks to the owning screen. onChanged fires after a count change or a deletion, not
     * after a remark change. onDateClick fires when the date area of a mode 1 row is tapped.
     */
    public interface OperateListener {
        /**
         * 盘点操作改变事件
         */
        void onChanged();

        /**
         * 效期点击事件
         */
        void onDateClick(int position, ExpiryStocktakingGoodsModal modal);
    }
}
