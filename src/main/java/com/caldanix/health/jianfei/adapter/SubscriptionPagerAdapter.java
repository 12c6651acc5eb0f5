package com.caldanix.health.jianfei.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.caldanix.health.jianfei.fragments.NewsListFragment;
import com.caldanix.health.jianfei.model.Tag;

import java.util.ArrayList;

/**
 * One NewsListFragment page per Tag, titled by its tagName.
 */
public class SubscriptionPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Tag> pages = new ArrayList<Tag>();

    public SubscriptionPagerAdapter(FragmentManager supportFragmentManager) {
        super(supportFragmentManager);
    }

    public void setPages(ArrayList<Tag> list) {
        pages.clear();
        pages.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position. Pages
        // already created are kept by the FragmentManager even after setPages.
        return NewsListFragment.newInstance(pages.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).tagName;
    }
}
