// Stand-in for the app's base library (com.nooice.library): reload request from RKLoadLayout's fail view.
package com.nooice.library.widgets;

public interface OnReloadListener {
	void onReload();
}
