/*
 * Lets the user search the locally stored goods table by typed or scanned keyword, list the
 * matches and open one in GoodsManageDetailActivity, while showing the table's row count and the
 * last update time kept in MMKV. onCreate binds the views, sets up the scan button and defers
 * initViews by 40 ms. initViews creates the adapter, so search, refreshSearchResults and
 * resetSearch must not run before it. A search fills the shared goodsList, and
 * refreshSearchResults pushes that list to the adapter. searchActive tracks whether results are on
 * screen, so clearing the box resets the list only once. The stored update time can be changed
 * through a date picker, and the update menu refreshes the count when it completes.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hc.nativeapp.app.hcpda.erp.adapter.GoodsManageAdapter;
import com.hc.nativeapp.app.hcpda.erp.entity.PdaGoodsModal;
import com.hc.nativeapp.common.view.activity.ScanActivity;
import com.hc.nativeapp.utils.ClearEditText;
import com.tencent.mmkv.MMKV;

import ezy.ui.layout.LoadingLayout;

import app.res.ColorRes;
import app.res.LayoutRes;

import app.goods.update.PdaGoodsManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.litepal.Operator;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import base.BaseActivity;

import app.util.AppSession;
import app.util.DateUtil;
import app.util.DensityUtil;
import app.util.DialogUtil;
import app.util.EditTextUtil;
import app.util.GoodsBarcodeUtils;
import app.util.GoodsDatabase;
import app.util.LoadingUtil;
import app.util.LogUploader;
import app.util.LogUtil;
import app.util.MenuPopup;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import app.res.ResourceIds;

/**
 * List taps come back through onItemClick because the activity registers itself as the ListView's
 * item listener in initViews.
 */
