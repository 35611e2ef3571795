/*
 * Shows a full-screen, title-less dialog where the user types a quick text. Tapping add trims the
 * input, hands it to onAddQuickTextListener and clears the field so another text can be entered.
 * Cancel dismisses the dialog. The window is stretched to its parent's size and given the
 * BottomSheetDialog animations before the layout is inflated.
 */
package com.dorronor.waimaibiz.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.jusssh.waimai.R

class AddQuickTextDialog : DialogFragment() {

    /**
     * Receives the trimmed text on every add tap, including an empty string when only blanks were
     * typed. It must be assigned before the first tap, because reading an unset lateinit property
     * throws.
     */
    lateinit var onAddQuickTextListener: (String) -> Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreen)
        arguments?.let {
            it.getString("param1")
            it.getString("param2")
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog!!.window
        window!!.decorView.setPadding(0, 0, 0, 0)
        window.attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes.windowAnimations = R.style.BottomSheetDialog
        // Assigning the attributes back is what makes the window apply the width, height and
        // animation changes made on the lines above.
        window.attributes = window.attributes
        val view = inflater.inflate(R.layout.add_quicktext_dialogview, container, false)
        val etInput = view.findViewById(R.id.et_content) as EditText
        val tvadd = view.findViewById(R.id.tv_add) as TextView
        val tvCancel = view.findViewById(R.id.tv_cancel) as TextView
        tvadd.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var text = etInput.text.toString()
                text = text.trim()
                onAddQuickTextListener(text)
                // The dialog stays open after an add; only the input field is emptied.
                etInput.setText("")
            }

        })
        tvCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        return view
    }

    private var viewCache: HashMap<Any, Any>? = null

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
