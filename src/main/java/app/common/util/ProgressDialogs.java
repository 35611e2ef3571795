/*
 * Builds a loading dialog from a layout and style resource. It can be closed with back but not by
 * a touch outside it, and it is returned unshown.
 */
package app.common.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.jusssh.waimai.R;

public class ProgressDialogs {

    public static Dialog createProgressDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.ypplib_dialog_progress, null);
        Dialog dialog = new Dialog(context, R.style.YpplibLoadingDialogStyle);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
