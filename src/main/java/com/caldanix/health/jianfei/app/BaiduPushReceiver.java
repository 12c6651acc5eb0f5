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
  public void onMessage(Context paramContext, String paramString)
  {
    MessageDialog localDialog = new MessageDialog(paramContext);
    localDialog.setTitleText("来自" + paramContext.getString(R.string.app_name) + "的消息");
    localDialog.setMessageText(paramString);
    localDialog.setCanceledOnTouchOutside(false);
    localDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
    localDialog.show();
  }

  public void onNotificationClicked(Context context, String title, String description, String customContentString)
  {
    if (StringUtils.isEmpty(customContentString)) {
      return;
    }
    Article localNews;
    try {
      LogUtil.log(customContentString);
      JSONObject localJSONObject = new JSONObject(customContentString);
      localNews = new Article();
      localNews.type = localJSONObject.getInt("type");
      localNews.content = localJSONObject.getString("content");
      if (localNews.type == 3) {
        localNews.articleId = localJSONObject.getString("mId");
      }
    } catch (Exception localException) {
      localException.printStackTrace();
      return;
    }
    if (localNews.type == 1)
    {
      Intent localIntent3 = new Intent(context, PushWebActivity.class);
      localIntent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      localIntent3.putExtra("url", localNews.content);
      Handler handler3 = new Handler();
      handler3.postDelayed(new PushWebStartRunnable(this, context, localIntent3), 500L);
    } else if (localNews.type == 2) {
      Intent localIntent2 = new Intent(context, DownloadService.class);
      localIntent2.putExtra("appname", title);
      localIntent2.putExtra("appurl", localNews.content);
      context.startService(localIntent2);
    } else if (localNews.type == 3) {
      Intent localIntent1 = new Intent(context, NewsDetailActivity.class);
      localIntent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      Article localNews1 = new Article();
      localNews1.articleId = localNews.articleId;
      localIntent1.putExtra("news", localNews1);
      Handler localHandler = new Handler();
      localHandler.postDelayed(new NewsStartRunnable(this, context, localIntent1), 500L);
    }
  }
}
