/*
 * Shows a list of PickingGoodsModal rows for picking (pickType 0) or review (pickType 1) and edits
 * them in place. getView inflates a row, applies the mode-dependent visibility once, then fills
 * text, colours and listeners from the item on every call. The listeners lead to toggleUnfold,
 * openRemarkDialog, changeOperateNum, openQuantityDialog and confirmDelete, which write the new
 * state onto the item and update the holder directly, so a recycled row shows the same state on
 * its next getView. After each quantity change or row reset the optional changeListener is told,
 * so the caller can recount totals.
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

import com.hc.nativeapp.app.hcpda.erp.entity.PickingGoodsModal;
import com.hc.nativeapp.app.hcpda.erp.view.customview.MyScrollableGridView;

import app.res.ColorRes;
import app.res.DrawableIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import app.util.AppSession;
import app.util.DensityUtil;
import app.util.DialogUtil;
import app.util.GoodsBarcodeUtils;
import app.util.InputDialogUtils;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import java.util.ArrayList;
import java.util.List;

/**
 * 拣货/复核单操作的列表适配器
 * 商品可折叠展开，可增加或减少操作数量
 */
public class PickingGoodsOperateAdapter extends BaseAdapter {

    /**
     * Used for inflating rows, dp-to-pixel conversion, sound and dialogs.
     */
    public Context context;

    /**
     * Holds PickingGoodsModal objects; every method that reads an element casts it to that type.
     */
    public List items = new ArrayList();

    public int operateMode;//操作模式，0-查看模式，1-操作模式

    public int pickType;//拣货类型，0-拣货，1-复核

    public int pageMode;

    public boolean isSelectable;

    /**
     * Optional; when set, onChange runs after each accepted button or dialog quantity change and
     * after a row reset.
     */
    public OnChangeListener changeListener = null;

    public boolean showLocation;//是否显示商品储位

    /**
     * Only read in review mode: lets operateNum go above the item's number, while planNumber and
     * 99999 still cap it.
     */
    public boolean allowExceedActual = false;

    //分拣库位适配器
    public PickingLocationAdapter locationAdapter;


    public PickingGoodsOperateAdapter(Context context) {
        this.context = context;
        // 72 dp in pixels; used as the delete button's width in review mode.
        deleteButtonWidth = DensityUtil.dp2px(context, 72);
        // Read once here from server settings; in picking mode it decides whether the location
        // grid may be shown.
        showLocation = AppSession.getInstance().serverSystemPara.isBillsShowLocation;
    }

