/*
 * Lets the user pick a reason for abandoning an order and hands it back to the caller through
 * setResult. Callers start it with one of the companion intents. With request code 19, onCreate
 * fetches the order's reasons from the server; otherwise a local string array fills the list.
 * Confirm reads the adapter's selection and writes it, plus the server reason code in the 19 case,
 * onto the launching intent.
 */
package com.dorronor.waimaibiz.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.util.LoadingTransformer
import com.biz.httputils.mode.BaseResponse
import com.biz.httputils.net.RetrofitClient
import com.dorronor.waimaibiz.ViewIds
import com.dorronor.waimaibiz.adapter.ReasonAdapter
import com.dorronor.waimaibiz.api.ApiErrorSubscriber
import com.dorronor.waimaibiz.api.WaiMaiApiService
import com.dorronor.waimaibiz.model.ThirdOrderCancelReason
import com.dorronor.waimaibiz.utils.ToastUtils
import com.jusssh.waimai.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class SelectReasonActivity : AppCompatActivity() {

    /**
     * Stays -1 when the extra is absent; only the value 19 changes behaviour.
     */
    private var requestCode: Int = -1
    private lateinit var adapter: ReasonAdapter
    /**
     * Assigned only in handleResult, so it holds data only in request-code-19 mode, and it is read
     * only in that mode.
     */
    private lateinit var reasonData: ThirdOrderCancelReason

    companion object {

        /**
         * @param orderId 订单id
         */
        @JvmStatic
        fun newIntent(context: Context, orderId: String): Intent {
            val intent = Intent(context, SelectReasonActivity::class.java)
            intent.putExtra("orderId", orderId)
            return intent
        }

        /**
         * @param orderId 订单id
         * @param requestCode 请求码，为 19 时从服务器加载弃单原因
         */
        @JvmStatic
        fun newIntentWithRequestCode(context: Context, orderId: String, requestCode: Int): Intent {
            val intent = Intent(context, SelectReasonActivity::class.java)
            intent.putExtra("orderId", orderId)
            intent.putExtra("requestCode", requestCode)
            return intent
        }
    }

    /**
     * Posts {"order_id": orderId} as a JSON string, runs the call on the io scheduler and delivers
     * the result on the main thread behind a loading indicator.
     */
    private fun loadReasonList(orderId: String) {
        val jsonObject = JSONObject()
        jsonObject.put("order_id", orderId)
        val apiService = RetrofitClient.getRetrofit().create(WaiMaiApiService::class.java)
        apiService.cancelThirdOrderReason(jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LoadingTransformer(this, true))
                .subscribeWith(object : ApiErrorSubscriber<BaseResponse<ThirdOrderCancelReason>>(true) {
                    override fun handleResult(t: BaseResponse<ThirdOrderCancelReason>?) {
                        reasonData = t!!.data
                        // Only desc texts are shown, in reason_list order, so adapter index i
                        // corresponds to reason_list[i].
                        adapter.addItems(t.data.reason_list.map { it.desc })
                        adapter.notifyDataSetChanged()
                    }

                    // Failures are not handled here, so the list simply stays empty.
                    override fun handleError(e: Throwable?) {
                    }

                })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_act_select_reason)
        requestCode = intent.getIntExtra("requestCode", -1)
        // Request code 19: reasons come from the server instead of the local resource array
        if (requestCode == 19) {
            findViewById<TextView>(ViewIds.tag).visibility = View.GONE
            val orderId = intent.getStringExtra("orderId")
            // A missing orderId skips the request and leaves the list empty.
            orderId?.let { loadReasonList(it) }
        }
        findViewById<ImageView>(ViewIds.title_back).setOnClickListener { finish() }
        findViewById<TextView>(ViewIds.title_name).setText(R.string.选择弃单原因)
        val rightTV = findViewById<TextView>(ViewIds.right_tv)
        rightTV.visibility = View.VISIBLE
        rightTV.setText(R.string.confirm)
        rightTV.setOnClickListener {
            val reason = adapter.getSelectedItem()
            // The toast appears only when there is neither a selected item nor a selected index.
            if (reason == null && adapter.getSelectedIndex() == -1) {
                ToastUtils.showToastResId(this, R.string.请选择弃单原因)
                return@setOnClickListener
            }
            if (requestCode == 19) {
                // Relies on the index alignment set up in handleResult. For example, selecting the
                // third row sends reason_list[2].code.
                intent.putExtra("reason_code", reasonData.reason_list[adapter.getSelectedIndex()].code)
            }
            // The result is written onto the intent that started this activity, so the orderId and
            // requestCode extras are returned as well.
            intent.putExtra("reason", reason)
            setResult(RESULT_OK, intent)
            finish()
        }
        findViewById<RecyclerView>(ViewIds.rvList).let {
            it.layoutManager = LinearLayoutManager(this)
            // The adapter is created after loadReasonList was called. This still works because the
            // response arrives on the main thread after onCreate returns.
            adapter = ReasonAdapter(this)
            it.adapter = adapter
            if (requestCode != 19) {
                // The local resource list is used only when the server list is not requested.
                adapter.addItems(resources.getStringArray(R.array.reason_list).toList())
            }
        }

    }
}
