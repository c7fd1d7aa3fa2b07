/*
 * Shows the goods lines of an order as list rows and lets the user change each line's regular and
 * gift quantities, remark and purchase prices, delete the line, or ask for its production batches.
 * getView inflates or reuses a row and fills it from the OrderGoodsDHModal at that position. It
 * then reattaches the click and touch handlers, which call the editing methods below with the same
 * holder and position. The public fields orderType, isDraft, showPrice, showGift, checkType and
 * displayMode are read during every render and every edit, so they should be set before
 * setGoodsList. Each edit writes to the model first and calls save() on it for type 1 drafts, then
 * updates the row's views directly; quantity changes and deletions then call listener.onChanged.
 */
package com.hc.nativeapp.app.hcpda.erp.adapter;

import android.content.Context;
import android.text.InputFilter;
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

import com.hc.nativeapp.app.hcpda.erp.entity.OrderGoodsDHBatchModal;
import com.hc.nativeapp.app.hcpda.erp.entity.OrderGoodsDHModal;

import app.res.DrawableIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import app.util.DecimalMath;
import app.util.DialogUtil;
import app.util.GoodsBarcodeUtils;
import app.util.InputDialogUtils;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import java.util.ArrayList;
import java.util.List;

import org.litepal.Operator;

public class OrderGoodsDHOperateAdapter extends BaseAdapter {

    public Context context;
    /**
     * The value 1, combined with isDraft, turns on saving and deleting each edit locally. The
     * value 2 caps regular quantities at billsOperateNum.
     */
    public int orderType;// 单据类型
    public boolean isDraft;// 是否单据草稿
    public boolean showPrice;//是否显示单据价格
    public boolean showGift;//是否显示赠品
    /**
     * Passed unchanged to the model's enableInvalidNumberText, isInvalidNumber and
     * getLimitNumDesc. Its meaning is defined in OrderGoodsDHModal.
     */
    public boolean checkType;//非法数量校验参数
    /**
     * 0 gives a view-only row: the edit area and the edit icons are hidden, remark and price taps
     * are ignored, and the batch button appears only when batches exist. 1 lets a tap on the
     * header fold and unfold the edit area. Other values leave the fold state unchanged.
     */
    public int displayMode;//展示模式

    /**
     * Optional; every call site checks it for null.
     */
    public OperateListener listener = null;

    /**
     * Raw list. Every access casts its elements to OrderGoodsDHModal, so any other element type
     * fails with ClassCastException.
     */
    public List goodsList = new ArrayList<>();

