/*
 * Shows a HistoryOrderListFragment and passes a query to it when the user presses the keyboard's
 * search action. The fragment is committed synchronously, so it is attached before any listener
 * can call setSearchText on it.
 */
package com.dorronor.waimaibiz.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.dorronor.waimaibiz.ViewIds
import com.dorronor.waimaibiz.fragment.HistoryOrderListFragment
import com.jusssh.waimai.R

class OrderSearchActivity : BaseActivity() {

    private lateinit var fragment: HistoryOrderListFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_search)

        fragment = HistoryOrderListFragment.newInstance(null)

        supportFragmentManager.beginTransaction().apply {
            replace(R.id.fm_container, fragment)
            commitNow()
        }

        findViewById<TextView>(ViewIds.tv_cancel).setOnClickListener {
            // Clears only the input; the fragment keeps its last search.
            findViewById<EditText>(ViewIds.et_search).setText(null)
        }

        findViewById<EditText>(ViewIds.et_search).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val search = findViewById<EditText>(ViewIds.et_search).text.toString()
                // An empty query is ignored, but the search action is still consumed below.
                if (!TextUtils.isEmpty(search)) {
                    fragment.setSearchText(search)
                }
                return@setOnEditorActionListener true
            }
            // Other editor actions are left to default handling.
            false
        }

        findViewById<ImageView>(ViewIds.iv_back).setOnClickListener { finish() }

    }
}
