package com.dorronor.waimaibiz;

import static com.dorronor.waimaibiz.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.biz.httputils.AppConfig;
import com.biz.httputils.mode.Data;
import com.dorronor.waimaibiz.activity.AdvanceOrderDetailActivity;
import com.dorronor.waimaibiz.activity.CustomerDetailsActivity;
import com.dorronor.waimaibiz.activity.LookLocalImageActivity;
import com.dorronor.waimaibiz.activity.MainActivity;
import com.dorronor.waimaibiz.activity.MoneyListDetailsActivity;
import com.dorronor.waimaibiz.activity.MoneyManagerActivity;
import com.dorronor.waimaibiz.activity.NewLoginActivity;
import com.dorronor.waimaibiz.activity.PrintNewSetActivity;
import com.dorronor.waimaibiz.activity.PrintSetActivity;
import com.dorronor.waimaibiz.activity.ProtocolActivity;
import com.dorronor.waimaibiz.activity.ShopingActivity;
import com.dorronor.waimaibiz.activity.VerificationCodeActivity;
import com.dorronor.waimaibiz.activity.WithdrawActivity;
import com.dorronor.waimaibiz.adapter.OrderAdapter;
import com.dorronor.waimaibiz.fragment.AdvanceOrderFragment;
import com.dorronor.waimaibiz.fragment.BackOrderFragment;
import com.dorronor.waimaibiz.fragment.CancelFragment;
import com.dorronor.waimaibiz.fragment.CompletedFragment;
import com.dorronor.waimaibiz.fragment.FansFragment;
import com.dorronor.waimaibiz.fragment.OrderCustomerFragment;
import com.dorronor.waimaibiz.fragment.ReceiveOrderFragment;
import com.dorronor.waimaibiz.fragment.ReminderFragment;
import com.dorronor.waimaibiz.fragment.SearchCancelFragment;
import com.dorronor.waimaibiz.fragment.SearchCompletedFragment;
import com.dorronor.waimaibiz.fragment.SendOrderFragment;
import com.dorronor.waimaibiz.fragment.TakeOrderFragment;
import com.dorronor.waimaibiz.fragment.ToOrderFragment;
import com.dorronor.waimaibiz.model.Api;
import com.google.gson.JsonObject;
import com.jusssh.waimai.R;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import server.StubServer;

