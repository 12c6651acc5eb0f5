/*
 * Sends broadcasts with the push library's message and notification-click actions to the app's own
 * package and checks what the app starts in reply. A message shows a dialog titled with the app
 * name; a click carries JSON in customContent whose type picks the target: 1 opens a web page with
 * the content as url, 2 starts the download service with it as appurl, and 3 opens the article
 * whose id is mId. A type 1 without content and an empty payload start nothing.
 */
package com.caldanix.health.jianfei.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldanix.health.jianfei.AppRun;
import com.caldanix.health.jianfei.R;
import com.caldanix.health.jianfei.database.NewsDao;
import com.caldanix.health.jianfei.model.Article;
import com.nooice.library.service.DownloadService;
import com.yelong.libbaidupush.PushWebActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** Push, sent as the push service would: the message dialog and the three notification types. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		AppRun.server();
		app = RuntimeEnvironment.getApplication();
	}

	private Intent click(String customContent) {
		// setPackage keeps the broadcast inside this app; only customContent differs between
		// calls.
		app.sendBroadcast(new Intent("com.yelong.libbaidupush.NOTIFICATION_CLICKED").setPackage(app.getPackageName())
				.putExtra("title", "计步助手").putExtra("description", "d").putExtra("customContent", customContent));
		// Returns the next started activity after the idle, or null when the click started none,
		// which notificationTypes relies on for the service and the invalid payloads.
		AppRun.idle(600);
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void messageShowsDialogAndClickOpensArticle() {
		app.sendBroadcast(new Intent("com.yelong.libbaidupush.MESSAGE").setPackage(app.getPackageName())
				.putExtra("message", "今天记得多喝水"));
		AppRun.idle(100);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		List<String> texts = new ArrayList<String>();
		collect(dialog.getWindow().getDecorView(), texts);
		assertTrue(texts.toString(), texts.contains("来自" + app.getString(R.string.app_name) + "的消息")
				&& texts.contains("今天记得多喝水"));

		Intent article = click("{\"type\":3,\"content\":\"c\",\"mId\":\"1002\"}");
		assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("1002", ((Article) article.getSerializableExtra("news")).articleId);
		// shown from the push, the article keeps its row in its channel's cache
		Article channel = new Article();
		channel.tagId = "101";
		channel.typeId = "1";
		AppRun.start(ChannelListActivity.class, new Intent(app, ChannelListActivity.class).putExtra("news", channel));
		assertTrue(AppRun.until(() -> NewsDao.listNews("101", "1").size() == 3));
		// frames come with app time only: the first-time hint animates until it is tapped
		ShadowChoreographer.setPaused(true);
		NewsDetailActivity detail = AppRun.start(NewsDetailActivity.class, article);
		assertTrue(AppRun.until(() -> detail.articleShown));
		assertEquals(3, NewsDao.listNews("101", "1").size());
	}

	/**
	 * Gathers the text of every TextView depth-first in view order, including empty texts, so the
	 * dialog's title and message can be looked up.
	 */
	private static void collect(View v, List<String> out) {
		if (v instanceof TextView)
			out.add(((TextView) v).getText().toString());
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			collect(((ViewGroup) v).getChildAt(i), out);
	}

	@Test
	public void notificationTypes() {
		Intent web = click("{\"type\":1,\"content\":\"http://media.example/a/1001.html\"}");
		assertEquals(PushWebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://media.example/a/1001.html", web.getStringExtra("url"));

		// A type 2 click starts no activity; its effect is the service start read next.
		assertNull(click("{\"type\":2,\"content\":\"http://media.example/apps/water.apk\"}"));
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
		assertEquals("http://media.example/apps/water.apk", service.getStringExtra("appurl"));

		assertNull(click("{\"type\":1}"));
		assertNull(click(""));
		// The download service was already taken from the queue above, so an empty queue here
		// shows neither invalid payload started one.
		assertNull(shadowOf(app).getNextStartedService());
	}
}
