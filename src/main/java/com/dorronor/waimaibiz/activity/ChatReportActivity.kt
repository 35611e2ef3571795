/*
 * Lets the user report a chat: reads the order id and message ids from the launching intent, loads
 * report categories through ChatReportViewModel into a two-column grid, and submits the chosen
 * category with optional text. The selection is kept twice: the adapter's selectedPosition drives
 * the highlight, while the activity's selectedType holds the string sent to submitReport.
 * Submitting is refused while selectedType is empty. A true reportSuccess shows a toast and closes
 * the screen.
 */
package com.dorronor.waimaibiz.activity

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.print.adapter.BaseRecyclerAdapter
import app.print.adapter.BaseViewHolder
import app.callback.ItemListener
import com.dorronor.waimaibiz.utils.ToastUtils
import com.dorronor.waimaibiz.viewmodel.ChatReportViewModel
import com.jusssh.waimai.R

class ChatReportActivity : AppCompatActivity() {

    private lateinit var viewModel: ChatReportViewModel

    /**
     * Taken from the "ORDER_ID" extra, or empty if it is missing; only this class can change it.
     */
    var orderId: String = ""
        private set
    var selectedType = ""
    /**
     * Taken from the "MESSAGE_IDS" extra, or an empty list if it is missing, and passed unchanged
     * to submitReport.
     */
    private var messageIds = arrayListOf<String>()
    private lateinit var typeAdapter: ReportTypeAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_report)

        orderId = intent.getStringExtra("ORDER_ID") ?: ""
        messageIds = intent.getStringArrayListExtra("MESSAGE_IDS") ?: arrayListOf()
        viewModel = ViewModelProviders.of(this).get(ChatReportViewModel::class.java)

        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }

        typeAdapter = ReportTypeAdapter(this)
        typeAdapter.setClickListener(object : ItemListener<String> {
            override fun onItemAction(pos: Int, itemData: String) {
                // This only records the type string; the highlight is handled inside the adapter.
                selectedType = itemData
            }
        })
        findViewById<RecyclerView>(R.id.rvReportType).run {
            layoutManager = GridLayoutManager(this@ChatReportActivity, 2)
            adapter = typeAdapter
            // The VERTICAL decoration draws lines between rows and the HORIZONTAL one between
            // columns, both with the same drawable, so the grid gets dividers in both directions.
            val h = DividerItemDecoration(this@ChatReportActivity, DividerItemDecoration.VERTICAL)
            val v = DividerItemDecoration(this@ChatReportActivity, DividerItemDecoration.HORIZONTAL)
            h.setDrawable(resources.getDrawable(R.drawable.shape_item_decoration))
            v.setDrawable(resources.getDrawable(R.drawable.shape_item_decoration))
            addItemDecoration(h)
            addItemDecoration(v)
        }
        viewModel.reportTypes.observe(this, Observer { types ->
            types?.let {
                typeAdapter.addItems(types)
                typeAdapter.notifyDataSetChanged()
            }
        })
        viewModel.reportSuccess.observe(this, Observer { result ->
            if (result) {
                ToastUtils.showToastText(this, "提交成功，等待客服处理")
                finish()
            }
        })
        findViewById<TextView>(R.id.tvReportSubmit).setOnClickListener {
            // The text is trimmed and may be empty; only a type is required before submitting.
            val content = findViewById<EditText>(R.id.etContent).text.toString().trim()
            if (TextUtils.isEmpty(selectedType)) {
                ToastUtils.showToastText(this, "请选择违规类型")
                return@setOnClickListener
            }
            viewModel.submitReport(orderId, selectedType, content, messageIds, this)
        }
        loadReportTypes()
    }

    private fun loadReportTypes() {
        viewModel.loadReportTypes(this)
    }

    class ReportTypeAdapter(context: Context) : BaseRecyclerAdapter<String>(context) {

        /**
         * -1 means no item is highlighted, which is the state before the first tap.
         */
        private var selectedPosition = -1

        override fun getLayoutId(position: Int): Int {
            return R.layout.item_chat_report_type
        }

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            holder.getView<TextView>(R.id.tv_type).text = data[position]
            // The selected row gets the positive background and every other row the disabled one.
            holder.itemView.setBackgroundResource(if (selectedPosition == position) R.drawable.bg_btn_positive_shape_round else R.drawable.bg_btn_disable_shape_round)
            holder.itemView.setOnClickListener {
                // The activity is told about the tap first; notifyDataSetChanged then rebinds
                // every row so that the previous choice loses its highlight.
                clickListener?.onItemAction(position, data[position])
                setSelectedPosition(position)
                notifyDataSetChanged()
            }
        }

        fun setSelectedPosition(position: Int) {
            selectedPosition = position
        }
    }
}
