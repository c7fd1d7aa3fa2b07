/*
 * Settings menu screen. After inflating its layout and binding views, it routes taps on the return
 * icon, the system parameters row, the about row and the update-check row to closing the screen,
 * opening the matching screen or running an update check. The hardware back key takes the same
 * path as the return icon.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.ResourceIds;

import app.util.VersionUtil;

import base.BaseActivity;

public class SetupActivity extends BaseActivity {
	@BindView(ResourceIds.return_click)
	ImageView return_click;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_setup);
		setStatusBarColor(this, getResources().getColor(ColorRes.theme_color));
		// Binding must follow setContentView, because the bound ids are looked up in the layout
		// that call inflates.
		ButterKnife.bind(this);
		initData();
	}
	private void initData() {

	}
	@OnClick(ResourceIds.return_click) public void return_click() {
		closeActivity(8);
	}

	@OnClick(ResourceIds.ll_system_setup) public void ll_system_setup(){
		Intent intent = new Intent(this,SystemParaSetupActivity.class);
		openActivity(intent, 4);
	}
	@OnClick(ResourceIds.ll_storageManagement) public void ll_storageManagement(){

	}
	@OnClick(ResourceIds.ll_about) public void ll_about(){
		Intent intent = new Intent(this,AboutActivity.class);
		openActivity(intent, 4);
	}
	@OnClick(ResourceIds.ll_check_update) public void ll_check_update(){
		VersionUtil.checkUpdate(this, false);
	}


	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled by return_click and super is not called, so the base class's default
		// back handling does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回
			return_click();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override public void onDestroy() {
		super.onDestroy();
	}
}
