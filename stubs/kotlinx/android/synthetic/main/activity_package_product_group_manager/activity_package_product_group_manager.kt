// Stands in for the kotlin-android-extensions compiler plugin: the synthetic view properties of layout activity_package_product_group_manager.
package kotlinx.android.synthetic.main.activity_package_product_group_manager

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.jusssh.waimai.R

/**
 * Each property calls findViewById afresh and throws on a missing id, where the plugin's cached
 * lookup returns null.
 */
val Activity.llContainer: LinearLayout get() = findViewById<LinearLayout>(R.id.llContainer)!!
val Activity.et_name: EditText get() = findViewById<EditText>(R.id.et_name)!!
val Activity.et_number: EditText get() = findViewById<EditText>(R.id.et_number)!!
val Activity.tv_select_any: TextView get() = findViewById<TextView>(R.id.tv_select_any)!!
val Activity.tv_select_max: TextView get() = findViewById<TextView>(R.id.tv_select_max)!!
val Activity.right_tv: TextView get() = findViewById<TextView>(R.id.right_tv)!!
val Activity.title_back: View get() = findViewById<View>(R.id.title_back)!!
val Activity.title_name: TextView get() = findViewById<TextView>(R.id.title_name)!!
val Activity.tvAdd: View get() = findViewById<View>(R.id.tvAdd)!!
