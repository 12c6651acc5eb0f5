// Stand-in for the app's base library (com.nooice.library): saves a bitmap into the cache directory.
package com.nooice.library.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
	/** Writes bitmap as JPEG to FileUtils.getFile(context, name, dirName, mkdirs). */
	public static void saveBitmap(Context context, Bitmap bitmap, String name, String dirName, boolean mkdirs) {
		File f = FileUtils.getFile(context, name, dirName, mkdirs);
		try {
			FileOutputStream out = new FileOutputStream(f);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
