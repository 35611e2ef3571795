package com.biz.httputils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.biz.httputils.callback.ResponseCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.WaiMaiOrderListBean;
import com.biz.httputils.net.ApiResultFunction;
import com.biz.httputils.net.RetrofitClient;
import com.dorronor.waimaibiz.api.WaiMaiApiService;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import cn.finalteam.okhttpfinal.OkHttpFinal;
import cn.finalteam.okhttpfinal.OkHttpFinalConfiguration;

/**
 * Requests through HttpRequestUtil (OkHttpFinal) and the Retrofit service reach a local api.php
 * with the common fields, and the replies land in the beans. MyApplication is not in the build yet,
 * so the client fields are set on AppConfig the way MyApplication.initApp sets them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkRequestTest {
    private static final String ORDERS = "{\"error\":\"0\",\"message\":\"ok\",\"data\":{\"items\":"
            + "[{\"order_id\":\"7\",\"title\":\"A\"}],\"count_obj\":{\"wait_jiedan\":\"2\"}}}";
    private static final String EXPIRED = "{\"error\":\"101\",\"message\":\"login expired\"}";
    private static HttpServer server;
    private static final Map<String, String> lastFields = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        // Robolectric keeps statics between test classes: a client built for another host is dropped.
        java.lang.reflect.Field cached = RetrofitClient.class.getDeclaredField("retrofit");
        cached.setAccessible(true);
        cached.set(null, null);
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/api.php", exchange -> {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                Map<String, String> fields = new HashMap<>();
                for (String pair : body.split("&")) {
                    String[] kv = pair.split("=", 2);
                    fields.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
                fields.put("header:User-Agent", exchange.getRequestHeaders().getFirst("User-Agent"));
                synchronized (lastFields) {
                    lastFields.clear();
                    lastFields.putAll(fields);
                }
                byte[] reply = ("biz/shop/shop/info".equals(fields.get("API")) ? EXPIRED : ORDERS).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, reply.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply);
                }
            });
            server.start();
        }
        String host = "127.0.0.1:" + server.getAddress().getPort();
        AppConfig config = AppConfig.getInstance();
        config.setApplication(RuntimeEnvironment.getApplication());
        config.setBaseUrl("http://" + host + "/api.php");
        config.setClientApi("BIZ");
        config.setClientOs("ANDROID");
        config.setCityId("0551");
        config.setToken("tok123");
        config.setUserAgent("waimai-test");
        config.setClientVersion("6.0");
        config.setRegisterId("reg9");
        config.setChannel(host);
        config.setUserId("http://");
        OkHttpFinal.getInstance().init(new OkHttpFinalConfiguration.Builder()
                .setCookieJar(config.getCookieJar()).setTimeout(5000).build());
    }

    private static void waitFor(AtomicBoolean done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.get(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no reply delivered", done.get());
    }

    private static void assertCommonFields(String api) {
        synchronized (lastFields) {
            assertEquals(api, lastFields.get("API"));
            assertEquals("{\"page\":1}", lastFields.get("data"));
            assertEquals("BIZ", lastFields.get("CLIENT_API"));
            assertEquals("ANDROID", lastFields.get("CLIENT_OS"));
            assertEquals("0551", lastFields.get("CITY_ID"));
            assertEquals("6.0", lastFields.get("CLIENT_VER"));
            assertEquals("tok123", lastFields.get("TOKEN"));
            assertEquals("reg9", lastFields.get("REGISTER_ID"));
        }
    }

    @Test
    public void bizRequestReadsOrdersIntoBeans() throws Exception {
        AtomicReference<BizResponse> result = new AtomicReference<>();
        AtomicBoolean done = new AtomicBoolean();
        HttpRequestUtil.postBizRequest("biz/waimai/order/items", "{\"page\":1}", new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                result.set(response);
                done.set(true);
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                done.set(true);
            }
        });
        waitFor(done);
        assertEquals("7", result.get().data.items.get(0).order_id);
        assertEquals("2", result.get().data.count_obj.get("wait_jiedan"));
        assertCommonFields("biz/waimai/order/items");
        assertEquals("waimai-test", lastFields.get("header:User-Agent"));
    }

    @Test
    public void retrofitServiceReadsOrdersIntoBeans() {
        WaiMaiOrderListBean bean = RetrofitClient.getRetrofit().create(WaiMaiApiService.class)
                .requestWaiMaiOrderList("{\"page\":1}", "biz/waimai/order/items")
                .map(new ApiResultFunction<>(false))
                .blockingFirst();
        assertEquals("A", bean.items.get(0).title);
        assertEquals("2", bean.count_obj.get("wait_jiedan"));
        assertCommonFields("biz/waimai/order/items");
        assertEquals("waimai-test", lastFields.get("Agent"));
    }

    @Test
    public void expiredLoginTakesLoginPath() throws Exception {
        AtomicBoolean loggedOut = new AtomicBoolean();
        AtomicReference<String> outcome = new AtomicReference<>();
        new HttpRequestUtil(() -> loggedOut.set(true));
        HttpRequestUtil.postBizRequest("biz/shop/shop/info", "{\"page\":1}", new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                outcome.set("success");
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                outcome.set("failure");
            }
        });
        waitFor(loggedOut);
        assertNull(outcome.get());
        assertEquals("login expired", ShadowToast.getTextOfLatestToast());
    }
}
