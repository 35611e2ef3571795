package com.dorronor.waimaibiz;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dorronor.waimaibiz.activity.NewLoginActivity;
import com.dorronor.waimaibiz.model.Api;
import com.jusssh.waimai.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.StubServer;

/** Starts the app's host the way SplashActivity does and logs in through the login screen, against the stand-in. */
final class ShopRun {
    static void start() throws Exception {
        StubServer.start();
        StubServer.reset();
        Api.BASE_URL_NOHTTP = "wm.shop.example";
        Api.BASE_URL = Api.SCHEME + Api.BASE_URL_NOHTTP + "/api.php";
        MyApplication.GetIntanse().initApp();
        // The installed app's version (the build gives none): the stand-in's latest, so no update dialog.
        MyApplication app = MyApplication.GetIntanse();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "6.0";
    }

    static void login(String mobile, String passwd) {
        NewLoginActivity a = Robolectric.setupActivity(NewLoginActivity.class);
        type(a, R.id.cet_phone, mobile);
        type(a, R.id.cet_passwd, passwd);
        agree(a);
        a.findViewById(R.id.btn_login).performClick();
        waitFor(() -> a.isFinishing());
    }

    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out; toast: " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(20);
        }
    }

    static void type(Activity a, int id, String text) { ((EditText) a.findViewById(id)).setText(text); }

    static void agree(Activity a) {
        ((CheckBox) ((ViewGroup) a.findViewById(R.id.privacyPolicyBottomView)).getChildAt(0)).setChecked(true);
    }
}
