/*
 * Shows the goods lines of a deliver-goods operation, one row per DeliverGoodsModal, and lets the
 * user change each line's quantity and remark or remove the line. getView binds a row and wires
 * its controls to changeNumber, showNumberDialog, showRemarkDialog, toggleUnfold and deleteGoods.
 * These edit the shared goods list in place, update the row directly, and in some cases persist
 * the model. mode and operateType decide which controls a row offers and whether edits reach
 * storage; operateType 1 with editable set saves or deletes models. Quantity changes and deletions
 * call dataChangeListener.
 */
package com.hc.nativeapp.app.hcpda.erp.adapter;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hc.nativeapp.app.hcpda.erp.entity.DeliverGoodsModal;

import app.res.DrawableIds;
import app.res.LayoutRes;

import app.util.DialogUtil;
import app.util.GoodsBarcodeUtils;
import app.util.InputDialogUtils;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import java.util.ArrayList;
import java.util.List;
import app.res.ResourceIds;

//商品出货相关操作页面的adapter
public class DeliverGoodsOperateAdapter extends android.widget.BaseAdapter {
    /**
     * Backing list. setGoods stores the caller's list itself, so edits made here are seen by the
     * caller too.
     */
    public List<DeliverGoodsModal> goods = new ArrayList<>();
    /**
     * mode 0 hides the quantity panel and fold icon, and mode 1 lets updateUnfold show or hide
     * them. operateType 2 caps quantities at each line's returnNumber, and operateType 1 with
     * editable persists quantity edits and deletions.
     */
    public int mode, operateType;
    /**
     * Called after every quantity change or deletion. While it is null, nobody is told.
     */
    public DataChangeListener dataChangeListener=null;//数据变化监听器
    public boolean editable;
    public Context context;
    public interface DataChangeListener {
        void onDataChanged();
    }
    public DeliverGoodsOperateAdapter(Context context) {
        this.context = context;
    }
    /**
     * The reference is replaced only when a different list is passed, and notifyDataSetChanged
     * always runs.
     */
    public void setGoods(List<DeliverGoodsModal> goods) {
        if (this.goods != goods) {
            this.goods = goods;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Settings that depend only on mode and operateType are applied once, when the row is
        // inflated. A recycled row keeps them, so changing mode or operateType later leaves
        // existing rows as they were.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutRes.item_deliver_goods_operate, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
            if(mode==0) {
                viewHolder.layout_operate.setVisibility(View.GONE);
                viewHolder.iv_unfold.setVisibility(View.GONE);
            }
            viewHolder.ll_remark.setVisibility(View.VISIBLE);
            // The remark edit icon is hidden unless mode is 1 and operateType is 0, 1 or 3. That
            // is the same condition under which the remark listener is attached below.
            if (mode == 0 || (operateType != 0 && operateType != 1 && operateType != 3)) {
                viewHolder.iv_remark.setVisibility(View.GONE);
            }
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final DeliverGoodsModal goods = this.goods.get(position);

        // Fold state lives on the model, not the row, so a recycled row shows the state of the
        // line it now holds.
        updateUnfold(viewHolder, goods.isUnfold);
        viewHolder.tv_barCode.setText(goods.barCode);
        viewHolder.tv_goodsName.setText(goods.goodsName);
        // Both views show operateNum; for example, 3 appears as "x3" in the summary and "3" in the
        // editor. The empty-string concatenation keeps setText from reading the int as a resource
        // id.
        viewHolder.tv_operateNumText.setText("x" + goods.operateNum);
        viewHolder.tv_operateNum.setText("" + goods.operateNum);
        viewHolder.tv_remark.setText(goods.remark);

        final ViewHolder holder = viewHolder;
        viewHolder.layout_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleUnfold(holder, position);
            }
        });
        if (mode == 1 &&
                (operateType==0 || operateType==1 || operateType==3)) {
            viewHolder.btn_remark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRemarkDialog(holder, position);
                }
            });
        }

        viewHolder.btn_minus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                changeNumber(holder, position, false);
            }
        });
        viewHolder.btn_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeNumber(holder, position, true);
            }
        });
        // The quantity dialog opens only on ACTION_UP. Returning false leaves the event to the
        // view's other handling.
        viewHolder.tv_operateNum.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                //down,move,up事件,一般都是采用up事件来决定是否执行点击操作
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showNumberDialog(holder, position);
                }
                return false;
            }
        });

        viewHolder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteGoods(holder, position);
            }
        });
        // When StoragePaths.dataCopy is set, the barcode view gets GoodsBarcodeUtils' click action
        // for this line's barcode.
        if (StoragePaths.dataCopy) {
            GoodsBarcodeUtils.bindClickAction(context, viewHolder.tv_barCode, goods.barCode);
        }
        return convertView;
    }

    /**
     * Opens an input dialog prefilled with the line's remark and titled with its barcode and goods
     * name.
     */
    public final void showRemarkDialog(final ViewHolder holder, int position) {
        final DeliverGoodsModal goodsModal = goods.get(position);
        String title = goodsModal.barCode + "-" + goodsModal.goodsName;
        String content = goodsModal.remark;

        InputDialogUtils.showInputDialog(context, title, content, "请输入备注", "确定", "取消",
                false, true,
                InputType.TYPE_CLASS_TEXT, 128,
                new InputDialogUtils.InputListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm(String s) {
                        // A confirmed remark is stored on the model, shown in the row and saved
                        // through goodsModal.save(), with no check of mode, operateType or
                        // editable.
                        if (s == null) {
                            return;
                        }
                        goodsModal.remark = s;
                        holder.tv_remark.setText(s);
                        goodsModal.save();
                    }

                    @Override
                    public boolean validate(String s) {

                        return true;
                    }
                });
    }

    /**
     * Opens a numeric input dialog prefilled with the current quantity; its validate below rejects
     * empty text and values under 1.
     */
    public final void showNumberDialog(final ViewHolder holder, int position) {
        final DeliverGoodsModal goodsModal = goods.get(position);
        String title = goodsModal.barCode + "-" + goodsModal.goodsName;
        String content = "" + goodsModal.operateNum;

        InputDialogUtils.showInputDialog(context, title, content, "请输入数量", "确定", "取消",
                true, true,
                InputType.TYPE_CLASS_NUMBER, 5,
                new InputDialogUtils.InputListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm(String s) {
                        if (s == null) {
                            return;
                        }
                        // Under operateType 2 the typed number is clamped to returnNumber: for
                        // example, 8 with a returnNumber of 5 becomes 5, with a message. After
                        // that, anything above 99999 is clamped to 99999.
                        int number = Integer.parseInt(s);
                        if(operateType==2&&number>goodsModal.returnNumber){
                            DialogUtil.showSuccessMessage("数量不能超过单据中该商品的发货数");
                            number=goodsModal.returnNumber;
                        }
                        if (number > 99999) {
                            DialogUtil.showSuccessMessage("数量不能大于99999");
                            number = 99999;
                        }
                        // Only operateType 1 with editable set writes the model to storage.
                        // Otherwise the new quantity exists only on the in-memory model in the
                        // shared list.
                        goodsModal.operateNum = number;
                        if (operateType == 1 && editable) {
                            goodsModal.save();
                        }
                        holder.tv_operateNumText.setText("x" + number);
                        holder.tv_operateNum.setText("" + number);

                        if (dataChangeListener != null) {
                            dataChangeListener.onDataChanged();
                        }
                    }

                    @Override
                    public boolean validate(String s) {
                        // Returning false keeps the dialog from confirming empty input or a number
                        // below 1.
                        if (TextUtils.isEmpty(s)) {
                            DialogUtil.showMessage("输入不能为空");
                            return false;
                        }
                        int number = Integer.parseInt(s);
                        if (number <= 0) {
                            DialogUtil.showSuccessMessage("数量不能小于1");
                            return false;
                        }
                        return true;
                    }
                });
    }

    /**
     * Only mode 1 rows react to the fold state: unfolded shows layout_operate with the unfolded
     * icon, and folded hides it. In mode 0 the panel stays hidden from inflation.
     */
    public void updateUnfold(ViewHolder holder, boolean isUnfold) {
        if (mode == 1) {
            if (isUnfold) {
                holder.iv_unfold.setBackgroundResource(DrawableIds.icon_unfolded);
                holder.layout_operate.setVisibility(View.VISIBLE);
            } else {
                holder.iv_unfold.setBackgroundResource(DrawableIds.icon_folded);
                holder.layout_operate.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Flips isUnfold on the model and redraws only this row, without notifyDataSetChanged.
     */
    public void toggleUnfold(ViewHolder holder, int position) {
        DeliverGoodsModal data = goods.get(position);

        boolean isUnfold = !data.isUnfold;
        data.isUnfold = isUnfold;
        updateUnfold(holder, isUnfold);

    }


    /**
     * Asks before removing the line at position, and ignores positions at or past the end of the
     * list. Under operateType 1 with editable set, the dialog title warns that the line is removed
     * from the local draft.
     */
    public void deleteGoods(final ViewHolder holder, final int position) {
        if (position < goods.size()) {
            String title = "温馨提示";
            if(operateType == 1 && editable) {
                title = "本操作将会删除本地草稿单的商品";
            }
            DialogUtil.showOkCancelDialog(context, title, "确定要继续删除该商品吗？", new DialogUtil.ConfirmListener() {
                @Override
                public void onConfirm() {
                }

                @Override
                public void onCancel() {
                    // The callback zeroes operateNum and deletes the stored model only for
                    // operateType 1 with editable set. It then removes the line, redraws the list
                    // and notifies the listener.
                    DeliverGoodsModal data = goods.get(position);
                    data.operateNum=0;

                    if (operateType == 1 && editable) {
                        data.delete();
                    }
                    goods.remove(position);
                    notifyDataSetChanged();
                    if (dataChangeListener != null) {
                        dataChangeListener.onDataChanged();
                    }
                }
            });
        }
    }

    /**
     * Steps the quantity by one after playing a beep. An increase is dropped with a message when
     * it would pass returnNumber under operateType 2 (5 to 6 with a returnNumber of 5) or pass
     * 99999; nothing changes in either case.
     */
    public void changeNumber(final ViewHolder holder, final int position, boolean increase) {
        final DeliverGoodsModal data = goods.get(position);
        SoundPlayer.getInstance().playBeep(context);
        int number = data.operateNum;
        if (increase) {
            number += 1;
            if(operateType == 2 && number>data.returnNumber){
                DialogUtil.showSuccessMessage("数量不能超过单据中该商品的发货数");
                return;
            }
            if (number > 99999) {
                DialogUtil.showSuccessMessage("数量不能大于99999");
                return;
            }
        } else {
            number -= 1;
        }
        String text;
        // A decrease never goes below 1: going from 1 to 0 shows and stores 1.
        if (number > 0) {
            text = "" + number;
        } else {
            text = "" + 1;
            number = 1;
        }
        data.operateNum = number;
        // Same persistence rule as the quantity dialog: only operateType 1 with editable set
        // saves.
        if (operateType == 1 && editable) {
                data.save();
        }
        holder.tv_operateNumText.setText("x" + text);
        holder.tv_operateNum.setText(text);

        if (dataChangeListener != null) {
            dataChangeListener.onDataChanged();
        }
    }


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

        /**
         * ButterKnife.bind finds DeliverGoodsOperateAdapter$ViewHolder_ViewBinding and runs its
         * constructor, which fills the fields above.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
