// Stand-in for the app's base library (com.nooice.library): fragment base with the request API.
package com.nooice.library.base;

import android.support.v4.app.Fragment;

import com.nooice.library.http.HttpResult;
import com.nooice.library.http.HttpUtils;

import java.util.HashMap;

public abstract class LibraryFragment extends Fragment implements HttpUtils.Callback {

	public void sendRequest(HashMap<String, String> params) {
		sendRequest(params, 0);
	}

	public void sendRequest(HashMap<String, String> params, int requestCode) {
		HttpUtils.postAsync(requestCode, params, null, this);
	}

	/** Called on the main thread with each request's result. */
	public void onResponse(HttpResult result) {
	}
}
