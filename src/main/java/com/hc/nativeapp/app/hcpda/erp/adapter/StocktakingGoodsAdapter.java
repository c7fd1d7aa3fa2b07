/*
 * Feeds a ListView of stocktaking goods rows kept in goodsList, binding each row through the inner
 * ViewHolder and wiring its buttons back to this adapter. Row edits (plus/minus, the quantity
 * dialog, the remark dialog, delete) write to the row object, persist it with save() or delete(),
 * and refresh only that row's views. The quantity edits and delete then call listener.onChanged().
 * displayMode picks the controls: in mode 0 the quantity area, unfold arrow and remark icon are
 * hidden, and in mode 1 each row's quantity area opens and closes with its isUnfold flag. Sales
 * prices are fetched per row over HTTP and cached on the row in salesPriceStr.
 */
package com.hc.nativeapp.app.hcpda.erp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hc.nativeapp.app.hcpda.erp.entity.StocktakingGoodsModal;

import app.res.ColorRes;
import app.res.DrawableIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import app.model.GoodsCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.menu.AppSettings;

import app.util.AppSession;
import app.util.DialogUtil;
import app.util.GoodsBarcodeUtils;
import app.util.InputDialogUtils;
import app.util.JsonValues;
import app.util.NumberFormats;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import http.RequestHelper;

import com.google.gson.JsonObject;

/**
 * 盘点商品列表适配器
 */
