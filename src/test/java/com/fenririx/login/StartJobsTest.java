/*
 * Follows the app's start path: launcher logo, splash, welcome pages, login, settings and main
 * menu, each screen built from the intent the one before started. setUp clears the active session,
 * points the graph.data property at the sample JSON and opens the shared user-profile preferences,
 * so every test starts from the same data and can read what the screens stored. Helpers switch the
 * shadow network between connected and disconnected and press the login button. Further tests
 * cover LoginDb keeping PIN, pattern, mail and hint values in private preferences, the
 * DesEncrypter round trip and file hiding, and login when the network or the graph data fails.
 */
package com.fenririx.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.facebook.Session;
import com.fenririx.Run;
import com.fenririx.mainmenu.MainMenu;
import com.fenririx.utility.FriendProfile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import android.engine.LogoDisplay;
import mig.com.facebookphotogrid.R;

@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

	/** The sample Graph data that the start runs on. */
	private final String graphData = new File("stubs/graph/sample.json").getPath();
	/**
	 * The application context, used for system services and for reading the same preferences file
	 * the screens write.
	 */
	private Context app;
	/**
	 * Read after the screens run, so it shows exactly what they stored under LoginActivity's keys.
	 */
	private SharedPreferences profile;

	@Before
	public void setUp() {
		// Clearing the session makes each login open its own session instead of finding one left
		// by an earlier test.
		Session.setActiveSession(null);
		// Set before any screen is built, so the screens fetch their graph data from the sample
		// file.
		System.setProperty("graph.data", graphData);
		app = RuntimeEnvironment.getApplication();
		profile = app.getSharedPreferences(LoginActivity.USERPROFILEPREFRENCE, Context.MODE_PRIVATE);
		Run.signed();
	}

	@After
	public void tearDown() {
		// Puts graph.data back to the sample file in case a test repointed it, so the next test
		// class in the same JVM does not inherit that change.
		System.setProperty("graph.data", graphData);
	}

	/**
	 * buildActivity would build the given type whatever the intent names, so this assertion is
	 * what catches a screen that navigated to the wrong class.
	 */
	static <T extends Activity> T open(Class<T> type, Intent intent) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private void setOnline(boolean online) {
		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The arguments are detailed state, network type, subtype, availability and connectedness.
		// Only the state and the connected flag follow online; availability stays true.
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(online ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, online));
	}

	private LoginActivity clickLogin() {
		// Builds a fresh login screen and presses its login button. Callers read the resulting
		// intent with Run.next.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.loginwithfacebook).performClick();
		return login;
	}

	@Test
	public void firstStartShowsWelcomeThenLoginAndSecondStartSkipsIt() throws Exception {
		// Starting from the launcher intent checks that the first screen reached is the one
		// declared as the entry point.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		LogoDisplay logo = open(LogoDisplay.class, launch);
		SpleshScreen splash = open(SpleshScreen.class, Run.next(logo));
		WelcomeScreen welcome = open(WelcomeScreen.class, Run.next(splash));
		// By the time the welcome screen opens, the first-run defaults are already stored: news
		// feed on and a friend limit of 20.
		assertTrue(profile.getBoolean(LoginActivity.ISNEWSFEED, false));
		assertEquals(20, profile.getInt(LoginActivity.SEEKBAR_VALUE_FOR_FRIEND_LIMIT, 0));
		TextView footer = (TextView) welcome.findViewById(R.id.txtViewForWelcomeScreenFooter);
		View image = welcome.findViewById(R.id.imgViewForWelcomeScreen);
		int[] pages = { R.drawable.welcome_screen_2, R.drawable.welcome_screen_3, R.drawable.welcome_screen_4 };
		// Each footer tap moves one page. Taps one and two show pages 2 and 3 with the label Next,
		// and tap three shows page 4 with Done. The fourth tap, after the loop, leaves for login.
		for (int page = 0; page < 3; page++) {
			welcome.findViewById(R.id.linearLayoutForWelcomeScreenFooter).performClick();
			assertEquals(page < 2 ? "Next" : "Done", footer.getText().toString());
			assertEquals(pages[page], shadowOf(image.getBackground()).getCreatedFromResId());
		}
		welcome.findViewById(R.id.linearLayoutForWelcomeScreenFooter).performClick();
		open(LoginActivity.class, Run.next(welcome));
		// Leaving the welcome pages clears the first-time flag, so a second splash goes straight
		// to login, as checked below.
		assertFalse(profile.getBoolean(LoginActivity.ISFIRSTTIME, true));
		assertFalse(profile.getBoolean(LoginActivity.ISVALUESTAKEN, true));
		assertTrue(profile.getBoolean(LoginActivity.ISAUTOSAVE, false));

		// This splash is built without the launcher intent and must still read the stored flag and
		// skip the welcome pages.
		SpleshScreen again = Robolectric.buildActivity(SpleshScreen.class).setup().get();
		assertEquals(LoginActivity.class.getName(), Run.next(again).getComponent().getClassName());
	}

	@Test
	public void loginStoresProfileOpensSettingsAndLaterTheMenu() throws Exception {
		LoginActivity login = clickLogin();
		Intent settings = Run.next(login);
		assertEquals(FacebookSetting.class.getName(), settings.getComponent().getClassName());
		assertTrue(settings.getBooleanExtra("fromLoginPage", false));
		// The profile is written by a request that ends after the settings screen has been
		// started, so the test waits for the id instead of reading it at once.
		Run.waitFor(() -> profile.getString(LoginActivity.FACEBOOKID, null) != null);
		assertEquals("100001", profile.getString(LoginActivity.FACEBOOKID, null));
		assertEquals("Sam", profile.getString(LoginActivity.FIRSTNAME, null));
		assertEquals("Sample", profile.getString(LoginActivity.LASTNAME, null));

		// Marking the settings as taken and dropping the session imitates a later start. The new
		// login screen must reopen a session by itself and go to the main menu instead of the
		// settings.
		profile.edit().putBoolean(LoginActivity.ISVALUESTAKEN, true).commit();
		Session.setActiveSession(null);
		LoginActivity restarted = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertTrue(Session.getActiveSession().isOpened());
		assertEquals(MainMenu.class.getName(), Run.next(restarted).getComponent().getClassName());
	}

	@Test
	public void offlineStartOpensMenuOnlyWithStoredFriends() throws Exception {
		// With no network and no stored friends, the login screen stays open and starts nothing.
		setOnline(false);
		LoginActivity empty = Robolectric.buildActivity(LoginActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(empty).getNextStartedActivity());
		assertFalse(empty.isFinishing());

		// One stored friend is enough for an offline start to open the main menu.
		LoginActivity.DB.Add_friend(new FriendProfile(null, "Ann Archer", "100002", "q.png", "n.png", 20, "true",
				"true", "true", "true", "true", "true", "true", 0, "", "false", "false"));
		LoginActivity stored = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(MainMenu.class.getName(), Run.next(stored).getComponent().getClassName());

		// the network comes back while the empty start is shown
		setOnline(true);
		// The screen left open from the empty start now logs in normally through the same button.
		empty.findViewById(R.id.loginwithfacebook).performClick();
		assertEquals(FacebookSetting.class.getName(), Run.next(empty).getComponent().getClassName());
	}

	@Test
	public void splashTurnedBeforeItsDelayEndsOpensTheNextScreenOnce() throws Exception {
		// recreate tears the splash down and builds it again while its delay is pending. After it
		// finishes, exactly one next screen must have been started, so a second
		// getNextStartedActivity returns null.
		ActivityController<SpleshScreen> splash = Robolectric.buildActivity(SpleshScreen.class).setup();
		splash.recreate();
		Run.waitFor(splash.get()::isFinishing);
		assertEquals(WelcomeScreen.class.getName(), Run.next(splash.get()).getComponent().getClassName());
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}

	@Test
	public void secretsStayOffSharedStorageAndEmptyOnesRead() throws Exception {
		// the folder an earlier install made on shared storage
		File shared = new File(new File(LoginDb.others_app_shared_path).getParentFile().getParentFile(), ".1235");
		// The folder starts empty, so any file a setter wrote there would show up in shared.list()
		// below.
		shared.mkdirs();
		// an app that targets Android 7 or later may open no world-writable preferences
		app.getApplicationInfo().targetSdkVersion = 24;
		try {
			LoginDb.setPrimaryPIN(app, "1234");
			LoginDb.setPrimaryPattern(app, "1-5-9");
			LoginDb.setMailId(app, "sam@example.com");
			LoginDb.setHintAnswer(app, "");
			LoginDb.setVibrator(app, true);
		} finally {
			// Target 23 is restored in finally, so the change does not leak into later tests even
			// if a setter throws.
			app.getApplicationInfo().targetSdkVersion = 23;
		}
		// Nothing may land in the shared folder, yet every value, including the empty hint answer,
		// must read back through the getters.
		assertEquals(0, shared.list().length);
		assertEquals("1234", LoginDb.getPrimaryPIN(app));
		assertEquals("1-5-9", LoginDb.getPrimaryPattern(app));
		assertEquals("sam@example.com", LoginDb.getMailId(app));
		assertEquals("", Run.returns(() -> LoginDb.getHintAnswer(app)));
		assertTrue(LoginDb.getVibrator(app));
	}

	@Test
	public void encrypterKeepsWhatItHidesAndCopiesEmptyFiles() throws Exception {
		DesEncrypter des = new DesEncrypter();
		// The string contains a non-ASCII letter and a space, to check that encrypting then
		// decrypting returns the same characters.
		assertEquals("Pässword 1", des.decryptString1(des.encryptString1("Pässword 1")));

		File dir = Files.createTempDirectory("hide").toFile();
		File photo = new File(dir, "photo.jpg");
		Files.write(photo.toPath(), "photo bytes".getBytes(StandardCharsets.UTF_8));
		// Moving to the dot-named path must remove the source, which the exists check confirms.
		// unHide then writes the stored bytes back out to the stream and returns true.
		des.moveFile(photo.getPath(), new File(dir, ".photo").getPath());
		ByteArrayOutputStream shown = new ByteArrayOutputStream();
		assertTrue(des.unHide(new File(dir, ".photo").getPath(), shown));
		assertEquals("photo bytes", shown.toString("UTF-8"));
		assertFalse(photo.exists());

		// An empty source covers the zero-length case: both copy methods must still return true,
		// and the hidden copy must have length 0.
		File empty = new File(dir, "empty");
		empty.createNewFile();
		assertTrue(Run.returns(() -> des.copyFile(empty.getPath(), new ByteArrayOutputStream())));
		assertTrue(Run.returns(() -> des.copyFileToHiddenpath(empty.getPath(), new File(dir, ".empty").getPath())));
		assertEquals(0, new File(dir, ".empty").length());
	}

	@Test
	public void loginWithoutNetworkAsksToRetry() throws Exception {
		// The screen is built while online and only then taken offline, so the network check
		// happens at the click, not at start.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		setOnline(false);
		login.findViewById(R.id.loginwithfacebook).performClick();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(alert);
		assertEquals(app.getString(R.string.internet_fail), shadowOf(alert).getMessage().toString());
		// Idling runs any posted work, which shows that no session opens and no screen starts
		// while the dialog waits.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(Session.getActiveSession().isOpened());
		assertNull(shadowOf(login).getNextStartedActivity());

		setOnline(true);
		// Once the network is back, the positive button retries the login, which now reaches the
		// settings.
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(FacebookSetting.class.getName(), Run.next(login).getComponent().getClassName());
	}

	@Test
	public void graphErrorLeavesProfileUnstored() throws Exception {
		// This graph data gives an error for me. Navigation to the settings still happens, but the
		// profile must stay unstored.
		Run.data("{'me': '404', 'tables': {}}");
		LoginActivity login = clickLogin();
		assertEquals(FacebookSetting.class.getName(), Run.next(login).getComponent().getClassName());
		// The wait holds until the progress indicator exists and is hidden again, which shows the
		// failed request has ended before the null checks run.
		Run.waitFor(() -> login.progressHUD != null && !login.progressHUD.isShowing());
		assertNull(profile.getString(LoginActivity.FACEBOOKID, null));
		assertNull(profile.getString(LoginActivity.FIRSTNAME, null));
	}
}
