// Stand-in for the app's base library (com.nooice.library): activity base with the request API.
package com.nooice.library.base;

import android.support.v4.app.FragmentActivity;

import com.nooice.library.http.HttpResult;
import com.nooice.library.http.HttpUtils;

import java.util.HashMap;

public abstract class LibraryActivity extends FragmentActivity implements HttpUtils.Callback {

	public void sendRequest(HashMap<String, String> params) {
		sendRequest(params, 0);
	}

	public void sendRequest(HashMap<String, String> params, int requestCode) {
		HttpUtils.postAsync(requestCode, params, null, this);
	}

	/** Multipart POST; files maps a field name to a file path. */
	public void uploadFiles(HashMap<String, String> params, HashMap<String, String> files) {
		HttpUtils.postAsync(0, params, files, this);
	}

	/** Called on the main thread with each request's result. */
	public void onResponse(HttpResult result) {
	}
}
