package com.caldanix.health.jianfei.activitys;

import android.view.View;

class ScrollDownRunnable
  implements Runnable
{
  final NewsDetailActivity activity;

  ScrollDownRunnable(final NewsDetailActivity paramNewsDetailActivity)
  {
    this.activity = paramNewsDetailActivity;
  }

  public void run()
  {
    this.activity.scrollView.fullScroll(View.FOCUS_DOWN);
  }
}
