// Stands in for the phone: boots the app under Robolectric as a device does and follows a command script (README "Start").
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import org.json.JSONObject;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Run by bash stubs/phone/run.sh [script]: -Dphone.script names the command file, -Dphone.cwd the caller's directory. */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi", shadows = ParcelingInstrumentation.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS on both ends: with Conscrypt the in-process server's TLS fails
public class PhoneRun {

    /** An activity on the stack, with who started it and how. */
    static class Act {
        ActivityController<? extends Activity> c;
        Activity a;
        Act caller;
        Intent request;
        int requestCode;
        boolean started, resumed, stopped;
        final List<Object[]> results = new ArrayList<>();
    }

    final List<Act> stack = new ArrayList<>();
    final Map<ComponentName, ServiceController<? extends Service>> services = new HashMap<>();
    Application app;
    File cwd, pick;
    Intent outside; // another app's activity on top (a picker, the dialer), started by outsideCaller
    Act outsideCaller;
    int outsideRequest;
    int toastsSeen, startId, sentSeen, printedSeen;
    Method sent; // the backend stand-in's StubServer.sent(): the SMS and image codes a person reads
    String lastSms = "", lastImage = ""; // the codes last read: a script types them as $sms and $image
    BluetoothDevice classic; // the classic Bluetooth printer paired with this phone

