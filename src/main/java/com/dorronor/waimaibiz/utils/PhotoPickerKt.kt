/*
 * Opens the camera or the gallery through PictureSelector once the needed permissions are granted,
 * and reads back the chosen file paths. Each permission request shows a title and a message
 * explaining why it is needed. Results arrive through forResult(requestCode), so the activity's
 * result handler matches its request code and passes the Intent and result code to
 * getPictureResults.
 */
@file:JvmName("PhotoPickerKt")

package com.dorronor.waimaibiz.utils

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType

fun Activity.openCamera(
    requestCode: Int,
    @androidx.annotation.IntRange(from = 1, to = 100) quality: Int
) {
    // The receiver is cast to FragmentActivity, so calling this from a plain Activity throws
    // ClassCastException.
    PermissionUtils.requestPermissions(
        this as FragmentActivity,
        arrayOf(
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE
        ),
        "相机，存储权限使用说明",
        "相机权限：实现您拍照功能，需要您的相机权限。\n存储权限：为了节省您的网络流量，拍摄的照片需要压缩保存后上传",
        object : PermissionUtils.PermissionCallback {
            override fun onGranted() {
                // Compression is off only at quality 100; e.g. quality 80 compresses at 80, and
                // quality 100 keeps the original.
                PictureSelector.create(this@openCamera).openCamera(PictureMimeType.ofImage())
                    .isCompress(quality < 100)
                    .compressQuality(quality)
                    .imageEngine(PictureImageEngine.getInstance())
                    .forResult(requestCode)
            }

            // Both refusal paths show the same toast, asking the user to set the permissions in
            // permission management.
            override fun onRationale() {
                ToastUtils.showShort("缺少相关权限,请到权限管理中设置")
            }

            override fun onDenied() {
                ToastUtils.showShort("缺少相关权限,请到权限管理中设置")
            }

        }
    )
}


fun Activity.selectPhoto(
    requestCode: Int,
    @androidx.annotation.IntRange(from = 1, to = 9) maxNum: Int,
    @androidx.annotation.IntRange(from = 1, to = 100) quality: Int
) {
    PermissionUtils.requestPermissions(
        this as FragmentActivity, arrayOf(
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE
        ),
        "相册权限使用说明",
        "实现您选择照片功能",
        object : PermissionUtils.PermissionCallback {
            override fun onGranted() {
                // Picks up to maxNum images, with the same quality-based compression as the
                // camera.
                PictureSelector.create(this@selectPhoto).openGallery(PictureMimeType.ofImage())
                    .isCompress(quality < 100)
                    .compressQuality(quality)
                    .maxSelectNum(maxNum)
                    .isWeChatStyle(true)
                    .imageEngine(PictureImageEngine.getInstance())
                    .forResult(requestCode)

            }

            override fun onRationale() {
            }

            override fun onDenied() {

            }
        })
}

/**
 * Returns null unless resultCode is RESULT_OK and data is non-null. Otherwise it returns one path
 * per selected item: the compressed file if compression ran, else the real path.
 */
fun getPictureResults(data: Intent?, resultCode: Int = Activity.RESULT_OK): List<String>? {
    var paths: List<String>? = null
    if (resultCode == Activity.RESULT_OK) {
        paths =
            data?.let { PictureSelector.obtainMultipleResult(it) }?.map { if (it.isCompressed) it.compressPath else it.realPath }
    }
    return paths
}
