/*
 * Shows the locally stored return-goods draft bills of one bill type that were saved under the
 * current session's office. onCreate reads the type from the intent extras, sets the screen titles
 * and then posts the database load. The LitePal query result fills a ReturnGoodsAdapter. Tapping a
 * row hands that bill to ReturnGoodsDetailActivity through a static field and then opens the
 * detail screen.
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

import com.hc.nativeapp.app.hcpda.erp.adapter.ReturnGoodsAdapter;
import com.hc.nativeapp.app.hcpda.erp.entity.ReturnGoodsBillsModal;

import app.res.ColorRes;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.litepal.Operator;

import app.util.DialogUtil;
import app.util.AppSession;

public class ReturnGoodsDraftActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(app.res.ResourceIds.tv_navTitle)
    TextView tv_navTitle;

    @BindView(app.res.ResourceIds.listView)
    ListView listView;

    @BindView(app.res.ResourceIds.btn_deleteAll)
    Button btn_deleteAll;

    @BindView(app.res.ResourceIds.layout_operateButton)
    LinearLayout layout_operateButton;

    @OnClick
    public void btn_deleteAll(){
    }

    //单据类型，0-返仓单、1-返厂单
    public int returnGoodsType;

    /**
     * Starts out empty and is replaced only when the query returns at least one row.
     */
    public List billList = new ArrayList<>();

    public ReturnGoodsAdapter adapter;

    //单据类型名
    public String billTypeName = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(app.res.LayoutRes.activity_return_goods_draft);

        setStatusBarColor(this, getResources().getColor(ColorRes.nav_bar));

        // Must run before the tv_navTitle and btn_deleteAll calls below, because those fields are
        // null until binding is done.
        ButterKnife.bind(this);

        //获取上个activity传递过来的数据
        Bundle bundle = getIntent().getExtras();
        // Without extras the type stays at its default of 0. Any nonzero value, for example 2,
        // takes the else branch below and is treated as type 1.
        if (bundle != null) {
            //单据类型，0-返仓单、1-返厂单
            returnGoodsType = bundle.getInt("returnGoodsType");
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        if (returnGoodsType == 0) {
            billTypeName = "返仓单";
        }
        else {
            billTypeName = "返厂单";
        }
        tv_navTitle.setText(billTypeName + "草稿单据");
        btn_deleteAll.setText("清空所有本地" + billTypeName + "草稿单据");

        // The Handler is created on the main thread, so the load runs there 40 ms after onCreate
        // returns, and not during it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                reloadDrafts(ReturnGoodsDraftActivity.this);
            }
        }, 40);
    }

    public static void reloadDrafts(final ReturnGoodsDraftActivity activity) {
        activity.loadDrafts();
    }

    /**
     * Creates a new adapter on each call. The query filters on the bill type, given as a string
     * such as "1", and on AppSession's officeId. When no rows match, the list stays empty and only
     * a message is shown.
     */
    private void loadDrafts() {
        adapter = new ReturnGoodsAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        List dataList = Operator.where("returnGoodsType = ? and saveOfficeId = ?",String.valueOf(returnGoodsType),
                AppSession.getInstance().officeId).find(ReturnGoodsBillsModal.class);

        if ((dataList != null) && (dataList.size() > 0)) {
            billList = dataList;
            adapter.setDataList(dataList);
        } else {
            DialogUtil.showMessage("本地暂无" + billTypeName);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView,
                            int position, long id) {
        // The index is checked against the adapter count, so only a real row is looked up and
        // cast.
        if (position < listView.getAdapter()
                .getCount()) {
            ReturnGoodsBillsModal modal = (ReturnGoodsBillsModal) listView
                    .getAdapter().getItem(position);
            openBillDetail(modal);
        }
    }

    public void openBillDetail(ReturnGoodsBillsModal modal) {
        if (modal == null) {
            return;
        }

        // The detail screen gets the bill through this static field rather than the intent, so it
        // has to be set before the activity starts.
        ReturnGoodsDetailActivity.billsModal = modal;

        Intent intent = new Intent(this, ReturnGoodsDetailActivity.class);
        //传递数据
        Bundle bundle = new Bundle();
        //单据类型
        bundle.putInt("returnGoodsType", returnGoodsType);
        intent.putExtras(bundle);

        intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        openActivityForResult(intent, 4);

        setVisibility(View.VISIBLE);
    }

    //返回
    @OnClick
    public void return_click() {
        setVisibility(View.GONE);
    }
}
