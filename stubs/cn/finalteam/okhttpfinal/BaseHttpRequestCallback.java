// Stand-in for OkHttpFinal's BaseHttpRequestCallback (cn.finalteam:okhttpfinal, not served): outcomes on the main thread, body parsed into T.
package cn.finalteam.okhttpfinal;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Headers;
import okhttp3.Response;

/**
 * deliver() calls onResponse, then onFailure on an unsuccessful status, a Gson parse error or a
 * null result, else onSuccess with the body parsed to the type argument, or raw for String.
 */
public class BaseHttpRequestCallback<T> {
    private static final Gson GSON = new Gson();

    public void onStart() {
    }

    public void onResponse(Response response, String result, Headers headers) {
    }

    protected void onSuccess(T t) {
    }

    public void onFailure(int errorCode, String msg) {
    }

    public void onFinish() {
    }

    /** The type argument of the anonymous subclass; String when none is given. */
    Type getType() {
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            return ((ParameterizedType) superclass).getActualTypeArguments()[0];
        }
        return String.class;
    }

    @SuppressWarnings("unchecked")
    void deliver(Response response, String body) {
        onResponse(response, body, response.headers());
        if (!response.isSuccessful()) {
            onFailure(response.code(), response.message());
            return;
        }
        Type type = getType();
        if (type == String.class) {
            onSuccess((T) body);
            return;
        }
        T value;
        try {
            value = GSON.fromJson(body, type);
        } catch (RuntimeException e) {
            onFailure(-2, "数据解析异常");
            return;
        }
        if (value == null) {
            onFailure(-3, "返回数据为空");
        } else {
            onSuccess(value);
        }
    }
}
