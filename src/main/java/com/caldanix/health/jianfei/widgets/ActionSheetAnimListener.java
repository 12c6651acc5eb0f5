/*
 * Attached to the ActionSheet's slide-out animation. When that animation ends, a Handler on the
 * calling thread runs ActionSheetDismissTask 100 ms later to dismiss the sheet's window.
 */
package com.caldanix.health.jianfei.widgets;

import android.os.Handler;
import android.view.animation.Animation;

class ActionSheetAnimListener implements Animation.AnimationListener {
	final ActionSheet actionSheet;
	ActionSheetAnimListener(ActionSheet actionSheet) {
		this.actionSheet = actionSheet;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		new Handler().postDelayed(new ActionSheetDismissTask(this), 100);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

}
