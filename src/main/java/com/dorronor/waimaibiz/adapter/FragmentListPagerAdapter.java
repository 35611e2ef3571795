/*
 * Pages a list of fragments in a ViewPager, one page per list entry, using the page index directly
 * as the list index.
 */
package com.dorronor.waimaibiz.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList();

    /**
     * The given list is kept by reference and replaces the initial empty list, so its later size
     * sets the page count.
     */
    public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public int getCount() {
        return this.fragments.size();
    }

    public Fragment getItem(int position) {
        return (Fragment) this.fragments.get(position);
    }

}
