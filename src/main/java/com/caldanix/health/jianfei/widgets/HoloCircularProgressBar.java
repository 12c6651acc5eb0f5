/*
 * Draws a light gray ring and, over it, a blue arc covering the fraction progress of the circle,
 * starting at the top and running clockwise.
 */
package com.caldanix.health.jianfei.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** 圆环进度条，进度 0 到 1，从顶部顺时针画弧 */
public class HoloCircularProgressBar extends View {

	private float progress;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();

	public HoloCircularProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
	}

	public void setProgress(float progress) {
		// No clamping: progress 1 or more draws a full ring, and a negative value sweeps
		// counter-clockwise.
		this.progress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The square shrinks by one stroke width so the half of the stroke outside the path stays
		// inside the view: a 100 x 80 view with a 12 px stroke gives a 68 px square at left 16,
		// top 6.
		float size = Math.min(getWidth(), getHeight()) - paint.getStrokeWidth();
		float left = (getWidth() - size) / 2;
		float top = (getHeight() - size) / 2;
		bounds.set(left, top, left + size, top + size);
		paint.setColor(Color.LTGRAY);
		canvas.drawArc(bounds, 0, 360, false, paint);
		paint.setColor(Color.parseColor("#33b5e5"));
		// -90 degrees is the top, so progress 0.25 sweeps 90 degrees to three o'clock.
		canvas.drawArc(bounds, -90, 360 * progress, false, paint);
	}
}
