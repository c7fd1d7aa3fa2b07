/*
 * Drives a two-level expandable list in which each group is a BillItem shown as a header, with the
 * entries of its goodsList as child rows. The header shows a box number, or in modes 17 and 26 an
 * order number with logistics and receiver details. Child rows show goods fields and, in those
 * modes, a sorting location. Both getGroupView and getChildView recycle rows through holders kept
 * in the view tag. The host supplies data with setGroups, chooses mode and receives print taps
 * through listener, while the shared StoragePaths.dataCopy flag decides whether number fields get
 * a click action.
 */
package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.res.ColorRes;
import app.res.DrawableIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

import model.BillItem;
import model.ChildItem;

import app.util.GoodsBarcodeUtils;
import app.util.StoragePaths;

/**
 * 发运箱/订单及其商品列表
 */

public class FayunAdapter extends BaseExpandableListAdapter {

    public Context context;
    /**
     * Raw list that is expected to hold BillItem objects with a non-null goodsList. Every group
     * and child lookup casts and dereferences without checks.
     */
    public List groups = new ArrayList<BillItem>();
    /**
     * Display mode, read at bind time. 17 and 26 switch both group and child rows to the order
     * layout, and any other value keeps the box layout.
     */
    public int mode;

    public FayunAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the caller's list by reference and always notifies, so passing the same list object
     * after changing it refreshes the view. A null list makes getGroupCount throw
     * NullPointerException on the next layout pass.
     */
    public void setGroups(List groups) {
        if (this.groups != groups) {
            this.groups = groups;
        }

        notifyDataSetChanged();
    }

    /**
     * Callback for the print button in a group header. It receives the BillItem the header was
     * last bound to.
     */
    public interface OnPrintClickListener {
        void onPrint(BillItem billItem);
    }

    /**
     * May stay null, in which case print taps do nothing.
     */
    public OnPrintClickListener listener = null;

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return ((BillItem) groups.get(groupPosition)).goodsList.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only positions within their group, so two groups can share the same ids.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Child rows use one layout in every mode, so only a null convertView needs inflating.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutRes.item_fayun_child, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Example: groupPosition 1 with childPosition 0 reads the first ChildItem of the second
        // BillItem. Both indices must be in range, or the list throws IndexOutOfBoundsException.
        ChildItem childItem = ((BillItem) groups.get(groupPosition)).goodsList.get(childPosition);

        holder.tv_barCode.setText(childItem.barCode);
        holder.tv_goodsName.setText(childItem.goodsName);
        holder.tv_brandName.setText(childItem.brandName);
        holder.tv_goodsCode.setText(childItem.goodsCode);

        // 17、26: 按订单显示的模式
        if (mode == 17 || mode == 26) {
            // Reuses the product-date row to show the sorting location. Outside modes 17 and 26
            // this method leaves that row's visibility and caption untouched.
            holder.ll_productDate.setVisibility(View.VISIBLE);
            holder.tv_productDateTitle.setText("分拣库位：");
            holder.tv_productDate.setText(childItem.sortingLocation);
        }

        // The quantity text comes from formatQuantity over operateQty and operateNum, the same
        // helper used for the group totals.
        holder.tv_operateNum.setText(GoodsBarcodeUtils.formatQuantity(childItem.operateQty, childItem.operateNum));

