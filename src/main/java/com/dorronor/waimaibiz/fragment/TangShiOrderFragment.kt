/*
 * Shows three TangShiOrderListFragment pages, created with 18, 19 and 20, in a ViewPager with
 * three tabs. A tab click sets the indicators directly and switches the page. A swipe updates the
 * indicators through onPageSelected. The two paths apply the same rule, so exactly one indicator
 * matches the visible page.
 */
package com.dorronor.waimaibiz.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.dorronor.waimaibiz.adapter.FragmentListPagerAdapter
import com.jusssh.waimai.R
import kotlinx.android.synthetic.main.fragment_tang_shi_order.*

class TangShiOrderFragment : BaseFragment() {


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_tang_shi_order, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        title_back.visibility = View.GONE
        title_name.setText(R.string.堂食订单)

        tvWaiteReceive.setOnClickListener(::onViewClick)
        tvWaitePay.setOnClickListener(::onViewClick)
        tvPayed.setOnClickListener(::onViewClick)
        // Naming the class as an expression gives its companion object, so the bare newInstance
        // calls below create TangShiOrderListFragment pages.
        with(TangShiOrderListFragment){
            val list = arrayListOf<Fragment>(newInstance(18), newInstance(19), newInstance(20))
            val adapter = FragmentListPagerAdapter(childFragmentManager, list)
            // A limit equal to the page count, which is 3, keeps all three lists alive while the
            // user swipes between them.
            vpList.offscreenPageLimit = list.size
            vpList.adapter = adapter
            vpList.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                // Positions 0 to 2 follow the order in which the pages were added to list.
                override fun onPageSelected(position: Int) {
                    ivWaiteReceive.visibility = if (position == 0) View.VISIBLE else View.GONE
                    ivWaitePay.visibility = if (position == 1) View.VISIBLE else View.GONE
                    ivPayed.visibility = if (position == 2) View.VISIBLE else View.GONE
                }
            })
        }
    }

    private fun onViewClick(v: View) {
        // The indicators are set here as well as in onPageSelected. Setting currentItem to the
        // page already shown does not fire onPageSelected, so this keeps a tap on the current tab
        // consistent.
        ivWaiteReceive.visibility = if (v.id == R.id.tvWaiteReceive) View.VISIBLE else View.GONE
        ivWaitePay.visibility = if (v.id == R.id.tvWaitePay) View.VISIBLE else View.GONE
        ivPayed.visibility = if (v.id == R.id.tvPayed) View.VISIBLE else View.GONE
        when (v.id) {
            R.id.tvWaiteReceive -> {
                vpList.currentItem = 0
            }
            R.id.tvWaitePay -> {
                vpList.currentItem = 1
            }
            R.id.tvPayed -> {
                vpList.currentItem = 2
            }
            else -> Unit
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
