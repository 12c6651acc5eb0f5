/*
 * Uploads the signed-in user's channel list and saved articles to the server. Both are read from
 * the local database, serialized to JSON, and sent with the user key as a "setsynchron" request
 * tagged with code 1.
 */
package com.caldanix.health.jianfei.activitys;

import com.caldanix.health.jianfei.database.ChannelListDao;
import com.caldanix.health.jianfei.database.CollectDao;
import com.caldanix.health.jianfei.model.Article;
import com.caldanix.health.jianfei.model.Tag;
import com.caldanix.health.jianfei.utils.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;

class SyncUploadTask
  implements Runnable
{
  final UserActivity activity;

  SyncUploadTask(final UserActivity activity)
  {
    this.activity = activity;
  }

  public void run()
  {
    ArrayList<Tag> channels = ChannelListDao.queryByLoginStatus(this.activity.user);
    ArrayList<Article> collects = CollectDao.queryByUser(this.activity.user);
    // Only serialization and sending are guarded: an error here is printed and nothing is sent,
    // while failures in the two queries above propagate out of run.
    try
    {
      String channelsJson = GsonUtils.toJson(channels);
      String collectsJson = GsonUtils.toJson(collects);
      HashMap<String, String> params = new HashMap<>();
      params.put("m", "setsynchron");
      params.put("userid", this.activity.user.key);
      params.put("collectair", collectsJson);
      params.put("channel", channelsJson);
      this.activity.sendRequest(params, 1);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
