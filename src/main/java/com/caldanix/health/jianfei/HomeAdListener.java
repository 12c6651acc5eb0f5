package com.caldanix.health.jianfei;

import android.util.Log;

import com.baidu.mobads.AdViewListener;

/**
 * Listens to the home screen's ad view. Only logs: the ad row's visibility is set once in initAd.
 */
class HomeAdListener implements AdViewListener {
	final HomeActivity activity;

	HomeAdListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdFailed(String reason) {
		Log.d("HomeAdListener", "no ad on " + activity.getClass().getSimpleName() + ": " + reason);
	}
}
