// Stand-in for PictureSelector's PictureSelectionModel (photo/camera picker UI; see README): keeps the
// options and asks the system camera or gallery for the pictures. As the library does, a forResult within its
// quick double-tap interval of the last one started opens nothing.
package com.luck.picture.lib;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.MediaStore;

import com.luck.picture.lib.engine.ImageEngine;

public class PictureSelectionModel {
    /** The library's quick double-tap interval, in ms: a second picker asked for within it is not opened. */
    private static final long DOUBLE_TAP_INTERVAL_MS = 800;
    private static long lastOpened;
    /** The process (on Robolectric: the application) that opened it: a test's new application starts afresh. */
    private static Application lastOpenedBy;
    private final Activity activity;
    private final boolean camera;
    private final int mimeType;
    private boolean compress;
    private int compressQuality = 80;
    private int maxSelectNum = 9;
    private boolean weChatStyle;
    private ImageEngine imageEngine;

    PictureSelectionModel(Activity activity, boolean camera, int mimeType) {
        this.activity = activity;
        this.camera = camera;
        this.mimeType = mimeType;
    }

    public PictureSelectionModel isCompress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel compressQuality(int quality) {
        compressQuality = quality;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int max) {
        maxSelectNum = max;
        return this;
    }

    public PictureSelectionModel isWeChatStyle(boolean weChatStyle) {
        this.weChatStyle = weChatStyle;
        return this;
    }

    public PictureSelectionModel imageEngine(ImageEngine engine) {
        imageEngine = engine;
        return this;
    }

    /** The answer comes back to onActivityResult(requestCode) as the Intent PictureSelector.answerWith builds. */
    public void forResult(int requestCode) {
        long now = SystemClock.elapsedRealtime();
        if (activity.getApplication() == lastOpenedBy && now - lastOpened < DOUBLE_TAP_INTERVAL_MS) {
            return;
        }
        lastOpened = now;
        lastOpenedBy = activity.getApplication();
        Intent intent = camera ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                : new Intent(Intent.ACTION_PICK).setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum > 1);
        activity.startActivityForResult(intent, requestCode);
    }
}
