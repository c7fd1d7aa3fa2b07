/*
 * Shows the goods lines of a return-goods document in a list adapter and lets the user change each
 * line's quantity and remark, or remove the line. getView binds one ReturnGoodsModal from modals
 * into a recycled row and attaches handlers that call changeOperateNum, toggleUnfold,
 * showRemarkDialog, showQuantityDialog and confirmDelete with that row's position. Those handlers
 * write straight to the modal, refresh the row's text, and save or delete the modal when orderType
 * is 1 and draft is set; quantity changes and removals then notify changeListener. Stock for a
 * line is fetched lazily over HTTP by loadActualStock, which stores it on the modal and rebinds
 * the whole list.
 */
package com.hc.nativeapp.app.hcpda.erp.adapter;

import android.content.Context;
import android.text.InputType;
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

import com.hc.nativeapp.app.hcpda.erp.entity.ReturnGoodsModal;

import app.res.DrawableIds;
import app.res.LayoutRes;

import app.util.AppSession;
import app.util.DialogUtil;
import app.util.GoodsBarcodeUtils;
import app.util.InputDialogUtils;
import app.util.JsonValues;
import app.util.LogUtil;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import http.RequestHelper;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import app.res.ResourceIds;

public class ReturnGoodsOperateAdapter extends BaseAdapter {

    public Context context;
    /**
     * Read once from the session's showStockNum permission in the constructor. When false,
     * quantities never show the n/stock form and no stock is requested.
     */
    public boolean stockEnabled;
    /**
     * Value 2 caps quantities at the line's returnNumber. Value 1 together with draft makes every
     * edit save to, or delete from, local storage. Value 4 shows receiveNum instead of operateNum
     * in display mode 0.
     */
    public int orderType;//单据类型
    public int layoutMode; //布局模式 0:精简模式; 1:完整模式(可展开操作项)
    public int displayMode; //数量展示方式 0:原字符串(xxx) 1:可用库存字符串(x/xxx）
    /**
     * Sent as deptCode in every stock query.
     */
    public String deptCode;
    /**
     * Backing list. setModals replaces it by reference, and confirmDelete removes from it
     * directly, so the caller's list changes too.
     */
    public List<ReturnGoodsModal> modals = new ArrayList<>();
    /**
     * When set, getView neither shows the n/stock form nor requests stock.
     */
    public boolean hideStock;
    public boolean draft;//缓存数据


    /**
     * Called after each quantity change and each removal. When null, no one is told.
     */
    public OperateChangeListener changeListener = null;

    public ReturnGoodsOperateAdapter(Context context) {
        this.context = context;
        stockEnabled = AppSession.getInstance().permissionMap.showStockNum;
    }

    @Override
    public int getCount() {
        return modals.size();
    }

