/*
 * Listener for HttpUtils requests, told of the start, of the raw response body with its api name,
 * or of a failure.
 */
package com.dorronor.waimaibiz.utils;

public interface HttpCallback {
    void onStart();
    void onResult(String api, String data);

    void onError();
}
