/*
 * Turns the manager's callback-based connect into a blocking call that returns "success" or
 * "failure". call() registers itself as a listener, starts the connect, and waits on a lock until
 * onConnected or onConnectFailed stores the result and notifies. Both callbacks need the lock that
 * call() holds until it starts waiting, so a callback from another thread cannot deliver its
 * notify before the wait begins.
 */
package com.common.service.task;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.common.bleutils.ConnectionListener;
import com.common.bleutils.JHBleManager;

import java.util.concurrent.Callable;

public class ConnectCallable implements Callable<String>, ConnectionListener {
    public static final String logTag = "a";

    private final Object lock = new Object();
    private BluetoothDevice device;
    private String result;

    public ConnectCallable(BluetoothDevice device) {
        this.device = device;
    }

    @Override
    public String call() throws InterruptedException {
        synchronized (this.lock) {
            Log.e(logTag, "call: ");
            // An already connected device returns at once, without registering a listener.
            if (JHBleManager.getInstance().isConnected(this.device)) {
                return "success";
            }
            JHBleManager.getInstance().addListener(this);
            JHBleManager.getInstance().connectByMac(this.device.getAddress());
            this.lock.wait();
            return this.result;
        }
    }

    @Override
    public void onConnected(BluetoothDevice device) {
        synchronized (this.lock) {
            Log.e(logTag, "onConnectSuccess: ");
            // A connect event for a different device, or a null one, also wakes the caller, but
            // with "failure".
            if (device != null && device.equals(this.device)) {
                this.result = "success";
            } else {
                this.result = "failure";
            }
            // The listener is removed in both outcomes so that later events no longer reach this
            // finished call.
            JHBleManager.getInstance().removeListener(this);
            this.lock.notify();
        }
    }

    @Override
    public void onDisconnected(BluetoothDevice bluetoothDevice) {

    }

    @Override
    public void onConnectFailed(Exception exception) {
        synchronized (this.lock) {
            Log.e(logTag, "onConnectFailed: ");
            exception.printStackTrace();
            this.result = "failure";
            JHBleManager.getInstance().removeListener(this);
            this.lock.notify();
        }
    }

    @Override
    public void onConnectStart() {

    }
}
