/*
 * Robolectric tests that drive the ad engine's screens against the local VendorServer. reset
 * restores every static engine flag and counter before each test, because these statics carry over
 * between tests in one run. serve points the server at a temporary copy of its stub folder with
 * edited master tags. Screens are built with buildActivity, background work is awaited with
 * Run.waitFor, and started() drains the recorded starts so each check sees only what its own step
 * launched.
 */
package android.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.fenririx.Run;
import com.fenririx.login.LoginActivity;
import com.fenririx.login.V2_InApp;
import com.fenririx.mainmenu.MainMenu;
import com.fenririx.mainmenu.About_Company;
import com.fenririx.mainmenu.HelpPage;
import com.fenririx.utility.DatabaseHandler;
import com.fenririx.utility.MenuPrompt;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWebView;

import mig.com.facebookphotogrid.R;
import mig.testinapp.BillingHelper;
import vendor.VendorServer;

@RunWith(RobolectricTestRunner.class)
public class AdsEngineTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * The Robolectric application, used for system services and preferences throughout.
	 */
	Context app = RuntimeEnvironment.getApplication();

	@Before
	public void reset() {
		// the engine counts days from the clock: run on today's date
		SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
		VendorServer.start();
		VendorServer.reset();
		// Tests that do not call serve start without the previous test's folder setting.
		System.clearProperty("vendor.dir");
		// These statics outlive a single test, so each one is reset here or an earlier test's
		// state would leak into the next.
		AddManager.started = AddManager.masterRequested = AddManager.masterLoaded = false;
		AddManager.pendingEntry = AddManager.current = null;
		BannerAds.bannerObj = null;
		AppConstants.reInitializeDetails();
		AppConstants.NAVIGATION_COUNTER_CRNT = AppConstants.FULL_SHOWN_COUNTER = AppConstants.RECT_SHOWN_COUNTER = 0;
		BroadCastParser.broadtotalShown = 0;
		BroadCastParser.isBroadDataLoaded = false;
		CustomizedPrompts.adsShowncurntEntry = false;
		UpdateDialog.exitApp = UpdateDialog.installUpdate = UpdateDialog.showingUpdateDialog = false;
	}

	@After
	public void settle() throws Exception {
		Run.settle();
	}

	/** The vendor's master config with the given tags set: "tag", "value", ... */
	static String master(String... tags) throws Exception {
		// The path is relative to the working directory, so the tests must run from the module
		// root.
		String xml = new String(Files.readAllBytes(Paths.get("stubs/vendor/master_detail_sdk.xml")), "UTF-8");
		// Tags must come in pairs. Each regex replaces the text between an opening tag and the
		// next '<': for example, waittimer with 1:1 turns the stub's waittimer text into 1:1.
		// replaceAll changes every occurrence, and a value containing $ or \ would be read as a
		// group reference.
		for (int i = 0; i < tags.length; i += 2)
			xml = xml.replaceAll("<" + tags[i] + ">[^<]*<", "<" + tags[i] + ">" + tags[i + 1] + "<");
		return xml;
	}

	/** The vendor server answers from a copy of its folder whose master config has the given tags set. */
	void serve(String... tags) throws Exception {
		// A fresh temporary folder per call, removed by the TemporaryFolder rule after the test.
		Path dir = tmp.newFolder().toPath();
		for (File file : new File("stubs/vendor").listFiles())
			Files.copy(file.toPath(), dir.resolve(file.getName()));
		// Only the master file is overwritten with the edited text; the other copied stub files
		// stay as they are.
		Files.write(dir.resolve("master_detail_sdk.xml"), master(tags).getBytes("UTF-8"));
		System.setProperty("vendor.dir", dir.toString());
	}

	/** The page shown by the web view in slot, or by slot itself when it is one. */
	static String banner(Activity activity, int slot) {
		ViewGroup group = (ViewGroup) activity.findViewById(slot);
		if (!(group instanceof WebView) && (group == null || group.getChildCount() == 0))
			return null;
		WebView view = (WebView) (group instanceof WebView ? group : group.getChildAt(0));
		// Only content passed to loadDataWithBaseURL counts; a view loaded by URL, or not loaded
		// yet, yields null.
		return shadowOf(view).getLastLoadDataWithBaseURL() == null ? null : shadowOf(view).getLastLoadDataWithBaseURL().data;
	}

	/** The screens started since the last call, in start order. */
	List<Intent> started() {
		List<Intent> intents = new ArrayList<Intent>();
		// Each call returns the latest remaining start, so adding at index 0 restores start order,
		// and the loop leaves the record empty.
		for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;)
			intents.add(0, intent);
		return intents;
	}

	List<String> startedNames() {
		List<String> names = new ArrayList<String>();
		for (Intent intent : started())
			names.add(intent.getComponent().getClassName());
		return names;
	}

	/** A screen whose first resume has loaded the config and the banners. */
	AboutProduct configuredScreen() throws Exception {
		// setup runs create, start and resume, so the first resume's loading begins here.
		AboutProduct screen = Robolectric.buildActivity(AboutProduct.class).setup().get();
		Run.waitFor(() -> AddManager.masterLoaded && banner(screen, R.id.lay_footer) != null);
		return screen;
	}

	@Test
	public void job15_entryFetchesConfigAndShowsBannersFullAdAndPush() throws Exception {
		AboutProduct screen = Robolectric.buildActivity(AboutProduct.class).setup().get();
		screen.addManager.displayAdds();
		Run.waitFor(() -> banner(screen, R.id.lay_header) != null && banner(screen, R.id.lay_footer) != null);
		assertTrue(banner(screen, R.id.lay_header).contains("banner.png"));
		assertNotNull(new Engine_SharedPreference(app).getMasterResponse());
		// The value comes from the stub master's reviewprompt tag, which shows the config was
		// applied.
		assertEquals("7", AppConstants.ADS_REVIEW);

		// The first start since setup is the full ad shown on entry.
		Intent entry = started().get(0);
		assertEquals(FullAds.class.getName(), entry.getComponent().getClassName());
		FullAds full = Robolectric.buildActivity(FullAds.class, entry).setup().get();
		Run.waitFor(() -> full.adImage.getDrawable() != null);

		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Waits until the one push notification is posted and the broadcast data is parsed.
		Run.waitFor(() -> shadowOf(notifications).size() == 1 && BroadCastParser.isBroadDataLoaded);
		assertEquals("New in Photo Grid", BroadCastParser.BROAD_HEADER);
		// the broadcast is asked for this app and screen as the master config is
		String query = "?pid=2431&W=" + AppConstants.WIDTH + "&H=" + AppConstants.HEIGHT + "&osid=2&filetype=1&duc=A410";
		assertTrue(VendorServer.requests().contains("GET /V5/masterdetail/broadcast.php" + query));
	}

	@Test
	public void job15_menuShowsPromptBroadcastFullAndRectByTheirCounters() throws Exception {
		// fulladscontroller splits into full every 2nd navigation and rect every 3rd, both up to
		// 20. Together with a review interval of 1, the three menu clicks show in turn the prompt
		// with the broadcast, a full ad and a rect ad.
		serve("fulladsstart", "0", "reviewprompt", "1",
				"broadcastdata", "1@1@1", "fulladscontroller", "2#20#3#20");
		configuredScreen().addManager.displayAdds();
		Run.waitFor(() -> BroadCastParser.isBroadDataLoaded);

		// Row i lists the ad screens expected after click i+1, in start order.
		Class<?>[][] shown = { { CustomizedPrompts.class, BroadCastAds.class }, { SDKFullAds.class }, { SDKRectangleAds.class } };
		List<Intent> ads = new ArrayList<Intent>();
		for (Class<?>[] navigation : shown) {
			// Drains earlier starts so the count below covers only this click.
			started();
			Robolectric.buildActivity(MenuPrompt.class).setup().get().findViewById(R.id.ptextViewForAbout).performClick();
			List<Intent> intents = started();
			// Each click starts About_Company first, followed by that navigation's ads.
			assertEquals(navigation.length + 1, intents.size());
			assertEquals(About_Company.class.getName(), intents.get(0).getComponent().getClassName());
			for (int i = 0; i < navigation.length; i++) {
				assertEquals(navigation[i].getName(), intents.get(i + 1).getComponent().getClassName());
				ads.add(intents.get(i + 1));
			}
		}

		// ads now holds the four ad intents in order: prompt, broadcast, full, rect.
		assertEquals("REVIEW", ads.get(0).getStringExtra("promptType"));
		CustomizedPrompts prompt = Robolectric.buildActivity(CustomizedPrompts.class, ads.get(0)).setup().get();
		assertEquals(AppConstants.REVIEW_TXT, ((TextView) prompt.findViewById(R.id.reviewMesz)).getText().toString());
		BroadCastAds broadcast = Robolectric.buildActivity(BroadCastAds.class, ads.get(1)).setup().get();
		assertEquals("New in Photo Grid", ((TextView) broadcast.findViewById(R.id.tv_headerText)).getText().toString());
		assertEquals(1, ((ViewGroup) broadcast.findViewById(R.id.ln_bannerLayout)).getChildCount());
		SDKFullAds full = Robolectric.buildActivity(SDKFullAds.class, ads.get(2)).setup().get();
		SDKRectangleAds rect = Robolectric.buildActivity(SDKRectangleAds.class, ads.get(3)).setup().get();
		// Both ad screens load their pages in the background, so the test waits for both.
		Run.waitFor(() -> String.valueOf(banner(full, R.id.adsLayout)).contains("full_ad.png")
				&& String.valueOf(banner(rect, R.id.adsLayout)).contains("rect.png"));
	}

	@Test
	public void job15_waitScreenCountsDownThenLetsTheUserGoOn() throws Exception {
		// With waittimer 1:1 the help click is followed by the wait screen, counting down from one
		// second.
		serve("waittimer", "1:1");
		configuredScreen();
		Robolectric.buildActivity(MenuPrompt.class).setup().get().findViewById(R.id.ptextViewForHelp).performClick();
		List<Intent> intents = started();
		assertEquals(HelpPage.class.getName(), intents.get(0).getComponent().getClassName());
		Intent wait = intents.get(1);
		assertEquals(ActivityTransit.class.getName(), wait.getComponent().getClassName());

		ActivityTransit transit = Robolectric.buildActivity(ActivityTransit.class, wait).setup().get();
		Button go = (Button) transit.findViewById(R.id.continues);
		assertEquals("1 seconds", ((TextView) transit.findViewById(R.id.waitTimer)).getText().toString());
		// The continue button stays disabled until the countdown reaches its end.
		assertFalse(go.isEnabled());
		Run.waitFor(() -> go.isEnabled());
		go.performClick();
		assertTrue(transit.isFinishing());
	}

	/** Records the threads that load pages into web views. */
	@Implements(WebView.class)
	public static class ThreadRecordingWebView extends ShadowWebView {
		/**
		 * Static and shared across instances, so the test clears it before counting.
		 */
		static final List<Thread> loaders = new ArrayList<Thread>();

		@Implementation
		@Override
		protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
			// Records the caller's thread, then delegates so the shadow still keeps the data that
			// banner() reads.
			loaders.add(Thread.currentThread());
			super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
		}
	}

	@Test
	@Config(shadows = ThreadRecordingWebView.class)
	public void multiAdWaitScreenShowsFiveAdsOnTheMainThreadAndKeepsCounting() throws Exception {
		configuredScreen();
		// A wait counter of 3 makes the wait screen use its multi-ad layout.
		new Engine_SharedPreference(app).setWaitCounter(3);
		// Cleared after configuredScreen so only the wait screen's loads are counted.
		ThreadRecordingWebView.loaders.clear();
		ActivityTransit transit = Robolectric.buildActivity(ActivityTransit.class).setup().get();
		assertTrue(banner(transit, R.id.firstWebView).contains("banner.png"));
		assertTrue(banner(transit, R.id.secondWebView).contains("banner.png"));
		TextView timer = (TextView) transit.findViewById(R.id.waitTimer);
		assertEquals("5 seconds", timer.getText().toString());
		// the first tick refreshes the ads, and the count goes on (a slow run may show several ticks at once)
		Run.waitFor(() -> !timer.getText().toString().equals("5 seconds"));
		// Cancelling the screen's timer stops further ticks, so the count stays at the setup round
		// plus one tick.
		transit.timer.cancel();
		// the first tick loaded the five ads again, as web views must be, on the main thread
		assertEquals(10, ThreadRecordingWebView.loaders.size());
		// Every load, including those the timer triggered, must have run on the main looper's
		// thread.
		for (Thread thread : ThreadRecordingWebView.loaders)
			assertEquals(Looper.getMainLooper().getThread(), thread);
	}

	@Test
	public void waitScreenShowsOnFirstUseThenKeepsToTheDaysCount() throws Exception {
		Engine_SharedPreference prefs = new Engine_SharedPreference(app);
		// Timer on, start day 0 and count 0 describe a first use with no stamp stored yet.
		prefs.settimerStatus("1");
		prefs.settimerStartDay("0");
		prefs.settimerCount("0");
		ActivityTransit transit = new ActivityTransit();
		// the first use only stores the day's stamp
		assertTrue(transit.shouldShowWaitTimer(app));
		assertTrue(prefs.getWaitTimerTime() > 0);
		// A second call on the same day returns false once the stamp is stored.
		assertFalse(transit.shouldShowWaitTimer(app));
	}

	/** Whether timer was cancelled: a cancelled timer takes no task. */
	static boolean stopped(Timer timer) {
		try {
			// schedule throws IllegalStateException on a cancelled timer; the one-minute delay
			// keeps the probe task from running during the check.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
				}
			}, 60000);
			return false;
		} catch (IllegalStateException e) {
			return true;
		}
	}

	@Test
	public void adTimersStopOnceTheAdLoadsOrItsScreenCloses() throws Exception {
		SDKRectangleAds rect = Robolectric.buildActivity(SDKRectangleAds.class).setup().get();
		SDKFullAds full = Robolectric.buildActivity(SDKFullAds.class).setup().get();
		Run.waitFor(() -> String.valueOf(banner(full, R.id.adsLayout)).contains("full_ad.png")
				&& String.valueOf(banner(rect, R.id.adsLayout)).contains("rect.png"));
		for (Activity screen : new Activity[] { rect, full }) {
			WebView view = (WebView) ((ViewGroup) screen.findViewById(R.id.adsLayout)).getChildAt(0);
			// Reporting 100% progress through the chrome client is how each ad learns that its
			// page has finished loading.
			shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
		}
		assertTrue(stopped(rect.rectAds.timer) && stopped(full.fullAds.timer));
		// Built and destroyed with no page loaded, so destroying alone must stop the timer.
		SDKFullAds closed = Robolectric.buildActivity(SDKFullAds.class).setup().destroy().get();
		assertTrue(stopped(closed.fullAds.timer));
	}

	@Test
	public void fullAd2ReadsItsImageAndSendsEachTapInTheBackground() throws Exception {
		List<Runnable> tasks = new ArrayList<Runnable>();
		// Background tasks are queued instead of run, so the test decides when each one runs.
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		FullAds2 ad = Robolectric.buildActivity(FullAds2.class).setup().get();
		// the ad's task reads its reply and its image before the main thread runs again
		tasks.remove(0).run();
		assertTrue(VendorServer.requests().toString().contains("GET /V5/full_ad.png"));
		// Running the main looper delivers the finished task's result to the screen.
		shadowOf(Looper.getMainLooper()).idle();
		String tap = "GET /Android/FullAd/AdsFullClick.aspx?Duc=A410&PID=2431&Target=http://api.vendor.example/V5/offer.html";
		// each tap is sent by a task of its own, for the ad's link alone
		for (int i = 0; i < 2; i++) {
			ad.FULL_ADS_CLICK_LAYOUT.performClick();
			// Before its task runs, a tap has sent nothing new: only the i taps sent earlier are
			// counted.
			assertEquals(i, Collections.frequency(VendorServer.requests(), tap));
			tasks.remove(0).run();
			assertEquals(i + 1, Collections.frequency(VendorServer.requests(), tap));
		}
	}

	/** The logo's timer, past its six ticks, opens no splash screen: the app does not go on. */
	static void staysClosed(LogoDisplay logo) throws Exception {
		// Sleeps in real time past the logo's six ticks, then runs the main looper so any delayed
		// start would be recorded.
		Thread.sleep(7000);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(logo).getNextStartedActivity());
	}

	@Test
	public void job16_updateAskedByConfigIsOfferedAndItsFlagsCloseTheScreens() throws Exception {
		// versionupdate 2.0 makes the first configured screen offer the update dialog.
		serve("versionupdate", "2.0");
		AboutProduct screen = configuredScreen();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent update = shadowOf(screen).getNextStartedActivity();
		assertEquals(AppConstants.VERSION_URL, update.getDataString());
		// The positive button opens the update link, sets installUpdate and finishes the screen.
		assertTrue(UpdateDialog.installUpdate && screen.isFinishing());

		// With installUpdate set, later screens finish at once, and LogoDisplay also reopens the
		// update link.
		assertTrue(Robolectric.buildActivity(AboutCompany.class).setup().get().isFinishing());
		LogoDisplay logo = Robolectric.buildActivity(LogoDisplay.class).setup().get();
		assertTrue(logo.isFinishing());
		assertEquals(AppConstants.VERSION_URL, shadowOf(logo).getNextStartedActivity().getDataString());
		staysClosed(logo);
	}

	@Test
	public void forcedUpdateOffersExitAndOptionalOneWaitsItsDays() throws Exception {
		// versionforceupdatetype 1 turns the negative button into Exit.
		serve("versionupdate", "2.0", "versionforceupdatetype", "1");
		AboutProduct screen = configuredScreen();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(UpdateDialog.exitApp && screen.isFinishing());
		LogoDisplay logo = Robolectric.buildActivity(LogoDisplay.class).setup().get();
		assertTrue(logo.isFinishing());
		staysClosed(logo);

		// a forced update is offered on every start, an optional one only after versiontimercheck days
		UpdateDialog.exitApp = false;
		assertFalse(UpdateDialog.showingUpdateDialog);
		AboutProduct next = Robolectric.buildActivity(AboutProduct.class).setup().get();
		// Forgets earlier dialogs so that getLatestAlertDialog reports only what the next check
		// shows.
		ShadowAlertDialog.reset();
		next.addManager.checkUpdate();
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		// Switches the update to optional; on the same day that counts as too soon, so no dialog
		// is expected.
		AppConstants.isForceUpdateEnable = "0";
		ShadowAlertDialog.reset();
		next.addManager.checkUpdate();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void masterConfigSetsTheEngineAndKeepsWhatItLeavesOut() throws Exception {
		// Only created, not resumed; the config is fed to applyMaster directly.
		AboutProduct screen = Robolectric.buildActivity(AboutProduct.class).create().get();
		AddManager manager = screen.addManager;
		// fulladscontroller 4#6#2#8 splits on # into full navigation, full total, rect navigation
		// and rect total. sdk 77,78@79 gives the comma-separated full providers before @ and the
		// rect providers after it.
		assertTrue(manager.applyMaster(master("fulladscontroller", "4#6#2#8", "sdk", "77,78@79", "waittimer", "1:2",
				"moreappurl", "http://api.vendor.example/more.php?a=1&b=2")));
		assertEquals(4, AppConstants.FULL_NAVIGATION_COUNTER);
		assertEquals(6, AppConstants.FULL_TOTAL_COUNTER);
		assertEquals(2, AppConstants.RECT_NAVIGATION_COUNTER);
		assertEquals(8, AppConstants.RECT_TOTAL_COUNTER);
		assertEquals("78", AppConstants.FULL_PROVIDERS[1]);
		assertEquals("79", AppConstants.RECT_PROVIDERS[0]);
		assertEquals("http://api.vendor.example/more.php?a=1&b=2", new MasterDetailSharedData(screen).getDownloadUrl());
		assertEquals("1:2", new Engine_SharedPreference(screen).getWaitTimer());

		// a reply without a root changes nothing; a tag left out keeps its value
		assertFalse(manager.applyMaster("Service Unavailable"));
		assertTrue(manager.applyMaster("<root><reviewprompt>3</reviewprompt></root>"));
		assertEquals("3", AppConstants.ADS_REVIEW);
		assertEquals("10", AppConstants.ADS_BUY);
		assertEquals(4, AppConstants.FULL_NAVIGATION_COUNTER);

		// each value is its tag's text alone, without the indentation before the tag
		MyXMLParser parser = new MyXMLParser("getResponseXML");
		// The parser is run on the unedited stub master to check values read from indented tags.
		parser.parse(master());
		assertEquals("0", parser.getResponseDetail().get(0)._startday);
		assertEquals("7#20#3#20", parser.getResponseDetail().get(0)._fullController);
	}

	@Test
	public void navigationAdsFollowTheirCountersEvenWithoutPromptIntervals() throws Exception {
		// buyappprompt NA and reviewprompt 0 turn off both prompt intervals, while
		// fulladscontroller 1#2#2#1 asks for a full ad every navigation up to two and a rect ad
		// every second navigation up to one.
		serve("buyappprompt", "NA", "reviewprompt", "0",
				"broadcastdata", "0@1@5", "fulladscontroller", "1#2#2#1");
		AboutProduct screen = configuredScreen();
		// Drains the entry screen's starts so only the four navigations are counted.
		started();
		for (int i = 0; i < 4; i++)
			new FulladsController(screen).showFullAds();
		// two full ads reach their total, then the rect ad of the fourth navigation
		assertEquals(Arrays.asList(SDKFullAds.class.getName(), SDKFullAds.class.getName(), SDKRectangleAds.class.getName()), startedNames());
	}

	@Test
	public void pushFetchSendsAndClearsOnlyThePushClickIds() throws Exception {
		AboutProduct screen = Robolectric.buildActivity(AboutProduct.class).create().get();
		screen.addManager.applyMaster(master());
		Engine_SharedPreference prefs = new Engine_SharedPreference(screen);
		// Two id lists are stored, the general ad click ids and the push click ids; only the push
		// list may be sent and cleared.
		prefs.setadsIDies("b9@H", false);
		prefs.setpushNotiadsIDies("p0", false);
		new FulladsController(screen).createNotification();
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Run.waitFor(() -> shadowOf(notifications).size() == 1);
		// The push request carries the push ids with a leading #, while the general ids are left
		// as they were.
		assertTrue(VendorServer.requests().toString().contains("<ClickAdsIds>#p0</ClickAdsIds>"));
		assertEquals("#b9@H", prefs.getadsIDies());
		// the id of the push now posted is the one sent next
		assertEquals("#p1", prefs.getpushNotiadsIDies());
	}

	@Test
	public void afterRemoveAdsNoAdShows() throws Exception {
		// Full and rect ads on every navigation, so any ad still shown after the purchase would
		// surface.
		serve("fulladscontroller", "1#20#1#20");
		Run.graph("{'me':'1','tables':{}}");
		LoginActivity.DB = new DatabaseHandler(app);
		Robolectric.buildActivity(MainMenu.class).setup();
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Waits for the broadcast and its push, so later counts start from a settled state.
		Run.waitFor(() -> BroadCastParser.isBroadDataLoaded && shadowOf(notifications).size() == 1);
		// Menu > Remove Ads, and the purchase completes
		MenuPrompt menu = Robolectric.buildActivity(MenuPrompt.class).setup().get();
		menu.findViewById(R.id.ptextViewForRemoveAds).performClick();
		// Run.nextScreen(menu) supplies the intent that the Remove Ads click started.
		V2_InApp store = Robolectric.buildActivity(V2_InApp.class, Run.nextScreen(menu)).setup().get();
		// A filled price label and a footer banner show that the store screen has finished
		// loading.
		Run.waitFor(() -> ((TextView) store.findViewById(R.id.full_price)).getText().length() > 0
				&& banner(store, R.id.lay_footer) != null);
		store.findViewById(R.id.feature_buy).performClick();
		assertTrue(BillingHelper.completePurchaseForTest(V2_InApp.NORMALID, "order-1"));
		shadowOf(Looper.getMainLooper()).idle();
		// The footer banner must be gone right after the purchase.
		assertNull(banner(store, R.id.lay_footer));
		// Drains the starts so far, so only the ten navigations below are inspected.
		started();

		AboutCompany other = Robolectric.buildActivity(AboutCompany.class).setup().get();
		other.addManager.displayAdds();
		// Ten navigations that would have shown full and rect ads before the purchase.
		for (int i = 0; i < 10; i++)
			menu.findViewById(R.id.ptextViewForAbout).performClick();
		assertFalse(new ActivityTransit().shouldShowWaitTimer(other));
		// Gives any pending banner load time, then runs the main looper so it would have shown.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(banner(other, R.id.lay_header));
		// the broadcast's turns still start its screen, which closes at once with nothing loaded
		List<String> names = new ArrayList<String>();
		for (Intent intent : started())
			if (intent.getComponent().getClassName().equals(BroadCastAds.class.getName()))
				assertTrue(Robolectric.buildActivity(BroadCastAds.class, intent).setup().get().isFinishing());
			else
				names.add(intent.getComponent().getClassName());
		// Apart from broadcast screens, only the ten About_Company starts remain, with no full or
		// rect ad among them.
		assertEquals(Collections.nCopies(10, About_Company.class.getName()), names);
		// No notification is added beyond the one posted before the purchase.
		assertEquals(1, shadowOf(notifications).size());
	}
}
