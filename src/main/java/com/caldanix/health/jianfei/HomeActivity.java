/*
 * Runs the home screen: a left slide-out menu around a tab strip and view pager of channel pages,
 * with a user panel, an ad slot and a menu list. onCreate loads data, starts a sync loop that
 * HomeSyncTask keeps reposting on the shared handler every second, then builds the menu, content
 * views and theme in a fixed order. When a user is present and the static needSync flag is set,
 * each tick uploads the local channels and collections, and a failed reply logs the user out
 * locally. Theme changes, from the menu or from ThemeManager, repaint the themed views through
 * applyTheme.
 */
package com.caldanix.health.jianfei;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobads.AdView;
import com.nooice.library.http.HttpResult;
import com.nooice.library.util.image.ImageLoader;
import com.nooice.library.util.NetworkUtils;
import com.nooice.library.widgets.RKCircleImageView;
import com.caldanix.health.jianfei.adapter.MenuAdapter;
import com.caldanix.health.jianfei.adapter.SubscriptionPagerAdapter;
import com.caldanix.health.jianfei.activitys.EditChannelActivity;
import com.caldanix.health.jianfei.activitys.FBCustomActivity;
import com.caldanix.health.jianfei.activitys.MyCollectActivity;
import com.caldanix.health.jianfei.activitys.RecommendAppActivity;
import com.caldanix.health.jianfei.activitys.RegistActivity;
import com.caldanix.health.jianfei.activitys.SearchViewActivity;
import com.caldanix.health.jianfei.activitys.SettingActivity;
import com.caldanix.health.jianfei.activitys.UserActivity;
import com.caldanix.health.jianfei.app.RKApplication;
import com.caldanix.health.jianfei.base.BaseSimpleActivity;
import com.caldanix.health.jianfei.database.ChannelListDao;
import com.caldanix.health.jianfei.database.CollectDao;
import com.caldanix.health.jianfei.model.Article;
import com.caldanix.health.jianfei.model.Record;
import com.caldanix.health.jianfei.model.Tag;
import com.caldanix.health.jianfei.model.ItemListener;
import com.caldanix.health.jianfei.model.theme.ThemeHelper;
import com.caldanix.health.jianfei.model.theme.ThemeListener;
import com.caldanix.health.jianfei.model.theme.ThemeManager;
import com.caldanix.health.jianfei.model.theme.ThemeMode;
import com.caldanix.health.jianfei.setting.AppSettings;
import com.caldanix.health.jianfei.setting.UserSession;
import com.caldanix.health.jianfei.utils.GsonUtils;
import com.caldanix.health.jianfei.utils.ScreenMetrics;
import com.caldanix.health.jianfei.widgets.ChangeThemeDialog;
import com.caldanix.health.jianfei.widgets.TabPageIndicator;
import com.yelong.libumeng.analytics.UmengUtils;