public class GoodsManageActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(ResourceIds.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(ResourceIds.loadingLayout)
    LoadingLayout loadingLayout;
    @BindView(ResourceIds.listView)
    ListView listView;
    @BindView(ResourceIds.tv_navTitle)
    TextView tv_navTitle;
    @BindView(ResourceIds.btn_updateAll)
    TextView btn_updateAll;
    @BindView(ResourceIds.ll_filterView)
    LinearLayout ll_filterView;
    @BindView(ResourceIds.btn_scan)
    ImageView btn_scan;//扫描按钮
    @BindView(ResourceIds.tv_goodsNum)
    TextView tv_goodsNum;//商品信息数量
    @BindView(ResourceIds.et_search)
    ClearEditText et_search;
    @BindView(ResourceIds.ll_searchGoodsNum)
    LinearLayout ll_searchGoodsNum;
    @BindView(ResourceIds.tv_searchGoodsNum)
    TextView tv_searchGoodsNum;
    @BindView(ResourceIds.ll_lastUpdateTime)
    LinearLayout ll_lastUpdateTime;
    @BindView(ResourceIds.tv_lastUpdateTime)
    TextView tv_lastUpdateTime;

    @BindView(ResourceIds.ll_lastUpdateAllTime)
    LinearLayout ll_lastUpdateAllTime;
    @BindView(ResourceIds.tv_lastUpdateAllTime)
    TextView tv_lastUpdateAllTime;

    /**
     * The activity's search clause comes before the ordering suffix added in search. For a debug
     * account it is empty, so the query condition is only the ORDER BY clause.
     */
    public String searchCondition = AppSession.getInstance().idDebugAccount ? "" : AppSession.getInstance().getQueryCondition();
    /**
     * The same list instance is cleared and refilled in place and handed to the adapter each time,
     * so search, refreshSearchResults and resetSearch all share it.
     */
    public List goodsList = new ArrayList<>();

    public GoodsManageAdapter adapter;
    public MenuPopup filterPopup = null;

    /**
     * Seconds, not milliseconds. It is read from MMKV key "updateGoodsTime" by showLastUpdateTimes
     * and written by the time picker, and 0 means no time has been stored.
     */
    public long updateGoodsTime;

    /**
     * Set true by every refreshSearchResults and false by resetSearch. Clearing the search box
     * resets the screen only while this is true.
     */
    public boolean searchActive = false;//是否已有结果呈现
    public int currentPage = 1; // 当前页数

    @OnClick
    public void return_click() {
        finishWithAnim(8);
    }

    /**
     * Runs 40 ms after onCreate. It builds the adapter the list methods depend on and starts with
     * the search-count row hidden.
     */
    private void initViews() {
        //设置搜索输入框
        initSearchListeners();

        updateGoodsCount();

        ll_searchGoodsNum.setVisibility(View.GONE);

        //设置列表
        adapter = new GoodsManageAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        //设置刷新和加载布局
        initRefreshLayout();
    }


    //设置刷新和加载布局
    private void initRefreshLayout() {
        LoadingUtil.setupRefresh(this, refreshLayout,
                null, false, false);
        // The loading layout shows a prompt to search until the first result set replaces it.
        LoadingUtil.setLayoutMessage(loadingLayout, "请在输入框搜索商品", false);
    }

    //设置搜索输入
    private void initSearchListeners() {
        EditTextUtil.bindSearchWithWatcher(this, et_search, new EditTextUtil.SearchCallback() {
            @Override
            public void onResult(String content) {
                search(content);
            }
        }, new EditTextUtil.TextChangeCallback() {

            @Override
            public void onTextChanged2(String keyword) {
                // Only a cleared box reacts here. Non-empty text does not search; searching
                // happens through the onResult callback above.
                if (TextUtils.isEmpty(keyword)) {
                    //搜索框内容被清空时，重置界面
                    if (searchActive) {//之前有结果呈现，先清空看回第一次进入时的界面
                        resetSearch();
                    }
                }
            }
        });

    }

    //刷新搜索结果
    private void refreshSearchResults() {
        // The count row appears only when the box has text. For example, text "abc" with 3 matches
        // shows "3", and an empty box hides the row even if the list is non-empty.
        int total = goodsList.size();
        if (TextUtils.isEmpty(et_search.getText().toString())) {
            ll_searchGoodsNum.setVisibility(View.GONE);
        } else {
            ll_searchGoodsNum.setVisibility(View.VISIBLE);
            tv_searchGoodsNum.setText(total + "");
        }
        LoadingUtil.finishLoad(refreshLayout, total, loadingLayout, false);
        adapter.setModals(goodsList);
        // Jumps back to the first row so a new result set is not shown scrolled to the old
        // position.
        listView.setSelectionFromTop(0, 0);//listView回到首位
        searchActive = true;
    }

    //更新商品数量统计
    private void updateGoodsCount() {
        // Counts every row of the PdaGoodsModal table through LitePal, not the current search
        // results, then refreshes the update-time labels.
        int goodsCount = Operator.count(PdaGoodsModal.class);
        this.tv_goodsNum.setText("共" + goodsCount + "条商品信息");
        showLastUpdateTimes();
    }

    //扫码
    @Override
    public void onPermissionGranted() {
        // Reached once camera permission is granted after requestCameraPermission. The scanner's
        // answer arrives in onActivityResult.
        ScanActivity.startForResult(this, 100);
    }

    //弹出更新商品菜单
    @OnClick
    public void btn_updateAll() {
        // The popup is built once and reused. Its completion callback recounts the goods and
        // reloads the update times.
        if (filterPopup == null) {
            // The width is fixed at 180 in offline mode, otherwise a third of the screen, e.g.
            // 1080 px wide gives 360.
            int width = StoragePaths.offlineMode ? 180 : (DensityUtil.getScreenWidth(this) / 3);
            filterPopup = new MenuPopup(this, -14, 6, width);
            PdaGoodsManager.initActiveUpdateGoodsAlert(this, filterPopup, new PdaGoodsManager.UpdateCallback() {
                @Override
                public void onComplete() {
                    updateGoodsCount();
                }

            });

        }
        filterPopup.showAt(btn_updateAll);
    }

    //展示上次更新时间
    public final void showLastUpdateTimes() {
        MMKV mmkv = MMKV.defaultMMKV();
        updateGoodsTime = mmkv.getLong("updateGoodsTime", 0);
        // A missing key returns 0, which hides the last-update row.
        if (updateGoodsTime > 0) {
            String updateTime = DateUtil.formatSeconds(updateGoodsTime);
            tv_lastUpdateTime.setText(updateTime);
            ll_lastUpdateTime.setVisibility(View.VISIBLE);
        } else {
            ll_lastUpdateTime.setVisibility(View.GONE);
        }
        // Debug accounts also see the full-update time, shown as "无" when key "updateAllGoodsTime"
        // is absent or 0.
        if (AppSession.getInstance().idDebugAccount) {
            long updateAllTime = mmkv.getLong("updateAllGoodsTime", 0);
            String updateStr;
            if (updateAllTime > 0) {
                updateStr = DateUtil.formatSeconds(updateAllTime);
                tv_lastUpdateAllTime.setText(updateStr);
            } else {
                updateStr = "无";
                tv_lastUpdateAllTime.setText(updateStr);
            }
            ll_lastUpdateAllTime.setVisibility(View.VISIBLE);
        }
    }

    @OnClick
    public void ll_lastUpdateTime() {
        Calendar calendar = Calendar.getInstance();
        // The picker opens at the current time unless a time is stored. Stored seconds are scaled
        // to milliseconds, e.g. 3600 becomes 3,600,000.
        if (updateGoodsTime > 0) {
            Date date = DateUtil.toDateFromMillis(updateGoodsTime * 1000);
            if (date != null) {
                calendar.setTime(date);
            }
        }

        new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (date != null) {
                    // Both values are in milliseconds. A picked time later than now is rejected
                    // and nothing is saved.
                    if (date.getTime() > DateUtil.currentMillis()) {
                        DialogUtil.showMessage("更新时间不能大于今天");
                        return;
                    }
                    tv_lastUpdateTime.setText(DateUtil.formatDateTime(date));
                    // Integer division back to seconds drops the milliseconds and keeps the unit
                    // showLastUpdateTimes expects.
                    updateGoodsTime = date.getTime() / 1000;
                    MMKV.defaultMMKV().putLong("updateGoodsTime", updateGoodsTime);
                }
            }
        }).setType(new boolean[]{true, true, true, true, false, false})
                .setTitleText("请设置上次更新时间")
                .setDate(calendar)
                .setContentTextSize(15)
                .setOutSideCancelable(false).build().show();
    }

    public void openGoodsDetail(final PdaGoodsModal modal) {
        // A null modal is ignored. Otherwise the modal travels as the serializable extra "data".
        if (modal == null) {
            return;
        }
        Intent intent = new Intent(this, GoodsManageDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", modal);
        intent.putExtras(bundle);
        startActivityWithAnim(intent, 0, 4);
    }

    /**
     * 申请拍照权限
     */
    public void requestCameraPermission() {
        // Scanning itself starts from the onPermissionGranted override.
        requestAppPermissions(new String[]{Manifest.permission.CAMERA});
    }

    //重置搜索结果
    public final void resetSearch() {
        // Clears the shared list in place and hands the now-empty list to the adapter, which
        // returns the screen to its first-entry state.
        ll_searchGoodsNum.setVisibility(View.GONE);
        LoadingUtil.finishLoad(refreshLayout, 0, loadingLayout, false);
        goodsList.clear();
        adapter.setModals(goodsList);
        searchActive = false;
    }

    //搜索
    public void search(String keyword) {
        // A null keyword does nothing. An empty one still runs the query.
        if (keyword == null) {
            return;
        }
        // Spaces are stripped only from the text written back into the box; the query below
        // receives the keyword as passed in. The box is rewritten unless the keepSearchInput
        // setting is on.
        String inputText = keyword.replaceAll(" ", "");
        if (!AppSession.getInstance().settings.keepSearchInput) {
            this.et_search.setText(inputText);//设置输入框
        }
        // Selecting the text lets the next typed or scanned code replace it instead of appending.
        this.et_search.selectAll();// 选中搜索框文字
        // Newest updateDate first, appended after the session's search clause.
        String condition = searchCondition + " ORDER BY updateDate DESC";//查询时间最新的
        // This local list shadows the field. The field is cleared below and refilled from it.
        List<PdaGoodsModal> goodsList = GoodsDatabase.queryGoods(keyword, condition, true);
        int total = goodsList == null ? 0 : goodsList.size();
        this.goodsList.clear();
        // With no hits, a dialog shows the shop name and a message built from the keyword, and a
        // sound plays. The list is then refreshed at once to show the empty result.
        if (total <= 0) {
            DialogUtil.showConfirmDialog(this, AppSession.getInstance().getShopName(),
                    GoodsBarcodeUtils.buildScanMessage(keyword), "我知道了");
            SoundPlayer.getInstance().playDefault(this);

            refreshSearchResults();
            return;
        }
        this.goodsList.addAll(goodsList);
        // A single hit opens its detail page directly. The list is still refreshed behind it.
        if (total == 1) {//当搜索结果为1时,自动跳转
            openGoodsDetail(goodsList.get(0));
        }
        // The result refresh is posted 40 ms later instead of running at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshSearchResults();
            }
        }, 40L);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Guards against positions beyond the adapter's item count.
        if (position < listView.getAdapter().getCount()) {
            PdaGoodsModal goodsListModal = (PdaGoodsModal) listView.getAdapter().getItem(position);
            openGoodsDetail(goodsListModal);
        }
    }

    @OnClick
    public void tv_navTitle() {
        String message = "是否分享或上传日志文件？";
        // The second button packs logs with false and the third with true. The first button does
        // nothing.
        DialogUtil.showThreeButtonDialog(this, "温馨提示", message, "上传日志", "分享日志", "取消", new DialogUtil.ActionListener() {
            @Override
            public void onPrimary() {
            }

            @Override
            public void onSecondary() {
                LogUploader.packLogs(GoodsManageActivity.this, false);
            }

            @Override
            public void onTertiary() {
                LogUploader.packLogs(GoodsManageActivity.this, true);
            }
        });
    }

    // 接收扫码结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.error(tag, "resultCode = " + resultCode);
        // The scan result is recognised by resultCode 100, not by requestCode. The code is read
        // from the extra "data", and an empty one gives a message and a sound instead of a search.
        if (resultCode == 100 && data != null)//接收扫一扫返回的数据
        {
            String barcode = data.getExtras().getString("data");
            if (TextUtils.isEmpty(barcode)) {
                DialogUtil.showMessage("没有识别到条形码或二维码信息");
                SoundPlayer.getInstance().playDefault(this);
            } else {
                LogUtil.error("扫一扫返回数据 = ", barcode);
                search(barcode);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_goods_manage);
        BaseActivity.setStatusBarColor(this, getResources().getColor(ColorRes.statusBar));
        ButterKnife.bind(this);
        // In offline mode the scan button is hidden. Otherwise a tap asks for camera permission
        // first.
        if (!StoragePaths.offlineMode) {
            btn_scan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestCameraPermission();
                }
            });
        } else {
            btn_scan.setVisibility(View.GONE);
        }
        // The window pans for the soft keyboard instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // View setup is deferred 40 ms after binding, so callbacks arriving earlier would find no
        // adapter.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initViews();
            }
        }, 40);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through return_click and returns without calling super, so the default
        // back handling does not run here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.return_click();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


}
