// Stand-in for the app's base library (com.nooice.library): ListView whose rows are removed by a sideways swipe.
package com.nooice.library.widgets.slidelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

public class RKTableView extends ListView {
	private float downX, downY;
	private int downPosition = INVALID_POSITION;

	public RKTableView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** A swipe wider than a third of the list and mostly sideways calls the adapter's removeItem. */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			downPosition = pointToPosition((int) downX, (int) downY);
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP && downPosition != INVALID_POSITION) {
			float dx = Math.abs(ev.getX() - downX), dy = Math.abs(ev.getY() - downY);
			ListAdapter adapter = getAdapter();
			if (adapter instanceof HeaderViewListAdapter)
				adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
			int position = downPosition - getHeaderViewsCount();
			if (dx > getWidth() / 3f && dx > 2 * dy && adapter instanceof SlideBaseAdapter && position >= 0
					&& position < adapter.getCount()) {
				ev.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(ev);
				((SlideBaseAdapter) adapter).removeItem(position);
				return true;
			}
		}
		return super.onTouchEvent(ev);
	}
}
