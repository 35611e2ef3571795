package com.dorronor.waimaibiz.payment;

/**
 * What a payment may ask of the web screen that started it.
 */
public interface WebViewActions {

    void showMessage(String message);

    /**
     * Hands the signed Alipay order string to the Alipay SDK.
     */
    void payWithAlipay(String payInfo);

    void openUrl(String url);
}
