/*
 * Tests the log management screen, reached from the ERP home through setup. openLogScreen grants
 * the storage permissions, logs in, walks to the screen and waits until the login has written to
 * the log file. The upload test checks what the server received: a PDA.zip holding logs/log and
 * PDA.db, under a path made of store code, user and ten digits, with the cached zip removed
 * afterwards. The other test exports the zip to Downloads, then points the upload at an
 * unreachable port and checks that nothing arrives and the cache is still cleared. zipEntries
 * lists the entry names from any zip stream.
 */
package com.hc.nativeapp.app.hcpda.erp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;

import com.hc.nativeapp.AppTestSupport;
import com.hc.nativeapp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.util.AppSession;
import app.util.LogConfig;
import app.util.StoragePaths;
import standin.BackendServer;

/** The log screen packs the log files and the goods database, and uploads or exports the zip. */
public class LogManagementTest extends AppTestSupport {

    private LogManagementActivity openLogScreen() {
        // the user has granted the storage permission the home asks for
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        storeAuthorization();
        MainActivity home = loginErp("zhang", "123456");
        home.findViewById(R.id.btn_setup).performClick();
        SetupActivity setup = nextActivity(home, SetupActivity.class);
        setup.findViewById(R.id.ll_logManagement).performClick();
        LogManagementActivity logs = nextActivity(setup, LogManagementActivity.class);
        // the app's own log lines (login) reach the log file on XLog's writer thread
        waitUntil(() -> new File(LogConfig.logDir, "log").length() > 0);
        return logs;
    }

    @Test
    public void uploadSendsZipOfLogsAndDatabaseToUploadServer() throws IOException {
        LogManagementActivity logs = openLogScreen();
        logs.findViewById(R.id.ll_uploadLog).performClick();
        // The test waits for the success toast before reading the server, so the upload has
        // finished.
        waitForToast("上传成功");

        BackendServer.Upload upload = server.lastUpload();
        assertEquals("log", upload.fileType);
        assertEquals("PDA.zip", upload.fileName);
        // The path must be storeCode/zhang/ followed by exactly ten digits; the assertion message
        // shows the actual path if it differs.
        assertTrue(upload.path, upload.path.matches(
                AppSession.getInstance().userInfo.storeCode + "/zhang/\\d{10}"));
        List<String> names = zipEntries(new ByteArrayInputStream(upload.bytes));
        assertTrue(names.toString(), names.contains("logs/log"));
        assertTrue(names.toString(), names.contains("PDA.db"));
        // The zip is built in the cache directory and removed once the upload is done.
        assertFalse(new File(StoragePaths.cacheDir, "PDA.zip").exists());
    }

    @Test
    public void shareExportsZipAndFailedUploadReportsError() throws IOException {
        LogManagementActivity logs = openLogScreen();
        logs.findViewById(R.id.ll_shareLog).performClick();
        File exported = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "PDA.zip");
        // The export completes later, so the test waits for the file in the public Downloads
        // directory.
        waitUntil(exported::exists);
        try (InputStream in = new FileInputStream(exported)) {
            assertTrue(zipEntries(in).contains("logs/log"));
        }

        // Upload count before the failing attempt, used to prove that the attempt adds nothing.
        int uploads = server.uploads().size();
        // Nothing is expected to answer on port 1 of the loopback, so the upload fails. The field
        // is static, so the changed URL stays set after this test.
        StoragePaths.logUploadUrl = "http://127.0.0.1:1/";
        logs.findViewById(R.id.ll_uploadLog).performClick();
        // String.valueOf turns a missing toast (null) into "null", so startsWith never throws
        // while waiting.
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("上传失败，网络异常"));
        assertEquals(uploads, server.uploads().size());
        // The cached zip is deleted after a failed upload as well.
        assertFalse(new File(StoragePaths.cacheDir, "PDA.zip").exists());
    }

    private static List<String> zipEntries(InputStream in) throws IOException {
        List<String> names = new ArrayList<>();
        try (ZipInputStream zip = new ZipInputStream(in)) {
            // getNextEntry returns null after the last entry, which ends the loop; a stream with
            // no entries gives an empty list.
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                names.add(e.getName());
            }
        }
        return names;
    }
}
