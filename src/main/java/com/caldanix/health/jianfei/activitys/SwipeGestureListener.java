package com.caldanix.health.jianfei.activitys;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.caldanix.health.jianfei.R;
import com.caldanix.health.jianfei.model.Article;

class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener
{
  final NewsDetailActivity activity;

  SwipeGestureListener(final NewsDetailActivity paramNewsDetailActivity)
  {
    this.activity = paramNewsDetailActivity;
  }

  public boolean onDown(MotionEvent paramMotionEvent)
  {
    return false;
  }

  public boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
  {
    if ((paramMotionEvent1.getX() - paramMotionEvent2.getX() > 200.0F) && (Math.abs(paramFloat1) > 100.0F) && (this.activity.articleShown) && (Integer.valueOf(this.activity.article.nextId).intValue() > 0))
    {
      Intent localIntent = new Intent(this.activity, NewsDetailActivity.class);
      Article localNews = new Article();
      localNews.articleId = this.activity.article.nextId;
      localNews.tagId = this.activity.article.tagId;
      localNews.typeId = this.activity.article.typeId;
      localIntent.putExtra("news", localNews);
      this.activity.startActivityForResult(localIntent, 1);
      this.activity.overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
      this.activity.finish();
    }
    return true;
  }

  public void onLongPress(MotionEvent paramMotionEvent)
  {
  }

  public boolean onScroll(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
  {
    return super.onScroll(paramMotionEvent1, paramMotionEvent2, paramFloat1, paramFloat2);
  }

  public void onShowPress(MotionEvent paramMotionEvent)
  {
    super.onShowPress(paramMotionEvent);
  }

  public boolean onSingleTapConfirmed(MotionEvent paramMotionEvent)
  {
    return false;
  }

  public boolean onSingleTapUp(MotionEvent paramMotionEvent)
  {
    return false;
  }
}
