/*
 * SubscribeClickListener calls onSubscribe with the tapped article's tagId after changing the
 * stored channel.
 */
package com.caldanix.health.jianfei.adapter;

public interface OnSubscribeListener {
    public void onSubscribe(String id);
}
