/*
 * Overlay that announces a theme switch. show picks the icon of the theme being switched to, then
 * drops the view in from above with a bounce while fading it from opaque to clear over 1.5 s. The
 * running AnimatorSet is kept in the view's tag, so a second show cancels it before starting
 * again. The view must already have a parent, because show reads the parent's height.
 */
package com.caldanix.health.jianfei.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.caldanix.health.jianfei.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

public class ChangeThemeDialog extends FrameLayout {
	private ImageView	icon;

	public ChangeThemeDialog(Context context){
		super(context);
		init();
	}

	public ChangeThemeDialog(Context context, AttributeSet attrs){
		super(context, attrs);
		init();
	}

	public ChangeThemeDialog(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		inflate(getContext(), R.layout.dialog_change_theme, this);
		icon = (ImageView) findViewById(R.id.icon);
	}

	private void cancelAnimation() {
		Object animator = getTag();
		// Only an Animator in the tag is cancelled; a null tag or any other tag is left alone.
		if (animator == null || !(animator instanceof Animator)) {
			return;
		}
		((Animator) animator).cancel();
	}

	public void show(boolean isNightModel) {
		// 设置可见
		setVisibility(View.VISIBLE);
		// 设置主题图标
		if (isNightModel) {
			icon.setImageResource(R.drawable.ic_change_theme_day);
		} else {
			icon.setImageResource(R.drawable.ic_change_theme_night);
		}
		// 停止已运行的动画
		cancelAnimation();
		// Resets alpha and offset so a cancelled run does not leave the view half moved.
		ViewHelper.setAlpha(this, 1);
		ViewHelper.setTranslationY(this, 0);
		View parent = (View) getParent();
		ViewHelper.setPivotX(this, getWidth() / 2);
		ViewHelper.setPivotY(this, getHeight() / 2);
		// 动画1
		ObjectAnimator animator1 = ObjectAnimator.ofFloat(this, "translationY", new float[]{-parent.getHeight() / 2 - getHeight(), 0.0F}).setDuration(1500L);
		animator1.setInterpolator(new BounceInterpolator());
		// 动画2
		ObjectAnimator animator2 = ObjectAnimator.ofFloat(this, "alpha", new float[]{1f, 0f}).setDuration(1500L);
		// 组合动画1和动画2
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(animator1, animator2);
		// Tagged before start so that cancelAnimation finds it on the next show.
		setTag(animatorSet);
		animatorSet.start();
	}
}
