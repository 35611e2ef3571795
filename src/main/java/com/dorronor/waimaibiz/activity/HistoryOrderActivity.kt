/*
 * Hosts a tabbed history order screen in which three HistoryOrderListFragment pages, built in
 * onCreate, sit in a ViewPager whose tabs take their labels from a string array. A filter screen
 * is opened for a result, and onActivityResult pushes the returned time range and order type into
 * every list fragment held in fragments.
 */
package com.dorronor.waimaibiz.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.dorronor.waimaibiz.ViewIds
import com.dorronor.waimaibiz.adapter.TitledFragmentPagerAdapter
import com.dorronor.waimaibiz.fragment.HistoryOrderListFragment
import com.jusssh.waimai.R

/**
 * 历史订单界面
 */
class HistoryOrderActivity : AppCompatActivity() {
    //ViewPage标题数组
    private val titleArray: Array<String> by lazy { resources.getStringArray(R.array.history_order_tab) }
    //列表fragment
    private val fragments = ArrayList<Fragment>()

    /**
     * Neither requestCode nor resultCode is checked, so any result that carries an Intent updates
     * all pages, and extras missing from it arrive as null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data?.apply {
            val startTime = this.getStringExtra("startTime")
            val endTime = this.getStringExtra("endTime")
            val orderType = this.getStringExtra("orderType")
            fragments.forEach {
                (it as? HistoryOrderListFragment)?.apply {
                    setTimeRange(startTime, endTime)
                    setKeyword(orderType)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history_order)
        val viewPager = findViewById<ViewPager>(ViewIds.viewPager)
        val tableLayout = findViewById<TabLayout>(ViewIds.tableLayout)
        val tv_filter = findViewById<TextView>(ViewIds.tv_filter)
        val tv_order_num = findViewById<TextView>(ViewIds.tv_order_num)
        val iv_back = findViewById<ImageView>(ViewIds.iv_back)
        // Each page gets its own argument, 18, 19 or 20, and pages are added in the order the
        // pager shows them.
        fragments.apply {
            add(HistoryOrderListFragment.newInstance(18))
            add(HistoryOrderListFragment.newInstance(19))
            add(HistoryOrderListFragment.newInstance(20))
        }
        val pagerAdapter = TitledFragmentPagerAdapter(supportFragmentManager, titleArray, fragments)
        viewPager.adapter = pagerAdapter
        // With three pages, a limit of 3 keeps every fragment alive while swiping, so none is torn
        // down between filter updates.
        viewPager.offscreenPageLimit = fragments.size
        tableLayout.setupWithViewPager(viewPager)
        tv_filter.setOnClickListener {
            // Request code 18 is the only one started from here, and its result comes back through
            // onActivityResult above.
            startActivityForResult(Intent(this, FilterActivity::class.java), 18)
        }
        tv_order_num.setOnClickListener {
            startActivity(Intent(this, OrderSearchActivity::class.java))
        }
        iv_back.setOnClickListener { finish() }
    }
}