    @BeforeClass
    public static void startServer() throws Exception {
        Assume.assumeTrue("phone.script not set", System.getProperty("phone.script") != null);
        System.setProperty("robolectric.bindRealServices", "true"); // bindService reaches the declared service, as on a device
        try {
            Class.forName("server.StubServer").getMethod("start").invoke(null);
        } catch (ClassNotFoundException e) {
            System.out.println("phone: no backend stand-in in this build (class server.StubServer); requests will fail");
        } catch (java.lang.reflect.InvocationTargetException e) {
            System.out.println("phone: the backend stand-in did not start (" + e.getCause().getMessage() + "); requests go to whatever answers");
        }
    }

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        speaker();
        WeChatStandIn.install(app); // another app on this phone: the live list's 进入直播 opens its mini program
        cwd = new File(System.getProperty("phone.cwd", "."));
        try {
            sent = Class.forName("server.StubServer").getMethod("sent");
        } catch (ReflectiveOperationException e) {
            sent = null;
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            System.out.println("phone: the manifest names no launcher activity");
        } else {
            app.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            settle();
        }
        for (String line : Files.readAllLines(new File(System.getProperty("phone.script")).toPath())) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            line = line.replace("$sms", lastSms).replace("$image", lastImage);
            try {
                command(line);
            } catch (Throwable t) {
                System.out.println("phone: the app crashed");
                t.printStackTrace(System.out);
                throw t;
            }
        }
    }

    void command(String line) throws Exception {
        String[] w = line.split("\\s+", 2);
        String arg = w.length > 1 ? w[1] : "";
        switch (w[0]) {
            case "screen": screen(); break;
            case "tap": tap(arg); break;
            case "type": {
                String[] p = arg.split("\\s", 2), q = p.length > 1 && p[1].matches("\\d+\\s+\\S.*") ? p[1].split("\\s+", 2) : null; // <label> N <text>: the N-th row's
                if (q != null) p[1] = q[1];
                View v = beside(find(p[0], false, q == null ? 1 : Integer.parseInt(q[0])));
                if (v != null && !(v instanceof EditText) && v.isFocusable()) { // a view taking key presses (a code box): the keyboard's keys
                    v.requestFocus();
                    for (KeyEvent k : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents((p.length > 1 ? p[1] : "").toCharArray())) v.getRootView().dispatchKeyEvent(k);
                    settle();
                    break;
                }
                if (!(v instanceof EditText)) { System.out.println("phone: no text field " + p[0]); break; }
                if (!v.isEnabled()) { System.out.println("phone: " + p[0] + " is greyed out (disabled): nothing typed"); break; }
                v.requestFocus();
                ((EditText) v).setText(p.length > 1 ? p[1] : "");
                ((EditText) v).setSelection(((EditText) v).length());
                settle();
                break;
            }
            case "back": back(); break;
            case "scroll": scroll(!"up".equals(arg)); break;
            case "allow": case "deny": answerPermissions("allow".equals(w[0])); break;
            case "enter": { // the keyboard's action key (send, search, done) on the text field being typed in
                View root = topRoot(), v = root == null ? null : root.findFocus();
                if (v instanceof EditText) ((EditText) v).onEditorAction(((EditText) v).getImeOptions() & EditorInfo.IME_MASK_ACTION);
                else System.out.println("phone: no text field has the keyboard");
                settle();
                break;
            }
            case "hold": { // a long press, or a press held down for that many seconds
                if (arg.matches(".*\\S\\s+[0-9.]+")) {
                    int at = arg.lastIndexOf(' ');
                    touch(arg.substring(0, at).strip(), Double.parseDouble(arg.substring(at + 1)));
                    break;
                }
                View v = find(arg, true);
                if (v == null) System.out.println("phone: nothing to hold named " + arg);
                else {
                    while (!v.isLongClickable() && v.getParent() instanceof View) v = (View) v.getParent(); // the finger is on the view that takes long presses
                    v.performLongClick();
                }
                settle();
                break;
            }
            case "wait": run(Double.parseDouble(arg)); break;
            case "shot": shot(file(arg)); break;
            case "bluetooth": bluetooth("on".equals(arg)); break;
            case "printed": printed(); break;
            case "scan": scan(arg); break;
            case "push": {
                JSONObject j = new JSONObject(arg);
                String title = app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
                Object sent = standIn("cn.jpush.android.api.JPushInterface", "deliverNotification",
                        new Class<?>[] {Context.class, String.class, String.class, String.class}, app, title, j.optString("alert", j.optString("type")), arg);
                if (Boolean.FALSE.equals(sent)) System.out.println("phone: push is stopped; nothing delivered");
                settle();
                break;
            }
            case "pick": {
                pick = file(arg);
                if (outside != null && outsideRequest >= 0 && isPicker(outside)) answerPick();
                settle();
                break;
            }
            case "open": open(arg); break;
            default: System.out.println("phone: unknown command " + w[0]);
        }
    }

    /** The app runs for that long, as on the clock (the looper idles in small steps while replies arrive). */
    void run(double seconds) throws InterruptedException {
        for (long ran = 0; ran < seconds * 1000; ran += 50) { // the app's clock runs the whole wait, however slow the machine
            step(50);
            Thread.sleep(50);
        }
    }

    /** The speaker: every sound plays for a second, and the phone says which as it starts (an asset by its name, else its file or address). */
    void speaker() throws IOException {
        Map<Long, String> assets = new HashMap<>(); // where each asset lies in the app's package: a player is handed only its descriptor
        for (String name : app.getAssets().list("")) {
            try (AssetFileDescriptor d = app.getAssets().openFd(name)) {
                assets.put(d.getStartOffset(), "assets/" + name);
            } catch (IOException e) { // a folder, or a compressed file
            }
        }
        DataSource.setFileDescriptorTransform((fd, offset) -> assets.getOrDefault(offset, fd + "@" + offset));
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(1000, 0);
            long[] started = {-1}; // the prepared callback schedules a start's first event again: one line a start
            info.scheduleEventAtOffset(1, (mp, player) -> {
                if (started[0] != (started[0] = ReflectionHelpers.<Long>getField(player, "startTime"))) System.out.println("sound: " + ReflectionHelpers.getField(source, "dataSource"));
            });
            return info;
        });
    }

    File file(String name) {
        File f = new File(name);
        return f.isAbsolute() ? f : new File(cwd, name);
    }

    // ---- the looper, activities and services, as the system runs them ----

    /** Lets the app run a little: the looper, then the activities and services it asked for. */
    void settle() {
        for (int i = 0; i < 10; i++) step(10);
    }

    void step(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        for (int i = 0; i < 50 && (toasts() | starts() | finishes() | services()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        toasts();
        sent();
        discovery();
    }

    BluetoothDevice classic() {
        if (classic == null) {
            classic = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("DC:0D:30:00:00:02");
            shadowOf(classic).setName("Classic Printer");
        }
        return classic;
    }

    /** A classic Bluetooth scan the app started finds the one printer in range, then ends. */
    void discovery() {
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        if (!bt.isDiscovering()) return;
        bt.cancelDiscovery();
        if (bt.isEnabled()) app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, classic()));
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
    }

    /** What the backend stand-in "sent" to the user's phone (SMS codes) or showed (image codes), printed as it comes. */
    void sent() {
        if (sent == null) return;
        List<?> all;
        try {
            all = (List<?>) sent.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        for (; sentSeen < all.size(); sentSeen++) {
            String m = all.get(sentSeen).toString(), code = m.substring(m.lastIndexOf(' ') + 1);
            System.out.println(m);
            if (m.startsWith("sms: ")) lastSms = code;
            else lastImage = code;
        }
    }

    boolean toasts() {
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            Toast t = toasts.get(toastsSeen);
            String text = ReflectionHelpers.getField(Shadow.extract(t), "text");
            if (text == null && t.getView() != null) text = texts(t.getView());
            System.out.println("toast: " + text);
        }
        return false;
    }

    ShadowInstrumentation instrumentation() {
        return Shadow.extract(ShadowInstrumentation.getInstrumentation());
    }

    Act top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    boolean starts() {
        ShadowActivity.IntentForResult r = ReflectionHelpers.callInstanceMethod(instrumentation(), "getNextStartedActivityForResult");
        if (r == null) return false;
        ReflectionHelpers.callInstanceMethod(instrumentation(), "getNextStartedActivity");
        launch(r.intent, r.requestCode);
        return true;
    }

    @SuppressWarnings("unchecked")
    void launch(Intent intent, int requestCode) {
        ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
        if (ri == null || !app.getPackageName().equals(ri.activityInfo.packageName)) {
            System.out.println("phone: leaves the app: " + intent);
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) // the system's dialog names what is asked
                System.out.println("permission asked: " + String.join(", ", intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")));
            if (top() == null) return;
            outside = intent;
            outsideRequest = requestCode;
            outsideCaller = top();
            if (outsideCaller.resumed) outsideCaller.c.pause();
            outsideCaller.resumed = false;
            if (pick != null && requestCode >= 0 && isPicker(intent)) answerPick();
            return;
        }
        ActivityInfo ai = ri.activityInfo;
        int f = intent.getFlags();
        Act top = top(), same = null;
        for (Act x : stack) if (x.a.getClass().getName().equals(ai.name) && !x.a.isFinishing()) same = x;
        boolean singleTop = (f & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || ai.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP;
        boolean singleTask = ai.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || ai.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
        if ((f & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (f & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            for (Act x : stack) x.a.finish();
        } else if (same != null && (singleTask || (f & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || (singleTop && same == top))) {
            for (Act x : stack.subList(stack.indexOf(same) + 1, stack.size())) x.a.finish();
            if (singleTop || singleTask) {
                finishes();
                same.c.newIntent(intent);
                return;
            }
            same.a.finish();
        }
        Act n = new Act();
        n.caller = requestCode >= 0 ? top : null;
        n.request = intent;
        n.requestCode = requestCode;
        try {
            n.c = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(ai.name), intent);
        } catch (ClassNotFoundException e) {
            System.out.println("phone: the manifest names " + ai.name + ", which is not in the build");
            return;
        }
        n.a = n.c.get();
        if (top != null && top.resumed) {
            top.c.pause();
            top.resumed = false;
        }
        stack.add(n);
        n.c.create();
        if (!n.a.isFinishing()) {
            n.c.start().postCreate(null).resume().visible().windowFocusChanged(true);
            n.started = n.resumed = true;
        }
        if (n.resumed && top != null && !top.stopped) {
            top.c.stop();
            top.stopped = true;
        }
    }

    boolean finishes() {
        boolean any = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Act x = stack.get(i);
            if (!x.a.isFinishing()) continue;
            any = true;
            stack.remove(i);
            if (x.resumed) x.c.pause();
            if (x.requestCode >= 0 && x.caller != null) {
                ShadowActivity s = shadowOf(x.a);
                x.caller.results.add(new Object[] {x.request, s.getResultCode(), s.getResultIntent()});
            }
            if (x == outsideCaller) outside = null;
            if (i == stack.size()) resumeTop();
            if (x.started && !x.stopped) x.c.stop();
            x.c.destroy();
            if (stack.isEmpty()) System.out.println("phone: the app has no activity left");
        }
        return any;
    }

    /** The activity on top comes back: started again if stopped, handed its results, resumed. */
    void resumeTop() {
        Act t = top();
        if (t == null || t.resumed || t.a.isFinishing() || outside != null) return;
        if (t.stopped) t.c.restart();
        t.stopped = false;
        for (Object[] r : t.results) shadowOf(t.a).receiveResult((Intent) r[0], (Integer) r[1], (Intent) r[2]);
        t.results.clear();
        t.c.resume().windowFocusChanged(true);
        t.resumed = true;
    }

    /** The other app on top finishes with this result, and the app's activity comes back. */
    void leaveOutside(int resultCode, Intent data) {
        if (outsideRequest >= 0) outsideCaller.results.add(new Object[] {outside, resultCode, data});
        outside = null;
        resumeTop();
    }

    /** The system's permission dialog on top is answered: its result reaches the app (onRequestPermissionsResult), which comes back. */
    void answerPermissions(boolean allow) {
        if (outside != null && BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(outside.getAction())) { // the system's "turn Bluetooth on?"
            if (allow) bluetooth(true);
            leaveOutside(allow ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
            settle();
            return;
        }
        if (outside == null || !"android.content.pm.action.REQUEST_PERMISSIONS".equals(outside.getAction())) {
            System.out.println("phone: no permission is being asked");
            return;
        }
        String[] names = outside.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] grants = new int[names.length];
        java.util.Arrays.fill(grants, allow ? android.content.pm.PackageManager.PERMISSION_GRANTED : android.content.pm.PackageManager.PERMISSION_DENIED);
        if (allow) shadowOf(app).grantPermissions(names);
        leaveOutside(Activity.RESULT_OK, new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", grants)); // as the system's dialog does: the request ends
        settle();
    }

    /** The system's Bluetooth switch: the adapter on (with its paired classic printer) or off, and the state broadcast. */
    void bluetooth(boolean on) {
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        if (bt.isEnabled() == on) return;
        shadowOf(bt).setEnabled(on);
        shadowOf(bt).setBondedDevices(on ? Set.of(classic()) : Set.of());
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, on ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF)
                .putExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, on ? BluetoothAdapter.STATE_OFF : BluetoothAdapter.STATE_ON));
        settle();
    }

    /** What the stand-in printer received since the last look, as text (GBK, the receipt's encoding; ESC commands left out). */
    void printed() {
        byte[] all = (byte[]) standIn("com.clj.fastble.StandInPrinter", "printed", new Class<?>[0]);
        if (all == null) return;
        if (printedSeen > all.length) printedSeen = 0;
        java.io.ByteArrayOutputStream text = new java.io.ByteArrayOutputStream();
        for (int i = printedSeen; i < all.length; i++) {
            if (all[i] == 0x1b) i += i + 1 < all.length && all[i + 1] == '@' ? 1 : 2; // ESC @ (reset), ESC a/!/d n (align, style, feed)
            else text.write(all[i]);
        }
        printedSeen = all.length;
        System.out.println("printed: " + (text.size() == 0 ? "nothing" : "\n" + new String(text.toByteArray(), Charset.forName("GBK")).stripTrailing()));
    }

    /** The camera sees a code: the scanner view on the screen decodes it (the QR scanner stand-in's deliverResult). */
    void scan(String code) {
        View root = topRoot();
        List<View> all = new ArrayList<>();
        if (root != null && outside == null) collect(root, all);
        for (View v : all) {
            try {
                v.getClass().getMethod("deliverResult", String.class).invoke(v, code);
                settle();
                return;
            } catch (NoSuchMethodException e) {
                continue;
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e.getCause());
            }
        }
        System.out.println("phone: no scanner on the screen");
    }

    static boolean isPicker(Intent i) {
        return Intent.ACTION_PICK.equals(i.getAction()) || Intent.ACTION_GET_CONTENT.equals(i.getAction())
                || android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(i.getAction());
    }

    /** The photo picker (the PictureSelector stand-in's request) answers with the file given by pick. */
    void answerPick() {
        Object data = standIn("com.luck.picture.lib.PictureSelector", "answerWith", new Class<?>[] {File[].class}, (Object) new File[] {pick});
        if (data == null) return;
        System.out.println("phone: the picker answers " + pick);
        pick = null;
        leaveOutside(Activity.RESULT_OK, (Intent) data);
    }

    @SuppressWarnings("unchecked")
    boolean services() {
        boolean any = false;
        Intent i;
        while ((i = ReflectionHelpers.callInstanceMethod(instrumentation(), "getNextStartedService")) != null) {
            any = true;
            ResolveInfo ri = app.getPackageManager().resolveService(i, 0);
            if (ri == null || !app.getPackageName().equals(ri.serviceInfo.packageName)) {
                System.out.println("phone: no such service in the app: " + i);
                continue;
            }
            ServiceInfo si = ri.serviceInfo;
            ComponentName cn = new ComponentName(si.packageName, si.name);
            ServiceController<? extends Service> c = services.get(cn);
            if (c == null) {
                try {
                    c = Robolectric.buildService((Class<? extends Service>) Class.forName(si.name), i).create();
                } catch (ClassNotFoundException e) {
                    System.out.println("phone: the manifest names " + si.name + ", which is not in the build");
                    continue;
                }
                services.put(cn, c);
            }
            c.withIntent(i).startCommand(0, ++startId);
        }
        while ((i = ReflectionHelpers.callInstanceMethod(instrumentation(), "getNextStoppedService")) != null) {
            any = true;
            ResolveInfo ri = app.getPackageManager().resolveService(i, 0);
            ServiceController<? extends Service> c = ri == null ? null
                    : services.remove(new ComponentName(ri.serviceInfo.packageName, ri.serviceInfo.name));
            if (c != null) c.destroy();
        }
        return any;
    }

    void open(String arg) {
        String[] p = arg.split("\\s+");
        Intent i = new Intent().setClassName(app, p[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (app.getPackageManager().resolveActivity(i, 0) == null) {
            System.out.println("phone: the manifest declares no activity " + p[0]);
            return;
        }
        for (int k = 1; k < p.length; k++) {
            String[] kv = p[k].split("=", 2);
            String v = kv.length > 1 ? kv[1] : "";
            if (kv[0].endsWith(":int")) i.putExtra(kv[0].substring(0, kv[0].length() - 4), Integer.parseInt(v));
            else if (kv[0].endsWith(":bool")) i.putExtra(kv[0].substring(0, kv[0].length() - 5), Boolean.parseBoolean(v));
            else if (kv[0].endsWith(":list")) i.putStringArrayListExtra(kv[0].substring(0, kv[0].length() - 5), new ArrayList<>(Arrays.asList(v.split(","))));
            else i.putExtra(kv[0], v);
        }
        app.startActivity(i);
        settle();
    }

    /** Calls a stand-in's static method, absent at compile time; null when the build lacks it. */
    Object standIn(String cls, String method, Class<?>[] types, Object... args) {
        Method m;
        try {
            m = Class.forName(cls).getMethod(method, types);
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            System.out.println("phone: no stand-in " + cls + "." + method + " in this build");
            return null;
        }
        try {
            return m.invoke(null, args);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
        }
    }

    // ---- the screen ----

    List<View> roots() {
        List<View> all = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews"), out = new ArrayList<>();
        Act t = top();
        for (View r : all) {
            if (r.getVisibility() != View.VISIBLE || !r.isAttachedToWindow()) continue;
            if (t != null && r == t.a.getWindow().peekDecorView()) out.add(0, r); // under its dialogs, even one shown while it was created
            else if (t == null || owner(r) == t.a) out.add(r);
        }
        return out;
    }

    Activity owner(View v) {
        while (true) {
            for (Context c = v.getContext(); c instanceof ContextWrapper; c = ((ContextWrapper) c).getBaseContext()) {
                if (c instanceof Activity) return (Activity) c;
            }
            if (!(v instanceof ViewGroup) || ((ViewGroup) v).getChildCount() == 0) return null;
            v = ((ViewGroup) v).getChildAt(0);
        }
    }

    View topRoot() {
        List<View> r = roots();
        return r.isEmpty() ? null : r.get(r.size() - 1);
    }

    void screen() {
        if (outside != null) {
            System.out.println("== outside the app: " + outside);
            return;
        }
        frame(); // a frame is drawn first, as the display does: a pager moved by a tap settles on its page
        View root = topRoot();
        Act t = top();
        if (root == null) {
            System.out.println("== no window");
            return;
        }
        String over = t == null ? "" : " over " + t.a.getClass().getName();
        String title = "window " + ((WindowManager.LayoutParams) root.getLayoutParams()).getTitle() + over;
        if (t != null && root == t.a.getWindow().peekDecorView()) title = "activity " + t.a.getClass().getName();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.getWindow() != null && d.getWindow().peekDecorView() == root) title = "dialog " + dialogName(d, t) + over;
        }
        System.out.println("== " + title);
        View content = root.findViewById(android.R.id.content);
        if (content instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) content).getChildCount(); i++) list(((ViewGroup) content).getChildAt(i), 1);
        } else list(root, 1);
    }

    String dialogName(Dialog d, Act t) {
        if (t != null && t.a instanceof FragmentActivity) {
            List<Fragment> fs = new ArrayList<>(((FragmentActivity) t.a).getSupportFragmentManager().getFragments());
            for (int i = 0; i < fs.size(); i++) {
                Fragment f = fs.get(i);
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() == d) return f.getClass().getName();
                if (f.isAdded()) fs.addAll(f.getChildFragmentManager().getFragments());
            }
        }
        return d.getClass().getName();
    }

    boolean onScreen(View v) {
        return v.isShown() && v.getGlobalVisibleRect(new Rect());
    }

    void list(View v, int depth) {
        if (!onScreen(v) && !(v instanceof WebView && v.isShown())) return; // Robolectric draws no page: a web view's height is unknown
        String id = idName(v);
        if (!(v instanceof ViewGroup) || id != null || v.isClickable() || v instanceof WebView || v instanceof NumberPicker) {
            System.out.println("  ".repeat(depth) + describe(v, id));
            depth++;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) list(((ViewGroup) v).getChildAt(i), depth);
        }
    }

    String describe(View v, String id) {
        StringBuilder s = new StringBuilder(v.getClass().getSimpleName().isEmpty() ? v.getClass().getName() : v.getClass().getSimpleName());
        if (id != null) s.append(" #").append(id);
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            s.append(" \"").append(oneLine(tv.getText())).append('"');
            if (tv.length() == 0 && tv.getHint() != null) s.append(" hint=\"").append(oneLine(tv.getHint())).append('"');
        }
        if (v instanceof android.widget.ImageView) s.append(picture(((android.widget.ImageView) v).getDrawable()));
        if (v.getContentDescription() != null) s.append(" desc=\"").append(oneLine(v.getContentDescription())).append('"');
        if (v instanceof WebView) s.append(" url=").append(((WebView) v).getUrl());
        if (v instanceof NumberPicker) { // a wheel: the item it stops at
            NumberPicker w = (NumberPicker) v;
            String[] items = w.getDisplayedValues();
            s.append(" \"").append(items == null ? String.valueOf(w.getValue()) : items[w.getValue() - w.getMinValue()]).append('"');
        }
        if (v instanceof Checkable) s.append(((Checkable) v).isChecked() ? " [checked]" : " [unchecked]");
        if (v.isSelected()) s.append(" [selected]");
        if (!v.isEnabled()) s.append(" [disabled]");
        return s.toString();
    }

    static String oneLine(CharSequence c) {
        return c.toString().replace("\n", "\\n");
    }

    /** A picture loaded from an address (a drawable of Glide, also as the last layer of its cross-fade): " picture=WxH". */
    static String picture(android.graphics.drawable.Drawable d) {
        if (d instanceof android.graphics.drawable.TransitionDrawable) d = ((android.graphics.drawable.TransitionDrawable) d).getDrawable(1);
        return d instanceof com.bumptech.glide.load.resource.drawable.GlideDrawable ? " picture=" + d.getIntrinsicWidth() + "x" + d.getIntrinsicHeight() : "";
    }

    String idName(View v) {
        if (v.getId() == View.NO_ID) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    /**
     * The view on the top window named by id, else by its whole text, description or hint, else by a text holding the key;
     * the n-th of views that match alike (a text field's also off the screen: typing scrolls to it), for a tap of those a finger reaches.
     */
    View find(String key, boolean tapping) {
        return find(key, tapping, 1);
    }

    View find(String key, boolean tapping, int n) {
        View root = topRoot();
        if (root == null || outside != null) return null;
        List<View> all = new ArrayList<>();
        collect(root, all, tapping);
        List<Predicate<View>> ways = List.of(v -> key.equals(idName(v)),
                v -> v instanceof TextView && key.equals(((TextView) v).getText().toString()),
                v -> v.getContentDescription() != null && key.equals(v.getContentDescription().toString()),
                v -> v instanceof TextView && ((TextView) v).getHint() != null && key.equals(((TextView) v).getHint().toString()),
                v -> v instanceof TextView && ((TextView) v).getText().toString().contains(key));
        for (Predicate<View> way : ways) {
            List<View> alike = new ArrayList<>(), reached = new ArrayList<>();
            for (View v : all) if (way.test(v)) (tapping && reached(v) ? reached : alike).add(v);
            reached.addAll(alike);
            if (!reached.isEmpty()) return n <= reached.size() ? reached.get(n - 1) : null;
        }
        View v = byId(root, key); // a view the layout leaves no room for: reached by its id, as the tests do
        if (v != null) System.out.println("phone: #" + key + " is not on the screen (no size, or outside it); reached by its id");
        return v;
    }

    View byId(View v, String key) {
        if (!v.isShown()) return null;
        if (key.equals(idName(v))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byId(((ViewGroup) v).getChildAt(i), key);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether a finger on the middle of v clicks it: the view taking the touch there is clickable, and v, inside it or around it. */
    boolean reached(View v) {
        Rect r = new Rect();
        View h = v.getGlobalVisibleRect(r) ? hit(v.getRootView(), (int) r.exactCenterX(), (int) r.exactCenterY()) : null;
        return h != null && (h.isClickable() || h.isLongClickable()) && (within(h, v) || within(v, h));
    }

    static boolean within(View v, View outer) {
        for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) if (v == outer) return true;
        return false;
    }

    /** The view that takes a touch at (x, y), as a window hands it down: the topmost child there first, then the view itself. */
    View hit(View v, int x, int y) {
        Rect r = new Rect();
        if (v.getVisibility() != View.VISIBLE || !v.getGlobalVisibleRect(r) || !r.contains(x, y)) return null;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            List<View> z = ReflectionHelpers.callInstanceMethod(g, "buildTouchDispatchChildList"), kids = new ArrayList<>(); // by elevation
            for (int i = 0; i < g.getChildCount(); i++) kids.add(z != null ? z.get(i) : g.getChildAt(i));
            if (z != null) z.clear();
            for (int i = kids.size() - 1; i >= 0; i--) {
                View h = hit(kids.get(i), x, y);
                if (h != null) return h;
            }
        }
        return v.isClickable() || v.isLongClickable() || v instanceof AdapterView || v instanceof RecyclerView ? v : null;
    }

    /** A label's text field: the first one after it in its row. */
    static View beside(View v) {
        if (v instanceof EditText || !(v instanceof TextView) || v.isFocusable() || !(v.getParent() instanceof ViewGroup)) return v;
        ViewGroup row = (ViewGroup) v.getParent();
        for (int i = row.indexOfChild(v) + 1; i < row.getChildCount(); i++) if (row.getChildAt(i) instanceof EditText) return row.getChildAt(i);
        return v;
    }

    void collect(View v, List<View> out) {
        collect(v, out, true);
    }

    void collect(View v, List<View> out, boolean onScreen) {
        if (onScreen ? !onScreen(v) : !v.isShown()) return;
        out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out, onScreen);
    }

    /** The n-th item of a list or grid (from 1), brought onto the screen as a swipe would. */
    View item(View list, int n) {
        for (int k = 0; ; k++) {
            View c = list instanceof RecyclerView ? ((RecyclerView) list).getLayoutManager().findViewByPosition(n - 1)
                    : ((AdapterView<?>) list).getChildAt(n - 1 - ((AdapterView<?>) list).getFirstVisiblePosition());
            if (c != null) c.requestRectangleOnScreen(new Rect(0, 0, c.getWidth(), c.getHeight()), true);
            if (c != null || k > 0) return c;
            if (list instanceof RecyclerView) ((RecyclerView) list).scrollToPosition(n - 1);
            else ((AdapterView<?>) list).setSelection(n - 1);
            settle();
        }
    }

    /** A finger's swipe: the first list or scroll view on top that can move that way moves by most of its height; a wheel turns on one item. */
    void scroll(boolean down) {
        frame(); // the display draws first, as it does between taps: a tapped tab's page moves in
        View root = topRoot();
        List<View> all = new ArrayList<>();
        if (root != null && outside == null) collect(root, all);
        for (View v : all) {
            if (v instanceof NumberPicker) {
                NumberPicker w = (NumberPicker) v;
                if (!w.getWrapSelectorWheel() && w.getValue() == (down ? w.getMaxValue() : w.getMinValue())) continue;
                drag(v, (down ? -1 : 1) * v.getHeight() / 3); // the finger moves up to bring the next item in
                return;
            }
            if (!v.canScrollVertically(down ? 1 : -1)) continue;
            v.scrollBy(0, (down ? 3 : -3) * v.getHeight() / 4);
            settle();
            return;
        }
        System.out.println("phone: nothing to scroll");
    }

    /** A finger put down on the view's middle, moved slowly by dy past the touch slop, held still, lifted: a drag, not a fling (Robolectric's velocity is of the last moves, however long before the lift). */
    void drag(View v, int dy) {
        Rect r = new Rect();
        v.getGlobalVisibleRect(r);
        View root = v.getRootView();
        float x = r.exactCenterX(), y = r.exactCenterY(), slop = Math.signum(dy) * (ViewConfiguration.get(v.getContext()).getScaledTouchSlop() + 1);
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 0; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + slop + dy * i / 10f, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + slop + dy, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + slop + dy, 0));
        settle();
    }

    /** tap <name> [N]: the N-th item of a list or grid, else the N-th view of that name. */
    void tap(String arg) throws InterruptedException {
        String[] k = arg.split("\\s+(?=\\d+$)");
        View v = find(k[0], true);
        if (k.length > 1) v = v instanceof AdapterView || v instanceof RecyclerView ? item(v, Integer.parseInt(k[1])) : find(k[0], true, Integer.parseInt(k[1]));
        touch(v, arg, 0);
    }

    void touch(String key, double seconds) throws InterruptedException {
        touch(find(key, true), key, seconds);
    }

    /** A finger on the view's middle, lifted after that many seconds (a tap: at once). */
    void touch(View v, String key, double seconds) throws InterruptedException {
        if (v == null) {
            System.out.println("phone: nothing to " + (seconds == 0 ? "tap" : "hold") + " named " + key);
            return;
        }
        Rect r = new Rect();
        if (!v.getGlobalVisibleRect(r)) { // off the screen: no finger reaches it; a tap clicks it as the tests do
            if (seconds == 0) v.performClick();
            settle();
            return;
        }
        View root = v.getRootView();
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY(), 0);
        root.dispatchTouchEvent(down);
        if (seconds == 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        else run(seconds);
        MotionEvent up = MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY(), 0);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        settle();
    }

    void back() {
        if (outside != null) {
            leaveOutside(Activity.RESULT_CANCELED, null);
            settle();
            return;
        }
        View root = topRoot();
        if (root == null) return;
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    /** The top activity's windows drawn as the display shows them, dialogs dimming what lies under them. */
    void shot(File f) throws Exception {
        Bitmap bm = frame();
        if (f.getParentFile() != null) f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("phone: saved " + f);
    }

    Bitmap frame() {
        int w = app.getResources().getDisplayMetrics().widthPixels, h = app.getResources().getDisplayMetrics().heightPixels;
        Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // A first drawing starts the drawables' pending animations (a checkbox's tick) on this thread; they end before the second.
        for (int i = 0; i < 2; i++) {
            if (i == 1) for (int k = 0; k < 10; k++) step(50);
            draw(new Canvas(bm), w, h);
        }
        return bm;
    }

    void draw(Canvas c, int w, int h) {
        c.drawColor(Color.BLACK);
        for (View r : roots()) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) r.getLayoutParams();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) c.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            Rect at = new Rect();
            Gravity.apply(lp.gravity == 0 ? Gravity.TOP | Gravity.START : lp.gravity, r.getWidth(), r.getHeight(), new Rect(0, 0, w, h), lp.x, lp.y, at);
            c.save();
            c.translate(at.left, at.top);
            r.draw(c);
            c.restore();
        }
    }
}
