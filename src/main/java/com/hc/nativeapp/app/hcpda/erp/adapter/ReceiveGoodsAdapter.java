/*
 * Shows receive bills (ReceiveBill) in a list, one row each with bill id, sender and receiver,
 * optional dates and totals. getView inflates and labels a row once with the bill type name, then
 * refills its text from the item on every call. The owner sets billsType and supplies the list
 * through setItems.
 */
package com.hc.nativeapp.app.hcpda.erp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hc.nativeapp.app.hcpda.erp.view.fragment.FragmentReceiveGoods;

import app.res.LayoutRes;
import app.res.ResourceIds;

import app.model.ReceiveBill;
import app.model.UserInfo;

import app.util.AppSession;
import app.util.GoodsBarcodeUtils;
import app.util.StoragePaths;

import java.util.ArrayList;
import java.util.List;

//收货界面的单据列表适配器
public class ReceiveGoodsAdapter extends BaseAdapter {
    //单据类型
    public int billsType = 0;

    /**
     * Set from the logged-in user at construction; stays false when no user is stored.
     */
    public boolean canEdit = false;

    public Context context;

    /**
     * Holds ReceiveBill objects; getView casts each element to that type.
     */
    public List items;

    public ReceiveGoodsAdapter(Context context) {
        items = new ArrayList();
        this.context = context;
        UserInfo userInfo = AppSession.getInstance().userInfo;
        if (userInfo != null)
            canEdit = userInfo.canEdit();
    }

    /**
     * Replaces the list only when a different object is passed, but always notifies, so the same
     * list can be passed again to redraw after changes.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutRes.listitem_receive_goods, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

            // The label is set only when a row is inflated, so billsType must be set before the
            // list first builds rows.
            holder.btn_billsName.setText(FragmentReceiveGoods.getBillTypeName(billsType));//设置单据类型名称

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ReceiveBill item = (ReceiveBill) items.get(position);
        holder.tv_billsNo.setText(item.billId);
        // Names are shown together with their codes through formatWithPrefix.
        holder.tv_deliveryName.setText(GoodsBarcodeUtils.formatWithPrefix(item.sourceName, item.sourceCode));
        holder.tv_receiverName.setText(GoodsBarcodeUtils.formatWithPrefix(item.targetName, item.targetCode));
        //下面的时间日期
        if (TextUtils.isEmpty(item.createDate)) {
            holder.tv_createDate.setVisibility(View.GONE);
        } else {
            holder.tv_createDate.setVisibility(View.VISIBLE);
            holder.tv_createDate.setText("创建时间：" + item.createDate);
        }

        if (TextUtils.isEmpty(item.receiveDate)) {
            holder.tv_receiveDate.setVisibility(View.GONE);
        } else {
            holder.tv_receiveDate.setVisibility(View.VISIBLE);
            holder.tv_receiveDate.setText("收货时间：" + item.receiveDate);
        }


        // Boxes are shown only for billsType 1 with box data: 2 boxes and 30 items read "2箱30个",
        // otherwise just "30个".
        if (billsType == 1 && item.haveBoxInfo) {//显示箱数
            holder.tv_totalOperateNum.setText(item.totalBoxNumber + "箱" + item.totalNumber + "个");
        } else {
            holder.tv_totalOperateNum.setText(item.totalNumber + "个");
        }

        //测试环境下为单据号绑定操作
        if (StoragePaths.dataCopy) {
            // Only when StoragePaths.dataCopy is set does the bill id get a click action.
            GoodsBarcodeUtils.bindClickAction(context, holder.tv_billsNo, item.billId);
        }
        return convertView;
    }

    public class ViewHolder {
        @BindView(ResourceIds.tv_billsNo)
        TextView tv_billsNo;//单据号

        @BindView(ResourceIds.tv_createDate)
        TextView tv_createDate;//创建时间

        @BindView(ResourceIds.tv_receiveDate)
        TextView tv_receiveDate;//收货时间

        @BindView(ResourceIds.layout_receiver)
        LinearLayout layout_receiver;

        @BindView(ResourceIds.tv_deliveryName)
        TextView tv_deliveryName;//送货方名称

        @BindView(ResourceIds.tv_receiverName)
        TextView tv_receiverName;//收货方名称

        @BindView(ResourceIds.btn_billsName)
        Button btn_billsName;//单据名称标签

        @BindView(ResourceIds.tv_totalOperateNum)
        TextView tv_totalOperateNum;//操作总数量

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
