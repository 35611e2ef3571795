/*
 * Lets the user pick products for a package from a paged, searchable list and returns the choice
 * to the caller. onCreate reads the incoming AddProductBean, seeds selectedKeys from its products,
 * builds the views, then registers the view-model observers. Refresh, load-more and search all
 * call searchGoods with the current page and keyword, and the goodsList observer either replaces
 * or extends the adapter's rows. Select and unselect actions edit selectedKeys, and the done
 * button rebuilds the product list from those keys. observeViewModel must run after initView,
 * because its observer uses the lateinit adapter that initView assigns.
 */
package com.dorronor.waimaibiz.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorronor.waimaibiz.ViewIds
import com.dorronor.waimaibiz.model.AddProductBean
import com.dorronor.waimaibiz.utils.obtainViewModel
import com.dorronor.waimaibiz.viewmodel.PackageInfoViewModel
import com.jusssh.waimai.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlin.jvm.JvmStatic

class PackageSelectProductActivity : AppCompatActivity() {

    private lateinit var packageInfoViewModel: PackageInfoViewModel
    private lateinit var adapter: GoodsSelectAdapter
    /**
     * True while a non-empty keyword search is active, so that one empty search can reset the list
     * afterwards.
     */
    private var searching = false
    /**
     * One-based page index. Page 1 makes the goodsList observer clear the list before adding rows.
     */
    private var page = 1
    /**
     * Kept so load-more fetches further pages of the same search.
     */
    private var searchKeyword = ""
    private var addData = AddProductBean()
    /**
     * Each key is "product_id-spec_id". Only this activity changes the list.
     */
    var selectedKeys = mutableListOf<String>()
        private set

    companion object ActivityLauncher {
        @JvmStatic
        fun createIntent(context: Context, bean: AddProductBean?): Intent {
            return Intent(context, PackageSelectProductActivity::class.java).apply {
                putExtra("add_product", bean)
            }
        }
    }

