/*
 * Lets the user split one received goods row into allot quantities and keep or discard the edits.
 * A caller sets the static receiveGoods before opening the screen. onCreate then schedules
 * initGoods, which builds the adapter and loads the allot rows while saving each operateNum as
 * saveNum. Each edit in the adapter recalculates the total through updateTotalNum. Confirming
 * checks that the total does not exceed the received amount and finishes with result 1005. Leaving
 * can restore the saved numbers instead, and both exits clear receiveGoods.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hc.nativeapp.app.hcpda.erp.adapter.AllotGoodsOperateAdapter;
import com.hc.nativeapp.app.hcpda.erp.entity.AllotGoodsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.BaseGoodsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.ReceiveGoodsModal;

import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.ArrayList;
import java.util.List;

import app.util.DialogUtil;
import app.util.GoodsBarcodeUtils;
import app.util.SoundPlayer;

import base.BaseActivity;

/**
 * desc: 编辑分货商品
 */
public class AllotGoodsOperateActivity extends BaseActivity {

    @BindView(ResourceIds.listView)
    ListView listView;

    @BindView(ResourceIds.tv_totalRgNum)
    TextView tv_totalRgNum;

    @BindView(ResourceIds.tv_goodsName)
    TextView tv_goodsName;

    @BindView(ResourceIds.tv_totalOperateNum)
    TextView tv_totalOperateNum;

    public List allotGoodsList = new ArrayList();


    public AllotGoodsOperateAdapter adapter;

    @BindView(ResourceIds.btn_confirm)
    Button btn_confirm;

    @BindView(ResourceIds.tv_navTitle)
    TextView tv_navTitle;

    public int savedTotalNum;

    /**
     * This static is shared with the launching screen: it must be set before start, and it is
     * cleared on every exit path except the early finish in return_click.
     */
    public static ReceiveGoodsModal receiveGoods = null;

    // 0 until the goods are loaded, then 1
    public int loadState;

