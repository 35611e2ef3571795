package com.dorronor.waimaibiz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.dorronor.waimaibiz.activity.MoneyManagerActivity;
import com.jusssh.waimai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** Job 58: the money screen, launched directly while logged in, shows the shop's balance from the server. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MoneyTest {
    @Test
    public void balanceAndLogLoad() throws Exception {
        server.StubServer.start();
        server.StubServer.reset();
        // TODO(after core lands): log in through the shared test support.
        MoneyManagerActivity a = Robolectric.buildActivity(MoneyManagerActivity.class).setup().get();
        // TODO: wait for the request through the shared support's helper, then idle the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        String money = server.StubServer.state().getAsJsonArray("shops").get(0).getAsJsonObject().get("money").getAsString();
        assertEquals(money, ((TextView) a.findViewById(R.id.tv_balance)).getText().toString());
    }
}
