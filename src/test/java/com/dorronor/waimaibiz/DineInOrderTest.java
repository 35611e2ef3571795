/*
 * Covers the dine-in order flows against the stub server, reached from the detail screen directly
 * or from the tabbed order list hosted through TakeoutOrderJobsTest's helpers. Action buttons are
 * found by view tags such as "jie", "pay" and "cancel", and each effect is confirmed in the stub's
 * orders array through order. The printing path switches Bluetooth on, stores a connected printer
 * and a copy count, then runs the print intent through AppTestSupport.printReceipt and checks the
 * decoded receipt text.
 */
package com.dorronor.waimaibiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import com.clj.fastble.StandInPrinter;
import com.common.bleutils.BluetoothStateReceiver;
import com.common.bleutils.ValueStoreUtil;
import com.common.service.BleService;
import com.dorronor.waimaibiz.fragment.TangShiOrderFragment;
import org.robolectric.shadows.ShadowDialog;
import android.view.View;

import android.view.ViewGroup;
import android.widget.TextView;

import com.dorronor.waimaibiz.activity.TangShiOrderDetailActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jusssh.waimai.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import server.StubServer;

/** A dine-in order is accepted and marked paid from its detail screen. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DineInOrderTest {
    @Before
    public void logIn() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.logIn();
    }

    @Test
    public void acceptThenMarkPaidFromDetail() throws Exception {
        TangShiOrderDetailActivity a = Robolectric.buildActivity(TangShiOrderDetailActivity.class,
                TangShiOrderDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "20")).setup().get();
        ViewGroup buttons = a.findViewById(R.id.ll_btn_container);
        // The detail loads order 20 asynchronously; its buttons appear only after that, with the
        // accept button first.
        assertTrue(AppTestSupport.idleUntil(() -> button(buttons, "jie") != null));
        assertTrue(((TextView) a.findViewById(R.id.tv_order_id)).getText().toString().contains("20"));
        TakeoutOrderJobsTest.press(button(buttons, "jie"));
        assertTrue(AppTestSupport.idleUntil(() -> button(buttons, "pay") != null));
        // Accepting swaps in the pay button and moves the order's status on the stub to 2.
        assertEquals("2", order("20").get("order_status").getAsString());
        TakeoutOrderJobsTest.press(button(buttons, "pay"));
        // Marking the order paid changes pay_status, not order_status.
        assertTrue(AppTestSupport.idleUntil(() -> "1".equals(order("20").get("pay_status").getAsString())));
    }

    /** The to-accept tab lists the order with its table; cancelling it from the card takes it off the list. */
    @Test
    public void cancelFromToAcceptTab() {
        TangShiOrderFragment tabs = new TangShiOrderFragment();
        TakeoutOrderJobsTest.host(tabs);
        // The first child fragment is the to-accept page; listOf waits for the card whose order
        // number belongs to order 20.
        View list = TakeoutOrderJobsTest.listOf(tabs.getChildFragmentManager().getFragments().get(0), "2026000020");
        assertTrue(TakeoutOrderJobsTest.hasText(TakeoutOrderJobsTest.card(list, "2026000020"), "A3"));
        TakeoutOrderJobsTest.tap(list, "2026000020", "cancel");
        // Cancelling sets status -1 on the stub and removes the card; both are polled together,
        // since either may land first.
        TakeoutOrderJobsTest.waitUntil(() -> "-1".equals(order("20").get("order_status").getAsString())
                && TakeoutOrderJobsTest.card(list, "2026000020") == null);
    }

    /** A paid order's card opens its detail (table, guests, items, income breakdown); printing sends the receipt to the Bluetooth printer. */
    @Test
    public void paidOrderDetailShowsAndPrints() {
        Application app = RuntimeEnvironment.getApplication();
        TangShiOrderFragment tabs = new TangShiOrderFragment();
        FragmentActivity host = TakeoutOrderJobsTest.host(tabs);
        TakeoutOrderJobsTest.press(tabs.requireView().findViewById(R.id.tvPayed));
        // The paid tab is the third page, so its fragment is at index 2.
        View list = TakeoutOrderJobsTest.listOf(tabs.getChildFragmentManager().getFragments().get(2), "2026000022");
        ViewPager pager = tabs.requireView().findViewById(R.id.vpList);
        // The pages slide over as the frames a device draws advance the pager's scroll.
        TakeoutOrderJobsTest.waitUntil(() -> { pager.computeScroll(); return pager.getScrollX() == 2 * pager.getWidth(); });
        // The card tap only records the detail's intent, which is checked by class before the
        // screen is built from it.
        TakeoutOrderJobsTest.press(TakeoutOrderJobsTest.card(list, "2026000022"));
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(TangShiOrderDetailActivity.class.getName(), opened.getComponent().getClassName());
        TangShiOrderDetailActivity a = Robolectric.buildActivity(TangShiOrderDetailActivity.class, opened).setup().get();
        View root = a.getWindow().getDecorView();
        TakeoutOrderJobsTest.waitUntil(() -> TakeoutOrderJobsTest.hasText(root, "招牌牛肉面"));
        assertTrue(TakeoutOrderJobsTest.hasText(root, "C2"));
        assertTrue(((TextView) a.findViewById(R.id.tvCustomerNum)).getText().toString().contains("3"));
        assertEquals(null, a.findViewById(R.id.ll_btn_container).findViewWithTag("cancel")); // paid: no cancelling
        TakeoutOrderJobsTest.press(a.findViewById(R.id.cl_order_status));
        // The status row opens a web page with the order's log for order_id 22.
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("url").endsWith("order/log?order_id=22"));
        TakeoutOrderJobsTest.press(a.findViewById(R.id.iv_question));
        // The question icon opens the income breakdown; it is dismissed before the printing steps.
        assertTrue(TakeoutOrderJobsTest.hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "平台服务费"));
        ShadowDialog.getLatestDialog().dismiss();

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The state receiver is called directly with STATE_ON because no broadcast reaches it
        // here.
        new BluetoothStateReceiver().onReceive(app, new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        ValueStoreUtil.getInstance().put("connectedBluetooth", StandInPrinter.MAC);
        // With Bluetooth on, a connected printer address and a copy count stored, the print button
        // starts BleService, which the next lines check.
        ValueStoreUtil.getInstance().put("printCount", "1");
        TakeoutOrderJobsTest.press(a.findViewById(R.id.right_tv));
        Intent print = shadowOf(app).getNextStartedService();
        assertEquals(BleService.class.getName(), print.getComponent().getClassName());
        // The receipt holds the order's items, its number, and paid online (not 未支付).
        String text = AppTestSupport.printReceipt(print);
        assertTrue(text.contains("招牌牛肉面") && text.contains("#22") && text.contains("线上支付") && text.contains("￥"));
    }

    /**
     * Finds an action button by its tag; it returns null while the bar lacks that button, which
     * the polling above relies on.
     */
    static View button(ViewGroup bar, String key) {
        return bar.findViewWithTag(key);
    }

    /**
     * Linear search of the stub's orders by order_id; null when no order matches.
     */
    static JsonObject order(String id) {
        for (JsonElement o : StubServer.state().getAsJsonArray("orders"))
            if (id.equals(o.getAsJsonObject().get("order_id").getAsString())) return o.getAsJsonObject();
        return null;
    }
}
