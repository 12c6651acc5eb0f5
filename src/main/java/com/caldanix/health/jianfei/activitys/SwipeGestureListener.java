/*
 * Turns a leftward fling on the article screen into navigation to the next article. A new detail
 * screen is opened with a stub article carrying the next id, tag and type, and the current screen
 * finishes. Other gestures are left unhandled.
 */
package com.caldanix.health.jianfei.activitys;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.caldanix.health.jianfei.R;
import com.caldanix.health.jianfei.model.Article;

class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener
{
  final NewsDetailActivity activity;

  SwipeGestureListener(final NewsDetailActivity activity)
  {
    this.activity = activity;
  }

  public boolean onDown(MotionEvent e)
  {
    return false;
  }

  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
  {
    // A fling needs a left swipe over 200 px and a horizontal speed above 100 px/s, on a shown
    // article with a positive next id. For example, start x 500 and end x 250 give 250 and pass,
    // while a right swipe gives a negative difference.
    if ((e1.getX() - e2.getX() > 200.0F) && (Math.abs(velocityX) > 100.0F) && (this.activity.articleShown) && (Integer.parseInt(this.activity.article.nextId) > 0))
    {
      Intent intent = new Intent(this.activity, NewsDetailActivity.class);
      Article nextArticle = new Article();
      nextArticle.articleId = this.activity.article.nextId;
      nextArticle.tagId = this.activity.article.tagId;
      nextArticle.typeId = this.activity.article.typeId;
      intent.putExtra("news", nextArticle);
      this.activity.startActivityForResult(intent, 1);
      this.activity.overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
      this.activity.finish();
    }
    // The fling is reported as consumed even when no navigation happens.
    return true;
  }

  public void onLongPress(MotionEvent e)
  {
  }

  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
  {
    return super.onScroll(e1, e2, distanceX, distanceY);
  }

  public void onShowPress(MotionEvent e)
  {
    super.onShowPress(e);
  }

  public boolean onSingleTapConfirmed(MotionEvent e)
  {
    return false;
  }

  public boolean onSingleTapUp(MotionEvent e)
  {
    return false;
  }
}
