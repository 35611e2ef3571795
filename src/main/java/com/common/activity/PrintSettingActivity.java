/*
 * Printer settings screen with two lists: nearby Bluetooth printers and cloud printers from the
 * server. onCreate binds the views, then initView builds both adapters, fetches the cloud list and
 * registers this activity for Bluetooth state and connection callbacks. A scan starts only after
 * an enabled-state callback and a location permission grant. Connection callbacks keep
 * DeviceItem's static selected address and the stored "connectedBluetooth" value in step. Each
 * cloud change is posted to the server and the list is then reloaded. onDestroy removes both
 * registrations and cancels any scan.
 */
package com.common.activity;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.callback.GenericCallback;
import com.biz.httputils.callback.ResponseCallback;
import com.biz.httputils.mode.BaseResponse;
import com.biz.httputils.mode.BizResponse;
import com.common.bleutils.BluetoothStateReceiver;
import com.common.bleutils.ConnectionListener;
import com.common.bleutils.JHBleManager;
import com.common.bleutils.ScanListener;
import com.common.bleutils.ValueStoreUtil;
import com.dorronor.waimaibiz.utils.CommonUtils;
import com.dorronor.waimaibiz.utils.PermissionUtils;
import com.dorronor.waimaibiz.utils.ToastUtils;
import com.jusssh.waimai.R;
import com.orhanobut.hawk.Hawk;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.print.adapter.PrintAdapter;
import app.common.util.ProgressDialogs;
import app.bluetooth.model.DeviceItem;
import app.bluetooth.model.ItemList;
import app.bluetooth.model.PrintRecord;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PrintSettingActivity extends AppCompatActivity implements BluetoothStateReceiver.StateListener , ConnectionListener {
    public static final String TAG = PrintSettingActivity.class.getSimpleName();
     @BindView(R.id.ib_back)
    ImageButton ibBack;
     @BindView(R.id.tv_title)
    TextView tvTitle;
     @BindView(R.id.rv_ble)
    RecyclerView rvBle;
     @BindView(R.id.rv_cloud)
    RecyclerView rvCloud;
     @BindView(R.id.tv_phone)
    TextView tvPhone;
    /**
     * Both lists use the same adapter class, and only this one is switched to Bluetooth mode.
     */
    private PrintAdapter bleAdapter;
    private PrintAdapter cloudAdapter;
    /**
     * Created only in onConnectStart and dismissed when the connection succeeds or fails, or when
     * the screen is destroyed.
     */
    private Dialog loadingDialog;
    private CompositeDisposable compositeDisposable;

    @OnClick(R.id.ib_back)
    public void onViewClicked() {
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this has to come first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutResId());
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Must run before initView, which reads tvTitle, rvBle and rvCloud straight away.
        ButterKnife.bind(this);
        initView();
    }

    protected int getLayoutResId() {
        return R.layout.activity_print_setting;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
        // Teardown errors are printed and ignored so every step runs that can. Removing the
        // listeners stops callbacks from reaching this finished screen.
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            BluetoothStateReceiver.removeListener(this);
            JHBleManager.getInstance().removeListener(this);
            JHBleManager.getInstance().cancelScan();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    protected void initView() {
        tvTitle.setText(R.string.打印机设置);
        compositeDisposable = new CompositeDisposable();
        RxPermissions rxPermissions = new RxPermissions(this);

        // 蓝牙列表初始化
        rvBle.setLayoutManager(new LinearLayoutManager(this));
        bleAdapter = new PrintAdapter(this);
        bleAdapter.setBleMode(true);
        rvBle.setAdapter(bleAdapter);
        bleAdapter.setSelectListener((oldItem, item) -> {
            connectBleDevice(oldItem, item);
        });
         // The second callback argument is stored as a string under "printCount", so the count
         // survives outside this screen.
         bleAdapter.setCountListener((item, position) -> {
            ValueStoreUtil.getInstance().put("printCount", String.valueOf(position));
        });
        rvCloud.setLayoutManager(new LinearLayoutManager(this));
        // 云端打印机列表初始化
        cloudAdapter = new PrintAdapter(this);
        rvCloud.setAdapter(cloudAdapter);
         cloudAdapter.setCountListener((item, position) -> {
            onCloudNumChanged(item, position) ;
        });
         cloudAdapter.setSelectListener((oldItem, item) -> {
            onCloudItemSelected(oldItem, item);
        });

        // Asynchronous; the cloud list stays empty until the response fills it.
        loadCloudPrinters();

        // 注册广播、监听蓝牙状态以及连接状态
        BluetoothStateReceiver.addListener(this);
        // initView starts no scan itself; the scan begins only when onStateChanged later reports
        // STATE_ENABLED.
        JHBleManager.getInstance().addListener(this);

        // 如果蓝牙未打开、提示打开
        if (!JHBleManager.getInstance().isBluetoothEnabled()) {
            // This only tells the user that Bluetooth is off; it does not turn Bluetooth on.
            showBluetoothOffDialog();
        }

        // 恢复已连接的蓝牙打印机地址
        String bluetooth = (String) ValueStoreUtil.getInstance().get("connectedBluetooth");
        if (bluetooth != null) {
             // The address is static on DeviceItem, so rows added later by the scan can compare
             // against it and show as connected.
             DeviceItem.setSelectedAddress(bluetooth);
        }
    }
   
    /**
     * Selecting a row and changing its count send the same three values, so the server always gets
     * the full status of that printer.
     */
    private void onCloudItemSelected(PrintAdapter.PrintItem oldItem, PrintAdapter.PrintItem item) {

         if (item instanceof PrintRecord) {
             PrintRecord printItem = (PrintRecord) item;
            uploadPrinterStatus(String.valueOf(printItem.getSerial()), printItem.getSelectedFlag(), printItem.getCountValue());
        }
    }
    private void onCloudNumChanged(PrintAdapter.PrintItem item, int position ) {
        if (item instanceof PrintRecord) {
             PrintRecord printItem = (PrintRecord) item;
             uploadPrinterStatus(String.valueOf(printItem.getSerial()), printItem.getSelectedFlag(), printItem.getCountValue());
        }
    }

    /**
     * Every existing connection is dropped and the stored address and count are cleared before
     * anything else. A tap on an already-selected row therefore just disconnects. Any other row
     * stores its count and connects 500 ms later. The selected address is nulled in both branches
     * and is set again only by onConnected.
     */
    private void connectBleDevice(PrintAdapter.PrintItem oldItem, PrintAdapter.PrintItem item) {
         if (!(item instanceof DeviceItem)) {
            return;
        }
        Log.e(TAG, "connectBleDevice: ");
        JHBleManager.getInstance().disconnectAll();
        // 如果点击已连接状态的，只是断开所有连接
        ValueStoreUtil.getInstance().delete("connectedBluetooth");
        ValueStoreUtil.getInstance().delete("printCount");

        if (item.isSelected2()) {
             DeviceItem.setSelectedAddress(null);
        } else {
             DeviceItem.setSelectedAddress(null);
            ValueStoreUtil.getInstance().put("printCount", item.getCount());
            // The Handler uses the looper of the calling thread, here the UI thread of the click,
            // so connect runs there after the delay.
            new Handler().postDelayed(() -> {

                JHBleManager.getInstance().connect(((DeviceItem) item).getDevice());
            }, 500);
        }
    }

    private void startBleScan() {
         JHBleManager.getInstance().scan(new ScanListener() {
            @Override
            public void onScanning(BluetoothDevice device) {
                // 有的蓝牙设备Name为空，过滤掉
                if (TextUtils.isEmpty(device.getName())) {
                    return;
                }
                bleAdapter.addItem(new DeviceItem(device));
                bleAdapter.notifyDataSetChanged();
            }

            @Override
            public void onScanFinished(List<BluetoothDevice> scanResultList) {
                // Adds the stored connected device when the scan did not report it. Example:
                // stored address X, results without X, and X has a name, so X is appended. If no
                // device is found for X, or X was already in the results, or its name is empty,
                // nothing is added.
                BluetoothDevice connectedDevices = CommonUtils.getBluetoothDeviceByAddress((String) ValueStoreUtil.getInstance().get("connectedBluetooth"));
                if (connectedDevices == null){
                    return;
                }
                for (BluetoothDevice scanDevice : scanResultList) {
                     if (scanDevice.getAddress().equals(connectedDevices.getAddress())){
                         return;
                     }
                }
                // 有的蓝牙设备Name为空，过滤掉
                if (TextUtils.isEmpty(connectedDevices.getName())) {
                    return;
                }
                bleAdapter.addItem(new DeviceItem(connectedDevices));
                bleAdapter.notifyDataSetChanged();
            }


            @Override
            public void onScanStarted() {

            }
        });
    }
    /**
     * The error code "0" means success. An empty item list returns early, so old rows stay and the
     * "cloud" flag keeps its value. A server error shows the message and sets the flag to false. A
     * network failure changes nothing.
     */
    private void loadCloudPrinters() {
        HttpRequestUtil.postGenericRequest("biz/printer/items", new JSONObject().toString(), new GenericCallback<BaseResponse<ItemList>>() { //云端打印机
            @Override
            public void onSuccess(BaseResponse<ItemList> result) {
                super.onSuccess(result);
                if ("0".equals(result.getError())) {
                    if (result.getData().getItems() == null || result.getData().getItems().size() == 0) {
                        return;
                    }
                    Hawk.put("cloud", true);
                    showCloudPrinters(result.getData().getItems());
                } else {
                    ToastUtils.showToastText(PrintSettingActivity.this, result.getMessage());
                    Hawk.put("cloud", false);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }
    // 更新打印机状态
    private void uploadPrinterStatus(String platId, int status, int num) {
        // A JSONException is only printed, and the request is still sent with whatever fields were
        // added.
        JSONObject object = new JSONObject();
        try {
            object.put("status", status);
            object.put("plat_id", platId);
            object.put("num", num);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both outcomes reload the cloud list, so rows show the server's state again. After a
        // failure this undoes the local toggle. Only a success records the values in Hawk.
        HttpRequestUtil.postBizRequest("biz/printer/setstatus", object.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse result) {
                Hawk.put("connected_cloud_status", status);
                Hawk.put("connected_cloud_printId", platId);
                Hawk.put("connected_cloud_num", num);
                loadCloudPrinters();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Error code -220 is the one failure that shows no toast.
                if (errorCode != -220) ToastUtils.showToastText(PrintSettingActivity.this, msg);
                loadCloudPrinters();
            }
        });
    }



    /**
     * Replaces the rows completely instead of appending, so repeated reloads do not duplicate
     * printers.
     */
    private void showCloudPrinters(ArrayList<PrintRecord> items) {
        cloudAdapter.clear();
        cloudAdapter.addItems(items);
        cloudAdapter.notifyDataSetChanged();
    }
    private void showBluetoothOffDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.温馨提示);
        builder.setMessage(R.string.蓝牙未打开请先打开蓝牙);
        builder.setPositiveButton(R.string.知道了, (dialog, which) -> dialog.dismiss());
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(dialogInterface -> {
            tintDialogButtons(dialog, dialogInterface);
        });
        dialog.show();
    }
      /**
       * Called from the OnShowListener because getButton returns buttons only after the dialog has
       * been created and shown.
       */
      private void tintDialogButtons(AlertDialog dialog, DialogInterface dialogInterface) {
        Button mNegativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        mNegativeButton.setTextColor(ContextCompat.getColor(this, R.color.color_00A6F0));
        Button mPositiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        mPositiveButton.setTextColor(ContextCompat.getColor(this, R.color.color_00A6F0));
    }

    @Override
    public void onStateChanged(int newState) {
        // Only STATE_ENABLED asks for location permission and starts a scan. Any other state empties
        // the Bluetooth list.
        if (newState == BluetoothStateReceiver.STATE_ENABLED) {
            // 申请定位权限，然后扫描设备
            PermissionUtils.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, "定位权限使用说明", "为了能实现搜索附近蓝牙设备功能，我们需要您的定位权限", new PermissionUtils.PermissionCallback() {
                @Override
                public void onGranted() {
                     startBleScan();
                }

                @Override
                public void onRationale() {
                    Toast.makeText(PrintSettingActivity.this, R.string.缺少权限, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onDenied() {

                }
            });
        } else {
            // 清除蓝牙设备列表
            bleAdapter.clear();
            // Any non-enabled state leaves the Bluetooth list empty until the next scan adds
            // devices again.
            bleAdapter.notifyDataSetChanged();
        }
    }
    /**
     * No dialog is made off the main thread, and the null checks in later callbacks cover that
     * case.
     */
    @Override
    public void onConnectStart() {
        // 主线程创建Dialog
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            loadingDialog =  ProgressDialogs.createProgressDialog(this);
            loadingDialog.show();
        }
    }

    @Override
    public void onConnectFailed(Exception e) {
        e.printStackTrace();
        Toast.makeText(this, R.string.连接失败, Toast.LENGTH_SHORT).show();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Redraws the rows so they re-read the unchanged static selection, which connectBleDevice
        // had already cleared.
        bleAdapter.notifyDataSetChanged();
    }

    /**
     * The address is saved both persistently and in the static selection, so this screen marks the
     * row and the next visit restores it. The rest of the method only logs every connected device.
     */
    @Override
    public void onConnected(BluetoothDevice device) {
        ValueStoreUtil.getInstance().put("connectedBluetooth", device.getAddress());
         DeviceItem.setSelectedAddress(device.getAddress());
        bleAdapter.notifyDataSetChanged();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        Log.e(TAG, "onConnectSuccess: " + device.getName() + "->" + device.getAddress());
        List<BluetoothDevice> devices = JHBleManager.getInstance().getConnectedDevices();
        if (devices.isEmpty()) {
            return;
        }
        for (BluetoothDevice bluetoothDevice : devices) {
            Log.e(TAG, "onConnectSuccess: " + bluetoothDevice.getName() + "->" + bluetoothDevice.getAddress());
        }
    }

    @Override
    public void onDisconnected(BluetoothDevice device) {
        // The selection is cleared only when the lost device is the selected one.
        // "connectedBluetooth" is not deleted here, so a later scan can still add this device back
        // to the list.
        if (device.getAddress().equals( DeviceItem.getSelectedAddress())) {
             DeviceItem.setSelectedAddress(null);
        }
        bleAdapter.notifyDataSetChanged();
        Toast.makeText(this, R.string.连接断开, Toast.LENGTH_SHORT).show();
        Log.e(TAG, "onDisconnected: " + device.getName() + "->" + device.getAddress());
        List<BluetoothDevice> devices = JHBleManager.getInstance().getConnectedDevices();
        if (devices.isEmpty()) {
            return;
        }
        for (BluetoothDevice bluetoothDevice : devices) {
            Log.e(TAG, "onDisconnected: " + bluetoothDevice.getName() + "->" + bluetoothDevice.getAddress());
        }
    }

}
