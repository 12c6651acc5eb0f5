/*
 * Exercises the article detail screen against the server: showing an article with its tags and
 * related list, horizontal swipes, paged comments, the like button, share targets, the photo
 * dialog, the load-failure state and time texts. Most tests build an Article holding only an id,
 * start the screen with it as the "news" extra and pass it through shown, which waits for the
 * article, taps the first-time hint away and waits for the comment area. The setup pauses the
 * choreographer and forces UTC, and tearDown restores the saved zone so later test classes see the
 * machine's own.
 */
package com.caldanix.health.jianfei.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.caldanix.health.jianfei.AppRun;
import com.caldanix.health.jianfei.HomeActivity;
import com.caldanix.health.jianfei.R;
import com.caldanix.health.jianfei.adapter.ArticleListAdapter;
import com.caldanix.health.jianfei.app.RKApplication;
import com.caldanix.health.jianfei.database.CollectDao;
import com.caldanix.health.jianfei.database.NewsDao;
import com.caldanix.health.jianfei.model.Article;
import com.caldanix.health.jianfei.model.Record;
import com.caldanix.health.jianfei.setting.AppSettings;
import com.nooice.library.http.HttpUtils;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Article detail: content, tags, related, swipe, comments, collect, share, photo, fail state, time text. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest {
	/**
	 * Read when the instance is built, before setUp replaces the default, so tearDown can put the
	 * original zone back.
	 */
	private final TimeZone zone = TimeZone.getDefault();
	private Application app;

	@Before
	public void setUp() throws Exception {
		AppRun.server();
		// frames come with app time only: the first-time hint animates until it is tapped
		ShadowChoreographer.setPaused(true);
		// UTC pins the expected texts: 1717380000 seconds is 1704067200 (start of 2024) plus 154
		// days plus 7200, that is 2024-06-03 02:00, the string asserted in two tests.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
	}

	/**
	 * Waits for articleShown, taps the hint, then waits until either the empty-comment view or the
	 * comment list is on screen; the final idle lets posted work run before assertions. Returning
	 * the same activity lets calls chain.
	 */
	private static NewsDetailActivity shown(NewsDetailActivity d) {
		assertTrue(AppRun.until(() -> d.articleShown));
		d.findViewById(R.id.iv_hint).performClick();
		assertTrue(AppRun.until(() -> d.emptyCommentView.isShown() || d.commentListView.isShown()));
		AppRun.idle(100);
		return d;
	}

	private NewsDetailActivity open(String aid) {
		Article a = new Article();
		a.articleId = aid;
		return shown(AppRun.start(NewsDetailActivity.class, new Intent(app, NewsDetailActivity.class).putExtra("news", a)));
	}

	/**
	 * Depth-first search for a TextView whose text equals s exactly, checking a view before its
	 * children and returning null when nothing matches; a non-group view ends the loop at once
	 * because the instanceof test fails.
	 */
	private static View text(View v, String s) {
		if (v instanceof TextView && s.equals(((TextView) v).getText().toString()))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			if (text(((ViewGroup) v).getChildAt(i), s) != null)
				return text(((ViewGroup) v).getChildAt(i), s);
		return null;
	}

	private static Article extra(Intent intent) {
		return (Article) intent.getSerializableExtra("news");
	}

	@Test
	public void articleFromListTapThenTagRelatedAndSwipe() throws Exception {
		Article tag = new Article();
		tag.tagId = "101";
		tag.typeId = "1";
		tag.tagName = "减脂餐";
		ChannelListActivity list = AppRun.start(ChannelListActivity.class, new Intent(app, ChannelListActivity.class).putExtra("news", tag));
		ListView lv = (ListView) list.findViewById(R.id.newsListView);
		// Needs both the list view filled and exactly three articles cached for tag 101 and type
		// 1, so the tap hits a loaded row and the later swipe has a neighbour to move to.
		assertTrue(AppRun.until(() -> lv.getCount() > 3 && NewsDao.listNews("101", "1").size() == 3));
		lv.performItemClick(lv.getChildAt(1), 1, 0);
		NewsDetailActivity d = (NewsDetailActivity) AppRun.next(list);
		assertTrue(AppRun.until(() -> d.articleShown));
		View hint = d.findViewById(R.id.iv_hint);
		// Visible on this first open and gone after shown taps it; d2 later starts without it.
		assertTrue(hint.isShown());
		shown(d);
		assertFalse(hint.isShown());
		assertTrue(AppRun.until(() -> d.relatedListView.isShown()));
		List<String> texts = AppRun.texts(d);
		for (String s : new String[] { "一周减脂餐搭配：好吃也不挨饿", "营养课堂", "2024-06-03  02:00", "减脂餐", "控糖",
				"早餐吃什么更耐饿", "照着吃了一周，确实不饿。", "2" })
			assertTrue(s, texts.contains(s));
		// The page is loaded as data with a base URL; it must carry the day colour and images
		// whose onClick calls the JavaScript object obj, which shareTargetsAndPhotoDialog calls
		// directly.
		String page = shadowOf((WebView) d.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
		assertTrue(page.contains("#ffffff") && page.contains("<img onClick=\"window.obj.imageLoad(this.src)\" src="));
		assertFalse(((WebView) d.findViewById(R.id.web_view)).getSettings().getAllowFileAccess());
		// The body is stored in the local news table, so it can be read back by id without the
		// screen.
		assertTrue(NewsDao.findById("1001").body.contains("燕麦"));
		// a tag opens its channel list; a related article replaces this screen
		text(d.findViewById(R.id.fl_content_tags), "控糖").performClick();
		// The tag's channel list is only queued, not started here; the queued intent's Article
		// extra carries tag id 102.
		assertEquals("102", extra(shadowOf(d).getNextStartedActivity()).tagId);
		d.relatedListView.performItemClick(d.relatedListView.getChildAt(0), 0, 0);
		// A related row finishes this screen before opening the next, so back does not return to
		// it.
		assertTrue(d.isFinishing());
		NewsDetailActivity d2 = (NewsDetailActivity) AppRun.next(d);
		assertTrue(AppRun.until(() -> d2.articleShown));
		assertFalse(d2.findViewById(R.id.iv_hint).isShown());
		assertTrue(AppRun.texts(shown(d2)).contains("早餐吃什么更耐饿"));
		// swipe left to the next article; the channel's cache keeps all its rows
		long t = SystemClock.uptimeMillis();
		// Each row is an action and its x: down at 600, move to 400, up at 100, all at y 300,
		// which is a 500-pixel leftward drag over 40 of event time (steps t, t+20, t+40).
		int[][] swipe = { { MotionEvent.ACTION_DOWN, 600 }, { MotionEvent.ACTION_MOVE, 400 }, { MotionEvent.ACTION_UP, 100 } };
		for (int i = 0; i < 3; i++)
			d2.scrollView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, swipe[i][0], swipe[i][1], 300, 0));
		NewsDetailActivity d3 = shown((NewsDetailActivity) AppRun.next(d2));
		assertTrue(AppRun.texts(d3).contains("晚餐几点吃最合适"));
		// Still three rows after two detail screens and a swipe, so opening articles neither adds
		// to nor trims the channel cache.
		assertEquals(3, NewsDao.listNews("101", "1").size());
	}

	@Test
	public void commentsPageEmptyFailSendAndBackToTop() throws Exception {
		// Eleven replies posted directly to article 1015, one more than the first page of ten, so
		// a second page exists.
		for (int k = 0; k < 11; k++)
			HttpUtils.post(HttpUtils.API_URL, Arrays.asList(new BasicNameValuePair("m", "setreply"),
					new BasicNameValuePair("aid", "1015"), new BasicNameValuePair("userid", "u9"), new BasicNameValuePair("content", "c" + k)));
		NewsDetailActivity d = open("1015");
		assertEquals(10, d.commentAdapter.getCount());
		// The number shown follows the loaded comments: 10 here, 11 after the second page below.
		assertTrue(AppRun.texts(d).contains("10"));
		// With the server gone the "more" tap must end in the comment-load error; a fresh screen
		// is opened once the server is back instead of retrying this one.
		AppRun.serverGone();
		text(d.commentListView, "查看更多").performClick();
		assertTrue(AppRun.until(() -> AppRun.texts(d).contains("评论加载失败！")));
		AppRun.serverBack();
		NewsDetailActivity d2 = open("1015");
		View more = text(d2.commentListView, "查看更多");
		more.performClick();
		assertTrue(AppRun.until(() -> AppRun.texts(d2).containsAll(Arrays.asList("c0", "11"))));
		// After the last page the "more" row is hidden.
		assertFalse(more.isShown());
		// Scrolling far past the end shows the back-to-top button; its tap must bring the scroll
		// within one view height of the top and hide the button again.
		d2.scrollView.scrollTo(0, 100000);
		View top = d2.findViewById(R.id.bt_Totop);
		assertTrue(top.isShown());
		top.performClick();
		assertTrue(d2.scrollView.getScrollY() < d2.scrollView.getHeight());
		assertFalse(top.isShown());
		// no comments; a logged-out user is sent to login; a signed-in one sends a reply
		NewsDetailActivity d3 = open("1014");
		assertTrue(AppRun.texts(d3).contains("暂无评论！"));
		View bar = d3.findViewById(R.id.layout_commentbar);
		d3.findViewById(R.id.button_comment).performClick();
		// With no user the comment button opens the registration screen instead of the comment
		// bar.
		assertEquals(RegistActivity.class.getName(), shadowOf(d3).getNextStartedActivity().getComponent().getClassName());
		Record user = new Record();
		user.key = "u77";
		((RKApplication) app).setUser(user);
		d3.findViewById(R.id.button_comment).performClick();
		assertTrue(bar.isShown());
		d3.findViewById(R.id.button_close).performClick();
		assertFalse(bar.isShown());
		d3.findViewById(R.id.button_comment).performClick();
		((EditText) d3.findViewById(R.id.edittext_comment)).setText("好文章");
		d3.findViewById(R.id.button_send).performClick();
		assertTrue(AppRun.until(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast())));
		AppRun.idle(100);
		// The new reply is shown under a name built from the user key, and both the no-comment
		// text and the bar are gone.
		assertTrue(AppRun.texts(d3).containsAll(Arrays.asList("用户u77", "好文章")));
		assertFalse(AppRun.texts(d3).contains("暂无评论！") || bar.isShown());
	}

	@Test
	public void likeCollectsPerUserAndFlagsSync() throws Exception {
		NewsDetailActivity d = open("1002");
		View like = d.findViewById(R.id.button_like);
		like.performClick();
		// With no user the like is stored under a null user and the home screen's needSync flag is
		// raised.
		assertTrue(CollectDao.existsArticle("1002", null) && HomeActivity.needSync);
		assertEquals("早餐吃什么更耐饿", CollectDao.queryByUser(null).get(0).title);
		like.performClick();
		assertFalse(CollectDao.existsArticle("1002", null));
		// Three taps leave the null-user row in place again, which the last assertion of this
		// block depends on.
		like.performClick();
		Record user = new Record();
		user.key = "u77";
		((RKApplication) app).setUser(user);
		like.performClick();
		// Rows are kept per user: removing the signed-in user's row below leaves the null-user row
		// untouched.
		assertTrue(CollectDao.existsArticle("1002", user));
		like.performClick();
		assertFalse(CollectDao.existsArticle("1002", user));
		assertTrue(CollectDao.existsArticle("1002", null));
		// once its screen's window is gone, the bar no longer follows the user
		d.getWindowManager().removeViewImmediate(d.getWindow().getDecorView());
		Field listeners = RKApplication.class.getDeclaredField("listeners");
		listeners.setAccessible(true);
		assertFalse(((List<?>) listeners.get(app)).contains(d.commentBar));
	}

	@Test
	public void shareTargetsAndPhotoDialog() {
		NewsDetailActivity d = open("1001");
		// ids and names are parallel arrays; the first round opens sharing with the top button and
		// the rest with the bottom one, so both entry points are used.
		int[] ids = { R.id.shareOQzone, R.id.shareQZone, R.id.shareWechat, R.id.shareWechatCircle };
		String[] names = { QQ.NAME, QZone.NAME, Wechat.NAME, WechatMoments.NAME };
		for (int i = 0; i < 4; i++) {
			d.findViewById(i == 0 ? R.id.btnShare : R.id.button_share).performClick();
			shadowOf(app).getLatestPopupWindow().getContentView().findViewById(ids[i]).performClick();
			AppRun.idle(100);
			List<Platform.ShareParams> shared = ShareSDK.getPlatform(names[i]).getShared();
			Platform.ShareParams p = shared.get(shared.size() - 1);
			assertEquals("一周减脂餐搭配：好吃也不挨饿", p.title);
			// The first two targets carry the link in titleUrl, the other two in url.
			assertEquals("http://media.example/a/1001.html", i < 2 ? p.titleUrl : p.url);
			assertFalse(d.shareDialog.isShowing());
		}
		// onError is called directly with a null platform and must still toast the share-failure
		// text.
		new ShareCallback(d).onError(null, Platform.ACTION_SHARE, new Exception("offline"));
		AppRun.idle(100);
		assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
		// an image tap in the page opens the photo dialog; save copies it into the gallery
		WebView web = (WebView) d.findViewById(R.id.web_view);
		((JsImageBridge) shadowOf(web).getJavascriptInterface("obj")).imageLoad("http://media.example/img/b1001.png");
		AppRun.idle(100);
		Dialog photo = ShadowDialog.getLatestDialog();
		ImageView image = (ImageView) photo.findViewById(R.id.photoView);
		assertTrue(AppRun.until(() -> AppRun.loaded(image, R.drawable.default_photo_light)));
		photo.findViewById(R.id.saveButton).performClick();
		assertEquals("图片已复制到系统相册", ShadowToast.getTextOfLatestToast());
		// Saving inserts one row through the content resolver and broadcasts a media-scanner
		// intent.
		assertEquals(1, shadowOf(app.getContentResolver()).getInsertStatements().size());
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(app).getBroadcastIntents().get(0).getAction());
		long t = SystemClock.uptimeMillis();
		// A down and an up at the same point 50 apart, then an idle, form a single tap, which must
		// close the dialog.
		image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
		AppRun.idle(500);
		assertFalse(photo.isShowing());
	}

	@Test
	public void loadFailReloadAndNightTemplate() {
		// Night mode is set before the load, so the page checked at the end must use the dark
		// colour.
		AppSettings.getInstance(app).setNightModel(true);
		AppRun.serverGone();
		Article a = new Article();
		a.articleId = "1003";
		NewsDetailActivity d = AppRun.start(NewsDetailActivity.class, new Intent(app, NewsDetailActivity.class).putExtra("news", a));
		assertTrue(AppRun.until(() -> AppRun.texts(d).contains("加载失败，点击重试")));
		assertFalse(d.articleShown);
		AppRun.serverBack();
		// Tapping the failure text retries the same article inside the same screen.
		text(d.getWindow().getDecorView(), "加载失败，点击重试").performClick();
		shown(d);
		assertTrue(AppRun.texts(d).contains("晚餐几点吃最合适"));
		assertTrue(shadowOf((WebView) d.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data.contains("#1c1f26"));
	}

	@Test
	public void timeTexts() {
		// The list adapter gives relative texts for recent times (30 seconds, 150 as 2 minutes,
		// 7300 as 2 hours) and a date alone for an old time, while the detail screen formats the
		// same instant with date and time.
		ArticleListAdapter adapter = new ArticleListAdapter(app);
		long now = System.currentTimeMillis() / 1000;
		assertEquals("刚刚", adapter.formatTime(now - 30));
		assertEquals("2分钟之前", adapter.formatTime(now - 150));
		assertEquals("2小时之前", adapter.formatTime(now - 7300));
		assertEquals("2024/06/03", adapter.formatTime(1717380000));
		assertEquals("2024-06-03  02:00", open("1001").formatTime(1717380000));
	}
}
