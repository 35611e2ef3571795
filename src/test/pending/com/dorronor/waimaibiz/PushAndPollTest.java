package com.dorronor.waimaibiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;

import com.dorronor.waimaibiz.model.OrderRefreshEvent;
import com.dorronor.waimaibiz.service.MediaPlayerService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import cn.jpush.android.api.JPushInterface;

import static org.robolectric.Shadows.shadowOf;

/** Jobs 11 and 12: a new-order push shows its notification, refreshes the order lists and rings. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PushAndPollTest {
    OrderRefreshEvent received;

    @Subscribe
    public void onEvent(OrderRefreshEvent e) { received = e; }

    @Test
    public void newOrderPushRefreshesListsAndRings() {
        Application app = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(this);
        JPushInterface.deliverNotification(app, "新订单", "您有新的订单", "{\"type\":\"newOrder\",\"order_id\":\"1\",\"from\":\"waimai\"}");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("1", received.getmMsg());
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Intent ring = shadowOf(app).getNextStartedService();
        assertEquals(MediaPlayerService.class.getName(), ring.getComponent().getClassName());
        assertEquals("neworder.mp3", ring.getStringExtra("soundName"));
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void pushWithoutPositiveOrderIdRingsWithoutRefresh() {
        Application app = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(this);
        JPushInterface.deliverNotification(app, "新订单", "您有新的订单", "{\"type\":\"newOrder\",\"order_id\":\"0\",\"from\":\"waimai\"}");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(null, received);
        assertTrue(shadowOf(app).getNextStartedService() != null);
        EventBus.getDefault().unregister(this);
    }
}
