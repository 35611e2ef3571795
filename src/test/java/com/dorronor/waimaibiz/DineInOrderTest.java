package com.dorronor.waimaibiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorronor.waimaibiz.activity.MainActivity;
import com.dorronor.waimaibiz.activity.TangShiOrderDetailActivity;
import com.dorronor.waimaibiz.fragment.TangShiOrderListFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jusssh.waimai.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import server.StubServer;

/** Job 28: a dine-in order is accepted and marked paid from its detail screen. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DineInOrderTest {
    @Before
    public void logIn() throws Exception {
        AppTestSupport.startServer();
        main = AppTestSupport.logIn();
    }

    Intent main;

    @Test
    public void dineInTabListsOrdersByStage() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        m.findViewById(R.id.ll_order_list).performClick();
        assertTrue(AppTestSupport.idleUntil(() -> rows(m.getSupportFragmentManager(), TangShiOrderListFragment.class) == 3));
    }

    /** Rows shown by all pages of that list type (one dine-in order in each stage of the seed). */
    static int rows(FragmentManager fm, Class<? extends Fragment> page) {
        int n = 0;
        for (Fragment f : fm.getFragments()) {
            if (page.isInstance(f) && f.getView() != null) n += ((RecyclerView) f.getView().findViewById(R.id.rvList)).getAdapter().getItemCount();
            else if (f.isAdded()) n += rows(f.getChildFragmentManager(), page);
        }
        return n;
    }

    @Test
    public void acceptThenMarkPaidFromDetail() throws Exception {
        TangShiOrderDetailActivity a = Robolectric.buildActivity(TangShiOrderDetailActivity.class,
                TangShiOrderDetailActivity.createIntent(RuntimeEnvironment.getApplication(), "20")).setup().get();
        ViewGroup buttons = a.findViewById(R.id.ll_btn_container);
        assertTrue(AppTestSupport.idleUntil(() -> button(buttons, "jie") != null));
        assertTrue(((TextView) a.findViewById(R.id.tv_order_id)).getText().toString().contains("20"));
        button(buttons, "jie").performClick();
        assertTrue(AppTestSupport.idleUntil(() -> button(buttons, "pay") != null));
        assertEquals("2", order("20").get("order_status").getAsString());
        button(buttons, "pay").performClick();
        assertTrue(AppTestSupport.idleUntil(() -> "1".equals(order("20").get("pay_status").getAsString())));
    }

    static View button(ViewGroup bar, String key) {
        return bar.findViewWithTag(key);
    }

    static JsonObject order(String id) {
        for (JsonElement o : StubServer.state().getAsJsonArray("orders"))
            if (id.equals(o.getAsJsonObject().get("order_id").getAsString())) return o.getAsJsonObject();
        return null;
    }
}
