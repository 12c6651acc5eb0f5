// Stands in for Umeng feedback's conversation: keeps the user's replies; a sync reports those not yet sent.
package com.umeng.fb.model;

import com.umeng.fb.SyncListener;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
	private final List<Reply> replies = new ArrayList<Reply>();
	private int sentCount;

	public void addUserReply(String content) {
		replies.add(new Reply(content));
	}

	public List<Reply> getReplyList() {
		return replies;
	}

	public void sync(SyncListener listener) {
		List<Reply> sent = new ArrayList<Reply>(replies.subList(sentCount, replies.size()));
		sentCount = replies.size();
		listener.onSendUserReply(sent);
		// No developer answers anything here.
		listener.onReceiveDevReply(new ArrayList<Reply>());
	}
}
