/*
 * Walks the app from the launcher screen through at most five screens. Each screen settles for 3 s
 * of looper time, then its class name, visible texts and a PNG path under target/screens are
 * printed. It then starts whatever activity that screen launched last.
 */
package com.caldanix.health.jianfei;

import android.app.Activity;

import com.caldanix.health.jianfei.setting.SplashActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start: RKApplication and the launcher activity as Android makes them, then each screen it opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		AppRun.server();
		Activity screen = AppRun.start(SplashActivity.class, null);
		// Stops early once a screen launches nothing, because AppRun.next then returns null.
		for (int n = 1; screen != null && n <= 5; n++) {
			AppRun.idle(3000);
			System.out.println("== " + screen.getClass().getName());
			System.out.println("   " + AppRun.texts(screen));
			// The number prefix keeps the PNGs in visiting order even when one activity class
			// shows up twice.
			File png = new File("target/screens/" + n + "-" + screen.getClass().getSimpleName() + ".png");
			AppRun.shot(screen, png);
			System.out.println("   " + png);
			screen = AppRun.next(screen);
		}
	}
}
