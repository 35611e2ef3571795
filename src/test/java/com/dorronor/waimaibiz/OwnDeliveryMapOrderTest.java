/*
 * A Robolectric test that fills in CreateNewOrderActivity for an own delivery order and checks
 * both the quoted total and the order StubServer stores. The tip field drives the total at once,
 * the address comes from AddressBookTest.pickNearestPlace, and the note comes from MarkActivity,
 * which the test builds from the captured intent and whose result it hands back by hand. The new
 * order is read as the last element of StubServer's orders array.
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

import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.waimaibiz.activity.AddressListActivity;
import com.dorronor.waimaibiz.activity.CreateNewOrderActivity;
import com.dorronor.waimaibiz.activity.EditAddressActivity;
import com.dorronor.waimaibiz.activity.MarkActivity;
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

/** An own delivery order for a place picked on the map, with a note and a tip; the quote shows fee plus tip. One test in this class: a second login in the same JVM leaves HttpRequestUtil's screens without a session. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OwnDeliveryMapOrderTest {
    /**
     * Starts StubServer and logs in before the test.
     */
    @Before
    public void logIn() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.logIn();
    }

    @Test
    public void placePickedOnTheMapWithANoteAndTipQuotesFeePlusTip() {
        CreateNewOrderActivity a = Robolectric.buildActivity(CreateNewOrderActivity.class).setup().get();
        TextView total = a.findViewById(R.id.tv_beiyongjin);
        // The fee arrives with a reply; with no tip the total starts with "5.0".
        assertTrue(AppTestSupport.idleUntil(() -> total.getText().toString().startsWith("5.0")));
        ((EditText) a.findViewById(R.id.et_tip_amount)).setText("0.56");
        // The total changes as the tip is typed, with no reply to wait for: a fee of 5.00 plus a
        // 0.56 tip shows "5.56元", and a tip of 2 gives a total starting with "7.0".
        assertEquals("5.56元", total.getText().toString());
        ((EditText) a.findViewById(R.id.et_tip_amount)).setText("2");
        assertTrue(total.getText().toString().startsWith("7.0"));

        a.findViewById(R.id.tv_receive_address).performClick();
        AddressBookTest.pickNearestPlace(a);
        a.findViewById(R.id.tv_mark).performClick();
        // Robolectric does not run the started screen, so MarkActivity is built from the captured
        // intent and its result is passed back with receiveResult.
        Intent toMark = shadowOf(a).getNextStartedActivityForResult().intent;
        MarkActivity mark = Robolectric.buildActivity(MarkActivity.class, toMark).setup().get();
        ViewGroup tags = mark.findViewById(R.id.tflTag);
        // The tags arrive with a reply; three are expected before the second one is chosen.
        assertTrue(AppTestSupport.idleUntil(() -> tags.getChildCount() == 3));
        tags.getChildAt(1).performClick(); // 放门口
        // right_tv confirms the chosen note and sets the result read on the next line.
        mark.findViewById(R.id.right_tv).performClick();
        shadowOf(a).receiveResult(toMark, Activity.RESULT_OK, shadowOf(mark).getResultIntent());

        ((EditText) a.findViewById(R.id.et_receive_name)).setText("赵六");
        ((EditText) a.findViewById(R.id.et_receive_phone_num)).setText("13900000006");
        ((EditText) a.findViewById(R.id.et_house_num)).setText("5号");
        a.findViewById(R.id.tv_create_order).performClick();
        // The screen finishing means the create reply has come back.
        assertTrue(AppTestSupport.idleUntil(a::isFinishing));
        JsonArray orders = StubServer.state().getAsJsonArray("orders");
        // The order just created is taken to be the last element of the array.
        JsonObject created = orders.get(orders.size() - 1).getAsJsonObject();
        // Compared after trimming, so spaces around the stored note do not matter.
        assertEquals("放门口", created.get("intro").getAsString().trim());
        assertEquals("2.00", created.get("tip").getAsString());
        // The address ends with the typed house number, and the latitude comes from the place
        // picked on the map.
        assertTrue(created.get("addr").getAsString().endsWith("5号"));
        assertTrue(created.get("lat").getAsString().startsWith("31.8"));
    }
}
