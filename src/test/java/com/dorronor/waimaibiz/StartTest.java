/*
 * Drives the app's first screens under Robolectric against a local stub server: the splash
 * screen's consent dialog, then a refused login and an accepted one. Assertions read the values
 * the app persists in Hawk, the static Api.TOKEN, and the activity intents that Robolectric
 * records instead of launching.
 */
package com.dorronor.waimaibiz;

import static com.dorronor.waimaibiz.AppTestSupport.idleUntil;
import static com.dorronor.waimaibiz.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.dorronor.waimaibiz.activity.MainActivity;
import com.dorronor.waimaibiz.activity.NewLoginActivity;
import com.dorronor.waimaibiz.activity.SplashActivity;
import com.dorronor.waimaibiz.dialog.PrivacyProtocolDialog;
import com.dorronor.waimaibiz.model.Api;
import com.jusssh.waimai.R;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start: first-run consent, then login against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StartTest {
    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every screen built afterwards has a server to call.
        AppTestSupport.startServer();
    }

    @Test
    public void firstRunAsksConsentThenOpensLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The dialog can appear only after posted or background work, so idleUntil keeps the main
        // looper running until it shows; assertTrue fails the test if it never does.
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PrivacyProtocolDialog));
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.tv_yes).performClick();

        // One tap on yes must record consent (false when unset) and store the privacy policy
        // address, and only then hand over to the login screen.
        assertTrue(Hawk.get(Api.POLICY_AGREED, false));
        assertEquals("https://wm.shop.example/page/privacy.html", Hawk.get(Api.PRIVACY_POLICY));
        assertEquals(NewLoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void wrongPasswordIsRefused() {
        AppTestSupport.launch();
        NewLoginActivity login = AppTestSupport.tapLogin(AppTestSupport.MOBILE, "000000");
        assertTrue(idleUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        // A refused login starts no activity and leaves the token empty.
        assertNull(org.robolectric.Shadows.shadowOf(login).getNextStartedActivity());
        assertEquals("", Api.TOKEN);
    }

    @Test
    public void goodLoginOpensMain() {
        assertEquals(MainActivity.class.getName(), AppTestSupport.logIn().getComponent().getClassName());
        // After a good login, the in-memory token and the one persisted under "token" in Hawk are
        // equal.
        assertEquals(Api.TOKEN, Hawk.get("token"));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }
}
