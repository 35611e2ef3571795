package com.dorronor.waimaibiz.utils;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;

/**
 * Callback of HttpUtils.postDataWithErrorCallback. The body is parsed into the type argument of
 * the caller's anonymous subclass; a parse error propagates to HttpUtils, which reports it through
 * onError and onException.
 */
public abstract class ApiCallback<T> {
    public void onStart() {
    }

    public void onSuccess(String data, String api) {
        ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
        T response = new Gson().fromJson(data, type.getActualTypeArguments()[0]);
        onSuccess(data, response);
    }

    public void onSuccess(String data, T response) {
    }

    public void onError() {
    }

    public void onException(Exception e) {
    }

    public void onFinish() {
    }
}
