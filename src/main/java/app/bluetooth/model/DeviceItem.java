/*
 * Wraps a Bluetooth device as a print list row whose selection comes from comparing its address
 * with one static address shared by every instance, so only items with that address read as
 * selected. The copy count is kept as an int and converted to and from text for the adapter.
 */
package app.bluetooth.model;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import app.common.util.NumberUtils;
import app.print.adapter.PrintAdapter;

public class DeviceItem implements PrintAdapter.PrintItem {

    /**
     * Shared by all DeviceItem instances; while it is null no device matches.
     */
    private static String selectedAddress;

    private final BluetoothDevice device;
    private int count;

    public DeviceItem(BluetoothDevice device) {
        this.device = device;
        count = 1;
    }

    public static String getSelectedAddress() {
        return selectedAddress;
    }

    public static void setSelectedAddress(String selectedAddress) {
        DeviceItem.selectedAddress = selectedAddress;
    }

    @Override
    public void setSelected2(boolean selected2) {

    }

    @Override
    public boolean isSelected2() {
        return device.getAddress().equals(selectedAddress);
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    @Override
    public String getCount() {
        return String.valueOf(count);
    }

    @Override
    public void setCount(String count) {
        // Text that does not parse is stored as 0, because NumberUtils.toInt returns 0 on any
        // parse failure.
        this.count = NumberUtils.toInt(count);
    }

    @Override
    public String getName() {
        // TextUtils.isEmpty covers both null and "", and either case falls back to the device
        // address.
        String deviceName = device.getName();
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = device.getAddress();
        }
        return deviceName;
    }
}
