/*
 * Prints an order receipt on the saved Bluetooth printer and, when enabled, asks the server to
 * print it on each active cloud printer. printData builds receipt bytes from the order Data and
 * hands them to BleService with a stored copy count. printItems fetches the printer list and calls
 * printOrder once for each printer with status 1.
 */
package com.dorronor.waimaibiz.utils;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.widget.Toast;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.callback.ResponseCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.Item;
import com.common.bleutils.BluetoothStateReceiver;
import com.common.bleutils.ValueStoreUtil;
import com.common.bleutils.receipt.OrderReceiptPrinter;
import com.common.service.BleService;
import com.jusssh.waimai.R;
import com.orhanobut.hawk.Hawk;

import app.common.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PrintUtils {
    /**
     * Prints over Bluetooth when the stored device is found, then to cloud printers if the cloud
     * flag is set. When the receiver state is not STATE_ENABLED it returns with a toast, skipping cloud
     * printing too.
     */
    public static void printData(Context context, ListHolder bleManager, String orderId, Data data) {
        if (BluetoothStateReceiver.getState() != BluetoothStateReceiver.STATE_ENABLED) {
            Toast.makeText(context, R.string.蓝牙未打开请先打开蓝牙, Toast.LENGTH_SHORT).show();
            return;
        }
        // The device address and copy count are read from ValueStoreUtil under connectedBluetooth
        // and printCount. Bluetooth printing is skipped when no device matches the address.
        BluetoothDevice bluetoothDevice =  CommonUtils.getBluetoothDeviceByAddress((String) ValueStoreUtil.getInstance().get("connectedBluetooth"));
        String temp = (String) ValueStoreUtil.getInstance().get("printCount");
        if (bluetoothDevice != null) {
            List<Byte> list = new OrderReceiptPrinter(data).getPrintData(context);
            // The Byte list is copied into a new ArrayList for BleService, and the copy count is
            // converted with NumberUtils.toInt.
            BleService.startPrint(context, new ArrayList<>(list), NumberUtils.toInt(temp));
        }
        // Cloud printing runs even when no Bluetooth device was found, as long as the Hawk flag
        // cloud is true.
        if (Hawk.get("cloud", false)) {
            printItems(context, "biz/printer/items", orderId);
        }
    }

    /**
     * Requests a cloud print of the order on printer platId with num copies and shows the server's
     * message as a toast; failures are ignored. A JSONException is only printed, and the request
     * is still sent with the params put so far.
     */
    private static void printOrder(final Context context, final String platId, int num, final String orderId) {
        JSONObject params = new JSONObject();
        try {
            params.put("order_id", orderId);
            params.put("num", num);
            params.put("plat_id", platId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.postBizRequest("biz/printer/printorder", params.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ToastUtils.showToastText(context, response.message);
            }

            @Override
            public void onFailure(int errorCode, String remark) {

            }
        });
    }

    public static void printItems(final Context context, String api, final String orderId) {
        // An empty JSON object is sent, so orderId plays no part in fetching the list.
        JSONObject params = new JSONObject();
        HttpRequestUtil.postBizRequest(api, params.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                if (response.error.equals("0")) {
                    List<Item> items = response.data.items;
                    for (int i = 0; i < items.size(); i ++) {
                        if (items.get(i).status.equals("1")) {
                            // Copies per printer come from Hawk under the plat_id key, with a
                            // default of 1. With printer A at status 1, printer B at status 0 and
                            // nothing stored, only A prints, once.
                            int num = Hawk.get(items.get(i).plat_id, 1);
                            printOrder(context, items.get(i).plat_id, num, orderId);
                        }
                    }
                } else {
                    ToastUtils.showToastText(context, response.message);
                }
            }

            @Override
            public void onFailure(int errorCode, String remark) {

            }
        });
    }
}
