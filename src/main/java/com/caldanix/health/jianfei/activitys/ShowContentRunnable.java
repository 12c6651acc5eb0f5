package com.caldanix.health.jianfei.activitys;

import android.view.View;

class ShowContentRunnable
  implements Runnable
{
  final NewsDetailActivity activity;

  ShowContentRunnable(final NewsDetailActivity paramNewsDetailActivity)
  {
    this.activity = paramNewsDetailActivity;
  }

  public void run()
  {
    this.activity.relatedAdapter.setItems(this.activity.article.relateArticles);
    this.activity.relatedListView.setVisibility(View.VISIBLE);
  }
}
