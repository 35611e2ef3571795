/*
 * Wraps the fastble BleManager singleton behind one app-wide instance that works with platform
 * BluetoothDevice objects and converts them to fastble's BleDevice on each call. Connection events
 * from connect, connectByMac and scanAndConnect go to every registered ConnectionListener. These
 * are held in a copy-on-write list, so listeners can be added or removed while a callback loop
 * runs. init must configure the library before the other calls. Both scan methods share one
 * library-wide scan rule, and each replaces it. Writes go to the last writable characteristic
 * found on the device, and a flag lets only one write run at a time.
 */
package com.common.bleutils;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleScanAndConnectCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Singleton wrapper around fastble's BleManager
 */
public class JHBleManager {
    public static final String TAG = "JHBleManager";
    private List<ConnectionListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Set from the start of write until the final packet succeeds or a failure arrives; while it
     * is set, write returns without calling its callback.
     */
    private boolean writing = false;

    /**
     * Runs queued connect commands on the main looper and holds the manager only weakly, so
     * pending messages do not keep it reachable.
     */
    static class ManagerHandler extends Handler {
        private final WeakReference<JHBleManager> managerRef;

        ManagerHandler (JHBleManager manager, Looper mainLooper) {
            super(mainLooper);
            managerRef = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage (Message message) {
            super.handleMessage(message);
            JHBleManager manager = managerRef.get();
            if (manager == null) {
                // Once the manager is gone, all pending messages and callbacks are dropped rather
                // than handled.
                this.removeCallbacksAndMessages(null);
                return;
            }
            BluetoothDevice device;
            switch (message.what) {
                case CMD_SCAN_AND_CONNECT:
                    // obj must be a String for this command and a BluetoothDevice for CMD_CONNECT;
                    // an empty MAC or a null device is ignored.
                    String mac = (String)message.obj;
                    if (!TextUtils.isEmpty(mac)) {
                        manager.scanAndConnect(mac);
                    }
                    break;
                case CMD_CONNECT:
                    device = (BluetoothDevice)message.obj;
                    if (device != null) {
                        manager.connect(device);
                    }
                    break;
            }
        }
    }

    /**
     * fastble operations take its own BleDevice, so one is built from the platform device for each
     * call.
     */
    private BleDevice toBleDevice (BluetoothDevice device) {
        return BleManager.getInstance().convertBleDevice(device);
    }

    private JHBleManager() {
    }
    public static JHBleManager getInstance() {
        return SingletonHolder.INSTANCE;
    }
    /**
     * The instance is created once, by class initialization on the first getInstance call.
     */
    private static class SingletonHolder {

        private static final JHBleManager INSTANCE = new JHBleManager();
    }

    /**
     * Collects writable characteristics across all services in the order the GATT object lists
     * them; the result is empty when nothing is writable.
     */
    private List<BluetoothGattCharacteristic> getWritableCharacteristics (BleDevice bleDevice) {
        List<BluetoothGattCharacteristic> characteristics = new ArrayList<>();
        BluetoothGatt gatt = BleManager.getInstance().getBluetoothGatt(bleDevice);
        List<BluetoothGattService> services = gatt.getServices();
        for (BluetoothGattService service : services) {
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                if (isWritable(characteristic)) {
                    characteristics.add(characteristic);
                }
            }
        }
        return characteristics;
    }

