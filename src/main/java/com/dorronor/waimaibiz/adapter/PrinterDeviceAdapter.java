/*
 * Lists Bluetooth printers, each with a print toggle and a copy counter stored in Hawk under the
 * device's address with a default of 1. Only the device whose address matches selectedAddress gets
 * a selected toggle and enabled counter buttons. Binding that device, or changing its counter,
 * also writes the count to the shared Hawk key "print_num". Each bind records the row's checked
 * state in checkedStates for isChecked, and toggle taps go to the listener with the row position.
 */
package com.dorronor.waimaibiz.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jusssh.waimai.R;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.List;

public class PrinterDeviceAdapter extends RecyclerView.Adapter<PrinterDeviceAdapter.PrinterViewHolder> {

    private List<BluetoothDevice> devices;

    private String selectedAddress;

    private OnPrintItemClickListener listener;

    private final LayoutInflater inflater;

    /**
     * Maps a device address to whether that row was bound as the selected device; entries are
     * added only as rows are bound.
     */
    private HashMap<String, Boolean> checkedStates = new HashMap<>();


    public PrinterDeviceAdapter(Context c, List<BluetoothDevice> devices, String selectedAddress) {
        this.devices = devices;
        this.selectedAddress = selectedAddress;
        inflater = LayoutInflater.from(c);
    }

    /**
     * An address whose row has not been bound yet has no entry and reads as unchecked.
     */
    public boolean isChecked(int position) {
        return null == checkedStates.get(devices.get(position).getAddress()) ? false : checkedStates.get(devices.get(position).getAddress());
    }

    @Override
    public void onBindViewHolder(PrinterViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return null == devices ? 0 : devices.size();
    }

    @NonNull
    @Override
    public PrinterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_new_btdevice, parent, false);
        return new PrinterViewHolder(view);
    }

    /**
     * Only changes the comparison used by later binds; rows already bound keep their state until
     * they are bound again.
     */
    public void setSelectedAddress(String selectedAddress) {
        this.selectedAddress = selectedAddress;
    }

    public void setListener(OnPrintItemClickListener listener) {
        this.listener = listener;
    }


    public class PrinterViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ImageView minusView;
        private TextView numView;
        private ImageView plusView;
        private ImageView printToggle;

        public PrinterViewHolder(View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.tv_blu_name);
            this.minusView = itemView.findViewById(R.id.tv_blu_jian);
            this.numView = itemView.findViewById(R.id.tv_blu_num);
            this.plusView = itemView.findViewById(R.id.tv_blu_jia);
            this.printToggle = itemView.findViewById(R.id.tb_bluetooth_print);
        }

        public void bind(int position) {
            nameView.setText(devices.get(position).getName());

            // Copies for this device; 1 when nothing is stored for its address.
            int printNumber = Hawk.get(devices.get(position).getAddress(), 1);

            numView.setText(String.valueOf(printNumber));


            // A match marks the row checked and publishes its count as print_num, so print_num
            // follows the selected device each time it is bound. Every other row is marked
            // unchecked and its counter buttons are disabled.
            if (devices.get(position).getAddress().equals(selectedAddress)) {

                checkedStates.put(devices.get(position).getAddress(), true);

                Hawk.put("print_num", printNumber);

                printToggle.setSelected(true);
                plusView.setSelected(true);
                minusView.setSelected(true);
                plusView.setEnabled(true);
                minusView.setEnabled(true);

            } else {
                checkedStates.put(devices.get(position).getAddress(), false);
                printToggle.setSelected(false);
                plusView.setSelected(false);
                plusView.setEnabled(false);
                minusView.setEnabled(false);
                minusView.setSelected(false);
            }

            // checkedStates was just set for this address, so the toggle keeps the same selection
            // as the branch above gave it.
            if (null != checkedStates.get(devices.get(position).getAddress()) && checkedStates.get(devices.get(position).getAddress())) {
                printToggle.setSelected(true);
            } else {
                printToggle.setSelected(false);
            }

            printToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (null != listener) {
                        // Reports the position captured when the row was bound.
                        listener.onItemClick(v, position);
                    }

                }
            });


            minusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The count never drops below 1, so a stored 1 stays 1. From 2, the click
                    // stores 1 under the address, shows it, and sets print_num to 1.
                    int num1 = Hawk.get(devices.get(position).getAddress(), 1);
                    if (num1 > 1) {
                        num1--;
                        Hawk.put(devices.get(position).getAddress(), num1);
                        numView.setText(String.valueOf(num1));
                        Hawk.put("print_num", num1);
                    }

                }
            });

            // There is no ceiling; the new count goes to the device's key and to print_num, so a
            // stored 4 becomes 5 in both. These buttons are enabled only on the selected row.
            plusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int num1 = Hawk.get(devices.get(position).getAddress(), 1);

                    num1++;

                    Hawk.put(devices.get(position).getAddress(), num1);

                    numView.setText(String.valueOf(num1));

                    Hawk.put("print_num", num1);

                }
            });

        }
    }


    /**
     * Row ids equal positions.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnPrintItemClickListener {
        void onItemClick(View itemView, int position);
    }
}
