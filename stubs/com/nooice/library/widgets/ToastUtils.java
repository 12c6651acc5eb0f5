// Stand-in for the app's base library (com.nooice.library): short toasts on the application context.
package com.nooice.library.widgets;

import android.widget.Toast;

import com.nooice.library.app.BaseApplication;

public class ToastUtils {
	private static ToastUtils instance;

	public static synchronized ToastUtils getInstance() {
		if (instance == null)
			instance = new ToastUtils();
		return instance;
	}

	public void show(String text) {
		Toast.makeText(BaseApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
	}
}
