/*
 * Starts the offline-download screen by intent and checks that its two switches write to
 * AppSettings, that the save-photo box drives the toggle in the list's first row, that a choice in
 * the path popup closes it and puts the stored download count in the path text, and that back
 * finishes the screen. A second screen is then started to check that the popup fetched for it is
 * built on that screen.
 */
package com.caldanix.health.jianfei.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.caldanix.health.jianfei.AppRun;
import com.caldanix.health.jianfei.R;
import com.caldanix.health.jianfei.setting.AppSettings;
import com.caldanix.health.jianfei.widgets.OfflineDownPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Offline download, started by intent: switches, the save-photo box, the path popup, back. */
@RunWith(RobolectricTestRunner.class)
public class OfflinedownTest {

	@Test
	public void switchesBoxAndPath() throws Exception {
		AppRun.server();
		OfflinedownActivity activity = AppRun.start(OfflinedownActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), OfflinedownActivity.class));
		AppSettings settings = AppSettings.getInstance(activity);
		// Each switch is tapped once from its starting state; afterwards mobile mode must be on
		// and picture download off.
		activity.findViewById(R.id.sb_20gprs).performClick();
		activity.findViewById(R.id.sb_Auto).performClick();
		assertTrue(settings.isMobileModel());
		assertFalse(settings.isDownPictureModel());

		ListView list = (ListView) activity.findViewById(R.id.listview);
		activity.findViewById(R.id.ckb_savePhoto).performClick();
		// The idle lets the list redraw before its first row's toggle is read; a second tap on the
		// box clears that toggle again.
		AppRun.idle(100);
		assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.cb_toggle)).isChecked());
		activity.findViewById(R.id.ckb_savePhoto).performClick();
		AppRun.idle(100);
		assertFalse(((CheckBox) list.getChildAt(0).findViewById(R.id.cb_toggle)).isChecked());

		TextView path = (TextView) activity.findViewById(R.id.tv_path);
		// The path text starts at 10 and, after the popup choice, must equal the stored download
		// count.
		assertEquals("10", path.getText().toString());
		path.performClick();
		// getInstance takes the activity; the last check shows that for a new activity it returns
		// a popup whose content view belongs to that new activity.
		OfflineDownPopup popup = OfflineDownPopup.getInstance(activity);
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.rb_popup_grid).performClick();
		assertFalse(popup.isShowing());
		assertEquals(settings.getDownCounts(), path.getText().toString());

		activity.findViewById(R.id.btn_back).performClick();
		assertTrue(activity.isFinishing());
		// a new screen's popup is built on that screen
		OfflinedownActivity next = AppRun.start(OfflinedownActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), OfflinedownActivity.class));
		next.findViewById(R.id.tv_path).performClick();
		assertTrue(OfflineDownPopup.getInstance(next).isShowing());
		assertEquals(next, OfflineDownPopup.getInstance(next).getContentView().getContext());
	}
}
