package com.dorronor.waimaibiz;

import static com.dorronor.waimaibiz.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.callback.ResponseCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.clj.fastble.StandInPrinter;
import com.common.bleutils.BluetoothStateReceiver;
import com.common.bleutils.ValueStoreUtil;
import com.common.bleutils.receipt.OrderReceiptPrinter;
import com.common.service.BleService;
import com.dorronor.waimaibiz.activity.MainActivity;
import com.dorronor.waimaibiz.model.OrderRefreshEvent;
import com.dorronor.waimaibiz.service.MediaPlayerService;
import com.dorronor.waimaibiz.utils.PrintUtils;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import cn.jpush.android.api.JPushInterface;
import server.StubServer;

/** The main shell's notices, new-order push and poll, receipt printing; logged in, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ShellJobsTest {
    final Application app = RuntimeEnvironment.getApplication();
    final List<OrderRefreshEvent> refreshes = new ArrayList<>();
    final List<DataSource> played = new ArrayList<>();

    @Subscribe
    public void onEvent(OrderRefreshEvent e) { refreshes.add(e); }

    @Before
    public void setUp() throws Exception {
        System.setProperty("robolectric.bindRealServices", "true"); // FileDownloader binds its declared service, as on a device
        AppTestSupport.startServer();
        AppTestSupport.logIn();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> { played.add(ds); return new ShadowMediaPlayer.MediaInfo(1000, 0); });
    }

    static JsonObject shop() { return StubServer.state().getAsJsonArray("shops").get(0).getAsJsonObject(); }

    MainActivity openMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** A newer version on the server brings up the update dialog. */
    @Test
    public void newerVersionOffersUpdate() {
        StubServer.state().getAsJsonObject("appver").addProperty("apk_biz_version", "8.6");
        openMain();
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && "发现新版本".equals(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString())));
    }

    /** A two-digit part counts as a number (8.10 is above the app's 8.5); a download that fails closes its progress and says so. */
    @Test
    public void twoDigitVersionOffersUpdateAndAFailedDownloadIsTold() {
        StubServer.state().getAsJsonObject("appver").addProperty("apk_biz_version", "8.10");
        StubServer.state().getAsJsonObject("appver").addProperty("apk_biz_download", "https://nowhere.example/app.apk");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        openMain();
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && "发现新版本".equals(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString())));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(idleUntil(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Asked from the menu with the server's 6.0 not above the app's 8.5, the app says it is up to date. */
    @Test
    public void sameOrOlderVersionSaysUpToDate() {
        MainActivity main = openMain();
        main.checkAppUpdate(true);
        String upToDate = main.getString(com.jusssh.waimai.R.string.当前已是最新本版);
        assertTrue(idleUntil(() -> upToDate.equals(ShadowToast.getTextOfLatestToast())));
    }

    /** A shop taken off line by the platform is told so with the reason. */
    @Test
    public void offlineShopIsNotified() {
        shop().addProperty("is_onsale", "0");
        shop().addProperty("offline_reason", "证照过期");
        openMain();
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(com.jusssh.waimai.R.id.tip_message)).getText().toString().contains("证照过期")));
    }

    /** A new-order push shows its notice, refreshes the order lists and starts the new-order sound. */
    @Test
    public void newOrderPushRefreshesAndRings() {
        EventBus.getDefault().register(this);
        try {
            JPushInterface.deliverNotification(app, "新订单", "您有新的订单", "{\"type\":\"newOrder\",\"order_id\":\"1\",\"from\":\"waimai\"}");
            idleUntil(() -> !refreshes.isEmpty());
            assertEquals("1", refreshes.get(0).getmMsg());
            assertFalse(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
            Intent ring = shadowOf(app).getNextStartedService();
            assertEquals(MediaPlayerService.class.getName(), ring.getComponent().getClassName());
            assertEquals("neworder.mp3", ring.getStringExtra("soundName"));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    /** An order id that is not a positive number rings but refreshes nothing. */
    @Test
    public void pushWithoutOrderIdRefreshesNothing() {
        EventBus.getDefault().register(this);
        try {
            JPushInterface.deliverNotification(app, "取消", "订单已取消", "{\"type\":\"cancelOrder\",\"order_id\":\"abc\",\"from\":\"waimai\"}");
            idleUntil(() -> shadowOf(app).peekNextStartedService() != null);
            Intent ring = shadowOf(app).getNextStartedService();
            assertEquals("cancelOrder.mp3", ring.getStringExtra("soundName"));
            assertTrue(refreshes.isEmpty());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    /** The poll finds the shop's waiting orders and the service plays the bundled new-order sound. */
    @Test
    public void pollFindsNewOrdersAndRings() {
        MediaPlayerService service = Robolectric.buildService(MediaPlayerService.class).create().get();
        new MediaPlayerService.OrderPollTask(new MediaPlayerService.MediaPlayerHandler(service), new android.os.Handler()).run();
        assertTrue(idleUntil(() -> !played.isEmpty()));
    }

    Data orderDetail(String id) {
        AtomicReference<Data> d = new AtomicReference<>();
        HttpRequestUtil.postBizRequest("biz/waimai/order/detail", "{\"order_id\":\"" + id + "\"}", new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse r) { d.set(r.data); }
        });
        idleUntil(() -> d.get() != null);
        return d.get();
    }

    /** The receipt goes to the Bluetooth printer as ESC/POS bytes holding the order's items and total; cloud printers get the order too. */
    @Test
    public void receiptIsPrintedOnBleAndCloud() throws Exception {
        Data order = orderDetail("3");
        // The user turns Bluetooth on: the adapter is enabled and the state broadcast reaches the app's receiver.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        new BluetoothStateReceiver().onReceive(app, new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        ValueStoreUtil.getInstance().put("connectedBluetooth", StandInPrinter.MAC);
        ValueStoreUtil.getInstance().put("printCount", "1");
        Hawk.put("cloud", true);
        PrintUtils.printData(app, null, order.order_id, order);
        Intent print = shadowOf(app).getNextStartedService();
        assertEquals(BleService.class.getName(), print.getComponent().getClassName());
        String text = AppTestSupport.printReceipt(print);
        assertTrue(text.contains(order.products.get(0).product.get(0).product_name));
        assertTrue(text.contains("￥" + order.amount));
        assertTrue(idleUntil(() -> StubServer.state().has("prints") && StubServer.state().getAsJsonArray("prints").size() > 0));
    }

    /** ESC/POS: every receipt starts with ESC @ (no style of an earlier job carries over) and ends feeding paper. */
    @Test
    public void receiptStartsWithResetAndEndsWithFeed() {
        List<Byte> b = new OrderReceiptPrinter(orderDetail("1")).getPrintData(app);
        assertEquals(0x1b, (int) b.get(0));
        assertEquals(0x40, (int) b.get(1));
        assertEquals(100, (int) b.get(b.size() - 2));
    }
}
