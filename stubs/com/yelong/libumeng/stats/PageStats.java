// Stands in for the Umeng page statistics wrapper: logs page and session events only.
package com.yelong.libumeng.stats;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

public class PageStats {
	private static final String TAG = "PageStats";

	public static void onActivityResume(Activity activity) {
		Log.d(TAG, "resume " + activity.getClass().getSimpleName());
	}

	public static void onActivityPause(Activity activity) {
		Log.d(TAG, "pause " + activity.getClass().getSimpleName());
	}

	public static void onFragmentResume(Fragment fragment) {
		Log.d(TAG, "resume " + fragment.getClass().getSimpleName());
	}

	public static void onFragmentPause(Fragment fragment) {
		Log.d(TAG, "pause " + fragment.getClass().getSimpleName());
	}

	public static void onSessionResume(Context context) {
		Log.d(TAG, "session resume " + context.getClass().getSimpleName());
	}

	public static void onSessionPause(Context context) {
		Log.d(TAG, "session pause " + context.getClass().getSimpleName());
	}
}
