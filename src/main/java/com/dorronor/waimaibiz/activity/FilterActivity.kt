/*
 * Collects order filters, an order type and an optional date range, and returns them to the caller
 * as extras on a RESULT_OK Intent. The four type TextViews act as a single-choice group through
 * their selected state, which onOrderTypeClick sets. Each time TextView shows the picked date as
 * yyyy-MM-dd text and keeps the raw milliseconds in its tag; tvComplete compares the tags before
 * sending the texts.
 */
package com.dorronor.waimaibiz.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.bigkoo.pickerview.TimePickerView
import com.dorronor.waimaibiz.utils.CommonUtils
import com.jusssh.waimai.R
import kotlinx.android.synthetic.main.activity_filter.*
import java.util.Date

class FilterActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filter)
        title_back.setOnClickListener {
            finish()
        }
        title_name.setText(R.string.编辑标签)
        tv_type_all.setOnClickListener(::onOrderTypeClick)
        tv_type_waimai.setOnClickListener(::onOrderTypeClick)
        tv_type_tangshi.setOnClickListener(::onOrderTypeClick)
        tv_type_other.setOnClickListener(::onOrderTypeClick)
        tvReset.setOnClickListener {
            // Going through performClick runs onOrderTypeClick, so only the all option ends up
            // selected.
            tv_type_all.performClick()
            tvStartTime.text = null
            tvStartTime.tag = null
            tvEndTime.text = null
            tvEndTime.tag = null
        }
        // Runs the reset once at start so the screen opens with all types selected and no dates;
        // it has to come after the tvReset listener is set.
        tvReset.performClick()
        tvStartTime.setOnClickListener(::showTimePicker)
        tvEndTime.setOnClickListener(::showTimePicker)
        tvComplete.setOnClickListener {
            val results = Intent()
            val startTime = tvStartTime.tag as? Long
            val endTime = tvEndTime.tag as? Long
            // Dates are sent only when both are chosen; with one missing, neither extra is put.
            // Equal times pass, because only a start greater than the end shows the toast and
            // keeps the screen open.
            if (startTime != null && endTime != null) {
                if (startTime > endTime) {
                    Toast.makeText(this, R.string.请选择正确到时间, Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                results.putExtra("startTime", tvStartTime.text.toString())
                results.putExtra("endTime", tvEndTime.text.toString())
            }
            // The all option maps to a null orderType extra; if no option were selected, the chain
            // falls through to "other".
            val orderType = if (tv_type_all.isSelected) null else if (tv_type_waimai.isSelected) "waimai" else if (tv_type_tangshi.isSelected) "dinein" else "other"
            results.putExtra("orderType", orderType)
            setResult(Activity.RESULT_OK, results)
            finish()
        }
    }

    private fun showTimePicker(view: View) {
        val timePickerView = TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY)
        timePickerView.setCyclic(false)
        timePickerView.setOnTimeSelectListener(TimeSelectListener(view))
        timePickerView.show()
    }

    private class TimeSelectListener(private val view: View) : TimePickerView.OnTimeSelectListener {
        override fun onTimeSelect(date: Date) {
            val textView = view as? TextView
            // Milliseconds are divided by 1000 before formatting, while the tag keeps the full
            // millisecond Long that tvComplete reads.
            textView?.text = CommonUtils.formatTimestamp(date.time / 1000, "yyyy-MM-dd")
            view.tag = date.time
        }
    }

    private fun onOrderTypeClick(view: View) {
        tv_type_all.isSelected = view.id == R.id.tv_type_all
        tv_type_waimai.isSelected = view.id == R.id.tv_type_waimai
        tv_type_tangshi.isSelected = view.id == R.id.tv_type_tangshi
        tv_type_other.isSelected = view.id == R.id.tv_type_other
    }
}
