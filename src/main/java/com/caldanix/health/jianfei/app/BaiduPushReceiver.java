/*
 * Handles push messages: a plain message is shown in a dialog, and a tapped notification's custom
 * JSON decides the action. Type 1 opens the pushed URL in a web screen, type 2 starts a download
 * service, and type 3 opens an article by id. The two screens are started 500 ms later through a
 * Handler and the start runnables.
 */
package com.caldanix.health.jianfei.app;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.WindowManager;

import com.nooice.library.service.DownloadService;
import com.nooice.library.util.LogUtil;
import com.nooice.library.util.StringUtils;
import com.caldanix.health.jianfei.R;
import com.caldanix.health.jianfei.activitys.NewsDetailActivity;
import com.caldanix.health.jianfei.model.Article;
import com.yelong.libbaidupush.BasePushReceiver;
import com.yelong.libbaidupush.PushWebActivity;
import com.yelong.libbaidupush.dialog.MessageDialog;

import org.json.JSONObject;

public class BaiduPushReceiver extends BasePushReceiver
{
  @Override
  public void onMessage(Context context, String message)
  {
    MessageDialog dialog = new MessageDialog(context);
    dialog.setTitleText("来自" + context.getString(R.string.app_name) + "的消息");
    dialog.setMessageText(message);
    dialog.setCanceledOnTouchOutside(false);
    // The system-alert window type lets the dialog appear from a receiver context that has no
    // activity window.
    dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
    dialog.show();
  }

  public void onNotificationClicked(Context context, String title, String description, String customContentString)
  {
    // Empty custom content means no action is taken.
    if (StringUtils.isEmpty(customContentString)) {
      return;
    }
    Article news;
    try {
      LogUtil.log(customContentString);
      JSONObject json = new JSONObject(customContentString);
      news = new Article();
      news.type = json.getInt("type");
      news.content = json.getString("content");
      // mId is read only for type 3, so other types parse without it.
      if (news.type == 3) {
        news.articleId = json.getString("mId");
      }
    } catch (Exception e) {
      // Malformed JSON or a missing key aborts the click handling.
      e.printStackTrace();
      return;
    }
    // Types other than 1, 2 and 3 are parsed but ignored.
    if (news.type == 1)
    {
      Intent intent = new Intent(context, PushWebActivity.class);
      // The new-task flag is required because the start comes from a non-activity context.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra("url", news.content);
      // This Handler posts to the looper of the thread running the callback.
      Handler handler = new Handler();
      handler.postDelayed(new PushWebStartRunnable(this, context, intent), 500L);
    } else if (news.type == 2) {
      Intent intent = new Intent(context, DownloadService.class);
      intent.putExtra("appname", title);
      intent.putExtra("appurl", news.content);
      context.startService(intent);
    } else if (news.type == 3) {
      Intent intent = new Intent(context, NewsDetailActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      Article article = new Article();
      article.articleId = news.articleId;
      intent.putExtra("news", article);
      Handler handler = new Handler();
      handler.postDelayed(new NewsStartRunnable(this, context, intent), 500L);
    }
  }
}
