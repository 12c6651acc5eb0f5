package com.caldanix.health.jianfei.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row view cache for FeedAdapter; covers stay null in the text-only layout.
 */
class FeedHolder {

	final FeedAdapter adapter;

	TextView readCount;
	TextView author;
	TextView title;
	TextView time;
	ImageView cover1;
	ImageView cover2;
	ImageView cover3;

	FeedHolder(FeedAdapter feedAdapter) {
		adapter = feedAdapter;
	}



}
