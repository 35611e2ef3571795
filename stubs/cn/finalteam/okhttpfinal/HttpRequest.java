// Stand-in for OkHttpFinal's HttpRequest (cn.finalteam:okhttpfinal, not served): GET/POST over OkHttp 3, callbacks on the main thread.
package cn.finalteam.okhttpfinal;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpRequest {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void get(String url, RequestParams params, BaseHttpRequestCallback callback) {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (String[] f : params.fields) urlBuilder.addQueryParameter(f[0], f[1]);
        send(new Request.Builder().url(urlBuilder.build()).get(), params, callback);
    }

    public static void post(String url, RequestParams params, BaseHttpRequestCallback callback) {
        RequestBody body;
        if (params.files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (String[] f : params.fields) form.add(f[0], f[1]);
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (String[] f : params.fields) multipart.addFormDataPart(f[0], f[1]);
            for (Object[] f : params.files) {
                File file = (File) f[1];
                multipart.addFormDataPart((String) f[0], file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
            body = multipart.build();
        }
        send(new Request.Builder().url(url).post(body), params, callback);
    }

    private static void send(Request.Builder builder, RequestParams params, final BaseHttpRequestCallback callback) {
        for (Map.Entry<String, String> h : params.headers.entrySet()) builder.header(h.getKey(), h.getValue());
        Request request = builder.build();
        if (callback != null) callback.onStart();
        OkHttpFinal.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                if (callback == null) return;
                MAIN.post(() -> {
                    callback.onFailure(-1, e.getMessage());
                    callback.onFinish();
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                String text;
                try {
                    text = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                if (callback == null) return;
                final String body = text;
                MAIN.post(() -> {
                    callback.deliver(response, body);
                    callback.onFinish();
                });
            }
        });
    }
}
