/*
 * Drives the address-list screen end to end against the in-process stub server. Each step taps a
 * control, builds the screen that tap asked for from the recorded started intent, then polls the
 * stub's shared JSON state or the list adapter through idleUntil until the change lands. The add
 * and edit screens reach the list only through receiveResult, which the test calls itself, so the
 * list refreshes only after that call. The static helpers pickNearestPlace and book answer a
 * map-picker request and look up a stored address by contact name.
 */
package com.dorronor.waimaibiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.waimaibiz.activity.AddressListActivity;
import com.dorronor.waimaibiz.activity.CreateNewOrderActivity;
import com.dorronor.waimaibiz.activity.EditAddressActivity;
import com.dorronor.waimaibiz.activity.MarkActivity;
import com.dorronor.waimaibiz.binding.AddressItemBindingBase;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jusssh.waimai.R;
import com.renbevan.mapwrapper.AddressChooseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import server.StubServer;

/** The address book: an address added with its place picked on the map, edited, deleted; the self-pickup points imported. One test in this class: a second login in the same JVM leaves HttpRequestUtil's screens without a session. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AddressBookTest {
    /**
     * Runs before the test: the stub must be started and reset to its seed before logIn posts to
     * it, and the test expects that seeded book to show exactly one row.
     */
    @Before
    public void logIn() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.logIn();
    }

    @Test
    public void addressBookAddPickedOnTheMapEditDeleteAndImport() {
        AddressListActivity book = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        RecyclerView rows = book.findViewById(R.id.rvAddress);
        // The list fills asynchronously from the stub's reply, so the row count is polled rather
        // than read once.
        assertTrue(AppTestSupport.idleUntil(() -> rows.getAdapter().getItemCount() == 1));

        // The add button starts the edit screen for a result; Robolectric only records that
        // intent, so the screen is built from it by hand.
        book.findViewById(R.id.right_tv).performClick();
        Intent toAdd = shadowOf(book).getNextStartedActivityForResult().intent;
        EditAddressActivity add = Robolectric.buildActivity(EditAddressActivity.class, toAdd).setup().get();
        TakeoutOrderJobsTest.settle(); // the form's bindings attach on the next frame
        ((EditText) add.findViewById(R.id.etName)).setText("李四");
        ((EditText) add.findViewById(R.id.etPhoneNum)).setText("13900000009");
        ((EditText) add.findViewById(R.id.etHouseNum)).setText("2单元");
        // Tapping the address field asks for the map picker, and pickNearestPlace answers that
        // request, so the two calls must stay in this order.
        add.findViewById(R.id.tvAddress).performClick();
        pickNearestPlace(add);
        add.findViewById(R.id.btSave).performClick();
        // Saving finishes the screen once the stub has answered; only then is the new address read
        // back from the stub by its contact name.
        ShopRun.waitFor(add::isFinishing);
        JsonObject added = book("李四");
        assertEquals("13900000009", added.get("mobile").getAsString());
        // The stored latitude comes from the place picked on the map, not from any typed field.
        assertTrue(added.get("lat").getAsString().startsWith("31.8"));

        shadowOf(book).receiveResult(toAdd, Activity.RESULT_OK, null); // the book shows the saved address at once
        // Row 0 is the seeded address and row 1 the one just added.
        assertTrue(AppTestSupport.idleUntil(() -> rows.getAdapter().getItemCount() == 2));
        DispatchTest.row(rows, 1).findViewById(R.id.tvEdit).performClick();
        Intent toEdit = shadowOf(book).getNextStartedActivityForResult().intent;
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class, toEdit).setup().get();
        TakeoutOrderJobsTest.settle();
        ((EditText) edit.findViewById(R.id.etHouseNum)).setText("3单元");
        edit.findViewById(R.id.btSave).performClick();
        // The edit is first confirmed on the stub; the list only shows it after the result below
        // is delivered.
        assertTrue(AppTestSupport.idleUntil(() -> "3单元".equals(book("李四").get("house").getAsString())));
        shadowOf(book).receiveResult(toEdit, Activity.RESULT_OK, null);
        // The row's binding shows the address with the house number last, so the edited value must
        // end the displayed text.
        assertTrue(AppTestSupport.idleUntil(() -> ((AddressItemBindingBase) DataBindingUtil.getBinding(DispatchTest.row(rows, 1))).tvAddress.getText().toString().endsWith("3单元")));

        DispatchTest.row(rows, 1).findViewById(R.id.tvDelete).performClick();
        // Delete needs no result round-trip; book returns null once no stored entry has that
        // contact.
        assertTrue(AppTestSupport.idleUntil(() -> book("李四") == null));

        assertEquals(View.VISIBLE, book.findViewById(R.id.btImportAddr).getVisibility());
        book.findViewById(R.id.btImportAddr).performClick();
        // After the delete the stub holds one entry, so reaching two means the import added
        // exactly one point.
        assertTrue(AppTestSupport.idleUntil(() -> StubServer.state().getAsJsonArray("shop_addrs").size() == 2)); // 望江路8号 was new
    }


    /** Opens the map picker the screen asked for and picks the first place listed around the phone. */
    static void pickNearestPlace(Activity from) {
        // Reads and consumes the picker request the calling screen recorded, so it must follow the
        // tap that asked for it.
        Intent toMap = shadowOf(from).getNextStartedActivityForResult().intent;
        AddressChooseActivity map = Robolectric.buildActivity(AddressChooseActivity.class, toMap).setup().get();
        RecyclerView places = map.findViewById(R.id.rv_poi);
        // The places around the phone load asynchronously; row 0 is taken as the nearest.
        assertTrue(AppTestSupport.idleUntil(() -> places.getAdapter().getItemCount() > 0));
        DispatchTest.row(places, 0).performClick();
        // The row tap sets the picker's result intent, which is handed to the caller by hand
        // because Robolectric does not route results between screens.
        shadowOf(from).receiveResult(toMap, Activity.RESULT_OK, shadowOf(map).getResultIntent());
    }

    /**
     * Linear search of the stub's shop_addrs by contact; the first match is returned, null when
     * none matches.
     */
    static JsonObject book(String contact) {
        for (com.google.gson.JsonElement e : StubServer.state().getAsJsonArray("shop_addrs"))
            if (contact.equals(e.getAsJsonObject().get("contact").getAsString())) return e.getAsJsonObject();
        return null;
    }
}
