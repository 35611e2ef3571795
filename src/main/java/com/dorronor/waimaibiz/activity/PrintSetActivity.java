/*
 * Print-settings screen with two toggles, Bluetooth and cloud printing, that switch each other
 * off. Each toggle is persisted in Hawk and shows either a device area or a cloud list. The
 * Bluetooth area lists bonded devices plus devices reported by discovery broadcasts. Tapping one
 * connects through the BluetoothPrinter shared by MainActivity, and the RefreshEvent posted on
 * EventBus afterwards stores the connected address and moves the adapter's highlight. The right
 * title text opens PrintSettingActivity. onCreate runs initData, setupDeviceList and loadDevices
 * in that order because later steps use the helper, list and adapter created earlier.
 */
package com.dorronor.waimaibiz.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.activity.PrintSettingActivity;
import com.dorronor.waimaibiz.adapter.BluetoothDeviceAdapter;
import com.dorronor.waimaibiz.model.RefreshEvent;
import com.jusssh.waimai.R;
import com.orhanobut.hawk.Hawk;

import app.bluetooth.BluetoothPrinter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PrintSetActivity extends BaseActivity {
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tb_bluetooth_print)
    ToggleButton tbBluetoothPrint;
    @BindView(R.id.tb_cloud_print)
    ToggleButton tbCloudPrint;
    @BindView(R.id.device_lv)
    ListView deviceLv;
    @BindView(R.id.lv_cloud)
    ListView lvCloud;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.bt_search)
    Button btSearch;
    @BindView(R.id.rl_device)
    RelativeLayout rlDevice;
    @BindView(R.id.right_tv)
    TextView rightTv;

    /**
     * Both flags are read only once in initData to restore the toggles; later changes go straight
     * to storage.
     */
    private boolean bluetoothPrintEnabled = false;
    private boolean cloudPrintEnabled = false;

    /**
     * 蓝牙打印机设备列表
     */
    private List<BluetoothDevice> devices;
    private BluetoothDeviceAdapter deviceAdapter;
    /**
     * 蓝牙打印机助手
     */
    private BluetoothPrinter bluetoothHelper;
    /**
     * Address of the row last tapped, stored under "connect" only when a connect event arrives.
     */
    private String selectedAddress = "";

    private void setupDeviceList() {
        IntentFilter foundFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        registerReceiver(deviceFoundReceiver, foundFilter);

        IntentFilter finishedFilter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(deviceFoundReceiver, finishedFilter);

        deviceLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: with no stored address, the tapped device is connected directly. Stored
                // A and tap B disconnects, closes and connects B. Stored A and tap A only
                // disconnects and closes.
                selectedAddress = devices.get(position).getAddress();
                if ("".equals(Hawk.get("connect", ""))) {
                    bluetoothHelper.connect(devices.get(position));
                } else {
                    bluetoothHelper.disconnect();
                    bluetoothHelper.closeConnection();
                    if (!selectedAddress.equals(Hawk.get("connect", ""))) {
                        bluetoothHelper.connect(devices.get(position));
                    }
                }
            }
        });

        // Previously connected address, handed to the adapter to mark its row.
        selectedAddress = Hawk.get("connect");
        //蓝牙打印机
        devices = new ArrayList<>();
        deviceAdapter = new BluetoothDeviceAdapter(this, devices, selectedAddress);
        deviceLv.setAdapter(deviceAdapter);
        // llNoData shows while the device list is empty.
        deviceLv.setEmptyView(llNoData);
    }

    private final BroadcastReceiver deviceFoundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Discovery has found a device. Get the BluetoothDevice
                // object and its info from the Intent.
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                //判断是不是新的设备，存入集合
                if (!devices.contains(device)) {
                    // Skips repeat broadcasts for a device already listed; devices without a name
                    // are added too.
                    devices.add(device);
                }
                deviceAdapter.notifyDataSetChanged();
                // The device area's visibility is re-applied from the stored Bluetooth flag on
                // every found device.
                if (Hawk.get("", false)) {
                    rlDevice.setVisibility(View.VISIBLE);
                } else {
                    rlDevice.setVisibility(View.GONE);
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // Discovery ending puts the search button back in its unselected state.
                btSearch.setSelected(false);
                btSearch.setText("");
            }
        }
    };

    private void initData() {
        EventBus.getDefault().register(this);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(R.string.打印设置);
        bluetoothHelper = MainActivity.instance.getBluetoothHelper();
        titleName.setText(R.string.选择打印机);
        bluetoothPrintEnabled = Hawk.get("", false);
        cloudPrintEnabled = Hawk.get("cloud", false);
        // The toggles are set before their listeners are attached, so restoring the saved state
        // neither stores values again nor starts discovery.
        tbBluetoothPrint.setChecked(bluetoothPrintEnabled);
        tbCloudPrint.setChecked(cloudPrintEnabled);
        tbBluetoothPrint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // The flag is stored before anything else, so it is saved even if the enable
                // request below is cancelled; onActivityResult then resets it.
                Hawk.put("", checked);
                if (checked) {
                    if (!bluetoothHelper.isEnabled()) {
                        Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableIntent, 101);
                    }
                    rlDevice.setVisibility(View.VISIBLE);
                    lvCloud.setVisibility(View.GONE);
                    if (bluetoothHelper.isDiscovering()) {
                        bluetoothHelper.cancelDiscovery();
                    }
                    bluetoothHelper.startDiscovery();

                    btSearch.setSelected(true);
                    btSearch.setText("");
                    // Unchecking the other toggle runs its listener too: here the cloud listener
                    // stores false under "cloud" and hides lvCloud.
                    if (tbCloudPrint.isChecked()) {
                        tbCloudPrint.setChecked(false);
                    }
                } else {
                    rlDevice.setVisibility(View.GONE);
                }
            }
        });

        tbCloudPrint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                Hawk.put("cloud", checked);
                if (checked) {
                    lvCloud.setVisibility(View.VISIBLE);
                    rlDevice.setVisibility(View.GONE);
                    // Likewise the Bluetooth listener runs with false, storing it and hiding the
                    // device area.
                    if (tbBluetoothPrint.isChecked()) {
                        tbBluetoothPrint.setChecked(false);
                    }
                } else {
                    lvCloud.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Bonded devices are added without a name check. Then the device area is shown or hidden from
     * the stored Bluetooth flag.
     */
    protected void loadDevices() {
        if (!bluetoothHelper.isAvailable()) {
            Toast.makeText(this, "", Toast.LENGTH_LONG).show();
            finish();
        }
        if (!bluetoothHelper.isEnabled()) {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, 101);
        }

        for (BluetoothDevice device : bluetoothHelper.getBondedDevices())
            devices.add(device);
        deviceAdapter.notifyDataSetChanged();
        if (Hawk.get("", false)) {
            rlDevice.setVisibility(View.VISIBLE);
        } else {

            rlDevice.setVisibility(View.GONE);
        }

    }


    /**
     * Only a cancelled enable request with code 101 is handled. Unchecking the toggle fires its
     * listener, which also stores false and hides the device area.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == Activity.RESULT_CANCELED) {
            tbBluetoothPrint.setChecked(false);
            Hawk.put("", false);
        }
    }

    /**
     * One handler serves both bound views, told apart by id.
     */
    @OnClick({R.id.title_back, R.id.right_tv})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.right_tv:
                intent.setClass(PrintSetActivity.this, PrintSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.title_back:
                finish();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_set);
        ButterKnife.bind(this);
        initData();
        setupDeviceList();
        loadDevices();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registrations in setupDeviceList and initData.
        unregisterReceiver(deviceFoundReceiver);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接收蓝牙连接状态
     */
    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        // Any message other than "connect" clears the highlighted row.
        String type = event.getmMsg();
        if ("connect".equals(type)) {
            Hawk.put("connect", selectedAddress);
            deviceAdapter.setSelectedAddress(selectedAddress);
            deviceAdapter.notifyDataSetChanged();
        } else {
            deviceAdapter.setSelectedAddress("");
            deviceAdapter.notifyDataSetChanged();
        }
    }
}
