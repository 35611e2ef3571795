/*
 * Drives SendOrderActivity and OrderDetailActivity under Robolectric against StubServer. Each test
 * edits the server's JSON state before acting and reads it afterwards to check what the app sent.
 * Every test runs after the @Before login, and open returns only once the quote list holds two
 * rows, so taps reach a loaded screen. Placing always goes select-all, main-looper idle, then
 * create. handedToCouriers seeds an order that couriers already took and waits for its cancel
 * control, and row forces a layout so that a RecyclerView position has a view holder to click.
 */
package com.dorronor.waimaibiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.waimaibiz.activity.IdentifyWebViewActivity;
import com.dorronor.waimaibiz.activity.OrderDetailActivity;
import com.dorronor.waimaibiz.activity.SelectReasonActivity;
import com.dorronor.waimaibiz.activity.SendOrderActivity;
import com.dorronor.waimaibiz.activity.SendOrderAddressActivity;
import com.dorronor.waimaibiz.dialog.CommonTipDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jusssh.waimai.R;
import com.renbevan.mapwrapper.AddressChooseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** A takeout order is handed to outside couriers from their quotes; a low deposit brings the top-up prompt. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DispatchTest {
    /**
     * Runs before every test, so each test begins with StubServer started and the shop logged in.
     */
    @Before
    public void logIn() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.logIn();
    }

    @Test
    public void placeWithAllQuotedCouriers() throws Exception {
        SendOrderActivity a = open("3");
        a.findViewById(R.id.tv_select_all).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the tap guard lets the next tap through
        a.findViewById(R.id.tv_create_order).performClick();
        // isFinishing turning true means the create request was accepted and the screen closed
        // itself.
        assertTrue(AppTestSupport.idleUntil(a::isFinishing));
        // Select-all picked both quoted couriers, so order 3 gets two dispatch rows, and
        // delivery_order holds their codes joined by a comma.
        assertEquals(2, dispatchesOf("3"));
        assertEquals("SF,DD", DineInOrderTest.order("3").get("delivery_order").getAsString());
    }

    @Test
    public void lowDepositOffersTopUp() throws Exception {
        // Lowering the first shop's deliver_amount to 1.00 before the screen opens makes placing
        // stop at the CommonTipDialog instead of sending.
        StubServer.state().getAsJsonArray("shops").get(0).getAsJsonObject().addProperty("deliver_amount", "1.00");
        SendOrderActivity a = open("3");
        a.findViewById(R.id.tv_select_all).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the tap guard lets the next tap through
        a.findViewById(R.id.tv_create_order).performClick();
        assertTrue(AppTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CommonTipDialog));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) d.findViewById(R.id.tip_message)).getText().toString().contains("备用金"));
        // While the prompt is shown, no dispatch row has been written for the order.
        assertEquals(0, dispatchesOf("3"));
    }

    @Test
    public void refusedPlacingIsTold() throws Exception {
        SendOrderActivity a = open("3");
        // The server-side order is changed after the screen has loaded its quotes, so the screen
        // still offers placing and learns of the refusal only from the reply.
        DineInOrderTest.order("3").addProperty("delivery_order", "SF"); // placed meanwhile on another phone
        a.findViewById(R.id.tv_select_all).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the tap guard lets the next tap through
        a.findViewById(R.id.tv_create_order).performClick();
        assertTrue(AppTestSupport.idleUntil(() -> "订单已发单".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void cancelTheCourierOrderWithAReason() {
        OrderDetailActivity d = handedToCouriers("3");
        // thirdcancel is the tag of the cancel control on the detail screen; its click starts the
        // reason picker for a result.
        TakeoutOrderJobsTest.tagged(d.getWindow().getDecorView(), "thirdcancel").performClick();
        Intent asked = shadowOf(d).getNextStartedActivityForResult().intent;
        // The picker is built from the exact intent the detail screen started, so it gets the same
        // extras.
        SelectReasonActivity reasons = Robolectric.buildActivity(SelectReasonActivity.class, asked).setup().get();
        RecyclerView rows = reasons.findViewById(R.id.rvList);
        // Three reasons are served; the tap below picks row 0.
        assertTrue(AppTestSupport.idleUntil(() -> rows.getAdapter().getItemCount() == 3));
        row(rows, 0).performClick(); // 骑手太慢
        reasons.findViewById(R.id.right_tv).performClick();
        // Handing the picker's result back to the detail screen is what makes it send the cancel.
        shadowOf(d).receiveResult(asked, Activity.RESULT_OK, shadowOf(reasons).getResultIntent());
        // Cancelling clears delivery_order on the order, and the first dispatch row then carries
        // status 5 and the chosen reason.
        assertTrue(AppTestSupport.idleUntil(() -> DineInOrderTest.order("3").get("delivery_order").getAsString().isEmpty()));
        JsonObject dispatch = StubServer.state().getAsJsonArray("dispatches").get(0).getAsJsonObject();
        assertEquals("5", dispatch.get("status").getAsString());
        assertEquals("骑手太慢", dispatch.get("cancel_reason").getAsString());
    }

    @Test
    public void dispatchLogOpensTheCouriersLogPage() {
        OrderDetailActivity d = handedToCouriers("3");
        TakeoutOrderJobsTest.tagged(d.getWindow().getDecorView(), "thirdlog").performClick();
        Intent web = shadowOf(d).getNextStartedActivity();
        assertEquals(IdentifyWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The log page address is built from the order id, here 3, and passed as the url extra.
        assertEquals("https://wm.shop.example/webview/thirdlog?order_id=3", web.getStringExtra("url"));
    }

    @Test
    public void editTheReceiverByPlaceSearchThenPlace() throws Exception {
        DineInOrderTest.order("3").addProperty("addr", ""); // no receiver address yet: its picker still opens
        SendOrderActivity a = open("3");
        // The first quote's price at the original address is kept, so that a changed price later
        // shows the quotes were fetched again.
        String nearPrice = ((TextView) row(a.findViewById(R.id.rcv_third), 0).findViewById(R.id.tv_price)).getText().toString();
        // cl_2 opens the receiver editor for a result, which is handed back to this screen further
        // down.
        a.findViewById(R.id.cl_2).performClick();
        Intent toEdit = shadowOf(a).getNextStartedActivityForResult().intent;
        SendOrderAddressActivity edit = Robolectric.buildActivity(SendOrderAddressActivity.class, toEdit).setup().get();
        ((EditText) edit.findViewById(R.id.et_receive_name)).setText("王五");
        edit.findViewById(R.id.tv_receive_address).performClick();
        Intent toMap = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(AddressChooseActivity.class.getName(), toMap.getComponent().getClassName());
        AddressChooseActivity map = Robolectric.buildActivity(AddressChooseActivity.class, toMap).setup().get();
        // Idling lets the map screen finish its setup before the search text is typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) map.findViewById(R.id.et_search)).setText("体育中心");
        RecyclerView tips = map.findViewById(R.id.rv_tip);
        // The place search for the typed text yields one tip; tapping it returns that place to the
        // editor.
        assertTrue(AppTestSupport.idleUntil(() -> tips.getAdapter().getItemCount() == 1));
        row(tips, 0).performClick();
        shadowOf(edit).receiveResult(toMap, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        edit.findViewById(R.id.tv_create_order).performClick();
        // Returning the editor's result to SendOrderActivity is followed by new quotes, so waiting
        // for the first price to differ waits for them.
        shadowOf(a).receiveResult(toEdit, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        RecyclerView quotes = a.findViewById(R.id.rcv_third);
        assertTrue(AppTestSupport.idleUntil(() -> !nearPrice.contentEquals(((TextView) row(quotes, 0).findViewById(R.id.tv_price)).getText())));
        a.findViewById(R.id.tv_select_all).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.tv_create_order).performClick();
        assertTrue(AppTestSupport.idleUntil(a::isFinishing));
        JsonObject dispatch = StubServer.state().getAsJsonArray("dispatches").get(0).getAsJsonObject();
        assertEquals("王五", dispatch.get("contact").getAsString());
        // The dispatch carries the name typed in the editor and the address of the picked place.
        assertEquals("合肥市蜀山区合作化南路", dispatch.get("addr").getAsString());
    }

    /** The takeout order's detail once couriers have taken it (as biz/waimai/thirdpaotui/place leaves it). */
    static OrderDetailActivity handedToCouriers(String orderId) {
        // Marking delivery_order as SF and calling CourierAccountsTest.dispatch with the same code
        // set up the order as already taken by that courier.
        DineInOrderTest.order(orderId).addProperty("delivery_order", "SF");
        CourierAccountsTest.dispatch("SF");
        OrderDetailActivity d = Robolectric.buildActivity(OrderDetailActivity.class,
                OrderDetailActivity.newIntent(RuntimeEnvironment.getApplication(), orderId)).setup().get();
        // The detail loads asynchronously; the thirdcancel control existing means the courier
        // section has been drawn.
        assertTrue(AppTestSupport.idleUntil(() -> TakeoutOrderJobsTest.tagged(d.getWindow().getDecorView(), "thirdcancel") != null));
        return d;
    }

    /** A list row as laid out on the screen. */
    static View row(RecyclerView list, int position) {
        // Scrolling, measuring and laying out into a 1000 by 2000 box makes RecyclerView bind the
        // row; without a layout pass findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Opens the dispatch screen with the order id as the order_id extra, and fails the test
     * through assertTrue if two quotes never arrive.
     */
    static SendOrderActivity open(String orderId) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SendOrderActivity.class).putExtra("order_id", orderId);
        SendOrderActivity a = Robolectric.buildActivity(SendOrderActivity.class, i).setup().get();
        RecyclerView quotes = a.findViewById(R.id.rcv_third);
        assertTrue(AppTestSupport.idleUntil(() -> quotes.getAdapter().getItemCount() == 2));
        return a;
    }

    /**
     * Counts the dispatch rows in the server state whose order_id equals the given id, giving 0
     * when there are none.
     */
    static int dispatchesOf(String orderId) {
        int n = 0;
        for (JsonElement d : StubServer.state().getAsJsonArray("dispatches"))
            if (orderId.equals(((JsonObject) d).get("order_id").getAsString())) n++;
        return n;
    }
}
