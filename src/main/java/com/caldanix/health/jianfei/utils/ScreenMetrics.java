/*
 * Stores the default display's pixel width, height and density in static fields and hands back the
 * one shared instance. init must run before getWidth is read, since the fields start at 0, and
 * every later init call overwrites them.
 */
package com.caldanix.health.jianfei.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * 屏幕度量
 */
public final class ScreenMetrics {
	private static int width;
	private static int height;
	private static float density;
	private static ScreenMetrics instance = new ScreenMetrics();

	private ScreenMetrics(){}

	public static ScreenMetrics init(Context context) {
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);
		width = displayMetrics.widthPixels;
		height = displayMetrics.heightPixels;
		density = displayMetrics.density;
		return instance;
	}

	public int getWidth() {
		return width;
	}
}
