// Stand-in for the app's base library (com.nooice.library): package information.
package com.nooice.library.util;

import android.content.Context;

public class AppUtils {
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}
}
