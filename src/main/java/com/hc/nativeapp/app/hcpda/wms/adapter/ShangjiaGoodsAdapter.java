/*
 * Shows put-away goods (ShangjiaGoodsItem) as list rows in a full or compact layout. Constructing
 * the adapter loads AppSettings, falls back to AppSettings.create when load returns null, stores
 * the result on the AppSession singleton, and copies showExpirationDate into showExpiry. getView
 * reuses rows through the ViewHolder tag. Fixed labels are set only at inflation, while code run
 * on every bind hides or shows the optional rows and chooses between expiry date and goods code.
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

import model.ShangjiaGoodsItem;

import app.menu.AppSettings;

import app.util.AppSession;
import app.util.GoodsBarcodeUtils;
import app.util.StoragePaths;

/**
 * Row adapter for ShangjiaGoodsItem entries. In the full layout the first row is highlighted.
 */
public class ShangjiaGoodsAdapter extends BaseAdapter {

    public Context context;
    /**
     * Held by reference, not copied. It must not be null, because getCount and getView read it
     * directly, and it must hold only ShangjiaGoodsItem.
     */
    public List items = new ArrayList<>();
    /**
     * Copied once in the constructor, so this adapter does not see a later change to the session
     * settings until a new adapter is built. The field can also be set directly.
     */
    public boolean showExpiry = false;
    public int viewMode;
    /**
     * Chooses the compact layout at inflation. When it is true, the first-row background is turned
     * off.
     */
    public boolean useCompactLayout;

    public ShangjiaGoodsAdapter(Context context) {
        this.context = context;
        // Creating the adapter replaces AppSession's settings object as a side effect, so other
        // readers of the session see these settings afterwards.
        AppSettings settings = AppSettings.load();
        if (settings == null) {
            settings = AppSettings.create();
        }
        AppSession.getInstance().settings = settings;
        showExpiry = AppSession.getInstance().settings.showExpirationDate;
    }

    /**
     * Stores the list by reference and asks for a redraw on every call, even for the same list.
     */
    public void setItems(List items) {
        if (this.items != items) {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            if (useCompactLayout) {
                convertView = LayoutInflater.from(context).inflate(LayoutRes.shangjia_goods_item_compact, parent, false);
            } else {
                convertView = LayoutInflater.from(context).inflate(LayoutRes.shangjia_goods_item, parent, false);
            }
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);

            // The detail block is forced visible, and the two quantity labels are set to 应上架/待上架
            // only once per inflated view.
            viewHolder.ll_detailInfo.setVisibility(View.VISIBLE);
            viewHolder.tv_totalNumText.setText("应上架：");
            viewHolder.tv_LeftNumText.setText("待上架：");
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //设置背景色
        if (!useCompactLayout) {
            // Both branches set a resource, so a row recycled from position 0 loses the highlight
            // when it is bound lower down. Compact rows get neither colour.
            if (position == 0) {
                convertView.setBackgroundResource(ColorRes.item_highlight);
            } else {
                convertView.setBackgroundResource(ColorRes.item_background);
            }
        }

        // The cast throws ClassCastException if the list holds anything other than ShangjiaGoodsItem.
        ShangjiaGoodsItem noDetail = (ShangjiaGoodsItem) items.get(position);

        viewHolder.tv_barCode.setText(noDetail.barCode);

        // TextUtils.isEmpty treats null and empty text alike and hides the row. The else branch
        // must set VISIBLE again, because a recycled row may have been hidden for an earlier item.
        // The same pattern repeats for product code and dimension.
        if (TextUtils.isEmpty(noDetail.storageLocation)) {
            viewHolder.ll_storageLocation.setVisibility(View.GONE);
        } else {
            viewHolder.ll_storageLocation.setVisibility(View.VISIBLE);
            viewHolder.tv_storageLocation.setText(noDetail.storageLocation);
        }

        if (TextUtils.isEmpty(noDetail.productCode)) {
            viewHolder.ll_productCode.setVisibility(View.GONE);
        } else {
            viewHolder.ll_productCode.setVisibility(View.VISIBLE);
            viewHolder.tv_productCode.setText(noDetail.productCode);
        }

        if (TextUtils.isEmpty(noDetail.dimension)) {
            viewHolder.ll_dimension.setVisibility(View.GONE);
        } else {
            viewHolder.ll_dimension.setVisibility(View.VISIBLE);
            viewHolder.tv_dimension.setText(noDetail.dimension);
        }

        viewHolder.tv_goodsName.setText(noDetail.goodsName);
        viewHolder.tv_brandName.setText(noDetail.brandName);
        // With showExpiry set, the code slot shows 过期日期 and expiryDate. Otherwise it shows 编码 and
        // goodsCode. Both the label and the value are rewritten on every bind, so the choice
        // follows showExpiry at bind time.
        if (showExpiry) {

            viewHolder.tv_codeName.setText("过期日期：");
            viewHolder.tv_goodsCode.setText(noDetail.expiryDate);
        } else {
            viewHolder.tv_codeName.setText("编码：");
            viewHolder.tv_goodsCode.setText(noDetail.goodsCode);
        }


        viewHolder.tv_productDate.setText(noDetail.productDate);
        viewHolder.tv_status.setText(noDetail.status);

        // Each quantity is formatted with its own scale field.
        viewHolder.tv_totalNum.setText(GoodsBarcodeUtils.formatQuantity(noDetail.totalQuantity, noDetail.totalScale));

        viewHolder.tv_totalLeftNum.setText(GoodsBarcodeUtils.formatQuantity(noDetail.leftQuantity, noDetail.leftScale));

        // The barcode click action is bound only when StoragePaths.dataCopy is set.
        if (StoragePaths.dataCopy)
            GoodsBarcodeUtils.bindClickAction(context, viewHolder.tv_barCode, noDetail.barCode);

        return convertView;
    }

    /**
     * Its fields are filled by ShangjiaGoodsAdapter$ViewHolder_ViewBinding through
     * ButterKnife.bind in the constructor, which throws if the inflated layout lacks any bound id.
     */
    public class ViewHolder {
        /**
         * 商品条码
         */
        @BindView(ResourceIds.tv_barCode)
        TextView tv_barCode;
        /**
         * 货位编码
         */
        @BindView(ResourceIds.ll_storageLocation)
        LinearLayout ll_storageLocation;
        @BindView(ResourceIds.tv_storageLocation)
        TextView tv_storageLocation;
        /**
         * 商品名称
         */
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

        @BindView(ResourceIds.tv_status)
        TextView tv_status;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
