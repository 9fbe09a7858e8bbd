/*
 * Keeps the engine's device-level state in the default shared preferences and in
 * Engine_SharedPreference, and reads status flags from AppConstants. AddManager calls
 * getInstallationTime and countAppUsage once per process start; the status getters give "0" when a
 * flag is unset.
 */
package android.engine;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The engine's own stored state: installation time, app usage count and the app's status flags
 * sent to the server.
 */
public class EngineIO {
	Context context;
	SharedPreferences preferences;

	public EngineIO(Context con) {
		context = con;
		// Usage counts live in the default preferences; the install time goes through
		// Engine_SharedPreference.
		preferences = PreferenceManager.getDefaultSharedPreferences(con);
	}

	/** Host of the engine's own server. */
	public String getPrimaryLink() {
		return "cms.vendor.example";
	}

	public String getUrlVersion() {
		return "1";
	}

	public String authStatus() {
		return AppConstants.isAppAuthorized != null ? AppConstants.isAppAuthorized : "0";
	}

	public String BuyAppStatus() {
		return AppConstants.isBuyAppEnable != null ? AppConstants.isBuyAppEnable : "0";
	}

	public String FreeAppStatus() {
		return AppConstants.isFreeAppEnable != null ? AppConstants.isFreeAppEnable : "0";
	}

	/**
	 * The get- forms return the same values as the methods they call.
	 */
	public String getAuthStatus() {
		return authStatus();
	}

	public String getBuyAppStatus() {
		return BuyAppStatus();
	}

	public String getFreeAppStatus() {
		return FreeAppStatus();
	}

	/**
	 * Milliseconds of the first call on this device; that first call stores it.
	 */
	public long getInstallationTime() {
		Engine_SharedPreference prefs = new Engine_SharedPreference(context);
		long time = prefs.getInstallationDate();
		// 0 means nothing was stored yet, so the current time becomes the install time.
		if (time == 0) {
			time = System.currentTimeMillis();
			prefs.setInstallationDate(time);
		}
		return time;
	}

	/** The installation day as yyyyMMdd. */
	public String getInstallationDate() {
		// Locale.US keeps the digits ASCII whatever the device language.
		return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(getInstallationTime()));
	}

	public int getAppUsageCount() {
		return preferences.getInt("AppUsageCount", 0);
	}

	/** Counts one more start of the app. */
	void countAppUsage() {
		// Read then write, with commit writing at once; two starts in the same instant could both
		// read the same count.
		preferences.edit().putInt("AppUsageCount", getAppUsageCount() + 1).commit();
	}

	public String getFreeAppButtonText() {
		return AppConstants.freeAppButtonText != null ? AppConstants.freeAppButtonText : "More Apps";
	}

	/** Remove ads: opens the purchase screen. */
	public void handleBuyApp(Activity activity) {
		AddManager.goForInApp(activity);
	}
}
