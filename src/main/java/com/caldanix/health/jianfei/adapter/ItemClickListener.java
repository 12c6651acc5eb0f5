/*
 * Handles a delete-icon click on one MenuItemAdapter row, passing that row's Tag to the adapter's
 * listener if one is set and the row still exists.
 */
package com.caldanix.health.jianfei.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

	private final int position;

	final MenuItemAdapter adapter;

	ItemClickListener(MenuItemAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null && position < adapter.items.size()) {
			adapter.listener.onItemSelected(adapter.items.get(position).get(
					"item_text"));
		}
	}
}
