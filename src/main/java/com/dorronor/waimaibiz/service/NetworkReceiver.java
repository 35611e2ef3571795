/*
 * Reacts only to connectivity-change broadcasts. It asks ConnectivityManager for the active
 * network and shows a short toast when there is none or it is not connected; a restored connection
 * produces no message.
 */
package com.dorronor.waimaibiz.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.jusssh.waimai.R;

/**
 * Registered by MainActivity for connectivity changes; tells the user when the network is lost.
 */
public class NetworkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated the same as having no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            Toast.makeText(context, R.string.当前无网络, Toast.LENGTH_SHORT).show();
        }
    }
}
