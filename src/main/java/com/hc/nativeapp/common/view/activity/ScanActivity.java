/*
 * Runs a camera barcode and QR scanning screen that hands the decoded text back to the activity
 * that started it. startForResult puts a code in the extras, and setupScanner, posted shortly
 * after onCreate, reads that code, registers this screen as the scanner delegate and starts the
 * camera. A non-empty scan vibrates, and when the stored code is non-zero, returnResult plays a
 * sound, sets the result with that code and closes the screen. The user can instead pick one photo
 * for the scanner view to decode. onRestart restarts scanning, while onStop and onDestroy release
 * the camera.
 */
package com.hc.nativeapp.common.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.List;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;

import app.util.SoundPlayer;
import app.util.DialogUtil;

import base.BaseActivity;

public class ScanActivity extends BaseActivity implements QRCodeView.Delegate {
  @BindView(ResourceIds.zXingView)
  ZXingView zXingView;
  @BindView(ResourceIds.photo)
  TextView photo;
  @BindView(ResourceIds.return_click)
  ImageView return_click;
  /**
   * Serves two purposes: 0 means no result is returned, and any other value becomes the result
   * code passed to setResult.
   */
  public int resultCode = 0;

  /**
   * The code travels in the "code" extra; the request code passed to startActivityForResult is
   * always 0.
   */
  public static void startForResult(Activity activity,int code) {
    Intent intent = new Intent(activity, ScanActivity.class);
    // CLEAR_TOP together with SINGLE_TOP reuses an instance that is already on top instead of
    // stacking a new one.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    Bundle bundle = new Bundle();
    bundle.putInt("code",code);
    intent.putExtras(bundle);
    activity.startActivityForResult(intent,0);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutRes.activityScan);
    setStatusBarColor(this, getResources().getColor(ColorRes.statusBar));
    ButterKnife.bind(this);

    // Scanning starts 40 ms later from the main-thread handler, after ButterKnife has bound
    // zXingView.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        startScanning(ScanActivity.this);
      }
    }, 40);

  }

  public static void startScanning(ScanActivity scanActivity) {
    scanActivity.setupScanner();
  }

  @Override public void onRestart() {
    super.onRestart();
    // onStop stopped the camera, so coming back restarts it and the spotting after the same 40 ms
    // delay.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        if(zXingView != null){
          zXingView.startCamera();
          zXingView.startSpot();
        }

      }
    }, 40);
  }

  private void setupScanner() {
    zXingView.setDelegate(this);
    // ALL with no hints lets the view decode every format it supports.
    zXingView.setType(BarcodeType.ALL, null);
    Bundle bundle = this.getIntent().getExtras();
    // Without extras, resultCode stays 0 and scans are never returned.
    if(bundle!=null){
      resultCode = bundle.getInt("code");
    }
    zXingView.startCamera();
    zXingView.startSpot();
  }

  private void vibrate2() {
    Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    // Vibrates for 200 ms.
    vibrator.vibrate(200);
  }

  @Override public void onScanQRCodeOpenCameraError() {

  }

  @Override public void onScanQRCodeSuccess(String qrResult) {
    if (!TextUtils.isEmpty(qrResult)) {
      vibrate2();
      // With code 0, a scan only vibrates and the screen stays open.
      if (resultCode != 0 ) {
        returnResult(qrResult);
      }

    } else {
      // Empty text, for example from a photo that held no code, shows a "no code found" message
      // instead.
      DialogUtil.showSuccessMessage("暂未发现二维码或条形码");
    }
  }

  public final void returnResult(String qrResult) {
    SoundPlayer.getInstance().playAlert(this);
    Intent intent=new Intent();
    Bundle bundle=new Bundle();
    // The caller reads the text as a Serializable under the key "data".
    bundle.putSerializable("data",qrResult);
    intent.putExtras(bundle);
    // onScanQRCodeSuccess passes only non-empty text, so this check matters only for other callers.
    if(qrResult!=null){
      // The result code is the code from the caller, not RESULT_OK.
      setResult(resultCode,intent);
      finish();
    }
  }

  /**
   * Appends the darkness hint to the scan box tip when the scene is dark and strips it off when it
   * is bright; the contains check keeps the hint from being added twice. Example: a tip of "Scan"
   * becomes "Scan" plus the hint, then goes back to "Scan".
   */
  @Override public void onCameraAmbientBrightnessChanged(boolean isDark) {
    String tipText = zXingView.getScanBoxView().getTipText();
    String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
    if (isDark) {
      if (tipText == null || !tipText.contains(ambientBrightnessTip)) {
        zXingView.getScanBoxView().setTipText((tipText == null ? "" : tipText) + ambientBrightnessTip);
      }
    } else {
      if (tipText != null && tipText.contains(ambientBrightnessTip)) {
        // Keeps only the text before the hint, so anything after the hint is dropped too.
        tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
        zXingView.getScanBoxView().setTipText(tipText);
      }
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Request code 1 is the photo picker started by take_photo.
    if (requestCode == 1) {
      if(data == null) {
        return;
      }
      List<String> picturePaths = BGAPhotoPickerActivity.getSelectedPhotos(data);
      // The picker allows one image, so only the first path is decoded.
      if (picturePaths.size() > 0) {
        String file = picturePaths.get(0);
        zXingView.decodeQRCode(file);
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @OnClick({ResourceIds.photo})
  public void take_photo() {
    startActivityForResult(
        new BGAPhotoPickerActivity.IntentBuilder(this).maxChooseCount(1).cameraFileDir(
            null).pauseOnScroll(false).build(), 1);
  }

  @OnClick({ ResourceIds.return_click })
  public void return_click(){
    finish();
  }

  @Override public void onStop() {
    // The null checks cover the case where binding has not set the view.
    if(zXingView != null) {
      zXingView.stopCamera();
    }
    super.onStop();
  }

  @Override public void onDestroy() {
    if (zXingView != null) {
      zXingView.onDestroy();
    }
    super.onDestroy();
  }
}
