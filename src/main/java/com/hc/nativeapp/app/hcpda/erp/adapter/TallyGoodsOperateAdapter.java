/*
 * Drives a list of TallyGoodsModal items, one row per goods line, and lets the user edit each
 * line's quantity, remark and purchase price through input dialogs, toggle its selection, or
 * delete it. Display flags are read from the session's permission settings at construction and,
 * together with mode, canEdit and showSwitch, decide which parts of a row are visible. getView
 * rebinds every row and attaches handlers that capture the row's holder and position. Those
 * handlers write straight into the shared goods objects, call save or delete on them when
 * orderType is 1 and isDraft is true, and report changes through OnOperateListener. Prices are
 * kept as values scaled by 10000 and divided back for display.
 */
package com.hc.nativeapp.app.hcpda.erp.adapter;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hc.nativeapp.app.hcpda.erp.entity.TallyGoodsModal;

import app.res.DrawableIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

import app.menu.OperatePermissions;

import app.util.AppSession;
import app.util.DecimalMath;
import app.util.DialogUtil;
import app.util.GoodsBarcodeUtils;
import app.util.InputDialogUtils;
import app.util.SoundPlayer;
import app.util.StoragePaths;

/**
 * Description: 理货商品操作列表适配器<br>
 */

public class TallyGoodsOperateAdapter extends BaseAdapter {

    public Context context;

    /**
     * Mode 0 hides the operate area, selection box and edit icons, and makes the supplier, remark,
     * switch, price and checkbox handlers do nothing; updateUnfold acts only when mode is 1.
     */
    public int mode; // 1,启用 0,不启用

    /**
     * False together with a false showSwitch keeps rows from unfolding and hides the operate area;
     * false on its own hides the quantity controls and the delete button.
     */
    public boolean canEdit;

    /**
     * Only the value 1 matters here: combined with isDraft it makes every edit call save() on the
     * goods object and makes deletion call delete().
     */
    public int orderType;

    public boolean isDraft;

    /**
     * Optional; every callback site checks it for null, so an adapter without a listener still
     * edits rows but notifies no one.
     */
    public OnOperateListener listener = null;

    // 是否显示进价
    public boolean showPrice = false;

    // 是否显示切换按钮
    public boolean showSwitch = false;

    // 是否显示供应商
    public boolean showSupplier = false;

    // 展示零售价
    public boolean showRetailPrice = false;

    // 展示特殊售价
    public boolean showExceptionalPrice = false;

    /**
     * Keeps the caller's list by reference, so deleteItem's remove also shrinks the caller's list.
     * notifyDataSetChanged runs even when the same list is passed again, which redraws after
     * outside changes to it.
     */
    public void setGoodsList(List goodsList) {
        if (this.goodsList != goodsList) {
            this.goodsList = goodsList;
        }
        notifyDataSetChanged();
    }

    /**
     * Raw list whose elements are cast to TallyGoodsModal wherever they are read, so it must hold
     * only that type.
     */
    public List goodsList = new ArrayList();

    /**
     * Reads the display flags once from AppSession's permission map; later permission changes
     * reach rows only through a new adapter or by setting the public fields.
     */
    public TallyGoodsOperateAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
        OperatePermissions mSetting = AppSession.getInstance().permissionMap;
        showPrice = mSetting.tallyShowPrice;
        showSwitch = mSetting.tallyShowSwitch;
        showSupplier = mSetting.tallyShowSupplier;
        showRetailPrice = mSetting.tallyShowRetailPrice;

