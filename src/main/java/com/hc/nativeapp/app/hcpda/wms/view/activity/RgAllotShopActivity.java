/*
 * Lists the shops that goods on one inbound bill can be allotted to. The user picks a shop by
 * tapping it, typing its code or scanning it, and the screen then fetches that shop's allotment
 * bill and opens the operate screen. onCreate reads the bill and menu type from the Intent and
 * schedules initView, which wires search, the adapter and pull-to-refresh before the first
 * loadShopList call. Tapping a row and searchShop both end in loadShopGoods, which on success
 * hands the parsed bill to RgAllotShopOperateActivity through its static currentBill field.
 * Results from child screens set isUpdated, which finishWithResult turns into result code 1006 for
 * the caller.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hc.nativeapp.app.hcpda.wms.adapter.RgAllotShopAdapter;
import com.hc.nativeapp.common.view.activity.ScanActivity;
import com.hc.nativeapp.common.view.customview.SegmentControlView;
import com.hc.nativeapp.utils.ClearEditText;

import ezy.ui.layout.LoadingLayout;

import app.res.ColorRes;
import app.res.DrawableIds;
import app.res.LayoutRes;
import app.res.ResourceIds;

import app.util.DialogUtil;
import app.util.EditTextUtil;
import app.util.LogUtil;
import app.util.LoadingUtil;
import app.util.SoundPlayer;
import app.util.StoragePaths;

import http.RequestHelper;

import model.AllotShop;
import model.AsnBill;
import model.RgAllotBill;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.google.gson.JsonObject;

import base.BaseActivity;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RgAllotShopActivity extends BaseActivity implements
        AdapterView.OnItemClickListener
{
    @BindView(value = ResourceIds.listView)
    ListView listView;
    @BindView(value = ResourceIds.loadingLayout)
    LoadingLayout loadingLayout;
    @BindView(value = ResourceIds.refreshLayout)
    RefreshLayout refreshLayout;

    @BindView(value = ResourceIds.tv_navTitle)
    TextView tv_navTitle;
    @BindView(value = ResourceIds.btn_navRight)
    ImageView btn_navRight;
    @BindView(value = ResourceIds.btn_add)
    TextView btn_add;

    //切换
    @BindView(value = ResourceIds.segmentControlView)
    SegmentControlView segmentControlView;

    //筛选栏
    @BindView(value = ResourceIds.ll_filterView)
    LinearLayout ll_filterView;
    @BindView(value = ResourceIds.et_search)
    ClearEditText et_search;
    @BindView(value = ResourceIds.btn_scan)
    ImageView btn_scan;
    /**
     * Reset to 1 by each loadShopList call and incremented once when a response holds at least one
     * shop; these are the only two places in this class that touch it.
     */
    public int pageIndex=1;//查询当前是第几页，默认是第一页

    /**
     * Read from the launching Intent's "menuType" extra and passed on unchanged to the record and
     * operate screens; stays 0 when no extras arrive.
     */
    public int menuType;//跳转类型

    //集合
    public RgAllotShopAdapter adapter;
    /**
     * Raw list of AllotShop: loadShopList replaces it with the parsed response, and findShopByCode
     * casts every element back to AllotShop, so only that type may be stored in it.
     */
    public List shopList=new ArrayList();

    //入库/出库单
    public AsnBill billsModal;
    //true:刷新前一个页面数据
    public boolean isUpdated=false;//true:数据有修改

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_rg_receiving_goods_shop);
        //状态栏颜色统一
        BaseActivity.setStatusBarColor(this, getResources().getColor(ColorRes.themeBg));
        ButterKnife.bind(this);

        // In offline mode the scan button is hidden and gets no listener, so the camera path is
        // reachable only online; typed search still works.
        if(!StoragePaths.offlineMode){//离线不开摄像头
            btn_scan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestCameraPermission();
                }
            });
        }else {
            btn_scan.setVisibility(View.GONE);
        }

        // Both extras are optional: without a bundle billsModal stays null, which makes
        // openOperateRecord do nothing and leaves asnId and asnCode out of both requests.
        Bundle bundle=getIntent().getExtras();
        if (bundle!=null){
            menuType=bundle.getInt("menuType");
            billsModal =(AsnBill) bundle.getSerializable("dataModal");
        }

        tv_navTitle.setVisibility(View.VISIBLE);
        segmentControlView.setVisibility(View.GONE);
        tv_navTitle.setText("选择分配门店");
        et_search.setHint(" 输入或扫描门店编号搜索");
        btn_add.setVisibility(View.VISIBLE);
        btn_add.setText("收配记录");
        //延迟初始化视图
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Runs 40 ms after onCreate on a Handler bound to the main thread; until then
                // adapter is null and the list has no click listener and no data.
                initView();
            }
        }, 40);
    }

    private void initView(){
        //模糊查询
        setupSearch();

        // The adapter must exist before loadShopList runs, because its success path calls
        // updateAdapterData and so adapter.setShops.
        adapter=new RgAllotShopAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        //刷新
        setupRefreshLayout();

        //加载门店列表
        loadShopList();
    }

    /**
     * 刷新
     */
    private void setupRefreshLayout() {
        LoadingUtil.setupRefresh(this, refreshLayout, null, true, false);
        int resId= DrawableIds.img_empty;
        LoadingUtil.setLayoutState(loadingLayout, resId, "暂无单据", true);
        // Each pull-down refetches the whole list from page 1 instead of appending to it.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //加载门店列表
                loadShopList();
            }
        });
    }

    /////////////模糊查询///////////////
    //模糊查询
    private void setupSearch() {
        EditTextUtil.bindSearch(RgAllotShopActivity.this, et_search, new EditTextUtil.SearchCallback() {
            @Override
            public void onResult(String key) {//输入完成查询
                searchShop(key);
            }
        });
    }

    /**
     * 加载门店列表
     */
    private void loadShopList() {
        // Every load restarts at page 1; buildQueryParams gets null here, so the request carries
        // only the bill ids and no shop filter.
        pageIndex=1;
        DialogUtil.showLoadingDialog(this, "加载中...", true);
        //请求接口
        String url= "wolfwms/servlet/rfReCrossCustomerListByCustomer";
        HashMap<String, Object> params =buildQueryParams(null);
        RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl, url, params,
                true, new RequestHelper.ResultCallback(){
                    @Override
                    public void onSuccess(Object response) {
                        LogUtil.logObject(tag, response, "门店列表");
                        // Parses the "customerList" array. A null result leaves shopList, the
                        // adapter and the empty state untouched, and only the refresh indicator
                        // and the dialog are closed.
                        List<AllotShop> companyList= AllotShop.parseList(response, "customerList");
                        //显示数据
                        if(companyList!=null){
                            if(companyList.size()>0){
                                // A non-empty parse replaces shopList by reference; an empty
                                // response instead clears the current list in place, so the
                                // adapter then shows no rows.
                                shopList =companyList;
                                pageIndex++;
                            }else {
                                shopList.clear();
                            }

                            //显示数据
                            LoadingUtil.finishLoad(refreshLayout, shopList.size(), loadingLayout, false);
                            //更新适配器数据
                            updateAdapterData();
                        }
                        //关闭刷新
                        refreshLayout.finishRefresh();
                        //关闭加载条
                        DialogUtil.dismissLoadingDialog();
                    }
                    @Override
                    public void onFailure(String errorMsg) {
                        //关闭刷新
                        refreshLayout.finishRefresh();
                        //关闭加载条
                        DialogUtil.dismissLoadingDialog();
                        //提示
                        DialogUtil.showMessage(errorMsg);
                        SoundPlayer.getInstance().playDefault(RgAllotShopActivity.this);
                    }
                });
    }

    //更新适配器数据
    private void updateAdapterData() {
        adapter.setShops(shopList);
    }

    //扫一扫模块/////////////////////////////////
    //调用摄影头权限
    public void requestCameraPermission() {
        checkPermissions(new String[]{
                Manifest.permission.CAMERA
        });
    }

    /**
     * 权限通过后打开扫一扫
     */
    @Override
    public void onPermissionsGranted() {
        // Request code 100 is passed to ScanActivity, but onActivityResult checks resultCode, not
        // requestCode, so the scanned code is recognised by a result code of 100.
        ScanActivity.startForResult(this, 100);
    }

    //跳转收配记录
    @OnClick(value = {ResourceIds.btn_add})
    public void btn_add() {
        openOperateRecord(0);
    }

    /**
     * 点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions at or past the adapter's count are ignored, so only real rows start
        // loadShopGoods.
        if (position < listView.getAdapter().getCount()) {
            AllotShop shop=(AllotShop) listView.getAdapter().getItem(position);
            loadShopGoods(shop);
        }
    }

    //点击底部返回
    @OnClick(value = {ResourceIds.return_click})
    public void return_click(){
        finishWithResult(true);
    }
    //带参数返回上一个页面
    public void finishWithResult(final boolean isFinish) {
        // Result 1006 with isUpdateBills=true is set only when a child screen reported changes;
        // otherwise no result is set here before finishing.
        if(isUpdated){//数据被修改
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isUpdateBills",isUpdated);
            intent.putExtras(bundle);
            setResult(1006, intent);
        }

        // The back key and the bottom return pass true, while a child result of 70 passes false,
        // which selects the other animation argument.
        if(isFinish)finishWithAnim(8);
        else finishWithAnim(0);
    }

    //创建查询参数
    private HashMap<String, Object> buildQueryParams(String shopCode) {
        //数据封装
        HashMap<String, Object> params = new HashMap<>();
        if(billsModal!=null){
            params.put("asnId", billsModal.id);
            params.put("asnCode", billsModal.billNo);
        }

        // shopCode is added only for a non-empty value; loadShopList passes null, so a list
        // request never sends it.
        if(!TextUtils.isEmpty(shopCode)){//搜索指定的门店
            params.put("shopCode", shopCode);
        }
        return params;
    }

    //搜索门店
    public void searchShop(String shopCode){
        // A null code is ignored. Spaces anywhere are removed, so a scan of "S 001 " becomes
        // "S001"; that text is written back into the box and selected so the next input replaces
        // it.
        if(shopCode==null)return;
        //去除空格
        shopCode=shopCode.replaceAll(" ","");
        //设置字符串
        et_search.setText(shopCode);
        et_search.selectAll();

        // Matches only against shops already held in shopList; the server is not asked, so a shop
        // missing from the last load gives the "no shop found" notice.
        AllotShop model=findShopByCode(shopCode, shopList);
        if(model!=null){
            SoundPlayer.getInstance().playAlert(RgAllotShopActivity.this);
            loadShopGoods(model);
            return;
        }else {
            DialogUtil.showSuccessAndNotify(this, "没有搜索到可分货的门店");
        }
    }

    //查找门店数据
    public AllotShop findShopByCode(String barcode,List stocksList) {
        // Linear scan that returns the first shop whose shopCode equals the barcode exactly, case
        // included; a null barcode or list gives null.
        if(barcode==null || stocksList==null)return null;

        int size = stocksList.size();
        AllotShop retInfo=null;
        for(int i=0;i<size;i++){
            retInfo=(AllotShop)stocksList.get(i);
            String code = retInfo.shopCode;
            if(barcode.contentEquals(code)){
                return retInfo;
            }
        }
        return null;
    }

    public void openOperateRecord(int modelPosition)  {
        // The record screen needs the bill id, so nothing opens when no bill was passed in.
        if(billsModal==null)return;
        Intent intent=new Intent(this,BillsOperateRecordActivity.class);
        Bundle bundle=new Bundle();
        bundle.putInt("mainMenuType",1);
        bundle.putInt("menuType",menuType);
        bundle.putString("billsId", billsModal.id);
        intent.putExtras(bundle);
        startActivityWithAnim(intent,modelPosition, 4);
    }

    //收配详情
    public void loadShopGoods(AllotShop model){
        //请求接口
        String url= "wolfwms/servlet/rfReCrossSplitCargoListByCustomer";
        HashMap<String,Object> params=new HashMap<>();
        if(billsModal!=null){
            params.put("asnId", billsModal.id);
            params.put("asnCode", billsModal.billNo);
        }

        // customerId comes from the tapped or searched shop; with a null shop only the bill ids
        // are sent.
        if(model!=null ){
            params.put("customerId", model.customerId);
        }

        DialogUtil.showLoadingDialog(this, "加载中...", false);
        RequestHelper.sendJsonRequestDefault(StoragePaths.testApiBaseUrl, url, params,
                true, new RequestHelper.ResultCallback(){
                    @Override
                    public void onSuccess(Object response) {
                        LogUtil.logObject(tag, response, "门店收配商品详情数据");
                        //关闭加载条
                        DialogUtil.dismissLoadingDialog();
                        // The response is cast straight to JsonObject; a null parse means the shop
                        // has nothing to allot, and only a notice is shown.
                        RgAllotBill bill= RgAllotBill.parse((JsonObject)response);
                        if(bill!=null){
                            //点击跳转到收货操作页面
                            openOperateActivity(bill);
                        }else {
                            DialogUtil.showSuccessAndNotify(RgAllotShopActivity.this, "该门店没有可分货的商品!");
                        }
                    }
                    @Override
                    public void onFailure(String errorMsg) {
                        //关闭加载条
                        DialogUtil.dismissLoadingDialog();
                        //提示
                        DialogUtil.showMessage(errorMsg);
                        SoundPlayer.getInstance().playDefault(RgAllotShopActivity.this);
                    }
                });
    }

    //跳转到操作页面
    public void openOperateActivity(RgAllotBill billsModel){
        // The bill travels through the static currentBill field, not the Intent, so it is assigned
        // before the start; only menuType goes in the extras.
        if(billsModel==null)return;
        //赋值
        RgAllotShopOperateActivity.currentBill =billsModel;

        Intent intent=new Intent(this,RgAllotShopOperateActivity.class);
        Bundle bundle=new Bundle();
        bundle.putInt("menuType",menuType);
        intent.putExtras(bundle);
        int modelPosition=0;
        startActivityWithAnim(intent,modelPosition, 4);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through return_click so the update result is set before finishing, and
        // the method returns false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //启动页面-返回
            return_click();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.debug(tag, "resultCode = "+resultCode);
        // Result 70 marks changes and also closes this screen with false; 1006 marks changes and
        // reloads the list; 100 carries a scan in the "data" extra.
        if(resultCode==70){
            isUpdated=true;//数据被修改
            finishWithResult(false);
        }
        else if(resultCode==1006){//刷新列表
            isUpdated=true;//数据被修改
            loadShopList();
        }
        else if (resultCode == 100) {//扫一扫返回数据
            if (data != null) {
                Bundle bundle = data.getExtras();
                String result = bundle.getString("data");
                // An empty or missing scan string shows a message, plays the default sound and
                // stops before searchShop.
                if (TextUtils.isEmpty(result)) {
                    DialogUtil.showMessage("没有识别到条形码或二维码信息");
                    SoundPlayer.getInstance().playDefault(this);
                    return;
                }

                LogUtil.debug("扫一扫返回数据 = ", result);
                //搜索门店
                searchShop(result);
            }
        }
    }
}
