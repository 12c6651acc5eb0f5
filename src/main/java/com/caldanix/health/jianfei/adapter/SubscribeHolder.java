/*
 * Caches the title, count text and button of one SubscribeAdapter row for bindView and the click
 * listener.
 */
package com.caldanix.health.jianfei.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SubscribeHolder {

	final SubscribeAdapter adapter;

	TextView title;
	TextView readCount;
	ImageView button;


	SubscribeHolder(SubscribeAdapter subscribeAdapter) {
		adapter = subscribeAdapter;
	}

}