    private boolean isWritable (BluetoothGattCharacteristic characteristic) {
        int charaProp = characteristic.getProperties();
        // Either write bit is enough: properties 0x0A (read plus write) give true because the 0x08
        // bit is set, while 0x02 (read only) gives false.
        return ((charaProp & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0 || (charaProp & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) > 0);
    }

    public void cancelScan () {
        BleManager.getInstance().cancelScan();
    }

    public void connect (BluetoothDevice device) {
        // Each connection gets a fresh callback object, and all of them report to the same shared
        // listener list.
        BleManager.getInstance().connect(toBleDevice(device), new ImpBleGattCallback());
    }

    public void connectByMac (String mac) {
        BleManager.getInstance().connect(mac, new ImpBleGattCallback());
    }

    public void disconnectAll () {
        BleManager.getInstance().disconnectAllDevice();
    }

    public List<BluetoothDevice> getConnectedDevices () {
        List<BluetoothDevice> bluetoothDevices = new ArrayList<>();
        List<BleDevice> devices = BleManager.getInstance().getAllConnectedDevice();
        // A null list and null device entries are skipped, so the result is an empty list rather
        // than null when nothing is connected.
        if (devices != null) {
            for (int i = 0; i < devices.size(); i++) {
                BluetoothDevice device = devices.get(i).getDevice();
                if (device != null) {
                    bluetoothDevices.add(device);
                }
            }
        }
        return bluetoothDevices;
    }

    /**
     * Hands the Application to fastble and limits it to one connection, with operations timing out
     * after 5000 ms.
     */
    public void init (Application context) {
        new ManagerHandler(this, Looper.getMainLooper());
        BleManager.getInstance().init(context);
        BleManager.getInstance()
                .enableLog(true)
                .setMaxConnectCount(1)
                .setOperateTimeout(5000);
    }

    public boolean isConnected (BluetoothDevice device) {
        return BleManager.getInstance().isConnected(toBleDevice(device));
    }

    public boolean isBluetoothEnabled () {
        return BleManager.getInstance().isBlueEnable();
    }

    /**
     * Message codes matched in ManagerHandler's switch; only their being distinct matters.
     */
    private static final int CMD_SCAN_AND_CONNECT = 290;

    private static final int CMD_CONNECT = 291;

    public void addListener(@NonNull ConnectionListener listener) {
        this.listeners.add(listener);
    }

    public void scanAndConnect(String mac) {
        // Limits the scan to this MAC and connects as soon as the device is found. This rule
        // replaces whatever rule scan set before.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder().setDeviceMac(mac).setAutoConnect(true).build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
        // The connection started here reports to the same ConnectionListeners as connect, except
        // that an active disconnect is not reported.
        BleManager.getInstance().scanAndConnect(new ImpBleScanAndConnectCallback(mac));
    }

    public void scan(@NonNull final ScanListener listener) {
        // A default rule with no filter, so every device found is reported. It also replaces the
        // rule set by scanAndConnect.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig();
        BleManager.getInstance().initScanRule(scanRuleConfig);
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanFinished(List<BleDevice> bleDevices) {
                // Converts each found BleDevice to its platform device, keeping the library's
                // order.
                ArrayList<BluetoothDevice> devices = new ArrayList<>(bleDevices.size());
                for (int i = 0; i < bleDevices.size(); i++) {
                    devices.add(bleDevices.get(i).getDevice());
                }
                listener.onScanFinished(devices);
            }

            @Override
            public void onScanStarted(boolean success) {
                // The library's success flag is not passed on.
                listener.onScanStarted();
            }

            @Override
            public void onScanning(BleDevice result) {
                listener.onScanning(result.getDevice());
            }
        });
    }

    public void removeListener(ConnectionListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * Sends data to the device's last writable characteristic. The device must be connected and
     * must expose at least one writable characteristic. If a write is already running or the
     * device is not connected, it only logs a warning and returns, and the callback is not called.
     */
    public void write (BluetoothDevice device, byte[] data, @NonNull final WriteCallback callback) {
        if (writing) {
            Log.w(TAG, "正在写入数据，请稍后！");
            return;
        }
        if (!isConnected(device)) {
            Log.w(TAG, "设备未连接!");
            return;
        }
        List<BluetoothGattCharacteristic> characteristics = getWritableCharacteristics(toBleDevice(device));
        // The last characteristic in service order is chosen: with writable characteristics A, B
        // and C found in that order, the data goes to C.
        BluetoothGattCharacteristic lastCharacteristic = characteristics.get(characteristics.size() - 1);
        writing = true;
        BleManager.getInstance().write(
                toBleDevice(device),
                lastCharacteristic.getService().getUuid().toString(),
                lastCharacteristic.getUuid().toString(),
                data,
                new BleWriteCallback() {
                    @Override
                    public void onWriteFailure(BleException exception) {
                        // Clears the flag so the next write can go ahead.
                        writing = false;
                        callback.onWriteFailure(new Exception(exception.toString()));
                    }

                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        // Progress arrives as current of total packets. With total 3, the calls at
                        // 1 and 2 keep the flag set; at 3 it clears and the caller's success
                        // callback runs once.
                        writing = current != total;
                        if (current == total) {
                            callback.onWriteSuccess();
                        }
                    }
                });
    }

    /**
     * Forwards each direct-connect event to all listeners; failures are wrapped in a plain
     * Exception built from the library exception's text.
     */
    private class ImpBleGattCallback extends BleGattCallback {

        @Override
        public void onConnectFail(BleDevice bleDevice, BleException exception) {
        for (ConnectionListener listener : listeners) {
            listener.onConnectFailed(new Exception(exception.toString()));
        }
        }

        @Override
        public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
        for (ConnectionListener listener : listeners) {
            listener.onConnected(bleDevice.getDevice());
        }
        }

        @Override
        public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
            Log.e(TAG, "onDisConnected: " + device.getMac());
            if (gatt != null) {
                // Closes the dropped connection's GATT object before the listeners hear of it.
                gatt.close();
            }
        // Every disconnect is reported here, active ones included, which the scan-and-connect
        // callback skips.
        for (ConnectionListener listener : listeners) {
            listener.onDisconnected(device.getDevice());
        }
        }

        @Override
        public void onStartConnect() {
        for (ConnectionListener listener : listeners) {
            listener.onConnectStart();
        }
        }
    }

    /**
     * Used by scanAndConnect. Scan-phase events are not forwarded.
     */
    private class ImpBleScanAndConnectCallback extends BleScanAndConnectCallback {

        ImpBleScanAndConnectCallback (String mac) {
            super();
        }

        @Override
        public void onConnectFail(BleDevice bleDevice, BleException e) {
            for (ConnectionListener listener : listeners) {
                listener.onConnectFailed(new Exception(e.toString()));
            }
        }

        @Override
        public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
            for (ConnectionListener listener : listeners) {
                listener.onConnected(bleDevice.getDevice());
            }
        }

        @Override
        public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
            if (gatt != null) {
                gatt.close();
            }
            // An active disconnect closes the GATT object but is not reported to listeners; only
            // other drops are.
            if (isActiveDisConnected) return;
            for (ConnectionListener listener : listeners) {
                listener.onDisconnected(device.getDevice());
            }
        }

        @Override
        public void onScanFinished(BleDevice scanResult) {
        }

        @Override
        public void onScanStarted(boolean success) {

        }

        @Override
        public void onScanning(BleDevice result) {
        }

        @Override
        public void onStartConnect() {
            for (ConnectionListener listener : listeners) {
                listener.onConnectStart();
            }
        }
    }
}
