/*
 * Shows a five-tab order screen: a row of tab layouts drives a pager of order-list fragments, and
 * event-fed labels show counts for each tab. onCreateView inflates the layout, binds the fields
 * and registers on the default EventBus; onActivityCreated then builds the pages, so the fields
 * exist before initViews runs. Tab clicks and page changes both lead to updateTabSelection.
 * currentPage tracks the selected page for the refresh event posted when the fragment is shown
 * again. onDestroyView unregisters from the bus and unbinds, after which the view fields are null.
 */
package com.dorronor.waimaibiz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorronor.waimaibiz.activity.AdvanceOrderActivity;
import com.dorronor.waimaibiz.activity.ScanOrderActivity;
import com.dorronor.waimaibiz.adapter.FragmentListPagerAdapter;
import com.dorronor.waimaibiz.model.RefreshEvent;
import com.dorronor.waimaibiz.utils.CommonUtils;
import com.dorronor.waimaibiz.widget.NoSlideViewPager;
import com.jusssh.waimai.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderMangerFragment extends BaseFragment {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.ll_receive_order)
    LinearLayout llReceiveOrder;
    @BindView(R.id.ll_send_order)
    LinearLayout llSendOrder;
    @BindView(R.id.ll_take_order)
    LinearLayout llTakeOrder;
    @BindView(R.id.ll_reminder_order)
    LinearLayout llReminderOrder;
    @BindView(R.id.ll_back_order)
    LinearLayout llBackOrder;
    @BindView(R.id.view_page)
    NoSlideViewPager viewPage;
    @BindView(R.id.title_back)
    ImageView ivScan;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.right_second_tv)
    TextView rightSecondTv;
    @BindView(R.id.tv_receive_num)
    TextView tvReceiveNum;
    @BindView(R.id.tv_send_order_num)
    TextView tvSendOrderNum;
    @BindView(R.id.tv_take_order_num)
    TextView tvTakeOrderNum;
    @BindView(R.id.tv_reminder_order_num)
    TextView tvReminderOrderNum;
    @BindView(R.id.tv_back_order_num)
    TextView tvBackOrderNum;
    @BindView(R.id.iv_read_point)
    ImageView ivReadPoint;

    /**
     * Pages in tab order: indices 0 to 4 match the five tab layouts and the indices in
     * updateTabSelection. The adapter is built over this same list.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentListPagerAdapter pagerAdapter;

    private Unbinder unbinder;
    /**
     * Index of the last page reported by the pager listener, starting at 0; it is sent as text in
     * the refresh event.
     */
    int currentPage = 0;

    /**
     * Marks exactly one tab selected for an index from 0 to 4, and any other index clears all
     * five. Example: index 2 selects llTakeOrder and deselects the other four.
     */
    public void updateTabSelection(int index) {
        llReceiveOrder.setSelected(index == 0);
        llSendOrder.setSelected(index == 1);
        llTakeOrder.setSelected(index == 2);
        llReminderOrder.setSelected(index == 3);
        llBackOrder.setSelected(index == 4);
    }

    /**
     * Returns null once onDestroyView has unbound the fields.
     */
    public NoSlideViewPager getViewPage() {
        return viewPage;
    }

    /**
     * Refreshes only the first page, and only when it is a WaiMaiOrderListFragment; the list must
     * already be filled by initViews, or get(0) has nothing to return.
     */
    public void refreshFirstList() {
        Fragment fragment = fragments.get(0);
        if (null != fragment && fragment instanceof WaiMaiOrderListFragment) {
            WaiMaiOrderListFragment f = (WaiMaiOrderListFragment) fragment;
            f.refreshList();
        }
    }

    /**
     * Shows missing counts as "0": a null or empty value becomes "0", and any other text passes
     * through unchanged.
     */
    private String emptyToZero(String num) {
        return TextUtils.isEmpty(num) ? "0" : num;
    }

    private void initViews() {

        ivScan.setImageResource(R.mipmap.ic_scan);
        rightTv.setText(R.string.录单);
        titleName.setText(R.string.订单管理);
        rightSecondTv.setText("预订单");
        rightSecondTv.setVisibility(View.VISIBLE);
        // Five pages in tab order, differing only in their first argument, 18 through 22.
        fragments.add(WaiMaiOrderListFragment.newInstance(18, null, null));
        fragments.add(WaiMaiOrderListFragment.newInstance(19, null, null));
        fragments.add(WaiMaiOrderListFragment.newInstance(20, null, null));
        fragments.add(WaiMaiOrderListFragment.newInstance(21, null, null));
        fragments.add(WaiMaiOrderListFragment.newInstance(22, null, null));
        // The child fragment manager is used because these pages are nested inside this fragment.
        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        viewPage.setAdapter(pagerAdapter);
        // With five pages, a limit of 4 keeps every page alive whichever one is shown, so
        // switching tabs does not recreate lists.
        viewPage.setOffscreenPageLimit(4);
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Keeps currentPage in step with the pager when the page changes, including
                // changes made by tab clicks through setCurrentItem.
                currentPage = i;
                updateTabSelection(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Selection is also set directly, because moving to page 0 while it is already current
        // fires no onPageSelected.
        viewPage.setCurrentItem(0, false);
        updateTabSelection(0);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView, after binding has filled the fields initViews
        // uses.
        initViews();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_order_manager, null);
        unbinder = ButterKnife.bind(this, v);
        // Paired with unregister in onDestroyView; the bus delivers HashMap events to
        // onOrderCountChange.
        EventBus.getDefault().register(this);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Unbinding after unregistering means no count event can arrive once the labels are
        // nulled.
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again, posts the current page index as text; for example, "3" if the fourth
        // tab was last selected.
        if (!hidden) {
            EventBus.getDefault().post(new RefreshEvent("" + currentPage));
        }
    }

    @OnClick({R.id.ll_receive_order, R.id.ll_send_order, R.id.ll_take_order, R.id.ll_reminder_order, R.id.ll_back_order, R.id.right_second_tv,R.id.title_back})
    public void onClick(View view) {
        // One intent serves both navigation cases; the tab cases ignore it.
        Intent intent=new Intent();
        switch (view.getId()) {
            case R.id.ll_receive_order:
                // The jump is not animated. updateTabSelection is called directly so the tab state
                // updates even when the page is already current and no callback fires.
                viewPage.setCurrentItem(0, false);
                updateTabSelection(0);
                break;
            case R.id.ll_send_order:
                viewPage.setCurrentItem(1, false);
                updateTabSelection(1);
                break;
            case R.id.ll_take_order:
                viewPage.setCurrentItem(2, false);
                updateTabSelection(2);
                break;
            case R.id.ll_reminder_order:
                viewPage.setCurrentItem(3, false);
                updateTabSelection(3);
                break;
            case R.id.ll_back_order:
                viewPage.setCurrentItem(4, false);
                updateTabSelection(4);
                break;
            case R.id.right_second_tv:
                intent.setClass(getActivity(),AdvanceOrderActivity.class);
                startActivity(intent);
                break;
            // title_back is the scan icon set up in initViews, and it opens the scan screen.
            case R.id.title_back:
                intent.setClass(getActivity(),ScanOrderActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Runs on the posting thread under EventBus's default mode, and it updates views, so posts
     * should come from the main thread. Each absent or empty key shows "0".
     */
    @Subscribe
    public void onOrderCountChange(HashMap<String, String> map) {
        tvReceiveNum.setText(emptyToZero(map.get("wait_jiedan")));
        tvSendOrderNum.setText(emptyToZero(map.get("wait_pei")));
        tvTakeOrderNum.setText(emptyToZero(map.get("wait_ziti")));
        tvReminderOrderNum.setText(emptyToZero(map.get("cui")));
        tvBackOrderNum.setText(emptyToZero(map.get("refund")));
        Integer input=CommonUtils.parseIntSafe(map.get("yuding"));
        // A positive yuding value shows the dot; zero or less hides it.
        ivReadPoint.setVisibility(input>0?View.VISIBLE:View.GONE);
    }
}
