/*
 * Connects the splash fade-in to navigation: when the animation ends it calls the SplashActivity's
 * openNextScreen. The start and repeat callbacks do nothing.
 */
package com.caldanix.health.jianfei.setting;

import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener {

	final SplashActivity activity;
	
	SplashAnimationListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.openNextScreen();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
