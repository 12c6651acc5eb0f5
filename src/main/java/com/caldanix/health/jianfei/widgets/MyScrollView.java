/*
 * A ScrollView that reports its vertical scroll offset to an OnIntSelectListener on every scroll
 * change. It also passes touch events to a GestureDetector supplied from outside.
 * setGestureDetector must be called before the first touch arrives, because both touch methods use
 * the detector without a null check.
 */
package com.caldanix.health.jianfei.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
	private OnIntSelectListener scrollListener;// 滑动监听
	GestureDetector gestureDetector;

	public MyScrollView(Context context) {
		this(context, null);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		gestureDetector.onTouchEvent(ev);
		super.dispatchTouchEvent(ev);
		// Always claims the event whatever the child views or super returned, so parent views
		// never get this gesture back.
		return true;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		if (scrollListener != null) {
			scrollListener.onSelect(y);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// super still runs the normal scrolling, but the value returned to the caller is the
		// detector's, not the ScrollView's.
		super.onTouchEvent(ev);
		boolean result = gestureDetector.onTouchEvent(ev);
		return result;
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
		// Logs every programmatic scroll target at error level under the tag "MyScrollView".
		Log.e("MyScrollView", y + "");
	}

	public void setGestureDetector(GestureDetector gestureDetector) {
		this.gestureDetector = gestureDetector;
	}

	public void setOnScrollListener(OnIntSelectListener onScrollListener) {
		this.scrollListener = onScrollListener;
	}
}
