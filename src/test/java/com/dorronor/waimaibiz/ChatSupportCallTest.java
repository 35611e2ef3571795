package com.dorronor.waimaibiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorronor.waimaibiz.activity.ContactDialogueActivity;
import com.dorronor.waimaibiz.dialog.CallPhoneKefuDialog;
import com.jusssh.waimai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/** From an order's chat, the support call opens the dialer on the platform's service number. In a class of its own. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ChatSupportCallTest {
    @Test
    public void supportCallDialsTheServiceNumber() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.logIn();
        ContactDialogueActivity chat = MessagesJobsTest.openChat("3");
        // the number comes with the chat's people (biz/waimai/msg/getmsgdetail); until then the button does nothing
        assertTrue(AppTestSupport.idleUntil(() -> {
            chat.findViewById(R.id.ivCallKefu).performClick();
            return ShadowDialog.getLatestDialog() instanceof CallPhoneKefuDialog;
        }));
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_call_customer).performClick();
        Intent dial = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        String kefu = StubServer.state().getAsJsonArray("shops").get(0).getAsJsonObject().get("kefu_phone").getAsString();
        assertEquals("tel:" + kefu, dial.getDataString());
        chat.finish();
    }
}
