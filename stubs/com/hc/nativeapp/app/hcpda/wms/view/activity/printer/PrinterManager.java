// Stand-in for the device side of the vendor Bluetooth label-printer SDK (the Gprinter sample's
// DeviceConnFactoryManager shape; the SDK is not served). No printer is attached here: connect()
// opens an in-memory link to the chosen address and reports the states the SDK reports through the
// "action_connect_state" broadcast (288 connecting, 1152 connected, 576 failed), and sendData keeps
// every job the printer would receive (the CPCL bytes built by PrintContentBuilder are real).
package com.hc.nativeapp.app.hcpda.wms.view.activity.printer;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import app.AppHolder;
import printer.PrinterLanguage;

public class PrinterManager {

    public enum ConnectionType { BLUETOOTH, USB, WIFI }

    /** One open channel to the printer; release() closes it. */
    public static class Link {
        public boolean open = true;

        public void release() {
            open = false;
        }
    }

    public static final int STATE_CONNECTING = 288;
    public static final int STATE_FAILED = 576;
    public static final int STATE_CONNECTED = 1152;

    private static final PrinterManager[] PRINTERS = new PrinterManager[4];

    public static PrinterManager[] getPrinters() {
        return PRINTERS;
    }

    public final int index;
    public final ConnectionType connectionType;
    public final String address;
    /** Data channel and the socket under it; both are non-null only while connected. */
    public Link connection;
    public Link socketHolder;
    /** Every job sent while connected, in order. */
    public final List<byte[]> receivedJobs = new ArrayList<>();

    private PrinterManager(int index, ConnectionType connectionType, String address) {
        this.index = index;
        this.connectionType = connectionType;
        this.address = address;
    }

    public boolean isConnected() {
        return connection != null && connection.open && socketHolder != null && socketHolder.open;
    }

    /** Connects to the address given to the builder; the outcome is broadcast. */
    public void connect() {
        broadcastState(STATE_CONNECTING);
        if (TextUtils.isEmpty(address)) {
            broadcastState(STATE_FAILED);
            return;
        }
        socketHolder = new Link();
        connection = new Link();
        broadcastState(STATE_CONNECTED);
    }

    public void disconnect(int printerIndex) {
        PrinterManager printer = PRINTERS[printerIndex];
        if (printer == null) {
            return;
        }
        if (printer.socketHolder != null) {
            printer.socketHolder.release();
        }
        if (printer.connection != null) {
            printer.connection.release();
            printer.connection = null;
        }
    }

    /** Label printers used by the app speak CPCL. */
    public PrinterLanguage getLanguage() {
        return PrinterLanguage.CPCL;
    }

    public void sendData(Vector<Byte> data) {
        if (!isConnected() || data == null) {
            return;
        }
        byte[] bytes = new byte[data.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = data.get(i);
        }
        synchronized (receivedJobs) {
            receivedJobs.add(bytes);
        }
    }

    private void broadcastState(int state) {
        Context context = AppHolder.getInstance().context;
        if (context != null) {
            Intent intent = new Intent("action_connect_state");
            intent.putExtra("state", state);
            intent.putExtra("id", index);
            context.sendBroadcast(intent);
        }
    }

    public static class PrinterManagerBuilder {
        private int index;
        private ConnectionType connectionType = ConnectionType.BLUETOOTH;
        private String address;

        public PrinterManagerBuilder setIndex(int index) {
            this.index = index;
            return this;
        }

        public PrinterManagerBuilder setConnectionType(ConnectionType connectionType) {
            this.connectionType = connectionType;
            return this;
        }

        public PrinterManagerBuilder setAddress(String address) {
            this.address = address;
            return this;
        }

        /** Builds the manager and puts it in its slot, replacing the one there. */
        public PrinterManager build() {
            PrinterManager printer = new PrinterManager(index, connectionType, address);
            PRINTERS[index] = printer;
            return printer;
        }
    }
}
