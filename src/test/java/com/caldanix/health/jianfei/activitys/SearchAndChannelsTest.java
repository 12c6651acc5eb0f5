/*
 * Walks search and channel editing from the app's own start: home runs the splash, moves the guide
 * to its last page, taps start, and returns home once three primary hot channels are stored.
 * Search tests type into the input and check which of the history panel, load layout and result
 * list is visible, then tap results, hot tags and clear. Channel tests tap, delete and drag grid
 * items and compare the grid, read through names, with what ChannelListDao stores, read through
 * stored, where a null user means the logged-out list.
 */
package com.caldanix.health.jianfei.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.caldanix.health.jianfei.AppRun;
import com.caldanix.health.jianfei.HomeActivity;
import com.caldanix.health.jianfei.R;
import com.caldanix.health.jianfei.app.RKApplication;
import com.caldanix.health.jianfei.database.ChannelListDao;
import com.caldanix.health.jianfei.database.HistoryDao;
import com.caldanix.health.jianfei.database.HotChannelDao;
import com.caldanix.health.jianfei.model.Article;
import com.caldanix.health.jianfei.model.Record;
import com.caldanix.health.jianfei.model.Tag;
import com.caldanix.health.jianfei.setting.SplashActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Search and channel editing, reached from the app's start as a user would. */
@RunWith(RobolectricTestRunner.class)
public class SearchAndChannelsTest {

