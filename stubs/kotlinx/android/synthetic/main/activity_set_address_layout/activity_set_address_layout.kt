// Stands in for the kotlin-android-extensions compiler plugin: the synthetic view properties of layout activity_set_address_layout.
package kotlinx.android.synthetic.main.activity_set_address_layout

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jusssh.waimai.R

val Activity.rvList: RecyclerView get() = findViewById<RecyclerView>(R.id.rvList)!!
val Activity.title_back: View get() = findViewById<View>(R.id.title_back)!!
val Activity.title_name: TextView get() = findViewById<TextView>(R.id.title_name)!!
