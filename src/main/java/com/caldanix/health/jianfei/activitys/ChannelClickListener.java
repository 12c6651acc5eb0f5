package com.caldanix.health.jianfei.activitys;

import android.content.Intent;
import android.view.View;

import com.caldanix.health.jianfei.model.Article;

class ChannelClickListener
  implements View.OnClickListener
{
  final NewsDetailActivity activity;
  private final Article news;

  ChannelClickListener(final NewsDetailActivity paramNewsDetailActivity, final Article paramNews)
  {
    this.activity = paramNewsDetailActivity;
    this.news = paramNews;
  }

  public void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.activity, ChannelListActivity.class);
    localIntent.putExtra("news", this.news);
    this.activity.startActivity(localIntent);
  }
}
