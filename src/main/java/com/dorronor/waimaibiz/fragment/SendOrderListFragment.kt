/*
 * Hosts three order lists in a ViewPager, with a row of tabs above it. initView builds three
 * ThirdOrderFragment pages, created with 18, 19 and 20, and keeps all of them alive. Tab clicks
 * switch the page, and the page-change listener shows only the indicator for the current page. The
 * add button opens CreateNewOrderActivity for a result. When that activity returns RESULT_OK, the
 * fragment moves to the second page.
 */
package com.dorronor.waimaibiz.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.dorronor.waimaibiz.activity.CreateNewOrderActivity
import com.dorronor.waimaibiz.adapter.FragmentListPagerAdapter
import com.jusssh.waimai.R
import kotlinx.android.synthetic.main.fragment_send_order_list.*

private const val createNewOrder = 18

class SendOrderListFragment : BaseFragment() {
    /**
     * Acts only when the result code is RESULT_OK and the request code is createNewOrder.
     * Cancelled results, and any other request, are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                createNewOrder -> {
                    // performClick runs onViewClick, which sets page 1. The indicator then follows
                    // through onPageSelected.
                    tvWaiteDelivery.performClick()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_send_order_list, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        title_back.visibility = View.GONE
        title_name.setText(R.string.发单列表)

        tvWaiteReceive.setOnClickListener(::onViewClick)
        tvWaiteDelivery.setOnClickListener(::onViewClick)
        tvComplete.setOnClickListener(::onViewClick)
        val list = arrayListOf<Fragment>(
                ThirdOrderFragment.newInstance(18),
                ThirdOrderFragment.newInstance(19),
                ThirdOrderFragment.newInstance(20))
        val adapter = FragmentListPagerAdapter(childFragmentManager, list)
        // With the limit equal to the page count, which is 3, swiping never destroys a page, so
        // each list keeps its state.
        vpList.offscreenPageLimit = list.size
        vpList.adapter = adapter
        vpList.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Positions 0, 1 and 2 match the order of list, and exactly one indicator is
                // visible at a time. The listener does not fire for the starting page, so at
                // launch the indicators come from the layout.
                ivWaiteReceive.visibility = if (position == 0) View.VISIBLE else View.GONE
                ivWaiteDelivery.visibility = if (position == 1) View.VISIBLE else View.GONE
                ivComplete.visibility = if (position == 2) View.VISIBLE else View.GONE
            }
        })
        ivAddOrder.setOnClickListener {
            val intent = Intent(context!!, CreateNewOrderActivity::class.java)
            // Because the activity is started from the fragment, its result comes back to this
            // fragment's onActivityResult under createNewOrder.
            startActivityForResult(intent, createNewOrder)
        }
    }

    private fun onViewClick(v: View) {

        // Each tab id maps to the page index of the same position in list. Any other id does
        // nothing.
        when (v.id) {
            R.id.tvWaiteReceive -> {
                vpList.currentItem = 0
            }
            R.id.tvWaiteDelivery -> {
                vpList.currentItem = 1
            }
            R.id.tvComplete -> {
                vpList.currentItem = 2
            }
            else -> Unit
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
