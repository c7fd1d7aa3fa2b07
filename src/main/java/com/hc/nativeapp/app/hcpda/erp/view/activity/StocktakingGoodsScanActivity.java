/*
 * Runs a camera barcode screen for a stocktaking count: each decoded code either changes the
 * quantity of a record already in the shared scannedGoods list or, after database, store-control
 * and plan-scope checks, creates, saves and prepends a new record. The plan context lives in
 * static fields that initScanner requires to be set before scanning starts. Decoding stops at the
 * start of handleScanResult and is restarted from the outcome handlers or dialog callbacks, except
 * that after a warning or a saved record it waits for the start button when
 * goodsManualContinuesScan is set. The list size and operateCount feed the summary row, and
 * btn_confirm returns a code telling the caller whether anything changed.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import app.model.GoodsCategory;
import app.model.StocktakingBill;
import app.model.StocktakingPlan;

import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResourceIds;

import app.util.AppSession;
import app.util.DateUtil;
import app.util.DialogUtil;
import app.util.GoodsBarcodeUtils;
import app.util.GoodsDatabase;
import app.util.SoundPlayer;

import app.menu.AppSettings;

import base.BaseActivity;

import com.hc.nativeapp.app.hcpda.erp.entity.PdaGoodsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.StocktakingBatchModal;
import com.hc.nativeapp.app.hcpda.erp.entity.StocktakingGoodsModal;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements QRCodeView.Delegate so ZXingView reports decoded text, camera-open errors and ambient
 * brightness to this screen once initScanner has called setDelegate.
 */
public class StocktakingGoodsScanActivity extends BaseActivity implements QRCodeView.Delegate {
    @BindView(ResourceIds.zxingview)
    ZXingView zXingView; 
    @BindView(ResourceIds.layout_goods) LinearLayout layout_goods; 
    @BindView(ResourceIds.tv_totalGoodsNum) TextView tv_totalGoodsNum; 
    @BindView(ResourceIds.tv_totalOperateNum) TextView tv_totalOperateNum; 
    @BindView(ResourceIds.layout_startScan) LinearLayout layout_startScan; 
    @BindView(ResourceIds.btn_startScan) TextView btn_startScan; 
    
    /**
     * Static, so the scanned list and plan context outlive any single instance of this screen;
     * officeInfo, planScope, stocktakingInfo and stocktakingBatch are only read in this class,
     * never assigned. scannedGoods holds StocktakingGoodsModal items, newest first.
     */
    public static List scannedGoods = new ArrayList();
    /**
     * Counts add and update operations, not distinct goods: scanning A, then B, then A again
     * leaves two entries in scannedGoods but makes operateCount 3.
     */
    public static int operateCount = 0;
    public static GoodsCategory officeInfo = null;
    public static StocktakingPlan planScope = null;
    public static StocktakingBill stocktakingInfo = null;
    public static StocktakingBatchModal stocktakingBatch = null;
    /**
     * Set by saveAndAddGoods; finishWithResult uses it to choose between a success code and
     * RESULT_CANCELED.
     */
    public boolean hasChanges;  
    /**
     * Code taken from the "code" extra and returned on success when it is greater than zero; it
     * stays 0 when the intent has no extras.
     */
    public int resultCode = 0;
    public AppSettings scanConfig = null;
    /**
     * The default of true is replaced in onCreate by the server's stocktaking parameter; when
     * false, goods flagged isNotManageStore are refused.
     */
    public boolean enableManageStore = true;

    @Override
    public void onCreate(Bundle instance) { 
        super.onCreate(instance);
        setContentView(LayoutRes.activity_stocktaking_goods_scan);   

        BaseActivity.setStatusBarColor(this, this.getResources().getColor(ColorRes.themeColor));
        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
             resultCode = extras.getInt("code");
        } 

        enableManageStore = AppSession.getInstance().serverSystemPara.isEnableStocktakingManageStore;
        scanConfig = AppSession.getInstance().settings;

