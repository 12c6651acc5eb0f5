// Stands in for the push library's receiver base: turns push broadcasts into onMessage / onNotificationClicked.
/*
 * Broadcasts this receiver handles (its subclass is registered for both actions in the manifest):
 *   com.yelong.libbaidupush.MESSAGE               extra "message" (String)
 *       -> onMessage(context, message)
 *   com.yelong.libbaidupush.NOTIFICATION_CLICKED  extras "title", "description",
 *       "customContent" (Strings) -> onNotificationClicked(context, title, description, customContent)
 */
package com.yelong.libbaidupush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class BasePushReceiver extends BroadcastReceiver {
	public static final String ACTION_MESSAGE = "com.yelong.libbaidupush.MESSAGE";
	public static final String ACTION_NOTIFICATION_CLICKED = "com.yelong.libbaidupush.NOTIFICATION_CLICKED";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ACTION_MESSAGE.equals(intent.getAction())) {
			onMessage(context, intent.getStringExtra("message"));
		} else if (ACTION_NOTIFICATION_CLICKED.equals(intent.getAction())) {
			onNotificationClicked(context, intent.getStringExtra("title"),
					intent.getStringExtra("description"), intent.getStringExtra("customContent"));
		}
	}

	public abstract void onMessage(Context context, String message);

	public abstract void onNotificationClicked(Context context, String title, String description,
			String customContent);
}
