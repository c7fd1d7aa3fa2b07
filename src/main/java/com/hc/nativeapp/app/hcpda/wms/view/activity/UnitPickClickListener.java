package com.hc.nativeapp.app.hcpda.wms.view.activity;

import android.view.View;
import android.widget.TextView;

import res.R;

import java.util.List;

import app.dialog2.SingleChoiceDialog;

/**
 * Opens the unit picker of the single-check dialog. The chosen unit is handled by
 * UnitPickCallback, which reads these fields.
 */
public class UnitPickClickListener implements View.OnClickListener {

    final CheckGoodsOperateActivity activity;
    final List items;
    final TextView view;

    public UnitPickClickListener(CheckGoodsOperateActivity activity, List singleChoiceItems, TextView unitText) {
        this.activity = activity;
        items = singleChoiceItems;
        view = unitText;
    }

    @Override
    public void onClick(View v) {
        SingleChoiceDialog singleChoiceDialog = new SingleChoiceDialog(activity, R.style.RF_TEXT_20, items);
        singleChoiceDialog.setItemChoiceListener(new UnitPickCallback(this));
        singleChoiceDialog.setTitleText("请选择单位");
        singleChoiceDialog.show();
    }
}
