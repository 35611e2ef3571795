/*
 * Renders a mixed list of order cards, plus an empty-state card when there is no data and an
 * optional settings card at the end. getItemCount and getItemViewType reserve those extra
 * positions and map each order's from value to a card type, getLayoutId picks the layout, and
 * onBindViewHolder hands each position to the matching bind method. The bind methods fill the
 * card's views, inflate product and button rows afresh on each bind, and pass user actions out
 * through the public listener properties, which the host sets. Expand flags and per-order action
 * bars live in maps keyed by order_id so they survive view recycling, and toggles redraw the list
 * through notifyDataSetChanged.
 */
package com.dorronor.waimaibiz.adapter

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.media.AudioManager
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.Group
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.biz.httputils.mode.Item
import com.biz.httputils.mode.ProductAddInfo
import com.biz.httputils.mode.ProductInfo
import com.common.activity.PrintSettingActivity
import com.common.bleutils.ValueStoreUtil
import com.dorronor.waimaibiz.MyApplication
import com.dorronor.waimaibiz.activity.ShopMapActivity
import com.dorronor.waimaibiz.activity.ShopMapActivityGMS
import com.dorronor.waimaibiz.activity.ThreeOrderDetailActivity
import com.dorronor.waimaibiz.dialog.CallPhoneDialog
import com.dorronor.waimaibiz.dialog.PriceDescDialog
import com.dorronor.waimaibiz.dialog.ProductRefundDialog
import com.dorronor.waimaibiz.model.Api
import com.dorronor.waimaibiz.utils.BigDecimalUtils
import com.dorronor.waimaibiz.utils.ButtonBarBuilder
import com.dorronor.waimaibiz.utils.CommonUtils
import com.dorronor.waimaibiz.utils.OrderActionBar
import com.dorronor.waimaibiz.utils.OrderButtonBar
import com.dorronor.waimaibiz.utils.PriceFormatter
import com.dorronor.waimaibiz.utils.inflateProductView
import com.dorronor.waimaibiz.utils.getSpliceName
import com.jusssh.waimai.R

import app.print.adapter.BaseRecyclerAdapter
import app.print.adapter.BaseViewHolder

/**
 * 订单列表适配器，用于显示所有来源的订单卡片：外卖、第三方、堂食，以及辅助项（空态、设置）。
 */
class OrderListAdapter(context: Context) : BaseRecyclerAdapter<Item>(context) {

    companion object {
        /** 无订单时使用的空状态卡片 */
        private const val VIEW_TYPE_EMPTY = 21
        /** 列表底部的设置卡片（通知/打印） */
        private const val VIEW_TYPE_SETTING = 22
        /** 外卖卡片类型 */
        private const val VIEW_TYPE_WAIMAI = 18
        /** 第三方卡片类型 */
        private const val VIEW_TYPE_OWN = 19
        /** 堂食卡片类型 */
        private const val VIEW_TYPE_DINE_IN = 20

        /**
         * Shared listener for the cancel button of the ignore dialog; it only dismisses the
         * dialog.
         */
        private fun defaultListener(): DialogInterface.OnClickListener = CancelDismissListener.INSTANCE

        /**
         * Shared listener for the confirm button of the notice dialog; it also only dismisses.
         */
        private fun confirmListener(): DialogInterface.OnClickListener = ConfirmDismissListener.INSTANCE
    }

    /**
     * 打开订单聊天时传递的开关
     */
    var isChatEnabled = false

    /** 列表底部设置卡片的可见性 */
    var showFooter = false
    /** 重新加载回调（空状态刷新按钮或订单操作完成时触发） */
    var reloadListener: (() -> Unit)? = null
    /** 堂食操作按钮点击（按钮tag, Item）事件 */
    var buttonListener: ((String, Item) -> Unit)? = null
    /** 外卖操作按钮或单品退款点击（按钮tag或操作类型，Item）事件 */
    var secondaryButtonListener: ((String, Item) -> Unit)? = null

    /** 篮子标题可轮换的颜色值数组 */
    private val colorList: Array<String> = context.resources.getStringArray(R.array.color_list)
    /**
     * Reused to inflate product rows, add-on rows, basket headers and action buttons on every
     * bind.
     */
    private val inflater = LayoutInflater.from(context)
    /** 按订单ID维护的卡片展开状态 */
    private val expandStates = HashMap<String, Boolean>()
    /** 每个订单独立的状态栏持有者，用于驱动下单按钮/状态相关UI */
    private val statusHolders = HashMap<String, OrderActionBar>()
    /** 堂食操作条使用的按钮工厂 */
    private val buttonFactory = ButtonBarBuilder()
    /** 外卖操作条使用的按钮工厂 */
    private val secondaryButtonFactory = OrderButtonBar()

    /**
     * The private constructor plus the companion INSTANCE keep a single shared instance, handed
     * out by defaultListener.
     */
    private class CancelDismissListener private constructor() : DialogInterface.OnClickListener {
        companion object {
            val INSTANCE = CancelDismissListener()
        }

        override fun onClick(di: DialogInterface, i: Int) {
            di.dismiss()
        }
    }

    /**
     * Same single-instance pattern as the cancel listener, handed out by confirmListener.
     */
    private class ConfirmDismissListener private constructor() : DialogInterface.OnClickListener {
        companion object {
            val INSTANCE = ConfirmDismissListener()
        }

        override fun onClick(di: DialogInterface, i: Int) {
            di.dismiss()
        }
    }

