// Stands in for the push library's settings: the push on/off switch, kept in SharedPreferences.
package com.yelong.libbaidupush;

import android.content.Context;
import android.content.SharedPreferences;

public class PushPreferences {
	private final SharedPreferences preferences;

	private PushPreferences(Context context) {
		preferences = context.getSharedPreferences("push_preferences", Context.MODE_PRIVATE);
	}

	public static PushPreferences getInstance(Context context) {
		return new PushPreferences(context);
	}

	public boolean isEnabled() {
		return preferences.getBoolean("enabled", true);
	}

	public void setEnabled(boolean enabled) {
		preferences.edit().putBoolean("enabled", enabled).apply();
	}
}
