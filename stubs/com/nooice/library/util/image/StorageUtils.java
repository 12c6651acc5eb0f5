// Stand-in for the app's base library (com.nooice.library): the image loader's disk cache folder.
package com.nooice.library.util.image;

import android.content.Context;

import com.nooice.library.util.FileUtils;

import java.io.File;

public class StorageUtils {
	/** imagesCache inside FileUtils.getCacheDirectory. */
	public static File getCacheDirectory(Context context) {
		File dir = new File(FileUtils.getCacheDirectory(context), "imagesCache");
		dir.mkdirs();
		return dir;
	}
}
