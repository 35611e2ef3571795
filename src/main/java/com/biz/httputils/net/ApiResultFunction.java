/*
 * Turns a BaseResponse into its payload inside an RxJava chain: it returns the data only when the
 * error code is "0" and the data is non-null, otherwise it throws ApiException carrying the code
 * and message.
 */
package com.biz.httputils.net;

import android.widget.Toast;

import com.biz.httputils.AppConfig;
import com.biz.httputils.mode.BaseResponse;

import io.reactivex.functions.Function;

public class ApiResultFunction<T> implements Function<BaseResponse<T>, T> {
    private final boolean showToast;

    public ApiResultFunction(boolean showToast) {
        this.showToast = showToast;
    }

    private boolean isSuccess(String error) {
        // Calling equals on the literal means a null error code counts as failure rather than
        // throwing NullPointerException.
        return "0".equals(error);
    }

    private void showMessage(String message) {
        Toast.makeText(AppConfig.getInstance().getApplication(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public T apply(BaseResponse<T> response) throws ApiException {
        if (!isSuccess(response.getError())) {
            throw new ApiException(response.getError(), response.getMessage());
        }
        // The toast fires before the null-data check, so a "0" response with no data still shows
        // its message and then throws.
        if (showToast) {
            showMessage(response.getMessage());
        }
        if (response.getData() == null) {
            throw new ApiException(response.getError(), response.getMessage());
        }
        return response.getData();
    }

}
