/*
 * Runs the app's ad engine for each screen: the first AddManager of a process sets up URLs, screen
 * size, install time and usage count, then applies the master reply stored by the previous run.
 * Each init makes its screen the current one, starts the one master fetch of the run (MasterTask)
 * if none is under way, loads banners and restarts a one-second tick on the main looper that
 * reloads them every addsRefreshTime seconds. When the fetched reply parses, applyMaster writes it
 * into AppConstants and the preferences, it is stored for the next run, waiting entry ads are
 * shown and the update check runs. The static fields are shared by all screens and are only
 * touched on the main thread.
 */
package android.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.fenririx.login.V2_InApp;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import mig.com.facebookphotogrid.R;

/**
 * The ads hub each screen holds. init fetches the master config once per run and keeps the
 * screen's banners (its lay_header and lay_footer slots) fresh; displayAdds starts the entry ads
 * once a config is known. The config of the previous run is applied at start, until the new one
 * arrives.
 */
public class AddManager {
	/**
	 * This class only reads it: the tick keeps running only while it equals "Resumed", so whoever
	 * drives the screens must set it.
	 */
	public static String activityState = "Paused";
	/** Seconds between banner refreshes; a banner click sets secCounter to it to refresh at once. */
	public static int addsRefreshTime = 30;
	/**
	 * Seconds counted since the last banner load; init and each timed refresh set it back to 0, so
	 * with addsRefreshTime 30 the 30th tick reloads.
	 */
	public static int secCounter = 0;

	/**
	 * Guards the once-per-process setup in the constructor; only the first AddManager created does
	 * it.
	 */
	static boolean started = false;
	/**
	 * Set before the fetch starts, so an init during the fetch starts no second one; it is cleared
	 * only when the reply does not parse.
	 */
	static boolean masterRequested = false;
	/**
	 * True once any config is applied, the stored one at start or the fetched one; displayAdds
	 * uses it to choose between showing now and waiting.
	 */
	static boolean masterLoaded = false;
	/** The screen whose displayAdds waits for the config. */
	static AddManager pendingEntry = null;
	/** The screen that last called init; the refresh loads its banners. */
	static AddManager current = null;
	/**
	 * Bound to the main looper, so tick and the runnable of disableAds touch views on the UI
	 * thread.
	 */
	static Handler handler = new Handler(Looper.getMainLooper());

	/** Counts the seconds while a screen is resumed and refreshes the banners on time. */
	static Runnable tick = new Runnable() {
		@Override
		public void run() {
			// With no current screen or a state other than "Resumed" the run ends without
			// reposting, and the loop stays dead until the next init posts it.
			if (current == null || !"Resumed".equals(activityState))
				return;
			if (++secCounter >= addsRefreshTime) {
				secCounter = 0;
				current.loadBanners();
			}
			// Reposts itself; init removes older posts first, so only one chain counts seconds.
			handler.postDelayed(this, 1000);
		}
	};

	Activity activity;
	Config config;
	Engine_SharedPreference sharedData;
	/**
	 * The number init was given; BannerTask hands it to the BannerAds load calls.
	 */
	int screen;

	public AddManager(Activity activity) {
		this.activity = activity;
		config = new Config(activity);
		sharedData = new Engine_SharedPreference(activity);
		if (!started) {
			started = true;
			new AppConstants().initURLs(activity);
			DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
			AppConstants.WIDTH = metrics.widthPixels;
			AppConstants.HEIGHT = metrics.heightPixels;
			// Stored as strings; loadMaster reads them back into the master URL.
			sharedData.setDeviceWidth("" + metrics.widthPixels);
			sharedData.setDeviceHieght("" + metrics.heightPixels);
			EngineIO engineIO = new EngineIO(activity);
			// Stores the install time on the first run of the device; later calls only read it.
			engineIO.getInstallationTime();
			// Counted once per process start, not once per screen, since started guards it.
			engineIO.countAppUsage();
			// A missing or unparsable stored reply leaves masterLoaded false, so displayAdds waits
			// for the fetch.
			masterLoaded = applyMaster(sharedData.getMasterResponse());
		}
	}

