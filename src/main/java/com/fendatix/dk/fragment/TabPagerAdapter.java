/*
 * Feeds a ViewPager from two parallel lists of fragments and titles: position i maps to
 * fragments.get(i) and titles.get(i). The page count is the size of the fragment list, so titles
 * needs at least that many entries.
 */
package com.fendatix.dk.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class TabPagerAdapter extends FragmentStatePagerAdapter {
    private List<String> titles;
    private List<Fragment> fragments;

    public TabPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments, List<String> titles) {
        super(fragmentManager);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    /**
     * The empty body skips FragmentStatePagerAdapter's removal and state saving, so fragments
     * scrolled out of range are not removed.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
