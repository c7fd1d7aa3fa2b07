/*
 * Feeds an expandable list whose groups are either orders or boxes, with goods lines as children.
 * recordType picks the group type on every call: at 17 the groups are BillItem objects with
 * ChildItem lines, otherwise they are BoxData objects with BoxGoods lines. openBoxMode swaps in a
 * second pair of layouts and holders that read groups as BoxData whatever recordType says, and it
 * adds an open-box button that reports its box to listener. Callers set recordType and
 * openBoxMode, then hand over the list through setGroups, which triggers the redraw; the list view
 * then calls the count, group and child methods.
 */
package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

import app.res.DrawableIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

import model.BillItem;
import model.BoxData;
import model.BoxGoods;
import model.ChildItem;

import app.util.GoodsBarcodeUtils;
import app.util.StoragePaths;

public class BillsOperateRecordBoxGoodsAdapter extends BaseExpandableListAdapter {
    public Context context;
    public OnOpenBoxClickListener listener = null;//拆箱监听
    public int selectedPosition;
    /**
     * Raw list holding BillItem or BoxData objects to match recordType. Every getter casts by that
     * flag, so mixing types, or changing recordType without replacing the list, ends in
     * ClassCastException. The list starts empty, so no groups show until setGroups runs.
     */
    public List groups = new ArrayList();
    public int operateType;
    public int recordType; // 为 17 时分组为订单（BillItem），否则为箱（BoxData）
    public boolean openBoxMode; // 是否以拆箱的模式展示

    public BillsOperateRecordBoxGoodsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Child lookup follows recordType only, not openBoxMode, so open-box mode requires a
        // recordType other than 17.
        if (recordType == 17) {
            return ((BillItem) groups.get(groupPosition)).goodsList.get(childPosition);
        } else {
            return ((BoxData) groups.get(groupPosition)).goodsList.get(childPosition);
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which is why hasStableIds reports false: a group's first child
        // always has id 0, whatever it holds.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Open-box rows and normal rows inflate different layouts with different holders. The
        // holder stored as the view's tag lets a recycled row skip inflating and view lookup.
        if (openBoxMode) {
            OpenBoxViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(LayoutRes.item_open_box_goods, parent, false);
                viewHolder = new OpenBoxViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (OpenBoxViewHolder) convertView.getTag();
            }
            // This branch casts to BoxData regardless of recordType, so open-box mode only works
            // with box groups.
            BoxGoods boxGoods = ((BoxData) groups.get(groupPosition)).goodsList.get(childPosition);
            viewHolder.tv_barCode.setText(boxGoods.barCode);
            viewHolder.tv_goodsName.setText(boxGoods.goodsName);
            viewHolder.tv_brandName.setText(boxGoods.brandName);
            viewHolder.tv_goodsCode.setText(boxGoods.goodsCode);
            viewHolder.tv_productDate.setText(boxGoods.productDate);
            viewHolder.tv_status.setText(boxGoods.status);
            // The quantity text comes from formatQuantity over the box goods' quantity and count
            // fields, the same pair the normal box row uses.
            viewHolder.tv_operateNum.setText(GoodsBarcodeUtils.formatQuantity(boxGoods.quantity, boxGoods.count));
        } else {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(LayoutRes.item_box_goods, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // For orders, the product-date row is made visible and relabelled, so the date view
            // shows the line's sorting location instead.
            if (recordType == 17) {
                BillItem billItem = (BillItem) groups.get(groupPosition);
                ChildItem child = billItem.goodsList.get(childPosition);
                viewHolder.ll_productDate.setVisibility(View.VISIBLE);
                viewHolder.tv_productDateTitle.setText("分拣库位：");
                viewHolder.tv_productDate.setText(child.sortingLocation);
                bindGoodsRow(viewHolder, child.barCode, child.goodsName, child.brandName, child.goodsCode, GoodsBarcodeUtils.formatQuantity(child.operateQty, child.operateNum));
            } else {
                BoxGoods boxGoods = ((BoxData) groups.get(groupPosition)).goodsList.get(childPosition);
                bindGoodsRow(viewHolder, boxGoods.barCode, boxGoods.goodsName, boxGoods.brandName, boxGoods.goodsCode, GoodsBarcodeUtils.formatQuantity(boxGoods.quantity, boxGoods.count));
            }
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The count must agree with getChild: at recordType 17 the group is cast to BillItem,
        // otherwise to BoxData. A group with an empty goodsList simply expands to nothing.
        if (recordType == 17) {
            BillItem billItem = (BillItem) groups.get(groupPosition);
            return billItem.goodsList.size();
        } else {
            BoxData boxData = (BoxData) groups.get(groupPosition);
            return boxData.goodsList.size();
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // The group count is the list size; with the initial empty list this is 0.
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Open-box headers show the box number, the total and the fold state plus the open-box
        // button; they never read the order fields.
        if (openBoxMode) {
            OpenBoxGroupViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(LayoutRes.item_open_box_group, parent, false);
                viewHolder = new OpenBoxGroupViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (OpenBoxGroupViewHolder) convertView.getTag();
            }
            BoxData boxData = (BoxData) groups.get(groupPosition);
            viewHolder.tv_boxNo.setText(boxData.boxNo);
            String str = GoodsBarcodeUtils.formatQuantity(boxData.totalQuantity, boxData.totalCount);
            viewHolder.tv_totalOperateNum.setText(str);
            // Collapsed groups show the expand label with its icon and expanded ones show the
            // collapse label, with the icon drawn to the right of the text.
            if (!isExpanded) {
                viewHolder.tv_fold.setText("展开");
                Drawable drawable = context.getResources().getDrawable(DrawableIds.ic_fold_expand);
                viewHolder.tv_fold.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            } else {
                viewHolder.tv_fold.setText("收起");
                Drawable drawable = context.getResources().getDrawable(DrawableIds.ic_fold_collapse);
                viewHolder.tv_fold.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }
            //拆箱点击事件
            viewHolder.btn_openBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A fresh listener is set on every bind and captures this position's boxData,
                    // so a recycled header reports the box it currently shows. With no listener
                    // registered, the click does nothing.
                    if (listener != null) {
                        listener.onOpenBox(boxData);
                    }
                }
            });
        } else {
            GroupViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(LayoutRes.item_box_group, parent, false);
                viewHolder = new GroupViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (GroupViewHolder) convertView.getTag();
            }
            // At recordType 17 the header is relabelled for an order number, and the receiver name
            // and phone rows are shown.
            if (recordType == 17) {
                BillItem billItem = (BillItem) groups.get(groupPosition);
                viewHolder.tv_boxNoTitle.setText("订单号：");
                // TextUtils.isEmpty covers both null and an empty string, so either one hides the
                // logistics row instead of showing a blank number.
                if (!TextUtils.isEmpty(billItem.logisticsNo)) {
                    viewHolder.ll_logisticsId.setVisibility(View.VISIBLE);
                    viewHolder.tv_logisticsId.setText(billItem.logisticsNo);
                } else {
                    viewHolder.ll_logisticsId.setVisibility(View.GONE);
                }
                viewHolder.ll_userInfo.setVisibility(View.VISIBLE);
                viewHolder.tv_name.setText(billItem.receiverName);
                viewHolder.tv_phone.setText(billItem.receiverPhone);
                // The goodsNum passed here is the number of goods lines (the list size), while the
                // last argument is the formatted total operated quantity.
                bindGroupHeader(viewHolder, isExpanded, billItem.orderNo, billItem.goodsList.size(), GoodsBarcodeUtils.formatQuantity(billItem.totalOperateQty, billItem.totalOperateNum));
            } else {
                BoxData boxData = (BoxData) groups.get(groupPosition);
                bindGroupHeader(viewHolder, isExpanded, boxData.boxNo, boxData.goodsList.size(), GoodsBarcodeUtils.formatQuantity(boxData.totalQuantity, boxData.totalCount));
            }
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected, so the list delivers child clicks.
        return true;
    }

    public void setGroups(List groups) {
        // The reference is replaced only when a different list arrives, but notifyDataSetChanged
        // runs either way. A caller that edits the current list in place and passes it back still
        // gets a redraw.
        if (this.groups != groups) {
            this.groups = groups;
        }
        notifyDataSetChanged();
    }

    // 拆箱列表
    public class OpenBoxViewHolder {
        @BindView(ResourceIds.tv_barCode)
        TextView tv_barCode;//商品条码
        @BindView(ResourceIds.tv_goodsName)
        TextView tv_goodsName;//商品名称
        @BindView(ResourceIds.tv_brandName)
        TextView tv_brandName;//品牌名称
        @BindView(ResourceIds.tv_goodsCode)
        TextView tv_goodsCode;//商品编码
        @BindView(ResourceIds.tv_productDate)
        TextView tv_productDate;//批次效期
        @BindView(ResourceIds.tv_operateNum)
        TextView tv_operateNum;//商品数量
        @BindView(ResourceIds.tv_status)
        TextView tv_status;

        public OpenBoxViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    //拆箱箱
    public class OpenBoxGroupViewHolder {
        @BindView(ResourceIds.tv_boxNo)
        TextView tv_boxNo;//订单号或箱编码
        @BindView(ResourceIds.tv_totalOperateNum)
        TextView tv_totalOperateNum;//操作数量
        @BindView(ResourceIds.tv_fold)
        TextView tv_fold;
        @BindView(ResourceIds.btn_openBox)
        Button btn_openBox;

        public OpenBoxGroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    //点击事件的监听接口
    public interface OnOpenBoxClickListener {
        /**
         * Receives the BoxData of the header whose open-box button was tapped; it is called only
         * when a listener is registered.
         */
        void onOpenBox(BoxData boxData);//点击事件
    }

    /**
     * Holder for normal goods rows, used both for box goods and for order lines; order lines reuse
     * the product-date views for the sorting location.
     */
    public class ViewHolder {
        @BindView(ResourceIds.tv_barCode)
        TextView tv_barCode;//商品条码
        @BindView(ResourceIds.tv_goodsName)
        TextView tv_goodsName;//商品名称
        @BindView(ResourceIds.tv_brandName)
        TextView tv_brandName;//品牌名称
        @BindView(ResourceIds.tv_goodsCode)
        TextView tv_goodsCode;//商品编码
        @BindView(ResourceIds.ll_productDate)
        LinearLayout ll_productDate;
        @BindView(ResourceIds.tv_productDateTitle)
        TextView tv_productDateTitle;//批次效期标题
        @BindView(ResourceIds.tv_productDate)
        TextView tv_productDate;//批次效期
        @BindView(ResourceIds.tv_operateNum)
        TextView tv_operateNum;//商品数量

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for normal group headers; the logistics and user-info views are only written for
     * order groups (recordType 17).
     */
    public class GroupViewHolder {
        @BindView(ResourceIds.tv_boxNoTitle)
        TextView tv_boxNoTitle;//订单号或箱编码
        @BindView(ResourceIds.tv_boxNo)
        TextView tv_boxNo;//订单号或箱编码
        @BindView(ResourceIds.tv_fold)
        TextView tv_fold;

        @BindView(ResourceIds.tv_goodsNum)
        TextView tv_goodsNum;//商品数量
        @BindView(ResourceIds.tv_totalOperateNum)
        TextView tv_totalOperateNum;//单据数量
        //物流信息
        @BindView(ResourceIds.ll_logisticsId)
        LinearLayout ll_logisticsId;//快递单号
        @BindView(ResourceIds.tv_logisticsId)
        TextView tv_logisticsId;
        //user info
        @BindView(ResourceIds.ll_userInfo)
        LinearLayout ll_userInfo;
        @BindView(ResourceIds.tv_name)
        TextView tv_name;
        @BindView(ResourceIds.tv_phone)
        TextView tv_phone;

        public GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 绑定商品行View
     * @param viewHolder
     * @param barcode 条码
     * @param name 名称
     * @param brand 品牌
     * @param code 商品编码
     * @param num 操作数量
     */
    public void bindGoodsRow(ViewHolder viewHolder, String barcode, String name, String brand, String code, String num) {
        // All text is set from the arguments in one place, so box rows and order rows fill the
        // shared views the same way; num is already formatted by the caller.
        viewHolder.tv_barCode.setText(barcode);
        viewHolder.tv_goodsName.setText(name);
        viewHolder.tv_brandName.setText(brand);
        viewHolder.tv_goodsCode.setText(code);
        viewHolder.tv_operateNum.setText(num);
        // The barcode view gets the click action from GoodsBarcodeUtils only while
        // StoragePaths.dataCopy is true; otherwise no click handler is set here.
        if (StoragePaths.dataCopy) {
            GoodsBarcodeUtils.bindClickAction(context, viewHolder.tv_barCode, barcode);
        }
    }

    /**
     * 绑定列表头布局
     * @param groupViewHolder
     * @param isExpanded 是否展开
     * @param boxNo 箱号或订单号
     * @param goodsNum 商品数量
     * @param totalOperateNum 操作数量
     */
    public void bindGroupHeader(GroupViewHolder groupViewHolder, boolean isExpanded, String boxNo, int goodsNum, String totalOperateNum) {
        // boxNo holds the order number for order groups and the box number for box groups, as
        // chosen by getGroupView.
        groupViewHolder.tv_boxNo.setText(boxNo);
        // Appending an empty string turns the count into text; passing the int directly would make
        // setText treat it as a string resource id.
        groupViewHolder.tv_goodsNum.setText(goodsNum + "");
        groupViewHolder.tv_totalOperateNum.setText(totalOperateNum);
        //设置展开按钮
        if (!isExpanded) {
            // This is the same fold-label and right-side icon logic as in the open-box header, so
            // a change to one should be made to both.
            groupViewHolder.tv_fold.setText("展开");
            Drawable drawable = context.getResources().getDrawable(DrawableIds.ic_fold_expand);
            groupViewHolder.tv_fold.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            groupViewHolder.tv_fold.setText("收起");
            Drawable drawable = context.getResources().getDrawable(DrawableIds.ic_fold_collapse);
            groupViewHolder.tv_fold.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
        // The header number gets the click action only when StoragePaths.dataCopy is true.
        if (StoragePaths.dataCopy) {
            GoodsBarcodeUtils.bindClickAction(context, groupViewHolder.tv_boxNo, boxNo);
        }
    }
}
