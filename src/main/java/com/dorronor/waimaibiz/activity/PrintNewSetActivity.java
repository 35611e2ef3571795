/*
 * Lets the user pick a printer from two lists. The Bluetooth list holds bonded devices plus
 * devices reported by discovery broadcasts. The cloud list is fetched from the server, and each
 * tap switches an item's status with a POST. Connecting and disconnecting go through the
 * BluetoothPrinter held by MainActivity, and the outcome returns as a RefreshEvent on EventBus,
 * which stores the connected address under "connect" and moves the adapter's highlight. onCreate
 * must run initData, setupBluetoothList and checkBluetoothState in that order, since each step
 * uses fields the one before created.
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
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.callback.ResponseCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.Item;
import com.dorronor.waimaibiz.adapter.CloudDeviceAdapter;
import com.dorronor.waimaibiz.adapter.PrinterDeviceAdapter;
import com.dorronor.waimaibiz.model.RefreshEvent;
import com.dorronor.waimaibiz.utils.LoadingDialogUtils;
import com.dorronor.waimaibiz.utils.ToastUtils;
import com.jusssh.waimai.R;
import com.orhanobut.hawk.Hawk;

import app.bluetooth.BluetoothPrinter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class PrintNewSetActivity extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.lv_blu)
    RecyclerView lvBlu;
    @BindView(R.id.lv_cloud)
    RecyclerView lvCloud;

    /**
     * Persisted flag read in initData; it only decides whether discovery starts or an enable
     * request is shown.
     */
    private boolean bluetoothPrintEnabled = false;

    /**
     * 蓝牙打印机设备列表
     */
    private List<BluetoothDevice> devices;
    private PrinterDeviceAdapter deviceAdapter;
    /**
     * 蓝牙打印机助手
     */
    private BluetoothPrinter bluetoothHelper;
    /**
     * Address of the row last tapped; it is written to storage only when a connect event arrives,
     * so a failed attempt leaves the stored address unchanged.
     */
    private String selectedAddress = "";

    private void setupBluetoothList() {
        IntentFilter foundFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        registerReceiver(deviceFoundReceiver, foundFilter);

        IntentFilter finishedFilter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(deviceFoundReceiver, finishedFilter);
        // Stored address of the last connected printer, handed to the adapter so that row starts
        // out checked.
        selectedAddress = Hawk.get("connect");
        //蓝牙打印机
        devices = new ArrayList<>();
        deviceAdapter = new PrinterDeviceAdapter(this ,devices ,selectedAddress);
        lvBlu.setAdapter(deviceAdapter);
        lvBlu.setLayoutManager(new LinearLayoutManager(this));
        deviceAdapter.setListener(new PrinterDeviceAdapter.OnPrintItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // An unchecked row starts a connection and a checked row only disconnects; in both
                // cases the RefreshEvent that follows moves the highlight.
                if (!deviceAdapter.isChecked(position)) {
                    LoadingDialogUtils.showProgress(PrintNewSetActivity.this);
                    if (!bluetoothHelper.isEnabled()) {
                        Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        // The result arrives in onActivityResult under code 101, which also
                        // dismisses the progress dialog shown above.
                        startActivityForResult(enableIntent, 101);
                    } else {
                        // A running scan is stopped so it is not active while the connection is
                        // opened.
                        if (bluetoothHelper.isDiscovering()) {
                            bluetoothHelper.cancelDiscovery();
                        }

                        selectedAddress = devices.get(position).getAddress();
                        // With nothing stored, the tapped device is connected directly; otherwise
                        // the current link is dropped first. Example: stored A and tap B gives
                        // disconnect, close, connect B. Stored A and tap A gives only disconnect
                        // and close, so tapping the stored device again leaves it unconnected.
                        if ("".equals(Hawk.get("connect", ""))) {
                            bluetoothHelper.connect(devices.get(position));
                        } else {
                            bluetoothHelper.disconnect();
                            bluetoothHelper.closeConnection();
                            if (!selectedAddress.equals(Hawk.get("connect", ""))) {
                                bluetoothHelper.connect(devices.get(position));
                            }
                        }
                        // The tapped device is saved before the connection result is known.
                        Hawk.put("bluetoothDevice", devices.get(position));
                    }
                } else {
                    bluetoothHelper.disconnect();
                }
            }
        });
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
                    // Only devices not already listed and with a name are added, so repeated found
                    // broadcasts do not duplicate rows.
                    if (!TextUtils.isEmpty(device.getName())) {
                        devices.add(device);
                    }
                }
                deviceAdapter.notifyDataSetChanged();
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // Closes the progress dialog shown when discovery was started in
                // applyBluetoothState.
                LoadingDialogUtils.dismissProgress();
            }
        }
    };

    /**
     * With Bluetooth on, any running scan is cancelled and a fresh one is started behind a
     * progress dialog. With it off, the user is asked to enable it, and onActivityResult calls
     * back here with true once they agree.
     */
    private void applyBluetoothState(boolean enabled) {
        if (enabled) {
            if (bluetoothHelper.isDiscovering()) {
                bluetoothHelper.cancelDiscovery();
            }
            bluetoothHelper.startDiscovery();
            LoadingDialogUtils.showProgress(PrintNewSetActivity.this);
        } else {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, 101);
        }
    }


    /**
     * cloudItems stays null until loadCloudItems gets a successful response; the tap handler edits
     * this list by position.
     */
    private CloudDeviceAdapter cloudAdapter;
    private List<Item> cloudItems;
    private void setupCloudList() {
        cloudAdapter = new CloudDeviceAdapter(this);
        lvCloud.setLayoutManager(new LinearLayoutManager(this));
        lvCloud.setAdapter(cloudAdapter);
        loadCloudItems("biz/printer/items");
        cloudAdapter.setListener(new CloudDeviceAdapter.OnCloudItemClickListener() {
            @Override
            public void onItemClick(View view, int position ,String status) {
                JSONObject object = new JSONObject();
                try {
                    // The request asks for the opposite of the shown status: "1" sends "0", and
                    // any other value sends "1".
                    object.put("status", status.equals("1")?"0":"1");
                    object.put("plat_id", cloudItems.get(position).plat_id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HttpRequestUtil.postBizRequest("biz/printer/setstatus", object.toString() ,new ResponseCallback() {
                    @Override
                    public void onSuccess(BizResponse response) {
                        // Only error "0" applies the new status to the local item. Any other
                        // reply, like onFailure, writes back the old status so the row shows what
                        // it had before the tap.
                        if (response.error.equals("0")) {
                            Item item = cloudItems.get(position);
                            item.status = status.equals("1")?"0":"1";
                            cloudItems.set(position ,item);
                        } else {
                            Item item = cloudItems.get(position);
                            item.status = status;
                            cloudItems.set(position ,item);
                        }
                        cloudAdapter.setItems(cloudItems);
                        cloudAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(int error, String msg) {
                        Item item = cloudItems.get(position);
                        item.status = status;
                        cloudItems.set(position ,item);
                        cloudAdapter.setItems(cloudItems);
                        cloudAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    private void initData() {
        // Registered first so connection events reach onEventMainThread until onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        // The printer helper is shared with MainActivity, so its static instance must already
        // exist when this screen opens.
        bluetoothHelper = MainActivity.instance.getBluetoothHelper();
        titleName.setText(R.string.选择打印机);
        bluetoothPrintEnabled = Hawk.get("", false);
        applyBluetoothState(bluetoothPrintEnabled);
        setupCloudList();
    }
    /**
     * Posts an empty JSON object. On error "0" the returned items become cloudItems and go to the
     * adapter. Any other error shows the server message, and a transport failure does nothing.
     */
    public void loadCloudItems(String url) {
        JSONObject params = new JSONObject();
        HttpRequestUtil.postBizRequest(url, params.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                if (response.error.equals("0")) {
                    Data data = response.data;
                    cloudItems = data.items;
                    cloudAdapter.setItems(cloudItems);
                } else {
                    ToastUtils.showToastText(PrintNewSetActivity.this, response.message);
                }
            }

            @Override
            public void onFailure(int code, String message) {

            }
        });
    }

    /**
     * If no adapter is available, shows a toast and finishes. If the adapter is off, requests
     * enabling. Both cases store false for the flag initData reads. Then every bonded device with
     * a name is added to the list the receiver also fills.
     */
    protected void checkBluetoothState() {
        if (!bluetoothHelper.isAvailable()) {
            Toast.makeText(this, "", Toast.LENGTH_LONG).show();
            Hawk.put("", false);
            finish();
        }
        if (!bluetoothHelper.isEnabled()) {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, 101);
            Hawk.put("", false);
        }

        // Needs devices and deviceAdapter from setupBluetoothList, which is why onCreate calls
        // this last.
        for (BluetoothDevice device : bluetoothHelper.getBondedDevices()) {
            if (!TextUtils.isEmpty(device.getName())) {
                devices.add(device);
            }
        }
        deviceAdapter.notifyDataSetChanged();
    }


    /**
     * Request code 101 is shared by every enable request on this screen. Cancelling stores false
     * for the flag. Agreeing starts discovery and stores true, so the next visit starts scanning
     * at once.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==101) {
            LoadingDialogUtils.dismissProgress();
            if (resultCode==Activity.RESULT_CANCELED) {
                Hawk.put("", false);
            } else if (resultCode==Activity.RESULT_OK) {
                applyBluetoothState(true);
                Hawk.put("", true);
            }
        }
    }

    @OnClick({R.id.title_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_new_set);
        ButterKnife.bind(this);
        initData();
        setupBluetoothList();
        checkBluetoothState();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the receiver registration from setupBluetoothList and the EventBus registration
        // from initData.
        unregisterReceiver(deviceFoundReceiver);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接收蓝牙连接状态
     */
    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        // Any message other than "connect" is treated as a disconnect and clears the highlighted
        // row; both cases close the progress dialog.
        String type = event.getmMsg();
        LoadingDialogUtils.dismissProgress();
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
