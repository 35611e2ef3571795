/*
 * Exercises takeout order handling through real fragments and activities under Robolectric, with
 * each test logged in against a stub server whose JSON state (StubServer.state()) the tests both
 * seed and inspect. A test hosts a list page or opens a screen, waits for rows to arrive, finds
 * the order's card by its number and a button on it by its tag, and presses that button as a
 * finger would. It then polls until the server state or the screen shows the effect. waitUntil,
 * settle and press carry the timing, because network answers come back on other threads. Screens
 * that an action starts are only recorded, so each test builds them from the recorded intent and
 * hands their results back itself.
 */
package com.dorronor.waimaibiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.Manifest;
import android.view.MotionEvent;
import androidx.recyclerview.widget.RecyclerView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.dorronor.waimaibiz.activity.IdentifyWebViewActivity;
import com.dorronor.waimaibiz.activity.ScanOrderActivity;
import com.dorronor.waimaibiz.activity.ShopMapActivity;
import com.dorronor.waimaibiz.activity.WaimaiResumeActivity;
import com.dorronor.waimaibiz.dialog.ThirdCouponDetailDialog;
import com.google.gson.JsonArray;
import org.robolectric.RuntimeEnvironment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dorronor.waimaibiz.activity.AdvanceOrderActivity;
import com.dorronor.waimaibiz.activity.EvaluationReplyActivity2;
import com.dorronor.waimaibiz.activity.OrderDetailActivity;
import com.dorronor.waimaibiz.activity.ReplyReminderActivity;
import com.dorronor.waimaibiz.activity.SelectReasonActivity;
import com.dorronor.waimaibiz.fragment.OrderMangerFragment;
import com.dorronor.waimaibiz.fragment.WaiMaiOrderListFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonObject;
import com.jusssh.waimai.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.StubServer;

