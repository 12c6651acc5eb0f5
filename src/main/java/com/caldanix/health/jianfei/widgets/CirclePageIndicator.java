/*
 * Draws one dot per page of the attached ViewPager and repaints when a page is selected; nothing
 * is drawn until setViewPager has been called.
 */
package com.caldanix.health.jianfei.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/** 引导页圆点指示器，当前页的圆点为白色 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private ViewPager viewPager;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		// Replaces any page-change listener the pager already had, since setOnPageChangeListener
		// keeps only one.
		pager.setOnPageChangeListener(this);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (viewPager == null) {
			return;
		}
		int count = viewPager.getAdapter().getCount();
		// Dots are 4 dp in radius, with centers 3 radii apart and the row centered: at density 2
		// with 3 pages the radius is 8 and the spacing 24, so a 200 px wide view gets left (200 -
		// 48) / 2 = 76 and centers at 76, 100 and 124.
		float radius = 4 * getResources().getDisplayMetrics().density;
		float left = (getWidth() - 3 * radius * (count - 1)) / 2;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == viewPager.getCurrentItem() ? Color.WHITE : Color.GRAY);
			canvas.drawCircle(left + 3 * radius * i, getHeight() / 2f, radius, paint);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Only selection redraws; scroll callbacks are ignored, so the white dot jumps instead of
		// sliding.
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
