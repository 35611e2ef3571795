/*
 * Fetches shop business hours by posting, with no parameters, to a path with the same text as
 * Api.API_GET_BUSINESS, then passes the response data to the listener. On failure it only logs, so
 * the listener is never called.
 */
package com.dorronor.waimaibiz.model;

import android.util.Log;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.callback.GenericCallback;
import com.biz.httputils.mode.BaseResponse;

public class BussTimeModeImp implements IBussTimeMode {
    @Override
    public void loadBusinessHours(final BussTimeOnLoadListener loadListener) {
        HttpRequestUtil.postGenericRequest("biz/shop/shop/get_business", null, new GenericCallback<BaseResponse<BussTimeMode>>() {

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                Log.e("onFailure", "msg" + msg);
            }

            @Override
            public void onSuccess(BaseResponse<BussTimeMode> response) {
                super.onSuccess(response);
                Log.e("onFailure", "msgresponse" + response.getError());
                // Whatever getData returns, null included, reaches the listener without checks.
                BussTimeMode bussTimeMode = response.getData();
                loadListener.onComplete(bussTimeMode);
            }
        });
    }
}
