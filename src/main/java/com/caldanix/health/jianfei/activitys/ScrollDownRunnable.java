/*
 * Scrolls the detail screen's scroll view to its bottom; as a Runnable it can be posted to run
 * after layout.
 */
package com.caldanix.health.jianfei.activitys;

import android.view.View;

class ScrollDownRunnable
  implements Runnable
{
  final NewsDetailActivity activity;

  ScrollDownRunnable(final NewsDetailActivity activity)
  {
    this.activity = activity;
  }

  public void run()
  {
    this.activity.scrollView.fullScroll(View.FOCUS_DOWN);
  }
}
