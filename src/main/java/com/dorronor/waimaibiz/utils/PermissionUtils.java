/*
 * Checks runtime permissions and requests them through RxPermissions. A PermissionHintDialog shows
 * while the system prompt is up, and the combined outcome goes to one of the three
 * PermissionCallback methods.
 */
package com.dorronor.waimaibiz.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.dorronor.waimaibiz.dialog.PermissionHintDialog;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class PermissionUtils {

    /**
     * Returns true from API level 23 (Marshmallow) up, where permissions are requested at runtime.
     */
    public static final boolean isAtLeastMarshmallow() {

        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

    }

    public static final boolean hasPermission(final Activity activity, final String permission) {

        try {

            // Below Android 6.0 permissions are granted at install, so true is returned; any
            // exception from the check yields false.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED : true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The hint dialog shows before the system prompt and closes at the first result. requestEachCombined
     * emits one combined result, so callback fires once per call.
     */
    public static void requestPermissions(FragmentActivity context, String[] permissions, String hint, String hintContext, PermissionCallback callback){
        PermissionHintDialog permissionHintDialog = new PermissionHintDialog(context, hint, hintContext);
        permissionHintDialog.show();
        RxPermissions rxPermissions = new RxPermissions(context);
        rxPermissions.requestEachCombined(permissions)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(final Permission permission) throws Exception {
                        permissionHintDialog.dismiss();
                        // granted is true only when every requested permission was granted.
                        if (permission.granted) {
                            callback.onGranted();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            callback.onRationale();
                        } else {
                            callback.onDenied();
                        }
                    }
                });
    }

    public interface PermissionCallback {
        void onGranted();
        void onRationale();
        void onDenied();
    }
}