public class StocktakingGoodsAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, open dialogs, play the beep and bind barcode clicks.
     */
    public Context context;
    /**
     * Only 0 and 1 are tested. Any other value leaves every control visible and makes
     * updateUnfoldState do nothing.
     */
    public int displayMode;
    /**
     * Optional; each caller checks for null before notifying.
     */
    public OnChangedListener listener = null;

    /**
     * Raw list whose items are cast to StocktakingGoodsModal on every read, so any other element
     * type fails with ClassCastException.
     */
    public List goodsList = new ArrayList<StocktakingGoodsModal>();
    /**
     * When null, the price request is sent without departmentCode.
     */
    public GoodsCategory department = null; // 查询销售价时传入其部门编码
    /**
     * Read once when the adapter is built. When null, negative quantities are treated as not
     * allowed everywhere in this class.
     */
    public AppSettings settings = AppSession.getInstance().settings;

    public StocktakingGoodsAdapter(Context context) {
        this.context = context;
    }

    /**
     * 确认删除该商品
     */
    public void confirmDelete(final StocktakingGoodsAdapter.ViewHolder holder, final int position) {
        // A position at or past the end of the list, for example one held by a listener after an
        // earlier removal, opens no dialog.
        if (position < goodsList.size()) {
            String title = "温馨提示";
            String msg = "确定要删除该商品吗？";
            DialogUtil.showOkCancelDialog(context, title, msg, new DialogUtil.ConfirmListener() {

                @Override
                public void onConfirm() {
                }

                @Override
                public void onCancel() {
                    StocktakingGoodsModal goods = (StocktakingGoodsModal) goodsList.get(position);
                    goods.delete();
                    goodsList.remove(position);
                    notifyDataSetChanged();

                    if (listener != null) {
                        listener.onChanged();
                    }
                }
            });
        }
    }

    /**
     * 1.递增或递减数量（每次是1，是否允许负值取决于设置）<br>
     * 2.显示新数量<br>
     */
    public void changeOperateNum(final ViewHolder holder, final int position, boolean isAdd) {
        // 获取数据行
        StocktakingGoodsModal goods = (StocktakingGoodsModal) goodsList.get(position);

        // The beep plays before the range checks, so a press that is rejected still beeps.
        SoundPlayer.getInstance().playBeep(context);

        // 递增
        int operateNum = goods.operateNum;
        // Example: at 99999, plus gives 100000, so the message shows and the method returns with
        // nothing saved or redrawn.
        if (isAdd) {
            operateNum = operateNum + 1;
            if (operateNum > 99999) {
                String msg = "数量不能大于99999";
                DialogUtil.showSuccessMessage(msg);
                return;
            }
        }
        // 递减1（允许负值是：可以减到-99999，不允负值是：最小减到1不能为负）
        else {
            operateNum = operateNum - 1;
            // This lower bound does not depend on the negative setting; the setting is applied
            // below, when the display value is chosen.
            if (operateNum < -99999) {
                String msg = "数量不能小于-99999";
                DialogUtil.showSuccessMessage(msg);
                return;
            }
        }

        // 显示窗体数量（允许负值是：减到0就不显示数量，不允许负值是：0按1显示）
        int displayNum;
        String displayText;
        // With negatives allowed, 1 minus 1 stores 0 and shows an empty count. Without them, any
        // result of 0 or less is stored and shown as 1, so minus never goes below 1.
        if (settings != null && settings.stocktakingNegative) {
            displayNum = operateNum;
            displayText = operateNum == 0 ? "" : operateNum + "";
        } else {
            displayNum = operateNum <= 0 ? 1 : operateNum;
            displayText = operateNum <= 0 ? "1" : operateNum + "";
        }

        // 修改数量
        goods.operateNum = displayNum;
        // The value is saved before the views change. Only this row's two text views are updated;
        // the list is not rebound.
        goods.save();

        // 显示数量
        holder.tv_operateNumText.setText("x" + displayText);
        holder.tv_operateNum.setText(displayText);

        if (listener != null) {
            listener.onChanged();
        }
    }

    /**
     * 切换商品详情的收起或展开状态
     */
    public void toggleUnfold(StocktakingGoodsAdapter.ViewHolder holder, int position) {
        // The flag is kept on the row object rather than the view, so getView can restore it when
        // a recycled view shows this row again.
        StocktakingGoodsModal goods = (StocktakingGoodsModal) goodsList.get(position);
        boolean isUnfold = !goods.isUnfold;
        goods.isUnfold = isUnfold;
        updateUnfoldState(holder, isUnfold);
    }

    /**
     * 加载商品销售价
     */
    public final void loadSalesPrice(final ViewHolder holder, final StocktakingGoodsModal modal) {
        // The tag records which row the price view shows at this moment. The async callbacks
        // compare against it because, by the time a response arrives, a recycled view may be
        // showing a different row.
        holder.tv_salesPrice.setTag(modal);
        // Any cached string, including "--", skips the request, so each row is fetched at most
        // once while it keeps its cache.
        if (modal.salesPriceStr != null) {
            holder.tv_salesPrice.setText(modal.salesPriceStr);
            return;
        }

        // This placeholder stays if the request fails with an unrecognised message. salesPriceStr
        // then stays null, so the next bind of this row sends the request again.
        holder.tv_salesPrice.setText("加载中...");

        // 请求参数
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("goodsId", modal.goodsId);
        if (department != null) {
            map.put("departmentCode", department.code);
        }

        // 提交请求
        String url = StoragePaths.apiBaseUrl;
        String method = "camel/queryGoodsSalesPrice";
        RequestHelper.sendJsonRequestDefault(url, method, map, true, new RequestHelper.ResultCallback() {

            @Override
            public void onSuccess(Object object) {
                JsonObject result = (JsonObject) object;

                // 更新销售价
                double salesPrice = JsonValues.getDouble(result.get("salesPrice"));
                String priceStr = NumberFormats.twoDecimalFormat.format(salesPrice / 10000);
                if (priceStr != null) {
                    modal.salesPriceStr = priceStr;
                    // The price is cached on the row in any case, but it is drawn only if the view
                    // still shows this row.
                    if (holder.tv_salesPrice.getTag() == modal) {
                        holder.tv_salesPrice.setText(priceStr);
                    }
                    // Saving persists the cached price so later binds skip the request.
                    modal.save();
                }
            }

            @Override
            public void onFailure(final String message) {
                // Only failure messages that GoodsBarcodeUtils recognises mark the price as "--".
                // That marker is kept on the object in memory but not saved here.
                if (GoodsBarcodeUtils.isBranchOrMissingGoodsMessage(message)) {
                    modal.salesPriceStr = "--";
                    if (holder.tv_salesPrice.getTag() == modal) {
                        holder.tv_salesPrice.setText("--");
                    }
                }
            }
        });
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever rows before this one are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        StocktakingGoodsAdapter.ViewHolder holder;
        // The visibility settings in this branch run once per inflated view, not on each rebind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutRes.stocktakingGoodsItem, parent, false);
            holder = new StocktakingGoodsAdapter.ViewHolder(convertView);
            convertView.setTag(holder);

            // 模式0时隐藏数量操作
            if (displayMode == 0) {
                holder.layout_operate.setVisibility(View.GONE);
                holder.iv_unfold.setVisibility(View.GONE);
            }
            // The price and remark sections are always visible; only the remark icon depends on
            // the mode.
            holder.ll_salesPrice.setVisibility(View.VISIBLE);
            holder.ll_remark.setVisibility(View.VISIBLE);

            // 模式0时隐藏备注图标
            if (displayMode == 0) {
                holder.iv_remark.setVisibility(View.GONE);
            }
        } else {
            holder = (StocktakingGoodsAdapter.ViewHolder) convertView.getTag();
        }

        // 显示数据
        final StocktakingGoodsAdapter.ViewHolder boundHolder = holder;
        final StocktakingGoodsModal modal = (StocktakingGoodsModal) goodsList.get(position);

        // 是否收起
        updateUnfoldState(boundHolder, modal.isUnfold);

        // 第一条设置不同背景
        if (displayMode == 1 && StoragePaths.goodsScanSort) {
            if (position == 0) {
                boundHolder.layout_all.setBackgroundResource(ColorRes.firstItemBackground);
            } else {
                boundHolder.layout_all.setBackgroundResource(ColorRes.itemBackground);
            }
        }

        // 显示商品信息
        boundHolder.tv_barCode.setText(modal.barCode + " (编码" + modal.goodsCode + ")");
        boundHolder.tv_goodsName.setText(modal.goodsName);
        boundHolder.tv_operateNumText.setText("x" + modal.operateNum);
        boundHolder.tv_operateNum.setText(modal.operateNum + "");
        boundHolder.tv_remark.setText(modal.remark); // 备注

        // 加载商品销售价
        loadSalesPrice(boundHolder, modal);

        // 单击商品行切换展开或收起
        boundHolder.layout_tab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                toggleUnfold(boundHolder, position);
            }
        });

        // Remark editing is wired only in mode 1, where the remark icon is visible.
        if (displayMode == 1) {
            // 编辑备注
            boundHolder.btn_remark.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showRemarkDialog(boundHolder, position);
                }
            });
        }

        // 减一数量
        boundHolder.btn_minus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                changeOperateNum(boundHolder, position, false);
            }
        });

        // 增一数量
        boundHolder.btn_plus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                changeOperateNum(boundHolder, position, true);
            }
        });

        // 打开数量编辑弹窗
        boundHolder.tv_operateNum.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent e) {
                int eventCode = e.getAction();
                if (eventCode == MotionEvent.ACTION_UP) {
                    showOperateNumDialog(boundHolder, position);
                }
                return false;
            }
        });

        // 删除商品
        boundHolder.btn_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                confirmDelete(boundHolder, position);
            }
        });

        // 绑定商品条码的点击
        if (StoragePaths.dataCopy) {
            GoodsBarcodeUtils.bindClickAction(context, boundHolder.tv_barCode, modal.barCode);
        }

        return convertView;
    }

    /**
     * 设置商品列表数据
     */
    public void setData(List list) {
        // The adapter keeps the caller's list object itself. Passing the same list again only
        // refreshes, so changes the caller made to it show up.
        if (goodsList != list) {
            goodsList = list;
        }
        notifyDataSetChanged();
    }

    /**
     * 设置数量弹窗
     */
    public final void showOperateNumDialog(final ViewHolder holder, final int position) {
        // 数据行
        final StocktakingGoodsModal item = (StocktakingGoodsModal) goodsList.get(position);

        String title = item.barCode + "-" + item.goodsName;
        // The same setting is passed to the dialog and checked again in validate.
        boolean allowNegative = settings != null && settings.stocktakingNegative;
        InputDialogUtils.showQuantityDialog(context, title, item.operateNum, allowNegative, new InputDialogUtils.QuantityInputListener() {
            @Override
            public boolean validate(String text, int qtyOperateType) {
                // 验证不能为空
                if (TextUtils.isEmpty(text)) {
                    String msg = "输入不能为空";
                    DialogUtil.showMessage(msg);
                    return false;
                }

                int newVal;
                try {
                    // Text that is not a whole number, or is outside int range, is rejected here.
                    newVal = Integer.parseInt(text);
                } catch (Exception e) {
                    String msg = "请输入合法的数量";
                    DialogUtil.showSuccessMessage(msg);
                    return false;
                }

                // 验证不能小于1（除非是允许负值策略）
                if (settings != null && settings.stocktakingNegative || newVal > 0) {
                } else {
                    String msg = "数量不能小于1";
                    DialogUtil.showSuccessMessage(msg);
                    return false;
                }

                // 按录入类型计算新值
                if (qtyOperateType == 1) {
                    // 直接录入：使用输入值
                } else if (qtyOperateType == 2) {
                    // 本次加数量：原有 + 输入
                    newVal = item.operateNum + newVal;
                }

                // 验证不能小于-99999
                if (newVal < -99999) {
                    String msg = "数量不能小于-99999";
                    DialogUtil.showSuccessMessage(msg);
                    return false;
                }

                // 验证不能大于99999
                if (newVal > 99999) {
                    String msg = "总数量不能大于99999";
                    DialogUtil.showSuccessMessage(msg);
                    return false;
                }

                return true;
            }

            @Override
            public void onConfirm(int newVal, int qtyOperateType) {
                // 修改数量
                item.operateNum = newVal;
                item.save();

                // 显示数量
                holder.tv_operateNumText.setText("x" + newVal);
                holder.tv_operateNum.setText("" + newVal);

                // 通知数量发生变化
                if (listener != null) {
                    listener.onChanged();
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 设置备注弹窗
     */
    public final void showRemarkDialog(final ViewHolder holder, final int position) {
        // 数据行
        final StocktakingGoodsModal item = (StocktakingGoodsModal) goodsList.get(position);

        String title = item.barCode + "-" + item.goodsName;
        // Opens a text dialog prefilled with the current remark.
        InputDialogUtils.showInputDialog(context, title, item.remark, "请输入备注", "确定", "取消",
                false, true, 1, 128,
                new InputDialogUtils.InputListener() {
                    @Override
                    public boolean validate(String text) {
                        // Any text is accepted, including an empty string.
                        return true;
                    }

                    @Override
                    public void onConfirm(String text) {
                        // A null result is ignored. An empty string is saved and clears the
                        // remark.
                        if (text == null) return;

                        // 保存备注
                        item.remark = text;
                        holder.tv_remark.setText(text);
                        // A remark change is saved, but the listener is not notified.
                        item.save();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * 模式1时按展开状态切换箭头图标和数量操作区域
     */
    public void updateUnfoldState(StocktakingGoodsAdapter.ViewHolder holder, boolean isUnfold) {
        // In mode 0 this does nothing, so the arrow and quantity area stay hidden as set at
        // inflation.
        if (displayMode == 1) {
            if (isUnfold) {
                holder.iv_unfold.setBackgroundResource(DrawableIds.iconUnfolded);
                holder.layout_operate.setVisibility(View.VISIBLE);
            } else {
                holder.iv_unfold.setBackgroundResource(DrawableIds.iconFolded);
                holder.layout_operate.setVisibility(View.GONE);
            }
        }
    }

    /**
     * ButterKnife.bind fills these package-private fields through
     * StocktakingGoodsAdapter$ViewHolder_ViewBinding, so any field added here needs a matching
     * lookup there.
     */
    public class ViewHolder {

        @BindView(ResourceIds.layout_all)
        LinearLayout layout_all;

        @BindView(ResourceIds.layout_tab)
        LinearLayout layout_tab;
        @BindView(ResourceIds.layout_unfold)
        LinearLayout layout_unfold;
        @BindView(ResourceIds.tv_barCode)
        TextView tv_barCode;
        @BindView(ResourceIds.tv_goodsName)
        TextView tv_goodsName;
        @BindView(ResourceIds.tv_operateNumText)
        TextView tv_operateNumText;

        @BindView(ResourceIds.iv_unfold)
        ImageView iv_unfold;
        @BindView(ResourceIds.ll_detailInfo)
        LinearLayout ll_detailInfo;
        @BindView(ResourceIds.ll_productCode)
        LinearLayout ll_productCode;
        @BindView(ResourceIds.tv_productCode)
        TextView tv_productCode;
        @BindView(ResourceIds.ll_dimension)
        LinearLayout ll_dimension;
        @BindView(ResourceIds.tv_dimension)
        TextView tv_dimension;
        @BindView(ResourceIds.ll_remark)
        LinearLayout ll_remark;
        @BindView(ResourceIds.ll_salesPrice)
        LinearLayout ll_salesPrice;
        @BindView(ResourceIds.tv_salesPrice)
        TextView tv_salesPrice;

        @BindView(ResourceIds.btn_remark)
        LinearLayout btn_remark;
        @BindView(ResourceIds.iv_remark)
        ImageView iv_remark;
        @BindView(ResourceIds.tv_remark)
        TextView tv_remark;

        @BindView(ResourceIds.btn_minus)
        ImageView btn_minus;

        @BindView(ResourceIds.tv_operateNum)
        TextView tv_operateNum;
        @BindView(ResourceIds.btn_plus)
        ImageView btn_plus;
        @BindView(ResourceIds.layout_operate)
        LinearLayout layout_operate;
        @BindView(ResourceIds.btn_delete)
        Button btn_delete;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 监听器：商品数量变化
     */
    public interface OnChangedListener {
        public void onChanged();
    }
}