    public int receiveType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_allot_goods_operate);
        setStatusBarColor(this, getResources().getColor(ColorRes.nav_color_blue));
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            receiveType = bundle.getInt("receiveGoodsType");
        }


        // Setup is deferred by 40 ms instead of running inside onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initGoodsWhenReady(AllotGoodsOperateActivity.this);
            }
        }, 40);
    }

    public static void initGoodsWhenReady(AllotGoodsOperateActivity context) {
        context.initGoods();
    }


    /*******************************************************
     ********************* init & load ********************
     ******************************************************/

    private void initGoods() {

        // Without a goods row the screen shows an error and plays a sound before closing, so
        // nothing below runs with a null receiveGoods.
        BaseGoodsModal goods = receiveGoods;
        if (goods == null) {
            DialogUtil.showErrorMessage("请先选择商品");
            SoundPlayer.getInstance().playDefault(this);
            AllotGoodsOperateActivity.this.finishWithCode(8);
            return;
        }

        loadState = 1;

        tv_goodsName.setText(GoodsBarcodeUtils.formatWithPrefix(goods.goodsName, goods.barCode));
        // Received quantity is operateNum plus giftOperateNum; for example, 10 plus 2 shows 12.
        tv_totalRgNum.setText("" + (receiveGoods.operateNum + receiveGoods.giftOperateNum));

        adapter = new AllotGoodsOperateAdapter(this);
        // The adapter's operateMode is always 1 here, because loadState was just set.
        adapter.operateMode = loadState;
        adapter.operateType = receiveType;

        adapter.receivedNumber = receiveGoods.operateNum + receiveGoods.giftOperateNum;
        adapter.operateListener = new AllotGoodsOperateAdapter.OperateListener() {
            @Override
            public void onOperateChanged() {
                updateTotalNum();
            }
        };

        listView.setAdapter(adapter);

        // 显示已保存的分货列表
        loadAllotList();

    }


    private void loadAllotList() {
        // Each row's current operateNum is snapshotted as saveNum, and the total as savedTotalNum,
        // so restoreSavedNums can undo the edits.
        allotGoodsList = receiveGoods.getAllotGoodsList();

        int size = allotGoodsList.size();

        for (int i = 0; i < size; i++) {
            AllotGoodsModal obj = (AllotGoodsModal) allotGoodsList.get(i);
            obj.saveNum = obj.operateNum;
        }

        savedTotalNum = receiveGoods.totalAllotGoodsOperateNum;

        tv_totalOperateNum.setText("" + receiveGoods.totalAllotGoodsOperateNum);

        adapter.setItems(allotGoodsList);

    }


    @OnClick(ResourceIds.btn_confirm)
    public void btn_confirm() {

        // Taps before initGoods has finished are ignored.
        if (loadState == 0) {
            return;
        }

        if (!checkTotalValid()) {
            return;
        }

        submitAndClose();

    }


    public static void cancelEdits(AllotGoodsOperateActivity context) {
        context.restoreSavedNums();
    }


    public static void closeAfterCancel(AllotGoodsOperateActivity context) {
        context.resetAndClose();
    }

    @OnClick(ResourceIds.return_click)
    public void return_click() {

        // Before loading there is nothing to restore, so the screen just closes.
        if (loadState == 0) {
            finishWithCode(8);
            return;
        }

        DialogUtil.showTwoButtonDialog(this,
                "温馨提示",
                "直接退出后，修改的分货数将不会保存!",
                "继续退出", "取消",
                new DialogUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }

                    // Only the onCancel callback discards edits and closes; onConfirm leaves the
                    // screen open with its changes.
                    @Override
                    public void onCancel() {
                        cancelEdits(AllotGoodsOperateActivity.this);
                        closeAfterCancel(AllotGoodsOperateActivity.this);
                    }
                });

    }

    /**
     * 恢复到执行修改前的数量信息
     */
    public final void restoreSavedNums() {

        // Puts every row and the goods' total back to the values saved in loadAllotList.
        int size = allotGoodsList.size();
        for (int i = 0; i < size; i++) {
            AllotGoodsModal obj = (AllotGoodsModal) allotGoodsList.get(i);
            obj.operateNum = obj.saveNum;
        }
        if (receiveGoods != null) {
            receiveGoods.totalAllotGoodsOperateNum = savedTotalNum;
        }
    }

    private void resetAndClose() {
        // Clearing the static means a later launch that does not set receiveGoods hits the null
        // check in initGoods.
        receiveGoods = null;
        finishWithCode(8);
    }


    public final void submitAndClose() {
        // The result is set before finishing so the caller receives 1005 and can tell a confirm
        // from the plain finish code 8.
        AllotGoodsOperateActivity.this.setResult(1005);
        resetAndClose();
    }


    public void updateTotalNum() {

        // The total is summed from every row, not adjusted by the change; for example, rows of 3
        // and 5 give 8. The result is written to receiveGoods and the label.
        int size = allotGoodsList.size();
        int totalNum = 0;
        for (int i = 0; i < size; i++) {
            AllotGoodsModal obj = (AllotGoodsModal) allotGoodsList.get(i);
            totalNum += obj.operateNum;
        }
        if (receiveGoods != null) {
            receiveGoods.totalAllotGoodsOperateNum = totalNum;
        }
        tv_totalOperateNum.setText("" + totalNum);
    }

    public boolean checkTotalValid() {
        if (receiveGoods == null) {
            DialogUtil.showSuccessMessage("请先选择商品再操作");
            SoundPlayer.getInstance().playDefault(this);
            return false;
        }

        // The total may equal the received amount but not exceed it: with 10 plus 2 received, 12
        // passes and 13 is refused.
        if (receiveGoods.totalAllotGoodsOperateNum > (receiveGoods.operateNum + receiveGoods.giftOperateNum)) {
            DialogUtil.showConfirmDialog(this, "分货失败",
                    "总分货数量不能大于该商品的实际收货数量", "我知道了");
            SoundPlayer.getInstance().playDefault(this);
            return false;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return_click();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
