/*
 * Searches products by title and changes the status of a set of results, with one flag switching
 * every request between the dine-in and regular product endpoints. searchGoods stores the keyword
 * it used. batchSetStatus then chains a reload of page 1 for that keyword, so the list shown after
 * a status change matches the last search. Both flows deliver the item list through goodsItems on
 * the main thread, and each Disposable is passed to register with this view model.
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
import com.dorronor.waimaibiz.utils.register
import app.common.util.LoadingTransformer
import org.reactivestreams.Publisher
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONObject

class SearchGoodsViewModel(application: Application) : BaseViewModel(application) {
    private val apiService: WaiMaiApiService = RetrofitClient.getRetrofit().create(WaiMaiApiService::class.java)
    /**
     * Read at the time of each request, both for the status update and for the reload inside the
     * chain, so changing it between calls switches both endpoints.
     */
    var isDinein = false

    val goodsItems = MutableLiveData<ArrayList<GoodsInfoBean>>()

    /**
     * Stays null until searchGoods runs; org.json drops a key whose value is null, so a reload
     * before any search sends no title field.
     */
    private var lastKeyWord: String? = null

    @SuppressLint("CheckResult")
    fun batchSetStatus(context: Context?, ids: List<String>, status: String) {
        if (ids.isEmpty()) return
        // The endpoint is chosen once, before the request is built, while the reload path in apply
        // is chosen again later from the current flag.
        val url = if (isDinein) "biz/dinein/product/batch_status" else "biz/product/product/batch_status"
        val parameterBody = JSONObject()
        val jsonArray = JSONArray()
        for (id in ids) {
            jsonArray.put(id)
        }
        parameterBody.put("product_ids", jsonArray)
        // The status is sent as the given string under "status", for example
        // {"product_ids":["3"],"status":"0"}.
        parameterBody.put("status", status)

        val requestBody = parameterBody.toString()

        val subscribe = apiService.requestOrderOperation(requestBody, url)
                .subscribeOn(Schedulers.io())
                .flatMap(object : Function<BaseResponse<String>, Publisher<out BaseResponse<BaseItems<GoodsInfoBean>>>> {
                    override fun apply(t: BaseResponse<String>): Publisher<out BaseResponse<BaseItems<GoodsInfoBean>>> {
                        // A non-"0" error code ends the stream with an ApiException, so the reload
                        // does not run and goodsItems keeps its previous items.
                        if ("0" != t.error) {
                            throw ApiException(t.error, t.message)
                        }
                        val object2 = JSONObject()
                        // The reload always asks for page 1, so any later pages loaded elsewhere
                        // are replaced by the first page only.
                        object2.put("page", 1)
                        object2.put("title", lastKeyWord)
                        val url = if (isDinein) "biz/dinein/product/items" else "biz/product/product/items"
                        val requestBody2 = object2.toString()

                        return apiService.requestGoodsList(requestBody2,
                                url)
                    }

                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LoadingTransformer<BaseResponse<BaseItems<GoodsInfoBean>>>(context, true))
                .map(ApiResultFunction<BaseItems<GoodsInfoBean>>(false))
                .subscribeWith(object : ApiErrorSubscriber<BaseItems<GoodsInfoBean>>(true) {
                    override fun handleResult(result: BaseItems<GoodsInfoBean>?) {
                        if (result != null) {
                            goodsItems.value = result.items
                        }
                    }

                    override fun handleError(error: Throwable?) {

                    }


                })
        subscribe.register(this)
    }

    fun searchGoods(context: Context?, keyWord: String) {
        val url = if (isDinein) "biz/dinein/product/items" else "biz/product/product/items"

        // The keyword is stored before the request is sent, so even if this search fails, a later
        // batchSetStatus reloads with it.
        lastKeyWord = keyWord
        val object2 = JSONObject()
        object2.put("page", 1)
        object2.put("title", keyWord)

        val requestBody2 = object2.toString()

        val subscriber = apiService.requestGoodsList(requestBody2,
                url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LoadingTransformer<BaseResponse<BaseItems<GoodsInfoBean>>>(context, true))
                .map(ApiResultFunction<BaseItems<GoodsInfoBean>>(false))
                .subscribeWith(object : ApiErrorSubscriber<BaseItems<GoodsInfoBean>>(true) {
                    // Each result replaces the whole list; there is no appending, which matches
                    // always requesting page 1.
                    override fun handleResult(result: BaseItems<GoodsInfoBean>?) {
                        if (result != null) {
                            goodsItems.value = result.items
                        }
                    }

                    override fun handleError(error: Throwable?) {
                    }


                })
        subscriber.register(this)
    }

}
