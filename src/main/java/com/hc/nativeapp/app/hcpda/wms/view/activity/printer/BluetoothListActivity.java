/*
 * Lets the user pick a Bluetooth device and returns its address to the caller. onCreate wires the
 * buttons and registers a receiver. It then runs initBluetooth, which either asks the system to
 * turn Bluetooth on or lists bonded devices and starts a scan. Discovery broadcasts append named
 * unpaired devices to the same list adapter, while static maps keep each device's name-to-address
 * pair. Tapping a non-header row cancels the scan, finds the address by name (found devices first,
 * then bonded ones) and finishes with RESULT_OK.
 */
package com.hc.nativeapp.app.hcpda.wms.view.activity.printer;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.res.LayoutRes;
import app.res.ResourceIds;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import app.util.DialogUtil;

public class BluetoothListActivity extends Activity {
    public ListView deviceList;
    public Button refreshButton;
    public ArrayAdapter<String> deviceAdapter;
    /**
     * Maps display name to MAC address for discovered unpaired devices; keyed by name, so two
     * devices with the same name keep only the last address put.
     */
    public static HashMap<String, String> foundDevices;
    /**
     * Same name-to-address mapping for bonded devices, filled by loadBondedDevices and read as the
     * fallback in the click listener.
     */
    public static HashMap<String, String> bondedDevices;
    /**
     * Header and placeholder texts are added as ordinary list rows, so the click listener compares
     * row text against them to ignore taps on them.
     */
    public static String pairedHeader;
    public static String unpairedHeader;
    public static String noPairedText;
    public static String noDevicesText;

    public BluetoothAdapter bluetoothAdapter;

    static {
        foundDevices = new HashMap<>();
        bondedDevices = new HashMap<>();
        pairedHeader = "已配对设备：";
        unpairedHeader = "未配对设备：";
        noPairedText = "没有已配对设备";
        noDevicesText = "没有找到蓝牙设备";
    }

    {
        deviceList = null;
        refreshButton = null;
    }

    public BluetoothListActivity() {
    }

    /**
     * Fetches the default adapter; without one it shows a message and leaves bluetoothAdapter
     * null, so nothing is listed.
     */
    public final void initBluetooth() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            DialogUtil.showMessage("该设备不支持蓝牙");
            return;
        }

        if (!bluetoothAdapter.isEnabled()) {
            Intent enableBluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // Request code 2 is the one onActivityResult checks for this enable prompt.
            startActivityForResult(enableBluetoothIntent, 2);
        } else {
            loadBondedDevices();
            startDiscovery();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode != 2) {
            return;
        }

        // -1 is Activity.RESULT_OK, meaning the user turned Bluetooth on; here only bonded devices
        // are listed, and a scan starts when the refresh button calls initBluetooth again.
        if (resultCode == -1) {
            loadBondedDevices();
            return;
        }

        // Declined or any other result closes the picker without calling setResult, so the caller
        // sees RESULT_CANCELED.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; requesting a window feature afterwards throws.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(LayoutRes.activityBluetoothList);

        deviceList = findViewById(ResourceIds.deviceListView);

        refreshButton = findViewById(ResourceIds.refreshButton);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh re-runs the whole flow, and loadBondedDevices builds a fresh adapter, so
                // earlier rows disappear.
                initBluetooth();
            }
        });

        Button cancelButton = findViewById(ResourceIds.cancelButton);
        cancelButton.setOnClickListener(v -> finish());
        // Registration also calls initBluetooth, so the first listing and scan happen during
        // onCreate.
        registerDiscoveryReceiver();
    }

    public void registerDiscoveryReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Registered before initBluetooth so broadcasts from the scan it starts are caught.
        registerReceiver(discoveryReceiver, intentFilter);
        initBluetooth();
    }

    public final BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Only unpaired devices with a name are listed here
                if (bluetoothDevice.getBondState() != BluetoothDevice.BOND_BONDED && !TextUtils.isEmpty(bluetoothDevice.getName())) {
                    foundDevices.put(bluetoothDevice.getName(), bluetoothDevice.getAddress());
                    // The list shows only the name; the address is looked up from foundDevices
                    // when the row is tapped.
                    deviceAdapter.add("" + bluetoothDevice.getName());
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                setProgressBarIndeterminateVisibility(false);
                setTitle("选择蓝牙设备");
                // The placeholder is added only when the adapter holds no rows at all.
                if (deviceAdapter.getCount() == 0) {
                    deviceAdapter.add(noDevicesText);
                }
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // Integer.MIN_VALUE is the default when the extra is missing and matches no
                // adapter state.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0x80000000);
                // 10: Bluetooth turned off
                if (state == 10) {
                    DialogUtil.showMessage("蓝牙关闭");
                    finish();

                }
            }
        }
    };

    public final void loadBondedDevices() {
        // A new adapter replaces the old list each call; the static maps are not cleared.
        deviceAdapter = new ArrayAdapter<>(this, LayoutRes.deviceNameItem);
        deviceList.setAdapter(deviceAdapter);
        deviceList.setOnItemClickListener(itemClickListener);
        Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
        if (bondedDevices.size() > 0) {
            deviceAdapter.add(pairedHeader);
            // Raw Iterator, so each element needs the BluetoothDevice cast.
            Iterator itorator = bondedDevices.iterator();
            while (itorator.hasNext()) {
                BluetoothDevice bluetoothDevice = (BluetoothDevice) itorator.next();
                deviceAdapter.add("" + bluetoothDevice.getName());
                BluetoothListActivity.bondedDevices.put(bluetoothDevice.getName(), bluetoothDevice.getAddress());
            }
        }
    }

    /**
     * Turns on the title-bar spinner and adds the unpaired header before scanning; the spinner is
     * turned off by the discovery-finished broadcast.
     */
    public final void startDiscovery() {
        setProgressBarIndeterminateVisibility(true);
        setTitle("扫描");
        if (deviceAdapter != null) {
            deviceAdapter.add(unpairedHeader);
            // Cancels any scan in progress so startDiscovery begins a new one.
            if (bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.cancelDiscovery();
            }
            bluetoothAdapter.startDiscovery();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Discovery is a system-wide operation, so it is stopped here rather than left running
        // after the picker closes.
        if (bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery();
        }

        if (discoveryReceiver != null) {
            unregisterReceiver(discoveryReceiver);
        }
    }

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int index, long arg3) {
            // The row's text is the only key available, so names double as identifiers.
            String deviceName = ((TextView) view).getText().toString();
            Log.i("tag", deviceName);
            if (deviceName.equals(noPairedText)) {
                return;
            }

            if (deviceName.equals(noDevicesText)) {
                return;
            }

            if (deviceName.equals(unpairedHeader)) {
                return;
            }

            if (deviceName.equals(pairedHeader)) {
                return;
            }

            // Stops the scan before handing back a device, since an active discovery slows
            // Bluetooth connections.
            bluetoothAdapter.cancelDiscovery();
            // Lookup order: unpaired found devices first, then an exact name match among bonded
            // devices.
            String address = foundDevices.get(deviceName);
            if (address == null) {
                for (String registeredDevice : bondedDevices.keySet()) {
                    if (deviceName.equals(registeredDevice)) {
                        address = bondedDevices.get(deviceName);
                        break;
                    }
                }
            }
            Intent intent = new Intent();
            if (address != null) {
                Log.e("", "已连接的打印设备：" + deviceName + " address: " + address);
                intent.putExtra("address", address);

            }
            // RESULT_OK is set even if no address matched, in which case the "address" extra is
            // absent.
            setResult(-1, intent);
            finish();
        }
    };

}