	/**
	 * Called on each resume with the screen's number: fetches the config if this run has none yet,
	 * then shows fresh banners and keeps refreshing them.
	 */
	public void init(int screen) {
		this.screen = screen;
		current = this;
		// Does nothing after the first request of the run, unless that reply failed to parse.
		loadMaster();
		// Restarts the count so the next timed refresh comes a full addsRefreshTime after the load
		// below.
		secCounter = 0;
		loadBanners();
		// Removing before posting keeps repeated resumes from stacking several ticks, which would
		// make the seconds count faster.
		handler.removeCallbacks(tick);
		handler.postDelayed(tick, 1000);
	}

	/** The entry ads: broadcast data, the push notification and the entry full-screen ad. */
	public void displayAdds() {
		// A later call while waiting replaces pendingEntry, so only the last screen gets the entry
		// ads.
		if (masterLoaded)
			showEntryAds();
		else
			pendingEntry = this;
	}

	void showEntryAds() {
		// Skips a screen that is closing and a user for whom ads are off.
		if (activity.isFinishing() || !sharedData.getshouldShowAds())
			return;
		// A new controller each time; the broadcast data is requested before the notification and
		// the entry full-screen ad.
		FulladsController controller = new FulladsController(activity);
		controller.loadBroadCastData();
		controller.createNotification();
		controller.showFullAdsAtEntry("LOAD");
	}

