/*
 * Tests goods management over the goods that downloadGoods puts in the device database. A scan
 * that matches one goods opens its detail screen, whose prices and shelf locations fill in after
 * it opens. A partial code lists its matches without opening any, and an unknown code raises a
 * dialog. The photo test loads a goods row with LitePal and passes it straight to openGoodsDetail,
 * checking the preview with and without a cover image. Each test logs in and downloads goods
 * itself.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import com.hc.nativeapp.AppTestSupport;
import com.hc.nativeapp.R;
import com.hc.nativeapp.app.hcpda.erp.entity.PdaGoodsModal;

import org.junit.Test;
import org.litepal.Operator;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.dialog.StatusPickerDialog;

/** Goods management — search the local goods, the detail with prices and shelves. */
public class GoodsManageTest extends AppTestSupport {

    @Test
    public void scannedBarcodeOpensDetailWithPricesAndShelves() {
        storeAuthorization();
        MainActivity home = loginErp("zhang", "123456");
        downloadGoods();
        GoodsManageActivity manage = openErpMenu(home, "商品管理", GoodsManageActivity.class);
        // After the download, the header counts the 6 goods held in the device database.
        assertEquals("共6条商品信息", text(manage, R.id.tv_goodsNum));

        scanInto(manage.findViewById(R.id.et_search), "6901234567892");
        GoodsManageDetailActivity detail = nextActivity(manage, GoodsManageDetailActivity.class);
        assertEquals("可口可乐330ml", text(detail, R.id.tv_goodsName));
        // The price fields show 加载中... until they load, so the test waits for that text to change.
        waitUntil(() -> !"加载中...".equals(text(detail, R.id.tv_salesPrice)));
        assertEquals("¥3.50", text(detail, R.id.tv_salesPrice));
        assertEquals("¥2.20", text(detail, R.id.tv_inPrice));
        assertEquals("¥2.50", text(detail, R.id.tv_distributionPrice));

        detail.findViewById(R.id.layout_storageLocation).performClick();
        // The shelf picker only appears once the locations have loaded, which is why the test
        // waits on the dialog's type.
        waitUntil(() -> latestDialog() instanceof StatusPickerDialog);
        StatusPickerDialog<?> shelves = (StatusPickerDialog<?>) latestDialog();
        assertEquals("该商品共2个库位", shelves.titleView.getText().toString());
        // The detail row shows the same count of 2 as the picker title.
        assertEquals("共2个库位", text(detail, R.id.tv_storageLocation));
    }

    @Test
    public void searchListsSeveralMatchesWithoutOpeningOneAndReportsUnknownGoods() {
        storeAuthorization();
        MainActivity home = loginErp("zhang", "123456");
        downloadGoods();
        GoodsManageActivity manage = openErpMenu(home, "商品管理", GoodsManageActivity.class);
        // This prefix matches two goods, so both are listed and no detail screen is started.
        scanInto(manage.findViewById(R.id.et_search), "69200000000");
        // Advances the main looper by 100 ms so delayed main-thread work runs before the adapter
        // is counted.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(2, manage.adapter.getCount());
        assertEquals("2", text(manage, R.id.tv_searchGoodsNum));
        assertNull(nextStartedScreen(manage));

        // A code with no match empties the list and opens the not-found dialog instead.
        scanInto(manage.findViewById(R.id.et_search), "6999999999999");
        org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(0, manage.adapter.getCount());
        assertEquals("商品库中没有找到该商品或该商品不在可操作范围内，请先更新商品或在后台录入",
                ((TextView) latestDialog().findViewById(R.id.dialogTitle)).getText().toString());
    }

    /** The goods photo opens the photo preview (with the storage permission); no photo, no preview. */
    @Test
    public void goodsPhotoOpensPreviewOnlyWhenThereIsOne() {
        storeAuthorization();
        MainActivity home = loginErp("zhang", "123456");
        downloadGoods();
        GoodsManageActivity manage = openErpMenu(home, "商品管理", GoodsManageActivity.class);
        // G3 as stored has no cover image, so the first tap on the photo only shows the toast.
        PdaGoodsModal goods = Operator.where("goodsId = ?", "G3").findFirst(PdaGoodsModal.class);
        manage.openGoodsDetail(goods);
        GoodsManageDetailActivity noPhoto = nextActivity(manage, GoodsManageDetailActivity.class);
        noPhoto.findViewById(R.id.iv_goodsImage).performClick();
        waitForToast("暂无图片预览");
        assertNull(nextStartedScreen(noPhoto));

        // The permissions are granted before the tap that should open the preview.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The URL is set only on the loaded object and is not saved; openGoodsDetail receives this
        // same object.
        goods.coverImage = "http://127.0.0.1/goods/G3.jpg";
        manage.openGoodsDetail(goods);
        GoodsManageDetailActivity detail = nextActivity(manage, GoodsManageDetailActivity.class);
        detail.findViewById(R.id.iv_goodsImage).performClick();
        // The preview is started for a result, so it is read from the started-for-result record.
        Intent preview = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(BGAPhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(List.of("http://127.0.0.1/goods/G3.jpg"), preview.getStringArrayListExtra("EXTRA_PREVIEW_PHOTOS"));
    }

    /**
     * Returns the text of the TextView with the given id on the given screen.
     */
    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
