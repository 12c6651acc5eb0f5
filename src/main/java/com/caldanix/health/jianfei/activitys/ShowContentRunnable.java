/*
 * Fills the related-articles adapter from the loaded article's related list and then makes that
 * list visible; because it touches views, it belongs on the UI thread.
 */
package com.caldanix.health.jianfei.activitys;

import android.view.View;

class ShowContentRunnable
  implements Runnable
{
  final NewsDetailActivity activity;

  ShowContentRunnable(final NewsDetailActivity activity)
  {
    this.activity = activity;
  }

  public void run()
  {
    this.activity.relatedAdapter.setItems(this.activity.article.relateArticles);
    this.activity.relatedListView.setVisibility(View.VISIBLE);
  }
}
