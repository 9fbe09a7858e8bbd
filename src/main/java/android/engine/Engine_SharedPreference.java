/*
 * Stores the app's counters, flags, timestamps, ad identifiers and cached server responses as
 * key/value pairs in the application's default SharedPreferences file. Each setter writes one key
 * through the editor created in the constructor and commits at once, so the value is on disk
 * before the call returns. Each getter reads the same key back and returns a fixed default when
 * the key has never been written. A few setters append to the stored value instead of replacing
 * it, building "#" or "##" separated lists that grow until a blank reset. Every instance opens the
 * same default file, so values written through one instance are visible to all others.
 */
package android.engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Engine_SharedPreference {
	Context context;
	SharedPreferences preferences;
	/**
	 * One editor is made per instance and reused by every setter instead of calling edit() each
	 * time; since each setter commits straight away, no edit stays pending between calls.
	 */
	SharedPreferences.Editor editor;

	public Engine_SharedPreference(Context con) {
		context = con;
		// The default preference file is shared across the app, so generic keys used here such as
		// "id", "link" or "count" are the same entries any other code using that file reads and
		// writes.
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		editor = preferences.edit();
	}

	public void setReviewPromptCount(int count) {
		editor.putInt("ReviewCounter", count);
		// commit() writes synchronously on the calling thread; its boolean result is not checked
		// by this or any other setter.
		editor.commit();
	}

	public int getReviewPromptCount() {
		// Returns 0 until the counter is first stored; a value stored under this key with a
		// non-int type would make getInt throw ClassCastException.
		return preferences.getInt("ReviewCounter", 0);
	}

	public void setBuyAppPrompt(int count) {
		editor.putInt("BuyCounter", count);
		editor.commit();
	}

	public int getBuyAppPrompt() {
		return preferences.getInt("BuyCounter", 0);
	}

	public void setMoreAppCount(int count) {
		editor.putInt("MoreCounter", count);
		editor.commit();
	}

	public int getMoreAppCount() {
		return preferences.getInt("MoreCounter", 0);
	}

	public void setStartDay(String response) {
		editor.putString("startDay", response);
		editor.commit();
	}

	public String getStartDay() {
		// "NA" marks a day that was never set, so callers must compare against it rather than
		// against null.
		return preferences.getString("startDay", "NA");
	}

	public void setDefaultBannerId(String id) {
		editor.putString("id", id);
		editor.commit();
	}

	public String getDefaultBannerId() {
		return preferences.getString("id", "");
	}

	public void settimerStartDay(String val) {
		editor.putString("timerStartDay", val);
		editor.commit();
	}

	public String gettimerStartDay() {
		return preferences.getString("timerStartDay", "NA");
	}

	public void settimerStatus(String val) {
		editor.putString("timerStatus", val);
		editor.commit();
	}

	public String gettimerStatus() {
		return preferences.getString("timerStatus", "NA");
	}

	public void setWaitTimer(String val) {
		editor.putString("waitvalue", val);
		editor.commit();
	}

	public String getWaitTimer() {
		// This default string is returned whenever no wait value has been stored, so callers parse
		// it exactly as they would a stored one.
		return preferences.getString("waitvalue", "2:4,1:3,2:5");
	}

	public long getInstallationDate() {
		// Returns 0L before the first setInstallationDate call, which callers can use to detect a
		// first run.
		return preferences.getLong("InstallationDate", 0L);
	}

	public void setInstallationDate(long dayinmiils) {
		editor.putLong("InstallationDate", dayinmiils);
		editor.commit();

	}

	public void setshouldShowAds(boolean adsShown) {
		editor.putBoolean("_shouldShowAds", adsShown);
		editor.commit();
	}

	public boolean getshouldShowAds() {
		// Defaults to true, so ads count as enabled until setshouldShowAds(false) has been
		// committed.
		return preferences.getBoolean("_shouldShowAds", true);
	}

	public void setNavigationCount(int count) {
		editor.putInt("NavigationCounter", count);
		editor.commit();
	}

	/**
	 * Used to get navigation count from shared preference
	 */
	public int getNavigationCount() {
		return preferences.getInt("NavigationCounter", 0);
	}

	public void setBuyClickCount(int count) {
		editor.putInt("BuyClickCounter", count);
		editor.commit();
	}

	public int getBuyClickCount() {
		return preferences.getInt("BuyClickCounter", 0);
	}

	public void setBuyClickSuccessCount(int count) {
		editor.putInt("BuySuccessCounter", count);
		editor.commit();
	}

	public int getBuyClickSuccess() {
		return preferences.getInt("BuySuccessCounter", 0);
	}

	public void setLevelPlayCount(int count) {
		editor.putInt("LevelPlayCounter", count);
		editor.commit();
	}

	/**
	 * Used to get Level played count from shared preference
	 */
	public int getLevelPlayCount() {
		return preferences.getInt("LevelPlayCounter", 0);
	}

	public void setMasterResponse(String response) {
		editor.putString("MasterResponse", response);
		editor.commit();
	}

	/**
	 * Used to get Master Response from server from shared preference
	 */
	public String getMasterResponse() {
		return preferences.getString("MasterResponse", "");
	}

	public void setAdsDetail(String response) {
		editor.putString("adsDetail", response);
		editor.commit();
	}

	public String getAdsDetail() {
		// A fixed "#"-separated default is returned before any ads detail is stored, so a parser
		// never receives an empty string here.
		return preferences.getString("adsDetail", "1#10#1#75#7#30");
	}

	public void setErrorReport(String report) {
		// Appends rather than replaces: starting from the empty default, reporting "a" stores
		// "##a", then "b" stores "##a##b", so the stored string always begins with the separator
		// and keeps growing until clearErrorReport runs.
		String errorReport = getErrorReport() + "##" + report;
		editor.putString("Report", errorReport);
		editor.commit();
	}

	public void clearErrorReport() {
		// Resets to the empty string, which is also getErrorReport's default, so the next append
		// starts again from "##".
		editor.putString("Report", "");
		editor.commit();
	}

	public String getErrorReport() {
		return preferences.getString("Report", "");
	}

	public void setUserRegistered(boolean val) {
		editor.putBoolean("register", val);
		editor.commit();
	}

	/**
	 * Used to get user Registration
	 */
	public boolean getUserRegistered() {
		return preferences.getBoolean("register", false);
	}

	public void setDefaultBannerLink(String id) {
		editor.putString("link", id);
		editor.commit();
	}

	public String getDefaultBannerLink() {
		return preferences.getString("link", "");
	}

	public void settimerCount(String val) {
		editor.putString("timerCount", val);
		editor.commit();
	}

	public String gettimerCount() {
		return preferences.getString("timerCount", "NA");
	}

	public void setPolicyAccepted(boolean choice) {
		editor.putBoolean("accepted", choice);
		editor.commit();
	}

	public boolean getPolicyAccepted() {
		return preferences.getBoolean("accepted", false);
	}

	public void setNotificationTime(Long val) {
		// The Long argument is unboxed for putLong, so passing null throws NullPointerException
		// before anything is written.
		editor.putLong("time", val);
		editor.commit();
	}

	public Long getNotificationTime() {
		// The primitive from getLong is boxed into the Long result; an unset time yields 0.
		return preferences.getLong("time", 0);
	}

	public void setNotificationFirstTime(Long val) {
		editor.putLong("firsttime", val);
		editor.commit();
	}

	public Long getNotificationFirstTime() {
		return preferences.getLong("firsttime", 0);
	}

	public void setDefaultFullId(String id) {
		editor.putString("idfull", id);
		editor.commit();
	}

	public String getDefaultFullId() {
		return preferences.getString("idfull", "NA");
	}

	public void setDefaultFullLink(String id) {
		editor.putString("fulllink", id);
		editor.commit();
	}

	public String getDefaultFullLink() {
		return preferences.getString("fulllink", "");
	}

	public void setWaitTimerTime(Long val) {
		editor.putLong("waittimertime", val);
		editor.commit();
	}

	public Long getWaitTimerTime() {
		return preferences.getLong("waittimertime", 0);
	}

	public int getWaitCounteNew() {
		return preferences.getInt("newcount", 0);
	}

	public void setWaitCounteNew(int count) {
		editor.putInt("newcount", count);
		editor.commit();
	}

	public String getMasterDetailId() {
		return preferences.getString("masterId", "NA");
	}

	public void setMasterDetailId(String id) {
		editor.putString("masterId", id);
		editor.commit();
	}

	public String getCacheBgFetchedTime() {
		// The timestamp is kept as a String with default "0", so callers must parse it before
		// doing arithmetic.
		return preferences.getString("bgtime", "0");
	}

	public void setCacheBgFetchedTime(String vall) {
		editor.putString("bgtime", vall);
		editor.commit();
	}

	public String getCacheHeaderData() {
		return preferences.getString("headerAd", "");
	}

	public void setCacheHeaderData(String vall) {
		editor.putString("headerAd", vall);
		editor.commit();
	}

	public String getCacheHeaderId() {
		// Reads the key twice, once only for the console line; both reads return the same stored
		// value or the default "1".
		System.out.println("setting c ads id as 2 "
				+ preferences.getString("ch_header_id", "1"));
		return preferences.getString("ch_header_id", "1");
	}

	public void setCacheHeaderId(String vall) {
		System.out.println("setting c ads id as " + vall);
		editor.putString("ch_header_id", vall);
		editor.commit();
	}

	public String getCacheFooterId() {
		return preferences.getString("ch_footer_id", "1");
	}

	public void setCacheFooterId(String vall) {
		editor.putString("ch_footer_id", vall);
		editor.commit();
	}

	public String getCacheFooterData() {
		return preferences.getString("footerAd", "");
	}

	public void setCacheFooterData(String vall) {
		editor.putString("footerAd", vall);
		editor.commit();
	}

	public String getpushNotiadsIDies() {
		return preferences.getString("pushNotiadsides", "");
	}

	public void setpushNotiadsIDies(String vall, boolean setblank) {
		// The value "1" is ignored entirely, even when setblank is true, so it can neither be
		// appended nor trigger a clear.
		if (!"1".equals(vall)) {
			String currentIds = "";
			if (setblank) {
				currentIds = "";
			} else {
				// Appends with a leading "#": from an empty list, adding "5" stores "#5" and then
				// "7" stores "#5#7"; repeated ids are not filtered out.
				currentIds = getpushNotiadsIDies() + "#" + vall;
			}
			editor.putString("pushNotiadsides", currentIds);
			editor.commit();
			System.out.println("going to set value as current " + currentIds
					+ " setblank " + setblank);
		}
	}

	public String getadsIDies() {
		return preferences.getString("adsides", "");
	}

	/**
	 * Follows the same skip, clear and append rules as setpushNotiadsIDies, but on the separate
	 * "adsides" key.
	 */
	public void setadsIDies(String vall, boolean setblank) {
		if (!"1".equals(vall)) {
			String currentIds = "";
			if (setblank) {
				currentIds = "";
			} else {
				currentIds = getadsIDies() + "#" + vall;
			}
			editor.putString("adsides", currentIds);
			editor.commit();
			System.out.println("going to set value as current " + currentIds
					+ " setblank " + setblank);
		}
	}

	public String getadsFulladsIDies() {
		return preferences.getString("fulladsides", "");
	}

	/**
	 * Unlike the two list setters above, no value is skipped, so "1" is appended here as "#1";
	 * setblank true clears the list whatever vall holds.
	 */
	public void setadsFulladsIDies(String vall, boolean setblank) {

		String currentIds = "";
		if (setblank) {
			currentIds = "";
		} else {
			currentIds = getadsFulladsIDies() + "#" + vall;
		}
		editor.putString("fulladsides", currentIds);
		editor.commit();
		System.out.println("going to full send value as current " + currentIds);

	}

	public String getDeviceHieght() {
		// Dimensions are stored as Strings, and the fallbacks "800" here and "480" for width are
		// returned until the device size has been saved.
		return preferences.getString("device_h", "800");
	}

	public void setDeviceHieght(String vall) {
		editor.putString("device_h", vall);
		editor.commit();
	}

	public String getDeviceWidth() {
		return preferences.getString("device_w", "480");
	}

	public void setDeviceWidth(String vall) {
		editor.putString("device_w", vall);
		editor.commit();
	}

	public String getMasterLinkTimeCheck() {
		return preferences.getString("master_time_check", "0");
	}

	public void setMasterLinkTimeCheck(String val) {
		editor.putString("master_time_check", val);
		editor.commit();
	}

	public void setWaitCounter(int count) {
		// Uses the key "count", which is separate from "newcount" used by setWaitCounteNew, so the
		// two wait counters never share a value.
		editor.putInt("count", count);
		editor.commit();
	}

	public int getWaitCounter() {
		return preferences.getInt("count", 0);
	}

	public void setWaitNav(int count) {
		editor.putInt("waitNav", count);
		editor.commit();
	}

	public int getWaitNav() {
		// Defaults to 5, unlike the current-navigation counter below, which starts at 0.
		return preferences.getInt("waitNav", 5);
	}

	public void setWaitCurntNav(int count) {
		editor.putInt("waitCurntNav", count);
		editor.commit();
	}

	public int getWaitCurntNav() {
		return preferences.getInt("waitCurntNav", 0);
	}

	public long getUpdateDate() {
		return preferences.getLong("updateDate", 0L);
	}

	public void setUpdateDate(long dayinmiils) {
		editor.putLong("updateDate", dayinmiils);
		editor.commit();

	}

	public String getCacheHeaderV5() {
		// The V5 header and footer caches use their own keys, "hResponse" and "fResponse", so they
		// never overwrite the "headerAd" and "footerAd" entries.
		return preferences.getString("hResponse", "");
	}

	public void setCacheHeaderV5(String response) {
		editor.putString("hResponse", response);
		editor.commit();
	}

	public String getCacheFooterV5() {
		return preferences.getString("fResponse", "");
	}

	public void setCacheFooterV5(String response) {
		editor.putString("fResponse", response);
		editor.commit();
	}

	public String getSdkDetail() {
		return preferences.getString("sdk", "NA");
	}

	public void setSdkDetail(String sdk) {
		editor.putString("sdk", sdk);
		editor.commit();
	}

	public String getAdsResponseV5() {
		return preferences.getString("ads_response", "");
	}

	public void setAdsResponseV5(String sdk) {
		editor.putString("ads_response", sdk);
		editor.commit();
	}

	public void setTrialAccepted(boolean val) {
		editor.putBoolean("trial", val);
		editor.commit();
	}

	public boolean getIsTrialAccepted() {
		return preferences.getBoolean("trial", false);
	}

	public String getMultiWaitValue() {
		return preferences.getString("multival", "3");
	}

	public void setMultiWaitValue(String val) {
		editor.putString("multival", val);
		editor.commit();
	}

	public String getFullClickId() {
		return preferences.getString("fullllId", "NA");
	}

	public void setFullClickId(String val) {
		editor.putString("fullllId", val);
		editor.commit();
	}

	public String getRectClickId() {
		return preferences.getString("recttId", "NA");
	}

	public void setRectClickId(String val) {
		editor.putString("recttId", val);
		editor.commit();
	}

	public void setPushCounter(int counter) {
		editor.putInt("PushDayCount", counter);
		editor.commit();
	}

	public int getPushCounter() {
		return preferences.getInt("PushDayCount", 0);
	}

	public void setPushDelayDay(int counter) {
		editor.putInt("PushDelayCount", counter);
		editor.commit();
	}

	public int getPushDelayDay() {
		// Defaults to 1 rather than 0, as getPushIntervalCounter does.
		return preferences.getInt("PushDelayCount", 1);
	}

	public void setPushIntervalCounter(int counter) {
		editor.putInt("pushIntervalCount", counter);
		editor.commit();
	}

	public int getPushIntervalCounter() {
		return preferences.getInt("pushIntervalCount", 1);
	}

	public void setRectStartDay(int daycnt) {
		editor.putInt("rectStart", daycnt);
		editor.commit();
	}

	public int getRectStartDay() {
		return preferences.getInt("rectStart", 0);
	}

	public void setFullStartDay(int daycnt) {
		editor.putInt("fullStart", daycnt);
		editor.commit();
	}

	public int getFullStartDay() {
		return preferences.getInt("fullStart", 0);
	}

	public void setBannerStatus(int daycnt) {
		editor.putInt("bannerStatus", daycnt);
		editor.commit();
	}

	public int getBannerStatus() {
		return preferences.getInt("bannerStatus", 0);
	}

	public void setMultiRectValue(int val) {
		editor.putInt("multiRect", val);
		editor.commit();
	}

	public int getMultiRectValue() {
		// Returns 0 when unset, the same as an explicitly stored 0, so callers cannot tell the two
		// cases apart.
		return preferences.getInt("multiRect", 0);
	}
}
