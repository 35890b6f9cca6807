/*
 * Serves a fixed list of fragments to a ViewPager, taking page i's tab title and fragment from
 * index i of the two given collections.
 */
package com.management.easysleep.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.management.module.app.baseui.BaseFragment;

import java.util.List;

public class IndicatorTabAdapter extends FragmentPagerAdapter {

    private final List<BaseFragment> fragments;
    private String[] tabTitles;

    public IndicatorTabAdapter(FragmentManager fm, String[] tabTitles, List<BaseFragment> fragments) {
        super(fm);
        this.tabTitles = tabTitles;
        this.fragments = fragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @Override
    public int getCount() {
        // The count comes from the titles, so fragments needs at least as many entries as
        // tabTitles, or getItem fails.
        return tabTitles.length;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
