// Stand-in for the app's base library (com.nooice.library): ImageView with tap callback, pinch and double-tap zoom.
package com.nooice.library.widgets.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
	private OnViewTapListener tapListener;
	private final GestureDetector taps;
	private final ScaleGestureDetector scaler;
	private float zoom = 1f;

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		taps = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (tapListener != null)
					tapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				setZoom(zoom > 1f ? 1f : 2f);
				return true;
			}
		});
		scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector d) {
				setZoom(zoom * d.getScaleFactor());
				return true;
			}
		});
	}

	public void setOnViewTapListener(OnViewTapListener listener) {
		tapListener = listener;
	}

	private void setZoom(float z) {
		zoom = Math.max(1f, Math.min(4f, z));
		setScaleX(zoom);
		setScaleY(zoom);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		scaler.onTouchEvent(ev);
		taps.onTouchEvent(ev);
		return true;
	}
}
