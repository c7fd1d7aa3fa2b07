/*
 * Confirm action for the barcode picker opened by ForbiddenGoodsCallback.onPrimary; it runs the
 * same removal with that callback's context, barcodes, goods list and done callback.
 */
package app.util;

import com.hc.nativeapp.common.widget.ListPickerDialog;

public class ForbiddenGoodsDeleteListener implements ListPickerDialog.ConfirmListener {
    public final ForbiddenGoodsCallback outer;

    public ForbiddenGoodsDeleteListener(ForbiddenGoodsCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onConfirm() {
        GoodsBarcodeUtils.deleteForbiddenGoods(outer.context, outer.barcodes, outer.goodsList, outer.doneCallback);
    }
}
