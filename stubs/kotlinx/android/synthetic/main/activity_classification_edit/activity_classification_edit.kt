// Stands in for the kotlin-android-extensions compiler plugin: the synthetic view properties of layout activity_classification_edit.
package kotlinx.android.synthetic.main.activity_classification_edit

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jusssh.waimai.R

/**
 * Each read looks the view up again and throws NullPointerException on a missing id; the plugin
 * caches views and yields null instead.
 */
val Activity.llTimeContainer: LinearLayout get() = findViewById<LinearLayout>(R.id.llTimeContainer)!!
val Activity.etName: EditText get() = findViewById<EditText>(R.id.etName)!!
val Activity.etSort: EditText get() = findViewById<EditText>(R.id.etSort)!!
val Activity.tvShowType: TextView get() = findViewById<TextView>(R.id.tvShowType)!!
val Activity.groupSubCate: View get() = findViewById<View>(R.id.groupSubCate)!!
val Activity.right_tv: TextView get() = findViewById<TextView>(R.id.right_tv)!!
val Activity.title_name: TextView get() = findViewById<TextView>(R.id.title_name)!!
val Activity.tvDelete: View get() = findViewById<View>(R.id.tvDelete)!!
val Activity.title_back: View get() = findViewById<View>(R.id.title_back)!!
val Activity.rvSubCate: RecyclerView get() = findViewById<RecyclerView>(R.id.rvSubCate)!!
val Activity.tvAddSubCate: View get() = findViewById<View>(R.id.tvAddSubCate)!!
val Activity.tvSort: View get() = findViewById<View>(R.id.tvSort)!!
val Activity.bg3: View get() = findViewById<View>(R.id.bg3)!!
val Activity.tvAddTime: View get() = findViewById<View>(R.id.tvAddTime)!!
