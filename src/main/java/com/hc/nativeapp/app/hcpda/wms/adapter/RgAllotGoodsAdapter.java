/*
 * Draws a goods list from AllotGoodsGroup entries; each row shows barcode, names, codes, date,
 * status and required, remaining and received quantities. It follows the same inflate-once,
 * reuse-through-tag pattern as the receive goods adapter and inflates the same layouts. It binds
 * fewer views, though, and colours rows by state: selected, finished or open. compactLayout,
 * StoragePaths.forceUpdate and StoragePaths.dataCopy are read while drawing. The first two
 * therefore matter only for rows inflated after they are set.
 */
package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

import model.AllotGoodsGroup;

import app.util.GoodsBarcodeUtils;
import app.util.StoragePaths;

/*
货品列表的适配器
*/
public class RgAllotGoodsAdapter extends BaseAdapter {

    /**
     * Elements must be AllotGoodsGroup, because getView casts them. The list must not be null.
     */
    public List items = new ArrayList<>();
    public Context context;
    public int rowStyle;
    /**
     * Also turns off the state backgrounds; it is read on inflation and on every draw.
     */
    public boolean compactLayout;//是否压缩模式

    public RgAllotGoodsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Notifies on every call, including when given the list already held.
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
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // Compact mode takes precedence; otherwise forceUpdate chooses the alternative layout
            // over goods_item.
            if (compactLayout) {
                view = LayoutInflater.from(context).inflate(LayoutRes.goods_item_compact, viewGroup, false);
            } else {
                view = LayoutInflater.from(context).inflate(StoragePaths.forceUpdate ? LayoutRes.goods_item_alt : LayoutRes.goods_item, viewGroup, false);
            }
            holder = new ViewHolder(view);
            view.setTag(holder);
            // The labels and the received section's visibility are the same for every row. They
            // are set once at inflation and survive recycling.
            holder.tv_totalNumText.setText("应收：");
            holder.tv_LeftNumText.setText("待收：");
            holder.tv_operateNumText.setText("已收：");
            holder.ll_operateNum.setVisibility(LinearLayout.VISIBLE);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        AllotGoodsGroup item = (AllotGoodsGroup) items.get(i);

        // Order matters: selected wins over finished. For example, a selected row with leftQty 0
        // is highlighted. An unselected row with leftQty 0 or -1 gets bg_completed, and one with
        // leftQty 3 gets bg_default. Every branch sets a colour, so recycled rows lose their prior
        // state.
        if(!compactLayout) {//背景颜色
            if (item.selected) {//需要突出显示
                view.setBackgroundResource(ColorRes.bg_highlight);
            } else if (item.leftQty <= 0) {
                view.setBackgroundResource(ColorRes.bg_completed);
            } else {
                view.setBackgroundResource(ColorRes.bg_default);
            }
        }

        holder.tv_barCode.setText(item.barCode);
        holder.tv_goodsName.setText(item.goodsName);
        holder.tv_brandName.setText(item.brandName);
        holder.tv_goodsCode.setText(item.goodsCode);
        holder.tv_productDate.setText(item.productDate);
        holder.tv_status.setText(item.status);
        // Each quantity is formatted with its own unit. leftQty here is the same value that chose
        // the completed background above.
        holder.tv_totalNum.setText(GoodsBarcodeUtils.formatQuantity(item.totalQty, item.totalUnit));
        holder.tv_totalLeftNum.setText(GoodsBarcodeUtils.formatQuantity(item.leftQty, item.leftUnit));
        holder.tv_totalOperateNum.setText(GoodsBarcodeUtils.formatQuantity(item.operateQty, item.operateUnit));

        // The click action is attached only while dataCopy is set, and is rebound on each draw to
        // the current barcode.
        if(StoragePaths.dataCopy) GoodsBarcodeUtils.bindClickAction(context, holder.tv_barCode, item.barCode);

        return view;
    }

    /**
     * Fields must stay non-private with these names, because
     * RgAllotGoodsAdapter$ViewHolder_ViewBinding writes them directly.
     */
    public class ViewHolder {
        @BindView(ResourceIds.tv_barCode) TextView tv_barCode;                   // 条码
        @BindView(ResourceIds.ll_status) LinearLayout ll_status;                 // 状态
        @BindView(ResourceIds.tv_status) TextView tv_status;
        @BindView(ResourceIds.tv_goodsName) TextView tv_goodsName;               // 商品名称
        @BindView(ResourceIds.layout_brand) LinearLayout layout_brand;
        @BindView(ResourceIds.tv_brandName) TextView tv_brandName;               // 商品品牌
        @BindView(ResourceIds.tv_goodsCode) TextView tv_goodsCode;               // 货品编码
        @BindView(ResourceIds.tv_productDate) TextView tv_productDate;           // 生产日期
        @BindView(ResourceIds.layout_number) LinearLayout layout_number;         // 数量
        @BindView(ResourceIds.tv_totalNumText) TextView tv_totalNumText;         // 应收
        @BindView(ResourceIds.tv_totalNum) TextView tv_totalNum;                 // 应收数值
        @BindView(ResourceIds.tv_LeftNumText) TextView tv_LeftNumText;           // 待收
        @BindView(ResourceIds.tv_totalLeftNum) TextView tv_totalLeftNum;         // 待收数值
        @BindView(ResourceIds.ll_operateNum) LinearLayout ll_operateNum;
        @BindView(ResourceIds.tv_operateNumText) TextView tv_operateNumText;     // 已收
        @BindView(ResourceIds.tv_totalOperateNum) TextView tv_totalOperateNum;   // 已收数值

        /**
         * bind looks up the binding class by this class's name. Renaming the holder or the adapter
         * therefore requires renaming the binding class too.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