    /**
     * Replaces the list only when a different object is passed, but always notifies, so calling it
     * with the same, changed list also redraws.
     */
    public void setItems(List items) {
        if (this.items != items) {
            this.items = items;
        }
        this.notifyDataSetChanged();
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
        // The position doubles as the row id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutRes.listitem_picking_goods_operate, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

            //拣货模式，复核模式
            if (pickType == 0) {//拣货模式，按设置显示拣货库位，不显示删除按钮
                if (!showLocation) {
                    holder.gridView.setVisibility(View.GONE);
                }
                holder.btn_delete.setVisibility(View.GONE);
            } else if (pickType == 1) {
                // Review mode never shows locations; the delete button is relabelled for
                // cancelling the review and widened to deleteButtonWidth.
                holder.gridView.setVisibility(View.GONE);
                holder.btn_delete.setText("取消复核");
                ViewGroup.LayoutParams layoutParams = holder.btn_delete.getLayoutParams();
                layoutParams.width = deleteButtonWidth;
                holder.btn_delete.setLayoutParams(layoutParams);
            }
            //根据是否为操作模式来设定录入的加减操作按钮
            if (operateMode == 0) {//查看模式
                // In view mode the +/- area and arrow stay hidden, since updateUnfoldState does
                // nothing when operateMode is not 1.
                holder.layout_operate.setVisibility(View.GONE);
                holder.iv_unfold.setVisibility(View.GONE);
            }
            //备注，可以填写也可以不填写
            holder.ll_remark.setVisibility(View.VISIBLE);
            if (operateMode == 0) {//查看模式
                holder.iv_remark.setVisibility(View.GONE);
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final PickingGoodsModal item = (PickingGoodsModal) items.get(position);
        // Restores the expanded or collapsed state stored on the item, as the holder may have
        // shown another item before.
        updateUnfoldState(holder, item.isUnfold);

        if (pickType == 0) {
            if (operateMode == 1) {
                if (item.isPicked) {//已拣货
                    holder.layout_all.setBackgroundResource(ColorRes.green);
                } else {//未拣货
                    holder.layout_all.setBackgroundResource(ColorRes.white);
                }
            }

            if (showLocation) {
                // A new PickingLocationAdapter is stored in the shared field before
                // setupLocationGrid, which feeds that field; calling it first would fill the
                // previous row's adapter.
                if (item.locationArray != null && item.locationArray.length > 0) {
                    //显示拣货库位
                    holder.gridView.setVisibility(View.VISIBLE);
                    //创建adapter
                    locationAdapter = new PickingLocationAdapter(context);
                    //绑定adapter
                    holder.gridView.setAdapter(locationAdapter);
                    setupLocationGrid(holder.gridView, item, false);
                } else {//没有对应拣货库位就隐藏
                    holder.gridView.setVisibility(View.GONE);
                }
            }
        } else if (pickType == 1) {
            if (operateMode == 1) {//操作模式，选择已选中或未选中状态
                // Green background and a visible delete button mark an item already reviewed.
                updateCheckState(holder, item.isCheck);
            }
        }
        holder.tv_barCode.setText(item.barCode);
        holder.tv_goodsName.setText(item.goodsName);

        holder.tv_remark.setText(item.remark);

        if (pickType == 0) {
            // Picking shows done over planned, e.g. 3 of 10 as "3/10"; review uses number as the
            // total; any other pickType shows "x3".
            holder.tv_operateNumText.setText(item.operateNum + "/" + item.planNumber);
        } else if (pickType == 1) {
            holder.tv_operateNumText.setText(item.operateNum + "/" + item.number);
        } else {
            holder.tv_operateNumText.setText("x" + item.operateNum);
        }

        holder.tv_operateNum.setText(item.operateNum + "");

        //操作模式，绑定各种操作事件
        if (operateMode == 1) {
            //折叠展开
            holder.layout_tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only wired in operating mode; expands or collapses the +/- area.
                    toggleUnfold(holder, position);
                }
            });

