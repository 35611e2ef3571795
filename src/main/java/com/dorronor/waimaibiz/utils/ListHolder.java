/*
 * Takes a Bluetooth printer in its constructor but keeps no fields or state.
 */
package com.dorronor.waimaibiz.utils;

import app.bluetooth.BluetoothPrinter;

import java.util.ArrayList;

public class ListHolder {

    public ListHolder(BluetoothPrinter printerManager) {
        new ArrayList<>();
    }
}
