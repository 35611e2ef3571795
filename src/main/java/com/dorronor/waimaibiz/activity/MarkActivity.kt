/*
 * Lets the user write an order remark, offering server-supplied remark tags as shortcuts, and
 * returns the remark to the caller. newIntent stores any existing remark under the "mark" extra,
 * and initView reads it back to prefill the input. initView also wires the title bar, the
 * character counter and the done button. It then starts requestMarks, whose result arrives on the
 * main thread and feeds showMarkTags. The done button hands the text back through setResult under
 * the same "mark" key.
 */
package com.dorronor.waimaibiz.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.biz.httputils.net.RetrofitClient
import com.dorronor.waimaibiz.ViewIds
import com.dorronor.waimaibiz.api.WaiMaiApiService
import com.jusssh.waimai.R
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList

class MarkActivity : AppCompatActivity() {

    companion object {

        @JvmStatic
        fun newIntent(context: Context, mark: String?): Intent {
            return Intent(context, MarkActivity::class.java).apply {
                if (mark != null) {
                    putExtra("mark", mark)
                }
            }
        }
    }


    private fun showMarkTags(marks: ArrayList<String>?) {
        // With no tags the layout gets no adapter and stays empty, but the input still works.
        if (marks == null || marks.size == 0) {
            return
        }

        val inflater = LayoutInflater.from(this)
        findViewById<TagFlowLayout>(ViewIds.tflTag).apply {
            setAdapter(MarkTagAdapter(inflater, marks, marks))
        }

        // Tapping a tag appends its text to the mark input
        findViewById<TagFlowLayout>(ViewIds.tflTag).setOnTagClickListener { view, position, parent ->
            val tvMark = (view as ViewGroup).getChildAt(0) as TextView
            // The clicked view is taken as a ViewGroup whose first child is the TextView built by
            // getView. The trailing space keeps tags apart, so tapping "a" then "b" on an empty
            // field gives "a b ".
            findViewById<EditText>(ViewIds.etMark).append(tvMark.text.toString() + " ")
            // Returning true marks the tag click as handled.
            true
        }
    }

    class MarkTagAdapter(
        val inflater: LayoutInflater?,
        mTagDatas: ArrayList<String>,
        list: MutableList<String>
    ) : TagAdapter<String>(list) {
        override fun getView(parent: FlowLayout, position: Int, item: String): View {
            val tvMark = inflater!!.inflate(R.layout.item_order_marks_layout, parent, false) as TextView
            tvMark.text = item
            return tvMark
        }

    }


    @SuppressLint("CheckResult")
    private fun requestMarks() {
        RetrofitClient.getRetrofit().create(WaiMaiApiService::class.java)
            .requestMarks()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The service reports success as the string "0"; any other code shows its message
                // instead of tags.
                if (it.error == "0") {
                    showMarkTags(it.items)
                } else {
                    Toast.makeText(this, it.message, Toast.LENGTH_SHORT).show()
                }
            }, {
                // Network or parsing failures are only logged, which leaves the tag area empty.
                it.printStackTrace()
            })
    }

    private fun initView() {
        findViewById<ImageView>(ViewIds.title_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(ViewIds.title_name).setText(R.string.备注)
        findViewById<TextView>(ViewIds.right_tv).setText(R.string.完成)
        findViewById<TextView>(ViewIds.right_tv).visibility = View.VISIBLE
        findViewById<TextView>(ViewIds.right_tv).setOnClickListener {
            val etMark = findViewById<EditText>(ViewIds.etMark)
            val mark = etMark.text.toString()
            // Only an empty string is rejected; whitespace such as "  " passes and is returned as
            // is.
            if (TextUtils.isEmpty(mark)) {
                Toast.makeText(this, R.string.请填写备注信息, Toast.LENGTH_SHORT).show()
            } else {
                val intent = Intent().apply {
                    putExtra("mark", mark)
                }
                // Callers read the result from the "mark" extra, the same key that newIntent uses.
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }

        val mark = intent.getStringExtra("mark")
        if (mark != null) {
            findViewById<EditText>(ViewIds.etMark).setText(mark)
            // Places the cursor after the prefilled text, for example at 8 for "no chili".
            findViewById<EditText>(ViewIds.etMark).setSelection(findViewById<EditText>(ViewIds.etMark).text.toString().length)
        }

        findViewById<EditText>(ViewIds.etMark).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Counts the characters of the whole current text, so the counter follows both
                // typing and tag taps.
                findViewById<TextView>(ViewIds.tvCountIndex).text = getString(R.string.text_index, s?.length ?: 0)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        findViewById<TextView>(ViewIds.tvCountIndex).text = getString(R.string.text_index, 0)

        requestMarks()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mark)
        initView()
    }
}
