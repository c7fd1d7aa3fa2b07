/*
 * Feeds a list widget with one row per box of a receiving bill, showing box number, bill number,
 * totals and an inspection state for each box. getView recycles rows through ViewHolder, fills the
 * text from the ReceiveGoodsBillsBoxModal at that position, and lets updateHolderStatus decide
 * which status widgets appear. The row's button calls showExamineConfirm; its dialog callback sets
 * the box status to 2, redraws that row and notifies the BoxExamineListener. examineMode is read
 * on every bind, but billsNoVisible is read only when a row is first inflated, so billsNoVisible
 * should be set before rows are created.
 */
package com.hc.nativeapp.app.hcpda.erp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hc.nativeapp.app.hcpda.erp.entity.ReceiveGoodsBillsBoxModal;

import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResourceIds;

import app.util.DialogUtil;
import app.util.GoodsBarcodeUtils;
import app.util.StoragePaths;

import java.util.ArrayList;
import java.util.List;

public class ReceiveGoodsBoxAdapter extends BaseAdapter {

    public Context context;
    /**
     * A raw list whose elements getView and showExamineConfirm cast to ReceiveGoodsBillsBoxModal,
     * so any other element type throws ClassCastException. setBoxList replaces it with the
     * caller's own list object.
     */
    public List boxList = new ArrayList<>();;
    /**
     * Only the value 1 changes how status-1 rows look: with 1 the examine button shows, and with
     * any other value a text label shows instead.
     */
    public int examineMode;
    /**
     * Read only when a row view is inflated. Rows that already exist keep the bill-number
     * visibility they got at that time.
     */
    public boolean billsNoVisible = false;

    /**
     * Optional. When it is set, it is told about each box marked as examined; when it is null, the
     * status change still happens.
     */
    public BoxExamineListener listener = null;

    public ReceiveGoodsBoxAdapter(Context context){
        this.context = context;
    }

    // 根据整箱验收状态更新UI界面显示
    public void updateHolderStatus(ViewHolder holder, int status){
        // Each case sets all four status widgets, the two identifier colors and the examined-count
        // visibility. This matters because a recycled holder otherwise keeps the previous item's
        // look. Status 1 shows the button or a label, 2 shows both labels, 3 shows only the image,
        // and any other value hides them all.
        switch (status){
            case 1:
                // INVISIBLE keeps the space of the two labels, while GONE removes the image
                // entirely. The button is then the only visible status widget.
                if(examineMode == 1){
                    holder.iv_examine_goods.setVisibility(View.GONE);
                    holder.tv_examine_box_status.setVisibility(View.INVISIBLE);
                    holder.tv_examine_goods_status.setVisibility(View.INVISIBLE);
                    holder.btn_examine_box.setVisibility(View.VISIBLE);
                }else{
                    holder.tv_examine_goods_status.setText("未验箱");
                    holder.iv_examine_goods.setVisibility(View.GONE);
                    holder.tv_examine_box_status.setVisibility(View.GONE);
                    holder.tv_examine_goods_status.setVisibility(View.VISIBLE);
                    holder.btn_examine_box.setVisibility(View.GONE);
                }
                holder.tv_boxNo.setTextColor(context.getResources().getColor(ColorRes.defaultText));
                holder.tv_billsNo.setTextColor(context.getResources().getColor(ColorRes.defaultText));
                holder.tv_totalOperateNum.setVisibility(View.INVISIBLE);

                break;
            case 2:
                // Both labels and the highlighted identifiers show, along with the examined count.
                holder.tv_examine_goods_status.setText("未验货");
                holder.iv_examine_goods.setVisibility(View.GONE);
                holder.tv_examine_box_status.setVisibility(View.VISIBLE);
                holder.tv_examine_goods_status.setVisibility(View.VISIBLE);
                holder.btn_examine_box.setVisibility(View.GONE);

                holder.tv_boxNo.setTextColor(context.getResources().getColor(ColorRes.highlightText));
                holder.tv_billsNo.setTextColor(context.getResources().getColor(ColorRes.highlightText));
                holder.tv_totalOperateNum.setVisibility(View.VISIBLE);
                break;
            case 3:
                // The image is the only status widget left visible in this state.
                holder.iv_examine_goods.setVisibility(View.VISIBLE);
                holder.tv_examine_box_status.setVisibility(View.GONE);
                holder.tv_examine_goods_status.setVisibility(View.GONE);
                holder.btn_examine_box.setVisibility(View.GONE);

                holder.tv_boxNo.setTextColor(context.getResources().getColor(ColorRes.highlightText));
                holder.tv_billsNo.setTextColor(context.getResources().getColor(ColorRes.highlightText));
                holder.tv_totalOperateNum.setVisibility(View.VISIBLE);
                break;
            default:
                holder.iv_examine_goods.setVisibility(View.GONE);
                holder.tv_examine_box_status.setVisibility(View.GONE);
                holder.tv_examine_goods_status.setVisibility(View.GONE);
                holder.btn_examine_box.setVisibility(View.GONE);

                holder.tv_boxNo.setTextColor(context.getResources().getColor(ColorRes.defaultText));
                holder.tv_billsNo.setTextColor(context.getResources().getColor(ColorRes.defaultText));
                holder.tv_totalOperateNum.setVisibility(View.INVISIBLE);

                break;
        }
    }

