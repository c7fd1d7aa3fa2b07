/*
 * Supplies an ExpandableListView with MovePlan groups from dataList, each showing a location code
 * and totals, and MovePlanGoods children from that plan's goodsList. Set listType and
 * pendingPutaway before rows are first inflated, then pass data through setDataList, which
 * refreshes the list. Each row is inflated once and reused via a holder stored as its tag. Labels
 * are fixed at inflation, while values, backgrounds and click actions are rebound on each call.
 * StoragePaths.forceUpdate selects the layouts, and StoragePaths.dataCopy controls whether click
 * actions are attached.
 */
package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.res.ColorRes;
import app.res.DrawableIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

import model.MovePlan;
import model.MovePlanGoods;

import app.util.GoodsBarcodeUtils;
import app.util.StoragePaths;

/**
 * 展示任务的商品列表：按储位分组，子项为商品信息
 */
public class MovePlanGoodsAdapter extends BaseExpandableListAdapter {
    public Context context;
    /**
     * Raw list that must hold MovePlan objects, because every getter casts its elements; an empty
     * list shows no groups.
     */
    public List dataList = new ArrayList();
    /**
     * Read only at inflation, to choose label texts.
     */
    public boolean pendingPutaway;
    /**
     * Compared with 23 when a row is inflated to select one of two label sets; any other value
     * uses the second.
     */
    public int listType;

