/*
 * Horizontally scrolling row of TabView items, one per page of the attached ViewPager, each
 * labeled with the adapter's page title. All tab clicks go to one shared TabClickListener, and
 * every page selection marks the matching tab selected and centers it. setViewPager must come
 * before refresh, which reads viewPager and its adapter.
 */
package com.caldanix.health.jianfei.widgets;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/** 频道选项卡，每页一个 TabView，跟随 ViewPager 选中 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	ViewPager viewPager;
	OnTabReselectListener reselectListener;
	private final LinearLayout tabLayout;
	/**
	 * One listener serves every tab; each tab carries its page position in its index field.
	 */
	private final TabClickListener tabClickListener = new TabClickListener(this);

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabLayout = new LinearLayout(context);
		addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		pager.setOnPageChangeListener(this);
		refresh();
	}

	/** 按页面和当前主题重建选项卡 */
	public void refresh() {
		// Clearing first keeps the tab count equal to the adapter's count each time refresh runs
		// again after the pages change.
		tabLayout.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			TabView tabView = new TabView(this, getContext());
			tabView.index = i;
			tabView.setText(adapter.getPageTitle(i));
			tabView.setOnClickListener(tabClickListener);
			tabLayout.addView(tabView);
		}
		// Marks and centers the current tab right away, because no page-change callback fires for
		// a page that is already current.
		onPageSelected(viewPager.getCurrentItem());
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			View tabView = tabLayout.getChildAt(i);
			tabView.setSelected(i == position);
			if (i == position) {
				// Centers the tab in the view: a 100 px wide tab at left 400 in a 300 px wide
				// indicator scrolls to 400 - (300 - 100) / 2 = 300.
				smoothScrollTo(tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2, 0);
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
