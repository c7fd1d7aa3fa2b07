/*
 * Backs a flat list of allot shops, one row per AllotShop. setShops swaps in the caller's list and
 * notifies the list. getView reuses a recycled row through the holder kept in its tag. It fills
 * the shop name with its code, a status chosen from the remaining quantity, the total and
 * remaining quantities, and the goods count.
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

import model.AllotShop;

import app.util.GoodsBarcodeUtils;
import app.util.StoragePaths;

public class RgAllotShopAdapter extends BaseAdapter {

    public Context context;
    /**
     * Must hold AllotShop elements because getView casts each one; the caller's list is kept by
     * reference, not copied.
     */
    public List shops = new ArrayList();

    public RgAllotShopAdapter(Context context) {
        this.context = context;
    }

    // 刷新界面数据
    public void setShops(List newShops) {
        // notifyDataSetChanged runs even when the same list is passed, so a list changed in place
        // still redraws.
        if (shops != newShops)
            shops = newShops;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shops.size();
    }

    @Override
    public Object getItem(int position) {
        return shops.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // 1.加载列表项
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutRes.item_rg_allot_shop, parent, false);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // 2.取出保存在列表项中的ViewHolder对象
            holder = (ViewHolder) convertView.getTag();
        }

        // 3.设置显示内容
        AllotShop item = (AllotShop) shops.get(position);
        holder.tv_shopName.setText(GoodsBarcodeUtils.formatWithPrefix(item.shopName, item.shopCode));
        // Any remaining quantity above zero counts as pending: 3.5 left shows "待收货" in the pending
        // color, while 0 or less shows "收货完成" in the finished color; both branches set text and
        // color because the row may be recycled.
        if (item.totalLeftNum > 0F) {
            holder.tv_status.setText("待收货");
            holder.tv_status.setTextColor(context.getResources().getColor(ColorRes.status_pending));
        } else {
            holder.tv_status.setText("收货完成");
            holder.tv_status.setTextColor(context.getResources().getColor(ColorRes.status_finished));
        }

        holder.tv_totalNum.setText(GoodsBarcodeUtils.formatQuantity(item.totalNum, item.totalUnit));
        holder.tv_totalLeftNum.setText(GoodsBarcodeUtils.formatQuantity(item.totalLeftNum, item.totalLeftUnit));
        // Concatenating with an empty string makes a CharSequence, so the text overload of setText
        // is used rather than the int overload, which takes a string resource id.
        holder.tv_totalGoodsNum.setText(item.goodsCount + "");

        // 4.条码点击事件（测试环境使用）
        if (StoragePaths.dataCopy) {
            // The click action is bound to the shop name text and carries the shop name, not the
            // shop code.
            GoodsBarcodeUtils.bindClickAction(context, holder.tv_shopName, item.shopName);
        }
        // 4.条码点击事件（测试环境使用）

        return convertView;
    }

    // 使用此绑定框架可取消 findViewById方式查找控件
    public class ViewHolder {
        @BindView(ResourceIds.tv_shopName)
        TextView tv_shopName;
        @BindView(ResourceIds.tv_status)
        TextView tv_status;
        @BindView(ResourceIds.tv_totalNum)
        TextView tv_totalNum;
        @BindView(ResourceIds.tv_totalLeftNum)
        TextView tv_totalLeftNum;
        @BindView(ResourceIds.tv_totalGoodsNum)
        TextView tv_totalGoodsNum;

        public ViewHolder(View itemView) {
            // ViewHolder初始化的时候会传入视图View，然后用ButterKnife.bind(this,itemView)绑定控件
            ButterKnife.bind(this, itemView);
        }
    }
}
