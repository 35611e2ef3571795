/*
 * Shows a network-error prompt screen whose button opens the system wireless settings and then
 * closes the prompt.
 */
package com.biz.httputils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.NetworkUtils

/**
 * description: 网络异常提示弹框
 */
class NetTipDialogActivity : AppCompatActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, NetTipDialogActivity::class.java)
            // NEW_TASK lets start() launch this screen from a non-Activity context such as a
            // Service or the Application.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent);
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_net_tip_dialog)
        findViewById<TextView>(R.id.tvCheck)!!.setOnClickListener {
            NetworkUtils.openWirelessSettings()
            // Finishing right away means the prompt is already gone when the user comes back from
            // settings.
            finish()
        }
    }
}
