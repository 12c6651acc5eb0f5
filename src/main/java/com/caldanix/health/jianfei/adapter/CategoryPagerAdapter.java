/*
 * Pages a ViewPager through a list of Category entries, with one SubscriptionFragment per category
 * built from its typeId and titled with its typeName. setPages replaces the list and notifies the
 * pager. Creating and keeping the fragments is left to FragmentPagerAdapter.
 */
package com.caldanix.health.jianfei.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.caldanix.health.jianfei.fragments.SubscriptionFragment;
import com.caldanix.health.jianfei.model.Category;

import java.util.ArrayList;

public class CategoryPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Category> pages = new ArrayList<Category>();

    public CategoryPagerAdapter(FragmentManager supportFragmentManager) {
        super(supportFragmentManager);
    }

    public void setPages(ArrayList<Category> list) {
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
        // FragmentPagerAdapter calls this only when it holds no fragment for the position yet, so
        // a fragment made here keeps the typeId it got even after setPages changes the list.
        return SubscriptionFragment.newInstance(pages.get(position).typeId);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).typeName;
    }
}
