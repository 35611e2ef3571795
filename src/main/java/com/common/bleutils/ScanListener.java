package com.common.bleutils;

import android.bluetooth.BluetoothDevice;

import java.util.List;

/**
 * Receives the results of JHBleManager.scan as platform devices.
 */
public interface ScanListener {
    void onScanning(BluetoothDevice device);
    void onScanFinished(List<BluetoothDevice> devices);
    void onScanStarted();
}
