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
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.facebook.Session;
import com.fenririx.mainmenu.MainMenu;
import com.fenririx.utility.FriendProfile;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import android.engine.LogoDisplay;
import mig.com.facebookphotogrid.R;

@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/** The sample Graph data that the start runs on. */
	private final String graphData = new File("stubs/graph/sample.json").getPath();
	private Context app;
	private SharedPreferences profile;

	@Before
	public void setUp() {
		Session.setActiveSession(null);
		System.setProperty("graph.data", graphData);
		app = RuntimeEnvironment.getApplication();
		profile = app.getSharedPreferences(LoginActivity.USERPROFILEPREFRENCE, Context.MODE_PRIVATE);
		signed(app);
	}

	/** An installed app is signed; Robolectric's package has no signature until one is given. */
	static void signed(Context app) {
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {
				new Signature("0123") };
	}

	@After
	public void tearDown() {
		System.setProperty("graph.data", graphData);
	}

	/** Idles the main looper until the condition holds, for at most timeoutMs. */
	static void waitFor(BooleanSupplier condition, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The next activity that the given one starts, waited for up to timeoutMs. */
	static Intent next(Activity activity, long timeoutMs) {
		Intent[] found = new Intent[1];
		waitFor(() -> (found[0] = shadowOf(activity).getNextStartedActivity()) != null, timeoutMs);
		return found[0];
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private void setOnline(boolean online) {
		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(online ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, online));
	}

	private LoginActivity clickLogin() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.loginwithfacebook).performClick();
		return login;
	}

	@Test
	public void firstStartShowsWelcomeThenLoginAndSecondStartSkipsIt() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		LogoDisplay logo = open(LogoDisplay.class, launch);
		SpleshScreen splash = open(SpleshScreen.class, next(logo, 10000));
		WelcomeScreen welcome = open(WelcomeScreen.class, next(splash, 5000));
		assertTrue(profile.getBoolean(LoginActivity.ISNEWSFEED, false));
		assertEquals(20, profile.getInt(LoginActivity.SEEKBAR_VALUE_FOR_FRIEND_LIMIT, 0));
		TextView footer = (TextView) welcome.findViewById(R.id.txtViewForWelcomeScreenFooter);
		View image = welcome.findViewById(R.id.imgViewForWelcomeScreen);
		int[] pages = { R.drawable.welcome_screen_2, R.drawable.welcome_screen_3, R.drawable.welcome_screen_4 };
		for (int page = 0; page < 3; page++) {
			welcome.findViewById(R.id.linearLayoutForWelcomeScreenFooter).performClick();
			assertEquals(page < 2 ? "Next" : "Done", footer.getText().toString());
			assertEquals(pages[page], shadowOf(image.getBackground()).getCreatedFromResId());
		}
		welcome.findViewById(R.id.linearLayoutForWelcomeScreenFooter).performClick();
		open(LoginActivity.class, next(welcome, 1000));
		assertFalse(profile.getBoolean(LoginActivity.ISFIRSTTIME, true));
		assertFalse(profile.getBoolean(LoginActivity.ISVALUESTAKEN, true));
		assertTrue(profile.getBoolean(LoginActivity.ISAUTOSAVE, false));

		SpleshScreen again = Robolectric.buildActivity(SpleshScreen.class).setup().get();
		assertEquals(LoginActivity.class.getName(), next(again, 5000).getComponent().getClassName());
	}

	@Test
	public void loginStoresProfileOpensSettingsAndLaterTheMenu() {
		LoginActivity login = clickLogin();
		Intent settings = next(login, 5000);
		assertEquals(FacebookSetting.class.getName(), settings.getComponent().getClassName());
		assertTrue(settings.getBooleanExtra("fromLoginPage", false));
		waitFor(() -> profile.getString(LoginActivity.FACEBOOKID, null) != null, 10000);
		assertEquals("100001", profile.getString(LoginActivity.FACEBOOKID, null));
		assertEquals("Sam", profile.getString(LoginActivity.FIRSTNAME, null));
		assertEquals("Sample", profile.getString(LoginActivity.LASTNAME, null));

		profile.edit().putBoolean(LoginActivity.ISVALUESTAKEN, true).commit();
		Session.setActiveSession(null);
		LoginActivity restarted = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertTrue(Session.getActiveSession().isOpened());
		assertEquals(MainMenu.class.getName(), next(restarted, 5000).getComponent().getClassName());
	}

	@Test
	public void offlineStartOpensMenuOnlyWithStoredFriends() {
		setOnline(false);
		LoginActivity empty = Robolectric.buildActivity(LoginActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(empty).getNextStartedActivity());
		assertFalse(empty.isFinishing());

		LoginActivity.DB.Add_friend(new FriendProfile(null, "Ann Archer", "100002", "q.png", "n.png", 20, "true",
				"true", "true", "true", "true", "true", "true", 0, "", "false", "false"));
		LoginActivity stored = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(MainMenu.class.getName(), next(stored, 1000).getComponent().getClassName());
	}

	@Test
	public void loginWithoutNetworkAsksToRetry() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		setOnline(false);
		login.findViewById(R.id.loginwithfacebook).performClick();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(alert);
		assertEquals(app.getString(R.string.internet_fail), shadowOf(alert).getMessage().toString());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(Session.getActiveSession().isOpened());
		assertNull(shadowOf(login).getNextStartedActivity());

		setOnline(true);
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(FacebookSetting.class.getName(), next(login, 5000).getComponent().getClassName());
	}

	@Test
	public void graphErrorLeavesProfileUnstored() throws Exception {
		File data = folder.newFile("graph.json");
		Files.write(data.toPath(), "{\"me\": \"404\", \"tables\": {}}".getBytes("UTF-8"));
		System.setProperty("graph.data", data.getPath());
		LoginActivity login = clickLogin();
		assertEquals(FacebookSetting.class.getName(), next(login, 5000).getComponent().getClassName());
		waitFor(() -> login.progressHUD != null && !login.progressHUD.isShowing(), 10000);
		assertNull(profile.getString(LoginActivity.FACEBOOKID, null));
		assertNull(profile.getString(LoginActivity.FIRSTNAME, null));
	}
}
