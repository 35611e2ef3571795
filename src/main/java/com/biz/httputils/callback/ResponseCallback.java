/*
 * Base class whose three hooks all do nothing, so a subclass overrides only the outcomes it
 * handles.
 */
package com.biz.httputils.callback;

import com.biz.httputils.mode.BizResponse;

public class ResponseCallback {
    public void onSuccess(BizResponse response) {

    }

    public void onFailure(int code, String errorMsg) {

    }

    public void goLogin() {

    }
}
