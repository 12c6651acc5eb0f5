// Stands in for the Umeng analytics setup used by the home screen: logs only.
package com.yelong.libumeng.analytics;

import android.content.Context;
import android.util.Log;

public class UmengUtils {
	public static void init(Context context) {
		Log.d("UmengUtils", "init " + context.getPackageName());
	}
}
