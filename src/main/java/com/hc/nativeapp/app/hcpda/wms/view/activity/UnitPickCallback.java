/*
 * Applies a unit chosen in the single-check dialog's picker: it stores the unit as the activity's
 * selectedUnit and redraws the pack size, unit name and maximum box count through bindUnitDialog.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import model.GoodsUnit;

import com.hc.nativeapp.common.widget.ListPickerDialog;

public class UnitPickCallback implements ListPickerDialog.ItemSelectListener {

    final UnitPickClickListener clickListener;

    public UnitPickCallback(UnitPickClickListener unitPickClickListener) {
        clickListener = unitPickClickListener;
    }

    @Override
    public void onItemSelected(int whichUnit) {
        // whichUnit indexes the same list whose names the picker showed, so the positions match.
        clickListener.activity.selectedUnit = (GoodsUnit) clickListener.items.get(whichUnit);
        clickListener.activity.bindUnitDialog(clickListener.activity.singleCheckGoods,
                clickListener.activity.selectedUnit,
                clickListener.activity.dialogLayout,
                clickListener.view);
    }
}
