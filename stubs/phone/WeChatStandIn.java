// Stands in for the WeChat app on the phone: its package under the certificate the WeChat open SDK checks (read from the
// SDK), a launcher screen, and the provider the SDK hands a mini-program launch to. The launch is printed and kept.
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPackageManager;

public class WeChatStandIn extends ContentProvider {
    public static final String PACKAGE = "com.tencent.mm";
    /** The last launch's arguments as the SDK sends them: app id, mini program, path, type, extra data. */
    public static final List<String> launched = new ArrayList<>();

    public static void install(Application app) throws Exception {
        Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        certificate.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = PACKAGE;
        weChat.signatures = new Signature[] {new Signature((String) certificate.get(null))};
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(weChat);
        ComponentName launcher = new ComponentName(PACKAGE, PACKAGE + ".StandInLauncher");
        pm.addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, main);
        Robolectric.setupContentProvider(WeChatStandIn.class, "com.tencent.mm.sdk.comm.provider");
        launched.clear();
    }

    @Override public boolean onCreate() { return true; }

    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        if ("/launchWXMiniprogram".equals(uri.getPath())) {
            launched.clear();
            launched.addAll(Arrays.asList(args));
            System.out.println("WeChat (stand-in): opens mini program " + args[1] + " at " + args[2] + " for app " + args[0]);
        }
        return null;
    }

    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}
