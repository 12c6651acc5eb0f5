// Stand-in for the app's base library (com.nooice.library): reads an asset as UTF-8 text.
package com.nooice.library.util;

import android.content.Context;

import com.nooice.library.http.HttpUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetUtils {
	public static String readText(String name, Context context) throws IOException {
		InputStream in = context.getAssets().open(name);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		HttpUtils.copy(in, out);
		in.close();
		return out.toString("UTF-8");
	}
}
