// Stands in for the kotlin-android-extensions compiler plugin: the synthetic view properties of layout fragment_send_order_list.
package kotlinx.android.synthetic.main.fragment_send_order_list

import androidx.fragment.app.Fragment
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.jusssh.waimai.R

/**
 * requireView throws IllegalStateException before the fragment has a view or after it is
 * destroyed, where the plugin's getter returns null; lookups are also uncached.
 */
val Fragment.title_back: View get() = requireView().findViewById<View>(R.id.title_back)!!
val Fragment.title_name: TextView get() = requireView().findViewById<TextView>(R.id.title_name)!!
val Fragment.tvWaiteReceive: View get() = requireView().findViewById<View>(R.id.tvWaiteReceive)!!
val Fragment.tvWaiteDelivery: View get() = requireView().findViewById<View>(R.id.tvWaiteDelivery)!!
val Fragment.tvComplete: View get() = requireView().findViewById<View>(R.id.tvComplete)!!
val Fragment.vpList: ViewPager get() = requireView().findViewById<ViewPager>(R.id.vpList)!!
val Fragment.ivWaiteReceive: View get() = requireView().findViewById<View>(R.id.ivWaiteReceive)!!
val Fragment.ivWaiteDelivery: View get() = requireView().findViewById<View>(R.id.ivWaiteDelivery)!!
val Fragment.ivComplete: View get() = requireView().findViewById<View>(R.id.ivComplete)!!
val Fragment.ivAddOrder: View get() = requireView().findViewById<View>(R.id.ivAddOrder)!!
