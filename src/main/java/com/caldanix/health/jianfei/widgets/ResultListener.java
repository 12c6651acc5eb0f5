package com.caldanix.health.jianfei.widgets;

public interface ResultListener {
	void onRetry();
	
	void onResult(String path, String type);

	void onDismiss();
}
