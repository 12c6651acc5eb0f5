// Stand-in for the app's base library (com.nooice.library): downloads one URL into the cache with progress.
package com.nooice.library.util.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nooice.library.util.FileUtils;
import com.nooice.library.util.HashUtils;
import com.nooice.library.util.listener.ItemActionListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask implements Runnable, ItemActionListener {
	private final String url;
	private final File file;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int index;
	private DownloadListener listener;

	public DownloadTask(Context context, String url) {
		this.url = url;
		String name = url.substring(url.lastIndexOf('/') + 1);
		file = FileUtils.getFile(context, name.length() == 0 ? HashUtils.hash(url) : name, "download", true);
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setDownloadListener(DownloadListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean isReady() {
		return file.exists();
	}

	public void start() {
		new Thread(this).start();
	}

	/** Downloads synchronously; the file appears under its name only when complete. */
	@Override
	public void run() {
		File tmp = new File(file.getPath() + ".tmp");
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			if (conn.getResponseCode() != 200)
				throw new java.io.IOException("HTTP " + conn.getResponseCode());
			long total = conn.getContentLength(), done = 0;
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(tmp);
			byte[] buf = new byte[8192];
			int last = -1;
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
				done += n;
				int percent = total > 0 ? (int) (done * 100 / total) : 0;
				if (percent != last)
					post(0, last = percent);
			}
			out.close();
			in.close();
			conn.disconnect();
			if (!tmp.renameTo(file))
				throw new java.io.IOException("rename failed");
			post(1, 100);
		} catch (Exception e) {
			e.printStackTrace();
			tmp.delete();
			post(2, 0);
		}
	}

	private void post(final int what, final int percent) {
		handler.post(new Runnable() {
			public void run() {
				DownloadListener l = listener;
				if (l == null)
					return;
				if (what == 0)
					l.onDownloadProgress(index, url, percent);
				else if (what == 1)
					l.onDownloadComplete(index, url, file.getPath());
				else
					l.onDownloadFailed(index, url, file.getPath());
			}
		});
	}
}
