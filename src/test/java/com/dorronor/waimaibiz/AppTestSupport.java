package com.dorronor.waimaibiz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.clj.fastble.StandInPrinter;
import com.common.service.BleService;
import com.dorronor.waimaibiz.activity.NewLoginActivity;
import com.dorronor.waimaibiz.activity.SplashActivity;
import com.dorronor.waimaibiz.model.Api;
import com.jusssh.waimai.R;
import com.orhanobut.hawk.Hawk;

import org.robolectric.Robolectric;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;

import server.StubServer;

/**
 * For the job tests: the backend stand-in in-process and a shop logged in as the app logs in (SplashActivity
 * sets the host, NewLoginActivity posts biz/account/login and stores the token). Tests need
 * {@code @ConscryptMode(ConscryptMode.Mode.OFF)}.
 */
public final class AppTestSupport {
    public static final String MOBILE = "13800000000", PASSWORD = "123456";

    /** Starts the stand-in once and restores its seed; call from @Before. */
    public static void startServer() throws IOException {
        System.setProperty("robolectric.bindRealServices", "true"); // bindService reaches the declared service, as on a device
        StubServer.start();
        StubServer.reset();
        // ButterKnife's tap debounce is a static the sandbox keeps between tests; a test that ends right after a tap leaves it off.
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Before each test's application is set up (a Robolectric plugin, named in META-INF/services): waits, for at
     * most 20 s, until no thread runs a request or a picture load, so those of the test before have posted their
     * results. Robolectric's reset of the loopers, next, drops them: no screen of a test that has ended gets one.
     */
    public static final class EndedTestWork implements TestEnvironmentLifecyclePlugin {
        @Override
        public void onSetupApplicationState() {
            for (long end = System.currentTimeMillis() + 20_000; appRunning() && System.currentTimeMillis() < end; ) {
                try { Thread.sleep(10); } catch (InterruptedException e) { return; }
            }
        }

        static final Pattern WORK = Pattern.compile("(okhttp3|io\\.reactivex|com\\.bumptech\\.glide|server)\\..*");

        /** A thread runs a request (OkHttp, Retrofit's through RxJava), a picture load (Glide) or the stand-in's answer. */
        static boolean appRunning() {
            for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
                Thread.State state = e.getKey().getState();
                if (e.getKey() == Thread.currentThread() || state != Thread.State.RUNNABLE && state != Thread.State.BLOCKED) continue;
                for (StackTraceElement at : e.getValue()) if (WORK.matcher(at.getClassName()).matches()) return true;
            }
            return false;
        }
    }

    /** Runs the main looper until done holds (replies arrive on OkHttp's threads), for at most 20 s (a loaded machine is slow). */
    public static boolean idleUntil(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (holds(done)) return true;
            try { Thread.sleep(20); } catch (InterruptedException e) { return false; }
        }
        return false;
    }

    /** Whether done holds, read while the stand-in answers nothing: a test never sees an operation half done. */
    static boolean holds(BooleanSupplier done) {
        synchronized (StubServer.class) { return done.getAsBoolean(); }
    }

    /**
     * Runs a print job the app handed to BleService and reads the receipt back once the job has ended (the service
     * stops itself): the printer stand-in gets it 20 bytes at a time, so its first bytes are not the whole receipt.
     */
    public static String printReceipt(Intent print) {
        StandInPrinter.clear();
        BleService service = Robolectric.buildIntentService(BleService.class, print).create().get();
        service.onStart(print, 1);
        if (!idleUntil(() -> shadowOf(service).isStoppedBySelf())) throw new AssertionError("the print job did not end");
        return new String(StandInPrinter.printed(), Charset.forName("GBK"));
    }

    /** The next screen the activity starts, once it has asked for one (null after 20 s). */
    public static Intent nextStarted(Activity activity) {
        ShadowActivity s = shadowOf(activity);
        idleUntil(() -> s.peekNextStartedActivity() != null);
        return s.getNextStartedActivity();
    }

    /** A later run of the app (consent stored): SplashActivity loads the privacy config and opens the next screen. */
    public static Intent launch() {
        Hawk.put(Api.POLICY_AGREED, true);
        return nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    /** The login screen with the fields filled and the agreement ticked, after a tap on its login button. */
    public static NewLoginActivity tapLogin(String mobile, String password) {
        NewLoginActivity a = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.cet_phone)).setText(mobile);
        ((EditText) a.findViewById(R.id.cet_passwd)).setText(password);
        ((CheckBox) a.findViewById(R.id.checkbox)).setChecked(true);
        a.findViewById(R.id.btn_login).performClick();
        return a;
    }

    /** Launches the app and logs in the seeded shop; returns the screen login opens (MainActivity). */
    public static Intent logIn() {
        launch();
        return nextStarted(tapLogin(MOBILE, PASSWORD));
    }
}
