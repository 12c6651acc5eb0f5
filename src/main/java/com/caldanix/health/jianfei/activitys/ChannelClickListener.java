/*
 * Opens the channel list screen when a view is clicked, handing over the article captured at
 * construction under the "news" extra.
 */
package com.caldanix.health.jianfei.activitys;

import android.content.Intent;
import android.view.View;

import com.caldanix.health.jianfei.model.Article;

class ChannelClickListener
  implements View.OnClickListener
{
  final NewsDetailActivity activity;
  private final Article news;

  ChannelClickListener(final NewsDetailActivity activity, final Article news)
  {
    this.activity = activity;
    this.news = news;
  }

  public void onClick(View view)
  {
    Intent intent = new Intent(this.activity, ChannelListActivity.class);
    // The Article must be Parcelable or Serializable for this putExtra overload to accept it.
    intent.putExtra("news", this.news);
    this.activity.startActivity(intent);
  }
}
