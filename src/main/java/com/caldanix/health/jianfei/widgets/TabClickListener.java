/*
 * Moves the indicator's ViewPager to the tapped TabView's index. If that tab was already current,
 * it also notifies reselectListener when one is set, so the old item must be read before
 * setCurrentItem changes it.
 */
package com.caldanix.health.jianfei.widgets;

import android.view.View;

class TabClickListener implements View.OnClickListener {
	
	final TabPageIndicator indicator;
	
	TabClickListener(TabPageIndicator indicator) {
		this.indicator = indicator;
	}

	@Override
	public void onClick(View v) {
		TabView tabView = (TabView)v;
		final int oldSelected = indicator.viewPager.getCurrentItem();
		final int newSelected = tabView.getIndex();
		indicator.viewPager.setCurrentItem(newSelected);
		if (oldSelected == newSelected && indicator.reselectListener != null) {
			indicator.reselectListener.onTabReselected(newSelected);
		}
	}
}
