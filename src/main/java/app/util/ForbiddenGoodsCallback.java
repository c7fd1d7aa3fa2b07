/*
 * Handles the three choices of the prompt shown when a submission contains forbidden goods. One
 * choice lists the rejected barcodes in a picker whose confirm button removes them. Another
 * removes them straight away. The third exports the goods whose barcode is on the list. All three
 * read the same six final fields set at construction, and the picker's confirm listener reads them
 * back through the public fields. The removal itself is delegated to
 * GoodsBarcodeUtils.deleteForbiddenGoods.
 */
package app.util;

import android.content.Context;

import app.menu.NamePair;
import app.res.StyleRes;

import com.hc.nativeapp.app.hcpda.erp.entity.BaseGoodsModal;
import com.hc.nativeapp.common.widget.ListPickerDialog;

import java.util.ArrayList;
import java.util.List;

public class ForbiddenGoodsCallback implements DialogUtil.ActionListener {
    public final Context context;
    public final List<String> barcodes;
    public final List goodsList;
    /**
     * Run on the UI thread once removal finishes; may be null.
     */
    public final GoodsBarcodeUtils.DoneCallback doneCallback;
    /**
     * Receives the tip argument of showForbiddenGoodsDialogWithOptions, the reason text such as
     * "由于状态限制", and is spliced into the footer and the export file name.
     */
    public final String sub1;
    /**
     * Receives the msg argument, the action that is blocked, placed after "禁止" in the footer and
     * file name.
     */
    public final String stateCode;

    public ForbiddenGoodsCallback(Context context, List<String> errorBarcodeList, List goodsList, GoodsBarcodeUtils.DoneCallback doneCallback, String sub1, String stateCode) {
        this.context = context;
        this.barcodes = errorBarcodeList;
        this.goodsList = goodsList;
        this.doneCallback = doneCallback;
        this.sub1 = sub1;
        this.stateCode = stateCode;
    }

    @Override
    public void onPrimary() {
        ListPickerDialog dlg = new ListPickerDialog<>(context,
                StyleRes.dialogStyle, barcodes);
        // The confirm listener keeps a reference to this callback, so pressing it removes the same
        // barcodes from the same goodsList.
        dlg.setConfirmButton("一键移除", new ForbiddenGoodsDeleteListener(this));
        dlg.setFooterText("以下商品" + sub1 + "，禁止" + stateCode);
        dlg.show();
    }

    @Override
    public void onSecondary() {
        GoodsBarcodeUtils.deleteForbiddenGoods(context, barcodes, goodsList, doneCallback);
    }

    @Override
    public void onTertiary() {
        // A goods is added once per matching barcode, so a barcode listed twice exports its goods
        // twice. Because barcodes are walked from the end, goods for the last barcode come first.
        List matchList = new ArrayList<>();
        for(int ei = barcodes.size() - 1;ei >= 0;ei--){
            String errorBarCode = barcodes.get(ei);
            for(int si = 0,scount = goodsList.size();si < scount;si++){
                BaseGoodsModal goods = (BaseGoodsModal) goodsList.get(si);
                if(goods.barCode.contentEquals(errorBarCode)){
                    matchList.add(goods);
                }
            }
        }

        // Each pair holds a column title and the name of a no-arg getter on the goods object.
        List<NamePair> columns = new ArrayList<>();
        columns.add(new NamePair("商品名称", "getGoodsName"));
        columns.add(new NamePair("商品条码", "getBarCode"));
        columns.add(new NamePair("商品编码", "getGoodsCode"));
        columns.add(new NamePair("数量", "getOperateNum"));
        // For example, sub1 "由于状态限制" and stateCode "提交" give "由于状态限制禁止提交的商品".
        String fileName = "" + sub1 + "禁止" + stateCode + "的商品";
        ExcelUtil.exportGoodsAsync(context, columns, matchList, fileName, null, null, null);
    }
}
