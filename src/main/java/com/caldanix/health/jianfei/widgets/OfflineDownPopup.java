/*
 * A dropdown popup with two options, tied to one OfflinedownActivity. getInstance keeps a single
 * static popup and rebuilds it whenever it is asked from a different context. That context must be
 * an OfflinedownActivity, or the cast throws ClassCastException. toggle shows the popup below an
 * anchor view with a vertical unfold animation, or dismisses it if it is already showing. Both
 * options call the activity's updateDownCounts with an empty string and then close the popup.
 */
package com.caldanix.health.jianfei.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.caldanix.health.jianfei.R;
import com.caldanix.health.jianfei.activitys.OfflinedownActivity;
import com.caldanix.health.jianfei.utils.ScreenMetrics;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

public class OfflineDownPopup extends PopupWindow implements View.OnClickListener {

	private static OfflineDownPopup instance = null;
	private static OfflinedownActivity activity;

	/** A new screen gets its own popup, built on that screen. */
	public static OfflineDownPopup getInstance(Context context) {
		// Compares by reference, so a new activity instance gets a fresh popup inflated with its
		// own context instead of reusing one built on the old activity.
		if (instance == null || activity != context) {
			activity = (OfflinedownActivity) context;
			instance = new OfflineDownPopup();
		}
		return instance;
	}

	private View contentView;

	private OfflineDownPopup() {
		contentView = LayoutInflater.from(activity).inflate(
				R.layout.layout_downpopupwindow, null);
		bindClicks(contentView);
		// A quarter of the screen width as given by ScreenMetrics; for example, 1080 px gives a
		// 270 px wide popup.
		int popupWidth = (int) (ScreenMetrics.init(activity).getWidth() * 0.25f);
		setContentView(contentView);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setWidth(popupWidth);
		// Being focusable and outside-touchable, with a background drawable set below, lets a
		// touch outside the popup dismiss it.
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
		this.setBackgroundDrawable(activity.getResources()
				.getDrawable(R.drawable.transparent));

		// With the pivot at the top-left corner, the scaleY animation in toggle grows the content
		// downward from its top edge rather than from the middle.
		ViewHelper.setPivotX(contentView, 0f);
		ViewHelper.setPivotY(contentView, 0f);
	}

	private void bindClicks(View view) {
		view.findViewById(R.id.rb_popup_list).setOnClickListener(this);
		view.findViewById(R.id.rb_popup_grid).setOnClickListener(this);
	}

	public void toggle(View parent) {
		// Shifts the popup right by 70% of the screen width; for example, 1080 px gives a 756 px
		// offset.
		int xOffset = (int) (ScreenMetrics.init(activity).getWidth() * 0.7f);
		if (!isShowing()) {
			// unfold vertically over 500 ms
			ObjectAnimator.ofFloat(contentView, "scaleY",
					new float[] { 0.0f, 1.0f }).setDuration(500L).start();
			// The -10 y offset lifts the popup 10 px so it overlaps the anchor's bottom edge
			// slightly.
			showAsDropDown(parent, xOffset, -10);
		} else {
			dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both options do the same thing: refresh the activity's counts with an empty argument and
		// close.
		case R.id.rb_popup_list:
			activity.updateDownCounts("");
			dismiss();
			break;
		case R.id.rb_popup_grid:
			activity.updateDownCounts("");
			dismiss();
			break;

		default:
			break;
		}
	}

}
