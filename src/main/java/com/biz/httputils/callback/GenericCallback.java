package com.biz.httputils.callback;

/**
 * Same shape as ResponseCallback, but success hands over an untyped Object, so callers must cast
 * it.
 */
public class GenericCallback {
    public void onSuccess(Object o) {
    }

    public void onFailure(int code, String msg) {
    }

    public void goLogin() {
    }
}
