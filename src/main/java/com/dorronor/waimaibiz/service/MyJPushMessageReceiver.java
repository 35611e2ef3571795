/*
 * Hooks JPush's message service; the only override defers to the SDK's default handling of arrived
 * notifications.
 */
package com.dorronor.waimaibiz.service;

import android.content.Context;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageService;

public class MyJPushMessageReceiver extends JPushMessageService {
    private static final String TAG = "jyw";
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        super.onNotifyMessageArrived(context, message);
    }
}
