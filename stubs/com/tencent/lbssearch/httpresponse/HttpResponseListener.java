// Stand-in for Tencent lbssearch's HttpResponseListener (Tencent place search needs Tencent's servers).
package com.tencent.lbssearch.httpresponse;

public interface HttpResponseListener<T> {
    void onSuccess(int statusCode, T object);

    void onFailure(int statusCode, String message, Throwable throwable);
}
