/*
 * Removes a given view from the activity's llContainer when invoked, so it can be passed as a
 * no-argument callback.
 */
package com.dorronor.waimaibiz.activity

import android.view.View
import android.widget.LinearLayout

import com.dorronor.waimaibiz.ViewIds

class DeleteTipAction(
    private val activity: ProductAddManagerActivity,
    private val view1: View,
) : () -> Unit {
    override fun invoke() {
        activity.findViewById<LinearLayout>(ViewIds.llContainer).removeView(view1)
    }
}
