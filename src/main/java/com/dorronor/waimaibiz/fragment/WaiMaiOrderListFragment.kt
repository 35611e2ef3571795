/*
 * Shows one paged, pull-to-refresh list of orders and routes each order's buttons to view model
 * actions or other screens. `onCreate` reads the arguments and `onViewCreated` builds the refresh
 * layout and adapter. `onActivityCreated` then gets the view model and attaches the observers.
 * Refresh and load-more requests go to the view model, and pages come back through the `orders`
 * observer, where page 1 replaces the list and later pages append. Successful actions trigger an
 * automatic refresh. Order cancellations go through a reason-picking screen whose result returns
 * in `onActivityResult` under request code 18 or 19.
 */
package com.dorronor.waimaibiz.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.biz.httputils.mode.Data
import com.biz.httputils.mode.Item
import com.dorronor.waimaibiz.ViewIds
import com.dorronor.waimaibiz.activity.EvaluationReplyActivity2
import com.dorronor.waimaibiz.activity.IdentifyWebViewActivity
import com.dorronor.waimaibiz.activity.OrderDetailActivity
import com.dorronor.waimaibiz.activity.ReplyReminderActivity
import com.dorronor.waimaibiz.activity.ScanOrderActivity
import com.dorronor.waimaibiz.activity.SelectReasonActivity
import com.dorronor.waimaibiz.activity.SendOrderActivity
import com.dorronor.waimaibiz.activity.WaimaiResumeActivity
import com.dorronor.waimaibiz.adapter.OrderListAdapter
import com.dorronor.waimaibiz.dialog.ConfirmDialog2
import com.dorronor.waimaibiz.dialog.EditDialog
import com.dorronor.waimaibiz.dialog.VerifyCodeDialog
import com.dorronor.waimaibiz.model.PageData
import com.dorronor.waimaibiz.utils.CommonUtils
import com.dorronor.waimaibiz.utils.ToastUtils
import com.dorronor.waimaibiz.utils.obtainViewModel
import com.dorronor.waimaibiz.viewmodel.WaiMaiOrderViewModel
import com.jusssh.waimai.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import app.callback.ItemListener as OnItemClickListener

class WaiMaiOrderListFragment : Fragment() {

    /**
     * Assigned only in onActivityCreated; the listeners set up in initView read it only when they
     * fire, after that assignment.
     */
    private lateinit var viewModel: WaiMaiOrderViewModel
    /**
     * Picks the data source: 23 loads reserved orders, 18 turns on the adapter footer, and 18 to
     * 22 feed getStatusType.
     */
    private var listType: Int? = null
    /**
     * Passed only to loadReservedOrders; null when the argument was never supplied.
     */
    private var date: String? = null
    private var yuDingStatus: Int? = null
    /**
     * Reset to 1 on pull-to-refresh and incremented before each load-more request, so it always
     * names the page just asked for.
     */
    private var pageNumber: Int = 1
    private lateinit var adapter: OrderListAdapter
    
    /**
     * Maps the list type to the status sent with loadOrderList, e.g. listType 20 gives 3; null, 23
     * or any other value falls back to 1.
     */
    private fun getStatusType(): Int = when (listType) {
        18 -> 1
        19 -> 2
        20 -> 3
        21 -> 4
        22 -> 5
        else -> 1
    }

    companion object {
        @JvmStatic
        fun newInstance(listType: Int, date: String?, yuDingStatus: Int?): WaiMaiOrderListFragment {
            Bundle().apply {
                putInt("listType", listType)
                date?.let { putString("date", it) }
                yuDingStatus?.let { putInt("yuDingStatus", it) }
            }.let {
                return WaiMaiOrderListFragment().apply { arguments = it }
            }
        }
    }
    
