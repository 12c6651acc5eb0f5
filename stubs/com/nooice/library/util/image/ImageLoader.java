// Stand-in for the app's base library (com.nooice.library): loads images over HTTP with a disk cache.
package com.nooice.library.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.nooice.library.app.BaseApplication;
import com.nooice.library.http.HttpUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
	private static ImageLoader instance;
	private final ExecutorService pool = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Map<ImageView, String> pending = new WeakHashMap<ImageView, String>();

	public static synchronized ImageLoader getInstance() {
		if (instance == null)
			instance = new ImageLoader();
		return instance;
	}

	/** Shows placeholder (0: none) at once, then the image from the disk cache or the network. */
	public void display(final String url, final ImageView view, int placeholder) {
		if (placeholder != 0)
			view.setImageResource(placeholder);
		pending.put(view, url);
		if (url == null || url.length() == 0)
			return;
		final Context context = view.getContext().getApplicationContext();
		pool.execute(new Runnable() {
			public void run() {
				final File file = load(context, url);
				// Decoded on the main thread: Robolectric's native graphics abort on other threads.
				if (file != null)
					handler.post(new Runnable() {
						public void run() {
							Bitmap bitmap = decode(file);
							if (bitmap != null && url.equals(pending.get(view)))
								view.setImageBitmap(bitmap);
						}
					});
			}
		});
	}

	private static File load(Context context, String url) {
		File f = new File(ImageFileCache.getCachePath(url, context));
		try {
			if (!f.exists()) {
				File tmp = new File(f.getPath() + "." + Thread.currentThread().getId() + ".tmp");
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				if (conn.getResponseCode() != 200)
					return null;
				InputStream in = conn.getInputStream();
				FileOutputStream out = new FileOutputStream(tmp);
				HttpUtils.copy(in, out);
				out.close();
				in.close();
				conn.disconnect();
				tmp.renameTo(f);
			}
			return f;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static Bitmap decode(File file) {
		try (FileInputStream in = new FileInputStream(file)) {
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			return null;
		}
	}

	/** Drops the cached file of one URL. */
	public void clearCache(String url) {
		if (url != null)
			new File(ImageFileCache.getCachePath(url, BaseApplication.getInstance())).delete();
	}

	/** Deletes every cached image. */
	public static boolean clearDiskCache(Context context) {
		return delete(StorageUtils.getCacheDirectory(context));
	}

	private static boolean delete(File dir) {
		boolean ok = true;
		File[] files = dir.listFiles();
		if (files != null)
			for (File f : files)
				ok &= (!f.isDirectory() || delete(f)) & f.delete();
		return ok;
	}
}
