/*
 * Sends the app's API calls as form posts to the base URL in AppConfig, each with client, city,
 * token and API-name fields plus a data string, and sorts replies by error code. Code "0" goes to
 * the caller's success callback, "101" sends the user to login through the static LoginCallback,
 * and other codes reach the caller as failure -220, mostly with a toast. The login handler is set
 * by constructing an instance, so one must exist before a 101 reply arrives. Order-item counts
 * from one API also go to OrderItemsListeners, and buildFormCall returns an unexecuted OkHttp Call
 * instead of posting.
 */
package com.biz.httputils;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.OkHttpFinal;
import cn.finalteam.okhttpfinal.RequestParams;

import com.biz.httputils.callback.GenericCallback;
import com.biz.httputils.callback.LoginCallback;
import com.biz.httputils.callback.ResponseCallback;
import com.biz.httputils.mode.BaseResponse;
import com.biz.httputils.mode.BizResponse;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpRequestUtil {
    public static final String TAG = "HttpRequestUtil";
    /**
     * One Gson instance serves every generic request; it is only used to parse reply bodies in
     * postGenericRequest.
     */
    private static Gson gson = new Gson();
    /**
     * Static and overwritten by each new instance, so the most recently constructed
     * HttpRequestUtil decides where every 101 reply sends the user.
     */
    private static LoginCallback loginHandler;
    private static List<OrderItemsListener> listeners = new ArrayList<>();

    public HttpRequestUtil(LoginCallback loginCallback) {
        loginHandler = loginCallback;
    }

    public static LoginCallback getLoginHandler() {
        return loginHandler;
    }

    /**
     * Posts the standard fields plus REGISTER_ID and the caller's data, with User-Agent as an HTTP
     * header, and parses the reply straight into a BizResponse. On a 101 reply the caller's
     * callback gets neither onSuccess nor onFailure.
     */
    public static void postBizRequest(final String api, String data, final ResponseCallback callback) {
        final RequestParams params = new RequestParams();
        params.addFormDataPart("CLIENT_API", AppConfig.getInstance().getClientApi());
        params.addFormDataPart("CLIENT_OS", AppConfig.getInstance().getClientOs());
        params.addFormDataPart("CITY_ID", AppConfig.getInstance().getCityId());
        params.addFormDataPart("TOKEN", AppConfig.getInstance().getToken());
        params.addFormDataPart("CLIENT_VER", AppConfig.getInstance().getClientVersion());
        params.addFormDataPart("API", api);
        params.addFormDataPart("REGISTER_ID", AppConfig.getInstance().getRegisterId());
        params.addFormDataPart("data", data);
        params.addHeader("User-Agent", AppConfig.getInstance().getUserAgent());
        HttpRequest.post(AppConfig.getInstance().getBaseUrl(), params, new BaseHttpRequestCallback<BizResponse>() {
            @Override
            protected void onSuccess(BizResponse response) {
                super.onSuccess(response);
                if ("0".equals(response.error)) {
                    if ("biz/waimai/order/items".equals(api)) {
                        // For the order-items API the count map goes to the listeners first; the
                        // caller's onSuccess then runs with the same response.
                        notifyOrderItems(response.data.count_obj);
                    }
                    callback.onSuccess(response);
                } else if ("101".equals(response.error)) {
                    // Logged under the literal tag "TAG", not the class constant, with the API
                    // name as the message.
                    Log.e("TAG", api);
                    // A 101 from "biz/app/info" is only logged: no login screen, no toast, no
                    // callback.
                    if (!"biz/app/info".equals(api)) {
                        loginHandler.goLogin();
                        Toast.makeText(AppConfig.getInstance().getApplication(), response.message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // -220 marks an error the server reported inside a normal reply, as opposed to
                    // the transport codes onFailure passes through; a "218" error still reaches
                    // the callback but shows no toast.
                    callback.onFailure(-220, response.message);
                    if (!"218".equals(response.error))
                        Toast.makeText(AppConfig.getInstance().getApplication(), response.message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // Network or HTTP failures pass the library's code and message to the caller
                // unchanged; the message is logged only when non-empty.
                callback.onFailure(errorCode, msg);
                if (!TextUtils.isEmpty(msg)) {
                    Logger.e(msg);
                }
            }

            @Override
            public void onResponse(Response response, String result, Headers headers) {
                super.onResponse(response, result, headers);
                // OkHttp's Headers.get returns the last Set-Cookie value, so only that one is
                // logged and handed to AppConfig.saveCookie.
                if (headers != null && headers.get("Set-Cookie") != null) {
                    Logger.e("onResponse: " + headers.get("Set-Cookie"));
                    AppConfig.getInstance().saveCookie(headers.get("Set-Cookie"));
                }
                Logger.d(AppConfig.getInstance().getBaseUrl() + "?" + params.toString(), new Object[0]);
                if (!TextUtils.isEmpty(result)) {
                    Logger.json(result);
                }
            }
        });
    }

    /**
     * Like postBizRequest but without REGISTER_ID; the body arrives as a raw string and is parsed
     * here into the type the callback declares.
     */
    public static <T> void postGenericRequest(final String api, final String data, final GenericCallback<T> callback) {
        final RequestParams params = new RequestParams();
        params.addFormDataPart("CLIENT_API", AppConfig.getInstance().getClientApi());
        params.addFormDataPart("CLIENT_OS", AppConfig.getInstance().getClientOs());
        params.addFormDataPart("CITY_ID", AppConfig.getInstance().getCityId());
        params.addFormDataPart("TOKEN", AppConfig.getInstance().getToken());
        params.addFormDataPart("CLIENT_VER", AppConfig.getInstance().getClientVersion());
        params.addFormDataPart("API", api);
        params.addFormDataPart("data", data);
        params.addHeader("User-Agent", AppConfig.getInstance().getUserAgent());
        HttpRequest.post(AppConfig.getInstance().getBaseUrl(), params, new BaseHttpRequestCallback<String>() {
            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                callback.onFailure(errorCode, msg);
                if (!TextUtils.isEmpty(msg)) {
                    Logger.e(msg);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void onSuccess(String s) {
                super.onSuccess(s);
                try {
                    // The response type is taken from the callback's generic superclass
                    Type superclass = callback.getClass().getGenericSuperclass();
                    // The callback's class must directly extend a parameterized type, for example
                    // as an anonymous subclass; otherwise this throws, and the catch below reports
                    // it as failure -1.
                    if (!(superclass instanceof ParameterizedType)) {
                        throw new IllegalArgumentException("必须有泛型参数！");
                    }
                    Type[] types = ((ParameterizedType) superclass).getActualTypeArguments();
                    if (types == null || types.length == 0) {
                        throw new IllegalArgumentException("必须有泛型参数！");
                    }
                    // Only the first type argument is used; Gson parses the whole body into it,
                    // and the result is read as a BaseResponse to check its error code.
                    Type type = types[0];
                    BaseResponse<T> stBaseResponse = gson.fromJson(s, type);
                    if ("0".equals(stBaseResponse.getError())) {
                        // The whole parsed reply is handed over as T, so the callback's type
                        // argument has to be that response type itself, not an inner payload type.
                        callback.onSuccess((T) stBaseResponse);
                    } else if ("101".equals(stBaseResponse.getError())) {
                        // Unlike postBizRequest, every API, "biz/app/info" included, goes to login
                        // here, and the toast always shows.
                        loginHandler.goLogin();
                        Toast.makeText(AppConfig.getInstance().getApplication(), stBaseResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        callback.onFailure(-220, stBaseResponse.getMessage());
                        Toast.makeText(AppConfig.getInstance().getApplication(), stBaseResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Anything thrown in the try, whether a missing type argument, a parse error
                    // or an exception from the callback's own onSuccess, ends here as failure -1
                    // with the raw body logged; in the last case the callback sees both onSuccess
                    // and onFailure.
                    callback.onFailure(-1, "数据解析异常");
                    e.printStackTrace();
                    Log.e(TAG, "response:" + s);
                }
            }

            @Override
            public void onResponse(Response response, String result, Headers headers) {
                super.onResponse(response, result, headers);
                if (headers != null && headers.get("Set-Cookie") != null) {
                    Logger.e("onResponse: " + headers.get("Set-Cookie"));
                    AppConfig.getInstance().saveCookie(headers.get("Set-Cookie"));
                }
                Logger.d(AppConfig.getInstance().getBaseUrl() + "?" + params.toString(), new Object[0]);
                if (!TextUtils.isEmpty(result)) {
                    Logger.json(result);
                }
            }
        });
    }

    /**
     * Returns at once when the map is null or empty or no listener is registered; otherwise every
     * listener gets the same map instance, in list order.
     */
    private static void notifyOrderItems(HashMap<String, String> items) {
        if (items == null || items.size() == 0) return;
        if (listeners.size() == 0) return;
        for (OrderItemsListener listener : listeners) {
            listener.onItems(items);
        }
    }

    /**
     * Builds a POST to the base URL but does not run it; the caller must execute or enqueue the
     * Call. Each call builds a fresh OkHttpClient from OkHttpFinal's shared builder, and
     * User-Agent goes as a form field, not a header, in HashMap order.
     */
    public static Call buildFormCall(String api, String data) {
        OkHttpClient client = OkHttpFinal.getInstance().getOkHttpClientBuilder().build();
        final HashMap<String, String> params = new HashMap<>();
        params.put("CLIENT_API", AppConfig.getInstance().getClientApi());
        params.put("CLIENT_OS", AppConfig.getInstance().getClientOs());
        params.put("CITY_ID", AppConfig.getInstance().getCityId());
        params.put("TOKEN", AppConfig.getInstance().getToken());
        params.put("CLIENT_VER", AppConfig.getInstance().getClientVersion());
        params.put("API", api);
        params.put("REGISTER_ID", AppConfig.getInstance().getRegisterId());
        params.put("data", data);
        params.put("User-Agent", AppConfig.getInstance().getUserAgent());
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // TextUtils.isEmpty is true for null as well as "", so a null token, for example,
            // drops the TOKEN field entirely rather than sending it blank.
            if (!TextUtils.isEmpty(entry.getValue()))
                builder.add(entry.getKey(), entry.getValue());
        }
        FormBody body = builder.build();
        return client.newCall(new Request.Builder()
                .url(AppConfig.getInstance().getBaseUrl())
                .post(body)
                .build());
    }

    /**
     * Adds the standard fields, without REGISTER_ID, to the caller's own RequestParams, so that
     * object still holds them after the call; no User-Agent header is set and Set-Cookie is not
     * saved. Every 101 goes to login and every other error shows a toast.
     */
    public static void postWithParams(String api, final RequestParams params, final String data, final ResponseCallback callback) {
        params.addFormDataPart("CLIENT_API", AppConfig.getInstance().getClientApi());
        params.addFormDataPart("CLIENT_OS", AppConfig.getInstance().getClientOs());
        params.addFormDataPart("CITY_ID", AppConfig.getInstance().getCityId());
        params.addFormDataPart("CLIENT_VER", AppConfig.getInstance().getClientVersion());
        params.addFormDataPart("TOKEN", AppConfig.getInstance().getToken());
        params.addFormDataPart("API", api);
        params.addFormDataPart("data", data);
        HttpRequest.post(AppConfig.getInstance().getBaseUrl(), params, new BaseHttpRequestCallback<BizResponse>() {
            @Override
            protected void onSuccess(BizResponse response) {
                super.onSuccess(response);
                if ("0".equals(response.error)) {
                    callback.onSuccess(response);
                } else if ("101".equals(response.error)) {
                    loginHandler.goLogin();
                    Toast.makeText(AppConfig.getInstance().getApplication(), response.message, Toast.LENGTH_SHORT).show();
                } else {
                    callback.onFailure(-220, response.message);
                    Toast.makeText(AppConfig.getInstance().getApplication(), response.message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // Unlike the other helpers, the failure message is not logged here.
                callback.onFailure(errorCode, msg);
            }

            @Override
            public void onResponse(Response response, String result, Headers headers) {
                super.onResponse(response, result, headers);
                Logger.d(AppConfig.getInstance().getBaseUrl() + "?" + params.toString(), new Object[0]);
                if (!TextUtils.isEmpty(result)) {
                    Logger.json(result);
                }
            }
        });
    }

    /**
     * Receives the count map from an order-items reply with code "0"; notifyOrderItems skips the
     * call when that map is null or empty.
     */
    public interface OrderItemsListener {
        void onItems(HashMap<String, String> items);
    }
}
