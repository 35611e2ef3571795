package com.dorronor.waimaibiz;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.waimaibiz.activity.MainActivity;
import com.dorronor.waimaibiz.fragment.TangShiOrderListFragment;
import com.jusssh.waimai.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** Job 28 from the start: MainActivity's dine-in tab lists the orders by stage. Pending: MainActivity's
 * notice-voice download (FileDownloader) fails under Robolectric in this build, as in ShellJobsTest. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DineInTabTest {
    Intent main;

    @Before
    public void logIn() throws Exception {
        AppTestSupport.startServer();
        main = AppTestSupport.logIn();
    }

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

}
