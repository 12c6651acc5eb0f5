/*
 * Settings screen for the theme colour, push notifications, the image cache, sharing and the about
 * page. loadPreferences must run before initViews, because initViews reads settings, pushEnabled
 * and nightMode. The push switch is handled here, theme changes go to a SettingCheckListener built
 * with this activity, and the other rows are handled in onClick.
 */
package com.caldanix.health.jianfei.activitys;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.nooice.library.http.HttpResult;
import com.nooice.library.util.AppUtils;
import com.nooice.library.util.FileSizeUtils;
import com.nooice.library.util.image.ImageLoader;
import com.nooice.library.util.image.StorageUtils;
import com.caldanix.health.jianfei.R;
import com.caldanix.health.jianfei.base.BaseActivity;
import com.caldanix.health.jianfei.model.theme.ThemeHelper;
import com.caldanix.health.jianfei.setting.AppSettings;
import com.caldanix.health.jianfei.setting.GuideActivity;
import com.caldanix.health.jianfei.widgets.SegmentedGroup;
import com.caldanix.health.jianfei.widgets.switchbutton.UISwitchButton;
import com.yelong.libbaidupush.PushHelper;
import com.yelong.libbaidupush.PushPreferences;
import com.yelong.libumeng.share.ShareHelper;

import java.io.File;

/** 系统设置界面 */
public class SettingActivity extends BaseActivity implements OnClickListener,
		OnCheckedChangeListener {

	/** 是否启用消息推送 */
	private boolean pushEnabled;

	/** 缓存信息文本框 */
	private TextView cacheSizeText;

	/** 系统设置工具类 */
	AppSettings settings;

	/** 主题容器 */
	private View themeContainer;
	/** 主题选择组件 */
	private SegmentedGroup themeGroup;
	/** 主题图标 */
	private ImageView themeIcon;

	/** 推送工具类 */
	private PushPreferences pushManager;
	/** 是否是夜间模式 */
	private boolean nightMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ThemeHelper.applyTheme(this);
		setContentView(R.layout.activity_setting);
		setGestureEnabled(true);
		loadPreferences();
		initViews();
	}

	/**
	 * 加载偏好设置
	 */
	private void loadPreferences() {
		pushManager = PushPreferences.getInstance(getApplicationContext());
		// The switch shows this value when the screen opens.
		pushEnabled = pushManager.isEnabled();
		// 初始化工具类，加载系统设置
		settings = AppSettings.getInstance(getApplicationContext());
		nightMode = settings.isNightModel();
	}

	/**
	 * 根据主题和夜间模式设置配色
	 * 
	 * @param themeId
	 */
	void applyTheme(int themeId) {
		// In night mode the theme id is ignored and the light foreground tint with the night icon
		// is always used. In day mode an id not matched by a case below changes nothing.
		if (nightMode) {
			int color = this.getResources().getColor(
					R.color.theme_light_foreground);
			themeGroup.setTintColor(color);
			themeIcon.setImageResource(R.drawable.ic_menu_night);
		} else {
			int color;
			switch (themeId) {
			// 灰色主题
			case R.id.theme_bule:
				color = this.getResources().getColor(R.color.theme_grey);
				// nightMode is always false in this branch, so setBackgroundForDay is always
				// passed false.
				ThemeHelper.setBackgroundForDay(nightMode, themeContainer,
						R.color.theme_grey);
				themeGroup.setTintColor(color);
				themeIcon.setImageResource(R.drawable.ic_menu_theme_grey);
				break;
			// 绿色主题
			case R.id.theme_green:
				color = this.getResources().getColor(R.color.theme_green);
				ThemeHelper.setBackgroundForDay(nightMode, themeContainer,
						R.color.theme_green);
				themeGroup.setTintColor(color);
				themeIcon.setImageResource(R.drawable.ic_menu_theme_green);
				break;
			// 金色主题
			case R.id.theme_red:
				color = this.getResources().getColor(R.color.theme_gold);
				ThemeHelper.setBackgroundForDay(nightMode, themeContainer,
						R.color.theme_gold);
				themeGroup.setTintColor(color);
				themeIcon.setImageResource(R.drawable.ic_menu_theme_gold);
				break;
			}
		}
	}

	/** 初始化视图 */
	private void initViews() {
		Button closeButton = (Button) this.findViewById(R.id.close);
		Drawable drawable = this.getResources().getDrawable(
				R.drawable.abc_ic_ab_back_holo_dark);
		closeButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null,
				null, null);
		closeButton.setOnClickListener(this);

		TextView title = ((TextView) this.findViewById(R.id.activity_title));
		title.setText("设置");

		// 清除缓存按钮
		findViewById(R.id.clear_cache).setOnClickListener(this);
		// 推荐给朋友
		findViewById(R.id.share_to_friends).setOnClickListener(this);
		// 关于我们
		findViewById(R.id.about_about).setOnClickListener(this);

		// 主题配色
		themeContainer = findViewById(R.id.theme_container);
		themeIcon = (ImageView) findViewById(R.id.theme_icon);
		themeGroup = (SegmentedGroup) findViewById(R.id.theme_group);
		// The saved theme is selected and its colours applied before the group's listener is
		// attached at the end of initViews, so this first selection does not reach that listener.
		themeGroup.check(settings.getThemeId());
		applyTheme(settings.getThemeId());

		// 推送消息
		UISwitchButton switchbutton = (UISwitchButton) findViewById(R.id.switch_button);
		// The state is set before the listener is attached, so showing the saved value does not
		// start or stop push work.
		switchbutton.setChecked(pushEnabled);
		switchbutton.setOnCheckedChangeListener(this);

		// 缓存
		cacheSizeText = (TextView) findViewById(R.id.cache_size);

		// 版本
		TextView versionText = (TextView) findViewById(R.id.cur_version);
		versionText.setText("V" + AppUtils.getVersionName(this));

		// 加载缓存大小并显示
		File cacheFile = StorageUtils.getCacheDirectory(this);
		// This text stays if measuring or formatting the cache directory throws.
		String cacheSize = "0.0K";
		try {
			cacheSize = FileSizeUtils.formatSize(FileSizeUtils.getSize(cacheFile));
		} catch (Exception e) {
			e.printStackTrace();
		}
		cacheSizeText.setText(cacheSize);

		themeGroup.setOnCheckedChangeListener(new SettingCheckListener(this));
	}

	/**
	 * 请求数据回调（暂未使用）
	 */
	@Override
	public void onResponse(HttpResult response) {
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int viewId = buttonView.getId();
		switch (viewId) {
		// 推送通知
		case R.id.switch_button:
			// The preference is saved first, then push work is started or stopped to match the new
			// state.
			pushManager.setEnabled(isChecked);
			if (isChecked) {
				PushHelper.startWork(this);
			} else {
				PushHelper.stopWork(this);
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Created for every click but used only by the about row.
		Intent intent = new Intent();
		switch (v.getId()) {
		// 返回
		case R.id.close:
			finish();
			break;
		// 清除缓存
		case R.id.clear_cache:
			// The text is reset only when clearDiskCache reports success. Otherwise the old size
			// stays on screen.
			if (ImageLoader.clearDiskCache(this)) {
				cacheSizeText.setText("0.0K");
			}
			break;
		// 推荐给朋友
		case R.id.share_to_friends:
			ShareHelper.share(this);
			break;
		// 关于
		case R.id.about_about:
			intent.setClass(this, GuideActivity.class);
			startActivity(intent);
			break;
		}
	}
}
