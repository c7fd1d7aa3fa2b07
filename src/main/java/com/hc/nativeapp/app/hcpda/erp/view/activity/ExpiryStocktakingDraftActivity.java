/*
 * Lists the current user's locally saved expiry-stocktaking drafts for the current office, newest
 * first, and opens a tapped draft in the operate screen. onCreate sets up the header and posts
 * loadLocalDrafts to run 40 ms later. That method leaves the screen when there is no logged-in
 * user with a token; otherwise it builds the adapter and queries the local database through
 * LitePal. Opening a draft passes it through the operate screen's static currentBills field,
 * forwards that screen's result past this one, and closes this screen.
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

import com.hc.nativeapp.app.hcpda.erp.adapter.ExpiryStocktakingAdapter;
import com.hc.nativeapp.app.hcpda.erp.entity.ExpiryStocktakingBillsModal;

import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResourceIds;

import app.model.UserInfo;

import app.util.AppSession;
import app.util.DialogUtil;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.litepal.Operator;

/*效期盘点草稿单*/
public class ExpiryStocktakingDraftActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(ResourceIds.listView) ListView listView;//listView
    @BindView(ResourceIds.tv_navTitle) TextView tv_navTitle;//导航标题
    @BindView(ResourceIds.layout_operateButton) LinearLayout layout_operateButton;//操作按钮布局
    @BindView(ResourceIds.btn_deleteAll) Button btn_deleteAll;//清除所有单据按钮

    public List<ExpiryStocktakingBillsModal> bills = new ArrayList<>();
    public ExpiryStocktakingAdapter adapter;
    /**
     * Used in the delete-all button label and in the empty-list message.
     */
    public String billTypeName = "效期盘点单";
    /**
     * Filled from the session in loadLocalDrafts; its userId limits the query to this user's
     * drafts.
     */
    public UserInfo userInfo = null;//用户信息

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.hcpda_activity_erp_stocktakingdraft);
        BaseActivity.initStatusBar(this, getResources().getColor(ColorRes.white_default));
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        tv_navTitle.setText("效期盘点草稿单据");
        btn_deleteAll.setText("清空所有本地" + billTypeName + "草稿单据");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadLocalDrafts();
            }
        }, 40L);
    }

    /*获取本地草稿*/
    private void loadLocalDrafts() {
        userInfo = AppSession.getInstance().userInfo;
        // A missing user or token closes the screen before any adapter is attached, so nothing is
        // listed.
        if (userInfo == null || userInfo.token == null) {//用户信息
            DialogUtil.showErrorMessage("用户信息过期，请重新登录");
            finishWithAnim(8);
            return;
        }
        adapter = new ExpiryStocktakingAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Rows are filtered by the session's officeId and this user's userId and sorted by id
        // descending, so the most recently stored draft comes first.
        List<ExpiryStocktakingBillsModal> list = Operator.where("officeId = ? and userId = ?", AppSession.getInstance().officeId, userInfo.userId)
                .order("id desc").find(ExpiryStocktakingBillsModal.class);
        // With no rows, bills and the adapter stay empty and only a message is shown.
        if (list != null && list.size() > 0) {
            bills = list;
            adapter.setBills(list);
        } else {
            DialogUtil.showMessage("本地暂无" + billTypeName);
        }
    }

    /*打开草稿详情*/
    public void openDraftDetail(ExpiryStocktakingBillsModal modal) {
        if (modal == null) {
            return;
        }
        // The draft model is handed over through the static field, so it must be set before the
        // operate screen starts.
        ExpiryStocktakingOperateActivity.currentBills = modal;
        Intent intent = new Intent(this, ExpiryStocktakingOperateActivity.class);
        // FLAG_ACTIVITY_FORWARD_RESULT passes the operate screen's result to whoever started this
        // screen, which is needed because this screen finishes right afterwards.
        intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        openActivity(intent, 4);
        finishWithAnim(0);//关闭自身
    }

    /**
     * 点击某个单据项
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is checked against the adapter count before the item is cast to a bill
        // model.
        if (position < listView.getAdapter().getCount()) {
            openDraftDetail((ExpiryStocktakingBillsModal) listView.getAdapter().getItem(position));
        }
    }

    @OnClick(ResourceIds.return_click)
    public void return_click() {
        finishWithAnim(8);
    }


}
