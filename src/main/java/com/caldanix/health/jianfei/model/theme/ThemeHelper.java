package com.caldanix.health.jianfei.model.theme;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldanix.health.jianfei.R;
import com.caldanix.health.jianfei.setting.AppSettings;

/**
 * 此类提供的道具能够方便的支持各种操作的主题资源
 * 更改主题的这样作为时候将便利去支持更多的未来计划的Mode
 * 
 */
public class ThemeHelper {

	private static AppSettings settings;

	/**
	 * 根据主题设置对应主题的皮肤id
	 * 
	 * @param isNight
	 * @param mode
	 * @param day1
	 * @param day2
	 * @param day3
	 * @param night
	 * @return
	 */
	private static int selectThemeResource(boolean isNight, int mode, int day1,
			int day2, int day3, int night) {

		// Stays 0 when the mode matches none of the three theme ids.
		int returnId = 0;
		// Night wins over any day mode, so mode is read only in day mode.
		if (isNight) {
			returnId = night;
		} else {
			switch (mode) {
			case R.id.theme_green:
				returnId = day1;
				break;
			case R.id.theme_bule:
				returnId = day2;
				break;
			case R.id.theme_red:
				returnId = day3;
				break;
			default:
				break;
			}
		}

		return returnId;
	}

	/**
	 * 根据日晚间模式切换白天/夜间风格的皮肤
	 */
	public static void toggleTheme() {
		// settings is loaded by applyTheme, which must have run at least once before this call.
		if (settings.isNightModel()) {
			settings.setNightModel(false);
		} else {
			settings.setNightModel(true);
		}
	}

	/**
	 * 在新的活动建立
	 * 
	 * @param activity
	 */
	public static void applyTheme(Activity activity) {
		// Also keeps settings for later calls to toggleTheme.
		settings = AppSettings.getInstance(activity);

		// setTheme affects only views inflated afterwards, so this must run before the activity
		// builds its content.
		if (settings.isNightModel()) {
			activity
					.setTheme(R.style.ReadKitty_Dialog_Fullscreen_Transparency_Night);
		} else {
			switch (settings.getThemeId()) {
			case R.id.theme_green:
				activity.setTheme(R.style.ReadKitty_Dialog_Fullscreen_Canvas);
				break;
			case R.id.theme_bule:
				activity
						.setTheme(R.style.ReadKitty_Dialog_Fullscreen_Sapphire);
				break;
			case R.id.theme_red:
				activity
						.setTheme(R.style.ReadKitty_Dialog_Fullscreen_Calfskin);
				break;
			// An unknown theme id leaves the activity's current theme in place.
			default:
				break;
			}
		}
	}

	/**
	 * Change theme resource for view background
	 * 
	 * @param isNightTheme
	 * @param mode
	 * @param view
	 * @param day1
	 * @param day2
	 * @param day3
	 * @param night
	 */
	public static void setViewBackground(boolean isNightTheme, int mode,
			View view, int day1, int day2, int day3, int night) {

		// If selectThemeResource returns 0, setBackgroundResource(0) clears the background.
		view.setBackgroundResource(selectThemeResource(isNightTheme, mode,
				day1, day2, day3, night));
	}

	/**
	 * Change theme resource for button background
	 * 
	 * @param isNightTheme
	 * @param mode
	 * @param button
	 * @param day1
	 * @param day2
	 * @param day3
	 * @param night
	 */
	public static void setButtonBackground(boolean isNightTheme, int mode,
			Button button, int day1, int day2, int day3, int night) {

		button.setBackgroundResource(selectThemeResource(isNightTheme, mode,
				day1, day2, day3, night));
	}

	/**
	 * Change theme resource for image view
	 * 
	 * @param isNightTheme
	 * @param mode
	 * @param imageView
	 * @param day1
	 * @param day2
	 * @param day3
	 * @param night
	 */
	public static void setImageByTheme(boolean isNightTheme, int mode,
			ImageView imageView, int day1, int day2, int day3, int night) {

		imageView.setImageResource(selectThemeResource(isNightTheme, mode,
				day1, day2, day3, night));
	}

	/**
	 * Change the background for day mode
	 * 
	 * @param view
	 * @param day
	 */
	public static void setBackgroundForDay(boolean isNightTheme, View view,
			int day) {
		// In night mode the view's current background is left unchanged.
		if (!isNightTheme) {
			view.setBackgroundResource(day);
		}
	}

	/**
	 * Set view background with resource
	 * 
	 * @param isNightTheme
	 * @param view
	 * @param day
	 * @param night
	 */
	public static void setViewBackgroundByTheme(boolean isNightTheme,
			View view, int day, int night) {
		view.setBackgroundResource(isNightTheme ? night : day);
	}

	/**
	 * Set button background with resource
	 * 
	 * @param isNightTheme
	 * @param button
	 * @param day
	 * @param night
	 */
	public static void setButtonBackgroundByTheme(boolean isNightTheme,
			Button button, int day, int night) {
		button.setBackgroundResource(isNightTheme ? night : day);
	}

	/**
	 * Set List divider by theme
	 * 
	 * @param isNightTheme
	 * @param theListView
	 * @param day
	 * @param night
	 */
	public static void setListDivider(boolean isNightTheme, ListView theListView, Drawable day,
			Drawable night) {
		// setDivider resets the height to the drawable's own height, so the height is set
		// afterwards.
		theListView.setDivider(isNightTheme ? night : day);
		theListView.setDividerHeight(1);
	}

	/**
	 * Set TextView text color with resource
	 * 
	 * @param theTextView
	 * @param day
	 * @param night
	 */
	public static void setTextColorByTheme(boolean isNightTheme, TextView theTextView, int day,
			int night) {
		// day and night are passed to setTextColor as color values, not resource ids.
		theTextView.setTextColor(isNightTheme ? night : day);
	}

	/**
	 * Set Button text color with resource
	 * 
	 * @param isNightTheme
	 * @param theButton
	 * @param day
	 * @param night
	 */
	public static void setButtonTextColor(boolean isNightTheme, Button theButton, int day,
			int night) {
		// As with setTextColorByTheme, both arguments must be color values.
		theButton.setTextColor(isNightTheme ? night : day);
	}

}
