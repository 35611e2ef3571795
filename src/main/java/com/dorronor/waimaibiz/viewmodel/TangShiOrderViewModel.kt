/*
 * Serves a TangShi order screen with paged order lists, the detail of one order, and three order
 * actions. Every request runs on the io scheduler, is observed on the main thread, and is wrapped
 * by LoadingTransformer with a context that may be null. Its disposable is registered with this
 * view model. The list and detail calls pass through ApiResultFunction before their subscriber,
 * while the actions take the raw BaseResponse and judge success themselves.
 */
package com.dorronor.waimaibiz.viewmodel

import android.app.Application
import android.content.Context
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.biz.httputils.mode.BaseItems
import com.biz.httputils.mode.BaseResponse
import com.biz.httputils.mode.Item
import com.biz.httputils.net.ApiResultFunction
import com.biz.httputils.net.RetrofitClient
import com.dorronor.waimaibiz.api.ApiErrorSubscriber
import com.dorronor.waimaibiz.api.WaiMaiApiService
import com.dorronor.waimaibiz.model.PageData
import com.dorronor.waimaibiz.model.TangShiOrderDetailBean
import com.dorronor.waimaibiz.utils.register
import app.common.util.LoadingTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class TangShiOrderViewModel(application: Application) : BaseViewModel(application) {

    private val apiService: WaiMaiApiService = RetrofitClient.getRetrofit().create(WaiMaiApiService::class.java)

    /**
     * Pairs each item list with the page number that was requested, so the observer knows which
     * page the items belong to.
     */
    val pageData = MutableLiveData<PageData<ArrayList<Item>>>()
    /**
     * Set to true whether the list request succeeds or fails, so it marks completion, not success.
     */
    val listLoaded = MutableLiveData<Boolean>()
    val detail = MutableLiveData<TangShiOrderDetailBean>()
    /**
     * Unlike listLoaded, this is true when the detail arrives and false when the request fails.
     */
    val detailLoaded = MutableLiveData<Boolean>()
    /**
     * True only for a reply whose error is "0"; false for a null reply, a server-reported failure
     * or a thrown error.
     */
    val actionResult = MutableLiveData<Boolean>()

    fun loadOrders(status: Int, page: Int, context: Context? = null) {
        // Status 1 and page 2 are sent as {"status":1,"page":2}.
        val params = JSONObject().apply {
            put("status", status)
            put("page", page)
        }
        val d = apiService.requestTangShiOrderList(params.toString())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(LoadingTransformer(context, true))
            .map(ApiResultFunction(false))
            .subscribeWith(object : ApiErrorSubscriber<BaseItems<Item>>(true) {
                override fun handleResult(baseBean: BaseItems<Item>?) {
                    listLoaded.value = true
                    // A null result still sets listLoaded but leaves pageData at its previous
                    // value.
                    baseBean?.let {
                        pageData.value = PageData(page, it.items)
                    }
                }

                override fun handleError(t: Throwable?) {
                    listLoaded.value = true
                    t?.printStackTrace()
                }
            })
        d.register(this)
    }

    fun loadOrderDetail(orderId: String, context: Context? = null) {
        val params = JSONObject().apply { put("order_id", orderId) }
        val d = apiService.requestTangShiOrderDetail(params.toString())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(LoadingTransformer(context, true))
            .map(ApiResultFunction(false))
            .subscribeWith(object : ApiErrorSubscriber<TangShiOrderDetailBean>(true) {
                override fun handleResult(baseBean: TangShiOrderDetailBean?) {
                    detailLoaded.value = true
                    // A null result sets detailLoaded true yet leaves detail at its previous
                    // value.
                    baseBean?.let { detail.value = it }
                }

                override fun handleError(t: Throwable?) {
                    detailLoaded.value = false
                    t?.printStackTrace()
                }
            })
        d.register(this)
    }

    fun takeOrder(orderId: String, context: Context?) {
        // All three actions send the same {"order_id": id} body and differ only in the path:
        // takeOrder("7") posts {"order_id":"7"} to biz/dinein/order/jiedan.
        postOrderAction(JSONObject().apply { put("order_id", orderId) }.toString(), "biz/dinein/order/jiedan", context)
    }

    fun markOrderPaid(orderId: String, context: Context?) {
        postOrderAction(JSONObject().apply { put("order_id", orderId) }.toString(), "biz/dinein/order/setpay", context)
    }

    fun cancelOrder(orderId: String, context: Context?) {
        postOrderAction(JSONObject().apply { put("order_id", orderId) }.toString(), "biz/dinein/order/cancel", context)
    }

    private fun postOrderAction(params: String, api: String, context: Context?) {
        // There is no ApiResultFunction step here, so handleResult receives the whole
        // BaseResponse.
        val d = apiService.requestOrderAction(params, api)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(LoadingTransformer(context, true))
            .subscribeWith(object : ApiErrorSubscriber<BaseResponse<String>>(true) {
                override fun handleResult(baseBean: BaseResponse<String>?) {
                    if (baseBean == null) {
                        actionResult.value = false
                        return
                    }
                    // The server message is toasted on success and on a server-reported failure
                    // alike.
                    Toast.makeText(getApplication(), baseBean.message, Toast.LENGTH_SHORT).show()
                    actionResult.value = "0" == baseBean.error
                }

                override fun handleError(t: Throwable?) {
                    // A thrown error only sets false; nothing is toasted or printed.
                    actionResult.value = false
                }
            })
        d.register(this)
    }
}
