/*
 * Robolectric tests that drive account screens and the Mine tab against StubServer, then check the
 * tokens, stored settings, toasts and started intents those screens leave behind. Every test
 * begins from ShopRun.start in setUp, and all but the SMS test then log in on their own. Intents
 * the screens start are read back from the activity shadow's queue rather than run, so a test
 * builds or skips each next screen itself. The SMS test finds its code popup among the views held
 * by the shadow window manager, through the shared static helpers popup and typeCode.
 */
package com.dorronor.waimaibiz;

import static com.dorronor.waimaibiz.ShopRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.biz.httputils.AppConfig;
import com.common.bleutils.ValueStoreUtil;
import com.dorronor.waimaibiz.activity.AccountListActivity;
import com.dorronor.waimaibiz.activity.IdentifyWebViewActivity;
import com.dorronor.waimaibiz.activity.MainActivity;
import com.dorronor.waimaibiz.activity.NewLoginActivity;
import com.dorronor.waimaibiz.activity.RegisterActivity;
import com.dorronor.waimaibiz.activity.ShopBasicInfoActivity;
import com.dorronor.waimaibiz.model.AccountBean;
import com.dorronor.waimaibiz.model.Api;
import com.jusssh.waimai.R;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import cn.jpush.android.api.JPushInterface;
import server.StubServer;

