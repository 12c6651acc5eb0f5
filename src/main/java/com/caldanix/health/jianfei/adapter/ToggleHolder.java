/*
 * Caches the label and checkbox of the single ToggleAdapter row, kept in the row's tag.
 */
package com.caldanix.health.jianfei.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class ToggleHolder {

	final ToggleAdapter adapter;

	TextView label;
	CheckBox checkBox;

	ToggleHolder(ToggleAdapter genericAdapter) {
		adapter = genericAdapter;
	}

}
