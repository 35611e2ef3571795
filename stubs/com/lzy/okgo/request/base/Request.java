// Stand-in for OkGo 3.x's request base class (com.lzy.net:okgo, not served): builds the body and runs the call over OkHttp 3.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    protected final String url;
    protected Object tag;
    private final List<String[]> params = new ArrayList<>();
    private final List<Object[]> files = new ArrayList<>();
    private final okhttp3.Headers.Builder headers = new okhttp3.Headers.Builder();

    protected Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R headers(HttpHeaders httpHeaders) {
        for (java.util.Map.Entry<String, String> h : httpHeaders.headersMap.entrySet()) {
            if (h.getValue() != null) headers.set(h.getKey(), h.getValue());
        }
        return (R) this;
    }

    public R params(String key, String value) {
        if (value != null) params.add(new String[]{key, value});
        return (R) this;
    }

    public R addFileParams(String key, List<File> fileList) {
        for (File f : fileList) files.add(new Object[]{key, f});
        return (R) this;
    }

    private RequestBody body() {
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (String[] p : params) form.add(p[0], p[1]);
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String[] p : params) multipart.addFormDataPart(p[0], p[1]);
        for (Object[] f : files) {
            File file = (File) f[1];
            multipart.addFormDataPart((String) f[0], file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        return multipart.build();
    }

    public void execute(final AbsCallback<T> callback) {
        callback.onStart(this);
        okhttp3.Request request = new okhttp3.Request.Builder().url(url).tag(tag).headers(headers.build()).post(body()).build();
        OkGo.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                // Any status outside 2xx fails here, while OkGo itself sends only 404 and 5xx to
                // onError and passes other codes on to convertResponse.
                if (!response.isSuccessful()) {
                    fail(callback, new IOException("HTTP " + response.code() + " " + response.message()));
                    return;
                }
                try {
                    final T body = callback.convertResponse(response);
                    MAIN.post(() -> {
                        callback.onSuccess(new Response<>(body, null));
                        callback.onFinish();
                    });
                } catch (Throwable t) {
                    fail(callback, t);
                }
            }
        });
    }

    private void fail(final AbsCallback<T> callback, final Throwable t) {
        MAIN.post(() -> {
            callback.onError(new Response<>(null, t));
            callback.onFinish();
        });
    }
}
