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
  public void imageLoad(final String paramString)
  {
    Message localMessage = this.activity.uiHandler.obtainMessage();
    localMessage.what = 1;
    localMessage.obj = paramString;
    this.activity.uiHandler.sendMessage(localMessage);
  }
}
