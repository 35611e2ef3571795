package com.dorronor.waimaibiz.payment;

import android.app.Activity;

import com.dorronor.waimaibiz.model.WebPaymentJson;
import com.dorronor.waimaibiz.payment.impl.PaymentControllerImpl;

/**
 * Runs a payment asked for by a web page and reports its outcome back to the page's screen.
 */
public interface PaymentController {

    void startPayment(WebPaymentJson payment, Activity activity);

    void handlePayResult(PaymentControllerImpl.PayResult result);

    void release();
}
