/*
 * Robolectric tests of the scan screen fed from a picked picture instead of the camera.
 * pickPicture taps the photo button and answers the stub photo picker, and the system chooser it
 * opens, with a file from save. That file holds either a ZXing-drawn EAN-13 from barcodePicture or
 * a blank white bitmap. Robolectric never passes results on by itself, so each hop is forwarded
 * with receiveResult, using the exact intent that was started. A found code travels back to goods
 * management and opens its detail screen; a picture without a code leaves a toast and keeps the
 * scan screen open.
 */
package com.hc.nativeapp.common.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import com.google.zxing.oned.EAN13Writer;
import com.hc.nativeapp.AppTestSupport;
import com.hc.nativeapp.R;
import com.hc.nativeapp.app.hcpda.erp.view.activity.GoodsManageActivity;
import com.hc.nativeapp.app.hcpda.erp.view.activity.GoodsManageDetailActivity;
import com.hc.nativeapp.app.hcpda.erp.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

/** The camera scan screen; a picture's barcode (decoded with ZXing) goes back to the screen that asked. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest extends AppTestSupport {

    @Test
    public void barcodeOfPickedPictureComesBackToGoodsSearch() throws IOException {
        storeAuthorization();
        MainActivity home = loginErp("zhang", "123456");
        downloadGoods();
        GoodsManageActivity manage = openErpMenu(home, "商品管理", GoodsManageActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        manage.findViewById(R.id.btn_scan).performClick();
        Intent scanIntent = nextStartedScreen(manage);
        // Robolectric only records the start request, so the scan screen is built from that same
        // intent and taken through create, start and resume; idling for 100 ms then runs what it
        // posted while starting.
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, scanIntent).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        pickPicture(scan, barcodePicture("6901234567892"));
        waitUntil(scan::isFinishing);
        // The scan screen answers with result code 100, not RESULT_OK (-1); the second test passes
        // the same number as the "code" extra.
        assertEquals(100, shadowOf(scan).getResultCode());
        // Passing scanIntent, the very object manage started, lets Robolectric find the request
        // code manage used, so manage's onActivityResult runs as if the system had delivered the
        // result.
        shadowOf(manage).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        GoodsManageDetailActivity detail = nextActivity(manage, GoodsManageDetailActivity.class);
        assertEquals("可口可乐330ml", ((TextView) detail.findViewById(R.id.tv_goodsName)).getText().toString());
    }

    @Test
    public void pictureWithoutBarcodeReturnsNothing() throws IOException {
        storeAuthorization();
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class).putExtra("code", 100)).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Bitmap blank = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        pickPicture(scan, save(blank));
        waitForToast("暂未发现二维码或条形码");
        assertFalse(scan.isFinishing());
    }

    /** Taps the photo button and answers the picker (and the system's image chooser it opens) with file. */
    private static void pickPicture(ScanActivity scan, File file) {
        scan.findViewById(R.id.photo).performClick();
        Intent pickerIntent = shadowOf(scan).getNextStartedActivityForResult().intent;
        BGAPhotoPickerActivity picker = Robolectric.buildActivity(BGAPhotoPickerActivity.class, pickerIntent).setup().get();
        Intent chooser = shadowOf(picker).getNextStartedActivity();
        shadowOf(picker).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(scan).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static File barcodePicture(String ean13) throws IOException {
        // encode gives one boolean per module, 95 for EAN-13 without quiet zones, and rejects a
        // wrong last digit: 6+0+2+4+6+8=26 plus 3×(9+1+3+5+7+9)=102 is 128, so the check digit
        // must be 2.
        boolean[] bars = new EAN13Writer().encode(ean13);
        int module = 3, quiet = 30, height = 120;
        // Each module is 3 px wide, with a 30 px white quiet zone on each side: 95×3+60 = 345 px
        // wide and 120 px tall.
        Bitmap bitmap = Bitmap.createBitmap(bars.length * module + 2 * quiet, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int i = 0; i < bars.length; i++) {
            // The condition skips white modules outright; black module i fills columns 30+3i to
            // 32+3i over rows 10 to 109.
            for (int x = 0; x < module && bars[i]; x++) {
                for (int y = 10; y < height - 10; y++) {
                    bitmap.setPixel(quiet + i * module + x, y, Color.BLACK);
                }
            }
        }
        return save(bitmap);
    }

    private static File save(Bitmap bitmap) throws IOException {
        File file = File.createTempFile("scan", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
