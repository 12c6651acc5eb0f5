/*
 * Replaces WebView's default JavaScript alert with an AlertDialog on the activity that shows the
 * page's message. Returning true tells WebView the alert is handled, and because the dialog can't
 * be cancelled, only its OK button confirms the result.
 */
package com.caldanix.health.jianfei.activitys;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class NewsDetailChromeClient extends WebChromeClient {
	final NewsDetailActivity activity;

	NewsDetailChromeClient(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("提示对话框");
		builder.setMessage(message);
		builder.setPositiveButton(android.R.string.ok,
				new JsAlertConfirmListener(this, result));
		builder.setCancelable(false);
		builder.create();
		builder.show();
		return true;
	}
}
