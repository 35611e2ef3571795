/*
 * Backs creating and editing a package: it loads a package's details, saves or deletes it,
 * searches products to include, loads unit options and uploads an image. Each request publishes
 * its outcome into its own LiveData field, so observers react to one operation at a time instead
 * of reading shared state. Most calls go through the Retrofit service on the IO scheduler, deliver
 * on the main thread and register their disposable with this view model. uploadImage instead goes
 * through HttpRequestUtil with a callback and registers nothing.
 */
package com.dorronor.waimaibiz.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import cn.finalteam.okhttpfinal.RequestParams
import com.biz.httputils.HttpRequestUtil
import com.biz.httputils.callback.ResponseCallback
import com.biz.httputils.mode.BaseItems
import com.biz.httputils.mode.BaseResponse
import com.biz.httputils.mode.BizResponse
import com.biz.httputils.mode.Data
import com.biz.httputils.net.ApiResultFunction
import com.biz.httputils.net.RetrofitClient
import com.dorronor.waimaibiz.api.ApiErrorSubscriber
import com.dorronor.waimaibiz.api.WaiMaiApiService
import com.dorronor.waimaibiz.model.GoodsInfoBean
import com.dorronor.waimaibiz.model.GoodsUnitAndTimeResponse
import com.dorronor.waimaibiz.model.ProductIdBean
import com.dorronor.waimaibiz.utils.register
import com.dorronor.waimaibiz.utils.tipMessage
import app.common.util.LoadingTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

class PackageInfoViewModel(application: Application) : BaseViewModel(application) {

    private val apiService = RetrofitClient.getRetrofit().create(WaiMaiApiService::class.java)

    /**
     * Filled by loadProductDetail; it is set to null if the mapped payload is null.
     */
    val goodsInfo = MutableLiveData<GoodsInfoBean>()

    /**
     * Set only when the units response reports error "0".
     */
    val unitItem = MutableLiveData<GoodsUnitAndTimeResponse.ItemBean>()

    /**
     * Receives the data of a successful image upload; failures leave it untouched.
     */
    val uploadData = MutableLiveData<Data>()

    /**
     * Only ever set to true, and only when a save returns error "0"; a failed save leaves the
     * previous value in place.
     */
    val saveDone = MutableLiveData<Boolean>()

    /**
     * Follows the same rule as saveDone, for deleteProduct.
     */
    val deleteDone = MutableLiveData<Boolean>()

    val goodsList = MutableLiveData<ArrayList<GoodsInfoBean>>()

    /**
     * Set to true after each search response, whether it succeeds or fails, and never set to false
     * here.
     */
    var listLoading = MutableLiveData<Boolean>()
        private set

    fun saveProduct(context: Context?, data: String, isEdit: Boolean) {
        // isEdit only chooses the endpoint; data must already be the complete JSON body and is
        // sent unchanged to either one.
        val api = if (isEdit) "biz/package/package/edit" else "biz/package/package/create"
        val disposable = apiService.requestProductId(data, api)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LoadingTransformer(context, true))
                .subscribeWith(object : ApiErrorSubscriber<BaseResponse<ProductIdBean>>(true) {
                    override fun handleResult(result: BaseResponse<ProductIdBean>?) {
                        if (result != null) {
                            // The server message is shown on both success and failure, before
                            // error is checked.
                            tipMessage(message = result.message)
                            if ("0" == result.error) {
                                saveDone.value = true
                            }
                        }
                    }

                    // Failures do nothing here; saveDone keeps its previous value.
                    override fun handleError(t: Throwable?) {
                    }
                })
        disposable.register(this)
    }

    fun deleteProduct(context: Context?, productId: String) {
        // Builds {"product_ids": [productId]}: the body carries an array even though only one id
        // is deleted per call.
        val param = JSONObject()
        val ids = JSONArray()
        ids.put(productId)
        param.put("product_ids", ids)

        val disposable = apiService.requestDeleteGoods(param.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(LoadingTransformer(context, true))
                .subscribeWith(object : ApiErrorSubscriber<BaseResponse<String>>(true) {
                    override fun handleResult(result: BaseResponse<String>?) {
                        if (result != null) {
                            tipMessage(message = result.message)
                            if ("0" == result.error) {
                                deleteDone.value = true
                            }
                        }
                    }

                    override fun handleError(t: Throwable?) {
                    }
                })
        disposable.register(this)
    }

    /**
     * productId is sent as package_id; unlike save and delete, no loading transformer is composed
     * here.
     */
    fun loadProductDetail(productId: String) {
        val requestParam = JSONObject().apply {
            put("package_id", productId)
        }
        val api = "biz/package/package/detail"
        val disposable = apiService.requestGoodsDetail(requestParam.toString(), api)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(ApiResultFunction(false))
                .subscribeWith(object : ApiErrorSubscriber<GoodsInfoBean>(true) {
                    override fun handleResult(data: GoodsInfoBean?) {
                        goodsInfo.value = data
                    }

                    override fun handleError(t: Throwable?) {
                    }
                })
        disposable.register(this)
    }

    fun searchGoods(context: Context?, pageNo: Int, keyWord: String) {
        // Page size is fixed at 10 and the keyword goes in title; an empty keyword is still sent.
        val requestParam = JSONObject().apply {
            put("page", pageNo)
            put("limit", 10)
            put("title", keyWord)
        }

        val api = "biz/package/package/choose_product"
        val disposable = apiService.requestGoodsList(requestParam.toString(), api)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(ApiResultFunction(false))
                .subscribeWith(object : ApiErrorSubscriber<BaseItems<GoodsInfoBean>>(true) {
                    override fun handleResult(t: BaseItems<GoodsInfoBean>?) {
                        listLoading.value = true
                        t?.let {
                            // Replaces the list with this page's items instead of appending them
                            // to an earlier page.
                            goodsList.value = it.items
                        }
                    }

                    override fun handleError(t: Throwable?) {
                        listLoading.value = true
                    }
                })
        disposable.register(this)
    }

    fun loadGoodsUnits() {
        // Unlike the other calls, this one uses plain Consumers instead of ApiErrorSubscriber and
        // checks error "0" itself; a failure is only logged.
        val disposable = apiService.requestGoodsUnitAndTime()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<GoodsUnitAndTimeResponse> {
                    override fun accept(result: GoodsUnitAndTimeResponse) {
                        if ("0" == result.error) {
                            unitItem.value = result.items
                        }
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(t: Throwable) {
                        Log.e("TAG", "msg:${t.message}")
                    }
                })
        disposable.register(this)
    }

    /**
     * The suppression covers the ignored return value; no disposable is registered for this
     * request.
     */
    @SuppressLint("CheckResult")
    fun uploadImage(context: Context?, path: String) {
        val file = File(path)
        HashMap<String, String>()
        val params = RequestParams()
        // The file goes out as the multipart form field photo; the path is not checked for
        // existence before sending.
        params.addFormDataPart("photo", file)
        HttpRequestUtil.postWithParams("biz/product/product/upload_product_img", params, "", object : ResponseCallback() {
            override fun onFailure(code: Int, msg: String?) {
                super.onFailure(code, msg)
                Log.e("TAG", "msg:$msg")
            }

            override fun onSuccess(response: BizResponse?) {
                super.onSuccess(response)
                Log.e("TAG", "success")
                // Only a non-null response with error "0" publishes its data.
                if (response != null && "0" == response.error) {
                    uploadData.value = response.data
                }
            }
        })
    }
}
