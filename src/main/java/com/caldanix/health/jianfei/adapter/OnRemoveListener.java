/*
 * FeedAdapter.removeItem calls onRemove with the row's position before removing that item.
 */
package com.caldanix.health.jianfei.adapter;

public interface OnRemoveListener {
	public void onRemove(int position);
}
