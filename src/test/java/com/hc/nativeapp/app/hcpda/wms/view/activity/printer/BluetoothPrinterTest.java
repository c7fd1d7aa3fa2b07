/*
 * Tests label printing from the box-shipping screen of one shipping bill. A print tap with no
 * connected printer shows a toast and starts BluetoothListActivity for a result. The list returns
 * the chosen device's address, and the screen then connects and sends a GB2312 slip to the printer
 * in slot 0. Helpers read and tap the list's rows as plain strings, header rows included, and
 * build the list from the intent the screen started. Other tests cover Bluetooth being off, a
 * result with no address, and a USB detach broadcast that disconnects the printer.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.hc.nativeapp.R;
import com.hc.nativeapp.app.hcpda.wms.view.activity.FayunOperateActivity;
import com.hc.nativeapp.app.hcpda.wms.view.activity.WmsOperateTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/** Choosing and connecting the Bluetooth label printer (device list, connect-state broadcasts). */
public class BluetoothPrinterTest extends WmsOperateTestSupport {

    /** The 按箱发运 screen of FY240001, whose box rows each have a print button. */
    static FayunOperateActivity shippingScreen() {
        // Opens the 发运 grid item and its 按箱发运 submenu without asking for a work area, then opens
        // the row of bill FY240001.
        return openRow(openBillList("发运", null, "按箱发运"), "FY240001", FayunOperateActivity.class);
    }

    static void tapPrint(FayunOperateActivity screen) {
        ExpandableListView list = screen.findViewById(R.id.listView);
        // Builds the view of group 0 outside the list's layout and clicks its print button, so it
        // always prints the first box row.
        list.getExpandableListAdapter().getGroupView(0, false, null, list).findViewById(R.id.btn_print).performClick();
    }

    static List<String> rows(BluetoothListActivity list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.deviceList.getAdapter().getCount(); i++) {
            rows.add((String) list.deviceList.getAdapter().getItem(i));
        }
        return rows;
    }

    static void tapRow(BluetoothListActivity list, String text) {
        ListView rows = list.deviceList;
        int i = rows(list).indexOf(text);
        rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
    }

    static BluetoothListActivity openList(Activity screen) {
        // Takes the next activity the screen started for a result and checks that it names
        // BluetoothListActivity. It then builds the list from that same intent, so the list
        // receives whatever extras the screen sent.
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothListActivity.class.getName(), request.getComponent().getClassName());
        return Robolectric.buildActivity(BluetoothListActivity.class, request).setup().get();
    }

    @Test
    public void pairedPrinterIsChosenOnceThenUsedDirectly() {
        PrinterTestSupport.pairPrinter("GP-M322", "DC:0D:30:00:00:01");
        FayunOperateActivity screen = shippingScreen();
        tapPrint(screen);
        assertEquals("请连接打印机", ShadowToast.getTextOfLatestToast());

        BluetoothListActivity list = PrinterTestSupport.chooseInList(screen, "GP-M322");
        assertEquals("DC:0D:30:00:00:01", shadowOf(list).getResultIntent().getStringExtra("address"));
        // The printer receives raw bytes, which are decoded as GB2312 so the slip text can be
        // searched.
        String slip = new String(PrinterTestSupport.waitForJobs(1).get(0), Charset.forName("GB2312"));
        assertTrue(slip, slip.contains("收件人：中山路店"));
        assertEquals("开始打印...", ShadowToast.getTextOfLatestToast());
        assertTrue(PrinterManager.getPrinters()[0].isConnected());

        // Drains the queue of started-for-result intents, so the null check below sees only what
        // the second tap starts.
        while (shadowOf(screen).getNextStartedActivityForResult() != null) {
            // forget the screens started so far
        }
        tapPrint(screen); // connected: no list this time
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        assertEquals(2, PrinterTestSupport.waitForJobs(2).size());
    }

    @Test
    public void deviceListShowsPairedAndDiscoveredDevicesAndIgnoresHeaders() {
        PrinterTestSupport.pairPrinter("GP-M322", "DC:0D:30:00:00:01");
        FayunOperateActivity screen = shippingScreen();
        tapPrint(screen);
        BluetoothListActivity list = openList(screen);
        // Two header rows surround the paired devices, and discovered devices are added after the
        // second header.
        assertEquals(List.of("已配对设备：", "GP-M322", "未配对设备："), rows(list));

        BluetoothDevice found = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("DC:0D:30:00:00:02");
        shadowOf(found).setName("HM-A300");
        // Simulates discovery with a device-found broadcast and a discovery-finished broadcast.
        // Idling the looper then lets the list show the new name under the unpaired header.
        list.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found));
        list.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(List.of("已配对设备：", "GP-M322", "未配对设备：", "HM-A300"), rows(list));
        assertEquals("选择蓝牙设备", list.getTitle().toString());

        // Tapping a header leaves the list open. Tapping a device finishes it with RESULT_OK and
        // puts that device's address in the address extra.
        tapRow(list, "未配对设备：");
        assertFalse(list.isFinishing());
        tapRow(list, "HM-A300");
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals("DC:0D:30:00:00:02", shadowOf(list).getResultIntent().getStringExtra("address"));
    }

    @Test
    public void bluetoothOffAsksToTurnItOnAndRefusalClosesTheList() {
        PrinterTestSupport.pairPrinter("GP-M322", "DC:0D:30:00:00:01");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        FayunOperateActivity screen = shippingScreen();
        tapPrint(screen);
        BluetoothListActivity list = openList(screen);
        // With the adapter disabled, the list asks the system to enable Bluetooth, and a cancelled
        // answer closes the list.
        Intent ask = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.getAction());

        shadowOf(list).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertTrue(list.isFinishing());
    }

    @Test
    public void noAddressMeansConnectionFailedAndNothingPrinted() {
        FayunOperateActivity screen = shippingScreen();
        tapPrint(screen);
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        // An OK result with an empty intent has no address extra. The screen then reports a failed
        // connection and sends nothing to the printer.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent()); // the list found no address for the row
        waitForToast("打印机连接失败");
        assertFalse(PrinterManager.getPrinters()[0].isConnected());
        assertTrue(PrinterManager.getPrinters()[0].receivedJobs.isEmpty());
    }

    @Test
    public void usbDetachDisconnectsAndTheNextPrintAsksForThePrinterAgain() {
        PrinterTestSupport.pairPrinter("GP-M322", "DC:0D:30:00:00:01");
        FayunOperateActivity screen = shippingScreen();
        tapPrint(screen);
        PrinterTestSupport.chooseInList(screen, "GP-M322");
        PrinterTestSupport.waitForJobs(1);

        // On this broadcast the screen drops its connection, so the next print tap shows the toast
        // and opens the device list again.
        screen.sendBroadcast(new Intent("android.hardware.usb.action.USB_DEVICE_DETACHED"));
        waitForToast("成功断开连接");
        assertFalse(PrinterManager.getPrinters()[0].isConnected());
        tapPrint(screen);
        assertEquals("请连接打印机", ShadowToast.getTextOfLatestToast());
        assertEquals(BluetoothListActivity.class.getName(),
                shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
