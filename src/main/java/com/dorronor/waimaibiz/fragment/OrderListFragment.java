/*
 * Hosts three order fragments in a view pager under fixed tabs, and opens the order search or
 * filter screen from two header views. initPager runs from onActivityCreated after onCreateView
 * has bound the tab layout and pager. It builds the child fragments in the same order as titles
 * and links the tabs to the pager. Each time the fragment is shown again, it posts a RefreshEvent
 * naming the selected tab on the default EventBus.
 */
package com.dorronor.waimaibiz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.dorronor.waimaibiz.activity.FilterActivity;
import com.dorronor.waimaibiz.activity.OrderSearchActivity;
import com.dorronor.waimaibiz.adapter.TitledFragmentPagerAdapter;
import com.dorronor.waimaibiz.model.RefreshEvent;
import com.jusssh.waimai.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderListFragment extends BaseFragment {

    @BindView(R.id.tableLayout)
    TabLayout tableLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private TitledFragmentPagerAdapter pagerAdapter;

    /**
     * Filled by initPager. The fragment at index i is shown under titles[i].
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * One title per fragment, in the order initPager adds them.
     */
    CharSequence[] titles = {"进行中", "已退款", "已取消"};

    private void initPager() {

        fragments.add(new ToOrderFragment());
        fragments.add(new CompletedFragment());
        fragments.add(new CancelFragment());

        // Uses the child fragment manager, so the pages belong to this fragment rather than to the
        // activity.
        pagerAdapter = new TitledFragmentPagerAdapter(getChildFragmentManager(), titles, fragments);
        viewPager.setAdapter(pagerAdapter);

        // A limit of 2 keeps both other pages alive beside the current one, so all three fragments
        // stay created while switching tabs.
        viewPager.setOffscreenPageLimit(2);
        // Creates one tab per pager page, using the titles from pagerAdapter.
        tableLayout.setupWithViewPager(viewPager);
        tableLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPager();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, null);
        ButterKnife.bind(this, view);

        return view;
    }

    @OnClick({R.id.tv_order_num, R.id.tv_filter})
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_order_num:
                intent.setClass(getActivity(), OrderSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_filter:
                intent = new Intent(getContext(), FilterActivity.class);
                // Started for a result with request code 18, so the result comes back to this
                // fragment's onActivityResult.
                startActivityForResult(intent, 18);
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            int selectedTabPosition = tableLayout.getSelectedTabPosition();
            // getSelectedTabPosition is zero-based, so showing the fragment with the second tab
            // selected posts "l1".
            EventBus.getDefault().post(new RefreshEvent("l"+selectedTabPosition));
        }
    }


}
