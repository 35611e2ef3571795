/*
 * Searches goods by keyword and shows the results in a list where each item can be switched on or
 * off sale or opened in the detail editor. The isTangShi flag comes from the launching intent. It
 * is copied into the view model and passed on to the detail screen. Searches go through the view
 * model, and its goodsItems LiveData is observed so that each emission replaces the whole adapter
 * contents. Starting the screen through createIntent sets the flag; without the extra it defaults
 * to false.
 */
package com.dorronor.waimaibiz.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorronor.waimaibiz.ViewIds
import com.dorronor.waimaibiz.adapter.GoodsListAdapter
import com.dorronor.waimaibiz.utils.obtainViewModel
import com.dorronor.waimaibiz.viewmodel.SearchGoodsViewModel
import com.jusssh.waimai.R

class SearchGoodsActivity : AppCompatActivity() {

    private lateinit var searchGoodsViewModel: SearchGoodsViewModel

    private lateinit var goodsListAdapter: GoodsListAdapter

    /**
     * Filled from the "isTangShi" extra in onCreate and false when the extra is absent; read again
     * when opening the detail editor.
     */
    private var isTangShi = false

    companion object Launcher {
        @JvmStatic
        fun createIntent(context: Context, isTangShi: Boolean) =
            Intent(context, SearchGoodsActivity::class.java).apply {
                // This key must match the one read in onCreate.
                putExtra("isTangShi", isTangShi)
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // Returning from the goods detail editor: refresh the current search
                18 -> {
                    // Re-runs the search with whatever text is currently in the box, so the list
                    // shows edits made in the detail screen.
                    val etSearch = findViewById<EditText>(ViewIds.etSearch)
                    searchGoodsViewModel.searchGoods(this, etSearch.text.toString())
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_goods)

        isTangShi = intent.getBooleanExtra("isTangShi", false)

        val rvGoods = findViewById<RecyclerView>(ViewIds.rvGoods)
        rvGoods.layoutManager = LinearLayoutManager(this)

        searchGoodsViewModel = obtainViewModel(SearchGoodsViewModel::class.java)
        // Set before any search runs, so every searchGoodsViewModel call sees the flag.
        searchGoodsViewModel.isDinein = isTangShi

        goodsListAdapter = GoodsListAdapter()
        rvGoods.adapter = goodsListAdapter
        goodsListAdapter.onItemAction = { holder, itemData, eventType ->
            when (eventType) {
                "changeStatus" -> {
                    // Flips the status: an is_onsale of "1" sends "0", and any other value, null
                    // included, sends "1". Example: "1" becomes "0" and "0" becomes "1".
                    val status = if ("1" == itemData.is_onsale) "0" else "1"
                    // batchSetStatus takes a list, so a one-element list holds just this item's
                    // product_id.
                    val skuIds = ArrayList<String>()
                    skuIds.add(itemData.product_id)
                    searchGoodsViewModel.batchSetStatus(this, skuIds, status)
                }
                "edit" -> {
                    // Request code 18 ties the result back to the matching branch in
                    // onActivityResult.
                    startActivityForResult(
                        GoodsDetailActivity.createIntent(
                            this,
                            itemData.product_id,
                            isTangShi
                        ), 18
                    )
                }
            }
        }

        searchGoodsViewModel.goodsItems.observe(this) {
            val emptyView = findViewById<View>(ViewIds.emptyView)
            // A null or empty result shows the empty view; the adapter is still cleared below.
            emptyView.visibility = if (it.isNullOrEmpty()) View.VISIBLE else View.GONE

            // Full replacement on every emission: clear, add, then notifyDataSetChanged.
            goodsListAdapter.clear()
            goodsListAdapter.addItems(it)
            goodsListAdapter.notifyDataSetChanged()
        }

        findViewById<EditText>(ViewIds.etSearch)
            .setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val etSearch = findViewById<EditText>(ViewIds.etSearch)
                    val kw = etSearch.text.toString()
                    // With a blank keyword the search action is still consumed (returns true), but
                    // no search request is made.
                    if (!TextUtils.isEmpty(kw)) {
                        searchGoodsViewModel.searchGoods(this, kw)
                    }
                    return@setOnEditorActionListener true
                }
                // Other IME actions fall through to the default handling.
                return@setOnEditorActionListener false
            }


        findViewById<TextView>(ViewIds.tvCancel).setOnClickListener {
            finish()
        }
    }

}
