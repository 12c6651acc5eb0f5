package com.caldanix.health.jianfei.activitys;

import android.os.Handler;
import android.os.Message;

import com.nooice.library.util.StringUtils;

class NewsDetailMessageCallback implements Handler.Callback{
	final NewsDetailActivity activity;
	
	NewsDetailMessageCallback(NewsDetailActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Only message 1 with a non-empty URL opens the photo dialog. Returning true for every message keeps the
	 * Handler's own handleMessage from running.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 1) {
			String url = (String) msg.obj;
			if (!StringUtils.isEmpty(url)) {
				activity.showPhotoDialog(url);
			}
		}
		return true;
	}
}
