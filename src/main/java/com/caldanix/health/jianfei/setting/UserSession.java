/*
 * Reads and writes the saved username and auto-login flag in a private SharedPreferences file.
 * getInstance returns a new wrapper on every call, so instances share only the stored file.
 * Setters commit synchronously; the username defaults to null and auto-login to false.
 */
package com.caldanix.health.jianfei.setting;

import android.content.Context;
import android.content.SharedPreferences;

public class UserSession {

	private SharedPreferences prefs;
	
	private UserSession(Context context) {
		this.prefs = context.getSharedPreferences("caijinguser", Context.MODE_PRIVATE);
	}
	
	public static UserSession getInstance(Context context) {
		return new UserSession(context);
	}
	
	public String getUsername() {
		return this.prefs.getString("username", null);
	}
	
	public void setUsername(String username) {
		this.prefs.edit().putString("username", username).commit();
	}
	
	public void setAutoLogin(boolean autologin) {
		this.prefs.edit().putBoolean("autologin", autologin).commit();
	}

	public boolean isAutoLogin() {
		return this.prefs.getBoolean("autologin", false);
	}
	
}
