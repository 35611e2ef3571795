// Stand-in for PictureSelector's PictureMimeType (photo/camera picker UI; see README).
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofImage() {
        return 1;
    }
}
