/*
 * Static helpers with no shared state. Each one queries the platform (the connectivity service,
 * the Facebook session, the environment, the mount table or the file system) and returns a result
 * without keeping anything.
 */
package com.fenririx.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.facebook.Session;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * Network checks, Facebook logout, storage lookup and clean-up shared by the screens and the
 * download service.
 */
public class Utils {

	/**
	 * True when the active network is connected.
	 */
	public static boolean hasInternetConnection(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no network, hence the null check before
		// isConnected.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * True when a Wi-Fi or a mobile network is connected.
	 */
	public static boolean haveNetworkConnection(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Unlike hasInternetConnection, this looks at every network rather than only the active
		// one, and ignores types other than Wi-Fi and mobile.
		for (NetworkInfo info : manager.getAllNetworkInfo()) {
			if ((info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_MOBILE)
					&& info.isConnected())
				return true;
		}
		return false;
	}

	/**
	 * Closes the active Facebook session and clears its cached token, so the next start has to
	 * sign in again.
	 */
	public static void logout(Context context) {
		Session session = Session.getActiveSession();
		if (session != null)
			session.closeAndClearTokenInformation();
	}

	/**
	 * The mount point of a removable card, or "" when there is none; never null. The primary
	 * storage (Environment.getExternalStorageDirectory) is never returned.
	 */
	public static String getExternalMounts() {
		String primary = Environment.getExternalStorageDirectory().getAbsolutePath();
		// The variable may list several paths joined by colons; the first one that is an existing
		// directory and is not the primary storage is returned.
		String secondary = System.getenv("SECONDARY_STORAGE");
		if (secondary != null) {
			for (String path : secondary.split(":")) {
				if (!path.equals(primary) && new File(path).isDirectory())
					return path;
			}
		}
		// Fallback when the variable is unset or none of its paths qualify: scan the mount table
		// line by line and return the first match.
		try {
			BufferedReader reader = new BufferedReader(new FileReader("/proc/mounts"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					// device, mount point, file system type, options
					String[] parts = line.split(" ");
					// Lines with fewer than three fields carry no file system type and are
					// skipped, as is the primary storage's own mount.
					if (parts.length < 3 || parts[1].equals(primary))
						continue;
					// Example: /storage/sdcard1 qualifies, while /storage/emulated/0 and
					// /storage/self/primary do not.
					boolean card = parts[1].startsWith("/storage/") && !parts[1].startsWith("/storage/emulated")
							&& !parts[1].startsWith("/storage/self");
					// Under /mnt only vfat or exfat mounts count, so other file systems mounted
					// there are passed over.
					boolean oldCard = parts[1].startsWith("/mnt/") && (parts[2].equals("vfat") || parts[2].equals("exfat"));
					if ((card || oldCard) && new File(parts[1]).isDirectory())
						return parts[1];
				}
			} finally {
				// Closed in finally so the reader is released whether a card was found, the file
				// ended or reading failed.
				reader.close();
			}
		} catch (Exception e) {
		}
		return "";
	}

	/**
	 * Number of entries (files and folders) in the folder; 0 when it is missing.
	 */
	public static int CountNo_of_FilesinFolder(String path) {
		File[] files = new File(path).listFiles();
		// listFiles returns null for a missing path or a path that is not a directory; both count
		// as 0.
		return files == null ? 0 : files.length;
	}

	/**
	 * Frees the bitmap's pixels; a null or already recycled bitmap is left alone.
	 */
	public static void CleanBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled())
			bitmap.recycle();
	}
}
