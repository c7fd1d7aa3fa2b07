/*
 * Shows ReviewGoods lines as list rows under fixed review captions, using either a compact layout
 * or a full one. When a row is inflated, it sets the captions and makes the scanned count visible.
 * On every bind it picks the row background from the item's selected flag and leftNum, then fills
 * the text fields and formatted quantities. compact chooses the layout only at inflation but is
 * read again on each bind for the background.
 */
package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

import model.ReviewGoods;

import app.util.GoodsBarcodeUtils;
import app.util.StoragePaths;

public class CheckGoodsAdapter extends BaseAdapter {
    public Context context;
    public int type;
    /**
     * Set before the first rows are drawn. It chooses the compact layout and turns off the
     * background colouring.
     */
    public boolean compact;
    /**
     * Replaced by reference in setItems; getCount reads its size, so it must stay non-null.
     */
    public List<ReviewGoods> items = new ArrayList();

    public CheckGoodsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Always calls notifyDataSetChanged, even for the same list, so in-place edits can be pushed
     * to the view.
     */
    public void setItems(List<ReviewGoods> items) {
        if(this.items != items) {
            this.items = items;
        }

        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long)position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckGoodsAdapter.ViewHolder holder;
        if(convertView == null) {
            // The layout is chosen only here. Later changes to compact or StoragePaths.forceUpdate
            // affect newly inflated rows, while recycled rows keep their first layout.
            if(this.compact) {
                convertView = LayoutInflater.from(this.context).inflate(LayoutRes.goods_operate_item_compact, parent, false);
            } else {
                int resource = StoragePaths.forceUpdate ? LayoutRes.goods_operate_item_alt : LayoutRes.goods_operate_item;
                convertView = LayoutInflater.from(this.context).inflate(resource, parent, false);
            }

            holder = new CheckGoodsAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
            // Captions are written once per inflation and are the same for every row, so binding
            // never touches them again.
            holder.tv_statusText.setText("");
            holder.tv_totalNumText.setText("应复核：");
            holder.tv_LeftNumText.setText("待复核：");
            holder.tv_operateNumText.setText("已扫描：");
            holder.ll_operateNum.setVisibility(View.VISIBLE);
        } else {
            holder = (CheckGoodsAdapter.ViewHolder)convertView.getTag();
        }

        ReviewGoods item = this.items.get(position);
        // Background priority is selected first, then leftNum at or below zero, then normal.
        // Example: selected false with leftNum 0.0 gives the finished background, while selected
        // true wins even when leftNum is 0. Compact rows skip this and keep the layout's own
        // background.
        if(!this.compact) {
            if(item.selected) {
                convertView.setBackgroundResource(ColorRes.highlight_background);
            } else if(item.leftNum <= 0.0F) {
                convertView.setBackgroundResource(ColorRes.finished_background);
            } else {
                convertView.setBackgroundResource(ColorRes.normal_background);
            }
        }

        holder.tv_barCode.setText(item.barCode);
        holder.tv_goodsName.setText(item.goodsName);
        holder.tv_brandName.setText(item.brandName);
        holder.tv_goodsCode.setText(item.goodsCode);
        holder.tv_productDate.setText(item.productDate);
        holder.tv_status.setText(item.status);
        // Total, left and scanned counts are each formatted from an amount and its matching unit
        // field.
        holder.tv_totalNum.setText(GoodsBarcodeUtils.formatQuantity(item.totalNum, item.totalNumUnit));
        holder.tv_totalLeftNum.setText(GoodsBarcodeUtils.formatQuantity(item.leftNum, item.leftNumUnit));
        holder.tv_totalOperateNum.setText(GoodsBarcodeUtils.formatQuantity(item.operateNum, item.operateNumUnit));
        if(StoragePaths.dataCopy) {
            GoodsBarcodeUtils.bindClickAction(this.context, holder.tv_barCode, item.barCode);
        }

        return convertView;
    }

    /**
     * Holds 17 row views that exist in all three layouts; it is kept in the row tag for reuse.
     */
    public class ViewHolder {
        @BindView(ResourceIds.ll_status)
        LinearLayout ll_status;
        @BindView(ResourceIds.tv_statusText)
        TextView tv_statusText;
        @BindView(ResourceIds.tv_status)
        TextView tv_status;
        @BindView(ResourceIds.tv_barCode)
        TextView tv_barCode;
        @BindView(ResourceIds.tv_goodsName)
        TextView tv_goodsName;
        @BindView(ResourceIds.layout_brand)
        LinearLayout layout_brand;
        @BindView(ResourceIds.tv_brandName)
        TextView tv_brandName;
        @BindView(ResourceIds.tv_goodsCode)
        TextView tv_goodsCode;
        @BindView(ResourceIds.tv_productDate)
        TextView tv_productDate;
        @BindView(ResourceIds.layout_number)
        LinearLayout layout_number;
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
        @BindView(ResourceIds.tv_operateNumText)
        TextView tv_operateNumText;
        @BindView(ResourceIds.tv_totalOperateNum)
        TextView tv_totalOperateNum;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
