// Stand-in for PictureSelector (photo/camera picker UI; see README): the phone or a test answers the
// request with image files through answerWith, whose Intent goes back to onActivityResult.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private static final String EXTRA_RESULT = "extra_result_media";
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(activity, true, mimeType);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, false, mimeType);
    }

    /** The result Intent of a pick that chose these image files. */
    public static Intent answerWith(File... images) {
        ArrayList<LocalMedia> media = new ArrayList<>();
        for (File image : images) {
            media.add(new LocalMedia(image.getAbsolutePath()));
        }
        return new Intent().putExtra(EXTRA_RESULT, media);
    }

    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> media = (List<LocalMedia>) data.getSerializableExtra(EXTRA_RESULT);
        return media != null ? media : new ArrayList<>();
    }
}
