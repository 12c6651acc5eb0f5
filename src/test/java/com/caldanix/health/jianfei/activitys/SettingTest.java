/*
 * Drives the settings screen under Robolectric. Before each test, AppRun opens the home screen, a
 * 3072-byte file is written into the image cache, and the fifth side-menu entry is clicked to
 * reach SettingActivity. One test covers the version text, the cache size and clearing, push
 * on/off with its PushHelper log, and the share and about screens. The other covers saving the
 * theme and applying it to open and newly started screens.
 */
package com.caldanix.health.jianfei.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.caldanix.health.jianfei.AppRun;
import com.caldanix.health.jianfei.HomeActivity;
import com.caldanix.health.jianfei.R;
import com.caldanix.health.jianfei.setting.AppSettings;
import com.caldanix.health.jianfei.setting.GuideActivity;
import com.nooice.library.util.image.StorageUtils;
import com.yelong.libbaidupush.PushPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Settings: theme colours, push switch, image cache, share, about and version. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
	/**
	 * Kept so the theme test can check that the already open home screen's header follows the new
	 * theme.
	 */
	private HomeActivity home;
	private SettingActivity activity;

	@Before
	public void open() throws Exception {
		AppRun.server();
		home = AppRun.start(HomeActivity.class, null);
		// Seeds the cache so its size is above zero. The size pattern asserted later needs a
		// leading digit from 1 to 9, so an empty cache would fail.
		try (FileOutputStream out = new FileOutputStream(new File(StorageUtils.getCacheDirectory(home), "a.png"))) {
			out.write(new byte[3072]);
		}
		ListView menu = (ListView) home.getWindow().getDecorView().findViewById(R.id.menuList);
		// Position 4 is the fifth menu entry. AppRun.next returns the started activity, so if the
		// menu order changes, the cast to SettingActivity fails.
		menu.performItemClick(null, 4, 4);
		activity = (SettingActivity) AppRun.next(home);
	}

	/**
	 * Throws ClassCastException unless the view's background is a plain colour drawable.
	 */
	private static int color(View view) {
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	@Test
	public void settingsScreenActions() {
		assertTrue(AppRun.texts(activity).contains("V1.0"));
		TextView cache = (TextView) activity.findViewById(R.id.cache_size);
		assertTrue(cache.getText().toString().matches("[1-9][0-9.]*K"));
		activity.findViewById(R.id.clear_cache).performClick();
		// Clearing must both reset the label and empty the directory seeded in open().
		assertEquals("0.0K", cache.getText().toString());
		assertEquals(0, StorageUtils.getCacheDirectory(activity).list().length);

		activity.findViewById(R.id.switch_button).performClick();
		assertFalse(PushPreferences.getInstance(activity).isEnabled());
		activity.findViewById(R.id.switch_button).performClick();
		assertTrue(PushPreferences.getInstance(activity).isEnabled());
		// Switching push off and then on must leave stopWork and then startWork, in that order, as
		// the last two PushHelper log entries.
		List<ShadowLog.LogItem> log = ShadowLog.getLogsForTag("PushHelper");
		assertTrue(log.get(log.size() - 2).msg.startsWith("stopWork"));
		assertTrue(log.get(log.size() - 1).msg.startsWith("startWork"));

		activity.findViewById(R.id.share_to_friends).performClick();
		// getNextStartedActivity takes the intent off the queue, so the next call sees only the
		// activity that the about click starts.
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
		activity.findViewById(R.id.about_about).performClick();
		assertEquals(GuideActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void themeChoiceIsSavedAndApplied() {
		// Each row holds the radio button id, the expected colour of the settings theme container,
		// and the expected colour of the home title bar.
		int[][] themes = { { R.id.theme_bule, R.color.theme_grey, R.color.blue_title_background },
				{ R.id.theme_red, R.color.theme_gold, R.color.red_title_background },
				{ R.id.theme_green, R.color.theme_green, R.color.green_title_background } };
		for (int[] theme : themes) {
			activity.findViewById(theme[0]).performClick();
			assertEquals(theme[0], AppSettings.getInstance(activity).getThemeId());
			assertEquals(activity.getResources().getColor(theme[1]), color(activity.findViewById(R.id.theme_container)));
			assertEquals(activity.getResources().getColor(theme[2]), color(home.findViewById(R.id.headerView)));
		}
		activity.findViewById(R.id.theme_red).performClick();
		// A fresh instance must read the saved red theme back: the checked button and the gold
		// container colour.
		SettingActivity again = AppRun.start(SettingActivity.class, null);
		assertEquals(R.id.theme_red, ((RadioGroup) again.findViewById(R.id.theme_group)).getCheckedRadioButtonId());
		assertEquals(again.getResources().getColor(R.color.theme_gold), color(again.findViewById(R.id.theme_container)));
		// a themed screen opens with the saved theme's title bar
		View bar = (View) AppRun.start(SearchViewActivity.class, null).findViewById(R.id.search_back).getParent();
		assertEquals(again.getResources().getColor(R.color.red_title_background), color(bar));
	}
}
