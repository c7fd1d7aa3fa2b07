/*
 * Feeds a list of GoodsCategory entries to a list-style view, one text row per entry, showing a
 * formatted name and marking one selected row. getView reuses each row's ViewHolder through the
 * view tag and hands drawing to bindItem. bindItem reads the selectedPosition that
 * setSelectedPosition changes. Changing the selection calls notifyDataSetChanged, so visible rows
 * redraw with the new highlight.
 */
package com.hc.nativeapp.app.hcpda.erp.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.res.ColorRes;
import app.res.DrawableIds;
import app.res.LayoutRes;

import app.model.GoodsCategory;

import app.util.GoodsBarcodeUtils;

import java.util.ArrayList;
import java.util.List;
import app.res.ResourceIds;

public class GirdDropDownShopChooseAdapter extends BaseAdapter {

    public Context context;
    /**
     * Raw list. bindItem casts each element to GoodsCategory, so an element of any other type
     * fails when its row is drawn.
     */
    public List items = new ArrayList<>();
    //选中的item
    public int selectedPosition;

    public GirdDropDownShopChooseAdapter(Context context, List items, int selectedPosition) {
        this.context = context;
        this.items = items;
        this.selectedPosition = selectedPosition;
    }

    /**
     * Stores the new index and notifies the view, so every visible row is bound again and picks up
     * the new highlight.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            // Inflated with a null parent, so inflate does not apply layout params from the row's
            // root element.
            view = LayoutInflater.from(context).inflate(LayoutRes.shopChooseItem, null);
            holder = new ViewHolder(view);
            view.setTag(holder);

        }

        bindItem(position, holder);
        return view;
    }

    /**
     * Bound on every getView call, whether the row is new or recycled, so the text always matches
     * the current position.
     */
    public final void bindItem(int position, ViewHolder holder) {
        GoodsCategory firstLevelCategory = (GoodsCategory) items.get(position);
        String name = GoodsBarcodeUtils.formatWithPrefix(firstLevelCategory.name, firstLevelCategory.code);
        holder.mText.setText(name);

        // -1 means no selection, so the row keeps its current look
        if (selectedPosition != -1) {
            // Both branches set the text colour and the right-hand drawable, so a recycled row
            // that once held the highlight is reset when it shows an unselected item.
            if (selectedPosition == position) {
                holder.mText.setTextColor(context.getResources().getColor(ColorRes.selectedText));
                Drawable drawable = context.getResources().getDrawable(DrawableIds.selectedMark);
                holder.mText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            } else {
                holder.mText.setTextColor(context.getResources().getColor(ColorRes.normalText));
                holder.mText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }


    public static class ViewHolder {
        @BindView(ResourceIds.text)
        TextView mText;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
