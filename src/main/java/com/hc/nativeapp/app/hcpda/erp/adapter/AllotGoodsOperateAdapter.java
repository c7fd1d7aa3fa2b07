/*
 * Lists allocation rows (AllotGoodsModal) and lets the user change each row's operate quantity,
 * either with plus/minus buttons or by typing it into a numeric dialog. getView inflates or reuses
 * a row, fills it from the entity, and attaches the button and touch handlers. Both
 * changeOperateNum and the dialog's onConfirm write the new number straight into the entity's
 * operateNum, update the row text, and then call operateListener. The limits are 99999, the
 * entity's planNumber and the shared receivedNumber, checked in that order. When operateMode is 0,
 * the buttons are hidden and the dialog is refused.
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
import butterknife.ButterKnife;

import com.hc.nativeapp.app.hcpda.erp.entity.AllotGoodsModal;

import app.res.LayoutRes;

import java.util.ArrayList;
import java.util.List;

import app.util.SoundPlayer;
import app.util.DialogUtil;
import app.util.InputDialogUtils;
import app.res.ResourceIds;

public class AllotGoodsOperateAdapter extends BaseAdapter {

    /**
     * Raw list expected to hold AllotGoodsModal items, since getView and both editors cast each
     * element to that type.
     */
    public List items = new ArrayList();// 填充数据的list
    public Context context;
    /**
     * A value of 0 makes the rows read-only: the plus/minus buttons are hidden and
     * openQuantityDialog returns at once.
     */
    public int operateMode;
    public int operateType;
    /**
     * Upper bound applied to every row's quantity, on top of each row's own planNumber.
     */
    public int receivedNumber = 0;// 实际收货数量
    /**
     * Optional listener, called after any accepted quantity change; it may be null.
     */
    public OperateListener operateListener = null;

    public AllotGoodsOperateAdapter(Context context) {
        super();
        this.context = context;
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
            convertView = LayoutInflater.from(context).inflate(LayoutRes.item_allot_goods_operate, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

            // 初始化视图
            if (operateMode == 0) {
                holder.btn_minus.setVisibility(View.INVISIBLE);
                holder.btn_plus.setVisibility(View.INVISIBLE);
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 填充数据
        final AllotGoodsModal entity = (AllotGoodsModal) items.get(position);
        holder.tv_officeName.setText(entity.officeName + "-" + entity.officeCode);
        holder.tv_planNumber.setText(entity.planNumber + "");
        holder.tv_operateNum.setText(entity.operateNum + "");

        // 设置减号响应事件
        holder.btn_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeOperateNum(holder, position, false);
            }
        });

        // 设置加号响应事件
        holder.btn_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeOperateNum(holder, position, true);
            }
        });

        // 使用触摸事件设置操作数量
        holder.tv_operateNum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // The dialog opens on finger-up only, so a single tap opens it once rather
                    // than on each move event.
                    case MotionEvent.ACTION_UP:
                        openQuantityDialog(holder, position);
                        break;
                    default:
                        break;
                }
                // Returning false leaves the touch unconsumed, so the TextView still handles it
                // normally.
                return false;
            }
        });

        return convertView;
    }

    /**
     * 修改操作数量
     *
     * @param isAdd    加或者减
     */
    public void changeOperateNum(ViewHolder holder, int position, boolean isAdd) {
        // The beep plays before any check, so taps that are rejected or that hit zero still sound.
        AllotGoodsModal entity = (AllotGoodsModal) items.get(position);

        // 操作提示音
        SoundPlayer.getInstance().playBeep(context);

        String text = "0";
        int operateNumber = entity.operateNum;
        // Example: operateNum 3, planNumber 5, receivedNumber 3. Plus gives 4, which passes the
        // 99999 and plan checks but exceeds 3, so a message is shown and nothing changes.
        if (isAdd) {// 加
            operateNumber += 1;
            if (operateNumber > 99999) {
                DialogUtil.showSuccessMessage("数量不能大于99999");
                return;
            } else if (operateNumber > entity.planNumber) {
                DialogUtil.showSuccessMessage("数量不能大于计划分货数量");
                return;
            } else if (operateNumber > receivedNumber) {
                DialogUtil.showSuccessMessage("数量不能大于该商品的实际收货数量");
                return;
            }
        } else {// 减
            // 防止数量变成负数
            if (operateNumber == 0) {
                return;
            }
            operateNumber -= 1;
        }

        // When the result is 0, text keeps its initial "0".
        if (operateNumber > 0) {
            text = operateNumber + "";
        } else {
            operateNumber = 0;
        }
        entity.operateNum = operateNumber;
        holder.tv_operateNum.setText(text);

        // The listener is reached only when the quantity actually changed; every rejected path
        // returns before this point.
        if (operateListener != null) {
            operateListener.onOperateChanged();
        }
    }

    /**
     * 弹出数量输入框
     */
    public final void openQuantityDialog(final ViewHolder holder, int position) {
        // 操作模式为0时不允许修改数量
        if (operateMode == 0) {
            return;
        }
        final AllotGoodsModal entity = (AllotGoodsModal) items.get(position);
        String goodsText = entity.officeName + "-" + entity.officeCode;
        InputDialogUtils.showInputDialog(context, goodsText, entity.operateNum + "", "请输入分货数量", "确定",
                "取消", true, true, InputType.TYPE_CLASS_NUMBER, 5, new InputDialogUtils.InputListener() {
                    @Override
                    public void onCancel() {
                    }

                    // This path writes the value directly, bypassing changeOperateNum, so no beep
                    // plays and the plus/minus checks do not run again here.
                    @Override
                    public void onConfirm(String text) {
                        if (text != null) {
                            int quantity = Integer.parseInt(text);
                            entity.operateNum = quantity;
                            holder.tv_operateNum.setText(quantity + "");

                            if (operateListener != null) {
                                operateListener.onOperateChanged();
                            }
                        }
                    }

                    @Override
                    public boolean validate(String text) {
                        boolean canSubmit = true;

                        // An empty entry is rejected before parsing, so parseInt below only sees
                        // non-empty text.
                        if (TextUtils.isEmpty(text)) {
                            DialogUtil.showMessage("输入不能为空");
                            canSubmit = false;
                        } else {
                            int quantity = Integer.parseInt(text);
                            // Same limits and order as the plus button, plus a floor of 0. For
                            // example, 120 with planNumber 100 is refused with the plan message.
                            if (quantity < 0) {
                                DialogUtil.showSuccessMessage("数量不能小于0");
                                canSubmit = false;
                            } else if (quantity > 99999) {
                                DialogUtil.showSuccessMessage("数量不能大于99999");
                                canSubmit = false;
                            } else if (quantity > entity.planNumber) {
                                DialogUtil.showSuccessMessage("数量不能大于计划分货数量");
                                canSubmit = false;
                            } else if (quantity > receivedNumber) {
                                DialogUtil.showSuccessMessage("数量不能大于该商品的实际收货数量");
                                canSubmit = false;
                            }
                        }

                        return canSubmit;
                    }
                });
    }

    /**
     * The caller's list is kept by reference, not copied, so later changes to it show up after the
     * next notify. Notify runs even when the same list is passed again.
     */
    public void setItems(List items) {
        if (this.items != items) {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    public interface OperateListener {
        void onOperateChanged();
    }

    /**
     * Field names and ids must match the generated
     * AllotGoodsOperateAdapter$ViewHolder_ViewBinding, which fills these fields.
     */
    public class ViewHolder {
        @BindView(ResourceIds.layout_operate)
        LinearLayout layout_operate;
        @BindView(ResourceIds.tv_officeName)
        TextView tv_officeName;
        @BindView(ResourceIds.tv_planNumber)
        TextView tv_planNumber;
        @BindView(ResourceIds.btn_minus)
        ImageView btn_minus;
        @BindView(ResourceIds.tv_operateNum)
        TextView tv_operateNum;
        @BindView(ResourceIds.btn_plus)
        ImageView btn_plus;

        public ViewHolder(View view) {
            // Fills the annotated fields from the row view. A missing id throws at this point.
            ButterKnife.bind(this, view);
        }
    }
}
