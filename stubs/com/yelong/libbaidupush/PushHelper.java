// Stands in for the push library's helper: starts and stops push work (logs only, no push service).
package com.yelong.libbaidupush;

import android.content.Context;
import android.util.Log;

public class PushHelper {
	public static void init(Context context) {
		if (PushPreferences.getInstance(context).isEnabled()) {
			startWork(context);
		}
	}

	public static void startWork(Context context) {
		Log.d("PushHelper", "startWork " + context.getPackageName());
	}

	public static void stopWork(Context context) {
		Log.d("PushHelper", "stopWork " + context.getPackageName());
	}
}
