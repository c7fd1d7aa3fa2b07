/*
 * Presents stock grouped by storage location in an expandable list. Each group row shows a
 * location and its total quantity, and each child row shows one StockEntry with production date,
 * status, quantity and, when enabled, expiry date. Construction loads AppSettings into the shared
 * AppSession and copies the expiry flag into showExpireDate, which getChildView reads on every
 * bind. setGroups installs the data and triggers a redraw, after which the list calls the count,
 * getter and view methods by position.
 */
package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

import model.StockEntry;
import model.LocationGroup;

import app.menu.AppSettings;

import app.util.GoodsBarcodeUtils;
import app.util.AppSession;
import app.util.StoragePaths;

public class StockQueryLocationAdapter extends BaseExpandableListAdapter {

    public Context context;
    public List<LocationGroup> groups = new ArrayList<>();
    public boolean showExpireDate = false;

    public StockQueryLocationAdapter(Context context) {
        this.context = context;
        // Load the stored settings (or defaults) into the session and read the expiry date option
        AppSettings settings = AppSettings.load();
        // A null from load is replaced by AppSettings.create before it is stored in the session.
        if (null == settings) {
            settings = AppSettings.create();
        }
        AppSession.getInstance().settings = settings;
        // Copied once, so changing the stored setting later does not affect this adapter unless
        // showExpireDate is assigned again.
        showExpireDate = AppSession.getInstance().settings.showExpirationDate;
    }

    /**
     * Same-list calls still notify, which redraws after in-place edits. The groups list and every
     * group's entries list must be non-null, because the counts call size on them.
     */
    public void setGroups(List<LocationGroup> groups) {
        if (this.groups != groups) {
            this.groups = groups;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).entries.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).entries.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart in each group: for example, the second child of every group has id 1.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }


    public class ViewHolder {

        @BindView(ResourceIds.tv_produceDate)
        TextView tv_produceDate;
        @BindView(ResourceIds.tv_status)
        TextView tv_status;
        @BindView(ResourceIds.tv_operateNum)
        TextView tv_operateNum;
        @BindView(ResourceIds.tv_expireDate)
        TextView tv_expireDate;
        @BindView(ResourceIds.ll_expireDate)
        LinearLayout ll_expireDate;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutRes.stock_query_child_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        StockEntry item = groups.get(groupPosition).entries.get(childPosition);

        // Visibility is applied on each bind so a recycled row matches the current flag. The
        // expiry text is written only when it will be visible.
        holder.ll_expireDate.setVisibility(showExpireDate ? View.VISIBLE : View.GONE);
        if (showExpireDate) {
            holder.tv_expireDate.setText(TextUtils.isEmpty(item.expireDate) ? "无" : item.expireDate);
        }
        // Null or empty dates show the fixed text "无" rather than a blank field.
        holder.tv_produceDate.setText(TextUtils.isEmpty(item.produceDate) ? "无" : item.produceDate);
        holder.tv_status.setText(item.status);
        holder.tv_operateNum.setText(GoodsBarcodeUtils.formatQuantity(item.quantity, item.subQuantity));

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public class GroupViewHolder {
        @BindView(ResourceIds.tv_storageLocation)
        TextView tv_storageLocation;
        @BindView(ResourceIds.tv_operateNum)
        TextView tv_operateNum;

        public GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            int resId = LayoutRes.stock_query_location_group_item;
            // forceUpdate is read only when a row is inflated, and it selects the alt layout.
            // Recycled rows keep the layout they were built with, and both layouts must contain
            // tv_storageLocation and tv_operateNum.
            if (StoragePaths.forceUpdate) {
                resId = LayoutRes.stock_query_location_group_item_alt;
            }
            convertView = LayoutInflater.from(context).inflate(resId, parent, false);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        LocationGroup item = groups.get(groupPosition);
        holder.tv_storageLocation.setText(item.storageLocation);
        holder.tv_operateNum.setText(GoodsBarcodeUtils.formatQuantity(item.quantity, item.subQuantity));
        // When StoragePaths.dataCopy is set, the location view and this row's location text go to
        // GoodsBarcodeUtils.bindClickAction on every bind, so a reused view is passed the current
        // location.
        if (StoragePaths.dataCopy) {
            GoodsBarcodeUtils.bindClickAction(context, holder.tv_storageLocation, item.storageLocation);
        }
        return convertView;
    }
}
