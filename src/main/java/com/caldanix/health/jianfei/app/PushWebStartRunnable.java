/*
 * Starts the prepared web-page intent from the stored context when run; the push receiver posts it
 * with a delay after a type-1 notification click.
 */
package com.caldanix.health.jianfei.app;

import android.content.Context;
import android.content.Intent;

class PushWebStartRunnable
  implements Runnable
{
  final BaiduPushReceiver receiver;
  private final Context context;
  private final Intent intent;

  PushWebStartRunnable(final BaiduPushReceiver receiver, final Context context, final Intent intent)
  {
    this.receiver = receiver;
    this.context = context;
    this.intent = intent;
  }

  public void run()
  {
    this.context.startActivity(this.intent);
  }
}
