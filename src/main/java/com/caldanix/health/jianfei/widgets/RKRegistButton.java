/*
 * A button for requesting a verification code, driven by four numbered states. Each setState call
 * reads night mode and the theme id from AppSettings, ignores a repeat of the current state,
 * re-enables the button, and then applies that state's background, enabled flag and text. State 4
 * starts the countdown timer unless locked is set. When locked is set, states 2 and 3 are
 * redirected into 4 without starting the timer. init enters state 1 and then builds the timer once
 * for the button's lifetime.
 */
package com.caldanix.health.jianfei.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.caldanix.health.jianfei.R;
import com.caldanix.health.jianfei.model.theme.ThemeHelper;
import com.caldanix.health.jianfei.setting.AppSettings;

/**
 * 验证码按钮
 */
public class RKRegistButton extends Button {
	public RKRegistButton(Context context) {
		super(context);
		init();
	}

	public RKRegistButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RKRegistButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private final String idleText = "";
	private final String pendingText = "";
	private final String resendText = "秒后重新获取";
	private VerifyCodeTimer countDownTimer;
	boolean locked = false;
	int state = 0;

	private void init() {
		// State 1 never touches countDownTimer, so it is safe to run this before the timer is
		// created on the next line.
		setState(1);

		// Built with this button and the values 60000 and 1000; only setState(4) starts it.
		countDownTimer = new VerifyCodeTimer(this, 60000, 1000);
	}

	public int getState() {
		return state;
	}

	/**
	 * @param state 1 new, 2 finished, 3 waiting, 4 running
	 */
	public void setState(int state) {
		AppSettings appSettings = AppSettings.getInstance(getContext());
		boolean isNightModel = appSettings.isNightModel();
		int backgroundTheme = appSettings.getThemeId();
		// Settings are read even when the state is unchanged, but nothing visible changes in that
		// case.
		if (this.state != state) {
			this.state = state;
			// Every transition starts out enabled, and each case disables the button again where
			// it needs to.
			this.setEnabled(true);
			switch (state) {
			case 1:
				ThemeHelper.setButtonBackgroundByTheme(isNightModel, this,
						R.drawable.shape_corner_regist_normal, R.drawable.shape_corner_regist_normal_night);
				// Disabled with empty text, on the theme-independent normal background chosen by
				// night mode.
				this.setEnabled(false);
				setText("");
				break;
			case 4:
				setEnabled(false);
				if (!locked) {
					// When locked is set, entering state 4 only disables the button and leaves the
					// timer alone.
					countDownTimer.start();
				}
				break;
			case 3:
				if (locked) {
					setEnabled(false);
					ThemeHelper
							.setButtonBackground(isNightModel, backgroundTheme,
									this, R.drawable.shape_corner_regist_selected_green, R.drawable.shape_corner_regist_selected_red,
									R.drawable.shape_corner_regist_selected_bule, R.drawable.shape_corner_regist_selected_night);
					// Recorded as 4 without starting the timer, so a following setState(4) is
					// skipped by the same-state check.
					this.state = 4;
				} else {
					ThemeHelper
							.setButtonBackground(isNightModel, backgroundTheme,
									this, R.drawable.shape_corner_regist_selected_green, R.drawable.shape_corner_regist_selected_red,
									R.drawable.shape_corner_regist_selected_bule, R.drawable.shape_corner_regist_selected_night);
					setText("");
				}
				break;
			// Behaves exactly like state 3: a themed selected background, and either a redirect
			// into 4 when locked or an enabled button with empty text.
			case 2:
				if (locked) {
					setEnabled(false);
					ThemeHelper
							.setButtonBackground(isNightModel, backgroundTheme,
									this, R.drawable.shape_corner_regist_selected_green, R.drawable.shape_corner_regist_selected_red,
									R.drawable.shape_corner_regist_selected_bule, R.drawable.shape_corner_regist_selected_night);
					this.state = 4;
				} else {
					ThemeHelper
							.setButtonBackground(isNightModel, backgroundTheme,
									this, R.drawable.shape_corner_regist_selected_green, R.drawable.shape_corner_regist_selected_red,
									R.drawable.shape_corner_regist_selected_bule, R.drawable.shape_corner_regist_selected_night);
					setText("");
				}
				break;
			default:
				break;
			}
		}
	}
}
