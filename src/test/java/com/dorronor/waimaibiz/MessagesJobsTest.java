/*
 * Exercises the messages area through its screens: chat, quick phrases, reports, review replies
 * and filters, the live list, the message centre and voice-length formatting. Each test builds a
 * screen under Robolectric and then reads StubServer's JSON tables to see what was sent. Every
 * test starts the server and logs in first. table copies a named table into a list, and chatOf
 * counts the chat rows of one order and message type. openChat binds MyMsgLooperService in-process
 * before opening ContactDialogueActivity so the chat can refresh. Most waits go through idleUntil
 * so that asynchronous loads finish before the assertions.
 */
package com.dorronor.waimaibiz;

import static com.dorronor.waimaibiz.AppTestSupport.idleUntil;
import static com.dorronor.waimaibiz.AppTestSupport.logIn;
import static com.dorronor.waimaibiz.AppTestSupport.startServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.waimaibiz.activity.ChatReportActivity;
import com.dorronor.waimaibiz.activity.ContactDialogueActivity;
import com.dorronor.waimaibiz.activity.EvaluationReplyActivity2;
import com.dorronor.waimaibiz.activity.EvalueManagerActivity;
import com.dorronor.waimaibiz.activity.LiveQrActivity;
import com.dorronor.waimaibiz.activity.MessageManagerActivity;
import com.dorronor.waimaibiz.activity.ShopLiveActivity;
import com.dorronor.waimaibiz.dialog.LiveTipDialog;
import com.dorronor.waimaibiz.fragment.ShopManagerFragment;
import com.dorronor.waimaibiz.model.Api;
import com.dorronor.waimaibiz.service.MyMsgLooperService;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jusssh.waimai.R;
import com.luck.picture.lib.PictureSelector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.stream.IntStream;

import phone.WeChatStandIn;
import server.StubServer;

