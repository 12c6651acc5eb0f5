/*
 * Handles share results for NewsDetailActivity: every message first hides the share dialog if one
 * exists, and only what -1 adds a share-failure toast.
 */
package com.caldanix.health.jianfei.activitys;

import android.os.Handler;
import android.os.Message;

import com.nooice.library.widgets.ToastUtils;

class NewsDetailHandler extends Handler{
	final NewsDetailActivity activity;
	
	NewsDetailHandler(NewsDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (activity.shareDialog != null) {
			activity.shareDialog.hide();
		}
		switch (msg.what) {
		case -1:
			ToastUtils.getInstance().show("分享失败");
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
