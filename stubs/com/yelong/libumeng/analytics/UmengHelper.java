// Stands in for the Umeng analytics setup used by the splash screen: logs only.
package com.yelong.libumeng.analytics;

import android.content.Context;
import android.util.Log;

public class UmengHelper {
	public static void init(Context context) {
		Log.d("UmengHelper", "init " + context.getPackageName());
	}
}
