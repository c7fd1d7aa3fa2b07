/*
 * Feeds a list of OpenBoxGoods to an Android list widget, one row per item. getView inflates one
 * of two row layouts depending on compact, keeps a ViewHolder in the row's tag so recycled rows
 * skip the view lookups, and then copies the item's text fields onto it. Callers replace the data
 * through setItems, which always triggers a redraw. compact and the shared StoragePaths.dataCopy
 * flag decide how rows look and whether the bar code gets a click action.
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

import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

import model.OpenBoxGoods;

import app.util.GoodsBarcodeUtils;
import app.util.StoragePaths;

/**
 * 单品信息Adapter
 */

public class CommonGoodsAdapter extends BaseAdapter {

    public Context context;
    /**
     * Holds OpenBoxGoods objects and must not be null, since getCount calls size() on it directly.
     */
    public List items = new ArrayList<OpenBoxGoods>();
    /**
     * Selects the compact row layout and turns off selection backgrounds. It is read on every
     * bind, but the layout is chosen only when a row is first inflated, so changing it later
     * leaves rows that already exist on their old layout.
     */
    public boolean compact;

    public CommonGoodsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the reference it is given instead of copying the list. Passing the same list again
     * still refreshes the view, because notifyDataSetChanged runs either way, so edits made in
     * place appear after this call.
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
        // Ids are plain positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A null convertView means no row is available for reuse. The row is inflated with
        // attachToRoot false, so the list, not this method, adds it to parent.
        if (convertView == null) {
            if (compact) {
                convertView = LayoutInflater.from(context).inflate(LayoutRes.item_common_goods_compact, parent, false);
            } else {
                convertView = LayoutInflater.from(context).inflate(LayoutRes.item_common_goods_wms, parent, false);
            }
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Reused rows come from this adapter, so their tag holds the ViewHolder stored above.
            holder = (ViewHolder) convertView.getTag();
        }

        // The raw list is cast row by row, and an element that is not an OpenBoxGoods throws
        // ClassCastException here.
        OpenBoxGoods item = (OpenBoxGoods) items.get(position);

        // In compact mode the background is never set here, so rows keep whatever the compact
        // layout defines.
        if (!compact) {
            if (item.selected) {
                convertView.setBackgroundResource(ColorRes.selectedBackground);
            } else {
                convertView.setBackgroundResource(ColorRes.itemBackground);
            }
        }


        holder.tv_barCode.setText(item.barCode);
        holder.tv_goodsName.setText(item.goodsName);
        holder.tv_brandName.setText(item.brandName);
        holder.tv_goodsCode.setText(item.goodsCode);
        holder.tv_productDate.setText(item.productDate);
        holder.tv_status.setText(item.status);

        // The click action is attached only when StoragePaths.dataCopy is true.
        if (StoragePaths.dataCopy) {
            GoodsBarcodeUtils.bindClickAction(context, holder.tv_barCode, item.barCode);
        }


        return convertView;
    }

    /**
     * Holds the row's six text views. ButterKnife.bind finds
     * CommonGoodsAdapter$ViewHolder_ViewBinding by this class's name and fills these fields, so
     * the fields must stay non-private and the two class names must keep matching.
     */
    public class ViewHolder {
        @BindView(ResourceIds.tv_barCode)
        TextView tv_barCode;
        @BindView(ResourceIds.tv_goodsName)
        TextView tv_goodsName;
        @BindView(ResourceIds.tv_brandName)
        TextView tv_brandName;
        @BindView(ResourceIds.tv_goodsCode)
        TextView tv_goodsCode;
        @BindView(ResourceIds.tv_productDate)
        TextView tv_productDate;
        @BindView(ResourceIds.tv_status)
        TextView tv_status;


        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
