/*
 * Generic holder for a reply whose payload sits in data or items, both typed T, with error and
 * message strings beside it. Fields are public and the accessors only read or write them, so both
 * routes see the same values.
 */
package com.biz.httputils.mode;

public class BaseResponse<T> {
    public T data;
    public T items;
    public String error;
    public String message;

    public T getData() {
        return data;
    }

    public String getError() {
        return error;
    }

    public T getItems() {
        return items;
    }

    public String getMessage() {
        return message;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setItems(T items) {
        this.items = items;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
