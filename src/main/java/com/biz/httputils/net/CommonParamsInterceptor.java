/*
 * Rebuilds POST form bodies so that common client values from AppConfig come first, followed by
 * the request's own fields. GET and other methods, and POSTs whose body is not a FormBody, are
 * sent unchanged.
 */
package com.biz.httputils.net;

import android.text.TextUtils;

import com.biz.httputils.AppConfig;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Adds the common client parameters to the form body of POST requests.
 */
public class CommonParamsInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        if ("POST".equals(chain.request().method())) {
            FormBody.Builder bodybuilder = new FormBody.Builder();
            // Empty or null values are skipped; addEncoded inserts the value as already encoded,
            // so it must not contain characters that need escaping.
            addEncodedIfNotEmpty(bodybuilder, "CLIENT_API", AppConfig.getInstance().getClientApi());
            addEncodedIfNotEmpty(bodybuilder, "CLIENT_OS", AppConfig.getInstance().getClientOs());
            addEncodedIfNotEmpty(bodybuilder, "CITY_ID", AppConfig.getInstance().getCityId());
            addEncodedIfNotEmpty(bodybuilder, "TOKEN", AppConfig.getInstance().getToken());
            addEncodedIfNotEmpty(bodybuilder, "CLIENT_VER", AppConfig.getInstance().getClientVersion());
            addEncodedIfNotEmpty(bodybuilder, "REGISTER_ID", AppConfig.getInstance().getRegisterId());
            addEncodedIfNotEmpty(bodybuilder, "Agent", AppConfig.getInstance().getUserAgent());

            RequestBody body = chain.request().body();
            // A null or non-form body, such as JSON, fails this test and falls through to the
            // unchanged request, dropping the common parameters built above.
            if (body instanceof FormBody) {
                FormBody formbody = (FormBody) body;
                for (int i = 0; i < formbody.size(); i++) {
                    // value(i) returns the decoded value and add encodes it again, so original
                    // fields keep their wire form; a field sharing a common name is kept as a
                    // second entry after it.
                    bodybuilder.add(formbody.name(i), formbody.value(i));
                }
                // Only the body is replaced; the URL and headers come from the original request
                // via newBuilder.
                return chain.proceed(builder.post(bodybuilder.build()).build());
            }
        }
        return chain.proceed(builder.build());
    }

    private void addEncodedIfNotEmpty(FormBody.Builder builder, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            builder.addEncoded(name, value);
        }
    }
}
