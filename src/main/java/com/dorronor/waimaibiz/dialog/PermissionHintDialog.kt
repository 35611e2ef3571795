/*
 * Shows a title and description pinned to the top of the screen. onCreate adjusts the window's
 * gravity and width before it fills the two text views.
 */
package com.dorronor.waimaibiz.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import com.dorronor.waimaibiz.ViewIds
import com.dorronor.waimaibiz.utils.dpToPx
import com.jusssh.waimai.R

class PermissionHintDialog(context: Context, private val title: String, private val describe: String) : Dialog(context, R.style.DialogTheme) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_permission_hint)
        window?.attributes?.let { attributes ->
            attributes.gravity = (Gravity.TOP)
            val dm = context.resources.displayMetrics
            // Full screen width minus a 12dp margin on each side
            attributes.width = dm.widthPixels - (dpToPx(12, context)).toInt() * 2
            // Writing the attributes back makes the window apply the new gravity and width. For
            // example, on a 1080px-wide screen where 12dp converts to 36px, the width becomes
            // 1008px.
            window!!.attributes = attributes
        }

        findViewById<TextView>(ViewIds.tvTitle).text = title
        findViewById<TextView>(ViewIds.tvDescribe).text = describe

    }

}