            //输入备注
            holder.btn_remark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openRemarkDialog(holder, position);
                }
            });
        }


        // Listeners are rebound on every call so they capture this call's position and holder, not
        // those of the row's earlier use.
        holder.btn_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeOperateNum(holder, position, false);
            }
        });

        holder.btn_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeOperateNum(holder, position, true);
            }
        });

        //点击数量弹出输入框
        holder.tv_operateNum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    openQuantityDialog(holder, position);
                }
                // Returning false leaves the touch unconsumed, so normal view handling still runs.
                return false;
            }
        });

        //删除
        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete(holder, position);
            }
        });

        //测试环境下为条码绑定操作
        if (StoragePaths.dataCopy) {
            //商品条形码
            GoodsBarcodeUtils.bindClickAction(context, holder.tv_barCode, item.barCode);
        }

        return convertView;
    }

    /**
     * Fields are filled by ButterKnife.bind through the matching generated binding class; each
     * comment names what the view shows.
     */
    public class ViewHolder {
        @BindView(ResourceIds.layout_all)
        LinearLayout layout_all;//整体布局

        @BindView(ResourceIds.layout_tab)
        LinearLayout layout_tab;//折叠展开的点击区域

        @BindView(ResourceIds.layout_unfold)
        LinearLayout layout_unfold;

        @BindView(ResourceIds.tv_barCode)
        TextView tv_barCode;//商品条形码

        @BindView(ResourceIds.tv_goodsName)
        TextView tv_goodsName;//商品名称

        @BindView(ResourceIds.tv_operateNumText)
        TextView tv_operateNumText;//操作数量

        @BindView(ResourceIds.iv_unfold)
        ImageView iv_unfold;//展开或折叠的指示图标

        @BindView(ResourceIds.ll_remark)
        LinearLayout ll_remark;

        @BindView(ResourceIds.btn_remark)
        LinearLayout btn_remark;//备注按钮

        @BindView(ResourceIds.iv_remark)
        ImageView iv_remark;//备注填写的指示图标

        @BindView(ResourceIds.tv_remark)
        TextView tv_remark;//备注填写行

        @BindView(ResourceIds.gridView)
        MyScrollableGridView gridView;//库位显示区域

        @BindView(ResourceIds.btn_minus)
        ImageView btn_minus;//减按钮

        @BindView(ResourceIds.tv_operateNum)
        TextView tv_operateNum;//操作数量

        @BindView(ResourceIds.btn_plus)
        ImageView btn_plus;//加按钮

        @BindView(ResourceIds.layout_operate)
        LinearLayout layout_operate;//操作按钮区域

        @BindView(ResourceIds.btn_delete)
        Button btn_delete;//删除按钮

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    //展开或收起商品的操作区
    public void toggleUnfold(ViewHolder holder, int position) {
        PickingGoodsModal item = (PickingGoodsModal) items.get(position);
        // The flag lives on the item, so getView brings the same state back after scrolling.
        item.isUnfold = !item.isUnfold;//展开或收起
        updateUnfoldState(holder, item.isUnfold);
    }

    //打开备注填写对话框
    public final void openRemarkDialog(final ViewHolder holder, int position) {
        final PickingGoodsModal item = (PickingGoodsModal) items.get(position);
        String title = item.barCode + "-" + item.goodsName;
        // Prefills the current remark, accepts any text up to 128 characters, and ignores a null
        // result.
        InputDialogUtils.showInputDialog(context, title, item.remark, "请输入备注", "确定", "取消", false, true, InputType.TYPE_CLASS_TEXT, 128, new InputDialogUtils.InputListener() {
            @Override
            public boolean validate(String inputText) {
                return true;
            }

            @Override
            public void onConfirm(String inputText) {
                if (inputText == null) {
                    return;
                }
                item.remark = inputText;
                holder.tv_remark.setText(inputText);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    //更改操作数量，isAdd为true时加一，否则减一
    public void changeOperateNum(ViewHolder holder, int position, boolean isAdd) {
        PickingGoodsModal item = (PickingGoodsModal) items.get(position);
        String result;
        // The beep plays before any check, so a refused change also beeps.
        SoundPlayer.getInstance().playBeep(context);
        int operateNum = item.operateNum;
        if (isAdd) {
            operateNum++;
            // Checked for every pickType first: with planNumber 5 and operateNum 5, plus gives 6,
            // which is refused; any pickType other than 0 or 1 leaves through the bare return
            // without change.
            if (operateNum > item.planNumber) {//数量不能超过商品的计划拣货数
                DialogUtil.showSuccessMessage("数量不能超过该商品的计划拣货数");
                return;
            } else if (pickType == 0) {//拣货模式限制
            } else if (pickType == 1) {//复核模式
                // Example: number 3, planNumber 5, operateNum 3; plus gives 4, refused unless
                // allowExceedActual is true.
                if (operateNum > item.number && !allowExceedActual) {//数量不能超过商品的实际拣货数
                    DialogUtil.showSuccessMessage("数量不能超过该商品的实际拣货数");
                    return;
                }
            } else return;
            //判断数量是否大于99999
            if (operateNum > 99999) {
                // Reached only when planNumber, and in review also number or allowExceedActual,
                // permits more than 99999.
                DialogUtil.showSuccessMessage("数量不能大于99999");
                return;
            }
        } else {
            // Minus at 0 does nothing, so the count never drops below zero.
            if (operateNum == 0) {
                return;
            }
            operateNum--;
        }
        if (operateNum > 0) {
            result = operateNum + "";
        } else {
            // Since the decrement stops at 0, this branch only ever sees exactly 0.
            operateNum = 0;
            result = "0";
        }

        item.operateNum = operateNum;//保存更改后的操作数量
        // Any change, even back down to 0, marks the item picked and turns the row green.
        if (pickType == 0) {//拣货模式
            item.isPicked = true;//设置完成拣货标志
            holder.layout_all.setBackgroundResource(ColorRes.green);
            holder.tv_operateNumText.setText(result + "/" + item.planNumber);
        } else if (pickType == 1) {//复核模式
            item.isCheck = true;//设置完成复核标志
            updateCheckState(holder, true);
            holder.tv_operateNumText.setText(result + "/" + item.number);
        } else {
            holder.tv_operateNumText.setText("x" + result);
        }
        holder.tv_operateNum.setText(result);

        if (changeListener != null)
            changeListener.onChange();
    }

    //弹出数量输入框
    public final void openQuantityDialog(final ViewHolder holder, int position) {
        final PickingGoodsModal item = (PickingGoodsModal) items.get(position);
        String title = item.barCode + "-" + item.goodsName;
        // Prefills the current count, uses a number keyboard and allows at most 5 characters.
        InputDialogUtils.showInputDialog(context, title, item.operateNum + "", "请输入数量", "确定", "取消", true, true, InputType.TYPE_CLASS_NUMBER, 5, new InputDialogUtils.InputListener() {

            @Override
            public void onConfirm(String inputText) {
                if (inputText != null) {
                    int inputOperateNum = Integer.parseInt(inputText);
                    // Over-limit input is clamped instead of refused: planNumber 10 and input 15
                    // store 10.
                    if (inputOperateNum > item.planNumber) {//数量不能超过商品的计划拣货数
                        DialogUtil.showSuccessMessage("数量不能超过该商品的计划拣货数");
                        inputOperateNum = item.planNumber;
                    } else if (pickType == 0) {//拣货模式
                    } else if (pickType == 1) {//复核模式
                        // Example: number 3 and input 4 store 3 unless allowExceedActual is true;
                        // a pickType other than 0 or 1 stores nothing.
                        if (inputOperateNum > item.number && !allowExceedActual) {//数量不能超过商品的实际拣货数
                            DialogUtil.showSuccessMessage("数量不能超过该商品的实际拣货数");
                            inputOperateNum = item.number;
                        }
                    } else return;
                    if (inputOperateNum > 99999) {//数量不能大于99999
                        DialogUtil.showSuccessMessage("数量不能大于99999");
                        inputOperateNum = 99999;
                    }

                    item.operateNum = inputOperateNum;//保存更改后的操作数量
                    if (pickType == 0) {//拣货模式
                        item.isPicked = true;//设置完成拣货标志
                        holder.layout_all.setBackgroundResource(ColorRes.green);
                        holder.tv_operateNumText.setText(inputOperateNum + "/" + item.planNumber);
                    } else if (pickType == 1) {//复核模式
                        item.isCheck = true;//设置完成复核标志
                        updateCheckState(holder, true);
                        holder.tv_operateNumText.setText(inputOperateNum + "/" + item.number);
                    } else {
                        holder.tv_operateNumText.setText("x" + inputOperateNum);
                    }
                    holder.tv_operateNum.setText(inputOperateNum + "");

                    if (changeListener != null)
                        changeListener.onChange();
                }
            }

            @Override
            public boolean validate(String inputText) {
                //简单验证
                if (TextUtils.isEmpty(inputText)) {
                    // Empty input is refused before parsing; the rest must parse as an int and be
                    // at least 0.
                    DialogUtil.showMessage("输入不能为空");
                    return false;
                }
                //简单验证
                int num = Integer.parseInt(inputText);
                if (num < 0) {
                    DialogUtil.showSuccessMessage("数量不能小于0");
                    return false;
                }
                return true;
            }

            @Override
            public void onCancel() {
            }
        });
    }

    //删除按钮宽度
    public int deleteButtonWidth;

    public void confirmDelete(final ViewHolder holder, final int position) {
        // Guards against a stale position once the list has shrunk.
        if (position < items.size()) {
            String delMessage;
            if (pickType == 0) {
                delMessage = "确定要取消拣货吗？";
            } else if (pickType == 1) {
                delMessage = "确定要取消复核该商品吗？";
            } else{
                delMessage = "确定要继续删除该商品吗？";
            }
            //弹框确认
            DialogUtil.showOkCancelDialog(context, "温馨提示", delMessage, new DialogUtil.ConfirmListener() {
                @Override
                public void onConfirm() {
                }

                @Override
                public void onCancel() {

                    // Clears the count and picked flag, and in review also the reviewed flag and
                    // its row styling.
                    PickingGoodsModal model = (PickingGoodsModal) items.get(position);
                    model.operateNum = 0;
                    model.isPicked = false;
                    if (pickType == 1) {//复核
                        model.isCheck = false;
                        updateCheckState(holder, false);
                    }
                    // Redraws all rows so background and counts are taken again from the items.
                    PickingGoodsOperateAdapter.this.notifyDataSetChanged();//刷新

                    if (changeListener != null)
                        changeListener.onChange();//重新统计

                }
            });

        }
    }


    //库位grid布局变更
    public final void setupLocationGrid(MyScrollableGridView gridView, PickingGoodsModal item, boolean isScroll) {

        // The grid shows three locations per row: 7 locations give (6/3)+1 = 3 rows and 10 give 4,
        // capped to 3 with scrolling.
        int len = item.locationArray != null ? item.locationArray.length : 0;
        //此gridView每行显示3个item
        int lineCountDu;//行数

        boolean enableScroll = false;
        if (len > 0) {//有库位数据
            lineCountDu = ((len - 1) / 3) + 1;//计算一共有几行

            if (lineCountDu > 3) {
                lineCountDu = 3;//无论多少行，只显示3行
                enableScroll = true;//实现滚动查看
            }

            //根据行数调整GridView的高度，最多显示3行
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gridView
                    .getLayoutParams();
            // Height is 16 dp per row plus 5 dp between rows: 3 rows give 16*3+5*2 = 58 dp; with
            // no locations the height is left as is.
            layoutParams.height = DensityUtil.dp2px(context, (16.0F * lineCountDu
                    + 5.0F * (lineCountDu - 1)));
            gridView.setLayoutParams(layoutParams);
        }

        // Scrolling is enabled only when more than three rows of locations exist.
        gridView.setEnableIntercept(enableScroll);//设置是否拦截触摸事件进行滚动条查看

        // getView passes false; true also returns the grid to its first row.
        if (isScroll) gridView.smoothScrollToPositionFromTop(0, 0);//上下滚动到最上一排

        //更新并显示库位
        locationAdapter.setLocations(item.locationArray);
    }

    /**
     * Checked rows turn green and show the delete button for cancelling the review; unchecked rows
     * turn white and hide it.
     */
    public final void updateCheckState(final ViewHolder holder, boolean isCheck) {
        if (isCheck) {
            holder.layout_all.setBackgroundResource(ColorRes.green);
            holder.btn_delete.setVisibility(View.VISIBLE);
        } else {
            holder.layout_all.setBackgroundResource(ColorRes.white);
            holder.btn_delete.setVisibility(View.GONE);
        }
    }

    /**
     * Only acts in operating mode: expanded shows the down arrow and the +/- area, collapsed the
     * right arrow and hides it.
     */
    public void updateUnfoldState(final ViewHolder holder, boolean isUnfold) {
        if (operateMode == 1) {
            if (isUnfold) {
                holder.iv_unfold.setBackgroundResource(DrawableIds.icon_arrow_down_green);
                holder.layout_operate.setVisibility(View.VISIBLE);
            } else {
                holder.iv_unfold.setBackgroundResource(DrawableIds.icon_arrow_right_green);
                holder.layout_operate.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called by the adapter after counts change so the owner can refresh its totals.
     */
    public interface OnChangeListener {
        void onChange();
    }
}
