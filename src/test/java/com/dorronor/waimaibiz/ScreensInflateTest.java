/*
 * Starts every activity the app's package declares and attaches every concrete Fragment class
 * found in the fragment package's class directory. Each Throwable is collected as "name: error"
 * rather than stopping at the first one. At the end, the test asserts that the list is empty, with
 * every failure joined into the message. EXTRAS supplies the intent extras or fragment arguments a
 * screen reads when it starts, keyed by simple class name. HOSTS picks the host activity for
 * fragments that need a specific one. settle pumps the main looper after each start so the first
 * replies can bind.
 */
package com.dorronor.waimaibiz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.biz.httputils.mode.ThirdOrderInfo;
import com.biz.httputils.mode.Verify;
import com.dorronor.waimaibiz.activity.MessageManagerActivity;
import com.jusssh.waimai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Every declared screen starts (logged in) and every fragment of the build inflates, without a missing view or resource. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ScreensInflateTest {
    /**
     * Builds a Bundle holding one serializable entry.
     */
    static Bundle extras(String key, Serializable value) { Bundle b = new Bundle(); b.putSerializable(key, value); return b; }

    static final ArrayList<String> PICS = new ArrayList<>(List.of("https://wm.shop.example/upload/p1.jpg"));
    /**
     * The next static block gives each of these bundles a second key: MAP gets lng, and PICS_PAGE
     * gets a page of 0.
     */
    static final Bundle MAP = extras("lat", "31.820"), PICS_PAGE = extras("pics", PICS);
    static { MAP.putString("lng", "117.230"); PICS_PAGE.putInt("page", 0); }
    /** The extras (fragment arguments) the callers pass where a screen reads them as it starts. */
    static final Map<String, Bundle> EXTRAS = new java.util.HashMap<>();
    static { put("IdentityVerifyActivity", extras("verify", new Verify()),
            "BusinessLicenseActivity", extras("verify", new Verify()), "CateringLicenseActivity", extras("verify", new Verify()),
            "LookImageActivity", PICS_PAGE, "LookLocalImageActivity", PICS_PAGE, "ShopMapActivity", MAP, "ShopMapActivityGMS", MAP,
            "SendOrderAddressActivity", extras("REQUEST_ORDER_INFO", new ThirdOrderInfo()),
            "AdvanceOrderFragment", extras("date", "2026-12-17"), "LookImageFragment", extras("url", PICS.get(0)),
            "LookLocalImageFragment", extras("url", PICS.get(0)), "LookPhotoDialog", extras("param1", PICS.get(0))); }
    /**
     * Reads its arguments as key, Bundle pairs: even indexes must be Strings and odd indexes
     * Bundles. An odd-length call throws ArrayIndexOutOfBoundsException, which fails class
     * initialisation.
     */
    static void put(Object... kv) { for (int i = 0; i < kv.length; i += 2) EXTRAS.put((String) kv[i], (Bundle) kv[i + 1]); }
    /** Fragments that need the screen that holds them. */
    static final Map<String, Class<? extends AppCompatActivity>> HOSTS = Map.of("MessageOrderFragment", MessageManagerActivity.class);

    /** Lets the screen's first replies arrive and bind to its views. */
    static void settle() {
        // Loops for about 400 ms of wall-clock time. Each pass runs queued main-looper work, then
        // sleeps 20 ms so background threads can post their replies. An interrupt ends the wait
        // early.
        for (long end = System.currentTimeMillis() + 400; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { return; }
        }
    }

    @Test
    public void everyScreenAndFragmentInflates() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.logIn();
        List<String> failed = new ArrayList<>();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // GET_ACTIVITIES is required; without it the activities array is not filled in.
        for (ActivityInfo info : RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(pkg, PackageManager.GET_ACTIVITIES).activities) {
            // Keeps only the text after the last dot, which is the key used in EXTRAS. A name
            // without a dot gives lastIndexOf -1, so the whole name is kept.
            String name = info.name.substring(info.name.lastIndexOf('.') + 1);
            try {
                // Screens without an EXTRAS entry get an empty Bundle.
                Intent i = new Intent().setClassName(pkg, info.name).putExtras(EXTRAS.getOrDefault(name, new Bundle()));
                Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), i).setup();
                // Gives the screen time for its first replies before the next screen starts.
                settle();
            } catch (Throwable t) {
                // Catching Throwable, errors included, keeps one failing screen from skipping the
                // rest.
                failed.add(name + ": " + t);
            }
        }
        String dir = "com/dorronor/waimaibiz/fragment/";
        // new File(URI) needs a file: URI, so this works only while the fragment classes sit in a
        // directory, not inside a jar.
        for (String file : new File(getClass().getClassLoader().getResource(dir).toURI()).list()) {
            // Turns the path into a class name. For example,
            // com/dorronor/waimaibiz/fragment/X.class becomes com.dorronor.waimaibiz.fragment.X.
            Class<?> c = Class.forName((dir + file).replace('/', '.').replace(".class", ""));
            // Skips nested and anonymous classes (names with $), non-fragments and abstract
            // classes. The class is loaded before this check.
            if (file.contains("$") || !Fragment.class.isAssignableFrom(c) || Modifier.isAbstract(c.getModifiers())) continue;
            try {
                // Fragments without a HOSTS entry get a plain AppCompatActivity.
                ActivityController<? extends AppCompatActivity> host = Robolectric.buildActivity(HOSTS.getOrDefault(c.getSimpleName(), AppCompatActivity.class));
                // The theme is set before setup, so it is already in place when the host is
                // created.
                host.get().setTheme(R.style.AppTheme);
                host.setup();
                // Needs a no-argument constructor. A fragment without one throws, and that is
                // recorded as a failure.
                Fragment f = (Fragment) c.getDeclaredConstructor().newInstance();
                // Fragments without an EXTRAS entry get null arguments.
                f.setArguments(EXTRAS.get(c.getSimpleName()));
                // showNow and commitNow both run the transaction at once, so the fragment's view
                // exists before settle runs.
                if (f instanceof DialogFragment) ((DialogFragment) f).showNow(host.get().getSupportFragmentManager(), "dialog");
                else host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
                settle();
            } catch (Throwable t) {
                failed.add(c.getSimpleName() + ": " + t);
            }
        }
        // The assertion message lists every failure, one per line.
        assertEquals(String.join("\n", failed), 0, failed.size());
    }
}
