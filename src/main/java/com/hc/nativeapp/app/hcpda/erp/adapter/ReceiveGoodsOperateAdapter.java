/*
 * Shows the goods of a receiving bill in a list adapter, one row per ReceiveGoodsModal, and lets
 * the operator change each row's received and gift quantities. getView inflates or reuses a row,
 * applies layout choices that depend on displayMode, billType and session settings, fills the
 * texts, and wires the row's controls to the change, input, delete, allot and batch methods. Those
 * methods write straight into the modal in goodsList, refresh only that row's views, and report
 * through OperateListener. Deletion instead refreshes the whole list. The configuration fields are
 * read while rows are built, so the owner sets them before the list is shown.
 */
package com.hc.nativeapp.app.hcpda.erp.adapter;

import android.content.Context;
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

import com.hc.nativeapp.app.hcpda.erp.entity.ReceiveGoodsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.ServerSystemParaModal;

import app.model.UserInfo;
import app.res.ColorRes;
import app.res.DrawableIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.util.AppSession;
import app.util.DialogUtil;
import app.util.GoodsBarcodeUtils;
import app.util.InputDialogUtils;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import java.util.ArrayList;
import java.util.List;

public class ReceiveGoodsOperateAdapter extends BaseAdapter {

    /**
     * Receives data-change, batch and allot events. Every call site checks it for null, so rows
     * still work without a listener, but no event leaves the adapter.
     */
    public OperateListener listener = null;

    public Context context;
    /**
     * A raw list of ReceiveGoodsModal. Items are cast on every read, so any other element type
     * fails with ClassCastException. setGoodsList replaces it with the caller's own list, not a
     * copy.
     */
    public List goodsList = new ArrayList();
    public boolean enableBatchControl = false;
    /**
     * Starts false and is taken from the session user in the constructor. getView hides the allot
     * area unless it is true.
     */
    public boolean enableAllotControl = false;
    /**
     * Selects per-bill behaviour. The code tests the values 1, 2, 3 and 4: 2 enables batch and
     * allot handling and a zero floor on quantities, 3 (and 1 under a system flag) gives the
     * compact "x" header, and 4 shows the number summary.
     */
    public int billType;
    /**
     * 0 hides the editing area and the unfold icon when a row is created. 1 shows them, highlights
     * the first row and lets the row header toggle the editing area.
     */
    public int displayMode;
    /**
     * When true, the header denominator is planNum. Otherwise it is number plus giftNumber.
     */
    public boolean showPlanNum;
    /**
     * When false, the received count cannot go above the bill's number for goods that are not
     * extra goods. When true, it may go higher, with a warning the first time it crosses.
     */
    public boolean allowOverNum = false;

