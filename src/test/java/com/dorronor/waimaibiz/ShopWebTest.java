/*
 * Robolectric tests of the in-app web screen. They check the URL loaded and the session cookie,
 * then make the page's script calls by reflection on the bridge object registered as JHAPP. After
 * that they check which activities start, what JavaScript is sent back to the page, and
 * StubServer's state. Calls can only be made after the screen is built, because the bridge is
 * registered on its WebView.
 */
package com.dorronor.waimaibiz;

import static com.dorronor.waimaibiz.ShopRun.*;
import static com.dorronor.waimaibiz.ShopSettingsTest.answerPhoto;
import static com.dorronor.waimaibiz.ShopSettingsTest.open;
import static com.dorronor.waimaibiz.ShopSettingsTest.tap;
import static com.dorronor.waimaibiz.ShopSettingsTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.biz.httputils.AppConfig;
import com.dorronor.waimaibiz.activity.IdentifyWebViewActivity;
import com.dorronor.waimaibiz.activity.MainActivity;
import com.dorronor.waimaibiz.activity.ScanOrderActivity;
import com.dorronor.waimaibiz.activity.SearchMapActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jusssh.waimai.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import server.StubServer;

/**
 * The shop's web pages (served by the stand-in) in the app's web screen. Robolectric's
 * WebView runs no script, so a page's calls into the app are made on the bridge object the screen registers, as the
 * page's script would make them.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ShopWebTest {
    /**
     * Only starts the app; each test logs in its own way, and one uses a different shop's account.
     */
    @Before
    public void setUp() throws Exception {
        start();
    }

    /** The page's call JHAPP.method(args). */
    static void pageCalls(WebView page, String method, String... args) throws Exception {
        // The bridge is looked up by the name it was registered under; an absent one makes
        // getClass throw NullPointerException.
        Object bridge = shadowOf(page).getJavascriptInterface("JHAPP");
        // The arity comes from args and every parameter is String. getDeclaredMethod only sees
        // methods declared on the bridge's own class, so a misnamed or differently typed method
        // throws NoSuchMethodException.
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method m = bridge.getClass().getDeclaredMethod(method, types);
        // Only annotated methods can be reached from a page, so calling one that lacks the
        // annotation fails the test.
        assertTrue(m.isAnnotationPresent(JavascriptInterface.class));
        // Allows the call even when the bridge class or the method is not public.
        m.setAccessible(true);
        // The cast passes args as the argument array rather than as a single argument.
        m.invoke(bridge, (Object[]) args);
        // The bridge may post its work to the main thread, so the looper is drained before the
        // caller checks its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A shop not yet verified is sent from login to the verification page, with its session; done there, the page returns to the app. */
    @Test
    public void unverifiedShopGoesToTheVerificationPage() throws Exception {
        // Logs in as the unverified shop and takes the activity the login started next.
        Intent next = AppTestSupport.nextStarted(AppTestSupport.tapLogin("13900000000", "654321"));
        IdentifyWebViewActivity web = open(IdentifyWebViewActivity.class, next);
        String url = "https://wm.shop.example/webview/index";
        WebView page = web.findViewById(R.id.web_view);
        // The page loaded is the verification index, not a URL extra's page.
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // The session token must be in the cookie for that URL, so the page's requests carry the
        // login.
        assertTrue(CookieManager.getInstance().getCookie(url).contains("KT-BIZ_TOKEN=" + AppConfig.getInstance().getToken()));

        pageCalls(page, "go_back_all");
        Intent main = shadowOf(web).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Checks the clear-top bit through a mask, since other flags may also be set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /** A web function opened from the shop tab's menu, and the page's calls: scan, location, image upload, payment (unpaid), back to main. */
    @Test
    public void menuWebPageAndItsCallsIntoTheApp() throws Exception {
        login("13800000000", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens the shop tab, whose list loads three menu sections.
        tap(main, R.id.ll_shop_manager);
        androidx.recyclerview.widget.RecyclerView menu = main.findViewById(R.id.rcv_action);
        ShopSettingsTest.waitShown(() -> menu.getAdapter().getItemCount() == 3);
        menu.scrollToPosition(1); // the shop's operations
        ShopSettingsTest.waitShown(() -> withText(main.getWindow().getDecorView(), "活动中心") != null);
        // The label found is usually a child; the climb below reaches the ancestor that has the
        // click listener, and throws NullPointerException if there is none.
        View item = withText(main.getWindow().getDecorView(), "活动中心");
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        tap(item);
        Intent next;
        // Skips anything else the tab started until it reaches the web screen; if the queue runs
        // out first, next is null and the loop throws.
        do next = shadowOf(main).getNextStartedActivity(); while (!IdentifyWebViewActivity.class.getName().equals(next.getComponent().getClassName()));
        assertEquals("https://wm.shop.example/webview/huodong/index", next.getStringExtra("url"));
        IdentifyWebViewActivity web = open(IdentifyWebViewActivity.class, next);
        WebView page = web.findViewById(R.id.web_view);
        assertEquals("https://wm.shop.example/webview/huodong/index", shadowOf(page).getLastLoadedUrl());

        pageCalls(page, "go_scan");
        assertEquals(ScanOrderActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());

        // location: the place search answers, the page gets it through setLocation
        pageCalls(page, "getLocation");
        // The location call starts the place search for a result, and the captured intent is
        // needed to deliver that result back.
        Intent toMap = shadowOf(web).getNextStartedActivityForResult().intent;
        SearchMapActivity map = open(SearchMapActivity.class, toMap);
        ((EditText) map.findViewById(R.id.search_view)).setText("天鹅湖");
        ListView found = map.findViewById(R.id.listView2);
        waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() > 0);
        // Clicks the first search result, which sets the map screen's result intent.
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        shadowOf(web).receiveResult(toMap, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        String located = shadowOf(page).getLastLoadedUrl();
        // The location reaches the page as a loaded javascript: URL that calls setLocation with
        // the longitude and address.
        assertTrue(located, located.startsWith("javascript:setLocation('lng:") && located.contains("addr:天鹅湖公园"));

        // image upload: the page names its callback; the picked photo is uploaded and handed back
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The page passes JSON naming the function that should receive the uploaded path.
        pageCalls(page, "onUploadImg", "{\"callback\":\"setPhoto\"}");
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The first row of the choice dialog leads to the picker that answerPhoto then answers.
        choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        answerPhoto(web);
        // The upload is asynchronous; the callback named by the page is evaluated with the
        // server's relative path, which ends in a numeric name.
        waitFor(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).matches("javascript:setPhoto\\(\"upload/\\d+\\.jpg\"\\)"));

        // payment: the stand-in records it, the Alipay stand-in answers unpaid
        pageCalls(page, "onPayment", "{\"amount\":12.5,\"order_id\":\"9\",\"from\":\"deliver\",\"rebackurl\":\"https://wm.shop.example/webview/bills/bills\"}");
        // The failure toast marks the end of the payment flow when the payment answers unpaid.
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray payments = StubServer.state().getAsJsonArray("payments");
        JsonObject p = payments.get(0).getAsJsonObject();
        // The recorded payment's status "0" means unpaid, and it keeps the order_id the page sent.
        assertEquals("0", p.get("status").getAsString());
        assertEquals("9", p.get("order_id").getAsString());

        pageCalls(page, "go_back_all");
        assertEquals(MainActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());

        // a link followed to an outside site: that page's calls reach nothing
        shadowOf(web).clearNextStartedActivities();
        // Reports a page start on another host straight to the screen's WebViewClient, as
        // following an outside link would.
        shadowOf(page).getWebViewClient().onPageStarted(page, "https://elsewhere.example/", null);
        pageCalls(page, "go_scan");
        // No activity is started, so the bridge calls stop working once the page has left the
        // shop's site.
        assertNull(shadowOf(web).getNextStartedActivity());
    }
}