    public OrderGoodsDHOperateAdapter(Context context) {
        this.context = context;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // The visibility changes below run only for freshly inflated rows. Recycled rows keep the
        // state they already had, which stays consistent as long as displayMode does not change.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutRes.item_order_goods_dh_operate, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

            if (displayMode == 0) {
                holder.layout_operate.setVisibility(View.GONE);
                holder.iv_unfold.setVisibility(View.GONE);
                holder.iv_remark.setVisibility(View.GONE);
                holder.iv_price.setVisibility(View.GONE);
                holder.iv_giftPrice.setVisibility(View.GONE);
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (showPrice == false) {
            holder.layout_price.setVisibility(View.GONE);
        }

        final OrderGoodsDHModal item = (OrderGoodsDHModal) goodsList.get(position);
        // The stored fold state is reapplied because a recycled row may still show another item's
        // state.
        updateUnfoldState(holder, item.isUnfold);

        holder.tv_barCode.setText(item.barCode);
        holder.tv_goodsName.setText(item.goodsName);

        // The header shows the regular quantity plus whatever getGiftNumber(showGift) returns. For
        // example, operateNum 3 and a result of 2 give "x5".
        holder.tv_operateNumText.setText("x" + (item.operateNum + item.getGiftNumber(showGift)));
        holder.tv_operateNum.setText("" + item.operateNum);
        refreshInvalidNumber(holder, item);
        holder.tv_remark.setText(item.remark);
        // Prices are stored scaled by 10000 and may be null. A null price shows as empty text; any
        // other value is divided by 10000 for display.
        if (item.purchasePrice != null) {
            holder.tv_price.setText("" + DecimalMath.divide2(item.purchasePrice, 10000));
        } else {
            holder.tv_price.setText("");
        }
        if (item.giftPurchasePrice != null) {
            holder.tv_giftPrice.setText("" + DecimalMath.divide2(item.giftPurchasePrice, 10000));
        } else {
            holder.tv_giftPrice.setText("");
        }
        holder.tv_operateNumGift.setText("" + item.giftNumber);

        // With gifts on, the gift editing block takes the place of the plain delete text. Deletion
        // then goes through tv_deleteGift, which calls the same deleteGoods.
        if (showGift) {
            holder.layout_operateGiftGoods.setVisibility(View.VISIBLE);
            holder.tv_delete.setVisibility(View.GONE);
        } else {
            holder.layout_operateGiftGoods.setVisibility(View.GONE);
            holder.tv_delete.setVisibility(View.VISIBLE);
        }

        // The "includes gifts" note appears only while gifts are shown and the gift count is above
        // zero.
        if (showGift && item.giftNumber > 0) {
            holder.tv_operateGiftNumText.setText("含赠品" + item.giftNumber + "个");
            holder.tv_operateGiftNumText.setVisibility(View.VISIBLE);
        } else {
            holder.tv_operateGiftNumText.setVisibility(View.GONE);
        }
        if (showGift && showPrice) {
            holder.layout_giftPrice.setVisibility(View.VISIBLE);
        } else {
            holder.layout_giftPrice.setVisibility(View.GONE);
        }

        // In view-only mode, the button appears only so that existing batches can be viewed. In
        // edit mode it is always shown; a leading * marks items with needGoodsBatch set, and the
        // background shows whether batches are already attached.
        if (displayMode == 0) {
            if (item.goodsBatchList != null && item.goodsBatchList.size() > 0) {
                holder.btn_addBatch.setVisibility(View.VISIBLE);
                holder.btn_addBatch.setText("查看生产批号");
                holder.btn_addBatch.setBackgroundResource(DrawableIds.btn_batch_added_bg);
            } else {
                holder.btn_addBatch.setVisibility(View.GONE);
            }
        } else {
            holder.btn_addBatch.setVisibility(View.VISIBLE);
            if (item.goodsBatchList != null && item.goodsBatchList.size() > 0) {
                holder.btn_addBatch.setText((item.needGoodsBatch ? "*" : "") + "已添加生产批号");
                holder.btn_addBatch.setBackgroundResource(DrawableIds.btn_batch_added_bg);
            } else {
                holder.btn_addBatch.setText((item.needGoodsBatch ? "*" : "") + "添加生产批号");
                holder.btn_addBatch.setBackgroundResource(DrawableIds.btn_batch_add_bg);
            }
        }

        // Handlers are replaced on every call and capture this position and this item, so a
        // recycled row never acts on the item it showed before.
        final ViewHolder holderRef = holder;
        holder.layout_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleUnfold(holderRef, position);
            }
        });
        holder.btn_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeOperateNum(holderRef, position, false);
            }
        });
        holder.btn_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeOperateNum(holderRef, position, true);
            }
        });
        // Returning false leaves the touch event unconsumed. The dialog opens when the finger is
        // lifted.
        holder.tv_operateNum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showNormalNumDialog(holderRef, position);
                }
                return false;
            }
        });
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteGoods(holderRef, position);
            }
        });
        holder.btn_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In view-only mode the remark is shown but cannot be edited.
                if (displayMode == 0) return;

                showRemarkDialog(holderRef, position);
            }
        });
        holder.layout_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (displayMode == 0) return;
                if (showPrice) {
                    showPriceDialog(holderRef, position, false);
                }

            }
        });

        holder.btn_minusGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeGiftNumber(holderRef, position, false);
            }
        });

        holder.btn_plusGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeGiftNumber(holderRef, position, true);
            }
        });

        holder.tv_operateNumGift.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showGiftNumDialog(holderRef, position);
                }
                return false;
            }
        });
        holder.tv_deleteGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteGoods(holderRef, position);
            }
        });
        holder.layout_giftPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (displayMode == 0) return;
                if (showPrice && showGift) {
                    showPriceDialog(holderRef, position, true);
                }

            }
        });

        // The listener receives the captured model object, not the position.
        holder.btn_addBatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAddBatch(item);
                }
            }
        });

        // The barcode click action is bound only when StoragePaths.dataCopy is true.
        if (StoragePaths.dataCopy == true) {
            GoodsBarcodeUtils.bindClickAction(context, holder.tv_barCode, item.barCode);
        }

        return convertView;
    }

    //切换单据选择的数量
    public void changeOperateNum(ViewHolder holder, int position, boolean isPlus) {
        // Steps the regular quantity by one. On an increase, the step is refused with a message
        // and no change if it would exceed billsOperateNum on type 2 orders, or 99999. On a
        // decrease the quantity never drops below 1: from 1 it becomes 0, is reset to 1, and "1"
        // is shown.
        final OrderGoodsDHModal goods = (OrderGoodsDHModal) goodsList.get(position);

        // The beep plays before the limit checks, so a refused step also beeps.
        SoundPlayer.getInstance().playBeep(context);

        int num = goods.operateNum;
        if (isPlus) {
            num += 1;
            if (orderType == 2 && num > goods.billsOperateNum) {
                DialogUtil.showSuccessMessage("数量不能超过单据中该商品的要货数");
                return;
            } else if (num > 99999) {
                DialogUtil.showSuccessMessage("数量不能大于99999");
                return;
            }
        } else {
            num -= 1;
        }
        String showStr = "1";
        if (num > 0) {
            showStr = num + "";
        } else {
            num = 1;
        }

        goods.operateNum = num;
        // The warning is refreshed after the model changes because it depends on the new quantity.
        refreshInvalidNumber(holder, goods);

        // Only type 1 drafts are written back on each change; for other orders the edit stays in
        // memory.
        if (orderType == 1 && isDraft) {
            goods.save();
        }
        holder.tv_operateNumText.setText("x" + (goods.operateNum + goods.getGiftNumber(showGift)));
        holder.tv_operateNum.setText(showStr);

        // This is fired even when the value did not move, for example when minus is pressed at 1.
        if (listener != null) {
            listener.onChanged();
        }
    }

    //切换赠品选择的数量
    public void changeGiftNumber(ViewHolder holder, int position, boolean isPlus) {
        // Works like changeOperateNum, but the floor is 0 and there is no billsOperateNum cap:
        // minus at 0 gives -1, which is reset to 0. The gift note below the header is visible only
        // while the count is above zero.
        final OrderGoodsDHModal goods = (OrderGoodsDHModal) goodsList.get(position);

        SoundPlayer.getInstance().playBeep(context);

        int num = goods.giftNumber;
        if (isPlus) {
            num += 1;
            if (num > 99999) {
                DialogUtil.showSuccessMessage("数量不能大于99999");
                return;
            }
        } else {
            num -= 1;
        }
        String showStr = "0";
        if (num >= 0) {
            showStr = num + "";
        } else {
            num = 0;
        }

        goods.giftNumber = num;

        if (orderType == 1 && isDraft) {
            goods.save();
        }
        holder.tv_operateNumText.setText("x" + (goods.operateNum + goods.getGiftNumber(showGift)));
        holder.tv_operateNumGift.setText(showStr);
        holder.tv_operateGiftNumText.setText("含赠品" + goods.giftNumber + "个");
        holder.tv_operateGiftNumText.setVisibility(num > 0 ? View.VISIBLE : View.GONE);

        if (listener != null) {
            listener.onChanged();
        }
    }

    //删除商品
    public void deleteGoods(final ViewHolder holder, final int position) {
        // position is checked only when the dialog opens. The removal later uses the same
        // position, so the list must not shrink in between.
        if (position < goodsList.size()) {
            String newTitle = "温馨提示";
            // For local drafts, the title warns that the draft's stored line is deleted as well.
            if (orderType == 1 && isDraft) {
                newTitle = "本操作将会删除本地草稿单的商品";
            }
            DialogUtil.showOkCancelDialog(context, newTitle, "确定要继续删除该商品吗？", new DialogUtil.ConfirmListener() {
                @Override
                public void onConfirm() {

                }

                @Override
                public void onCancel() {
                    // The removal runs from the listener's onCancel callback, and onConfirm is
                    // empty. Which user action triggers each callback is decided by DialogUtil.
                    OrderGoodsDHModal goods = (OrderGoodsDHModal) goodsList.get(position);
                    // operateNum is zeroed before removal, so any other holder of this model
                    // object sees a zero quantity.
                    goods.operateNum = 0;

                    if (orderType == 1 && isDraft) {
                        goods.delete();
                        // Batch rows for this line are matched on bill id, detail id and barcode,
                        // and are removed along with the goods record.
                        Operator.deleteAll(OrderGoodsDHBatchModal.class, "billsId = ? and goodsDetailId = ? and barCode = ?", goods.billsId, goods.detailId, goods.barCode);
                    }

                    // goodsList is the caller's own list object (see setGoodsList), so the
                    // caller's list shrinks as well.
                    goodsList.remove(position);
                    notifyDataSetChanged();

                    if (listener != null) {
                        listener.onChanged();
                    }
                }
            });
        }
    }

    //展开和收起商品
    public void toggleUnfold(ViewHolder holder, int position) {
        // The flag is flipped on the model so the state survives row recycling. Only this holder
        // is then redrawn.
        final OrderGoodsDHModal item = (OrderGoodsDHModal) goodsList.get(position);
        item.isUnfold = !item.isUnfold;
        updateUnfoldState(holder, item.isUnfold);
    }

    //调整界面上商品的展开和收起
    public void updateUnfoldState(ViewHolder holder, boolean isUnfold) {
        // Only mode 1 folds. In mode 0 the edit area stays hidden from inflation onward, and the
        // icon is never changed.
        if (displayMode == 1) {
            if (isUnfold) {
                holder.iv_unfold.setBackgroundResource(DrawableIds.ic_unfolded);
                holder.layout_operate.setVisibility(View.VISIBLE);
            } else {
                holder.iv_unfold.setBackgroundResource(DrawableIds.ic_folded);
                holder.layout_operate.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Keeps the given list object instead of copying it, so later changes to that list appear
     * after the next notifyDataSetChanged. Passing the same list again only refreshes the rows.
     */
    public void setGoodsList(List list) {
        if (goodsList != list) {
            goodsList = list;
        }
        notifyDataSetChanged();
    }

    //修改备注信息
    public final void showRemarkDialog(final ViewHolder holder, int position) {
        // A null result leaves the remark unchanged. Any other text, including empty text,
        // replaces it and is saved for type 1 drafts. validate accepts every input.
        final OrderGoodsDHModal goods = (OrderGoodsDHModal) goodsList.get(position);
        String showStr = goods.barCode + "-" + goods.goodsName;

        InputDialogUtils.showInputDialog(context, showStr, goods.remark, "请输入备注", "确定", "取消", false, true,
                InputType.TYPE_CLASS_TEXT, 128, new InputDialogUtils.InputListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm(String content) {
                        if (content != null) {
                            goods.remark = content;
                            holder.tv_remark.setText(goods.remark);

                            if (orderType == 1 && isDraft) {
                                goods.save();
                            }
                        }
                    }


                    @Override
                    public boolean validate(String content) {
                        return true;
                    }
                });
    }

    //修改商品正品数量
    public final void showNormalNumDialog(final ViewHolder holder, int position) {
        // tipMsg, the model's description of allowed quantities, is passed only when
        // invalid-number checking applies to this item; otherwise it is null.
        final OrderGoodsDHModal goods = (OrderGoodsDHModal) goodsList.get(position);
        String showStr = "正品\n" + goods.barCode + "-" + goods.goodsName;
        String tipMsg = null;

        if (goods.enableInvalidNumberText(checkType)) {
            tipMsg = goods.getLimitNumDesc(checkType);
        }

        InputDialogUtils.showInputDialog(context, showStr, tipMsg, (goods.operateNum + ""), "请输入正品数量",
                "确定", "取消", true, true,
                InputType.TYPE_CLASS_NUMBER, 5, null, new InputDialogUtils.InputListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm(String content) {
                if (content != null) {
                    // content has already passed validate, so it parses and is at least 1. It is
                    // clamped first to billsOperateNum on type 2 orders, then to 99999. For
                    // example, 120 against a bill quantity of 100 becomes 100.
                    int num = Integer.parseInt(content);
                    if (orderType == 2 && num > goods.billsOperateNum) {
                        DialogUtil.showSuccessMessage("数量不能超过单据中该商品的要货数");
                        num = goods.billsOperateNum;
                    }
                    if (num > 99999) {
                        DialogUtil.showSuccessMessage("数量不能大于99999");
                        num = 99999;
                    }
                    goods.operateNum = num;
                    refreshInvalidNumber(holder, goods);

                    if (orderType == 1 && isDraft) {
                        goods.save();
                    }
                    holder.tv_operateNumText.setText("x" + (goods.operateNum + goods.getGiftNumber(showGift)));
                    holder.tv_operateNum.setText("" + num);

                    if (listener != null) {
                        listener.onChanged();
                    }
                }
            }

            @Override
            public boolean validate(String content) {
                // Rejects empty input and values below 1. When checking applies, it also rejects
                // any quantity that the model's isInvalidNumber flags for the typed value.
                if (TextUtils.isEmpty(content)) {
                    DialogUtil.showMessage("输入不能为空");
                    return false;
                } else {
                    int num = Integer.parseInt(content);
                    if (num <= 0) {
                        DialogUtil.showSuccessMessage("数量不能小于1");
                        return false;
                    } else {
                        return goods.enableInvalidNumberText(checkType) == false || goods.isInvalidNumber(checkType, num, true) == false;
                    }
                }
            }
        });
    }

    //修改赠品数量
    public final void showGiftNumDialog(final ViewHolder holder, int position) {
        // Unlike the regular quantity, 0 is accepted so that gifts can be cleared. Values above
        // 99999 are clamped in onConfirm.
        final OrderGoodsDHModal goods = (OrderGoodsDHModal) goodsList.get(position);
        String showStr = "赠品\n" + goods.barCode + "-" + goods.goodsName;

        InputDialogUtils.showInputDialog(context, showStr, goods.giftNumber + "", "请输入赠品数量",
                "确定", "取消", true, true,
                InputType.TYPE_CLASS_NUMBER, 5, new InputDialogUtils.InputListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm(String content) {
                        if (content != null) {
                            int num = Integer.parseInt(content);
                            if (num > 99999) {
                                DialogUtil.showSuccessMessage("数量不能大于99999");
                                num = 99999;
                            }
                            goods.giftNumber = num;

                            if (orderType == 1 && isDraft) {
                                goods.save();
                            }
                            holder.tv_operateNumText.setText("x" + (goods.operateNum + goods.getGiftNumber(showGift)));
                            holder.tv_operateNumGift.setText(content);
                            holder.tv_operateGiftNumText.setText("含赠品" + goods.giftNumber + "个");
                            holder.tv_operateGiftNumText.setVisibility(num > 0 ? View.VISIBLE : View.GONE);

                            if (listener != null) {
                                listener.onChanged();
                            }
                        }
                    }

                    @Override
                    public boolean validate(String content) {
                        if (TextUtils.isEmpty(content)) {
                            DialogUtil.showMessage("输入不能为空");
                            return false;
                        } else {
                            if (Integer.parseInt(content) < 0) {
                                DialogUtil.showSuccessMessage("数量不能小于0");
                                return false;
                            } else {
                                return true;
                            }
                        }
                    }
                });
    }


    //修改商品价格
    public final void showPriceDialog(final ViewHolder holder, int position, final boolean isGift) {
        // isGift selects which price field, view and heading are used. The input is prefilled with
        // the current price divided by 10000, or left empty when no price is set.
        final OrderGoodsDHModal goods = (OrderGoodsDHModal) goodsList.get(position);
        String showStr = "";

        if (isGift) {
            showStr = "赠品\n" + goods.barCode + "-" + goods.goodsName;
        } else {
            showStr = "正品\n" + goods.barCode + "-" + goods.goodsName;
        }
        String tipMsg = null;

        String price = "";
        if (isGift) {
            if (goods.giftPurchasePrice != null) {
                price = "" + DecimalMath.divide2(goods.giftPurchasePrice, 10000);
            }
        } else {
            if (goods.purchasePrice != null) {
                price = "" + DecimalMath.divide2(goods.purchasePrice, 10000);
            }
        }

        InputDialogUtils.showInputDialog(context, showStr, tipMsg, price, "请输入" + (isGift ? "赠品" : "正品") + "进价",
                "确定", "取消", false, true,
                InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, 12, new InputFilter[]{TallyGoodsOperateAdapter.DECIMAL_FILTER}, new InputDialogUtils.InputListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm(String content) {
                        // Empty input clears the price to null rather than to zero.
                        if (TextUtils.isEmpty(content)) {
                            if (isGift) {
                                goods.giftPurchasePrice = null;
                                holder.tv_giftPrice.setText("");
                            } else {
                                goods.purchasePrice = null;
                                holder.tv_price.setText("");
                            }
                        } else {
                            // A trailing point is dropped first, so "123." becomes "123" both for
                            // parsing and for the text shown.
                            int pointIndex = content.indexOf(".");
                            if (pointIndex == content.length() - 1) {//处理"123."格式的数据
                                content = content.substring(0, pointIndex);
                            }

                            if (isGift) {
                                // The price is stored as the typed value multiplied by 10000
                                // through DecimalMath.multiply2, matching the division in getView.
                                // The view shows the typed text unchanged.
                                goods.giftPurchasePrice = DecimalMath.multiply2(Double.parseDouble(content), 10000);
                                holder.tv_giftPrice.setText(content);
                            } else {
                                goods.purchasePrice = DecimalMath.multiply2(Double.parseDouble(content), 10000);
                                holder.tv_price.setText(content);
                            }
                        }

                        // The draft is saved even when the price was cleared.
                        if (orderType == 1 && isDraft) {
                            goods.save();
                        }
                    }

                    @Override
                    public boolean validate(String content) {
                        if (TextUtils.isEmpty(content)) {
                            return true;
                        } else {
                            int pointIndex = content.indexOf(".");
                            if (pointIndex == content.length() - 1) {//处理"123."格式的数据
                                content = content.substring(0, pointIndex);
                            }

                            // Two limits apply: a maximum of 9999999.9999, and at most 4 digits
                            // after the point. pointIndex < length - 5 means more than 4 digits
                            // follow the point. For example, "1.23456" has index 1 and length 7,
                            // so 1 < 2 and it is rejected; "1.2345" gives 1 < 1 and is accepted. A
                            // stripped "123." has index 3 and length 3, so it passes.
                            if (Double.parseDouble(content) > 9999999.9999) {
                                DialogUtil.showSuccessMessage("价格不能大于9999999.9999");
                                return false;
                            } else if (pointIndex >= 0 && pointIndex < content.length() - 5) {
                                DialogUtil.showSuccessMessage("小数点后最多输入4位数字");
                                return false;
                            } else {
                                return true;
                            }
                        }
                    }
                });
    }

    // 刷新非法数量提示
    public void refreshInvalidNumber(ViewHolder holder, OrderGoodsDHModal modal) {
        // The warning is shown only when checking applies to the item and the model reports its
        // current quantity as invalid. Its text ends with the model's limit description.
        if (modal.enableInvalidNumberText(checkType)) {
            if (modal.isInvalidNumber(checkType, false)) {
                holder.tv_invalidNumberText.setText("数量错误，" + modal.getLimitNumDesc(checkType));
                holder.tv_invalidNumberText.setVisibility(View.VISIBLE);
            } else {
                holder.tv_invalidNumberText.setVisibility(View.GONE);
            }
        } else {
            holder.tv_invalidNumberText.setVisibility(View.GONE);
        }
    }

    /**
     * The fields are filled by the matching _ViewBinding class when the constructor calls
     * ButterKnife.bind. Each field therefore needs a view of the same type in the row layout.
     */
    public class ViewHolder {
        @BindView(ResourceIds.layout_tab)
        LinearLayout layout_tab;
        @BindView(ResourceIds.tv_barCode)
        TextView tv_barCode;
        @BindView(ResourceIds.tv_goodsName)
        TextView tv_goodsName;
        @BindView(ResourceIds.tv_operateNumText)
        TextView tv_operateNumText;//数量

        @BindView(ResourceIds.iv_unfold)
        ImageView iv_unfold;//展开图标

        @BindView(ResourceIds.btn_minus)
        ImageView btn_minus;//减号
        @BindView(ResourceIds.tv_operateNum)
        TextView tv_operateNum;//数量
        @BindView(ResourceIds.btn_plus)
        ImageView btn_plus;//加号
        @BindView(ResourceIds.tv_invalidNumberText)
        TextView tv_invalidNumberText;//非法数量提示
        @BindView(ResourceIds.layout_operate)
        LinearLayout layout_operate;//展开可调整
        @BindView(ResourceIds.tv_delete)
        TextView tv_delete;//删除

        @BindView(ResourceIds.layout_remark)
        LinearLayout layout_remark;//备注
        @BindView(ResourceIds.btn_remark)
        LinearLayout btn_remark;//调整备注按钮
        @BindView(ResourceIds.tv_remark)
        TextView tv_remark;//备注文本
        @BindView(ResourceIds.iv_remark)
        ImageView iv_remark;//备注图标

        @BindView(ResourceIds.layout_price)
        LinearLayout layout_price;//单价
        @BindView(ResourceIds.tv_price)
        TextView tv_price;//单价文本
        @BindView(ResourceIds.iv_price)
        ImageView iv_price;//单价图标

        @BindView(ResourceIds.layout_giftPrice)
        LinearLayout layout_giftPrice;//赠品单价
        @BindView(ResourceIds.tv_giftPrice)
        TextView tv_giftPrice;//赠品单价文本
        @BindView(ResourceIds.iv_giftPrice)
        ImageView iv_giftPrice;//赠品单价图标

        @BindView(ResourceIds.tv_operateGiftNumText)
        TextView tv_operateGiftNumText;//数量
        @BindView(ResourceIds.layout_operateGiftGoods)
        LinearLayout layout_operateGiftGoods;//赠品展开可调整
        @BindView(ResourceIds.btn_minusGift)
        ImageView btn_minusGift;//减号
        @BindView(ResourceIds.tv_operateNumGift)
        TextView tv_operateNumGift;//赠品数量
        @BindView(ResourceIds.btn_plusGift)
        ImageView btn_plusGift;//加号
        @BindView(ResourceIds.tv_giftGoodsText)
        TextView tv_giftGoodsText;//赠品文本
        @BindView(ResourceIds.tv_deleteGift)
        TextView tv_deleteGift;//删除

        @BindView(ResourceIds.btn_addBatch)
        Button btn_addBatch;//添加批号

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * onChanged follows each quantity change and each deletion, but not remark or price edits.
     * onAddBatch receives the row's model when the batch button is tapped.
     */
    public interface OperateListener {
        void onChanged();

        void onAddBatch(OrderGoodsDHModal goods);//添加商品批号
    }

}
