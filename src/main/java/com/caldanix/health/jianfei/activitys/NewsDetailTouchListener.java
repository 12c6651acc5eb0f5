/*
 * Passes every touch on the view to the activity's gestureDetector and returns its result, which
 * tells the view whether the event was consumed.
 */
package com.caldanix.health.jianfei.activitys;

import android.view.MotionEvent;
import android.view.View;

class NewsDetailTouchListener implements View.OnTouchListener {

	final NewsDetailActivity activity;

	NewsDetailTouchListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return activity.gestureDetector.onTouchEvent(event);
	}

}
