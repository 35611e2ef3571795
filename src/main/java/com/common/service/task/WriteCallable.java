/*
 * Turns one callback-based write into a blocking call. The constructor unboxes the byte list into
 * an array; call() starts the write and waits on a lock until onWriteSuccess or onWriteFailure
 * stores a result and notifies. The result is "writeSuccess" or "writeFailure_" plus the exception
 * message, and BleService tells them apart by that prefix.
 */
package com.common.service.task;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import androidx.annotation.NonNull;

import com.common.bleutils.JHBleManager;
import com.common.bleutils.WriteCallback;
import com.common.service.BleService;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class WriteCallable implements Callable<String>, WriteCallback {
    public static final String logTag = BleService.class.getSimpleName();

    private byte[] data;
    private String writeResult;

    private final Object lock;
    private final BluetoothDevice device;


    public WriteCallable(@NonNull ArrayList<Byte> data, @NonNull BluetoothDevice device) {
        // The bytes are copied once here, so later changes to the caller's list do not reach the
        // write.
        this.data = new byte[data.size()];
        for (int i = 0; i < this.data.length; i++) {
            this.data[i] = data.get(i);
        }
        this.lock = new Object();
        this.device = device;
    }

    @Override
    public String call() throws InterruptedException {
        synchronized (this.lock) {
            Log.e(logTag, "call: ");
            JHBleManager.getInstance().write(this.device, this.data, this);
            this.lock.wait();
            // Even after the callback, each call takes at least another 500 ms, which also spaces
            // out the repeated copies BleService sends.
            Thread.sleep(500L);
            return this.writeResult;
        }
    }

    @Override
    public void onWriteSuccess() {
        synchronized (this.lock) {
            Log.e(logTag, "onWriteSuccess: ");
            this.writeResult = "writeSuccess";
            this.lock.notify();
        }
    }

    @Override
    public void onWriteFailure(Exception exception) {
        synchronized (this.lock) {
            exception.printStackTrace();
            Log.e(logTag, "onWriteFailure: ");
            this.writeResult = "writeFailure_" + exception.getMessage();
            this.lock.notify();
        }
    }

}
