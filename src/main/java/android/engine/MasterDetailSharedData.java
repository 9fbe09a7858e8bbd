/*
 * Stores the more-apps download link in the app's default shared preferences under the key
 * downloadUrl, so it survives restarts and any screen with a Context can read it back.
 */
package android.engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Details of the master config kept for the app's own screens; set when the config is applied.
 */
public class MasterDetailSharedData {
	SharedPreferences preferences;

	public MasterDetailSharedData(Context con) {
		preferences = PreferenceManager.getDefaultSharedPreferences(con);
	}

	/** The more-apps download link from the config, or null before one was given. */
	public String getDownloadUrl() {
		return preferences.getString("downloadUrl", null);
	}

	public void setDownloadUrl(String url) {
		// commit writes before returning, so a get that follows sees the new value.
		preferences.edit().putString("downloadUrl", url).commit();
	}
}
