// Stands in for Umeng's push agent: logs only, no push service.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class PushAgent {
	private final Context context;

	private PushAgent(Context context) {
		this.context = context;
	}

	public static PushAgent getInstance(Context context) {
		return new PushAgent(context);
	}

	public void enable() {
		Log.d("PushAgent", "enable " + context.getPackageName());
	}

	public void onAppStart() {
		Log.d("PushAgent", "app start " + context.getPackageName());
	}
}
