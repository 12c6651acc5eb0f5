// Stands in for the library's "recommend to friends" share: Android's own share chooser.
package com.yelong.libumeng.share;

import android.content.Context;
import android.content.Intent;

public class ShareHelper {
	public static void share(Context context) {
		String name = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, name);
		intent.putExtra(Intent.EXTRA_TEXT, "推荐一款应用：" + name);
		context.startActivity(Intent.createChooser(intent, "分享到"));
	}
}
