/*
 * Tests opening a box that review has sealed. openSealedBox reviews 12 of the milk barcode on bill
 * FH240101, seals them, then opens the box from the first fragment of the operation records. The
 * tests take goods out, put goods back and empty the box. After each action they compare the
 * screen total with the box, and the bill line, that box reads back from the server.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.ExpandableListView;

import com.google.gson.JsonObject;
import com.hc.nativeapp.R;
import com.hc.nativeapp.app.hcpda.wms.view.fragment.FragmentBillsOperateRecordBox;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A sealed review box opened from the 已封箱 records: goods taken out and put back. */
public class OpenBoxTest extends WmsOperateTestSupport {

    /**
     * The barcode is shared with ReviewGoodsTest, so the sealed box here holds the same goods that
     * test reviews.
     */
    static final String MILK = ReviewGoodsTest.MILK;

    /** Reviews 12 milk of FH240101, seals them, and opens that box from the seal records. */
    static CheckGoodsOpenBoxOperateActivity openSealedBox() {
        // Only 12 are reviewed before sealing, so the box starts with 12 and the bill line has 12
        // checked.
        CheckGoodsOperateActivity review = ReviewGoodsTest.openReview("A区", "普通复核", "FH240101");
        scanInto(review.et_search, MILK);
        scanInto(review.et_operateNum, "12");
        waitForToast(MILK + "复核成功");
        review.btn_lockBox();
        tapDialogText("确认封箱");
        waitForToast("封箱成功");

        review.btn_operateRecord();
        BillsOperateRecordActivity records = nextActivity(review, BillsOperateRecordActivity.class);
        // Fragment 0 of the records screen lists sealed boxes; the wait for one entry ensures that
        // the seal has loaded.
        FragmentBillsOperateRecordBox sealed = (FragmentBillsOperateRecordBox) records.fragments.get(0);
        waitUntil(() -> sealed.dataList.size() == 1);
        ExpandableListView list = sealed.rootView.findViewById(R.id.listView);
        // The group view is built straight from the adapter to reach the box row's open button,
        // without scrolling the ExpandableListView.
        sealed.adapter.getGroupView(0, false, null, list).findViewById(R.id.btn_openBox).performClick();
        tapDialogText("确认拆箱");
        return nextActivity(records, CheckGoodsOpenBoxOperateActivity.class);
    }

    /**
     * Looks the box up by number in the server's review bill; it returns null once the box has
     * been removed.
     */
    static JsonObject box(String boxNo) {
        for (com.google.gson.JsonElement e : wmsBill("review", "FH240101").getAsJsonArray("boxes")) {
            if (boxNo.equals(e.getAsJsonObject().get("boxNo").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void takeGoodsOutOfSealedBox() {
        CheckGoodsOpenBoxOperateActivity open = openSealedBox();
        // The box number is read from the screen, so the server lookups follow whatever number was
        // assigned on sealing.
        String boxNo = open.tv_boxNo.getText().toString();
        assertEquals("12", open.tv_totalOperateNum.getText().toString());

        scanInto(open.et_search, MILK);
        waitUntil(() -> open.currentGoods != null);
        scanInto(open.et_operateNum, "5");
        waitForToast(MILK + "拆出成功");

        // Taking out 5 leaves 12 − 5 = 7, both on screen and in the server's box.
        assertEquals("7", open.tv_totalOperateNum.getText().toString());
        assertEquals(7, box(boxNo).getAsJsonArray("items").get(0).getAsJsonObject().get("qty").getAsInt());
        JsonObject line = wmsBill("review", "FH240101").getAsJsonArray("lines").get(0).getAsJsonObject();
        // The bill line's checkedQty drops with the box, so goods taken out count as not reviewed
        // any more.
        assertEquals(7, line.get("checkedQty").getAsInt());
    }

    @Test
    public void putGoodsBackThenEmptyTheWholeBox() {
        CheckGoodsOpenBoxOperateActivity open = openSealedBox();
        String boxNo = open.tv_boxNo.getText().toString();
        // Checking tb_isPutIn switches the screen to putting goods in, and the confirm button's
        // label changes with it.
        open.tb_isPutIn.setChecked(true);
        assertEquals("确认放入", open.btn_confirm.getText().toString());
        scanInto(open.et_search, MILK);
        waitUntil(() -> open.currentGoods != null);
        scanInto(open.et_operateNum, "3");
        waitForToast(MILK + "放入成功");
        // Putting back 3 gives 12 + 3 = 15.
        assertEquals("15", open.tv_totalOperateNum.getText().toString());
        assertEquals(15, box(boxNo).getAsJsonArray("items").get(0).getAsJsonObject().get("qty").getAsInt());

        // btn_putOutAll is called as a method; after two dialogs the whole box is emptied in one
        // step.
        open.btn_putOutAll();
        tapDialogText("确认全部拆箱");
        tapDialogText("我知道了"); // 全部拆箱完成
        assertNull(box(boxNo));
        JsonObject line = wmsBill("review", "FH240101").getAsJsonArray("lines").get(0).getAsJsonObject();
        // Emptying the box removes it from the server and returns the line's checkedQty to 0.
        assertEquals(0, line.get("checkedQty").getAsInt());
    }

    @Test
    public void goodsOutsideTheBillIsRefused() {
        CheckGoodsOpenBoxOperateActivity open = openSealedBox();
        // This barcode is not in the box, so it is refused and no goods are selected.
        scanInto(open.et_search, "6901234567892");
        waitForToast("箱中没有该商品");
        assertNull(open.currentGoods);
        // Without selected goods, a quantity is refused with its own toast instead of being
        // booked.
        scanInto(open.et_operateNum, "1");
        assertEquals("请先扫描商品", ShadowToast.getTextOfLatestToast());
    }
}
