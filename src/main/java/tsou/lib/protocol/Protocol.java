/*
 * Fetches a URL with HttpURLConnection and returns the whole body. getJsonData decodes it as UTF-8
 * and turns every failure into an AppException. getBitmapFromNet decodes an image and returns null
 * on any failure. A status other than 200 throws before the body is read.
 */
package tsou.lib.protocol;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import tsou.lib.base.AppException;
import tsou.lib.config.NetworkConstant;

/**
 * Plain HTTP GETs against the server.
 */
public class Protocol {
	private static final int TIMEOUT = 15000;
	private static Protocol sInstance;

	public Protocol(Context context) {
	}

	public static synchronized Protocol getInstance(Context context) {
		if (sInstance == null)
			sInstance = new Protocol(context);
		return sInstance;
	}

	/** The body of the answer; a relative url is taken from the server's address. */
	public String getJsonData(String url) throws AppException {
		// Any url not starting with "http" gets the base address prefixed, so "Map_Page" becomes
		// the base plus "Map_Page"; "https" urls pass unchanged.
		if (!url.startsWith("http"))
			url = NetworkConstant.sPortServe() + url;
		try {
			return new String(get(url), "UTF-8");
		} catch (AppException e) {
			throw e;
		} catch (Exception e) {
			throw AppException.e(e);
		}
	}

	public Bitmap getBitmapFromNet(String url) {
		try {
			byte[] data = get(url);
			// A body that is not an image makes decodeByteArray return null, the same as a failed
			// fetch.
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception e) {
			return null;
		}
	}

	private byte[] get(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK)
				throw AppException.http(code);
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
			in.close();
			return out.toByteArray();
		} finally {
			// Runs even when the status check throws.
			conn.disconnect();
		}
	}
}
