/*
 * Receives connection lifecycle events that JHBleManager passes on to every registered listener.
 */
package com.common.bleutils;

import android.bluetooth.BluetoothDevice;

public interface ConnectionListener {
    void onConnected(BluetoothDevice device);
    void onConnectStart();
    void onDisconnected(BluetoothDevice device);
    void onConnectFailed(Exception exception);
}
