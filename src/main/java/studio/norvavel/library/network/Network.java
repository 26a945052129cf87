/*
 * Two static helpers with no shared state. One checks connectivity through ConnectivityManager.
 * The other is a blocking GET that turns every outcome into text, so callers tell failure from
 * success by the "Error" prefix rather than by catching an exception.
 */
package studio.norvavel.library.network;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Network state and a plain HTTP GET.
 */
public class Network {

	/** True when there is a connected active network; false for a null manager. */
	@SuppressWarnings("deprecation")
	public static boolean checkNetworkStatus(ConnectivityManager cm) {
		if (cm == null) return false;
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * The body of url (HTTP GET, read as UTF-8), or a text starting with "Error" when the request fails or the
	 * status is not 200. Blocking: call it off the main thread. The second argument is always true in the
	 * callers and changes nothing.
	 */
	public static StringBuffer getContentFromHtml(String url, boolean unused) {
		StringBuffer content = new StringBuffer();
		// Declared outside the try so the finally block can disconnect it on every path, including
		// the non-200 return and the catch.
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			int status = connection.getResponseCode();
			// For example, a 404 returns "Error: HTTP 404" and the body is never read.
			if (status != HttpURLConnection.HTTP_OK) return new StringBuffer("Error: HTTP " + status);
			try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
				// Reads in chunks of 4096 chars. append(buffer, 0, n) copies only the n chars the
				// last read filled, so stale chars from an earlier chunk are never appended.
				char[] buffer = new char[4096];
				int n;
				while ((n = reader.read(buffer)) != -1) content.append(buffer, 0, n);
			}
			return content;
		} catch (Exception e) {
			// Catches every exception, including a malformed URL or an I/O failure, so the method
			// never throws. The text carries the exception's toString.
			return new StringBuffer("Error: " + e);
		} finally {
			if (connection != null) connection.disconnect();
		}
	}
}
