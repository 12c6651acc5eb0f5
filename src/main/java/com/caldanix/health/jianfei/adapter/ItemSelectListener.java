/*
 * Receives the Tag of a MenuItemAdapter row whose delete icon was clicked.
 */
package com.caldanix.health.jianfei.adapter;

import com.caldanix.health.jianfei.model.Tag;

public interface ItemSelectListener {
	void onItemSelected(Tag item);
}
