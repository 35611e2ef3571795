/*
 * Shows the shop's live-stream list with pull-to-refresh and load-more paging over the
 * biz/live/index/index endpoint. The page field is the shared paging state: refresh resets it to
 * 1, load more increments it, and loadLiveData sends it. The callback reads the same field to
 * decide which indicator to stop and whether to replace or append rows. A successful response also
 * stores the customer-service phone number that the apply-live dialog inserts into its tip.
 */
package com.dorronor.waimaibiz.activity

import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.dorronor.waimaibiz.adapter.LiveListAdapter
import com.dorronor.waimaibiz.dialog.LiveTipDialog
import com.dorronor.waimaibiz.model.LiveListResponse
import com.dorronor.waimaibiz.utils.HttpCallback
import com.dorronor.waimaibiz.utils.HttpUtils
import com.dorronor.waimaibiz.utils.ToastUtils
import com.jusssh.waimai.R
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_shop_live.*
import org.json.JSONObject

/**
 * 商户直播
 */
class ShopLiveActivity : BaseActivity() {
    private lateinit var adapter: LiveListAdapter
    /**
     * The current page. It is incremented before a load-more request and decremented again if that
     * request fails.
     */
    private var page = 1
    private val gson = Gson()
    /**
     * Stays empty until a response succeeds. After that, the apply-live tip shows the number from
     * the latest successful response.
     */
    private var kefuPhone = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shop_live)
        title_name.text = getString(R.string.商户直播)
        title_back.setOnClickListener { finish() }
        srlRefresh.setRefreshHeader(ClassicsHeader(this))
        srlRefresh.setRefreshFooter(ClassicsFooter(this))
        srlRefresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                page = 1
                loadLiveData(page)
            }

        })
        srlRefresh.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                page++
                loadLiveData(page)
            }

        })
        adapter = LiveListAdapter(this)
        // Reloading goes through autoRefresh, so onRefresh runs and resets page to 1.
        adapter.reloadListener = {
            srlRefresh.autoRefresh()
        }
        rvList.adapter = adapter
        rvList.layoutManager = LinearLayoutManager(this)
        tv_applyLive.setOnClickListener {
            val dialog = LiveTipDialog(this, object : LiveTipDialog.PositiveListener {
                override fun onPositiveClick() {

                }
            })
            val tip = getString(R.string.申请开播提示)
            // The tip string is used as a format pattern, with the phone number as its argument.
            val msg = String.format(tip, kefuPhone)
            dialog.setMessage(msg)
            dialog.show()
        }
        // Runs after the listeners and adapter are in place and triggers onRefresh, which loads
        // the first page.
        srlRefresh.autoRefresh()
    }

    private fun loadLiveData(page: Int) {
        val requestJson = JSONObject()
        requestJson.put("page", this.page)
        HttpUtils.postData(this, "biz/live/index/index", requestJson.toString(), false, object : HttpCallback {
            override fun onResult(msg: String?, json: String?) {
                log("请求直播数据成功 == $json")
                // The page field, read when the response arrives, picks the indicator to stop:
                // page 1 ends the refresh, and any later page ends load more.
                when (this@ShopLiveActivity.page) {
                    1 -> {
                        srlRefresh.finishRefresh()
                    }
                    else -> {
                        srlRefresh.finishLoadMore()
                    }
                }
                // An empty body only stops the indicator and leaves both the list and page
                // unchanged.
                if (!TextUtils.isEmpty(json)) {
                    val bean = gson.fromJson<LiveListResponse>(json, LiveListResponse::class.java)
                    // An error value of "0" marks success. Any other parsed response shows the
                    // server message and leaves the rows as they are.
                    if (bean != null && "0" == bean.error) {
                        kefuPhone = bean.kefu_phone
                        val items = bean.items
                        // Page 1 replaces the rows, as after a pull-to-refresh. Page 2 and later
                        // are appended to the existing rows.
                        if (this@ShopLiveActivity.page == 1) {
                            adapter.clear()
                            adapter.addItems(items)
                        } else {
                            adapter.addItems(items)
                        }
                        adapter.notifyDataSetChanged()
                    } else if (bean != null) {
                        ToastUtils.showToastText(this@ShopLiveActivity, bean.message)
                    }
                }
            }

            override fun onError() {
                log("请求直播数据失败 == ")
                // If page 3 fails, for example, page drops back to 2, so the next load more asks
                // for page 3 again. A failed first page leaves page at 1.
                when (this@ShopLiveActivity.page) {
                    1 -> {
                        srlRefresh.finishRefresh()
                    }
                    else -> {
                        srlRefresh.finishLoadMore()
                        this@ShopLiveActivity.page--
                    }
                }
            }

            override fun onStart() {

            }

        })
    }

    companion object {
        fun log(msg: String) {
        }
    }
}
