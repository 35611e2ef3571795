/*
 * Manages a category list against one of two backends chosen by Api.isTangshi. Each method picks
 * the Tangshi or the regular endpoint for the same operation and then runs the same chain: IO
 * scheduler, main-thread observation, LoadingTransformer, and an ApiErrorSubscriber registered
 * with this view model. The results land in three LiveData fields. cateInfos holds the current
 * list, operateSuccess marks a delete, and saveSuccess marks a create or edit. Sorting chains a
 * fresh list fetch after the sort, so cateInfos follows the server's order. Every handleError
 * override here is empty, so a failure leaves all three fields unchanged.
 */
package com.dorronor.waimaibiz.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.biz.httputils.mode.BaseItems
import com.biz.httputils.mode.BaseResponse
import com.biz.httputils.mode.Data
import com.biz.httputils.net.ApiException
import com.biz.httputils.net.ApiResultFunction
import com.biz.httputils.net.RetrofitClient
import com.dorronor.waimaibiz.api.ApiErrorSubscriber
import com.dorronor.waimaibiz.api.WaiMaiApiService
import com.dorronor.waimaibiz.model.Api
import com.dorronor.waimaibiz.model.CateInfoBean
import com.dorronor.waimaibiz.utils.register
import com.dorronor.waimaibiz.utils.tipMessage
import app.common.util.LoadingTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import org.json.JSONObject
import org.reactivestreams.Publisher

class ClassificationManagerViewModel(application: Application) : BaseViewModel(application) {

    private val apiService =
        RetrofitClient.getRetrofit().create(WaiMaiApiService::class.java)

    /**
     * Written by loadCategories and by the reload at the end of sortCategories.
     */
    val cateInfos = MutableLiveData<MutableList<CateInfoBean>>()
    /**
     * Set to true only when a delete reply has error "0". It is never reset to false.
     */
    val operateSuccess = MutableLiveData<Boolean>()
    /**
     * Set to true for any result from create or edit. The returned Data is not read.
     */
    val saveSuccess = MutableLiveData<Boolean>()

    fun loadCategories(context: Context) {
        // The two branches differ only in the endpoint they call.
        if (Api.isTangshi) {
            
                apiService.requestTangshiCateItems()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(LoadingTransformer(context, true))
                    .map(ApiResultFunction(true))
                    .subscribeWith(object :
                        ApiErrorSubscriber<BaseItems<CateInfoBean>>(true) {
                        // A null result keeps the list already shown. Otherwise the items replace
                        // it.
                        override fun handleResult(data: BaseItems<CateInfoBean>?) {
                            data?.let {
                                cateInfos.value = it.items
                            }
                        }

                        override fun handleError(e: Throwable?) {}

                    }).register(this)
        } else {
            
                apiService.requestCateItems()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(LoadingTransformer(context, true))
                    .map(ApiResultFunction(true))
                    .subscribeWith(object :
                        ApiErrorSubscriber<BaseItems<CateInfoBean>>(true) {
                        override fun handleResult(data: BaseItems<CateInfoBean>?) {
                            data?.let {
                                cateInfos.value = it.items
                            }
                        }

                        override fun handleError(e: Throwable?) {}

                    }).register(this)
        }
    }

