/*
 * Opens a unit picker when the single-check dialog's unit text is tapped. It lists each GoodsUnit
 * name in list order and hands the selection to UnitPickCallback, which reads back this listener's
 * activity, items and view.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import android.view.View;
import android.widget.TextView;

import com.hc.nativeapp.R;

import java.util.ArrayList;
import java.util.List;

import com.hc.nativeapp.common.widget.ListPickerDialog;

import model.GoodsUnit;

public class UnitPickClickListener implements View.OnClickListener {

    final CheckGoodsOperateActivity activity;
    /**
     * Raw list; each element is cast to GoodsUnit when read, both here and in UnitPickCallback.
     */
    final List items;
    final TextView view;

    public UnitPickClickListener(CheckGoodsOperateActivity activity, List singleChoiceItems, TextView unitText) {
        this.activity = activity;
        items = singleChoiceItems;
        view = unitText;
    }

    @Override
    public void onClick(View v) {
        // A new picker is built on every tap, so it always reflects the current items list.
        List<String> names = new ArrayList<>();
        for (Object unit : items) {
            names.add(((GoodsUnit) unit).name);
        }
        ListPickerDialog<String> singleChoiceDialog = new ListPickerDialog<>(activity, R.style.RF_TEXT_20, names);
        singleChoiceDialog.setItemSelectListener(new UnitPickCallback(this));
        singleChoiceDialog.setFooterText("请选择单位");
        singleChoiceDialog.show();
    }
}
