package com.caldanix.health.jianfei;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldanix.stubserver.ApiServer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** The host's part for tests and the start: the API stand-in, the main looper, screens as text and PNG. */
public final class AppRun {

	private static ApiServer server;

	/** Starts the API stand-in once and points the JVM's HTTP proxy at it; forgets the last run's singletons. */
	public static ApiServer server() throws Exception {
		if (server == null)
			server = ApiServer.start(0);
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		for (String name : new String[] { "com.caldanix.health.jianfei.model.theme.ThemeManager.instance",
				"com.caldanix.health.jianfei.model.theme.ThemeHelper.settings",
				"com.caldanix.health.jianfei.database.DatabaseManager.instance",
				"com.caldanix.health.jianfei.setting.AppSettings.instance",
				"com.nooice.library.util.image.ImageLoader.instance",
				"com.nooice.library.widgets.ToastUtils.instance" }) {
			int dot = name.lastIndexOf('.');
			Field f = Class.forName(name.substring(0, dot)).getDeclaredField(name.substring(dot + 1));
			f.setAccessible(true);
			f.set(null, null);
		}
		HomeActivity.needSync = false;
		return server;
	}

	/** Points the HTTP proxy at a port where nothing listens: requests find no server until serverBack. */
	public static void serverGone() {
		System.setProperty("http.proxyPort", "1");
	}

	/** Points the HTTP proxy at the API stand-in again. */
	public static void serverBack() {
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	/** Runs the main looper for ms of app time while background threads answer. */
	public static void idle(long ms) {
		for (long t = 0; t < ms; t += 50) {
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				return;
			}
			shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
		}
	}

	/** Runs the main looper until the condition holds, for 10 s of real time at most. */
	public static boolean until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				return false;
			idle(50);
		}
		return true;
	}

	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Starts the activity that the given one asked for last, as Android would, or returns null. */
	public static Activity next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || intent.getComponent() == null)
			return null;
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return start(type, intent);
	}

	/** Whether the image view shows a loaded picture rather than its placeholder resource. */
	public static boolean loaded(ImageView view, int placeholder) {
		Drawable shown = view.getDrawable();
		return shown instanceof BitmapDrawable
				&& shown.getConstantState() != view.getContext().getDrawable(placeholder).getConstantState();
	}

	/** The texts that show on the activity's window. */
	public static List<String> texts(Activity activity) {
		List<String> out = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			out.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), out);
	}

	/** Draws the activity's window into a PNG (needs native graphics). */
	public static void shot(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