    /**
     * Not set in the constructor, so it keeps Java's default of false until the owner assigns it.
     * Rows inflated while it is false get a hidden allot area.
     */
    public boolean hasAllotPermission;
    /**
     * Reads the session once. It copies the user's flags only when a user is present, and copies
     * the server parameters into systemPara, which is null if the session has none.
     */
    public ReceiveGoodsOperateAdapter(Context context) {
        this.context = context;
        UserInfo userInfo = AppSession.getInstance().userInfo;
        if(userInfo != null){
            enableBatchControl = userInfo.isEnableBatchControl();
            enableAllotControl = userInfo.isEnableAllotControl();
        }
        this.systemPara = AppSession.getInstance().serverSystemPara;
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the views of one row. ButterKnife.bind fills the annotated fields from the row, and
     * getView keeps the holder in the view tag so recycled rows skip the lookups.
     */
    public class ViewHolder {
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @BindView(ResourceIds.layout_all)
        LinearLayout layout_all;
        @BindView(ResourceIds.layout_tab)
        LinearLayout layout_tab;
        @BindView(ResourceIds.layout_unfold)
        LinearLayout layout_unfold;
        @BindView(ResourceIds.tv_goodsName)
        TextView tv_goodsName;
        @BindView(ResourceIds.tv_barCode)
        TextView tv_barCode;
        @BindView(ResourceIds.tv_operateNumText)
        TextView tv_operateNumText;
        @BindView(ResourceIds.tv_totalNumberText)
        TextView tv_totalNumberText;
        @BindView(ResourceIds.tv_totalGiftNumberText)
        TextView tv_totalGiftNumberText;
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
        @BindView(ResourceIds.ll_number)
        LinearLayout ll_number;
        @BindView(ResourceIds.tv_totalNumText)
        TextView tv_totalNumText;
        @BindView(ResourceIds.tv_totalNum)
        TextView tv_totalNum;
        @BindView(ResourceIds.tv_LeftNumText)
        TextView tv_LeftNumText;
        @BindView(ResourceIds.tv_totalLeftNum)
        TextView tv_totalLeftNum;
        @BindView(ResourceIds.ll_operateNum)
        LinearLayout ll_operateNum;
        @BindView(ResourceIds.tv_totalOperateNumText)
        TextView tv_totalOperateNumText;
        @BindView(ResourceIds.tv_totalOperateNum)
        TextView tv_totalOperateNum;
        @BindView(ResourceIds.layout_operateAll)
        LinearLayout layout_operateAll;
        @BindView(ResourceIds.layout_operate)
        LinearLayout layout_operate;
        @BindView(ResourceIds.btn_minus)
        ImageView btn_minus;
        @BindView(ResourceIds.tv_operateNum)
        TextView tv_operateNum;
        @BindView(ResourceIds.btn_plus)
        ImageView btn_plus;
        @BindView(ResourceIds.tv_goodsText)
        TextView tv_goodsText;
        @BindView(ResourceIds.btn_addBatch)
        Button btn_addBatch;
        @BindView(ResourceIds.layout_allotGoods)
        LinearLayout layout_allotGoods;
        @BindView(ResourceIds.iv_lackGoods)
        ImageView iv_lackGoods;
        @BindView(ResourceIds.btn_allotGoods)
        Button btn_allotGoods;
        @BindView(ResourceIds.btn_delete)
        Button btn_delete;

        @BindView(ResourceIds.layout_operateGiftGoods)
        LinearLayout layout_operateGiftGoods;
        @BindView(ResourceIds.btn_minusGift)
        ImageView btn_minusGift;
        @BindView(ResourceIds.tv_operateNumGift)
        TextView tv_operateNumGift;
        @BindView(ResourceIds.btn_plusGift)
        ImageView btn_plusGift;
        @BindView(ResourceIds.tv_giftGoodsText)
        TextView tv_giftGoodsText;
        @BindView(ResourceIds.btn_deleteGift)
        Button btn_deleteGift;
    }

    /**
     * Builds or refreshes one row. The layout choices in the inflate branch run only when a row is
     * created, and recycled rows keep them, so a later change to displayMode, billType or
     * hasAllotPermission affects only newly inflated rows.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final ViewHolder holder;
        if(view == null){
            view = LayoutInflater.from(context).inflate(LayoutRes.item_receive_goods_operate, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
            // In displayMode 0 these stay hidden, because updateUnfoldState only acts in
            // displayMode 1.
            if(displayMode == 0){
                holder.layout_operateAll.setVisibility(View.GONE);
                holder.iv_unfold.setVisibility(View.GONE);
            }
            holder.ll_detailInfo.setVisibility(View.VISIBLE);
            holder.ll_remark.setVisibility(View.VISIBLE);
            holder.iv_remark.setVisibility(View.GONE);
            //显示添加批号按钮
            if(billType == 2
                    && systemPara != null && systemPara.isEnableRgGoodsBatch
                    && displayMode == 1){
                // The add-batch button is made visible here only for billType 2 in displayMode 1
                // when the system's isEnableRgGoodsBatch flag is on.
                holder.btn_addBatch.setVisibility(View.VISIBLE);
            }
            // INVISIBLE rather than GONE keeps the allot area's space in the row. The area stays
            // shown only with permission, allot control and billType 2 all present.
            if(!hasAllotPermission || !enableAllotControl || billType != 2){
                holder.layout_allotGoods.setVisibility(View.INVISIBLE);
            }
            // The plan, received and remaining summary is kept only for billType 4 outside
            // displayMode 0.
            if(displayMode == 0 || billType != 4){
                holder.ll_number.setVisibility(View.GONE);
            }
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Read on every call, because a recycled row may now stand for a different position.
        final ReceiveGoodsModal modal = (ReceiveGoodsModal) this.goodsList.get(position);
        // Applies this item's own expanded flag, so a recycled row does not keep the previous
        // item's state.
        updateUnfoldState(holder, modal.isUnfold);
        if(displayMode == 1){
            if(position == 0){
                holder.layout_all.setBackgroundResource(ColorRes.first_item_background);
            } else {
                holder.layout_all.setBackgroundResource(ColorRes.item_background);
            }
            updateAllotState(holder, modal);
        }

        holder.tv_goodsName.setText(modal.goodsName);
        holder.tv_barCode.setText(modal.barCode);
        holder.tv_operateNum.setText(modal.operateNum+"");
        holder.tv_operateNumGift.setText(modal.giftOperateNum+"");
        if(TextUtils.isEmpty(modal.productCode)){
            holder.ll_productCode.setVisibility(View.GONE);
        }else{
            holder.ll_productCode.setVisibility(View.VISIBLE);
            holder.tv_productCode.setText(modal.productCode);
        }
        if(TextUtils.isEmpty(modal.dimensionStr)){
            holder.ll_dimension.setVisibility(View.GONE);
        }else{
            holder.ll_dimension.setVisibility(View.VISIBLE);
            holder.tv_dimension.setText(modal.dimensionStr);
        }
        holder.tv_remark.setText(modal.remark);

        holder.tv_totalNum.setText(modal.planNum+"");
        holder.tv_totalOperateNum.setText(modal.receiveNumber+"");
        holder.tv_totalLeftNum.setText(modal.number+"");
        // Compact header: with operateNum 3 it reads "x3", and the gift block and denominator
        // texts are cleared. Otherwise, with operateNum 3, giftOperateNum 1, number 10 and
        // giftNumber 2, the header shows "4" and "/12", or "/"+planNum when showPlanNum is set.
        if(billType == 3
                || (billType == 1 && systemPara.isDistributionBillsShowRgNum == false)){
            holder.tv_operateNumText.setText("x"+modal.operateNum);
            holder.tv_goodsText.setVisibility(View.GONE);
            holder.btn_delete.setVisibility(View.VISIBLE);
            holder.layout_operateGiftGoods.setVisibility(View.GONE);
            holder.tv_totalNumberText.setText("");
            holder.tv_totalGiftNumberText.setText("");
        }else{
            holder.tv_operateNumText.setText((modal.operateNum+modal.giftOperateNum)+"");
            if(showPlanNum){
                holder.tv_totalNumberText.setText("/"+modal.planNum);
            }else{
                holder.tv_totalNumberText.setText("/"+(modal.number+modal.giftNumber));
            }
            // When the bill has gifts, the gift editor is shown and the row's own delete button is
            // hidden, so deletion goes through btn_deleteGift. Without gifts it is the other way
            // round.
            if(modal.giftNumber > 0){
                holder.tv_goodsText.setVisibility(View.VISIBLE);
                holder.btn_delete.setVisibility(View.GONE);
                holder.layout_operateGiftGoods.setVisibility(View.VISIBLE);
                holder.tv_totalGiftNumberText.setText("含赠品"+modal.giftNumber+"个");
            }else{
                holder.tv_goodsText.setVisibility(View.GONE);
                holder.btn_delete.setVisibility(View.VISIBLE);
                holder.layout_operateGiftGoods.setVisibility(View.GONE);
                holder.tv_totalGiftNumberText.setText("");
            }
        }

        //生产批号按钮状态
        if(billType == 2){
            // The label and background show whether any batch is attached. A leading "*" marks
            // goods whose needGoodsBatch is set.
            if(modal.goodsBatchList != null && modal.goodsBatchList.size() > 0){
                holder.btn_addBatch.setText((modal.needGoodsBatch?"*":"")+"已添加生产批号");
                holder.btn_addBatch.setBackgroundResource(DrawableIds.batch_added_background);
            }else{
                holder.btn_addBatch.setText((modal.needGoodsBatch?"*":"")+"添加生产批号");
                holder.btn_addBatch.setBackgroundResource(DrawableIds.add_batch_background);
            }
        }

        // 展开或收起
        if(displayMode == 1){
            // Set on every bind so that the header toggles the item now at this position. In
            // displayMode 0 this call sets no toggle listener.
            holder.layout_tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleUnfold(holder, position);
                }
            });
        }
        // 减少收货数量
        holder.btn_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeOperateNum(holder, position, false);
            }
        });
        // 增加收货数量
        holder.btn_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeOperateNum(holder, position, true);
            }
        });
        //操作数量输入框
        holder.tv_operateNum.setOnTouchListener(new View.OnTouchListener() {
            // Opens the quantity dialog when the finger lifts. Returning false leaves the touch to
            // the view's normal handling.
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showOperateNumInput(holder, position);
                }
                return false;
            }
        });
        // 减少赠品数量
        holder.btn_minusGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeGiftNum(holder, position, false);
            }
        });
        // 增加赠品数量
        holder.btn_plusGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeGiftNum(holder, position, true);
            }
        });
        //赠品数量输入框
        holder.tv_operateNumGift.setOnTouchListener(new View.OnTouchListener() {
            // Same pattern as the main count: the gift dialog opens on ACTION_UP, and the touch is
            // not consumed.
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showGiftNumInput(holder, position);
                }
                return false;
            }
        });
        //添加批号
        holder.btn_addBatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Batch entry is left to the owner. The modal captured for this bind is passed on,
                // and nothing happens without a listener.
                if(listener != null){
                    listener.onAddBatch(modal);
                }
            }
        });
        //商品调拨
        holder.btn_allotGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                allotGoods(holder, position);
            }
        });
        //删除商品
        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               deleteGoods(holder, position);
            }
        });
        //删除商品
        holder.btn_deleteGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares deleteGoods with btn_delete. The two buttons differ only in which of them
                // getView makes visible.
                deleteGoods(holder, position);
            }
        });

        // Barcode and product code click actions are bound only when StoragePaths.dataCopy is
        // set.
        if(StoragePaths.dataCopy){
            GoodsBarcodeUtils.bindClickAction(context, holder.tv_barCode, modal.barCode);
            GoodsBarcodeUtils.bindClickAction(context, holder.tv_productCode, modal.productCode);
        }
        return view;
    }

    /**
     * 商品调拨
     */
    public void allotGoods(ViewHolder holder, int position){
        // A position at or past the list size is ignored. Otherwise the item is handed to onAllot,
        // and nothing happens without a listener.
        if(position < goodsList.size()) {
            ReceiveGoodsModal modal = (ReceiveGoodsModal) goodsList.get(position);
            if (listener != null) {
                listener.onAllot(modal);
            }
        }
    }

    /**
     * 删除商品
     */
    public void deleteGoods(ViewHolder holder, int position){
        // The dialog is shown only for a position inside the list. The callback below reads the
        // item again by the same position.
        if(position < goodsList.size()){
            DialogUtil.showOkCancelDialog(context, "温馨提示", "确定要删除该商品吗？", new DialogUtil.ConfirmListener() {
                @Override
                public void onConfirm() {

                }

                @Override
                public void onCancel() {
                    // Clears both counts and, for goods needing batches, the in-memory batch list
                    // and the stored batch records before removing the item. It then refreshes all
                    // rows and notifies the listener.
                    ReceiveGoodsModal modal = (ReceiveGoodsModal) goodsList.get(position);
                    modal.operateNum = 0;
                    modal.giftOperateNum = 0;
                    if(modal.needGoodsBatch){
                        //先清除数据库已存储的批次记录
                        if(modal.goodsBatchList != null){
                            modal.goodsBatchList.clear();
                        }
                        modal.deleteGoodsBatchFromDatabase();
                    }
                    goodsList.remove(position);

                    notifyDataSetChanged();
                    if(listener != null){
                        listener.onDataChanged();
                    }
                }
            });
        }
    }

    /**
     * Steps the gift count by one and refreshes only this row's header and gift text. A refused
     * step returns after the beep without changing anything or notifying.
     */
    public void changeGiftNum(ViewHolder holder, int position, boolean add) {
        ReceiveGoodsModal modal = (ReceiveGoodsModal) this.goodsList.get(position);
        SoundPlayer.getInstance().playBeep(context);
        int newNum = modal.giftOperateNum;
        if(add){
            newNum += 1;
            // The 99999 cap is checked before the bill's gift quantity. With giftNumber 2 and
            // giftOperateNum 2, a plus click gives 3, which is more than 2, so the step is
            // refused.
            if(newNum > 99999){
                DialogUtil.showSuccessMessage("数量不能大于99999");
                return;
            } else if(newNum > modal.giftNumber){
                DialogUtil.showSuccessMessage("数量不能大于单据中该商品的赠品发货数量");
                return;
            }
        }else{
            newNum -= 1;
        }
        // Floor rule: a result of 0 or below becomes 0 for billType 2 and 1 for every other bill
        // type.
        if(newNum <= 0){
            newNum = (billType == 2 ? 0 : 1);
        }
        modal.giftOperateNum = newNum;
        updateAllotState(holder, modal);
        holder.tv_operateNumText.setText((modal.operateNum+modal.giftOperateNum)+"");
        holder.tv_operateNumGift.setText(newNum+"");
        if(listener != null){
            listener.onDataChanged();
        }
    }

    /**
     * Steps the received count by one, applies the bill's limits, then updates the allot markers,
     * header, count text and listener.
     */
    public void changeOperateNum(ViewHolder holder, int position, boolean add) {
        ReceiveGoodsModal modal = (ReceiveGoodsModal) this.goodsList.get(position);
        SoundPlayer.getInstance().playBeep(context);
        int newNum = modal.operateNum;
        if(add){
            newNum += 1;
            if(newNum > 99999){
                DialogUtil.showSuccessMessage("数量不能大于99999");
                return;
            } else if(newNum > modal.number && !modal.isExtraGoods) {
                if(allowOverNum == false){
                    DialogUtil.showSuccessMessage("数量不能大于单据中该商品的发货数量");
                    return;
                } else if(modal.operateNum <= modal.number
                        && systemPara.isDistributionBillsShowRgNum){
                    DialogUtil.showSuccessMessage("数量已经超过单据中该商品的发货数量");
                }
            }
        }else{
            newNum -= 1;
        }
        // With operateNum 1, a minus click gives 0, which stays 0 for billType 2 and returns to 1
        // otherwise.
        if(newNum <= 0){
            newNum = (billType == 2 ? 0 : 1);
        }
        modal.operateNum = newNum;
        updateAllotState(holder, modal);
        // Uses the same header rule as getView, so a row looks the same after a click as after a
        // rebind.
        if(billType == 3
                || (billType == 1 && systemPara.isDistributionBillsShowRgNum == false)){
            holder.tv_operateNumText.setText("x"+newNum);
        }else{
            holder.tv_operateNumText.setText((modal.operateNum+modal.giftOperateNum)+"");
        }
        holder.tv_operateNum.setText(newNum+"");
        if(listener != null){
            listener.onDataChanged();
        }
    }

    /**
     * Flips the stored flag on the modal rather than on the view, so the expanded state survives
     * row recycling.
     */
    public void toggleUnfold(ViewHolder holder, int position){
        ReceiveGoodsModal modal = (ReceiveGoodsModal) this.goodsList.get(position);
        modal.isUnfold = !modal.isUnfold;
        updateUnfoldState(holder, modal.isUnfold);
    }

    /**
     * Does nothing outside displayMode 1, which is why rows in displayMode 0 keep their editing
     * area hidden.
     */
    public void updateUnfoldState(ViewHolder holder, boolean isUnfold){
        if(displayMode == 1) {
            if (isUnfold) {
                holder.iv_unfold.setBackgroundResource(DrawableIds.icon_expanded);
                holder.layout_operateAll.setVisibility(View.VISIBLE);
            } else {
                holder.iv_unfold.setBackgroundResource(DrawableIds.icon_collapsed);
                holder.layout_operateAll.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Keeps the caller's list by reference, so deletions here also change the caller's list. It
     * refreshes rows even when the same list is passed again.
     */
    public void setGoodsList(List goodsList) {
        if(this.goodsList != goodsList){
            this.goodsList = goodsList;
        }
        notifyDataSetChanged();
    }

    /**
     * 点击数量显示输入框
     */
    public final void showOperateNumInput(final ViewHolder holder, final int position){
        // The dialog starts from the current operateNum. validate checks the raw input and
        // onConfirm applies the bill limits.
        final ReceiveGoodsModal goodsModal = (ReceiveGoodsModal) goodsList.get(position);
        String title = goodsModal.barCode +"-"+ goodsModal.goodsName;
        String message = "(该商品已收货"+goodsModal.operateNum+"个)";
        InputDialogUtils.showQuantityDialog(context, title, message, goodsModal.operateNum, false, new InputDialogUtils.QuantityInputListener() {
            @Override
            public boolean validate(String input, int newOperateNum) {
                if(TextUtils.isEmpty(input)){
                    DialogUtil.showMessage("输入不能为空");
                    return false;
                }
                int inputNum = Integer.parseInt(input);
                // billType 2 accepts 0. Other types require at least 1, and the message suggests
                // deleting the item instead.
                if(billType == 2){
                    if(inputNum < 0){
                        DialogUtil.showSuccessMessage("数量不能小于0");
                        return false;
                    }
                }else{
                    if(inputNum <= 0){
                        DialogUtil.showSuccessMessage("数量不能小于1，如为0您可以删除该商品");
                        return false;
                    }
                }

                if(inputNum > 99999){
                    DialogUtil.showSuccessMessage("数量不能大于99999");
                    return false;
                }

                return true;
            }

            @Override
            public void onConfirm(int newOperateNum, int selectedUnitIndex) {
                // Example: number 10, operateNum 8, input 12. With allowOverNum false, the count
                // stays 8 and a message is shown. Otherwise 12 is kept, with a warning when
                // isDistributionBillsShowRgNum is set and 8 had not yet passed 10.
                if(newOperateNum > goodsModal.number && !goodsModal.isExtraGoods) {
                    if(allowOverNum == false){
                        newOperateNum = goodsModal.operateNum;
                        DialogUtil.showSuccessMessage("数量不能大于单据中该商品的发货数量");
                    } else if(goodsModal.operateNum <= goodsModal.number
                            && systemPara.isDistributionBillsShowRgNum){
                        DialogUtil.showSuccessMessage("数量已经超过单据中该商品的发货数量");
                    }
                }
                goodsModal.operateNum = newOperateNum;
                updateAllotState(holder, goodsModal);
                if(billType == 3
                        || (billType == 1 && systemPara.isDistributionBillsShowRgNum == false)){
                    holder.tv_operateNumText.setText("x"+newOperateNum);
                }else{
                    holder.tv_operateNumText.setText((newOperateNum+goodsModal.giftOperateNum)+"");
                }
                holder.tv_operateNum.setText(newOperateNum+"");
                if(listener != null){
                    listener.onDataChanged();
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }
    /**
     * 点击赠品数量显示输入框
     */
    public final void showGiftNumInput(final ViewHolder holder, final int position){
        // Works the same way as showOperateNumInput, but on giftOperateNum. The header total is
        // updated as the received count plus the new gift count.
        final ReceiveGoodsModal goodsModal = (ReceiveGoodsModal) goodsList.get(position);
        String title = goodsModal.barCode +"-"+ goodsModal.goodsName;
        String message = "(该商品已收赠品"+goodsModal.giftOperateNum+"个)";
        InputDialogUtils.showQuantityDialog(context, title, message, goodsModal.giftOperateNum, false, new InputDialogUtils.QuantityInputListener() {
            @Override
            public boolean validate(String input, int newOperateNum) {
                if(TextUtils.isEmpty(input)){
                    DialogUtil.showMessage("输入不能为空");
                    return false;
                }
                int inputNum = Integer.parseInt(input);
                if(billType == 2){
                    if(inputNum < 0){
                        DialogUtil.showSuccessMessage("数量不能小于0");
                        return false;
                    }
                }else{
                    if(inputNum <= 0){
                        DialogUtil.showSuccessMessage("数量不能小于1，如为0您可以删除该商品");
                        return false;
                    }
                }

                if(inputNum > 99999){
                    DialogUtil.showSuccessMessage("数量不能大于99999");
                    return false;
                }

                return true;
            }

            @Override
            public void onConfirm(int newOperateNum, int selectedUnitIndex) {
                // An input above giftNumber is reverted to the previous gift count instead of
                // being clamped to giftNumber.
                if(newOperateNum > goodsModal.giftNumber){
                    newOperateNum = goodsModal.giftOperateNum;
                    DialogUtil.showSuccessMessage("数量不能大于单据中该商品的赠品发货数量");
                }
                goodsModal.giftOperateNum = newOperateNum;
                updateAllotState(holder, goodsModal);

                holder.tv_operateNumText.setText((goodsModal.operateNum+newOperateNum)+"");
                holder.tv_operateNumGift.setText(newOperateNum+"");
                if(listener != null){
                    listener.onDataChanged();
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 更新调拨状态
     */
    public void updateAllotState(ViewHolder holder, ReceiveGoodsModal goodsModal){
        // Only billType 2 changes anything. Example: 3 received plus 1 gift against
        // totalAllotGoodsOperateNum 5 shows the lack icon. The allot button shows whenever
        // totalAllotGoodsPlanNum is above 0.
        if(billType == 2) {
            if((goodsModal.operateNum+goodsModal.giftOperateNum) < goodsModal.totalAllotGoodsOperateNum){
                holder.iv_lackGoods.setVisibility(View.VISIBLE);
            } else{
                holder.iv_lackGoods.setVisibility(View.GONE);
            }

            //总的可调拨数量>0时，显示调拨按钮
            if(goodsModal.totalAllotGoodsPlanNum > 0){
                holder.btn_allotGoods.setVisibility(View.VISIBLE);
            }else{
                holder.btn_allotGoods.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Server parameters captured from the session at construction. isEnableRgGoodsBatch and
     * isDistributionBillsShowRgNum drive the batch button and the header format.
     */
    public ServerSystemParaModal systemPara;

    /**
     * Implemented by the owner. onDataChanged follows every quantity change and deletion, and the
     * other two methods pass the tapped row's modal.
     */
    public interface OperateListener {
        void onDataChanged();
        void onAddBatch(ReceiveGoodsModal goodsModal);
        void onAllot(ReceiveGoodsModal goodsModal);
    }

}
