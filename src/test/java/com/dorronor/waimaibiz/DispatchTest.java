package com.dorronor.waimaibiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.waimaibiz.activity.SendOrderActivity;
import com.dorronor.waimaibiz.dialog.CommonTipDialog;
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
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/** Job 21: a takeout order is handed to outside couriers from their quotes; a low deposit brings the top-up prompt. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DispatchTest {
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
        assertTrue(AppTestSupport.idleUntil(a::isFinishing));
        assertEquals(2, dispatchesOf("3"));
        assertEquals("SF,DD", DineInOrderTest.order("3").get("delivery_order").getAsString());
    }

    @Test
    public void lowDepositOffersTopUp() throws Exception {
        StubServer.state().getAsJsonArray("shops").get(0).getAsJsonObject().addProperty("deliver_amount", "1.00");
        SendOrderActivity a = open("3");
        a.findViewById(R.id.tv_select_all).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the tap guard lets the next tap through
        a.findViewById(R.id.tv_create_order).performClick();
        assertTrue(AppTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CommonTipDialog));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) d.findViewById(R.id.tip_message)).getText().toString().contains("备用金"));
        assertEquals(0, dispatchesOf("3"));
    }

    static SendOrderActivity open(String orderId) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SendOrderActivity.class).putExtra("order_id", orderId);
        SendOrderActivity a = Robolectric.buildActivity(SendOrderActivity.class, i).setup().get();
        RecyclerView quotes = a.findViewById(R.id.rcv_third);
        assertTrue(AppTestSupport.idleUntil(() -> quotes.getAdapter().getItemCount() == 2));
        return a;
    }

    static int dispatchesOf(String orderId) {
        int n = 0;
        for (JsonElement d : StubServer.state().getAsJsonArray("dispatches"))
            if (orderId.equals(((JsonObject) d).get("order_id").getAsString())) n++;
        return n;
    }
}
