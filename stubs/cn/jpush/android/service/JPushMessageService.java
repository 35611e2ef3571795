// Stand-in for JPush's JPushMessageService (JPush SDK, not served): the app subclasses it; the stand-in
// JPushInterface.deliverNotification calls its callback on the subclass the manifest declares.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.jpush.android.api.NotificationMessage;

public class JPushMessageService extends Service {
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
