/*
 * Runs one long test on HistoryOrderActivity. It refunds an item from the first tab, filters the
 * list through FilterActivity's result, then searches in OrderSearchActivity. Each step is checked
 * against StubServer's JSON or a list's row count. The server is started and logged into inside
 * the test itself, with no setup method. firstTab gives the list of the first fragment in the
 * activity's fragment manager, which both history screens use.
 */
package com.dorronor.waimaibiz;

import static com.dorronor.waimaibiz.AppTestSupport.idleUntil;
import static com.dorronor.waimaibiz.AppTestSupport.logIn;
import static com.dorronor.waimaibiz.AppTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.waimaibiz.activity.FilterActivity;
import com.dorronor.waimaibiz.activity.HistoryOrderActivity;
import com.dorronor.waimaibiz.activity.OrderSearchActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jusssh.waimai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;


/**
 * The history orders filtered by type and dates (FilterActivity), searched by order number (OrderSearchActivity),
 * and an item of a finished order refunded. One test: this class's screens fail to load in a JVM's second test.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HistoryOrdersFilterTest {
    @Test
    public void filterByTypeAndDatesSearchByNumberRefundAnItem() throws Exception {
        startServer();
        logIn();
        // refund an item of a finished order (from the finished tab)
        RecyclerView finished = firstTab(Robolectric.setupActivity(HistoryOrderActivity.class));
        assertTrue(idleUntil(() -> TakeoutOrderJobsTest.card(finished, "2026000008") != null));
        View card = TakeoutOrderJobsTest.card(finished, "2026000008");
        card.findViewById(R.id.tv_refund).performClick();
        // The refund button opens a dialog in which the refund amount, here 10, is typed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_number)).setText("10");
        dialog.findViewById(R.id.tv_confirm).performClick();
        // The refunded item is the first product of the first product group of order 8.
        JsonObject item = DineInOrderTest.order("8").getAsJsonArray("products").get(0).getAsJsonObject().getAsJsonArray("product").get(0).getAsJsonObject();
        // The wait ends once the item shows refund_status 1 and the typed 10 stored as 10.00.
        ShopRun.waitFor(() -> "1".equals(item.get("refund_status").getAsString()) && "10.00".equals(item.get("refund_amount").getAsString()));
        assertEquals("10.00", item.get("refund_amount").getAsString());

        // filter by type and dates
        DineInOrderTest.order("5").addProperty("order_status", "4"); // delivered today; 8 (takeout) and 34 (ele) finished yesterday
        // A new history screen is built through a controller so it can be paused and resumed
        // around the filter result.
        ActivityController<HistoryOrderActivity> c = Robolectric.buildActivity(HistoryOrderActivity.class).setup();
        HistoryOrderActivity history = c.get();
        RecyclerView list = firstTab(history);
        // Before filtering, the first tab lists all three finished orders.
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 3));
        history.findViewById(R.id.tv_filter).performClick();
        Intent asked = shadowOf(history).getNextStartedActivityForResult().intent;
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, asked).setup().get();
        filter.findViewById(R.id.tv_type_waimai).performClick();
        // Both ends of the date range are set to today; together with the takeout type only order
        // 5 is left.
        CourierAccountsTest.pickToday(filter, R.id.tvStartTime);
        CourierAccountsTest.pickToday(filter, R.id.tvEndTime);
        filter.findViewById(R.id.tvComplete).performClick();
        // Pausing, delivering the result and then resuming follows the lifecycle of a return from
        // another activity.
        c.pause();
        shadowOf(history).receiveResult(asked, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        c.resume();
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 1 && TakeoutOrderJobsTest.card(list, "2026000005") != null));

        // search by order number
        OrderSearchActivity search = Robolectric.setupActivity(OrderSearchActivity.class);
        EditText box = search.findViewById(R.id.et_search);
        box.setText("2026000009");
        // The search is started by the keyboard's search action, not by the text change.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Results appear in the list of the search screen's first fragment.
        RecyclerView found = search.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(ViewIds.rvList);
        assertTrue(idleUntil(() -> found.getAdapter().getItemCount() == 1 && TakeoutOrderJobsTest.card(found, "2026000009") != null));
    }

    /**
     * Returns the list of the first fragment, which is the first tab; requireView throws if that
     * fragment has no view yet.
     */
    static RecyclerView firstTab(HistoryOrderActivity history) {
        Fragment first = history.getSupportFragmentManager().getFragments().get(0);
        return first.requireView().findViewById(ViewIds.rvList);
    }
}
