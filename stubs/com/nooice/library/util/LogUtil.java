// Stand-in for the app's base library (com.nooice.library): debug log.
package com.nooice.library.util;

import android.util.Log;

public class LogUtil {
	public static void log(String msg) {
		Log.d("LogUtil", String.valueOf(msg));
	}
}
