package com.caldanix.health.jianfei.fragments;

/**
 * Posted from setUserVisibleHint to load the fragment after a short delay.
 */
class LoadRunnable implements Runnable {

    final SubscriptionFragment activity;

    LoadRunnable(SubscriptionFragment activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.loadIfVisible();
    }

}
