package com.dorronor.waimaibiz;

import static com.dorronor.waimaibiz.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.StandInPrinter;
import com.common.activity.PrintSettingActivity;
import com.common.bleutils.ValueStoreUtil;
import com.common.service.BleService;
import com.dorronor.waimaibiz.activity.MainActivity;
import com.dorronor.waimaibiz.service.MediaPlayerService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jusssh.waimai.R;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import server.StubServer;

/** Printer setup, the notice sounds, auto-accept and auto-print on a new-order push. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PrinterAndPushTest {
    final Application app = RuntimeEnvironment.getApplication();
    final List<DataSource> played = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.logIn();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> { played.add(ds); return new ShadowMediaPlayer.MediaInfo(1000, 0); });
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    static JsonObject row(String table, String key, String id) {
        for (JsonElement e : StubServer.state().getAsJsonArray(table))
            if (id.equals(e.getAsJsonObject().get(key).getAsString())) return e.getAsJsonObject();
        return null;
    }

    static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The scan finds the Bluetooth printer, a tap connects it, copies are kept; a cloud printer is switched on and its copies raised. */
    @Test
    public void printerSetup() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        PrintSettingActivity a = Robolectric.setupActivity(PrintSettingActivity.class);
        RecyclerView ble = a.findViewById(R.id.rv_ble);
        RecyclerView.ViewHolder printer = holder(ble, 0);
        assertEquals(StandInPrinter.NAME, ((TextView) printer.itemView.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(1, ble.getAdapter().getItemCount()); // listed once: one scan a granted permission, the second refused
        printer.itemView.findViewById(R.id.iv_connect).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(idleUntil(() -> StandInPrinter.MAC.equals(ValueStoreUtil.getInstance().get("connectedBluetooth"))));
        holder(ble, 0).itemView.findViewById(R.id.iv_add).performClick();
        assertEquals("2", ValueStoreUtil.getInstance().get("printCount"));

        RecyclerView cloud = a.findViewById(R.id.rv_cloud);
        assertTrue(idleUntil(() -> cloud.getAdapter().getItemCount() == 2));
        holder(cloud, 1).itemView.findViewById(R.id.iv_connect).performClick();
        JsonObject kitchen = row("printers", "plat_id", "2");
        assertTrue(idleUntil(() -> "1".equals(kitchen.get("status").getAsString())));
        assertTrue(idleUntil(() -> holder(cloud, 1).itemView.findViewById(R.id.iv_add).isEnabled()));
        holder(cloud, 1).itemView.findViewById(R.id.iv_add).performClick();
        assertTrue(idleUntil(() -> "3".equals(kitchen.get("num").getAsString())));
    }

    /**
     * The main screen downloads the server's notice sounds (magic/appvoice) into files/notice_voice; a push
     * of a type with a stored sound then plays that file. (The downloader's completion callback, which stores the
     * path, comes back from its own process on a phone; under Robolectric it does not, so the path is stored here.)
     */
    @Test
    public void noticeSoundsAreDownloadedAndPlayed() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        File file = new File(main.getFilesDir(), "notice_voice/neworder.mp3");
        assertTrue(idleUntil(() -> file.length() == 1024));
        Hawk.put("notice_voice_newOrder", file.getPath());
        while (shadowOf(app).getNextStartedService() != null) { }
        JPushInterface.deliverNotification(app, "新订单", "您有新的订单", "{\"type\":\"newOrder\",\"order_id\":\"abc\",\"from\":\"waimai\"}");
        assertTrue(idleUntil(() -> shadowOf(app).peekNextStartedService() != null));
        Intent ring = shadowOf(app).getNextStartedService();
        Robolectric.buildService(MediaPlayerService.class, ring).create().startCommand(0, 1);
        assertTrue(idleUntil(() -> played.contains(DataSource.toDataSource(app, Uri.parse("file://" + file.getPath())))));
    }

    /** Opening a new-order notification brings up the main screen; the alert rang on arrival and does not ring again. */
    @Test
    public void openedNotificationOpensMainWithoutRingingAgain() {
        String push = "{\"type\":\"newOrder\",\"order_id\":\"1\",\"from\":\"waimai\"}";
        JPushInterface.deliverNotification(app, "新订单", "您有新的订单", push);
        assertTrue(idleUntil(() -> shadowOf(app).peekNextStartedService() != null));
        while (shadowOf(app).getNextStartedService() != null) { }
        JPushInterface.openNotification(app, "新订单", "您有新的订单", push);
        assertTrue(idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());
    }

    /** With auto-accept off a new order waits; with auto-accept and auto-print on, the push accepts it and prints its receipt. */
    @Test
    public void newOrderPushIsAcceptedAndPrinted() {
        Robolectric.setupActivity(MainActivity.class);
        ValueStoreUtil.getInstance().put("connectedBluetooth", StandInPrinter.MAC);
        ValueStoreUtil.getInstance().put("printCount", "1");
        String push = "{\"type\":\"newOrder\",\"order_id\":\"1\",\"from\":\"waimai\"}";
        JsonObject order = row("orders", "order_id", "1");
        while (shadowOf(app).getNextStartedService() != null) { } // the main screen's own start, before the push
        JPushInterface.deliverNotification(app, "新订单", "您有新的订单", push);
        assertTrue(idleUntil(() -> shadowOf(app).peekNextStartedService() != null)); // the push was handled
        assertEquals("0", order.get("order_status").getAsString());

        ValueStoreUtil.getInstance().put("autoReceiveOrder", true);
        ValueStoreUtil.getInstance().put("autoPrint", true);
        while (shadowOf(app).getNextStartedService() != null) { }
        JPushInterface.deliverNotification(app, "新订单", "您有新的订单", push);
        assertTrue(idleUntil(() -> "2".equals(order.get("order_status").getAsString())));
        String receipt = printed();
        assertTrue(receipt.contains(product(order)) && receipt.contains("￥"));

        // A dine-in order: accepted through biz/dinein/order/jiedan, its detail fetched and printed as a dine-in receipt.
        JsonObject dineIn = row("orders", "order_id", "20");
        JPushInterface.deliverNotification(app, "新订单", "您有新的订单", "{\"type\":\"newOrder\",\"order_id\":\"20\",\"from\":\"dinein\"}");
        assertTrue(idleUntil(() -> "2".equals(dineIn.get("order_status").getAsString())));
        assertTrue(printed().contains(product(dineIn)));
    }

    static String product(JsonObject order) {
        return order.getAsJsonArray("products").get(0).getAsJsonObject().getAsJsonArray("product").get(0).getAsJsonObject().get("product_name").getAsString();
    }

    /** Runs the print job the app hands to BleService and reads back what the printer stand-in received. */
    String printed() {
        Intent[] print = new Intent[1];
        assertTrue(idleUntil(() -> {
            Intent next = shadowOf(app).getNextStartedService();
            if (next != null && BleService.class.getName().equals(next.getComponent().getClassName())) print[0] = next;
            return print[0] != null;
        }));
        return AppTestSupport.printReceipt(print[0]);
    }
}
