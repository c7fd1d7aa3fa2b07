/*
 * Shows a list of goods as rows of barcode, name, and optional product code, spec and remark, for
 * several goods model types. goodsType selects how each item is cast and which fields are read.
 * Types 0, 1, 10, 13, 4 and 3 have fixed mappings, and any other value falls back to calling
 * getBarCode/getGoodsName through GoodsBarcodeUtils.invokeGetter. getCount can cap the rows at
 * maxCount, and setItems swaps the list and refreshes the view.
 */
package com.hc.nativeapp.app.hcpda.erp.adapter;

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

import com.hc.nativeapp.app.hcpda.erp.entity.BaseGoodsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.PdaGoodsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.PickingGoodsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.ReceiveGoodsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.TallyGoodsModal;

import app.res.LayoutRes;

import app.model.GoodsDetail;

import java.util.ArrayList;
import java.util.List;

import app.util.GoodsBarcodeUtils;
import app.res.ResourceIds;

/**
 * 通用商品列表Adapter
 */
public class CommonGoodsAdapter extends BaseAdapter {

    /**
     * Raw list; each element must match the class that goodsType implies, or the cast in getView
     * throws ClassCastException.
     */
    public List items = new ArrayList();
    public Context context;
    /**
     * Row cap; 0 or a negative value means no cap.
     */
    public int maxCount;
    /**
     * Must be set before the list is shown, since getView picks the cast and fields from it for
     * every row.
     */
    public int goodsType;

    public CommonGoodsAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public int getCount() {
        // 设置显示的行数
        int count = items.size();
        // Example: 12 items with maxCount 5 gives 5 rows; 3 items with maxCount 5 gives 3.
        if (maxCount > 0 && count > maxCount) {
            return maxCount;
        } else {
            return count;
        }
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutRes.item_common_goods, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // These start null on each bind, so any field a branch does not set ends up blank or
        // hidden below, rather than keeping a recycled row's old value.
        String barCode = null;
        String goodsName = null;
        String productCode = null;
        String dimension = null;

        // 根据不同的商品类型设置不同的商品属性
        if (goodsType == 0) {
            BaseGoodsModal entity = (BaseGoodsModal) items.get(position);
            barCode = entity.barCode;
            goodsName = entity.goodsName;
            productCode = entity.productCode;
        } else if (goodsType == 1) {
            BaseGoodsModal entity = (PdaGoodsModal) items.get(position);
            barCode = entity.barCode;
            goodsName = entity.goodsName;
            productCode = entity.productCode;
        } else if (goodsType == 10) {
            BaseGoodsModal entity = (PickingGoodsModal) items.get(position);
            barCode = entity.barCode;
            goodsName = entity.goodsName;
            // Types 10, 13 and 4 make the remark section visible; the other branches leave its
            // visibility unchanged.
            holder.ll_content.setVisibility(View.VISIBLE);
            holder.tv_content.setText(entity.remark);
        } else if (goodsType == 13) {
            BaseGoodsModal entity = (TallyGoodsModal) items.get(position);
            barCode = entity.barCode;
            goodsName = entity.goodsName;
            holder.ll_content.setVisibility(View.VISIBLE);
            holder.tv_content.setText(entity.remark);
        } else if (goodsType == 4) {
            ReceiveGoodsModal entity = (ReceiveGoodsModal) items.get(position);
            barCode = entity.barCode;
            goodsName = entity.goodsName;
            productCode = entity.productCode;
            // Only type 4 provides a spec, so the dimension section is hidden for every other
            // type.
            dimension = entity.dimensionStr;
            holder.ll_content.setVisibility(View.VISIBLE);
            holder.tv_content.setText(entity.remark);
        } else if (goodsType == 3) {
            // GoodsDetail exposes its name as name rather than goodsName, and gives no product
            // code.
            GoodsDetail entity = (GoodsDetail) items.get(position);
            barCode = entity.barCode;
            goodsName = entity.name;
        } else {
            // 其他类型通过反射获取
            Object object = items.get(position);
            // Getters are looked up by name on any object; a null result leaves that field empty,
            // and other results are shown through toString.
            Object obj = GoodsBarcodeUtils.invokeGetter("getBarCode", object);
            if (obj != null) {
                barCode = obj.toString();
            }

            obj = GoodsBarcodeUtils.invokeGetter("getGoodsName", object);
            if (obj != null) {
                goodsName = obj.toString();
            }
        }

        // 商品条形码
        if (barCode != null) {
            // Text is always set, to an empty string when there is no value, so recycled rows
            // never show an earlier item's barcode or name.
            holder.tv_barCode.setText(barCode);
        } else {
            holder.tv_barCode.setText("");
        }

        // 商品名称
        if (goodsName != null) {
            holder.tv_goodsName.setText(goodsName);
        } else {
            holder.tv_goodsName.setText("");
        }

        // 产品码
        if (TextUtils.isEmpty(productCode)) {
            holder.ll_productCode.setVisibility(View.GONE);
        } else {
            holder.ll_productCode.setVisibility(View.VISIBLE);
            holder.tv_productCode.setText(productCode);
        }

        // 规格
        if (TextUtils.isEmpty(dimension)) {
            holder.ll_dimension.setVisibility(View.GONE);
        } else {
            holder.ll_dimension.setVisibility(View.VISIBLE);
            holder.tv_dimension.setText(dimension);
        }

        return convertView;
    }

    /**
     * The caller's list is kept by reference, not copied. Notify runs even when the same list is
     * passed again, which refreshes rows after in-place edits.
     */
    public void setItems(List items) {
        if (this.items != items) {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    /**
     * Field names and ids must match those in CommonGoodsAdapter$ViewHolder_ViewBinding, which
     * fills them.
     */
    public class ViewHolder {
        @BindView(ResourceIds.layout_all)
        LinearLayout layout_all;
        @BindView(ResourceIds.tv_barCode)
        TextView tv_barCode;
        @BindView(ResourceIds.tv_goodsName)
        TextView tv_goodsName;
        @BindView(ResourceIds.ll_content)
        LinearLayout ll_content;
        @BindView(ResourceIds.tv_contentText)
        TextView tv_contentText;
        @BindView(ResourceIds.tv_content)
        TextView tv_content;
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

        public ViewHolder(View view) {
            // Binds every annotated field from the row view. This throws if the layout lacks any
            // of the ids.
            ButterKnife.bind(this, view);
        }
    }
}
