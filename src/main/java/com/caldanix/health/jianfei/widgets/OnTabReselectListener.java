package com.caldanix.health.jianfei.widgets;

/**
 * Implement this interface to receive notification of reselect events from
 * {@link TabPageIndicator}.
 */
public interface OnTabReselectListener {
	
	/**
	 * Notify the Activity that a tab has been reselected.
	 * 
	 * @param position
	 *            Position index of the reselected tab.
	 */
	void onTabReselected(int position);
}
