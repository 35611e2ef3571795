/*
 * Sends order actions and loads order lists and details through a Retrofit service, then publishes
 * the results as LiveData. Each action method builds a JSON body that has order_id plus any extra
 * fields. It hands that body to performRequest with an endpoint path and a success string. Every
 * request runs on the io scheduler, delivers on the main thread and shows a loading indicator
 * through LoadingTransformer. Each resulting disposable is passed to register with this view
 * model.
 */
package com.dorronor.waimaibiz.viewmodel

import android.app.Application
import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import com.biz.httputils.mode.BaseResponse
import com.biz.httputils.mode.Data
import com.biz.httputils.mode.Item
import com.biz.httputils.mode.WaiMaiOrderListBean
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
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class WaiMaiOrderViewModel(application: Application) : BaseViewModel(application) {

    /**
     * The service is created once per view model from the shared Retrofit client, and all requests
     * below go through it.
     */
    private val apiService = RetrofitClient.getRetrofit().create(WaiMaiApiService::class.java)

    // Observables
    val orders = MutableLiveData<PageData<ArrayList<Item>>>()
    /**
     * Both list loads set this to true on success and on error, and never set it to false, so each
     * request end reaches observers.
     */
    val requestFinished = MutableLiveData<Boolean>() // Generic finish signal for list requests
    /**
     * This is true only when the server's error field is "0". A null response or a failed call
     * posts false.
     */
    val actionSuccess = MutableLiveData<Boolean>() // Generic success signal for actions (accept, cancel, etc.)
    /**
     * This is set only for a non-null result, so a failed or empty lookup leaves the previous
     * value in place.
     */
    val detailData = MutableLiveData<Data>()

    
    // --- Actions (Accept, Cancel, Refund, etc.) ---

    fun acceptOrder(orderId: String, context: Context?) {
        val params = JSONObject().apply { put("order_id", orderId) }
        performRequest(params.toString(), "biz/waimai/order/jiedan", context, R.string.接单成功)
    }

    fun cancelOrder(orderId: String, reason: String, context: Context?) {
        val params = JSONObject().apply { 
            put("order_id", orderId) 
            put("reason", reason)
        }
        performRequest(params.toString(), "biz/waimai/order/cancel", context, R.string.弃单成功)
    }

    fun cancelThirdPartyDelivery(orderId: String, reasonCode: String, context: Context?) {
        val params = JSONObject().apply {
             put("order_id", orderId)
             put("code", reasonCode)
        }
        performRequest(params.toString(), "biz/waimai/thirdpaotui/cancel", context, R.string.取消发单成功)
    }

    fun applyDelivery(orderId: String, context: Context?) {
        val params = JSONObject().apply { put("order_id", orderId) }
        performRequest(params.toString(), "biz/waimai/order/apply_delivery", context, R.string.出餐成功)
    }

    fun confirmServing(orderId: String, context: Context?) {
        val params = JSONObject().apply { put("order_id", orderId) }
        // This shares its success message with applyDelivery but calls a different endpoint.
        performRequest(params.toString(), "biz/waimai/order/confirm_serving", context, R.string.出餐成功)
    }

    fun startDelivery(orderId: String, context: Context?) {
        val params = JSONObject().apply { put("order_id", orderId) }
        performRequest(params.toString(), "biz/waimai/order/pei", context, R.string.开始配送)
    }

    fun completeDelivery(orderId: String, context: Context?) {
        val params = JSONObject().apply { put("order_id", orderId) }
        performRequest(params.toString(), "biz/waimai/order/delivered", context, R.string.配送完成)
    }

    fun refundOrder(orderId: String, reason: String, context: Context?) {
        val params = JSONObject().apply { 
            put("order_id", orderId)
            put("reply", reason)
        }
        performRequest(params.toString(), "biz/waimai/order/refund", context, R.string.退款成功)
    }

    fun refuseRefund(orderId: String, reason: String, context: Context?) {
        val params = JSONObject().apply { 
             put("order_id", orderId)
             put("reply", reason)
        }
        performRequest(params.toString(), "biz/waimai/order/refund_refused", context, R.string.拒绝成功)
    }

    fun partialRefund(orderId: String, pid: String, refundAmount: Double, context: Context?) {
         val params = JSONObject().apply { 
              put("order_id", orderId)
              put("pid", pid)
              // The amount goes as text through Double.toString, so 12.5 becomes "12.5" and 3.0
              // becomes "3.0".
              put("refund_amount", refundAmount.toString())
         }
         performRequest(params.toString(), "biz/waimai/order/part_refund", context, R.string.退款成功)
    }

    // --- Loading Logic ---

    fun loadOrderList(status: Int, page: Int, context: Context? = null) {
        val params = JSONObject().apply { 
            // Both values go as JSON numbers, for example {"status":1,"page":2}.
            put("status", status)
            put("page", page)
        }
        // This call passes no endpoint argument, unlike loadReservedOrders, which passes the
        // yuding path.
        val disposable = apiService.requestWaiMaiOrderList(params.toString())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(LoadingTransformer<BaseResponse<WaiMaiOrderListBean>>(context, true))
            .map(ApiResultFunction(false))
            .subscribeWith(object : ApiErrorSubscriber<WaiMaiOrderListBean>(true) {
                override fun handleResult(bean: WaiMaiOrderListBean?) {
                    // This is set before the null check, so an empty body still ends the request
                    // for observers.
                    requestFinished.value = true
                    bean?.let {
                        // The items are tagged with the page that was requested, so the observer
                        // receives which page they belong to.
                        orders.value = PageData(page, it.items)
                        // Counts go out on the default EventBus only when they are present and
                        // non-empty. The reserved-order load never posts them.
                        if (it.count_obj != null && it.count_obj.isNotEmpty()) {
                             EventBus.getDefault().post(it.count_obj)
                        }
                    }
                }
                override fun handleError(e: Throwable?) {
                    requestFinished.value = true
                }
            })
        disposable.register(this)
    }

    fun loadReservedOrders(status: Int? = null, page: Int, date: String?, context: Context? = null) {
        val params = JSONObject().apply { 
             // When status is null the key is left out entirely, instead of being sent with a null
             // value.
             if (status != null) put("status", status)
             put("page", page)
             // With org.json, putting a null value removes the key, so a null date is also left
             // out of the body.
             put("date", date)
        }
        val disposable = apiService.requestWaiMaiOrderList(params.toString(), "biz/waimai/order/yuding")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(LoadingTransformer<BaseResponse<WaiMaiOrderListBean>>(context, true))
            .map(ApiResultFunction(false))
            .subscribeWith(object : ApiErrorSubscriber<WaiMaiOrderListBean>(true) {
                 override fun handleResult(bean: WaiMaiOrderListBean?) {
                    requestFinished.value = true
                    bean?.let {
                        orders.value = PageData(page, it.items)
                    }
                }
                 override fun handleError(e: Throwable?) {
                    requestFinished.value = true
                }
            })
        disposable.register(this)
    }
    
    // Loads order data for the given code
    fun loadOrderDetail(code: String, context: Context?) {
        val params = JSONObject().apply { put("code", code) }
        // The code goes to the verify-code request, which returns a single Data and not a paged
        // list.
        val disposable = apiService.requestWaiMaiVerifyCode(params.toString())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(LoadingTransformer<BaseResponse<Data>>(context, true))
            .map(ApiResultFunction(false))
            .subscribeWith(object : ApiErrorSubscriber<Data>(true) {
                override fun handleResult(data: Data?) {
                    data?.let {
                        detailData.value = it
                    }
                }
                // Nothing is posted on failure, so detailData observers get no signal and
                // requestFinished is not touched.
                override fun handleError(e: Throwable?) {
                }
            })
        disposable.register(this)
    }

    // --- Helpers ---

    private fun performRequest(paramJson: String, endpoint: String, context: Context?, @StringRes successMsgRes: Int) {
        // Unlike the loads, this chain has no ApiResultFunction map. The whole BaseResponse
        // reaches handleResult, and its error code is checked there.
        val disposable = apiService.requestStatusUpdate(paramJson, endpoint)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(LoadingTransformer<BaseResponse<String>>(context, true))
            .subscribeWith(object : ApiErrorSubscriber<BaseResponse<String>>(true) {
                override fun handleResult(response: BaseResponse<String>?) {
                    if (response == null) {
                        actionSuccess.value = false
                        return
                    }
                    // Only the exact string "0" counts as success. For example, error "1" posts
                    // false and shows the server's message.
                    actionSuccess.value = ("0" == response.error)
                    if ("0" == response.error) {
                         // The application context is used here, so the toast does not rely on the
                         // passed context, which may be null.
                         Toast.makeText(getApplication<Application>(), successMsgRes, Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(getApplication<Application>(), response.message, Toast.LENGTH_SHORT).show()
                    }
                }

                override fun handleError(e: Throwable?) {
                    // A failed call posts false but shows no toast from this handler.
                    actionSuccess.value = false
                }
            })
        disposable.register(this)
    }
}
