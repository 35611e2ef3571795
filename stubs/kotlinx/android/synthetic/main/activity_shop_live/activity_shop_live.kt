// Stands in for the kotlin-android-extensions compiler plugin: the synthetic view properties of layout activity_shop_live.
package kotlinx.android.synthetic.main.activity_shop_live

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.jusssh.waimai.R

/**
 * Uncached lookups that throw on a missing id; the plugin caches and gives null.
 */
val Activity.title_name: TextView get() = findViewById<TextView>(R.id.title_name)!!
val Activity.title_back: View get() = findViewById<View>(R.id.title_back)!!
val Activity.srlRefresh: SmartRefreshLayout get() = findViewById<SmartRefreshLayout>(R.id.srlRefresh)!!
val Activity.rvList: RecyclerView get() = findViewById<RecyclerView>(R.id.rvList)!!
val Activity.tv_applyLive: View get() = findViewById<View>(R.id.tv_applyLive)!!
