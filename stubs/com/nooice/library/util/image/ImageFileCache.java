// Stand-in for the app's base library (com.nooice.library): where an image URL is cached on disk.
package com.nooice.library.util.image;

import android.content.Context;

import com.nooice.library.util.HashUtils;

import java.io.File;

public class ImageFileCache {
	/** The URL's hash plus the URL's text from its last '.', in StorageUtils.getCacheDirectory. */
	public static String getCachePath(String url, Context context) {
		int dot = url.lastIndexOf('.');
		String name = HashUtils.hash(url) + (dot < 0 ? "" : url.substring(dot));
		File f = new File(StorageUtils.getCacheDirectory(context), name);
		f.getParentFile().mkdirs();
		return f.getPath();
	}
}
