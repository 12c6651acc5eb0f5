package com.caldanix.health.jianfei.activitys;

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
    this.activity.contentView.setContent(this.activity.news.body);
    this.activity.contentLayout.setVisibility(0);
    this.activity.bottomBar.setVisibility(0);
  }
}
