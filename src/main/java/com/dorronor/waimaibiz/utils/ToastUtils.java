/*
 * Shows short toasts and a custom toast with an optional icon. Each kind reuses one Toast held in
 * a static field, so repeated calls update and re-show a single object instead of creating new
 * ones.
 */
package com.dorronor.waimaibiz.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;

import com.dorronor.waimaibiz.MyApplication;
import com.jusssh.waimai.R;

public class ToastUtils {
  static Toast shortToast;
  static Toast customToast;

  public static void showToastResId(Context context, int aId) {
    // The first caller's context creates the shared toast. Later calls change only its text and
    // reset the duration, whatever context they pass.
    if (shortToast == null) {
      shortToast = Toast.makeText(context, aId, Toast.LENGTH_SHORT);
      shortToast.show();
    } else {
      shortToast.setText(aId);
      shortToast.setDuration(Toast.LENGTH_SHORT);
      shortToast.show();
    }
  }

    public static void showToastText(Context context, String text) {
        // Uses the same field and the same reuse as showToastResId, so resource-id and text
        // messages share one toast.
        if (shortToast == null) {
            shortToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            shortToast.show();
        } else {
            shortToast.setText(text);
            shortToast.setDuration(Toast.LENGTH_SHORT);
            shortToast.show();
        }
    }

    public static Toast showCustomToast(String content, @DrawableRes int icon) {
        if (customToast == null) {
            // The custom toast is built once from the application context, but its view is
            // inflated anew on every call and swapped in with setView.
            customToast = new Toast(MyApplication.context);
        }
        View toastView = LayoutInflater.from(MyApplication.context).inflate(R.layout.toast_custom, null);
        TextView toastTv = (TextView) toastView.findViewById(R.id.toast_custom_tv);
        // Null or empty content shows blank text.
        String toastContent = TextUtils.isEmpty(content) ? "" : content ;
        toastTv.setText(toastContent);
        ImageView toastIv = (ImageView) toastView.findViewById(R.id.toast_custom_iv);
        // Any positive resource id shows the icon, while 0 or a negative value hides the image
        // view entirely.
        if (icon > 0) {
            toastIv.setVisibility(View.VISIBLE);
            toastIv.setImageResource(icon);
        } else {
            toastIv.setVisibility(View.GONE);
        }
        customToast.setView(toastView);
        customToast.setGravity(Gravity.CENTER, 0, 0);
        customToast.show();
        return customToast;
    }

}
