/*
 * Single-method callback that hands one selected int to its implementer.
 */
package com.caldanix.health.jianfei.widgets;

public interface OnIntSelectListener {
	
	/** 选中回调 */
	void onSelect(int number);
}
