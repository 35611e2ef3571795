package com.dorronor.waimaibiz;

import static com.dorronor.waimaibiz.ShopRun.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.httputils.AppConfig;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dorronor.waimaibiz.fragment.MineFragment;
import com.dorronor.waimaibiz.fragment.ShopManagerFragment;
import com.dorronor.waimaibiz.activity.NewLoginActivity;
import com.jusssh.waimai.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/** The shop tab and the Mine tab of the main screen, logged in, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MineAndShopTabTest {
    private AppCompatActivity main;

    @Before
    public void setUp() throws Exception {
        start();
        login("13800000000", "123456");
        // The tabs are hosted alone: MainActivity's download service does not bind under Robolectric yet.
        main = Robolectric.setupActivity(AppCompatActivity.class);
    }

    private void show(Fragment tab) {
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
    }

    private String text(int id) { return ((TextView) main.findViewById(id)).getText().toString(); }

    /** The shop tab shows today's orders and turnover (the seed's 14 orders of today). */
    @Test
    public void dashboardShowsTodaysFigures() {
        show(new ShopManagerFragment());
        waitFor(() -> !text(R.id.tv_order_count).isEmpty());
        assertEquals("16", text(R.id.tv_order_count));
        assertEquals("592.00", text(R.id.tv_turnover));
    }

    /** Closing the shop from the Mine tab's sheet. */
    @Test
    public void shopClosesFromTheStatusSheet() {
        show(new MineFragment());
        waitFor(() -> !text(R.id.tv_status).isEmpty()); // the first shop load, before the close
        main.findViewById(R.id.ll_work_status).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ViewGroup rows = (ViewGroup) ((ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(main.getString(R.string.已打烊), ((TextView) rows.getChildAt(2)).getText().toString());
        rows.getChildAt(2).performClick();
        waitFor(() -> "0".equals(ShopJobsTest.shop("1").get("yy_status").getAsString()));
        waitFor(() -> main.getString(R.string.打烊中).equals(text(R.id.tv_status)));
    }

    /** Logging out after the confirmation ends the session and opens the login screen. */
    @Test
    public void logoutOpensLogin() {
        show(new MineFragment());
        main.findViewById(R.id.bt_back).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // the next frame: taps bound by ButterKnife ignore a second tap within one frame
        ShadowDialog.getLatestDialog().findViewById(R.id.tip_positive).performClick();
        waitFor(() -> AppConfig.getInstance().getToken().isEmpty());
        Intent next;
        do next = shadowOf(main).getNextStartedActivity(); while (next != null && !NewLoginActivity.class.getName().equals(next.getComponent().getClassName()));
        assertEquals(NewLoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
