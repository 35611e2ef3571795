package com.dorronor.waimaibiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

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

import server.StubServer;

/** Job 23: another platform's coupon is redeemed by its code and then shows in the redemption history. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CouponTest {
    @Before
    public void logIn() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.logIn();
    }

    @Test
    public void redeemMeituanCouponThenSeeItInHistory() throws Exception {
        ExchangeCouponActivity a = Robolectric.buildActivity(ExchangeCouponActivity.class).setup().get();
        RecyclerView platforms = a.findViewById(R.id.rcv_data);
        assertTrue(AppTestSupport.idleUntil(() -> platforms.getChildCount() == 3));
        platforms.getChildAt(1).performClick(); // 美团: 12-digit codes
        View codeBoxes = a.findViewById(R.id.vc_code);
        for (char c : "111122223333".toCharArray()) codeBoxes.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (c - '0')));
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.bt_exchange).performClick();
        assertTrue(AppTestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ThirdCouponDetailDialog));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(AppTestSupport.idleUntil(() -> StubServer.state().getAsJsonArray("coupon_log").size() == 1));

        ExchangeCouponHistoryActivity h = Robolectric.buildActivity(ExchangeCouponHistoryActivity.class).setup().get();
        RecyclerView list = h.findViewById(R.id.rvList);
        assertTrue(AppTestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 1));
        assertEquals("meituan", StubServer.state().getAsJsonArray("coupon_log").get(0).getAsJsonObject().get("type").getAsString());
    }
}
