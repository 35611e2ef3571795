/*
 * A bound service that calls a registered MessageCallback on the main thread every 30 seconds,
 * once a client calls LocalBinder.startLooping. A HandlerThread times the ticks by sending itself
 * a delayed message each time it handles one. Each tick is posted to a main-looper Handler, so
 * onTick may touch the UI. Clients reach setCallback through getService. Unbinding quits the
 * thread, which ends the ticks.
 */
package com.dorronor.waimaibiz.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;

public class MyMsgLooperService extends Service {
    private Handler loopHandler;
    private HandlerThread loopThread;
    /**
     * Read on the background thread and again on the main thread; a null value skips the tick but
     * keeps the timer going.
     */
    private MessageCallback callback;
    private Handler mainHandler;

    public void setCallback(MessageCallback callback) {
        this.callback = callback;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {

        // Null when startLooping was never called.
        if (loopThread != null) {
            loopThread.quit();
        }
        return super.onUnbind(intent);
    }

    public interface MessageCallback {
        void onTick();
    }

    public class LocalBinder extends Binder {
        public void startLooping() {
            loopThread = new HandlerThread("handlerThread");
            mainHandler = new Handler(Looper.getMainLooper());
            loopThread.start();
            // Every 30 seconds, notify the callback on the main thread
            loopHandler = new Handler(loopThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (callback != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Copies the field once, so a callback cleared after the earlier
                                // check is not called.
                                MessageCallback current = callback;
                                if (current != null) {
                                    current.onTick();
                                }
                            }
                        });
                    }
                    // Re-arming inside the handler keeps ticking until loopThread quits.
                    loopHandler.sendEmptyMessageDelayed(1, 30000);
                }
            };
            // The first tick comes after 30 seconds, not at once.
            loopHandler.sendEmptyMessageDelayed(1, 30000);
        }

        public MyMsgLooperService getService() {
            return MyMsgLooperService.this;
        }
    }
}
