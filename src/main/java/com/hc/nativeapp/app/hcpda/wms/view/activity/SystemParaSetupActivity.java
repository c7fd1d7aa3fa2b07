/*
 * Settings screen that shows the current AppSettings held by AppSession and edits that object in
 * place as the user flips toggles or picks values from list dialogs. onCreate binds the views with
 * ButterKnife and then calls loadSettings, which picks the shared settings object, copies each
 * value into its control, and only then registers this activity as the toggle listener. Toggle
 * changes go through onCheckedChanged, which dispatches on the view id to the matching setter. The
 * pickers build a fixed list, map the chosen index back to a number, call the setter and refresh
 * the label. The back key and the return button both end in hideContent.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hc.nativeapp.common.widget.ListPickerDialog;
import com.hc.nativeapp.utils.logView.LogRecorder;

import com.hc.nativeapp.R;

import app.menu.AppSettings;
import app.menu.ServerConfig;

import app.util.AppSession;
import app.util.StoragePaths;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SystemParaSetupActivity extends BaseActivity
        implements CompoundButton.OnCheckedChangeListener {
  /**
   * ButterKnife.bind in onCreate fills these fields through SystemParaSetupActivity_ViewBinding,
   * so they are null until that call and must keep the ids used there.
   */
  @BindView(R.id.wms_tb_autoReturn_systemPara)
  ToggleButton tb_autoReturn;
  @BindView(R.id.wms_tb_autoAddZero_systemPara)
  ToggleButton tb_autoAddZero;

  /** 条码设置 */
  @BindView(R.id.wms_tx_matchGoodsNum_systemPara)
  TextView tx_matchGoodsNum;
  @BindView(R.id.wms_tx_minBarCodeLength_systemPara)
  TextView tx_minBarCodeLengthByFuzzyMatch;

  @BindView(R.id.wms_tv_autoReturnTime_systemPara)
  TextView tv_autoReturnTime;
  @BindView(R.id.wms_layout_autoReturnTime_systemPara)
  LinearLayout layout_autoReturnTime;

  @BindView(R.id.wms_ll_goodsConstinuesScan_systemPara)
  LinearLayout ll_goodsConstinuesScan;
  @BindView(R.id.wms_tb_goodsConstinuesScan_systemPara)
  ToggleButton tb_goodsConstinuesScan;
  @BindView(R.id.wms_layout_goodsScanConfirm_systemPara)
  LinearLayout layout_goodsScanConfirm;
  @BindView(R.id.wms_tb_goodsScanConfirmBtn_systemPara)
  ToggleButton tb_goodsScanConfirm;
  @BindView(R.id.wms_layout_goodsManualConstiunesScan_systemPara)
  LinearLayout layout_goodsManualConstinuesScan;
  @BindView(R.id.wms_tb_goodsManualConstiunesScan_systemPara)
  ToggleButton tb_goodsManualConstinuesScan;
  @BindView(R.id.wms_tb_doneSoundEffect)
  ToggleButton tb_doneSoundEffect;
  @BindView(R.id.wms_tb_warning_sound_effect)
  ToggleButton tb_warning_sound_effect;
  @BindView(R.id.wms_tb_btn_click_sound_effect)
  ToggleButton tb_btn_click_sound_effect;

  @BindView(R.id.wms_tb_goodsStocktakingNegative_systemPara)
  ToggleButton tb_stocktaking_negative;

  @BindView(R.id.wms_tb_pickingGoodsNum_systemPara)
  ToggleButton tb_pickingGoodsNum;
  @BindView(R.id.wms_tb_good_show_setting)
  ToggleButton tb_good_show_setting;
  @BindView(R.id.wms_tb_logPrint_systemPara)
  ToggleButton tb_logPrint;
  @BindView(R.id.wms_ll_log_view)
  LinearLayout ll_logView;
  @BindView(R.id.wms_tb_log_view_systemPara)
  ToggleButton tb_logView;
  @BindView(R.id.wms_ll_dataCopy_systemPara)
  LinearLayout ll_dataCopy;
  @BindView(R.id.wms_tb_dataCopy_systemPara)
  ToggleButton tb_dataCopy;
  @BindView(R.id.wms_tv_networkTimeout_systemPara)
  TextView tv_networkTimeout;

  @BindView(R.id.wms_ll_others_systemPara)
  LinearLayout ll_others;

  @BindView(R.id.wms_ll_erpSystemPara_systemPara)
  LinearLayout ll_erpSystemPara;

  @BindView(R.id.wms_ll_matchGoodsNum_systemPara)
  LinearLayout ll_matchGoodsNum;
  @BindView(R.id.wms_ll_minBarCodeLength_systemPara)
  LinearLayout ll_minBarCodeLengthByFuzzyMatch;
  @BindView(R.id.wms_ll_stocktaking_systemPara)
  LinearLayout ll_stocktaking;

  /**
   * The settings object this page edits. loadSettings makes it the same instance as AppSession's
   * settings, so every setter call here changes the session-wide copy.
   */
  public AppSettings settings;

  /**
   * Fills AppSession with settings from AppSettings.load, creating defaults when load returns
   * null; loadSettings later reuses whatever instance this stored.
   */
  public static void initSettings() {
    AppSettings settings = AppSettings.load();
    if (settings == null) {
      settings = AppSettings.create();
    }
    AppSession.getInstance().settings = settings;
  }

  /**
   * Static accessor the picker callbacks use to reach the activity's settings field. It reads the
   * field at call time, so a callback sees whatever loadSettings assigned.
   */
  public static AppSettings getSettings(SystemParaSetupActivity activity) {
    return activity.settings;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.wms_activity_system_para_setup);
    setStatusBarColor(this, this.getResources().getColor(R.color.wms_status_bar));
    // Binding must precede loadSettings, which dereferences the bound views.
    ButterKnife.bind(this);

    loadSettings();
  }

  /**
   * The back key is routed to return_click and returns false without calling super, so the default
   * back handling in super.onKeyDown is skipped for it; other keys fall through to super.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK: {
        return_click();
        return false;
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  @OnClick()
  public void return_click() {
    hideContent();
  }

  /**
   * Closes the page: BaseActivity's setContentVisibility finishes it with the close transition.
   */
  public void hideContent() {
    setContentVisibility(View.GONE);
  }

  /**
   * Order within each control matters: setChecked runs before setOnCheckedChangeListener.
   * Restoring the saved state therefore does not fire onCheckedChanged and write the same values
   * back through the setters.
   */
  public void loadSettings() {
    ll_others.setVisibility(View.GONE);

    AppSession session = AppSession.getInstance();
    // If no session settings exist yet, for example because initSettings has not run, defaults are
    // created and stored in the session so this page and later readers share one instance.
    if (session.settings == null) {
      settings = AppSettings.create();
      AppSession.getInstance().settings = settings;
    } else {
      settings = session.settings;
    }

    if (session.serverConfig == null) {
      new ServerConfig();
    }

    ll_stocktaking.setVisibility(View.GONE);

    tb_autoReturn.setChecked(settings.scanAutoReturn);
    tb_autoReturn.setOnCheckedChangeListener(this);

    tv_autoReturnTime.setText(settings.scanAutoReturnTime + "毫秒");

    // The auto-return delay row is shown only while auto-return is on; onCheckedChanged applies
    // the same rule when the toggle flips.
    if (settings.scanAutoReturn) {
      layout_autoReturnTime.setVisibility(View.VISIBLE);
    } else {
      layout_autoReturnTime.setVisibility(View.GONE);
    }

    tb_autoAddZero.setChecked(settings.scanAutoAddZero);
    tb_autoAddZero.setOnCheckedChangeListener(this);

    tx_matchGoodsNum.setText(settings.maxMatchGoodsNum + "种");
    tx_minBarCodeLengthByFuzzyMatch.setText(settings.minBarCodeLength + "个字符");

    // In offline mode the continuous-scan section is hidden. Its three toggles are neither set
    // from settings nor given a listener, so they cannot change these values.
    if (StoragePaths.offlineMode) {
      ll_goodsConstinuesScan.setVisibility(View.GONE);
    } else {
      tb_goodsConstinuesScan.setChecked(settings.goodsContinuesScan);
      tb_goodsConstinuesScan.setOnCheckedChangeListener(this);

      if (settings.goodsContinuesScan) {
        layout_goodsScanConfirm.setVisibility(View.VISIBLE);
        layout_goodsManualConstinuesScan.setVisibility(View.VISIBLE);
      } else {
        layout_goodsScanConfirm.setVisibility(View.GONE);
        layout_goodsManualConstinuesScan.setVisibility(View.GONE);
      }
      tb_goodsScanConfirm.setChecked(settings.goodsScanConfirm);
      tb_goodsScanConfirm.setOnCheckedChangeListener(this);

      tb_goodsManualConstinuesScan.setChecked(settings.goodsManualContinuesScan);
      tb_goodsManualConstinuesScan.setOnCheckedChangeListener(this);
    }

    tb_doneSoundEffect.setChecked(settings.doneSoundEffect);
    tb_doneSoundEffect.setOnCheckedChangeListener(this);
    tb_warning_sound_effect.setChecked(settings.warningSoundEffect);
    tb_warning_sound_effect.setOnCheckedChangeListener(this);
    tb_btn_click_sound_effect.setChecked(settings.btnClickSoundEffect);
    tb_btn_click_sound_effect.setOnCheckedChangeListener(this);

    tb_stocktaking_negative.setChecked(settings.stocktakingNegative);
    tb_stocktaking_negative.setOnCheckedChangeListener(this);

    tb_pickingGoodsNum.setChecked(settings.pickingGoodsNum);
    tb_pickingGoodsNum.setOnCheckedChangeListener(this);

    tb_logPrint.setChecked(settings.logPrint);
    tb_logPrint.setOnCheckedChangeListener(this);
    // The log view row's visibility comes from the session flag. Its toggle reflects
    // LogRecorder.isEnabled rather than a settings field, so it is the one toggle not backed by
    // AppSettings.
    ll_logView.setVisibility(session.logViewVisible ? View.VISIBLE : View.GONE);
    tb_logView.setChecked(LogRecorder.isEnabled());
    tb_logView.setOnCheckedChangeListener(this);

    tb_dataCopy.setChecked(settings.dataCopy);
    tb_dataCopy.setOnCheckedChangeListener(this);

    tv_networkTimeout.setText(settings.networkTimeout + "秒");

    tb_good_show_setting.setChecked(settings.showExpirationDate);
    tb_good_show_setting.setOnCheckedChangeListener(this);
  }

  @OnClick()
  public void btn_save() {

  }

  /**
   * Offers 100 to 1000 in steps of 100. List entry i shows (i + 1) * 100 and the callback applies
   * the same formula, so index and label agree. Picking the fifth entry, selection 4, stores 500
   * and shows 500 with the millisecond suffix.
   */
  @OnClick()
  public void layout_autoReturnTime() {
    List<String> autoReturnTimeList = new ArrayList<>();
    for (int i = 0; i < 10; i++) {
      autoReturnTimeList.add((i + 1) * 100 + " ms");
    }
    ListPickerDialog autoReturnTimeDialog = new ListPickerDialog<>(this, R.style.wms_dialog, autoReturnTimeList);
    autoReturnTimeDialog.setItemSelectListener(new ListPickerDialog.ItemSelectListener() {
      @Override
      public void onItemSelected(int selection) {
        SystemParaSetupActivity.getSettings(SystemParaSetupActivity.this).setScanAutoReturnTime((selection + 1) * 100);
        tv_autoReturnTime.setText(SystemParaSetupActivity.getSettings(SystemParaSetupActivity.this).scanAutoReturnTime + "毫秒");
      }
    });
    autoReturnTimeDialog.setFooterText("请选择自动回车时间（毫秒）");
    autoReturnTimeDialog.show();
  }

  @OnClick
  public void ll_erpSystemPara() {
  }

  /**
   * Ten choices from 10 to 100 in steps of 10, using the same formula for label and value;
   * selection 2 stores and shows 30.
   */
  @OnClick()
  public void ll_matchGoodsNum() {
    List<String> matchGoodsNumList = new ArrayList<>();
    for (int i = 0; i < 10; i++) {
      matchGoodsNumList.add((i + 1) * 10 + "种");
    }
    ListPickerDialog matchGoodsNumDialog = new ListPickerDialog<>(this, R.style.wms_dialog, matchGoodsNumList);
    matchGoodsNumDialog.setItemSelectListener(new ListPickerDialog.ItemSelectListener() {
      @Override
      public void onItemSelected(int selection) {
        int num = (selection + 1) * 10;
        SystemParaSetupActivity.getSettings(SystemParaSetupActivity.this).setMaxMatchGoodsNum(num);
        tx_matchGoodsNum.setText(num + "种");
      }
    });
    matchGoodsNumDialog.setFooterText("请选择模糊匹配最多展示的商品种数");
    matchGoodsNumDialog.show();
  }

  /**
   * Seven choices from 3 to 9 characters: entry i is i + 3, and the callback's 3 + selection
   * inverts it, so selection 4 stores 7. Because + associates left to right, i + 3 is added as
   * numbers before joining the suffix, giving 3 rather than 03.
   */
  @OnClick()
  public void ll_minBarCodeLengthByFuzzyMatch() {
    List<String> minBarCodeLengthByFuzzyMatchList = new ArrayList<>();
    for (int i = 0; i < 7; i++) {
      minBarCodeLengthByFuzzyMatchList.add(i + 3 + "个字符");
    }
    ListPickerDialog minBarCodeLengthByFuzzyMatchDialog = new ListPickerDialog<>(this, R.style.wms_dialog, minBarCodeLengthByFuzzyMatchList);
    minBarCodeLengthByFuzzyMatchDialog.setItemSelectListener(new ListPickerDialog.ItemSelectListener() {
      @Override
      public void onItemSelected(int selection) {
        int length = 3 + selection;
        SystemParaSetupActivity.getSettings(SystemParaSetupActivity.this).setMinBarCodeLength(length);
        tx_minBarCodeLengthByFuzzyMatch.setText(length + "个字符");
      }
    });
    minBarCodeLengthByFuzzyMatchDialog.setFooterText("请选择模糊匹配最小输入的条码长度");
    minBarCodeLengthByFuzzyMatchDialog.show();
  }

  /**
   * Ten timeouts from 10 to 100 seconds; selection 5 stores 60, and the label is re-read from
   * settings after the setter.
   */
  @OnClick()
  public void ll_networkTimeout() {
    List<String> networkTimeoutList = new ArrayList<>();
    for (int i = 0; i < 10; i++) {
      networkTimeoutList.add((i + 1) * 10 + " s");
    }
    ListPickerDialog networkTimeoutDialog = new ListPickerDialog<>(this, R.style.wms_dialog, networkTimeoutList);
    networkTimeoutDialog.setItemSelectListener(new ListPickerDialog.ItemSelectListener() {
      @Override
      public void onItemSelected(int selection) {
        SystemParaSetupActivity.getSettings(SystemParaSetupActivity.this).setNetworkTimeout((selection + 1) * 10);
        tv_networkTimeout.setText(SystemParaSetupActivity.getSettings(SystemParaSetupActivity.this).networkTimeout + "秒");
      }
    });
    networkTimeoutDialog.setFooterText("请选择网络连接超时时间（秒）");
    networkTimeoutDialog.show();
  }

  /**
   * Single listener for every toggle registered in loadSettings, identifying the toggle by view
   * id. A new toggle needs both a listener registration there and a branch here; otherwise its
   * change is ignored.
   */
  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    int viewId = buttonView.getId();
    if (viewId == R.id.wms_tb_autoReturn_systemPara) {
      settings.setScanAutoReturn(isChecked);
      if (settings.scanAutoReturn) {
        layout_autoReturnTime.setVisibility(View.VISIBLE);
      } else {
        layout_autoReturnTime.setVisibility(View.GONE);
      }
    } else if (viewId == R.id.wms_tb_autoAddZero_systemPara) {
      settings.setScanAutoAddZero(isChecked);
    } else if (viewId == R.id.wms_tb_goodsConstinuesScan_systemPara) {
      settings.setGoodsContinuesScan(isChecked);
      if (settings.goodsContinuesScan) {
        layout_goodsScanConfirm.setVisibility(View.VISIBLE);
        layout_goodsManualConstinuesScan.setVisibility(View.VISIBLE);
      } else {
        layout_goodsScanConfirm.setVisibility(View.GONE);
        layout_goodsManualConstinuesScan.setVisibility(View.GONE);
      }
    } else if (viewId == R.id.wms_tb_goodsScanConfirmBtn_systemPara) {
      settings.setGoodsScanConfirm(isChecked);
    } else if (viewId == R.id.wms_tb_goodsManualConstiunesScan_systemPara) {
      settings.setGoodsManualContinuesScan(isChecked);
    } else if (viewId == R.id.wms_tb_doneSoundEffect) {
      settings.setDoneSoundEffect(isChecked);
    } else if (viewId == R.id.wms_tb_warning_sound_effect) {
      settings.setWarningSoundEffect(isChecked);
    } else if (viewId == R.id.wms_tb_btn_click_sound_effect) {
      settings.setBtnClickSoundEffect(isChecked);
    } else if (viewId == R.id.wms_tb_goodsStocktakingNegative_systemPara) {
      settings.setStocktakingNegative(isChecked);
    } else if (viewId == R.id.wms_tb_pickingGoodsNum_systemPara) {
      settings.setPickingGoodsNum(isChecked);
    } else if (viewId == R.id.wms_tb_logPrint_systemPara) {
      settings.setLogPrint(isChecked);
    } else if (viewId == R.id.wms_tb_log_view_systemPara) {
      // The log overlay is switched using the application context rather than this activity, and
      // this branch writes nothing to settings.
      Context applicationContext = this.getApplicationContext();
      LogRecorder.setOverlayShown(applicationContext, isChecked);
    } else if (viewId == R.id.wms_tb_dataCopy_systemPara) {
      settings.setDataCopy(isChecked);
    } else if (viewId == R.id.wms_tb_good_show_setting) {
      settings.setShowExpirationDate(isChecked);
    }
  }
}
