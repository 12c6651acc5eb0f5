// Stand-in for the app's base library (com.nooice.library): single tap on a PhotoView.
package com.nooice.library.widgets.photoview;

import android.view.View;

public interface OnViewTapListener {
	void onViewTap(View view, float x, float y);
}