/** Jobs of the messages area, run through the app's screens against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MessagesJobsTest {

    @Before
    public void login() throws Exception {
        startServer();
        logIn();
    }

    /**
     * Returns the rows of a server table as objects; an absent table gives an empty list instead
     * of failing, which lets a test check emptiness before any row is written.
     */
    static ArrayList<JsonObject> table(String name) {
        ArrayList<JsonObject> rows = new ArrayList<>();
        if (StubServer.state().has(name)) for (JsonElement e : StubServer.state().getAsJsonArray(name)) rows.add(e.getAsJsonObject());
        return rows;
    }

    /**
     * Counts the chat rows of one order whose content.msg_type equals the given type; the tests
     * use 1 after a text, 2 after a photo and 3 after a voice.
     */
    static long chatOf(String orderId, String msgType) {
        return table("chat").stream().filter(c -> orderId.equals(c.get("order_id").getAsString())
                && msgType.equals(c.getAsJsonObject("content").get("msg_type").getAsString())).count();
    }

    /** The chat screen on an order; its refresh service binds in-process as on the phone. */
    static ContactDialogueActivity openChat(String orderId) {
        // The service is created directly and registered as the answer to bindService for its
        // component, so the activity's bind reaches this same instance.
        MyMsgLooperService service = Robolectric.setupService(MyMsgLooperService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MyMsgLooperService.class), service.onBind(null));
        Intent intent = ContactDialogueActivity.newIntent(RuntimeEnvironment.getApplication(), orderId, false);
        return Robolectric.buildActivity(ContactDialogueActivity.class, intent).setup().get();
    }

    @Test
    public void chatWithCustomer_textPhraseQuickTextPhotoVoice() throws Exception {
        ContactDialogueActivity chat = openChat("3");
        RecyclerView messages = chat.findViewById(R.id.rv_msg);
        RecyclerView phrases = chat.findViewById(R.id.rv_quick);
        assertTrue(idleUntil(() -> phrases.getAdapter().getItemCount() == 2 && messages.getAdapter().getItemCount() == 2)); // the refresh header and the seeded row

        EditText input = chat.findViewById(R.id.et_input);
        input.setText("马上就到");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Sending one text takes the order's type 1 rows from one to two and clears the input.
        assertTrue(idleUntil(() -> chatOf("3", "1") == 2 && input.getText().length() == 0 && messages.getAdapter().getItemCount() == 3)); // the refresh header, the seeded row and the text

        File photo = File.createTempFile("chat", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        // Both storage permissions are granted so that the album tap goes on to start the picker
        // for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        chat.findViewById(R.id.ll_album).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        // PictureSelector.answerWith supplies the picker's result for the photo file.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, PictureSelector.answerWith(photo));
        assertTrue(idleUntil(() -> chatOf("3", "2") == 1 && messages.getAdapter().getItemCount() == 4)); // each reload shown before the next send

        File voice = File.createTempFile("voice", ".m4a");
        Files.write(voice.toPath(), new byte[]{1, 2, 3});
        // The recording is finished at 3450 ms; the stored voice_length is 3s, matching the
        // formatDuration checks below.
        chat.onRecordFinished(voice.getAbsolutePath(), 3450);
        assertTrue(idleUntil(() -> chatOf("3", "3") == 1));
        // The newest chat row is the last one in the table.
        JsonObject last = table("chat").get(table("chat").size() - 1).getAsJsonObject("content");
        assertEquals("3s", last.get("voice_length").getAsString());
        assertTrue(idleUntil(() -> messages.getAdapter().getItemCount() == 5)); // and the voice
    }

    @Test
    public void addQuickPhrase_showsItInTheList() {
        ContactDialogueActivity chat = openChat("3");
        RecyclerView phrases = chat.findViewById(R.id.rv_quick);
        assertTrue(idleUntil(() -> phrases.getAdapter().getItemCount() == 2));
        // onAddQuickText shows a dialog fragment tagged add_quick_dialog; idling the main looper
        // commits it so its view can be found.
        chat.onAddQuickText();
        shadowOf(Looper.getMainLooper()).idle();
        EditText box = chat.getSupportFragmentManager().findFragmentByTag("add_quick_dialog").getView().findViewById(R.id.et_content);
        box.setText("稍等片刻");
        chat.getSupportFragmentManager().findFragmentByTag("add_quick_dialog").getView().findViewById(R.id.tv_add).performClick();
        assertTrue(idleUntil(() -> phrases.getAdapter().getItemCount() == 3));
    }

    @Test
    public void reportMessages_withAReason() {
        ArrayList<String> ids = new ArrayList<>();
        ids.add("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatReportActivity.class)
                .putExtra("ORDER_ID", "3").putStringArrayListExtra("MESSAGE_IDS", ids);
        ChatReportActivity report = Robolectric.buildActivity(ChatReportActivity.class, intent).setup().get();
        RecyclerView reasons = report.findViewById(R.id.rvReportType);
        assertTrue(idleUntil(() -> reasons.getAdapter().getItemCount() == 3));
        report.findViewById(R.id.tvReportSubmit).performClick();
        // Submitting before a reason is chosen writes no report.
        assertTrue(table("reports").isEmpty()); // no reason chosen yet
        // Measuring and laying out binds the reason rows, so position 0 has a view holder to
        // click.
        reasons.measure(0, 0);
        reasons.layout(0, 0, 1000, 1000);
        reasons.findViewHolderForAdapterPosition(0).itemView.performClick();
        ((EditText) report.findViewById(R.id.etContent)).setText("骂人");
        report.findViewById(R.id.tvReportSubmit).performClick();
        assertTrue(idleUntil(() -> table("reports").size() == 1 && report.isFinishing()));
        // The report stores the first reason's title.
        assertEquals("骚扰辱骂", table("reports").get(0).get("title").getAsString());
    }

    @Test
    public void replyToAReview_theListShowsTheReply() {
        EvalueManagerActivity reviews = Robolectric.buildActivity(EvalueManagerActivity.class).setup().get();
        ListView list = reviews.findViewById(R.id.list_view);
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 2));
        // getView for row 0 without a convert view builds a fresh row whose reply button starts
        // the reply screen.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_reply).performClick();
        Intent intent = shadowOf(reviews).getNextStartedActivity();
        EvaluationReplyActivity2 reply = Robolectric.buildActivity(EvaluationReplyActivity2.class, intent).setup().get();
        TextView content = reply.findViewById(R.id.tv_evaluation);
        // The reply screen loads the review text itself; the wait makes sure it has loaded before
        // the reply is typed.
        assertTrue(idleUntil(() -> "面很好吃".contentEquals(content.getText())));
        ((EditText) reply.findViewById(R.id.et_reply)).setText("谢谢光临");
        reply.findViewById(R.id.bt_confirm).performClick();
        assertTrue(idleUntil(reply::isFinishing));
        assertEquals("谢谢光临", table("comments").get(0).get("reply").getAsString());
        // Back on the list, row 0 shows the reply once the list has reloaded.
        assertTrue(idleUntil(() -> "谢谢光临".contentEquals(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_reply_content)).getText())));
    }

    @Test
    public void anAnsweredReview_opensReadOnly() {
        // Comment 2 already has a reply, so the reply box shows it and the confirm button is
        // hidden.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluationReplyActivity2.class).putExtra("comment_id", "2");
        EvaluationReplyActivity2 reply = Robolectric.buildActivity(EvaluationReplyActivity2.class, intent).setup().get();
        assertTrue(idleUntil(() -> "抱歉".contentEquals(((EditText) reply.findViewById(R.id.et_reply)).getText())));
        assertEquals(View.GONE, reply.findViewById(R.id.bt_confirm).getVisibility());
    }

    @Test
    public void reviewManagement_listsAndFiltersByScore() {
        EvalueManagerActivity reviews = Robolectric.buildActivity(EvalueManagerActivity.class).setup().get();
        ListView list = reviews.findViewById(R.id.list_view);
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 2));
        reviews.findViewById(R.id.ll_satisfaction).performClick();
        // The score filter is a PopupWindow; the application shadow returns the latest one shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView options = popup.getContentView().findViewById(R.id.lv_view);
        options.performItemClick(null, 2, 2); // 不满意: type 3, scores 1-2
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 1));
    }

    @Test
    public void liveList_showsTheShopsLivesEntersLiveAndOpensTheQrCode() throws Exception {
        // the shop tab sets the WeChat app id the live list launches with
        Api.wxAppId = null;
        // wxAppId is cleared first, so the wait below proves that ShopManagerFragment set it; a
        // bare AppCompatActivity hosts the fragment.
        AppCompatActivity main = Robolectric.setupActivity(AppCompatActivity.class);
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ShopManagerFragment()).commitNow();
        assertTrue(idleUntil(() -> Api.wxAppId != null));
        // WeChatStandIn.install makes the launch resolvable and records its arguments in launched.
        WeChatStandIn.install(RuntimeEnvironment.getApplication());

        ShopLiveActivity live = Robolectric.buildActivity(ShopLiveActivity.class).setup().get();
        RecyclerView list = live.findViewById(R.id.rvList);
        // Measuring and laying out inside the wait lets the first row bind as soon as the data
        // arrives.
        assertTrue(idleUntil(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            TextView name = list.getChildAt(0).findViewById(R.id.tv_liveName);
            return name != null && "新品试吃直播".contentEquals(name.getText());
        }));
        // dateline is multiplied by 1000 for SimpleDateFormat, which formats in the default time
        // zone.
        long applied = StubServer.state().getAsJsonArray("lives").get(0).getAsJsonObject().get("dateline").getAsLong(); // seconds
        assertEquals("申请时间：" + new SimpleDateFormat("MM月dd日 HH:mm").format(applied * 1000),
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_applyTime)).getText().toString());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_enterLive).performClick();
        assertEquals(WeChatStandIn.PACKAGE, shadowOf(live).getNextStartedActivity().getComponent().getPackageName());
        // Only the first four recorded launch arguments are compared.
        assertEquals(Arrays.asList("wx0000000000000001", "gh_000000000000", "/pages/live/index", "0"), WeChatStandIn.launched.subList(0, 4));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_seeLiveCode).performClick();
        Intent qr = shadowOf(live).getNextStartedActivity();
        assertEquals(LiveQrActivity.class.getName(), qr.getComponent().getClassName());
        live.findViewById(R.id.tv_applyLive).performClick();
        // Applying for a live shows a LiveTipDialog whose message ends with the shop's kefu_phone
        // from the server state.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LiveTipDialog);
        String kefu = StubServer.state().getAsJsonArray("shops").get(0).getAsJsonObject().get("kefu_phone").getAsString();
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tip_message)).getText().toString().endsWith(kefu));
    }

    @Test
    public void voiceLength_isRoundedToWholeSecondsMinutesOrAnHourPlus() {
        // The activity is only created, not set up, since only formatDuration is called.
        ContactDialogueActivity chat = Robolectric.buildActivity(ContactDialogueActivity.class,
                ContactDialogueActivity.newIntent(RuntimeEnvironment.getApplication(), "3", false)).get();
        // Durations are in milliseconds: 0 still shows 1s, 59999 shows 59s so partial seconds are
        // dropped, 125000 is 2m5s, and one hour shows 1h+.
        assertEquals("1s", chat.formatDuration(0));
        assertEquals("59s", chat.formatDuration(59999));
        assertEquals("2m5s", chat.formatDuration(125000));
        assertEquals("1h+", chat.formatDuration(3600000));
    }

    @Test
    public void messageCentre_listsOrderNoticesAndMarksOneRead() {
        MessageManagerActivity centre = Robolectric.buildActivity(MessageManagerActivity.class).setup().get();
        ListView list = centre.findViewById(R.id.list_view);
        // The adapter may not be set until the first load, so it is checked for null first.
        assertTrue(idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        TextView badge = centre.findViewById(R.id.systemInfo_msg);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // Clicking row 0 marks the first msgs row read on the server.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(idleUntil(() -> "1".equals(table("msgs").get(0).get("is_read").getAsString())));

        centre.findViewById(R.id.tv_chat_title).performClick();
        RecyclerView chats = centre.findViewById(R.id.rvChatMessage);
        assertTrue(idleUntil(() -> chats.getAdapter().getItemCount() == 1));
        chats.measure(0, 0);
        chats.layout(0, 0, 1000, 2000);
        // After layout, child 0 is the first chat row; its click opens the chat screen.
        chats.getChildAt(0).performClick();
        Intent chat = shadowOf(centre).getNextStartedActivity();
        assertEquals(ContactDialogueActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(false, chat.getBooleanExtra("params_finished", true)); // an open chat opens for replies
    }

    @Test
    public void messageCentre_markAllReadClearsEachTabAndItsBadge() {
        JsonArray msgs = StubServer.state().getAsJsonArray("msgs");
        for (int i = 0; i < 4; i++) { // two unread messages of each type
            // Each copy's msg_id is 1 followed by the index, 10 to 13, so no two copies share an
            // id.
            msgs.get(i).getAsJsonObject().addProperty("is_read", "0");
            JsonObject twin = msgs.get(i).getAsJsonObject().deepCopy();
            twin.addProperty("msg_id", "1" + i);
            msgs.add(twin);
        }
        MessageManagerActivity centre = Robolectric.buildActivity(MessageManagerActivity.class).setup().get();
        int[] tabs = {R.id.orderInfo, R.id.evaluateInfo, R.id.complaintInfo, R.id.systemInfo};
        int[] badges = {R.id.orderInfo_msg, R.id.evaluateInfo_msg, R.id.complaintInfo_msg, R.id.systemInfo_msg};
        // Each tab is opened in turn, and its list is read from the i-th fragment, so the
        // fragments are expected in tab order.
        for (int i = 0; i < 4; i++) {
            centre.findViewById(tabs[i]).performClick();
            ListView list = centre.getSupportFragmentManager().getFragments().get(i).getView().findViewById(R.id.list_view);
            TextView badge = centre.findViewById(badges[i]);
            // Two rows and a badge of 2 show the tab's unread count before marking.
            assertTrue(idleUntil(() -> list.getAdapter().getCount() == 2 && "2".contentEquals(badge.getText())));
            centre.findViewById(R.id.tv_right_title).performClick(); // 全部已读
            // After mark-all-read the badge is gone and neither row shows its red dot.
            assertTrue(idleUntil(() -> badge.getVisibility() == View.GONE && IntStream.range(0, 2)
                    .allMatch(r -> list.getAdapter().getView(r, null, list).findViewById(R.id.iv_red).getVisibility() == View.GONE)));
        }
    }
}
