/*
 * Connects SystemParaSetupActivity to its layout through ButterKnife. The constructor resolves
 * every required view by id into the activity's @BindView fields and hooks the clickable rows and
 * buttons to the activity's handler methods; unbind undoes it. ButterKnife.bind in the activity's
 * onCreate creates this object, so a view id missing from the layout fails there, before
 * loadSettings runs. The target field is the bound flag, and the seven View fields exist only so
 * unbind can detach the listeners it installed.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hc.nativeapp.R;

public class SystemParaSetupActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind nulls it first and treats an already-null value as a second call.
   */
  public SystemParaSetupActivity target;

  /**
   * Each of these holds a view that received a click listener, so unbind can clear it. Four of
   * them are also exposed to the activity as fields; three are click-only.
   */
  public View layoutAutoReturnTimeView;

  public View llMatchGoodsNumView;

  public View llMinBarCodeLengthView;

  public View llErpSystemParaView;

  public View returnClickView;

  public View btnSaveView;

  public View llNetworkTimeoutView;

  public SystemParaSetupActivity_ViewBinding(SystemParaSetupActivity target, View source) {
    this.target = target;

    // Failing lookups throw with the quoted description, naming the activity member that needed
    // the missing or wrongly typed view. Every id below must therefore exist in the layout,
    // including rows that loadSettings later hides.
    target.tb_autoReturn = Utils.findRequiredViewAsType(source, R.id.wms_tb_autoReturn_systemPara, "field 'tb_autoReturn'", ToggleButton.class);
    target.tv_autoReturnTime = Utils.findRequiredViewAsType(source, R.id.wms_tv_autoReturnTime_systemPara, "field 'tv_autoReturnTime'", TextView.class);
    // The auto-return row is both a field, whose visibility loadSettings toggles, and a click
    // target that opens the delay picker. One lookup serves both, and the raw view is kept for
    // unbind.
    View view = Utils.findRequiredView(source, R.id.wms_layout_autoReturnTime_systemPara, "field 'layout_autoReturnTime' and method 'layout_autoReturnTime'");
    target.layout_autoReturnTime = Utils.castView(view, R.id.wms_layout_autoReturnTime_systemPara, "field 'layout_autoReturnTime'", LinearLayout.class);
    layoutAutoReturnTimeView = view;
    // The listener calls the constructor parameter target, which unbind cannot null, so removing
    // the listener in unbind is what stops later clicks reaching the activity. Debouncing drops a
    // second tap that arrives before the listener re-enables, so a double tap opens one picker
    // rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View emitter) {
        target.layout_autoReturnTime();
      }
    });
    target.tb_autoAddZero = Utils.findRequiredViewAsType(source, R.id.wms_tb_autoAddZero_systemPara, "field 'tb_autoAddZero'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.wms_ll_matchGoodsNum_systemPara, "field 'll_matchGoodsNum' and method 'll_matchGoodsNum'");
    target.ll_matchGoodsNum = Utils.castView(view, R.id.wms_ll_matchGoodsNum_systemPara, "field 'll_matchGoodsNum'", LinearLayout.class);
    llMatchGoodsNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View emitter) {
        target.ll_matchGoodsNum();
      }
    });
    target.tx_matchGoodsNum = Utils.findRequiredViewAsType(source, R.id.wms_tx_matchGoodsNum_systemPara, "field 'tx_matchGoodsNum'", TextView.class);
    // The field and method names here differ from the id's minBarCodeLength wording, so the
    // description strings, not the id, identify the activity member in errors.
    view = Utils.findRequiredView(source, R.id.wms_ll_minBarCodeLength_systemPara, "field 'll_minBarCodeLengthByFuzzyMatch' and method 'll_minBarCodeLengthByFuzzyMatch'");
    target.ll_minBarCodeLengthByFuzzyMatch = Utils.castView(view, R.id.wms_ll_minBarCodeLength_systemPara, "field 'll_minBarCodeLengthByFuzzyMatch'", LinearLayout.class);
    llMinBarCodeLengthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View emitter) {
        target.ll_minBarCodeLengthByFuzzyMatch();
      }
    });
    target.tx_minBarCodeLengthByFuzzyMatch = Utils.findRequiredViewAsType(source, R.id.wms_tx_minBarCodeLength_systemPara, "field 'tx_minBarCodeLengthByFuzzyMatch'", TextView.class);
    target.ll_goodsConstinuesScan = Utils.findRequiredViewAsType(source, R.id.wms_ll_goodsConstinuesScan_systemPara, "field 'll_goodsConstinuesScan'", LinearLayout.class);
    target.tb_goodsConstinuesScan = Utils.findRequiredViewAsType(source, R.id.wms_tb_goodsConstinuesScan_systemPara, "field 'tb_goodsConstinuesScan'", ToggleButton.class);
    target.layout_goodsScanConfirm = Utils.findRequiredViewAsType(source, R.id.wms_layout_goodsScanConfirm_systemPara, "field 'layout_goodsScanConfirm'", LinearLayout.class);
    target.tb_goodsScanConfirm = Utils.findRequiredViewAsType(source, R.id.wms_tb_goodsScanConfirmBtn_systemPara, "field 'tb_goodsScanConfirm'", ToggleButton.class);
    target.layout_goodsManualConstinuesScan = Utils.findRequiredViewAsType(source, R.id.wms_layout_goodsManualConstiunesScan_systemPara, "field 'layout_goodsManualConstinuesScan'", LinearLayout.class);
    target.tb_goodsManualConstinuesScan = Utils.findRequiredViewAsType(source, R.id.wms_tb_goodsManualConstiunesScan_systemPara, "field 'tb_goodsManualConstinuesScan'", ToggleButton.class);
    target.tb_doneSoundEffect = Utils.findRequiredViewAsType(source, R.id.wms_tb_doneSoundEffect, "field 'tb_doneSoundEffect'", ToggleButton.class);
    target.tb_warning_sound_effect = Utils.findRequiredViewAsType(source, R.id.wms_tb_warning_sound_effect, "field 'tb_warning_sound_effect'", ToggleButton.class);
    target.tb_btn_click_sound_effect = Utils.findRequiredViewAsType(source, R.id.wms_tb_btn_click_sound_effect, "field 'tb_btn_click_sound_effect'", ToggleButton.class);
    target.ll_stocktaking = Utils.findRequiredViewAsType(source, R.id.wms_ll_stocktaking_systemPara, "field 'll_stocktaking'", LinearLayout.class);
    target.tb_stocktaking_negative = Utils.findRequiredViewAsType(source, R.id.wms_tb_goodsStocktakingNegative_systemPara, "field 'tb_stocktaking_negative'", ToggleButton.class);
    target.tb_pickingGoodsNum = Utils.findRequiredViewAsType(source, R.id.wms_tb_pickingGoodsNum_systemPara, "field 'tb_pickingGoodsNum'", ToggleButton.class);
    target.tb_good_show_setting = Utils.findRequiredViewAsType(source, R.id.wms_tb_good_show_setting, "field 'tb_good_show_setting'", ToggleButton.class);
    target.tb_logPrint = Utils.findRequiredViewAsType(source, R.id.wms_tb_logPrint_systemPara, "field 'tb_logPrint'", ToggleButton.class);
    target.ll_logView = Utils.findRequiredViewAsType(source, R.id.wms_ll_log_view, "field 'll_logView'", LinearLayout.class);
    target.tb_logView = Utils.findRequiredViewAsType(source, R.id.wms_tb_log_view_systemPara, "field 'tb_logView'", ToggleButton.class);
    target.ll_dataCopy = Utils.findRequiredViewAsType(source, R.id.wms_ll_dataCopy_systemPara, "field 'll_dataCopy'", LinearLayout.class);
    target.tb_dataCopy = Utils.findRequiredViewAsType(source, R.id.wms_tb_dataCopy_systemPara, "field 'tb_dataCopy'", ToggleButton.class);
    target.tv_networkTimeout = Utils.findRequiredViewAsType(source, R.id.wms_tv_networkTimeout_systemPara, "field 'tv_networkTimeout'", TextView.class);
    target.ll_others = Utils.findRequiredViewAsType(source, R.id.wms_ll_others_systemPara, "field 'll_others'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.wms_ll_erpSystemPara_systemPara, "field 'll_erpSystemPara' and method 'll_erpSystemPara'");
    target.ll_erpSystemPara = Utils.castView(view, R.id.wms_ll_erpSystemPara_systemPara, "field 'll_erpSystemPara'", LinearLayout.class);
    llErpSystemParaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View emitter) {
        target.ll_erpSystemPara();
      }
    });
    // The return, save and network-timeout views have no activity field and are reached only
    // through their handlers, so they are fetched with findRequiredView and never cast.
    view = Utils.findRequiredView(source, R.id.wms_operateView_return_btn, "method 'return_click'");
    returnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View emitter) {
        target.return_click();
      }
    });
    view = Utils.findRequiredView(source, R.id.wms_btn_save_systemPara, "method 'btn_save'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View emitter) {
        target.btn_save();
      }
    });
    // The network timeout row only routes clicks to ll_networkTimeout. The value it displays lives
    // in tv_networkTimeout, which the picker callback updates.
    view = Utils.findRequiredView(source, R.id.wms_ll_networkTimeout_systemPara, "method 'll_networkTimeout'");
    llNetworkTimeoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View emitter) {
        target.ll_networkTimeout();
      }
    });
  }

  /**
   * Clears in a fixed order: marks the binding unbound, nulls every activity field set by the
   * constructor, then detaches each stored listener; a second call throws IllegalStateException.
   * Afterwards, activity code that touches these fields, such as onCheckedChanged or a picker
   * callback, sees null.
   */
  @Override
  public void unbind() {
    SystemParaSetupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_autoReturn = null;
    target.tv_autoReturnTime = null;
    target.layout_autoReturnTime = null;
    target.tb_autoAddZero = null;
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
    target.tb_stocktaking_negative = null;
    target.tb_pickingGoodsNum = null;
    target.tb_good_show_setting = null;
    target.tb_logPrint = null;
    target.ll_logView = null;
    target.tb_logView = null;
    target.ll_dataCopy = null;
    target.tb_dataCopy = null;
    target.tv_networkTimeout = null;
    target.ll_others = null;
    target.ll_erpSystemPara = null;

    // Removing the listeners also releases the activity from the views, since each anonymous
    // listener captures it.
    layoutAutoReturnTimeView.setOnClickListener(null);
    layoutAutoReturnTimeView = null;
    llMatchGoodsNumView.setOnClickListener(null);
    llMatchGoodsNumView = null;
    llMinBarCodeLengthView.setOnClickListener(null);
    llMinBarCodeLengthView = null;
    llErpSystemParaView.setOnClickListener(null);
    llErpSystemParaView = null;
    returnClickView.setOnClickListener(null);
    returnClickView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    llNetworkTimeoutView.setOnClickListener(null);
    llNetworkTimeoutView = null;
  }
}
