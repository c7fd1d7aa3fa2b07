/*
 * Supplies the rows of a receiving goods list: each GoodsItem becomes one row showing barcode,
 * names, codes, date, status and three quantities labelled 应收, 待收 and 已收. Callers hand a list to
 * setItems, then the list view calls getCount and getView. getView reuses row views through the
 * ViewHolder kept in the view tag, whose fields ReceiveGoodsAdapter$ViewHolder_ViewBinding fills.
 * The flags compactLayout, StoragePaths.forceUpdate and StoragePaths.dataCopy are read while
 * drawing. Constructing the adapter also writes the loaded settings into the AppSession singleton.
 */
package com.hc.nativeapp.app.hcpda.wms.adapter;

import android.content.Context;
import android.text.TextUtils;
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

import model.GoodsItem;

import app.menu.AppSettings;

import app.util.GoodsBarcodeUtils;
import app.util.AppSession;
import app.util.StoragePaths;

/*
收货货品列表的适配器
*/
public class ReceiveGoodsAdapter extends BaseAdapter {

    /**
     * Raw list whose elements are cast to GoodsItem in getView, so any other element type fails
     * with ClassCastException when its row is drawn. It must not be null, because getCount calls
     * size().
     */
    public List items = new ArrayList<>();
    public Context context;
    public int rowStyle;
    /**
     * Read when a row is first inflated and when picking the background. Set it before the list is
     * drawn, because rows already inflated keep their layout.
     */
    public boolean compactLayout;//是否压缩模式
    /**
     * Copied once at construction; later changes to the settings held by AppSession do not reach
     * it.
     */
    public final boolean featureEnabled;

    public ReceiveGoodsAdapter(Context context) {
        this.context = context;
        // When AppSettings.load returns null, AppSettings.create supplies the settings instead.
        // Either way the result replaces whatever AppSession held before showExpirationDate is
        // read from it.
        AppSettings settings = AppSettings.load();
        if (settings == null) settings = AppSettings.create();
        AppSession.getInstance().settings = settings;
        featureEnabled = AppSession.getInstance().settings.showExpirationDate;
    }

