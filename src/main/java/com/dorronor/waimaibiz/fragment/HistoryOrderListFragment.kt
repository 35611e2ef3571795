/*
 * Lists history orders page by page in a pull-to-refresh list, loading them through
 * HistoryOrderViewModel and showing them with OrderListAdapter. A refresh or load-more calls
 * fetchOrders with pageNumber, the mapped order type and the current keyword, time range and
 * search text. The orderPage observer clears the list on page 1, appends the rows and advances
 * pageNumber, and the loading observer stops both spinners. Taps open a detail screen chosen by
 * the order's source, and secondary buttons open comment screens or start a partial refund, whose
 * success refreshes the list. The refresh listeners read viewModel, which is only assigned in
 * onActivityCreated, so no refresh may start before that.
 */
package com.dorronor.waimaibiz.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.biz.httputils.mode.Item
import com.dorronor.waimaibiz.ViewIds
import com.dorronor.waimaibiz.activity.EvaluationReplyActivity2
import com.dorronor.waimaibiz.activity.OrderDetailActivity
import com.dorronor.waimaibiz.activity.TangShiOrderDetailActivity
import com.dorronor.waimaibiz.activity.ThreeOrderDetailActivity
import com.dorronor.waimaibiz.adapter.OrderListAdapter
import com.dorronor.waimaibiz.utils.obtainViewModel
import com.dorronor.waimaibiz.viewmodel.HistoryOrderViewModel
import com.jusssh.waimai.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import app.callback.ItemListener as OnItemClickListener

class HistoryOrderListFragment : Fragment() {

    private lateinit var viewModel: HistoryOrderViewModel
    private lateinit var adapter: OrderListAdapter

    /**
     * These filters are sent with every fetch. Their setters only store them, except
     * setSearchText, which also starts a refresh.
     */
    private var keyword: String? = null
    private var startTime: String? = null
    private var endTime: String? = null
    private var orderType: Int? = null
    private var searchText: String? = null
    /**
     * Page number of the next request; refresh resets it to 1 and each delivered page moves it past that page.
     */
    private var pageNumber = 1

    // Converts the order type argument into the type code sent with the order request
    private fun mapOrderType(): Int? = when (orderType) {
        // For example, an orderType of 19 is sent as 2, while any other value, or no argument at
        // all, sends null.
        18 -> 1
        19 -> 2
        20 -> 3
        else -> null
    }

    private fun observeViewModel() {
        viewModel.orderPage.observe(viewLifecycleOwner, Observer { page ->
            if (page.page == 1)
                // A first page replaces the list instead of being appended, so a refresh does not
                // duplicate rows.
                adapter.clear()
            // For example, once page 3 arrives, pageNumber becomes 4, which the next load-more
            // requests.
            pageNumber = page.page + 1

            adapter.addItems(page.data)
            adapter.notifyDataSetChanged()
        })

        viewModel.loading.observe(viewLifecycleOwner, Observer {
            // Both spinners are finished on any loading update, whichever of refresh or load-more
            // was running.
            view?.findViewById<SmartRefreshLayout>(ViewIds.srlRefresh)?.finishRefresh()
            view?.findViewById<SmartRefreshLayout>(ViewIds.srlRefresh)?.finishLoadMore()
        })

        viewModel.refundResult.observe(viewLifecycleOwner, Observer { ok ->
            view?.findViewById<SmartRefreshLayout>(ViewIds.srlRefresh)?.apply {
                if (ok) {
                    // Only a successful partial refund fetches the list again from the first page.
                    autoRefresh()
                }
            }
        })
    }

