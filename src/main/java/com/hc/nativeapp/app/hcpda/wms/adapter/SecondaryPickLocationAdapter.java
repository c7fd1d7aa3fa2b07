/*
 * Shows PickItem entries as single-line location rows whose colours reflect progress, reusing rows
 * through a ViewHolder tag. setItems stores the list and asks for a redraw. getView colours each
 * row and writes its statusLabel.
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

import model.PickItem;

/**
 * 货位信息Adapter
 */
public class SecondaryPickLocationAdapter extends BaseAdapter {

    public Context context;
    /**
     * Must not be null and must hold only PickItem, because getView casts each element.
     */
    public List items = new ArrayList<>();

    public SecondaryPickLocationAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the same reference rather than a copy. notifyDataSetChanged runs even when the list
     * has not changed.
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
            convertView = LayoutInflater.from(context).inflate(LayoutRes.pick_location_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        PickItem locationInfo = (PickItem) items.get(position);

        //设置背景色
        if (locationInfo.leftQuantity <= 0) {
            convertView.setBackgroundResource(ColorRes.location_done);
            viewHolder.tv_title.setTextColor(context.getResources().getColor(ColorRes.location_pending));
        } else if (locationInfo.operateQuantity <= 0) {
            convertView.setBackgroundResource(ColorRes.location_pending);
            viewHolder.tv_title.setTextColor(context.getResources().getColor(ColorRes.location_pending_text));
        } else {
            convertView.setBackgroundResource(ColorRes.item_highlight);
            viewHolder.tv_title.setTextColor(context.getResources().getColor(ColorRes.location_pending));
        }

        // Every branch above resets both the background and the text colour, so a recycled row
        // shows only this item's state.
        viewHolder.tv_title.setText(locationInfo.statusLabel);

        return convertView;
    }

    public class ViewHolder {

        @BindView(ResourceIds.tv_title)
        TextView tv_title;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
