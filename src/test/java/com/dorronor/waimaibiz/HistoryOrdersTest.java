/*
 * Counts the shop's finished orders straight from StubServer's state, then checks that the first
 * tab of HistoryOrderActivity lists that many. It also checks that pressing another platform's
 * card starts ThreeOrderDetailActivity. Here finished means shop_id 1 with order_status 4 or 8.
 */
package com.dorronor.waimaibiz;

import static com.dorronor.waimaibiz.AppTestSupport.idleUntil;
import static com.dorronor.waimaibiz.AppTestSupport.logIn;
import static com.dorronor.waimaibiz.AppTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.waimaibiz.activity.HistoryOrderActivity;
import com.dorronor.waimaibiz.activity.ThreeOrderDetailActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import server.StubServer;

/** The history orders' first tab lists the shop's finished orders (biz/order/items status 1); another platform's opens its detail. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HistoryOrdersTest {
    @Test
    public void finishedTabListsFinishedOrders() throws Exception {
        startServer();
        logIn();
        // String.matches needs the whole status to fit 4|8, so 4 and 8 count but 14 or 48 would
        // not.
        long finished = 0;
        for (JsonElement e : StubServer.state().getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            if ("1".equals(o.get("shop_id").getAsString()) && (o.get("order_status").getAsString().matches("4|8"))) finished++;
        }
        HistoryOrderActivity history = Robolectric.setupActivity(HistoryOrderActivity.class);
        Fragment first = history.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = first.requireView().findViewById(ViewIds.rvList);
        // Copied into a final local because the lambda below cannot read the changing counter.
        long expected = finished;
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == expected));
        // Another platform's finished order takes the third-party card, which opens its detail.
        TakeoutOrderJobsTest.waitUntil(() -> TakeoutOrderJobsTest.card(list, "顾客34") != null);
        // The card found by the customer's name is pressed, and the next activity it starts is
        // checked.
        TakeoutOrderJobsTest.press(TakeoutOrderJobsTest.card(list, "顾客34"));
        assertEquals(ThreeOrderDetailActivity.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());
    }
}
