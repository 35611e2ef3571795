/*
 * Pairs a title array with a fragment list for a tabbed ViewPager: the page count comes from
 * titles, and page i shows element i of the fragment list under titles[i].
 */
package com.dorronor.waimaibiz.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TitledFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    CharSequence[] titles;

    public TitledFragmentPagerAdapter(FragmentManager fragmentManager, CharSequence[] titles, List<Fragment> fragmentList) {
        super(fragmentManager);

        this.titles = titles;

        this.fragments = fragmentList;
    }

    /**
     * Replaces the array by reference, which can change what getCount returns.
     */
    public void setTitles(CharSequence[] titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // The fragment list needs at least as many entries as titles, since getItem indexes it
        // with every position below titles.length.
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return titles[position];

    }


}
