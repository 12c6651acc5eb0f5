/*
 * Receives feedback sync callbacks for FBCustomActivity, and ignores both the sent and the
 * received reply lists.
 */
package com.caldanix.health.jianfei.activitys;

import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Reply;

import java.util.List;

class FeedbackSyncListener implements SyncListener {
	final FBCustomActivity activity;

	FeedbackSyncListener(FBCustomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSendUserReply(List<Reply> replyList) {
	}

	@Override
	public void onReceiveDevReply(List<Reply> replyList) {
	}
}
