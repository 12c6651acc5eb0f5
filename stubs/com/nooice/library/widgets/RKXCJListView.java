// Stand-in for the app's base library (com.nooice.library): RKXListView at full height, for ScrollViews.
package com.nooice.library.widgets;

import android.content.Context;
import android.util.AttributeSet;

public class RKXCJListView extends RKXListView {
	public RKXCJListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Shows or hides the footer that loads more when clicked. */
	public void setClickEnable(boolean enable) {
		setPullLoadEnable(enable);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
