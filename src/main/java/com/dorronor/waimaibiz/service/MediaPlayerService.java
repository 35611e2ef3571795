/*
 * Plays order alert sounds from a foreground service and, between sounds, polls the server for new
 * orders every 30 seconds. Polls run as OrderPollTask on playerThread. Sound requests arrive
 * through onStartCommand, or through MediaPlayerHandler on the looper of the thread that ran
 * onCreate. A poll finding orders asks for "neworder.mp3". When that playback completes or fails,
 * the next poll is scheduled, so playing and polling alternate in one chain. A custom file stored
 * per sound type in Hawk replaces the bundled asset when it exists.
 */
package com.dorronor.waimaibiz.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.mode.BizResponse;
import com.google.gson.Gson;
import com.dorronor.waimaibiz.model.Api;
import com.dorronor.waimaibiz.utils.CommonUtils;
import com.jusssh.waimai.R;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaPlayerService extends Service implements MediaPlayer.OnCompletionListener {
    public static final String logTag = MediaPlayerService.class.getSimpleName();
    private MediaPlayer mediaPlayer;
    private HandlerThread playerThread;
    /**
     * Runs polls off the calling thread. Before each command, removeCallbacksAndMessages(null)
     * drops any queued poll so an older one does not run alongside the new one.
     */
    private Handler playerHandler;
    private MediaPlayerHandler handler;

    /**
     * Sets only soundName; callers add soundType themselves. Passing "check" as the name schedules
     * a poll instead of playing.
     */
    public static Intent createIntent(@NonNull Context context, @NonNull String fileName) {
        Intent intent = new Intent(context, MediaPlayerService.class);
        intent.putExtra("soundName", fileName);
        return intent;
    }

    /**
     * The weak reference keeps a queued message from holding a destroyed service. onDestroy clears
     * it, so later messages are dropped. The empty type means no per-type custom sound is found.
     */
    public static class MediaPlayerHandler extends Handler {
        private WeakReference<MediaPlayerService> serviceRef;

        public MediaPlayerHandler(MediaPlayerService context) {
            serviceRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            String soundName = (String) msg.obj;
            if (serviceRef.get() != null) {
                serviceRef.get().playSound(soundName, "");
            }
        }
    }

    // Polls the server for new orders and plays a sound when any are waiting
    public static class OrderPollTask implements Runnable {
        private MediaPlayerHandler serviceHandler;
        private Handler callbackHandler;

        public OrderPollTask(MediaPlayerHandler serviceHandler, Handler playerHandler) {
            this.serviceHandler = serviceHandler;
            this.callbackHandler = playerHandler;
        }

        @Override
        public void run() {
            Log.e(logTag, "run: ");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("status", "1");
                jsonObject.put("page", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Call call = HttpRequestUtil.buildFormCall("biz/waimai/order/getNewOrders", jsonObject.toString());
            try {
                Response execute = call.execute();
                if (execute.isSuccessful()) {
                    String execStr = execute.body().string();
                    Log.e(logTag, execStr);
                    BizResponse bizResponse = new Gson().fromJson(execStr, BizResponse.class);
                    if ("0".equals(bizResponse.error)) {
                        int neworders = CommonUtils.parseIntSafe(bizResponse.data.neworders);
                        // With orders waiting, no poll is queued here; the chain resumes from
                        // onCompletion or from a playback failure. Error codes other than "0" and
                        // "101" queue nothing, so polling stops until the next start command.
                        if (neworders > 0) {
                            Message message = Message.obtain();
                            message.obj = "neworder.mp3";
                            serviceHandler.sendMessage(message);
                        } else {
                            callbackHandler.postDelayed(new OrderPollTask(serviceHandler, callbackHandler), 30000);
                        }
                    } else if ("101".equals(bizResponse.error)) {

                        callbackHandler.postDelayed(new OrderPollTask(serviceHandler, callbackHandler), 30000);

                    }

                } else {
                    // Closes the unread response before retrying.
                    execute.close();
                    callbackHandler.postDelayed(new OrderPollTask(serviceHandler, callbackHandler), 30000);

                }
            } catch (Exception e) {
                e.printStackTrace();
                callbackHandler.postDelayed(new OrderPollTask(serviceHandler, callbackHandler), 30000);
            }
        }
    }

    private void handleCommand(Intent intent) {
        // A null intent comes from a system restart of the service (super.onStartCommand returns a
        // sticky mode), and then only polling resumes.
        if (intent == null) {
            playerHandler.removeCallbacksAndMessages(null);
            playerHandler.postDelayed(new OrderPollTask(handler, playerHandler), 30000);
            return;
        }
        String soundName = intent.getStringExtra("soundName");
        String soundType = intent.getStringExtra("soundType");

        playerHandler.removeCallbacksAndMessages(null);
        if ("check".equals(soundName)) {
            playerHandler.postDelayed(new OrderPollTask(handler, playerHandler), 30000);
        } else {
            playSound(soundName, soundType);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only ever started, never bound.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Each finished sound resumes polling 30 seconds later.
        playerHandler.postDelayed(new OrderPollTask(handler, playerHandler), 30000);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run first, so startForeground is called promptly after a startForegroundService
        // request.
        showForegroundNotification();
        playerThread = new HandlerThread("playerThread");
        playerThread.start();
        playerHandler = new Handler(playerThread.getLooper());
        handler = new MediaPlayerHandler(this);
        // One player is reused for every sound; playSound resets it before each new source.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Quitting the thread discards queued polls; the player is released last.
        playerThread.quit();
        handler.serviceRef.clear();
        mediaPlayer.stop();
        mediaPlayer.release();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleCommand(intent);

        return super.onStartCommand(intent, flags, startId);
    }

    private void playAsset(AssetFileDescriptor assetFileDescriptor) {
        // A null descriptor does nothing and schedules no poll. On failure a poll is queued, and
        // the descriptor is closed in every case.
        if (assetFileDescriptor != null) {
            try {
                mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
                playerHandler.postDelayed(new OrderPollTask(handler, playerHandler), 30000);
            } finally {
                closeQuietly(assetFileDescriptor);
            }
        }
    }

    private void closeQuietly(AssetFileDescriptor assetFileDescriptor) {
        try {
            assetFileDescriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void showForegroundNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final String CHANNEL_ID = "notificationChannel";
            String name = getString(R.string.订单通知);
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(getString(R.string.请开启订单通知));
            NotificationManager nm = getSystemService(NotificationManager.class);
            nm.createNotificationChannel(notificationChannel);
        }

        // The id 12 identifies this ongoing notification. The channel id must equal the one
        // created above; before O it is ignored.
        startForeground(12, new NotificationCompat.Builder(this, "notificationChannel")
                .setSmallIcon(Api.isSAAS ? R.mipmap.ic_launcher_saas : R.mipmap.ic_launcher)
                .setOngoing(true)
                .setContentTitle(getString(com.clj.fastble.R.string.app_name))
                .setContentText(getString(R.string.正在运行))
                .build());
    }

    protected void playSound(String fileName, String soundType) {

        // With no file name, only the poll is queued.
        if (TextUtils.isEmpty(fileName)) {
            playerHandler.postDelayed(new OrderPollTask(handler, playerHandler), 30000);
            return;
        }
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            // reset() returns the player to the idle state, which setDataSource requires.
            mediaPlayer.reset();
            // The asset is opened before the custom file is checked, so a missing asset throws
            // here and skips the custom sound too. For example, "notice_voice_newOrder" holding an
            // existing path plays that file instead.
            AssetFileDescriptor assetFileDescriptor = getAssets().openFd(fileName);
            // A custom sound file chosen for this type overrides the bundled asset
            String soundName = Hawk.get("notice_voice_" + soundType);
            if (TextUtils.isEmpty(soundName) || !new File(soundName).exists()) {
                playAsset(assetFileDescriptor);
                return;
            }
            try {
                mediaPlayer.setDataSource(getBaseContext(), Uri.parse("file://" + soundName));
                mediaPlayer.prepare();
                mediaPlayer.start();
                // The bundled asset was not needed, so only its descriptor is closed.
                closeQuietly(assetFileDescriptor);
            } catch (Exception e) {
                // If the custom file cannot be played, the player falls back to the bundled asset.
                mediaPlayer.reset();
                playAsset(assetFileDescriptor);
            }

        } catch (IOException e) {
            e.printStackTrace();
            playerHandler.postDelayed(new OrderPollTask(handler, playerHandler), 30000);
        }
    }
}