	@Test
	public void searchFromHome() throws Exception {
		Activity home = home();
		home.findViewById(R.id.searchButton).performClick();
		Activity search = AppRun.next(home);
		ViewGroup tags = (ViewGroup) search.findViewById(R.id.tag_flow);
		// The hot-tag flow holds the three hot channels home waited for.
		assertEquals(3, tags.getChildCount());
		assertTrue(AppRun.texts(search).containsAll(Arrays.asList("减脂餐", "跑步", "睡眠", "搜索历史")));
		((EditText) search.findViewById(R.id.search_input)).setText("跑");
		// Typing hides the history panel and shows the load layout, while the result list stays
		// hidden until results arrive.
		assertEquals(View.GONE, search.findViewById(R.id.history_panel).getVisibility());
		assertEquals(View.VISIBLE, search.findViewById(R.id.search_load_layout).getVisibility());
		ListView list = (ListView) search.findViewById(R.id.search_list);
		assertEquals(View.GONE, list.getVisibility());
		assertTrue(AppRun.until(() -> list.getCount() == 1));
		list.performItemClick(list.getChildAt(0), 0, 0);
		// Tapping a result records its tag name in history, finishes the search screen and queues
		// the channel list for tag 201.
		assertEquals(Arrays.asList("跑步"), HistoryDao.listHistory());
		assertTrue(search.isFinishing());
		Intent next = shadowOf(search).getNextStartedActivity();
		assertEquals(ChannelListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("201", ((Article) next.getSerializableExtra("news")).tagId);
	}

	/** History without repeats, the no-data, fail and reload states, back to history, hot tags, clear. */
	@Test
	public void searchStatesAndHistory() throws Exception {
		home();
		HistoryDao.addIfAbsent("瑜伽");
		// The second add of the same word must not create a second entry, as the one-child history
		// flow shows.
		HistoryDao.addIfAbsent("瑜伽");
		Activity search = AppRun.start(SearchViewActivity.class, null);
		EditText input = (EditText) search.findViewById(R.id.search_input);
		ViewGroup load = (ViewGroup) search.findViewById(R.id.search_load_layout);
		ListView list = (ListView) search.findViewById(R.id.search_list);
		assertEquals(1, ((ViewGroup) search.findViewById(R.id.history_flow)).getChildCount());
		input.setText("zzz");
		assertTrue(AppRun.until(() -> AppRun.texts(search).contains("暂无数据")));
		AppRun.serverGone();
		input.setText("瑜");
		assertTrue(AppRun.until(() -> AppRun.texts(search).contains("加载失败，点击重试")));
		AppRun.serverBack();
		// Clicks the first view in the load layout whose text contains the failure words, which
		// retries the current query.
		click(load, "加载失败");
		assertTrue(AppRun.until(() -> list.getCount() == 1));
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals(Arrays.asList("瑜伽"), HistoryDao.listHistory());
		// A blank input hides the load layout and brings back the history and hot tags.
		input.setText(" ");
		assertEquals(View.GONE, load.getVisibility());
		assertTrue(AppRun.texts(search).containsAll(Arrays.asList("搜索历史", "瑜伽")));
		click(search.findViewById(R.id.tag_flow), "睡眠");
		assertEquals("睡眠", ((Article) shadowOf(search).getNextStartedActivity().getSerializableExtra("news")).tagName);
		search.findViewById(R.id.clear_history).performClick();
		assertTrue(HistoryDao.listHistory().isEmpty());
		assertEquals(0, ((ViewGroup) search.findViewById(R.id.history_flow)).getChildCount());
	}

	@Test
	public void editChannelsFromHome() throws Exception {
		Activity home = home();
		home.findViewById(R.id.editChannelButton).performClick();
		EditChannelActivity edit = (EditChannelActivity) AppRun.next(home);
		GridView mine = (GridView) edit.findViewById(R.id.selected_channels);
		GridView more = (GridView) edit.findViewById(R.id.unselected_channels);
		assertTrue(AppRun.until(() -> more.getCount() == 2));
		assertEquals(Arrays.asList("推荐", "减脂餐", "控糖", "跑步"), names(mine));
		assertEquals(Arrays.asList("瑜伽", "睡眠"), names(more));
		// Tapping an unselected channel appends it to the selected list and stores it at once,
		// before back is pressed.
		more.performItemClick(more.getChildAt(0), 0, 0);
		AppRun.idle(100);
		assertEquals(Arrays.asList("推荐", "减脂餐", "控糖", "跑步", "瑜伽"), stored(null));
		edit.findViewById(R.id.editBtn).performClick();
		AppRun.idle(100);
		// In edit mode the first selected channel has no delete icon; deleting the second moves
		// 减脂餐 to the unselected grid after 睡眠.
		assertEquals(View.GONE, mine.getChildAt(0).findViewById(R.id.deleteIcon).getVisibility());
		mine.getChildAt(1).findViewById(R.id.deleteIcon).performClick();
		AppRun.idle(100);
		assertEquals(Arrays.asList("睡眠", "减脂餐"), names(more));
		edit.findViewById(R.id.editBtn).performClick();
		AppRun.idle(100);
		// Selected is now 推荐 控糖 跑步 瑜伽; dragging child 1 onto child 3 moves 控糖 to the end and
		// shifts the two between up, giving 推荐 跑步 瑜伽 控糖.
		drag(mine, 1, 3);
		assertEquals(Arrays.asList("推荐", "跑步", "瑜伽", "控糖"), stored(null));
		edit.findViewById(R.id.backBtn).performClick();
		// Back after changes finishes, sets needSync and starts a fresh home that lists the
		// channels in the stored order without the deleted one.
		assertTrue(edit.isFinishing() && HomeActivity.needSync);
		Activity newHome = AppRun.next(edit);
		assertTrue(newHome instanceof HomeActivity);
		List<String> texts = AppRun.texts(newHome);
		assertTrue(texts.indexOf("跑步") < texts.indexOf("瑜伽") && texts.indexOf("瑜伽") < texts.indexOf("控糖"));
		assertFalse(texts.contains("减脂餐"));
	}

	/** Drag order both ways, the fixed first channel, a press on empty grid space, and a plain back. */
	@Test
	public void dragGridMoveOrder() throws Exception {
		home();
		EditChannelActivity edit = AppRun.start(EditChannelActivity.class, null);
		GridView mine = (GridView) edit.findViewById(R.id.selected_channels);
		// Child 3 dragged onto child 1 moves 跑步 forward and shifts 减脂餐 and 控糖 down one place.
		drag(mine, 3, 1);
		assertEquals(Arrays.asList("推荐", "跑步", "减脂餐", "控糖"), stored(null));
		// Dragging from or onto the first channel, or pressing the grid's empty edge, must leave
		// both the grid and the stored order as they were.
		drag(mine, 0, 2);
		drag(mine, 2, 0);
		drag(mine, -1, 2);
		assertEquals(Arrays.asList("推荐", "跑步", "减脂餐", "控糖"), names(mine));
		assertEquals(Arrays.asList("推荐", "跑步", "减脂餐", "控糖"), stored(null));
		EditChannelActivity plain = AppRun.start(EditChannelActivity.class, null);
		plain.findViewById(R.id.backBtn).performClick();
		assertTrue(plain.isFinishing());
		// Back with no changes starts no new screen and leaves needSync false.
		assertEquals(null, shadowOf(plain).getNextStartedActivity());
		assertFalse(HomeActivity.needSync);
	}

	/** A logged-in user edits the channels stored for login state 1; state 0's list stays as it was. */
	@Test
	public void channelsPerLoginState() throws Exception {
		home();
		Tag running = new Tag();
		running.tagId = "201";
		running.typeId = "2";
		running.tagName = "跑步";
		running.type = 1;
		// Seeds 跑步 into the list that is read once a user is set below.
		ChannelListDao.insertChannel(running);
		Record user = new Record();
		user.key = "u1";
		((RKApplication) RuntimeEnvironment.getApplication()).setUser(user);
		EditChannelActivity edit = AppRun.start(EditChannelActivity.class, null);
		GridView more = (GridView) edit.findViewById(R.id.unselected_channels);
		// With the user set, the selected list is just the seeded 跑步, so the unselected grid
		// offers four channels without it.
		assertTrue(AppRun.until(() -> more.getCount() == 4));
		assertEquals(Arrays.asList("减脂餐", "控糖", "瑜伽", "睡眠"), names(more));
		more.performItemClick(more.getChildAt(2), 2, 0);
		AppRun.idle(100);
		assertEquals(Arrays.asList("跑步", "瑜伽"), names((GridView) edit.findViewById(R.id.selected_channels)));
		assertEquals(Arrays.asList("跑步", "瑜伽"), stored(user));
		// The logged-out list is untouched by the signed-in user's edit.
		assertEquals(Arrays.asList("推荐", "减脂餐", "控糖", "跑步"), stored(null));
	}

	/** Splash, guide and its start button, as on a first run; returns home once the hot channels are stored. */
	private static Activity home() throws Exception {
		AppRun.server();
		Activity splash = AppRun.start(SplashActivity.class, null);
		// peekNextStartedActivity leaves the intent queued, so AppRun.next can still take the
		// guide screen from the splash.
		assertTrue(AppRun.until(() -> shadowOf(splash).peekNextStartedActivity() != null));
		Activity guide = AppRun.next(splash);
		((ViewPager) guide.findViewById(R.id.guide_pager)).setCurrentItem(2);
		AppRun.idle(100);
		guide.findViewById(R.id.start).performClick();
		// Home is returned only once the guide has started its next screen and three primary hot
		// channels are stored, which the search tests count.
		assertTrue(AppRun.until(() -> shadowOf(guide).peekNextStartedActivity() != null
				&& HotChannelDao.queryPrimaryChannels().size() == 3));
		return AppRun.next(guide);
	}

	private static void click(View root, String text) {
		ArrayList<View> found = new ArrayList<View>();
		// FIND_VIEWS_WITH_TEXT matches text by containment without regard to case, so a part like
		// 加载失败 finds the retry view; the first match is clicked, and an empty result throws.
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	/**
	 * Reads tag names from the adapter's items rather than child views, so items not laid out on
	 * screen are counted too.
	 */
	private static List<String> names(GridView grid) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < grid.getCount(); i++)
			out.add(((Tag) grid.getItemAtPosition(i)).tagName);
		return out;
	}

