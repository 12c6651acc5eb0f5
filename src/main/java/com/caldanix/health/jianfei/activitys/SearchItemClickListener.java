package com.caldanix.health.jianfei.activitys;

import android.view.View;

import com.caldanix.health.jianfei.model.Article;

class SearchItemClickListener
  implements View.OnClickListener
{
  final SearchViewActivity activity;
  private final Article news;

  SearchItemClickListener(final SearchViewActivity paramSearchViewActivity, final Article paramNews)
  {
    this.activity = paramSearchViewActivity;
    this.news = paramNews;
  }

  public void onClick(View paramView)
  {
    this.activity.openChannel(this.news);
  }
}
