/*
 * A focusable popup holds a captcha image and a text field. show loads a fresh image and centres
 * the popup on the anchor's window, tapping the image loads another one, and confirm dismisses the
 * popup and then passes the trimmed code to the listener. Each image load runs on its own new
 * thread and posts the bitmap back through the image view.
 */
package com.dorronor.waimaibiz.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import java.io.InputStream;
import java.net.URL;

import com.dorronor.waimaibiz.model.Api;
import com.jusssh.waimai.R;

/**
 * Image captcha asked for when the server answers an SMS request with sms_code "1". Shows the
 * captcha (tap to load a new one) and hands the typed code to the listener.
 */
public class ImageCodeDialog extends PopupWindow {

    /**
     * Captcha image of the api.php server; a timestamp makes every load a new image.
     */
    private static final String IMAGE_CODE_API = "magic/verify";

    private final ImageCodeListener listener;
    private final ImageView ivCode;
    private final EditText etCode;

    public ImageCodeDialog(Activity activity, ImageCodeListener listener) {
        // The final true makes the popup focusable so that the EditText can take keyboard input.
        super(activity.getLayoutInflater().inflate(R.layout.own_popup_image_code, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.listener = listener;
        View root = getContentView();
        ivCode = root.findViewById(R.id.iv_code);
        etCode = root.findViewById(R.id.et_code);
        ivCode.setOnClickListener(v -> loadImage());
        root.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            String code = etCode.getText().toString().trim();
            // An empty or all-blank entry does nothing and leaves the popup open.
            if (TextUtils.isEmpty(code)) {
                return;
            }
            // Dismissed first, so the listener runs with the popup already closed.
            dismiss();
            listener.onCodeEntered(code);
        });
    }

    public void show(View anchor) {
        loadImage();
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    private void loadImage() {
        // For example, BASE_URL followed by "?API=magic/verify&t=" and the current time in
        // milliseconds.
        String url = Api.BASE_URL + "?API=" + IMAGE_CODE_API + "&t=" + System.currentTimeMillis();
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                // decodeStream returns null for data it cannot decode, and setting a null bitmap
                // then clears the image.
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                ivCode.post(() -> ivCode.setImageBitmap(bitmap));
            } catch (Exception e) {
                // Network and decode errors are only logged; the previous image stays in place and
                // the user can tap it to try again.
                e.printStackTrace();
            }
        }).start();
    }

    public interface ImageCodeListener {
        void onCodeEntered(String code);
    }
}