    /**
     * The entered code goes to loadOrderDetail, and its result arrives later through the
     * detailData observer, which opens WaimaiResumeActivity.
     */
    private fun showVerifyCodeDialog() {
        val codeDialog = VerifyCodeDialog(context)
        codeDialog.setConfirmListener(View.OnClickListener() {
            val inputCode = codeDialog.getInputCode()
            if (CommonUtils.isBlankString(inputCode)) {
                ToastUtils.showToastText(activity, getString(R.string.核销码不能为空))
            } else {
                // 调用ViewModel加载订单详情
                viewModel.loadOrderDetail(inputCode, context)
            }
            // Runs after either branch, so a blank code closes the dialog once the toast shows.
            codeDialog.dismiss()
        })
        codeDialog.setCancelListener(VerifyCodeDismissListener(codeDialog))
        // Scanning closes this dialog and hands the lookup to ScanOrderActivity.
        codeDialog.setScanListener(View.OnClickListener() {
            codeDialog.dismiss()
            val intent = Intent(activity, ScanOrderActivity::class.java)
            startActivity(intent)
        })
        codeDialog.show()
    }
    
    private fun observeViewModel() {
        // Observers use viewLifecycleOwner, so they stop when the view is destroyed even while the
        // fragment lives on.
        viewModel.orders.observe(viewLifecycleOwner, Observer { pageData ->
            if (pageData.page == 1) {
                adapter.clear()
            }
            adapter.addItems(pageData.data)
            adapter.notifyDataSetChanged()
        })

        // Ends both the refresh and the load-more animation, because the signal does not say which
        // request finished.
        viewModel.requestFinished.observe(viewLifecycleOwner, Observer {
            view?.findViewById<SmartRefreshLayout>(ViewIds.srlRefresh)?.finishRefresh()
            view?.findViewById<SmartRefreshLayout>(ViewIds.srlRefresh)?.finishLoadMore()
        })
        
        viewModel.actionSuccess.observe(viewLifecycleOwner, Observer { success ->
            if (success) {
                // autoRefresh fires onRefresh, which resets pageNumber to 1 and reloads, so the
                // list shows the order's new state.
                view?.findViewById<SmartRefreshLayout>(ViewIds.srlRefresh)?.autoRefresh()
            }
        })
        
        viewModel.detailData.observe(viewLifecycleOwner, Observer { data ->
            val intent = Intent(activity, WaimaiResumeActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("data", data)
            intent.putExtras(bundle)
            startActivity(intent)
        })

    }
    
    /**
     * Must run after the view exists because it looks up views with requireView.
     */
    private fun initView() {
        // 初始化刷新控件
        val srlRefresh = requireView().findViewById<SmartRefreshLayout>(ViewIds.srlRefresh)
        
        val header = ClassicsHeader(context!!)
        srlRefresh.setRefreshHeader(header)
        val footer = ClassicsFooter(context!!)
        
        srlRefresh.setRefreshFooter(footer)


        srlRefresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                pageNumber = 1
                // Type 23 pages reserved orders filtered by yuDingStatus and date; every other
                // type pages the status list from getStatusType.
                if (listType != 23) {
                    viewModel.loadOrderList(getStatusType(), pageNumber)
                } else {
                    viewModel.loadReservedOrders(yuDingStatus, pageNumber, date)
                }
            }
        })

        srlRefresh.setOnLoadMoreListener(object : OnLoadMoreListener { override fun onLoadMore(it: RefreshLayout) {
            // Incremented before the request, e.g. from 1 to 2 on the first load-more after a
            // refresh.
            pageNumber++
            if (listType != 23) {
                viewModel.loadOrderList(getStatusType(), pageNumber)
            } else {
                viewModel.loadReservedOrders(yuDingStatus, pageNumber, date)
            }
        }})

        val rvOrders = requireView().findViewById<RecyclerView>(ViewIds.rvList)
        val layoutManager = LinearLayoutManager(context!!)
        rvOrders.setLayoutManager(layoutManager)
        adapter = OrderListAdapter(context!!)
        // The footer shows only for list type 18.
        adapter.showFooter = listType == 18
        // Lets the adapter ask for a reload; it goes through autoRefresh so page 1 is requested
        // again.
        adapter.reloadListener = {
            requireView().findViewById<SmartRefreshLayout>(ViewIds.srlRefresh).autoRefresh()
        }
        rvOrders.setAdapter(adapter)
        // Dispatches on the button key from the adapter; a key not matched here does nothing.
        adapter.secondaryButtonListener = { key, item ->
            when (key) {
                "cancel" -> {
                    // Request code 18 is handled in onActivityResult, which calls cancelOrder with
                    // the chosen reason.
                    this.startActivityForResult(SelectReasonActivity.newIntent(context!!, item.order_id), 18)
                }
                "single_refund" -> {
                    viewModel.partialRefund(item.order_id, item.pid, item.refundPrice, context)
                }
                "setSpend" -> {
                    this.showVerifyCodeDialog()
                }
                "serving" -> {
                    viewModel.confirmServing(item.order_id, context)
                }
                "delivered" -> {
                    viewModel.completeDelivery(item.order_id, context)
                }
                "thirdcancel" -> {
                    // With a delivery order id, a reason is picked first under request code 19;
                    // without one, cancellation is sent at once with an empty reason.
                    if (TextUtils.isEmpty(item.delivery_order).not()) {
                        this.startActivityForResult(
                            SelectReasonActivity.newIntentWithRequestCode(
                                context!!,
                                item.order_id,
                                19
                            ), 19)
                    } else {
                        viewModel.cancelThirdPartyDelivery(item.order_id, "", context)
                    }
                }
                "makeProduct" -> {
                    viewModel.applyDelivery(item.order_id, context)
                }
                "thirdlog" -> {
                    val intent1 = Intent(context, IdentifyWebViewActivity::class.java)
                    intent1.putExtra("url", item.thirdlog_url)
                    startActivity(intent1)
                }
                "jiedan" -> {
                    // A pei_time of "0" accepts straight away; any other value asks for
                    // confirmation and shows that time formatted as month-day hour:minute.
                    if ("0" == item.pei_time) {
                        viewModel.acceptOrder(item.order_id, context)
                    } else {
                        showReservationDialog(item)
                    }
                }
                "agree" -> {
                    // The entered value is cast to String before refundOrder, so the dialog is
                    // expected to return text.
                    this.showEditDialog(
                        getString(R.string.refund_amount_format, item.amount),
                        EditDialog.ResultListener { view, value ->
                            viewModel.refundOrder(item.order_id, value as String, context)
                        },
                        getString(R.string.refund_tip)
                    )
                }
                "thirdpei" -> {
                    val intent2 = Intent(context, SendOrderActivity::class.java)
                    intent2.putExtra("order_id", item.order_id)
                    startActivity(intent2)
                }
                "refuse" -> {
                    this.showEditDialog(
                        getString(R.string.拒绝退款),
                        EditDialog.ResultListener { view, value ->
                            viewModel.refuseRefund(item.order_id, value as String, context)
                        }
                    )
                }
                "setpei" -> {
                    viewModel.startDelivery(item.order_id, context)
                }
                "seeComment" -> {
                    val startIntent = Intent(context!!, EvaluationReplyActivity2::class.java)
                    startIntent.putExtra("comment_id", item.comment_info.comment_id)
                    startIntent.putExtra("viewComment", true)
                    startActivity(startIntent)
                }
                "replyComment" -> {
                    val startIntent = Intent(activity, EvaluationReplyActivity2::class.java)
                    startIntent.putExtra("comment_id", item.comment_info.comment_id)
                    startActivity(startIntent)
                }
                "replyCui" -> {
                    val startIntent1 = Intent(context, ReplyReminderActivity::class.java)
                    startIntent1.putExtra("order_id", item.order_id)
                    startActivity(startIntent1)
                }
            }
        }
        // Only rows whose from is "waimai" open the detail screen; other taps are ignored.
        adapter.setClickListener(object : OnItemClickListener<Item> { override fun onItemAction(position: Int, item: Item) {
            if ("waimai" == item.from) {
                startActivity(OrderDetailActivity.newIntent(context!!, item.order_id))
            }
        }})
    }

    /**
     * content defaults to null, so callers may omit the message; the "refuse" dialog does.
     */
    private fun showEditDialog(title: String, listener: EditDialog.ResultListener, content: String? = null) {
        val dialog = EditDialog(context!!)
        dialog.setDialogTitle(title)
        dialog.setConfirmListener(listener)
        dialog.setMessage(content)
        dialog.show()
    }

    /**
     * Accepting happens only on confirm; cancel just closes the dialog.
     */
    private fun showReservationDialog(item: Item) {
        // 显示预约单确认弹窗
        val dialog = ConfirmDialog2(context!!)
        dialog.setTitleText(getString(R.string.预订单))
        dialog.setMessageText(getString(R.string.预计送达时间) + CommonUtils.formatTimestampString(
            item.pei_time,
            "MM-dd HH:mm"
        ))
        dialog.setConfirmListener(View.OnClickListener {
            viewModel.acceptOrder(item.order_id, context)
            dialog.dismiss()
        })
        dialog.setCancelListener(ReservationDismissListener(dialog))
        dialog.show()
    }

    /**
     * Callable from outside; does nothing while the fragment has no view.
     */
    fun refreshList() {
        view?.findViewById<SmartRefreshLayout>(ViewIds.srlRefresh)?.autoRefresh()
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key gives 18; null arguments leave listType null, which getStatusType treats
        // as 1.
        listType = arguments?.getInt("listType", 18)
        date = arguments?.getString("date")
        // containsKey keeps an absent value as null instead of getInt's default 0.
        yuDingStatus = arguments?.let { if (it.containsKey("yuDingStatus")) it.getInt("yuDingStatus") else null }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_wai_mai_order_list, container, false)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks leave the order untouched.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            18 -> {
                // Missing extras become empty strings, so cancelOrder always gets non-null
                // arguments.
                val reason = data!!.getStringExtra("reason") ?: ""
                val targetOrderID = data.getStringExtra("orderId") ?: ""
                viewModel.cancelOrder(targetOrderID, reason, context)
            }
            19 -> {
                // This flow reads "reason_code" instead of "reason".
                val reason = data!!.getStringExtra("reason_code") ?: ""
                val targetOrderID = data.getStringExtra("orderId") ?: ""
                viewModel.cancelThirdPartyDelivery(targetOrderID, reason, context)
            }
        }
    }

    /**
     * Runs after onViewCreated, so initView has already registered listeners that will use
     * viewModel once they fire.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = obtainViewModel(WaiMaiOrderViewModel::class.java)
        observeViewModel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }


    /**
     * Coming back to the screen scrolls to the top and reloads page 1, but only while the fragment
     * is visible.
     */
    override fun onResume() {
        super.onResume()
        // 重新回到页面时刷新列表
        view?.findViewById<RecyclerView>(ViewIds.rvList)?.apply {
            if (isVisible) {
                scrollToPosition(0)
            }
        }
        view?.findViewById<SmartRefreshLayout>(ViewIds.srlRefresh)?.run {
            if (isVisible) {
                autoRefresh()
            }
        }
    }


    /**
     * Before the view exists both lookups return null and nothing happens; once it exists,
     * becoming visible scrolls to the top and refreshes.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // 重新回到页面时刷新列表
        view?.findViewById<RecyclerView>(ViewIds.rvList)?.apply {
            if (isVisibleToUser) {
                scrollToPosition(0)
            }
        }
        view?.findViewById<SmartRefreshLayout>(ViewIds.srlRefresh)?.run {
            if (isVisibleToUser) {
                autoRefresh()
            }
        }
    }

    /**
     * Used as the cancel action of the reservation dialog; it only closes the dialog.
     */
    private class ReservationDismissListener(private val dialog: ConfirmDialog2) :
        View.OnClickListener {
        override fun onClick(v: View) {
            dialog.dismiss()
        }
    }

    /**
     * Used as the cancel action of the verify-code dialog; it only closes the dialog.
     */
    private class VerifyCodeDismissListener(private val dialog: VerifyCodeDialog) :
        View.OnClickListener {
        override fun onClick(v: View) {
            dialog.dismiss()
        }
    }


}