    /**
     * 根据订单来源分发渲染逻辑。
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The empty and settings binders take no item, because those positions can lie past the
        // end of data.
        when (getItemViewType(position)) {
            VIEW_TYPE_WAIMAI -> bindWaimaiOrder(holder, data[position])
            VIEW_TYPE_OWN -> bindOwnOrder(holder, data[position])
            VIEW_TYPE_DINE_IN -> bindDineInOrder(holder, data[position])
            VIEW_TYPE_EMPTY -> bindReloadButton(holder)
            VIEW_TYPE_SETTING -> bindSettingsCard(holder)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)
        // 为具备点击功能的卡片绑定点击事件分发
        if (viewType != VIEW_TYPE_EMPTY && viewType != VIEW_TYPE_SETTING) {
            // The per-type binders replace this listener. Own and other-platform cards open the
            // detail screen instead, and dine-in cards set their own listener, so this one only stays in effect
            // for waimai cards.
            holder.itemView.setOnClickListener {
                // The position is negative when the row has been removed or a layout is pending;
                // the click is then dropped instead of indexing data with it.
                val adapterPosition = holder.getAdapterPosition()
                if (adapterPosition < 0) {
                    return@setOnClickListener
                }
                clickListener?.onItemAction(adapterPosition, data[adapterPosition])
            }
        }
        return holder
    }

    override fun getItemCount(): Int {
        // 将空状态卡片计入首项布局
        val count = if (super.getItemCount() == 0) 1 else super.getItemCount()
        // Example: with no orders and showFooter true the count is 2 (empty card, then settings
        // card); with 3 orders and the footer it is 4.
        return if (showFooter) count + 1 else count
    }

    /**
     * 基于订单来源为每个位置选择对应的卡片类型。
     */
    override fun getItemViewType(position: Int): Int {
        // 空状态提示被视为第0项
        if (position == 0 && super.getItemCount() == 0) {
            return VIEW_TYPE_EMPTY
        }
        // 如果启用底部视图，其中一个位置代表设置卡片
        if (showFooter && position == itemCount - 1) {
            return VIEW_TYPE_SETTING
        }
        // Reached only for real order positions: with 3 orders and the footer, positions 0 to 2
        // read data here and position 3 already returned the settings type.
        val item = data[position]
        val from = item.from
        if (from != null) {
            when (from) {
                "own", "meituan", "ele" -> return VIEW_TYPE_OWN
                "dinein" -> return VIEW_TYPE_DINE_IN
                "waimai" -> return VIEW_TYPE_WAIMAI
            }
        }
        // A null or unrecognised from falls back to the empty-state type, so onBindViewHolder
        // binds that row as the reload card.
        return VIEW_TYPE_EMPTY
    }

    /**
     * 根据渲染类型将卡片与对应布局ID关联。
     */
    override fun getLayoutId(viewType: Int): Int {
        // Any type not listed, VIEW_TYPE_EMPTY included, gets the empty layout.
        return when (viewType) {
            VIEW_TYPE_OWN -> R.layout.list_item_third_order_layout
            VIEW_TYPE_WAIMAI -> R.layout.list_item_order_layout
            VIEW_TYPE_DINE_IN -> R.layout.list_item_tangshi_layout
            VIEW_TYPE_SETTING -> R.layout.list_item_setting_layout
            else -> R.layout.list_item_empty_layout
        }
    }

    /**
     * 创建订单内某个商品项的行视图。
     */
    private fun createProductView(product: ProductInfo, parent: ViewGroup, item: Item): View {
        // A new row is inflated on each call and returned unattached; the callers add it to a
        // container they have cleared first.
        val productView = inflater.inflate(R.layout.adapter_product, parent, false)
        val productActionLayout: LinearLayout = productView.findViewById(R.id.ll_adds)
        val selectedClassifyView: TextView = productView.findViewById(R.id.tv_selected_classify)
        val productNumView: TextView = productView.findViewById(R.id.tv_product_num)
        val productPriceView: TextView = productView.findViewById(R.id.tv_product_price)
        val oldPriceView: TextView = productView.findViewById(R.id.tv_product_old_price)
        val refundView: TextView = productView.findViewById(R.id.tv_refund)

        // When either of these two id fields parses above zero, a struck-through old total is
        // computed as old unit price times quantity, e.g. 8.00 × 3 = 24.00.
        if (CommonUtils.parseIntSafe(product.huodong_id) > 0 || CommonUtils.parseIntSafe(product.huangou_id) > 0) {
            oldPriceView.visibility = View.VISIBLE
            val oldPrice = BigDecimalUtils.multiplyPrecise(
                CommonUtils.parseDoubleSafe(product.product_oldprice),
                CommonUtils.parseDoubleSafe(product.product_number)
            )
            oldPriceView.text = PriceFormatter.instance.format(oldPrice)
            oldPriceView.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            oldPriceView.visibility = View.GONE
        }
        oldPriceView.visibility = View.GONE

        // Line total is unit price times quantity through multiplyPrecise, e.g. "12.5" and "2"
        // give 25 before formatting.
        val newPrice = BigDecimalUtils.multiplyPrecise(
            CommonUtils.parseDoubleSafe(product.product_price),
            CommonUtils.parseDoubleSafe(product.product_number)
        )
        productPriceView.text = PriceFormatter.instance.format(newPrice)
        selectedClassifyView.text = product.getSpliceName()
        // The quantity is shown as the raw string with an "x" prefix, e.g. "x2".
        productNumView.text = String.format("x%s", product.product_number)

        // The refund button appears only while the product is unrefunded ("0") and part refunds
        // are allowed ("1"). Confirming writes the product pid and the chosen amount into the
        // shared Item before emitting "single_refund", so the listener must read them from the
        // item.
        if ("0" == product.refund_status && product.part_refund == "1") {
            refundView.visibility = View.VISIBLE
            refundView.text = "退款"
            refundView.setTextColor(ContextCompat.getColor(context, R.color.blu_theme))
            refundView.setOnClickListener { showRefundDialog(product, object : ProductRefundDialog.RefundListener {
                override fun onConfirmClicked(dialog: View, price: Double) {
                    item.pid = product.pid
                    item.refundPrice = price
                    secondaryButtonListener?.invoke("single_refund", item)
                }

            }) }
        } else if ("1" == product.refund_status) {
            // An already refunded product gets a grey label that does not react to clicks.
            refundView.visibility = View.VISIBLE
            refundView.text = "已退款"
            refundView.setTextColor(ContextCompat.getColor(context, R.color.color_999999))
            refundView.setClickable(false)
        } else {
            refundView.visibility = View.GONE
        }

        // Every add-on row's quantity scales with the main product's quantity; rows that fail to
        // build come back null and are skipped.
        if (product.add_product != null) {
            productActionLayout.visibility = View.VISIBLE
            for (productAddInfo in product.add_product) {
                val productAddView = createAddProductView(
                    CommonUtils.parseIntSafe(product.product_number),
                    productAddInfo,
                    productActionLayout
                )
                if (productAddView != null) {
                    productActionLayout.addView(productAddView)
                }
            }
        } else {
            productActionLayout.visibility = View.GONE
        }
        return productView
    }

