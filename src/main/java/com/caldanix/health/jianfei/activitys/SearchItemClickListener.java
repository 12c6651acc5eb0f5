/*
 * Click handler for a search result that passes the article captured at construction to the search
 * screen's openChannel method, so each row needs its own instance.
 */
package com.caldanix.health.jianfei.activitys;

import android.view.View;

import com.caldanix.health.jianfei.model.Article;

class SearchItemClickListener
  implements View.OnClickListener
{
  final SearchViewActivity activity;
  private final Article news;

  SearchItemClickListener(final SearchViewActivity activity, final Article news)
  {
    this.activity = activity;
    this.news = news;
  }

  public void onClick(View view)
  {
    this.activity.openChannel(this.news);
  }
}
