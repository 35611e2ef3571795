/*
 * Checks MainActivity for two logins. With the default login the shop's name shows on the mine tab
 * and the order-list tab is visible. With a second account, logged in through the login screen,
 * that tab is hidden. The server starts before each test, and each test logs in itself.
 */
package com.dorronor.waimaibiz;

import static com.dorronor.waimaibiz.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.dorronor.waimaibiz.activity.MainActivity;
import com.dorronor.waimaibiz.service.MediaPlayerService;
import com.jusssh.waimai.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** The main screen: its tabs for the logged-in shop, the dine-in tab only when the shop has dine-in. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MainTabsTest {
    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
    }

    @Test
    public void mainShowsTheShopsTabsAndStartsThePolling() {
        AppTestSupport.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Setting up the main screen starts MediaPlayerService as the first service it starts.
        assertEquals(MediaPlayerService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
        // The shop name sits in the mine tab, so its view may not exist until that tab loads; the
        // null check covers that.
        main.findViewById(R.id.ll_mine).performClick();
        assertTrue(idleUntil(() -> main.findViewById(R.id.tv_shop_name) != null
                && "好味面馆".equals(((TextView) main.findViewById(R.id.tv_shop_name)).getText().toString())));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_order_list).getVisibility());
    }

    @Test
    public void dineInTabHiddenForAShopWithoutDineIn() {
        AppTestSupport.launch();
        // Logs in through the login screen with another account; nextStarted takes the activity
        // that the login starts.
        AppTestSupport.nextStarted(AppTestSupport.tapLogin("13900000000", "654321"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(idleUntil(() -> main.findViewById(R.id.ll_order_list).getVisibility() == View.GONE));
    }
}
