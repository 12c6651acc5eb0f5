package com.caldanix.health.jianfei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobads.AdView;
import com.caldanix.health.jianfei.activitys.EditChannelActivity;
import com.caldanix.health.jianfei.activitys.FBCustomActivity;
import com.caldanix.health.jianfei.activitys.MyCollectActivity;
import com.caldanix.health.jianfei.activitys.RecommendAppActivity;
import com.caldanix.health.jianfei.activitys.RegistActivity;
import com.caldanix.health.jianfei.activitys.SearchViewActivity;
import com.caldanix.health.jianfei.activitys.SettingActivity;
import com.caldanix.health.jianfei.activitys.UserActivity;
import com.caldanix.health.jianfei.app.RKApplication;
import com.caldanix.health.jianfei.database.ChannelListDao;
import com.caldanix.health.jianfei.model.Record;
import com.caldanix.health.jianfei.model.Tag;
import com.caldanix.health.jianfei.setting.AppSettings;
import com.caldanix.health.jianfei.setting.UserSession;
import com.nooice.library.http.HttpUtils;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Home: tabs, side menu, user, sync loop, back, night mode and the saved theme. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	private final RKApplication app = (RKApplication) RuntimeEnvironment.getApplication();
	private final Record user = new Record();

	@Before
	public void setUp() throws Exception {
		AppRun.server();
		channel("-1", "-1", "推荐", 0);
		channel("101", "1", "减脂餐", 0);
		user.key = "u5home" + System.nanoTime();
		user.group = "小五";
		user.label = "http://media.example/img/face5.png";
	}

	private static void channel(String tagId, String typeId, String name, int loginStatus) {
		Tag tag = new Tag();
		tag.tagId = tagId;
		tag.typeId = typeId;
		tag.tagName = name;
		// Tag.type carries the login status: 0 for the logged-out channel list, 1 for the
		// logged-in one.
		tag.type = loginStatus;
		ChannelListDao.insertChannel(tag);
	}

	private static List<TextView> tabs(Activity home) {
		// The indicator's only child is the LinearLayout that TabPageIndicator adds, so its
		// children are the tabs in order.
		ViewGroup row = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tabIndicator)).getChildAt(0);
		List<TextView> tabs = new ArrayList<TextView>();
		for (int i = 0; i < row.getChildCount(); i++)
			tabs.add((TextView) row.getChildAt(i));
		return tabs;
	}

	private static List<String> tabNames(Activity home) {
		List<String> names = new ArrayList<String>();
		for (TextView tab : tabs(home))
			names.add(tab.getText().toString());
		return names;
	}

	private static String opened(Activity home, int viewId) {
		home.findViewById(viewId).performClick();
		return started(home);
	}

	private static String started(Activity home) {
		return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
	}

	private static void menuItem(Activity home, int position) {
		ListView menu = (ListView) home.findViewById(R.id.menuList);
		// Clicks the row shown at that position, so the menu must already be laid out.
		menu.performItemClick(menu.getChildAt(position), position, position);
	}

	private static int color(Activity home, int viewId) {
		// Fails with a ClassCastException when the view's background is not a plain color.
		return ((ColorDrawable) home.findViewById(viewId).getBackground()).getColor();
	}

	private static int res(int colorId) {
		return RuntimeEnvironment.getApplication().getResources().getColor(colorId);
	}

	@Test
	public void homeShowsTabsMenuAndUserAndOpensScreens() throws Exception {
		// The controller is kept so the lifecycle can be replayed around the editor's result
		// later.
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		Activity home = controller.get();
		assertEquals(Arrays.asList("推荐", "减脂餐"), tabNames(home));
		assertTrue(AppRun.until(() -> AppRun.texts(home).contains("一周减脂餐搭配：好吃也不挨饿")));
		ViewGroup ad = (ViewGroup) home.findViewById(R.id.adLayout);
		assertEquals(View.VISIBLE, ad.getVisibility());
		assertTrue(ad.getChildAt(0) instanceof AdView);

		home.findViewById(R.id.menuButton).performClick();
		AppRun.idle(500);
		List<String> screens = new ArrayList<String>();
		// Menu rows 0, 1, 2 and 4 each start a screen; row 3 is the night switch, tested below.
		for (int position : new int[] { 0, 1, 2, 4 }) {
			menuItem(home, position);
			screens.add(started(home));
		}
		assertEquals(Arrays.asList(MyCollectActivity.class.getName(), RecommendAppActivity.class.getName(),
				FBCustomActivity.class.getName(), SettingActivity.class.getName()), screens);
		home.findViewById(R.id.editChannelButton).performClick();
		IntentForResult editor = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(EditChannelActivity.class.getName(), editor.intent.getComponent().getClassName());
		assertEquals(1, editor.requestCode);
		// Changes the stored channels while the editor is open, so the result must rebuild the
		// tabs from the database.
		ChannelListDao.deleteChannel("101", "1", 0);
		channel("102", "1", "控糖", 0);
		// Back from the editor as Android returns: stopped with saved state, restarted, then the result.
		controller.pause().saveInstanceState(new Bundle()).stop().restart();
		shadowOf(home).receiveResult(editor.intent, Activity.RESULT_OK, null);
		controller.resume();
		assertEquals(Arrays.asList("推荐", "控糖"), tabNames(home));
		((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(1);
		// The second page now lists 控糖, not the removed channel.
		assertTrue(AppRun.until(() -> AppRun.texts(home).contains("看懂食物的升糖指数")));
		// Nothing from the removed channel may still show.
		assertFalse(AppRun.texts(home).contains("早餐吃什么更耐饿"));

		// Logged out, the login button opens registration.
		assertEquals(RegistActivity.class.getName(), opened(home, R.id.loginButton));
		// Setting the user updates the menu header in place, without restarting home.
		app.setUser(user);
		assertEquals("小五", ((TextView) home.findViewById(R.id.userNameText)).getText().toString());
		assertEquals(View.GONE, home.findViewById(R.id.loginButton).getVisibility());
		ImageView avatar = (ImageView) home.findViewById(R.id.avatarView);
		assertTrue(AppRun.until(() -> AppRun.loaded(avatar, R.drawable.icon_profile_default_avatar)));
		assertEquals(UserActivity.class.getName(), opened(home, R.id.userInfoLayout));
		assertEquals(SearchViewActivity.class.getName(), opened(home, R.id.searchButton));

		// The first back press only shows the toast; after 2.6 s of real time the next press again
		// counts as a first one, so home does not finish.
		home.onBackPressed();
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		Thread.sleep(2600);
		home.onBackPressed();
		assertFalse(home.isFinishing());
	}

	@Test
	public void syncLoopUploadsFlaggedChangesAndNegativeStatusLogsOut() throws Exception {
		// The only logged-in channel is 跑步, so with the user set home shows just that tab.
		channel("201", "2", "跑步", 1);
		UserSession session = UserSession.getInstance(app);
		session.setUsername("13900000005");
		// Saved login details, which a negative status must clear.
		session.setAutoLogin(true);
		app.setUser(user);
		Activity home = AppRun.start(HomeActivity.class, null);
		assertEquals(Arrays.asList("跑步"), tabNames(home));
		// Setting the flag makes home's loop upload the changes; the loop clears the flag when
		// done.
		HomeActivity.needSync = true;
		assertTrue(AppRun.until(() -> !HomeActivity.needSync));
		List<BasicNameValuePair> get = Arrays.asList(new BasicNameValuePair("m", "getsynchron"),
				new BasicNameValuePair("userid", user.key));
		assertTrue(AppRun.until(() -> {
			try {
				return HttpUtils.post(HttpUtils.API_URL, get).contains("跑步");
			} catch (Exception e) {
				return false;
			}
		}));

		// A second local server answers every request with status -1; pointing the proxy at it
		// makes the next sync get that status.
		HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		failing.createContext("/", exchange -> {
			byte[] body = "{\"status\":-1}".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		failing.start();
		try {
			System.setProperty("http.proxyPort", String.valueOf(failing.getAddress().getPort()));
			HomeActivity.needSync = true;
			// Status -1 logs the user out.
			assertTrue(AppRun.until(() -> !app.hasUser()));
		} finally {
			failing.stop(0);
		}
		// Logout also shows the login button again and clears the saved username and auto-login.
		assertEquals(View.VISIBLE, home.findViewById(R.id.loginButton).getVisibility());
		assertEquals("", session.getUsername());
		assertFalse(session.isAutoLogin());
	}

	@Test
	public void nightSwitchRestylesMenuHeaderTabsAndLists() throws Exception {
		Activity home = AppRun.start(HomeActivity.class, null);
		// Waits for the list's loading view, which the night switch also restyles.
		assertTrue(AppRun.until(() -> home.findViewById(R.id.layout_load) != null));
		home.findViewById(R.id.menuButton).performClick();
		AppRun.idle(500);
		// Menu row 3 toggles night mode.
		menuItem(home, 3);
		AppRun.idle(100);
		assertTrue(AppSettings.getInstance(app).isNightModel());
		assertEquals(View.VISIBLE, home.findViewById(R.id.changeThemeDialog).getVisibility());
		assertTrue(AppRun.texts(home).contains("白天模式"));
		// Night mode gives the header the gray title color, the theme layout the night background,
		// the unselected tab 1 the text color 0xff788095 and the loading view color_text_day.
		assertEquals(res(R.color.gray_title_background), color(home, R.id.headerView));
		assertEquals(res(R.color.night_background), color(home, R.id.themeLayout));
		assertEquals(0xff788095, tabs(home).get(1).getTextColors().getDefaultColor());
		assertEquals(res(R.color.color_text_day), color(home, R.id.layout_load));
		AppRun.idle(500);
		menuItem(home, 3);
		AppRun.idle(100);
		// A second toggle returns to day mode with the green header.
		assertFalse(AppSettings.getInstance(app).isNightModel());
		assertTrue(AppRun.texts(home).contains("夜间模式"));
		assertEquals(res(R.color.green_title_background), color(home, R.id.headerView));
	}

	@Test
	public void savedThemeAndNightModeApplyWhenHomeOpens() throws Exception {
		AppSettings settings = AppSettings.getInstance(app);
		// The saved theme applies as home opens: blue header and menu_background behind the
		// window.
		settings.setThemeId(R.id.theme_bule);
		Activity blue = AppRun.start(HomeActivity.class, null);
		assertEquals(res(R.color.blue_title_background), color(blue, R.id.headerView));
		assertEquals(res(R.color.menu_background), ((ColorDrawable) blue.getWindow().getDecorView().getBackground()).getColor());
		// Night mode takes over the saved theme: gray header, with the night colors on the top
		// layout and the window.
		settings.setNightModel(true);
		Activity night = AppRun.start(HomeActivity.class, null);
		assertEquals(res(R.color.gray_title_background), color(night, R.id.headerView));
		assertEquals(res(R.color.night_background), color(night, R.id.topLayout));
		assertEquals(res(R.color.night_main_bg), ((ColorDrawable) night.getWindow().getDecorView().getBackground()).getColor());
		assertTrue(AppRun.texts(night).contains("白天模式"));
	}
}
