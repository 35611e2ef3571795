/*
 * Shows one dine-in order: onCreate reads the order id from the intent, asks TangShiOrderViewModel
 * to load it, and the observed detail LiveData drives bindDetail, which fills the header, payment
 * fields, product baskets, action buttons and print handler. Action buttons call view-model
 * operations, and a true actionResult triggers a reload, so the screen shows the state the server
 * returns after each action. Printing goes to a connected Bluetooth printer when one is found;
 * otherwise, if the stored "cloud" flag is on, it asks the server for printers and sends one print
 * request per enabled printer.
 */
package com.dorronor.waimaibiz.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.common.util.NumberUtils
import com.biz.httputils.HttpRequestUtil
import com.biz.httputils.callback.ResponseCallback
import com.biz.httputils.mode.BasketInfo
import com.biz.httputils.mode.BizResponse
import com.biz.httputils.mode.PriceItemModel
import com.common.activity.PrintSettingActivity
import com.common.bleutils.BluetoothStateReceiver
import com.common.bleutils.ValueStoreUtil
import com.common.bleutils.receipt.DineInReceipt
import com.common.service.BleService
import com.dorronor.waimaibiz.dialog.PriceDescDialog
import com.dorronor.waimaibiz.model.TangShiOrderDetailBean
import com.dorronor.waimaibiz.utils.ButtonBarBuilder
import com.dorronor.waimaibiz.utils.CommonUtils
import com.dorronor.waimaibiz.utils.PriceFormatter
import com.dorronor.waimaibiz.utils.ToastUtils
import com.dorronor.waimaibiz.utils.inflateProductView
import com.dorronor.waimaibiz.utils.obtainViewModel
import com.dorronor.waimaibiz.viewmodel.TangShiOrderViewModel
import com.jusssh.waimai.R
import com.orhanobut.hawk.Hawk
import kotlinx.android.synthetic.main.activity_tang_shi_order_detail.*
import org.json.JSONException
import org.json.JSONObject

/**
 * 堂食订单详情页面
 */
class TangShiOrderDetailActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any observer or request uses it.
     */
    private lateinit var viewModel: TangShiOrderViewModel
    private var orderId: String? = null
    /**
     * Lazy so LayoutInflater.from and resources are first touched when used, after the activity
     * has a context, not during field initialization.
     */
    private val inflaterLazy = lazy { LayoutInflater.from(this) }
    private val colorListLazy = lazy { resources.getStringArray(R.array.color_list) }
    private val buttonRenderer = ButtonBarBuilder()

    companion object {
        @JvmStatic
        fun createIntent(context: Context, orderId: String): Intent {
            return Intent(context, TangShiOrderDetailActivity::class.java).apply {
                putExtra("orderId", orderId)
            }
        }
    }

    /**
     * Observers are registered before the load request, and the title bar is set up last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tang_shi_order_detail)
        
        viewModel = obtainViewModel(TangShiOrderViewModel::class.java)
        
        // 监听数据变化
        observeViewModel()
        
        // 获取订单ID并请求数据
        orderId = intent.getStringExtra("orderId")
        // A missing id skips the request, so no detail is ever bound.
        orderId?.let { viewModel.loadOrderDetail(it) }
        
        initView()
    }

    private fun observeViewModel() {
        // Lifecycle-bound, so bindDetail runs only while this activity is active and each new
        // detail fully rebinds the views.
        viewModel.detail.observe(this) { detail ->
            bindDetail(detail)
        }
        
        // A successful action reloads the whole order so status, payment text and the button set
        // are refreshed from the server.
        viewModel.actionResult.observe(this) { success ->
            if (success) {
                // 操作成功后重新加载数据
                viewModel.loadOrderDetail(orderId!!, this@TangShiOrderDetailActivity)
            }
        }
    }

    private fun bindDetail(data: TangShiOrderDetailBean) {
        // Replaced on every bind, so printing always uses the latest detail.
        right_tv.setOnClickListener {
            printReceipt(data)
        }

        // 设置顶部信息
        val spannableString = SpannableString("#" + data.day_num)
        // Span 0..1 covers only the "#" prefix, drawn at 10dp; for day_num 12 the text is "#12"
        // with a small "#".
        spannableString.setSpan(AbsoluteSizeSpan(10, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv_order_num.text = spannableString
        tv_order_status_label.text = data.order_status_label
        
        
        // 订单状态查看日志
        cl_order_status.setOnClickListener {
            // Without a log link the click does nothing.
            data.log_link?.let { url ->
                startActivity(Intent(this@TangShiOrderDetailActivity, IdentifyWebViewActivity::class.java).apply {
                    putExtra("url", url)
                })
            }
        }
        
        // 设置订单基本信息
        tv_order_id.text = getString(R.string.单号format, data.order_id)
        tv_customer_need_pay.text = PriceFormatter.getInstance().formatPrice(data.amount)
        tv_expect_income.text = PriceFormatter.getInstance().formatPrice(data.yuji_price)
        
        // 设置支付信息
        val payStatusResId = if ("0" == data.pay_status) R.string.未支付 else
            if ("0" == data.online_pay) R.string.线下支付 else R.string.在线支付
        val labelResId = if ("0" == data.pay_status) R.string.客户待支付 else R.string.客户已支付
        
        tv_tag1.setText(labelResId)
        tv_pay_way.setText(payStatusResId)
        
        // 设置备注、桌号和人数信息
        tvMark.text = if (TextUtils.isEmpty(data.intro)) getString(R.string.无备注) else data.intro
        tvTableNum.text = data.desk
        tvCustomerNum.text = getString(R.string.people_num_format, data.people_number)
        
        // 设置商品信息
        bindProducts(data.products)
        
        // 设置操作按钮
        bindButtons(data.show_btn)
        
        // 设置预计收益问号点击事件
        data.yuji_info?.let { priceInfo ->
            iv_question.setOnClickListener {
                showPriceDialog(priceInfo)
            }
        }
    }

    /**
     * Clears old buttons first so repeated binds do not stack duplicates.
     */
    private fun bindButtons(showBtn: HashMap<String, String>?) {
        ll_btn_container.removeAllViews()
        val availableButtons = buttonRenderer.filterButtons(showBtn)
        
        // 显示/隐藏按钮容器
        if (availableButtons.isEmpty()) {
            // No buttons hides the whole bar.
            ll_btn_container.visibility = View.GONE
            return
        }
        
        ll_btn_container.visibility = View.VISIBLE
        val buttonViews = availableButtons.map { config ->
            buttonRenderer.createButton(ll_btn_container.context, config).apply {
                setOnClickListener {
                    // The button's tag is read as the action key for handleAction.
                    handleAction(tag as String)
                }
            }
        }
        
        buttonRenderer.layoutButtons(ll_btn_container, buttonViews)
    }

    private fun handleAction(action: String) {
        // Without an id no action is sent.
        if (orderId == null) return
        
        // Only "pay", "jie" and "cancel" are handled; any other key is ignored.
        when (action) {
            "pay" -> viewModel.markOrderPaid(orderId!!, this)
            "jie" -> viewModel.takeOrder(orderId!!, this)
            "cancel" -> viewModel.cancelOrder(orderId!!, this)
        }
    }

    /**
     * Container is cleared first so a reload replaces rather than appends products.
     */
    private fun bindProducts(products: List<BasketInfo>) {
        ll_goods_info_container.removeAllViews()
        for (i in products.indices) {
            // Colors cycle through the array; with 3 colors, baskets 0..4 use colors 0,1,2,0,1.
            val colorIndex = i % colorList.size
            val basketInfo = products[i]
            
            // 创建购物篮标题视图
            val basketView = createBasketView(Color.parseColor(colorList[colorIndex]), basketInfo.basket_title, ll_goods_info_container)
            
            // 如果有多个篮子，添加篮子标题视图
            if (products.size > 1) {
                ll_goods_info_container.addView(basketView)
            }
            
            // 添加商品列表
            basketInfo.product.forEach { productInfo ->
                ll_goods_info_container.addView(
                    inflateProductView(inflater, productInfo, ll_goods_info_container)
                )
            }
        }
    }

    /**
     * 创建购物篮视图
     */
    private fun createBasketView(@ColorInt colorInt: Int, basketTitle: String, container: ViewGroup): View {
        // Not attached here; bindProducts decides whether to add it.
        val layoutView = inflater.inflate(R.layout.item_basket_layout, container, false)
        val vTag: View = layoutView.findViewById(R.id.v_tag)
        val tvName = layoutView.findViewById<View>(R.id.tv_name) as TextView
        vTag.setBackgroundColor(colorInt)
        tvName.text = basketTitle
        return layoutView
    }

    /**
     * 显示价格描述对话框
     */
    private fun showPriceDialog(priceInfo: List<List<PriceItemModel>>) {
        with(PriceDescDialog(this)) {
            addGroups(priceInfo)
            show()
        }
    }

    /**
     * 检查并打印小票
     */
    private fun printReceipt(data: TangShiOrderDetailBean) {
        // Printing needs Bluetooth state STATE_ENABLED; any other state shows a toast and nothing is printed.
        if (BluetoothStateReceiver.getState() != BluetoothStateReceiver.STATE_ENABLED) {
            Toast.makeText(this, R.string.蓝牙未打开请先打开蓝牙, Toast.LENGTH_SHORT).show()
            return
        }

        // The printer is looked up by the address stored under "connectedBluetooth"; a null device
        // moves to the cloud branch.
        val mBluetoothDevice = CommonUtils.getBluetoothDeviceByAddress(ValueStoreUtil.getInstance().get("connectedBluetooth") as String?)
        val printCount = ValueStoreUtil.getInstance().get("printCount") as String?

        if (null != mBluetoothDevice) {
            // 打印到本地打印机
            val receipt = DineInReceipt(data)
            val receiptItems = receipt.getPrintData(this)

            // printCount is converted with NumberUtils.toInt and passed as the copy count.
            BleService.startPrint(this, ArrayList(receiptItems), NumberUtils.toInt(printCount))
        } else {
            try {
                // If no "cloud" value is stored, the null Boolean makes the if throw, and the
                // catch below shows the missing-printer dialog as for false.
                val cloud = Hawk.get<Boolean>("cloud")
                if (cloud) {
                    // 打印到云端打印机
                    printItemsFromApi("biz/printer/items")
                } else {
                    showPrinterMissingDialog()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                showPrinterMissingDialog()
            }
        }
    }

    /**
     * 显示打印机未连接对话框
     */
    private fun showPrinterMissingDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.温馨提示)
        builder.setMessage(R.string.打印机未连接请先进行连接)
        builder.setNegativeButton(R.string.知道了) { dialog, which -> dialog.dismiss() }
        builder.setPositiveButton(R.string.设置) { dialog, which ->
            startActivity(Intent(this, PrintSettingActivity::class.java))
            dialog.dismiss()
        }
        val dialog = builder.create()
        // Colors are applied on show because the dialog's buttons are only available once it is
        // shown.
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.color_00A6F0))
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.color_00A6F0))
        }
        dialog.show()
    }

    /**
     * 初始化标题栏
     */
    private fun initView() {
        // The print button is visible immediately, but its click handler is only set in
        // bindDetail, once data has arrived.
        title_name.setText(R.string.订单详情)
        right_tv.setText(R.string.打印订单)
        right_tv.visibility = View.VISIBLE
        title_back.setOnClickListener {
            finish()
        }
    }

    /**
     * 获取打印机列表并打印
     */
    fun printItemsFromApi(api: String) {
        val json = JSONObject()
        HttpRequestUtil.postBizRequest(api, json.toString(), object : ResponseCallback() {
            public override fun onSuccess(response: BizResponse) {
                if (response.error == "0") {
                    val `object` = response.data
                    val printerList = `object`.items
                    for (i in printerList.indices) {
                        if ("1" == printerList[i].status) {
                            val num = Hawk.get(printerList[i].plat_id, 1)
                            printOrder(printerList[i].plat_id, num)
                        }
                    }
                } else {
                    ToastUtils.showToastText(this@TangShiOrderDetailActivity, response.message)
                }
            }

            public override fun onFailure(code: Int, msg: String) {
                ToastUtils.showToastText(this@TangShiOrderDetailActivity, msg)
            }
        })
    }

    /**
     * 执行打印操作
     */
    private fun printOrder(plat_id: String, num: Int) {
        val json = JSONObject()
        try {
            // A JSONException is only logged, and the request is still sent with whatever fields
            // were put.
            json.put("order_id", orderId)
            json.put("num", num)
            json.put("plat_id", plat_id)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        HttpRequestUtil.postBizRequest("biz/printer/printorder", json.toString(), object : ResponseCallback() {
            public override fun onSuccess(response: BizResponse) {
                // The server message is shown whatever the error field says, so each printer's
                // request gives its own toast.
                ToastUtils.showToastText(this@TangShiOrderDetailActivity, response.message)
            }

            public override fun onFailure(code: Int, msg: String) {
                ToastUtils.showToastText(this@TangShiOrderDetailActivity, msg)
            }
        })
    }

    /**
     * Reads the lazy holder, creating the inflater on first access.
     */
    private val inflater: LayoutInflater
        get() = inflaterLazy.value

    /**
     * Loaded once from R.array.color_list and reused for every rebind.
     */
    private val colorList: Array<String>
        get() = colorListLazy.value
}
