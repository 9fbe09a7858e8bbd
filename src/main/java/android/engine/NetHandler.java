/*
 * Wraps HttpURLConnection GETs behind entry points that differ only in timeout and in how the body
 * is returned. Every path goes through get, which reads the whole body into memory; getText then
 * decodes it as UTF-8 and getImageFromUrl as a bitmap. getFullAdsData builds a query of
 * URL-encoded parameters before taking the same path. The constructor keeps no state.
 */
package android.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Plain HTTP GETs for the engine. Each call blocks, so it must run off the main thread. Any
 * failure, or a status other than 2xx, gives null.
 */
public class NetHandler {

	public NetHandler(Context con) {
	}

	public String getDataFrmUrl(String url) {
		return getText(url, 15000);
	}

	/** The master config and broadcast replies, given more time than the other requests. */
	public String getMasterDataFrmUrl(String url) {
		return getText(url, 20000);
	}

	/** Beacon hits only need an answer, so they give up sooner. */
	public String getDataFrmUrl_bcon(String url) {
		return getText(url, 5000);
	}

	public Bitmap getImageFromUrl(String url) {
		byte[] data = get(url, 15000);
		// decodeByteArray gives null for bytes that are not an image, so a 2xx reply with a
		// non-image body also yields null.
		return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/** Requests one full-screen ad for this app and device. */
	public String getFullAdsData(String url, String duc, String pid, String width, String height,
			String imei, String androidId, String userAgent, String buildNo, String version,
			String clickIds, String pWidth, String pHeight, String ipAddress) {
		String query = "Duc=" + enc(duc) + "&PID=" + enc(pid) + "&W=" + enc(width) + "&H=" + enc(height)
				+ "&IMEI=" + enc(imei) + "&AndroidID=" + enc(androidId) + "&UserAgent=" + enc(userAgent)
				+ "&BuildNo=" + enc(buildNo) + "&Version=" + enc(version) + "&ClickAdsIds=" + enc(clickIds)
				+ "&p_width=" + enc(pWidth) + "&p_height=" + enc(pHeight) + "&Ip_address=" + enc(ipAddress);
		// The query is joined with & when the base already carries one, so a.php?x=1 becomes
		// a.php?x=1&Duc=...
		return getText(url + (url.contains("?") ? "&" : "?") + query, 15000);
	}

	private String enc(String value) {
		try {
			// A null parameter is sent as an empty value (a null imei gives IMEI=), and spaces, as
			// in a user agent, become +.
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	private String getText(String url, int timeout) {
		byte[] data = get(url, timeout);
		try {
			return data == null ? null : new String(data, "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	private byte[] get(String url, int timeout) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			// Integer division sorts by status class: 200 and 204 give 2 and pass, while 304 gives
			// 3 and returns null.
			if (conn.getResponseCode() / 100 != 2)
				return null;
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;)
				out.write(buffer, 0, n);
			in.close();
			return out.toByteArray();
		} catch (Exception e) {
			System.out.println("NetHandler error for " + url + ": " + e);
			return null;
		} finally {
			// disconnect runs on every path, including the early return for a non-2xx status.
			if (conn != null)
				conn.disconnect();
		}
	}
}
