// Stands in for Baidu's banner ad view: a plain empty View that shows no ad and tells its listener so.
package com.baidu.mobads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private AdViewListener listener;

	public AdView(Context context) {
		super(context);
	}

	public void setListener(AdViewListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (listener != null) {
			post(new Runnable() {
				public void run() {
					listener.onAdFailed("no ad");
				}
			});
		}
	}
}
