package com.caldanix.health.jianfei.activitys;

import android.util.Log;

import com.baidu.mobads.AdViewListener;

/**
 * Listens to the detail screen's ad view. Only logs: the ad row's visibility is set once in loadAd.
 */
class AdListener implements AdViewListener {
	final NewsDetailActivity activity;

	AdListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdFailed(String reason) {
		Log.d("AdListener", "no ad on " + activity.getClass().getSimpleName() + ": " + reason);
	}
}