import java.util.ArrayList;
import java.util.HashMap;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseSimpleActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, ThemeListener, ItemListener {

	/**
	 * Static, so it is shared across instances and read by HomeSyncTask on each tick; syncChannels
	 * clears it once the request has been sent.
	 */
	public static boolean needSync;

	/**
	 * Main-thread handler shared with HomeSyncTask, which reposts itself here to form the
	 * one-second loop.
	 */
	Handler handler = new Handler();

	/**
	 * User whose key and data are synced; null means no one is logged in, and HomeSyncTask then
	 * skips syncChannels. Set by showUser and cleared by clearUser and onItemRemoved.
	 */
	Record currentUser;

	private ImageView editChannelButton;

	private ViewPager viewPager;

	private TabPageIndicator tabIndicator;

	private SubscriptionPagerAdapter pagerAdapter;

	/**
	 * Channel tags for the current login state; reloaded when the channel editor returns.
	 */
	private ArrayList<Tag> channels;

	private MenuAdapter menuAdapter;

	private RelativeLayout themeLayout;

	private RelativeLayout settingsLayout;

	private RelativeLayout userInfoLayout;

	private RKCircleImageView avatarView;

	private TextView userNameText;

	private Button loginButton;

	private ListView menuList;

	private View headerView;

	private TextView titleText;

	private MenuDrawer menuDrawer;

	private ChangeThemeDialog themeDialog;

	private RKApplication app;

	/**
	 * Read from the settings when the screen opens and again when the menu's theme item is picked.
	 */
	private boolean nightMode;

	/**
	 * Time of the first back press, compared with the second press in onBackPressed.
	 */
	private long backPressTime;

	private RelativeLayout topLayout;

	private RelativeLayout bottomLayout;

	/**
	 * 0 until a first back press, then 1; reset to 0 on the second press whether or not the app
	 * exits.
	 */
	private int backPressCount = 0;

	/**
	 * Registers for theme changes, then makes this the only activity the application tracks by
	 * finishing the others before adding itself. It loads what initMenu and initViews rely on: the
	 * current user (may be null), night mode, that user's channel list and both adapters, so it
	 * must run before initMenu.
	 */
	private void initData() {
		ThemeManager.getInstance().addListener(this);
		app = (RKApplication) getApplication();
		app.finishOtherActivities();
		app.addActivity(this);

		currentUser = app.getCurrentUser();
		nightMode = AppSettings.getInstance(this).isNightModel();
		channels = ChannelListDao.queryByLoginStatus(currentUser);
		pagerAdapter = new SubscriptionPagerAdapter(getSupportFragmentManager());
		menuAdapter = new MenuAdapter(this);
	}

	/**
	 * The channel list is set on the adapter before the adapter is attached, so the indicator sees
	 * every tab when it is bound. Registering with app.addListener keeps the user panel current
	 * through the callbacks below, and the hasUser check fills it for a user who is already
	 * present.
	 */
	private void initViews() {
		headerView = findViewById(R.id.headerView);
		Button menuButton = (Button) findViewById(R.id.menuButton);
		menuButton.setCompoundDrawablesWithIntrinsicBounds(getResources()
				.getDrawable(R.drawable.se_btn_menu), null, null, null);
		titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText("首页");

		Button searchButton = (Button) findViewById(R.id.searchButton);
		searchButton.setCompoundDrawablesWithIntrinsicBounds(getResources()
				.getDrawable(R.drawable.se_btn_search), null, null, null);

		topLayout = (RelativeLayout) findViewById(R.id.topLayout);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottomLayout);

		editChannelButton = (ImageView) findViewById(R.id.editChannelButton);

		pagerAdapter.setPages(channels);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setOffscreenPageLimit(0);
		tabIndicator = (TabPageIndicator) findViewById(R.id.tabIndicator);
		viewPager.setAdapter(pagerAdapter);
		tabIndicator.setViewPager(viewPager);

		// showUser touches menu views, so initViews must run after initMenu has looked them up.
		app.addListener(this);
		if (app.hasUser()) {
			showUser(app.getCurrentUser());
		}

		editChannelButton.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
	}

	/**
	 * setContentView must come before initAd and initViews, which find views from activity_main.
	 * initViews runs after them because showUser needs the menu views found here; applyTheme last.
	 */
	private void initMenu() {
		menuDrawer = MenuDrawer.attach(this, Position.LEFT);
		menuDrawer.setTouchMode(MenuDrawer.TOUCH_MODE_BEZEL);
		// Content and menu layouts are set on the drawer, so views in either can be found only
		// after these two calls.
		menuDrawer.setContentView(R.layout.activity_main);
		menuDrawer.setMenuView(R.layout.menu_layout);
		menuDrawer.setDropShadow(R.drawable.menu_drawer_shape);
		menuDrawer.setDropShadowSize(com.nooice.library.util.DensityUtils.dip2px(this, 10.0f));
		// The menu takes 80% of the screen width; for example, 1080 px gives 864 px. The shadow is
		// 10 dp converted to pixels.
		int width = (int) (ScreenMetrics.init(this).getWidth() * 0.8f);
		menuDrawer.setMenuSize(width);
		initAd();

		// Menu rows live in the drawer's menu view, so they are looked up there rather than on the
		// activity.
		View menuView = menuDrawer.getMenuView();
		themeDialog = (ChangeThemeDialog) menuView.findViewById(R.id.changeThemeDialog);
		themeLayout = (RelativeLayout) menuView.findViewById(R.id.themeLayout);
		settingsLayout = (RelativeLayout) menuView
				.findViewById(R.id.settingLayout);
		userInfoLayout = (RelativeLayout) menuView
				.findViewById(R.id.userInfoLayout);
		userInfoLayout.setOnClickListener(this);
		userNameText = (TextView) menuView.findViewById(R.id.userNameText);
		avatarView = (RKCircleImageView) menuView.findViewById(R.id.avatarView);
		userNameText.setOnClickListener(this);
		loginButton = (Button) menuView.findViewById(R.id.loginButton);
		loginButton.setOnClickListener(this);
		menuList = (ListView) menuView.findViewById(R.id.menuList);
		menuList.setAdapter(menuAdapter);
		menuList.setOnItemClickListener(this);

		initViews();
		applyTheme();
	}

	/**
	 * Listeners are told DAY first. onThemeChanged in this class acts only on NIGHT.
	 */
	private void applyTheme() {
		// Because onThemeChanged here ignores DAY, this notification does not start another
		// applyTheme through this listener.
		ThemeManager.getInstance().notifyThemeChanged(ThemeMode.DAY);

		// The theme id picks one of the four variants passed below in green, blue, red and gray
		// order. nightMode is read from the field, so it must be refreshed before this runs
		// whenever the setting changes.
		int theme = AppSettings.getInstance(this).getThemeId();
		// The menu rows and tabs redraw so they pick up the new theme.
		menuAdapter.notifyDataSetChanged();
		tabIndicator.refresh();

		// Each pair below is a day value followed by a night value, chosen by nightMode.
		ThemeHelper.setViewBackgroundByTheme(nightMode, themeLayout,
				R.color.menu_background,
				R.color.night_background);

		ThemeHelper.setViewBackground(nightMode, theme, headerView,
				R.color.green_title_background,
				R.color.blue_title_background,
				R.color.red_title_background,
				R.color.gray_title_background);

		ThemeHelper.setViewBackground(nightMode, theme, settingsLayout,
				R.drawable.green_item_background,
				R.drawable.blue_item_background,
				R.drawable.red_item_background,
				R.drawable.gray_item_background);

		ThemeHelper.setViewBackgroundByTheme(nightMode, topLayout,
				R.color.menu_background,
				R.color.night_background);
		ThemeHelper.setViewBackgroundByTheme(nightMode, bottomLayout,
				R.color.menu_bottom_background,
				R.color.night_background);

		ThemeHelper.setTextColorByTheme(nightMode, titleText,
				Color.parseColor("#ffffff"), Color.parseColor("#a2aec7"));
		ThemeHelper.setTextColorByTheme(nightMode, userNameText,
				Color.parseColor("#333333"), Color.parseColor("#a2aec7"));

		ThemeHelper.setButtonTextColor(nightMode, loginButton,
				Color.parseColor("#333333"), Color.parseColor("#a2aec7"));
		ThemeHelper.setButtonBackgroundByTheme(nightMode, loginButton,
				R.drawable.menu_item_background_day,
				R.drawable.menu_item_background_night);

		ThemeHelper.setImageByTheme(nightMode, theme, editChannelButton,
				R.drawable.green_channel_edit_icon,
				R.drawable.blue_channel_edit_icon,
				R.drawable.red_channel_edit_icon,
				R.drawable.gray_channel_edit_icon);

		ThemeHelper.setListDivider(nightMode, menuList, getResources()
				.getDrawable(R.drawable.divider_day), getResources()
				.getDrawable(R.drawable.divider_night));
	}

	/**
	 * Stores the user and swaps the login button for the user panel. The name comes from
	 * user.group and the avatar from user.label, with a default avatar resource passed to the
	 * loader.
	 */
	private void showUser(Record user) {
		currentUser = user;

		userInfoLayout.setVisibility(View.VISIBLE);
		loginButton.setVisibility(View.GONE);

		userNameText.setText(user.group);
		ImageLoader.getInstance().display(user.label, avatarView,
				R.drawable.icon_profile_default_avatar);
	}

	/**
	 * Forgets the user in this screen, in the application and in the saved session (empty name, no
	 * auto-login). Menu views are not touched here; because currentUser becomes null, later sync
	 * ticks are skipped.
	 */
	private void clearUser() {
		currentUser = null;
		app.setUser(null);

		UserSession session = UserSession.getInstance(this);
		session.setUsername("");
		session.setAutoLogin(false);
	}

	private void initPush() {
		com.yelong.libbaidupush.PushHelper.init(this);
	}

	/**
	 * Posting instead of running directly puts the first tick after onCreate returns, so initMenu
	 * has finished before any sync runs.
	 */
	private void startSyncLoop() {
		handler.post(new HomeSyncTask(this));
	}

	/**
	 * Needs a non-null currentUser, because its key is sent. HomeSyncTask checks that first.
	 * onResponse matches request code 3. If building the request throws, needSync stays true and
	 * the next tick retries.
	 */
	final void syncChannels() {

		// Reads the local channels and collected articles of the current user; both are sent as
		// JSON under the channel and collectair keys.
		ArrayList<Tag> localChannels = ChannelListDao
				.queryByLoginStatus(currentUser);

		ArrayList<Article> collects = CollectDao.queryByUser(currentUser);

		try {
			String channelsJson = GsonUtils.toJson(localChannels);

			String collectsJson = GsonUtils.toJson(collects);

			HashMap<String, String> params = new HashMap<String, String>();
			params.put("m", "setsynchron");
			params.put("userid", currentUser.key);
			params.put("collectair", collectsJson);
			params.put("channel", channelsJson);

			// needSync is cleared as soon as sendRequest returns, so an error reported later in
			// onResponse does not set it back.
			this.sendRequest(params, 3);

			needSync = false;

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The ad view is always added to adLayout, but the slot is shown only if a network is
	 * available at this moment. Runs inside initMenu after the drawer content is set, because
	 * adLayout is in activity_main.
	 */
	private void initAd() {
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.adLayout);
		AdView adView = new AdView(this);
		adView.setListener(new HomeAdListener(this));
		layout.addView(adView);

		if (NetworkUtils.isNetworkAvailable(this)) {
			layout.setVisibility(View.VISIBLE);
		} else {
			layout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onThemeChanged(int theme) {
		// Only NIGHT repaints. applyTheme uses the nightMode field, which this method does not
		// re-read.
		if (theme == ThemeMode.NIGHT) {
			applyTheme();
		}
	}

	@Override
	public void onResponse(HttpResult result) {
		// Handles only successful replies to request code 3. A status below zero shows a
		// sync-failed toast and logs out; a body that is not JSON or lacks status throws
		// JSONException and logs out without a toast; zero or above keeps the user.
		if (result.getRequestCode() == 3
				&& result.getState() == com.nooice.library.http.LoadState.SUCCESS) {
			try {
				JSONObject json = new JSONObject(result.getContent());
				int status = json.getInt("status");
				if (status < 0) {
					com.nooice.library.widgets.ToastUtils.getInstance().show("同步失败");
					clearUser();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				clearUser();
			}
		}
	}

	/**
	 * Callbacks from the application listener registered in initViews; both add and update refresh
	 * the menu's user panel.
	 */
	@Override
	public void onItemAdded(Record item) {
		showUser(item);
	}

	/**
	 * Hides the user panel and shows the login button; unlike clearUser, it leaves the application
	 * and the saved session as they are.
	 */
	@Override
	public void onItemRemoved(Record item) {
		currentUser = null;
		userInfoLayout.setVisibility(View.GONE);
		loginButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onItemUpdated(Record item) {
		showUser(item);
	}

	/**
	 * Request code 1 comes from the channel editor. The result code is not checked, so channels
	 * reload however that screen closed. Setting the adapter again makes the pager rebuild its
	 * pages from the new list, and the indicator is rebound so its tabs match.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			channels = ChannelListDao.queryByLoginStatus(currentUser);
			pagerAdapter.setPages(channels);
			viewPager.setAdapter(pagerAdapter);
			tabIndicator.setViewPager(viewPager);
			tabIndicator.refresh();
		}
	}

	/**
	 * Example: a press at 0 ms shows the toast, and a press at 1800 ms finishes and ends the
	 * process. A second press at 3000 ms only resets the count, so the next press starts over with
	 * a toast.
	 */
	@Override
	public void onBackPressed() {
		// Exit only when back is pressed twice within 2.5 seconds
		if (backPressCount == 0) {
			++backPressCount;
			backPressTime = System.currentTimeMillis();
			Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
		} else {
			backPressCount = 0;
			long dTime = System.currentTimeMillis() - backPressTime;
			if (dTime < 2500) {
				this.finish();
				System.exit(0);
			}
		}
	}

	/**
	 * Only the channel editor is started for a result (code 1), which onActivityResult uses to
	 * reload the channels.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.searchButton:
			startActivity(new Intent(this, SearchViewActivity.class));
			break;
		case R.id.menuButton:
			menuDrawer.toggleMenu();
			break;
		case R.id.userInfoLayout:
			startActivity(new Intent(this, UserActivity.class));
			break;
		case R.id.editChannelButton:
			Intent intent = new Intent(this, EditChannelActivity.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.loginButton:
			startActivity(new Intent(this, RegistActivity.class));
			break;
		}
	}

	/**
	 * Order matters: initData fills the app, adapters and channels that initMenu uses, and
	 * startSyncLoop only posts, so its first tick follows initMenu.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ThemeHelper.applyTheme(this);
		initPush();
		UmengUtils.init(this);
		initData();
		startSyncLoop();
		initMenu();
	}

	/**
	 * Matches the ThemeManager registration made in initData.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		ThemeManager.getInstance().removeListener(this);
	}

	/**
	 * Positions 0 to 4 must follow MenuAdapter's row order; any other position does nothing. Row 3
	 * toggles the theme, then re-reads nightMode so the dialog and applyTheme both get the new
	 * value.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (position) {
		case 0:
			startActivity(new Intent(this, MyCollectActivity.class));
			break;
		case 1:
			startActivity(new Intent(this, RecommendAppActivity.class));
			break;
		case 2:
			startActivity(new Intent(this, FBCustomActivity.class));
			break;
		case 3:
			ThemeHelper.toggleTheme();
			nightMode = AppSettings.getInstance(this).isNightModel();
			themeDialog.show(nightMode);
			applyTheme();
			break;
		case 4:
			startActivity(new Intent(this, SettingActivity.class));
			break;
		}
	}
}