        if (StoragePaths.dataCopy) {
            GoodsBarcodeUtils.bindClickAction(context, holder.tv_barCode, childItem.barCode);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose goodsList is empty shows its header with no children.
        return ((BillItem) groups.get(groupPosition)).goodsList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // The number caption and the visibility of ll_userInfo are set only here, when a header is
        // first inflated. A reused header therefore keeps them from the mode that held when it was
        // created.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutRes.item_fayun_group, parent, false);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);

            if (mode == 17 || mode == 26) {
                holder.tv_boxNoTitle.setText("订单号：");
                holder.ll_userInfo.setVisibility(View.VISIBLE);
            } else {
                // Outside the order modes all three detail rows are hidden at inflation, and the
                // bind code below never shows them again.
                holder.ll_logisticsCompany.setVisibility(View.GONE);
                holder.ll_logisticsId.setVisibility(View.GONE);
                holder.ll_userInfo.setVisibility(View.GONE);
            }
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // Declared final so the print click listener created below can capture it.
        final BillItem groupItem = (BillItem) groups.get(groupPosition);

        // The background is set on every bind, in both cases, so a recycled header never keeps
        // another group's selection colour.
        if (groupItem.selected) {
            convertView.setBackgroundResource(ColorRes.selectedBackground);
        } else {
            convertView.setBackgroundResource(ColorRes.groupBackground);
        }

        if (mode == 17 || mode == 26) {
            holder.tv_boxNo.setText(groupItem.orderNo);

            // The company and logistics-number rows are toggled per group, and an empty or null
            // value hides its row. For example, a group with a company name but no logistics
            // number shows only the company row.
            if (!TextUtils.isEmpty(groupItem.logisticsCompanyName)) {
                holder.ll_logisticsCompany.setVisibility(View.VISIBLE);
                holder.tv_logisticsCompany.setText(groupItem.logisticsCompanyName);
            } else {
                holder.ll_logisticsCompany.setVisibility(View.GONE);
            }


            if (!TextUtils.isEmpty(groupItem.logisticsNo)) {
                holder.ll_logisticsId.setVisibility(View.VISIBLE);
                holder.tv_logisticsId.setText(groupItem.logisticsNo);
            } else {
                holder.ll_logisticsId.setVisibility(View.GONE);
            }

            holder.tv_name.setText(groupItem.receiverName);
            holder.tv_phone.setText(groupItem.receiverPhone);
        } else {
            holder.ll_logisticsId.setVisibility(View.GONE);
            holder.tv_boxNo.setText(groupItem.boxNo);
        }


        // canPrint is checked on every bind, so a reused header shows the button only for groups
        // that can be printed.
        if (groupItem.canPrint) {
            holder.btn_print.setVisibility(View.VISIBLE);
        } else {
            holder.btn_print.setVisibility(View.GONE);
        }

        // isExpanded comes from the list widget, so the fold caption and arrow follow the group's
        // current state rather than a stored flag.
        if (!isExpanded) {
            holder.tv_fold.setText("展开");
            holder.tv_fold.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(DrawableIds.ic_expand), null);
        } else {
            holder.tv_fold.setText("收起");
            holder.tv_fold.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(DrawableIds.ic_collapse), null);
        }

        // The goods count is the number of child entries, not a sum of quantities. Three
        // ChildItems give "3" whatever their quantities are.
        holder.tv_goodsNum.setText(groupItem.goodsList.size() + "");
        holder.tv_totalOperateNum.setText(GoodsBarcodeUtils.formatQuantity(groupItem.totalOperateQty, groupItem.totalOperateNum));

        // A new listener is set on every bind and replaces the previous one, so a recycled
        // header's button reports the group it now shows.
        holder.btn_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPrint(groupItem);
                }
            }
        });

        // The click action targets the value the header displays: orderNo in modes 17 and 26,
        // boxNo otherwise.
        if (StoragePaths.dataCopy) {
            if (mode == 17 || mode == 26) {
                GoodsBarcodeUtils.bindClickAction(context, holder.tv_boxNo, groupItem.orderNo);
            } else {
                GoodsBarcodeUtils.bindClickAction(context, holder.tv_boxNo, groupItem.boxNo);
            }

        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they cannot stay stable when the data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row is selectable, so the list passes child clicks on to its listener.
        return true;
    }


    /**
     * Holder for a child row. ButterKnife.bind finds FayunAdapter$ViewHolder_ViewBinding by this
     * class's name, so the name and these non-private fields must stay in step with it.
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
        @BindView(ResourceIds.tv_operateNum)
        TextView tv_operateNum;
        @BindView(ResourceIds.ll_productDate)
        LinearLayout ll_productDate;
        @BindView(ResourceIds.tv_productDateTitle)
        TextView tv_productDateTitle;
        @BindView(ResourceIds.tv_productDate)
        TextView tv_productDate;


        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }


    /**
     * Holder for a group header, bound the same way through
     * FayunAdapter$GroupViewHolder_ViewBinding.
     */
    public class GroupViewHolder {
        @BindView(ResourceIds.tv_boxNoTitle)
        TextView tv_boxNoTitle;
        @BindView(ResourceIds.tv_boxNo)
        TextView tv_boxNo;
        @BindView(ResourceIds.btn_print)
        Button btn_print;
        @BindView(ResourceIds.tv_fold)
        TextView tv_fold;
        @BindView(ResourceIds.tv_goodsNum)
        TextView tv_goodsNum;
        @BindView(ResourceIds.tv_totalOperateNum)
        TextView tv_totalOperateNum;
        @BindView(ResourceIds.ll_logisticsCompany)
        LinearLayout ll_logisticsCompany;
        @BindView(ResourceIds.tv_logisticsCompany)
        TextView tv_logisticsCompany;
        @BindView(ResourceIds.ll_logisticsId)
        LinearLayout ll_logisticsId;
        @BindView(ResourceIds.tv_logisticsId)
        TextView tv_logisticsId;
        @BindView(ResourceIds.ll_userInfo)
        LinearLayout ll_userInfo;
        @BindView(ResourceIds.tv_name)
        TextView tv_name;
        @BindView(ResourceIds.tv_phone)
        TextView tv_phone;

        public GroupViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }

}
