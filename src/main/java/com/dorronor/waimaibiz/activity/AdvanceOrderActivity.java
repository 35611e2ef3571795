/*
 * Shows advance orders in nine tabs. The first is all orders, the second is a list created with 1
 * as its third argument, and the rest are one list per calendar day for the seven days starting
 * today. initData builds the tab titles and the matching fragments in the same order. It hands
 * both to a TitledFragmentPagerAdapter that the TabLayout follows.
 */
package com.dorronor.waimaibiz.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.dorronor.waimaibiz.adapter.TitledFragmentPagerAdapter;
import com.dorronor.waimaibiz.fragment.WaiMaiOrderListFragment;
import com.jusssh.waimai.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class AdvanceOrderActivity extends BaseActivity {


    private static final String TAG = AdvanceOrderActivity.class.getSimpleName();
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.view_page)
    ViewPager viewPage;

    private TitledFragmentPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private String[] tabTitles;


    private void initData() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Titles and fragments are matched by index, so both must hold nine entries in the same
        // order.
        tabTitles = new String[9];
        tabTitles[0] = getString(R.string.全部);
        tabTitles[1] = getString(R.string.即将到时);
        // The calendar moves two days ahead first because indices 2 and 3 use fixed labels. For
        // example, on the 10th, tabs 4 to 8 show days 12 to 16.
        calendar.add(Calendar.DATE, 2);
        for (int i = 2; i < 9; i++) {
            if (i == 2) {
                tabTitles[i] = getString(R.string.今日);
            } else if (i == 3) {
                tabTitles[i] = getString(R.string.明日);
            } else {
                tabTitles[i] = getString(R.string.day_format, calendar.get(Calendar.DAY_OF_MONTH));
                calendar.add(Calendar.DATE, 1);
            }
        }

        // Fragment dates are computed in GMT+08:00, while the titles above use the device's
        // default time zone.
        Calendar beijingCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        beijingCalendar.setTime(new Date());

        fragments = new ArrayList<>();
        fragments.add(WaiMaiOrderListFragment.newInstance(23, null, null));
        fragments.add(WaiMaiOrderListFragment.newInstance(23, null, 1));
        // Dates go out as yyyy-MM-dd. For example, on day 10 of a month the seven entries run from
        // the 10th to the 16th.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Each pass formats the current date and then moves one day forward, so the seven
        // fragments get consecutive dates.
        for (int i = 0; i < 7; i++) {
            if (i == 0) {
                String date = simpleDateFormat.format(beijingCalendar.getTime());
                Log.e(TAG, date);
                fragments.add(WaiMaiOrderListFragment.newInstance(23, date, null));
                beijingCalendar.add(Calendar.DATE, 1);
            } else if (i == 1) {
                String date = simpleDateFormat.format(beijingCalendar.getTime());
                Log.e(TAG, date);
                fragments.add(WaiMaiOrderListFragment.newInstance(23, date, null));
                beijingCalendar.add(Calendar.DATE, 1);
            } else {
                String date = simpleDateFormat.format(beijingCalendar.getTime());
                Log.e(TAG, date);
                fragments.add(WaiMaiOrderListFragment.newInstance(23, date, null));
                beijingCalendar.add(Calendar.DATE, 1);
            }
        }
        titleName.setText(R.string.预订单);
        pagerAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), tabTitles, fragments);
        viewPage.setAdapter(pagerAdapter);
        // Only one page on each side of the visible one is kept in memory by the pager.
        viewPage.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(viewPage);

    }

    @OnClick(R.id.title_back)
    public void onClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance_order);
        // Binding must come before initData, which writes to the bound title, pager and tabs.
        ButterKnife.bind(this);
        initData();
    }
}
