/*
 * Sends order actions and queries to the server as request bodies through
 * HttpRequestUtil.postBizRequest. Each action method checks its arguments and reports a failure
 * through onError. Otherwise it builds a JSONObject and hands its text to sendRequest, which
 * drives the ActionCallback and counts a response as success only when its error field is "0".
 * fetchMinDelivery and fetchDetail use DeliveryFeeCallback instead and pass the whole BizResponse
 * on success. One instance is created eagerly and shared through getInstance.
 */
package com.dorronor.waimaibiz.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.callback.ResponseCallback;
import com.biz.httputils.mode.BizResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderApi {
    /**
     * Created when the class loads; the private constructor keeps it the only instance.
     */
    private static OrderApi instance = new OrderApi();

    /**
     * Order of calls for requests sent through sendRequest: onStart, then onError or onSuccess,
     * then onFinish. A failed input check calls only onError, with no onStart or onFinish, so UI
     * opened in onStart is not waiting on it.
     */
    public interface ActionCallback {
        void onStart();

        void onError(String message);

        void onFinish();

        void onSuccess(String message);
    }

    /**
     * Used for both the minimum-fee and the order-detail requests. onResponse gets the full
     * response only when error is "0"; otherwise onError gets the server message or the failure
     * text.
     */
    public interface DeliveryFeeCallback {
        void onResponse(BizResponse response);

        void onError(String message);
    }

    private OrderApi() {
    }

    /**
     * Returns the same object on every call; it holds no per-request state, so calls share nothing
     * but the instance.
     */
    public static OrderApi getInstance() {
        return instance;
    }

    /**
     * 格式：biz/other/order/addtip
     * 参数：order_id, tip
     * 备注：追加小费
     */
    public void addTip(@NonNull String orderId, @NonNull String tip, @NonNull ActionCallback callback) {
        // TextUtils.isEmpty treats null and "" alike, so a null id also ends here.
        if (TextUtils.isEmpty(orderId)) {
            callback.onError("订单ID不可以为空");
            return;
        }

        if (TextUtils.isEmpty(tip)) {
            callback.onError("小费不可以为空");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        // JSONException is checked, so the put calls need this catch; it ends with onError alone,
        // just like the empty checks.
        try {
            jsonObject.put("order_id", orderId);
            jsonObject.put("tip", tip);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError("程序出错");
            return;
        }
        // The body is the compact JSON text of the object, with order_id and tip as string values.
        String params = jsonObject.toString();

        sendRequest(callback, params, "biz/other/order/addtip");
    }

    /**
     * 格式：biz/other/order/agree
     * 参数：order_id
     * 备注：同意退款
     */
    public void agreeOrder(@NonNull String orderId, @NonNull ActionCallback callback) {
        if (TextUtils.isEmpty(orderId)) {
            callback.onError("订单ID不可以为空");
            return;
        }

        // Same steps as addTip, without the tip field.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError("程序出错");
            return;
        }
        String params = jsonObject.toString();

        sendRequest(callback, params, "biz/other/order/agree");
    }

    /**
     * 格式：biz/other/order/setpei
     * 参数：order_id, tip
     * 备注：申请配送
     */
    public void setDeliveryman(@NonNull String orderId, @NonNull String tip, @NonNull ActionCallback callback) {
        // The tip is sent as a string; OrderActionBar passes "0" here.
        if (TextUtils.isEmpty(orderId)) {
            callback.onError("订单ID不可以为空");
            return;
        }

        if (TextUtils.isEmpty(tip)) {
            callback.onError("小费不可以为空");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderId);
            jsonObject.put("tip", tip);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError("程序出错");
            return;
        }
        String params = jsonObject.toString();

        sendRequest(callback, params, "biz/other/order/setpei");
    }

    /**
     * 格式：biz/other/order/cancelpei
     * 参数：order_id
     * 备注：取消配送
     */
    public void cancelDelivery(@NonNull String orderId, @NonNull ActionCallback callback) {
        if (TextUtils.isEmpty(orderId)) {
            callback.onError("订单ID不可以为空");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError("程序出错");
            return;
        }
        String params = jsonObject.toString();

        sendRequest(callback, params, "biz/other/order/cancelpei");
    }

    /**
     * 格式：biz/other/order/setconfirm
     * 参数：order_id
     * 备注：确认送达
     */
    public void confirmDelivery(@NonNull String orderId, @NonNull ActionCallback callback) {
        if (TextUtils.isEmpty(orderId)) {
            callback.onError("订单ID不可以为空");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError("程序出错");
            return;
        }
        String params = jsonObject.toString();

        sendRequest(callback, params, "biz/other/order/setconfirm");
    }

    /**
     * 格式：biz/other/order/refuse
     * 参数：order_id
     * 备注：拒绝退款
     */
    public void refuseOrder(@NonNull String orderId, @NonNull ActionCallback callback) {
        if (TextUtils.isEmpty(orderId)) {
            callback.onError("订单ID不可以为空");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError("程序出错");
            return;
        }
        String params = jsonObject.toString();

        sendRequest(callback, params, "biz/other/order/refuse");
    }


    /**
     * 格式：biz/other/order/fadan
     * 备注：传入的字符串原样作为请求参数发送
     */
    public void dispatchOrder(@NonNull String orderId, @NonNull ActionCallback callback) {
        // Only emptiness is checked here; no JSONObject is built.
        if (TextUtils.isEmpty(orderId)) {
            callback.onError("订单ID不可以为空");
            return;
        }
        sendRequest(callback, orderId, "biz/other/order/fadan");
    }

    /**
     * 格式：biz/other/order/get_minpei
     */
    public void fetchMinDelivery(@NonNull DeliveryFeeCallback callback) {
        // Sends an empty body; the full BizResponse goes to onResponse so the caller reads the fee
        // from it.
        HttpRequestUtil.postBizRequest("biz/other/order/get_minpei", "", new ResponseCallback() {
            @Override
            public void onFailure(int failureCode, String msg) {
                super.onFailure(failureCode, msg);
                callback.onError(msg);
            }

            @Override
            public void onSuccess(BizResponse bizResponse) {
                super.onSuccess(bizResponse);
                // Unlike sendRequest there is no onStart or onFinish, so a caller showing a
                // loading state has to close it in both onResponse and onError.
                if ("0".equals(bizResponse.error)) {
                    callback.onResponse(bizResponse);
                } else {
                    callback.onError(bizResponse.message);
                }
            }
        });
    }

    /**
     * 格式：biz/other/order/detail
     * 参数：order_id
     * 备注：订单详情
     */
    public void fetchDetail(@NonNull String orderId, @NonNull DeliveryFeeCallback callback) {
        // A failed check only calls onError; this callback type has no start or finish step.
        if (TextUtils.isEmpty(orderId)) {
            callback.onError("订单Id不能为空");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        // A JSONException here is only printed, and the request still goes out with whatever the
        // object holds.
        try {
            jsonObject.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpRequestUtil.postBizRequest("biz/other/order/detail", jsonObject.toString(), new ResponseCallback() {
            @Override
            public void onFailure(int failureCode, String msg) {
                super.onFailure(failureCode, msg);
                callback.onError(msg);
            }

            @Override
            public void onSuccess(BizResponse bizResponse) {
                super.onSuccess(bizResponse);
                if ("0".equals(bizResponse.error)) {
                    callback.onResponse(bizResponse);
                } else {
                    callback.onError(bizResponse.message);
                }
            }
        });
    }


    /**
     * 格式：biz/other/order/jiedan
     * 参数：order_id
     * 备注：接单
     */
    public void acceptOrder(@NonNull String orderId, @NonNull ActionCallback callback) {
        if (TextUtils.isEmpty(orderId)) {
            callback.onError("订单ID不可以为空");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError("程序出错");
            return;
        }
        String params = jsonObject.toString();

        sendRequest(callback, params, "biz/other/order/jiedan");
    }

    /**
     * 格式：biz/other/order/cancel
     * 参数：order_id
     * 备注：取消订单
     */
    public void cancelOrder(@NonNull String orderId, @NonNull ActionCallback callback) {
        if (TextUtils.isEmpty(orderId)) {
            callback.onError("订单ID不可以为空");
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError("程序出错");
            return;
        }
        String params = jsonObject.toString();

        sendRequest(callback, params, "biz/other/order/cancel");
    }


    /**
     * Calls onStart before posting, so a dialog opened there is already shown even if the post
     * fails at once. Any error value other than exactly "0", including null, goes to onError with
     * the server message. For example, error "1" with message "x" gives onError("x") and then
     * onFinish.
     */
    private void sendRequest(@NonNull ActionCallback callback, String params, String url) {
        callback.onStart();
        HttpRequestUtil.postBizRequest(url, params, new ResponseCallback() {
            @Override
            public void onFailure(int failureCode, String msg) {
                super.onFailure(failureCode, msg);
                callback.onError(msg);
                callback.onFinish();
            }

            @Override
            public void onSuccess(BizResponse bizResponse) {
                super.onSuccess(bizResponse);
                if ("0".equals(bizResponse.error)) {
                    callback.onSuccess(bizResponse.message);
                } else {
                    callback.onError(bizResponse.message);
                }
                callback.onFinish();
            }
        });
    }
}
