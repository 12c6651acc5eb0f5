/*
 * Lets page script report an image source: each call becomes a message with what 1 and the source
 * as obj, sent to the activity's UI handler for processing there.
 */
package com.caldanix.health.jianfei.activitys;

import android.os.Message;
import android.webkit.JavascriptInterface;

public class JsImageBridge
{
  final NewsDetailActivity activity;

  public JsImageBridge(final NewsDetailActivity activity)
  {
    this.activity = activity;
  }

  @JavascriptInterface
  public void imageLoad(final String src)
  {
    Message message = this.activity.uiHandler.obtainMessage();
    message.what = 1;
    message.obj = src;
    this.activity.uiHandler.sendMessage(message);
  }
}
