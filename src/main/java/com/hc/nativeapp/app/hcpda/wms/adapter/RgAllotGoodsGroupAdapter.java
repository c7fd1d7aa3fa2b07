/*
 * Feeds an expandable list where each group is an allot goods item and each child is one of its
 * batches. setGroups swaps in the caller's list and notifies the list, which then calls the count,
 * item and view methods. getGroupView and getChildView inflate a row only when no recycled view is
 * passed, keep a holder in the view's tag, and refill the data fields on each call. Group rows
 * show codes, names and formatted total and remaining quantities; child rows show production date,
 * status and operated quantity. A click on a group's dispatch button is passed to dispatchListener
 * with that group's item.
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

import app.menu.AppSettings;

import model.AllotGoodsBatch;
import model.AllotGoodsGroup;

import app.res.LayoutRes;
import app.res.ResourceIds;

import app.util.AppSession;
import app.util.GoodsBarcodeUtils;
import app.util.StoragePaths;

import java.util.ArrayList;
import java.util.List;

public class RgAllotGoodsGroupAdapter extends BaseExpandableListAdapter {

    public Context context;
    public OnDispatchListener dispatchListener = null;// 发货按钮点击事件回调

    /**
     * Must hold AllotGoodsGroup elements, since every getter casts to that type; the list is kept
     * by reference, so changes the caller makes to it show up after the next notify.
     */
    public List groups = new ArrayList();
    /**
     * Set from the saved settings each time a GroupViewHolder is built.
     */
    public boolean showDimension = false;

    public RgAllotGoodsGroupAdapter(Context context) {
        this.context = context;
    }

    // 刷新界面数据
    public void setGroups(List newGroups) {
        // Keeps the caller's list itself instead of copying it; notifyDataSetChanged runs even
        // when the same list is passed, so refilling that list in place and calling setGroups
        // again still redraws.
        if (groups != newGroups)
            groups = newGroups;

        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        AllotGoodsGroup goodsItem = (AllotGoodsGroup) groups.get(groupPosition);
        return goodsItem.batches.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions and hasStableIds returns false, so an id does not follow an item
        // if the list order changes.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // 1.加载列表项
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutRes.item_allot_goods_batch, parent, false);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

            // Done only when the row is first inflated: every child row hides the expiry block and
            // uses the same label, so a recycled row already carries these settings.
            holder.ll_expireDate.setVisibility(View.GONE);
            holder.tv_operateNumText.setText("已收：");
        } else {
            // 2.取出保存在列表项中的ViewHolder对象
            holder = (ViewHolder) convertView.getTag();
        }

        // 3.设置显示内容
        AllotGoodsGroup goodsItem = (AllotGoodsGroup) groups.get(groupPosition);
        AllotGoodsBatch item = goodsItem.batches.get(childPosition);

        // A null or empty production date shows "无" instead of a blank field.
        holder.tv_produceDate.setText(TextUtils.isEmpty(item.produceDate) ? "无" : item.produceDate);
        holder.tv_status.setText(item.status);
        // Quantity and unit are combined into one string by GoodsBarcodeUtils.formatQuantity.
        holder.tv_operateNum.setText(GoodsBarcodeUtils.formatQuantity(item.operateNum, item.operateUnit));

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        AllotGoodsGroup goodsItem = (AllotGoodsGroup) groups.get(groupPosition);
        return goodsItem.batches.size();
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // 1.加载列表项
        GroupViewHolder holder;
        if (convertView == null) {
            // The layout is picked from StoragePaths.forceUpdate only at inflate time; a recycled
            // row keeps the layout it was inflated with, so a change of the flag reaches only
            // newly inflated rows.
            int layoutId = StoragePaths.forceUpdate ? LayoutRes.item_rg_allot_goods_group_alt : LayoutRes.item_rg_allot_goods_group;
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);

            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);

            // 本界面不需要显示此按钮
            holder.btn_dispatchGoods.setVisibility(View.GONE);
        } else {
            // 2.取出保存在列表项中的ViewHolder对象
            holder = (GroupViewHolder) convertView.getTag();
        }

        // 3.设置显示内容
        final AllotGoodsGroup item = (AllotGoodsGroup) groups.get(groupPosition);
        holder.tv_barCode.setText(item.barCode);
        holder.tv_goodsName.setText(item.goodsName);
        holder.tv_brandName.setText(item.brandName);
        holder.tv_codeName.setText("编码：");
        holder.tv_goodsCode.setText(item.goodsCode);

        // Both branches set visibility because the row may be recycled from an item with the
        // opposite case, e.g. a row that hid the product code for an item without one must show it
        // again for an item that has one.
        if (TextUtils.isEmpty(item.productCode)) {
            holder.ll_productCode.setVisibility(View.GONE);
        } else {
            holder.ll_productCode.setVisibility(View.VISIBLE);
            holder.tv_productCode.setText(item.productCode);
        }

        // 显示规格
        if (TextUtils.isEmpty(item.dimension)) {
            holder.ll_dimension.setVisibility(View.GONE);
        } else {
            holder.ll_dimension.setVisibility(View.VISIBLE);
            holder.tv_dimension.setText(item.dimension);
        }
        // 显示规格

        holder.tv_totalNum.setText(GoodsBarcodeUtils.formatQuantity(item.totalQty, item.totalUnit));
        // Remaining quantity uses its own unit field, leftUnit, separate from totalUnit.
        holder.tv_totalLeftNum.setText(GoodsBarcodeUtils.formatQuantity(item.leftQty, item.leftUnit));

        // 4.设置监听器
        holder.btn_dispatchGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs on click with the item captured when this row was last bound; a new
                // listener replaces the old one on each bind, so the click refers to the item now
                // shown, and nothing happens while no listener is set.
                if (dispatchListener != null) {
                    dispatchListener.onDispatchGoods(item);
                }
            }
        });
        // 4.设置监听器

        // 5.条码点击事件（测试环境使用）
        if (StoragePaths.dataCopy) {
            // The bar code click action is bound only when StoragePaths.dataCopy is set.
            GoodsBarcodeUtils.bindClickAction(context, holder.tv_barCode, item.barCode);
        }
        // 5.条码点击事件（测试环境使用）

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    // 使用此绑定框架可取消 findViewById方式查找控件
    public class GroupViewHolder {
        @BindView(ResourceIds.tv_barCode)
        TextView tv_barCode;
        @BindView(ResourceIds.tv_goodsName)
        TextView tv_goodsName;
        @BindView(ResourceIds.ll_detailInfo)
        LinearLayout ll_detailInfo;

        @BindView(ResourceIds.ll_productCode)
        LinearLayout ll_productCode;
        @BindView(ResourceIds.tv_productCode)
        TextView tv_productCode;

        // 显示规格
        @BindView(ResourceIds.ll_dimension)
        LinearLayout ll_dimension;
        @BindView(ResourceIds.tv_dimension)
        TextView tv_dimension;
        // 显示规格

        @BindView(ResourceIds.tv_brandName)
        TextView tv_brandName;
        @BindView(ResourceIds.tv_goodsCode)
        TextView tv_goodsCode;
        @BindView(ResourceIds.tv_codeName)
        TextView tv_codeName;

        @BindView(ResourceIds.tv_totalNum)
        TextView tv_totalNum;
        @BindView(ResourceIds.tv_totalLeftNum)
        TextView tv_totalLeftNum;
        @BindView(ResourceIds.btn_dispatchGoods)
        TextView btn_dispatchGoods;

        public GroupViewHolder(View itemView) {
            // ViewHolder初始化的时候会传入视图View，然后用ButterKnife.bind(this,itemView)绑定控件
            ButterKnife.bind(this, itemView);

            // Runs each time a group row is inflated: loads the saved settings, creates them when
            // none are stored, and puts the result on the shared AppSession before
            // showExpirationDate is copied into the adapter's showDimension.
            AppSettings mAppSettings = AppSettings.load();
            if (mAppSettings == null) {
                mAppSettings = AppSettings.create();
            }
            AppSession.getInstance().settings = mAppSettings;
            // 显示过期日期
            showDimension = AppSession.getInstance().settings.showExpirationDate;
            // 显示过期日期
        }
    }

    public class ViewHolder {
        @BindView(ResourceIds.ll_expireDate)
        LinearLayout ll_expireDate;

        @BindView(ResourceIds.tv_produceDate)
        TextView tv_produceDate;
        @BindView(ResourceIds.tv_status)
        TextView tv_status;
        @BindView(ResourceIds.tv_operateNumText)
        TextView tv_operateNumText;// [已收]、[已发]
        @BindView(ResourceIds.tv_operateNum)
        TextView tv_operateNum;

        public ViewHolder(View itemView) {
            // ViewHolder初始化的时候会传入视图View，然后用ButterKnife.bind(this,itemView)绑定控件
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnDispatchListener {
        /**
         * Called with the group item whose dispatch button was clicked.
         */
        void onDispatchGoods(AllotGoodsGroup goodsItem);
    }
}
