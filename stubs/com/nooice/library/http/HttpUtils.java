// Stand-in for the app's base library (com.nooice.library): form and multipart POSTs over HttpURLConnection.
package com.nooice.library.http;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

public class HttpUtils {
	public static final String API_URL = "http://api.example/api.ashx";

	public interface Callback {
		void onResponse(HttpResult result);
	}

	/** Form POST; returns the body, throws on failure or a status other than 200. */
	public static String post(String url, List<? extends NameValuePair> params) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (NameValuePair p : params)
			appendField(sb, p.getName(), p.getValue());
		return send(url, "application/x-www-form-urlencoded; charset=UTF-8", sb.toString().getBytes("UTF-8"));
	}

	/** Posts params (and files, name to path, as multipart when not null) on a background thread; the result comes on the main thread. */
	public static void postAsync(final int requestCode, final Map<String, String> params,
			final Map<String, String> files, final Callback callback) {
		new Thread(new Runnable() {
			public void run() {
				HttpResult result;
				try {
					String body = files == null ? form(params) : multipart(params, files);
					result = new HttpResult(requestCode, LoadState.SUCCESS, body);
				} catch (Exception e) {
					e.printStackTrace();
					result = new HttpResult(requestCode, LoadState.LOAD_FAIL, null);
				}
				final HttpResult r = result;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						callback.onResponse(r);
					}
				});
			}
		}).start();
	}

	private static String form(Map<String, String> params) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet())
			appendField(sb, e.getKey(), e.getValue());
		return send(API_URL, "application/x-www-form-urlencoded; charset=UTF-8", sb.toString().getBytes("UTF-8"));
	}

	private static String multipart(Map<String, String> params, Map<String, String> files) throws IOException {
		String b = "----nooice" + System.currentTimeMillis();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Map.Entry<String, String> e : params.entrySet())
			out.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n"
					+ (e.getValue() == null ? "" : e.getValue()) + "\r\n").getBytes("UTF-8"));
		for (Map.Entry<String, String> e : files.entrySet()) {
			File f = new File(e.getValue());
			out.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\""
					+ f.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			InputStream in = new FileInputStream(f);
			copy(in, out);
			in.close();
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + b + "--\r\n").getBytes("UTF-8"));
		return send(API_URL, "multipart/form-data; boundary=" + b, out.toByteArray());
	}

	private static void appendField(StringBuilder sb, String name, String value) throws IOException {
		if (sb.length() > 0)
			sb.append('&');
		sb.append(URLEncoder.encode(name, "UTF-8")).append('=')
				.append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
	}

	private static String send(String url, String contentType, byte[] body) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", contentType);
			OutputStream os = conn.getOutputStream();
			os.write(body);
			os.close();
			if (conn.getResponseCode() != 200)
				throw new IOException("HTTP " + conn.getResponseCode());
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			InputStream in = conn.getInputStream();
			copy(in, out);
			in.close();
			return out.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	public static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) != -1;)
			out.write(buf, 0, n);
	}
}
