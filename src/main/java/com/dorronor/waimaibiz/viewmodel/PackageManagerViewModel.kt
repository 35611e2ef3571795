/*
 * Manages packages: it loads product categories and package lists, and sends status, category,
 * stock and sort changes, publishing results through LiveData for the UI to observe. Each method
 * builds a JSON string body, sends it on the io scheduler, switches to the main thread and passes
 * the response through LoadingTransformer and ApiResultFunction before an ApiErrorSubscriber
 * handles it. setPackageStatus, batchSetStatus and sortPackages chain a second request that
 * reloads the package list for currCateId, so the caller must set currCateId before calling them.
 * The Disposable from each chain is passed to register with this view model.
 */
package com.dorronor.waimaibiz.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.biz.httputils.mode.BaseItems
import com.biz.httputils.mode.BaseResponse
import com.biz.httputils.net.ApiException
import com.biz.httputils.net.ApiResultFunction
import com.biz.httputils.net.RetrofitClient
import com.dorronor.waimaibiz.api.ApiErrorSubscriber
import com.dorronor.waimaibiz.api.WaiMaiApiService
import com.dorronor.waimaibiz.model.GoodsInfoBean
import com.dorronor.waimaibiz.model.GoodsManagerItemsBean
import com.dorronor.waimaibiz.utils.register
import app.common.util.LoadingTransformer
import org.reactivestreams.Publisher
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONObject

class PackageManagerViewModel(application: Application) : BaseViewModel(application) {
    /**
     * One Retrofit service instance is created per view model and shared by every request method
     * below.
     */
    private val apiService: WaiMaiApiService = RetrofitClient.getRetrofit().create(WaiMaiApiService::class.java)

    /**
     * Set only by loadProductCates, which replaces the whole list with the response items.
     */
    val productCates = MutableLiveData<ArrayList<GoodsManagerItemsBean>>()

    /**
     * Replaced as a whole by any response that carries package items, whether it comes from
     * loadItemsByCate or from the reload after a status or sort change.
     */
    val goodsItems = MutableLiveData<ArrayList<GoodsInfoBean>>()

    /**
     * Set to 18 after a successful reload in setPackageStatus, batchSetStatus and sortPackages,
     * and after updateProductCates and updateStock; loadProductCates and loadItemsByCate leave it
     * untouched.
     */
    val mode = MutableLiveData<Int>()

    /**
     * Only ever set to true, by updateProductCates and updateStock; nothing here resets it to
     * false.
     */
    val successLiveData = MutableLiveData<Boolean>()

    /**
     * Nothing in this class assigns it, so the reload requests send an empty cate_id until a
     * caller sets it.
     */
    var currCateId: String = ""