    /**
     * 创建商品加购项的行视图。
     */
    private fun createAddProductView(
        productNum: Int,
        productInfo: ProductAddInfo,
        parent: ViewGroup
    ): View? {
        // Any exception while inflating or formatting, including a layout root that is not a
        // LinearLayout, yields null instead of crashing the bind.
        try {
            val productView = inflater.inflate(R.layout.adapter_add_product, parent, false) as LinearLayout
            val selectedClassifyView: TextView = productView.findViewById(R.id.tv_selected_classify)
            val productNumView: TextView = productView.findViewById(R.id.tv_product_num)
            val productPriceView: TextView = productView.findViewById(R.id.tv_product_price)
            val productOldPriceView: TextView = productView.findViewById(R.id.tv_product_old_price)
            productOldPriceView.visibility = View.GONE
            selectedClassifyView.text = "-" + productInfo.title
            val resolvedNum = CommonUtils.parseIntSafe(productInfo.num)
            // Example: a main product of x2 with an add-on num of "3" shows x6, and at an add-on
            // price of 1.5 the row total is 9.
            val totalNum = productNum * resolvedNum
            productNumView.text = String.format("x%d", totalNum)
            val totalPrice = BigDecimalUtils.multiplyPrecise(
                CommonUtils.parseDoubleSafe(productInfo.price),
                totalNum.toDouble()
            )
            productPriceView.text = PriceFormatter.instance.format(totalPrice)
            return productView
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * 根据订单状态显示或隐藏退款信息区域。
     */
    private fun bindRefundStatus(statusHolder: OrderActionBar, item: Item, holder: BaseViewHolder) {
        val refundStatusClRefund = holder.getView<View>(R.id.cl_refund)
        // Only the three status codes listed show the refund block; all other codes hide it. The
        // time comes from refund_info.dateline, and both time and reason become empty strings when
        // refund_info is null.
        when (statusHolder.statusCode) {
            296, 304, 306 -> {
                refundStatusClRefund.visibility = View.VISIBLE
                val refundInfo = item.refund_info
                val refundTime = if (refundInfo == null) {
                    ""
                } else {
                    CommonUtils.formatTimestampString(refundInfo.dateline, "MM-dd HH:mm:ss")
                }
                val refundStatusTvTime = holder.getView<TextView>(R.id.tv_time)
                refundStatusTvTime.text = refundTime

                val refundStatusTvRefundTip = holder.getView<TextView>(R.id.tv_refund_tip)
                refundStatusTvRefundTip.text = if (item.refund_info == null) "" else item.refund_info.reflect
            }
            else -> {
                refundStatusClRefund.visibility = View.GONE
            }
        }
    }

    /**
     * 第三方卡片逻辑：先刷新状态，再渲染所有区块。
     */
    @SuppressLint("SetTextI18n")
    private fun bindOwnOrder(holder: BaseViewHolder, item: Item) {
        // Fetched first so the holder carries the current item before its status code and buttons
        // are read further down.
        val statusHolder = getStatusHolder(item)
        // This replaces the generic item click: own and other-platform cards always open
        // ThreeOrderDetailActivity.
        holder.itemView.setOnClickListener {
            context.startActivity(ThreeOrderDetailActivity.newIntent(item.order_id, context))
        }
        bindRefundStatus(statusHolder, item, holder)
        // Builds "#" plus the day number and shrinks only the leading "#" (span 0 to 1) to 10dp,
        // leaving the number at the layout's size; the other two card binders do the same.
        val orderNum = SpannableString("#" + item.day_num)
        val span = AbsoluteSizeSpan(10, true)
        orderNum.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val thirdOrderTvOrderNum = holder.getView<TextView>(R.id.tv_order_num)
        thirdOrderTvOrderNum.text = orderNum

        val thirdOrderIvOrderType = holder.getView<ImageView>(R.id.iv_order_type)
        setIconByType(thirdOrderIvOrderType, item.from)

        val thirdOrderTvCustomerName = holder.getView<TextView>(R.id.tv_customer_name)
        thirdOrderTvCustomerName.text = item.contact

        val thirdOrderTvDeliveryStatus = holder.getView<TextView>(R.id.tv_delivery_status)
        thirdOrderTvDeliveryStatus.text = item.order_status_label

        val thirdOrderTvAddress = holder.getView<TextView>(R.id.tv_address)
        // house is appended straight after addr with no separator, and left out when empty.
        thirdOrderTvAddress.text = item.addr + if (TextUtils.isEmpty(item.house)) "" else item.house
        val thirdOrderIvLocation = holder.getView<View>(R.id.iv_location)
        thirdOrderIvLocation.setOnClickListener {
            context.startActivity(getLocationIntent(item))
        }
        val thirdOrderTvDeliveryTime = holder.getView<TextView>(R.id.tv_delivery_time)
        thirdOrderTvDeliveryTime.text = item.pei_time_label

        val thirdOrderTvNewCustomerLabel = holder.getView<View>(R.id.tv_new_customer_label)
        // Always hidden on this card type.
        thirdOrderTvNewCustomerLabel.visibility = View.GONE

        val payTypeStringId = if ("1" == item.online_pay) R.string.在线支付 else R.string.货到付款
        val payType = context.getString(payTypeStringId)
        val thirdOrderTvPayType = holder.getView<TextView>(R.id.tv_pay_type)
        thirdOrderTvPayType.text = context.getString(R.string.pay_type_format, payType)

        val thirdOrderLlGoodsContainer = holder.getView<ViewGroup>(R.id.ll_goods_container)
        // Cleared here because bindGoods only appends rows; a recycled view would otherwise pile
        // up products from earlier binds.
        thirdOrderLlGoodsContainer.removeAllViews()
        bindGoods(item, holder)

        bindDeliveryPrice(item, holder, statusHolder)

        val thirdOrderTvOrderId = (holder.getView<TextView>(R.id.tv_order_id))
        // Prefers order_sn and falls back to order_id when order_sn is null or empty.
        val orderId = if (!TextUtils.isEmpty(item.order_sn)) item.order_sn else item.order_id
        thirdOrderTvOrderId.text = context.getString(R.string.单号format, orderId)

        val orderTime = CommonUtils.formatTimestampString(item.dateline, "MM-dd HH:mm")
        val thirdOrderTvOrderTime = (holder.getView<TextView>(R.id.tv_order_time))
        thirdOrderTvOrderTime.text = context.getString(R.string.下单format, orderTime)

        val thirdOrderTvMark = (holder.getView<TextView>(R.id.tv_mark))
        thirdOrderTvMark.text = if (TextUtils.isEmpty(item.intro)) context.getString(R.string.无) else item.intro

        val thirdOrderTvCall = (holder.getView<View>(R.id.iv_call))
        thirdOrderTvCall.setOnClickListener {
            // Does nothing without a customer number; callStaff repeats the same check.
            if (!TextUtils.isEmpty(item.mobile)) {
                callStaff(item)
            }
        }

        // The buttons come from the per-order status holder, whose listener calls reloadListener
        // once an action reports done.
        val buttons = statusHolder.getButtons()
        bindOrderButtons(holder, buttons)
    }

    /**
     * 外卖卡片逻辑：渲染订单信息、商品、费用与操作按钮。
     */
    private fun bindWaimaiOrder(holder: BaseViewHolder, item: Item) {
        val orderNum = SpannableString("#" + item.day_num)
        val span = AbsoluteSizeSpan(10, true)
        orderNum.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val waiMaiTvOrderNum = holder.getView<TextView>(R.id.tv_order_num)
        waiMaiTvOrderNum.text = orderNum

        val waiMaiTvCustomerName = holder.getView<TextView>(R.id.tv_customer_name)
        waiMaiTvCustomerName.text = item.contact

        val waiMaiTvDeliveryTime = (holder.getView<TextView>(R.id.tv_delivery_time))
        waiMaiTvDeliveryTime.text = item.pei_time_label

        // The refund block is shown only when refund_info has non-empty reflect text; its time
        // line formats the order's dateline, and the question icon opens the reflect text in a
        // notice dialog.
        val refundInfo = item.refund_info
        val refundView = (holder.getView<View>(R.id.cl_refund))
        if (refundInfo == null || TextUtils.isEmpty(refundInfo.reflect)) {
            refundView.visibility = View.GONE
        } else {
            refundView.visibility = View.VISIBLE
            val waiMaiTvRefundTip = (holder.getView<TextView>(R.id.tv_refund_tip))
            waiMaiTvRefundTip.text = refundInfo.reflect
            val waiMaiTvTime = (holder.getView<TextView>(R.id.tv_time))
            val timeStr = CommonUtils.formatTimestampString(item.dateline, "MM-dd HH:mm:ss")
            waiMaiTvTime.text = timeStr
            val waiMaiIvQuestion = (holder.getView<View>(R.id.iv_question))
            waiMaiIvQuestion.setOnClickListener {
                showNoticeDialog(refundInfo.reflect)
            }
        }

        val urgeView = (holder.getView<View>(R.id.ll_cui))
        // The urge row appears when cui_count parses above zero.
        if (CommonUtils.parseIntSafe(item.cui_count) > 0) {
            urgeView.visibility = View.VISIBLE
        } else {
            urgeView.visibility = View.GONE
        }

        val waiMaiTvNewCustomerLabel = (holder.getView<TextView>(R.id.tv_new_customer_label))
        // Only the exact value "0" hides the new-customer label; null or any other value shows it.
        if ("0" == item.is_new) {
            waiMaiTvNewCustomerLabel.visibility = View.GONE
        } else {
            waiMaiTvNewCustomerLabel.visibility = View.VISIBLE
        }
        var orderStatus = item.order_status_label
        // pei_type "3" switches the card to the 店内自提 case: the status label goes through the 自提
        // format, the location icon is hidden and the address is replaced by the 店内自提 string.
        if ("3" == item.pei_type) {
            orderStatus = context.getString(R.string.自提format, orderStatus)
        }
        val waiMaiTvDeliveryStatus = (holder.getView<TextView>(R.id.tv_delivery_status))
        waiMaiTvDeliveryStatus.text = orderStatus


        val waiMaiIvLocation = (holder.getView<View>(R.id.iv_location))
        waiMaiIvLocation.setOnClickListener {
            context.startActivity(getLocationIntent(item))
        }
        val waiMaiIvLocation1 = (holder.getView<View>(R.id.iv_location))
        if ("3" == item.pei_type) {
            waiMaiIvLocation1.visibility = View.GONE
        } else {
            waiMaiIvLocation1.visibility = View.VISIBLE
        }

        val waiMaiIvCall = (holder.getView<View>(R.id.iv_call))
        waiMaiIvCall.setOnClickListener {
            callStaff(item)
        }
        val waiMaiIvChat = (holder.getView<View>(R.id.iv_chat))
        // The chat icon is visible unless close_chat is "1"; when order_status is "0" it is hidden
        // regardless and gets no click listener.
        waiMaiIvChat.visibility = if (item.close_chat == "1") View.GONE else View.VISIBLE
        if ("0" != item.order_status) {
            val chatIv = holder.getView<View>(R.id.iv_chat)
            chatIv.setOnClickListener {
                CommonUtils.startOrderChat(context, item, isChatEnabled)
            }
        } else {
            waiMaiIvChat.visibility = View.GONE
        }

        // An empty count_order leaves the text blank instead of formatting an empty value.
        val orderCountStr = if (TextUtils.isEmpty(item.count_order)) "" else context.getString(R.string.第次下单f, item.count_order)
        val waiMaiTvOrderTimes = (holder.getView<TextView>(R.id.tv_order_times))
        waiMaiTvOrderTimes.text = orderCountStr

        val address = if ("3" == item.pei_type) {
            context.getString(R.string.店内自提)
        } else {
            item.addr + if (TextUtils.isEmpty(item.house)) "" else item.house
        }
        val waiMaiTvAddress = (holder.getView<TextView>(R.id.tv_address))
        waiMaiTvAddress.text = address

        val waiMaiLlGoodsContainer = (holder.getView<ViewGroup>(R.id.ll_goods_container))
        bindBaskets(waiMaiLlGoodsContainer, item)

        // On waimai and own cards a stored true means collapsed, and a missing entry counts as
        // collapsed. Click trace: missing stores false (expanded), the next click stores true,
        // then false again. Dine-in cards store the opposite meaning in the same map, which holds
        // because each order's from selects one card type.
        val collapsed = expandStates[item.order_id]?: true
        holder.getView<TextView>(R.id.tv_expand).setText(if (collapsed) R.string.展开 else R.string.收起)
        val waiMaiLlGoodsInfoContainer = (holder.getView<View>(R.id.ll_goods_info_container))
        waiMaiLlGoodsInfoContainer.visibility = if (collapsed) View.GONE else View.VISIBLE
        holder.getView<View>(R.id.tv_expand).setOnClickListener {
            val wasCollapsed = expandStates[item.order_id]
            expandStates[item.order_id] = wasCollapsed != null && !wasCollapsed
            // A full rebind makes the card reread expandStates; it also rebinds every other
            // visible row.
            notifyDataSetChanged()
        }
        holder.getView<View>(R.id.iv_expect_income).setOnClickListener {
            val yujiInfo = item.yuji_info
            // The price breakdown dialog opens only when yuji_info has entries.
            if (yujiInfo != null && !yujiInfo.isEmpty()) {
                val dialog = PriceDescDialog(context)
                dialog.addGroups(item.yuji_info)
                dialog.show()
            }
        }

        val wailMaiTvPrice = holder.getView<TextView>(R.id.tv_price)
        wailMaiTvPrice.text = PriceFormatter.instance.formatString(item.amount)
        val wailMaiTvMark = holder.getView<TextView>(R.id.tv_mark)
        wailMaiTvMark.text = if (TextUtils.isEmpty(item.intro)) context.getString(R.string.无) else item.intro
        val wailMaiTvOrderId = holder.getView<TextView>(R.id.tv_order_id)
        val orderId = if (!TextUtils.isEmpty(item.order_sn)) item.order_sn else item.order_id
        wailMaiTvOrderId.text = context.getString(R.string.单号format, orderId)
        val wailMaiTvOrderTime = holder.getView<TextView>(R.id.tv_order_time)
        wailMaiTvOrderTime.text = context.getString(R.string.下单format, CommonUtils.formatTimestampString(item.dateline, "MM-dd HH:mm"))

        val payTypeStringId = if ("1" == item.online_pay) R.string.在线支付 else R.string.货到付款
        val payType = context.getString(payTypeStringId)
        val waiMaiTvPayType = (holder.getView<TextView>(R.id.tv_pay_type))
        waiMaiTvPayType.text = context.getString(R.string.pay_type_format, payType)

        val waiMaiTvPackagePrice = (holder.getView<TextView>(R.id.tv_package_price))
        waiMaiTvPackagePrice.text = PriceFormatter.instance.formatString(item.package_price)

        val waiMaiTvDeliveryPrice = (holder.getView<TextView>(R.id.tv_delivery_price))
        waiMaiTvDeliveryPrice.text = PriceFormatter.instance.formatString(item.freight)

        // The extra text row shows only when manadd is non-empty.
        if (TextUtils.isEmpty(item.manadd)) {
            val waiMaiRlPresentation = (holder.getView<View>(R.id.rl_presentation))
            waiMaiRlPresentation.visibility = View.GONE
        } else {
            val waiMaiRlPresentation = (holder.getView<View>(R.id.rl_presentation))
            waiMaiRlPresentation.visibility = View.VISIBLE
            val waiMaiTvPresentationText = (holder.getView<TextView>(R.id.tv_presentation_text))
            waiMaiTvPresentationText.text = item.manadd
        }

        // The count is the total quantity over all baskets, skipping baskets without products:
        // baskets holding quantities [2, 1] and [3] give 6.
        var goodsCount = 0
        val products = item.products
        if (products != null) {
            for (product in products) {
                if (product.product == null || product.product.isEmpty()) {
                    continue
                }
                for (basketInfo in product.product) {
                    val number = CommonUtils.parseIntSafe(basketInfo.product_number)
                    goodsCount += number
                }
            }
        }
        val waiMaiTvGoodsCount = (holder.getView<TextView>(R.id.tv_goods_count))
        waiMaiTvGoodsCount.text = context.getString(R.string.goods_count_format, goodsCount)

        // The badge shows only for online_pay exactly "0", while the pay-type text above treats
        // any value but "1" as 货到付款.
        if ("0" == item.online_pay) {
            val waiMaiIvHuodao = (holder.getView<View>(R.id.iv_huodao))
            waiMaiIvHuodao.visibility = View.VISIBLE
        } else {
            val waiMaiIvHuodao = (holder.getView<View>(R.id.iv_huodao))
            waiMaiIvHuodao.visibility = View.GONE
        }
        val waiMaiLlBtnContainer = (holder.getView<ViewGroup>(R.id.ll_btn_container))
        bindWaimaiButtons(waiMaiLlBtnContainer, item)
    }

    /**
     * 堂食操作条：根据订单的按钮配置创建按钮并接入点击回调。
     */
    private fun bindButtons(container: ViewGroup, item: Item) {
        // Cleared first because the container is recycled; an empty filtered button list hides the
        // whole bar.
        container.removeAllViews()
        val buttons = buttonFactory.filterButtons(item.show_btn)
        if (buttons.isEmpty()) {
            container.visibility = View.GONE
            return
        }
        container.visibility = View.VISIBLE
        val views = ArrayList<View>(buttons.size)
        for (button in buttons) {
            val btn = buttonFactory.createButton(container.context, button)
            btn.setOnClickListener {
                // The factory-set tag must be a String; it is handed to buttonListener together
                // with the bound item.
                buttonListener?.invoke((it.tag as String),item)
            }
            views.add(btn)
        }
        buttonFactory.layoutButtons(container, views)
    }

    /**
     * 堂食卡片逻辑：展开区包含篮子开关与操作按钮。
     */
    private fun bindDineInOrder(holder: BaseViewHolder, item: Item) {
        val orderNum = SpannableString("#" + item.day_num)
        val span = AbsoluteSizeSpan(10, true)
        orderNum.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val tangShiTvOrderNum = holder.getView<TextView>(R.id.tv_order_num)
        tangShiTvOrderNum.text = orderNum

        val tangShiTvTableNum = holder.getView<TextView>(R.id.tv_table_num)
        tangShiTvTableNum.text = item.desk

        val tangShiTvOrderStatusLabel = holder.getView<TextView>(R.id.tv_order_status_label)
        tangShiTvOrderStatusLabel.text = item.order_status_label

        val tangShiTvCustomer = holder.getView<TextView>(R.id.tv_customer_num)
        tangShiTvCustomer.text = context.getString(R.string.people_num_format, item.people_number)

        val tangShiTvExpectIncome = (holder.getView<TextView>(R.id.tv_expect_income))
        tangShiTvExpectIncome.text = PriceFormatter.instance.formatString(item.yuji_price)

        val tangShiTvNeedPay = (holder.getView<TextView>(R.id.tv_need_pay))
        tangShiTvNeedPay.text = PriceFormatter.instance.formatString(item.amount)

        val mark = if (TextUtils.isEmpty(item.intro)) context.getString(R.string.无备注) else item.intro
        val tangShiTvMark = (holder.getView<TextView>(R.id.tv_mark))
        tangShiTvMark.text = mark

        val orderId = if (!TextUtils.isEmpty(item.order_sn)) item.order_sn else item.order_id
        val tangShiTvOrderId = (holder.getView<TextView>(R.id.tv_order_id))
        tangShiTvOrderId.text = context.getString(R.string.单号format, orderId)

        val orderTime = CommonUtils.formatTimestampString(item.dateline, "MM-dd HH:mm:ss")
        val tangShiTvOrderTime = (holder.getView<TextView>(R.id.tv_order_time))
        tangShiTvOrderTime.text = context.getString(R.string.下单format, orderTime)

        // Unpaid orders always read 未支付 whatever online_pay says; paid ones split on online_pay
        // "0" (线下支付) versus any other value (在线支付).
        val payTypeId = if ("0" == item.pay_status) {
            R.string.未支付
        } else {
            if ("0" == item.online_pay) R.string.线下支付 else R.string.在线支付
        }

        val paid = if ("0" == item.pay_status) R.string.客户待支付m else R.string.客户已支付m
        holder.getView<TextView>(R.id.tag3).setText(paid)
        val tangShiTvPayType = (holder.getView<TextView>(R.id.tv_pay_type))
        tangShiTvPayType.text = context.getString(R.string.pay_type_format, context.getString(payTypeId))

        // Here a stored true means expanded and a missing entry means collapsed; each click flips
        // the stored value.
        val expand = expandStates[item.order_id] ?: false
        holder.getView<TextView>(R.id.tv_expand).setText(if (expand) R.string.收起 else R.string.展开)
        val llGoodsContainer = holder.getView<View>(R.id.ll_goods_container)
        llGoodsContainer.visibility = if (!expand) View.GONE else View.VISIBLE
        holder.getView<View>(R.id.tv_expand).setOnClickListener {
            val me = expandStates[item.order_id] ?: false
            expandStates[item.order_id] = !me
            notifyDataSetChanged()
        }
        // Rows come from inflateProductView, not createProductView, so dine-in rows get no refund
        // controls or add-on rows from this adapter.
        bindBasketProducts(holder, item)
        val llBtnContainer = (holder.getView<ViewGroup>(R.id.ll_btn_container))
        bindButtons(llBtnContainer, item)

        // Replaces the generic listener set in onCreateViewHolder and passes the item captured at
        // bind time instead of reading data again.
        holder.itemView.setOnClickListener {
            clickListener?.onItemAction(holder.adapterPosition, item)
        }
    }

    /**
     * 空状态卡片：点击重新加载。
     */
    private fun bindReloadButton(holder: BaseViewHolder) {
        // Only the reload button reacts; the card itself has no click handler, since
        // onCreateViewHolder skips this view type.
        holder.getView<View>(R.id.bt_reload).setOnClickListener {
            reloadListener?.invoke()
        }
    }

    /**
     * 设置卡片：自动接单、音量、打印与通知提醒。
     */
    private fun bindSettingsCard(holder: BaseViewHolder) {
        val needShowPrintFooter = shouldShowPrintTip()
        holder.getView<View>(R.id.iv_print_tag).setOnClickListener {
            context.startActivity(Intent(context, PrintSettingActivity::class.java))
        }
        // A missing stored value counts as off.
        val auto = ValueStoreUtil.getInstance().get("autoReceiveOrder") as Boolean? ?: false
        val footerIvAutoReceiveOrder = (holder.getView<View>(R.id.iv_auto_receive_order))
        footerIvAutoReceiveOrder.isSelected = auto
        val footerIvAutoReceiveOrder1 = (holder.getView<View>(R.id.iv_auto_receive_order))
        footerIvAutoReceiveOrder1.setOnClickListener {
            // Reads the icon's selected state, which was just set from the store, saves the
            // opposite, and rebinds so the icon follows the stored flag.
            val checked = it.isSelected
            ValueStoreUtil.getInstance().put("autoReceiveOrder", !checked)
            this.notifyDataSetChanged()
        }
        val bluetooth = ValueStoreUtil.getInstance().get("connectedBluetooth") as String?
        val footerIvPrintTag = (holder.getView<View>(R.id.iv_print_tag))
        // The printer icon is marked selected when a non-empty connected bluetooth value is
        // stored.
        footerIvPrintTag.isSelected = !TextUtils.isEmpty(bluetooth)

        val footerClVoice = (holder.getView<View>(R.id.cl_voice))
        // The volume hint shows only when media volume is below 70% of its maximum and the user
        // has not chosen to ignore it.
        footerClVoice.visibility = if (isVolumeLow() && !isVolumeIgnored())
            View.VISIBLE
        else
            View.GONE

        val footerClPrint = (holder.getView<View>(R.id.cl_print))
        footerClPrint.visibility = if (needShowPrintFooter) View.VISIBLE else View.GONE

        val footerClPush = (holder.getView<View>(R.id.cl_push))
        // The notification hint stays visible while notifications for the app are disabled.
        footerClPush.visibility = if (isNotificationEnabled()) View.GONE else View.VISIBLE

        val footerTvVoiceIgnore = (holder.getView<View>(R.id.tv_voice_ignore))
        footerTvVoiceIgnore.setOnClickListener {
            // Confirming stores the cached ignoreVolume flag and rebinds, after which
            // isVolumeIgnored hides the volume hint.
            showIgnoreSettingDialog(DialogInterface.OnClickListener { dialog: DialogInterface, _: Int ->
                ValueStoreUtil.getInstance().putCached("ignoreVolume", true)
                notifyDataSetChanged()
                dialog.dismiss()
            })
        }

        val footerTvPrintSetting = (holder.getView<View>(R.id.tv_print_setting))
        footerTvPrintSetting.setOnClickListener {
            context.startActivity(Intent(context, PrintSettingActivity::class.java))
        }
        val footerTvPrintIgnore = (holder.getView<View>(R.id.tv_print_ignore))
        // Confirming stores the cached ignorePrintSetting flag, which shouldShowPrintTip reads on
        // the following rebind to hide the print hint.
        footerTvPrintIgnore.setOnClickListener {
            showIgnoreSettingDialog(DialogInterface.OnClickListener { dialog: DialogInterface, _: Int ->
                ValueStoreUtil.getInstance().putCached("ignorePrintSetting", true)
                notifyDataSetChanged()
                dialog.dismiss()
            })
        }

        val footerTvPushSetting = (holder.getView<View>(R.id.tv_push_setting))
        footerTvPushSetting.setOnClickListener {
            openNotificationSettings()
        }
    }

    /**
     * 跳转到系统通知设置界面。
     */
    private fun openNotificationSettings() {
        // Carries both the platform extras and the "app_package"/"app_uid" keys.
        // FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity context, and the
        // resolveActivity check skips the launch when nothing handles the intent, avoiding
        // ActivityNotFoundException.
        val intent = Intent()
        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        intent.putExtra(Settings.EXTRA_CHANNEL_ID, context.applicationInfo.uid)
        intent.putExtra("app_package", context.packageName)
        intent.putExtra("app_uid", context.applicationInfo.uid)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }

    /**
     * 展示忽略提醒的确认弹框并绑定回调。
     */
    private fun showIgnoreSettingDialog(listener: DialogInterface.OnClickListener) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.温馨提示)
        builder.setMessage(R.string.ignore_setting)
        builder.setNegativeButton(R.string.cancle, defaultListener())
        builder.setPositiveButton(R.string.确定, listener)
        val dialog = builder.create()
        // Colours are applied in the show listener because AlertDialog creates its buttons only
        // when shown, and getButton returns null before that.
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.color_00A6F0))
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.color_00A6F0))
        }
        dialog.show()
    }

    /**
     * 根据平台 key 展示对应图标。
     */
    private fun setIconByType(imageView: ImageView, type: String) {
        // An empty type returns early and leaves the current image untouched; "meituan" and "ele"
        // get their icons, and any other value, "own" included, clears it.
        if (TextUtils.isEmpty(type)) {
            return
        }
        when (type) {
            "meituan" -> imageView.setImageResource(R.mipmap.icon_meituan)
            "ele" -> imageView.setImageResource(R.mipmap.icon_ele)
            else -> imageView.setImageDrawable(null)
        }
    }

    /**
     * A missing flag counts as not ignored.
     */
    private fun isVolumeIgnored(): Boolean {
        val ignored = ValueStoreUtil.getInstance().getCached<Boolean?>("ignoreVolume")
        return ignored as Boolean? ?: false
    }

    /**
     * Reflects the user's app-level notification switch as reported by NotificationManagerCompat.
     */
    @TargetApi(19)
    private fun isNotificationEnabled(): Boolean {
        val notificationManagerCompat = NotificationManagerCompat.from(context)
        return notificationManagerCompat.areNotificationsEnabled()
    }

    /**
     * True only when no connected bluetooth value is stored at all and the print hint has not been
     * ignored.
     */
    private fun shouldShowPrintTip(): Boolean {
        val valueStoreUtil = ValueStoreUtil.getInstance()
        val connectedBluetooth = valueStoreUtil.get("connectedBluetooth") as String?
        val ignored = valueStoreUtil.getCached("ignorePrintSetting") as Boolean? ?: false
        return connectedBluetooth == null && !ignored
    }

    /**
     * 展示通用提示弹框（例如解释退款理由）。
     */
    private fun showNoticeDialog(notice: String) {
        // Uses the LightDialog theme; the button colour is set on show for the same reason as in
        // the ignore dialog.
        val builder = AlertDialog.Builder(context, R.style.LightDialog)
        builder.setMessage(notice)
        builder.setPositiveButton(R.string.确定, confirmListener())
        val dialog = builder.create()
        dialog.setOnShowListener { dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.color_4A9FFD)) }
        dialog.show()
    }

    /**
     * 外卖操作条：根据订单的按钮配置创建按钮并接入点击回调。
     */
    private fun bindWaimaiButtons(container: ViewGroup, item: Item) {
        // Same flow as bindButtons but with OrderButtonBar and secondaryButtonListener, which also
        // receives "single_refund" from the product rows.
        container.removeAllViews()
        val buttons = secondaryButtonFactory.filterButtons(item.show_btn)
        if (buttons.isEmpty()) {
            container.visibility = View.GONE
            return
        }
        container.visibility = View.VISIBLE
        val views = ArrayList<View>(buttons.size)
        for (button in buttons) {
            val btn = secondaryButtonFactory.createButton(container.context, button)
            btn.setOnClickListener {
                secondaryButtonListener?.invoke(it.tag as String, item)
            }
            views.add(btn)
        }
        secondaryButtonFactory.layoutButtons(container, views)
    }

    /**
     * 展示退款弹框，并将用户修改的金额通过监听回传。
     */
    private fun showRefundDialog(productInfo: ProductInfo, listener: ProductRefundDialog.RefundListener) {
        // The dialog gets the product to show, and the listener receives the amount confirmed in
        // it.
        val dialog = ProductRefundDialog(context)
        dialog.setProductInfo(productInfo)
        dialog.setConfirmListener(listener)
        dialog.show()
    }

    /** 弹出拨号对话框（配送员电话与顾客电话） */
    private fun callStaff(item: Item) {
        // Without a customer number no dialog opens. The rider number is passed as null when staff
        // or its mobile is missing, so the dialog gets the rider number or null, then the customer
        // number.
        if (TextUtils.isEmpty(item.mobile)) {
            return
        }
        val staff = item.staff
        val mobile =
            if (staff == null || TextUtils.isEmpty(staff.mobile)) null else staff.mobile
        val dialog = CallPhoneDialog(context)
        dialog.setPhoneNumbers(mobile, item.mobile)
        dialog.show()
    }

    private fun bindDeliveryPrice(
        item: Item,
        holder: BaseViewHolder,
        statusHolder: OrderActionBar
    ) {
        // The shown amount is pei_amount plus tip, e.g. 5.00 + 2.00 = 7.00; when tip is above zero
        // the tip_format note is appended in color_333333 after that total.
        val deliveryCost = PriceFormatter.instance.format(
            CommonUtils.parseDoubleSafe(item.pei_amount) + CommonUtils.parseDoubleSafe(item.tip)
        )
        val spannable = SpannableStringBuilder(deliveryCost)
        if (CommonUtils.parseDoubleSafe(item.tip) > 0) {
            val tip = PriceFormatter.instance.formatString(item.tip)
            spannable.append(context.getString(R.string.tip_format, tip), ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_333333)), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        holder.getView<TextView>(R.id.tv_delivery_price).text = spannable
    }

    private fun createBasketHeader(@ColorInt color: Int, basketTitle: String, llGoodsContainer: ViewGroup): View {
        // Inflated against the container for layout params but not attached; the callers decide
        // whether to add it.
        val basketHeaderView = inflater.inflate(R.layout.item_basket_layout, llGoodsContainer, false)
        basketHeaderView.findViewById<View>(R.id.v_tag).setBackgroundColor(color)
        basketHeaderView.findViewById<TextView>(R.id.tv_name).text = basketTitle
        return basketHeaderView
    }

    private fun bindBasketProducts(holder: BaseViewHolder, item: Item) {
        val llGoodsContainer = holder.getView<LinearLayout>(R.id.ll_goods_container)
        llGoodsContainer.removeAllViews()
        val bux = item.products
        // Colours rotate through colorList: with 5 colours, basket index 5 reuses colour 0. A
        // header is built for each basket but added only when there is more than one basket.
        for (i in bux.indices) {
            val colorIndex = i % colorList.size
            val basketInfo = bux[i]
            val color = Color.parseColor(colorList[colorIndex])
            val basketTitle: String = basketInfo.basket_title
            val basketHeaderView = createBasketHeader(color, basketTitle, llGoodsContainer)
            if (bux.size > 1) {
                llGoodsContainer.addView(basketHeaderView)
            }
            for (product in basketInfo.product) {
                llGoodsContainer.addView(inflateProductView(inflater, product, llGoodsContainer))
            }
        }
    }

    /**
     * 按篮子分组填充外卖卡片的商品列表。
     */
    private fun bindBaskets(container: ViewGroup, item: Item) {
        // Same basket layout as the dine-in card, but rows come from createProductView, so waimai
        // rows carry refund controls and add-on rows.
        container.removeAllViews()
        val baskets = item.products
        for (i in baskets.indices) {
            val colorIndex = i % colorList.size
            val basketInfo = baskets[i]
            val color = Color.parseColor(colorList[colorIndex])
            val basketTitle: String = basketInfo.basket_title
            val basketHeaderView = createBasketHeader(color, basketTitle, container)
            if (baskets.size > 1) {
                container.addView(basketHeaderView)
            }
            for (product in basketInfo.product) {
                container.addView(createProductView(product, container, item))
            }
        }
    }

    private fun getLocationIntent(item: Item): Intent {
        val intent = Intent()
        // Picks the map screen by the configured map provider; when neither provider matches, the
        // intent has no target and no coordinates.
        if (Api.GAODE == MyApplication.MAP) {
            intent.setClass(context, ShopMapActivity::class.java)
            intent.putExtra("lat", item.lat)
            intent.putExtra("lng", item.lng)
        } else if (Api.GOOGLE == MyApplication.MAP) {
            intent.setClass(context, ShopMapActivityGMS::class.java)
            intent.putExtra("lat", item.lat)
            intent.putExtra("lng", item.lng)
        }
        return intent
    }

    /**
     * 填充第三方卡片的商品列表。
     */
    private fun bindGoods(item: Item, holder: BaseViewHolder) {
        // Reads the flat item.product list, not the item.products baskets; a null or empty list
        // hides the goods group and container and returns before the expand toggle is set up.
        val products = item.product
        val llGoodsContainer = holder.getView<ViewGroup>(R.id.ll_goods_container)
        if (products == null || products.size == 0) {
            holder.getView<Group>(R.id.group_goods_info).visibility = View.GONE
            llGoodsContainer.visibility = View.GONE
            return
        }

        holder.getView<Group>(R.id.group_goods_info).visibility = View.VISIBLE

        // The count here is the number of product lines, not summed quantity: two lines with
        // quantities 3 and 1 show 2.
        holder.getView<TextView>(R.id.tv_goods_count).text = context.getString(R.string.goods_count_format, products.size)
        var i = 0
        val size = products.size
        while (i < size) {
            val basketInfo = products[i]
            llGoodsContainer.addView(createProductView(basketInfo, llGoodsContainer, item))
            ++i
        }
        // Same collapse meaning as waimai cards: a missing entry counts as collapsed and each
        // click flips it.
        val collapsed = expandStates[item.order_id]?: true
        holder.getView<TextView>(R.id.tv_expand).setText(if (collapsed) R.string.展开 else R.string.收起)
        llGoodsContainer.visibility = if (!collapsed) View.VISIBLE else View.GONE
        holder.getView<TextView>(R.id.tv_expand).setOnClickListener {
            val wasCollapsed = expandStates[item.order_id]
            expandStates[item.order_id] = wasCollapsed != null && !wasCollapsed
            notifyDataSetChanged()
        }
    }

    /**
     * 根据订单ID获取或创建新的状态持有者，用于跟踪操作条的状态。
     */
    private fun getStatusHolder(item: Item): OrderActionBar {
        // One OrderActionBar per order_id, created lazily and reused across rebinds, so its state
        // stays with the order rather than with the recycled view.
        var statusHolder = statusHolders[item.order_id]
        if (statusHolder == null) {
            statusHolder = OrderActionBar(context)
            statusHolder.setActionListener(object : OrderActionBar.ActionListener {

                override fun onDone() {
                    reloadListener?.invoke()
                }
            })
            statusHolders[item.order_id] = statusHolder
        }
        // setItem runs on every bind, so statusCode and the buttons follow the newest data for
        // that order.
        statusHolder.setItem(item)
        return statusHolder
    }

    /**
     * 组装第三方卡片底部的行内操作条视图。
     */
    private fun bindOrderButtons(holder: BaseViewHolder, buttons: ArrayList<OrderActionBar.ButtonItem>) {
        val buttonsContainer = holder.getView<LinearLayout>(R.id.ll_btn_container)
        // With no buttons the container is hidden and the method returns before clearing it.
        if (buttons.size == 0) {
            buttonsContainer.visibility = View.GONE
            return
        }
        buttonsContainer.visibility = View.VISIBLE
        buttonsContainer.removeAllViews()
        // A weight-1 spacer takes the remaining width, pushing the buttons to the right end of the
        // bar.
        val emptyView = View(context)
        val emptyParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
        emptyParams.weight = 1f
        emptyView.layoutParams = emptyParams
        buttonsContainer.addView(emptyView)

        for (i in buttons.indices) {
            val buttonInfo = buttons[i]
            val tv = inflater.inflate(R.layout.order_btn_layout, buttonsContainer, false) as TextView
            tv.setText(buttonInfo.textRes)
            tv.setTextColor(buttonInfo.textColor)
            tv.setBackgroundResource(buttonInfo.iconRes)
            tv.setOnClickListener(buttonInfo.listener)
            val params = tv.layoutParams as LinearLayout.LayoutParams
            // Every button after the first gets a 16dp left margin, converted to pixels by display
            // density, e.g. 48 px at density 3.
            if (i > 0) {
                val v = context.resources
                params.leftMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, v.displayMetrics).toInt()
            }
            buttonsContainer.addView(tv)
            // Reassigning the modified params after addView makes the margin take effect in the
            // next layout.
            tv.layoutParams = params
        }
    }

    /**
     * 判断媒体音量是否低于最大音量的70%。
     */
    private fun isVolumeLow(): Boolean {
        val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        val current = am.getStreamVolume(AudioManager.STREAM_MUSIC)
        // Multiplying by 1f forces float division: with max 15, current 10 gives 0.667 and counts
        // as low, while current 11 gives 0.733 and does not.
        return current * 1f / max < 0.7f
    }
}
