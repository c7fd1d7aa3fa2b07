package app.goods.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.ContentValues;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hc.nativeapp.AppTestSupport;
import com.hc.nativeapp.R;
import com.hc.nativeapp.app.hcpda.erp.entity.PdaGoodsModal;
import com.hc.nativeapp.app.hcpda.erp.view.activity.GoodsManageActivity;
import com.hc.nativeapp.app.hcpda.erp.view.activity.MainActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.litepal.Operator;
import org.litepal.tablemanager.Connector;

import app.util.DateUtil;

/** The goods database download at ERP home and the update menu of the goods screens. */
public class GoodsUpdateTest extends AppTestSupport {

    @Test
    public void erpHomeOffersFullDownloadAndStoresAllGoods() {
        storeAuthorization();
        loginErp("zhang", "123456");
        // the home's "加载中..." (user kinds) is a dialog too: wait for the prompt itself
        waitUntil(() -> latestDialog() != null && latestDialog().isShowing()
                && "PDA暂未同步商品信息，将会影响部分功能的使用，是否全量更新商品信息到本地？".equals(dialogMessage()));
        Dialog prompt = latestDialog();
        assertEquals("PDA暂未同步商品信息，将会影响部分功能的使用，是否全量更新商品信息到本地？", text(prompt, R.id.dialogMessage));
        prompt.findViewById(R.id.dialogCancel).performClick(); // "去更新"

        // Comparing with prompt skips the first dialog, so the wait ends only on the new
        // completion dialog.
        waitUntil(() -> latestDialog() != prompt && latestDialog().isShowing() && "商品数据已全部更新完毕".equals(dialogMessage()));
        assertEquals("商品数据已全部更新完毕", text(latestDialog(), R.id.dialogMessage));
        assertEquals(6, Operator.count(PdaGoodsModal.class));
        PdaGoodsModal sprite = goods("G2");
        assertEquals("雪碧500ml", sprite.goodsName);
        assertEquals("6901234567908", sprite.barCode);
        // Extra barcodes are expected as one comma-wrapped string.
        assertEquals(",6901234567915,", sprite.barCodeListStr);
        // the newest goods' update time is kept for the next incremental update
        assertEquals("2024-03-01 08:00:00", DateUtil.formatSeconds(MMKV.defaultMMKV().getLong("updateGoodsTime", 0)));
    }

    @Test
    public void incrementalUpdateReplacesGoodsChangedSinceLastUpdateOnly() {
        storeAuthorization();
        MainActivity home = loginErp("zhang", "123456");
        // Fills the local table first so there are rows for the incremental update to replace.
        downloadGoods();
        // Both renames touch only the local table. After the update, G6 shows whether it was
        // rewritten and G1 whether it was left alone.
        renameLocally("G6", "旧名称");
        renameLocally("G1", "本地名称");
        GoodsManageActivity manage = openErpMenu(home, "商品管理", GoodsManageActivity.class);

        manage.findViewById(R.id.btn_updateAll).performClick();
        ViewGroup items = manage.filterPopup.contentLayout;
        // The popup's first row is the incremental update and its second row the full update.
        assertEquals("增量更新", ((TextView) items.getChildAt(0).findViewById(R.id.itemName)).getText().toString());
        items.getChildAt(0).performClick();
        assertFalse(manage.filterPopup.popupWindow.isShowing());
        waitForToast("更新完成");

        // only G6 was updated within 30 minutes before the last update time: it is replaced, not doubled
        assertEquals("蒙牛纯牛奶250ml", goods("G6").goodsName);
        assertEquals("本地名称", goods("G1").goodsName);
        assertEquals(6, Operator.count(PdaGoodsModal.class));
    }

    @Test
    public void failedPageIsRetriedAutomaticallyAfterFiveSeconds() throws Exception {
        storeAuthorization();
        MainActivity home = loginErp("zhang", "123456");
        GoodsManageActivity manage = openErpMenu(home, "商品管理", GoodsManageActivity.class);
        int port = server.port();
        server.stop();

        manage.findViewById(R.id.btn_updateAll).performClick();
        manage.filterPopup.contentLayout.getChildAt(1).performClick(); // 全量更新
        waitForToast("更新失败，5秒后将自动重试");
        // No page arrived, so nothing is stored.
        assertEquals(0, Operator.count(PdaGoodsModal.class));

        // Because this replaces server, the class's AfterClass stops this new instance.
        server = standin.BackendServer.start(port, "stubs/standin/backend-data.json");
        // Advances the main looper's clock by five seconds so the scheduled retry fires.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        waitUntil(() -> Operator.count(PdaGoodsModal.class) == 6);
    }

    /**
     * Writes straight to the PdaGoodsModal table through the database, bypassing the model.
     */
    private static void renameLocally(String goodsId, String name) {
        ContentValues values = new ContentValues();
        values.put("goodsName", name);
        Connector.getDatabase().update("PdaGoodsModal", values, "goodsId = ?", new String[]{goodsId});
    }

    /**
     * Returns the first row with that goodsId, or null when none matches.
     */
    private static PdaGoodsModal goods(String goodsId) {
        return Operator.where("goodsId = ?", goodsId).findFirst(PdaGoodsModal.class);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
