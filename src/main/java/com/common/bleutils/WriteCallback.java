/*
 * Reports the outcome of JHBleManager.write once all packets are sent or a write fails.
 */
package com.common.bleutils;

public interface WriteCallback {
    void onWriteSuccess();
    void onWriteFailure(Exception exception);
}
