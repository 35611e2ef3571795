/*
 * Robolectric tests that drive the bank-account and password-change screens and then check
 * StubServer's JSON state. setUp starts the server and the app, then logs in before each test, so
 * every test begins with a session. The screens' requests finish asynchronously, so each result is
 * awaited with waitFor and not asserted at once.
 */
package com.dorronor.waimaibiz;

import static com.dorronor.waimaibiz.ShopRun.*;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.dorronor.waimaibiz.activity.ModifyPasswordActivity;
import com.dorronor.waimaibiz.activity.SetBankActivity;
import com.google.gson.JsonObject;
import com.jusssh.waimai.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Shop jobs run through the app's screens, logged in, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ShopJobsTest {
    /**
     * Runs before every test; start comes first because login taps into the app that start
     * launches.
     */
    @Before
    public void setUp() throws Exception {
        start();
        login("13800000000", "123456");
    }

    /**
     * Linear search of the server state's shops array by shop_id that returns the first match, or
     * null when none matches, in which case callers that chain a getter throw
     * NullPointerException.
     */
    static JsonObject shop(String id) {
        for (com.google.gson.JsonElement e : StubServer.state().getAsJsonArray("shops"))
            if (id.equals(e.getAsJsonObject().get("shop_id").getAsString())) return e.getAsJsonObject();
        return null;
    }

    /** The withdrawal bank account is saved; a malformed card number is refused with the stand-in's message. */
    @Test
    public void bankAccountIsSaved() {
        // setupActivity runs create, start and resume, so the form is ready to be filled.
        SetBankActivity a = Robolectric.setupActivity(SetBankActivity.class);
        type(a, R.id.et_name, "张三");
        ((TextView) a.findViewById(R.id.tv_bank)).setText("工商银行");
        // A short number is saved first so the refusal toast can be checked before a valid number
        // is sent.
        type(a, R.id.et_bank_number, "1234");
        a.findViewById(R.id.bt_keep).performClick();
        // The toast is polled rather than asserted at once because the refusal comes back from the
        // server asynchronously.
        waitFor(() -> "银行卡号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        type(a, R.id.et_bank_number, "6222020200112233445");
        a.findViewById(R.id.bt_keep).performClick();
        // my_bank is fetched once and then polled, so the wait only succeeds if the server updates
        // this same object rather than replacing it.
        JsonObject bank = shop("1").getAsJsonObject("my_bank");
        waitFor(() -> bank.has("account_number") && "6222020200112233445".equals(bank.get("account_number").getAsString()));
        // The bank name was put on tv_bank directly, not typed, and it is what arrives as
        // account_type.
        assertEquals("工商银行", bank.get("account_type").getAsString());
    }

    /** The logged-in shop changes its password with the SMS code sent to its phone. */
    @Test
    public void passwordChangesWithTheSmsCode() {
        ModifyPasswordActivity a = Robolectric.buildActivity(ModifyPasswordActivity.class,
                ModifyPasswordActivity.newIntent(RuntimeEnvironment.getApplication(), "13800000000")).setup().get();
        a.findViewById(R.id.bt_obtain_code).performClick();
        // Waits until the server has issued a code for the number; the code is then read back and
        // typed, so its value never appears in the test.
        waitFor(() -> StubServer.smsCode("13800000000") != null);
        type(a, R.id.et_verify_code, StubServer.smsCode("13800000000"));
        type(a, R.id.et_login_user_pwd, "changed9");
        a.findViewById(R.id.bt_confirm).performClick();
        // Success is judged from the server-side password record read through
        // AccountJobsTest.passwd, not from the screen.
        waitFor(() -> "changed9".equals(AccountJobsTest.passwd("13800000000")));
    }
}
