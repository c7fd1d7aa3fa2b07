/*
 * Lists the tally-goods draft bills saved locally for the current office and opens a chosen one in
 * TallyGoodsDetailActivity. onCreate sets up the screen and schedules refreshBills. refreshBills
 * calls loadBills, which builds a fresh adapter, queries LitePal for the office's bills and hands
 * them to the adapter. A tap on a row reaches openBillDetail through the adapter listener.
 * openBillDetail passes the bill in a static field of the detail activity, starts it and closes
 * this screen.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hc.nativeapp.app.hcpda.erp.adapter.TallyGoodsAdapter;
import com.hc.nativeapp.app.hcpda.erp.entity.TallyGoodsBillsModal;

import com.hc.nativeapp.R;

import base.BaseActivity;

import app.util.AppSession;
import app.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

import org.litepal.Operator;

public class TallyGoodsDraftActivity extends BaseActivity {
  @BindView(R.id.tv_navTitle)
  TextView tv_navTitle;
  @BindView(R.id.layout_operateButton)
  LinearLayout layout_operateButton;
  @BindView(R.id.btn_deleteAll)
  Button btn_deleteAll;
  @BindView(R.id.listView)
  ListView listView;

  /**
   * Rebuilt on each loadBills call; the listener is attached to this instance.
   */
  public TallyGoodsAdapter adapter;
  /**
   * Holds the last non-empty query result. An empty query leaves it as it was, while the new
   * adapter shows nothing.
   */
  public List bills = new ArrayList<TallyGoodsBillsModal>();
  /**
   * Used in the delete-all button label and the empty-result message.
   */
  public String billTypeName = "点货单";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_tally_goods_draft);
    BaseActivity.setStatusBarColor(this, getResources().getColor(R.color.colorPrimaryDark));
    ButterKnife.bind(this);
    // Pan mode moves the window to keep the focused field visible instead of resizing the layout
    // when the keyboard opens.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    tv_navTitle.setText("点货单草稿单据");
    btn_deleteAll.setText("清空所有本地" + billTypeName + "草稿单据");
    // Delays loading by 40 ms through a Handler on the main thread, so the query and the adapter
    // setup run after onCreate has returned.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        refreshBills(TallyGoodsDraftActivity.this);
      }
    }, 40);
  }

  private void loadBills() {
    adapter = new TallyGoodsAdapter(this);
    listView.setAdapter(adapter);
    //回调
    adapter.listener = new TallyGoodsAdapter.TallyGoodsListener() {
      @Override
      public void onCheckedItemClick() {

      }

      @Override
      public void onItemClick(TallyGoodsBillsModal billsModal) {
        openBillDetail(billsModal);
      }

      @Override
      public void onDeleteClick(TallyGoodsBillsModal billsModal) {

      }

      @Override
      public void onCancelClick(TallyGoodsBillsModal billsModal) {

      }
    };

    // Local drafts of the current office, newest first
    List list = Operator.where("officeId = ?", AppSession.getInstance().officeId)
        .order("id desc").find(TallyGoodsBillsModal.class);
    // Both null and an empty list take the message branch.
    if (list != null && list.size() > 0) {
      bills = list;
      adapter.setBills(bills);
    }
    else {
      DialogUtil.showMessage("本地暂无" + billTypeName);
    }
  }

  /**
   * A null bill is ignored. Otherwise the bill goes through a static field, not the Intent, so the
   * detail activity reads it from TallyGoodsDetailActivity.bills.
   */
  public void openBillDetail(TallyGoodsBillsModal bills) {
    if (bills == null) return;
    TallyGoodsDetailActivity.bills = bills;
    Intent intent = new Intent(this, TallyGoodsDetailActivity.class);
    // FLAG_ACTIVITY_FORWARD_RESULT hands this activity's result target on to the detail screen,
    // since this screen finishes right after starting it.
    intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
    startActivityWithAnimation(intent, 4);
    finishWithAnimation(0);
  }

  /**
   * Static entry point that reloads the given screen's list by calling its loadBills.
   */
  public static void refreshBills(TallyGoodsDraftActivity m) {
    m.loadBills();
  }

  @OnClick(R.id.btn_deleteAll)
  public void btn_deleteAll() {
  }

  @OnClick(R.id.return_btn)
  public void return_click() {
    finishWithAnimation(8);
  }
}