    @SuppressLint("CheckResult")
    fun setPackageStatus(context: Context?, ids: List<String>, status: String) {
        // An empty id list returns before any request is made, so no loading indicator appears and
        // no LiveData changes.
        if (ids.isEmpty()) return
        val parameterBody = JSONObject()
        val jsonArray = JSONArray()
        for (id in ids) {
            jsonArray.put(id)
        }
        parameterBody.put("package_ids", jsonArray)
        // The status string is sent unchanged as is_onsale; for example ids ["7","9"] with status
        // "1" give {"package_ids":["7","9"],"is_onsale":"1"}.
        parameterBody.put("is_onsale", status)

        val requestBody = parameterBody.toString()

        // The status update and the list reload run one after the other on the io scheduler; the
        // reload starts only after the first response has been checked.
        val subscribe = apiService.requestOrderStatusUpdate(requestBody, "biz/package/package/set_status")
            .subscribeOn(Schedulers.io())
            .flatMap(object : Function<BaseResponse<String>, Publisher<out BaseResponse<BaseItems<GoodsInfoBean>>>> {
                override fun apply(it: BaseResponse<String>): Publisher<out BaseResponse<BaseItems<GoodsInfoBean>>> {
                    // A non-"0" error code throws here, which ends the stream before the reload,
                    // so the subscriber gets the ApiException instead of a list.
                    if ("0" != it.error) {
                        throw ApiException(it.error, it.message)
                    }
                    // currCateId is read when the first response arrives, not when this method is
                    // called, so a change made in the meantime affects which list is reloaded.
                    val requestBody2 = JSONObject().put("cate_id", currCateId).toString()
                    return apiService.requestGoodsPage(requestBody2, "biz/package/package/items")
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .compose(LoadingTransformer<BaseResponse<BaseItems<GoodsInfoBean>>>(context, true))
            .map(ApiResultFunction<BaseItems<GoodsInfoBean>>(false))
            .subscribeWith(object : ApiErrorSubscriber<BaseItems<GoodsInfoBean>>(true) {
                // This runs after observeOn(mainThread), which is why the LiveData value setter
                // can be used here instead of postValue.
                override fun handleResult(result: BaseItems<GoodsInfoBean>?) {
                    if (result != null) {
                        goodsItems.value = result.items
                        mode.value = 18
                    }
                }

                // Errors from either request, including the ApiException thrown in apply, end here
                // and leave goodsItems and mode unchanged.
                override fun handleError(error: Throwable?) {

                }


            })
        // Without this the Disposable is not tied to the view model.
        subscribe.register(this)
    }


    /**
     * The caller chooses the endpoint through api, and the body carries only package_ids with no
     * status field, so what the change does depends on that endpoint.
     */
    fun batchSetStatus(context: Context?, ids: List<String>, api: String) {
        if (ids.isEmpty()) return
        val parameterBody = JSONObject()
        val jsonArray = JSONArray()
        for (id in ids) {
            jsonArray.put(id)
        }
        parameterBody.put("package_ids", jsonArray)

        val requestBody = parameterBody.toString()

        val subscribe = apiService.requestGoodsStatusUpdate(requestBody, api)
            .subscribeOn(Schedulers.io())
            .flatMap(object : Function<BaseResponse<String>, Publisher<out BaseResponse<BaseItems<GoodsInfoBean>>>> {
                // Same check and reload as in setPackageStatus: a failed update skips the reload,
                // and a successful one re-fetches the list for currCateId.
                override fun apply(it: BaseResponse<String>): Publisher<out BaseResponse<BaseItems<GoodsInfoBean>>> {
                    if ("0" != it.error) {
                        throw ApiException(it.error, it.message)
                    }
                    val requestBody2 = JSONObject().put("cate_id", currCateId).toString()
                    return apiService.requestGoodsPage(requestBody2, "biz/package/package/items")
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .compose(LoadingTransformer<BaseResponse<BaseItems<GoodsInfoBean>>>(context, true))
            .map(ApiResultFunction<BaseItems<GoodsInfoBean>>(false))
            .subscribeWith(object : ApiErrorSubscriber<BaseItems<GoodsInfoBean>>(true) {
                override fun handleResult(result: BaseItems<GoodsInfoBean>?) {
                    if (result != null) {
                        goodsItems.value = result.items
                        mode.value = 18
                    }
                }

                override fun handleError(error: Throwable?) {

                }


            })
        subscribe.register(this)
    }

    fun loadProductCates(context: Context?) {
        // This request has no body; the endpoint path is its only argument.
        val subscriber = apiService.requestGoodsManagerItems("biz/package/package/get_product_cate")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(LoadingTransformer<BaseResponse<BaseItems<GoodsManagerItemsBean>>>(context, true))
            .map(ApiResultFunction<BaseItems<GoodsManagerItemsBean>>(false))
            .subscribeWith(object : ApiErrorSubscriber<BaseItems<GoodsManagerItemsBean>>(true) {
                override fun handleResult(result: BaseItems<GoodsManagerItemsBean>?) {
                    // A null result leaves productCates as it was.
                    result?.let {
                        productCates.value = it.items
                    }
                }

                override fun handleError(error: Throwable?) {
                }

            })
        subscriber.register(this)
    }

    /**
     * This fetches cateId but does not store it in currCateId, and it does not touch mode.
     */
    fun loadItemsByCate(context: Context?, cateId: String) {
        // The body holds only cate_id, with no paging field, so a single request is expected to
        // return the whole list for that category.
        val object2 = JSONObject()
        object2.put("cate_id", cateId)

        val requestBody2 = object2.toString()
        val subscriber = apiService.requestGoodsPage(requestBody2, "biz/package/package/items")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(LoadingTransformer<BaseResponse<BaseItems<GoodsInfoBean>>>(context, true))
            .map(ApiResultFunction<BaseItems<GoodsInfoBean>>(false))
            .subscribeWith(object : ApiErrorSubscriber<BaseItems<GoodsInfoBean>>(true) {
                override fun handleResult(result: BaseItems<GoodsInfoBean>?) {
                    // Only goodsItems is replaced; a caller that later relies on the reload after
                    // a status or sort change must also set currCateId itself.
                    if (result != null) {
                        goodsItems.value = result.items
                    }
                }

                override fun handleError(error: Throwable?) {
                }


            })
        subscriber.register(this)
    }

    /**
     * Only ids is checked for emptiness; an empty cateIds still sends "cate_ids":[] to the server.
     */
    fun updateProductCates(context: Context?, ids: List<String>, cateIds: List<String>) {
        if (ids.isEmpty()) return
        val parameterBody = JSONObject()
        val jsonArray1 = JSONArray()
        for (id in ids) {
            jsonArray1.put(id)
        }
        val jsonArray2 = JSONArray()
        for (id in cateIds) {
            jsonArray2.put(id)
        }
        parameterBody.put("product_ids", jsonArray1)
        parameterBody.put("cate_ids", jsonArray2)
        val requestBody = parameterBody.toString()
        // No list reload follows this update, so goodsItems keeps its old contents until a caller
        // loads the list again.
        val subscribe = apiService.requestPackageSetCate(requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(LoadingTransformer<BaseResponse<String>>(context, true))
            .map(ApiResultFunction<String>(false))
            .subscribeWith(object : ApiErrorSubscriber<String>(true) {
                override fun handleResult(result: String?) {
                    // A null result leaves both mode and successLiveData unchanged.
                    if (result != null) {
                        mode.value = 18
                        successLiveData.value = true
                    }
                }

                override fun handleError(error: Throwable?) {
                }
            })

        subscribe.register(this)
    }

    /**
     * stock is sent as a JSON number, while the status methods send their value as a string.
     */
    fun updateStock(context: Context?, ids: List<String>, stock: Int) {
        if (ids.isEmpty()) return
        val parameterBody = JSONObject()
        val jsonArray = JSONArray()
        for (id in ids) {
            jsonArray.put(id)
        }
        parameterBody.put("product_ids", jsonArray)
        parameterBody.put("stock", stock)
        val requestBody = parameterBody.toString()
        val subscribe = apiService.requestPackageSetStock(requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(LoadingTransformer<BaseResponse<String>>(context, true))
            .map(ApiResultFunction<String>(false))
            .subscribeWith(object : ApiErrorSubscriber<String>(true) {
                override fun handleResult(result: String?) {
                    if (result != null) {
                        // successLiveData is set before mode here, the opposite order to
                        // updateProductCates, so observers of both see the changes in that order.
                        successLiveData.value = true
                        mode.value = 18
                    }
                }

                override fun handleError(error: Throwable?) {
                }
            })

        subscribe.register(this)
    }


    /**
     * The position of each id in the list becomes its sort value, so the caller must pass every id
     * in the new display order.
     */
    fun sortPackages(context: Context?, ids: List<String>) {
        if (ids.isEmpty()) return
        val parameterBody = JSONObject()
        val jsonArray = JSONArray()
        // Sort positions start at 1 and follow the order of the given ids
        var orderBy = 1
        ids.forEach {
            val json = JSONObject()
            json.put("package_id", it)
            // The value is sent as a string and the counter increases after each use; for example
            // ids ["a","b"] give
            // [{"package_id":"a","orderby":"1"},{"package_id":"b","orderby":"2"}].
            json.put("orderby", "${orderBy++}")
            jsonArray.put(json)
        }
        parameterBody.put("sort", jsonArray)
        val requestBody = parameterBody.toString()
        val subscribe = apiService.requestPackageSort(requestBody)
            .subscribeOn(Schedulers.io())
            .flatMap(object : Function<BaseResponse<String>, Publisher<out BaseResponse<BaseItems<GoodsInfoBean>>>> {
                override fun apply(it: BaseResponse<String>): Publisher<out BaseResponse<BaseItems<GoodsInfoBean>>> {
                    if ("0" != it.error) {
                        throw ApiException(it.error, it.message)
                    }
                    // After a successful sort, the list for currCateId is fetched again so
                    // goodsItems shows the server's new order.
                    val requestBody2 = JSONObject().put("cate_id", currCateId).toString()
                    return apiService.requestGoodsPage(requestBody2, "biz/package/package/items")
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .compose(LoadingTransformer<BaseResponse<BaseItems<GoodsInfoBean>>>(context, true))
            .map(ApiResultFunction<BaseItems<GoodsInfoBean>>(false))
            .subscribeWith(object : ApiErrorSubscriber<BaseItems<GoodsInfoBean>>(true) {
                override fun handleResult(result: BaseItems<GoodsInfoBean>?) {
                    if (result != null) {
                        goodsItems.value = result.items
                        mode.value = 18
                    }
                }

                override fun handleError(error: Throwable?) {

                }


            })
        subscribe.register(this)
    }

}
