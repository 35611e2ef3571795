// Stands in for the kotlin-android-extensions compiler plugin: the synthetic view properties of layout activity_specification_manager.
package kotlinx.android.synthetic.main.activity_specification_manager

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.jusssh.waimai.R

/**
 * No view cache here, and an absent id throws rather than returning null as the plugin does.
 */
val Activity.llContainer: LinearLayout get() = findViewById<LinearLayout>(R.id.llContainer)!!
val Activity.nsv: NestedScrollView get() = findViewById<NestedScrollView>(R.id.nsv)!!
val Activity.right_tv: TextView get() = findViewById<TextView>(R.id.right_tv)!!
val Activity.title_back: View get() = findViewById<View>(R.id.title_back)!!
val Activity.title_name: TextView get() = findViewById<TextView>(R.id.title_name)!!
val Activity.tvAdd: View get() = findViewById<View>(R.id.tvAdd)!!
val Activity.tvAddByDefault: View get() = findViewById<View>(R.id.tvAddByDefault)!!
