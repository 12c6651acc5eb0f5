// Stand-in for the app's base library (com.nooice.library): dp to pixels.
package com.nooice.library.util;

import android.content.Context;

public class DensityUtils {
	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
