/*
 * Applies a picked start and end time to one time row.
 */
package com.dorronor.waimaibiz.activity

import android.view.View
import android.widget.TextView

import com.dorronor.waimaibiz.dialog.TimePickerDialog
import com.dorronor.waimaibiz.model.TimeInfoBean
import com.jusssh.waimai.R

class TimeSetListener(
    private val timeItemView: View
) : TimePickerDialog.TimeSelectListener {
    /**
     * The tagged bean is what buildTimeJson serializes, so setting only the text would not change
     * the saved times; a row without a TimeInfoBean tag only gets new text.
     */
    override fun onTimeSelected(startTime: String, endTime: String) {
        // 将时间段 item 的 TextView 赋值
        timeItemView.findViewById<TextView>(R.id.tvStartTime).text = startTime
        timeItemView.findViewById<TextView>(R.id.tvEndTime).text = endTime
        // 更新 时间段 item View的 Tag 数据
        (timeItemView.tag as? TimeInfoBean)?.let { tag ->
            tag.stime = startTime
            tag.ltime = endTime
        }
    }
}
