/*
 * A Robolectric test that creates an own delivery order on CreateNewOrderActivity, using an
 * address picked in the address book and a tip of 3, then checks the order StubServer stores. The
 * address book is built from the captured intent, and its result is passed back to the order
 * screen with receiveResult.
 */
package com.dorronor.waimaibiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.waimaibiz.activity.AddressListActivity;
import com.dorronor.waimaibiz.activity.CreateNewOrderActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jusssh.waimai.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import server.StubServer;

/** An own delivery order is created for an address from the address book, with a tip. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OwnDeliveryOrderTest {
    @Before
    public void logIn() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.logIn();
    }

    @Test
    public void createFromAddressBook() {
        CreateNewOrderActivity a = Robolectric.buildActivity(CreateNewOrderActivity.class).setup().get();
        a.findViewById(R.id.tvAddressList).performClick();
        Intent toBook = shadowOf(a).getNextStartedActivityForResult().intent;
        AddressListActivity book = Robolectric.buildActivity(AddressListActivity.class, toBook).setup().get();
        RecyclerView rows = book.findViewById(R.id.rvAddress);
        // The book fills from a reply; exactly one entry is expected.
        assertTrue(AppTestSupport.idleUntil(() -> rows.getChildCount() == 1));
        rows.getChildAt(0).performClick();
        // Tapping an entry returns it and finishes the book at once, with no confirmation step.
        assertTrue(book.isFinishing());
        shadowOf(a).receiveResult(toBook, Activity.RESULT_OK, shadowOf(book).getResultIntent());
        ((EditText) a.findViewById(R.id.et_tip_amount)).setText("3");
        a.findViewById(R.id.tv_create_order).performClick();
        // The screen finishing means the create reply has come back.
        assertTrue(AppTestSupport.idleUntil(a::isFinishing));
        JsonArray orders = StubServer.state().getAsJsonArray("orders");
        // The order just created is taken to be the last element of the array.
        JsonObject created = orders.get(orders.size() - 1).getAsJsonObject();
        // The contact comes from the picked entry, and the typed tip of 3 is stored as "3.00".
        assertEquals("own", created.get("from").getAsString());
        assertEquals("店长", created.get("contact").getAsString());
        assertEquals("3.00", created.get("tip").getAsString());
    }
}
