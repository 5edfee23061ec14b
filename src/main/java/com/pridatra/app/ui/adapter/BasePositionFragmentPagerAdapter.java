package com.pridatra.app.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pridatra.app.ui.fragment.RefreshFragment;

import java.util.List;

/**
 * Serves a fixed list of RefreshFragment pages to a ViewPager, taking each page's id from a
 * parallel list of integers rather than from its position, and gives every page an empty title.
 */
public class BasePositionFragmentPagerAdapter extends FragmentPagerAdapter {


    List<RefreshFragment> fragments;
    /**
     * Must be index-aligned with fragments and at least as long, because getItemId reads the same
     * position; ids [3, 7] tag pages 0 and 1.
     */
    List<Integer> itemIds;

    public BasePositionFragmentPagerAdapter(FragmentManager fm, List<RefreshFragment> fragments, List<Integer> itemIds) {
        super(fm);
        this.fragments = fragments;
        this.itemIds = itemIds;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public long getItemId(int position) {
        return itemIds.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return "";
    }
}
