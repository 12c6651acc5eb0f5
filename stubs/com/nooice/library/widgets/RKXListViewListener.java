// Stand-in for the app's base library (com.nooice.library): RKXListView's refresh and load-more callbacks.
package com.nooice.library.widgets;

public interface RKXListViewListener {
	void onRefresh();

	void onLoadMore();
}
