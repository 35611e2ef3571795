package com.dorronor.waimaibiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

/** Job 28: a dine-in order is accepted and marked paid from its detail screen. */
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
        assertTrue(AppTestSupport.idleUntil(() -> button(buttons, "jie") != null));
        assertTrue(((TextView) a.findViewById(R.id.tv_order_id)).getText().toString().contains("20"));
        button(buttons, "jie").performClick();
        assertTrue(AppTestSupport.idleUntil(() -> button(buttons, "pay") != null));
        assertEquals("2", order("20").get("order_status").getAsString());
        button(buttons, "pay").performClick();
        assertTrue(AppTestSupport.idleUntil(() -> "1".equals(order("20").get("pay_status").getAsString())));
    }

    static View button(ViewGroup bar, String key) {
        return bar.findViewWithTag(key);
    }

    static JsonObject order(String id) {
        for (JsonElement o : StubServer.state().getAsJsonArray("orders"))
            if (id.equals(o.getAsJsonObject().get("order_id").getAsString())) return o.getAsJsonObject();
        return null;
    }
}
