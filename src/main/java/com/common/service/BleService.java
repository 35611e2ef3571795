/*
 * Runs Bluetooth printer work as an IntentService, which handles queued intents one at a time on a
 * worker thread, so the blocking connect and write calls don't stall the UI. Each intent targets
 * the printer whose address is stored under "connectedBluetooth" in ValueStoreUtil. Nothing
 * happens when Bluetooth is off or that address resolves to no device. A connect intent tries up
 * to three times; a print intent, built by startPrint, connects if needed and sends the same bytes
 * printCount times. Failures reach the user as toasts posted to the main thread.
 */
package com.common.service;

import android.app.IntentService;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.common.bleutils.JHBleManager;
import com.common.bleutils.ValueStoreUtil;
import com.common.service.task.ConnectCallable;
import com.common.service.task.WriteCallable;
import com.dorronor.waimaibiz.utils.CommonUtils;
import com.jusssh.waimai.R;

import java.util.ArrayList;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class BleService extends IntentService {
    private static final String ACTION_CONNECT_BLE = "com.dorronor.waimaibizsass.service.action.CONNECT_BLE";
    private static final String ACTION_PRINT_ORDER = "com.dorronor.waimaibizsass.service.action.PRINT_ORDER";

    private static final String EXTRA_PRINT_DATA = "printData";
    private static final String EXTRA_PRINT_COUNT = "printCount";

    /**
     * Created for each handled intent on the main looper, because toasts must be shown from the
     * main thread while this code runs on the worker.
     */
    private Handler mainHandler;

    public BleService() {
        super("BleService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (!JHBleManager.getInstance().isBluetoothEnabled()) {
            return;
        }
        mainHandler = new Handler(Looper.getMainLooper());
        if (intent != null) {
            final String action = intent.getAction();
            String address = (String) ValueStoreUtil.getInstance().get("connectedBluetooth");
            BluetoothDevice bluetoothDevice = CommonUtils.getBluetoothDeviceByAddress(address);
            if (bluetoothDevice == null) return;
            if (ACTION_CONNECT_BLE.equals(action)) {
                connectWithRetry(bluetoothDevice, 3);
            } else if (ACTION_PRINT_ORDER.equals(action)) {
                @SuppressWarnings("unchecked")
                ArrayList<Byte> printData = (ArrayList<Byte>) intent.getSerializableExtra(EXTRA_PRINT_DATA);
                // A print intent without a count prints once.
                int printCount = intent.getIntExtra(EXTRA_PRINT_COUNT, 1);
                printOrder(bluetoothDevice, printData, printCount);

            }
        }
    }

    /**
     * Stops at the first "success". A "failure" result and an exception each use up one of the max
     * attempts, and nothing reports when all attempts fail.
     */
    private void connectWithRetry(BluetoothDevice bluetoothDevice, int max) {
        for (int i = 0; i < max; i++) {
            try {
                String result = new ConnectCallable(bluetoothDevice).call();
                if ("success".equals(result)) {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showToast(@StringRes int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    private void showText(String title) {
        Toast.makeText(this, title, Toast.LENGTH_SHORT).show();
    }

    private void printOrder(BluetoothDevice bluetoothDevice, ArrayList<Byte> printData, int printCount) {
        try {
            // Connects only when needed. A connect that returns "failure" ends the job with a
            // toast, and nothing is written.
            if (!JHBleManager.getInstance().isConnected(bluetoothDevice)) {
               String result = new ConnectCallable(bluetoothDevice).call();
               if ("failure".equals(result)) {
                   postToast(R.string.重连失败);
                   return;
               }
            }
            for (int i = 0; i < printCount; i++) {
                String result = new WriteCallable(printData, bluetoothDevice).call();
                // A failed copy does not stop the remaining ones. After a 500 ms pause, the text
                // after "writeFailure" is shown, so "writeFailure_timeout" shows "打印失败: _timeout".
                if (result.startsWith("writeFailure")) {
                    Thread.sleep(500);
                    postMessage("打印失败: " + result.replace("writeFailure", ""));
                }
            }
        } catch (Exception e) {
            // Any exception from connecting, writing or sleeping ends all remaining copies and
            // shows its message.
            e.printStackTrace();
            postMessage("打印失败: " + e.getMessage());
        }
    }

    private void postToast(@StringRes int resId) {
        mainHandler.post(() -> showToast(resId));
    }

    private void postMessage(String text) {
        mainHandler.post(() -> showText(text));
    }

    /**
     * The byte list travels as a Serializable extra, which onHandleIntent casts back to
     * ArrayList<Byte>.
     */
    public static void startPrint(Context context, ArrayList<Byte> data, int count) {
        Intent intent = new Intent(context, BleService.class);
        intent.setAction(ACTION_PRINT_ORDER);
        intent.putExtra(EXTRA_PRINT_DATA, data);
        intent.putExtra(EXTRA_PRINT_COUNT, count);
        context.startService(intent);
    }
}
