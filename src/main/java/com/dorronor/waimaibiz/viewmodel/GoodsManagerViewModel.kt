/*
 * Drives a goods management list. It loads products grouped by category and applies batch changes
 * to selected product ids: status, reset, category assignment, stock and sort order. Each batch
 * method builds a JSON body, posts it on the IO scheduler and, on error "0", chains a reload of
 * the category list through flatMap, so one subscriber receives the refreshed list. A non-"0"
 * error is thrown as ApiException inside flatMap, which ends the chain before the reload. Results
 * arrive on the main thread, replace goodsList, and after each batch change showType is set to 18.
 */
package com.dorronor.waimaibiz.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.common.util.LoadingTransformer
import com.biz.httputils.mode.BaseItems
import com.biz.httputils.mode.BaseResponse
import com.biz.httputils.net.ApiException
import com.biz.httputils.net.ApiResultFunction
import com.biz.httputils.net.RetrofitClient
import com.dorronor.waimaibiz.api.ApiErrorSubscriber
import com.dorronor.waimaibiz.api.WaiMaiApiService
import com.dorronor.waimaibiz.model.Api
import com.dorronor.waimaibiz.model.GoodsManagerItemsBean
import com.dorronor.waimaibiz.utils.register
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONObject
import org.reactivestreams.Publisher

class GoodsManagerViewModel(application: Application) : BaseViewModel(application) {
    private val apiService: WaiMaiApiService = RetrofitClient.getRetrofit().create(WaiMaiApiService::class.java)

    /**
     * Picks the dine-in paths for the batch requests that take a url and for every reload after a
     * batch change. setGoodsCategories and sortGoods pass no url, so for them it affects only the
     * reload.
     */
    var dineIn: Boolean = false

    /**
     * Replaced as a whole, never merged, by each successful load or reload.
     */
    val goodsList = MutableLiveData<ArrayList<GoodsManagerItemsBean>>()
    /**
     * Each batch method sets it to 18 after its reload; no other value is set in this class.
     */
    val showType = MutableLiveData<Int>()


