// Stands in for the kotlin-android-extensions compiler plugin: the synthetic view properties of layout activity_tang_shi_order_detail.
package kotlinx.android.synthetic.main.activity_tang_shi_order_detail

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.jusssh.waimai.R

/**
 * Every read repeats findViewById, and !! throws when the id is not in the activity's views; the
 * plugin caches each view in a map and returns null for an id it cannot find.
 */
val Activity.right_tv: TextView get() = findViewById<TextView>(R.id.right_tv)!!
val Activity.tv_order_num: TextView get() = findViewById<TextView>(R.id.tv_order_num)!!
val Activity.tv_order_status_label: TextView get() = findViewById<TextView>(R.id.tv_order_status_label)!!
val Activity.cl_order_status: View get() = findViewById<View>(R.id.cl_order_status)!!
val Activity.tv_order_id: TextView get() = findViewById<TextView>(R.id.tv_order_id)!!
val Activity.tv_customer_need_pay: TextView get() = findViewById<TextView>(R.id.tv_customer_need_pay)!!
val Activity.tv_expect_income: TextView get() = findViewById<TextView>(R.id.tv_expect_income)!!
val Activity.tv_tag1: TextView get() = findViewById<TextView>(R.id.tv_tag1)!!
val Activity.tv_pay_way: TextView get() = findViewById<TextView>(R.id.tv_pay_way)!!
val Activity.tvMark: TextView get() = findViewById<TextView>(R.id.tvMark)!!
val Activity.tvTableNum: TextView get() = findViewById<TextView>(R.id.tvTableNum)!!
val Activity.tvCustomerNum: TextView get() = findViewById<TextView>(R.id.tvCustomerNum)!!
val Activity.iv_question: View get() = findViewById<View>(R.id.iv_question)!!
val Activity.ll_btn_container: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_btn_container)!!
val Activity.ll_goods_info_container: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_goods_info_container)!!
val Activity.title_name: TextView get() = findViewById<TextView>(R.id.title_name)!!
val Activity.title_back: View get() = findViewById<View>(R.id.title_back)!!
