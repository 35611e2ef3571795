/*
 * Loads the list of report reasons and submits a chat report for an order, exposing the results
 * through two LiveData fields. Both requests run on the IO scheduler and are observed on the main
 * thread, so the LiveData values are set directly. loadReportTypes goes through
 * LoadingTransformer, ApiResultFunction and ApiErrorSubscriber. submitReport checks the reply's
 * error code itself and handles a thrown error on its own. Each subscription is passed to register
 * with this view model.
 */
package com.dorronor.waimaibiz.viewmodel

import android.app.Application
import android.content.Context
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.biz.httputils.net.ApiResultFunction
import com.biz.httputils.net.RetrofitClient
import com.dorronor.waimaibiz.api.ApiErrorSubscriber
import com.dorronor.waimaibiz.api.WaiMaiApiService
import com.dorronor.waimaibiz.utils.register
import com.dorronor.waimaibiz.utils.tipMessage
import app.common.util.LoadingTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class ChatReportViewModel(application: Application) : BaseViewModel(application) {

    private val apiService =
        RetrofitClient.getRetrofit().create(WaiMaiApiService::class.java)

    val reportTypes = MutableLiveData<List<String>>()
    val reportSuccess = MutableLiveData<Boolean>()

    fun loadReportTypes(context: Context) {
        apiService.getReportTypeData()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(LoadingTransformer(context, true))
            .map(ApiResultFunction(false))
            .subscribeWith(object : ApiErrorSubscriber<List<String>>(true) {

                // data is stored as given, so a null result also replaces the previous list.
                override fun handleResult(data: List<String>?) {
                    reportTypes.value = data
                }

                override fun handleError(e: Throwable?) {
                    Toast.makeText(getApplication(), e?.message, Toast.LENGTH_SHORT).show()
                }

            }).register(this)
    }

    fun submitReport(
        orderId: String,
        title: String,
        content: String,
        msgIds: ArrayList<String>,
        context: Context
    ) {
        // Message ids are sent as a comma separated list
        val ids = StringBuffer()
        if (msgIds.isNotEmpty()) {
            // Adds a comma after every id except the last: ["5","8","9"] gives "5,8,9", and one id
            // gives just that id.
            msgIds.forEachIndexed { index, s ->
                ids.append("$s${if (index < msgIds.size - 1) "," else ""}")
            }
        }
        val json = JSONObject()
            .put("order_id", orderId)
            .put("title", title)
            .put("content", content)
            .put("msg_ids", ids).toString()
        apiService.chatReportSubmit(json)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { response ->
                if (response != null && "0" == response.error) {
                    reportSuccess.value = true
                } else if (response != null) {
                    // A failure reply with no message shows nothing. Network errors are
                    // logged by ErrorPrinter and shown as a toast.
                    response.message?.let {
                        tipMessage(it)
                    }
                }
            }, Consumer<Throwable> { e ->
                ErrorPrinter.accept(e)
                // e.message may be null, and then the toast shows no text.
                Toast.makeText(getApplication(), e.message, Toast.LENGTH_SHORT).show()
            }).register(this)
    }
}
