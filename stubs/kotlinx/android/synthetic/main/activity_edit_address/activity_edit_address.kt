// Stands in for the kotlin-android-extensions compiler plugin: the synthetic view properties of layout activity_edit_address.
package kotlinx.android.synthetic.main.activity_edit_address

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.jusssh.waimai.R

/**
 * No caching here, and a missing id throws at once; the plugin's getter caches and returns null.
 */
val Activity.title_name: TextView get() = findViewById<TextView>(R.id.title_name)!!
val Activity.title_back: View get() = findViewById<View>(R.id.title_back)!!
val Activity.btSave: Button get() = findViewById<Button>(R.id.btSave)!!
val Activity.btDelete: View get() = findViewById<View>(R.id.btDelete)!!
val Activity.tvAddress: TextView get() = findViewById<TextView>(R.id.tvAddress)!!
val Activity.etName: EditText get() = findViewById<EditText>(R.id.etName)!!
val Activity.etPhoneNum: EditText get() = findViewById<EditText>(R.id.etPhoneNum)!!
val Activity.etHouseNum: EditText get() = findViewById<EditText>(R.id.etHouseNum)!!
