/*
 * Tracks whether Bluetooth is on or off and passes each change to statically registered listeners.
 * The receiver turns system adapter-state broadcasts into STATE_ENABLED or STATE_DISABLED, stores
 * that in a static field shared with getState, and calls every listener. getState instead reads
 * the live value from JHBleManager and overwrites the same field. A new listener gets the current
 * state as soon as it is added. ACL disconnect broadcasts are only logged.
 */
package com.common.bleutils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class BluetoothStateReceiver extends BroadcastReceiver {
    public static final String logTag = BluetoothStateReceiver.class.getSimpleName();
    // Values reported to listeners: 18 = Bluetooth on, 19 = Bluetooth off
    public static final int STATE_ENABLED = 18;
    private static final int STATE_DISABLED = 19;
    /**
     * Read once at class initialization, so JHBleManager must be usable by then; later updates
     * come only from onReceive and getState.
     */
    private static int state = JHBleManager.getInstance().isBluetoothEnabled() ? STATE_ENABLED : STATE_DISABLED;
    private static List<StateListener> listeners = new ArrayList<>();

    public BluetoothStateReceiver() {
        super();
    }

    private void notifyListeners () {
        // Iterates over a copy, so a listener may add or remove listeners from inside its callback
        // without disturbing the loop.
        for (StateListener listener : new ArrayList<>(listeners)) {
            listener.onStateChanged(state);
        }
    }

    static public int getState() {
        state = JHBleManager.getInstance().isBluetoothEnabled() ? STATE_ENABLED : STATE_DISABLED;
        return state;
    }

    static public void addListener (StateListener listener) {
        listeners.add(listener);
        // Fires at once with a freshly queried state, so the listener does not wait for the next
        // broadcast.
        listener.onStateChanged(getState());
    }

    static public void removeListener (StateListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            // The default 0 matches no case, and intermediate states such as turning on or turning
            // off fall through the switch without notifying anyone.
            int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            switch (blueState) {
                case BluetoothAdapter.STATE_ON:
                    Log.e(logTag, "蓝牙已开启");
                    state = STATE_ENABLED;
                    notifyListeners();
                    break;
                case BluetoothAdapter.STATE_OFF:
                    Log.e(logTag, "蓝牙已关闭");
                    state = STATE_DISABLED;
                    notifyListeners();
                    break;
            }
        } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            Log.e(logTag, "断开连接: " + device.getAddress());
        }
    }

    public interface StateListener {
        void onStateChanged(int state);
    }
}
