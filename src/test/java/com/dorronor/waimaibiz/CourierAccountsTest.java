package com.dorronor.waimaibiz;

import static org.junit.Assert.assertTrue;


import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.waimaibiz.activity.SendOrderHistoryActivity;
import com.dorronor.waimaibiz.activity.ThirdPeiBindingActivity;
import com.google.gson.JsonObject;
import com.jusssh.waimai.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import server.StubServer;

/** Job 42: the courier accounts bound to the shop, and the dispatch history. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CourierAccountsTest {
    @Before
    public void logIn() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.logIn();
    }

    @Test
    public void couriersAndDispatchHistory() {
        RecyclerView couriers = Robolectric.buildActivity(ThirdPeiBindingActivity.class).setup().get().findViewById(R.id.rcv_data);
        assertTrue(AppTestSupport.idleUntil(() -> couriers.getAdapter().getItemCount() == 3));

        dispatch("SF");
        dispatch("DD");
        SendOrderHistoryActivity h = Robolectric.buildActivity(SendOrderHistoryActivity.class).setup().get();
        RecyclerView rows = h.findViewById(R.id.rcv_data);
        assertTrue(AppTestSupport.idleUntil(() -> rows.getAdapter().getItemCount() == 2));
    }

    /** A courier order as biz/waimai/thirdpaotui/place records it. */
    static void dispatch(String code) {
        JsonObject d = new JsonObject();
        d.addProperty("id", code);
        d.addProperty("order_id", "3");
        d.addProperty("tcpei_code", code);
        d.addProperty("tcpei_code_label", code);
        d.addProperty("status", "1");
        d.addProperty("status_label", "待接单");
        d.addProperty("pei_amount", "8.00");
        d.addProperty("dateline", String.valueOf(System.currentTimeMillis() / 1000));
        StubServer.state().getAsJsonArray("dispatches").add(d);
    }
}
