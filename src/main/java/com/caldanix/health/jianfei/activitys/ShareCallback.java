/*
 * Forwards the share SDK's result callbacks to the detail screen's share handler as empty
 * messages: 0 for cancel, 1 for completion and -1 for error, so the handler decides what the user
 * sees.
 */
package com.caldanix.health.jianfei.activitys;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareCallback
  implements PlatformActionListener
{
  final NewsDetailActivity activity;

  ShareCallback(final NewsDetailActivity activity)
  {
    this.activity = activity;
  }

  public void onCancel(Platform platform, int action)
  {
    this.activity.shareHandler.sendEmptyMessage(0);
  }

  public void onComplete(Platform platform, int action, HashMap<String, Object> res)
  {
    this.activity.shareHandler.sendEmptyMessage(1);
  }

  public void onError(Platform platform, int action, Throwable throwable)
  {
    // The error detail is only printed; the handler receives just the code.
    throwable.printStackTrace();
    this.activity.shareHandler.sendEmptyMessage(-1);
  }
}
