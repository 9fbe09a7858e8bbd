/*
 * Tests the main menu's prompt screen. openMenu signs in a user named Sam, opens the main menu and
 * captures the intent its menu button starts. pick rebuilds the prompt from that intent, taps one
 * item and returns the first screen the tap started. Some items set FacebookSetting.go to a route
 * name, while others leave it empty and open a screen or a view or share intent. Logout must end
 * the session, clear the preferences, stop the download service and return to the login screen.
 */
package com.fenririx.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.facebook.Session;
import com.fenririx.Run;
import com.fenririx.addtolist.AddToList;
import com.fenririx.login.FacebookSetting;
import com.fenririx.login.LoginActivity;
import com.fenririx.login.V2_InApp;
import com.fenririx.mainmenu.About_Company;
import com.fenririx.mainmenu.HelpPage;
import com.fenririx.mainmenu.MainMenu;
import com.fenririx.service.DownloadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mig.com.facebookphotogrid.R;

@RunWith(RobolectricTestRunner.class)
public class MenuPromptTest {

	Application app = RuntimeEnvironment.getApplication();
	SharedPreferences prefs = app.getSharedPreferences(LoginActivity.USERPROFILEPREFRENCE, 0);
	MainMenu main;
	Intent menuIntent;

	/** A signed-in user on the main menu, whose menu button gives the menu's intent. */
	@Before
	public void openMenu() {
		// go is static, so it is cleared before each test to keep one test's value from leaking
		// into the next.
		FacebookSetting.go = "";
		Run.session();
		prefs.edit().putBoolean(LoginActivity.ISFIRSTTIME, false).putString(LoginActivity.FIRSTNAME, "Sam")
				.putString(LoginActivity.FACEBOOKID, "100001").putBoolean(LoginActivity.ISFRIEND, true).commit();
		// The static handler is set before the main menu is built.
		LoginActivity.DB = new DatabaseHandler(app);
		main = Robolectric.buildActivity(MainMenu.class).setup().get();
		main.findViewById(R.id.MenuButton).performClick();
		// The menu button starts the prompt as its own activity, so the test rebuilds it from this
		// intent.
		menuIntent = shadowOf(main).getNextStartedActivity();
		assertEquals(MenuPrompt.class.getName(), menuIntent.getComponent().getClassName());
	}

	/** Builds the menu, taps the item and gives the first screen it started. */
	Intent pick(int item, String go) {
		MenuPrompt menu = Robolectric.buildActivity(MenuPrompt.class, menuIntent).setup().get();
		// The greeting comes from the FIRSTNAME preference set in openMenu.
		assertEquals("Welcome Sam", ((android.widget.TextView) menu.findViewById(R.id.ptextViewForUserName)).getText().toString());
		menu.findViewById(item).performClick();
		assertEquals(go, FacebookSetting.go);
		// Each item finishes the prompt once it has acted.
		assertTrue(menu.isFinishing());
		return Run.nextScreen(menu);
	}

	static void assertScreen(Class<? extends Activity> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void everyItemOpensWhatItNames() {
		Intent settings = pick(R.id.ptextViewForSettings, "facebook_settings");
		assertScreen(FacebookSetting.class, settings);
		assertTrue(settings.getBooleanExtra("ISFROMMENU", false));
		int[] lists = { R.id.ptextViewForFriends, R.id.ptextViewForPages, R.id.ptextViewForGroups };
		for (int i = 0; i < 3; i++) {
			Intent list = pick(lists[i], "add_to_list");
			assertScreen(AddToList.class, list);
			assertEquals(i, list.getIntExtra("Pager", -1));
		}
		// The remaining items do not set go, so it is cleared here to show that they leave it
		// empty.
		FacebookSetting.go = "";
		assertScreen(V2_InApp.class, pick(R.id.ptextViewForRemoveAds, ""));
		Intent more = pick(R.id.ptextViewForMoreApps, "");
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertTrue(more.getDataString().contains("FreeApps"));
		assertEquals("www.facebook.com", pick(R.id.ptextViewForFB, "").getData().getHost());
		assertEquals("plus.google.com", pick(R.id.ptextViewForGPlus, "").getData().getHost());
		// Share starts a chooser, whose EXTRA_INTENT holds the actual send intent.
		Intent share = pick(R.id.ptextViewForShare, "").getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=mig.com.facebookphotogrid"));
		assertScreen(HelpPage.class, pick(R.id.ptextViewForHelp, ""));
		assertScreen(About_Company.class, pick(R.id.ptextViewForAbout, ""));
	}

	@Test
	public void logoutEndsTheSessionAndShowsTheLoginScreen() throws Exception {
		MenuPrompt menu = Robolectric.buildActivity(MenuPrompt.class, menuIntent).setup().get();
		menu.findViewById(R.id.ptextViewForLogout).performClick();
		assertEquals("login", FacebookSetting.go);
		Intent[] login = new Intent[1];
		// Logout completes asynchronously, so the test polls until the login screen has been
		// started.
		Run.waitFor(() -> (login[0] = Run.nextScreen(menu)) != null);
		assertScreen(LoginActivity.class, login[0]);
		assertEquals(DownloadService.class.getName(), shadowOf(menu).getNextStoppedService().getComponent().getClassName());
		// All preferences but one are cleared, and ISFIRSTTIME is left true so the next launch
		// starts from scratch.
		assertEquals(1, prefs.getAll().size());
		assertTrue(prefs.getBoolean(LoginActivity.ISFIRSTTIME, false));
		assertTrue(Session.getActiveSession().isClosed());
		Run.waitFor(() -> menu.isFinishing() && main.isFinishing());

		// A fresh login screen built from the logout intent must show its login button, stay open
		// and leave go empty.
		Run.signed();
		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login[0]).setup().get();
		assertNotNull(screen.findViewById(R.id.loginwithfacebook));
		assertFalse(screen.isFinishing());
		assertEquals("", FacebookSetting.go);
	}
}
