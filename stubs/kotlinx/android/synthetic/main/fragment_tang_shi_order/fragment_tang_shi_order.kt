// Stands in for the kotlin-android-extensions compiler plugin: the synthetic view properties of layout fragment_tang_shi_order.
package kotlinx.android.synthetic.main.fragment_tang_shi_order

import androidx.fragment.app.Fragment
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.jusssh.waimai.R

/**
 * Throws before onCreateView or after the view is destroyed, where the plugin gives null; nothing
 * is cached.
 */
val Fragment.title_back: View get() = requireView().findViewById<View>(R.id.title_back)!!
val Fragment.title_name: TextView get() = requireView().findViewById<TextView>(R.id.title_name)!!
val Fragment.tvWaiteReceive: View get() = requireView().findViewById<View>(R.id.tvWaiteReceive)!!
val Fragment.tvWaitePay: View get() = requireView().findViewById<View>(R.id.tvWaitePay)!!
val Fragment.tvPayed: View get() = requireView().findViewById<View>(R.id.tvPayed)!!
val Fragment.vpList: ViewPager get() = requireView().findViewById<ViewPager>(R.id.vpList)!!
val Fragment.ivWaiteReceive: View get() = requireView().findViewById<View>(R.id.ivWaiteReceive)!!
val Fragment.ivWaitePay: View get() = requireView().findViewById<View>(R.id.ivWaitePay)!!
val Fragment.ivPayed: View get() = requireView().findViewById<View>(R.id.ivPayed)!!
