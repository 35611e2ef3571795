/*
 * Sends the app's API calls as form POSTs to a single base URL, where the API field names the
 * endpoint and fixed client fields, the token and the registration id go along with each request.
 * Every method refreshes the static Api.CLIENT_VER from the app version before it builds the
 * request. postData and uploadFile check connectivity first and report to an HttpCallback, showing
 * a toast on failure. postDataWithErrorCallback skips that check and reports to an ApiCallback,
 * including exceptions thrown by its success handler. The optional loading HUD is shown in onStart
 * and hidden through LoadingDialogUtils, whose dismiss does nothing when no HUD is showing.
 */
package com.dorronor.waimaibiz.utils;

import android.content.Context;
import android.text.TextUtils;

import com.dorronor.waimaibiz.MyApplication;
import com.dorronor.waimaibiz.model.Api;
import com.jusssh.waimai.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HttpUtils {

    /**
     * The request is tagged with context, so OkGo can cancel all calls issued with that context by
     * tag; a null data is sent as an empty string.
     */
    public static void postData(final Context context, String api, String data, final boolean isShowDialog, final HttpCallback callback) {
        // When offline no request is built: callback.onError runs before the no-network toast, and
        // callback.onStart never fires.
        if (CommonUtils.isAvailable(context)) {
            HttpHeaders httpHeaders = new HttpHeaders();
            // Writes the static field so any later reader of Api.CLIENT_VER sees the current
            // version, and the same value is sent as CLIENT_VER.
            Api.CLIENT_VER = CommonUtils.getAppVersionName();
            httpHeaders.put("User-Agent", MyApplication.useAgent);
            OkGo.<String>post(Api.BASE_URL)
                    .tag(context)
                    .headers(httpHeaders)
                    .params("API", api)
                    .params("CLIENT_API","BIZ")
                    .params("CLIENT_OS","ANDROID")
                    .params("CLIENT_VER", Api.CLIENT_VER)
                    .params("CITY_ID", "0551")
                    .params("REGISTER_ID",Api.REGISTRATION_ID)
                    .params("TOKEN", Api.TOKEN)
                    .params("data", data == null ? "" : data)
                    .execute(new StringCallback() {
                        // OkGo calls onStart, then onSuccess or onError, then onFinish. Dismissing
                        // here as well as in onFinish hides the HUD before the callback runs, and
                        // the second dismiss then does nothing.
                        @Override
                        public void onSuccess(Response<String> response) {
                            if (isShowDialog) {
                                LoadingDialogUtils.dismissProgress();
                            }
                            // Logger.json pretty-prints the body for debugging. The body is passed
                            // on unparsed, together with the api name, so one callback can serve
                            // several endpoints.
                            Logger.json(response.body());

                            callback.onResult(api, response.body());

                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            if (!TextUtils.isEmpty(response.getException().getMessage())) {
                                Logger.d(response.getException().getMessage());
                            }
                            // The R.string.网络异常 toast shows for any failure OkGo reports, before
                            // the caller's onError runs.
                            ToastUtils.showToastText(context, context.getString(R.string.网络异常));
                            callback.onError();
                            if (isShowDialog) {
                                LoadingDialogUtils.dismissProgress();
                            }
                        }

                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            // showProgress closes any HUD it already tracks, so overlapping
                            // requests with dialogs share one spinner, and the first of them to
                            // finish hides it.
                            if (isShowDialog) {
                                LoadingDialogUtils.showProgress(context);
                            }
                            callback.onStart();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            if (isShowDialog) {
                                LoadingDialogUtils.dismissProgress();
                            }
                        }
                    });
        } else {
            callback.onError();
            ToastUtils.showToastText(context, context.getString(R.string.当前无网络));
        }
    }

    /**
     * Sends the same request as postData but without the connectivity check or toasts.
     * ApiCallback.onSuccess takes the body first and the api second, the reverse order of
     * HttpCallback.onResult.
     */
    public static void postDataWithErrorCallback(final Context context, String api, String data, final boolean isShowDialog, final ApiCallback callback) {
        HttpHeaders httpHeaders = new HttpHeaders();
        Api.CLIENT_VER = CommonUtils.getAppVersionName();
        httpHeaders.put("User-Agent", MyApplication.useAgent);
        OkGo.<String>post(Api.BASE_URL)
                .tag(context)
                .headers(httpHeaders)
                .params("API", api)
                .params("CLIENT_API","BIZ")
                .params("CLIENT_OS","ANDROID")
                .params("CLIENT_VER", Api.CLIENT_VER)
                .params("CITY_ID", "0551")
                .params("TOKEN", Api.TOKEN)
                .params("REGISTER_ID",Api.REGISTRATION_ID)
                .params("data", data == null ? "" : data)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // Exceptions from showing the HUD or from callback.onStart are caught and
                        // printed rather than passed back into OkGo.
                        try {
                            if (isShowDialog) {
                                LoadingDialogUtils.showProgress(context);
                            }
                            callback.onStart();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        // An exception thrown while the caller handles the body is treated as a
                        // failure: it is logged, then onError runs, followed by onException with
                        // the same exception.
                        try {
                            callback.onSuccess(response.body(), api);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (!TextUtils.isEmpty(e.getMessage())) {
                                Logger.e(e.getMessage());
                            }
                            callback.onError();
                            callback.onException(e);
                        }
                    }

                    // Transport failures reach only onError, while onException is kept for
                    // exceptions from the success handler.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (!TextUtils.isEmpty(response.getException().getMessage())) {
                            Logger.e(response.getException().getMessage());
                        }
                        callback.onError();
                    }

                    // In this variant the HUD is dismissed only here, after success or error, and
                    // callback.onFinish then runs last.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (isShowDialog) {
                            LoadingDialogUtils.dismissProgress();
                        }
                        callback.onFinish();
                    }
                });
    }

    /**
     * Follows the same flow as postData, plus one multipart file taken from filePath. api must be
     * non-null because it is compared with equals.
     */
    public static void uploadFile(final Context context, String api, String data, String filePath,  final boolean isShowDialog, final HttpCallback callback) {
        if (CommonUtils.isAvailable(context)) {
            HttpHeaders httpHeaders = new HttpHeaders();
            List<File> files = new ArrayList<>();
            files.add(new File(filePath));
            Api.CLIENT_VER = CommonUtils.getAppVersionName();
            String filePre = "file";
            // Only biz/waimai/msg/sendimgmsg sends the file part under the name photo; any other
            // api uses file.
            if (api.equals("biz/waimai/msg/sendimgmsg")){
                filePre = "photo";
            }
            httpHeaders.put("User-Agent", MyApplication.useAgent);
            OkGo.<String>post(Api.BASE_URL)
                    .tag(context)
                    .headers(httpHeaders)
                    .params("API", api)
                    .params("CLIENT_API","BIZ")
                    .params("CLIENT_OS","ANDROID")
                    .params("CLIENT_VER", Api.CLIENT_VER)
                    .params("CITY_ID", "0551")
                    .params("REGISTER_ID",Api.REGISTRATION_ID)
                    .params("TOKEN", Api.TOKEN)
                    .addFileParams(filePre, files)
                    .params("data", data == null ? "" : data)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            if (isShowDialog) {
                                LoadingDialogUtils.dismissProgress();
                            }
                            Logger.json(response.body());
                            callback.onResult(api, response.body());
                        }

                        // As in postData, the toast and onError run before the HUD is dismissed,
                        // here and again in onFinish.
                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            if (!TextUtils.isEmpty(response.getException().getMessage())) {
                                Logger.d(response.getException().getMessage());
                            }
                            ToastUtils.showToastText(context, context.getString(R.string.网络异常));
                            callback.onError();
                            if (isShowDialog) {
                                LoadingDialogUtils.dismissProgress();
                            }
                        }

                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            if (isShowDialog) {
                                LoadingDialogUtils.showProgress(context);
                            }
                            callback.onStart();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            if (isShowDialog) {
                                LoadingDialogUtils.dismissProgress();
                            }
                        }
                    });
        } else {
            callback.onError();
            ToastUtils.showToastText(context, context.getString(R.string.当前无网络));
        }
    }

}