    /**
     * The identity check only skips a redundant assignment. notifyDataSetChanged runs on every
     * call, so passing the same list after changing it in place still redraws the rows.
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
        // The id is just the position, so it is not stable across changes to the list.
        return i;
    }

    //显示收货货品的列表
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder ;
        // A null view means there is nothing to recycle. The code inflates a row, stores a new
        // holder in its tag, and sets the parts that are the same for every row (labels, detail
        // and received sections made visible) only here.
        if (view == null) {
            if (compactLayout) {
                // Compact mode uses goods_item_compact; otherwise forceUpdate picks goods_item_alt
                // over goods_item. Each of these layouts must hold every id the holder binds.
                view = LayoutInflater.from(context).inflate(LayoutRes.goods_item_compact, viewGroup, false);
            } else {
                //根据设置，加载不同的视图
                view = LayoutInflater.from(context).inflate(StoragePaths.forceUpdate ? LayoutRes.goods_item_alt : LayoutRes.goods_item, viewGroup, false);
            }
            holder = new ViewHolder(view);
            view.setTag(holder);
            holder.ll_detailInfo.setVisibility(LinearLayout.VISIBLE);
            holder.tv_statusText.setText("打拖数：");
            holder.tv_totalNumText.setText("应收：");
            holder.tv_LeftNumText.setText("待收：");
            holder.tv_operateNumText.setText("已收：");
            holder.ll_operateNum.setVisibility(LinearLayout.VISIBLE);
        } else {
            // For a recycled row, the tag already holds the holder, so no lookups repeat. The row
            // keeps the layout it was inflated with, even if compactLayout or forceUpdate changed
            // since.
            holder = (ViewHolder) view.getTag();
        }

        GoodsItem item = (GoodsItem) items.get(i);

        // Both branches set a background, so a recycled row never shows the previous item's
        // highlight. In compact mode the background is left as the layout defines it.
        if(!compactLayout) {//背景颜色
            if (item.selected) {//需要突出显示
                view.setBackgroundResource(ColorRes.bg_highlight);
            } else {
                view.setBackgroundResource(ColorRes.bg_default);
            }
        }

        holder.tv_barCode.setText(item.barCode);
        holder.tv_goodsName.setText(item.goodsName);
        holder.tv_brandName.setText(item.brandName);
        holder.tv_goodsCode.setText(item.goodsCode);
        holder.tv_productDate.setText(item.productDate);
        // Concatenating with "" converts status to text whatever its type. For example, 2 shows as
        // "2" and null shows as "null".
        holder.tv_status.setText("" + item.status);

        // isEmpty is true for both null and "", so either hides the product code row. Setting
        // VISIBLE in the else branch undoes a GONE left on a recycled row.
        if(TextUtils.isEmpty(item.productCode)) {
            holder.ll_productCode.setVisibility(View.GONE);
        } else {
            holder.ll_productCode.setVisibility(View.VISIBLE);
            holder.tv_productCode.setText(item.productCode);
        }

        // Same rule for the dimension row: null or empty hides it, and anything else shows it with
        // the text.
        if(TextUtils.isEmpty(item.dimension)) {
            holder.ll_dimension.setVisibility(View.GONE);
        } else {
            holder.ll_dimension.setVisibility(View.VISIBLE);
            holder.tv_dimension.setText(item.dimension);
        }

        // Each quantity is formatted from its own number and unit pair; required, remaining and
        // received never share a unit field.
        holder.tv_totalNum.setText(GoodsBarcodeUtils.formatQuantity(item.totalQty, item.totalUnit));

        holder.tv_totalLeftNum.setText(GoodsBarcodeUtils.formatQuantity(item.leftQty, item.leftUnit));

        //显示已经收货的数量
        holder.tv_totalOperateNum.setText(GoodsBarcodeUtils.formatQuantity(item.operateQty, item.operateUnit));


        // The click action goes on the barcode only while dataCopy is set. It is rebound on each
        // draw, so a recycled view gets the current item's barcode.
        if(StoragePaths.dataCopy) GoodsBarcodeUtils.bindClickAction(context, holder.tv_barCode, item.barCode);

        return view;
    }

    /**
     * Field names and types must match ReceiveGoodsAdapter$ViewHolder_ViewBinding, which assigns
     * them directly. That class, in the same package, needs them non-private to write them.
     */
    public class ViewHolder {

        @BindView(ResourceIds.tv_barCode) TextView tv_barCode;                   // 条码
        @BindView(ResourceIds.ll_status) LinearLayout ll_status;                 // 状态
        @BindView(ResourceIds.tv_statusText) TextView tv_statusText;             // 状态文本
        @BindView(ResourceIds.tv_status) TextView tv_status;                     // 状态
        @BindView(ResourceIds.tv_goodsName) TextView tv_goodsName;               // 商品名称
        @BindView(ResourceIds.ll_detailInfo) LinearLayout ll_detailInfo;         //整个信息
        @BindView(ResourceIds.ll_productCode) LinearLayout ll_productCode;       //产品编码
        @BindView(ResourceIds.tv_productCode) TextView tv_productCode;           //产品编码
        @BindView(ResourceIds.ll_dimension) LinearLayout ll_dimension;           //规格
        @BindView(ResourceIds.tv_dimension) TextView tv_dimension;               //规格
        @BindView(ResourceIds.layout_brand) LinearLayout layout_brand;
        @BindView(ResourceIds.tv_brandName) TextView tv_brandName;               //商品品牌
        @BindView(ResourceIds.tv_goodsCode) TextView tv_goodsCode;               //货品编码
        @BindView(ResourceIds.tv_codeName) TextView tv_codeName;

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
         * ButterKnife.bind finds the binding class from this holder's class name and runs its
         * lookups against view.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
