// Stand-in for the app's base library (com.nooice.library): MD5 hex of a string.
package com.nooice.library.util;

import java.security.MessageDigest;

public class HashUtils {
	public static String hash(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8")))
				sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (Exception e) {
			return String.valueOf(s.hashCode());
		}
	}
}
