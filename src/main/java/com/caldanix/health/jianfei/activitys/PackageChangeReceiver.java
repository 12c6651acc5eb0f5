/*
 * Keeps the recommended-app list in step with package installs and removals. The package name from
 * the broadcast's data URI is matched against each entry's summary, the first match gets a new
 * count value, and the activity's adapter is told to redraw. Entries without a match are left
 * untouched.
 */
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

  PackageChangeReceiver(final RecommendAppActivity activity)
  {
    this.activity = activity;
  }

  public void onReceive(Context context, Intent intent)
  {
    if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED"))
    {
      try
      {
        // For a data URI such as package:com.example.app, the scheme-specific part is
        // com.example.app.
        String packageName = intent.getData().getSchemeSpecificPart();
        Iterator<ViewConfig> iterator = this.activity.apps.iterator();
        while (iterator.hasNext())
        {
          ViewConfig app = iterator.next();
          if (app.getSummary().equals(packageName))
          {
            app.setCount(2);
            this.activity.adapter.notifyDataSetChanged();
            // Returning after the first match means duplicate summaries update only the earliest
            // entry.
            return;
          }
        }
      }
      catch (Exception e)
      {
        // Any failure, such as a missing data URI, is printed and the broadcast is otherwise
        // ignored.
        e.printStackTrace();
      }
    }
    else if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED"))
    {
      try
      {
        String packageName = intent.getData().getSchemeSpecificPart();
        Iterator<ViewConfig> iterator = this.activity.apps.iterator();
        while (iterator.hasNext())
        {
          ViewConfig app = iterator.next();
          if (app.getSummary().equals(packageName))
          {
            // On removal, the value set depends on whether the entry's listener reports ready.
            if (app.getListener().isReady())
              app.setCount(3);
            else
              app.setCount(1);
            this.activity.adapter.notifyDataSetChanged();
            return;
          }
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
}
