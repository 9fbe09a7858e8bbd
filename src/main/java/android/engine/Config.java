/*
 * Builds the values sent to the ad server: fixed app identifiers held as fields, and device
 * details read when asked for. Each getter turns a null or blank device value into "NA", and
 * failing system calls are caught and give "NA".
 */
package android.engine;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * The app's identity on the ad server (DUC, PID, file type, versions) and the device details sent
 * with each request. A value the device does not give is sent as "NA".
 */
public class Config {
	/**
	 * Copied from AppConstants when a Config is created; a later change to AppConstants does not
	 * reach this field.
	 */
	public String PID = AppConstants.APPLICATION_PID;
	String DUC = "A410";
	/** "1" is the free, ad-supported build; "3" and "4" are builds without ads. */
	String FTYPE = "1";
	String ENGINE_VERSION = "5";
	String BANNER_VERSION = "1";

	Context context;
	TelephonyManager tm;

	public Config(Context con) {
		context = con;
		tm = (TelephonyManager) con.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public String getPID() {
		return PID;
	}

	public String getDUC() {
		return DUC;
	}

	public String getFTYPE() {
		return FTYPE;
	}

	public String getEngineVersion() {
		return ENGINE_VERSION;
	}

	public String getBANNER_VERSION() {
		return BANNER_VERSION;
	}

	public String getAdsID() {
		return AppConstants.upperAdsID;
	}

	public String getVersion() {
		PackageInfo info = getPackageInfo();
		// "NA" when the package info cannot be read or has no versionName.
		return info != null && info.versionName != null ? info.versionName : "NA";
	}

	public String getBuildNumber() {
		PackageInfo info = getPackageInfo();
		// versionCode as a decimal string.
		return info != null ? "" + info.versionCode : "NA";
	}

	private PackageInfo getPackageInfo() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			return null;
		}
	}

	public String getAppName() {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	/** The telephony device id, else the Android id. */
	public String getIMEI() {
		try {
			// Any failure here, such as a missing permission or a null TelephonyManager, falls
			// through to the Android id.
			String id = tm.getDeviceId();
			if (id != null && id.length() > 0)
				return id;
		} catch (Exception e) {
		}
		return orNA(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
	}

	public String getIMSI() {
		try {
			return orNA(tm.getSubscriberId());
		} catch (Exception e) {
			return "NA";
		}
	}

	public String getMODEL() {
		return orNA(Build.MODEL);
	}

	public String getCountryCode() {
		String code = tm != null ? tm.getNetworkCountryIso() : null;
		// An empty network country falls back to the locale's country.
		return orNA(code != null && code.length() > 0 ? code : Locale.getDefault().getCountry());
	}

	public String getPhoneLanguage() {
		return orNA(Locale.getDefault().getLanguage());
	}

	public String getONAME() {
		return orNA(tm != null ? tm.getNetworkOperatorName() : null);
	}

	public String getUserAgent() {
		// The system "http.agent" property, else "Android".
		return System.getProperty("http.agent", "Android");
	}

	/** "Galaxy Nexus" becomes "GalaxyNexus", so the value fits in a URL. */
	public String removeWhiteSpace(String value) {
		// Strips every whitespace character, tabs and line breaks included.
		return value == null ? "NA" : value.replaceAll("\\s", "");
	}

	private String orNA(String value) {
		// Values that are not blank are returned untrimmed.
		return value == null || value.trim().length() == 0 ? "NA" : value;
	}
}
