package com.caldanix.health.jianfei.activitys;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareCallback
  implements PlatformActionListener
{
  final NewsDetailActivity activity;

  ShareCallback(final NewsDetailActivity paramNewsDetailActivity)
  {
    this.activity = paramNewsDetailActivity;
  }

  public void onCancel(Platform paramPlatform, int paramInt)
  {
    this.activity.commentHandler.sendEmptyMessage(0);
  }

  public void onComplete(Platform paramPlatform, int paramInt, HashMap<String, Object> paramHashMap)
  {
    this.activity.commentHandler.sendEmptyMessage(1);
  }

  public void onError(Platform paramPlatform, int paramInt, Throwable paramThrowable)
  {
    paramThrowable.printStackTrace();
    this.activity.commentHandler.sendEmptyMessage(-1);
  }
}
