/*
 * Asks for a stock count in a centered, full-width dialog. On confirm, it dismisses the dialog and
 * then hands the parsed integer to stockCallback. An empty field shows a toast instead and keeps
 * the dialog open.
 */
package com.dorronor.waimaibiz.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.dorronor.waimaibiz.ViewIds
import com.dorronor.waimaibiz.utils.CommonUtils
import com.jusssh.waimai.R

class SetStockDialog(context: Context) : Dialog(context, R.style.DialogTheme) {

    /**
     * Receives whatever CommonUtils.parseIntSafe returns for the text. Before that, the field is
     * only checked for being non-empty, not for holding digits.
     */
    var stockCallback: ((Int) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_set_stock_layout)

        val attributes = window?.attributes
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = attributes
        window?.setGravity(Gravity.CENTER)

        findViewById<TextView>(ViewIds.tvConfirm).setOnClickListener {
            // The field is looked up again on each tap, so the current text is read.
            if (findViewById<EditText>(ViewIds.etStock).text.toString().isNotEmpty()) {
                dismiss()
                val stock = CommonUtils.parseIntSafe(findViewById<EditText>(ViewIds.etStock).text.toString())
                stockCallback?.invoke(stock)
            } else {
                Toast.makeText(context, R.string.请输入库存数, Toast.LENGTH_SHORT).show()
            }
        }

        findViewById<TextView>(ViewIds.tvCancel).setOnClickListener {
            dismiss()
        }
    }


}
