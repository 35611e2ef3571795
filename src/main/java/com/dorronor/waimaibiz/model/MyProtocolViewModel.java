/*
 * Fetches agreement and privacy texts from the magic/privacy endpoint and exposes them as
 * LiveData. getContent creates the holder if needed and then starts a request. On success the
 * callback fills a ProtocolModel and publishes it only when the response error is "0", also
 * copying icp into the static Api.icp.
 */
package com.dorronor.waimaibiz.model;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.callback.ResponseCallback;
import com.biz.httputils.mode.BizResponse;

public class MyProtocolViewModel extends ViewModel {
    private static final String TAG = "jyw";
    /**
     * getContent creates this before loadContent runs, because the success callback calls setValue
     * on it.
     */
    private MutableLiveData<ProtocolModel> pModel;

    private void loadContent() {

        HttpRequestUtil.postBizRequest("magic/privacy", "", new ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String message) {
                super.onFailure(errorCode, message);
                Log.e(TAG, "onFailure: 请求获取用户协议失败....");
            }

            @Override
            public void onSuccess(BizResponse result) {
                super.onSuccess(result);
                if (result.error.equals("0")) {
                    // This local shadows the field, which is why the field is reached below as
                    // MyProtocolViewModel.this.pModel.
                    ProtocolModel pModel = new ProtocolModel();
                    pModel.setPrivacy_policy(result.data.privacy_policy);
                    pModel.setPrivacy_protocol(result.data.privacy_protocol);
                    pModel.setPrivacy_protocol_content(result.data.privacy_protocol_content);
                    pModel.setProtocol(result.data.protocol);
                    Api.icp = result.data.icp;
                    MyProtocolViewModel.this.pModel.setValue(pModel);
                }
            }
        });
    }


    public MutableLiveData<ProtocolModel> getContent() {
        if (pModel == null) {
            pModel = new MutableLiveData<ProtocolModel>();
        }
        // Runs on every call, so each getContent call sends a new request into the same LiveData.
        // On failure the previous value stays.
        loadContent();
        return pModel;
    }
}
