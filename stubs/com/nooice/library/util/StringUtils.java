// Stand-in for the app's base library (com.nooice.library): string helpers.
package com.nooice.library.util;

public class StringUtils {
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