	/**
	 * Lists the stored channel names for the given user, a null user giving the logged-out list.
	 */
	private static List<String> stored(Record user) {
		List<String> out = new ArrayList<String>();
		for (Tag t : ChannelListDao.queryByLoginStatus(user))
			out.add(t.tagName);
		return out;
	}

	/** A finger on child a (-1: the grid's empty bottom edge) held past the long press, moved onto child b, lifted. */
	private static void drag(GridView grid, int a, int b) {
		long t = SystemClock.uptimeMillis();
		touch(grid, t, MotionEvent.ACTION_DOWN, a);
		// The move and the up below reuse the down time t, so all three events belong to one
		// gesture.
		AppRun.idle(1100);
		touch(grid, t, MotionEvent.ACTION_MOVE, b);
		touch(grid, t, MotionEvent.ACTION_UP, b);
		AppRun.idle(100);
	}

	private static void touch(GridView grid, long t, int action, int child) {
		View v = grid.getChildAt(child);
		// A missing child, as for -1, uses a point two pixels inside the grid's bottom-right
		// corner; otherwise the child's centre, so a child at left 10 with width 100 gives x 60.
		float x = v == null ? grid.getWidth() - 2 : v.getLeft() + v.getWidth() / 2f;
		float y = v == null ? grid.getHeight() - 2 : v.getTop() + v.getHeight() / 2f;
		grid.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x, y, 0));
	}
}
