/*
 * Lets the user pick a date range plus sets of status and third-type codes, then returns them to
 * the caller as a result intent. Each toggle handler keeps a list in step with the clicked view's
 * selected state, using the view's tag as the value. The date fields store the picked date as text
 * and as a millisecond tag, through TimeSelectListener. The Complete button reads those tags and
 * the two lists back out. The reset listener must be installed before it is clicked
 * programmatically.
 */
package com.dorronor.waimaibiz.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.bigkoo.pickerview.TimePickerView
import com.dorronor.waimaibiz.ViewIds
import com.jusssh.waimai.R

class SendOrderHistoryFilterActivity : AppCompatActivity() {
    /**
     * Holds the tag strings of the status views that are currently selected, in the order they
     * were clicked. Reset clears it, and it is copied into the result.
     */
    private val selectedStatuses: MutableList<String> = ArrayList()
    private val selectedCodes: MutableList<String> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_send_order_history_filter)
        findViewById<View>(ViewIds.title_back).setOnClickListener { v: View? -> finish() }
        (findViewById<View>(ViewIds.title_name) as TextView).text = "筛选"

        //filter status
        findViewById<View>(ViewIds.tv_type_0).setOnClickListener(::onStatusClick)
        findViewById<View>(ViewIds.tv_type_1).setOnClickListener(::onStatusClick)
        findViewById<View>(ViewIds.tv_type_2).setOnClickListener(::onStatusClick)
        findViewById<View>(ViewIds.tv_type_3).setOnClickListener(::onStatusClick)
        findViewById<View>(ViewIds.tv_type_4).setOnClickListener(::onStatusClick)
        findViewById<View>(ViewIds.tv_type_5).setOnClickListener(::onStatusClick)

        // filter third type code
        findViewById<View>(ViewIds.tv_type_SF).setOnClickListener(::onThirdTypeClick)
        findViewById<View>(ViewIds.tv_type_DD).setOnClickListener(::onThirdTypeClick)
        findViewById<View>(ViewIds.tv_type_SS).setOnClickListener(::onThirdTypeClick)
        findViewById<View>(ViewIds.tv_type_FN).setOnClickListener(::onThirdTypeClick)
        findViewById<View>(ViewIds.tv_type_MT).setOnClickListener(::onThirdTypeClick)
        findViewById<View>(ViewIds.tv_type_UU).setOnClickListener(::onThirdTypeClick)

        // reset clears times and all selections; applied once on start
        findViewById<View>(ViewIds.tvReset).setOnClickListener { v: View? ->
            //reset time
            val tvStartTime: TextView = findViewById(ViewIds.tvStartTime)
            tvStartTime.text = null
            tvStartTime.setTag(null)
            val tvLimitTime: TextView = findViewById(ViewIds.tvEndTime)
            tvLimitTime.text = null
            tvLimitTime.setTag(null)

            //reset status selected
            selectedStatuses.clear()
            selectedCodes.clear()
            findViewById<View>(ViewIds.tv_type_0).isSelected = false
            findViewById<View>(ViewIds.tv_type_1).isSelected = false
            findViewById<View>(ViewIds.tv_type_2).isSelected = false
            findViewById<View>(ViewIds.tv_type_3).isSelected = false
            findViewById<View>(ViewIds.tv_type_4).isSelected = false
            findViewById<View>(ViewIds.tv_type_5).isSelected = false
            findViewById<View>(ViewIds.tv_type_SF).isSelected = false
            findViewById<View>(ViewIds.tv_type_DD).isSelected = false
            findViewById<View>(ViewIds.tv_type_SS).isSelected = false
            findViewById<View>(ViewIds.tv_type_FN).isSelected = false
            findViewById<View>(ViewIds.tv_type_MT).isSelected = false
            findViewById<View>(ViewIds.tv_type_UU).isSelected = false
        }
        // Runs the reset listener just registered above, so the screen starts with no dates and no
        // selections. If this ran before the listener was set, the click would do nothing.
        findViewById<View>(ViewIds.tvReset).performClick()

        findViewById<View>(ViewIds.tvStartTime).setOnClickListener(::showTimePicker)
        findViewById<View>(ViewIds.tvEndTime).setOnClickListener(::showTimePicker)

        findViewById<View>(ViewIds.tvComplete).setOnClickListener { v: View? ->
            val intent = Intent()
            // TimeSelectListener sets this tag to the picked date in milliseconds as a Long. The
            // tag is null before any pick and after reset, and the safe cast then yields null.
            val startTime = findViewById<TextView>(ViewIds.tvStartTime).tag as? Long
            val limitTime = findViewById<TextView>(ViewIds.tvEndTime).tag as? Long
            // Dates are sent only when both are picked. If just one is set, neither extra is added
            // and the filters are still returned. For example, a start of 2024-05-03 and an end of
            // 2024-05-01 gives start > limit, so a toast is shown and the screen stays open.
            if (startTime != null && limitTime != null) {
                if (startTime > limitTime) {
                    Toast.makeText(this, R.string.请选择正确到时间, Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // Sends the displayed yyyy-MM-dd text, not the millisecond tag. Equal dates pass
                // the check above.
                intent.putExtra("stime", findViewById<TextView>(ViewIds.tvStartTime).text.toString())
                intent.putExtra("ltime", findViewById<TextView>(ViewIds.tvEndTime).text.toString())
            }
            // Copies into a new ArrayList, as the extra requires one; later changes to the field
            // then do not reach the intent.
            intent.putStringArrayListExtra("status", ArrayList(selectedStatuses))
            intent.putStringArrayListExtra("code", ArrayList(selectedCodes))
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    /**
     * The view's selected flag decides whether this is an add or a remove, so each view's tag
     * appears in the list at most once.
     */
    private fun onStatusClick(v: View) {
        if (v.isSelected) {
            selectedStatuses.remove(v.tag.toString())
            v.isSelected = false
        } else {
            selectedStatuses.add(v.tag.toString())
            v.isSelected = true
        }
    }

    private fun onThirdTypeClick(v: View) {
        if (v.isSelected) {
            selectedCodes.remove(v.tag.toString())
            v.isSelected = false
        } else {
            selectedCodes.add(v.tag.toString())
            v.isSelected = true
        }
    }

    /**
     * show the date picker
     */
    private fun showTimePicker(view: View) {
        // Opens a year-month-day picker that does not wrap around. The chosen date is written back
        // into the view that was clicked.
        val pickerView: TimePickerView = TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY)
        pickerView.setCyclic(false)
        pickerView.setOnTimeSelectListener(TimeSelectListener(view))
        pickerView.show()
    }

    /**
     * Returns the live backing list as a read-only type, so it reflects later toggles and resets.
     */
    val selectedStatus: List<String>
        get() = selectedStatuses

    val selectedCode: List<String>
        get() = selectedCodes
}
