/*
 * Loads a merchant's history order list and submits partial refunds, publishing each outcome
 * through LiveData that only this class can reassign. fetchOrders turns its optional filters into
 * a JSON body and posts a PageData for the requested page. refundPart builds a refund body and
 * passes it to requestRefund, which sets refundResult and shows a toast. Both requests run on the
 * IO scheduler, deliver results on the main thread, and register their disposable with this view
 * model.
 */
package com.dorronor.waimaibiz.viewmodel

import android.app.Application
import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import com.biz.httputils.mode.BaseItems
import com.biz.httputils.mode.BaseResponse
import com.biz.httputils.mode.Item
import com.biz.httputils.net.ApiResultFunction
import com.biz.httputils.net.RetrofitClient
import com.dorronor.waimaibiz.api.ApiErrorSubscriber
import com.dorronor.waimaibiz.api.WaiMaiApiService
import com.dorronor.waimaibiz.model.PageData
import com.dorronor.waimaibiz.utils.register
import com.jusssh.waimai.R
import app.common.util.LoadingTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONObject

class HistoryOrderViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Service built once per view model from the shared Retrofit instance; every request in this
     * class goes through it.
     */
    private val apiService = RetrofitClient.getRetrofit().create(WaiMaiApiService::class.java)

    /**
     * Pairs the page number passed to fetchOrders with the items returned for that page.
     */
    var orderPage = MutableLiveData<PageData<ArrayList<Item>>>()
        private set

    /**
     * Set to true after every fetchOrders response, whether it succeeds or fails, and never set to
     * false here, so it marks a finished request rather than one in progress.
     */
    var loading = MutableLiveData<Boolean>()
        private set

    /**
     * True only when the server answers a refund with error "0"; false on a null body, a nonzero
     * error or a failed call.
     */
    var refundResult = MutableLiveData<Boolean>()
        private set

    fun fetchOrders(
            page: Int,
            status: Int?,
            orderType: String?,
            startTime: String?,
            endTime: String?,
            keyword: String?,
            context: Context? = null) {
        // Only page is always sent; each other filter is added only when non-null, so a null
        // filter is left out of the body instead of being sent as null.
        val requestParam = JSONObject()
        requestParam.put("page", page)
        status?.let {
            requestParam.put("status", it)
        }
        orderType?.let {
            requestParam.put("from", it)
        }
        // The date range is sent only when both ends are non-null and non-empty, as a two-element
        // array [start, end]; a null or empty end drops the range entirely.
        startTime?.let { start ->
            endTime?.let { end ->
                if (start.isNotEmpty() && end.isNotEmpty()) {
                    val dateline = JSONArray()
                    dateline.put(start)
                    dateline.put(end)
                    requestParam.put("dateline", dateline)
                }
            }
        }
        // An empty keyword is still sent as search, unlike an empty date.
        keyword?.let { requestParam.put("search", it) }

        // LoadingTransformer is composed after observeOn, so it runs on the main thread; the map
        // step turns the raw response into the BaseItems the subscriber expects.
        val disposable = apiService.requestHistoryOrderList(requestParam.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LoadingTransformer(context, true))
                .map(ApiResultFunction(false))
                .subscribeWith(object : ApiErrorSubscriber<BaseItems<Item>>(true) {
                    override fun handleResult(data: BaseItems<Item>?) {
                        loading.value = true
                        // A null payload leaves orderPage unchanged, even though loading is still
                        // set.
                        data?.let { orderPage.value = PageData(page, it.items) }
                    }

                    override fun handleError(t: Throwable?) {
                        loading.value = true
                    }
                })
        disposable.register(this)
    }

    fun refundPart(orderId: String, pid: String, refundAmount: Double, context: Context?) {
        val param = JSONObject().apply {
            put("order_id", orderId)
            put("pid", pid)
            // The amount is sent in its Double string form, e.g. 12.5 becomes "12.5" and 10.0
            // becomes "10.0".
            put("refund_amount", refundAmount.toString())
        }

        // The part to refund is identified by order_id plus pid, refund_amount is the amount typed;
        // R.string.退款成功 is the toast shown when the server accepts it.
        requestRefund(param.toString(), "biz/waimai/order/part_refund", context, R.string.退款成功)
    }

    /**
     * Posts param to the given api path, maps the server's error field to refundResult, and shows
     * tip on success or the server's message otherwise.
     */
    private fun requestRefund(param: String,
                              api: String,
                              context: Context?,
                              @StringRes tip: Int) {
        val disposable = apiService.requestStatusUpdate(param, api)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LoadingTransformer(context, true))
                .subscribeWith(object : ApiErrorSubscriber<BaseResponse<String>>(true) {
                    override fun handleResult(result: BaseResponse<String>?) {
                        if (result == null) {
                            refundResult.value = false
                            return
                        }

                        // Error "0" means the refund was accepted: e.g. error "0" sets true and
                        // shows tip, while error "1" sets false and toasts result.message.
                        refundResult.value = "0" == result.error
                        if ("0" == result.error) {
                            // Uses the application context, so the toast does not depend on the
                            // context argument, which only feeds the loading transformer.
                            Toast.makeText(getApplication(),
                                    tip,
                                    Toast.LENGTH_SHORT).show()
                        } else {
                            Toast.makeText(getApplication(),
                                    result.message,
                                    Toast.LENGTH_SHORT).show()
                        }
                    }

                    override fun handleError(t: Throwable?) {
                        refundResult.value = false
                    }
                })
        disposable.register(this)
    }
}
