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

    private final FragmentManager fragmentManager;

    public SubscriptionPagerAdapter(FragmentManager supportFragmentManager) {
        super(supportFragmentManager);
        fragmentManager = supportFragmentManager;
    }

    public void setPages(ArrayList<Tag> list) {
        pages.clear();
        pages.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Removed, not only detached, so a pager rebuilt after setPages makes each page anew.
        fragmentManager.beginTransaction().remove((Fragment) object).commit();
        fragmentManager.executePendingTransactions();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position;
        // destroyItem removes the pages that leave the pager.
        return NewsListFragment.newInstance(pages.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).tagName;
    }
}
