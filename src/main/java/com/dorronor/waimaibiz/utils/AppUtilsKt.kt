/*
 * Holds app-wide helpers for unit conversion, product rows, third-party SDK startup, ViewModel
 * lookup, Rx subscription tracking, dialogs and toasts. Startup has two stages. init runs at every
 * launch and calls only preInitThirdLibrary. initThirdLibrary starts the SDKs once the privacy
 * policy is agreed, and until then onPolicyNotAgreed keeps push data collection off.
 * inflateProductView builds a product row from getSpliceName, the formatted price and the
 * quantity.
 */
@file:JvmName("AppUtilsKt")

package com.dorronor.waimaibiz.utils

import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModelProviders
import cn.jiguang.api.utils.JCollectionAuth
import cn.jpush.android.api.JPushInterface
import com.biz.httputils.mode.ProductInfo
import com.common.bleutils.JHBleManager
import com.dorronor.waimaibiz.viewmodel.BaseViewModel
import com.jusssh.waimai.R
import com.renbevan.mapwrapper.MapWrapper
import com.tencent.bugly.crashreport.CrashReport
import support.testing.tools.core.TestToolkit
import io.reactivex.disposables.Disposable

/**
 * Converts dp to raw pixels using the screen density; e.g. 36 dp on a density-2.0 screen gives
 * 72.0.
 */
fun dpToPx(dp: Int, context: Context): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(),
        context.resources.displayMetrics
    )
}

/**
 * Builds a display name from product_name plus the spec values in parentheses, separated by
 * commas; e.g. name Tea with values Large and Hot gives Tea(Large,Hot).
 */
fun ProductInfo.getSpliceName(): String {
    val proName = StringBuilder(product_name)
    val spec = StringBuilder("(")
    if (specification != null && specification!!.isNotEmpty()) {
        for (i in 0 until specification!!.size) {
            spec.append(specification!![i].`val`)
            if (i != specification!!.size - 1) {
                spec.append(",")
            }
        }
    }
    spec.append(")")
    // A length of 2 means only the bare parentheses, so no specs, or a single empty value, leave
    // the name unchanged.
    if (spec.length > 2) {
        proName.append(spec)
    }
    return proName.toString()
}

fun inflateProductView(inflater: LayoutInflater, productInfo: ProductInfo, container: ViewGroup): View {
    val view =
        inflater.inflate(R.layout.adapter_product, container, false) as LinearLayout
    val selectedNameView =
        view.findViewById<TextView>(R.id.tv_selected_classify)
    val numberView = view.findViewById<TextView>(R.id.tv_product_num)
    val priceView = view.findViewById<TextView>(R.id.tv_product_price)
    val oldPriceView = view.findViewById<TextView>(R.id.tv_product_old_price)

    oldPriceView.visibility = View.GONE

    priceView.text = PriceFormatter.getInstance().yuanFormat(productInfo.product_prices)

    selectedNameView.text = productInfo.getSpliceName()
    // The quantity gets an x prefix, e.g. product_number 3 shows x3.
    numberView.text = "x%s".format(productInfo.product_number)
    return view
}

fun Context.preInitThirdLibrary() {

}

/**
 * Runs at every start, before the privacy policy is checked, so only what needs no consent.
 */
fun init(application: Application) {
    application.preInitThirdLibrary()
}

/**
 * Until the policy is agreed, push data collection stays off; initThirdLibrary turns it on.
 */
fun onPolicyNotAgreed(application: Application) {
    JCollectionAuth.setAuth(application, false)
}

/**
 * Starts push and turns its data collection back on, then starts the BLE manager, TestToolkit, the
 * map wrapper with the Gaode map type and crash reporting; call it only after the policy is
 * agreed. The casts require applicationContext to be an Application.
 */
fun Context.initThirdLibrary() {
    //初始化极光推送
    JPushInterface.setDebugMode(true)
    JPushInterface.init(this)
    JCollectionAuth.setAuth(this, true)
    JHBleManager.getInstance().apply {
        init(this@initThirdLibrary.applicationContext as Application)
    }
    TestToolkit.getInstance().apply {
        initialize(this@initThirdLibrary.applicationContext as Application, true)
    }
    MapWrapper.init(this, MapWrapper.MapType.GAODE_MAP)
    CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", true)
}

/**
 * Returns the activity-scoped ViewModel of the given class, creating it on the first request and
 * reusing it after that.
 */
fun <T : AndroidViewModel> AppCompatActivity.obtainViewModel(clazz: Class<T>) =
    ViewModelProviders.of(this).get(clazz)

fun <T : AndroidViewModel> Fragment.obtainViewModel(clazz: Class<T>) =
    ViewModelProviders.of(this).get(clazz)

/**
 * Hands this subscription to the ViewModel's addDisposable, so the ViewModel keeps it with its
 * other disposables.
 */
fun <T : BaseViewModel> Disposable.register(baseViewModel: T) {
    baseViewModel.addDisposable(this)
}

/**
 * Shows a message dialog with a positive button, plus a negative one unless textNegative is null.
 * Each button runs its optional callback and then dismisses the dialog.
 */
fun AppCompatActivity.showAlterDialog(
    @StringRes message: Int,
    @StringRes textNegative: Int? = R.string.cancel,
    @StringRes textPositive: Int = R.string.确定,
    @ColorInt negativeColor: Int = ContextCompat.getColor(this, R.color.color_00C1DE),
    @ColorInt positiveColor: Int = ContextCompat.getColor(this, R.color.color_00C1DE),
    negativeCallback: (() -> Unit)? = null,
    positiveCallback: (() -> Unit)?
) {
    val builder: AlertDialog.Builder = AlertDialog.Builder(this, R.style.LightDialog).also {
        it.setMessage(message)
        it.setPositiveButton(textPositive) { dialog, _ ->
            positiveCallback?.invoke()
            dialog.dismiss()
        }
        if (textNegative != null) {
            it.setNegativeButton(textNegative) { dialog, _ ->
                negativeCallback?.invoke()
                dialog.dismiss()
            }
        }

    }
    val dialog: AlertDialog = builder.create()
    // getButton only has the buttons once the dialog's view is built during show, so the colors
    // are applied in the show listener.
    dialog.setOnShowListener {
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(negativeColor)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(positiveColor)
    }
    dialog.show()

}

fun AppCompatActivity.tipMessage(@StringRes messageRes: Int) {
    Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show()
}

fun AppCompatActivity.tipMessage(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/**
 * The ViewModel variants show their toast through the application context from getApplication.
 */
fun AndroidViewModel.tipMessage(@StringRes messageRes: Int) {
    Toast.makeText(this.getApplication(), messageRes, Toast.LENGTH_SHORT).show()
}

fun AndroidViewModel.tipMessage(message: String) {
    Toast.makeText(this.getApplication(), message, Toast.LENGTH_SHORT).show()
}
