package com.caldanix.health.jianfei.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caldanix.health.jianfei.model.ViewConfig;

import java.util.Iterator;

class PackageChangeReceiver
  extends BroadcastReceiver
{
  final RecommendAppActivity activity;

  PackageChangeReceiver(final RecommendAppActivity paramRecommendAppActivity)
  {
    this.activity = paramRecommendAppActivity;
  }

  public void onReceive(Context paramContext, Intent paramIntent)
  {
    if (paramIntent.getAction().equals("android.intent.action.PACKAGE_ADDED"))
    {
      try
      {
        String str3 = paramIntent.getData().getSchemeSpecificPart();
        Iterator localIterator1 = this.activity.apps.iterator();
        while (localIterator1.hasNext())
        {
          ViewConfig localViewConfig2 = (ViewConfig)localIterator1.next();
          if (localViewConfig2.getSummary().equals(str3))
          {
            localViewConfig2.setCount(2);
            this.activity.adapter.notifyDataSetChanged();
            return;
          }
        }
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    else if (paramIntent.getAction().equals("android.intent.action.PACKAGE_REMOVED"))
    {
      try
      {
        String str1 = paramIntent.getData().getSchemeSpecificPart();
        Iterator localIterator2 = this.activity.apps.iterator();
        while (localIterator2.hasNext())
        {
          ViewConfig localViewConfig1 = (ViewConfig)localIterator2.next();
          if (localViewConfig1.getSummary().equals(str1))
          {
            if (localViewConfig1.getListener().isReady())
              localViewConfig1.setCount(3);
            else
              localViewConfig1.setCount(1);
            this.activity.adapter.notifyDataSetChanged();
            return;
          }
        }
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
  }
}
