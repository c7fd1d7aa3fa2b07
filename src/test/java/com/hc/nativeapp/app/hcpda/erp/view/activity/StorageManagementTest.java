/*
 * Walks from the home screen through 设置 to the storage screen. It seeds a goods row, a stocktaking
 * row, a goods download time, an export file and a log file, then clears them one button at a
 * time. Every clear goes through the same confirm dialog: tap opens it, and confirm presses the
 * clearing button and waits for the screen's 清理完成 toast. The order of the steps is part of the
 * check, because each step asserts both what it removed and what it left for a later step.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.hc.nativeapp.AppTestSupport;
import com.hc.nativeapp.R;
import com.hc.nativeapp.app.hcpda.erp.entity.PdaGoodsModal;
import com.hc.nativeapp.app.hcpda.erp.entity.StocktakingGoodsModal;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.litepal.Operator;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import app.util.ExcelUtil;
import app.util.LogConfig;

/** The storage screen clears the goods table, the whole database, the exports and the logs. */
public class StorageManagementTest extends AppTestSupport {

    /** Taps the row, then the dialog's "确认清空" (or "取消"), and waits for the screen's answer. */
    private static Dialog tap(StorageManagementActivity screen, int row) {
        // Runs pending main-thread work first, so the dialog taken next is the one this click
        // opens and not an older one.
        ShadowLooper.idleMainLooper();
        screen.findViewById(row).performClick();
        return latestDialog();
    }

    private static void confirm(StorageManagementActivity screen, int row) {
        // Taking the count before the click means only a new 清理完成 toast ends the wait, not the one
        // left by the previous clear.
        int toasts = ShadowToast.shownToastCount();
        // Here the view with id dialogCancel carries "确认清空", so its text is checked before it is
        // pressed.
        TextView ok = tap(screen, row).findViewById(R.id.dialogCancel);
        assertEquals("确认清空", ok.getText().toString());
        ok.performClick();
        waitUntil(() -> ShadowToast.shownToastCount() > toasts && "清理完成".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void eachClearRemovesWhatItNamesAndCancelKeepsIt() throws IOException {
        storeAuthorization();
        MainActivity home = loginErp("zhang", "123456");
        home.findViewById(R.id.btn_setup).performClick();
        SetupActivity setup = nextActivity(home, SetupActivity.class);
        setup.findViewById(R.id.ll_storageManagement).performClick();
        StorageManagementActivity screen = nextActivity(setup, StorageManagementActivity.class);

        new PdaGoodsModal().save();
        new StocktakingGoodsModal().save();
        MMKV.defaultMMKV().encode("updateAllGoodsTime", 5L);
        File export = new File(ExcelUtil.excelDir, "bills.xls");
        File oldLog = new File(LogConfig.logDir, "old.log");
        export.getParentFile().mkdirs();
        oldLog.getParentFile().mkdirs();
        Files.write(export.toPath(), new byte[]{1});
        Files.write(oldLog.toPath(), new byte[]{1});

        // The dialogConfirm view is the "取消" button, so the goods row must survive.
        tap(screen, R.id.cleanLocalGoods).findViewById(R.id.dialogConfirm).performClick(); // "取消"
        assertEquals(1, Operator.count(PdaGoodsModal.class));

        confirm(screen, R.id.cleanLocalGoods);
        assertEquals(0, Operator.count(PdaGoodsModal.class));
        assertEquals(1, Operator.count(StocktakingGoodsModal.class));
        // Clearing goods also resets updateAllGoodsTime from 5 to 0, while the stocktaking row
        // stays.
        assertEquals(0L, MMKV.defaultMMKV().getLong("updateAllGoodsTime", -1L));

        confirm(screen, R.id.cleanDatabase);
        assertEquals(0, Operator.count(StocktakingGoodsModal.class));

        confirm(screen, R.id.cleanExportFiles);
        assertFalse(export.exists());
        // Clearing exports leaves the log file, which only the next step removes.
        assertTrue(oldLog.exists());

        confirm(screen, R.id.cleanLogFiles);
        assertFalse(oldLog.exists());
    }
}
