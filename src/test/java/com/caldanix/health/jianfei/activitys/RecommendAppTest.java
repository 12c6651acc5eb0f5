/*
 * Opens the recommended-apps screen from the second row of home's side menu and waits for its two
 * rows. The tests read titles, summaries and the action button through button, and deliver package
 * installs and removals through send as package: URIs. The button text follows each app's state: a
 * percentage while downloading, blank after a failure, the install label once ready, the open
 * label when the package is added, and back to install or download when it is removed.
 */
package com.caldanix.health.jianfei.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.caldanix.health.jianfei.AppRun;
import com.caldanix.health.jianfei.HomeActivity;
import com.caldanix.health.jianfei.R;
import com.yelong.libbaidupush.PushWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Recommended apps: the getapp rows, the tap, and the install button as downloads and packages change. */
@RunWith(RobolectricTestRunner.class)
public class RecommendAppTest {
	private RecommendAppActivity activity;
	private ListView list;

	@Before
	public void open() throws Exception {
		AppRun.server();
		HomeActivity home = AppRun.start(HomeActivity.class, null);
		ListView menu = (ListView) home.getWindow().getDecorView().findViewById(R.id.menuList);
		menu.performItemClick(null, 1, 1);
		activity = (RecommendAppActivity) AppRun.next(home);
		list = (ListView) activity.findViewById(R.id.apps_list);
		// Both rows must be built as child views, since every check reads views through
		// getChildAt.
		assertTrue(AppRun.until(() -> list.getChildCount() == 2));
	}

	private String button(int row) {
		return ((TextView) list.getChildAt(row).findViewById(R.id.itv_action_button)).getText().toString();
	}

	private void send(String action, String pkg) {
		// The data URI has the form package:name, as in the system's package broadcasts; the idle
		// lets the receiver update the row before it is read.
		activity.sendBroadcast(new Intent(action, Uri.parse("package:" + pkg)));
		AppRun.idle(100);
	}

	@Test
	public void rowsOpenTheDownloadPage() {
		assertEquals("计步助手", ((TextView) list.getChildAt(0).findViewById(R.id.tv_app_title)).getText().toString());
		assertEquals("按时提醒喝水，养成好习惯",
				((TextView) list.getChildAt(1).findViewById(R.id.tv_app_summary)).getText().toString());
		assertEquals("下载", button(0));
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(PushWebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://media.example/apps/water.apk", web.getStringExtra("url"));
	}

	@Test
	public void installButtonFollowsDownloadsAndPackages() {
		// Progress is pushed straight into the activity for row index 1, with a null second
		// argument; 40 must show as "40%".
		activity.onDownloadProgress(1, null, 40);
		AppRun.idle(100);
		assertEquals("40%", button(1));
		// Removing the package of a partly downloaded row puts it back to the download label.
		send(Intent.ACTION_PACKAGE_REMOVED, "com.example.waterreminder");
		assertEquals("下载", button(1));

		// the row's button starts its download; a failed one can be started again
		AppRun.serverGone();
		list.getChildAt(0).findViewById(R.id.itv_action_button).performClick();
		assertTrue(AppRun.until(() -> "计步助手下载失败".equals(ShadowToast.getTextOfLatestToast())));
		// A failed download leaves the button blank, and tapping it again starts the download
		// over.
		assertEquals("", button(0));
		AppRun.serverBack();
		list.getChildAt(0).findViewById(R.id.itv_action_button).performClick();
		assertTrue(AppRun.until(() -> "安装".equals(button(0))));
		// The row's listener reports ready by the time the button shows the install label.
		assertTrue(activity.apps.get(0).getListener().isReady());
		send(Intent.ACTION_PACKAGE_ADDED, "com.example.pedometer");
		assertEquals("打开", button(0));
		send(Intent.ACTION_PACKAGE_REMOVED, "com.example.pedometer");
		assertEquals("安装", button(0));
	}
}
