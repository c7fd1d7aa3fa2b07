/*
 * Base activity that adds Bluetooth label printing for subclasses. onCreate checks a fixed
 * permission list and requests the missing ones. printLabel stores the message and mode and
 * registers connectReceiver, then either prints on an already connected printer or opens
 * BluetoothListActivity. When an address comes back, a PrinterManager is built for slot
 * printerIndex and connected on a ThreadPoolManager task. The connected broadcast triggers
 * startPrint when printMode is 1, and startPrint sends CPCL data from a worker, posting handler
 * messages for UI feedback.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity.printer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;

import base.BaseActivity;
import app.util.DialogUtil;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import printer.PrintContentBuilder;
import printer.PrintMessage;
import printer.PrinterLanguage;
import printer.ThreadPoolManager;

public class BluetoothPrinterActivity extends BaseActivity {
    /**
     * Each permission is checked in onCreate; those not granted are collected and requested
     * together.
     */
    public String[] requiredPermissions = new String[]{
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.BLUETOOTH"};
    /**
     * Accumulates missing permissions and is never cleared, so each checkPermissions call appends
     * to it.
     */
    public ArrayList<String> missingPermissions = new ArrayList<>();
    public String bluetoothAddress = "";
    /**
     * Static, so every instance shares one executor reference.
     */
    public static ThreadPoolManager printExecutor;
    /**
     * Set once registration happens; guards against registering twice and against unregistering an
     * unregistered receiver in onDestroy.
     */
    public boolean receiverRegistered;
    public PrintMessage printData;
    /**
     * Only value 1 starts printing automatically, both when already connected and on the connected
     * broadcast; any other value just connects.
     */
    public int printMode;

    public byte[] initCommand = {0x10, 0x04, 0x02};
    public byte[] feedCommand = {0x1B, 0x68};
    public byte[] fontCommand = {0x1B, 0x21, 0x3F};

    /**
     * Slot in PrinterManager.getPrinters() used by every lookup, build and disconnect in this
     * class.
     */
    public int printerIndex = 0;

    public void requestPermissions() {
        if (missingPermissions.size() > 0) {
            String[] missingPermissionArr = new String[missingPermissions.size()];
            // Request code 4 identifies this permission request.
            ActivityCompat.requestPermissions(this, missingPermissions.toArray(missingPermissionArr), 4);
        }
    }

    public void checkPermissions() {
        for (String permission : requiredPermissions) {
            int resourceId = ContextCompat.checkSelfPermission(this, permission);
            // 0 is PackageManager.PERMISSION_GRANTED; any other value marks the permission as
            // missing.
            if (resourceId != 0) {
                missingPermissions.add(permission);
            }
        }
        requestPermissions();
    }

    public void printLabel(PrintMessage message, int printMode) {
        this.printMode = printMode;
        this.printData = message;
        // Registered before any connection attempt so connection-state broadcasts reach
        // connectReceiver.
        registerUsbReceiver();
        PrinterManager printer = PrinterManager.getPrinters()[printerIndex];
        if (printer != null && printer.isConnected()) {
            Log.d(tag, "开始打印");
            DialogUtil.showMessage("开始打印...");
            if (this.printMode == 1) {
                startPrint();
            }
        } else {
            DialogUtil.showMessage("请连接打印机");
            Intent intent = new Intent(this, BluetoothListActivity.class);
            // Request code 1 is handled in onActivityResult, which connects to the chosen address.
            startActivityForResult(intent, 1);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Releases any existing connection in this slot before a new printer is built
                    // for it.
                    disconnectPrinter();
                    bluetoothAddress = data.getStringExtra("address");
                    // The builder result is not kept; the connect task reads the printer back from
                    // getPrinters()[printerIndex].
                    new PrinterManager.PrinterManagerBuilder()
                            .setIndex(printerIndex)
                            .setConnectionType(PrinterManager.ConnectionType.BLUETOOTH)
                            .setAddress(bluetoothAddress).build();
                    printExecutor = ThreadPoolManager.getInstance();
                    // Connecting runs on a pool thread; progress is reported through the
                    // action_connect_state broadcasts handled by connectReceiver.
                    printExecutor.addTask(new Runnable() {
                        @Override
                        public void run() {
                            PrinterManager printer = PrinterManager.getPrinters()[printerIndex];
                            printer.connect();
                        }
                    });
                    break;
            }
        }
    }

    public BroadcastReceiver connectReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!"action_connect_state".equals(action)) {
                if ("android.hardware.usb.action.USB_DEVICE_DETACHED".equals(action)) {
                    // A USB detach is handed to messageHandler as message 7, which disconnects the
                    // printer.
                    messageHandler.obtainMessage(7).sendToTarget();
                }

            } else {
                // 288: connecting, 576: connection failed, 1152: connected
                int state = intent.getIntExtra("state", -1);
                switch(state) {
                    case 288:
                        Log.e(BluetoothPrinterActivity.this.tag, "连接状态：连接中");
                        DialogUtil.showLoading(BluetoothPrinterActivity.this, "连接中");
                        // Returning keeps the loading dialog visible while connecting; unmatched
                        // states fall through to the dismiss below.
                        return;
                    case 576:
                        Log.e(BluetoothPrinterActivity.this.tag, "打印机连接失败");
                        DialogUtil.showMessage("打印机连接失败");
                        DialogUtil.dismissLoadingDialog();
                        break;
                    case 1152:
                        Log.e(BluetoothPrinterActivity.this.tag, "连接成功");
                        DialogUtil.showMessage("开始打印...");
                        DialogUtil.dismissLoadingDialog();
                        // Printing starts automatically only in mode 1.
                        if (printMode == 1) {
                            startPrint();
                        }
                        return;
                }

                // Reached for state 576 and for unknown states, including the -1 default, so the
                // loading dialog never stays open.
                DialogUtil.dismissLoadingDialog();
            }
        }
    };

    public void registerUsbReceiver() {
        if (!receiverRegistered) {
            receiverRegistered = true;
            // The filter also covers USB permission, attach and printer-state actions, but
            // onReceive acts only on detach and connect state.
            IntentFilter intentFilter = new IntentFilter("com.android.example.USB_PERMISSION");
            intentFilter.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED");
            intentFilter.addAction("action_query_printer_state");
            intentFilter.addAction("action_connect_state");
            intentFilter.addAction("android.hardware.usb.action.USB_DEVICE_ATTACHED");
            registerReceiver(connectReceiver, intentFilter);
        }
    }

    public void disconnectPrinter() {
        PrinterManager printerManager = PrinterManager.getPrinters()[printerIndex];
        // A null connection means nothing to release; setting it to null afterwards marks the slot
        // disconnected.
        if (printerManager != null && printerManager.connection != null) {
            printerManager.socketHolder.release();
            printerManager.connection.release();
            printerManager.connection = null;
        }
    }

    /**
     * Created on the activity's thread, so messages posted by worker tasks run on the main thread
     * where dialogs can be shown.
     */
    public Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            // 7 handles a detach, 8 a printer not in CPCL mode, 18 a missing connection.
            switch(msg.what) {
                case 7:
                    PrinterManager printerManager = PrinterManager.getPrinters()[printerIndex];
                    if (printerManager != null && printerManager.isConnected()) {
                        printerManager.disconnect(printerIndex);
                        DialogUtil.showMessage("成功断开连接");
                        return;
                    }
                    break;
                case 8:
                    DialogUtil.showMessage("请将打印机指令设置为CPCL面单格式");
                    return;
                case 18:
                    DialogUtil.showMessage("请先连接打印机");
            }
        }
    };

    public void startPrint() {
        PrinterManager printerManager = PrinterManager.getPrinters()[printerIndex];
        if (printerManager != null && printerManager.isConnected()) {
            printExecutor = ThreadPoolManager.getInstance();
            printExecutor.addTask(new Runnable() {
                public void run() {
                    PrinterManager printer = PrinterManager.getPrinters()[printerIndex];
                    // Only CPCL is supported; data is built from printData stored by printLabel.
                    if (printer.getLanguage() == PrinterLanguage.CPCL) {
                        printer.sendData(PrintContentBuilder.buildCpclCommand(printData));
                    } else {
                        messageHandler.obtainMessage(8).sendToTarget();
                    }
                }
            });
            // Called right after the task is queued, so it runs before the data has necessarily
            // been sent.
            onPrintStarted();
        } else {
            DialogUtil.showMessage("请先连接打印机");
        }
    }

    /**
     * Empty hook for subclasses to react once printing has been queued.
     */
    public void onPrintStarted() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkPermissions();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiverRegistered) {
            // Unregisters only if printLabel registered the receiver, since unregistering an
            // unknown receiver throws.
            unregisterReceiver(connectReceiver);
        }
    }
}
