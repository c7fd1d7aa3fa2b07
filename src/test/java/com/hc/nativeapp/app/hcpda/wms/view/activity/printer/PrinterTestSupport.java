package com.hc.nativeapp.app.hcpda.wms.view.activity.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The phone side of printing: a paired Bluetooth printer chosen in the app's own device list. */
public final class PrinterTestSupport {

    private PrinterTestSupport() {
    }

    /** No printer slot holds a manager (slots are static: a printer connected by an earlier test stays). */
    public static void forgetPrinters() {
        java.util.Arrays.fill(PrinterManager.getPrinters(), null);
    }

    /** Bluetooth on, with one paired device of this name and address. */
    public static void pairPrinter(String name, String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
    }

    /**
     * After screen asked for a printer (it opened BluetoothListActivity under request 1): taps the
     * row named name in that list and hands its result back to screen.
     */
    public static BluetoothListActivity chooseInList(Activity screen, String name) {
        shadowOf(Looper.getMainLooper()).idle();
        // the latest screen started for a result (permission requests name no component)
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        while (request.getComponent() == null) {
            request = shadowOf(screen).getNextStartedActivityForResult().intent;
        }
        assertEquals(BluetoothListActivity.class.getName(), request.getComponent().getClassName());
        BluetoothListActivity list = Robolectric.buildActivity(BluetoothListActivity.class, request).setup().get();
        ListView rows = list.deviceList;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (name.equals(rows.getAdapter().getItem(i))) {
                rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
                shadowOf(screen).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
                return list;
            }
        }
        fail(name + " not in the device list");
        return null;
    }

    /** Pairs the printer, chooses it for screen, and returns the jobs it received once it has one. */
    public static List<byte[]> choosePairedPrinter(Activity screen, String name, String address) {
        pairPrinter(name, address);
        chooseInList(screen, name);
        return waitForJobs(1);
    }

    /** Waits until the printer in slot 0 has received count jobs (they are built on a worker thread). */
    public static List<byte[]> waitForJobs(int count) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            PrinterManager printer = PrinterManager.getPrinters()[0];
            if (printer != null) {
                synchronized (printer.receivedJobs) {
                    if (printer.receivedJobs.size() >= count) {
                        return new ArrayList<>(printer.receivedJobs);
                    }
                }
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("printer got no job; last toast: " + ShadowToast.getTextOfLatestToast());
        return null;
    }
}
