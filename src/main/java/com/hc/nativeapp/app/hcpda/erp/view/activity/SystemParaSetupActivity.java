/*
 * Shows and edits the app-wide settings object held by AppSession on one screen. onCreate inflates
 * the layout, binds views with ButterKnife and calls refreshViews. refreshViews copies each
 * setting into its toggle or label, hides sections that the server config or flags turn off, and
 * only then attaches this activity as the change listener. After that, each toggle flip goes
 * through onCheckedChanged, and each picker row opens a ListPickerDialog whose chosen position is
 * turned into a value and written back through a setter. Edits land on the shared object
 * referenced by systemPara, and leaving by back key or return button ends with
 * finishWithResult(8).
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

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

import com.hc.nativeapp.app.hcpda.erp.entity.ServerSystemParaModal;
import com.hc.nativeapp.common.widget.ListPickerDialog;
import com.hc.nativeapp.utils.logView.LogRecorder;

import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StyleRes;

import base.BaseActivity;

import app.menu.AppSettings;
import app.menu.ServerConfig;

import app.util.AppSession;
import app.util.DialogUtil;
import app.util.StoragePaths;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统参数配置
 */
public class SystemParaSetupActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

	/**
	 * Toggles for scan, sound, log and debug options; each is filled from systemPara in
	 * refreshViews and routed by its view id in onCheckedChanged.
	 */
	@BindView(ResourceIds.tb_autoAddZero) ToggleButton tb_autoAddZero;
	@BindView(ResourceIds.tb_doneSoundEffect) ToggleButton tb_doneSoundEffect;
	@BindView(ResourceIds.tb_warning_sound_effect) ToggleButton tb_warning_sound_effect;
	@BindView(ResourceIds.tb_btn_click_sound_effect) ToggleButton tb_btn_click_sound_effect;
	@BindView(ResourceIds.tb_autoReturn) ToggleButton tb_autoReturn;
	@BindView(ResourceIds.tb_logView) ToggleButton tb_logView;
	@BindView(ResourceIds.tb_debugUserPermission) ToggleButton tb_debugUserPermission;
	@BindView(ResourceIds.tb_dataCopy) ToggleButton tb_dataCopy;
	@BindView(ResourceIds.tb_logPrint) ToggleButton tb_logPrint;
	/**
	 * Label and row for the auto-return delay; the row is visible only while tb_autoReturn is on.
	 */
	@BindView(ResourceIds.tv_autoReturnTime) TextView tv_autoReturnTime;
	@BindView(ResourceIds.layout_autoReturnTime) LinearLayout layout_autoReturnTime;

	/**
	 * Goods-scan toggles; the confirm and manual-continuous rows are shown only while
	 * tb_goodsConstinuesScan is on.
	 */
	@BindView(ResourceIds.tb_stocktaking_negative) ToggleButton tb_stocktaking_negative;
	@BindView(ResourceIds.tb_goodsScanConfirm) ToggleButton tb_goodsScanConfirm;
	@BindView(ResourceIds.tb_goodsScanSort) ToggleButton tb_goodsScanSort;
	@BindView(ResourceIds.tb_goodsManualConstinuesScan) ToggleButton tb_goodsManualConstinuesScan;
	@BindView(ResourceIds.layout_goodsScanConfirm) LinearLayout layout_goodsScanConfirm;
	@BindView(ResourceIds.layout_goodsManualConstinuesScan) LinearLayout layout_goodsManualConstinuesScan;

	/**
	 * The continuous-scan toggle and its row, which is hidden as a whole in offline mode. The rg
	 * toggles that follow are filled and routed like the others.
	 */
	@BindView(ResourceIds.tb_goodsConstinuesScan) ToggleButton tb_goodsConstinuesScan;
	@BindView(ResourceIds.ll_goodsConstinuesScan) LinearLayout ll_goodsConstinuesScan;
	@BindView(ResourceIds.tb_rgScanConfirm) ToggleButton tb_rgScanConfirm;
	@BindView(ResourceIds.tb_rgShowCheckGoods) ToggleButton tb_rgShowCheckGoods;
	@BindView(ResourceIds.tb_rgEnterSummarizing) ToggleButton tb_rgEnterSummarizing;
	@BindView(ResourceIds.tb_rgCheckNext) ToggleButton tb_rgCheckNext;

	@BindView(ResourceIds.tb_multiGoodsRecord) ToggleButton tb_multiGoodsRecord;
	@BindView(ResourceIds.tb_batchSetDistributionNum) ToggleButton tb_batchSetDistributionNum;
	/**
	 * Section rows that refreshViews hides according to server config, server system parameters or
	 * debug mode; nothing in this class makes them visible again once hidden.
	 */
	@BindView(ResourceIds.ll_rgByBox) LinearLayout ll_rgByBox;
	@BindView(ResourceIds.ll_debugUserPermission) LinearLayout ll_debugUserPermission;
	@BindView(ResourceIds.ll_logView) LinearLayout ll_logView;
	@BindView(ResourceIds.ll_multiGoodsRecord) LinearLayout ll_multiGoodsRecord;
	@BindView(ResourceIds.ll_stocktaking) LinearLayout ll_stocktaking;
	@BindView(ResourceIds.ll_orderGoods) LinearLayout ll_orderGoods;
	@BindView(ResourceIds.ll_ditribution) LinearLayout ll_ditribution;
	@BindView(ResourceIds.ll_pickChcek) LinearLayout ll_pickChcek;
	@BindView(ResourceIds.ll_dataCopy) LinearLayout ll_dataCopy;
	@BindView(ResourceIds.tb_firstLoginShowUpdateGoodsEveryday)
	ToggleButton tb_firstLoginShowUpdateGoodsEveryday;

	@BindView(ResourceIds.tb_enableSwitchGoodsScanMode)
	ToggleButton tb_enableSwitchGoodsScanMode;
	
	@BindView(ResourceIds.tb_orderGoodsShowOperateBills)
	ToggleButton tb_orderGoodsShowOperateBills;
	
	@BindView(ResourceIds.tb_unfoldCurrentGoods)
	ToggleButton tb_unfoldCurrentGoods;
	
	/**
	 * Labels that show picker-chosen numbers with a unit suffix, and the rows whose clicks open
	 * the matching pickers.
	 */
	@BindView(ResourceIds.tx_matchGoodsNum)
	TextView tx_matchGoodsNum;
	
	@BindView(ResourceIds.tx_minBarCodeLengthByFuzzyMatch)
	TextView tx_minBarCodeLengthByFuzzyMatch;
	
	@BindView(ResourceIds.ll_matchGoodsNum)
	LinearLayout ll_matchGoodsNum;
	
	@BindView(ResourceIds.ll_minBarCodeLengthByFuzzyMatch)
	LinearLayout ll_minBarCodeLengthByFuzzyMatch;
	
	/**
	 * Labels for two coded choices; the text is derived from the stored numeric code, and only the
	 * code is stored.
	 */
	@BindView(ResourceIds.tv_pickBillSortType)
	TextView tv_pickBillSortType;
	
	@BindView(ResourceIds.ll_pickBillSortType)
	LinearLayout ll_pickBillSortType;
	
	@BindView(ResourceIds.tv_verifyControlCharMode)
	TextView tv_verifyControlCharMode;
	
	@BindView(ResourceIds.ll_verifyControlCharMode)
	LinearLayout ll_verifyControlCharMode;
	
	
	/**
	 * The timeout label shows seconds with a unit; the request-size label shows the bare number.
	 */
	@BindView(ResourceIds.tv_networkTimeout)
	TextView tv_networkTimeout;
	
	@BindView(ResourceIds.tv_maxNetRequestGoodsNum)
	TextView tv_maxNetRequestGoodsNum;
    /**
     * After refreshViews runs, this is the same object as AppSession.settings, so each setter call
     * here changes the session's settings directly. It is null before refreshViews.
     */
    public AppSettings systemPara;
    /**
     * Static accessor that the anonymous dialog listeners use to reach the field through the outer
     * instance.
     */
    public static AppSettings getSystemPara(SystemParaSetupActivity activity){
        return activity.systemPara;
    }

    /**
     * Loads saved settings and falls back to AppSettings.create() when load returns null, then
     * stores the result in the session so later readers get a non-null object.
     */
    public static void initSystemPara(){
        AppSettings sp = AppSettings.load();
        if(sp == null){
            sp = AppSettings.create();
        }
        AppSession.getInstance().settings = sp;
    }

    /**
     * Ends the screen with result code 8; both the back key and the return button come here.
     */
    public void exitActivity() {
        finishWithResult(8);
    }

    /**
     * Copies settings into the views. It must run after ButterKnife.bind, because it touches every
     * bound field.
     */
    public void refreshViews() {
        AppSession app = AppSession.getInstance();
        // Guarantees a non-null settings object so the reads below cannot hit a null reference.
        // The created default is also put into the session, so edits made on this screen are kept
        // there.
        if (app.settings == null) {
            app.settings = AppSettings.create();
        }
        systemPara = app.settings;
        // 初始化界面显示参数
        ServerConfig info = app.serverConfig != null ? app.serverConfig : new ServerConfig();
        if (!info.stocktakingEnabled) {
            ll_stocktaking.setVisibility(View.GONE);
        }
        if (!info.orderGoodsEnabled) {
            ll_orderGoods.setVisibility(View.GONE);
        }
        if (!info.distributionEnabled) {
            ll_ditribution.setVisibility(View.GONE);
        }
        if (!info.pgPickingEnabled) {
            ll_pickChcek.setVisibility(View.GONE);
        }
        // The same null fallback is used for the server system parameters, which control only the
        // by-box row.
        ServerSystemParaModal paraModal = app.serverSystemPara != null ? app.serverSystemPara : new ServerSystemParaModal();
        if (!paraModal.isEnablePeisongRgByBox) {
            ll_rgByBox.setVisibility(View.GONE);
        }

        // On every toggle, setChecked comes before setOnCheckedChangeListener. Loading the stored
        // value therefore does not fire onCheckedChanged and write the same value straight back.
        tb_autoAddZero.setChecked(systemPara.scanAutoAddZero);
        tb_autoAddZero.setOnCheckedChangeListener(this);
        // Codes 1 and 2 get their own labels. Any other value, including 0, shows the first label,
        // which matches position 0 in ll_verifyControlCharMode.
        if(systemPara.verifyControlCharMode == 1){
        	tv_verifyControlCharMode.setText("首尾忽略");
        }else if(systemPara.verifyControlCharMode == 2){
        	tv_verifyControlCharMode.setText("全部忽略");
        }else{
        	tv_verifyControlCharMode.setText("不忽略");
        }
        tb_firstLoginShowUpdateGoodsEveryday.setChecked(systemPara.firstLoginShowUpdate);
        tb_firstLoginShowUpdateGoodsEveryday.setOnCheckedChangeListener(this);

        tb_enableSwitchGoodsScanMode.setChecked(systemPara.switchGoodsScanMode);
        tb_enableSwitchGoodsScanMode.setOnCheckedChangeListener(this);
        
        tb_goodsScanSort.setChecked(systemPara.goodsScanSort);
        tb_goodsScanSort.setOnCheckedChangeListener(this);

        tb_unfoldCurrentGoods.setChecked(systemPara.unfoldCurrentGoods);
        tb_unfoldCurrentGoods.setOnCheckedChangeListener(this);

        // These unit suffixes match the ones the pickers write, so a label reads the same before
        // and after a change.
        tx_matchGoodsNum.setText(systemPara.maxMatchGoodsNum+"种");
        tx_minBarCodeLengthByFuzzyMatch.setText(systemPara.minBarCodeLength+"个字符");
        
        // In offline mode the whole continuous-scan row is hidden, and none of its three toggles
        // gets a value or a listener. The two sub-rows keep whatever visibility the layout gives
        // them.
        if (StoragePaths.offlineMode) {
            ll_goodsConstinuesScan.setVisibility(View.GONE);
        }
        else {
            tb_goodsConstinuesScan.setChecked(systemPara.goodsContinuesScan);
            tb_goodsConstinuesScan.setOnCheckedChangeListener(this);
            // The sub-rows follow the stored continuous-scan flag; onCheckedChanged repeats this
            // rule when the toggle flips.
            if (systemPara.goodsContinuesScan) {
                layout_goodsScanConfirm.setVisibility(View.VISIBLE);
                layout_goodsManualConstinuesScan.setVisibility(View.VISIBLE);
            }
            else {
                layout_goodsScanConfirm.setVisibility(View.GONE);
                layout_goodsManualConstinuesScan.setVisibility(View.GONE);
            }

            tb_goodsScanConfirm.setChecked(systemPara.goodsScanConfirm);
            tb_goodsScanConfirm.setOnCheckedChangeListener(this);

            tb_goodsManualConstinuesScan.setChecked(systemPara.goodsManualContinuesScan);
            tb_goodsManualConstinuesScan.setOnCheckedChangeListener(this);
        }

        tb_doneSoundEffect.setChecked(systemPara.doneSoundEffect);
        tb_doneSoundEffect.setOnCheckedChangeListener(this);

        tb_warning_sound_effect.setChecked(systemPara.warningSoundEffect);
        tb_warning_sound_effect.setOnCheckedChangeListener(this);
        tb_btn_click_sound_effect.setChecked(systemPara.btnClickSoundEffect);
        tb_btn_click_sound_effect.setOnCheckedChangeListener(this);
        tb_multiGoodsRecord.setChecked(systemPara.billsMultiGoodsRecord);
        tb_multiGoodsRecord.setOnCheckedChangeListener(this);

        tb_stocktaking_negative.setChecked(systemPara.stocktakingNegative);
        tb_stocktaking_negative.setOnCheckedChangeListener(this);
        
        tb_orderGoodsShowOperateBills.setChecked(systemPara.orderGoodsShowOperateBills);
        tb_orderGoodsShowOperateBills.setOnCheckedChangeListener(this);

        tb_rgScanConfirm.setChecked(systemPara.rgScanConfirm);
        tb_rgScanConfirm.setOnCheckedChangeListener(this);
        tb_rgShowCheckGoods.setChecked(systemPara.rgShowCheckGoods);
        tb_rgShowCheckGoods.setOnCheckedChangeListener(this);
        tb_rgCheckNext.setChecked(systemPara.rgCheckNext);
        tb_rgCheckNext.setOnCheckedChangeListener(this);
        tb_rgEnterSummarizing.setChecked(systemPara.rgEnterSummarizing);
        tb_rgEnterSummarizing.setOnCheckedChangeListener(this);
        tb_batchSetDistributionNum.setChecked(systemPara.batchSetDistributionNum);
        tb_batchSetDistributionNum.setOnCheckedChangeListener(this);
        
        // Same code-to-label rule as verifyControlCharMode: 1 and 2 get their labels, and anything
        // else shows the default, which is position 0 in ll_pickBillSortType.
        if(systemPara.pickBillSortType == 1){
        	tv_pickBillSortType.setText("按库位升序");
        }else if(systemPara.pickBillSortType == 2){
        	tv_pickBillSortType.setText("按库位降序");
        }else{
        	tv_pickBillSortType.setText("默认排序");
        }
        
        tb_autoReturn.setChecked(systemPara.scanAutoReturn);
        tb_autoReturn.setOnCheckedChangeListener(this);
        // The delay text is set even when its row is hidden, so it is already correct if the
        // toggle is turned on later.
        tv_autoReturnTime.setText(systemPara.scanAutoReturnTime + "毫秒");
        if (systemPara.scanAutoReturn) {
            layout_autoReturnTime.setVisibility(View.VISIBLE);
        }
        else {
            layout_autoReturnTime.setVisibility(View.GONE);
        }
        tb_logPrint.setChecked(systemPara.logPrint);
        tb_logPrint.setOnCheckedChangeListener(this);
        // The log-view and debug-permission rows appear only in debug mode.
        ll_logView.setVisibility(app.debugMode ? View.VISIBLE : View.GONE);
        // Log-view state comes from LogRecorder itself, not from systemPara, and onCheckedChanged
        // changes it there directly.
        tb_logView.setChecked(LogRecorder.isEnabled());
        tb_logView.setOnCheckedChangeListener(this);
        ll_debugUserPermission.setVisibility(app.debugMode ? View.VISIBLE : View.GONE);
        tb_debugUserPermission.setChecked(systemPara.reservedFlag);
        tb_debugUserPermission.setOnCheckedChangeListener(this);
        tb_dataCopy.setChecked(systemPara.dataCopy);
        tb_dataCopy.setOnCheckedChangeListener(this);
        
        tv_networkTimeout.setText(systemPara.networkTimeout + "秒");
        
        // Concatenating with an empty string turns the int into text with no unit.
        tv_maxNetRequestGoodsNum.setText(""+systemPara.netRequestGoodsNum);
    }

    @OnClick public void btn_save() {
    }

    /** 自动回车时间 。毫秒 */
    @OnClick public void layout_autoReturnTime() {
        // Ten entries, 100 to 1000 ms in steps of 100.
        List<String> datas = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            datas.add((i + 1) * 100 + " ms");
        }
        ListPickerDialog<String> dialog = new ListPickerDialog<>(this, StyleRes.dialogStyle, datas);
        dialog.setItemSelectListener(new ListPickerDialog.ItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
            	
                // The position is turned back into the value the list shows: position 0 gives 100,
                // and position 9 gives 1000. The label is then read back from the settings object,
                // not from the computed value.
                getSystemPara(SystemParaSetupActivity.this).setScanAutoReturnTime((position + 1) * 100);
                tv_autoReturnTime.setText(getSystemPara(SystemParaSetupActivity.this).scanAutoReturnTime + "毫秒");
            }
        });
        dialog.setFooterText("请选择自动回车时间（毫秒）");
        dialog.show();
    }
    
    @OnClick
    public void ll_matchGoodsNum(){
    	List<String> datas = new ArrayList<>();
    	// Ten entries, 10 to 100 in steps of 10.
    	for (int i = 0; i < 10; i++) {
    		datas.add((i + 1) * 10 + "种");
    	}
    	ListPickerDialog<String> dialog = new ListPickerDialog<>(this, StyleRes.dialogStyle, datas);
    	dialog.setItemSelectListener(new ListPickerDialog.ItemSelectListener() {
    		@Override
    		public void onItemSelected(int position) {
    			// Same formula as the list, for example position 4 gives (4 + 1) * 10 = 50.
    			int maxMatchGoodsNum = (position + 1) * 10;
    			getSystemPara(SystemParaSetupActivity.this).setMaxMatchGoodsNum(maxMatchGoodsNum);
    			tx_matchGoodsNum.setText(maxMatchGoodsNum + "种");
    		}
    	});
    	dialog.setFooterText("请选择模糊匹配最多展示的商品种数");
    	dialog.show();
    }

    @OnClick
    public void ll_maxNetRequestGoodsNum(){
        List<String> datas = new ArrayList<>();
        // 48 entries from 300 upward in steps of 100, so the last is 300 + 47 * 100 = 5000.
        for(int index = 0; index < 48; index++){
            datas.add(300+index*100+"");
        }

        ListPickerDialog<String> listPickerDialog = new ListPickerDialog<>(this,StyleRes.dialogStyle,datas);
        listPickerDialog.setItemSelectListener(new ListPickerDialog.ItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                // Same formula as the list, for example position 2 gives 500. It writes through
                // the field directly, which holds the same object getSystemPara returns.
                int maxRequestVal = 300 + position*100;
                systemPara.setNetRequestGoodsNum(maxRequestVal);
                tv_maxNetRequestGoodsNum.setText(""+maxRequestVal);
            }
        });
        listPickerDialog.setFooterText("请选择单次更新商品最大数量");
        listPickerDialog.show();
    }
    
    @OnClick
    public void ll_minBarCodeLengthByFuzzyMatch(){
    	List<String> datas = new ArrayList<>();
    	// Seven entries, 3 to 9 characters.
    	for (int i = 0; i < 7; i++) {
    		datas.add((i + 3) + "个字符");
    	}
    	ListPickerDialog<String> dialog = new ListPickerDialog<>(this, StyleRes.dialogStyle, datas);
    	dialog.setItemSelectListener(new ListPickerDialog.ItemSelectListener() {
    		@Override
    		public void onItemSelected(int position) {
    			// Position 0 gives 3, and position 6 gives 9.
    			int minBarCodeLength = position + 3;
    			getSystemPara(SystemParaSetupActivity.this).setMinBarCodeLength(minBarCodeLength);
    			tx_minBarCodeLengthByFuzzyMatch.setText(minBarCodeLength + "个字符");
    		}
    	});
    	dialog.setFooterText("请选择模糊匹配最小输入的条码长度");
    	dialog.show();
    }
    
    @OnClick
    public void ll_networkTimeout(){
    	List<String> datas = new ArrayList<>();
    	// Ten entries, 10 to 100 seconds in steps of 10.
    	for (int i = 0; i < 10; i++) {
    		datas.add((i + 1) * 10 + " s");
    	}
    	ListPickerDialog<String> dialog = new ListPickerDialog<>(this, StyleRes.dialogStyle, datas);
    	dialog.setItemSelectListener(new ListPickerDialog.ItemSelectListener() {
    		@Override
    		public void onItemSelected(int position) {
    			// For example, position 2 gives 30 seconds.
    			int networkTimeout = (position + 1) * 10;
    			getSystemPara(SystemParaSetupActivity.this).setNetworkTimeout(networkTimeout);
    			tv_networkTimeout.setText(networkTimeout + "秒");
    		}
    	});
    	dialog.setFooterText("请选择网络连接超时时间（秒）");
    	dialog.show();
    }
    
    @OnClick
    public void ll_pickBillSortType(){
    	List<String> datas = new ArrayList<>();
    	// List order is the stored code: 0 default, 1 ascending, 2 descending, which matches what
    	// refreshViews decodes.
    	datas.add("默认排序");
    	datas.add("按库位升序");
    	datas.add("按库位降序");
    	ListPickerDialog<String> dialog = new ListPickerDialog<>(this, StyleRes.dialogStyle, datas);
    	dialog.setItemSelectListener(new ListPickerDialog.ItemSelectListener() {
    		@Override
    		public void onItemSelected(int position) {
                // Guards against a position past the three entries. The position itself becomes
                // the stored code, and the label is taken from the same list so the two cannot
                // disagree.
                if (position < datas.size()) {
                	getSystemPara(SystemParaSetupActivity.this).setPickBillSortType(position);
                    tv_pickBillSortType.setText(datas.get(position));
                }
    		}
    	});
    	dialog.setFooterText("请选择拣货单商品排序方式");
    	dialog.show();
    }
    
    @OnClick
    public void ll_verifyControlCharMode(){
    	List<String> datas = new ArrayList<>();
    	// The index is the stored mode: 0 ignores nothing, 1 ignores at both ends, and 2 ignores
    	// all. This is the order refreshViews decodes.
    	datas.add("不忽略");
    	datas.add("首尾忽略");
    	datas.add("全部忽略");
    	ListPickerDialog<String> dialog = new ListPickerDialog<>(this, StyleRes.dialogStyle, datas);
    	dialog.setItemSelectListener(new ListPickerDialog.ItemSelectListener() {
    		@Override
    		public void onItemSelected(int position) {
                if (position < datas.size()) {
                	getSystemPara(SystemParaSetupActivity.this).setVerifyControlCharMode(position);
                    tv_verifyControlCharMode.setText(datas.get(position));
                }
    		}
    	});
    	dialog.setFooterText("请选择忽略控制字符模式");
    	dialog.show();
    }

    /** 处理开关变化事件 */
    @Override public void onCheckedChanged(CompoundButton toggleButton, boolean b) {
        // One listener serves every toggle, so dispatch is by view id; an id with no branch is
        // ignored.
        int id = toggleButton.getId();
        if (id == ResourceIds.tb_autoAddZero) {
            systemPara.setScanAutoAddZero(b);
        }
        else if(id == ResourceIds.tb_firstLoginShowUpdateGoodsEveryday){
            systemPara.setFirstLoginShowUpdate(b);
        }
        else if(id==ResourceIds.tb_goodsScanSort){
        	systemPara.setGoodsScanSort(b);
        }
        else if(id == ResourceIds.tb_unfoldCurrentGoods){
            systemPara.setUnfoldCurrentGoods(b);
        }
        else if(id==ResourceIds.tb_enableSwitchGoodsScanMode){
            systemPara.setSwitchGoodsScanMode(b);
        }
        else if (id == ResourceIds.tb_goodsConstinuesScan) {
            // Same visibility rule as in refreshViews, applied after the new value is stored.
            systemPara.setGoodsContinuesScan(b);
            if (systemPara.goodsContinuesScan) {
                layout_goodsScanConfirm.setVisibility(View.VISIBLE);
                layout_goodsManualConstinuesScan.setVisibility(View.VISIBLE);
            }
            else {
                layout_goodsScanConfirm.setVisibility(View.GONE);
                layout_goodsManualConstinuesScan.setVisibility(View.GONE);
            }
        }
        else if(id == ResourceIds.tb_goodsScanConfirm){
            systemPara.setGoodsScanConfirm(b);
        }
        else if(id == ResourceIds.tb_goodsManualConstinuesScan){
            systemPara.setGoodsManualContinuesScan(b);
        }
        else if (id == ResourceIds.tb_doneSoundEffect) {
            systemPara.setDoneSoundEffect(b);
        }
        else if (id == ResourceIds.tb_warning_sound_effect) {
            systemPara.setWarningSoundEffect(b);
        }
        else if (id == ResourceIds.tb_btn_click_sound_effect) {
            systemPara.setBtnClickSoundEffect(b);
        }
        else if (id == ResourceIds.tb_multiGoodsRecord) {
            systemPara.setBillsMultiGoodsRecord(b);
        }
        else if (id == ResourceIds.tb_stocktaking_negative) {
            systemPara.setStocktakingNegative(b);
        }
        else if (id == ResourceIds.tb_orderGoodsShowOperateBills) {
            systemPara.setOrderGoodsShowOperateBills(b);
        } 
        else if (id == ResourceIds.tb_rgScanConfirm) {
            systemPara.setRgScanConfirm(b);
        }
        else if (id == ResourceIds.tb_rgShowCheckGoods) {
            systemPara.setRgShowCheckGoods(b);
        }
        else if (id == ResourceIds.tb_rgCheckNext) {
            systemPara.setRgCheckNext(b);
        }
        else if (id == ResourceIds.tb_rgEnterSummarizing) {
            systemPara.setRgEnterSummarizing(b);
        }
        else if (id == ResourceIds.tb_batchSetDistributionNum) {
            systemPara.setBatchSetDistributionNum(b) ;
        }
        else if (id == ResourceIds.tb_autoReturn) {
            // Same show-or-hide rule for the delay row as in refreshViews, driven by the stored
            // flag.
            systemPara.setScanAutoReturn(b);
            if (systemPara.scanAutoReturn) {
                layout_autoReturnTime.setVisibility(View.VISIBLE);
            }
            else {
                layout_autoReturnTime.setVisibility(View.GONE);
            }
        }
        else if (id == ResourceIds.tb_logPrint) {
            systemPara.setLogPrint(b);
        }
        else if (id == ResourceIds.tb_logView) {
            // This is the only branch that does not write to systemPara. It switches the log
            // overlay and passes the application context rather than the activity.
            LogRecorder.setOverlayShown(getApplicationContext(), b);
        }
        else if (id == ResourceIds.tb_debugUserPermission) {
            // Set directly on the field, not through a setter. Turning it on resets and then
            // reloads the session's permissions and shows a message; turning it off only clears
            // the flag.
            systemPara.reservedFlag = b;
            if (b) {
                // 开启调试权限后重新加载用户权限
                AppSession.resetPermissions();
                AppSession.getInstance().reloadPermissions();
                DialogUtil.showMessage("已开启调试用户权限");
            }
        }
        else if (id == ResourceIds.tb_dataCopy) {
            systemPara.setDataCopy(b);
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, which looks views up in the inflated
        // layout. bind must come before refreshViews, which would otherwise dereference null
        // fields.
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_system_para_setup);
        BaseActivity.setStatusBarColor(this, getResources().getColor(ColorRes.statusBarColor));
        ButterKnife.bind(this);
        refreshViews();
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false after return_click skips the superclass's default back handling, so the
        // back key exits the same way as the return button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return_click();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick public void return_click() {
        exitActivity();
    }
}
