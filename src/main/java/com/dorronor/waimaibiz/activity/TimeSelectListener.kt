package com.dorronor.waimaibiz.activity

import android.view.View
import android.widget.TextView

import com.bigkoo.pickerview.TimePickerView
import com.dorronor.waimaibiz.utils.CommonUtils

import java.util.Date

/**
 * Shows the picked date as text and keeps its millis as the view's tag.
 */
internal class TimeSelectListener(private val view: View) : TimePickerView.OnTimeSelectListener {
    override fun onTimeSelect(date: Date) {
        if (view is TextView) {
            // Millis are divided by 1000 to pass seconds.
            view.text = CommonUtils.formatTimestamp(date.time / 1000, "yyyy-MM-dd")
        }
        // The tag holds a Long of millis, set even when the view is not a TextView.
        view.tag = date.time
    }
}
