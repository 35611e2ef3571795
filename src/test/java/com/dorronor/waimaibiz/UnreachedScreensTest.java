package com.dorronor.waimaibiz;

import static com.dorronor.waimaibiz.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.dorronor.waimaibiz.activity.MoneyManagerActivity;
import com.dorronor.waimaibiz.activity.WithdrawActivity;
import com.google.gson.JsonObject;
import com.jusssh.waimai.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Jobs of issue 18: screens nothing opens, launched directly as Android starts a declared activity, logged in. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UnreachedScreensTest {
    @Before
    public void setUp() throws Exception {
        System.setProperty("robolectric.bindRealServices", "true");
        AppTestSupport.startServer();
        AppTestSupport.logIn();
    }

    static JsonObject shop() { return StubServer.state().getAsJsonArray("shops").get(0).getAsJsonObject(); }

    /** Job 58: the money screen shows the shop's balance and its log from the stand-in. */
    @Test
    public void moneyScreenShowsBalanceAndLog() {
        MoneyManagerActivity a = Robolectric.buildActivity(MoneyManagerActivity.class).setup().get();
        TextView balance = a.findViewById(R.id.tv_balance);
        assertTrue(idleUntil(() -> "1000.00".equals(balance.getText().toString())));
        assertEquals(StubServer.state().getAsJsonArray("money_log").size(), ((android.widget.ListView) a.findViewById(R.id.lv_message)).getAdapter().getCount());
    }

    /** Job 58: a withdrawal with no bank account set is refused with the stand-in's message; the balance stays. */
    @Test
    public void withdrawWithoutBankAccountIsRefused() {
        WithdrawActivity a = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_draw_money)).setText("100");
        ((EditText) a.findViewById(R.id.et_password)).setText(AppTestSupport.PASSWORD);
        a.findViewById(R.id.bt_confirm).performClick();
        assertTrue(idleUntil(() -> "请先设置提现账户".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("1000.00", shop().get("money").getAsString());
    }
}
