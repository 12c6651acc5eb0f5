// Stand-in for the app's base library (com.nooice.library): service downloading the "appurl" extra.
package com.nooice.library.service;

import android.app.IntentService;
import android.content.Intent;

import com.nooice.library.util.download.DownloadTask;

public class DownloadService extends IntentService {
	public DownloadService() {
		super("DownloadService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String url = intent == null ? null : intent.getStringExtra("appurl");
		if (url != null)
			new DownloadTask(this, url).run();
	}
}
