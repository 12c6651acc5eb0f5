// Stand-in for the app's base library (com.nooice.library): swipe from the left edge to close an activity.
package com.nooice.library.widgets.gesture;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class GestureActivityHelper {
	private final Activity activity;
	private GestureLayout layout;
	private Drawable background;

	public GestureActivityHelper(Activity activity) {
		this.activity = activity;
	}

	/** Builds the layout and makes the window see-through behind it. */
	public void onActivityCreate() {
		background = activity.getWindow().getDecorView().getBackground();
		activity.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		layout = new GestureLayout(activity);
	}

	/** Moves the decor's content into the gesture layout. */
	public void onPostCreate() {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		View content = decor.getChildAt(0);
		content.setBackground(background);
		decor.removeView(content);
		layout.addView(content);
		decor.addView(layout);
	}

	public GestureLayout getGestureLayout() {
		return layout;
	}

	public View findViewById(int id) {
		return layout == null ? null : layout.findViewById(id);
	}

	public class GestureLayout extends FrameLayout {
		private boolean enabled = true, dragging;
		private float downX, downY;
		private final int slop, edge;

		GestureLayout(Context context) {
			super(context);
			slop = ViewConfiguration.get(context).getScaledTouchSlop();
			edge = (int) (24 * context.getResources().getDisplayMetrics().density);
		}

		public void setEnableGesture(boolean enable) {
			enabled = enable;
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			if (!enabled || getChildCount() == 0)
				return false;
			if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
				downX = ev.getX();
				downY = ev.getY();
				dragging = false;
			} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && downX < edge) {
				float dx = ev.getX() - downX;
				dragging = dx > slop && dx > Math.abs(ev.getY() - downY);
			}
			return dragging;
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			if (!enabled || getChildCount() == 0 || downX >= edge)
				return false;
			View content = getChildAt(0);
			float dx = Math.max(0, ev.getX() - downX);
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				content.setTranslationX(dx);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				if (dx > getWidth() / 3f) {
					content.setTranslationX(getWidth());
					activity.finish();
				} else {
					content.setTranslationX(0);
				}
				break;
			}
			return true;
		}
	}
}
