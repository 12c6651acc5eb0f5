/*
 * Confirms the page's JsResult when the alert dialog's button is clicked, which lets the page's
 * waiting alert call return.
 */
package com.caldanix.health.jianfei.activitys;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsAlertConfirmListener implements DialogInterface.OnClickListener {
	
	final NewsDetailChromeClient chromeClient;
	private final JsResult result;
	
	JsAlertConfirmListener(NewsDetailChromeClient chromeClient, JsResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();

	}

}
