/*
 * Lists the locally stored order-goods drafts for the current office and opens a chosen one in
 * OrderGoodsDHDetailActivity. onCreate sets up the screen and schedules loadBills 40 ms later.
 * loadBills attaches the adapter and item-click listener, queries the local database, and either
 * fills the list or shows a message when nothing is found. A tapped row reaches the detail screen
 * through that class's static currentBill field, not through the Intent, so currentBill is set
 * before the launch.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hc.nativeapp.app.hcpda.erp.adapter.OrderGoodsDHAdapter;
import com.hc.nativeapp.app.hcpda.erp.entity.OrderGoodsDHBillsModal;

import app.res.ColorRes;
import app.res.LayoutRes;

import app.util.AppSession;
import app.util.DialogUtil;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.litepal.Operator;
import app.res.ResourceIds;

public class OrderGoodsDHDraftActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(ResourceIds.tv_navTitle)
    TextView tv_navTitle;
    @BindView(ResourceIds.listView)
    ListView listView;
    @BindView(ResourceIds.btn_deleteAll)
    Button btn_deleteAll;
    @BindView(ResourceIds.layout_operateButton)
    LinearLayout layout_operateButton;

    /**
     * Created anew on each loadBills call, so a reload replaces the list contents instead of
     * appending to them.
     */
    public OrderGoodsDHAdapter adapter;
    /**
     * Holds the last non-empty query result. It is left unchanged when a query returns no rows.
     */
    public List bills = new ArrayList<>();
    /**
     * Label inserted into the empty-list message and into the clear-all button text.
     */
    public String billName = "订货单";

    /**
     * Static entry point that the delayed Runnable in onCreate calls.
     */
    public static void loadBillsFromActivity(OrderGoodsDHDraftActivity cb) {
        cb.loadBills();
    }

    private void loadBills() {
        adapter = new OrderGoodsDHAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Selects drafts whose officeId equals the session's office, newest first by descending
        // id. For example, rows with ids 3, 7 and 5 come back as 7, 5, 3.
        List list = Operator.where("officeId = ?", AppSession.getInstance().officeId).order("id desc").find(OrderGoodsDHBillsModal.class);
        // A null result and an empty result both take the message branch, which leaves the freshly
        // created adapter empty.
        if (list != null && list.size() > 0) {
            bills = list;
            adapter.setItems(list);
        } else {
            DialogUtil.showMessage("本地暂无" + billName);
        }
    }

    public void openBillDetail(OrderGoodsDHBillsModal b) {
        // A null item is ignored, so the detail screen never opens without a bill in currentBill.
        if (b == null) return;
        OrderGoodsDHDetailActivity.currentBill = b;
        Intent intent = new Intent(this, OrderGoodsDHDetailActivity.class);
        // FLAG_ACTIVITY_FORWARD_RESULT makes the detail screen's result go to whichever activity
        // started this one.
        intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        launchActivity(intent, 4);
        setTransition(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_order_goods_dh_draft);
        BaseActivity.setStatusBarColor(this, getResources().getColor(ColorRes.statusBar));
        // Must follow setContentView, since the views it binds come from that layout. The setText
        // calls below depend on the bound fields.
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        tv_navTitle.setText("订货单草稿单据");
        btn_deleteAll.setText("清空所有本地" + billName + "草稿单据");
        // load the local drafts shortly after the layout is set up
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadBillsFromActivity(OrderGoodsDHDraftActivity.this);
            }
        }, 40);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only positions below the adapter's item count reach getItem and the cast to
        // OrderGoodsDHBillsModal.
        if (position < listView.getAdapter().getCount()) {
            openBillDetail((OrderGoodsDHBillsModal) listView.getAdapter().getItem(position));
        }
    }

    @OnClick
    public void return_click() {
        setTransition(8);
    }

    @OnClick
    public void btn_deleteAll() {
    }
}
