/*
 * Shows BadgeInfo entries as menu rows with a background, icon, title and optional count badge,
 * and reports taps to a listener. setItems swaps in a list and refreshes. getView reuses holders
 * through the view tag and resets every visual field on each bind, so recycled rows carry nothing
 * over. It also attaches a fresh click listener that hands the row's BadgeInfo to
 * itemClickListener when one is set.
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
import butterknife.ButterKnife;

import app.res.LayoutRes;

import java.util.ArrayList;
import java.util.List;

import app.menu.BadgeInfo;
import app.res.ResourceIds;

public class MainMenuAdapter extends BaseAdapter {

    /**
     * Optional: while it is null, row taps do nothing. It is read at click time, so setting it
     * later also covers rows already on screen.
     */
    public MenuItemClickListener itemClickListener = null;
    public Context context;
    /**
     * Raw list. getView casts each element to BadgeInfo.
     */
    public List items = new ArrayList();

    public MainMenuAdapter(Context context) {
        this.context = context;
    }

    public interface MenuItemClickListener {
        void onMenuItemClick(BadgeInfo item);
    }

    /**
     * notifyDataSetChanged runs even when the same list is passed, so edits made in place are
     * shown.
     */
    public void setItems(List items) {
        if (this.items != items) {
            this.items = items;
        }
        this.notifyDataSetChanged();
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

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutRes.mainMenuItem, parent, false);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final BadgeInfo badge = (BadgeInfo) items.get(position);
        // maxValue and minValue are resource ids, used only when above zero. At zero the
        // background or icon is cleared, so a reused view shows none
        if (badge.maxValue > 0) { //背景
            convertView.setBackgroundResource(badge.maxValue);
        } else {
            convertView.setBackgroundResource(0);
        }
        if (badge.minValue > 0) { //图标
            holder.iv_logo.setImageResource(badge.minValue);
        } else {
            holder.iv_logo.setImageDrawable(null);
        }
        holder.tv_title.setText(badge.badgeName);
        // A count of zero or less hides the badge. For example, 5 shows the text "5", and 0 hides
        // the badge view entirely.
        if (badge.badgeCount > 0) {
            holder.tv_badge.setVisibility(View.VISIBLE);
            holder.tv_badge.setText(badge.badgeCount + "");
        } else {
            holder.tv_badge.setVisibility(View.GONE);
        }

        // Replaced on every bind so a recycled row reports its current BadgeInfo, not the one it
        // was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onMenuItemClick(badge);
                }
            }
        });

        return convertView;
    }

    public class ViewHolder {
        @BindView(ResourceIds.iv_logo)
        ImageView iv_logo;
        @BindView(ResourceIds.tv_title)
        TextView tv_title;
        @BindView(ResourceIds.tv_badge)
        TextView tv_badge;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
