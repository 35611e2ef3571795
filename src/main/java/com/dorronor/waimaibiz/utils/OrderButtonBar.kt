/*
 * Builds the action-button row for an order: filterButtons picks which known actions the server
 * allows, createButton turns each config into a styled TextView, and layoutButtons sizes them and
 * appends them to a container. Callers run the three in that order, and the only state is the
 * fixed, ordered config table.
 */
package com.dorronor.waimaibiz.utils

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.jusssh.waimai.R

class OrderButtonBar {
    /**
     * A linked map keeps insertion order, so the grey negative actions always come first and the
     * white-text positive ones after, whatever order canOpt uses.
     */
    private val buttonConfigs = linkedMapOf(
        "cancel" to ButtonConfig("cancel", R.drawable.bg_btn_negative_shape, R.string.取消订单, R.color.color_666666),
        "refuse" to ButtonConfig("refuse", R.drawable.bg_btn_negative_shape, R.string.拒绝退款, R.color.color_666666),
        "seeComment" to ButtonConfig("seeComment", R.drawable.bg_btn_negative_shape, R.string.查看评论, R.color.color_666666),

        "jiedan" to ButtonConfig("jiedan",R.drawable.bg_btn_positive_shape, R.string.接单, android.R.color.white),
        "makeProduct" to ButtonConfig("makeProduct", R.drawable.bg_btn_positive_shape, R.string.准备出餐, android.R.color.white),
        "thirdpei" to ButtonConfig("thirdpei", R.drawable.bg_btn_positive_shape, R.string.三方送, android.R.color.white),
        "setpei" to ButtonConfig("setpei", R.drawable.bg_btn_positive_shape, R.string.自己送, android.R.color.white),
        "replyCui" to ButtonConfig("replyCui", R.drawable.bg_btn_positive_shape, R.string.回复催单, android.R.color.white),
        "delivered" to ButtonConfig("delivered", R.drawable.bg_btn_positive_shape, R.string.确认送达, android.R.color.white),
        "setSpend" to ButtonConfig("setSpend", R.drawable.bg_btn_positive_shape, R.string.验证核销, android.R.color.white),
        "agree" to ButtonConfig("agree", R.drawable.bg_btn_positive_shape, R.string.同意退款, android.R.color.white),
        "replyComment" to ButtonConfig("replyComment", R.drawable.bg_btn_positive_shape, R.string.回复评论, android.R.color.white),
        "thirdlog" to ButtonConfig("thirdlog", R.drawable.bg_btn_positive_shape, R.string.发单日志, android.R.color.white),
        "thirdcancel" to ButtonConfig("thirdcancel", R.drawable.bg_btn_positive_shape, R.string.取消发单, android.R.color.white),
        "serving" to ButtonConfig("serving", R.drawable.bg_btn_positive_shape, R.string.确认出餐, android.R.color.white)
    )

    /**
     * 根据 canOpt 过滤可用按钮，并返回按钮列表
     */
    fun filterButtons(canOpt: HashMap<String, String>?): ArrayList<ButtonConfig> {
        return ArrayList<ButtonConfig>().apply {
             canOpt?.let { Map ->
               buttonConfigs.forEach {
                   // Only an exact "1" enables an action, and keys that are not in the table are
                   // ignored. A null canOpt gives an empty list. For canOpt {agree:1, cancel:1,
                   // refuse:0} the result is cancel then agree.
                   if (Map[it.key] == "1")
                       this.add(it.value)
               }
             }
        }
    }

    /**
     * 创建按钮并设置样式
     */
    fun createButton(context: Context, buttonConfig: ButtonConfig): View {
        return TextView(context).apply {
            gravity = Gravity.CENTER
            setTextColor(ContextCompat.getColor(context, buttonConfig.textColor))
            setBackgroundResource(buttonConfig.backGround)
            setText(buttonConfig.text)
            // The config key becomes the view tag, which identifies the action from the view
            // alone.
            tag = buttonConfig.key
        }
    }

    /**
     * 布局按钮
     */
    fun layoutButtons(container: ViewGroup, buttonList: List<View>) {
        // Views are appended after any children the container already holds, and the weights below
        // only take effect if it is a LinearLayout.
        val height = dpToPx(36, container.context).toInt()
        val spaceWith = dpToPx(8, container.context).toInt()

        val size = buttonList.size

        for (i in 0 until buttonList.size) {
            // A lone button gets a fixed 100dp width; with more buttons, a width of 0 lets the
            // weights share the row.
            val layoutParams = LinearLayout.LayoutParams(
                if (size > 1) 0 else dpToPx(100, container.context).toInt(),
                height
            )
            if (size > 1) {
                if (i == 0) {
                    layoutParams.weight = 1f
                } else {
                    // With two buttons the second has weight 2, so after the 8dp gap it takes two
                    // thirds of the free width; with three or more every button has weight 1 and
                    // they split the row evenly.
                    layoutParams.weight = if (size > 2) 1f else 2f
                    layoutParams.leftMargin = spaceWith
                }
            }
            buttonList[i].layoutParams = layoutParams
            container.addView(buttonList[i])
        }
    }
}
