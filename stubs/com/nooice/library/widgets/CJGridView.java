// Stand-in for the app's base library (com.nooice.library): GridView at full height, for ScrollViews.
package com.nooice.library.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class CJGridView extends GridView {
	public CJGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
