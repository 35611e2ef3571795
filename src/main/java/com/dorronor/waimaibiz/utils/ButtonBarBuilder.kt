/*
 * Keeps three button configs, keyed cancel, pay and jie, and turns them into a row of buttons.
 * filterButtons picks the configs whose key is flagged "1". createButton turns each config into a
 * styled TextView tagged with its key. layoutButtons then sizes those views and adds them to the
 * container.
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

class ButtonBarBuilder {
    /**
     * The insertion order (cancel, pay, jie) sets the order filterButtons returns, whatever the
     * order of the input map.
     */
    private val buttonConfigs = LinkedHashMap<String, ButtonConfig>().apply {
        put(
            "cancel", ButtonConfig(
                "cancel",
                R.drawable.bg_btn_negative_shape, R.string.取消订单, R.color.color_666666
            )
        )
        put(
            "pay", ButtonConfig(
                "pay",
                R.drawable.bg_btn_positive_shape, R.string.确认支付, android.R.color.white
            )
        )
        put(
            "jie", ButtonConfig(
                "jie",
                R.drawable.bg_btn_positive_shape, R.string.接单, android.R.color.white
            )
        )
    }

    /**
     * Pass views that have no parent yet, because addView rejects a child that is already
     * attached.
     */
    fun layoutButtons(container: ViewGroup, buttonList: List<View>) {
        val buttonSize = buttonList.size
        val buttonHeight = dpToPx(36, container.context).toInt()
        for (i in buttonList.indices) {
            // A single button gets a fixed width of 100 dp; with two or more, a width of 0 lets
            // the weights split the row.
            val buttonWidth =
                if (buttonSize <= 1) dpToPx(100, container.context).toInt() else {
                    0
                }
            val params = LinearLayout.LayoutParams(
                buttonWidth,
                buttonHeight
            )
            // The first button has weight 1 and each later one has weight 2 with an 8 dp left gap;
            // e.g. two buttons split the space left after the gap into one third and two thirds.
            if (buttonSize > 1) {
                if (i == 0) {
                    params.weight = 1f
                } else {
                    params.weight = 2f
                    params.leftMargin = dpToPx(8, container.context).toInt()
                }
            }
            val button = buttonList[i]
            button.layoutParams = params
            container.addView(button)
        }

    }

    fun createButton(context: Context, buttonConfig: ButtonConfig): View {
        return TextView(context).apply {
            gravity = Gravity.CENTER
            setTextColor(ContextCompat.getColor(context, buttonConfig.textColor))
            setBackgroundResource(buttonConfig.backGround)
            setText(buttonConfig.text)
            // The config key is stored as the view tag, so a listener can read which key the view
            // stands for.
            tag = buttonConfig.key

        }
    }

    /**
     * Returns the configured buttons whose key is marked "1" in the given map.
     */
    fun filterButtons(buttons: HashMap<String, String>?): ArrayList<ButtonConfig> {
        val filtered = ArrayList<ButtonConfig>()
        // A null map gives an empty list; a key that is missing or has any value other than "1" is
        // skipped.
        buttons?.let {
            for (item in buttonConfigs) {
                if ("1" == buttons[item.key]) {
                    filtered.add(item.value)
                }
            }
        }
        return filtered
    }

}
