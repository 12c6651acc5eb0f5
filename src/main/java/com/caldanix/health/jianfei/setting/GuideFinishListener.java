/*
 * Click listener for the guide's skip view; it finishes the GuideActivity it was built with.
 */
package com.caldanix.health.jianfei.setting;

import android.view.View;

class GuideFinishListener implements View.OnClickListener {
	
	private final GuideActivity activity;
	
	public GuideFinishListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