    @Override
    public Object getItem(int position) {
        return modals.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder itemHolder = null;
        // Setup that depends on layoutMode runs only when a row is first inflated. Changing
        // layoutMode afterwards does not restyle rows reused through convertView.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutRes.item_return_goods_operate, parent, false);
            itemHolder = new ViewHolder(convertView);
            convertView.setTag(itemHolder);
            if (layoutMode == 0) {
                itemHolder.layout_operate.setVisibility(View.GONE);
                itemHolder.iv_unfold.setVisibility(View.GONE);
                itemHolder.iv_remark.setVisibility(View.GONE);
            }
            itemHolder.ll_remark.setVisibility(View.VISIBLE);
            itemHolder.ll_detailInfo.setVisibility(View.VISIBLE);
        } else {
            itemHolder = (ViewHolder) convertView.getTag();
        }
        final ViewHolder holder = itemHolder;
        //商品信息界面(可展开)
        final ReturnGoodsModal modal = modals.get(position);
        // Fold state lives on the modal, not on the row, so a reused row shows the fold state of
        // the line it now holds.
        updateUnfold(holder, modal.isUnfold);
        holder.tv_barCode.setText(modal.barCode);//商品条码
        holder.tv_goodsName.setText(modal.goodsName);//商品名称
        holder.tv_operateNum.setText(modal.operateNum + "");//操作数量
        // Example: with displayMode 1, operateNum 3 and stockNumber 12, the text is "3/12". If
        // stockNumber is still -10000, hideStock is set, or stockEnabled is false, it shows "x3".
        if (displayMode == 0) {
            if (orderType == 4) {
                holder.tv_operateNumText.setText("x" + modal.receiveNum);//原字符串展示
            } else {
                holder.tv_operateNumText.setText("x" + modal.operateNum);//原字符串展示
            }
        } else if (displayMode == 1) {
            if (hideStock || modal.stockNumber == -10000 || !stockEnabled) {
                holder.tv_operateNumText.setText("x" + modal.operateNum);//原字符串展示
            } else {
                holder.tv_operateNumText.setText(modal.operateNum + "/" + modal.stockNumber);//可用库存字符串展示
            }
        }
        //商品货号
        if (TextUtils.isEmpty(modal.productCode)) {
            holder.ll_productCode.setVisibility(View.GONE);
        } else {
            holder.ll_productCode.setVisibility(View.VISIBLE);
            holder.tv_productCode.setText(modal.productCode);
        }
        //商品规格
        if (TextUtils.isEmpty(modal.dimensionStr)) {
            holder.ll_dimension.setVisibility(View.GONE);
        } else {
            holder.ll_dimension.setVisibility(View.VISIBLE);
            holder.tv_dimension.setText(modal.dimensionStr);
        }
        holder.tv_remark.setText(modal.remark);
        //加载商品可用库存
        if (displayMode == 1 && stockEnabled && !hideStock) {
            // A stockNumber of -10000 is treated as not yet loaded. Each bind of a line still at
            // that value sends another request, and a successful reply stores the number so later
            // binds skip it.
            if (modal.stockNumber == -10000)
                loadActualStock(holder, modal);//请求接口，查询库存
        }
        // Listeners are set again on every bind because the anonymous classes capture this bind's
        // position and holder. Without that, a reused row would act on the line it showed before.
        holder.layout_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleUnfold(holder, position);
            }
        });
        //备注按钮点击事件
        if (layoutMode == 1) {
            holder.btn_remark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRemarkDialog(holder, position);
                }
            });
        }
        holder.btn_minus.setOnClickListener(new View.OnClickListener() {
            //数量减1
            @Override
            public void onClick(View v) {
                changeOperateNum(holder, position, false);
            }
        });
        holder.btn_plus.setOnClickListener(new View.OnClickListener() {
            //数量加1
            @Override
            public void onClick(View v) {
                changeOperateNum(holder, position, true);
            }
        });
        holder.tv_operateNum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The dialog opens when the finger lifts. Returning false lets the touch continue
                // to the view's normal handling.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showQuantityDialog(holder, position);//点击手动修改数量
                }
                return false;
            }
        });
        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            //删除按钮
            @Override
            public void onClick(View v) {
                confirmDelete(holder, position);
            }
        });
        // When StoragePaths.dataCopy is on, GoodsBarcodeUtils attaches a click action to the
        // barcode text and the product-code text.
        if (StoragePaths.dataCopy) {
            GoodsBarcodeUtils.bindClickAction(context, holder.tv_barCode, modal.barCode);
            GoodsBarcodeUtils.bindClickAction(context, holder.tv_productCode, modal.productCode);
        }
        return convertView;
    }

    /**
     * 数量加1或减1
     */
    public void changeOperateNum(final ViewHolder holder, int position, boolean add) {
        // A plus is checked against the limits before anything is stored. Example: with orderType
        // 2, returnNumber 3 and operateNum 3, a plus gives 4, shows the message and returns,
        // leaving 3 in place. A minus has no such check; the floor below turns 1 − 1 = 0 into 1,
        // so a line never drops under 1 this way.
        final ReturnGoodsModal modal = modals.get(position);
        // The beep plays before the limits are checked, so refused steps also beep.
        SoundPlayer.getInstance().playBeep(context);
        int operateNum = modal.operateNum;
        if (add) {
            operateNum++;
            if (orderType == 2 && operateNum > modal.returnNumber) {
                DialogUtil.showSuccessMessage("数量不能超过单据中该商品的退货数");
                return;
            } else if (operateNum > 99999) {
                DialogUtil.showSuccessMessage("数量不能大于99999");
                return;
            }
        } else {
            operateNum--;
        }
        String operateNumTextStr;
        if (operateNum > 0) {
            operateNumTextStr = operateNum + "";
        } else {
            operateNum = 1;
            operateNumTextStr = "1";
        }
        modal.operateNum = operateNum;
        // Only draft documents of orderType 1 persist each change, and the save happens before the
        // row is redrawn.
        if (orderType == 1 && draft) {
            modal.save();//草稿单实时缓存数据
        }
        // Uses the same display rule as getView, so the text matches what a rebind would show.
        if (displayMode == 0) {
            holder.tv_operateNumText.setText("x" + operateNumTextStr);
        } else if (displayMode == 1) {
            if (modal.stockNumber == -10000 || !stockEnabled) {
                holder.tv_operateNumText.setText("x" + operateNumTextStr);
            } else {
                holder.tv_operateNumText.setText(operateNumTextStr + "/" + modal.stockNumber);
            }
        }
        holder.tv_operateNum.setText(operateNumTextStr);
        if (changeListener != null)
            changeListener.onChanged();
    }

    /**
     * 切换展开/收起
     */
    public void toggleUnfold(final ViewHolder holder, int position) {
        // Flips the stored flag, then redraws the row. In layoutMode 0, updateUnfold does nothing,
        // so only the flag changes.
        ReturnGoodsModal modal = modals.get(position);
        modal.isUnfold = !modal.isUnfold;
        updateUnfold(holder, modal.isUnfold);
    }

    /**
     * 展开收起商品操作项
     */
    public void updateUnfold(ViewHolder holder, boolean unfold) {
        // In layoutMode 0 the operate area and fold icon were hidden when the row was inflated, so
        // nothing is touched here.
        if (layoutMode == 1) {
            if (unfold) {
                holder.iv_unfold.setBackgroundResource(DrawableIds.ic_unfolded);
                holder.layout_operate.setVisibility(View.VISIBLE);
            } else {
                holder.iv_unfold.setBackgroundResource(DrawableIds.ic_folded);
                holder.layout_operate.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 加载商品可用库存
     */
    public final void loadActualStock(final ViewHolder holder, final ReturnGoodsModal goods) {
        // Queries camel/queryActualStockNumber with the department and the line's barcode. The
        // reply writes into the captured modal, not the holder, so a row reused meanwhile is
        // reached only through the rebind below.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("deptCode", deptCode);
        params.put("goodsBarCode", goods.barCode);
        RequestHelper.sendJsonRequestDefault(StoragePaths.apiBaseUrl, "camel/queryActualStockNumber", params, true, new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                JsonObject jsonObject = (JsonObject) result;
                LogUtil.logObject("ReturnGoodsOperateAdapter", result, "商品可用库存");
                if (jsonObject != null) {
                    // The number field of the reply replaces -10000, which stops getView from
                    // sending further requests for this line.
                    goods.stockNumber = JsonValues.getInt(jsonObject.get("number"));//可用库存数量
                    if (orderType == 1 && draft)
                        goods.save();
                    // Rebind the rows so the stock shows on whichever row now holds this item.
                    ReturnGoodsOperateAdapter.this.notifyDataSetChanged();//可用库存字符串显示
                }
            }

            @Override
            public void onFailure(String failureMessage) {

            }
        });
    }

    /**
     * 删除确认对话框
     */
    public void confirmDelete(ViewHolder holder, int position) {
        // The bounds check skips a position captured at an earlier bind that no longer exists
        // because a removal shrank the list.
        if (position < modals.size()) {
            String tips = "温馨提示";
            if (orderType == 1 && draft) {
                tips = "本操作将会删除本地草稿单的商品";
            }
            DialogUtil.showOkCancelDialog(context, tips, "确定要继续删除该商品吗？", new DialogUtil.ConfirmListener() {
                @Override
                public void onConfirm() {

                }

                @Override
                public void onCancel() {
                    // position is the value captured when the row was bound. Removing an item
                    // shifts later lines up, and notifyDataSetChanged rebinds the rows so their
                    // handlers capture the new positions.
                    ReturnGoodsModal modal = modals.get(position);
                    // operateNum is set to 0 before removal, so any other holder of this modal
                    // sees a quantity of 0.
                    modal.operateNum = 0;
                    if (orderType == 1 && draft)
                        modal.delete();//草稿单实时缓存数据
                    modals.remove(position);//移除商品
                    notifyDataSetChanged();
                    if (changeListener != null)
                        changeListener.onChanged();
                }
            });
        }
    }

    /**
     * 设置商品列表
     */
    public void setModals(List goodsList) {
        // Keeps the given list itself, not a copy, so removals in confirmDelete change the
        // caller's list. notifyDataSetChanged runs even when the same list is passed again, which
        // redraws after the caller has edited it.
        if (modals != goodsList) {
            this.modals = goodsList;
        }
        notifyDataSetChanged();
    }

    /**
     * 备注对话框
     */
    public final void showRemarkDialog(final ViewHolder holder, int position) {
        // The title is barcode, a dash, then the goods name. validate accepts any text.
        final ReturnGoodsModal goods = modals.get(position);
        String title = goods.barCode + "-" + goods.goodsName;
        InputDialogUtils.showInputDialog(context, title,
                goods.remark, "请输入备注", "确定", "取消", false, true, InputType.TYPE_CLASS_TEXT, 128, new InputDialogUtils.InputListener() {
                    @Override
                    public boolean validate(String number) {
                        return true;
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm(String number) {
                        // The remark is written to the modal and the row text only; changeListener
                        // is not called for remark edits.
                        if (number != null) {
                            goods.remark = number;
                            holder.tv_remark.setText(number);
                            if (orderType == 1 && draft)
                                goods.save();//草稿单实时缓存数据
                        }
                    }
                });
    }

    /**
     * 手动修改数量
     */
    public final void showQuantityDialog(final ViewHolder holder, int position) {
        // validate turns away empty input and values below 1, while onConfirm clamps instead of
        // turning away. Example: with orderType 2 and returnNumber 5, entering 8 shows the message
        // and stores 5.
        final ReturnGoodsModal goods = modals.get(position);
        String title = goods.barCode + "-" + goods.goodsName;
        InputDialogUtils.showInputDialog(context, title,
                goods.operateNum + "", "请输入数量", "确定", "取消", true, true, InputType.TYPE_CLASS_NUMBER, 5, new InputDialogUtils.InputListener() {
                    @Override
                    public boolean validate(String number) {
                        if (TextUtils.isEmpty(number)) {
                            DialogUtil.showMessage("输入不能为空");
                            return false;
                        } else if (Integer.parseInt(number) <= 0) {
                            DialogUtil.showSuccessMessage("数量不能小于1");
                            return false;
                        }
                        return true;
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm(String number) {
                        if (number != null) {
                            int numberInt = Integer.parseInt(number);
                            if (orderType == 2 && numberInt > goods.returnNumber) {
                                DialogUtil.showSuccessMessage("数量不能超过单据中该商品的退货数");
                                numberInt = goods.returnNumber;
                            }
                            // This cap is checked after the return limit, so the stored value
                            // never exceeds 99999, the same ceiling changeOperateNum enforces.
                            if (numberInt > 99999) {
                                DialogUtil.showSuccessMessage("数量不能大于99999");
                                numberInt = 99999;
                            }
                            goods.operateNum = numberInt;
                            if (orderType == 1 && draft)
                                goods.save();//草稿单实时缓存数据
                            // Uses the same display rule as changeOperateNum, so both paths show
                            // the same text for the same quantity.
                            if (displayMode == 0) {
                                holder.tv_operateNumText.setText("x" + numberInt);//原字符串展示
                            } else if (displayMode == 1) {
                                if (goods.stockNumber == -10000 || !stockEnabled) {
                                    holder.tv_operateNumText.setText("x" + numberInt);//原字符串展示
                                } else {
                                    holder.tv_operateNumText.setText(numberInt + "/" + goods.stockNumber);//可用库存字符串展示
                                }
                            }
                            holder.tv_operateNum.setText(numberInt + "");
                            if (changeListener != null)
                                changeListener.onChanged();
                        }
                    }
                });
    }

    public class ViewHolder {
        @BindView(ResourceIds.layout_all)
        LinearLayout layout_all;
        @BindView(ResourceIds.layout_tab)
        LinearLayout layout_tab;
        @BindView(ResourceIds.layout_unfold)
        LinearLayout layout_unfold;
        @BindView(ResourceIds.tv_barCode)
        TextView tv_barCode;//商品条码
        @BindView(ResourceIds.tv_goodsName)
        TextView tv_goodsName;//商品名称
        @BindView(ResourceIds.tv_operateNumText)
        TextView tv_operateNumText;//操作数量展示
        @BindView(ResourceIds.iv_unfold)
        ImageView iv_unfold;//展开/收起按钮
        @BindView(ResourceIds.ll_detailInfo)
        LinearLayout ll_detailInfo;//商品详细信息
        @BindView(ResourceIds.ll_productCode)
        LinearLayout ll_productCode;//商品货号
        @BindView(ResourceIds.tv_productCode)
        TextView tv_productCode;//商品货号
        @BindView(ResourceIds.ll_dimension)
        LinearLayout ll_dimension;//商品规格
        @BindView(ResourceIds.tv_dimension)
        TextView tv_dimension;//商品规格
        @BindView(ResourceIds.ll_remark)
        LinearLayout ll_remark;//备注
        @BindView(ResourceIds.btn_remark)
        LinearLayout btn_remark;//备注按钮
        @BindView(ResourceIds.iv_remark)
        ImageView iv_remark;//备注图标
        @BindView(ResourceIds.tv_remark)
        TextView tv_remark;//备注
        @BindView(ResourceIds.btn_minus)
        ImageView btn_minus;//数量减按钮
        @BindView(ResourceIds.tv_operateNum)
        TextView tv_operateNum;//数量文本框
        @BindView(ResourceIds.btn_plus)
        ImageView btn_plus;//数量加按钮
        @BindView(ResourceIds.layout_operate)
        LinearLayout layout_operate;//操作项
        @BindView(ResourceIds.btn_delete)
        Button btn_delete;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Implemented by the list's owner. onChanged carries no data, so the owner reads modals to
     * learn what changed.
     */
    public interface OperateChangeListener {
        public void onChanged();
    }

}
