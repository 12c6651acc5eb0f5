/*
 * Supplies the guide ViewPager with a fixed three pages, each a new TabFragment built from its
 * position 0, 1 or 2.
 */
package com.caldanix.health.jianfei.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.caldanix.health.jianfei.fragments.TabFragment;

/**
 * Three TabFragment guide pages; the last one is the start page.
 */
public class GuidePagerAdapter extends FragmentPagerAdapter {

    public GuidePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        // Fixed count; ChannelListsTest.home() relies on position 2 being the last page, the one
        // with the start button.
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        return TabFragment.newInstance(position);
    }
}
