/*
 * Counts down for an RKRegistButton. Each tick sets locked and, while state is 4, shows the whole
 * seconds left (59,999 ms gives 59). On finish it unlocks and, if the state is still 4, sets state
 * 3 and re-enables the button.
 */
package com.caldanix.health.jianfei.widgets;

import android.os.CountDownTimer;

class VerifyCodeTimer extends CountDownTimer {
	
	final RKRegistButton button;
	
	public VerifyCodeTimer(RKRegistButton button,long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.button = button;
	}
	
	@Override
	public void onFinish() {
		button.locked = false;
		if (button.state == 4) {
			button.setState(3);
			button.setEnabled(true);
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		button.locked = true;
		if (button.state == 4) {
			button.setText(millisUntilFinished / 1000 + "秒后重新获取");
		}
	}
}
