/*
 * Base for simple activities: it reports session resume and pause to PageStats, applies AppTheme
 * in onPostCreate, and keeps the same findViewById fallback to a gesture helper that BaseActivity
 * has.
 */
package com.caldanix.health.jianfei.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.nooice.library.base.LibrarySimpleActivity;
import com.nooice.library.widgets.gesture.GestureActivityHelper;
import com.caldanix.health.jianfei.R;
import com.yelong.libumeng.stats.PageStats;

public abstract class BaseSimpleActivity extends LibrarySimpleActivity {

	private GestureActivityHelper gestureHelper;

	@Override
	public View findViewById(int id) {
		View view = super.findViewById(id);
		if (view == null && gestureHelper != null)
			return gestureHelper.findViewById(id);
		return view;
	}

	@Override
	protected void onPause() {
		super.onPause();
        PageStats.onSessionPause(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// 应用主题样式资源
		setTheme(R.style.AppTheme);
		if (gestureHelper != null) {
			gestureHelper.onPostCreate();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
        // Casting this to Context has no runtime effect. It only decides which overload of
        // onSessionResume is chosen at compile time.
        PageStats.onSessionResume((Context) this);
	}
}
