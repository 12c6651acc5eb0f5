package com.caldanix.health.jianfei.widgets;

import android.os.Handler;
import android.view.animation.Animation;

class InputPopupAnimListener implements Animation.AnimationListener {
	
	final InputPopup popup;
	
	InputPopupAnimListener(InputPopup popup) {
		this.popup = popup;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Dismissal is posted to a Handler on the current thread, 100 ms after the slide-out
		// animation ends.
		new Handler().postDelayed(new InputPopupDismissTask(this), 100);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

}
