// Stands in for the kotlin-android-extensions compiler plugin: the synthetic view properties of layout activity_filter.
package kotlinx.android.synthetic.main.activity_filter

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.jusssh.waimai.R

/**
 * Looked up on every read, unlike the plugin's cache; an id absent from the screen throws instead
 * of giving null.
 */
val Activity.title_back: View get() = findViewById<View>(R.id.title_back)!!
val Activity.title_name: TextView get() = findViewById<TextView>(R.id.title_name)!!
val Activity.tv_type_all: View get() = findViewById<View>(R.id.tv_type_all)!!
val Activity.tv_type_waimai: View get() = findViewById<View>(R.id.tv_type_waimai)!!
val Activity.tv_type_tangshi: View get() = findViewById<View>(R.id.tv_type_tangshi)!!
val Activity.tv_type_other: View get() = findViewById<View>(R.id.tv_type_other)!!
val Activity.tvReset: View get() = findViewById<View>(R.id.tvReset)!!
val Activity.tvStartTime: TextView get() = findViewById<TextView>(R.id.tvStartTime)!!
val Activity.tvEndTime: TextView get() = findViewById<TextView>(R.id.tvEndTime)!!
val Activity.tvComplete: View get() = findViewById<View>(R.id.tvComplete)!!
