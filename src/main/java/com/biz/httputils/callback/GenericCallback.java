package com.biz.httputils.callback;

/**
 * Same shape as ResponseCallback, but success hands over the reply parsed into the type argument
 * of the caller's anonymous subclass.
 */
public class GenericCallback<T> {
    public void onSuccess(T o) {
    }

    public void onFailure(int code, String msg) {
    }

    public void goLogin() {
    }
}
