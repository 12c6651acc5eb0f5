/*
 * Caches the text and delete-icon views of one MenuItemAdapter row, stored as that row's tag.
 */
package com.caldanix.health.jianfei.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MenuItemHolder {

	final MenuItemAdapter adapter;

	TextView textView;

	ImageView deleteIcon;

	MenuItemHolder(MenuItemAdapter adapter) {
		this.adapter = adapter;
	}
}
