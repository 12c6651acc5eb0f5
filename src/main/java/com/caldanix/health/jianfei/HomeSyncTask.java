package com.caldanix.health.jianfei;

class HomeSyncTask implements Runnable {

	final HomeActivity activity;

	HomeSyncTask(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Checks every second whether a logged-in user's data needs syncing
		if (activity.currentUser != null && HomeActivity.needSync) {
			activity.syncChannels();
		}
		// Re-posts itself on every run, whether or not a sync happened.
		activity.handler.postDelayed(this, 1 * 1000);
	}
}