    private fun initView() {
        requireView().findViewById<SmartRefreshLayout>(ViewIds.srlRefresh).apply {
            setRefreshHeader(ClassicsHeader(requireContext()))
            setRefreshFooter(ClassicsFooter(requireContext()))
            setOnRefreshListener {
                // Resetting before the fetch makes the refresh ask for page 1, and the observer
                // then clears the old rows.
                pageNumber = 1
                viewModel.fetchOrders(pageNumber, mapOrderType(), keyword, startTime, endTime, searchText)
            }
            setOnLoadMoreListener {
                // Uses the page number that was advanced when the last page was delivered.
                viewModel.fetchOrders(pageNumber, mapOrderType(), keyword, startTime, endTime, searchText)
            }
        }

        requireView().findViewById<RecyclerView>(ViewIds.rvList).apply {
            layoutManager = LinearLayoutManager(requireContext())
            // The fragment field is set first; inside apply, a plain adapter would mean the
            // RecyclerView's own property, so the field is qualified.
            this@HistoryOrderListFragment.adapter = OrderListAdapter(requireContext())
            adapter = this@HistoryOrderListFragment.adapter.also {
                // Lets the adapter ask for a full reload through the refresh layout.
                it.reloadListener = {
                    requireView().findViewById<SmartRefreshLayout>(ViewIds.srlRefresh).autoRefresh()
                }
                it.isChatEnabled = true
                it.setClickListener(object : OnItemClickListener<Item> {
                    override fun onItemAction(position: Int, itemData: Item) {
                        // Orders whose from value matches none of these cases do nothing when
                        // tapped.
                        when (itemData.from) {
                            "waimai" -> {
                                //外卖
                                startActivity(OrderDetailActivity.newIntent(requireContext(), itemData.order_id))
                            }
                            "own", "meituan", "ele" -> {
                                //三方
                                val intent = ThreeOrderDetailActivity.newIntent(itemData.order_id, requireContext())
                                startActivity(intent)
                            }
                            "dinein" -> {
                                //堂食
                                startActivity(TangShiOrderDetailActivity.createIntent(requireContext(), itemData.order_id))
                            }
                        }
                    }
                })
            }
        }

        // Set only after the adapter is created above, because the lateinit field would throw
        // before that.
        adapter.secondaryButtonListener = { key, item ->
            when (key) {
                "replyComment" -> {
                    val intent = Intent(activity, EvaluationReplyActivity2::class.java)
                    intent.putExtra("comment_id", item.comment_info.comment_id)
                    startActivity(intent)
                }
                "seeComment" -> {
                    val intent = Intent(context, EvaluationReplyActivity2::class.java)
                    intent.putExtra("comment_id", item.comment_info.comment_id)
                    intent.putExtra("viewComment", true)
                    startActivity(intent)
                }
                "single_refund" -> {
                    // The outcome comes back through the refundResult observer, which refreshes on
                    // success.
                    viewModel.refundPart(item.order_id, item.pid, item.refundPrice, this@HistoryOrderListFragment.context)
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = obtainViewModel(HistoryOrderViewModel::class.java)
        observeViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_history_order_list, container, false)
    }

    override fun onResume() {
        super.onResume()
        view?.findViewById<SmartRefreshLayout>(ViewIds.srlRefresh)?.apply {
            // A fragment that is not visible on resume is not refreshed.
            if (this@HistoryOrderListFragment.isVisible) {
                autoRefresh()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stays null when newInstance was given no type, so mapOrderType then also yields null.
        orderType = arguments?.getInt("orderType")
        initView()
    }

    fun getKeyword(): String? = keyword

    fun setKeyword(keyword: String?) {
        this.keyword = keyword
    }

    fun getSearchText(): String? = searchText

    fun setSearchText(searchText: String?) {
        this.searchText = searchText
        // Needs a live view, because requireView throws before onCreateView or after the view is
        // destroyed.
        requireView().findViewById<SmartRefreshLayout>(ViewIds.srlRefresh).autoRefresh()
    }

    /**
     * Does not refresh; the new range is used by the next fetch.
     */
    fun setTimeRange(startTime: String?, endTime: String?) {
        this.startTime = startTime
        this.endTime = endTime
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        view?.findViewById<SmartRefreshLayout>(ViewIds.srlRefresh)?.apply {
            // When the view does not exist yet, the safe calls skip this, and the onResume refresh
            // covers the first load.
            if (isVisibleToUser) {
                autoRefresh()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(orderType: Int?) =
                HistoryOrderListFragment().apply {
                    // With a null type no arguments bundle is set at all.
                    orderType?.let {
                        arguments = Bundle().apply {
                            putInt("orderType", it)
                        }
                    }
                }
    }
}
