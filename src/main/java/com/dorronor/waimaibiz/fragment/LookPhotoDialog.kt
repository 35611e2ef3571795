/*
 * Shows one image full screen in a dialog. newInstance puts two strings in the arguments bundle,
 * onCreate reads the first as the image URL, and onCreateView stretches the dialog window to the
 * screen edges, inflates the layout and loads the image into it. Tapping either the image or the
 * back icon closes the dialog.
 */
package com.dorronor.waimaibiz.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.dorronor.waimaibiz.utils.CommonUtils
import com.jusssh.waimai.R

/**
 * Bundle keys written by newInstance and read back in onCreate; both sides must use the same key
 * or imageUrl stays null.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class LookPhotoDialog : DialogFragment() {
    private var imageUrl: String? = null

    private var onLookPhotoDialogListener: ((String) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is built, so it belongs in onCreate and not
        // in onCreateView.
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen)
        arguments?.let {
            imageUrl = it.getString(ARG_PARAM1)
            // The second argument is read but its value is dropped, so it has no effect.
            it.getString(ARG_PARAM2)
        }
        // No-op listener
        onLookPhotoDialogListener = { msg -> }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog!!.run {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window!!.run {
                // Clearing the decor padding along with the MATCH_PARENT size is what lets the
                // layout reach every screen edge.
                this.decorView.setPadding(0, 0, 0, 0)
                this.attributes = this.attributes.apply {
                    width = WindowManager.LayoutParams.MATCH_PARENT
                    height = WindowManager.LayoutParams.MATCH_PARENT
                    this.windowAnimations = R.style.BottomSheetDialog
                }

            }
        }
        val view = inflater.inflate(R.layout.look_photo_dialogview, container, false)

        val backIv: ImageView = view.findViewById(R.id.back_iv)
        val ivPhoto: ImageView = view.findViewById(R.id.iv_photo)
        CommonUtils.loadImage(context, imageUrl, ivPhoto)

        ivPhoto.setOnClickListener {
            dismiss()
        }

        backIv.setOnClickListener {
            this.dismiss()
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object LookPhotoDialogFactory {


        @JvmStatic
        fun newInstance(param1: String? = null, param2: String? = null): LookPhotoDialog {
            val fragment = LookPhotoDialog()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }

    }

}
