// Stand-in for the app's base library (com.nooice.library): file and folder sizes.
package com.nooice.library.util;

import java.io.File;
import java.util.Locale;

public class FileSizeUtils {
	public static long getSize(File f) {
		if (f == null || !f.exists())
			return 0;
		if (f.isFile())
			return f.length();
		long size = 0;
		File[] children = f.listFiles();
		if (children != null)
			for (File c : children)
				size += getSize(c);
		return size;
	}

	/** 0 gives "0.0K"; sizes from 1 MB on give M, from 1 GB on give G. */
	public static String formatSize(long size) {
		if (size < 1024L * 1024)
			return String.format(Locale.US, "%.1fK", size / 1024.0);
		if (size < 1024L * 1024 * 1024)
			return String.format(Locale.US, "%.1fM", size / (1024.0 * 1024));
		return String.format(Locale.US, "%.1fG", size / (1024.0 * 1024 * 1024));
	}
}
