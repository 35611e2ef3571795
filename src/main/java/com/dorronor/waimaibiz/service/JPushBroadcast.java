/*
 * Turns JPush SDK broadcasts into app actions. A registration broadcast, once consent is given,
 * stores the push id and asks the server to bind the device. Other message broadcasts may show a
 * system notification, may post an OrderRefreshEvent on the EventBus, and send MediaPlayerService
 * the sound asset for the message type. The type read in handleNotification goes through the
 * messageType field to playSound, which maps it to a file name and starts the service. Opening a
 * notification launches MainActivity with the push extras.
 */
package com.dorronor.waimaibiz.service;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.biz.httputils.AppConfig;
import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.callback.ResponseCallback;
import com.biz.httputils.mode.BizResponse;
import com.dorronor.waimaibiz.MyApplication;
import com.dorronor.waimaibiz.activity.MainActivity;
import com.dorronor.waimaibiz.model.Api;
import com.dorronor.waimaibiz.model.OrderRefreshEvent;
import com.dorronor.waimaibiz.utils.NotificationHelper;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles JPush broadcasts. Connection changes are logged and the registration id is stored and
 * bound. Every other action except an opened notification shows a notification, may post a
 * new-order event and starts the matching alert sound.
 */
public class JPushBroadcast extends BroadcastReceiver {
    /**
     * handleNotification never clears this, so it keeps its value across calls on the same
     * receiver instance. When a later payload has no extra, or its JSON fails before "type" is
     * read, playSound gets the previous type. The empty start value plays nothing.
     */
    String messageType = "";
    private NotificationManager notificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // A connection change is only logged and goes no further.
        if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            //极光推送连接状态变化的广播
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.e("onServiceConnected", "[MyReceiver]" + intent.getAction() + " connected:" + connected);
        } else if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            //接收JPush Registration_Id的广播
            Boolean aBoolean = Hawk.get(Api.POLICY_AGREED, false);
            // Without consent the id is neither stored nor bound; an unset flag is no consent.
            if (!aBoolean) {
                return;
            }
            // The id is written to both the static Api field and the HTTP config before bindDevice
            // runs.
            Bundle extras = intent.getExtras();
            Api.REGISTRATION_ID = extras.getString("cn.jpush.android.REGISTRATION_ID");
            AppConfig.getInstance().setRegisterId(Api.REGISTRATION_ID);
            bindDevice();

            // Returning here keeps registration broadcasts out of the notification and sound
            // handling below.
            return;
        }

        Bundle bundle = intent.getExtras();
        MyApplication.getMediaPlayer();
        // Any failure while handling the payload is logged and otherwise ignored, so the
        // opened-notification step below still runs.
        try {
            if (!"cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                handleNotification(context, bundle);
            }
        } catch (Exception e) {
            Log.e(JPushBroadcast.class.getSimpleName(), "handleNotification failed", e);
        }
        if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            // NEW_TASK is needed because a receiver's context is not an activity, and it forwards
            // the push bundle unchanged.
            Intent main = new Intent(context, MainActivity.class);
            main.putExtras(bundle);
            main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(main);
        }

    }

    private void bindDevice() {

        // Without a login token there is no session to bind, so the device id is only kept
        // locally.
        if (TextUtils.isEmpty(Api.TOKEN)) {
            return;
        }
        // Posts an empty body; the result is only logged and nothing is retried.
        HttpRequestUtil.postBizRequest("biz/bind/bind", "", new ResponseCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                super.onSuccess(response);
                Log.e(JPushBroadcast.class.getSimpleName(), "onSuccess: " + response.error + ";" + response.message);
            }
        });
    }

    /**
     * The notification is shown before the JSON is parsed, so malformed extra JSON still produces
     * one. getString throws if a key is missing. For {"type":"cancelOrder"}, messageType is set
     * before "order_id" fails, so no event is posted but the cancel sound still plays.
     */
    private void handleNotification(Context context, Bundle bundle) {
        String extra = bundle.getString("cn.jpush.android.EXTRA");
        String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        String notificationContent = bundle.getString("cn.jpush.android.ALERT");
        if (!TextUtils.isEmpty(extra)) {
            try {
                if (!TextUtils.isEmpty(notificationContent) && !TextUtils.isEmpty(title)) {
                    NotificationHelper.showNotification(context, title, notificationContent);
                }
                JSONObject extraJson = new JSONObject(extra);
                messageType = extraJson.getString("type");
                String orderId = extraJson.getString("order_id");
                String from = extraJson.getString("from");

                if ("newOrder".equals(messageType)) {
                    try {
                        // The id must parse to a positive int: "57" posts a refresh, while "0" or
                        // "abc" posts nothing. The newOrder sound still plays either way.
                        if (!TextUtils.isEmpty(orderId) && Integer.parseInt(orderId) > 0) {
                            EventBus.getDefault().post(new OrderRefreshEvent(orderId, 0, from));
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Runs even when extra was empty, using whatever messageType already holds.
        playSound(context, messageType);


    }

    private void playSound(Context context, String messageType) {

        if (TextUtils.isEmpty(messageType)) {
            return;
        }

        Intent intent = null;
        // Eleven types are mapped, and any other type leaves intent null. Asset names must match
        // these literals exactly, including case (for example "newOrder" maps to "neworder.mp3").
        switch (messageType) {
            case "newOrder":
                intent = MediaPlayerService.createIntent(context, "neworder.mp3");
                break;
            case "yudingOrder":
                intent = MediaPlayerService.createIntent(context, "yudingOrder.mp3");
                break;
            case "autojiedanOrder":
                intent = MediaPlayerService.createIntent(context, "autojiedanOrder.mp3");
                break;
            case "autoOrder":
                intent = MediaPlayerService.createIntent(context, "autoorder.mp3");
                break;
            case "cancelOrder":
                intent = MediaPlayerService.createIntent(context, "cancelOrder.mp3");
                break;
            case "sysagreeOrder":
                intent = MediaPlayerService.createIntent(context, "sysagreeOrder.mp3");
                break;
            case "platagreeOrder":
                intent = MediaPlayerService.createIntent(context, "platagreeOrder.mp3");
                break;
            case "unjiedanOrder":
                intent = MediaPlayerService.createIntent(context, "unjiedanOrder.mp3");
                break;
            case "tuiOrder":
                intent = MediaPlayerService.createIntent(context, "tuiorder.mp3");
                break;
            case "cuiOrder":
                intent = MediaPlayerService.createIntent(context, "cuiorder.mp3");
                break;
            case "newMsg":
                intent = MediaPlayerService.createIntent(context, "newmsg.mp3");
                break;
        }

        if (intent == null) {
            return;
        }

        // The service uses this type to look up a user-chosen sound under "notice_voice_" + type.
        intent.putExtra("soundType", messageType);

        // From Android O a background start must be a foreground-service start. MediaPlayerService
        // meets this by calling startForeground in onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
