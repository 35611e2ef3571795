// Stand-in for OkGo 3.x's AbsCallback (com.lzy.net:okgo, not served): call outcomes, delivered on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class AbsCallback<T> {
    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }

    public void onFinish() {
    }

    /** Turns the raw OkHttp response into T; runs off the main thread. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;
}