        // initScanner runs 40 ms later rather than inline, and it closes the page through
        // finishPage(8) when the plan context is missing.
        new Handler().postDelayed(new Runnable(){
            public void run() { 
                initScanner();
            }
        }, 40);  
    }   

    @Override
    public void onDestroy() {
        if(zXingView != null) {
            zXingView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Decoding and the camera stop whenever the screen leaves the foreground; onResume
        // restarts both after the same 40 ms delay used in onCreate.
        stopScanning();
        if(zXingView != null) {
            zXingView.stopCamera();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        new Handler().postDelayed(new Runnable(){
            public void run() { 
                resumeScanning();
            }
        }, 40); 
    }

    /**
     * Opens the scan screen for a result with request code 0. With SINGLE_TOP and CLEAR_TOP, an
     * instance already in the task is reused and the activities above it are cleared. The caller's
     * code travels as the "code" extra that finishWithResult later echoes back.
     */
    public static void startActivity(Activity context, int resultCode) {
        Intent intent = new Intent(context, StocktakingGoodsScanActivity.class); 
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putInt("code", resultCode);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, 0);
    }

    /**
     * Scanning is set up only when both officeInfo and planScope are present; otherwise the user
     * sees an error, hears the default sound and the page is closed. BarcodeType.ALL lets the view
     * decode every format the library supports.
     */
    private void initScanner() {
        if(officeInfo != null && planScope != null){
            zXingView.setDelegate(this);
            zXingView.setType(BarcodeType.ALL, null);
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                 resultCode = extras.getInt("code");
            } 
            refreshGoodsSummary();
            setupStartButton();
            resumeScanning();
        } else {
            DialogUtil.showErrorMessage("当前盘点计划失效，请重新选择");
            SoundPlayer.getInstance().playDefault(this); 
            finishPage(8);
        } 
    }  

    @Override
    public void onScanQRCodeSuccess(String result) {
        // Empty decodes are dropped with no feedback; any other result gets a vibration and the
        // alert sound before it is processed.
        if (TextUtils.isEmpty(result)) { return; }
        vibrateOnScan();
        SoundPlayer.getInstance().playAlert(this);  
        handleScanResult(result); 
    }

    @Override
    public void onScanQRCodeOpenCameraError() { 

    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // Adds the dark-environment hint to the tip text once while the camera reports darkness,
        // and cuts the text back at the hint when light returns, so a tip "T" becomes "T" plus the
        // hint and then "T" again.
        String curTips = zXingView.getScanBoxView().getTipText();
        if (isDark) {
            if (curTips == null || !curTips.contains("\n环境过暗，请打开闪光灯")) {
                curTips = curTips + "\n环境过暗，请打开闪光灯";
                zXingView.getScanBoxView().setTipText(curTips);
            }
        } else {
            if (curTips != null && curTips.contains("\n环境过暗，请打开闪光灯")) {
                int index = curTips.indexOf("\n环境过暗，请打开闪光灯");
                curTips = curTips.substring(0, index);
                zXingView.getScanBoxView().setTipText(curTips);
            }
        }
    }

    /**
     * Stops decoding and hides the scan box but leaves the camera on; the button switches back to
     * its start prompt.
     */
    public final void stopScanning() {
        if(zXingView != null) {
            zXingView.stopSpotAndHiddenRect();
            btn_startScan.setText("点我开始扫描");
        }
    }

    /**
     * Starts the camera and decoding. The start-scan bar is shown only when
     * goodsManualContinuesScan is set, which is the only case where scanning waits for the button
     * after a saved record.
     */
    public final void resumeScanning() {
        if(zXingView != null) {
            zXingView.startCamera();
            zXingView.startSpotAndShowRect();
            btn_startScan.setText("正在扫描中...");
            if(scanConfig.goodsManualContinuesScan) {
                layout_startScan.setVisibility(View.VISIBLE);
            } else {
                layout_startScan.setVisibility(View.GONE); 
            } 
        }
    }

    /**
     * Applies the same bar visibility as resumeScanning and makes the button restart scanning.
     */
    public final void setupStartButton() {
        if(scanConfig.goodsManualContinuesScan) {
            layout_startScan.setVisibility(View.VISIBLE);
        } else {
            layout_startScan.setVisibility(View.GONE); 
        } 

        btn_startScan.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) { 
                resumeScanning();
            }
        }); 
    }
     
     /**
      * Tries the code against already-scanned records first, then against the goods database, the
      * store-control rule and the plan scope, in that order. Each rejection shows a dialog, plays
      * the default sound and returns.
      */
     public void handleScanResult(String result){
          if(result == null) return;
          // Decoding stops first, so no second result arrives while this one or its dialog is
          // pending.
          stopScanning();
          // All spaces are removed, so "690 123" is matched as "690123".
          String scanCode = result.replaceAll(" ","");

          // 判断是否已经扫描过了，直接修改计数
          int count = scannedGoods.size();
          // The first record that matches wins, and the method returns after handling it.
          // computeMatchScore receives that record's current operateNum, and its result becomes
          // the record's new operateNum.
          for(int i = 0; i < count; i ++) {
               StocktakingGoodsModal cGoods = (StocktakingGoodsModal)scannedGoods.get(i); 
               int eNum = GoodsBarcodeUtils.computeMatchScore(
                    scanCode,
                    cGoods.barCode,
                    cGoods.productCode,
                    cGoods.goodsCode,
                    cGoods.goodsName, 
                    cGoods.barCodeListStr,
                    cGoods.bigBarCode,
                    cGoods.bigConvertNum,
                    cGoods.middleBarCode,
                    cGoods.middleConvertNum,
                    cGoods.operateNum,
                    false
                    );
               // -999999999 表示扫描码与该商品不匹配
               if(eNum != -999999999) {
                    // Quantities above 99999 are refused with a warning and the record is left
                    // unchanged.
                    if(eNum > 99999) {
                         DialogUtil.showWarningMessage("数量不能大于99999");
                         SoundPlayer.getInstance().playDefault(this); 
                         resumeScanIfContinuous();
                    } else {
                         // When goodsScanConfirm is set, the update is left to the dialog listener
                         // instead of running at once.
                         if(scanConfig.goodsScanConfirm) {
                              DialogUtil.showTwoButtonDialog(this, "确认添加该商品吗？", 
                                   cGoods.goodsName + "（条码：" + cGoods.barCode + "）", "确认添加", "取消", 
                                   new DialogUtil.ConfirmListener() {
                                        @Override
                                        public void onConfirm() { 
                                             resumeScanning();
                                        }
                                        @Override
                                        public void onCancel() {   
                                             updateOperateNum(cGoods, eNum);
                                        }
                                   });
                         } else {
                              updateOperateNum(cGoods, eNum);
                         }
                    } 
                    return;
               }
          }  

          // 判断数据库中是否有该产品
          PdaGoodsModal goods = GoodsDatabase.findGoods(scanCode);  
          // Nothing in the scanned list matched, so the code must resolve to a goods record in the
          // local database before anything can be added.
          if (goods == null) { 
               DialogUtil.showTwoButtonDialog(this, "温馨提示", "商品库中没有找到该商品" + scanCode + "，请先更新商品或在后台录入", "我知道了", null, 
                    new DialogUtil.ConfirmListener() { 
                         @Override
                         public void onConfirm() { 
                              
                         } 
                         @Override
                         public void onCancel() { 
                              resumeScanning();
                         }
                    }); 
               SoundPlayer.getInstance().playDefault(this); 
               return;
          }

          // When enableManageStore is false, goods flagged isNotManageStore cannot be counted.
          if(!enableManageStore && goods.isNotManageStore ) {
               DialogUtil.showTwoButtonDialog(this, "温馨提示", "该商品" + scanCode + "为不管控库存商品，不能进行盘点", "我知道了", null, 
                    new DialogUtil.ConfirmListener() { 
                         @Override
                         public void onConfirm() { 
                              
                         } 
                         @Override
                         public void onCancel() { 
                              resumeScanning();
                         }
                    }); 
               SoundPlayer.getInstance().playDefault(this); 
               return;
          }

          // 判断是不是在盘点范围内的商品
          if(!planScope.isAllObject() && !planScope.isShelvesObject() 
          && !planScope.matchesKind(goods.kindId) 
          && !planScope.matchesBrand(goods.brandId)
          && !planScope.matchesGoods(goods.goodsCode)
          ){  
             // Reached only when the plan covers neither all goods nor shelves and the goods
             // matches none of the plan's kinds, brands or goods codes; one match on any of them
             // skips this rejection.
             DialogUtil.showTwoButtonDialog(this, "温馨提示", "该商品" + scanCode + "不在盘点计划范围内", "我知道了", null, 
                    new DialogUtil.ConfirmListener() {
                         @Override
                         public void onConfirm() { 
                              
                         } 
                         @Override
                         public void onCancel() { 
                              resumeScanning();
                         }
                    }); 
               SoundPlayer.getInstance().playDefault(this); 
               return;
          }

          // 允许添加新商品的情况
          if(scanConfig.goodsScanConfirm) { 
                  // As with existing records, confirmation moves the add into the dialog listener.
                  DialogUtil.showTwoButtonDialog(this, "确认添加该商品吗？", 
                       goods.goodsName + "（条码：" + goods.barCode + "）", "确认添加", "取消", 
                       new DialogUtil.ConfirmListener() {
                        @Override
                        public void onConfirm() { 
                              resumeScanning();
                        }
                        @Override
                        public void onCancel() {  
                             addNewGoods(goods, scanCode);
                        }
                   }); 
          } else {
             addNewGoods(goods, scanCode);
          }
     } 


     /**
      * Resumes only when manual continuous scanning is off.
      */
     public final void resumeScanIfContinuous() {
        if(!scanConfig.goodsManualContinuesScan) {
            resumeScanning();
        } 
    }

    /**
     * Overwrites the quantity and the timestamp, then takes the record out of scannedGoods and
     * hands it to saveAndAddGoods. That method saves it again and reinserts it at index 0, so it
     * moves to the front and operateCount still rises by one.
     */
    public final void updateOperateNum(StocktakingGoodsModal goods, int eNums) {
        goods.operateNum = eNums;
        goods.updateTimestamp = DateUtil.currentMillis();
        scannedGoods.remove(goods); 
        saveAndAddGoods(goods);
    }

    /**
     * Builds a new count record from the database goods and stamps it with the office, plan,
     * stocktaking and batch ids from the static context, skipping any context object that is null.
     */
    public final void addNewGoods(PdaGoodsModal goods, String result) {
        StocktakingGoodsModal sGoods = new StocktakingGoodsModal();
        sGoods.initWithPdaGoodsModal(goods);
        if(officeInfo != null) {
            sGoods.officeId = officeInfo.id;
        }

        if(planScope != null){
            sGoods.planDefId = planScope.planId;
        }

        if(stocktakingInfo != null){
            sGoods.stocktakingId = stocktakingInfo.id;
        }

        if(stocktakingBatch != null){
            sGoods.batchId = stocktakingBatch.batchId;
        }

        // The last argument is true here, and the new record's own codes are matched against the
        // scanned code; if even this reports the mismatch sentinel, the quantity falls back to 1.
        int eNums = GoodsBarcodeUtils.computeMatchScore(
            result,
            sGoods.barCode,
            sGoods.productCode,
            sGoods.goodsCode,
            sGoods.goodsName, 
            sGoods.barCodeListStr,
            sGoods.bigBarCode,
            sGoods.bigConvertNum,
            sGoods.middleBarCode,
            sGoods.middleConvertNum,
            sGoods.operateNum,
            true
            );
        if(eNums == -999999999) {
            eNums = 1;
        }
        sGoods.operateNum = eNums;
        sGoods.updateTimestamp = DateUtil.currentMillis();

        saveAndAddGoods(sGoods);
    }

    /**
     * Calls save() before touching the list, then prepends the record, counts the operation,
     * refreshes the summary and marks the session as changed. Scanning restarts by itself only
     * when manual continuous scanning is off.
     */
    public final void saveAndAddGoods(StocktakingGoodsModal sGoods) {
        sGoods.save();
        scannedGoods.add(0, sGoods);
        operateCount++;
        refreshGoodsSummary();
        hasChanges = true;
        DialogUtil.showInfoMessage("商品添加成功");

        if(!scanConfig.goodsManualContinuesScan) {
            resumeScanning();
        } 
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // The back key bypasses the base handler, which leaves btn_confirm and finishWithResult as
        // the way this screen sets its result.
        if (keyCode == KeyEvent.KEYCODE_BACK) { 
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }  
    }

    public final void vibrateOnScan() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // A 200 ms vibration serves as scan feedback.
        vibrator.vibrate(200);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) { 
         // Only forwards to the base class; the result of the settings screen opened by btn_setup
         // is not read here.
         super.onActivityResult(requestCode, resultCode, data); 
    }

    private void refreshGoodsSummary() {
        // Hides the summary row when nothing has been scanned. Otherwise it shows the number of
        // distinct records next to operateCount, for example 2 and 3 after scanning A, B and A.
        if(scannedGoods == null || scannedGoods.size() <= 0) {
            layout_goods.setVisibility(View.GONE);
        } else {
            layout_goods.setVisibility(View.VISIBLE);
            tv_totalGoodsNum.setText("" + scannedGoods.size());
            tv_totalOperateNum.setText("" + operateCount); 
        }
    }

    @OnClick public void btn_confirm() {
        finishWithResult(hasChanges);
    } 

    @OnClick public void btn_setup() {  
        Intent intent = new Intent(this, SystemParaSetupActivity.class);
        openForResult(intent, 4);
    } 

    /**
     * On success it returns the caller's code when that is positive and 122 otherwise, so a launch
     * with code 5 returns 5 and a launch with code 0 returns 122. With no changes, the result is
     * RESULT_CANCELED.
     */
    public void finishWithResult(boolean hasChanges) { 
        if(hasChanges) {
            if(resultCode > 0) {
                setResult(resultCode);
            } else {
                setResult(122);
            }
        } else {
            setResult(Activity.RESULT_CANCELED); 
        }
        finish(); 
    } 
}
