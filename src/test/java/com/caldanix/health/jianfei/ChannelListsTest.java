package com.caldanix.health.jianfei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.caldanix.health.jianfei.activitys.ChannelListActivity;
import com.caldanix.health.jianfei.activitys.NewsDetailActivity;
import com.caldanix.health.jianfei.activitys.SearchViewActivity;
import com.caldanix.health.jianfei.activitys.SubscriptionActivity;
import com.caldanix.health.jianfei.adapter.FeedAdapter;
import com.caldanix.health.jianfei.app.RKApplication;
import com.caldanix.health.jianfei.database.ChannelListDao;
import com.caldanix.health.jianfei.database.DatabaseManager;
import com.caldanix.health.jianfei.database.NewsDao;
import com.caldanix.health.jianfei.database.RefreshTimeDao;
import com.caldanix.health.jianfei.model.Article;
import com.caldanix.health.jianfei.model.Record;
import com.caldanix.health.jianfei.setting.SplashActivity;
import com.nooice.library.http.HttpUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs: news tab list (home's pager), channel list, subscriptions. */
@RunWith(RobolectricTestRunner.class)
public class ChannelListsTest {

	@Before
	public void setUp() throws Exception {
		// Runs before each test so singletons and HomeActivity.needSync from an earlier test do
		// not carry over.
		AppRun.server();
	}

	@Test
	public void newsTabList() throws Exception {
		Activity home = home();
		ListView list = (ListView) home.findViewById(R.id.list);
		// The first page holds 10 articles.
		assertEquals(10, rows(list));
		assertTrue(AppRun.texts(home).containsAll(Arrays.asList("推荐", "一周减脂餐搭配：好吃也不挨饿", "1.2万阅读")));
		// 推荐 holds 15 articles, 10 a page: a failed load-more is asked again, then page 2 appends
		failedLoadMore(list);
		// The retry after the failed attempt must still fetch page 2: 15 rows means the first 10
		// plus the last 5.
		footer(list).performClick();
		assertTrue(AppRun.until(() -> rows(list) == 15));
		// With all 15 loaded there is no further page, so the footer hides.
		assertEquals(View.GONE, footer(list).getVisibility());
		// pull-to-refresh: page 1 again replaces the list and the cache, and stamps the time
		long stamped = RefreshTimeDao.getRefreshTime("-1_-1");
		// Back at the top so the drag counts as a pull-down rather than a scroll.
		list.setSelection(0);
		AppRun.idle(200);
		pull(list);
		// Back to 10 rows shows page 1 replaced the 15 rows instead of being appended to them.
		assertTrue(AppRun.until(() -> rows(list) == 10 && RefreshTimeDao.getRefreshTime("-1_-1") > stamped));
		assertTrue(AppRun.until(() -> NewsDao.listNews("-1", "-1").size() == 10));
		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("1001", ((Article) intent.getSerializableExtra("news")).articleId);
	}

	@Test
	public void cacheAndRefreshTime() throws Exception {
		// Loads home once so the cached list and the refresh time for key -1_-1 exist.
		home();
		long stamped = RefreshTimeDao.getRefreshTime("-1_-1");
		// within 3 hours: the cached list shows and nothing is asked for
		stamp(System.currentTimeMillis() - 3 * 3600000L + 600000);
		long early = RefreshTimeDao.getRefreshTime("-1_-1");
		ListView list = (ListView) AppRun.start(HomeActivity.class, null).findViewById(R.id.list);
		assertTrue(AppRun.until(() -> rows(list) == 10));
		AppRun.idle(1000);
		// An unchanged stamp after a second of looper time shows no refresh request ran.
		assertEquals(early, RefreshTimeDao.getRefreshTime("-1_-1"));
		assertEquals(View.VISIBLE, footer(list).getVisibility());
		// 3 hours old: the cached list refreshes by itself
		stamp(System.currentTimeMillis() - 3 * 3600000L);
		AppRun.start(HomeActivity.class, null);
		assertTrue(AppRun.until(() -> RefreshTimeDao.getRefreshTime("-1_-1") > stamped));
	}

	@Test
	public void rowRules() {
		Context context = RuntimeEnvironment.getApplication();
		FeedAdapter adapter = new FeedAdapter(context);
		long now = System.currentTimeMillis() / 1000;
		// Read counts up to 10000 show as they are, and higher ones in 万 with one decimal (12345
		// gives 1.2万, 10001 gives 1.0万). Sources longer than 7 characters are cut to 5 plus "...".
		// A time 30 s old shows 刚刚, 150 s shows 2分钟之前, 7300 s shows 2小时之前, and a time long past
		// shows as a year/month/day date.
		adapter.setItems(new ArrayList<Article>(Arrays.asList(article(1, 10000, "1234567", now - 30),
				article(2, 12345, "12345678", now - 150), article(3, 10001, "营养", now - 7300),
				article(1, 0, "营养", 1717416000))));
		String[][] expected = { { "10000阅读", "1234567", "刚刚" }, { "1.2万阅读", "12345...", "2分钟之前" },
				{ "1.0万阅读", "营养", "2小时之前" }, { "0阅读", "营养", "2024/06/03" } };
		// Type 1 has no image view, type 2 only the first, type 3 both; the entries follow the
		// order of the articles above.
		int[] images = { 0, 1, 3, 0 };
		for (int i = 0; i < 4; i++) {
			View row = adapter.getView(i, null, new FrameLayout(context));
			assertEquals(expected[i][0], text(row, R.id.tv_read_count));
			assertEquals(expected[i][1], text(row, R.id.tv_author));
			assertEquals(expected[i][2], text(row, R.id.tv_time));
			assertEquals(images[i] > 0, row.findViewById(R.id.iv_image1) != null);
			assertEquals(images[i] > 1, row.findViewById(R.id.iv_image3) != null);
		}
	}

	@Test
	public void channelList() throws Exception {
		Activity screen = channel();
		ListView list = (ListView) screen.findViewById(R.id.newsListView);
		assertTrue(AppRun.until(() -> rows(list) == 3));
		assertTrue(AppRun.texts(screen).containsAll(Arrays.asList("跑步", "新手跑步从快走开始", "跑前热身五分钟")));
		int subs = subs("2", "201");
		screen.findViewById(R.id.favoriteBtn).performClick();
		// Starring while logged out stores the channel with login status 0 and sets the flag that
		// tells home to sync.
		assertTrue(ChannelListDao.existsChannel("201", "2", 0));
		assertTrue(HomeActivity.needSync);
		// The subscribe request runs in the background, so the count is polled.
		assertTrue(AppRun.until(() -> subs("2", "201") == subs + 1));
		// Cleared so that a flag seen after the second click comes from that click.
		HomeActivity.needSync = false;
		screen.findViewById(R.id.favoriteBtn).performClick();
		assertFalse(ChannelListDao.existsChannel("201", "2", 0));
		assertTrue(HomeActivity.needSync);
		// The title bar opens search and finishes this screen.
		screen.findViewById(R.id.channelTitleBar).performClick();
		assertEquals(SearchViewActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent()
				.getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void channelListLoadMoreAfterFailure() {
		// The same retry rule as on the home tab, here on the channel screen opened for the
		// all-channel key -1_-1.
		Article all = new Article();
		all.tagId = "-1";
		all.typeId = "-1";
		all.tagName = "推荐";
		ListView list = (ListView) AppRun.start(ChannelListActivity.class, new Intent().putExtra("news", all))
				.findViewById(R.id.newsListView);
		assertTrue(AppRun.until(() -> rows(list) == 10));
		failedLoadMore(list);
		footer(list).performClick();
		assertTrue(AppRun.until(() -> rows(list) == 15));
	}

	@Test
	public void starFollowsNetworkAndLogin() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// With no active network the star only shows the 网络异常 toast and stores nothing.
		shadowOf(cm).setActiveNetworkInfo(null);
		Activity screen = channel();
		screen.findViewById(R.id.favoriteBtn).performClick();
		assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
		assertFalse(ChannelListDao.existsChannel("201", "2", 0));
		shadowOf(cm).setActiveNetworkInfo(online);
		// logged in: the channel goes to the logged-in list
		AppRun.start(HomeActivity.class, null);
		((RKApplication) RuntimeEnvironment.getApplication()).setUser(new Record());
		screen = channel();
		screen.findViewById(R.id.favoriteBtn).performClick();
		// The last argument of existsChannel is the login status, 1 here and 0 below.
		assertTrue(ChannelListDao.existsChannel("201", "2", 1));
		assertFalse(ChannelListDao.existsChannel("201", "2", 0));
		// The back button finishes the screen.
		screen.findViewById(R.id.channelBackBtn).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void subscriptions() throws Exception {
		home();
		// The three tabs are the channel type groups.
		Activity screen = AppRun.start(SubscriptionActivity.class, new Intent());
		assertTrue(AppRun.texts(screen).containsAll(Arrays.asList("饮食", "运动", "身心")));
		// a channel home holds already (the guide stored it) has its button off
		assertTrue(AppRun.until(() -> AppRun.texts(screen).contains("减脂餐")));
		assertFalse(row(screen, "减脂餐").findViewById(R.id.feaured_subscribe).isEnabled());
		// each tab pages its own type
		find(screen.getWindow().getDecorView(), "运动").performClick();
		assertTrue(AppRun.until(() -> AppRun.texts(screen).contains("瑜伽")));
		View row = row(screen, "瑜伽");
		// The row shows 人阅读 before the tap and 人订阅 after it, so the count is parsed from the first
		// text and compared with the second plus one.
		int subs = Integer.parseInt(text(row, R.id.tv_subscribe_count).replace("人阅读", ""));
		row.findViewById(R.id.feaured_subscribe).performClick();
		assertEquals((subs + 1) + "人订阅", text(row, R.id.tv_subscribe_count));
		// Stored in the logged-out list, with home flagged to sync.
		assertTrue(ChannelListDao.existsChannel("202", "2", 0));
		assertTrue(HomeActivity.needSync);
		assertTrue(AppRun.until(() -> subs("2", "202") == subs + 1));
		// The row's parent is the tab's ListView, so the item click goes through its normal
		// listener.
		ListView list = (ListView) row.getParent();
		list.performItemClick(row, list.getPositionForView(row), 0);
		// Tapping the row opens that channel's list, which loads the channel's own articles.
		Activity channel = AppRun.next(screen);
		assertTrue(channel instanceof ChannelListActivity);
		assertTrue(AppRun.until(() -> AppRun.texts(channel).contains("办公室里的简易瑜伽")));
	}

	/** From the start: splash, the guide's start button (stores the channels), home with its tabs. */
	private static Activity home() throws Exception {
		Activity splash = AppRun.start(SplashActivity.class, null);
		// 3 s of looper time lets the splash move on to the guide.
		AppRun.idle(3000);
		Activity guide = AppRun.next(splash);
		((ViewPager) guide.findViewById(R.id.guide_pager)).setCurrentItem(2);
		AppRun.idle(500);
		// The start button sits on the last guide page, selected just above.
		guide.findViewById(R.id.start).performClick();
		// The next screen starts only after the channels are stored, so the test waits for the
		// request instead of reading it at once.
		assertTrue(AppRun.until(() -> shadowOf(guide).peekNextStartedActivity() != null));
		Activity home = AppRun.next(guide);
		// Home counts as ready once its first tab shows any row.
		assertTrue(AppRun.until(() -> rows((ListView) home.findViewById(R.id.list)) > 0));
		return home;
	}

	private static Activity channel() {
		// Channel 201 of type 2, named 跑步, the one the star tests look up in ChannelListDao.
		Article channel = new Article();
		channel.tagId = "201";
		channel.typeId = "2";
		channel.tagName = "跑步";
		return AppRun.start(ChannelListActivity.class, new Intent().putExtra("news", channel));
	}

	private static Article article(int type, int reads, String source, long time) {
		Article a = new Article();
		a.type = type;
		a.readCount = reads;
		a.source = source;
		a.publishTime = time;
		// Every row gets three image URLs, so the row type alone decides which image views appear.
		a.iconUrls = new ArrayList<String>(Arrays.asList("http://media.example/img/t.png",
				"http://media.example/img/t.png", "http://media.example/img/t.png"));
		return a;
	}

	private static void stamp(long time) {
		ContentValues values = new ContentValues();
		values.put("refreshTime", time);
		// Writes the refresh time directly to the TCategoryRefreshTime table, bypassing
		// RefreshTimeDao, then closes the database again.
		DatabaseManager.getInstance().openDatabase().update("TCategoryRefreshTime", values, "refreshKey = ?",
				new String[] { "-1_-1" });
		DatabaseManager.getInstance().closeDatabase();
	}

	/** The channel's subscription count as the API stand-in gives it. */
	private static int subs(String typeId, String tagId) {
		try {
			// Posts getSubscription for one type and looks for the tag in arclist, returning its
			// readycount; -1 means the tag is absent, and any request or JSON failure fails the
			// test.
			JSONArray list = new JSONObject(HttpUtils.post(HttpUtils.API_URL, Arrays.asList(new BasicNameValuePair("m",
					"getSubscription"), new BasicNameValuePair("typeid", typeId)))).getJSONObject("data").getJSONArray(
							"arclist");
			for (int i = 0; i < list.length(); i++)
				if (list.getJSONObject(i).getString("tagid").equals(tagId))
					return list.getJSONObject(i).getInt("readycount");
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		return -1;
	}

	/** Rows of a pull list, less its header and footer. */
	private static int rows(ListView list) {
		// Subtracts 2 for the header and footer; a missing list or adapter counts as 0, so until()
		// can poll before the list exists.
		return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 2;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return view;
		// Depth-first search that returns the first TextView whose whole text matches; the
		// matching child is searched twice, once to test it and once to return the result.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			if (find(((ViewGroup) view).getChildAt(i), text) != null)
				return find(((ViewGroup) view).getChildAt(i), text);
		return null;
	}

	private static View row(Activity screen, String title) {
		// The row is the title's direct parent, so this expects the title TextView to sit right
		// inside the row layout.
		return (View) find(screen.getWindow().getDecorView(), title).getParent();
	}

	/** A load-more whose request finds no server. */
	private static void failedLoadMore(ListView list) {
		AppRun.serverGone();
		footer(list).performClick();
		AppRun.idle(500);
		AppRun.serverBack();
	}

	/** The list's load-more footer. */
	private static View footer(ListView list) {
		// The adapter's last position is the footer; the 查看更多 text found in it receives the click.
		return find(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list), "查看更多");
	}

	/** A finger drags the list down from its top and lets go. */
	private static void pull(ListView list) {
		long t = SystemClock.uptimeMillis();
		// Down at y 100, then moves in 60 px steps to 460, then up: a 360 px drag, all with one
		// timestamp.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		for (int y = 160; y <= 460; y += 60)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 460, 0));
	}
}
