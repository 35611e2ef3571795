/*
 * Exercises coupon redemption and its history against the stub server: a redemption posts a code,
 * the stub's coupon_log records each success, and the history screen lists that log filtered by
 * type and date. Tests either drive redemption through the UI or seed coupon_log directly with
 * redeemed, then poll adapter counts with idleUntil because replies arrive off the main thread.
 * enter types digits as key events so the code boxes receive them as typed input.
 */
package com.dorronor.waimaibiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.waimaibiz.activity.ExchangeCouponActivity;
import com.dorronor.waimaibiz.activity.ExchangeCouponHistoryActivity;
import com.dorronor.waimaibiz.dialog.ThirdCouponDetailDialog;
import com.jusssh.waimai.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import server.StubServer;

/** Another platform's coupon is redeemed by its code and then shows in the redemption history. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CouponTest {
    /**
     * Each test starts from the stub's seed, whose coupon_log is empty; the size checks below rely
     * on that.
     */
    @Before
    public void logIn() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.logIn();
    }

    @Test
    public void redeemMeituanCouponThenSeeItInHistory() throws Exception {
        ExchangeCouponActivity a = Robolectric.buildActivity(ExchangeCouponActivity.class).setup().get();
        RecyclerView platforms = a.findViewById(R.id.rcv_data);
        // The rows are polled as laid-out children because the tap below goes to a child view, not
        // to the adapter.
        assertTrue(AppTestSupport.idleUntil(() -> platforms.getChildCount() == 3));
        platforms.getChildAt(1).performClick(); // 美团: 12-digit codes
        enter(a, "111122223333");
        // A known code brings up the coupon's detail dialog; only confirming it redeems, which the
        // log growing to one entry shows.
        assertTrue(AppTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ThirdCouponDetailDialog));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(AppTestSupport.idleUntil(() -> StubServer.state().getAsJsonArray("coupon_log").size() == 1));

        ExchangeCouponHistoryActivity h = Robolectric.buildActivity(ExchangeCouponHistoryActivity.class).setup().get();
        RecyclerView list = h.findViewById(R.id.rvList);
        assertTrue(AppTestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 1));
        // The log's type records which platform row was chosen before the code was typed.
        assertEquals("meituan", StubServer.state().getAsJsonArray("coupon_log").get(0).getAsJsonObject().get("type").getAsString());
    }

    @Test
    public void unknownCodeShowsServerMessageAndNoCoupon() {
        ExchangeCouponActivity a = Robolectric.buildActivity(ExchangeCouponActivity.class).setup().get();
        RecyclerView platforms = a.findViewById(R.id.rcv_data);
        assertTrue(AppTestSupport.idleUntil(() -> platforms.getChildCount() == 3));
        platforms.getChildAt(1).performClick();
        enter(a, "999999999999");
        // An unknown code gets the stub's message as a toast and no detail dialog, so there is
        // nothing to confirm.
        assertTrue(AppTestSupport.idleUntil(() -> "券码无效".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(ShadowDialog.getLatestDialog() instanceof ThirdCouponDetailDialog);
    }

    @Test
    public void historyByTypeAndDates() {
        // Times are in seconds, like the stub's dateline fields; five days back is 5 × 86400 =
        // 432000 s, outside any range that starts and ends today.
        long now = System.currentTimeMillis() / 1000;
        redeemed("meituan", now);
        redeemed("ele", now);
        redeemed("meituan", now - 5 * 86400);
        ExchangeCouponHistoryActivity h = Robolectric.buildActivity(ExchangeCouponHistoryActivity.class).setup().get();
        RecyclerView list = h.findViewById(R.id.rvList);
        assertTrue(AppTestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 3));

        h.findViewById(R.id.tvType).performClick();
        android.app.Dialog types = ShadowDialog.getLatestDialog();
        // The wheel is set through NumberPicker's private setValueInternal with notify true, so
        // its change listener fires as it would for a real scroll.
        ReflectionHelpers.callInstanceMethod(NumberPicker.class, types.findViewById(R.id.wv_option), "setValueInternal",
                ClassParameter.from(int.class, 2), ClassParameter.from(boolean.class, true)); // the wheel turned to 美团
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's tap guard lets the next tap through
        types.findViewById(R.id.tv_confirm).performClick();
        // Two of the three entries have that type, and both stay whatever their dates.
        assertTrue(AppTestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 2));

        CourierAccountsTest.pickToday(h, R.id.tvStartTime);
        CourierAccountsTest.pickToday(h, R.id.tvEndTime);
        // Today as both start and end drops the five-day-old entry, leaving the one of that type
        // dated now.
        assertTrue(AppTestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 1));
    }

    /** A redemption as biz/thirdcoupon/verifyCoupon logs it, at the given time. */
    static void redeemed(String type, long dateline) {
        com.google.gson.JsonObject log = new com.google.gson.JsonObject();
        // Every display field is set to "1" so the history rows bind without missing keys.
        for (String k : new String[]{"num", "price", "title", "hexiao_from", "hexiao_from_label", "dateline_label"}) log.addProperty(k, "1");
        // The log_id follows the log's size, giving 1, 2 and 3 for three calls on an empty log.
        log.addProperty("log_id", String.valueOf(StubServer.state().getAsJsonArray("coupon_log").size() + 1));
        log.addProperty("shop_id", "1");
        log.addProperty("type", type);
        log.addProperty("type_label", type);
        log.addProperty("dateline", String.valueOf(dateline));
        StubServer.state().getAsJsonArray("coupon_log").add(log);
    }

    /** Types the code into the code boxes and taps redeem. */
    static void enter(ExchangeCouponActivity a, String code) {
        View codeBoxes = a.findViewById(R.id.vc_code);
        // Each digit maps to its key code by its offset from KEYCODE_0, e.g. '7' gives KEYCODE_0 +
        // 7; only digit characters map to digit keys.
        for (char c : code.toCharArray()) codeBoxes.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (c - '0')));
        // Idling runs the work the key events posted before the redeem tap reads the code.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.bt_exchange).performClick();
    }
}
