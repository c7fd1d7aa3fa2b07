/*
 * Backs a list of GoodsItem rows for a return-goods check, where each row shows barcode, name,
 * stock count and an editable return count. getView binds a row and attaches minus, plus and
 * tap-on-count handlers. The buttons go through changeCount, which steps returnNumber by one, and
 * a tap goes through openNumberDialog, which takes a typed number. Both paths write returnNumber
 * straight into the GoodsItem held in items, update the row's count text and then notify
 * changeListener. setItems swaps the list and redraws.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import app.res.LayoutRes;

import app.model.GoodsItem;

import java.util.ArrayList;
import java.util.List;

import app.util.SoundPlayer;
import app.util.DialogUtil;
import app.util.InputDialogUtils;
import app.res.ResourceIds;

public class ReturnGoodsStoreCheckOperateAdapter extends BaseAdapter {
    public Context context;
    /**
     * Must hold only GoodsItem entries, since getView, changeCount and openNumberDialog each cast
     * the entry at a position.
     */
    public List items = new ArrayList();
    /**
     * Optional; it is told after each accepted count change, but not after a refused step.
     */
    public OnChangeListener changeListener = null;

    public boolean enabled;
    public int type;
    public int count;
    public ReturnGoodsStoreCheckOperateAdapter(Context context) {
        this.context = context;
    }

    /**
     * Steps the item's returnNumber up when agree is true, otherwise down, and shows the result in
     * holder. A step up is refused, with a message and no change, when the new value would pass
     * stockNumber or 99999; for example returnNumber 3 with stockNumber 3 gives 4, which is
     * rejected. The beep plays before these checks, so refused steps beep too.
     */
    public void changeCount(final ViewHolder holder, final int position, boolean agree) {
        final GoodsItem item = (GoodsItem) items.get(position);
        SoundPlayer.getInstance().playBeep(context);
        // Display text used only when the step lands on 0 or less; from returnNumber 1 a minus
        // gives 0, so returnNumber is reset to 1 and "1" is shown.
        String str_count = "1";
        int operateCount = item.returnNumber;
        if(agree){
            operateCount++;
            if(operateCount > item.stockNumber){
                DialogUtil.showSuccessMessage("数量不能超过该商品的库存数");
                return;
            }
            if(operateCount > 99999){
                DialogUtil.showSuccessMessage("数量不能大于99999");
                return;
            }
        }
        else{
            operateCount--;
        }
        // The count never drops below 1
        if (operateCount > 0) {
            str_count = operateCount + "";
            item.returnNumber = operateCount;
        }else{
            item.returnNumber = 1;
        }
        holder.tv_operateNum.setText(str_count);
        if (changeListener != null) {
            changeListener.onCountChanged();
        }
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
    public View getView(final int position, final View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View v = convertView;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(LayoutRes.item_return_goods_store_check_operate, parent, false);
            holder = new ViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        GoodsItem item = (GoodsItem) items.get(position);
        holder.tv_barCode.setText(item.barCode);
        holder.tv_goodsName.setText(item.name);
        holder.tv_operateNumText.setText(item.stockNumber + "个");
        holder.tv_operateNum.setText(item.returnNumber + "");
        holder.btn_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeCount(holder, position, false);
            }
        });
        holder.btn_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeCount(holder, position, true);
            }
        });
        holder.tv_operateNum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Opens the dialog only on finger lift; returning false leaves the touch for the
                // view's own handling as well.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    openNumberDialog(holder, position);
                }
                return false;
            }
        });
        return v;
    }

    /**
     * ButterKnife.bind fills these fields from the row view using the listed resource ids.
     */
    public class ViewHolder {
        @BindView(ResourceIds.layout_all)
        LinearLayout layout_all;
        @BindView(ResourceIds.layout_tab)
        LinearLayout layout_tab;
        @BindView(ResourceIds.tv_barCode)
        TextView tv_barCode;
        @BindView(ResourceIds.tv_goodsName)
        TextView tv_goodsName;
        @BindView(ResourceIds.tv_operateNumText)
        TextView tv_operateNumText;
        @BindView(ResourceIds.btn_minus)
        ImageView btn_minus;
        @BindView(ResourceIds.tv_operateNum)
        TextView tv_operateNum;
        @BindView(ResourceIds.btn_plus)
        ImageView btn_plus;
        @BindView(ResourceIds.layout_operate)
        LinearLayout layout_operate;

        public ViewHolder(View view) {
            butterknife.ButterKnife.bind(this, view);
        }
    }

    /**
     * Keeps the caller's list itself, with no copy, so the caller's later edits show after the
     * next redraw; notifyDataSetChanged runs even when the same list is passed, to redraw after
     * in-place changes.
     */
    public void setItems(List items) {
        if (this.items != items) {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    /**
     * Shows a numeric input dialog headed by barcode and name and prefilled with the current
     * count. validate rejects empty input and values under 1. onConfirm then lowers the number to
     * stockNumber and to 99999, each time with a message; for example input 120 with stockNumber
     * 50 stores 50.
     */
    public final void openNumberDialog(final ViewHolder holder, final int position) {
        final GoodsItem item = (GoodsItem) items.get(position);
        String header = item.barCode + "-" + item.name;
        String content = item.returnNumber + "";
        InputDialogUtils.showInputDialog(context, header, content, "请输入数量", "确定", "取消", true, true,
                InputType.TYPE_CLASS_NUMBER, 5, new InputDialogUtils.InputListener() {
                    @Override
                    public boolean validate(String input) {
                        if (TextUtils.isEmpty(input)) {
                            DialogUtil.showMessage("输入不能为空");
                            return false;
                        }
                        if (Integer.parseInt(input) < 1) {
                            DialogUtil.showSuccessMessage("数量不能小于1");
                            return false;
                        }
                        return true;
                    }

                    @Override
                    public void onConfirm(String input) {
                        if (input != null) {
                            int number = Integer.parseInt(input);
                            if(number > item.stockNumber){
                                number = item.stockNumber;
                                DialogUtil.showSuccessMessage("数量不能超过该商品的库存数");
                            }
                            if(number > 99999){
                                number = 99999;
                                DialogUtil.showSuccessMessage("数量不能大于99999");
                            }
                            // Stores the limited value, refreshes the row text and notifies the
                            // listener, as changeCount does.
                            item.returnNumber = number;
                            holder.tv_operateNum.setText(number+"");
                            if(changeListener != null){
                                changeListener.onCountChanged();
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Called with no arguments after a count changes, so a receiver must read the new values from
     * the adapter's items itself.
     */
    public interface OnChangeListener {
        public void onCountChanged();
    }
}
