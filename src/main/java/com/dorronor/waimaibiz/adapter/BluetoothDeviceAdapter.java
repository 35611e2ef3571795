/*
 * Lists Bluetooth devices with their name and a status label, marking as connected the one whose
 * hardware address equals selectedAddress. The device list is held by reference, and
 * setSelectedAddress only swaps the compared address, so labels change on the next getView.
 */
package com.dorronor.waimaibiz.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jusssh.waimai.R;

import java.util.List;

public class BluetoothDeviceAdapter extends BaseAdapter {

    private List<BluetoothDevice> devices;
    private Context context;
    /**
     * Address compared with each device's address; when it is null, equals never matches and no
     * row is marked connected.
     */
    private String selectedAddress;

    public BluetoothDeviceAdapter(Context c, List<BluetoothDevice> devices, String selectedAddress) {
        this.context = c;
        this.devices = devices;
        this.selectedAddress = selectedAddress;
    }

    public void setSelectedAddress(String selectedAddress) {
        this.selectedAddress = selectedAddress;
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DeviceViewHolder holder;

        if (null == convertView) {
            // The row is inflated with no parent and tagged with its holder, so a recycled view
            // skips the id lookups.
            convertView = View.inflate(context, R.layout.item_btdevice, null);

            holder = new DeviceViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (DeviceViewHolder) convertView.getTag();
        }

        holder.nameView.setText(devices.get(position).getName());

        // The label reads connected for the matching address and connect for every other device.
        if (devices.get(position).getAddress().equals(selectedAddress)) {
            holder.stateView.setText("已连接");
        } else {
            holder.stateView.setText("连接");
        }

        return convertView;
    }

    /**
     * Caches the row's two text views, found once when the holder is built.
     */
    public class DeviceViewHolder {
        public final TextView nameView;
        public final TextView stateView;
        public final View rootView;

        public DeviceViewHolder(View rootView) {
            this.nameView = rootView.findViewById(R.id.tv_name);

            this.stateView = rootView.findViewById(R.id.tv_state);
            this.rootView = rootView;
        }
    }
}
