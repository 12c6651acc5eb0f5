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

  SyncUploadTask(final UserActivity paramUserActivity)
  {
    this.activity = paramUserActivity;
  }

  public void run()
  {
    ArrayList<Tag> localArrayList1 = ChannelListDao.queryByLoginStatus(this.activity.user);
    ArrayList<Article> localArrayList2 = CollectDao.queryByUser(this.activity.user);
    try
    {
      String str1 = GsonUtils.toJson2(localArrayList1);
      String str2 = GsonUtils.toJson2(localArrayList2);
      HashMap<String, String> localHashMap = new HashMap<>();
      localHashMap.put("m", "setsynchron");
      localHashMap.put("userid", this.activity.user.key);
      localHashMap.put("collectair", str2);
      localHashMap.put("channel", str1);
      this.activity.sendRequest(localHashMap, 1);
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