	/** Remove ads was bought: no more ads from now on, the banners shown go away. */
	public static void disableAds(Context context) {
		// Stored for good; showBanners and showEntryAds read it, so every later banner load hides
		// the slots instead.
		new Engine_SharedPreference(context).setshouldShowAds(false);
		// a broadcast loaded at entry is shown by its counters alone
		BroadCastParser.isBroadDataLoaded = false;
		// Posted to the main handler so the loop and the views are handled on the UI thread
		// whatever thread calls this.
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Stops the refresh; a later init restarts it, but loadBanners then only hides the
				// slots.
				handler.removeCallbacks(tick);
				if (current != null)
					current.hideBanners();
			}
		});
	}

	/** Opens the remove-ads purchase screen. */
	public static void goForInApp(Activity activity) {
		activity.startActivity(new Intent(activity, V2_InApp.class));
	}

	/** The first non-loopback IPv4 address of the device, or "NA". */
	public static String getLocalIpAddress() {
		try {
			// Interfaces and addresses are walked in the order the system lists them; any
			// exception while listing ends the search with "NA".
			for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces()))
				for (InetAddress address : Collections.list(intf.getInetAddresses()))
					if (!address.isLoopbackAddress() && address instanceof Inet4Address)
						return address.getHostAddress();
		} catch (Exception e) {
			System.out.println("No local address: " + e);
		}
		return "NA";
	}

	// The ad SDK keeps no session of its own here: a hidden screen stops the banner refresh, and
	// init starts it again on resume.
	public void onStartForAdSDK() {
	}

	public void onResumeForADSDK() {
	}

	public void onActivityResultForAdSDK() {
	}

	/**
	 * Only the screen that owns the loop stops it, so pausing an older screen leaves the newer
	 * one's refresh running.
	 */
	public void onPauseForADSDK() {
		if (current == this)
			handler.removeCallbacks(tick);
	}

	public void onStopForAdSDK() {
		// Stopping a screen does the same as pausing it.
		onPauseForADSDK();
	}

	public void onDestroyForAdSDK() {
		// Also drops the static references, so a destroyed screen gets no later banners or entry
		// ads.
		onPauseForADSDK();
		if (current == this)
			current = null;
		if (pendingEntry == this)
			pendingEntry = null;
	}

	////////////////////////// MASTER CONFIG //////////////////////////
	void loadMaster() {
		if (masterRequested)
			return;
		masterRequested = true;
		// Width and height come from the values stored at first start; the values are joined into
		// the query without encoding.
		new MasterTask().execute(AppConstants.MASTER_DETAIL_LINK + "pid=" + config.getPID() + "&W="
				+ sharedData.getDeviceWidth() + "&H=" + sharedData.getDeviceHieght() + "&osid=2&filetype="
				+ config.getFTYPE() + "&duc=" + config.getDUC());
	}

	class MasterTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			// The network call runs on the background thread; onPostExecute gets its result on the
			// UI thread.
			return new NetHandler(activity.getApplicationContext()).getMasterDataFrmUrl(params[0]);
		}

		@Override
		protected void onPostExecute(String xml) {
			// Read before applyMaster can change the banner status: if banners were already on,
			// init has loaded them and no second load is needed.
			boolean hadBanners = showBanners();
			// On failure masterLoaded, pendingEntry and the stored reply stay as they were.
			if (!applyMaster(xml)) {
				// tried again on the next init
				masterRequested = false;
				return;
			}
			// Saved only after it parsed, so the next run's constructor applies a working reply
			// before its own fetch.
			sharedData.setMasterResponse(xml);
			masterLoaded = true;
			if (pendingEntry != null) {
				// Cleared before the call, so the waiting screen gets the entry ads once.
				AddManager entry = pendingEntry;
				pendingEntry = null;
				entry.showEntryAds();
			}
			// The screen that started the fetch may be gone; the current one gets the banners and
			// the update check, and the starting one only when no screen is current.
			AddManager screen = current != null ? current : AddManager.this;
			if (!hadBanners)
				screen.loadBanners();
			screen.checkUpdate();
		}
	}

	/**
	 * Parses a master reply into AppConstants and the engine's preferences. A tag that is absent
	 * keeps the value already held. Returns false when the reply holds no root.
	 */
	boolean applyMaster(String xml) {
		if (xml == null || xml.trim().length() == 0)
			return false;
		MyXMLParser parser = new MyXMLParser("getResponseXML");
		// raw query strings inside URLs would break the XML
		parser.parse(xml.replace("&", "&amp;"));
		// Empty when the reply holds no root.
		if (parser.getResponseDetail().isEmpty())
			return false;
		// Only the first root is read.
		ResponseDetail d = parser.getResponseDetail().get(0);

		// val keeps the held value only for an absent tag: val(null, "5") gives "5", val(" 7 ",
		// "5") gives "7", but an empty tag gives "".
		AppConstants.ADS_STARTDAY = val(d._startday, AppConstants.ADS_STARTDAY);
		sharedData.setStartDay(AppConstants.ADS_STARTDAY);
		AppConstants.REMOVE_TXT = val(d._removeTxt, AppConstants.REMOVE_TXT);
		AppConstants.REMOVE_URL = val(d._removeUrl, AppConstants.REMOVE_URL);
		AppConstants.ADS_REVIEW = val(d._review, AppConstants.ADS_REVIEW);
		AppConstants.ADS_BUY = val(d._buy, AppConstants.ADS_BUY);
		AppConstants.ADS_MORE = val(d._more, AppConstants.ADS_MORE);
		AppConstants.BUY_TXT = val(d._buyTxt, AppConstants.BUY_TXT);
		AppConstants.BUY_URL = val(d._buyUrl, AppConstants.BUY_URL);
		AppConstants.REVIEW_TXT = val(d._reviewTxt, AppConstants.REVIEW_TXT);
		AppConstants.REVIEW_URL = val(d._reviewUrl, AppConstants.REVIEW_URL);
		AppConstants.MORE_TXT = val(d._moreTxt, AppConstants.MORE_TXT);
		AppConstants.MORE_URL = val(d._moreUrl, AppConstants.MORE_URL);
		// Only a real link is stored: has rejects null, blank and "NA".
		if (has(AppConstants.MORE_URL))
			new MasterDetailSharedData(activity).setDownloadUrl(AppConstants.MORE_URL);

		AppConstants.VERSION_TXT = val(d._versionTxt, AppConstants.VERSION_TXT);
		AppConstants.VERSION_URL = val(d._versionUrl, AppConstants.VERSION_URL);
		AppConstants.VERSION_CHECK_TIME = val(d._versionTimeChk, AppConstants.VERSION_CHECK_TIME);
		AppConstants.VERSION_NO = val(d._versionNo, AppConstants.VERSION_NO);
		AppConstants.isForceUpdateEnable = val(d._updateType, AppConstants.isForceUpdateEnable);

		AppConstants.fullAdsEnabled = val(d._fulladsEnabled, AppConstants.fullAdsEnabled);
		AppConstants.fullAdsEnableEntry = val(d._fulladsEnabledEntry, AppConstants.fullAdsEnableEntry);
		AppConstants.fullAdsEnableExit = val(d._fulladsEnabledExit, AppConstants.fullAdsEnableExit);
		AppConstants.fullStartDay = val(d._fullStartDay, AppConstants.fullStartDay);
		// num falls back to 0 when the value is not a whole number, so "abc" stores 0.
		sharedData.setFullStartDay(num(AppConstants.fullStartDay, 0));
		AppConstants.rectEnabled = val(d._rectStatus, AppConstants.rectEnabled);
		AppConstants.rectStartDay = val(d._rectStartDay, AppConstants.rectStartDay);
		sharedData.setRectStartDay(num(AppConstants.rectStartDay, 0));
		AppConstants.shouldReportError = val(d._errorReport, AppConstants.shouldReportError);
		AppConstants.fullUID = val(d._fullUID, AppConstants.fullUID);
		// "sdk" names the full and the rect providers, "full@rect", each a comma list
		if (has(d._sdk)) {
			sharedData.setSdkDetail(d._sdk.trim());
			// "a,b@c" gives FULL_PROVIDERS {"a","b"} and RECT_PROVIDERS {"c"}; with no "@" both
			// get the same list.
			String[] providers = d._sdk.trim().split("@");
			AppConstants.FULL_PROVIDERS = providers[0].split(",");
			AppConstants.RECT_PROVIDERS = providers[providers.length > 1 ? 1 : 0].split(",");
		}
		// "fulladscontroller" is "fullNavigation#fullTotal#rectNavigation#rectTotal"
		AppConstants.fullController = val(d._fullController, AppConstants.fullController);
		// "3#5#4#2" sets all four counters; a value of fewer than four parts, such as "3#5", sets
		// only the navigation counter.
		String[] counters = AppConstants.fullController.split("#");
		AppConstants.FULL_NAVIGATION_COUNTER = num(counters[0], AppConstants.FULL_NAVIGATION_COUNTER);
		if (counters.length > 3) {
			AppConstants.FULL_TOTAL_COUNTER = num(counters[1], AppConstants.FULL_TOTAL_COUNTER);
			AppConstants.RECT_NAVIGATION_COUNTER = num(counters[2], AppConstants.RECT_NAVIGATION_COUNTER);
			AppConstants.RECT_TOTAL_COUNTER = num(counters[3], AppConstants.RECT_TOTAL_COUNTER);
		}

		// Stored only when the tag is present, as with val.
		if (d._waitTimer != null) {
			AppConstants.waitTimer = d._waitTimer.trim();
			sharedData.setWaitTimer(AppConstants.waitTimer);
		}
		// An absent tag makes num fail on null and keep the held value, which is then stored
		// again.
		AppConstants.waitTimerNav = num(d._waittimerNav, AppConstants.waitTimerNav);
		sharedData.setWaitNav(AppConstants.waitTimerNav);
		AppConstants.timerStatus = val(d._timerstatus, AppConstants.timerStatus);
		sharedData.settimerStatus(AppConstants.timerStatus);
		AppConstants.timerCount = val(d._timercount, AppConstants.timerCount);
		sharedData.settimerCount(AppConstants.timerCount);
		AppConstants.timerStartDay = val(d._timerstartday, AppConstants.timerStartDay);
		sharedData.settimerStartDay(AppConstants.timerStartDay);
		AppConstants.multiWaitValue = val(d._multipWaitValue, AppConstants.multiWaitValue);
		sharedData.setMultiWaitValue(AppConstants.multiWaitValue);
		AppConstants.multiRectValue = val(d._rectWaitValue, AppConstants.multiRectValue);
		sharedData.setMultiRectValue(num(AppConstants.multiRectValue, 0));

		AppConstants.bannerUID = val(d._bannerUID, AppConstants.bannerUID);
		AppConstants.bannerTime = val(d._bannerFetchtime, AppConstants.bannerTime);
		AppConstants.bannerStatus = val(d._bannerStatus, AppConstants.bannerStatus);
		sharedData.setBannerStatus(num(AppConstants.bannerStatus, 0));
		AppConstants.cacheBgCount = val(d._cacheCount, AppConstants.cacheBgCount);
		AppConstants.cacheBgTime = val(d._cacheTime, AppConstants.cacheBgTime);

		AppConstants.broadDetail = val(d._broadDetail, AppConstants.broadDetail);
		AppConstants.broadcastStartDay = val(d._broadcastStartDay, AppConstants.broadcastStartDay);
		AppConstants.notificationStatus = val(d._notificationStatus, AppConstants.notificationStatus);
		AppConstants.notificationStartDay = val(d._notification_start_day, AppConstants.notificationStartDay);
		// Falls back to the stored value, so an absent or non-numeric tag leaves the push delay
		// unchanged.
		sharedData.setPushDelayDay(num(d._notificationDayCount, sharedData.getPushDelayDay()));
		AppConstants.pushDayCount = val(d._notificationIntervalCount, AppConstants.pushDayCount);
		sharedData.setPushIntervalCounter(num(AppConstants.pushDayCount, sharedData.getPushIntervalCounter()));

		AppConstants.reviewStartDay = val(d._reviewStartDay, AppConstants.reviewStartDay);
		AppConstants.reviewEnable = val(d._reviewEnable, AppConstants.reviewEnable);
		AppConstants.buyAppStartDay = val(d._buyAppStartDay, AppConstants.buyAppStartDay);
		AppConstants.buyAppEnable = val(d._buyAppEnable, AppConstants.buyAppEnable);
		AppConstants.moreAppStartDay = val(d._moreAppStartDay, AppConstants.moreAppStartDay);
		AppConstants.moreAppEnable = val(d._moreAppEnable, AppConstants.moreAppEnable);
		return true;
	}

	/**
	 * Trims present values; null means the tag was absent.
	 */
	static String val(String value, String old) {
		return value != null ? value.trim() : old;
	}

	/**
	 * Any failure, a null value included, returns old: num("12", 0) is 12, num("x", 4) is 4.
	 */
	static int num(String value, int old) {
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return old;
		}
	}

	/**
	 * "NA" counts as no value, as do null and blank.
	 */
	static boolean has(String value) {
		return value != null && value.trim().length() > 0 && !value.trim().equals("NA");
	}

	/**
	 * Offers the update when the config names another version than this one. An optional update
	 * is offered again only after versiontimercheck days; a forced one on every start.
	 */
	void checkUpdate() {
		// The version check is plain string equality with the installed versionName, so "1.10" and
		// "1.1" count as different.
		if (activity.isFinishing() || UpdateDialog.showingUpdateDialog || !has(AppConstants.VERSION_NO)
				|| !has(AppConstants.VERSION_URL) || AppConstants.VERSION_NO.equals(config.getVersion()))
			return;
		long now = System.currentTimeMillis();
		// A non-numeric versiontimercheck counts as 0 days, which offers the update on every
		// check.
		long days = num(AppConstants.VERSION_CHECK_TIME, 0);
		// With 3 days the wait is 259,200,000 ms, so an offer two days ago returns here; days is a
		// long, so the product does not overflow; a forced update ("1") skips the wait.
		if (!"1".equals(AppConstants.isForceUpdateEnable) && now - sharedData.getUpdateDate() < days * 24 * 60 * 60 * 1000)
			return;
		// Stored before showing, so the next wait counts from this offer.
		sharedData.setUpdateDate(now);
		UpdateDialog.show(activity);
	}

	////////////////////////// BANNERS //////////////////////////
	/** Banners show while ads are on and the config enables them (banneradsdisable not "0"). */
	boolean showBanners() {
		// Both must hold: a purchase that turned ads off hides banners whatever the config says,
		// and a stored status of 0 disables them.
		return sharedData.getshouldShowAds() && sharedData.getBannerStatus() != 0;
	}

	void loadBanners() {
		if (showBanners())
			new BannerTask().execute();
		else
			hideBanners();
	}

	void hideBanners() {
		// Slots missing from the layout, or not ViewGroups, are skipped.
		for (int id : new int[] { R.id.lay_header, R.id.lay_footer }) {
			View slot = activity.findViewById(id);
			if (slot instanceof ViewGroup) {
				((ViewGroup) slot).removeAllViews();
				slot.setVisibility(View.GONE);
			}
		}
	}

	/** The shared banner views, made anew when the screen they were made for is gone. */
	BannerAds getBannerAds() {
		// The banner views are one shared object; it is dropped when the context it holds is gone
		// or is a destroyed activity, so a new one is made for this screen.
		if (BannerAds.bannerObj != null) {
			Context owner = BannerAds.bannerObj.mContext.get();
			if (owner == null || (owner instanceof Activity && ((Activity) owner).isDestroyed()))
				BannerAds.bannerObj = null;
		}
		return BannerAds.getInstance(activity);
	}

	/**
	 * Removes the view from whatever ViewGroup holds it: Android refuses to add a view that
	 * already has a parent, and the shared banner WebViews may still sit in another screen's slot.
	 */
	static void detach(WebView view) {
		if (view != null && view.getParent() instanceof ViewGroup)
			((ViewGroup) view.getParent()).removeView(view);
	}

	/**
	 * Fetches NO_OF_BANNER_ADS ads into AdsEntity, sending the ids of banners clicked since the
	 * last fetch, then shows the first two in this screen's slots.
	 */
	class BannerTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Void... params) {
			String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
			// The ids of banners clicked since the last successful fetch go with the request,
			// along with the fixed "480" and "50" size values and the NO_OF_BANNER_ADS count.
			String response = new AdsWebService().getAddDataV5(config.getDUC(), config.getPID(), "480", "50",
					config.getAdsID(), "1", config.getIMEI(), config.getUserAgent(), "1", androidId,
					sharedData.getadsIDies(), AppConstants.HEIGHT, AppConstants.WIDTH, "0", AppConstants.NO_OF_BANNER_ADS);
			// No reply means no banners; onPostExecute then leaves the slots as they are.
			if (response == null)
				return false;
			// Only a reply longer than 100 characters resets the stored id list, so after a
			// shorter one the same ids go with the next fetch.
			if (response.length() > 100)
				sharedData.setadsIDies("", true);
			new BannerJsonParser().parseJson(response);
			return AdsEntity.getInstance().getAdsResponse() != null;
		}

		@Override
		protected void onPostExecute(Boolean ok) {
			// Checked again, since the screen may have closed or ads may have been turned off
			// during the fetch.
			if (!ok || activity.isFinishing() || !showBanners())
				return;
			LinearLayout header = (LinearLayout) activity.findViewById(R.id.lay_header);
			LinearLayout footer = (LinearLayout) activity.findViewById(R.id.lay_footer);
			if (header == null && footer == null)
				return;
			AdsEntity ads = AdsEntity.getInstance();
			BannerAds banner = getBannerAds();
			// Each slot is filled only when both the slot and its ad exist, so one slot can keep
			// its old banner.
			if (header != null && ads.getHeaderResponse() != null) {
				detach(banner.webviewUpper);
				banner.loadResourceUpper(header, ads.getHeaderResponse(), screen);
			}
			if (footer != null && ads.getFooterResponse() != null) {
				detach(banner.webviewLower);
				banner.loadResourceLower(footer, ads.getFooterResponse(), screen);
			}
		}
	}
}
