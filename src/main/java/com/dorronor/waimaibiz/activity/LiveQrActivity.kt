/*
 * Shows a QR image, loaded with Glide from the "url" extra, in a full-window layout that a close
 * button dismisses.
 */
package com.dorronor.waimaibiz.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.dorronor.waimaibiz.ViewIds
import com.jusssh.waimai.R

class LiveQrActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_qr)
        // The window is made to fill the screen in both directions, and the outer layout is then
        // given the full display height in pixels.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val ll_out = findViewById<LinearLayout>(ViewIds.ll_out)
        val ivQr = findViewById<ImageView>(ViewIds.ivQr)
        val ivClose = findViewById<ImageView>(ViewIds.ivClose)
        val params: ConstraintLayout.LayoutParams = ll_out.layoutParams as ConstraintLayout.LayoutParams
        params.height = resources.displayMetrics.heightPixels * 1
        ll_out.layoutParams = params

        val url = intent.getStringExtra("url")
        Glide.with(this)
                .load(url)
                .into(ivQr)
        // The listener returns true, which marks every long press on the image as handled, so no
        // further long-click behavior follows.
        ivQr.setOnLongClickListener(LongClickListener())
        ivClose.setOnClickListener { finish() }
    }

    internal class LongClickListener : View.OnLongClickListener {
        override fun onLongClick(v: View?): Boolean {
            return true
        }
    }

}
