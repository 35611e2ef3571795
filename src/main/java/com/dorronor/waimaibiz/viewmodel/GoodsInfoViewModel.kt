/*
 * Backs a goods edit screen. It loads one product's detail and the unit and effective-time
 * options, saves or deletes a product, and uploads a product photo, publishing each outcome
 * through its own LiveData. The Rx calls run on the IO scheduler and deliver on the main thread,
 * so the LiveData values are set there. The photo upload uses HttpRequestUtil's callback instead
 * of Rx. dineIn must be set before edit saves and detail loads because it picks their endpoints,
 * while a create picks its endpoint from Api.isTangshi.
 */
package com.dorronor.waimaibiz.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.common.util.LoadingTransformer
import cn.finalteam.okhttpfinal.RequestParams
import com.biz.httputils.HttpRequestUtil
import com.biz.httputils.callback.ResponseCallback
import com.biz.httputils.mode.BaseResponse
import com.biz.httputils.mode.BizResponse
import com.biz.httputils.mode.Data
import com.biz.httputils.net.ApiResultFunction
import com.biz.httputils.net.RetrofitClient
import com.dorronor.waimaibiz.api.ApiErrorSubscriber
import com.dorronor.waimaibiz.api.WaiMaiApiService
import com.dorronor.waimaibiz.model.Api
import com.dorronor.waimaibiz.model.GoodsInfoBean
import com.dorronor.waimaibiz.model.GoodsUnitAndTimeResponse
import com.dorronor.waimaibiz.model.ProductIdBean
import com.dorronor.waimaibiz.utils.register
import com.dorronor.waimaibiz.utils.tipMessage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

class GoodsInfoViewModel(application: Application) : BaseViewModel(application) {

    private val apiService = RetrofitClient.getRetrofit().create(WaiMaiApiService::class.java)
    /**
     * Read when each edit save or detail load starts to pick its endpoint, so changing it later
     * has no effect on a request already sent.
     */
    var dineIn: Boolean = false
    val goodsInfo = MutableLiveData<GoodsInfoBean>()
    val unitAndTimeItem = MutableLiveData<GoodsUnitAndTimeResponse.ItemBean>()//出货单位和生效时间
    /**
     * Nullable because it takes the upload response's data as it comes, and that data may be
     * absent.
     */
    val uploadImage = MutableLiveData<Data?>()
    /**
     * Only ever set to true, and only when the server's error field is "0"; a failed save leaves
     * the previous value in place.
     */
    val saveResult = MutableLiveData<Boolean>()
    val deleteResult = MutableLiveData<Boolean>()


    /**
     * data is posted as the body unchanged. isEdit picks edit or create; for example, isEdit=true
     * with dineIn=false posts to biz/product/product/edit, and isEdit=false with
     * Api.isTangshi=true posts to biz/dinein/product/create.
     */
    fun saveProduct(context: Context?, data: String, isEdit: Boolean) {
        val url = if (isEdit) {
            if (dineIn) "biz/dinein/product/edit" else "biz/product/product/edit"
        } else {
            if (Api.isTangshi) "biz/dinein/product/create" else "biz/product/product/create"
        }
        apiService.requestProductId(data, url)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(LoadingTransformer(context, true))
            .subscribeWith(object : ApiErrorSubscriber<BaseResponse<ProductIdBean>>(true) {
                override fun handleError(e: Throwable?) {
                }

                override fun handleResult(result: BaseResponse<ProductIdBean>?) {
                    // The server message is shown whether or not the save succeeded; only error
                    // "0" counts as success.
                    result?.run {
                        tipMessage(message)
                        if ("0" == error) {
                            saveResult.value = true
                        }
                    }
                }
            }).register(this)
    }

    fun deleteProduct(context: Context?, productId: String) {
        val map = JSONObject()
        val arrays = JSONArray()
        // The endpoint takes a list of ids, so the single id is wrapped, giving
        // {"product_ids":[productId]}.
        arrays.put(productId)
        map.put("product_ids", arrays)


        apiService.requestDeleteGoods(map.toString())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(LoadingTransformer(context, true))
            .subscribeWith(object : ApiErrorSubscriber<BaseResponse<String>>(true) {
                override fun handleError(e: Throwable?) {
                }

                override fun handleResult(result: BaseResponse<String>?) {
                    result?.run {
                        tipMessage(message)
                        if ("0" == error) {
                            deleteResult.value = true
                        }
                    }

                }
            }).register(this)

    }


    fun loadProductDetail(productId: String) {
        val url =
            if (dineIn) "biz/dinein/product/detail" else "biz/product/product/detail"
        val map = JSONObject()
        map.put("product_id", productId)
        apiService.requestGoodsDetail(map.toString(), url)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(ApiResultFunction(false))
            .subscribeWith(object : ApiErrorSubscriber<GoodsInfoBean>(true) {
                override fun handleError(e: Throwable?) {
                }

                override fun handleResult(result: GoodsInfoBean?) {
                    goodsInfo.value = result
                }
            }).register(this)

    }

    /**
     * 获取出货单位和生效时间
     */
    fun loadGoodsUnitAndTime() {
        apiService.requestGoodsUnitAndTime()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<GoodsUnitAndTimeResponse> {
                override fun accept(response: GoodsUnitAndTimeResponse) {
                    // This subscriber reads the raw response, so a non-"0" error leaves
                    // unitAndTimeItem unchanged, and only transport failures reach the logging
                    // Consumer.
                    response.run {
                        if ("0" == error) {
                            unitAndTimeItem.value = items
                        }
                    }
                }

            }, Consumer<Throwable> { e -> Log.e("TAG", "msg:${e.message}") }).register(this)

    }


    @SuppressLint("CheckResult")
    fun uploadProductImage(context: Context?, path: String) {
        val file = File(path)
        val time =
            HashMap<String, String>()

        val params =
            RequestParams()
        // The file is sent as the multipart form field "photo".
        params.addFormDataPart("photo", file)

        val sign = ""
        HttpRequestUtil.postWithParams(
            "biz/product/product/upload_product_img",
            params,
            sign,
            object : ResponseCallback(){
                override fun onFailure(code: Int, msg: String?) {
                    super.onFailure(code, msg)
                    Log.e("TAG","msg:$msg")
                }

                override fun onSuccess(response: BizResponse?) {
                    super.onSuccess(response)
                    Log.e("TAG","success")
                    response?.run {
                        // Only error "0" publishes the returned data; any failure is only logged
                        // in onFailure.
                        if("0" == error) {
                            uploadImage.value = response.data
                        }
                    }
                }
            }
        )


    }

}