        showExceptionalPrice = mSetting.tallyShowExceptionalPrice;
        // The exceptional price is shown only in mode 1, whatever the permission says.
        if (mode != 1){
            showExceptionalPrice = false;
        }
    }

    /**
     * 限制小数点后最多输入4位数
     */
    public static InputFilter DECIMAL_FILTER = new InputFilter() {
        // Returning null accepts the typed text; returning a string replaces it.
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Typing a point into an empty field inserts "0." instead, so the text never starts
            // with a bare point.
            if (dest.length() == 0 && source.equals(".")) {
                return "0.";
            } else {
                // Splits the existing text on the point. When four digits already follow it, each
                // further insertion is replaced by an empty string; for example, with "3.1415"
                // every keystroke is dropped, while "3.14" still accepts another digit.
                String[] split = dest.toString().split("\\.");
                if (split.length > 1 && split[1].length() == 4) {
                    return "";
                } else {
                    return null;
                }
            }
        }
    };

    /**
     * 显示数量对话框
     */
    public final void showNumberDialog(final ViewHolder holder, final int pos) {
        // pos indexes goodsList as it stood when the row was bound; the title joins the barcode
        // and goods name.
        final TallyGoodsModal currentGoods = (TallyGoodsModal) goodsList.get(pos);
        String title = currentGoods.barCode + "-" + currentGoods.goodsName;

        InputDialogUtils.showInputDialog(
                context,
                title,
                currentGoods.operateNum + "",
                "请输入数量",
                "确定",
                "取消",
                true,
                true,
                InputType.TYPE_CLASS_NUMBER,
                5,
                new InputDialogUtils.InputListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm(String result) {
                        if (result != null) {

                            // validate has already rejected empty and non-positive input, and the
                            // length argument 5 limits the entry, so this parse expects a positive
                            // integer. The 99999 cap clamps the value rather than rejecting it.
                            int number = Integer.parseInt(result);
                            if (number > 99999) {
                                DialogUtil.showSuccessMessage("数量不能大于99999");
                                number = 99999;
                            }
                            currentGoods.operateNum = number;
                            // Persists only for type 1 draft orders; for other orders the change
                            // lives only in the goods object.
                            if (orderType == 1 && isDraft) {
                                currentGoods.save();
                            }

                            // Both quantity views are updated directly on the holder, so this row
                            // needs no notifyDataSetChanged.
                            holder.tv_operateNumText.setText("x" + number);
                            holder.tv_operateNum.setText(number + "");
                            if (listener != null) {
                                listener.onDataChanged();
                            }
                        }
                    }

                    @Override
                    public boolean validate(String input) {
                        // Rejecting here keeps onConfirm from parsing an empty or non-positive
                        // value.
                        if (TextUtils.isEmpty(input)) {
                            DialogUtil.showMessage("输入不能为空");
                            return false;
                        } else {
                            int textNumber = Integer.parseInt(input);
                            if (textNumber <= 0) {
                                DialogUtil.showSuccessMessage("数量不能小于1");
                                return false;
                            }
                            return true;
                        }
                    }
                });
    }


    /**
     * 显示备注对话框
     */
    public final void showRemarkDialog(final ViewHolder holder, final int pos) {
        // Unlike the quantity dialog, this dialog accepts any text, including empty text, and does
        // not notify the listener.
        final TallyGoodsModal currentGoods = (TallyGoodsModal) goodsList.get(pos);
        String title = currentGoods.barCode + "-" + currentGoods.goodsName;

        InputDialogUtils.showInputDialog(
                context,
                title,
                currentGoods.remark,
                "请输入备注",
                "确定",
                "取消",
                false,
                true,
                InputType.TYPE_CLASS_TEXT,
                128, // 限制长度128
                new InputDialogUtils.InputListener() {
                    @Override
                    public boolean validate(String input) {
                        return true;
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm(String result) {
                        if (result != null) {
                            currentGoods.remark = result;
                            holder.tv_remark.setText(result);
                            if (orderType == 1 && isDraft) {
                                currentGoods.save();
                            }
                        }
                    }
                });
    }

    public final void showPriceDialog(final ViewHolder holder, final int pos) {
        final TallyGoodsModal currentGoods = (TallyGoodsModal) goodsList.get(pos);

        String title = currentGoods.barCode + "-" + currentGoods.goodsName;

        String defaultPrice = "";
        // billPrice holds the price times 10000, so 125000 appears as 12.5 in the dialog; null
        // leaves the field empty.
        if (currentGoods.billPrice != null) {
            defaultPrice = DecimalMath.divide2(currentGoods.billPrice, 10000) + "";
        }
        InputDialogUtils.showInputDialog(context,
                title,
                null,
                defaultPrice,
                "请输入进价",
                "确定",
                "取消",
                false,
                true,
                InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL,
                12,
                new InputFilter[]{DECIMAL_FILTER},
                new InputDialogUtils.InputListener() {
                    @Override
                    public boolean validate(String input) {
                        // An empty entry passes validation and later clears the price in
                        // onConfirm.
                        if (!TextUtils.isEmpty(input)) {
                            // A trailing point is trimmed before parsing, so "12." is checked as
                            // "12".
                            int index = input.indexOf(".");
                            if (index == input.length() - 1) {
                                input = input.substring(0, index);
                            }
                            double price = Double.parseDouble(input);
                            if (price > 9999999.9999) {
                                DialogUtil.showSuccessMessage("价格不能大于9999999.9999");
                                return false;
                            }
                            // With the point at index, more than four decimals means index <
                            // length - 5. "1.23456" has index 1 and length 7, so 1 < 2 and it is
                            // refused; "1.2345" gives 1 < 1 and passes.
                            if (index != -1 && index < input.length() - 5) {
                                DialogUtil.showSuccessMessage("小数点后最多输入4位数字");
                                return false;
                            }
                        }
                        return true;
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm(String newPrice) {
                        // 如果最后一位有带小数点，则剔除
                        if (TextUtils.isEmpty(newPrice)) {
                            // An empty confirmation removes the price entirely instead of storing
                            // zero.
                            currentGoods.billPrice = null;
                            holder.tv_price.setText("");

                        } else {
                            // Trims a trailing point the same way validate does, so "8." is stored
                            // as 8.
                            int index = newPrice.indexOf(".");
                            if (index == newPrice.length() - 1) {
                                newPrice = newPrice.substring(0, index);
                            }
                            // 金额放大10000倍保存
                            currentGoods.billPrice = DecimalMath.multiply2(Double.parseDouble(newPrice), 10000);
                            // The stored value is scaled, so "12.5" becomes 125000 through
                            // multiply2, while the row shows the text as typed.
                            holder.tv_price.setText(newPrice + "");
                        }
                        if (orderType == 1 && isDraft) {
                            currentGoods.save();
                        }
                        if (listener != null) {
                            listener.onDataChanged();
                        }
                    }
                });
    }

    /**
     * 删除列表项
     */
    public void deleteItem(final ViewHolder holder, final int pos) {
        // Guards against a stale position from a row bound before the list shrank.
        if (pos >= goodsList.size()) {
            return;
        }

        String message = "温馨提示";
        // For a type 1 draft, the dialog title warns that the local draft's goods line is deleted
        // too.
        if (orderType == 1 && isDraft) {
            message = "本操作将会删除本地草稿单的商品";
        }

        DialogUtil.showOkCancelDialog(context, message, "确定要继续删除该商品吗？", new DialogUtil.ConfirmListener() {

            @Override
            public void onConfirm() {

            }

            // Removal happens in the listener's onCancel callback and onConfirm is empty, so which
            // button deletes follows how DialogUtil maps its buttons to these two methods.
            @Override
            public void onCancel() {
                // 先更新数量
                TallyGoodsModal currentGoods = (TallyGoodsModal) goodsList.get(pos);
                // Zeroes the quantity before delete() and removal; the object leaves the list
                // either way.
                currentGoods.operateNum = 0;
                if (orderType == 1 && isDraft) {
                    currentGoods.delete();
                } 
                // 删除
                goodsList.remove(pos);
                // A full refresh is needed because every later row shifts up one position and must
                // be rebound with its new index.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onDataChanged();
                }
            }
        });
    }

    /**
     * 更新操作数量
     */
    public void changeOperateNum(final ViewHolder holder, int pos, boolean isAdd) {
        // Beeps on every press, including presses that are then refused at the upper limit.
        TallyGoodsModal currentGoods = (TallyGoodsModal) goodsList.get(pos);
        SoundPlayer.getInstance().playBeep(context);
        int currentNum = currentGoods.operateNum;
        if (isAdd) {
            currentNum++;
            // Increments stop at 99999: the message shows and nothing is stored or redrawn.
            if (currentNum > 99999) {
                DialogUtil.showSuccessMessage("数量不能大于99999");
                return;
            }
        } else {
            currentNum--;
        }
        // 数量最小为1
        String newCurrentNum = "1";
        // Decrements never go below 1. At quantity 1 the minus button computes 0, which is reset
        // to 1, and the unchanged value is still saved and reported to the listener.
        if (currentNum > 0) {
            newCurrentNum = currentNum + "";
        } else {
            currentNum = 1;
        }
        currentGoods.operateNum = currentNum;
        if (orderType == 1 && isDraft) {
            currentGoods.save();
        }
        holder.tv_operateNumText.setText("x" + newCurrentNum);
        holder.tv_operateNum.setText(newCurrentNum);
        if (listener != null) {
            listener.onDataChanged();
        }
    }

    /**
     * 切换展开状态
     */
    public void toggleUnfold(ViewHolder holder, int pos) {
        // Rows cannot unfold unless editing is allowed or the switch is shown, matching the checks
        // in getView and updateUnfold.
        if (!canEdit && !showSwitch) {
            return;
        }
        TallyGoodsModal currentGoods = (TallyGoodsModal) goodsList.get(pos);
        // The unfold state lives on the goods object rather than the view, so it survives row
        // recycling and getView restores it.
        boolean unfold = currentGoods.isUnfold;
        currentGoods.isUnfold = !unfold;
        updateUnfold(holder, currentGoods.isUnfold);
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
        // Row ids are positions, so an item's id changes when an earlier item is deleted.
        return position;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        ViewHolder finalHolder;
        // The mode 0 hiding runs only when a row is first inflated; mode is set in the
        // constructor, so recycled rows keep those views hidden.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutRes.item_tally_goods_operate, parent, false);

            finalHolder = new ViewHolder(convertView);
            convertView.setTag(finalHolder);

            if (mode == 0) {
                finalHolder.layout_operate.setVisibility(View.GONE);
                finalHolder.iv_unfold.setVisibility(View.GONE);
                finalHolder.cb_select.setVisibility(View.GONE); // 隐藏选择
                finalHolder.iv_supplier.setVisibility(View.GONE);
                finalHolder.iv_remark.setVisibility(View.GONE);
                finalHolder.iv_price.setVisibility(View.GONE);
                finalHolder.tv_switch.setVisibility(View.GONE);
            }
        } else {
            finalHolder = (ViewHolder) convertView.getTag();
        }
        // These checks only ever hide views, never show them, so a recycled row keeps whatever an
        // earlier pass hid.
        if (!showPrice) {
            finalHolder.layout_price.setVisibility(View.GONE); // 隐藏进价
        }
        // The sales-price block disappears only when neither the retail price nor the exceptional
        // price is shown.
        if (!showRetailPrice && !showExceptionalPrice) {
            finalHolder.ll_totalSalesPrice.setVisibility(View.GONE); // 隐藏零售价和特殊售价
        }
        if (!showRetailPrice) {
            finalHolder.layout_retailPrice.setVisibility(View.GONE); // 隐藏零售价
        }
        if (!showExceptionalPrice) {
            finalHolder.layout_exceptionalSalesPrice.setVisibility(View.GONE); // 隐藏特殊售价
        }
        if (!showSwitch) {
            finalHolder.tv_switch.setVisibility(View.GONE); // 隐藏切换
        }
        if (!showSupplier) {
            finalHolder.layout_supplier.setVisibility(View.GONE); // 隐藏供应商
        }
        final ViewHolder holder = finalHolder;
        final TallyGoodsModal currentGoods = (TallyGoodsModal) goodsList.get(pos);
        // Runs before the canEdit check below, which may hide the operate area again.
        updateUnfold(holder, currentGoods.isUnfold);

        if (!canEdit && !showSwitch) {
            holder.iv_unfold.setVisibility(View.GONE);
            holder.layout_operate.setVisibility(View.GONE); // 隐藏操作区
        }
        // Quantity editing and delete need both canEdit and mode 1.
        if (!canEdit || mode != 1) {
            holder.layout_operateNum.setVisibility(View.GONE);
            holder.tv_delete.setVisibility(View.GONE);
        }
        holder.tv_barCode.setText(currentGoods.barCode);
        holder.tv_goodsName.setText(currentGoods.goodsName);
        holder.tv_operateNumText.setText("x" + currentGoods.operateNum);
        holder.tv_operateNum.setText(currentGoods.operateNum + "");
        holder.tv_supplier.setText("");

        // 设置商品分类
        if (!TextUtils.isEmpty(currentGoods.kindCode) || !TextUtils.isEmpty(currentGoods.kindName)) {
            // Either the kind code or the kind name is enough to show the formatted kind; when
            // both are empty the placeholder text is shown.
            holder.tv_kind.setText(GoodsBarcodeUtils.formatWithPrefix(currentGoods.kindName, currentGoods.kindCode));
        } else {
            holder.tv_kind.setText("无");
        }
        // 设置进价
        if (currentGoods.billPrice != null) {
            // The scaled price is divided by 10000 for display, as in showPriceDialog.
            holder.tv_price.setText(DecimalMath.divide2(currentGoods.billPrice, 10000) + "");
        } else {
            holder.tv_price.setText("");
        }
        // 设置零售价
        holder.tv_retailPriceText.setText(mode == 0 ? "零售价：" : "档案零售价：");
        // Null and negative retail or exceptional prices both show "--".
        if (currentGoods.retailPrice != null && currentGoods.retailPrice >= 0) {
            holder.tv_retailPrice.setText(DecimalMath.divide2(currentGoods.retailPrice,10000) + "");
        } else {
            holder.tv_retailPrice.setText("--");
        }
        // 设置特殊售价
        if (currentGoods.exceptionalSalesPrice != null && currentGoods.exceptionalSalesPrice >= 0) {
            holder.tv_exceptionalSalesPrice.setText(DecimalMath.divide2(currentGoods.exceptionalSalesPrice,10000) + "");
        } else {
            holder.tv_exceptionalSalesPrice.setText("--");
        }
        // The supplier text is cleared above, given a placeholder in mode 0, and overwritten
        // whenever a supplier code exists, so mode 1 rows without a supplier show an empty text.
        if (mode == 0) {
            holder.tv_supplier.setText("未设置供应商");
        }
        if (!TextUtils.isEmpty(currentGoods.supplierCode)) {
            holder.tv_supplier.setText(GoodsBarcodeUtils.formatWithPrefix(currentGoods.supplierName, currentGoods.supplierCode));
        }
        holder.tv_remark.setText(currentGoods.remark);
        holder.cb_select.setChecked(currentGoods.check);

        // Listeners are set on every bind rather than at inflation, so each one captures this
        // call's holder, pos and goods object instead of the row the recycled view first showed.
        holder.layout_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleUnfold(holder, pos);
            }
        });

        holder.btn_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeOperateNum(holder, pos, false);
            }
        });

        holder.btn_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeOperateNum(holder, pos, true);
            }
        });
        // Opens the quantity dialog when the finger lifts; returning false leaves the event
        // unconsumed for the view's own handling.
        holder.tv_operateNum.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        showNumberDialog(holder, pos);
                        break;

                    default:
                        break;
                }
                return false;
            }
        });

        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteItem(holder, pos);
            }
        });
        holder.layout_supplier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The supplier choice is handed to the listener with the goods object; the adapter
                // does not change the supplier itself.
                if (mode != 0) {
                    if (listener != null) {
                        listener.onSupplierClick(currentGoods);
                    }
                }
            }
        });

        holder.btn_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode == 0) {
                    return;
                }
                showRemarkDialog(holder, pos);
            }
        });

        // Toggles the model flag and sets the box from it, so the check state lives in the goods
        // object and recycled rows show it correctly.
        holder.cb_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode != 0) {
                    currentGoods.check = !currentGoods.check;
                    holder.cb_select.setChecked(currentGoods.check);
                    if (listener != null) {
                        listener.onCheckChanged();
                    }
                }
            }
        });

        holder.tv_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks mode and showSwitch again even though getView already hides this view in
                // both cases.
                if (mode == 0) {
                    return;
                }
                if (!showSwitch) {
                    return;
                }
                if (listener != null) {
                    listener.onSwitchClick(currentGoods);
                }
            }
        });
        holder.layout_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the switch handler, this is guarded by mode and the price flag as well as
                // by the view being hidden.
                if (mode == 0) {
                    return;
                }
                if (!showPrice) {
                    return;
                }
                showPriceDialog(holder, pos);
            }
        });

        // Only when StoragePaths.dataCopy is set does the barcode view get a click action from
        // GoodsBarcodeUtils.
        if (StoragePaths.dataCopy) {
            GoodsBarcodeUtils.bindClickAction(context, holder.tv_barCode, currentGoods.barCode);
        }
        return convertView;
    }

    /**
     * Sets the unfold icon and the operate area only in mode 1 when editing or switching is
     * allowed; otherwise both views are left as they are.
     */
    public void updateUnfold(ViewHolder holder, boolean isUnfold) {
        if (mode == 1) {
            if (canEdit || showSwitch) {
                if (isUnfold) {
                    holder.iv_unfold.setBackgroundResource(DrawableIds.ic_unfold);
                    holder.layout_operate.setVisibility(View.VISIBLE); // 展开
                } else {
                    holder.iv_unfold.setBackgroundResource(DrawableIds.ic_fold);
                    holder.layout_operate.setVisibility(View.GONE); // 收起

                }
            }
        }
    }

    /**
     * Holds a row's child views; getView stores one per inflated row in the view's tag, so
     * recycled rows skip the lookups.
     */
    public class ViewHolder {

        @BindView(ResourceIds.layout_tab)
        LinearLayout layout_tab;

        @BindView(ResourceIds.tv_barCode)
        TextView tv_barCode;

        @BindView(ResourceIds.tv_goodsName)
        TextView tv_goodsName;

        @BindView(ResourceIds.tv_operateNumText)
        TextView tv_operateNumText;

        @BindView(ResourceIds.iv_unfold)
        ImageView iv_unfold;

        @BindView(ResourceIds.layout_operate)
        LinearLayout layout_operate;

        @BindView(ResourceIds.btn_minus)
        ImageView btn_minus;

        @BindView(ResourceIds.btn_plus)
        ImageView btn_plus;

        @BindView(ResourceIds.tv_operateNum)
        TextView tv_operateNum;

        @BindView(ResourceIds.layout_supplier)
        LinearLayout layout_supplier;
        @BindView(ResourceIds.tv_supplier)
        TextView tv_supplier; // 供应商

        @BindView(ResourceIds.iv_supplier)
        ImageView iv_supplier;

        @BindView(ResourceIds.cb_select)
        CheckBox cb_select;

        @BindView(ResourceIds.tv_delete)
        TextView tv_delete;

        @BindView(ResourceIds.layout_remark)
        LinearLayout layout_remark;

        @BindView(ResourceIds.btn_remark)
        LinearLayout btn_remark;

        @BindView(ResourceIds.tv_remark)
        TextView tv_remark;

        @BindView(ResourceIds.iv_remark)
        ImageView iv_remark;

        @BindView(ResourceIds.layout_price)
        LinearLayout layout_price;

        @BindView(ResourceIds.tv_price)
        TextView tv_price;

        @BindView(ResourceIds.iv_price)
        ImageView iv_price;

        @BindView(ResourceIds.layout_operateNum)
        LinearLayout layout_operateNum; // 数量操作区

        @BindView(ResourceIds.tv_switch)
        TextView tv_switch;

        @BindView(ResourceIds.ll_totalSalesPrice)
        LinearLayout ll_totalSalesPrice;

        @BindView(ResourceIds.layout_retailPrice)
        LinearLayout layout_retailPrice;

        @BindView(ResourceIds.layout_exceptionalSalesPrice)
        LinearLayout layout_exceptionalSalesPrice;

        @BindView(ResourceIds.tv_retailPriceText)
        TextView tv_retailPriceText;

        @BindView(ResourceIds.tv_retailPrice)
        TextView tv_retailPrice;

        @BindView(ResourceIds.tv_exceptionalSalesPrice)
        TextView tv_exceptionalSalesPrice;
        // 商品分类
        @BindView(ResourceIds.layout_kind)
        LinearLayout layout_kind;

        @BindView(ResourceIds.tv_kind)
        TextView tv_kind;

        /**
         * ButterKnife.bind fills the annotated fields from view; the Unbinder it returns is not
         * kept, so the holder keeps its views for its whole life.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * onDataChanged follows quantity, price and delete changes and onCheckChanged follows the
     * checkbox, while the two click callbacks pass the row's goods object to the owner.
     */
    public interface OnOperateListener {
        void onDataChanged();

        void onCheckChanged();

        void onSupplierClick(TallyGoodsModal modal);

        void onSwitchClick(TallyGoodsModal modal);
    }
}
