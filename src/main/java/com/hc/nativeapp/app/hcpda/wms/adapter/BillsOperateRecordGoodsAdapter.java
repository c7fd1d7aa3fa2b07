/*
 * Feeds a list of BillRecord rows to an Android list view, drawing each one into the
 * goods_operate_item layout whose child views the nested ViewHolder holds. operateType picks the
 * verb in the count captions and which parts of a row show. stockType picks whether the middle
 * count shows the done or the remaining quantity, and variant can hide the produce-date line. The
 * constructor stores AppSettings on the shared AppSession, and getView later reads its
 * showExpirationDate flag. The int fields should be set before rows are first drawn, because
 * captions and visibility are fixed when a row is inflated.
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

import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

import model.BillRecord;

import app.menu.AppSettings;

import app.util.AppSession;
import app.util.GoodsBarcodeUtils;
import app.util.StoragePaths;

public class BillsOperateRecordGoodsAdapter extends BaseAdapter {
    public Context context;
    /**
     * Read on every getView. Values 1, 3, 4 and 6 each select a verb and row tweaks, and 4 also
     * switches the status column to sortingStatus. Any other value leaves operateLabel as it was.
     */
    public int operateType;
    /**
     * With 2 the middle count shows operateNum under an 已 caption, and with 1 it shows leftNum
     * under a 待 caption. Any other value leaves that caption and count untouched.
     */
    public int stockType;
    /**
     * Verb inserted into the count captions. It is rewritten only when a row is inflated, and
     * stays "" if operateType never matched a known value.
     */
    public String operateLabel;
    /**
     * Replaced by reference in setItems. getCount calls size() on it, so it must not be set to
     * null.
     */
    public List<BillRecord> items = new ArrayList<>();
    /**
     * Only consulted when operateType is 1, where a value of 3 hides the produce-date line.
     */
    public int variant;

    public BillsOperateRecordGoodsAdapter(Context context) {
        this.operateLabel = "";
        this.context = context;
        // Falls back to freshly created settings when none are stored
        AppSettings settings;
        if (!((settings = AppSettings.load()) != null)) {
            settings = AppSettings.create();
        }
        // Published on the process-wide AppSession so that getView can read showExpirationDate.
        // Each new adapter replaces the value an earlier one stored.
        AppSession.getInstance().settings = settings;
    }

    /**
     * Keeps the caller's list itself, so later edits to that list show on the next refresh.
     * notifyDataSetChanged runs even when the same list is passed again, which lets callers
     * refresh after editing it in place.
     */
    public void setItems(List<BillRecord> items) {
        if (this.items != items) {
            this.items = items;
        }

        this.notifyDataSetChanged();
    }

    @Override
	public int getCount() {
        return this.items.size();
    }

    @Override
	public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
	public long getItemId(int position) {
        // Ids are plain positions, so they shift when rows are inserted or removed.
        return (long)position;
    }

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
        BillsOperateRecordGoodsAdapter.ViewHolder holder;
        // Only a newly inflated row gets its captions and per-type visibility. A recycled
        // convertView keeps whatever setup it received when it was inflated.
        if(convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(LayoutRes.goods_operate_item, parent, false);
            holder = new BillsOperateRecordGoodsAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
            // Example: operateType 1 with stockType 1 gives the captions 应收：, 已收：, 待收： and shows
            // the detail block.
            if(this.operateType == 1) {
                this.operateLabel = "收";
                if(this.variant == 3) {
                    holder.ll_produceDate.setVisibility(View.GONE);
                }

                holder.ll_detailInfo.setVisibility(View.VISIBLE);
            } else if(this.operateType == 3) {
                this.operateLabel = "拣";
                holder.ll_detailInfo.setVisibility(View.VISIBLE);
            } else if(this.operateType == 4) {
                this.operateLabel = "分拣";
                // Sorting hides only the status caption; the status value is still set below, from
                // sortingStatus.
                holder.tv_statusText.setVisibility(View.GONE);
            } else if(this.operateType == 6) {
                this.operateLabel = "复核";
            }

            holder.tv_totalNumText.setText("应" + this.operateLabel + "：");
            holder.tv_operateNumText.setText("已" + this.operateLabel + "：");
            // With stockType 2 the middle caption repeats the 已 prefix, because tv_totalLeftNum
            // then shows operateNum, the same figure as tv_totalOperateNum.
            if(this.stockType == 2) {
                holder.tv_LeftNumText.setText("已" + this.operateLabel + "：");
            } else if(this.stockType == 1) {
                holder.tv_LeftNumText.setText("待" + this.operateLabel + "：");
            }
        } else {
            holder = (BillsOperateRecordGoodsAdapter.ViewHolder)convertView.getTag();
        }

        BillRecord item = this.items.get(position);
        holder.tv_barCode.setText(item.barCode);
        holder.tv_goodsName.setText(item.goodsName);
        holder.tv_brandName.setText(item.brandName);
        // A null or empty product code hides its line. Both branches set visibility because a
        // recycled row may come from an item that had the other case.
        if(TextUtils.isEmpty(item.productCode)) {
            holder.ll_productCode.setVisibility(View.GONE);
        } else {
            holder.ll_productCode.setVisibility(View.VISIBLE);
            holder.tv_productCode.setText(item.productCode);
        }

        if(TextUtils.isEmpty(item.dimension)) {
            holder.ll_dimension.setVisibility(View.GONE);
        } else {
            holder.ll_dimension.setVisibility(View.VISIBLE);
            holder.tv_dimension.setText(item.dimension);
        }

        if(this.operateType == 4) {
            holder.tv_status.setText(item.sortingStatus);
        } else {
            holder.tv_status.setText(item.status);
        }

        // The code column shows an expiration date only when all three conditions hold:
        // operateType 1, showExpirationDate enabled in the session settings, and stockType 2.
        // Otherwise it shows goodsCode, and a null or empty expirationDate is shown as "".
        if(this.operateType == 1 && AppSession.getInstance().settings.showExpirationDate && this.stockType == 2) {
            holder.tv_codeName.setText("过期日期：");
            holder.tv_goodsCode.setText(TextUtils.isEmpty(item.expirationDate)?"":item.expirationDate);
        } else {
            holder.tv_codeName.setText("编码：");
            holder.tv_goodsCode.setText(item.goodsCode);
        }

        // Set even when ll_produceDate was hidden for variant 3, so the text is present but not
        // visible.
        holder.tv_productDate.setText(item.productDate);
        // formatQuantity is given each amount together with its own unit field, and the total,
        // left and operated counts all follow that pattern.
        holder.tv_totalNum.setText(GoodsBarcodeUtils.formatQuantity(item.totalNum, item.totalNumUnit));
        if(this.stockType == 2) {
            holder.tv_totalLeftNum.setText(GoodsBarcodeUtils.formatQuantity(item.operateNum, item.operateNumUnit));
        } else if(this.stockType == 1) {
            holder.tv_totalLeftNum.setText(GoodsBarcodeUtils.formatQuantity(item.leftNum, item.leftNumUnit));
        }

        holder.tv_totalOperateNum.setText(GoodsBarcodeUtils
                .formatQuantity(item.operateNum, item.operateNumUnit));
        // When the global StoragePaths.dataCopy flag is on, the barcode text gets the
        // GoodsBarcodeUtils click action for this item's barcode.
        if(StoragePaths.dataCopy) {
            GoodsBarcodeUtils.bindClickAction(this.context, holder.tv_barCode, item.barCode);
        }

        return convertView;
    }

    public class ViewHolder {
        @BindView(ResourceIds.ll_status)
        LinearLayout ll_status;
        @BindView(ResourceIds.tv_statusText)
        TextView tv_statusText;
        @BindView(ResourceIds.tv_status)
        TextView tv_status;
        @BindView(ResourceIds.tv_barCode)
        TextView tv_barCode;
        @BindView(ResourceIds.tv_goodsName)
        TextView tv_goodsName;
        @BindView(ResourceIds.ll_productCode)
        LinearLayout ll_productCode;
        @BindView(ResourceIds.tv_productCode)
        TextView tv_productCode;
        @BindView(ResourceIds.ll_dimension)
        LinearLayout ll_dimension;
        @BindView(ResourceIds.tv_dimension)
        TextView tv_dimension;
        @BindView(ResourceIds.layout_brand)
        LinearLayout layout_brand;
        @BindView(ResourceIds.tv_brandName)
        TextView tv_brandName;
        @BindView(ResourceIds.tv_goodsCode)
        TextView tv_goodsCode;
        @BindView(ResourceIds.ll_produceDate)
        LinearLayout ll_produceDate;
        @BindView(ResourceIds.tv_productDate)
        TextView tv_productDate;
        @BindView(ResourceIds.layout_number)
        LinearLayout layout_number;
        @BindView(ResourceIds.tv_totalNumText)
        TextView tv_totalNumText;
        @BindView(ResourceIds.tv_totalNum)
        TextView tv_totalNum;
        @BindView(ResourceIds.tv_LeftNumText)
        TextView tv_LeftNumText;
        @BindView(ResourceIds.tv_totalLeftNum)
        TextView tv_totalLeftNum;
        @BindView(ResourceIds.ll_operateNum)
        LinearLayout ll_operateNum;
        @BindView(ResourceIds.tv_operateNumText)
        TextView tv_operateNumText;
        @BindView(ResourceIds.tv_totalOperateNum)
        TextView tv_totalOperateNum;
        @BindView(ResourceIds.tv_codeName)
        TextView tv_codeName;
        @BindView(ResourceIds.ll_detailInfo)
        LinearLayout ll_detailInfo;

        /**
         * Binding throws if the inflated layout lacks any of these ids, so the layout and these
         * fields must stay in step.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
