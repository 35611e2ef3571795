package com.dorronor.waimaibiz;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.jusssh.waimai.R;

import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** The shop and account tests' steps, on the shared AppTestSupport: the app launched as a user starts it, against the stand-in. */
final class ShopRun {
    static void start() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.launch();
    }

    static void login(String mobile, String passwd) {
        assertTrue(AppTestSupport.nextStarted(AppTestSupport.tapLogin(mobile, passwd)) != null);
    }

    static void waitFor(BooleanSupplier done) {
        assertTrue("timed out; toast: " + ShadowToast.getTextOfLatestToast(), AppTestSupport.idleUntil(done));
    }

    static void type(Activity a, int id, String text) { ((EditText) a.findViewById(id)).setText(text); }

    static void agree(Activity a) { ((CheckBox) a.findViewById(R.id.checkbox)).setChecked(true); }
}