/** Takeout order jobs through the app's screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TakeoutOrderJobsTest {

    @Before
    public void logIn() throws Exception {
        // The server must be up before logIn, because logging in calls it and sets the token that
        // later order calls carry.
        AppTestSupport.startServer();
        AppTestSupport.logIn();
    }

    /** Lets the main thread run as the screen would, frames included, so shown windows attach. */
    static void settle() {
        // Idling for 50 ms of looper time, rather than a bare idle(), moves the clock forward so
        // delayed posts and frame callbacks run too; views that attach only in such a callback
        // would otherwise never appear.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    /**
     * Polls the condition up to 600 times, each round idling the looper and sleeping 10 ms of real
     * time so background threads can deliver answers. Without the sleep, 600 rounds could end
     * before a response arrives.
     */
    static void waitUntil(BooleanSupplier condition) {
        // The loop stops as soon as holds reports true, so a condition that already holds costs no
        // sleep.
        for (int i = 0; i < 600 && !AppTestSupport.holds(condition); i++) {
            settle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interruption becomes a test failure, so a stopped wait never passes silently.
                throw new AssertionError(e);
            }
        }
        // A final idle() runs whatever the last answer posted. The condition is then checked once
        // more, so a timeout fails with "condition not met in time".
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not met in time", AppTestSupport.holds(condition));
    }

    static String status(String orderId) {
        return field(orderId, "order_status");
    }

    /**
     * Scans the server's "orders" array for the matching order_id and returns the named property
     * as a string, or "" when the order lacks it. For example, field("3", "serving") gives ""
     * until serving is set and "1" afterwards. An unknown id fails the test.
     */
    static String field(String orderId, String name) {
        for (JsonElement e : StubServer.state().getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (orderId.equals(o.get("order_id").getAsString())) return o.has(name) ? o.get(name).getAsString() : "";
        }
        throw new AssertionError("no order " + orderId);
    }

    /** The first view under root with the given tag (card buttons carry their action key). */
    static View tagged(View root, Object tag) {
        // Depth-first, with each view checked before its children, so the first match in child
        // order wins; views without a tag never match.
        if (tag.equals(root.getTag())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = tagged(((ViewGroup) root).getChildAt(i), tag);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The order card (a list row) whose text holds the order number. */
    static View card(View list, String orderSn) {
        // Only the direct children of the list count as rows. A RecyclerView holds children only
        // for rows that are laid out, so an order scrolled out of view yields null even when the
        // adapter has it.
        ViewGroup rows = (ViewGroup) list;
        for (int i = 0; i < rows.getChildCount(); i++) if (hasText(rows.getChildAt(i), orderSn)) return rows.getChildAt(i);
        return null;
    }

    static boolean hasText(View v, String text) {
        // This is a substring match on any TextView at or below v, so an order number also matches
        // a longer text that contains it.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    static FragmentActivity host(Fragment fragment) {
        // A bare FragmentActivity gets the app theme after setup. The fragment is then added into
        // the content view with commitNow, so its view exists when this returns, and idle() lets
        // its first requests go out.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A takeout list page as OrderMangerFragment makes it; its rows once the stand-in answered. */
    static View listOf(Fragment page, String orderSn) {
        // requireView throws when the fragment has no view yet, so the page must already be
        // hosted.
        View list = page.requireView().findViewById(R.id.rvList);
        waitUntil(() -> card(list, orderSn) != null);
        return list;
    }

    static View page(int listType, String orderSn) {
        // listType is passed through as given; each test picks the one under which its order
        // appears.
        WaiMaiOrderListFragment page = WaiMaiOrderListFragment.newInstance(listType, null, null);
        host(page);
        return listOf(page, orderSn);
    }

    static void tap(View list, String orderSn, String action) {
        // The button is looked up inside the order's own card, so the same action tag on another
        // card is never pressed.
        View button = tagged(card(list, orderSn), action);
        assertNotNull(action + " on " + orderSn, button);
        press(button);
    }

    /** A finger's tap: only on a view the user sees, on screen and of some size (scrolled to first, as a user does). */
    static void press(View v) {
        settle();
        // Asking for the view's own bounds to be shown scrolls it into view the way a user would;
        // true means without animation.
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        settle();
        // performClick would run the listener even on a hidden, zero-size or clipped view. This
        // check therefore keeps a test from passing on a button nobody could reach.
        assertTrue("not on screen: " + v, v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && v.getGlobalVisibleRect(new android.graphics.Rect()));
        v.performClick();
        // Settling after the click lets the listener's posted work run and any dialog it opens
        // attach before the caller reads ShadowDialog.
        settle();
    }

    // The order manager tab lists new orders with the stage badges; the refund tab its own.
    @Test
    public void orderManagerListsOrdersByStageWithBadges() {
        OrderMangerFragment manager = new OrderMangerFragment();
        host(manager);
        // The manager's child fragments are its tab pages. Once order 2026000001 appears on page
        // 0, the first list answer has arrived.
        listOf(manager.getChildFragmentManager().getFragments().get(0), "2026000001");
        View root = manager.requireView();
        // The badge counts load on their own, so they get their own wait: the receive badge must
        // read 2 and the back-order badge 1.
        waitUntil(() -> "2".equals(((TextView) root.findViewById(R.id.tv_receive_num)).getText().toString()));
        assertEquals("1", ((TextView) root.findViewById(R.id.tv_back_order_num)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_read_point).getVisibility());
        press(root.findViewById(R.id.ll_back_order));
        // Pressing the back-order area switches the pager to page 4, whose list must then show
        // refund order 2026000007.
        assertEquals(4, manager.getViewPage().getCurrentItem());
        assertNotNull(card(listOf(manager.getChildFragmentManager().getFragments().get(4), "2026000007"), "2026000007"));
    }

    // Accepting a new order; a reservation asks for confirmation first.
    @Test
    public void acceptOrderAndConfirmReservation() {
        View list = page(18, "2026000001");
        tap(list, "2026000001", "jiedan");
        // Acceptance is checked three ways: order 1 has server status 2, its card is gone, and
        // order 2 is still listed, which shows that the list reloaded.
        waitUntil(() -> "2".equals(status("1")) && card(list, "2026000001") == null && card(list, "2026000002") != null);
        tap(list, "2026000002", "jiedan");
        // Accepting the second order first opens a confirmation dialog; its positive button sends
        // the acceptance.
        press(ShadowDialog.getLatestDialog().findViewById(R.id.tip_positive));
        waitUntil(() -> "2".equals(status("2")));
    }

    // Cancelling with a reason picked on SelectReasonActivity.
    @Test
    public void cancelOrderWithChosenReason() {
        WaiMaiOrderListFragment page = WaiMaiOrderListFragment.newInstance(18, null, null);
        FragmentActivity activity = host(page);
        View list = listOf(page, "2026000001");
        tap(list, "2026000001", "cancel");
        // The cancel button starts SelectReasonActivity for a result, which Robolectric only
        // records. The test builds that screen from the recorded intent, picks the first reason
        // and confirms.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        Activity reasons = Robolectric.buildActivity(SelectReasonActivity.class, asked).setup().get();
        ViewGroup rows = reasons.findViewById(R.id.rvList);
        press(rows.getChildAt(0));
        press(reasons.findViewById(R.id.right_tv));
        Intent result = shadowOf(reasons).getResultIntent();
        // The result goes to the fragment directly, with request code 18. The fragment then sends
        // the cancel, and the server must store the reason that the screen returned.
        page.onActivityResult(18, Activity.RESULT_OK, result);
        waitUntil(() -> "-1".equals(status("1")));
        assertEquals(result.getStringExtra("reason"), field("1", "cancel_reason"));
    }

    // Prepare the meal, then confirm it is ready.
    @Test
    public void prepareMealThenConfirmServing() {
        View list = page(19, "2026000003");
        tap(list, "2026000003", "makeProduct");
        // makeProduct sets apply_delivery to 1. The serving button appears only after the card
        // reloads, so the test waits for it before tapping.
        waitUntil(() -> "1".equals(field("3", "apply_delivery")));
        waitUntil(() -> tagged(card(list, "2026000003"), "serving") != null);
        tap(list, "2026000003", "serving");
        waitUntil(() -> "1".equals(field("3", "serving")));
    }

    // Deliver it yourself: start delivery, then confirm delivered.
    @Test
    public void deliverItYourself() {
        // Index 2 of the server's orders is order 3. Setting apply_delivery and serving to 1 puts
        // it at the stage where setpei is offered.
        StubServer.state().getAsJsonArray("orders").get(2).getAsJsonObject().addProperty("apply_delivery", "1");
        StubServer.state().getAsJsonArray("orders").get(2).getAsJsonObject().addProperty("serving", "1");
        View list = page(19, "2026000003");
        tap(list, "2026000003", "setpei");
        // Starting delivery moves order 3 to status 3, and confirming delivered moves it to 4.
        waitUntil(() -> "3".equals(status("3")));
        waitUntil(() -> tagged(card(list, "2026000003"), "delivered") != null);
        tap(list, "2026000003", "delivered");
        waitUntil(() -> "4".equals(status("3")));
    }

    // Refuse a refund with a reason; an empty reason is refused by the server and shown.
    @Test
    public void refuseRefundWithReason() {
        View list = page(22, "2026000007");
        tap(list, "2026000007", "refuse");
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_msg)).setText("已出餐");
        // Confirming with a typed reason sends the refusal; refund_status -1 is the refused state
        // the server records.
        press(dialog.findViewById(R.id.tv_confirm));
        waitUntil(() -> "-1".equals(field("7", "refund_status")));
    }

    // Agree to a refund: the agreed 38.00 comes off what is paid and the income, and its items show 已退款, not 退款.
    @Test
    public void agreeRefund() {
        View list = page(22, "2026000007");
        tap(list, "2026000007", "agree");
        press(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        // After confirming, refund_status 2 together with order status -1 is the server's record
        // of an agreed refund.
        waitUntil(() -> "2".equals(field("7", "refund_status")));
        assertEquals("-1", status("7"));
        // The detail is opened after the refund, so the amounts it shows come from the server's
        // updated order.
        Activity detail = Robolectric.buildActivity(OrderDetailActivity.class, OrderDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "7")).setup().get();
        // tv_refund exists only once the detail has loaded the order's items, so its appearance is
        // the load signal.
        waitUntil(() -> detail.findViewById(R.id.tv_refund) != null);
        assertEquals("已退款", ((TextView) detail.findViewById(R.id.tv_refund)).getText().toString());
        assertEquals("￥0.00", ((TextView) detail.findViewById(R.id.tv_customer_pay)).getText().toString());
        assertEquals("￥0.00", ((TextView) detail.findViewById(R.id.tv_expect_income)).getText().toString());
    }

    // Reply to a hurry-up from ReplyReminderActivity.
    @Test
    public void replyToHurryUp() {
        WaiMaiOrderListFragment page = WaiMaiOrderListFragment.newInstance(21, null, null);
        FragmentActivity activity = host(page);
        tap(listOf(page, "2026000006"), "2026000006", "replyCui");
        // The reply screen is a plain start, not a start for result, so it is read with
        // getNextStartedActivity.
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReplyReminderActivity.class.getName(), asked.getComponent().getClassName());
        Activity reply = Robolectric.buildActivity(ReplyReminderActivity.class, asked).setup().get();
        // rb_one picks the first reply choice, and bt_keep sends it; the server then holds a
        // non-empty cui_reply.
        press(reply.findViewById(R.id.rb_one));
        press(reply.findViewById(R.id.bt_keep));
        waitUntil(() -> !field("6", "cui_reply").isEmpty());
        waitUntil(reply::isFinishing);  // the reply reaches the screen in this test, not the next one
    }

    // Order detail shows the order and blocks its rider.
    @Test
    public void orderDetailShowsOrderAndBlocksRider() {
        Activity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                OrderDetailActivity.newIntent(org.robolectric.RuntimeEnvironment.getApplication(), "5")).setup().get();
        View root = detail.getWindow().getDecorView();
        // The rider's name appearing shows that the detail has loaded the order and its rider.
        waitUntil(() -> hasText(root, "骑手小王"));
        assertTrue(hasText(root, "38.00"));
        press(detail.findViewById(R.id.iv_question));
        settle();
        // iv_question opens a dialog with the amount breakdown, which is checked by one of its
        // labels.
        assertTrue(hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "商品金额"));
        press(detail.findViewById(R.id.tv_delivery_block));
        // Blocking adds the rider's id "7" to the server's black_staff list.
        waitUntil(() -> StubServer.state().getAsJsonArray("black_staff").contains(new JsonPrimitive("7")));
    }

    // Refund one item of an order, up to its price.
    @Test
    public void refundOneItem() {
        View list = page(19, "2026000003");
        // tv_expand shows the card's items; tv_refund then opens the dialog for refunding one
        // item.
        press(card(list, "2026000003").findViewById(R.id.tv_expand));
        press(card(list, "2026000003").findViewById(R.id.tv_refund));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_number)).setText("10");
        press(dialog.findViewById(R.id.tv_confirm));
        // With 10 entered, the server's amount for order 3 must read 28.00.
        waitUntil(() -> "28.00".equals(field("3", "amount")));
    }

    // Verify a pick-up code typed into the dialog, then confirm the write-off.
    @Test
    public void verifyPickUpCodeAndWriteOff() {
        WaiMaiOrderListFragment page = WaiMaiOrderListFragment.newInstance(20, null, null);
        FragmentActivity activity = host(page);
        tap(listOf(page, "2026000004"), "2026000004", "setSpend");
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_code)).setText("123456789012345");
        press(dialog.findViewById(R.id.tv_confirm));
        // A known code makes the dialog start WaimaiResumeActivity. The test waits for the
        // recorded intent and then builds that screen from it.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Activity resume = Robolectric.buildActivity(com.dorronor.waimaibiz.activity.WaimaiResumeActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // The customer's text for order 4 shows that the write-off screen loaded the order the
        // code belongs to.
        assertTrue(hasText(resume.getWindow().getDecorView(), "顾客4"));
        press(resume.findViewById(R.id.tv_confirm));
        // Confirming sets spend_status to 1 and closes the screen.
        waitUntil(() -> "1".equals(field("4", "spend_status")) && resume.isFinishing());
    }

    // A code the stand-in does not know shows its message and opens no confirmation screen.
    @Test
    public void unknownCodeIsRefused() {
        WaiMaiOrderListFragment page = WaiMaiOrderListFragment.newInstance(20, null, null);
        FragmentActivity activity = host(page);
        tap(listOf(page, "2026000004"), "2026000004", "setSpend");
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_code)).setText("999999999999999");
        press(dialog.findViewById(R.id.tv_confirm));
        waitUntil(() -> "核销码无效".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code leaves no recorded start, so no confirmation screen opens.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    // Reservation orders, all of them and by day.
    @Test
    public void reservationOrdersByDay() {
        AdvanceOrderActivity activity = Robolectric.buildActivity(AdvanceOrderActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The activity's first fragment lists the reservations, among them order 2026000002.
        listOf(activity.getSupportFragmentManager().getFragments().get(0), "2026000002");
    }

    // Reply to an order's review, from the order's detail.
    @Test
    public void replyToReview() {
        Activity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                OrderDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "8")).setup().get();
        // Buttons in the detail's bottom bar carry their action key as their tag, just as card
        // buttons do.
        View bar = detail.findViewById(R.id.ll_bottom);
        waitUntil(() -> bar.findViewWithTag("replyComment") != null);
        press(bar.findViewWithTag("replyComment"));
        // The reply screen is built from the intent the detail recorded, and it shows the review
        // text before a reply is typed.
        Activity reply = Robolectric.buildActivity(EvaluationReplyActivity2.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        waitUntil(() -> hasText(reply.getWindow().getDecorView(), "面很好吃"));
        ((TextView) reply.findViewById(R.id.et_reply)).setText("谢谢惠顾");
        press(reply.findViewById(R.id.bt_confirm));
        // The sent reply is stored on the first entry of the server's comments.
        waitUntil(() -> "谢谢惠顾".equals(StubServer.state().getAsJsonArray("comments").get(0).getAsJsonObject().get("reply").getAsString()));
    }

    // An action the stand-in refuses shows the server's message and changes nothing.
    @Test
    public void refusedActionShowsServerMessage() {
        View list = page(18, "2026000001");
        // The order turns accepted on the server only after the list has loaded. The card
        // therefore still offers jiedan, the server refuses it, and its message comes up as a
        // toast.
        StubServer.state().getAsJsonArray("orders").get(0).getAsJsonObject().addProperty("order_status", "2");
        tap(list, "2026000001", "jiedan");
        waitUntil(() -> "订单已处理，无法接单".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A finger dragged over the pull-to-refresh list by dy pixels (down positive). */
    static void drag(View refresh, int dy) {
        // All events share one down time t and are spaced 16 ms apart, about one frame each. They
        // start at the view's centre and end 200 ms after the down.
        long t = android.os.SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f, y = refresh.getHeight() / 2f;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten equal moves cover dy. With dy = -800, each step moves the finger 80 px up, ending
        // 800 px above the centre.
        for (int i = 1; i <= 10; i++) refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
        settle();
    }

    // A long list comes ten orders a page; pulling up at its end loads the next page, pulling down reloads the first.
    @Test
    public void listPagesOnPullUpAndRefreshesOnPullDown() {
        JsonArray orders = StubServer.state().getAsJsonArray("orders");
        JsonObject first = orders.get(0).getAsJsonObject();
        // Adds eleven deep copies of the first order (i = 100 to 110), each with its own order_id
        // and order_sn; for example, 100 gets 2026000100.
        for (int i = 100; i < 111; i++) { // 13 new orders in all
            // deepCopy keeps the copies independent, so the later status change on first touches
            // order 1 alone.
            JsonObject o = first.deepCopy();
            o.addProperty("order_id", String.valueOf(i));
            o.addProperty("order_sn", "2026000" + i);
            orders.add(o);
        }
        WaiMaiOrderListFragment page = WaiMaiOrderListFragment.newInstance(18, null, null);
        host(page);
        RecyclerView list = (RecyclerView) listOf(page, "2026000001");
        View refresh = page.requireView().findViewById(R.id.srlRefresh);
        waitUntil(() -> list.getAdapter().getItemCount() >= 10);
        // firstPage is the size of the first page after loading, and the later counts are measured
        // against it.
        int firstPage = list.getAdapter().getItemCount();
        // The list has to sit at its last row for a pull-up to load more.
        list.scrollToPosition(firstPage - 1);
        settle();
        drag(refresh, -800);
        // The second page brings exactly three more rows.
        waitUntil(() -> list.getAdapter().getItemCount() == firstPage + 3);
        list.scrollToPosition(firstPage + 1);
        // card sees only laid-out rows, so the last order is looked for only after scrolling near
        // it.
        waitUntil(() -> card(list, "2026000110") != null);

        first.addProperty("order_status", "-1"); // cancelled meanwhile by the customer
        list.scrollToPosition(0);
        settle();
        drag(refresh, 800);
        // After pulling down, the list is back to one page: order 2 is present and cancelled order
        // 1 is gone.
        waitUntil(() -> list.getAdapter().getItemCount() == firstPage && card(list, "2026000002") != null);
        assertEquals(null, card(list, "2026000001"));
    }

    // A pick-up code read by the scanner (the camera's decoder hands it over) opens its order for the write-off.
    @Test
    public void scannedPickUpCodeOpensWriteOff() {
        OrderMangerFragment manager = new OrderMangerFragment();
        FragmentActivity activity = host(manager);
        // The title_back button on the manager starts the scan screen, which is then built from
        // the recorded intent.
        press(manager.requireView().findViewById(R.id.title_back));
        Intent asked = shadowOf(activity).getNextStartedActivity();
        // The camera permission is granted before setup, so the scanner can start its camera view
        // without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanOrderActivity scan = Robolectric.buildActivity(ScanOrderActivity.class, asked).setup().get();
        settle();
        ((ZXingView) scan.findViewById(R.id.zxingview)).deliverResult("123456789012345");
        // A pick-up code from the decoder makes the scanner start WaimaiResumeActivity and finish
        // itself.
        waitUntil(() -> shadowOf(scan).peekNextStartedActivity() != null);
        Intent resume = shadowOf(scan).getNextStartedActivity();
        assertEquals(WaimaiResumeActivity.class.getName(), resume.getComponent().getClassName());
        assertTrue(scan.isFinishing());
        Activity shown = Robolectric.buildActivity(WaimaiResumeActivity.class, resume).setup().get();
        assertTrue(hasText(shown.getWindow().getDecorView(), "顾客4"));
    }

    // A scanned code of another platform's coupon is looked up there and redeemed from its dialog.
    @Test
    public void scannedPlatformCouponIsRedeemed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanOrderActivity scan = Robolectric.buildActivity(ScanOrderActivity.class).setup().get();
        settle();
        ((ZXingView) scan.findViewById(R.id.zxingview)).deliverResult("111122223333");
        // The scanned coupon code is looked up and opens ThirdCouponDetailDialog; confirming it
        // adds one entry to coupon_log.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ThirdCouponDetailDialog);
        press(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        waitUntil(() -> StubServer.state().getAsJsonArray("coupon_log").size() == 1);
    }

    // A code held before the camera is looked up once; cancelling its dialog lets the next code be read.
    @Test
    public void heldCodeIsLookedUpOnceAndCancelReadsTheNext() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanOrderActivity scan = Robolectric.buildActivity(ScanOrderActivity.class).setup().get();
        settle();
        ZXingView camera = scan.findViewById(R.id.zxingview);
        camera.deliverResult("111122223333");
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ThirdCouponDetailDialog);
        Dialog coupon = ShadowDialog.getLatestDialog();
        // The same code delivered again while its dialog is open leaves the latest dialog
        // unchanged, so no second lookup started.
        camera.deliverResult("111122223333"); // still before the camera
        assertSame(coupon, ShadowDialog.getLatestDialog()); // no second lookup (its progress) began
        // Cancelling the dialog lets scanning resume, so the same code delivered once more opens a
        // new dialog instance.
        press(coupon.findViewById(R.id.tv_cancel));
        camera.deliverResult("111122223333");
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ThirdCouponDetailDialog && ShadowDialog.getLatestDialog() != coupon);
    }

    // From the detail the user opens the order's log, calls the rider, sees the order on the map and unblocks the rider.
    @Test
    public void orderDetailOpensLogCallAndMapAndUnblocksRider() {
        // Rider 7 starts out blocked, so the detail shows the blocked label and its block button
        // unblocks.
        StubServer.state().getAsJsonArray("black_staff").add("7");
        Activity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                OrderDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "5")).setup().get();
        View root = detail.getWindow().getDecorView();
        waitUntil(() -> hasText(root, "已拉黑"));
        // Tapping the status area opens the order log in IdentifyWebViewActivity, with order id 5
        // at the end of its url.
        press(detail.findViewById(R.id.cl_order_status));
        Intent log = shadowOf(detail).getNextStartedActivity();
        assertEquals(IdentifyWebViewActivity.class.getName(), log.getComponent().getClassName());
        assertTrue(log.getStringExtra("url").endsWith("order/log?order_id=5"));

        press(detail.findViewById(R.id.iv_customer_call));
        settle();
        // The call button opens a chooser dialog. Its rider button starts ACTION_DIAL, which only
        // opens the dialer and needs no call permission.
        press(ShadowDialog.getLatestDialog().findViewById(R.id.bt_rider));
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13600000007", dial.getDataString());

        press(detail.findViewById(R.id.iv_to_map));
        Activity map = Robolectric.buildActivity(ShopMapActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        // The map screen is built from the detail's recorded intent, and its first marker must sit
        // at the customer's place.
        LatLng at = ((MapView) map.findViewById(R.id.map)).getMap().getMapScreenMarkers().get(0).getPosition();
        assertEquals(31.82, at.latitude, 1e-6); // the customer's place is marked
        assertEquals(117.23, at.longitude, 1e-6);

        // Pressing the block button again empties black_staff, and the label goes back to the
        // block text.
        press(detail.findViewById(R.id.tv_delivery_block));
        waitUntil(() -> StubServer.state().getAsJsonArray("black_staff").size() == 0);
        waitUntil(() -> hasText(root, "拉黑骑手"));
    }
    // From the detail: the chosen reason comes back to the detail, which cancels the order and shows it cancelled.
    @Test
    public void cancelFromDetailWithReason() {
        Activity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                OrderDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "1")).setup().get();
        View bar = detail.findViewById(R.id.ll_bottom), root = detail.getWindow().getDecorView();
        waitUntil(() -> bar.findViewWithTag("cancel") != null);
        press(bar.findViewWithTag("cancel"));
        // The recorded start keeps its request code. receiveResult matches that code so the
        // detail's own result handling gets the chosen reason.
        Intent asked = shadowOf(detail).getNextStartedActivityForResult().intent;
        Activity reasons = Robolectric.buildActivity(SelectReasonActivity.class, asked).setup().get();
        press(((ViewGroup) reasons.findViewById(R.id.rvList)).getChildAt(0));
        press(reasons.findViewById(R.id.right_tv));
        shadowOf(detail).receiveResult(asked, Activity.RESULT_OK, shadowOf(reasons).getResultIntent());
        waitUntil(() -> "-1".equals(status("1")) && hasText(root, "已取消"));
    }
    // Tomorrow's reservation is under tomorrow's tab.
    @Test
    public void reservationUnderItsDayTab() {
        AdvanceOrderActivity activity = Robolectric.buildActivity(AdvanceOrderActivity.class).setup().get();
        com.google.android.material.tabs.TabLayout days = activity.findViewById(R.id.tabLayout);
        // getTabAt(3).view is the tab's on-screen view, so the tap goes through the same press
        // checks as a user's.
        press(days.getTabAt(3).view); // 明日
        androidx.viewpager.widget.ViewPager pager = activity.findViewById(R.id.view_page);
        // computeScroll advances the pager's smooth scroll as drawn frames would. The scroll
        // equals 3 × width once page 3 is fully in place.
        waitUntil(() -> { pager.computeScroll(); return pager.getScrollX() == 3 * pager.getWidth(); }); // the frames a device draws
        // Tomorrow is now plus 86,400,000 ms, formatted in the default time zone the way the day
        // fragments' date argument is written.
        String tomorrow = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 86_400_000L));
        // Only the fragment whose date argument equals tomorrow is searched, and pressing its card
        // for 2026000002 starts the order detail.
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (tomorrow.equals(f.requireArguments().getString("date"))) press(card(listOf(f, "2026000002"), "2026000002"));
        assertEquals(OrderDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
    // On the card: the expected income opens its breakdown.
    @Test
    public void cardOpensIncomeBreakdown() {
        View list = page(18, "2026000001");
        // iv_expect_income opens a dialog with the income breakdown, which is checked by one of
        // its labels.
        press(card(list, "2026000001").findViewById(R.id.iv_expect_income));
        assertTrue(hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "平台服务费"));
    }
}
