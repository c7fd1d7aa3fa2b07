/*
 * Connects a DistributionBillsOperateActivity to its layout's list, search, sort, total and action
 * views and routes their clicks to the activity's handler methods. The constructor resolves each
 * view under source by resource id, writes most of them into activity fields, and gives the
 * clickable ones a debounced listener. Each listener calls the activity method that shares the
 * view's name. The return view, the band and category sort rows and set-all are bound for clicks
 * only and are held solely in this object's View fields. unbind must run once to clear the
 * activity fields and detach every listener; a second call throws.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;

import com.hc.nativeapp.common.view.customview.SegmentControlView;
import com.hc.nativeapp.utils.ClearEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.res.ResourceIds;

/**
 * Implements the ButterKnife Unbinder contract; the activity's fields are assigned directly from
 * here, so they must be visible within this package and declared with types compatible with the
 * casts below.
 */
public class DistributionBillsOperateActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind, where a null value signals that the bindings
     * were already released.
     */
    public DistributionBillsOperateActivity target;

    /**
     * One entry per view that received a click listener, kept so unbind can detach it;
     * viewSortByBand, viewSortByCategory, viewReturnClick and viewBtnSetAll have no counterpart
     * field on the activity.
     */
    public View viewBtnAppendGoods;
    public View viewReturnClick;
    public View viewSortByBand;
    public View viewSortByStorageLoation;
    public View viewSortByCategory;
    public View viewBtnDeleteAll;
    public View viewBtnSetAll;

    /**
     * source must contain every id used below; a missing view or a type mismatch makes the Utils
     * helpers throw, leaving earlier fields already written to target with no binding instance to
     * clear them.
     */
    public DistributionBillsOperateActivity_ViewBinding(final DistributionBillsOperateActivity target, View source) {
        this.target = target;

        View view;
        target.ll_navi = Utils.findRequiredViewAsType(source, ResourceIds.ll_navi, "field 'll_navi'", RelativeLayout.class);
        // findRequiredViewAsType both finds and casts; the custom SegmentControlView type must
        // match the layout's view class or the cast step throws.
        target.segmentControlView = Utils.findRequiredViewAsType(source, ResourceIds.segmentControlView, "field 'segmentControlView'", SegmentControlView.class);
        // btn_appendGoods is cast to LinearLayout, so the activity field must accept that type;
        // the uncast View is kept for the listener.
        view = Utils.findRequiredView(source, ResourceIds.btn_appendGoods, "field 'btn_appendGoods' and method 'btn_appendGoods'");
        target.btn_appendGoods = Utils.castView(view, ResourceIds.btn_appendGoods, "field 'btn_appendGoods'", LinearLayout.class);
        this.viewBtnAppendGoods = view;
        // Clicks that arrive too quickly after one already handled are ignored, and the listener
        // captures the final constructor parameter rather than the field, so only removing it in
        // unbind frees the activity.
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v){
             target.btn_appendGoods();}});
        target.tv_appendGoods = Utils.findRequiredViewAsType(source, ResourceIds.tv_appendGoods, "field 'tv_appendGoods'", TextView.class);
        target.tb_matchMode = Utils.findRequiredViewAsType(source, ResourceIds.tb_matchMode, "field 'tb_matchMode'", ToggleButton.class);
        target.tv_matchMode = Utils.findRequiredViewAsType(source, ResourceIds.tv_matchMode, "field 'tv_matchMode'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, ResourceIds.listView, "field 'listView'", ListView.class);
        target.tv_navTitle = Utils.findRequiredViewAsType(source, ResourceIds.tv_navTitle, "field 'tv_navTitle'", TextView.class);
        target.layout_sort = Utils.findRequiredViewAsType(source, ResourceIds.layout_sort, "field 'layout_sort'", LinearLayout.class);
        // The band and category rows bind only their text views here; their clickable containers
        // are bound later for clicks alone, while the storage location row below is both a field
        // and a click target.
        target.tv_sortByBand = Utils.findRequiredViewAsType(source, ResourceIds.tv_sortByBand, "field 'tv_sortByBand'", TextView.class);
        target.tv_sortByCategory = Utils.findRequiredViewAsType(source, ResourceIds.tv_sortByCategory, "field 'tv_sortByCategory'", TextView.class);
        view = Utils.findRequiredView(source, ResourceIds.rl_sortByStorageLoation, "field 'rl_sortByStorageLoation' and method 'rl_sortByStorageLoation'");
        target.rl_sortByStorageLoation = Utils.castView(view, ResourceIds.rl_sortByStorageLoation, "field 'rl_sortByStorageLoation'", RelativeLayout.class);
        this.viewSortByStorageLoation = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v){
             target.rl_sortByStorageLoation();}});
        target.tv_sortByStorageLoation = Utils.findRequiredViewAsType(source, ResourceIds.tv_sortByStorageLoation, "field 'tv_sortByStorageLoation'", TextView.class);
        target.layout_goodsBarCode = Utils.findRequiredViewAsType(source, ResourceIds.layout_goodsBarCode, "field 'layout_goodsBarCode'", LinearLayout.class);
        // et_search is cast to the project's ClearEditText type rather than a plain EditText, so
        // the layout must declare that class.
        target.et_search = Utils.findRequiredViewAsType(source, ResourceIds.et_search, "field 'et_search'", ClearEditText.class);
        target.btn_scan = Utils.findRequiredViewAsType(source, ResourceIds.btn_scan, "field 'btn_scan'", ImageView.class);
        target.tv_operateNumText = Utils.findRequiredViewAsType(source, ResourceIds.tv_operateNumText, "field 'tv_operateNumText'", TextView.class);
        target.layout_totalNum = Utils.findRequiredViewAsType(source, ResourceIds.layout_totalNum, "field 'layout_totalNum'", LinearLayout.class);
        target.tv_totalGoodsNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalGoodsNum, "field 'tv_totalGoodsNum'", TextView.class);
        target.tv_totalOperateNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalOperateNum, "field 'tv_totalOperateNum'", TextView.class);
        // Delete-all keeps both a field and a listener, whereas set-all later is bound for clicks
        // only.
        view = Utils.findRequiredView(source, ResourceIds.btn_deleteAll, "field 'btn_deleteAll' and method 'btn_deleteAll'");
        target.btn_deleteAll = Utils.castView(view, ResourceIds.btn_deleteAll, "field 'btn_deleteAll'", Button.class);
        this.viewBtnDeleteAll = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v){
             target.btn_deleteAll();}});
        target.layout_operateButton = Utils.findRequiredViewAsType(source, ResourceIds.layout_operateButton, "field 'layout_operateButton'", LinearLayout.class);
        // The second set of total views sits beside the first, and each view is bound separately
        // to its own activity field.
        target.layout_totalNum1 = Utils.findRequiredViewAsType(source, ResourceIds.layout_totalNum1, "field 'layout_totalNum1'", LinearLayout.class);
        target.tv_totalGoodsNum1 = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalGoodsNum1, "field 'tv_totalGoodsNum1'", TextView.class);
        target.tv_totalBillsOperateNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalBillsOperateNum, "field 'tv_totalBillsOperateNum'", TextView.class);
        target.tv_totalOperateNum1 = Utils.findRequiredViewAsType(source, ResourceIds.tv_totalOperateNum1, "field 'tv_totalOperateNum1'", TextView.class);
        // From here on, only click handlers are bound: no cast is made, any View type is accepted
        // and nothing is written to target.
        view = Utils.findRequiredView(source, ResourceIds.rl_return, "method 'return_click'");
        this.viewReturnClick = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v){
             target.return_click();}});
        view = Utils.findRequiredView(source, ResourceIds.rl_sortByBand, "method 'rl_sortByBand'");
        this.viewSortByBand = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v){
             target.rl_sortByBand();}});
        view = Utils.findRequiredView(source, ResourceIds.rl_sortByCategory, "method 'rl_sortByCategory'");
        this.viewSortByCategory = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v){
             target.rl_sortByCategory();}});
        view = Utils.findRequiredView(source, ResourceIds.btn_setAll, "method 'btn_setAll'");
        this.viewBtnSetAll = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View v){
             target.btn_setAll();}});
    }

    /**
     * Must run at most once per binding; target is copied to a local before the field is nulled so
     * the clearing below can still reach the activity.
     */
    @Override
    public void unbind() {
        DistributionBillsOperateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the field first makes a repeat call fail the check above even if a later step
        // throws.
        this.target = null;

        // Clears only the fields the constructor assigned, in the same order; the views stay in
        // the hierarchy with their state intact.
        target.ll_navi = null;
        target.segmentControlView = null;
        target.btn_appendGoods = null;
        target.tv_appendGoods = null;
        target.tb_matchMode = null;
        target.tv_matchMode = null;
        target.listView = null;
        target.tv_navTitle = null;
        target.layout_sort = null;
        target.tv_sortByBand = null;
        target.tv_sortByCategory = null;
        target.rl_sortByStorageLoation = null;
        target.tv_sortByStorageLoation = null;
        target.layout_goodsBarCode = null;
        target.et_search = null;
        target.btn_scan = null;
        target.tv_operateNumText = null;
        target.layout_totalNum = null;
        target.tv_totalGoodsNum = null;
        target.tv_totalOperateNum = null;
        target.btn_deleteAll = null;
        target.layout_operateButton = null;
        target.layout_totalNum1 = null;
        target.tv_totalGoodsNum1 = null;
        target.tv_totalBillsOperateNum = null;
        target.tv_totalOperateNum1 = null;

        // Removing each listener drops the anonymous listener's hold on the activity; none of
        // these stored views can be null, because a constructor that returned normally assigned
        // all seven.
        viewBtnAppendGoods.setOnClickListener(null);
        viewBtnAppendGoods = null;
        viewReturnClick.setOnClickListener(null);
        viewReturnClick = null;
        viewSortByBand.setOnClickListener(null);
        viewSortByBand = null;
        viewSortByStorageLoation.setOnClickListener(null);
        viewSortByStorageLoation = null;
        viewSortByCategory.setOnClickListener(null);
        viewSortByCategory = null;
        viewBtnDeleteAll.setOnClickListener(null);
        viewBtnDeleteAll = null;
        viewBtnSetAll.setOnClickListener(null);
        viewBtnSetAll = null;
    }
}
