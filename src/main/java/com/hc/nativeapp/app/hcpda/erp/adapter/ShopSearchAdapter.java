/*
 * Backs a single-choice search list whose entries are goods categories, stores or suppliers,
 * chosen by mode. getView formats each entry as code plus name through formatWithPrefix and shows
 * the check mark only on the entry whose id equals selectedKey. The caller sets mode, selectedKey
 * and the list through setItems. Changing mode or selectedKey alone does not redraw, so setItems
 * or notifyDataSetChanged must follow.
 */
package com.hc.nativeapp.app.hcpda.erp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import app.res.LayoutRes;

import app.model.StoreInfo;
import app.model.GoodsCategory;
import app.model.SupplierParser;

import java.util.ArrayList;
import java.util.List;

import app.util.GoodsBarcodeUtils;
import app.res.ResourceIds;

public class ShopSearchAdapter extends BaseAdapter {
    public Context context;
    public List items = new ArrayList();
    /**
     * Decides the class of every entry: 0, 1, 5 and 6 mean GoodsCategory, 2 and 3 StoreInfo, 4
     * SupplierParser; a list of another class makes getView throw ClassCastException.
     */
    public int mode;
    /**
     * Id of the chosen entry; when it is null or matches no id, no row shows the mark.
     */
    public String selectedKey = "";//当前选中的key

    public ShopSearchAdapter(Context context) {
        this.context = context;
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
    public View getView(final int position, final View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(LayoutRes.item_shop_search, parent, false);
            holder = new ViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        // The item type depends on the search mode
        switch (mode) {
            case 1:
            case 6:
            case 0:
            case 5:
                GoodsCategory goodsCategory = (GoodsCategory) items.get(position);
                holder.tv_shopName.setText(GoodsBarcodeUtils.formatWithPrefix(goodsCategory.code, goodsCategory.name));
                // contentEquals compares characters, so a selectedKey of "12" marks the category
                // whose id is the string "12".
                if (null != selectedKey && selectedKey.contentEquals(goodsCategory.id)) {
                    holder.iv_selected.setVisibility(ImageView.VISIBLE);
                } else {
                    holder.iv_selected.setVisibility(ImageView.GONE);
                }
                return v;
            case 2:
            case 3:
                StoreInfo storeInfo = (StoreInfo) items.get(position);
                holder.tv_shopName.setText(GoodsBarcodeUtils.formatWithPrefix(storeInfo.storeCode, storeInfo.storeName));
                if (null != selectedKey && selectedKey.contentEquals(storeInfo.storeId)) {
                    holder.iv_selected.setVisibility(ImageView.VISIBLE);
                } else {
                    holder.iv_selected.setVisibility(ImageView.GONE);
                }
                return v;
            case 4:
                SupplierParser supplierParser = (SupplierParser) items.get(position);
                holder.tv_shopName.setText(GoodsBarcodeUtils.formatWithPrefix(supplierParser.code, supplierParser.name));
                if (null != selectedKey && selectedKey.contentEquals(supplierParser.id)) {
                    holder.iv_selected.setVisibility(ImageView.VISIBLE);
                } else {
                    holder.iv_selected.setVisibility(ImageView.GONE);
                }
                return v;
            // Any other mode hides both views, leaving the row blank.
            default:
                holder.tv_shopName.setVisibility(ImageView.GONE);
                holder.iv_selected.setVisibility(ImageView.GONE);
                return v;
        }
    }

    public class ViewHolder {
        @BindView(ResourceIds.tv_shopName)
        TextView tv_shopName;
        @BindView(ResourceIds.iv_selected)
        ImageView iv_selected;

        public ViewHolder(View view) {
            butterknife.ButterKnife.bind(this, view);
        }
    }

    /**
     * Keeps the caller's list itself and redraws even when the same list is passed again.
     */
    public void setItems(List items) {
        if (this.items != items) {
            this.items = items;
        }
        notifyDataSetChanged();
    }
}
