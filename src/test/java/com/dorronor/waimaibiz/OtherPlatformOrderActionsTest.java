package com.dorronor.waimaibiz;

import static com.dorronor.waimaibiz.OtherPlatformOrderTest.button;
import static com.dorronor.waimaibiz.OtherPlatformOrderTest.open;
import static com.dorronor.waimaibiz.OtherPlatformOrderTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorronor.waimaibiz.activity.ThreeOrderDetailActivity;
import com.jusssh.waimai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * From the detail screen: the detail, cancel, add a tip, cancel the courier, confirm delivered, agree or refuse a
 * refund. One test in this class: a second login in the same JVM leaves HttpRequestUtil's screens without a session.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OtherPlatformOrderActionsTest {
    @Test
    public void workOrdersFromTheirDetail() throws Exception {
        AppTestSupport.startServer();
        AppTestSupport.logIn();

        // the detail, and cancelling an order not yet accepted
        ThreeOrderDetailActivity a = open("30");
        assertEquals("顾客30", ((TextView) a.findViewById(R.id.tv_receive_person_name)).getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.tv_address)).getText().toString().contains("幸福路30号"));
        tap(a, R.string.取消订单, () -> "-1".equals(DineInOrderTest.order("30").get("order_status").getAsString()));

        // a tip on top of the courier's fee, then the courier cancelled
        ThreeOrderDetailActivity b = open("31");
        ViewGroup bar = b.findViewById(R.id.ll_btn_container);
        View addTip = button(bar, b.getString(R.string.追加小费2));
        addTip.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.et_msg)).setText("3");
        d.findViewById(R.id.tv_confirm).performClick();
        assertTrue(AppTestSupport.idleUntil(() -> "5.00".equals(DineInOrderTest.order("31").get("tip").getAsString())));
        // the detail reloaded after the tip, so that reply can't land after the next action's
        assertTrue(AppTestSupport.idleUntil(() -> button(bar, b.getString(R.string.追加小费2)) != addTip));
        tap(b, R.string.取消配送, () -> "0".equals(DineInOrderTest.order("31").get("pei_status").getAsString()));
        assertTrue(AppTestSupport.idleUntil(() -> button(bar, b.getString(R.string.申请配送)) != null));

        // delivered
        tap(open("33"), R.string.确认送达, () -> "4".equals(DineInOrderTest.order("33").get("order_status").getAsString()));

        // a part refund agreed: the order goes on with the refund off what is paid; a whole one cancels; another refused
        ThreeOrderDetailActivity c = open("35");
        assertEquals(2, ((ViewGroup) c.findViewById(R.id.ll_goods_info_container)).getChildCount());
        tap(c, R.string.同意退款, () -> "2".equals(DineInOrderTest.order("35").get("refund_status").getAsString()));
        assertEquals("2", DineInOrderTest.order("35").get("order_status").getAsString());
        assertEquals("31.00", DineInOrderTest.order("35").get("amount").getAsString());
        tap(open("36"), R.string.同意退款, () -> "-1".equals(DineInOrderTest.order("36").get("order_status").getAsString()));
        DineInOrderTest.order("34").addProperty("order_status", "2");
        DineInOrderTest.order("34").addProperty("refund_status", "1");
        tap(open("34"), R.string.拒绝退款, () -> "-1".equals(DineInOrderTest.order("34").get("refund_status").getAsString()));
        assertEquals("2", DineInOrderTest.order("34").get("order_status").getAsString());
    }
}