    public MovePlanGoodsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the given list by reference and always calls notifyDataSetChanged, so handing back
     * the same list after editing it in place still refreshes. The list must not be null, because
     * getGroupCount calls size on it.
     */
    public void setDataList(List dataList) {
        if (this.dataList != dataList) {
            this.dataList = dataList;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return dataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return ((MovePlan) dataList.get(groupPosition)).goodsList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dataList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return ((MovePlan) dataList.get(groupPosition)).goodsList.get(childPosition);
    }

    /**
     * Ids are positions and hasStableIds returns false, so ids hold only for the current data, and
     * child ids repeat across groups.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * A new group row is inflated from the layout picked by StoragePaths.forceUpdate, tagged with
     * its holder and labelled once; a recycled row keeps those labels. Each call rebinds
     * background, location code, fold text and icon, and totals from the MovePlan at
     * groupPosition.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(StoragePaths.forceUpdate ? LayoutRes.item_goods_group_alt : LayoutRes.item_goods_group,
                    parent, false);
            groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
            // For listType 23, the total-count label keeps its layout text and two labels depend
            // on pendingPutaway; otherwise pendingPutaway changes only the location label.
            if (listType == 23) {
                groupViewHolder.tv_storageLocationText.setText(pendingPutaway ? "目标储位：" : "源储位：");
                groupViewHolder.tv_totalLeftNumText.setText(pendingPutaway ? "待上架总数：" : "待下架总数：");
            } else {
                groupViewHolder.tv_storageLocationText.setText(pendingPutaway ? "储位：" : "源储位：");
                groupViewHolder.tv_totalNumText.setText("总数量：");
                groupViewHolder.tv_totalLeftNumText.setText("剩余总数：");
            }
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        MovePlan movePlan = (MovePlan) dataList.get(groupPosition);
        // Both branches set a background on every bind, so a recycled row never keeps the
        // highlight of its previous group.
        if (movePlan.selected) {
            convertView.setBackgroundResource(ColorRes.bg_group_current);
        } else {
            convertView.setBackgroundResource(ColorRes.bg_group_normal);
        }
        groupViewHolder.tv_storageLocation.setText(movePlan.locationCode);
        if (!isExpanded) {
            groupViewHolder.tv_fold.setText("展开");
            groupViewHolder.tv_fold.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(DrawableIds.ic_expand), null);
        } else {
            groupViewHolder.tv_fold.setText("收起");
            groupViewHolder.tv_fold.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(DrawableIds.ic_collapse), null);
        }

        // Group totals are formatted from main and sub number pairs by formatQuantity, the same
        // way as goods rows.
        groupViewHolder.tv_totalNum.setText(GoodsBarcodeUtils.formatQuantity(movePlan.totalMainNum, movePlan.totalSubNum));
        groupViewHolder.tv_totalLeftNum.setText(GoodsBarcodeUtils.formatQuantity(movePlan.leftMainNum, movePlan.leftSubNum));
        // The click action is attached only when StoragePaths.dataCopy is set. It uses the
        // location of the group being bound now.
        if (StoragePaths.dataCopy) {
            GoodsBarcodeUtils.bindClickAction(context, groupViewHolder.tv_storageLocation, movePlan.locationCode);
        }
        return convertView;
    }

    /**
     * Binds goodsList[childPosition] of the group's MovePlan with the same inflate-once,
     * bind-every-time pattern as getGroupView; count labels are set only at inflation.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(StoragePaths.forceUpdate ? LayoutRes.item_goods_child_alt : LayoutRes.item_goods_child,
                    parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
            if (listType == 23) {
                viewHolder.tv_totalLeftNumText.setText(pendingPutaway ? "待上架数：" : "待下架数：");
            } else {
                viewHolder.tv_totalNumText.setText("数量：");
                viewHolder.tv_totalLeftNumText.setText("剩余数：");
            }
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MovePlan movePlan = (MovePlan) dataList.get(groupPosition);
        MovePlanGoods movePlanGoods = movePlan.goodsList.get(childPosition);

        // Highlighting applies only to the first goods row of a selected group. All other rows get
        // the normal background, which also resets recycled rows.
        if (movePlan.selected && childPosition == 0) {//第一个商品
            convertView.setBackgroundResource(ColorRes.bg_child_current);
        } else {
            convertView.setBackgroundResource(ColorRes.bg_child_normal);
        }

        viewHolder.tv_barCode.setText(movePlanGoods.barCode);
        viewHolder.tv_goodsName.setText(movePlanGoods.goodsName);
        viewHolder.tv_brandName.setText(movePlanGoods.brandName);
        viewHolder.tv_goodsCode.setText(movePlanGoods.goodsCode);
        viewHolder.tv_productDate.setText(movePlanGoods.productDate);
        viewHolder.tv_status.setText(movePlanGoods.status);

        viewHolder.tv_totalNum.setText(GoodsBarcodeUtils.formatQuantity(movePlanGoods.totalMainNum, movePlanGoods.totalSubNum));
        viewHolder.tv_totalLeftNum.setText(GoodsBarcodeUtils.formatQuantity(movePlanGoods.leftMainNum, movePlanGoods.leftSubNum));

        // The barcode click action is attached only when StoragePaths.dataCopy is set.
        if (StoragePaths.dataCopy) {
            // Runs on every bind, so a recycled row is tied to the barcode of the goods it now
            // shows.
            GoodsBarcodeUtils.bindClickAction(context, viewHolder.tv_barCode, movePlanGoods.barCode);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public class GroupViewHolder {
        @BindView(ResourceIds.tv_storageLocationText) TextView tv_storageLocationText;
        @BindView(ResourceIds.tv_storageLocation) TextView tv_storageLocation;
        @BindView(ResourceIds.tv_fold) TextView tv_fold;
        @BindView(ResourceIds.tv_totalNumText) TextView tv_totalNumText;
        @BindView(ResourceIds.tv_totalNum) TextView tv_totalNum;
        @BindView(ResourceIds.tv_totalLeftNumText) TextView tv_totalLeftNumText;
        @BindView(ResourceIds.tv_totalLeftNum) TextView tv_totalLeftNum;

        public GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Every id listed must exist in both child layouts, or binding throws.
     */
    public class ViewHolder {
        @BindView(ResourceIds.tv_barCode) TextView tv_barCode;
        @BindView(ResourceIds.tv_goodsName) TextView tv_goodsName;
        @BindView(ResourceIds.tv_brandName) TextView tv_brandName;
        @BindView(ResourceIds.tv_goodsCode) TextView tv_goodsCode;
        @BindView(ResourceIds.tv_productDate) TextView tv_productDate;
        @BindView(ResourceIds.tv_totalNumText) TextView tv_totalNumText;
        @BindView(ResourceIds.tv_totalNum) TextView tv_totalNum;
        @BindView(ResourceIds.tv_totalLeftNumText) TextView tv_totalLeftNumText;
        @BindView(ResourceIds.tv_totalLeftNum) TextView tv_totalLeftNum;
        @BindView(ResourceIds.tv_status) TextView tv_status;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
