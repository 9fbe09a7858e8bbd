/*
 * Adds a download step to ImageResizer. processBitmap sends http and https URLs to downloadBitmap,
 * which stores the body under an MD5 file name, and then decodes the stored file through the
 * parent at the requested size. Any other string goes straight to the parent as a path. A file
 * already present is reused without a request.
 */
package com.android.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * An ImageResizer that also takes http and https URLs: each is downloaded once into the image
 * cache's folder (or the app's cache folder when there is no image cache) and decoded from there.
 */
public class ImageFetcher extends ImageResizer {
	private static final int TIMEOUT = 15000;

	public ImageFetcher(Context context, int imageSize) {
		super(context, imageSize);
	}

	@Override
	protected Bitmap processBitmap(Object data) {
		String url = String.valueOf(data);
		if (!url.startsWith("http://") && !url.startsWith("https://"))
			return super.processBitmap(data);
		File file = downloadBitmap(url);
		return file == null ? null : super.processBitmap(file.getAbsolutePath());
	}

	/**
	 * @return the file holding the download, or null when it failed
	 */
	File downloadBitmap(String urlString) {
		File dir = getImageCache() != null ? getImageCache().getDiskCacheDir() : mContext.getCacheDir();
		File file = new File(dir, hashKey(urlString));
		if (file.exists())
			return file;
		File part = null;
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(urlString).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			// Only 200 is accepted; any other status, 206 or 304 included, returns null and writes
			// no file.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			// Each download writes its own part file, so two loads of one URL do not mix.
			part = File.createTempFile(file.getName(), ".part", dir);
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(part);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1)
					out.write(buffer, 0, n);
			} finally {
				out.close();
				in.close();
			}
			// If the rename fails because another load of the same URL already moved its file in,
			// that file is used instead.
			return part.renameTo(file) || file.exists() ? file : null;
		} catch (IOException e) {
			System.out.println("ImageFetcher download failed " + urlString + " " + e);
			return null;
		} finally {
			// After a successful rename the part file no longer exists, so this removes only the
			// leftovers of a failed or interrupted download.
			if (part != null && part.exists())
				part.delete();
			if (connection != null)
				connection.disconnect();
		}
	}

	private static String hashKey(String url) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes());
			// %032x pads to 32 hex digits, so a digest with leading zero bytes still gives a name
			// of fixed length.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			return String.valueOf(url.hashCode());
		}
	}
}
