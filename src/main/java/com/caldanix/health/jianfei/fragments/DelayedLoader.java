/*
 * Runnable that NewsListFragment posts with a delay; when it runs, it calls loadIfVisible on that
 * fragment.
 */
package com.caldanix.health.jianfei.fragments;

class DelayedLoader implements Runnable {
	final NewsListFragment fragment;

	DelayedLoader(NewsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.loadIfVisible();
	}
}
