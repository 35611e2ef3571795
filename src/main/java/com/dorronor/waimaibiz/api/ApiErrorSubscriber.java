/*
 * Base subscriber that sends stream results to handleResult and turns errors into user feedback
 * before passing them to handleError. onError maps an ApiException to a toast of its message and,
 * depending on its code, a login redirect or a null result. Parse and HTTP failures get fixed
 * toasts. Connection and host-lookup failures start an asynchronous connectivity check that opens
 * the network tip screen only when offline. After that mapping, every error reaches handleError,
 * and any exception it throws is caught and printed.
 */
package com.dorronor.waimaibiz.api;

import android.widget.Toast;

import com.biz.httputils.AppConfig;
import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.NetTipDialogActivity;
import com.biz.httputils.net.ApiException;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonSyntaxException;

import io.reactivex.subscribers.DisposableSubscriber;

import java.net.ConnectException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * 订阅器基类，处理公共逻辑
 * 针对错误的个体化处理放到handleError中
 */
public abstract class ApiErrorSubscriber<T> extends DisposableSubscriber<T> {
    /**
     * When false, showToast does nothing, but the rest of the error handling, such as the login
     * redirect and handleError, still runs.
     */
    private final boolean showErrorToast;

    public ApiErrorSubscriber(boolean showErrorToast) {
        this.showErrorToast = showErrorToast;
    }

    public abstract void handleError(Throwable e);

    public abstract void handleResult(T t);

    private void notifyNetworkUnavailable() {
        // The check runs asynchronously, so the tip screen may open after handleError has already
        // run.
        NetworkUtils.isAvailableAsync(isConnected -> {
            if (!isConnected) {
                NetTipDialogActivity.start(Utils.getApp());
            }
        });
    }

    private void showToast(String msg) {
        if (showErrorToast) {
            Toast.makeText(AppConfig.getInstance().getApplication(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Throwable e) {

        if (e instanceof ApiException) {
            ApiException httpException = (ApiException) e;
            showToast(httpException.getMessage());
            if ("101".equals(httpException.getCode())) {
                HttpRequestUtil.getLoginHandler().goLogin();
            }
            // An ApiException with code "0" is delivered as a null result and then also reaches
            // handleError below.
            if ("0".equals(((ApiException) e).getCode())) {
                handleResult(null);
            }
        } else if (e instanceof JsonSyntaxException) {
            showToast("数据解析错误");
        } else if (e instanceof HttpException) {
            showToast("服务器错误");
        } else if (e instanceof ConnectException) {
            notifyNetworkUnavailable();
        } else if (e instanceof UnknownHostException) {
            notifyNetworkUnavailable();
        }

        try {
            handleError(e);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    @Override
    public void onNext(T t) {
        handleResult(t);
    }

    @Override
    public void onComplete() {

    }
}
