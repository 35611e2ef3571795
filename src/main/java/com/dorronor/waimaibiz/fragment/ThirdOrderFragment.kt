/*
 * Loads third-party orders for one status tab straight from the server through Retrofit and
 * RxJava, and shows them in a pull-to-refresh list. Refresh resets the page counter to 1 and
 * load-more increments it; both call fetchOrders. fetchOrders sends the page and status as a JSON
 * string and delivers the result on the main thread. The result either replaces the adapter rows
 * or is appended to them. Subscriptions are kept in a CompositeDisposable that is cleared when the
 * view is destroyed.
 */
package com.dorronor.waimaibiz.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.biz.httputils.mode.BaseItems
import com.biz.httputils.mode.Item
import com.biz.httputils.net.ApiResultFunction
import com.biz.httputils.net.RetrofitClient
import com.dorronor.waimaibiz.ViewIds
import com.dorronor.waimaibiz.adapter.OrderListAdapter
import com.dorronor.waimaibiz.api.ApiErrorSubscriber
import com.dorronor.waimaibiz.api.WaiMaiApiService
import com.jusssh.waimai.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class ThirdOrderFragment : Fragment() {
    /**
     * Page number last requested; handleError lowers it after a failed load-more.
     */
    private var page = 1
    private var orderType = 18
    private val orderApi = RetrofitClient.getRetrofit().create(WaiMaiApiService::class.java)
    private lateinit var adapter: OrderListAdapter
    /**
     * Holds every request started by fetchOrders so all of them can be disposed together.
     */
    private val disposables = CompositeDisposable()
    companion object {
        fun newInstance(orderType :Int ): ThirdOrderFragment {

            val fragment = ThirdOrderFragment()
            val bundle = Bundle()
            bundle.putInt("orderType", orderType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onDestroyView() {
        // Disposing pending requests here keeps their callbacks, which call requireView(), from
        // running after the view is gone.
        disposables.clear()
        super.onDestroyView()
    }

    /**
     * Maps orderType to the status sent to the server, e.g. 20 gives 3 and any other value gives
     * 1.
     */
    private fun computeTabIndex(): Int = when (orderType) {
        18 -> 1
        19 -> 2
        20 -> 3
        else -> 1
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_third_order, container, false)
    }

    override fun onResume() {
        super.onResume()
        view?.findViewById<RecyclerView>(ViewIds.rvList)?.run {
            if (isVisible) scrollToPosition(0)
        }
        view?.findViewById<SmartRefreshLayout>(ViewIds.srlRefresh)?.run {
            if (isVisible) autoRefresh()
        }

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        // A missing key makes getInt return 0, which computeTabIndex treats as status 1; 18 is
        // used only when there are no arguments.
        this.orderType = this.arguments?.getInt("orderType") ?: 18

        initView()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        view?.findViewById<RecyclerView>(ViewIds.rvList)?.run {
            if (isVisibleToUser) scrollToPosition(0)
        }
        view?.findViewById<SmartRefreshLayout>(ViewIds.srlRefresh)?.run {
            if (isVisibleToUser) autoRefresh()
        }
    }

    @SuppressLint("CheckResult")
    private fun fetchOrders(page: Int){
        val constParams = JSONObject()
        constParams.put("page",page)
        constParams.put("status",computeTabIndex())
        disposables.add(orderApi.requestSanFangOrderList(constParams.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(ApiResultFunction<BaseItems<Item>>(false))
                .subscribeWith(object : ApiErrorSubscriber<BaseItems<Item>>(true) {
                    override fun handleResult(result: BaseItems<Item>?) {
                        // A null result or item list leaves the rows untouched, but the refresh
                        // layout is still finished below.
                        result?.items?.let {
                            // Page 1 replaces the list and later pages are appended.
                            if (page == 1)
                                adapter.clear()
                            adapter.addItems(it)
                            adapter.notifyDataSetChanged()
                        }
                        requireView().findViewById<SmartRefreshLayout>(ViewIds.srlRefresh).finishLoadMore()
                        requireView().findViewById<SmartRefreshLayout>(ViewIds.srlRefresh).finishRefresh()
                    }

                    override fun handleError(error: Throwable?) {
                        // Undoes the increment of a failed load-more so the next one asks for the
                        // same page. For example, when the field and the request are both 3, the
                        // field drops to 2. If a refresh has meanwhile reset the field to 1, it no
                        // longer equals 3 and stays as it is.
                        if (page > 1 && this@ThirdOrderFragment.page == page) this@ThirdOrderFragment.page -= 1
                        requireView().findViewById<SmartRefreshLayout>(ViewIds.srlRefresh).finishLoadMore()
                        requireView().findViewById<SmartRefreshLayout>(ViewIds.srlRefresh).finishRefresh()
                    }
                }))
    }

    private fun initView() {
        requireView().findViewById<SmartRefreshLayout>(ViewIds.srlRefresh).apply {
            setRefreshHeader(ClassicsHeader(this@ThirdOrderFragment.context!!))
            setRefreshFooter(ClassicsFooter(this@ThirdOrderFragment.context!!))
            setOnRefreshListener {
                this@ThirdOrderFragment.apply {
                    page=1
                    fetchOrders(page)
                }
            }
            setOnLoadMoreListener {
                this@ThirdOrderFragment.apply {
                    page+=1
                    fetchOrders(page)
                }

            }
        }

        // The adapter is created after the refresh listeners are set, but those listeners only
        // reach it through fetchOrders callbacks that run later.
        adapter = OrderListAdapter(context!!)

        // The adapter can ask for a reload, which goes through autoRefresh and the refresh
        // listener, so the page restarts at 1.
        adapter.reloadListener = {
            requireView().findViewById<SmartRefreshLayout>(ViewIds.srlRefresh).autoRefresh()
        }
        requireView().findViewById<RecyclerView>(ViewIds.rvList).apply {
            this.adapter=this@ThirdOrderFragment.adapter
            layoutManager= LinearLayoutManager(this@ThirdOrderFragment.context!!)
        }
    }
}
