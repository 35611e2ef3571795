/*
 * Shows a centered, full-width dialog for entering a subcategory name, prefilled with initialName.
 * Tapping confirm with non-empty text dismisses the dialog and then passes the text to
 * confirmCallback. Empty text only shows a toast and leaves the dialog open. The caller must set
 * confirmCallback before the user confirms, or the entered name goes nowhere.
 */
package com.dorronor.waimaibiz.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.dorronor.waimaibiz.ViewIds
import com.jusssh.waimai.R

class EditSubCateDialog(context: Context, private val initialName: String?) : Dialog(context, R.style.DialogTheme) {

    /**
     * Called with the entered name only after dismiss(), so the dialog is already closing when the
     * caller gets it.
     */
    var confirmCallback: ((String) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_edit_sub_cate_layout)

        val attributes = window?.attributes
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = attributes
        window?.setGravity(Gravity.CENTER)

        val etName = findViewById<EditText>(ViewIds.etName)
        etName.setText(initialName)
        // Puts the cursor after the prefilled name; this is skipped when initialName is null or
        // empty.
        if (!TextUtils.isEmpty(etName.text.toString())) {
            etName.setSelection(etName.text.length)
        }
        findViewById<TextView>(ViewIds.tvConfirm).setOnClickListener {
            if (etName.text.toString().isNotEmpty()) {
                dismiss()
                confirmCallback?.invoke(etName.text.toString())
            } else {
                Toast.makeText(context, R.string.请输入子分类名称, Toast.LENGTH_SHORT).show()
            }
        }

        findViewById<TextView>(ViewIds.tvCancel).setOnClickListener {
            dismiss()
        }
    }


}
