// Stand-in for the Facebook SDK 3.x Settings: no Facebook app is installed beside this one.
package com.facebook;

import android.content.ContentResolver;

public final class Settings {

	/** The attribution id comes from the Facebook app, which the stand-in never has: null. */
	public static String getAttributionId(ContentResolver contentResolver) {
		return null;
	}
}
