/*
 * Shows one tab of dine-in orders in a pull-to-refresh list whose data and order actions both go
 * through TangShiOrderViewModel. The tab number comes from the fragment arguments and is turned
 * into a status index. Refresh and load-more gestures call loadOrders with that index and a page
 * counter. The fragment observes the page data, the load-finished signal and the action results,
 * and updates the list and the refresh layout from them. Tapping a row opens the order detail
 * screen, but only for dine-in orders.
 */
package com.dorronor.waimaibiz.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorronor.waimaibiz.ViewIds
import com.dorronor.waimaibiz.activity.TangShiOrderDetailActivity
import com.dorronor.waimaibiz.adapter.OrderListAdapter
import com.dorronor.waimaibiz.utils.obtainViewModel
import com.dorronor.waimaibiz.viewmodel.TangShiOrderViewModel
import com.jusssh.waimai.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader

class TangShiOrderListFragment: Fragment() {
    private lateinit var viewModel: TangShiOrderViewModel
    private lateinit var adapter: OrderListAdapter
    private var listType: Int? = null
    /**
     * Page sent with each load: pull-to-refresh sets it back to 1 and load-more adds one.
     */
    private var page: Int = 1

    companion object {
        fun newInstance(listType: Int): TangShiOrderListFragment {
            return TangShiOrderListFragment().apply {
                arguments = Bundle().apply {
                    putInt("listType", listType)
                }
            }
        }
    }

    /**
     * Turns the tab argument into the status index sent to loadOrders, e.g. listType 19 gives 2,
     * while a null or unknown listType gives 1.
     */
    private fun computeTabIndex(): Int = when (listType) {
        18 -> 1
        19 -> 2
        20 -> 3
        else -> 1
    }

    private fun observeViewModel() {
        // 订单列表
        viewModel.pageData.observe(viewLifecycleOwner, Observer { orders ->
            if (orders.page == 1) {
                adapter.clear()
            }
            adapter.addItems(orders.data)
            adapter.notifyDataSetChanged()
        })

        // 是否正在刷新
        viewModel.listLoaded.observe(viewLifecycleOwner, Observer { isLoaded ->
            view?.findViewById<SmartRefreshLayout>(ViewIds.srlRefresh)?.finishRefresh()
            // Both finish calls run whatever the emitted value is, so the header or footer stops
            // spinning after either kind of load.
            view?.findViewById<SmartRefreshLayout>(ViewIds.srlRefresh)?.finishLoadMore()
        })

        // 操作是否成功
        viewModel.actionResult.observe(viewLifecycleOwner, Observer { isFinish ->
            view?.findViewById<SmartRefreshLayout>(ViewIds.srlRefresh)?.takeIf { isFinish }?.autoRefresh()
        })
    }

    private fun initView() {
        requireView().findViewById<SmartRefreshLayout>(ViewIds.srlRefresh).apply {
            setRefreshHeader(ClassicsHeader(this@TangShiOrderListFragment.context!!))
            setRefreshFooter(ClassicsFooter(this@TangShiOrderListFragment.context!!))
            setOnRefreshListener {
                page = 1
                viewModel.loadOrders(computeTabIndex(), page)
            }
            setOnLoadMoreListener {
                page += 1
                viewModel.loadOrders(computeTabIndex(), page)
            }
        }

        requireView().findViewById<RecyclerView>(ViewIds.rvList).apply {
            layoutManager = LinearLayoutManager(this@TangShiOrderListFragment.context!!)
            // The adapter is built here, from onViewCreated, which runs before onActivityCreated
            // registers the observers that use it.
            this@TangShiOrderListFragment.adapter = OrderListAdapter(this@TangShiOrderListFragment.context!!).also {
                it.reloadListener = {
                    requireView().findViewById<SmartRefreshLayout>(ViewIds.srlRefresh).autoRefresh()
                }
            }
            adapter = this@TangShiOrderListFragment.adapter
        }

        // 订单操作监听
        adapter.buttonListener = { key, item ->
            when(key) {
                // 堂食支付
                "pay" -> viewModel.markOrderPaid(item.order_id, context)
                // 堂食 叫/接单
                "jie" -> viewModel.takeOrder(item.order_id, context)
                // 堂食 取消订单
                "cancel" -> viewModel.cancelOrder(item.order_id, context)
            }
        }

        // 点击订单
        adapter.setClickListener { _, item ->
            if ("dinein" != item.from) {
                return@setClickListener
            }
            startActivity(TangShiOrderDetailActivity.createIntent(context!!, item.order_id))
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Listeners set in initView read viewModel only when a gesture fires, so it is enough to
        // obtain it here.
        viewModel = obtainViewModel(TangShiOrderViewModel::class.java)
        observeViewModel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to 18 when the key is absent; if there are no arguments at all, listType
        // stays null and computeTabIndex uses 1.
        listType = arguments?.getInt("listType", 18)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.tang_shi_order_list_fragment, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The view is null before it is created and after it is destroyed, so these safe calls
        // skip the work then.
        view?.findViewById<RecyclerView>(ViewIds.rvList)?.run {
            if (isVisible) scrollToPosition(0)
        }
        view?.findViewById<SmartRefreshLayout>(ViewIds.srlRefresh)?.run {
            if (isVisible) autoRefresh()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // When a pager shows this tab, the list jumps to the top and reloads from page 1 through
        // autoRefresh.
        view?.findViewById<RecyclerView>(ViewIds.rvList)?.run {
            if (isVisibleToUser) scrollToPosition(0)
        }
        view?.findViewById<SmartRefreshLayout>(ViewIds.srlRefresh)?.run {
            if (isVisibleToUser) autoRefresh()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