    fun sortCategories(context: Context?, cateIds: MutableList<String>) {
        // An empty list sends no request and triggers no reload.
        if (cateIds.isEmpty()) return
        val json = JSONObject()
        val cateIdArray = JSONArray()
        // For ids ["3","7"] the body is {"cate_ids":["3","7"]}, and the order of the list is the
        // order that is sent.
        cateIds.forEach { cateIdArray.put(it) }
        json.put("cate_ids", cateIdArray)
        // After a successful sort the category list is fetched again
        if (Api.isTangshi) {
            apiService.requestTangshiCateSort(json.toString())
                .subscribeOn(Schedulers.io())
                .flatMap(object : Function<BaseResponse<String>, Publisher<out BaseResponse<BaseItems<CateInfoBean>>>> {
                    override fun apply(result: BaseResponse<String>): Publisher<out BaseResponse<BaseItems<CateInfoBean>>> {
                        // Throwing inside flatMap ends the stream with this ApiException, so the
                        // list fetch is skipped and only the subscriber's error path runs.
                        if ("0" != result.error) {
                            throw ApiException(result.error, result.message)
                        }
                        // The list reply replaces the sort reply downstream, so the map and the
                        // subscriber see category items, not the sort's String result.
                        return apiService.requestTangshiCateItems()
                    }

                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LoadingTransformer(context, true))
                .map(ApiResultFunction(false))
                .subscribeWith(object : ApiErrorSubscriber<BaseItems<CateInfoBean>>(true) {
                    override fun handleResult(data: BaseItems<CateInfoBean>?) {
                        data?.let {
                            cateInfos.value = it.items
                        }
                    }

                    override fun handleError(e: Throwable?) {}

                }).register(this)
        } else {
            // Same chain as the Tangshi branch, using the regular sort and list endpoints.
            apiService.requestCateSort(json.toString())
                .subscribeOn(Schedulers.io())
                .flatMap(object : Function<BaseResponse<String>, Publisher<out BaseResponse<BaseItems<CateInfoBean>>>> {
                    override fun apply(result: BaseResponse<String>): Publisher<out BaseResponse<BaseItems<CateInfoBean>>> {
                        if ("0" != result.error) {
                            throw ApiException(result.error, result.message)
                        }
                        return apiService.requestCateItems()
                    }

                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LoadingTransformer(context, true))
                .map(ApiResultFunction(false))
                .subscribeWith(object : ApiErrorSubscriber<BaseItems<CateInfoBean>>(true) {
                    override fun handleResult(data: BaseItems<CateInfoBean>?) {
                        data?.let {
                            cateInfos.value = it.items
                        }
                    }

                    override fun handleError(e: Throwable?) {}

                }).register(this)
        }
    }

    /**
     * The cate_id value is sent as a string field.
     */
    fun deleteCategory(context: Context?, cateId: String) {
        val json = JSONObject()
        json.put("cate_id", cateId)
        if (Api.isTangshi) {
            // This chain has no ApiResultFunction map, so the subscriber receives the whole
            // BaseResponse and reads its error code itself.
            apiService.requestTangshiCateDelete(json.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LoadingTransformer(context, true))
                .subscribeWith(object :
                    ApiErrorSubscriber<BaseResponse<String>>(true) {
                    override fun handleResult(data: BaseResponse<String>?) {
                        data?.let {
                            // The reply message is shown whether the delete succeeded or failed.
                            tipMessage(it.message)
                            if ("0" == it.error) {
                                operateSuccess.value = true
                            }
                        }
                    }

                    override fun handleError(e: Throwable?) {}

                }).register(this)
        } else {
            
                apiService.requestCateDelete(json.toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(LoadingTransformer(context, true))
                    .subscribeWith(object :
                        ApiErrorSubscriber<BaseResponse<String>>(true) {
                        // Same handling as the Tangshi branch: show the message, and flag success
                        // only on error "0".
                        override fun handleResult(data: BaseResponse<String>?) {
                            data?.let {
                                tipMessage(it.message)
                                if ("0" == it.error) {
                                    operateSuccess.value = true
                                }
                            }
                        }

                        override fun handleError(e: Throwable?) {}

                    }).register(this)
        }
    }

    /**
     * data is a ready-made JSON body sent unchanged. isEdit chooses edit or create, and
     * Api.isTangshi chooses the backend, so one of four endpoints is called. The if-expression
     * yields that request, and the shared chain below is applied to it.
     */
    fun saveCategory(context: Context?, data: String, isEdit: Boolean) {
        
            if (isEdit) {
                if (Api.isTangshi) {
                    apiService.requestTangshiCateEdit(data)
                } else {
                    apiService.requestCateEdit(data)
                }
            } else {
                if (Api.isTangshi) {
                    apiService.requestTangshiCateCreate(data)
                } else {
                    apiService.requestCateCreate(data)
                }
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LoadingTransformer(context, true))
                .map(ApiResultFunction(false))
                .subscribeWith(object : ApiErrorSubscriber<Data>(true) {
                    override fun handleResult(data: Data?) {
                        // The result's contents are not checked. Reaching handleResult is treated
                        // as a successful save.
                        saveSuccess.value = true
                    }

                    override fun handleError(e: Throwable?) {}

                }).register(this)
    }
}
