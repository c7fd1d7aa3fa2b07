/*
 * Backs a ListView of allotment goods, turning each AllotGoodsItem into a row with barcode, name,
 * brand, code or expiry date, optional product code and dimension, and three formatted quantities.
 * The constructor loads the app settings into the shared session and reads the expiry-date flag
 * once, and setGoodsList swaps in the data and redraws. getView inflates a row only when none is
 * recycled, choosing the layout from compactLayout and StoragePaths.forceUpdate and writing the
 * fixed labels then. On every call it rebinds the item's values through a ViewHolder stored as the
 * row's tag.
 */
package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.content.Context;
import android.text.TextUtils;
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

import model.AllotGoodsItem;

import app.menu.AppSettings;

import app.util.AppSession;
import app.util.GoodsBarcodeUtils;
import app.util.StoragePaths;

/**
 * 配货单详情货物列表
 */

public class AllotShopGoodsAdapter extends BaseAdapter {
    public Context context;
    public int mode;
    /**
     * Selects the compact row layout and turns off the status background colors; read each time a
     * row is inflated or bound.
     */
    public boolean compactLayout;
    public List goodsList = new ArrayList();
    /**
     * Fixed at construction, so a later settings change shows only in a new adapter.
     */
    public final boolean showExpiryDate;

    public AllotShopGoodsAdapter(final Context context) {
        this.context = context;
        // Falls back to newly created settings when none can be loaded, then stores the result in
        // the session, so building this adapter also replaces AppSession's settings object.
        AppSettings appSettings = AppSettings.load();
        if (appSettings == null) {
            appSettings = AppSettings.create();
        }
        AppSession.getInstance().settings = appSettings;
        showExpiryDate = AppSession.getInstance().settings.showExpirationDate;
    }

    public void setGoodsList(final List goodsList) {
        // Keeps the reference when the same list is passed but always notifies, so callers can
        // change the list in place and call this to redraw.
        if (this.goodsList != goodsList) {
            this.goodsList = goodsList;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(final int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // Ids are plain positions and do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup viewGroup) {
        ViewHolder holder;
        View view;
        // Layout and fixed labels are set only at inflation; a recycled row keeps the layout it
        // was inflated with even if compactLayout or forceUpdate has changed since.
        if (convertView == null) {
            int layoutId;
            if (compactLayout) {
                layoutId = LayoutRes.item_allot_shop_goods_compact;
            } else {
                layoutId = StoragePaths.forceUpdate?LayoutRes.item_allot_shop_goods_alt:LayoutRes.item_allot_shop_goods;
            }
            view = LayoutInflater.from(context).inflate(layoutId, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
            // These texts and visibilities do not depend on the item, so setting them once per
            // inflated row is enough.
            holder.ll_detailInfo.setVisibility(View.VISIBLE);
            holder.tv_totalNumText.setText("应收：");
            holder.tv_LeftNumText.setText("待收：");
            holder.tv_operateNumText.setText("已收：");
            holder.ll_operateNum.setVisibility(View.VISIBLE);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        final AllotGoodsItem good = (AllotGoodsItem) goodsList.get(position);

        // Every branch sets a background because rows are recycled, and a skipped branch would
        // keep the previous item's color. Order matters: a selected item with leftNum 0 still gets
        // the marked color, while an unselected one with leftNum -1 gets the completed color.
        if (!compactLayout) {
            if (good.selected) {
                view.setBackgroundResource(ColorRes.item_marked);
            } else if (good.leftNum <= 0){
                view.setBackgroundResource(ColorRes.item_completed);
            }else {
                view.setBackgroundResource(ColorRes.item_normal);
            }
        }
        holder.tv_barCode.setText(good.barCode);
        holder.tv_goodsName.setText(good.goodsName);
        holder.tv_brandName.setText(good.brandName);
        //过期日期
        if (showExpiryDate) {
            holder.tv_codeName.setText("过期日期：");
            holder.tv_goodsCode.setText(good.expireDate);
        } else {
            holder.tv_codeName.setText("编码：");//商品编码
            holder.tv_goodsCode.setText(good.goodsCode);
        }
        holder.tv_productDate.setText(good.productDate);
        holder.tv_status.setText(good.status);
        // Both branches set visibility so a recycled row that was hidden for an earlier item shows
        // again when this item has a product code; the dimension row follows the same rule.
        if (TextUtils.isEmpty(good.productCode)) {
            holder.ll_productCode.setVisibility(View.GONE);
        } else {
            holder.ll_productCode.setVisibility(View.VISIBLE);
            holder.tv_productCode.setText(good.productCode);
        }

        if (TextUtils.isEmpty(good.dimension)) {
            holder.ll_dimension.setVisibility(View.GONE);
        } else {
            holder.ll_dimension.setVisibility(View.VISIBLE);
            holder.tv_dimension.setText(good.dimension);
        }
        // Each quantity pairs a unit count with a pack count, and formatQuantity combines them
        // into the displayed text.
        holder.tv_totalNum.setText(GoodsBarcodeUtils.formatQuantity(good.totalNum, good.totalPackNum));
        holder.tv_totalLeftNum.setText(GoodsBarcodeUtils.formatQuantity(good.leftNum, good.leftPackNum));
        holder.tv_totalOperateNum.setText(GoodsBarcodeUtils.formatQuantity(good.operateNum, good.operatePackNum));
        // The barcode click action is attached only while StoragePaths.dataCopy is set.
        if (StoragePaths.dataCopy) {
            GoodsBarcodeUtils.bindClickAction(context, holder.tv_barCode, good.barCode);
        }
        return view;
    }

    /**
     * Holds one row's views, filled by ButterKnife.bind in the constructor; the fields are
     * package-private so the binding class in this package can assign and clear them.
     */
    public class ViewHolder {
        @BindView(ResourceIds.tv_barCode)
        TextView tv_barCode;
        @BindView(ResourceIds.ll_status)
        LinearLayout ll_status;
        @BindView(ResourceIds.tv_status)
        TextView tv_status;
        @BindView(ResourceIds.tv_goodsName)
        TextView tv_goodsName;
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
        @BindView(ResourceIds.layout_brand)
        LinearLayout layout_brand;
        @BindView(ResourceIds.tv_brandName)
        TextView tv_brandName;
        @BindView(ResourceIds.tv_goodsCode)
        TextView tv_goodsCode;
        @BindView(ResourceIds.tv_codeName)
        TextView tv_codeName;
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

        public ViewHolder(final View contentView) {
            ButterKnife.bind(this, contentView);
        }
    }
}
