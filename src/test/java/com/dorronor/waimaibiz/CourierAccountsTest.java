/*
 * Checks the list of courier accounts bound to the shop, and the dispatch history, against the
 * stub server. Dispatches are not placed through the app: dispatch appends records straight into
 * the stub's dispatches array, and the history screen reads them back. The filter test round-trips
 * through the filter screen by building it from the recorded request and handing its result intent
 * back with receiveResult. pickToday drives the date dialog and is also used by the coupon history
 * test.
 */
package com.dorronor.waimaibiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.waimaibiz.activity.SendOrderHistoryActivity;
import com.dorronor.waimaibiz.activity.SendOrderHistoryFilterActivity;
import com.dorronor.waimaibiz.activity.ThirdPeiBindingActivity;
import com.google.gson.JsonObject;
import com.jusssh.waimai.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/** The courier accounts bound to the shop, and the dispatch history. */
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
        // The stub's seed binds three courier accounts.
        assertTrue(AppTestSupport.idleUntil(() -> couriers.getAdapter().getItemCount() == 3));

        dispatch("SF");
        dispatch("DD");
        SendOrderHistoryActivity h = Robolectric.buildActivity(SendOrderHistoryActivity.class).setup().get();
        RecyclerView rows = h.findViewById(R.id.rcv_data);
        // Two records were seeded, so two rows; their fields bind asynchronously, so the status
        // text is waited for before the label is checked.
        assertTrue(AppTestSupport.idleUntil(() -> rows.getAdapter().getItemCount() == 2));
        // each card lists its dispatch's fields under their names
        TakeoutOrderJobsTest.waitUntil(() -> TakeoutOrderJobsTest.hasText(rows, "待接单"));
        assertTrue(TakeoutOrderJobsTest.hasText(rows, "订单状态"));
    }

    @Test
    public void dispatchHistoryFilteredByStatusCourierAndDay() {
        dispatch("SF");
        dispatch("DD");
        // The third record is backdated five days, so only the day filter, not the status or
        // courier filter, removes it.
        dispatch("SF").addProperty("dateline", String.valueOf(System.currentTimeMillis() / 1000 - 5 * 86400));
        SendOrderHistoryActivity h = Robolectric.buildActivity(SendOrderHistoryActivity.class).setup().get();
        RecyclerView rows = h.findViewById(R.id.rcv_data);
        assertTrue(AppTestSupport.idleUntil(() -> rows.getAdapter().getItemCount() == 3));

        h.findViewById(R.id.right_tv).performClick();
        Intent asked = shadowOf(h).getNextStartedActivityForResult().intent;
        SendOrderHistoryFilterActivity f = Robolectric.buildActivity(SendOrderHistoryFilterActivity.class, asked).setup().get();
        f.findViewById(R.id.tv_type_2).performClick();
        f.findViewById(R.id.tv_type_2).performClick(); // a second tap takes the status off again
        // With status 2 toggled on and off, status 1 alone remains, which the result's status list
        // confirms.
        f.findViewById(R.id.tv_type_1).performClick();
        f.findViewById(R.id.tv_type_SF).performClick();
        pickToday(f, R.id.tvStartTime);
        pickToday(f, R.id.tvEndTime);
        // Complete puts the choices into the result intent; the history applies them only after
        // that result is handed back.
        f.findViewById(R.id.tvComplete).performClick();
        Intent filter = shadowOf(f).getResultIntent();
        assertEquals("[1]", filter.getStringArrayListExtra("status").toString());
        shadowOf(h).receiveResult(asked, Activity.RESULT_OK, filter);
        // All three records have status 1 and two are SF, and only one of those is dated today,
        // which leaves one row.
        assertTrue(AppTestSupport.idleUntil(() -> rows.getAdapter().getItemCount() == 1));
    }

    /** Opens the date picker on a date field and confirms the date it starts on (today). */
    static void pickToday(Activity a, int field) {
        shadowOf(android.os.Looper.getMainLooper()).idle(); // ButterKnife's tap guard lets the next tap through
        a.findViewById(field).performClick();
        // The confirm control is found by position: the content's first child, then that view's
        // first child, then its third child; a change in the dialog's layout breaks this path.
        ViewGroup bar = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        View confirm = ((ViewGroup) bar.getChildAt(0)).getChildAt(2);
        confirm.performClick();
    }

    /** A courier order as biz/waimai/thirdpaotui/place records it. */
    static JsonObject dispatch(String code) {
        // The id is first set to the code, then overwritten with a position-based id, e.g. "3"
        // when two dispatches already exist.
        JsonObject d = new JsonObject();
        d.addProperty("id", code);
        d.addProperty("order_id", "3");
        d.addProperty("tcpei_code", code);
        d.addProperty("tcpei_code_label", code);
        d.addProperty("status", "1");
        // Status 1 and this label are the values the first test waits for in the list.
        d.addProperty("status_label", "待接单");
        d.addProperty("pei_amount", "8.00");
        d.addProperty("dateline", String.valueOf(System.currentTimeMillis() / 1000));
        d.addProperty("id", String.valueOf(StubServer.state().getAsJsonArray("dispatches").size() + 1));
        StubServer.state().getAsJsonArray("dispatches").add(d);
        // The record is returned after it is stored, so a caller can still change it, as the
        // backdated one is changed.
        return d;
    }
}
