// Stand-in for OkHttpFinal's OkHttpFinal (cn.finalteam:okhttpfinal, not served): holds the shared OkHttp 3 client builder.
package cn.finalteam.okhttpfinal;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpFinal {
    private static final OkHttpFinal INSTANCE = new OkHttpFinal();
    private OkHttpClient.Builder builder = new OkHttpClient.Builder();
    private OkHttpClient client;

    public static OkHttpFinal getInstance() {
        return INSTANCE;
    }

    public synchronized void init(OkHttpFinalConfiguration config) {
        builder = new OkHttpClient.Builder();
        if (config.cookieJar != null) builder.cookieJar(config.cookieJar);
        if (config.timeout > 0) {
            builder.connectTimeout(config.timeout, TimeUnit.MILLISECONDS)
                    .readTimeout(config.timeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(config.timeout, TimeUnit.MILLISECONDS);
        }
        client = null;
    }

    public OkHttpClient.Builder getOkHttpClientBuilder() {
        return builder;
    }

    synchronized OkHttpClient getOkHttpClient() {
        if (client == null) client = builder.build();
        return client;
    }
}
