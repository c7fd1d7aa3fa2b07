/*
 * Lets the user view or edit production batches for the goods held in the static selectedGoods
 * field. Each batch records a quantity, a batch number, a production date and an expiry date. Mode
 * flags come from the intent extras. The list is built 40 ms after onCreate, and the activity then
 * keeps batchNumberSum and remainNumber in step with the total, which is operateNum plus the gift
 * quantity. A single dialog both adds and edits batches: it rejects sums above the total and saves
 * to local storage when billsStatus is 1 and the bill is local. Confirm, the return button and the
 * back key all go through confirmAndReturn, which finishes with result code 1005.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hc.nativeapp.app.hcpda.erp.entity.OrderGoodsDHBatchModal;
import com.hc.nativeapp.app.hcpda.erp.entity.OrderGoodsDHModal;
import com.hc.nativeapp.utils.ClearEditText;

import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StyleRes;

import adapter.BatchListAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import base.BaseActivity;
import app.util.DateUtil;
import app.util.DialogUtil;
import app.util.SoundPlayer;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

public class OrderGoodsDHBatchActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Created in setupView, so it stays null until the delayed setup has run.
     */
    public BatchListAdapter batchAdapter;

    /**
     * Every element is treated as an OrderGoodsDHBatchModal by recalculateRemain and onItemClick;
     * loadBatches replaces this list with the one taken from selectedGoods.
     */
    public List batchList = new ArrayList();
    /**
     * A value of 1 means edit mode: the add bar is shown, list rows open the edit dialog, and the
     * add dialog opens by itself when quantity is still uncovered. Any other value is view-only.
     */
    public int operateType;
    /**
     * Together with localBills, this decides persistence: batches are saved only when billsStatus
     * is 1 and localBills is true.
     */
    public int billsStatus;
    public boolean localBills;

    /**
     * Goes negative when the batches exceed the total; for example, a total of 5 and a batch sum
     * of 7 gives -2. validateRemain and layout_add check for this.
     */
    public int remainNumber = 0; //商品数量 减去 已添加的生产批号总数量
    public int batchNumberSum = 0;//已设置的生产批号总数量

    @BindView(ResourceIds.tv_navTitle)
    TextView tv_navTitle;
    @BindView(ResourceIds.listView)
    ListView listView; //生产批号列表
    @BindView(ResourceIds.tv_alertText)
    TextView tv_alertText; //提示信息
    @BindView(ResourceIds.layout_add)
    LinearLayout layout_add;
    /**
     * Static, so it must be set by the caller before this activity starts; setupView closes the
     * page when it is still null.
     */
    public static OrderGoodsDHModal selectedGoods;//选中的商品
    public boolean showGift=false; //是否将赠品数量也算上

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_order_goods_dh_batch);
        setStatusBarColor(OrderGoodsDHBatchActivity.this, getResources().getColor(ColorRes.statusBarBackground));
        ButterKnife.bind(this);
        // Without extras the flags stay at 0 and false, which is view-only mode with no saving.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            operateType = extras.getInt("operateType");
            billsStatus = extras.getInt("billsStatus");
            localBills = extras.getBoolean("isLocalBills");
            showGift = extras.getBoolean("showGift");
        }

        //延迟初始化界面及加载数据
        final Handler handler = new Handler();
        // ButterKnife has already bound the views at this point, but the adapter and the batch
        // data are created only when this delayed runnable runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setupView();
            }
        }, 40);
    }

    /**
     * For example, an operateNum of 8, with getGiftNumber(showGift) returning 2, gives a total of
     * 10.
     */
    private int getTotalNumber() {
        return selectedGoods.operateNum + selectedGoods.getGiftNumber(showGift);
    }

    private void setupView() {
        // With no selected goods there is nothing to list, so the page reports the error, plays
        // the sound and closes.
        if (selectedGoods == null) {
            DialogUtil.showErrorMessage("请先选择商品");
            SoundPlayer.getInstance().playDefault(this);
            closePage(View.GONE);
            return;
        }

        if (selectedGoods.needGoodsBatch) {
            tv_alertText.setVisibility(View.VISIBLE);
        } else {
            tv_alertText.setVisibility(View.GONE);
        }

        //编辑状态，展示 添加栏，查看状态不展示 添加栏
        if (operateType == 1) {
            layout_add.setVisibility(View.VISIBLE);
        } else {
            layout_add.setVisibility(View.GONE);
        }

        batchAdapter = new BatchListAdapter(this);
        // The adapter gets the same mode flags so its rows behave the same as this screen for edit
        // and view.
        batchAdapter.billsStatus = billsStatus;
        batchAdapter.operateType = operateType;
        batchAdapter.localBills = localBills;
        //生产批号变化时重新计算数量
        batchAdapter.changeListener = new BatchListAdapter.OnBatchChangeListener() {
            @Override
            public void onBatchChanged() {
                recalculateRemain();
            }
        };
        listView.setAdapter(batchAdapter);
        listView.setOnItemClickListener(this);

        loadBatches();
    }

    private void loadBatches() {
        batchList = selectedGoods.getGoodsBatchList();
        // The recount must come before the check below, because the auto-open decision reads
        // remainNumber.
        recalculateRemain();
        refreshAdapter();

        //还有未设置生产批号的数量时，直接弹出添加框
        if (operateType == 1 && remainNumber > 0) {
            showBatchDialog(null);
        }
    }

    private void refreshAdapter() {
        batchAdapter.setData(batchList);
    }

    /**
     * 重新计算剩余数量 和 生产批号数量之和
     */
    private void recalculateRemain() {
        // Rebuilds the sum from zero on each call, so repeated calls never add the same quantity
        // twice.
        int size=batchList.size();
        batchNumberSum=0;
        for(int i=0;i<size;i++){
            OrderGoodsDHBatchModal gbm= (OrderGoodsDHBatchModal) batchList.get(i);
            batchNumberSum+=gbm.number;
        }
        remainNumber = getTotalNumber() - batchNumberSum;
    }

    @OnClick(ResourceIds.btn_confirm)
    public void btn_confirm() {
        confirmAndReturn();
    }

    @OnClick(ResourceIds.btn_return)
    public void return_click() {
        confirmAndReturn();
    }

    /**
     * 校验后返回，生产批号数量不足时提示
     */
    public void confirmAndReturn() {
        // An overshoot blocks leaving entirely; only a shortfall is offered the dialog below.
        if (!validateRemain()) return;

        // Since && binds tighter than ||, the page closes when (the goods need no batches and none
        // are set) or when the batches cover the total. For example, needGoodsBatch true, a total
        // of 10 and a sum of 6 shows the dialog with 4 remaining.
        if (!selectedGoods.needGoodsBatch && batchNumberSum == 0 || batchNumberSum >= getTotalNumber()) {
            setResult(1005);
            closePage(View.GONE);
        } else {
            // Confirming closes with result 1005 anyway; cancelling reopens the add dialog.
            DialogUtil.showTwoButtonDialog(OrderGoodsDHBatchActivity.this, "温馨提示",
                    "还有" + (getTotalNumber() - batchNumberSum) + "个商品未添加生产批号，请添加完成后再返回", "继续添加", "稍后添加", new DialogUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            setResult(1005);
                            closePage(View.GONE);
                        }

                        @Override
                        public void onCancel() {
                            showBatchDialog(null);
                        }
                    });
        }
    }

    /**
     * 校验剩余数量
     */
    public final boolean validateRemain() {
        // For example, a total of 10 and a batch sum of 12 leaves remainNumber at -2, so the
        // message names 2 and the method returns false.
        if (remainNumber < 0) {
            DialogUtil.showConfirmDialog(OrderGoodsDHBatchActivity.this, "温馨提示", "设置生产批号的商品数量超过本次的订货数量" + (-remainNumber) + "个，请删除超出部分的生产批号数量", "我知道了");
            SoundPlayer.getInstance().playDefault(this);
            return false;
        }
        return true;
    }

    @OnClick(ResourceIds.layout_add)
    public void layout_add() {
        // Adding is possible only in edit mode. An overshoot shows a message like
        // validateRemain's, but no sound is played.
        if (operateType == 1) {
            //生产批号设置过多
            if (remainNumber < 0) {
                DialogUtil.showConfirmDialog(OrderGoodsDHBatchActivity.this, "温馨提示", "设置生产批号的商品数量超过本次的订货数量" + (-remainNumber) + "个，请删除超出部分的生产批号数量后再操作", "我知道了");
                return;
            }
            showBatchDialog(null);
        }
    }

    /**
     * 显示 添加/修改 生产批号对话框
     */
    public void showBatchDialog(final OrderGoodsDHBatchModal batch) {
        // A new dialog view is inflated on each call. A null batch means add; otherwise the given
        // batch object is edited in place.
        View view = View.inflate(this, LayoutRes.dialog_production_batch, null);
        final TextView tv_addOrEdit = view.findViewById(ResourceIds.tv_addOrEdit);
        final ClearEditText et_number = view.findViewById(ResourceIds.et_number);
        final ClearEditText et_productionBatch = view.findViewById(ResourceIds.et_productionBatch);
        final TextView tv_startDateHint = view.findViewById(ResourceIds.tv_startDateHint);//生产日期
        final TextView tv_startDate = view.findViewById(ResourceIds.tv_startDate);
        final TextView tv_endDate = view.findViewById(ResourceIds.tv_endDate);
        final TextView tv_availableNumber = view.findViewById(ResourceIds.tv_availableNumber); //可用数量
        final TextView tv_cancel = view.findViewById(ResourceIds.tv_cancel);
        final TextView tv_ok = view.findViewById(ResourceIds.tv_ok);
        final LinearLayout ll_startDate = view.findViewById(ResourceIds.ll_startDate);
        final LinearLayout ll_endDate = view.findViewById(ResourceIds.ll_endDate);

        final Dialog dialog = new Dialog(this, StyleRes.dialogTheme);
        dialog.setContentView(view);
        // Because the dialog is not cancelable, it closes only through tv_cancel or a successful
        // OK.
        dialog.setCancelable(false);

        et_productionBatch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager) et_productionBatch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Returning false lets the IME's default handling of the action continue after the
                // keyboard is hidden.
                return false;
            }
        });

        //该商品不需要设置生产批号
        if (!selectedGoods.needGoodsBatch) {
            tv_startDateHint.setText("生产日期：");
        }

        // Both calendars start at the current time. They seed the pickers and hold the chosen
        // dates used in the production/expiry cross-checks.
        final Calendar startDateCa = Calendar.getInstance();
        final Calendar endDateCa = Calendar.getInstance();
        if (batch != null) {//编辑生产批号状态
            tv_addOrEdit.setText("修改生产批号");
            et_number.setText(batch.number + "");
            et_number.setSelection(et_number.getText().length());
            et_productionBatch.setText(batch.productionBatchNo);
            tv_startDate.setText(batch.startDate);
            tv_endDate.setText(batch.endDate);
            Date startDate = DateUtil.parseDate(batch.startDate, "yyyy-MM-dd");
            Date endDate = DateUtil.parseDate(batch.endDate, "yyyy-MM-dd");
            // If parsing yields null, the calendar keeps the current time while the text view
            // still shows the stored string.
            if (startDate != null) {
                startDateCa.setTime(startDate);
            }
            if (endDate != null) {
                endDateCa.setTime(endDate);
            }
        } else {
            tv_addOrEdit.setText("添加生产批号");
        }
        // When editing, the value shown includes the edited batch's own quantity. Example: total 10,
        // edited batch 4, others 3 shows 7.
        tv_availableNumber.setText((batch != null ? remainNumber + batch.number : remainNumber) + "");

        ll_startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TimePickerBuilder(OrderGoodsDHBatchActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        if (date == null) return;
                        // The expiry comparison is made only when an expiry date is shown;
                        // otherwise endDateCa still holds its default and is ignored.
                        if (!TextUtils.isEmpty(tv_endDate.getText().toString())
                                && date.getTime() > endDateCa.getTime().getTime()) {
                            DialogUtil.showMessage("生产日期不能大于有效日期");
                            return;
                        } else {
                            tv_startDate.setText(DateUtil.formatDate(date, "yyyy-MM-dd"));
                            startDateCa.setTime(date);
                        }
                        OrderGoodsDHModal gm = selectedGoods;
                        // When the goods have a positive validDate, picking a production date
                        // recomputes the expiry date and replaces any expiry date already shown.
                        if (gm.validDate > 0) {
                            Date endDate = gm.getValidDateExpireDate(
                                    date, gm.validDate, gm.validDateUnit);
                            if (endDate != null) {
                                endDateCa.setTime(endDate);
                                tv_endDate.setText(DateUtil.formatDate(endDate, "yyyy-MM-dd"));
                            }
                        }
                    }
                }).isCyclic(true)
                        .setTitleText("请设置生产日期").setDate(startDateCa).setContentTextSize(15).build().show();

            }
        });
        ll_endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //要先选开始日期 再设置结束日期
                if (TextUtils.isEmpty(tv_startDate.getText().toString())) {
                    DialogUtil.showSuccessMessage("请先设置生产日期");
                    return;
                }
                new TimePickerBuilder(OrderGoodsDHBatchActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        if (date == null) return;
                        if (date.getTime() < startDateCa.getTime().getTime()) {
                            DialogUtil.showMessage("有效日期不能小于生产日期");
                            return;
                        }
                        // If the picked expiry date falls after the date computed from the
                        // production date and the goods' validity, it is replaced by that computed
                        // date rather than rejected.
                        if (selectedGoods.validDate > 0) {
                            Date maxDate = selectedGoods.getValidDateExpireDate(
                                    startDateCa.getTime(), selectedGoods.validDate, selectedGoods.validDateUnit);
                            if (maxDate != null && date.getTime() > maxDate.getTime()) {
                                DialogUtil.showMessage("设置的日期不能大于该商品的有效期，已自动调整为系统设置的有效期");
                                date = maxDate;//设置为最大可用日期
                            }
                        }
                        tv_endDate.setText(
                                DateUtil.formatDate(date, "yyyy-MM-dd"));
                        endDateCa.setTime(date);
                    }
                }).isCyclic(true)
                        .setTitleText("请设置有效日期").setDate(endDateCa).setContentTextSize(15).build().show();

            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = et_number.getText().toString();
                // Validation order: a quantity is required first; then, when the goods need
                // batches, a production date; otherwise at least one of batch number or production
                // date.
                if (TextUtils.isEmpty(number)) {
                    DialogUtil.showMessage("数量不能为空");
                    return;
                }
                String productionBatch = et_productionBatch.getText().toString();
                String startDate = tv_startDate.getText().toString();
                if (selectedGoods.needGoodsBatch) {
                    if (TextUtils.isEmpty(startDate)) {
                        DialogUtil.showMessage("生产日期不能为空");
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(startDate) && TextUtils.isEmpty(productionBatch)) {
                        DialogUtil.showSuccessMessage("生产批号和生产日期必须填一个");
                        return;
                    }
                }
                String endDate = tv_endDate.getText().toString();
                int number_Int = Integer.parseInt(number);
                // A negative quantity only shows a message; nothing is changed and the dialog
                // stays open.
                if (number_Int < 0) {
                    DialogUtil.showSuccessMessage("数量不能小于0");
                } else {
                    // The edited batch's old quantity is taken out before the new one is added.
                    // For example, with a total of 10 and a sum of 9 that includes an edited batch
                    // of 4, tempSum is 5: entering 6 gives 11 and is rejected, while entering 5
                    // gives 10 and leaves remainNumber at 0.
                    int tempSum = (batch != null) ? (batchNumberSum - batch.number) : batchNumberSum;
                    int result = (tempSum + number_Int);
                    if (result > getTotalNumber()) {//生产批号的数量之和超出添加数量
                        DialogUtil.showMessage("商品设置的生产批号数量总和不能超出添加数量");
                        return;
                    }

                    // The counters are updated directly here instead of through recalculateRemain,
                    // using the sum already checked above.
                    batchNumberSum=(result);
                    remainNumber = getTotalNumber() - batchNumberSum;
                    // An edit changes the object already in batchList, so refreshAdapter shows the
                    // new values without any list operation.
                    if (batch != null) {  //修改 生产批号
                        batch.number = number_Int;
                        batch.productionBatchNo = productionBatch;
                        batch.startDate = startDate;
                        batch.endDate = endDate;
                        if (billsStatus == 1 && localBills) {
                            batch.save();
                        }
                    } else {//添加 生产批号
                        OrderGoodsDHBatchModal newBatch = new OrderGoodsDHBatchModal();
                        newBatch.number = number_Int;
                        newBatch.productionBatchNo = productionBatch;
                        newBatch.startDate = startDate;
                        newBatch.endDate = endDate;
                        // These fields link the new batch to its bill and to the goods line it
                        // belongs to.
                        newBatch.billsId = selectedGoods.billsId;
                        newBatch.barCode = selectedGoods.barCode;
                        newBatch.goodsDetailId = selectedGoods.getGoodsDetailId();
                        batchList.add(newBatch);

                        //保存 生产批号需要 同时保存 父商品 和 生产批号
                        if (billsStatus == 1 && localBills) {
                            // The parent goods are saved before the new batch, as the comment
                            // above requires.
                            selectedGoods.save();
                            newBatch.save();
                        }
                    }
                    // The adapter is given the same list again, so the added or changed row
                    // appears.
                    refreshAdapter();
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key skips the superclass handling and leaves the close decision to
        // confirmAndReturn.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return_click();
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks at positions the adapter does not cover are ignored before getItem is called.
        if (position >= listView.getAdapter().getCount()) {
            return;
        }
        // In view mode, row clicks do nothing.
        if (operateType == 1) {//编辑状态下点击编辑生产批号

            OrderGoodsDHBatchModal modal = (OrderGoodsDHBatchModal) listView.getAdapter().getItem(position);
            showBatchDialog(modal);
        }
    }
}
