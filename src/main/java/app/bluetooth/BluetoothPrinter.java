package app.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Set;
import java.util.UUID;

/**
 * Classic Bluetooth (SPP) link to a receipt printer. Connection changes go to the handler:
 * MESSAGE_STATE_CHANGE with arg1 STATE_CONNECTING or STATE_CONNECTED, MESSAGE_CONNECTION_LOST
 * when an open link drops or is disconnected and MESSAGE_CONNECTION_FAILED when connecting fails.
 */
@SuppressLint("MissingPermission")
public class BluetoothPrinter {

    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_CONNECTION_LOST = 5;
    public static final int MESSAGE_CONNECTION_FAILED = 6;

    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final Handler handler;
    private final BluetoothAdapter adapter;
    private BluetoothSocket socket;
    private int state = STATE_NONE;
    private int attempt;

    public BluetoothPrinter(Context context, Handler handler) {
        this.handler = handler;
        adapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * True when the device has Bluetooth and it is switched on.
     */
    public boolean isBluetoothAvailable() {
        return isAvailable() && isEnabled();
    }

    public boolean isAvailable() {
        return adapter != null;
    }

    public boolean isEnabled() {
        return adapter != null && adapter.isEnabled();
    }

    public boolean isDiscovering() {
        return adapter != null && adapter.isDiscovering();
    }

    public void startDiscovery() {
        if (adapter != null) {
            adapter.startDiscovery();
        }
    }

    public void cancelDiscovery() {
        if (adapter != null) {
            adapter.cancelDiscovery();
        }
    }

    public Set<BluetoothDevice> getBondedDevices() {
        return adapter == null ? Collections.emptySet() : adapter.getBondedDevices();
    }

    /**
     * Drops any current link and connects to the device on a background thread.
     */
    public synchronized void connect(BluetoothDevice device) {
        closeConnection();
        final int myAttempt = attempt;
        setState(STATE_CONNECTING);
        new Thread(() -> {
            cancelDiscovery();
            BluetoothSocket newSocket = null;
            try {
                newSocket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                newSocket.connect();
            } catch (IOException | SecurityException e) {
                closeQuietly(newSocket);
                setState(STATE_NONE);
                handler.obtainMessage(MESSAGE_CONNECTION_FAILED).sendToTarget();
                return;
            }
            synchronized (BluetoothPrinter.this) {
                if (attempt != myAttempt) {
                    closeQuietly(newSocket);
                    return;
                }
                socket = newSocket;
            }
            setState(STATE_CONNECTED);
            watch(newSocket);
        }).start();
    }

    /**
     * Blocks reading until the link ends; a link that ends while still current counts as lost.
     */
    private void watch(BluetoothSocket watched) {
        try {
            InputStream in = watched.getInputStream();
            byte[] buffer = new byte[256];
            while (in.read(buffer) >= 0) {
                // The printer's status bytes are not used.
            }
        } catch (IOException ignored) {
        }
        boolean lost;
        synchronized (this) {
            lost = socket == watched;
            if (lost) {
                socket = null;
            }
        }
        if (lost) {
            closeQuietly(watched);
            setState(STATE_NONE);
            handler.obtainMessage(MESSAGE_CONNECTION_LOST).sendToTarget();
        }
    }

    /**
     * Ends the link; an open one is reported as lost here, once, and not again by its watcher.
     */
    public synchronized void disconnect() {
        BluetoothSocket old = socket;
        socket = null;
        attempt++;
        closeQuietly(old);
        state = STATE_NONE;
        if (old != null) {
            handler.obtainMessage(MESSAGE_CONNECTION_LOST).sendToTarget();
        }
    }

    public synchronized void closeConnection() {
        disconnect();
    }

    private void setState(int newState) {
        state = newState;
        if (newState != STATE_NONE) {
            handler.obtainMessage(MESSAGE_STATE_CHANGE, newState, -1).sendToTarget();
        }
    }

    private static void closeQuietly(BluetoothSocket s) {
        if (s == null) {
            return;
        }
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }
}
