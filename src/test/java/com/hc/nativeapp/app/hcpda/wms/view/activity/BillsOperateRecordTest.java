/*
 * Opens the operation records of WMS bills after some real work on them, and checks each record
 * screen's title, tab titles, totals and rows. Every record screen holds two fragments, done and
 * pending, which load on their own. goodsTab, and the waits in the box tests, select a tab and
 * wait until its fragment reports loaded with the expected row count. Goods operations (receive,
 * pick and sorting) use FragmentBillsOperateRecord, which has a total line. Shipping and review
 * use FragmentBillsOperateRecordBox, whose rows are boxes or orders.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.hc.nativeapp.R;
import com.hc.nativeapp.app.hcpda.wms.view.fragment.FragmentBillsOperateRecord;
import com.hc.nativeapp.app.hcpda.wms.view.fragment.FragmentBillsOperateRecordBox;

import org.junit.Test;

import model.BillRecord;
import model.BoxData;

/** The operation records of a bill: what is done and what is pending, goods or boxes. */
public class BillsOperateRecordTest extends WmsOperateTestSupport {

    /** The goods-record tab at position, once its first page is in. */
    static FragmentBillsOperateRecord goodsTab(BillsOperateRecordActivity rec, int position, int rows) {
        // Both fragments must exist before a tab can be selected and its fragment read by
        // position.
        waitUntil(() -> rec.fragments.size() == 2);
        rec.tabLayout.getTabAt(position).select();
        FragmentBillsOperateRecord tab = (FragmentBillsOperateRecord) rec.fragments.get(position);
        // rows is the size the first page must reach; checking loaded alone would also pass on an
        // empty page.
        waitUntil(() -> tab.loaded && tab.dataList.size() == rows);
        return tab;
    }

    static String total(FragmentBillsOperateRecord tab) {
        // Reads the total line from the fragment's own root view, not from the activity's view.
        return ((TextView) tab.rootView.findViewById(R.id.tv_totalNum)).getText().toString();
    }

    static String tabTitle(BillsOperateRecordActivity rec, int position) {
        return rec.tabLayout.getTabAt(position).getText().toString();
    }

    @Test
    public void receiveRecordsListDoneAndPendingGoods() {
        CommonBillsSearchActivity bills = openBillList("收货", null, "普通收货");
        ReceiveGoodsOperateActivity op = openRow(bills, "RK240001", ReceiveGoodsOperateActivity.class);
        scanInto(op.et_search, "6901234567892");
        // The quantity field is filled only after the scan has picked the goods.
        waitUntil(() -> op.selectedGoods != null);
        scanInto(op.et_operateNum, "12");
        waitForToast("6901234567892收货成功");

        op.btn_operateRecord();
        BillsOperateRecordActivity rec = nextActivity(op, BillsOperateRecordActivity.class);
        assertEquals("收货记录", rec.tv_navTitle.getText().toString());
        FragmentBillsOperateRecord done = goodsTab(rec, 0, 1);
        assertEquals("已收货", tabTitle(rec, 0));
        assertEquals("收货总数：12", total(done));
        BillRecord received = (BillRecord) done.dataList.get(0);
        assertEquals("可口可乐330ml", received.goodsName);
        // The delta of 0 means the record's floating-point quantity must equal 12 exactly.
        assertEquals(12, received.operateNum, 0);

        FragmentBillsOperateRecord pending = goodsTab(rec, 1, 2);
        assertEquals("待收货", tabTitle(rec, 1));
        assertEquals("待收货总数：60", total(pending));
        // The two pending rows make 60 together; with 36 left on the first, the second holds 24.
        assertEquals(36, ((BillRecord) pending.dataList.get(0)).leftNum, 0);
    }

    @Test
    public void pickAndSortingRecordsSumWhatIsDoneAndWhatIsLeft() {
        CommonBillsSearchActivity picks = openBillList("拣货", "A区", "普通拣货");
        PickingGoodsOperateActivity pick = openRow(picks, "JH240001", PickingGoodsOperateActivity.class);
        scanInto(pick.et_storageLocation, "A-01-01");
        scanInto(pick.et_search, "6901234567892");
        scanInto(pick.et_operateNum, "24");
        waitForToast("可口可乐330ml拣货成功");
        pick.btn_operateRecord();
        BillsOperateRecordActivity pickRec = nextActivity(pick, BillsOperateRecordActivity.class);
        assertEquals("拣货记录", pickRec.tv_navTitle.getText().toString());
        assertEquals("拣货总数：24", total(goodsTab(pickRec, 0, 1)));
        // The single goods line has 24 picked and 12 still to pick.
        assertEquals("待拣货总数：12", total(goodsTab(pickRec, 1, 1)));

        CommonBillsSearchActivity sortings = openBillList("二次分拣", "A区", "分拣");
        SecondaryPickGoodsOperateActivity sort = openRow(sortings, "FJ240001", SecondaryPickGoodsOperateActivity.class);
        scanInto(sort.et_search, "6901234567892");
        // Sorting waits for currentGoods before entering the quantity, just as receiving waits for
        // selectedGoods.
        waitUntil(() -> sort.currentGoods != null);
        scanInto(sort.et_operateNum, "12");
        waitForToast("6901234567892分拣成功");
        sort.btn_operateRecord();
        BillsOperateRecordActivity sortRec = nextActivity(sort, BillsOperateRecordActivity.class);
        assertEquals("分拣记录", sortRec.tv_navTitle.getText().toString());
        assertEquals("分拣总数：12", total(goodsTab(sortRec, 0, 1)));
        assertEquals("待分拣总数：12", total(goodsTab(sortRec, 1, 1)));
    }

