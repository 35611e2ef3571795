/*
 * Loads, deletes and saves the ZiTi addresses through WaiMaiApiService and reports the outcomes
 * through two LiveData fields. Each request runs on the io scheduler, is handled on the main
 * thread, and has its disposable registered with this view model. A reply succeeds only when it is
 * non-null and its error equals "0".
 */
package com.dorronor.waimaibiz.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.biz.httputils.net.RetrofitClient
import com.dorronor.waimaibiz.api.WaiMaiApiService
import com.dorronor.waimaibiz.model.AddressInfoBean
import com.dorronor.waimaibiz.utils.register
import com.dorronor.waimaibiz.utils.tipMessage
import com.jusssh.waimai.R
import app.common.util.LoadingTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class SetAddressViewModel(application: Application) : BaseViewModel(application) {

    private val apiService = RetrofitClient.getRetrofit().create(WaiMaiApiService::class.java)
    
    /**
     * Set to true after a successful delete or a successful save, so observers cannot tell the two
     * apart; nothing here sets it to false.
     */
    val saveResult = MutableLiveData<Boolean>()
    /**
     * Receives the server list on success and an empty list on any failure or thrown error, so
     * each load posts a value.
     */
    val addresses = MutableLiveData<List<AddressInfoBean>>()
    
    fun loadAddressList(context: Context) {
        // Only this request is composed with LoadingTransformer; delete and save are not.
        val d = apiService.requestZiTiAddressList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(LoadingTransformer(context, true))
            .subscribe({ response ->
                if (response != null && "0" == response.error) {
                    addresses.value = response.items
                } else {
                    response?.message?.let { tipMessage(it) }
                    addresses.value = ArrayList()
                }
            }, { throwable ->
                throwable.printStackTrace()
                addresses.value = ArrayList()
            })
        d.register(this)
    }

    fun deleteAddress(addressId: String) {
        val json = JSONObject().apply { put("addr_id", addressId) }
        val d = apiService.requestDeleteZiTiAddress(json.toString())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                when {
                    response != null && "0" == response.error -> {
                        saveResult.value = true
                    }
                    // A null reply or a thrown error leaves saveResult unchanged, so the observer
                    // receives no value.
                    response != null -> response.message?.let { tipMessage(it) }
                }
            }, { throwable -> throwable.printStackTrace() })
        d.register(this)
    }
    fun saveAddress(addressInfoBean: AddressInfoBean) {
        if (isAddressIncomplete(addressInfoBean)) {
            tipMessage(R.string.请将信息补充完整)
            return
        }

        // A null or empty addr_id means a new address: an addr_id of "" posts to
        // biz/waimai/addr/create, while "12" posts to biz/waimai/addr/edit.
        val url = if (addressInfoBean.addr_id.isNullOrEmpty()) {
            "biz/waimai/addr/create"
        } else {
            "biz/waimai/addr/edit"
        }

        val d = apiService.requestSettingUpdate(addressInfoBean.buildAddressInfoParams().toString(), url)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                when {
                    response != null && "0" == response.error -> {
                        saveResult.value = true
                    }
                    response != null -> response.message?.let { tipMessage(it) }
                }
            }, { throwable -> throwable.printStackTrace() })
        d.register(this)
    }

    /**
     * org.json drops the key when put is given a null value, so a null addr_id is sent with no
     * addr_id key.
     */
    private fun AddressInfoBean.buildAddressInfoParams(): JSONObject {
        return JSONObject().apply {
            put("addr_id", addr_id)
            put("mobile", mobile)
            put("contact", contact)
            put("house", house)
            put("addr", addr)
            put("lng", lng)
            put("lat", lat)
        }
    }

    /**
     * TextUtils.isEmpty is true for null or zero length, so a missing contact, house, addr, lng or
     * lat blocks the save; mobile is not checked.
     */
    private fun isAddressIncomplete(addressInfoBean: AddressInfoBean): Boolean {
        return android.text.TextUtils.isEmpty(addressInfoBean.contact) ||
                android.text.TextUtils.isEmpty(addressInfoBean.house) ||
                android.text.TextUtils.isEmpty(addressInfoBean.addr) ||
                android.text.TextUtils.isEmpty(addressInfoBean.lng) ||
                android.text.TextUtils.isEmpty(addressInfoBean.lat)
    }
}
