/*
 * Runs one web-page payment in two steps. startPayment stores the request and posts its amount,
 * code, order id, source and card id to Api.API_IMPRESS; when the reply has error "0" and
 * non-empty data, it passes that data to actions.payWithAlipay. The screen then builds a PayResult
 * from Alipay's result string and calls handlePayResult, which reads the stored request to find
 * its return link. Every message and navigation goes through WebViewActions, and release drops
 * both the actions and the stored request, after which the callbacks do nothing.
 */
package com.dorronor.waimaibiz.payment.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.callback.GenericCallback;
import com.biz.httputils.mode.BaseResponse;
import com.dorronor.waimaibiz.model.Api;
import com.dorronor.waimaibiz.model.WebPaymentJson;
import com.dorronor.waimaibiz.payment.PaymentController;
import com.dorronor.waimaibiz.payment.WebViewActions;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server (Api.API_IMPRESS) to sign the page's payment, hands the signed order string to
 * Alipay and, after a successful payment, opens the page's return link.
 */
public class PaymentControllerImpl implements PaymentController {

    /**
     * Alipay's resultStatus for a completed payment; handlePayResult treats any other status as a
     * failure.
     */
    private static final String ALIPAY_SUCCESS = "9000";

    private WebViewActions actions;
    private WebPaymentJson current;

    public PaymentControllerImpl(Activity activity, WebViewActions actions) {
        this.actions = actions;
    }

    @Override
    public void startPayment(WebPaymentJson payment, Activity activity) {
        if (payment == null || actions == null) {
            return;
        }
        // Stored before the request is sent so that handlePayResult can find the return link; a
        // later startPayment replaces it.
        current = payment;
        JSONObject body = new JSONObject();
        try {
            body.put("amount", payment.getAmount());
            body.put("code", payment.getCode());
            body.put("order_id", payment.getOrder_id());
            body.put("from", payment.getFrom());
            body.put("card_id", payment.getCard_id());
        } catch (JSONException e) {
            // A failed put leaves that field out, and the request is still sent with the fields
            // already added.
            e.printStackTrace();
        }
        HttpRequestUtil.postGenericRequest(Api.API_IMPRESS, body.toString(), new GenericCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                // The reply can arrive after release, and this check turns it into a no-op.
                if (actions == null) {
                    return;
                }
                // Both conditions are needed: error "0" with empty data would hand Alipay nothing,
                // so that case takes the message branch instead.
                if ("0".equals(response.getError()) && !TextUtils.isEmpty(response.getData())) {
                    actions.payWithAlipay(response.getData());
                } else {
                    actions.showMessage(response.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (actions != null) {
                    actions.showMessage(msg);
                }
            }
        });
    }

    @Override
    public void handlePayResult(PayResult result) {
        if (actions == null) {
            return;
        }
        // For "resultStatus={9000};memo={}" the status is "9000", which counts as success; any
        // other value, or null when the string had no status, goes to the else branch.
        if (ALIPAY_SUCCESS.equals(result.getResultStatus())) {
            actions.showMessage("支付成功");
            // The return link comes from the request stored by startPayment; with no link, or
            // after release, only the message is shown.
            if (current != null && !TextUtils.isEmpty(current.getRebackurl())) {
                actions.openUrl(current.getRebackurl());
            }
        } else {
            // An empty memo, as in "memo={}", falls back to the generic failure text.
            actions.showMessage(TextUtils.isEmpty(result.getMemo()) ? "支付失败" : result.getMemo());
        }
    }

    @Override
    public void release() {
        // Clearing actions makes pending HTTP callbacks and any later results silent.
        actions = null;
        current = null;
    }

    /**
     * Alipay's result string, e.g. "resultStatus={9000};memo={};result={...}".
     */
    public static class PayResult {
        private String resultStatus;
        private String memo;

        public PayResult(String raw) {
            if (raw == null) {
                return;
            }
            // Trace of "resultStatus={9000};memo={};result={x}": the first part gives start 12 and
            // value "9000", "memo={}" gives an empty value, and "result={x}" matches no key and is
            // ignored.
            for (String part : raw.split(";")) {
                int start = part.indexOf("={");
                // A part without "={", or one that does not end in "}", is skipped, so its field
                // stays null.
                if (start < 0 || !part.endsWith("}")) {
                    continue;
                }
                String value = part.substring(start + 2, part.length() - 1);
                String key = part.substring(0, start);
                if ("resultStatus".equals(key)) {
                    resultStatus = value;
                } else if ("memo".equals(key)) {
                    memo = value;
                }
            }
        }

        public String getResultStatus() {
            return resultStatus;
        }

        public String getMemo() {
            return memo;
        }
    }
}
