/*
 * Displays menu entries, one BadgeInfo per row, in a grid or a list layout depending on
 * gridLayout. Each row shows an optional background and icon, a title and a count badge, and the
 * whole row reports taps to clickListener. setItems replaces the list and refreshes the view.
 * getView reuses rows through a ViewHolder kept in the view tag.
 */
package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.res.LayoutRes;

import java.util.ArrayList;
import java.util.List;

import app.menu.BadgeInfo;
import app.res.ResourceIds;

public class MainMenuAdapter extends BaseAdapter {

    public Context context;

    /**
     * Must not be null and must hold BadgeInfo objects, because getCount calls size on it and
     * getView casts each element.
     */
    public List items;

    public OnMenuClickListener clickListener = null;

    /**
     * Checked only when a row is first inflated, so changing it does not reshape recycled rows; it
     * defaults to false, which picks the list layout.
     */
    public boolean gridLayout;

    public MainMenuAdapter(Context context) {
        this.items = new ArrayList();
        this.context = context;
    }

    /**
     * Refreshes even when the same list object is passed, which covers lists edited in place.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            if (gridLayout) {
                convertView = LayoutInflater.from(context).inflate(LayoutRes.item_main_menu_grid, parent, false);
            } else {
                convertView = LayoutInflater.from(context).inflate(LayoutRes.item_main_menu_list, parent, false);
            }
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final BadgeInfo item = (BadgeInfo) this.items.get(position);

        // maxValue and minValue are used as drawable resource ids for the row background and the
        // logo. A value of zero or less leaves the current background or image unchanged.
        if (item.maxValue > 0) {
            convertView.setBackgroundResource(item.maxValue);
        }
        if (item.minValue > 0) {
            holder.iv_logo.setImageResource(item.minValue);
        }
        holder.tv_title.setText(item.badgeName);
        // Both branches are needed because a recycled row may still show a badge. For example,
        // badgeCount 5 shows "5", and badgeCount 0 hides the badge and frees its space.
        if (item.badgeCount > 0) {
            holder.tv_badge.setVisibility(View.VISIBLE);
            holder.tv_badge.setText(item.badgeCount + "");
        } else {
            holder.tv_badge.setVisibility(View.GONE);
        }
        // Set on the whole row each time so a recycled row reports its current item. clickListener
        // is read at tap time, and a null listener ignores the tap.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onMenuClick(item);
                }
            }
        });

        return convertView;
    }

    public interface OnMenuClickListener {
        void onMenuClick(BadgeInfo item);
    }

    public class ViewHolder {
        @BindView(ResourceIds.iv_logo)//标识
        ImageView iv_logo;
        @BindView(ResourceIds.tv_title)//标题
        TextView tv_title;
        @BindView(ResourceIds.tv_badge)//徽标
        TextView tv_badge;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
