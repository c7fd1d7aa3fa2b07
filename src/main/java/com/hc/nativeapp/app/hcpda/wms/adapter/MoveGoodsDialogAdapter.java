/*
 * Lists move-plan goods, one MovePlanGoods per row, with barcode, name, brand, code, production
 * date, status and two formatted quantities. setGoods replaces the backing list and refreshes the
 * view. getView inflates a new row or reuses one, keeps its ViewHolder in the view tag, and fills
 * the row from the item at that position. Nothing in the row reacts to taps.
 */
package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.res.LayoutRes;

import java.util.ArrayList;
import java.util.List;

import model.MovePlanGoods;

import app.util.GoodsBarcodeUtils;
import app.res.ResourceIds;

public class MoveGoodsDialogAdapter extends BaseAdapter {

    public Context context;

    /**
     * Must not be null and must hold MovePlanGoods objects, because getCount calls size on it and
     * getView casts each element.
     */
    public List goods;

    public MoveGoodsDialogAdapter(Context context) {
        this.goods = new ArrayList();
        this.context = context;
    }

    /**
     * Refreshes even when the same list object is passed, so edits made to the current list are
     * redrawn by passing it again.
     */
    public void setGoods(List goods) {
        if (this.goods != goods) {
            this.goods = goods;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions and change whenever items move.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutRes.item_move_goods_dialog, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

            // The two labels never change, so they are written once when a row is inflated, and a
            // recycled row keeps them.
            holder.tv_totalNumText.setText("数量：");
            holder.tv_LeftNumText.setText("剩余数：");
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MovePlanGoods item = (MovePlanGoods) this.goods.get(position);

        // Every data field is rewritten on each call, so a recycled row shows none of its previous
        // item's text.
        holder.tv_barCode.setText(item.barCode);
        holder.tv_goodsName.setText(item.goodsName);
        holder.tv_brandName.setText(item.brandName);
        holder.tv_goodsCode.setText(item.goodsCode);
        holder.tv_productDate.setText(item.productDate);
        holder.tv_status.setText(item.status);
        // formatQuantity gets the main and sub figures as a pair: the total pair for this view,
        // the remaining pair for the next.
        holder.tv_totalNum.setText(GoodsBarcodeUtils.formatQuantity(item.totalMainNum, item.totalSubNum));
        holder.tv_totalLeftNum.setText(GoodsBarcodeUtils.formatQuantity(item.leftMainNum, item.leftSubNum));

        return convertView;
    }

    /**
     * Non-static inner class; ButterKnife.bind fills its annotated fields from the row view passed
     * in.
     */
    public class ViewHolder {
        @BindView(ResourceIds.tv_barCode)//条码
        TextView tv_barCode;
        @BindView(ResourceIds.tv_goodsName)//商品名称
        TextView tv_goodsName;
        @BindView(ResourceIds.tv_brandName)//商品品牌
        TextView tv_brandName;
        @BindView(ResourceIds.tv_goodsCode)//商品代码
        TextView tv_goodsCode;
        @BindView(ResourceIds.tv_productDate)//生产日期
        TextView tv_productDate;
        @BindView(ResourceIds.tv_totalNumText)//数量
        TextView tv_totalNumText;
        @BindView(ResourceIds.tv_totalNum)//总数量
        TextView tv_totalNum;
        @BindView(ResourceIds.tv_LeftNumText)//剩余数量
        TextView tv_LeftNumText;
        @BindView(ResourceIds.tv_totalLeftNum)//总剩余数量
        TextView tv_totalLeftNum;
        @BindView(ResourceIds.tv_status)//状态
        TextView tv_status;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