    public void showExamineConfirm(ViewHolder holder, int position) {
        // An index at or beyond the list size is ignored, and no dialog is shown.
        if(position < boxList.size()){
            final ReceiveGoodsBillsBoxModal boxModal = (ReceiveGoodsBillsBoxModal) boxList.get(position);
            // The status change runs from the ConfirmListener's onCancel callback, and onConfirm
            // is empty. boxModal and holder are captured here, when the dialog opens.
            DialogUtil.showTwoButtonDialog(context, "温馨提示", "箱号" + boxModal.boxId + "，确认验收此箱？", "确认验箱", "取消", new DialogUtil.ConfirmListener() {
                @Override
                public void onConfirm() {

                }

                @Override
                public void onCancel() {
                    // Writing status 2 into the model means later getView calls for this position
                    // draw it the same way. Updating the holder directly shows the change without
                    // calling notifyDataSetChanged.
                    boxModal.status = 2;
                    updateHolderStatus(holder, boxModal.status);

                    if(listener != null){
                        listener.onBoxExamined(boxModal);
                    }
                }
            });
        }
    }

    public void setBoxList(List boxList) {
        // The caller's list is kept by reference, not copied. Notifying even when the same list is
        // passed again lets callers refresh after editing that list in place.
        if(this.boxList != boxList){
            this.boxList = boxList;
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return boxList.size();
    }

    @Override
    public Object getItem(int i) {
        return boxList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so an item's id changes whenever items before it are
        // added or removed.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        final int pos = position;

        // A new row is inflated only when there is no view to recycle. The holder is stored as the
        // view's tag, so reused rows skip the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutRes.item_receive_goods_box, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            // Applied once per new row view. This branch never sets the view back to VISIBLE.
            if(!billsNoVisible){
                holder.tv_billsNo.setVisibility(View.GONE);
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ReceiveGoodsBillsBoxModal boxModal = (ReceiveGoodsBillsBoxModal) boxList.get(position);

        holder.tv_boxNo.setText("箱号：" + boxModal.boxId);
        holder.tv_totalNum.setText(boxModal.totalNum + "");
        holder.tv_totalOperateNum.setText("已验：" + boxModal.totalOperateNum + "个");
        holder.tv_billsNo.setText("所属配送单：" + boxModal.distributionId);

        // Runs on every bind, because a recycled holder still shows the status of the item it
        // showed before.
        updateHolderStatus(holder, boxModal.status);

        // A new click listener is set on each bind. It replaces the one from the item the view
        // showed earlier, so a click opens the dialog for the current position.
        final ViewHolder clickHolder = holder;
        holder.btn_examine_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showExamineConfirm(clickHolder, pos);
            }
        });

        // Only when the global StoragePaths.dataCopy flag is set does the box-number text get a
        // click action carrying boxId.
        if (StoragePaths.dataCopy) {
            GoodsBarcodeUtils.bindClickAction(context, holder.tv_boxNo, boxModal.boxId);
        }

        return convertView;
    }

    /**
     * Holds one row's views. The constructor has ButterKnife fill the annotated fields, and
     * getView keeps one holder per row view through the view's tag.
     */
    public class ViewHolder {
        @BindView(ResourceIds.layout_all)
        LinearLayout layout_all;

        @BindView(ResourceIds.tv_boxNo)
        TextView tv_boxNo;
        @BindView(ResourceIds.tv_billsNo)
        TextView tv_billsNo;
        @BindView(ResourceIds.tv_totalNum)
        TextView tv_totalNum;
        @BindView(ResourceIds.tv_totalOperateNum)
        TextView tv_totalOperateNum;
        @BindView(ResourceIds.tv_examine_box_status)
        TextView tv_examine_box_status;
        @BindView(ResourceIds.tv_examine_goods_status)
        TextView tv_examine_goods_status;

        @BindView(ResourceIds.iv_examine_goods)
        ImageView iv_examine_goods;
        @BindView(ResourceIds.btn_examine_box)
        Button btn_examine_box;


        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Called once per box the user confirms, with the model's status already set to 2.
     */
    public interface  BoxExamineListener{
        void onBoxExamined(ReceiveGoodsBillsBoxModal boxModal);
    }

}
