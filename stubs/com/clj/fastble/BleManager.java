// Stand-in for FastBLE's BleManager (FastBLE, not served): scans find the StandInPrinter; connecting and
// writing to it work (writes go out in 20-byte packets and the printer keeps them). As the library does, a scan
// runs until the rule's scan time-out (or cancelScan) and then finishes with what it found, and a scan asked for
// while one runs is refused (onScanStarted(false)).
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleScanAndConnectCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BleManager {
    // As FastBLE does, connect and write results reach their callbacks later, on the main thread.
    private static void post(Runnable result) {
        new Handler(Looper.getMainLooper()).post(result);
    }
    private static final int PACKET_SIZE = 20;
    /** The library's scan time-out when the rule sets none (BleScanRuleConfig's default), in ms. */
    public static final long DEFAULT_SCAN_TIME = 10000;
    private static final BleManager INSTANCE = new BleManager();

    private Application context;
    private BluetoothAdapter adapter;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig();
    private final Map<String, BluetoothGatt> gatts = new LinkedHashMap<>();
    private final Map<String, BleGattCallback> gattCallbacks = new LinkedHashMap<>();
    private final Map<String, BleDevice> devices = new LinkedHashMap<>();
    private Handler scanHandler;
    /** The running scan's end (null when none runs): finishes it with what it found. */
    private Runnable scanEnd;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        context = app;
        adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // A new process (a new Robolectric application): no scan runs.
        scanHandler = new Handler(Looper.getMainLooper());
        scanEnd = null;
    }

    /**
     * Ignored here: nothing is logged or silenced, unlike FastBLE.
     */
    public BleManager enableLog(boolean enable) {
        return this;
    }

    /**
     * Ignored here: no cap on connections is kept.
     */
    public BleManager setMaxConnectCount(int count) {
        return this;
    }

    /**
     * Ignored here: connects and writes never time out, where FastBLE fails an operation that
     * outlasts this time.
     */
    public BleManager setOperateTimeout(long timeout) {
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    public boolean isBlueEnable() {
        return adapter != null && adapter.isEnabled();
    }

    private List<BleDevice> findDevices() {
        List<BleDevice> found = new ArrayList<>();
        // Only the rule's MAC narrows the scan. Names, service UUIDs and other filters set on the
        // rule are not checked, unlike FastBLE.
        String mac = scanRule.getDeviceMac();
        if (mac == null || mac.isEmpty() || mac.equalsIgnoreCase(StandInPrinter.MAC)) {
            BluetoothDevice device = adapter.getRemoteDevice(StandInPrinter.MAC);
            onRobolectric(device, "setName", String.class, StandInPrinter.NAME);
            found.add(new BleDevice(device));
        }
        return found;
    }

    public void scan(BleScanCallback callback) {
        if (!isBlueEnable() || scanEnd != null) {
            callback.onScanStarted(false);
            return;
        }
        callback.onScanStarted(true);
        List<BleDevice> found = findDevices();
        for (BleDevice device : found) {
            post(() -> callback.onScanning(device));
        }
        startScan(() -> callback.onScanFinished(found));
    }

    public void scanAndConnect(BleScanAndConnectCallback callback) {
        if (!isBlueEnable() || scanEnd != null) {
            callback.onScanStarted(false);
            return;
        }
        callback.onScanStarted(true);
        List<BleDevice> found = findDevices();
        BleDevice device = found.isEmpty() ? null : found.get(0);
        startScan(() -> {
            callback.onScanFinished(device);
            if (device != null) {
                connect(device, callback);
            }
        });
        if (device != null) {
            // The device looked for is found: the scan stops there and connects.
            callback.onScanning(device);
            cancelScan();
        }
    }

    /** Marks a scan running until the rule's time-out, when finish runs (posted at once on cancelScan). */
    private void startScan(Runnable finish) {
        scanEnd = new Runnable() {
            @Override
            public void run() {
                if (scanEnd == this) {
                    scanEnd = null;
                }
                finish.run();
            }
        };
        if (scanRule.getScanTimeOut() > 0) {
            scanHandler.postDelayed(scanEnd, scanRule.getScanTimeOut());
        }
    }

    public void cancelScan() {
        Runnable end = scanEnd;
        if (end != null) {
            scanEnd = null;
            scanHandler.removeCallbacks(end);
            scanHandler.post(end);
        }
    }

    public BluetoothGatt connect(String mac, BleGattCallback callback) {
        return connect(new BleDevice(adapter.getRemoteDevice(mac)), callback);
    }

    public BluetoothGatt connect(BleDevice device, BleGattCallback callback) {
        callback.onStartConnect();
        // Any address but the StandInPrinter's fails at once with code 102, where FastBLE would
        // try to reach the real device first.
        if (!isBlueEnable() || !StandInPrinter.MAC.equalsIgnoreCase(device.getMac())) {
            post(() -> callback.onConnectFail(device, new BleException(102, "Gatt Exception Occurred!")));
            return null;
        }
        BluetoothGatt gatt = gatts.get(device.getMac());
        if (gatt == null) {
            gatt = device.getDevice().connectGatt(context, false, new BluetoothGattCallback() {
            });
            onRobolectric(gatt, "addDiscoverableService", android.bluetooth.BluetoothGattService.class,
                    StandInPrinter.service());
            gatt.discoverServices();
            gatts.put(device.getMac(), gatt);
            devices.put(device.getMac(), device);
        }
        gattCallbacks.put(device.getMac(), callback);
        BluetoothGatt connected = gatt;
        post(() -> callback.onConnectSuccess(device, connected, BluetoothGatt.GATT_SUCCESS));
        return gatt;
    }

    public void disconnectAllDevice() {
        for (String mac : new ArrayList<>(gatts.keySet())) {
            BluetoothGatt gatt = gatts.remove(mac);
            BleDevice device = devices.remove(mac);
            gatt.disconnect();
            gatt.close();
            BleGattCallback callback = gattCallbacks.remove(mac);
            if (callback != null) {
                callback.onDisConnected(true, device, gatt, BluetoothGatt.GATT_SUCCESS);
            }
        }
    }

    public boolean isConnected(BleDevice device) {
        return device != null && gatts.containsKey(device.getMac());
    }

    public List<BleDevice> getAllConnectedDevice() {
        return new ArrayList<>(devices.values());
    }

    public BluetoothGatt getBluetoothGatt(BleDevice device) {
        return gatts.get(device.getMac());
    }

    public BleDevice convertBleDevice(BluetoothDevice device) {
        return new BleDevice(device);
    }

    public void write(BleDevice device, String serviceUuid, String characteristicUuid, byte[] data,
                      BleWriteCallback callback) {
        if (!isConnected(device)) {
            post(() -> callback.onWriteFailure(new BleException(100, "This device not connect!")));
            return;
        }
        if (!StandInPrinter.SERVICE.toString().equalsIgnoreCase(serviceUuid)
                || !StandInPrinter.WRITE_CHARACTERISTIC.toString().equalsIgnoreCase(characteristicUuid)) {
            post(() -> callback.onWriteFailure(new BleException(102, "this characteristic not support write!")));
            return;
        }
        int total = Math.max(1, (data.length + PACKET_SIZE - 1) / PACKET_SIZE);
        for (int i = 0; i < total; i++) {
            byte[] packet = Arrays.copyOfRange(data, i * PACKET_SIZE, Math.min(data.length, (i + 1) * PACKET_SIZE));
            StandInPrinter.receive(packet);
            int current = i + 1;
            post(() -> callback.onWriteSuccess(current, total, packet));
        }
    }

    /** On the Robolectric phone, sets up the stand-in device through its shadow (name, GATT service). */
    private static void onRobolectric(Object target, String method, Class<?> type, Object arg) {
        try {
            Object shadow = Class.forName("org.robolectric.shadow.api.Shadow")
                    .getMethod("extract", Object.class).invoke(null, target);
            shadow.getClass().getMethod(method, type).invoke(shadow, arg);
        } catch (ReflectiveOperationException notRobolectric) {
            // On a real phone the device itself answers.
        }
    }
}
