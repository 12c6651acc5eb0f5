/*
 * Entry screen. onCreate loads settings, sets up analytics and, when the network is up, clears the
 * hot channels and starts HotListTask. It then shows a fading-in splash image and restores the
 * saved user. When the 1.5 s animation ends, SplashAnimationListener calls openNextScreen, which
 * opens HomeActivity if the guide flag is set and GuideActivity otherwise. The splash finishes in
 * both cases. HotListTask is not awaited, so the next screen can open before the hot list is
 * stored.
 */
package com.caldanix.health.jianfei.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.nooice.library.http.HttpResult;
import com.nooice.library.util.NetworkUtils;
import com.nooice.library.util.StringUtils;
import com.caldanix.health.jianfei.HomeActivity;
import com.caldanix.health.jianfei.R;
import com.caldanix.health.jianfei.app.RKApplication;
import com.caldanix.health.jianfei.base.BaseActivity;
import com.caldanix.health.jianfei.database.HotChannelDao;
import com.caldanix.health.jianfei.database.UserDao;
import com.yelong.libumeng.analytics.UmengHelper;

public class SplashActivity extends BaseActivity {
	
	private AppSettings settings;
	
	private void showSplash() {
	    ImageView splash = new ImageView(this);
	    splash.setScaleType(ImageView.ScaleType.CENTER_CROP);
	    splash.setImageResource(R.drawable.splash);
	    // The image fades from 30% to full opacity over 1500 ms; its end triggers navigation.
	    AlphaAnimation alpha = new AlphaAnimation(0.3f, 1.0f);
	    alpha.setDuration(1500);
	    alpha.setAnimationListener(new SplashAnimationListener(this));
	    setContentView(splash);
	    splash.startAnimation(alpha);
	}

	final void openNextScreen() {
		// settings is assigned in onCreate before showSplash runs, so it is set by the time the
		// animation ends.
		if (this.settings.isHasGuide()) {
			Intent intent = new Intent(this, HomeActivity.class);
			startActivity(intent);
			finish();
		} else {
			Intent intent = new Intent(this, GuideActivity.class);
			startActivity(intent);
			finish();
		}
	}
	
	private void restoreUser() {
		UserSession session = UserSession.getInstance(this);
		String username = session.getUsername();
		// The app user is set only when auto-login is on, the username is non-empty and UserDao
		// has that user; otherwise the application's user is left alone.
		if (session.isAutoLogin() && !StringUtils.isEmpty(username)) {
			if (UserDao.exists(username)) {
				RKApplication app = (RKApplication) getApplication();
				app.setUser(UserDao.findUser(username));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		settings = AppSettings.getInstance(this);
		UmengHelper.init(this);
		if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
			// Clearing happens only when the network is up, so launches without a connection keep
			// the previous hot list.
			HotChannelDao.clearAll();
			new HotListTask(this).execute();
		}
		showSplash();
		restoreUser();
	}

	@Override
	public void onResponse(HttpResult response) {
	}

}
