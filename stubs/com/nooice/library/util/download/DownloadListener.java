// Stand-in for the app's base library (com.nooice.library): download callbacks, on the main thread.
package com.nooice.library.util.download;

public interface DownloadListener {
	void onDownloadProgress(int index, String url, int percent);

	void onDownloadFailed(int index, String url, String filePath);

	void onDownloadComplete(int index, String url, String filePath);
}
