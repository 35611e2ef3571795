/*
 * Drives the app's account screens under Robolectric against StubServer. Each test fills views
 * through the ShopRun helpers, clicks the screen's buttons, and polls until the server or the
 * screen reacts. It then checks the result in StubServer's JSON state, in the saved account list
 * or in the next started activity. The SMS codes the tests type are read from StubServer for the
 * mobile that requested them. ShopRun.start runs before each test. The last test checks local
 * settings only: the stored volume value and the stream volume.
 */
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

import android.content.Context;
import android.media.AudioManager;
import android.widget.SeekBar;

import com.dorronor.waimaibiz.activity.AccountAddActivity;
import com.dorronor.waimaibiz.activity.ForgetPasswordActivity;
import com.dorronor.waimaibiz.activity.IdentifyWebViewActivity;
import com.dorronor.waimaibiz.activity.MessageSetActivity;
import com.dorronor.waimaibiz.model.AccountBean;
import com.orhanobut.hawk.Hawk;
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

/** Account and Mine tab jobs run through the app's screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountJobsTest {
    @Before
    public void setUp() throws Exception {
        ShopRun.start();
    }

    /** Sign-up with the SMS code the stand-in made, then the shop's onboarding page. */
    @Test
    public void signUpOpensOnboarding() {
        RegisterActivity a = Robolectric.setupActivity(RegisterActivity.class);
        type(a, R.id.et_mobile, "13900000001");
        a.findViewById(R.id.bt_obtain_code).performClick();
        // The code exists only after the server has handled the request, so typing it earlier
        // would type null.
        waitFor(() -> StubServer.smsCode("13900000001") != null);
        type(a, R.id.et_verify_code, StubServer.smsCode("13900000001"));
        type(a, R.id.et_password, "secret1");
        agree(a);
        a.findViewById(R.id.bt_commit).performClick();
        // Waits until the screen finishes after a successful sign-up, then reads the activity it
        // started.
        waitFor(a::isFinishing);
        // Peeking reads the next started intent without removing it.
        Intent next = shadowOf(a).peekNextStartedActivity();
        assertNotNull(next);
        assertEquals(IdentifyWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Api.IDENTIFY, next.getStringExtra("url"));
        boolean saved = false;
        // The |= makes saved true if any stored account has this mobile.
        for (JsonElement e : StubServer.state().getAsJsonArray("accounts")) saved |= "13900000001".equals(e.getAsJsonObject().get("mobile").getAsString());
        assertTrue(saved);
    }

    /**
     * Returns the stored password of the first account with this mobile, or null when none
     * matches.
     */
    static String passwd(String mobile) {
        for (JsonElement e : StubServer.state().getAsJsonArray("accounts"))
            if (mobile.equals(e.getAsJsonObject().get("mobile").getAsString())) return e.getAsJsonObject().get("passwd").getAsString();
        return null;
    }

    /** A forgotten password is reset with the SMS code; a wrong code leaves it as it was. */
    @Test
    public void forgottenPasswordIsResetOnlyWithTheRightCode() {
        ForgetPasswordActivity a = Robolectric.setupActivity(ForgetPasswordActivity.class);
        type(a, R.id.et_user_phone, "13800000000");
        a.findViewById(R.id.bt_obtain_code).performClick();
        waitFor(() -> StubServer.smsCode("13800000000") != null);
        // Picks a code sure to differ from the real one: if the real code is "000000" it types
        // "111111", otherwise "000000".
        type(a, R.id.et_verify_code, "000000".equals(StubServer.smsCode("13800000000")) ? "111111" : "000000");
        type(a, R.id.et_login_user_pwd, "newpass1");
        a.findViewById(R.id.bt_confirm).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the rejection the stored password must still be the earlier value.
        assertEquals("123456", passwd("13800000000"));
        type(a, R.id.et_verify_code, StubServer.smsCode("13800000000"));
        a.findViewById(R.id.bt_confirm).performClick();
        // The wait ends only once the stored password has changed, so no separate assertion is
        // needed.
        waitFor(() -> "newpass1".equals(passwd("13800000000")));
    }

    /** An account joins the saved list only after the stand-in accepts its credentials. */
    @Test
    public void addAccountSavesItAfterTheCheck() {
        AccountAddActivity a = Robolectric.setupActivity(AccountAddActivity.class);
        type(a, R.id.cet_phone, "13900000000");
        type(a, R.id.cet_password, "wrong1");
        a.findViewById(R.id.btn_login).performClick();
        // Any toast ends the wait; the list must still be empty after the rejected password.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(AccountBean.getAccountList().isEmpty());
        type(a, R.id.cet_password, "654321");
        a.findViewById(R.id.btn_login).performClick();
        waitFor(a::isFinishing);
        // The saved account carries the shop id the server returned for these credentials.
        assertEquals("2", AccountBean.getAccountList().get(0).shopId);
    }

    /** The volume slider keeps its value and sets the stream volume. */
    @Test
    public void notificationVolumeIsKept() {
        MessageSetActivity a = Robolectric.setupActivity(MessageSetActivity.class);
        SeekBar bar = a.findViewById(R.id.bubble_seek_bar);
        assertEquals(70, bar.getProgress());
        // Setting the progress runs the screen's listener, which stores the value and changes the
        // volume.
        bar.setProgress(40);
        assertEquals(40, (int) Hawk.get("voice", 0));
        AudioManager audio = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
        // Integer division: with a maximum of 15 the expected volume index is 40 * 15 / 100 = 6.
        assertEquals(40 * audio.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION) / 100, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
