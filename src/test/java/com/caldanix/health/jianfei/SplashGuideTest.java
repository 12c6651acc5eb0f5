/*
 * Runs the launcher splash and the guide pager against the stub server. It checks which screen
 * follows, what the hot-channel, channel and category stores hold afterwards, and the guide flag
 * in AppSettings. setUp plants a stale hot row, a saved user and the session username. This lets
 * each test see whether the splash refreshes or keeps the hot list, and whether it restores that
 * user. Offline and server-down cases come from clearing the active network or from
 * AppRun.serverGone.
 */
package com.caldanix.health.jianfei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import com.caldanix.health.jianfei.app.RKApplication;
import com.caldanix.health.jianfei.database.ChannelListDao;
import com.caldanix.health.jianfei.database.HotChannelDao;
import com.caldanix.health.jianfei.database.UserDao;
import com.caldanix.health.jianfei.model.Article;
import com.caldanix.health.jianfei.model.Category;
import com.caldanix.health.jianfei.model.Record;
import com.caldanix.health.jianfei.model.Tag;
import com.caldanix.health.jianfei.setting.AppSettings;
import com.caldanix.health.jianfei.setting.GuideActivity;
import com.caldanix.health.jianfei.setting.SplashActivity;
import com.caldanix.health.jianfei.setting.UserSession;
import com.caldanix.health.jianfei.widgets.CirclePageIndicator;
import com.nooice.library.widgets.LoadingDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Splash and guide, from the launcher activity on. */
@RunWith(RobolectricTestRunner.class)
public class SplashGuideTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		AppRun.server();
		// The icon value is what hotNames later reads back as a tag name, so "旧频道" marks this
		// stale row until a refresh replaces it.
		Category stale = new Category();
		stale.code = "999";
		stale.icon = "旧频道";
		HotChannelDao.insertHotChannel(stale);
		Record user = new Record();
		user.key = "u5";
		user.value = "13900000005";
		user.group = "小五";
		UserDao.saveUser(user);
		// The saved user and session name let the splash restore the user, but only with auto
		// login on, as the first and third tests show.
		UserSession.getInstance(app).setUsername("13900000005");
	}

	/**
	 * Names of the primary hot channels, in store order.
	 */
	private static List<String> hotNames() {
		List<String> names = new ArrayList<String>();
		for (Article a : HotChannelDao.queryPrimaryChannels())
			names.add(a.tagName);
		return names;
	}

	/** Waits for the splash fade to end and starts the screen it opens. */
	private static Activity afterSplash(Activity splash) throws Exception {
		assertTrue(AppRun.until(() -> splash.isFinishing()));
		return AppRun.next(splash);
	}

	private static void startPage(Activity guide) {
		((ViewPager) guide.findViewById(R.id.guide_pager)).setCurrentItem(2);
		AppRun.idle(300);
	}

	@Test
	public void splashRestoresUserRefetchesHotListAndOpensGuide() throws Exception {
		UserSession.getInstance(app).setAutoLogin(true);
		// The splash is only created, not started, so the fade animation and the restored user can
		// be checked before it runs to its end.
		ActivityController<SplashActivity> created = Robolectric.buildActivity(SplashActivity.class).create();
		View image = ((ViewGroup) created.get().findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(image.getAnimation() instanceof AlphaAnimation);
		assertFalse(created.get().isFinishing());
		assertEquals("小五", ((RKApplication) created.get().getApplication()).getCurrentUser().group);
		Activity splash = created.start().postCreate(null).resume().visible().get();
		// The online splash swaps the stale row for the server's three hot channels, then opens
		// the guide because no guide flag is set.
		assertTrue(AppRun.until(() -> hotNames().equals(Arrays.asList("减脂餐", "跑步", "睡眠"))));
		assertTrue(afterSplash(splash) instanceof GuideActivity);
	}

	@Test
	public void guideStartLoadsChannelsAndOpensHome() throws Exception {
		Activity guide = AppRun.start(GuideActivity.class, null);
		// Skip stays hidden while the guide flag is unset.
		assertEquals(View.GONE, guide.findViewById(R.id.skipView).getVisibility());
		assertEquals(3, ((ViewPager) guide.findViewById(R.id.guide_pager)).getAdapter().getCount());
		assertTrue(guide.findViewById(R.id.guide_indicator) instanceof CirclePageIndicator);
		startPage(guide);
		// no answer: the dialog goes, a message shows, and start can be tapped again
		AppRun.serverGone();
		guide.findViewById(R.id.start).performClick();
		assertTrue(AppRun.until(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(ShadowDialog.getLatestDialog().isShowing() || guide.isFinishing());
		AppRun.serverBack();
		guide.findViewById(R.id.start).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
		assertTrue(AppRun.until(() -> guide.isFinishing()));
		List<String> channels = new ArrayList<String>();
		for (Tag t : ChannelListDao.queryByLoginStatus(null))
			channels.add(t.tagName);
		// Channels land as logged-out rows, read back with a null user.
		assertEquals(Arrays.asList("推荐", "减脂餐", "控糖", "跑步"), channels);
		// The sublist becomes the secondary (category) rows, not hot channels.
		List<String> categories = new ArrayList<String>();
		for (Category c : HotChannelDao.querySecondaryChannels())
			categories.add(c.typeName);
		assertEquals(Arrays.asList("饮食", "运动", "身心"), categories);
		// The guide leaves the hot rows alone, so only the stale one remains, and it sets the
		// guide flag before opening home.
		assertEquals(Arrays.asList("旧频道"), hotNames());
		assertTrue(AppSettings.getInstance(app).isHasGuide());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(AppRun.next(guide) instanceof HomeActivity);
		// a second online start replaces the hot rows and keeps the categories
		afterSplash(AppRun.start(SplashActivity.class, null));
		assertTrue(AppRun.until(() -> hotNames().equals(Arrays.asList("减脂餐", "跑步", "睡眠"))));
		assertEquals(3, HotChannelDao.querySecondaryChannels().size());
	}

	@Test
	public void onceGuidedSplashGoesHomeWithoutAutoLoginAndGuideOffersSkip() throws Exception {
		AppSettings.getInstance(app).setHasGuide(true);
		Activity splash = AppRun.start(SplashActivity.class, null);
		// Auto login is off here, so no user is restored even though a username is stored.
		assertNull(((RKApplication) splash.getApplication()).getCurrentUser());
		assertTrue(afterSplash(splash) instanceof HomeActivity);
		Activity guide = AppRun.start(GuideActivity.class, null);
		startPage(guide);
		// With the guide flag set, the last page hides start, and a tap on skip finishes the guide
		// at once.
		assertEquals(View.GONE, guide.findViewById(R.id.start).getVisibility());
		guide.findViewById(R.id.skipView).performClick();
		assertTrue(guide.isFinishing());
	}

	@Test
	public void offlineKeepsHotListGuideOnlyToastsAndHomeHidesAdRow() throws Exception {
		// With no active network the splash keeps the stale hot list. The guide's start then shows
		// its toast at once and neither finishes nor sets the flag, even after 500 ms.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Activity guide = afterSplash(AppRun.start(SplashActivity.class, null));
		assertEquals(Arrays.asList("旧频道"), hotNames());
		startPage(guide);
		guide.findViewById(R.id.start).performClick();
		assertEquals("网络连接失败！", ShadowToast.getTextOfLatestToast());
		AppRun.idle(500);
		assertFalse(guide.isFinishing());
		assertFalse(AppSettings.getInstance(app).isHasGuide());
		Activity home = AppRun.start(HomeActivity.class, null);
		// In the same offline state, home hides its ad row.
		assertEquals(View.GONE, home.findViewById(R.id.adLayout).getVisibility());
	}
}
