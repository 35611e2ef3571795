package com.dorronor.waimaibiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dorronor.waimaibiz.activity.IdentifyWebViewActivity;
import com.dorronor.waimaibiz.activity.RegisterActivity;
import com.dorronor.waimaibiz.model.Api;
import com.jusssh.waimai.R;
import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.StubServer;

import static com.dorronor.waimaibiz.ShopRun.*;

/** Jobs of issue 14 (account, Mine tab) run through the app's screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountJobsTest {
    @Before
    public void setUp() throws Exception {
        ShopRun.start();
    }

    /** Job 3: sign-up with the SMS code the stand-in made, then the shop's onboarding page. */
    @Test
    public void signUpOpensOnboarding() {
        RegisterActivity a = Robolectric.setupActivity(RegisterActivity.class);
        type(a, R.id.et_mobile, "13900000001");
        a.findViewById(R.id.bt_obtain_code).performClick();
        waitFor(() -> StubServer.smsCode("13900000001") != null);
        type(a, R.id.et_verify_code, StubServer.smsCode("13900000001"));
        type(a, R.id.et_password, "secret1");
        agree(a);
        a.findViewById(R.id.bt_commit).performClick();
        waitFor(a::isFinishing);
        Intent next = shadowOf(a).peekNextStartedActivity();
        assertNotNull(next);
        assertEquals(IdentifyWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Api.IDENTIFY, next.getStringExtra("url"));
        boolean saved = false;
        for (JsonElement e : StubServer.state().getAsJsonArray("accounts")) saved |= "13900000001".equals(e.getAsJsonObject().get("mobile").getAsString());
        assertTrue(saved);
    }
}
