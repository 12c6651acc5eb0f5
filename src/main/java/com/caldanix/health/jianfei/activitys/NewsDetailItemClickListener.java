/*
 * Opens the tapped Article as the "news" extra of a fresh NewsDetailActivity with no transition
 * animation, then finishes the current screen so back does not return to the previous article.
 */
package com.caldanix.health.jianfei.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.caldanix.health.jianfei.model.Article;

class NewsDetailItemClickListener implements AdapterView.OnItemClickListener {
	final NewsDetailActivity activity;

	NewsDetailItemClickListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Article article = (Article) parent.getAdapter().getItem(position);
		Intent intent = new Intent(activity, NewsDetailActivity.class);
		intent.putExtra("news", article);
		activity.startActivity(intent);
		activity.overridePendingTransition(0, 0);
		activity.finish();
	}
}
