package com.dorronor.waimaibiz.utils;

import printer.bluetooth.core.BluetoothPrinter;

import java.util.ArrayList;

public class ListHolder {

    public ListHolder(BluetoothPrinter printerManager) {
        new ArrayList<>();
    }
}