/** Screens nothing opens, launched directly as Android starts a declared activity, logged in. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UnreachedScreensTest {
    @Before
    public void setUp() throws Exception {
        System.setProperty("robolectric.bindRealServices", "true");
        AppTestSupport.startServer();
        AppTestSupport.logIn();
    }

    /** Runs what the taps left queued (ButterKnife re-enables clicks through a posted task), so the next test's taps count. */
    @After
    public void tearDown() { shadowOf(Looper.getMainLooper()).idle(); }

    static JsonObject shop() { return StubServer.state().getAsJsonArray("shops").get(0).getAsJsonObject(); }

    /** The money screen shows the shop's balance and its log from the stand-in. */
    @Test
    public void moneyScreenShowsBalanceAndLog() {
        MoneyManagerActivity a = Robolectric.buildActivity(MoneyManagerActivity.class).setup().get();
        TextView balance = a.findViewById(R.id.tv_balance);
        ShopRun.waitFor(() -> "1000.00".equals(balance.getText().toString()));
        assertEquals(StubServer.state().getAsJsonArray("money_log").size(), ((android.widget.ListView) a.findViewById(R.id.lv_message)).getAdapter().getCount());
    }

    /** A withdrawal with no bank account set is refused with the stand-in's message; the balance stays. */
    @Test
    public void withdrawWithoutBankAccountIsRefused() {
        WithdrawActivity a = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_draw_money)).setText("100");
        ((EditText) a.findViewById(R.id.et_password)).setText(AppTestSupport.PASSWORD);
        a.findViewById(R.id.bt_confirm).performClick();
        ShopRun.waitFor(() -> "请先设置提现账户".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1000.00", shop().get("money").getAsString());
    }

    /** A log entry tapped on the money screen opens its detail: amount, income/expense and note from log_detail. */
    @Test
    public void moneyLogEntryOpensItsDetail() {
        MoneyManagerActivity m = Robolectric.buildActivity(MoneyManagerActivity.class).setup().get();
        ListView list = m.findViewById(R.id.lv_message);
        ShopRun.waitFor(() -> list.getAdapter().getCount() > 0);
        list.performItemClick(null, 0, 0);
        MoneyListDetailsActivity d = Robolectric.buildActivity(MoneyListDetailsActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
        ShopRun.waitFor(() -> "38.00".equals(((TextView) d.findViewById(R.id.tv_amount)).getText().toString()));
        assertEquals(d.getString(R.string.收入), ((TextView) d.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("订单收入", ((TextView) d.findViewById(R.id.tv_notes)).getText().toString());
    }

    /** With a bank account set, a withdrawal is taken from the balance, logged, and the screen closes. */
    @Test
    public void withdrawWithBankAccountLowersTheBalance() {
        shop().getAsJsonObject("my_bank").addProperty("account_number", "6222000011112222");
        WithdrawActivity a = Robolectric.buildActivity(WithdrawActivity.class, new Intent().putExtra("money", "1000.00")).setup().get();
        ((EditText) a.findViewById(R.id.et_draw_money)).setText("100");
        ((EditText) a.findViewById(R.id.et_password)).setText(AppTestSupport.PASSWORD);
        a.findViewById(R.id.bt_confirm).performClick();
        ShopRun.waitFor(a::isFinishing);
        assertEquals(a.getString(R.string.提现成功), ShadowToast.getTextOfLatestToast());
        assertEquals("900.00", shop().get("money").getAsString());
        assertEquals("-100.00", StubServer.state().getAsJsonArray("money_log").get(1).getAsJsonObject().get("money").getAsString());
    }

    /** "我要开店" logs in the given number with the typed password and opens the main screen. */
    @Test
    public void shopingLogsInAndOpensMain() {
        Api.TOKEN = "";
        AppConfig.getInstance().setToken("");
        ShopingActivity a = Robolectric.buildActivity(ShopingActivity.class, new Intent().putExtra("mobile", AppTestSupport.MOBILE)).setup().get();
        ((EditText) a.findViewById(R.id.et_login_user_pwd)).setText(AppTestSupport.PASSWORD);
        a.findViewById(R.id.bt_login).performClick();
        assertEquals(MainActivity.class.getName(), AppTestSupport.nextStarted(a).getComponent().getClassName());
        assertTrue(!Api.TOKEN.isEmpty() && Api.TOKEN.equals(Hawk.get("token")));
        assertEquals(Api.TOKEN, AppConfig.getInstance().getToken()); // the token the requests send
    }

    /** A 15-digit code the stand-in knows comes back to the caller as the order it belongs to. */
    @Test
    public void verificationCodeReturnsTheOrder() {
        VerificationCodeActivity a = Robolectric.buildActivity(VerificationCodeActivity.class).setup().get();
        View boxes = a.findViewById(R.id.vc_code);
        for (char c : "123456789012345".toCharArray()) boxes.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (c - '0')));
        a.findViewById(R.id.bt_confirm).performClick();
        ShopRun.waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("4", ((Data) shadowOf(a).getResultIntent().getSerializableExtra("result")).order.order_id);
    }

    /** Agreeing on the protocol screen records the consent and opens the login screen. */
    @Test
    public void protocolConfirmOpensLogin() {
        ProtocolActivity a = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
        a.findViewById(R.id.b_confirm).performClick();
        assertEquals(NewLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(false, Hawk.get("is_first_enter"));
    }

    /** The printer screen lists the cloud printers; a tap switches one on at the stand-in. */
    @Test
    public void printNewSetSwitchesACloudPrinterOn() {
        Robolectric.buildActivity(MainActivity.class).setup();
        PrintNewSetActivity a = Robolectric.buildActivity(PrintNewSetActivity.class).setup().get();
        RecyclerView cloud = a.findViewById(R.id.lv_cloud);
        ShopRun.waitFor(() -> cloud.getChildCount() == 2);
        cloud.getChildAt(1).findViewById(R.id.tb_cloud_print).performClick();
        ShopRun.waitFor(() -> cloud.getChildAt(1).findViewById(R.id.tb_cloud_print).isSelected());
        assertEquals("1", StubServer.state().getAsJsonArray("printers").get(1).getAsJsonObject().get("status").getAsString());
    }

    /** The classic Bluetooth screen lists the paired printer; a tap connects it and it is remembered; tapped again it disconnects and is forgotten, and the next tap connects it again. */
    @Test
    public void printSetConnectsAPairedPrinter() {
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bt).setEnabled(true);
        BluetoothDevice printer = bt.getRemoteDevice("DC:0D:30:00:00:02");
        shadowOf(bt).setBondedDevices(Set.of(printer));
        Robolectric.buildActivity(MainActivity.class).setup();
        PrintSetActivity a = Robolectric.buildActivity(PrintSetActivity.class).setup().get();
        ListView devices = a.findViewById(R.id.device_lv);
        assertEquals(1, devices.getAdapter().getCount());
        devices.performItemClick(null, 0, 0);
        ShopRun.waitFor(() -> "DC:0D:30:00:00:02".equals(Hawk.get("connect")));
        devices.performItemClick(null, 0, 0);
        ShopRun.waitFor(() -> "no".equals(Hawk.get("connect")));
        ShadowBluetoothDevice.reset(); // a fresh link: Robolectric's devices hand out one socket, closed by now
        devices.performItemClick(null, 0, 0);
        ShopRun.waitFor(() -> "DC:0D:30:00:00:02".equals(Hawk.get("connect")));
    }

    /** The local image viewer opens on the given page and closes on a tap of the image. */
    @Test
    public void lookLocalImageShowsThePagesAndClosesOnTap() throws Exception {
        ArrayList<String> pics = new ArrayList<>();
        for (int i = 0; i < 2; i++) pics.add(File.createTempFile("pic", ".jpg").getPath());
        LookLocalImageActivity a = Robolectric.buildActivity(LookLocalImageActivity.class,
                new Intent().putStringArrayListExtra("pics", pics).putExtra("page", 1)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", ((TextView) a.findViewById(R.id.img_count)).getText().toString());
        assertEquals("2", ((TextView) a.findViewById(R.id.current_img)).getText().toString());
        ViewPager pager = a.findViewById(R.id.look_img_pager);
        assertEquals(1, pager.getCurrentItem());
        View shown = a.getSupportFragmentManager().getFragments().stream().filter(f -> f.getArguments().getString("url").equals(pics.get(1))).findFirst().get().getView();
        assertNotNull(shown);
        shown.findViewById(R.id.img).performClick();
        assertTrue(a.isFinishing());
    }

    /** A legacy list as its pager showed it: in a screen, then made the visible page. */
    static <F extends Fragment> F shown(F f) {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        host.get().setTheme(R.style.AppTheme);
        host.setup().get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        f.setUserVisibleHint(true);
        return f;
    }

    /** The customers who ordered are listed; a tap opens the customer's details; the fans list shows the shop's fans. */
    @Test
    public void orderCustomersListAndDetails() {
        OrderCustomerFragment f = shown(new OrderCustomerFragment());
        ListView list = f.getView().findViewById(R.id.list_view);
        ShopRun.waitFor(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        Activity d = Robolectric.buildActivity(CustomerDetailsActivity.class, shadowOf(f.getActivity()).getNextStartedActivity()).setup().get();
        ShopRun.waitFor(() -> "顾客8".equals(((TextView) d.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals("13700000008", ((TextView) d.findViewById(R.id.tv_mobile)).getText().toString());
        ListView fans = shown(new FansFragment()).getView().findViewById(R.id.list_view);
        ShopRun.waitFor(() -> fans.getAdapter().getCount() == 1);
    }

    /** An accepted platform-delivered order no rider took shows "开始配送"; grabbing it makes the shop deliver it. */
    @Test
    public void grabOrderMakesTheShopDeliver() {
        JsonObject order = StubServer.state().getAsJsonArray("orders").get(2).getAsJsonObject();
        order.addProperty("pei_type", "1");
        SendOrderFragment f = shown(new SendOrderFragment());
        ListView list = f.getView().findViewById(R.id.list_view);
        OrderAdapter adapter = (OrderAdapter) list.getAdapter();
        ShopRun.waitFor(() -> adapter.getItems().size() > 1);
        int row = 0;
        while (!"3".equals(adapter.getItems().get(row).order_id)) row++;
        TextView grab = adapter.getView(row, null, list).findViewById(R.id.tv_receive);
        int riderRow = 0;
        while (!"5".equals(adapter.getItems().get(riderRow).order_id)) riderRow++;
        TextView riding = adapter.getView(riderRow, null, list).findViewById(R.id.tv_receive); // a rider has it: nothing to grab
        assertEquals(f.getString(R.string.配送中), riding.getText().toString());
        assertFalse(riding.hasOnClickListeners());
        assertEquals(f.getString(R.string.开始配送), grab.getText().toString());
        grab.performClick();
        ShopRun.waitFor(() -> "3".equals(order.get("order_status").getAsString()));
        assertEquals("0", order.get("pei_type").getAsString());
    }

    /** Accepting an order taken meanwhile on another phone is refused; the progress closes with the refusal. */
    @Test
    public void refusedAcceptClosesTheProgress() {
        ReceiveOrderFragment f = shown(new ReceiveOrderFragment());
        ListView list = f.getView().findViewById(R.id.list_view);
        OrderAdapter adapter = (OrderAdapter) list.getAdapter();
        ShopRun.waitFor(() -> adapter.getItems().size() == 2);
        int row = "1".equals(adapter.getItems().get(0).order_id) ? 0 : 1; // order 2 is booked ahead: it asks first
        View accept = adapter.getView(row, null, list).findViewById(R.id.tv_receive);
        StubServer.state().getAsJsonArray("orders").get(0).getAsJsonObject().addProperty("order_status", "2");
        accept.performClick();
        ShopRun.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Each older order list shows its stage of the shop's takeout orders. */
    @Test
    public void legacyOrderListsShowTheirStage() {
        Map<Fragment, String> lists = Map.of(new ReceiveOrderFragment(), "[1, 2]", new SendOrderFragment(), "[3, 5, 6, 7]",
                new TakeOrderFragment(), "[4]", new ReminderFragment(), "[6]", new BackOrderFragment(), "[7]",
                new ToOrderFragment(), "[3, 4, 5, 6, 7]", new CompletedFragment(), "[8]", new CancelFragment(), "[9, 10]");
        assertListsShow(lists);
    }

    static void assertListsShow(Map<Fragment, String> lists) {
        lists.forEach((f, ids) -> {
            OrderAdapter a = (OrderAdapter) ((ListView) shown(f).getView().findViewById(R.id.list_view)).getAdapter();
            assertTrue(f.getClass().getSimpleName(), idleUntil(() -> ids.equals(a.getItems().stream()
                    .map(i -> Integer.valueOf(i.order_id)).sorted().collect(Collectors.toList()).toString())));
        });
    }

    /** The older search lists show the completed or cancelled orders of the chosen day only. */
    @Test
    public void legacySearchListsKeepToTheDay() {
        for (int i : new int[] {7, 8}) StubServer.state().getAsJsonArray("orders").get(i).getAsJsonObject().addProperty("dateline", "1765000000"); // orders 8, 9
        Bundle day = new Bundle();
        day.putString("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date(1765000000L * 1000)));
        Fragment completed = new SearchCompletedFragment(), cancelled = new SearchCancelFragment();
        completed.setArguments(day);
        cancelled.setArguments(day);
        assertListsShow(Map.of(completed, "[8]", cancelled, "[9]"));
    }

    /** The reservation list of any day, shown with its one booked order. */
    static AdvanceOrderFragment advanceOrders() {
        AdvanceOrderFragment f = new AdvanceOrderFragment();
        Bundle args = new Bundle();
        args.putString("date", "");
        f.setArguments(args);
        ListView list = shown(f).getView().findViewById(R.id.list_view);
        ShopRun.waitFor(() -> list.getAdapter().getCount() == 1);
        return f;
    }

    /** The reservation list (any day) shows the booked order; a tap opens its detail with the customer. */
    @Test
    public void advanceOrderListOpensTheDetail() {
        AdvanceOrderFragment f = advanceOrders();
        ListView list = f.getView().findViewById(R.id.list_view);
        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals("2", open.getStringExtra("order_id"));
        Activity d = Robolectric.buildActivity(AdvanceOrderDetailActivity.class, open).setup().get();
        ShopRun.waitFor(() -> "顾客2".equals(((TextView) d.findViewById(R.id.tv_name)).getText().toString()));
    }

    /** A reservation cancelled just before the list is left: the answer comes after and ends quietly. */
    @Test
    public void advanceOrderCancelAnsweredAfterLeaving() {
        AdvanceOrderFragment f = advanceOrders();
        ListView list = f.getView().findViewById(R.id.list_view);
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_cancel).performClick();
        f.getParentFragmentManager().beginTransaction().remove(f).commitNow();
        ShopRun.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("-1", StubServer.state().getAsJsonArray("orders").get(1).getAsJsonObject().get("order_status").getAsString());
    }
}
