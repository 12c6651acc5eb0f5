/*
 * Holds the row views that ArticleListAdapter's newView finds and bindView fills, plus the owning
 * adapter.
 */
package com.caldanix.health.jianfei.adapter;

import android.widget.TextView;

import com.nooice.library.widgets.RKCircleImageView;

class ArticleHolder {
	final ArticleListAdapter adapter;

	RKCircleImageView imageView;

	TextView nameView;

	TextView timeView;

	TextView contentView;

	ArticleHolder(ArticleListAdapter adapter) {
		this.adapter = adapter;
	}
}
