/*
 * Callbacks for sharing, for a content string with a user id, and for showing comments.
 */
package com.caldanix.health.jianfei.widgets;

public interface ResultListener {
	void onShare();
	
	void onResult(String content, String userId);

	void onShowComments();
}
