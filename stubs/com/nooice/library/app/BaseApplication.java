// Stand-in for the app's base library (com.nooice.library): application base keeping the instance.
package com.nooice.library.app;

import android.app.Application;

public class BaseApplication extends Application {
	private static BaseApplication instance;

	public static BaseApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
