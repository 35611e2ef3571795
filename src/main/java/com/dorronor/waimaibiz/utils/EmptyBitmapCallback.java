/*
 * OkGo bitmap callback that ignores the decoded image on success and adds no other handling.
 */
package com.dorronor.waimaibiz.utils;

import android.graphics.Bitmap;

import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.model.Response;

class EmptyBitmapCallback extends BitmapCallback {

    @Override
    public void onSuccess(Response<Bitmap> response) {

    }
}
