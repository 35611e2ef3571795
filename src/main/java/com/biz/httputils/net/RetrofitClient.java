/*
 * Lazily builds one shared Retrofit instance with Gson conversion and RxJava2 call adaptation over
 * an OkHttp client that has 20-second timeouts, cookies persisted in SharedPreferences, the
 * common-parameter interceptor and body-level logging.
 */
package com.biz.httputils.net;

import com.biz.httputils.AppConfig;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    /**
     * Created on the first getRetrofit call and reused afterwards, so AppConfig values read at
     * build time are fixed for the life of the process.
     */
    private static Retrofit retrofit = null;

    private static Retrofit createRetrofit() {
        Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit requires a base URL ending in "/", which the appended slash supplies.
        builder.baseUrl(
                AppConfig.getInstance().getUserId() + AppConfig.getInstance().getChannel() +
                        "/");
        builder.client(createHttpClient());
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        return builder.build();
    }

    private static OkHttpClient createHttpClient() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(message -> {
            // Walks long messages in chunks of 4000 characters
            if (message.length() > 4000) {
                // For a 9000-character message this yields 0–4000, 4000–8000, then 8000–9000; at
                // exactly 8000 characters the last pass takes the empty range 8000–8000.
                for (int i = 0; i <= message.length(); i += 4000) {
                    if (i + 4000 < message.length()) {
                        message.substring(i, i + 4000);
                    } else {
                        message.substring(i, message.length());
                    }
                }
            }
        });
        // BODY level passes headers and full request and response bodies to the lambda above.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Interceptors run in the order added, so the logger sees the request after
        // CommonParamsInterceptor has rebuilt its form body.
        return builder.readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .connectTimeout(20, TimeUnit.SECONDS)
                .cookieJar(new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(AppConfig.getInstance().getApplication())))
                .addInterceptor(new CommonParamsInterceptor())
                .addInterceptor(interceptor)
                .build();
    }

    public static Retrofit getRetrofit() {
        // createRetrofit reads AppConfig, so the application must be set there before the first
        // call.
        if (retrofit == null) {
            retrofit = createRetrofit();
        }
        return retrofit;
    }

}
