// Stand-in for the app's base library (com.nooice.library): result of one request.
package com.nooice.library.http;

public class HttpResult {
	private final int requestCode;
	private final LoadState state;
	private final String content;

	public HttpResult(int requestCode, LoadState state, String content) {
		this.requestCode = requestCode;
		this.state = state;
		this.content = content;
	}

	public int getRequestCode() {
		return requestCode;
	}

	public LoadState getState() {
		return state;
	}

	public String getContent() {
		return content;
	}
}