/** Jobs not covered elsewhere: switching accounts, closing the account, the image code, the Mine tab's switches. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MineSwitchesTest {
    /**
     * Runs before each test; logging in is left to each test because secondSmsAsksForTheImageCode
     * must run with no session.
     */
    @Before
    public void setUp() throws Exception {
        start();
    }

    /**
     * Reads the target class of an explicit intent; an intent with no component makes getComponent
     * return null and this line throw a NullPointerException.
     */
    static String className(Intent i) { return i.getComponent().getClassName(); }

    /** A saved account is switched to: the old session ends, the saved credentials log in and the main screen opens. */
    @Test
    public void switchToSavedAccount() {
        // A session for another account is opened first, so the switch has an existing token to
        // replace.
        login("13900000000", "654321");
        // Kept so the test can show below that the switch produced a different token.
        String oldToken = Api.TOKEN;
        AccountBean saved = new AccountBean();
        saved.account = "13800000000"; saved.password = "123456"; saved.shopId = "1"; saved.name = "好味面馆";
        // The row search below depends on getAccountList holding an entry with shopId "1"; if none
        // matches, get(row) runs past the end and throws instead of failing an assert.
        AccountBean.saveAccount(saved);
        AccountListActivity a = Robolectric.setupActivity(AccountListActivity.class);
        RecyclerView list = a.findViewById(R.id.rcv_data);
        // Lets the list lay out before any view holder is asked for.
        shadowOf(Looper.getMainLooper()).idle();
        int row = 0;
        while (!"1".equals(AccountBean.getAccountList().get(row).shopId)) row++;
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // list is scrolled and idled before the row is looked up.
        list.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog is on screen (ButterKnife's tap re-enable needs it attached)
        ShadowDialog.getLatestDialog().findViewById(R.id.tip_positive).performClick();
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it
        // with getNextStartedActivity.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), className(shadowOf(a).getNextStartedActivity()));
        // The saved account's number is now the stored mobile, and the two token checks show a new
        // session whose token AppConfig also holds.
        assertEquals("13800000000", Hawk.get("mobile"));
        assertFalse(oldToken.equals(Api.TOKEN));
        assertEquals(Api.TOKEN, AppConfig.getInstance().getToken());
    }

    /** Closing the merchant account ends the session, opens the login screen, and the account can no longer log in. */
    @Test
    public void closedAccountCannotLogIn() {
        // Closing the account needs a logged-in merchant.
        login("13800000000", "123456");
        ShopBasicInfoActivity a = Robolectric.setupActivity(ShopBasicInfoActivity.class);
        a.findViewById(R.id.ll_remove).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the confirmation before the test waits for the token to be
        // cleared.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> AppConfig.getInstance().getToken().isEmpty());
        Intent next;
        // Activities started earlier can sit ahead in the queue, so intents are dropped until the
        // login screen or the end; if the queue runs dry, next is null and className throws before
        // the assert.
        do next = shadowOf(a).getNextStartedActivity(); while (next != null && !NewLoginActivity.class.getName().equals(className(next)));
        assertEquals(NewLoginActivity.class.getName(), className(next));
        // Logging in again with the closed account's credentials must now be refused, which the
        // test sees only as a toast.
        AppTestSupport.tapLogin("13800000000", "123456");
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A second code for the same number asks for the image code; the code shown by the stand-in brings the SMS. */
    @Test
    public void secondSmsAsksForTheImageCode() {
        // The registration screen is used without a session.
        RegisterActivity a = Robolectric.setupActivity(RegisterActivity.class);
        type(a, R.id.et_mobile, "13900000009");
        a.findViewById(R.id.bt_obtain_code).performClick();
        // The first request is done once StubServer has recorded a code for the number.
        waitFor(() -> StubServer.smsCode("13900000009") != null);
        // Kept to tell the SMS sent after the image code apart from the first one.
        String first = StubServer.smsCode("13900000009");
        a.findViewById(R.id.bt_obtain_code).performClick();
        // A second request for the same number opens a window holding an et_code field, so it is
        // searched for among the window manager's views.
        ShadowWindowManagerImpl windows = Shadow.extract(a.getWindowManager());
        // Both the popup and StubServer's image code must exist before the code can be typed.
        waitFor(() -> popup(windows) != null && StubServer.imageCode() != null);
        View popup = popup(windows);
        typeCode(popup, StubServer.imageCode());
        popup.findViewById(R.id.tv_confirm).performClick();
        // Passes only once the recorded SMS code differs from the first, so confirming the image
        // code must have sent a new SMS.
        waitFor(() -> !first.equals(StubServer.smsCode("13900000009")));
    }

    /**
     * Returns the first window view that contains an et_code field, or null while none is
     * attached.
     */
    static View popup(ShadowWindowManagerImpl windows) {
        for (View v : windows.getViews()) if (v.findViewById(R.id.et_code) != null) return v;
        return null;
    }

    /**
     * Sets the text directly, without key events.
     */
    static void typeCode(View popup, String text) { ((TextView) popup.findViewById(R.id.et_code)).setText(text); }

    /** The Mine tab's switches store what they set, and its rows open the version check, the guide, agreement and privacy pages and dial support; the registration number shows. */
    @Test
    public void mineTabSwitchesAndPages() {
        login("13800000000", "123456");
        // The full main screen is set up so the Mine tab runs inside its real host.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Switches to the Mine tab; the idle lets its views attach before the switches are found.
        main.findViewById(R.id.ll_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((ToggleButton) main.findViewById(R.id.tb_set)).setChecked(true);
        ((ToggleButton) main.findViewById(R.id.tb_auto_receive)).setChecked(true);
        ((ToggleButton) main.findViewById(R.id.tb_sereen_long_light)).setChecked(true);
        // Three switches leave four traces: two ValueStoreUtil entries, a Hawk flag and the
        // window's keep-screen-on flag.
        assertEquals(true, ValueStoreUtil.getInstance().get("autoPrint"));
        assertTrue(Hawk.get("auto", false));
        assertEquals(true, ValueStoreUtil.getInstance().get("autoReceiveOrder"));
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        ((ToggleButton) main.findViewById(R.id.tb_push_off)).setChecked(true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Turning push off asks for confirmation first; the idle runs the confirmed work before
        // the Hawk flag and the JPush state are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Hawk.get("push_off", false));
        assertTrue(JPushInterface.isPushStopped(RuntimeEnvironment.getApplication()));

        // The registration number arrives with a later reply, so the test waits for its text.
        waitFor(() -> ((TextView) main.findViewById(R.id.tv_icp)).getText().toString().endsWith("皖ICP备00000000号"));

        main.findViewById(R.id.ll_version).performClick();
        String upToDate = main.getString(R.string.当前已是最新本版);
        waitFor(() -> upToDate.equals(ShadowToast.getTextOfLatestToast()));

        // pages[i] is the URL expected for rows[i]: the about page under BASE_URL_NOHTTP, then the
        // agreement and privacy URLs that Hawk stores.
        String[] pages = {Api.BASE_URL_NOHTTP + "/page/about.html", Hawk.get(Api.USER_AGREEMENT), Hawk.get(Api.PRIVACY_POLICY)};
        int[] rows = {R.id.ll_use_desc, R.id.l_protocol, R.id.l_yinsi};
        // Empties the queue of earlier starts, so each getNextStartedActivity below returns the
        // page opened by that row's tap.
        while (shadowOf(main).getNextStartedActivity() != null) { }
        for (int i = 0; i < rows.length; i++) {
            shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one tap a frame
            main.findViewById(rows[i]).performClick();
            Intent page = shadowOf(main).getNextStartedActivity();
            assertEquals(IdentifyWebViewActivity.class.getName(), className(page));
            // The URL is the failure message, so a wrong page shows what was opened.
            assertTrue(page.getStringExtra("url"), page.getStringExtra("url").contains(pages[i]));
        }

        waitFor(() -> "4000000000".equals(main.findViewById(R.id.ll_service).getTag())); // the shop's support number
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the row opens a confirmation dialog, and its positive button starts the dial
        // intent checked below.
        main.findViewById(R.id.ll_service).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog is on screen (ButterKnife's tap re-enable needs it attached)
        ShadowDialog.getLatestDialog().findViewById(R.id.tip_positive).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }
}
