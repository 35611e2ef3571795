/*
 * Hosts the merchant app's five bottom tabs and the background work around them. onCreate binds
 * the views, builds the five fragments and shows the first, starts a media service, registers a
 * connectivity receiver, checks for an update and downloads notification sounds; onResume syncs
 * the push switch and the shop's on-sale status. Order events from EventBus can auto-accept an
 * order through operateOrder, which may chain into a detail request and printing. Dine-in details
 * return through postOrderRequest and messageHandler to handlePrintMessage. The static instance
 * and getBluetoothHelper let other code reach this activity.
 */
package com.dorronor.waimaibiz.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocationClient;
import com.biz.httputils.AppConfig;
import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.callback.GenericCallback;
import com.biz.httputils.callback.ResponseCallback;
import com.biz.httputils.mode.BaseResponse;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.Item;
import com.common.activity.PrintSettingActivity;
import com.common.bleutils.ValueStoreUtil;
import com.common.bleutils.receipt.DineInReceipt;
import com.common.bleutils.receipt.OrderReceiptPrinter;
import com.common.service.BleService;
import com.google.gson.Gson;
import com.dorronor.waimaibiz.MyApplication;
import com.dorronor.waimaibiz.dialog.CommonTipDialog;
import com.dorronor.waimaibiz.dialog.ConfirmDialog;
import com.dorronor.waimaibiz.fragment.BaseFragment;
import com.dorronor.waimaibiz.fragment.MineFragment;
import com.dorronor.waimaibiz.fragment.OrderMangerFragment;
import com.dorronor.waimaibiz.fragment.SendOrderListFragment;
import com.dorronor.waimaibiz.fragment.ShopManagerFragment;
import com.dorronor.waimaibiz.fragment.TangShiOrderFragment;
import com.dorronor.waimaibiz.model.Api;
import com.dorronor.waimaibiz.model.NoticeVoice;
import com.dorronor.waimaibiz.model.OrderRefreshEvent;
import com.dorronor.waimaibiz.model.RefreshEvent;
import com.dorronor.waimaibiz.model.TangShiOrderDetailBean;
import com.dorronor.waimaibiz.model.TangshiPrintBean;
import com.dorronor.waimaibiz.service.MediaPlayerService;
import com.dorronor.waimaibiz.service.NetworkReceiver;
import com.dorronor.waimaibiz.utils.LoadingDialogUtils;
import com.dorronor.waimaibiz.utils.ToastUtils;
import com.dorronor.waimaibiz.utils.CommonUtils;
import com.jusssh.waimai.R;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.orhanobut.hawk.Hawk;

import app.common.util.NumberUtils;
import app.bluetooth.BluetoothPrinter;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

// App的主界面，承载各个Tab页面及一些全局服务
public class MainActivity extends BaseActivity {
    /**
     * Assigned in initData. onCreate uses it as the toast context right after initData returns, so
     * that order must hold.
     */
    public static MainActivity instance;
    /**
     * Created in initBluetoothHelper with messageHandler, so the printer's state and connection
     * messages arrive in messageHandler. reconnectBluetooth dereferences it, so it must be created
     * first.
     */
    private BluetoothPrinter bluetoothHelper;
    /**
     * Kept when install permission is missing, so that onActivityResult for request 18 can retry
     * the install with the same file.
     */
    private File pendingApkFile;
    private NetworkReceiver networkReceiver;
    /**
     * Moves results from background work onto the thread that built the activity. It handles what
     * 19, which carries dine-in detail JSON from postOrderRequest's network callback; the
     * printer's state, lost and failed messages; and downloadFailedWhat from the download thread.
     */
    private final Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // postOrderRequest sets obj to the raw response body text; a null obj is skipped.
                case 19:
                    if (msg.obj != null) {
                        String json = (String) msg.obj;
                        handlePrintMessage(json);
                    }
                    break;
                // Only the connected and connecting states give feedback; other arg1 values pass
                // silently.
                case BluetoothPrinter.MESSAGE_STATE_CHANGE:
                    switch (msg.arg1) {
                        case BluetoothPrinter.STATE_CONNECTED:
                            Toast.makeText(MainActivity.this, "已连接", Toast.LENGTH_SHORT).show();
                            Log.e("onEventMainThread", "OnBlueChecked: 已连接");
                            // Broadcasts "connect" over EventBus for any subscriber that shows the
                            // printer state.
                            EventBus.getDefault().post(new RefreshEvent("connect"));
                            break;
                        case BluetoothPrinter.STATE_CONNECTING:
                            Toast.makeText(MainActivity.this, "正在连接", Toast.LENGTH_SHORT).show();
                            break;

                    }