    /**
     * Output order follows selectedKeys. For example, with keys ["3-7"] and an incoming product
     * 3-7 whose num is "2", that entry is returned unchanged with num "2".
     */
    private fun returnSelectedProducts() {
        // Keys have the form "product_id-spec_id". Keys with no row currently in the adapter are
        // skipped here.
        val selectedProducts = selectedKeys.mapNotNull { key ->
            adapter.data.firstOrNull { it.product_id.toString() + "-" + it.spec_id == key }
        }

        // The product list is rebuilt from the current selection. Entries passed in are kept as
        // they are; newly selected rows get these defaults.
        val products = selectedKeys.mapNotNull { key ->
            addData.products.firstOrNull { "${it.product_id}-${it.spec_id}" == key }
                ?: selectedProducts.firstOrNull { it.product_id.toString() + "-" + it.spec_id == key }?.let { product ->
            AddProductBean.AddProduct().apply {
                product_id = product.product_id
                spec_id = product.spec_id
                is_spec = product.is_spec
                photo = product.photo
                title = product.title
                price = product.price
                add_price = "0"
                num = "0"
                limit = "-1"
                orderby = "0"
            }
                }
        }

        val resultIntent = Intent().apply {
            // The caller's bean is changed in place and sent back under the same extra key it
            // arrived with.
            putExtra("add_product", addData.apply {
                this.products = ArrayList(products)
            })
        }
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    private fun observeViewModel() {
        // Refresh and new searches use page 1, so they replace the list, while load-more pages are
        // appended.
        packageInfoViewModel.goodsList.observe(this) { goodsList ->
            if (page == 1) adapter.clear()
            
            // 标记已选中的商品
            goodsList.forEach { product ->
                product.isSelected = selectedKeys.contains("${product.product_id}-${product.spec_id}")
            }
            
            adapter.addItems(goodsList)
            adapter.notifyDataSetChanged()
        }

        // Any change to this value, whatever it is, ends both the refresh and the load-more
        // animations.
        packageInfoViewModel.listLoading.observe(this) {
            findViewById<SmartRefreshLayout>(ViewIds.srlRefresh)?.finishRefresh()
            findViewById<SmartRefreshLayout>(ViewIds.srlRefresh)?.finishLoadMore()
        }
    }

    private fun updateDoneLabel(){
        val tv_done = findViewById<TextView>(ViewIds.tv_done)
        // The format string gets the number of selected keys, which includes keys whose rows are
        // not loaded.
        tv_done.text = String.format(getString(R.string.确定几样),selectedKeys.size)
    }

    private fun initView() {
        findViewById<SmartRefreshLayout>(ViewIds.srlRefresh).setRefreshHeader(ClassicsHeader(this))
        findViewById<SmartRefreshLayout>(ViewIds.srlRefresh).setRefreshFooter(ClassicsFooter(this))
        
        findViewById<SmartRefreshLayout>(ViewIds.srlRefresh).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                // Clearing the keyword makes later load-more pages unfiltered as well.
                page = 1
                searchKeyword = ""
                packageInfoViewModel.searchGoods(this@PackageSelectProductActivity, page, "")
            }
        })
        
        findViewById<SmartRefreshLayout>(ViewIds.srlRefresh).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                // The page is incremented before the request, so the first load-more asks for page
                // 2.
                page += 1
                packageInfoViewModel.searchGoods(this@PackageSelectProductActivity, page, searchKeyword)
            }
        })

        findViewById<RecyclerView>(ViewIds.rvList).layoutManager = LinearLayoutManager(this)
        adapter = GoodsSelectAdapter(this)
        adapter.itemAction = { _, _ ->

        }
        findViewById<RecyclerView>(ViewIds.rvList).adapter = adapter

        // "select" and "unselect" keep selectedKeys and the row's isSelected flag in step. Both
        // throw if info is null.
        adapter.itemAction = { action, info ->
            when (action) {
                "reload" -> {
                    findViewById<SmartRefreshLayout>(ViewIds.srlRefresh).autoRefresh()
                }
                "select"->{
                    selectedKeys.add("${info!!.product_id}-${info.spec_id}")
                    info.isSelected = true
                    adapter.notifyDataSetChanged()
                    updateDoneLabel()
                }
                "unselect"->{
                    selectedKeys.remove("${info!!.product_id}-${info.spec_id}")
                    info.isSelected = false
                    adapter.notifyDataSetChanged()
                    updateDoneLabel()
                }
            }
        }

        findViewById<EditText>(ViewIds.etSearch).setOnEditorActionListener(object:
            TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                return when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> {
                        val keyword = findViewById<EditText>(ViewIds.etSearch).text.toString()
                        // An empty keyword with no active search is ignored. An empty keyword
                        // after a search clears searching and reloads page 1 unfiltered.
                        if (TextUtils.isEmpty(keyword) && searching.not()) {
                            return true
                        }
                        searching = keyword.isNotEmpty()
                        searchKeyword = keyword
                        page = 1
                        packageInfoViewModel.searchGoods(this@PackageSelectProductActivity, page, keyword)
                        true
                    }

                    else -> false
                }
            }

        })

        findViewById<TextView>(ViewIds.tvCancel).setOnClickListener {
            finish()
        }

        // The first page is loaded through the refresh listener, so the list starts unfiltered.
        findViewById<SmartRefreshLayout>(ViewIds.srlRefresh).autoRefresh()

        updateDoneLabel()

        findViewById<TextView>(ViewIds.tv_done).setOnClickListener {
            // With nothing selected, the done button does nothing and no result is set.
            if (selectedKeys.isEmpty()) {
                return@setOnClickListener
            }
            returnSelectedProducts()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_package_select_product)
        
        // A missing extra or one of the wrong type falls back to an empty bean.
        addData = intent.getSerializableExtra("add_product") as? AddProductBean ?: AddProductBean()
        packageInfoViewModel = obtainViewModel(PackageInfoViewModel::class.java)
        
        // 初始化已选择的商品key列表
        selectedKeys = addData.products.map { "${it.product_id}-${it.spec_id}" }.toMutableList()
        
        initView()
        observeViewModel()
    }
}
