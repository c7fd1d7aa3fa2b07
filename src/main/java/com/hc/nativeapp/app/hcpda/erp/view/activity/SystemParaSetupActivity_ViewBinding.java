/*
 * Connects the settings screen's layout to SystemParaSetupActivity. The constructor looks up each
 * view by id from the inflated `source` root and assigns it to a field on the activity. It also
 * attaches click listeners that call the activity's handler methods. It keeps its own reference to
 * every view that got a listener, and `unbind` later uses those references to detach the listeners
 * and null out every field it filled. An instance is used once: build it after the layout exists,
 * then call `unbind` exactly once.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.res.ResourceIds;

public class SystemParaSetupActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until `unbind`. `unbind` relies on null here to mean the bindings
   * were already cleared.
   */
  public SystemParaSetupActivity target;

  /**
   * This and the eight fields below hold the views that received click listeners, so `unbind` can
   * detach them. For return, save, network timeout and max request goods number, the activity has
   * no field of its own, so these are the only references kept.
   */
  public View verifyControlCharModeView;

  public View matchGoodsNumView;

  public View minBarCodeLengthByFuzzyMatchView;

  public View pickBillSortTypeView;

  public View autoReturnTimeView;

  public View returnView;

  public View saveView;

  public View networkTimeoutView;

  public View maxNetRequestGoodsNumView;

  /**
   * `target` is final so the anonymous listeners can capture it. `source` must already contain
   * every id used below; otherwise a lookup throws and the remaining bindings are skipped.
   */
  public SystemParaSetupActivity_ViewBinding(final SystemParaSetupActivity target, View source) {
    this.target = target;

    // Scratch holder, reused for each view that needs both a typed field and a click listener.
    View view;
    // `findRequiredViewAsType` does the lookup and the cast in one step. It throws if the id is
    // absent or the view is not a ToggleButton, and the quoted description becomes part of that
    // error message.
    target.tb_autoAddZero = Utils.findRequiredViewAsType(source, ResourceIds.tb_autoAddZero,
        "field 'tb_autoAddZero'", ToggleButton.class);
    // Two steps are used here because the same view both fills a field and gets a listener. The
    // description names the field and the method, so an error for a missing view points at both.
    view = Utils.findRequiredView(source, ResourceIds.ll_verifyControlCharMode,
        "field 'll_verifyControlCharMode' and method 'll_verifyControlCharMode'");
    target.ll_verifyControlCharMode = Utils.castView(view, ResourceIds.ll_verifyControlCharMode,
        "field 'll_verifyControlCharMode'", LinearLayout.class);
    // Keeps the uncast view so `unbind` can clear its listener even after the activity's field has
    // been nulled.
    verifyControlCharModeView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before its posted re-enable
    // has run, so a fast double tap calls `ll_verifyControlCharMode` only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_verifyControlCharMode();
      }
    });
    target.tv_verifyControlCharMode = Utils.findRequiredViewAsType(source, ResourceIds.tv_verifyControlCharMode,
        "field 'tv_verifyControlCharMode'", TextView.class);
    target.tb_firstLoginShowUpdateGoodsEveryday = Utils.findRequiredViewAsType(source, ResourceIds.tb_firstLoginShowUpdateGoodsEveryday,
        "field 'tb_firstLoginShowUpdateGoodsEveryday'", ToggleButton.class);
    target.tb_enableSwitchGoodsScanMode = Utils.findRequiredViewAsType(source, ResourceIds.tb_enableSwitchGoodsScanMode,
        "field 'tb_enableSwitchGoodsScanMode'", ToggleButton.class);
    target.tb_goodsScanSort = Utils.findRequiredViewAsType(source, ResourceIds.tb_goodsScanSort,
        "field 'tb_goodsScanSort'", ToggleButton.class);
    target.tb_unfoldCurrentGoods = Utils.findRequiredViewAsType(source, ResourceIds.tb_unfoldCurrentGoods,
        "field 'tb_unfoldCurrentGoods'", ToggleButton.class);
    // Same field-plus-listener pattern as the verify-control-char row. Clicks on this row go to
    // `ll_matchGoodsNum`, and `tx_matchGoodsNum` is bound separately as plain text.
    view = Utils.findRequiredView(source, ResourceIds.ll_matchGoodsNum,
        "field 'll_matchGoodsNum' and method 'll_matchGoodsNum'");
    target.ll_matchGoodsNum = Utils.castView(view, ResourceIds.ll_matchGoodsNum,
        "field 'll_matchGoodsNum'", LinearLayout.class);
    matchGoodsNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_matchGoodsNum();
      }
    });
    target.tx_matchGoodsNum = Utils.findRequiredViewAsType(source, ResourceIds.tx_matchGoodsNum,
        "field 'tx_matchGoodsNum'", TextView.class);
    // Field-plus-listener pattern again. Clicks go to `ll_minBarCodeLengthByFuzzyMatch`; the value
    // text is the TextView bound just after.
    view = Utils.findRequiredView(source, ResourceIds.ll_minBarCodeLengthByFuzzyMatch,
        "field 'll_minBarCodeLengthByFuzzyMatch' and method 'll_minBarCodeLengthByFuzzyMatch'");
    target.ll_minBarCodeLengthByFuzzyMatch = Utils.castView(view, ResourceIds.ll_minBarCodeLengthByFuzzyMatch,
        "field 'll_minBarCodeLengthByFuzzyMatch'", LinearLayout.class);
    minBarCodeLengthByFuzzyMatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_minBarCodeLengthByFuzzyMatch();
      }
    });
    target.tx_minBarCodeLengthByFuzzyMatch = Utils.findRequiredViewAsType(source, ResourceIds.tx_minBarCodeLengthByFuzzyMatch,
        "field 'tx_minBarCodeLengthByFuzzyMatch'", TextView.class);
    // Row containers such as this one are bound as plain LinearLayouts with no listener. Only
    // their ToggleButton children carry separate fields, and neither the row nor the toggle gets a
    // handler here.
    target.ll_goodsConstinuesScan = Utils.findRequiredViewAsType(source, ResourceIds.ll_goodsConstinuesScan,
        "field 'll_goodsConstinuesScan'", LinearLayout.class);
    target.tb_goodsConstinuesScan = Utils.findRequiredViewAsType(source, ResourceIds.tb_goodsConstinuesScan,
        "field 'tb_goodsConstinuesScan'", ToggleButton.class);
    target.layout_goodsScanConfirm = Utils.findRequiredViewAsType(source, ResourceIds.layout_goodsScanConfirm,
        "field 'layout_goodsScanConfirm'", LinearLayout.class);
    target.tb_goodsScanConfirm = Utils.findRequiredViewAsType(source, ResourceIds.tb_goodsScanConfirm,
        "field 'tb_goodsScanConfirm'", ToggleButton.class);
    target.layout_goodsManualConstinuesScan = Utils.findRequiredViewAsType(source, ResourceIds.layout_goodsManualConstinuesScan,
        "field 'layout_goodsManualConstinuesScan'", LinearLayout.class);
    target.tb_goodsManualConstinuesScan = Utils.findRequiredViewAsType(source, ResourceIds.tb_goodsManualConstinuesScan,
        "field 'tb_goodsManualConstinuesScan'", ToggleButton.class);
    target.tb_doneSoundEffect = Utils.findRequiredViewAsType(source, ResourceIds.tb_doneSoundEffect,
        "field 'tb_doneSoundEffect'", ToggleButton.class);
    target.tb_warning_sound_effect = Utils.findRequiredViewAsType(source, ResourceIds.tb_warning_sound_effect,
        "field 'tb_warning_sound_effect'", ToggleButton.class);
    target.tb_btn_click_sound_effect = Utils.findRequiredViewAsType(source, ResourceIds.tb_btn_click_sound_effect,
        "field 'tb_btn_click_sound_effect'", ToggleButton.class);
    // The section containers from here on (stocktaking, order goods, receiving by box,
    // distribution, pick check) are bound only as fields. None of them gets a listener.
    target.ll_stocktaking = Utils.findRequiredViewAsType(source, ResourceIds.ll_stocktaking,
        "field 'll_stocktaking'", LinearLayout.class);
    target.ll_multiGoodsRecord = Utils.findRequiredViewAsType(source, ResourceIds.ll_multiGoodsRecord,
        "field 'll_multiGoodsRecord'", LinearLayout.class);
    target.tb_multiGoodsRecord = Utils.findRequiredViewAsType(source, ResourceIds.tb_multiGoodsRecord,
        "field 'tb_multiGoodsRecord'", ToggleButton.class);
    target.tb_stocktaking_negative = Utils.findRequiredViewAsType(source, ResourceIds.tb_stocktaking_negative,
        "field 'tb_stocktaking_negative'", ToggleButton.class);
    target.ll_orderGoods = Utils.findRequiredViewAsType(source, ResourceIds.ll_orderGoods,
        "field 'll_orderGoods'", LinearLayout.class);
    target.tb_orderGoodsShowOperateBills = Utils.findRequiredViewAsType(source, ResourceIds.tb_orderGoodsShowOperateBills,
        "field 'tb_orderGoodsShowOperateBills'", ToggleButton.class);
    target.ll_rgByBox = Utils.findRequiredViewAsType(source, ResourceIds.ll_rgByBox,
        "field 'll_rgByBox'", LinearLayout.class);
    target.tb_rgScanConfirm = Utils.findRequiredViewAsType(source, ResourceIds.tb_rgScanConfirm,
        "field 'tb_rgScanConfirm'", ToggleButton.class);
    target.tb_rgShowCheckGoods = Utils.findRequiredViewAsType(source, ResourceIds.tb_rgShowCheckGoods,
        "field 'tb_rgShowCheckGoods'", ToggleButton.class);
    target.tb_rgCheckNext = Utils.findRequiredViewAsType(source, ResourceIds.tb_rgCheckNext,
        "field 'tb_rgCheckNext'", ToggleButton.class);
    target.tb_rgEnterSummarizing = Utils.findRequiredViewAsType(source, ResourceIds.tb_rgEnterSummarizing,
        "field 'tb_rgEnterSummarizing'", ToggleButton.class);
    target.ll_ditribution = Utils.findRequiredViewAsType(source, ResourceIds.ll_ditribution,
        "field 'll_ditribution'", LinearLayout.class);
    target.tb_batchSetDistributionNum = Utils.findRequiredViewAsType(source, ResourceIds.tb_batchSetDistributionNum,
        "field 'tb_batchSetDistributionNum'", ToggleButton.class);
    target.ll_pickChcek = Utils.findRequiredViewAsType(source, ResourceIds.ll_pickChcek,
        "field 'll_pickChcek'", LinearLayout.class);
    // Third field-plus-listener row. Its handler `ll_pickBillSortType` pairs with the
    // `tv_pickBillSortType` text bound next.
    view = Utils.findRequiredView(source, ResourceIds.ll_pickBillSortType,
        "field 'll_pickBillSortType' and method 'll_pickBillSortType'");
    target.ll_pickBillSortType = Utils.castView(view, ResourceIds.ll_pickBillSortType,
        "field 'll_pickBillSortType'", LinearLayout.class);
    pickBillSortTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_pickBillSortType();
      }
    });
    target.tv_pickBillSortType = Utils.findRequiredViewAsType(source, ResourceIds.tv_pickBillSortType,
        "field 'tv_pickBillSortType'", TextView.class);
    target.tb_autoReturn = Utils.findRequiredViewAsType(source, ResourceIds.tb_autoReturn,
        "field 'tb_autoReturn'", ToggleButton.class);
    // The text is bound before its clickable row. Each lookup is independent, so this order only
    // decides which missing view would be reported first.
    target.tv_autoReturnTime = Utils.findRequiredViewAsType(source, ResourceIds.tv_autoReturnTime,
        "field 'tv_autoReturnTime'", TextView.class);
    // Clicks on the whole row, not on the text, reach `layout_autoReturnTime`.
    view = Utils.findRequiredView(source, ResourceIds.layout_autoReturnTime,
        "field 'layout_autoReturnTime' and method 'layout_autoReturnTime'");
    target.layout_autoReturnTime = Utils.castView(view, ResourceIds.layout_autoReturnTime,
        "field 'layout_autoReturnTime'", LinearLayout.class);
    autoReturnTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.layout_autoReturnTime();
      }
    });
    target.tb_logPrint = Utils.findRequiredViewAsType(source, ResourceIds.tb_logPrint,
        "field 'tb_logPrint'", ToggleButton.class);
    target.ll_logView = Utils.findRequiredViewAsType(source, ResourceIds.ll_logView,
        "field 'll_logView'", LinearLayout.class);
    target.tb_logView = Utils.findRequiredViewAsType(source, ResourceIds.tb_logView,
        "field 'tb_logView'", ToggleButton.class);
    target.ll_debugUserPermission = Utils.findRequiredViewAsType(source, ResourceIds.ll_debugUserPermission,
        "field 'll_debugUserPermission'", LinearLayout.class);
    target.tb_debugUserPermission = Utils.findRequiredViewAsType(source, ResourceIds.tb_debugUserPermission,
        "field 'tb_debugUserPermission'", ToggleButton.class);
    target.ll_dataCopy = Utils.findRequiredViewAsType(source, ResourceIds.ll_dataCopy,
        "field 'll_dataCopy'", LinearLayout.class);
    target.tb_dataCopy = Utils.findRequiredViewAsType(source, ResourceIds.tb_dataCopy,
        "field 'tb_dataCopy'", ToggleButton.class);
    // These two TextViews belong to rows that are bound further down for clicks only.
    target.tv_networkTimeout = Utils.findRequiredViewAsType(source, ResourceIds.tv_networkTimeout,
        "field 'tv_networkTimeout'", TextView.class);
    target.tv_maxNetRequestGoodsNum = Utils.findRequiredViewAsType(source, ResourceIds.tv_maxNetRequestGoodsNum,
        "field 'tv_maxNetRequestGoodsNum'", TextView.class);
    // This view is bound only for its method, so the description has no field part and no
    // `castView` is needed. `returnView` exists solely so `unbind` can remove the listener.
    view = Utils.findRequiredView(source, ResourceIds.btn_return,
        "method 'return_click'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.return_click();
      }
    });
    // The save button is bound the same way as return. Its only reference kept here is `saveView`.
    view = Utils.findRequiredView(source, ResourceIds.btn_save,
        "method 'btn_save'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_save();
      }
    });
    // The network-timeout row has a click handler but no activity field. The text inside it is
    // `tv_networkTimeout`, bound above.
    view = Utils.findRequiredView(source, ResourceIds.ll_networkTimeout,
        "method 'll_networkTimeout'");
    networkTimeoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_networkTimeout();
      }
    });
    // Last click-only binding. After this line all nine listener views are non-null, which
    // `unbind` depends on.
    view = Utils.findRequiredView(source, ResourceIds.ll_maxNetRequestGoodsNum,
        "method 'll_maxNetRequestGoodsNum'");
    maxNetRequestGoodsNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_maxNetRequestGoodsNum();
      }
    });
  }

  /**
   * Releases the activity's view references and the listeners that capture it. A second call
   * throws instead of running twice.
   */
  @Override
  public void unbind() {
    SystemParaSetupActivity target = this.target;
    // A null `target` is the marker set by an earlier `unbind`, which makes repeated calls fail
    // fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The marker is set before any field is cleared, so any later call fails even if this one is
    // interrupted.
    this.target = null;
    // Nulls every field the constructor assigned, in the same order, so the activity no longer
    // holds the views.
    target.tb_autoAddZero = null;
    target.ll_verifyControlCharMode = null;
    target.tv_verifyControlCharMode = null;
    target.tb_firstLoginShowUpdateGoodsEveryday = null;
    target.tb_enableSwitchGoodsScanMode = null;
    target.tb_goodsScanSort = null;
    target.tb_unfoldCurrentGoods = null;
    target.ll_matchGoodsNum = null;
    target.tx_matchGoodsNum = null;
    target.ll_minBarCodeLengthByFuzzyMatch = null;
    target.tx_minBarCodeLengthByFuzzyMatch = null;
    target.ll_goodsConstinuesScan = null;
    target.tb_goodsConstinuesScan = null;
    target.layout_goodsScanConfirm = null;
    target.tb_goodsScanConfirm = null;
    target.layout_goodsManualConstinuesScan = null;
    target.tb_goodsManualConstinuesScan = null;
    target.tb_doneSoundEffect = null;
    target.tb_warning_sound_effect = null;
    target.tb_btn_click_sound_effect = null;
    target.ll_stocktaking = null;
    target.ll_multiGoodsRecord = null;
    target.tb_multiGoodsRecord = null;
    target.tb_stocktaking_negative = null;
    target.ll_orderGoods = null;
    target.tb_orderGoodsShowOperateBills = null;
    target.ll_rgByBox = null;
    target.tb_rgScanConfirm = null;
    target.tb_rgShowCheckGoods = null;
    target.tb_rgCheckNext = null;
    target.tb_rgEnterSummarizing = null;
    target.ll_ditribution = null;
    target.tb_batchSetDistributionNum = null;
    target.ll_pickChcek = null;
    target.ll_pickBillSortType = null;
    target.tv_pickBillSortType = null;
    target.tb_autoReturn = null;
    target.tv_autoReturnTime = null;
    target.layout_autoReturnTime = null;
    target.tb_logPrint = null;
    target.ll_logView = null;
    target.tb_logView = null;
    target.ll_debugUserPermission = null;
    target.tb_debugUserPermission = null;
    target.ll_dataCopy = null;
    target.tb_dataCopy = null;
    target.tv_networkTimeout = null;
    target.tv_maxNetRequestGoodsNum = null;
    // The nine views are non-null here because the constructor sets all of them or throws.
    // Clearing each listener removes the view's link to the anonymous class that captures
    // `target`.
    verifyControlCharModeView.setOnClickListener(null);
    verifyControlCharModeView = null;
    matchGoodsNumView.setOnClickListener(null);
    matchGoodsNumView = null;
    minBarCodeLengthByFuzzyMatchView.setOnClickListener(null);
    minBarCodeLengthByFuzzyMatchView = null;
    pickBillSortTypeView.setOnClickListener(null);
    pickBillSortTypeView = null;
    autoReturnTimeView.setOnClickListener(null);
    autoReturnTimeView = null;
    returnView.setOnClickListener(null);
    returnView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    networkTimeoutView.setOnClickListener(null);
    networkTimeoutView = null;
    maxNetRequestGoodsNumView.setOnClickListener(null);
    maxNetRequestGoodsNumView = null;
  }
}
