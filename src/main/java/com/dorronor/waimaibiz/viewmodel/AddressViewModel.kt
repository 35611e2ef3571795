/*
 * Screen state for managing shop addresses: it pages through the address list, creates, edits and
 * deletes addresses, and loads shop info, each over the network. Results go out through LiveData
 * instead of return values. addressPage carries each page or a null-data failure marker,
 * saveSuccess fires for both create and edit, deleteSuccess fires for delete, and shopInfo holds
 * the shop data. Server error messages are shown with tipMessage.
 */
package com.dorronor.waimaibiz.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.biz.httputils.HttpRequestUtil
import com.biz.httputils.callback.ResponseCallback
import com.biz.httputils.mode.BizResponse
import com.biz.httputils.mode.Data
import com.biz.httputils.net.RetrofitClient
import com.dorronor.waimaibiz.api.WaiMaiApiService
import com.dorronor.waimaibiz.model.AddressInfoBean
import com.dorronor.waimaibiz.model.ItemsData
import com.dorronor.waimaibiz.utils.tipMessage
import com.jusssh.waimai.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class AddressViewModel(application: Application) : BaseViewModel(application) {
    private val api = RetrofitClient.getRetrofit().create(WaiMaiApiService::class.java)
    val saveSuccess = MutableLiveData<Boolean>()
    val deleteSuccess = MutableLiveData<Boolean>()
    val addressPage = MutableLiveData<AddressPageData>()
    val shopInfo = MutableLiveData<Data>()

    /**
     * Create and edit send this same body, including addr_id.
     */
    private fun addressToJson(addressInfo: AddressInfoBean): JSONObject {
        return JSONObject().apply {
            put("addr_id", addressInfo.addr_id)
            put("mobile", addressInfo.mobile)
            put("contact", addressInfo.contact)
            put("house", addressInfo.house)
            put("addr", addressInfo.addr)
            put("lng", addressInfo.lng)
            put("lat", addressInfo.lat)
        }
    }

    /**
     * Every field except addr_id must be non-empty, and TextUtils.isEmpty treats null and ""
     * alike, so a new address with no id still passes.
     */
    private fun isIncomplete(addressInfoBean: AddressInfoBean): Boolean {
        return TextUtils.isEmpty(addressInfoBean.mobile)
                || TextUtils.isEmpty(addressInfoBean.contact)
                || TextUtils.isEmpty(addressInfoBean.house)
                || TextUtils.isEmpty(addressInfoBean.addr)
                || TextUtils.isEmpty(addressInfoBean.lng)
                || TextUtils.isEmpty(addressInfoBean.lat)
    }

    /**
     * The requested page travels with the result so an observer knows which page arrived, and a
     * null data list marks a failed load.
     */
    data class AddressPageData(val page: Int, val data: List<AddressInfoBean>?)
    fun loadAddressPage(page: Int, keyword: String?) {
        val req = JSONObject().apply {
            put("page", page)
            // A null or empty keyword sends only the page number, with no title field.
            if (!TextUtils.isEmpty(keyword)) {
                put("title", keyword)
            }
        }
        api.requestAddressList(req.toString())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A response counts as successful only when its error field is the string "0".
                if (it != null && "0" == it.error) {
                    addressPage.value = AddressPageData(page, it.items)
                } else {
                    it?.message?.let { msg ->
                        tipMessage(msg)
                    }
                    // Server errors here and transport errors below both publish null data for the
                    // page, so every request ends with a value on addressPage.
                    addressPage.value = AddressPageData(page, null)
                }
            }, {
                it.printStackTrace()
                addressPage.value = AddressPageData(page, null)
            })
    }

    fun createAddress(addressInfoBean: AddressInfoBean) {
        // Incomplete input is rejected locally with a tip, and no request is sent.
        if (isIncomplete(addressInfoBean)) {
            tipMessage(R.string.请将信息补充完整)
            return
        }
        val req = addressToJson(addressInfoBean)
        HttpRequestUtil.postBizRequest("biz/shop/addr/create", req.toString(), object : ResponseCallback() {
            override fun onFailure(code: Int, msg: String?) {
                super.onFailure(code, msg)
                tipMessage(R.string.请求出错)
            }

            override fun onSuccess(response: BizResponse?) {
                super.onSuccess(response)
                // A null response is dropped silently, with no tip and no LiveData update.
                if (response != null) {
                    if ("0" == response.error) {
                        saveSuccess.value = true
                    } else {
                        tipMessage(response.message)
                    }
                }
            }
        })
    }

    /**
     * No local check is done here: the id is sent as given, and success is reported through
     * deleteSuccess.
     */
    fun deleteAddress(addressId: String) {
        val req = JSONObject().apply {
            put("addr_id", addressId)
        }
        HttpRequestUtil.postBizRequest("biz/shop/addr/del", req.toString(), object : ResponseCallback() {
            override fun onFailure(code: Int, msg: String?) {
                super.onFailure(code, msg)
                tipMessage(R.string.请求出错)
            }

            override fun onSuccess(response: BizResponse?) {
                super.onSuccess(response)
                if (response != null) {
                    if ("0" == response.error) {
                        deleteSuccess.value = true
                    } else {
                        tipMessage(response.message)
                    }
                }
            }
        })
    }

    fun editAddress(addressInfoBean: AddressInfoBean) {
        if (isIncomplete(addressInfoBean)) {
            tipMessage(R.string.请将信息补充完整)
            return
        }
        val req = addressToJson(addressInfoBean)
        HttpRequestUtil.postBizRequest("biz/shop/addr/edit", req.toString(), object : ResponseCallback() {
            override fun onFailure(code: Int, msg: String?) {
                super.onFailure(code, msg)
                tipMessage(R.string.请求出错)
            }

            override fun onSuccess(response: BizResponse?) {
                super.onSuccess(response)
                if (response != null) {
                    if ("0" == response.error) {
                        // Edit reports through the same saveSuccess flag as create, so one
                        // observer can close the form after either.
                        saveSuccess.value = true
                    } else {
                        tipMessage(response.message)
                    }
                }
            }
        })
    }

    fun loadShopInfo() {
        val req = JSONObject()
        // The request body is an empty JSON object.
        HttpRequestUtil.postBizRequest("biz/shop/shop/info", req.toString(), object : ResponseCallback() {
            // Unlike the other callbacks, this one does not call super.
            override fun onSuccess(response: BizResponse) {
                try {
                    shopInfo.value = response.data
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Failure and goLogin are overridden with empty bodies, so a failed shop-info load
            // shows nothing and leaves shopInfo unchanged.
            override fun onFailure(code: Int, msg: String) {

            }

            override fun goLogin() {}
        })
    }
}
