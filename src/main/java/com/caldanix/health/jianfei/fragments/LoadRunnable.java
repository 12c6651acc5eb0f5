/*
 * Posted by SubscriptionFragment through a Handler 200 ms after it becomes visible; running it
 * calls the fragment's loadIfVisible.
 */
package com.caldanix.health.jianfei.fragments;

class LoadRunnable implements Runnable {

    final SubscriptionFragment fragment;

    LoadRunnable(SubscriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.loadIfVisible();
    }

}
