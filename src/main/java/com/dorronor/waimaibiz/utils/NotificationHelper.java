/*
 * Each call builds and posts one notification. On Android 8 and later it first registers the
 * channel, repeating the call every time; for an existing id Android keeps the user's settings. It
 * then builds a tap intent for MainActivity and posts the notification under an id taken from the
 * current time.
 */
package com.dorronor.waimaibiz.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.dorronor.waimaibiz.activity.MainActivity;
import com.dorronor.waimaibiz.model.Api;
import com.jusssh.waimai.R;

/**
 * Shows pushed messages as local notifications on the order channel; a tap opens MainActivity.
 */
public class NotificationHelper {

    private static final String CHANNEL_ID = "notificationChannel";

    public static void showNotification(Context context, String title, String content) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26; on earlier versions the notification is
        // posted without one and the channel id is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, context.getString(R.string.订单通知), NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(context.getString(R.string.请开启订单通知));
            nm.createNotificationChannel(channel);
        }
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK is required when starting an activity from a non-activity context, and
        // SINGLE_TOP reuses MainActivity when it is already on top instead of stacking another
        // copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one PendingIntent
        // that is updated in place; apps targeting Android 12 or later must give a mutability flag
        // such as FLAG_IMMUTABLE.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Each notification gets its own id so a new message does not replace the last one.
        nm.notify((int) System.currentTimeMillis(), new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(Api.isSAAS ? R.mipmap.ic_launcher_saas : R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build());
    }
}
