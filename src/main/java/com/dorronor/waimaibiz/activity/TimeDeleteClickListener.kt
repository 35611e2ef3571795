/*
 * Removes one time row from its parent container, which also drops it from the times read on save.
 */
package com.dorronor.waimaibiz.activity

import android.view.View
import android.view.ViewGroup

class TimeDeleteClickListener(
    private val timeItemView: View
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // 点击删除按钮，从时间段容器中删除这个时间段
        (timeItemView.parent as? ViewGroup)?.removeView(timeItemView)
    }
}
