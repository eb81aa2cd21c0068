package com.client.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Plain HTTP GETs over HttpURLConnection (so the JVM's http.proxyHost/http.proxyPort apply).
 * Holds no state: one instance is used by several threads at once.
 */
public class HttpRequestUtil {

	/**
	 * Milliseconds, used as both the connect timeout and the per-read timeout.
	 */
	private static final int TIMEOUT = 15000;

	/** The body of url as UTF-8 text, or "" when the request fails. */
	public String startUrlCheck(String url) {
		HttpURLConnection conn = null;
		try {
			conn = open(url);
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			in.close();
			// Decoded only once all bytes are in, so a UTF-8 character split between two reads
			// stays whole.
			return new String(out.toByteArray(), "UTF-8");
		} catch (Exception e) {
			// Reached on a malformed URL, a refused connection, a timeout, or an HTTP error
			// status, since getInputStream throws for those.
			return "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** Turns each \\uXXXX escape into its character; every other character stays as it is. */
	public String unicode2String(String str) {
		StringBuilder sb = new StringBuilder(str.length());
		int i = 0;
		while (i < str.length()) {
			char c = str.charAt(i);
			if (c == '\\' && i + 1 < str.length() && str.charAt(i + 1) == '\\') {
				// an escaped backslash: its "u" that may follow is plain text
				sb.append("\\\\");
				i += 2;
			} else if (c == '\\' && i + 1 < str.length() && str.charAt(i + 1) == 'u' && isHex(str, i + 2)) {
				sb.append((char) Integer.parseInt(str.substring(i + 2, i + 6), 16));
				i += 6;
			} else {
				sb.append(c);
				i++;
			}
		}
		return sb.toString();
	}

	private static boolean isHex(String s, int from) {
		// Fewer than four characters left means no escape, as with a trailing backslash, u, 1, 2.
		if (from + 4 > s.length()) {
			return false;
		}
		for (int k = from; k < from + 4; k++) {
			if (Character.digit(s.charAt(k), 16) < 0) {
				return false;
			}
		}
		return true;
	}

	/** Downloads and decodes an image; null on failure. */
	public Bitmap returnAdvertBitMap(String url) {
		HttpURLConnection conn = null;
		try {
			conn = open(url);
			InputStream in = conn.getInputStream();
			Bitmap bmp = BitmapFactory.decodeStream(in);
			in.close();
			return bmp;
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static HttpURLConnection open(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		return conn;
	}
}