                    break;
                case BluetoothPrinter.MESSAGE_CONNECTION_LOST: //连接中断
                    Toast.makeText(MainActivity.this, "连接已断开", Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new RefreshEvent("disconnect"));
                    // Storing "no" under "connect" makes reconnectBluetooth skip the automatic
                    // reconnect on the next start.
                    Hawk.put("connect","no");
                    break;
                case BluetoothPrinter.MESSAGE_CONNECTION_FAILED: //连接失败
                    Toast.makeText(MainActivity.this, "无法连接到设备", Toast.LENGTH_SHORT).show();

                    EventBus.getDefault().post(new RefreshEvent("disconnect"));
                    Hawk.put("connect","no");
                    break;
                // Sent by downloadApk's worker thread when downloading or the wait after it
                // throws.
                case downloadFailedWhat:
                    ToastUtils.showToastText(MainActivity.this, "下载失败");
                    break;

            }
        }
    };
    /**
     * Reports the locally stored cloud-printer status, printer id and copy count to the server. It
     * returns without a request when the stored id is empty or the default "0". A JSONException
     * only stops adding the remaining fields; the request is still sent. Both callbacks ignore the
     * result.
     */
    private void syncCloudPrinterStatus() {
        JSONObject object = new JSONObject();
        try {
            int status = Hawk.get("connected_cloud_status", 0);
            String printId = Hawk.get("connected_cloud_printId", "0");
            int num = Hawk.get("connected_cloud_num", 0);
            if (TextUtils.isEmpty(printId) || printId.equals("0")){
                return;
            }
            object.put("status", status);
            object.put("plat_id",printId);
            object.put("num",num);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.postBizRequest("biz/printer/setstatus",object.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse response) {
            }

            @Override
            public void onFailure(int code, String errorMsg) {

            }
        });
    }

    /**
     * From Android 8.0, installing an APK needs the unknown-sources permission. Without it, the
     * settings screen opens with request code 18 and the file is kept in pendingApkFile, and
     * onActivityResult calls back here to check again. Below 8.0 the install starts directly.
     */
    private void installApkWithPermission(File apkFile) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean hasInstallPermission = getPackageManager().canRequestPackageInstalls();
            if (!hasInstallPermission) {
                Toast.makeText(this, "请设置允许安装未知来源软件！", Toast.LENGTH_SHORT).show();
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES), 18);
                pendingApkFile = apkFile;
                return;
            }
        }
        installApk(apkFile);
    }
    /**
     * Asks the server to print orderId num times on cloud printer printerId and shows the server's
     * message on success; failures are ignored. printOrderItems calls it once for each enabled
     * printer.
     */
    private void printOrder(String printerId, int num, String orderId) {
        //云打印
        JSONObject object = new JSONObject();
        try {
            object.put("order_id", orderId);
            object.put("num", num);
            object.put("plat_id", printerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.postBizRequest("biz/printer/printorder", object.toString(),new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ToastUtils.showToastText(MainActivity.this, response.message);
            }
            @Override
            public void onFailure(int code, String errorMsg) {

            }
        });
    }



    /**
     * Parses dine-in detail JSON that arrives from the handler. If no Bluetooth device matches the
     * stored address, it falls back to cloud printing when the "cloud" flag is true, and otherwise
     * shows the not-connected dialog. If a device matches, it builds a DineInReceipt byte list and
     * hands it to BleService with the stored print count.
     */
    private void handlePrintMessage(String json) {
        TangshiPrintBean pojo = new Gson().fromJson(json, TangshiPrintBean.class);
        String address = (String) ValueStoreUtil.getInstance().get("connectedBluetooth");
        BluetoothDevice device = CommonUtils.getBluetoothDeviceByAddress(address);
        String printCount = (String) ValueStoreUtil.getInstance().get("printCount");
        if (device == null) {
            // 未连接蓝牙打印机时尝试云打印
            try {
                // This read has no default, so a missing "cloud" key unboxes null and throws
                // NullPointerException. The catch below turns that into the same not-connected
                // dialog.
                boolean iscloud = Hawk.get("cloud");
                if (iscloud) {
                    // 小票打印
                    printOrderItems("biz/printer/items", pojo.data.order_id);
                } else {
                    showPrinterNotConnectedDialog();
                }

            } catch (Exception e) {
                e.printStackTrace();
                showPrinterNotConnectedDialog(); // 使用同一提示弹框
            }
            return;
        }
        TangShiOrderDetailBean dataBean = pojo.data;
        List<Byte> printContent = new DineInReceipt(dataBean).getPrintData(MainActivity.this);
        ArrayList<Byte> stringList = new ArrayList<>(printContent);
        //打印开始
        BleService.startPrint(this, stringList, NumberUtils.toInt(printCount));

    }
    /**
     * fragments holds the tabs in index order 0 to 4, matching the indexes passed to selectTab.
     * currentFragment is null until the first selectTab.
     */
    private List<BaseFragment> fragments; private Fragment currentFragment;
    /**
     * super is not called, so the framework writes no view or fragment state into the bundle here.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Index into fragments of the selected tab; getCurrentFragment reads it.
     */
    private int currentTab;

    @BindView(R.id.ll_order_list)
    LinearLayout llOrderList;
    @BindView(R.id.ll_mine)
    LinearLayout llMine;
    @BindView(R.id.ll_create_order)
    LinearLayout llCreateOrder;
    @BindView(R.id.ll_shop_manager)
    LinearLayout llShopManager;
    @BindView(R.id.ll_order_manage)
    LinearLayout llOrderManage;

    /**
     * Zero means no earlier back press has been recorded.
     */
    private long lastBackPressTime = 0;


    /**
     * A second press within 2000 ms of the first finishes the activity. Presses at 10000 and 11500
     * ms exit (gap 1500). Presses at 10000 and 12500 ms only show the toast again and restart the
     * window from 12500.
     */
    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        if (lastBackPressTime != 0 && currentTime - lastBackPressTime <= 2000) {
            finish();
        } else {
            lastBackPressTime = currentTime;
            ToastUtils.showToastText(this, getString(R.string.再按一次退出程序));
        }
    }
    /**
     * Maps each tab view to its index in fragments: order manage 0, order list 1, create order 2,
     * shop manager 3, mine 4. The ViewBinder's debounced listeners also route here.
     */
    @OnClick({R.id.ll_order_manage, R.id.ll_order_list, R.id.ll_shop_manager, R.id.ll_mine, R.id.ll_create_order})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_order_manage:
                selectTab(0);
                break;
            case R.id.ll_order_list:
                selectTab(1);
                break;
            case R.id.ll_create_order:
                selectTab(2);
                break;
            case R.id.ll_shop_manager:
                selectTab(3);
                break;
            case R.id.ll_mine:
                selectTab(4);
                break;
        }
    }

    /**
     * ButterKnife.bind must come before initData, because selectTab inside initData touches the
     * bound tab views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        initData();
        // instance is the context here; initData has just assigned it.
        Toast.makeText(instance, R.string.为了方便您接单, Toast.LENGTH_SHORT).show();
        // 启动服务
        Intent intent = MediaPlayerService.createIntent(this, "check");
        // From Android 8.0 a service started for this purpose must use startForegroundService;
        // older versions use plain startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        networkReceiver = new NetworkReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
        // Passing false means the check runs only while needCheckVersion is true, and no "already
        // latest" toast is shown.
        checkAppUpdate(false);
        // Marks the location SDK's privacy prompt as shown and agreed for this context.
        AMapLocationClient.updatePrivacyAgree(this, true);
        AMapLocationClient.updatePrivacyShow(this, true, true);
        downloadNoticeVoices();
    }

    /*
     * 初始化数据
     * */
    private void initData() {
        // Subscribes to OrderRefreshEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        instance = this;
        // The order of these adds defines the tab indexes used by onClick, onNewIntent and
        // refreshOrderList, which expects OrderMangerFragment at index 0.
        fragments = new ArrayList<>();
        fragments.add(new OrderMangerFragment());
        fragments.add(new TangShiOrderFragment());
        fragments.add(new SendOrderListFragment());
        fragments.add(new ShopManagerFragment());
        fragments.add(new MineFragment());

        // Shows the first fragment and sets currentFragment before any other tab can be chosen.
        selectTab(0);
        requestIgnoreBatteryOptimization(this);
        // Must come before reconnectBluetooth, which calls methods on bluetoothHelper.
        initBluetoothHelper();
        reconnectBluetooth();
        loadShopInfo();
        initPrinterStatus();
    }
    /**
     * Reconnects to the last saved printer only when Bluetooth is usable, the "blu" switch is on
     * and "connect" is not "no". The connection result arrives later through messageHandler. Any
     * exception ends the attempt silently.
     */
    private void reconnectBluetooth() {
        try {
            if (!bluetoothHelper.isBluetoothAvailable()) {
                //若设备不支持蓝牙或蓝牙设备未打开，直接跳过
                return;
            }
            if (!Hawk.get("blu", false)) {
                //检查蓝牙的开关状态
                return;
            }


            if (bluetoothHelper != null) {  // 重连蓝牙
                // 检查是否存在之前链接的蓝牙设备
                if ("no".equals(Hawk.get("connect", "no"))) {
                    return;
                }
                BluetoothDevice device = Hawk.get("bluetoothDevice");
                if (device != null) {
                    bluetoothHelper.connect(device);
                }
            } else {
                Hawk.put("connect", "no");
            }
        } catch (Exception e) {
            return;
        }
    }
    private void initPrinterStatus() {
        //同步云打印机的状态
        syncCloudPrinterStatus();
    }
    /**
     * Only checkAppUpdate calls this, and only when no newer version exists, so this prompt and
     * the update dialog never show together. When notifications are off, it shows a
     * non-dismissable-by-touch dialog whose buttons both dismiss it and call
     * MyApplication.clearConfirmDialog; only "是" then opens the settings.
     */
    private void checkNotificationPermission() {
        boolean isNotificationEnabled = isNotificationEnabled(this);
        Log.e("enabled", "initData: " + isNotificationEnabled);
        if (!isNotificationEnabled) {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setTitleText("获取通知的权限");
            dialog.setContentText("开启通知栏权限能够及时收到订单信息");
            dialog.setCanceledOnTouchOutside(false);
            dialog.setNegativeButton("否", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        MyApplication.clearConfirmDialog();
                    }
                }
            });
            dialog.setPositiveButton("是", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        MyApplication.clearConfirmDialog();
                    }
                    openNotificationSettings();
                }
            });
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }
    /**
     * 检查通知权限
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private boolean isNotificationEnabled(Context context) {
        // Reads the hidden AppOpsManager constant OP_POST_NOTIFICATION and calls checkOpNoThrow by
        // reflection. It returns true only when the mode for this uid and package equals
        // MODE_ALLOWED. Any reflective failure, such as a missing method or field, is caught and
        // reported as false, which makes checkNotificationPermission show its prompt.
        String CHECK_OP_NO_THROW = "checkOpNoThrow";
        String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod;

            checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);
            // The field is static, so the object passed to get is ignored.
            int value = (int) opPostNotificationValue.get(Integer.class);
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Positive-button action of the printer dialog: it opens PrintSettingActivity and then
     * dismisses the dialog.
     */
    private void openPrintSettings(DialogInterface dialog, int which) {
        Intent it = new Intent(MainActivity.this, PrintSettingActivity.class);
        startActivity(it);
        dialog.dismiss();
    }

    /**
     * Runs from the show listener because AlertDialog.getButton returns the buttons only once the
     * dialog is shown. Both buttons get the same color.
     */
    private void tintDialogButtons(androidx.appcompat.app.AlertDialog dialogInterface, DialogInterface dialogInterface1) {
        dialogInterface.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(MainActivity.this, R.color.color_00A6F0));
        dialogInterface.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(MainActivity.this, R.color.color_00A6F0));
    }


    /**
     * Asks the fragment at index 0 to reload its first list. The instanceof check skips the call
     * if that slot holds another type.
     */
    private void refreshOrderList() {
        BaseFragment fragment = fragments.get(0);
        if (fragment instanceof OrderMangerFragment) {
            ((OrderMangerFragment) fragment).refreshFirstList();
        }
    }


    /*
     * 下载通知栏的声音
     * */
    private void downloadNoticeVoices() {
        // Fetches a key-to-URL map of notification sounds and downloads each missing file into
        // files/notice_voice, named by the last path segment of its URL. When a download ends with
        // status -3, its path is stored under "notice_voice_" plus the key, and the file stored
        // earlier for that key is deleted. A file that already exists is not fetched again, so a
        // new URL with the same file name keeps the old file.
        HttpRequestUtil.postGenericRequest("magic/appvoice", "",new GenericCallback<BaseResponse<NoticeVoice>>() {
            @Override
            public void onSuccess(BaseResponse<NoticeVoice> response) {
                super.onSuccess(response);
                File dir = MainActivity.this.getFilesDir();
                // A null or empty map does nothing.
                if (response.data.biz != null && !response.data.biz.isEmpty()) {
                    for (Map.Entry entry : response.data.biz.entrySet()) {
                        File file = new File(dir.getPath() + File.separator + "notice_voice");
                        if (!file.exists()) {
                            file.mkdir();
                        }
                        // The URL must contain a separator. substring keeps the leading separator,
                        // so ".../sounds/new.mp3" becomes notice_voice/new.mp3.
                        final File voiceFile = new File(file.getPath() + ((String) entry.getValue()).substring(((String) entry.getValue()).lastIndexOf(File.separator)));
                        if (!voiceFile.exists()) {
                            FileDownloader.getImpl().create((String) entry.getValue()).setTag(entry.getKey()).setPath(voiceFile.getPath()).addFinishListener(new BaseDownloadTask.FinishListener() {
                                @Override
                                public void over(BaseDownloadTask task) {
                                    // Only status -3 updates the stored path; any other outcome
                                    // leaves the previous sound in use.
                                    if (task.getStatus() == -3) {
                                        // The old path is read before the put so it can be deleted
                                        // once the new path is saved.
                                        String old = (String) Hawk.get("notice_voice_" + (String) entry.getKey());
                                        Hawk.put("notice_voice_" + (String) entry.getKey(), voiceFile.getPath());
                                        if (!TextUtils.isEmpty(old)) {
                                            try {
                                                File oldFile = new File(old);
                                                if (oldFile.exists()) {
                                                    oldFile.delete();
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                    }

                                }
                            }).start();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                super.onFailure(code, errorMsg);
            }
        });
    }


    /**
     * 跳转到通知栏设置页面
     */
    private void openNotificationSettings() {
        // Fills both the package extra read on Android 8.0 and later and the older app_package and
        // app_uid extras. It starts the activity only if some activity resolves the intent;
        // otherwise nothing happens.
        Intent intent = new Intent();
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
        intent.putExtra("android.provider.extra.CHANNEL_ID", getApplicationInfo().uid);
        intent.putExtra("app_package", getPackageName());
        intent.putExtra("app_uid", getApplicationInfo().uid);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * Updates currentTab and the tab highlight first, then swaps fragments. switchFragment returns
     * early when the target is already shown.
     */
    public void selectTab(int index) {
        currentTab = index;
        updateTabSelection(index);
        BaseFragment targetFragment = getCurrentFragment();
        switchFragment(currentFragment, targetFragment);
    }


    /**
     * Sends two independent requests. Shop info hides the dine-in order tab unless have_dinein is
     * "1". App info passes the site, business and attachment URLs to Api.appInfo when error is
     * "0". On failure, the tab visibility and the URLs stay as they were.
     */
    private void loadShopInfo() {
        HttpRequestUtil.postBizRequest("biz/shop/shop/info", new JSONObject().toString(), new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                boolean canManage = "1".equals(response.data.have_dinein);
                llOrderList.setVisibility(canManage ? View.VISIBLE : View.GONE);
            }
            @Override
            public void onFailure(int code, String errorMsg) {

            }
        });
        HttpRequestUtil.postBizRequest("biz/app/info" ,null,new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                if (response.error.equals("0")) {
                    Data data = response.data;
                    String siteurl = data.siteurl;
                    String wmbizurl = data.wmbizurl;
                    String attachurl = data.attachurl;
                    Api.appInfo(siteurl, wmbizurl, attachurl);
                }
            }

            @Override
            public void onFailure(int code, String errorMsg) {

            }
        });
    }


    /**
     * Downloads on a new thread behind a non-cancelable progress dialog. On success it waits one
     * second, then posts the install to the main thread through llCreateOrder, because
     * installApkWithPermission starts activities, and dismisses the dialog. Any exception
     * dismisses the dialog and sends downloadFailedWhat to messageHandler, which shows the failure
     * toast.
     */
    protected void downloadApk(final String url) {
        if (TextUtils.isEmpty(url) ) {
            ToastUtils.showToastText(this, "可能下载地址有误");
            return;
        }
        final ProgressDialog pBar = new ProgressDialog(this);
        pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pBar.setCancelable(false);
        pBar.setMessage("正在下载更新");
        pBar.setCanceledOnTouchOutside(false);
        pBar.show();

        new Thread() {
            public void run() {
                try {
                    File file = CommonUtils.downloadApk(url, pBar);
                    Thread.sleep(1000);
                    // View.post runs the Runnable on the main thread.
                    llCreateOrder.post(new Runnable() {
                        @Override
                        public void run() {
                            installApkWithPermission(file);
                        }
                    });
                    pBar.dismiss();
                } catch (Exception e) {
                    pBar.dismiss();
                    Message msg = new Message();
                    msg.what = downloadFailedWhat;
                    messageHandler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }.start();
    }



    /**
     * Fetches the configured cloud printers from Url. For each printer whose status is "1", it
     * prints orderId with the copy count stored under that printer's plat_id, defaulting to 1. For
     * example, printers with status "1" and "0" and a stored count of 2 for the first give one
     * printOrder call with num 2. A non-zero error shows the server message instead.
     */
    public void printOrderItems(String Url, String orderId) {
        HttpRequestUtil.postBizRequest(Url,new JSONObject().toString(),new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                if (response.error.equals("0")) {
                    List<Item> items = response.data.items;
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).status.equals("1")) {
                            //1 表示默认值需要设置成1
                            int num = Hawk.get(items.get(i).plat_id, 1);
                            //传订单ID
                            printOrder(items.get(i).plat_id, num, orderId);
                        }
                    }
                } else {
                    ToastUtils.showToastText(MainActivity.this, response.message);
                }
            }

            @Override
            public void onFailure(int code, String errorMsg) {

            }

        });
    }


    /**
     * Lets fragments and other screens reach the printer helper; it is null until
     * initBluetoothHelper runs during onCreate.
     */
    public BluetoothPrinter getBluetoothHelper() {
        return bluetoothHelper;
    }

    /**
     * On API 23 and up, if this package is still under battery optimization, opens the system
     * request screen for it. Exceptions, such as no activity handling the request, are caught and
     * logged.
     */
    public void requestIgnoreBatteryOptimization(Activity act){
        if(Build.VERSION.SDK_INT >= 23){
            try{
                PowerManager localPowerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
                if (!localPowerManager.isIgnoringBatteryOptimizations(act.getPackageName())){
                    Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + act.getPackageName()));
                    this.startActivity(intent);
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * On Android 7.0 and up, file URIs can't be passed to another app, so a FileProvider URI with
     * a read grant is used. Its authority, the package name plus ".fileprovider", must match the
     * declared provider. The activity finishes after handing off to the installer.
     */
    protected void installApk(File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // 执行动作
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            // 执行的数据类型
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        startActivity(intent);
        finish();
    }

    public void initBluetoothHelper() {
        // Must run before reconnectBluetooth and before anything calls getBluetoothHelper.
        bluetoothHelper= new BluetoothPrinter(this, messageHandler);
    }

    /**
     * 按订单ID请求接口，处理接单及打印
     */
    public void operateOrder(String url, String orderId, final String action, final String from) {
        // Posts order_id to url, then acts on action. "receive" shows success and, if autoPrint is
        // true, requests the details for printing: dine-in through postOrderRequest, others by
        // calling this method again with "print" and "waimai". "print" looks up the saved
        // Bluetooth device, stops with a toast if there is none, and prints an OrderReceiptPrinter
        // receipt from the response when from is "waimai". An auto-accepted waimai order with
        // autoPrint on thus makes two calls: jiedan with "receive", then detail with "print".
        JSONObject object = new JSONObject();
        try {
            object.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.postBizRequest(url, object.toString(), new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                boolean receiveOrder = "receive".equals(action);
                if (receiveOrder) {
                    ToastUtils.showCustomToast(getString(R.string.接单成功), R.mipmap.ic_success);
                    //加载默认值,默认确认接单收后进行打印
                    Boolean autoPrint = (Boolean) ValueStoreUtil.getInstance().get("autoPrint");
                    boolean isAuto = autoPrint != null ? autoPrint : false;
                    if (isAuto) {
                        if (from.equals("dinein")) {
                            postOrderRequest("biz/dinein/order/detail", orderId, "print", "dinein");
                        } else {
                            operateOrder("biz/waimai/order/detail", orderId, "print", "waimai");
                        }
                    }
                } else if ("print".equals(action)) {
                    String address = (String) ValueStoreUtil.getInstance().get("connectedBluetooth");
                    BluetoothDevice device = CommonUtils.getBluetoothDeviceByAddress(address);
                    String printCount = (String) ValueStoreUtil.getInstance().get("printCount");
                    if (device == null) {
                        Toast.makeText(MainActivity.this, "打印机未设置", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    List<Byte> printContent = null;
                    if (from.equals("waimai")) {
                        printContent = new OrderReceiptPrinter(response.data).getPrintData(MainActivity.this);
                    }
                    ArrayList<Byte> stringList = new ArrayList<>(printContent);
                    BleService.startPrint(MainActivity.this, stringList, NumberUtils.toInt(printCount));
                }

            }

            @Override
            public void onFailure(int code, String errorMsg) {
                // Dismisses a progress dialog shown elsewhere; the success path leaves it alone.
                LoadingDialogUtils.dismissProgress();
            }

        });

    }

    /*
     * 请求堂食订单详情，结果交给Handler打印
     * */
    public void postOrderRequest(String url, String orderId, final String action, final String from) {
        // Builds its own OkHttp form POST to Api.BASE_URL, carrying the client fields from
        // AppConfig and the target path in "API". The response arrives on an OkHttp background
        // thread, so the body text goes to messageHandler as what 19, and handlePrintMessage then
        // runs on the main thread. Network failures are ignored.
        JSONObject object = new JSONObject();
        try {
            object.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = object.toString();
        OkHttpClient client = new OkHttpClient();
        FormBody formBody =
                new FormBody.Builder()
                        .add("CLIENT_API", AppConfig.getInstance().getClientApi())
                        .add("CLIENT_VER", AppConfig.getInstance().getClientVersion())
                        .add("CLIENT_OS", AppConfig.getInstance().getClientOs())
                        .add("CITY_ID", AppConfig.getInstance().getCityId())
                        .add("TOKEN", AppConfig.getInstance().getToken())
                        .add("API", url)
                        .add("REGISTER_ID", AppConfig.getInstance().getRegisterId())
                        .add("data", data)
                        .build();
        Request request = new Request.Builder().url(Api.BASE_URL).post(formBody).build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    Message message = Message.obtain();
                    message.what = 19;
                    // If reading the body throws IOException, nothing is sent and no receipt
                    // prints.
                    message.obj = response.body().string();
                    messageHandler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /*
     * 判断是否营业中，没有营业的弹出dialog
     * */
    public void checkShopOffline() {
        // Once the flag is set below, later onResume calls skip the request.
        if (Api.offlineDialogShowed) {
            return;
        }
        HttpRequestUtil.postBizRequest("biz/shop/shop/index",new JSONObject().toString(),new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // The dialog shows only when is_onsale is exactly "0". It offers a single button
                // and includes offline_reason.
                if (response.data != null && !TextUtils.isEmpty(response.data.is_onsale) && response.data.is_onsale.equals("0")) {
                    CommonTipDialog dialog = new CommonTipDialog(MainActivity.this);
                    dialog.setDialogTitle(getString(R.string.下架通知));
                    dialog.setHideNegative(true);
                    dialog.setMessage("店铺已被平台下架，请查看下架原因并及时处理！\n\n下架原因：" + response.data.offline_reason);
                    dialog.show();
                    Api.offlineDialogShowed = true;
                }
            }
            @Override
            public void onFailure(int code, String errorMsg) {

            }
        });
    }

    /**
     * Runs on each resume, so a change to "push_off" takes effect on return to this screen. Push
     * is resumed only if it is currently stopped.
     */
    private void updatePushState() {
        boolean off = Hawk.get("push_off", false);
        if (off) {
            JPushInterface.stopPush(this);
        } else {
            if (JPushInterface.isPushStopped(this)) {
                JPushInterface.resumePush(this);
            }
        }
    }


    /**
     * 统一的“打印机未连接”提示弹框
     */
    private void showPrinterNotConnectedDialog() {
        // 创建弹窗构建器
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle(R.string.温馨提示); // 标题：温馨提示
        builder.setMessage(R.string.打印机未连接请先进行连接); // 内容：打印机未连接请先进行连接
        // “知道了”按钮
        builder.setNegativeButton(R.string.知道了, (dialog, which) -> dialog.dismiss());
        // “设置”按钮 → 跳转打印机设置
        builder.setPositiveButton(R.string.设置, (dialog, which) -> openPrintSettings(dialog, which));
        // 创建并显示弹框
        androidx.appcompat.app.AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(dialogInterface -> tintDialogButtons(alertDialog, dialogInterface)); // 统一按钮文字颜色
        alertDialog.show();
    }

    /**
     * shouldTip true is a manual check: it bypasses needCheckVersion and shows the "already
     * latest" toast. The automatic check clears needCheckVersion after its first successful
     * response; a failure leaves it true. An empty or not-newer version leads to the notification
     * prompt; a newer one opens the update dialog.
     */
    public void checkAppUpdate(boolean shouldTip) {
        if (!shouldTip && !needCheckVersion) {
            return;
        }
        HttpRequestUtil.postBizRequest("magic/appver",null,new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                String version = response.data.apk_biz_version;
                String force = response.data.apk_biz_force_update;
                String url = response.data.apk_biz_download;
                String intro = response.data.apk_biz_intro;
                // A server version of 2.10.0 against an installed 2.9.3 compares 10 with 9 and
                // gives a positive result, so the dialog shows; equal versions give 0.
                if (TextUtils.isEmpty(version) || compareVersions(version, CommonUtils.getAppVersionName()) <= 0) {
                    if (shouldTip) {
                        ToastUtils.showToastText(MainActivity.this, getString(R.string.当前已是最新本版));
                    }
                    // 如果没有新版本，则弹出权限提示框
                    checkNotificationPermission();
                } else {
                    showUpdateDialog(intro, url, force);
                }
                needCheckVersion = false;
            }

            @Override
            public void onFailure(int code, String errorMsg) {

            }
        });
    }
    /**
     * Starts true so that the first automatic check in onCreate runs.
     */
    private boolean needCheckVersion = true;
    private static final int downloadFailedWhat = 0x0111;

    /** Compares dotted versions part by part as numbers, so 8.10 is above 8.9. */
    private static int compareVersions(String a, String b) {
        // Missing parts count as 0, so "1.2" equals "1.2.0". A non-numeric part such as "2-beta"
        // makes parseInt throw NumberFormatException.
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }


    /**
     * Only force "0" adds the "later" button. For any other value, only upgrade remains, and
     * setCancelable(false) blocks back-button dismissal, which makes the update mandatory.
     */
    private void showUpdateDialog(String intro, final String url, final String force) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("发现新版本");
        builder.setMessage(intro);
        builder.setCancelable(false);
        if ("0".equals(force)) {
            builder.setNegativeButton("下次再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        builder.setPositiveButton("立刻升级", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                downloadApk(url);
                dialog.dismiss();
            }
        });
        builder.show();
    }


    /**
     * Hides the previous fragment, then either adds the next one into fragment_content on first
     * use or shows it again. Each fragment is added once and keeps its state while hidden.
     * Selecting the fragment already shown does nothing.
     */
    private void switchFragment(Fragment lastFragment, Fragment nextFragment) {
        if (lastFragment == nextFragment)
            return;
        currentFragment = nextFragment;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        //先判断是否被add过
        if (!nextFragment.isAdded()) {
            //隐藏之前的页面
            if (lastFragment != null) {
                fragmentTransaction.hide(lastFragment);
            }
            //添加到Activity当中
            if (nextFragment != null) {
                fragmentTransaction.add(R.id.fragment_content, nextFragment).commit();
            }
        } else {
            //隐藏之前的页面
            if (lastFragment != null) {
                fragmentTransaction.hide(lastFragment);
            }
            //重新显示新的页面
            if (nextFragment != null) {
                fragmentTransaction.show(nextFragment).commit();
            }
        }
    }


    private BaseFragment getCurrentFragment() {
        // Valid only while currentTab is between 0 and 4.
        return fragments.get(currentTab);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The "type" extra picks an order sub-page: missing or 1 gives page 0, 2 gives page 3, and
        // 3 gives page 4; other values do nothing. Each case selects tab 0 first, so the cast to
        // OrderMangerFragment holds.
        int type = intent.getIntExtra("type", 1);
        if (type == 1) {
            selectTab(0);
            OrderMangerFragment fragment = (OrderMangerFragment) getCurrentFragment();
            fragment.updateTabSelection(0);
            fragment.getViewPage().setCurrentItem(0);
        } else if (type == 2) {
            selectTab(0);
            OrderMangerFragment fragment = (OrderMangerFragment) getCurrentFragment();
            fragment.updateTabSelection(3);
            fragment.getViewPage().setCurrentItem(3);
        } else if (type == 3) {
            selectTab(0);
            OrderMangerFragment fragment = (OrderMangerFragment) getCurrentFragment();
            fragment.updateTabSelection(4);
            fragment.getViewPage().setCurrentItem(4);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the EventBus registration in initData and the receiver registration in
        // onCreate.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(networkReceiver);
    }

    /**
     * Runs on the posting thread, which is EventBus's default mode. Only type 0 events are
     * handled. When autoReceiveOrder is true and the id parses as positive, the order is accepted
     * through the dine-in or waimai jiedan path; an id of "0" skips acceptance. The order list
     * refreshes in either case.
     */
    @Subscribe
    public void onMainEventThread(OrderRefreshEvent event) {
        if (event.getType() == 0) {
            String orderId = event.getmMsg();
            String from = event.getFrom();
            Boolean accept = (Boolean) ValueStoreUtil.getInstance().get("autoReceiveOrder");
            Boolean b = accept != null ? accept : false;
            if (b 
                    && !TextUtils.isEmpty(orderId) && Integer.parseInt(orderId) > 0) {

                if (from.equals("dinein")) {
                    operateOrder("biz/dinein/order/jiedan", orderId, "receive",from);
                } else {
                    operateOrder("biz/waimai/order/jiedan", orderId, "receive",from);
                }

            }

            refreshOrderList();
        }

    }
    public void updateTabSelection(int index) {
        // Exactly one tab view is selected for an index from 0 to 4; any other index clears all
        // five.
        llOrderManage.setSelected(index == 0);
        llOrderList.setSelected(index == 1);
        llCreateOrder.setSelected(index == 2);
        llShopManager.setSelected(index == 3);
        llMine.setSelected(index == 4);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 18 comes from installApkWithPermission. The retry ignores resultCode,
        // because installApkWithPermission checks the permission again itself.
        if (18 == requestCode && pendingApkFile != null) {
            installApkWithPermission(pendingApkFile);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Syncs the push switch and the shop's on-sale status each time the screen returns to the
        // foreground.
        updatePushState();
        checkShopOffline();
    }
}