    @Test
    public void shippingRecordsSplitBoxesIntoScannedAndPending() {
        CommonBillsSearchActivity bills = openBillList("发运", null, "按箱发运");
        FayunOperateActivity op = openRow(bills, "FY240001", FayunOperateActivity.class);
        op.btn_operateRecord();
        BillsOperateRecordActivity rec = nextActivity(op, BillsOperateRecordActivity.class);
        assertEquals("发运记录", rec.tv_navTitle.getText().toString());
        waitUntil(() -> rec.fragments.size() == 2);
        assertEquals("已扫描", tabTitle(rec, 0));
        FragmentBillsOperateRecordBox shipped = (FragmentBillsOperateRecordBox) rec.fragments.get(0);
        waitUntil(() -> shipped.loaded);
        // The scanned tab must finish empty and the loading dialog must be gone, so no late answer
        // fills the tab after the check.
        waitUntil(() -> shipped.adapter.getGroupCount() == 0 && latestDialogGone());

        rec.tabLayout.getTabAt(1).select();
        FragmentBillsOperateRecordBox pending = (FragmentBillsOperateRecordBox) rec.fragments.get(1);
        waitUntil(() -> pending.loaded && pending.dataList.size() == 2);
        assertEquals("BX240001", ((BoxData) pending.dataList.get(0)).boxNo);
        assertEquals("BX240002", ((BoxData) pending.dataList.get(1)).boxNo);

        // by sales order (menu 17): the orders of the bill, not yet shipped
        CommonBillsSearchActivity orders = openBillList("发运", null, "按销售单发运");
        FayunOperateActivity byOrder = openRow(orders, "FY240002", FayunOperateActivity.class);
        byOrder.btn_operateRecord();
        BillsOperateRecordActivity orderRec = nextActivity(byOrder, BillsOperateRecordActivity.class);
        waitUntil(() -> orderRec.fragments.size() == 2);
        orderRec.tabLayout.getTabAt(1).select();
        FragmentBillsOperateRecordBox toShip = (FragmentBillsOperateRecordBox) orderRec.fragments.get(1);
        waitUntil(() -> toShip.loaded && toShip.dataList.size() == 2);
        // When shipping by sales order, the pending rows are BillItem orders, not BoxData.
        assertEquals("SO9000001", ((model.BillItem) toShip.dataList.get(0)).orderNo);
        assertEquals("陈先生", ((model.BillItem) toShip.dataList.get(0)).receiverName);
    }

    @Test
    public void sealedBoxOfAReviewOpensForUnpacking() {
        CommonBillsSearchActivity bills = openBillList("复核", "A区", "普通复核");
        CheckGoodsOperateActivity op = openRow(bills, "FH240101", CheckGoodsOperateActivity.class);
        op.btn_fastCheck.performClick();
        tapDialogText("确认快速复核");
        // The fast review ends in the transfer helper's dialog; cancelling it closes that dialog
        // before the records are opened.
        waitUntil(() -> op.transferHelper != null && op.transferHelper.dialog.isShowing());
        op.transferHelper.cancelButton.performClick();

        op.btn_operateRecord();
        BillsOperateRecordActivity rec = nextActivity(op, BillsOperateRecordActivity.class);
        assertEquals("复核记录", rec.tv_navTitle.getText().toString());
        waitUntil(() -> rec.fragments.size() == 2);
        assertEquals("已封箱", tabTitle(rec, 0));
        FragmentBillsOperateRecordBox sealed = (FragmentBillsOperateRecordBox) rec.fragments.get(0);
        waitUntil(() -> sealed.loaded && sealed.dataList.size() == 1);
        BoxData box = (BoxData) sealed.dataList.get(0);
        // The one sealed box holds 24 units in all.
        assertEquals(24, box.totalQuantity, 0);

        // The group header is drawn straight from the adapter, and its open-box button asks for
        // 确认拆箱 first.
        View header = sealed.adapter.getGroupView(0, false, null, null);
        header.findViewById(R.id.btn_openBox).performClick();
        tapDialogText("确认拆箱");
        CheckGoodsOpenBoxOperateActivity open = nextActivity(rec, CheckGoodsOpenBoxOperateActivity.class);
        // The unpack screen receives the box as the serializable dataModal extra, which is matched
        // here by box number.
        assertEquals(box.boxNo, ((BoxData) open.getIntent().getSerializableExtra("dataModal")).boxNo);
    }

    static boolean latestDialogGone() {
        // True when no loading dialog exists or the latest one is no longer active.
        return app.util.DialogUtil.loadingDialog == null || !app.util.DialogUtil.loadingDialog.isActive();
    }
}
