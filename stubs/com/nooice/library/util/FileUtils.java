// Stand-in for the app's base library (com.nooice.library): cache directory and file helpers.
package com.nooice.library.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtils {
	public static boolean hasExternalStorage() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** The external cache directory when storage is mounted, else the internal one. */
	public static File getCacheDirectory(Context context) {
		File dir = hasExternalStorage() ? context.getExternalCacheDir() : null;
		return dir != null ? dir : context.getCacheDir();
	}

	/** name inside dirName (null: the cache directory itself); mkdirs creates its parent folders. */
	public static File getFile(Context context, String name, String dirName, boolean mkdirs) {
		File dir = getCacheDirectory(context);
		File f = new File(dirName == null ? dir : new File(dir, dirName), name);
		if (mkdirs)
			f.getParentFile().mkdirs();
		return f;
	}
}