    @SuppressLint("CheckResult")
    fun batchUpdateStatus(context: Context?, ids: List<String>, status: String) {
        // An empty selection sends no request and leaves goodsList and showType untouched. The
        // other batch methods follow the same rule.
        if (ids.isEmpty()) {
            return
        }
        // For example, dineIn=false with ids [a, b] and status s posts
        // {"product_ids":["a","b"],"status":s} to biz/product/product/batch_status.
        val url = if (dineIn) "biz/dinein/product/batch_status" else "biz/product/product/batch_status"
        val map = JSONObject()

        val arrays = JSONArray()
        ids.forEach {
            arrays.put(it)
        }
        map.put("product_ids", arrays)
        map.put("status", status)

        apiService.requestGoodsStatusUpdate(map.toString(), url)
            .subscribeOn(Schedulers.io())
            .flatMap(object : Function<BaseResponse<String>, Publisher<out BaseResponse<BaseItems<GoodsManagerItemsBean>>>> {
                override fun apply(t: BaseResponse<String>): Publisher<out BaseResponse<BaseItems<GoodsManagerItemsBean>>> {
                    if ("0" != t.error) {
                        throw ApiException(t.error, t.message)
                    }
                    // The reload path follows dineIn, e.g. dineIn=true reloads from
                    // biz/dinein/product/get_product_cate.
                    val suburl = if (dineIn) {
                        "biz/dinein/product/get_product_cate"
                    } else "biz/product/product/get_product_cate"
                    return apiService.requestGoodsManagerItemList(suburl)
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .compose(LoadingTransformer(context, true))
            .map(ApiResultFunction(false))
            .subscribeWith(object :
                com.dorronor.waimaibiz.api.ApiErrorSubscriber<BaseItems<GoodsManagerItemsBean>>(true) {
                override fun handleError(e: Throwable?) {
                    // Only this handler prints the stack trace; the other handlers in this class
                    // have empty bodies.
                    e?.printStackTrace()
                }

                override fun handleResult(response: BaseItems<GoodsManagerItemsBean>?) {
                    response?.let {
                        goodsList.value = it.items
                        // goodsList is set before showType, and LiveData dispatches synchronously
                        // on the main thread, so an observer of showType already sees the new
                        // list.
                        showType.value = 18
                    }
                }
            }).register(this)
    }

    @SuppressLint("CheckResult")
    fun loadCategories(context: Context?) {
        // This chooses the endpoint by Api.isTangshi, not by dineIn, and never sets showType.
        val subUrl =
            if (Api.isTangshi) "biz/dinein/product/get_product_cate" else "biz/product/product/get_product_cate"
        apiService.requestGoodsManagerItemList(subUrl)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(LoadingTransformer(context, true))
            .map(ApiResultFunction(false))
            .subscribeWith(object :
                com.dorronor.waimaibiz.api.ApiErrorSubscriber<BaseItems<GoodsManagerItemsBean>>(true) {
                override fun handleError(e: Throwable?) {
                }

                override fun handleResult(response: BaseItems<GoodsManagerItemsBean>?) {
                    // A failure or a null payload leaves goodsList holding its last value.
                    response?.let {
                        goodsList.value = it.items

                    }
                }
            }).register(this)
    }

    fun batchReset(context: Context?, ids: List<String>) {
        if (ids.isEmpty()) {
            return
        }
        // The non-dine-in reset posts to a path under biz/waimai and sends the key "ids" instead
        // of "product_ids". For example, dineIn=false with ids [a, b] posts {"ids":["a","b"]} to
        // biz/waimai/product/product/reset.
        val url = if (dineIn) "biz/dinein/product/batch_reset" else "biz/waimai/product/product/reset"
        val map = JSONObject()

        val arrays = JSONArray()
        ids.forEach {
            arrays.put(it)
        }
        map.put("ids", arrays)

        apiService.requestStatusUpdate(map.toString(), url)
            .subscribeOn(Schedulers.io())
            .flatMap(object : Function<BaseResponse<String>, Publisher<out BaseResponse<BaseItems<GoodsManagerItemsBean>>>> {
                override fun apply(t: BaseResponse<String>): Publisher<out BaseResponse<BaseItems<GoodsManagerItemsBean>>> {
                    // The same guard as in batchUpdateStatus: a non-"0" reset error ends the chain
                    // with ApiException, so goodsList and showType stay unchanged.
                    if ("0" != t.error) {
                        throw ApiException(t.error, t.message)
                    }
                    val suburl = if (dineIn) {
                        "biz/dinein/product/get_product_cate"
                    } else "biz/product/product/get_product_cate"
                    return apiService.requestGoodsManagerItemList(suburl)
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .compose(LoadingTransformer(context, true))
            .map(ApiResultFunction(false))
            .subscribeWith(object :
                com.dorronor.waimaibiz.api.ApiErrorSubscriber<BaseItems<GoodsManagerItemsBean>>(true) {
                override fun handleError(e: Throwable?) {

                }

                override fun handleResult(response: BaseItems<GoodsManagerItemsBean>?) {
                    response?.apply {
                        goodsList.value = items
                        showType.value = 18
                    }
                }
            }).register(this)
    }

    /**
     * Only an empty ids list stops the request, so an empty cateIds still posts "cate_ids":[] for
     * the listed products.
     */
    fun setGoodsCategories(context: Context?, ids: List<String>, cateIds: List<String>) {
        if (ids.isEmpty()) {
            return
        }

        val map = JSONObject()

        val arrays = JSONArray()
        ids.forEach {
            arrays.put(it)
        }
        val categories = JSONArray()
        cateIds.forEach {
            categories.put(it)
        }
        map.put("product_ids", arrays)
        map.put("cate_ids", categories)
        // No url is passed here, so dineIn plays no part in this request and is only read for the
        // reload in flatMap.
        apiService.requestSetGoodsCate(map.toString())
            .subscribeOn(Schedulers.io())
            .flatMap(object : Function<BaseResponse<String>, Publisher<out BaseResponse<BaseItems<GoodsManagerItemsBean>>>> {
                override fun apply(t: BaseResponse<String>): Publisher<out BaseResponse<BaseItems<GoodsManagerItemsBean>>> {
                    if ("0" != t.error) {
                        throw ApiException(t.error, t.message)
                    }
                    val suburl = if (dineIn) {
                        "biz/dinein/product/get_product_cate"
                    } else "biz/product/product/get_product_cate"
                    return apiService.requestGoodsManagerItemList(suburl)
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .compose(LoadingTransformer(context, true))
            .map(ApiResultFunction(false))
            .subscribeWith(object :
                com.dorronor.waimaibiz.api.ApiErrorSubscriber<BaseItems<GoodsManagerItemsBean>>(true) {
                override fun handleError(e: Throwable?) {

                }

                override fun handleResult(response: BaseItems<GoodsManagerItemsBean>?) {
                    response?.let {
                        goodsList.value = it.items
                        showType.value = 18
                    }
                }
            }).register(this)
    }

    /**
     * stock goes into the body as a JSON number; for example, stock=0 with ids [x] posts
     * {"product_ids":["x"],"stock":0}.
     */
    fun batchUpdateStock(context: Context?, ids: List<String>, stock: Int) {
        if (ids.isEmpty()) {
            return
        }
        val url = if (dineIn) "biz/dinein/product/batch_stock" else "biz/product/product/batch_stock"
        val map = JSONObject()

        val arrays = JSONArray()
        ids.forEach {
            arrays.put(it)
        }
        map.put("product_ids", arrays)
        map.put("stock", stock)

        apiService.requestPackageSetStock(map.toString(), url)
            .subscribeOn(Schedulers.io())
            .flatMap(object : Function<BaseResponse<String>, Publisher<out BaseResponse<BaseItems<GoodsManagerItemsBean>>>> {
                override fun apply(t: BaseResponse<String>): Publisher<out BaseResponse<BaseItems<GoodsManagerItemsBean>>> {
                    // A non-"0" stock error raises ApiException with the server's code and
                    // message, which reaches the empty handleError, not the reload.
                    if ("0" != t.error) {
                        throw ApiException(t.error, t.message)
                    }
                    val suburl = if (dineIn) {
                        "biz/dinein/product/get_product_cate"
                    } else "biz/product/product/get_product_cate"
                    return apiService.requestGoodsManagerItemList(suburl)
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .compose(LoadingTransformer(context, true))
            .map(ApiResultFunction(false))
            .subscribeWith(object :
                com.dorronor.waimaibiz.api.ApiErrorSubscriber<BaseItems<GoodsManagerItemsBean>>(true) {
                override fun handleError(e: Throwable?) {

                }

                override fun handleResult(response: BaseItems<GoodsManagerItemsBean>?) {
                    response?.apply {
                        goodsList.value = items
                        showType.value = 18
                    }
                }
            }).register(this)

    }

    /**
     * The ids go into the body in list order, and that order is the only ordering data sent, so
     * callers must pass them already arranged as wanted.
     */
    fun sortGoods(context: Context?, ids: List<String>) {
        if (ids.isEmpty()) {
            return
        }
        val map = JSONObject()

        val arrays = JSONArray()
        ids.forEach {
            arrays.put(it)
        }
        map.put("product_ids", arrays)

        // Like setGoodsCategories, this request takes no url, so dineIn only chooses the reload
        // endpoint.
        apiService.requestSortGoods(map.toString())
            .subscribeOn(Schedulers.io())
            .flatMap(object : Function<BaseResponse<String>, Publisher<out BaseResponse<BaseItems<GoodsManagerItemsBean>>>> {
                override fun apply(t: BaseResponse<String>): Publisher<out BaseResponse<BaseItems<GoodsManagerItemsBean>>> {
                    if ("0" != t.error) {
                        throw ApiException(t.error, t.message)
                    }
                    val suburl = if (dineIn) {
                        "biz/dinein/product/get_product_cate"
                    } else "biz/product/product/get_product_cate"
                    return apiService.requestGoodsManagerItemList(suburl)
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .compose(LoadingTransformer(context, true))
            .map(ApiResultFunction(false))
            .subscribeWith(object :
                com.dorronor.waimaibiz.api.ApiErrorSubscriber<BaseItems<GoodsManagerItemsBean>>(true) {
                override fun handleError(e: Throwable?) {

                }

                override fun handleResult(response: BaseItems<GoodsManagerItemsBean>?) {
                    response?.apply {
                        // As in the other batch handlers, the list is replaced before showType is
                        // set, so an observer reacting to 18 reads the refreshed goodsList.
                        goodsList.value = items
                        showType.value = 18
                    }
                }
            }).register(this)
    }

}
