/*
 * Shows the goods packed in one received box, taken from the box that ReceiveGoodsBoxInfoActivity
 * stores in its static selectedBox before it launches this screen. onCreate reads the bill type,
 * operate mode and over-receipt flag from the intent extras, then defers initBoxInfo by 40 ms.
 * initBoxInfo sets the title, builds the adapter and lists only the goods whose operateNum is
 * above zero. The return button, the submit button and the back key all leave through
 * exitWithResult, which reports result code 1007 only when hasChanged is set.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hc.nativeapp.app.hcpda.erp.adapter.ReceiveGoodsOperateAdapter;
import com.hc.nativeapp.app.hcpda.erp.entity.ReceiveGoodsBillsBoxModal;
import com.hc.nativeapp.app.hcpda.erp.entity.ReceiveGoodsModal;
import com.hc.nativeapp.utils.ClearEditText;

import base.BaseActivity;
import app.menu.AppSettings;
import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.util.AppSession;
import app.util.DialogUtil;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import java.util.ArrayList;
import java.util.List;

public class ReceiveGoodsBoxGoodsInfoActivity extends BaseActivity {

    @BindView(ResourceIds.listView)
    ListView listView;
    @BindView(ResourceIds.tv_navTitle)
    TextView tv_navTitle;
    @BindView(ResourceIds.tv_boxNo)
    TextView tv_boxNo;
    @BindView(ResourceIds.layout_goodsBarCode)
    LinearLayout layout_goodsBarCode;
    @BindView(ResourceIds.et_search)
    ClearEditText et_search;
    @BindView(ResourceIds.btn_scan)
    ImageView btn_scan;
    @BindView(ResourceIds.layout_totalNum)
    LinearLayout layout_totalNum;
    @BindView(ResourceIds.tv_totalGoodsNum)
    TextView tv_totalGoodsNum;
    @BindView(ResourceIds.tv_totalOperateNum)
    TextView tv_totalOperateNum;
    @BindView(ResourceIds.btn_deleteAll)
    Button btn_deleteAll;
    @BindView(ResourceIds.layout_operateButton)
    LinearLayout layout_operateButton;
    @BindView(ResourceIds.btn_next)
    Button btn_next;
    @BindView(ResourceIds.btn_submit)
    Button btn_submit;

    /**
     * Created in setupListView; refreshGoodsList dereferences it, so setupListView has to run
     * first.
     */
    public ReceiveGoodsOperateAdapter adapter;

    //收货单据类型
    public int receiveGoodsType;
    //当前操作类型
    public int operateType;

    /**
     * All goods of the box as returned by boxModel.getGoodsList(true); each refresh replaces it.
     */
    public List<ReceiveGoodsModal> goodsList = new ArrayList<>();
    /**
     * The subset of goodsList with operateNum above zero; the adapter shows this list, and its
     * size is the goods count on screen.
     */
    public List operateGoodsList = new ArrayList<>();
    public String operateTypeName = "";

    /**
     * Read from the static ReceiveGoodsBoxInfoActivity.selectedBox in initBoxInfo and null until
     * then.
     */
    public ReceiveGoodsBillsBoxModal boxModel = null;

    public boolean hasChanged = false;
    public boolean allowOverRg = false;

    public AppSettings appSettings = AppSession.getInstance().settings;

    /**
     * Runs 40 ms after onCreate. A missing box ends the screen before any view is touched.
     * Otherwise the title prefix follows receiveGoodsType: 2 gives 订货单, so the header reads 订货单箱号,
     * and any value outside 1 to 3 falls back to 收货单.
     */
    private void initBoxInfo() {
        boxModel = ReceiveGoodsBoxInfoActivity.selectedBox;

        if (boxModel == null) {
            DialogUtil.showErrorMessage("请选择收货箱子");
            SoundPlayer.getInstance().playDefault(this);
            finish(8);
            return;
        }

        switch (receiveGoodsType) {
            case 1:
                operateTypeName = "配送单";
                break;
            case 2:
                operateTypeName = "订货单";
                break;
            case 3:
                operateTypeName = "调拨单";
                break;
            default:
                operateTypeName = "收货单";
        }
        tv_navTitle.setText(operateTypeName + "箱号");
        tv_boxNo.setText(boxModel.boxId);


        // Must come before refreshGoodsList, because refreshGoodsList calls adapter.setGoodsList.
        setupListView();
        refreshGoodsList();
    }

    /**
     * Rebuilds operateGoodsList from scratch. With operateNum values 0, 2 and 5, only the last two
     * are kept and the goods count shows 2. The operate total is read from
     * boxModel.totalOperateNum rather than summed here.
     */
    private void refreshGoodsList() {
        //进行数量筛选
        operateGoodsList.clear();
        goodsList = boxModel.getGoodsList(true);
        int length = goodsList.size();
        for (int i = 0; i < length; i++) {
            ReceiveGoodsModal modal = goodsList.get(i);
            if (modal.operateNum > 0) {
                operateGoodsList.add(modal);
            }
        }

        tv_totalGoodsNum.setText(operateGoodsList.size() + "");
        tv_totalOperateNum.setText(boxModel.totalOperateNum + "");

        adapter.setGoodsList(operateGoodsList);
    }

    private void setupListView() {
        // Any mode other than 1 hides the barcode entry, the delete-all button and the operate
        // buttons, leaving a read-only list.
        if (operateType != 1) {
            layout_goodsBarCode.setVisibility(View.GONE);
            btn_deleteAll.setVisibility(View.GONE);
            layout_operateButton.setVisibility(View.GONE);
        }
        adapter = new ReceiveGoodsOperateAdapter(this);
        adapter.displayMode = operateType;
        adapter.billType = receiveGoodsType;
        adapter.allowOverNum = allowOverRg;
        listView.setAdapter(adapter);
    }

    /**
     * Without hasChanged no result is set, so the caller receives the default RESULT_CANCELED.
     */
    public void exitWithResult() {
        if (hasChanged) {
            //对原有界面进行刷新
            setResult(1007);
        }
        finish(8);
    }

    @OnClick(ResourceIds.btn_return)
    public void return_click() {
        exitWithResult();
    }

    @OnClick(ResourceIds.btn_submit)
    public void btn_submit() {
        exitWithResult();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.receive_goods_box_goods_info);
        BaseActivity.setStatusBarColor(this, getResources().getColor(ColorRes.status_bar));
        ButterKnife.bind(this);
        if (StoragePaths.offlineMode) {
            btn_scan.setVisibility(View.GONE);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            receiveGoodsType = bundle.getInt("receiveGoodsType");
            operateType = bundle.getInt("operateType");
            allowOverRg = bundle.getBoolean("isAllowedOverRg");
        }


        //一些界面显示处理
        if (!appSettings.rgCheckNext) {
            // btn_next stays visible only when the rgCheckNext setting is on.
            btn_next.setVisibility(View.GONE);
        }

        // Posts initBoxInfo to this thread's handler with a 40 ms delay, so it runs after onCreate
        // has returned and the bound views and extras are in place.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                initBoxInfo();
            }
        }, 40);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to return_click and not passed to super, so it leaves through
        // exitWithResult just like the return button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return_click();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
