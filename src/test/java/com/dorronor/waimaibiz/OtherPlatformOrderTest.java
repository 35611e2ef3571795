/*
 * A Robolectric test that opens another platform's order from its card on the dispatch tab,
 * accepts it and then requests a courier, checking the order record in StubServer after each step.
 * The static helpers open, tap and button are also used by other tests: open builds the detail
 * screen and waits for its button bar, button finds a bar child by its text, and tap clicks a
 * labelled button and waits for a condition.
 */
package com.dorronor.waimaibiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dorronor.waimaibiz.activity.ThreeOrderDetailActivity;
import com.dorronor.waimaibiz.fragment.ThirdOrderFragment;
import com.jusssh.waimai.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** Another platform's order, opened from its card on the dispatch tab, is accepted, then a courier is requested. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OtherPlatformOrderTest {
    /**
     * Starts StubServer and logs in before the test, so every screen here has a session.
     */
    @Before
    public void logIn() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.logIn();
    }

    @Test
    public void acceptThenRequestCourier() throws Exception {
        ThirdOrderFragment page = ThirdOrderFragment.Companion.newInstance(18);
        FragmentActivity host = TakeoutOrderJobsTest.host(page);
        View list = page.requireView().findViewById(ViewIds.rvList);
        // The list fills from a reply, so the test waits until a card with the customer's name is
        // there.
        TakeoutOrderJobsTest.waitUntil(() -> TakeoutOrderJobsTest.card(list, "顾客30") != null);
        assertTrue(TakeoutOrderJobsTest.hasText(TakeoutOrderJobsTest.card(list, "顾客30"), "卤蛋"));  // the card lists its goods
        assertFalse(TakeoutOrderJobsTest.hasText(TakeoutOrderJobsTest.card(list, "顾客30"), "退款"));  // and no item refund
        TakeoutOrderJobsTest.press(TakeoutOrderJobsTest.card(list, "顾客30"));
        // The card press only queues the detail intent on the host; the screen is built from that
        // intent so it carries the order's id.
        ThreeOrderDetailActivity a = Robolectric.buildActivity(ThreeOrderDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ViewGroup bar = a.findViewById(R.id.ll_btn_container);
        // The bar's buttons are replaced after each reply, so each step waits for its button to
        // appear and looks it up again rather than reusing an older view.
        assertTrue(AppTestSupport.idleUntil(() -> button(bar, a.getString(R.string.接单)) != null));
        button(bar, a.getString(R.string.接单)).performClick();
        assertTrue(AppTestSupport.idleUntil(() -> button(bar, a.getString(R.string.申请配送)) != null));
        // After accepting, order_status is "2"; after the courier request, pei_status is "1".
        assertEquals("2", DineInOrderTest.order("30").get("order_status").getAsString());
        button(bar, a.getString(R.string.申请配送)).performClick();
        assertTrue(AppTestSupport.idleUntil(() -> button(bar, a.getString(R.string.取消配送)) != null));
        assertEquals("1", DineInOrderTest.order("30").get("pei_status").getAsString());
    }

    /** The detail screen of an order, once its action buttons are shown. */
    static ThreeOrderDetailActivity open(String orderId) {
        // Built from newIntent so the screen loads the given order.
        ThreeOrderDetailActivity a = Robolectric.buildActivity(ThreeOrderDetailActivity.class,
                ThreeOrderDetailActivity.newIntent(orderId, RuntimeEnvironment.getApplication())).setup().get();
        ViewGroup bar = a.findViewById(R.id.ll_btn_container);
        // Any child in the bar means the detail reply has arrived and its buttons were added.
        ShopRun.waitFor(() -> bar.getChildCount() > 0);
        return a;
    }

    /**
     * label is a string resource id; if no button has that text, button returns null and
     * performClick throws. done is then polled until it holds or idleUntil gives up.
     */
    static void tap(ThreeOrderDetailActivity a, int label, java.util.function.BooleanSupplier done) {
        button(a.findViewById(R.id.ll_btn_container), a.getString(label)).performClick();
        assertTrue(AppTestSupport.idleUntil(done));
    }

    /**
     * Searches only the bar's direct children and returns the first TextView whose characters
     * equal text, or null; contentEquals compares the characters of any CharSequence, so styled
     * text still matches.
     */
    static View button(ViewGroup bar, String text) {
        for (int i = 0; i < bar.getChildCount(); i++) {
            View v = bar.getChildAt(i);
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        }
        return null;
    }
}
