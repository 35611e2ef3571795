/*
 * Tracks one spinner HUD in a static field that all callers across the app share.
 */
package com.dorronor.waimaibiz.utils;

import android.content.Context;

import com.kaopiz.kprogresshud.KProgressHUD;

public class LoadingDialogUtils {
    private static KProgressHUD progressDialog;

    public static void dismissProgress() {
        // Does nothing when no HUD is tracked or the tracked one is already hidden, so repeated
        // calls from several callbacks have no effect.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Closes any tracked dialog first, so only the latest one stays shown.
     */
    public static void showProgress(Context context) {
        dismissProgress();
        progressDialog = KProgressHUD
                .create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        progressDialog.show();
    }
}
