/*
 * Lists the locally saved draft receiving bills of one bill type for the current office, opens one
 * for editing, and can delete all of them. onCreate reads receiveGoodsType from the intent, builds
 * the title texts from its type name, and posts loadDrafts, which queries the LitePal store and
 * fills the adapter and draftList. draftList is shared between loading and btn_deleteAll, which
 * removes the drafts' related records through GoodsDatabase before deleting the bill rows and
 * clearing the list. Tapping a row hands the bill to the next screen through the static
 * ReceiveGoodsActivity.currentBills.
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

import com.hc.nativeapp.app.hcpda.erp.adapter.ReceiveGoodsDraftAdapter;
import com.hc.nativeapp.app.hcpda.erp.entity.ReceiveGoodsBillsDetailModal;
import com.hc.nativeapp.app.hcpda.erp.view.fragment.FragmentReceiveGoods;

import app.res.ColorRes;
import app.res.LayoutRes;

import base.BaseActivity;

import app.util.AppSession;
import app.util.DialogUtil;
import app.util.GoodsDatabase;

import logging.Logger;

import java.util.ArrayList;
import java.util.List;

import org.litepal.Operator;
import org.litepal.crud.async.UpdateOrDeleteExecutor;
import org.litepal.crud.callback.UpdateOrDeleteCallback;
import app.res.ResourceIds;

public class ReceiveGoodsDraftActivity extends BaseActivity implements
    AdapterView.OnItemClickListener {

  @BindView(ResourceIds.listView)
  ListView listView;

  @BindView(ResourceIds.tv_navTitle)
  TextView tv_navTitle;

  @BindView(ResourceIds.layout_operateButton)
  LinearLayout layout_operateButton;

  @BindView(ResourceIds.btn_deleteAll)
  Button btn_deleteAll;

  /**
   * Bills shown in the list. It is replaced by the query result in loadDrafts, passed to
   * GoodsDatabase.deleteReceiveGoods on delete-all, and emptied once the delete finishes.
   */
  public List<ReceiveGoodsBillsDetailModal> draftList = new ArrayList<>();
  public ReceiveGoodsDraftAdapter adapter;

  public int receiveGoodsType;// 当前单据类型
  public String typeName = "";// 当前单据类型名字

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutRes.activity_receive_goods_draft);
    setStatusBarColor(this, getResources().getColor(ColorRes.statusBarColor));
    ButterKnife.bind(this);

    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      // Stays 0 when the intent carries no extras or no receiveGoodsType key, since getInt
      // defaults to 0.
      receiveGoodsType = bundle.getInt("receiveGoodsType");
    }

    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

    typeName = FragmentReceiveGoods.getBillTypeName(receiveGoodsType);

    tv_navTitle.setText(typeName + "草稿单据");
    btn_deleteAll.setText("清空所有本地" + typeName + "草稿单据");

    // Loading is posted 40 ms later, so the query and adapter setup run after onCreate has
    // returned.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        loadDrafts();
      }
    }, 40);
  }

  private void loadDrafts() {

    adapter = new ReceiveGoodsDraftAdapter(this);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(this);

    // Both filter values are passed as strings; for example, type 1 becomes "1". Only drafts saved
    // under the session's current officeId are returned.
    List<ReceiveGoodsBillsDetailModal> list = Operator.where("receiveGoodsType = ? and saveOfficeId = ?",
        String.valueOf(receiveGoodsType), AppSession.getInstance().officeId).find(ReceiveGoodsBillsDetailModal.class);
    // The operate buttons are made visible only when drafts exist. On an empty result, draftList
    // keeps its previous contents and the adapter gets no list.
    if (list != null && list.size() > 0) {
      layout_operateButton.setVisibility(View.VISIBLE);

      draftList = list;
      adapter.setDataList(list);
    } else {
      DialogUtil.showMessage("本地暂无" + typeName);
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Guards against a position at or past the adapter's count, so getItem is only asked for an
    // index it holds.
    if (position < listView.getAdapter().getCount()) {
      openBillDetail((ReceiveGoodsBillsDetailModal) listView.getAdapter().getItem(position));
    }
  }

  public void openBillDetail(final ReceiveGoodsBillsDetailModal bills) {
    if (bills == null) {
      return;
    }

    // The bill reaches the next screen through this static field; only receiveGoodsType travels in
    // the intent extras.
    ReceiveGoodsActivity.currentBills = bills;

    Intent intent;
    // Type 1 bills with box info open the box screen. Every other case, including type 1 without
    // box info, opens the goods operate screen.
    if (receiveGoodsType == 1 && bills.haveBoxInfo) {
      intent = new Intent(this, ReceiveGoodsBoxActivity.class);
    } else {
      intent = new Intent(this, ReceiveGoodsOperateActivity.class);
    }

    Bundle bundle = new Bundle();
    bundle.putInt("receiveGoodsType", receiveGoodsType);
    intent.putExtras(bundle);

    intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);

    launchActivityForResult(intent, 4);

    applyTransition(0);
  }


  @OnClick
  public void return_click() {
    applyTransition(8);
  }

  @OnClick
  public void btn_deleteAll() {
    DialogUtil.showOkCancelDialog(this, "温馨提示", "确定要清空所有本地保存的" + typeName + "吗？", new DialogUtil.ConfirmListener() {
      @Override
      public void onConfirm() {

      }

      @Override
      public void onCancel() {
        DialogUtil.showLoadingDialog(ReceiveGoodsDraftActivity.this, "清空中...", false);

        Logger.log(logTag + " btn_deleteAll " + typeName);

        // Records tied to the drafts are removed first. Only after that finishes are the bill rows
        // deleted, using the same type and office filter as loadDrafts, so the two deletes run in
        // sequence.
        UpdateOrDeleteExecutor executor = GoodsDatabase.deleteReceiveGoods(draftList, receiveGoodsType);
        if(executor != null){
          executor.listen(new UpdateOrDeleteCallback() {
            @Override
            public void onFinish(int rowsAffected) {
              Operator.deleteAllAsync(ReceiveGoodsBillsDetailModal.class, "receiveGoodsType = ? and saveOfficeId = ?", String.valueOf(receiveGoodsType), AppSession.getInstance().officeId).listen(new UpdateOrDeleteCallback() {
                @Override
                public void onFinish(int rowsAffected) {
                  // The list and adapter are cleared only in this final callback, once both
                  // deletes have finished.
                  draftList.clear();
                  adapter.setDataList(draftList);
                  DialogUtil.showInfoMessage("清空成功");
                }
              });
            }
          });
        }else {
          // With no executor nothing is deleted, so the loading dialog is closed and draftList is
          // left as it is.
          DialogUtil.dismissLoadingDialog();
        }
      }
    });
  }
}
