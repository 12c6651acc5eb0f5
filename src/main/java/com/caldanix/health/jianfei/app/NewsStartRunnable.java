package com.caldanix.health.jianfei.app;

import android.content.Context;
import android.content.Intent;

class NewsStartRunnable
  implements Runnable
{
  final BaiduPushReceiver receiver;
  private final Context context;
  private final Intent intent;

  NewsStartRunnable(final BaiduPushReceiver paramBaiduPushReceiver, final Context paramContext, final Intent paramIntent)
  {
    this.receiver = paramBaiduPushReceiver;
    this.context = paramContext;
    this.intent = paramIntent;
  }

  public void run()
  {
    this.context.startActivity(this.intent);
  }
}
