// Stand-in for a Bluetooth LE receipt printer (a device): the one device the stand-in BleManager finds;
// it keeps every byte written to it so a printed receipt can be read back.
package com.clj.fastble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

public final class StandInPrinter {
    public static final String MAC = "DC:0D:30:00:00:01";
    public static final String NAME = "BLE Printer";
    public static final UUID SERVICE = UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_CHARACTERISTIC = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb");

    private static final ByteArrayOutputStream received = new ByteArrayOutputStream();

    private StandInPrinter() {
    }

    static BluetoothGattService service() {
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE_CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        return service;
    }

    static synchronized void receive(byte[] packet) {
        received.write(packet, 0, packet.length);
    }

    /** Every byte written to the printer so far. */
    public static synchronized byte[] printed() {
        return received.toByteArray();
    }

    public static synchronized void clear() {
        received.reset();
    }
}
