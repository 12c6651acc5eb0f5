/*
 * A RadioGroup that draws its child buttons as one joined strip of segments. refreshSegments gives
 * the first, middle and last children left, middle and right background shapes, or a default shape
 * when there is a single child. It runs after inflation and after every tint change, so buttons
 * added later need an explicit call. styleButton builds a pressed, checked and unchecked text
 * color list and a checked/unchecked background from mutated copies of the shapes. Every child
 * must be a Button and every shape a GradientDrawable, or the casts throw ClassCastException.
 */
package com.caldanix.health.jianfei.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.caldanix.health.jianfei.R;

public class SegmentedGroup extends RadioGroup
{
	private int tintColor;
	private Resources resources;
	private int checkedTextColor = Color.WHITE;
	private int dividerWidth;

	public SegmentedGroup(Context context)
	{
		super(context);
		resources = getResources();
		tintColor = resources.getColor(R.color.radio_button_selected_color);
		// One density-independent pixel in pixels, used both as the stroke width and as the
		// overlap margin; at a density of 3.0 it is 3 px.
		dividerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, resources.getDisplayMetrics());
	}

	public SegmentedGroup(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		resources = getResources();
		tintColor = resources.getColor(R.color.radio_button_selected_color);
		dividerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, resources.getDisplayMetrics());
	}

	private void styleButton(View button, int checked, int unchecked)
	{

		// all possible states
		final int[][] states =
		{
				{ android.R.attr.state_pressed },
				{ -android.R.attr.state_pressed, -android.R.attr.state_checked },
				{ -android.R.attr.state_pressed, android.R.attr.state_checked } };

		final int[] colors =
		{ Color.GRAY, tintColor, checkedTextColor };

		final ColorStateList sl = new ColorStateList(states, colors);

		// set text color
		((Button) button).setTextColor(sl);

		// mutate gives these drawables their own state, so recoloring them does not change other
		// users of the same drawable resource.
		final Drawable checkedDrawable = resources.getDrawable(checked).mutate();
		final Drawable uncheckedDrawable = resources.getDrawable(unchecked).mutate();

		((GradientDrawable) checkedDrawable).setColor(tintColor);
		((GradientDrawable) uncheckedDrawable).setStroke(dividerWidth, tintColor);

		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] { -android.R.attr.state_checked }, uncheckedDrawable);
		drawable.addState(new int[] { android.R.attr.state_checked }, checkedDrawable);

		// set background
		if (Build.VERSION.SDK_INT >= 16)
		{
			button.setBackgroundDrawable(drawable);
		}
		else
		{
			button.setBackgroundDrawable(drawable);
		}
	}

	public void refreshSegments()
	{
		int count = super.getChildCount();
		if (count > 1)
		{
			// The new params copy only width, height and weight from the old ones, so other
			// settings such as gravity or earlier margins are dropped.
			LayoutParams child = (LayoutParams) getChildAt(0).getLayoutParams();
			LayoutParams params = new LayoutParams(child.width, child.height, child.weight);
			// A negative right margin of one divider width makes neighboring outlines overlap into
			// one line instead of a double-width seam.
			params.setMargins(0, 0, -dividerWidth, 0);
			View view = getChildAt(0);
			view.setLayoutParams(params);

			styleButton(getChildAt(0), R.drawable.radio_checked_left, R.drawable.radio_unchecked_left);

			// Covers indexes 1 to count-2; with three children only index 1 runs, and with two the
			// loop is skipped.
			for (int i = 1; i < count - 1; i++)
			{
				styleButton(getChildAt(i), R.drawable.radio_checked_middle, R.drawable.radio_unchecked_middle);
				View view2 = getChildAt(i);
				LayoutParams child2 = (LayoutParams) view2.getLayoutParams();
				LayoutParams params2 = new LayoutParams(child2.width, child2.height, child2.weight);
				params2.setMargins(0, 0, -dividerWidth, 0);
				view2.setLayoutParams(params2);
			}

			// The last child keeps its existing layout params, since there is no neighbor to its
			// right to overlap.
			styleButton(getChildAt(count - 1), R.drawable.radio_checked_right, R.drawable.radio_unchecked_right);
		}
		else if (count == 1)
		{
			// A single button gets the rounded default shape and no margin change.
			styleButton(getChildAt(0), R.drawable.radio_checked_default, R.drawable.radio_unchecked_default);
		}
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// Runs once the children declared in XML exist, so they are styled before the first draw.
		refreshSegments();
	}

	public void setTintColor(int tintColor)
	{
		// Restyles every segment at once with the new tint; the checked text color stays white.
		this.tintColor = tintColor;
		refreshSegments();
	}
}
