/*
 * Updates the comment area of the detail screen after a comment load, choosing one of three
 * outcomes from the loaded flag and the adapter's item count; because it touches views, it must
 * run on the UI thread.
 */
package com.caldanix.health.jianfei.activitys;

import android.view.View;

class CommentUpdater
  implements Runnable
{
  final NewsDetailActivity activity;
  private final boolean loaded;

  CommentUpdater(final NewsDetailActivity activity, final boolean loaded)
  {
    this.activity = activity;
    this.loaded = loaded;
  }

  public void run()
  {
    // A failed load skips the count check and goes straight to the failure message.
    if (this.loaded)
    {
      if (this.activity.commentAdapter.getCount() == 0)
      {
        this.activity.emptyCommentView.setText("暂无评论！");
        this.activity.emptyCommentView.setVisibility(View.VISIBLE);
      }
      else
      {
        this.activity.commentBar.setreplycount(this.activity.commentAdapter.getCount());
        this.activity.commentListView.setVisibility(View.VISIBLE);
      }
      return;
    }
    this.activity.emptyCommentView.setText("评论加载失败！");
    this.activity.emptyCommentView.setVisibility(View.VISIBLE);
  }
}
