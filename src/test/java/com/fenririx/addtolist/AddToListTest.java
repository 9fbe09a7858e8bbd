/*
 * Robolectric tests of the contact picker that follows the settings screen. Its three pager tabs
 * hold friends, liked or administered pages, and groups, each grouped under letter sections; ticks
 * and per-row photo settings are saved to the DatabaseHandler on Next. Each test writes Graph data
 * with graph, opens the picker through FacebookSetting's Next and waits for the first load into
 * the database and the static list views. Rewriting the data and then pulling a tab's list checks
 * how a refresh merges changes. The asserts read the picker's static lists and section headers
 * directly, summarised by sections.
 */
package com.fenririx.addtolist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.facebook.Request;
import com.facebook.Session;
import com.fenririx.Run;
import com.fenririx.login.FacebookSetting;
import com.fenririx.login.LoginActivity;
import com.fenririx.mainmenu.Alphabet;
import com.fenririx.mainmenu.MainMenu;
import com.fenririx.utility.DatabaseHandler;
import com.fenririx.utility.FriendProfile;
import com.fenririx.utility.GroupProfile;
import com.fenririx.utility.PageProfile;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import mig.com.facebookphotogrid.R;

@RunWith(RobolectricTestRunner.class)
public class AddToListTest {

	/** Pages the user likes besides "Sunset" and "Bakery". */
	private String[] pages = {};

	/** Writes the Graph data of the run: friends as "uid:name", close friends' uids, groups added to "Hiking Club". */
	private void graph(String[] friends, String[] close, String... groups) throws Exception {
		// users, links and members get a comma after every row, trimmed afterwards; page, fans,
		// group and joined put the comma before each row so that they can follow fixed rows.
		StringBuilder users = new StringBuilder(), links = new StringBuilder(), members = new StringBuilder();
		StringBuilder page = new StringBuilder(), fans = new StringBuilder();
		for (int i = 0; i < pages.length; i++) {
			// Extra pages take ids from 23 upward, after the fixed 21 and 22, and the user (uid 1)
			// is made a fan of each.
			page.append(String.format(",{\"page_id\":\"%d\",\"name\":\"%s\",\"pic_small\":\"\",\"pic_big\":\"\"}", 23 + i, pages[i]));
			fans.append(String.format(",{\"page_id\":\"%d\",\"uid\":\"1\"}", 23 + i));
		}
		// Group 31 is always present and joined; extra groups take ids from 32.
		StringBuilder group = new StringBuilder("{\"gid\":\"31\",\"name\":\"Hiking Club\",\"pic\":\"\",\"pic_square\":\"\",\"pic_big\":\"\"}");
		StringBuilder joined = new StringBuilder("{\"gid\":\"31\",\"uid\":\"1\"}");
		for (int i = 0; i < groups.length; i++) {
			group.append(String.format(",{\"gid\":\"%d\",\"name\":\"%s\",\"pic\":\"\",\"pic_square\":\"\",\"pic_big\":\"\"}", 32 + i, groups[i]));
			joined.append(String.format(",{\"gid\":\"%d\",\"uid\":\"1\"}", 32 + i));
		}
		for (String f : friends) {
			// Split at ':' into uid and name, so "11:X" gives uid 11 and name X.
			String[] p = f.split(":");
			users.append(String.format("{\"uid\":\"%s\",\"name\":\"%s\",\"pic_square\":\"\",\"pic_big\":\"\"},", p[0], p[1]));
			// Every friend is linked to the user, uid 1.
			links.append(String.format("{\"uid1\":\"1\",\"uid2\":\"%s\"},", p[0]));
		}
		for (String c : close)
			members.append(String.format("{\"flid\":\"90\",\"uid\":\"%s\"},", c));
		// Drops the trailing comma of a non-empty table; an empty one stays [] because nothing was
		// appended.
		for (StringBuilder b : new StringBuilder[] { users, links, members })
			if (b.length() > 0)
				b.setLength(b.length() - 1);
		// Page 21 (Sunset) is liked and page 22 (Bakery) is administered, so both show as pages;
		// Close Friends is the only friend list.
		String json = "{\"me\":\"1\",\"tables\":{\"user\":[" + users + "],\"friend\":[" + links + "],"
				+ "\"friendlist\":[{\"flid\":\"90\",\"owner\":\"1\",\"name\":\"Close Friends\"}],"
				+ "\"friendlist_member\":[" + members + "],"
				+ "\"group\":[" + group + "],\"group_member\":[" + joined + "],"
				+ "\"page\":[{\"page_id\":\"21\",\"name\":\"Sunset\",\"pic_small\":\"\",\"pic_big\":\"\"},"
				+ "{\"page_id\":\"22\",\"name\":\"Bakery\",\"pic_small\":\"\",\"pic_big\":\"\"}" + page + "],"
				+ "\"page_fan\":[{\"page_id\":\"21\",\"uid\":\"1\"}" + fans + "],\"page_admin\":[{\"page_id\":\"22\",\"uid\":\"1\"}]}}";
		// Only the data is rewritten: the session opened in setUp is kept across rewrites.
		Run.data(json);
	}

	@Before
	public void setUp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// All three kinds of contact are switched on, so each tab loads its own list.
		app.getSharedPreferences(LoginActivity.USERPROFILEPREFRENCE, 0).edit()
				.putBoolean(LoginActivity.ISFRIEND, true).putBoolean(LoginActivity.ISPAGE, true)
				.putBoolean(LoginActivity.ISGROUP, true).commit();
		Run.session();
		// A fresh handler in the static LoginActivity.DB, which the picker saves into and the
		// asserts read back.
		LoginActivity.DB = new DatabaseHandler(app);
	}

	/** The Intent of FacebookSetting's Next, opened as the login screen opens it. */
	private static Intent settingsNext() throws Exception {
		// fromLoginPage makes the settings screen act as when opened from login, so its Next
		// starts the picker with the extras of that path.
		FacebookSetting setting = Robolectric.buildActivity(FacebookSetting.class,
				new Intent().putExtra("fromLoginPage", true)).setup().get();
		setting.findViewById(R.id.buttonNext).performClick();
		return Run.next(setting);
	}

	/** Opens the list from FacebookSetting's Next and waits for the load. */
	private static AddToList open() throws Exception {
		final AddToList list = Robolectric.buildActivity(AddToList.class, settingsNext()).setup().get();
		// DBINSERTIONCOMPLETE marks the first load written to the database; the static friend list
		// view must also exist before rows can be found.
		Run.waitFor(() -> list.DBINSERTIONCOMPLETE && Facebookfriendlist.listview1 != null);
		return list;
	}

	/** A finger drawn down the list from its top and lifted. */
	private static void pull(View v) {
		// Pending layout runs first, so the rows are measured before the drag.
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		// Down at y 10, moves every 10 px to 600 with event times rising in step, then up 700 ms
		// after the down.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 20; y <= 600; y += 10)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
	}

	private static View row(PullToRefreshExpandableListView list, String name) {
		shadowOf(Looper.getMainLooper()).idle();
		ExpandableListView lv = list.getRefreshableView();
		// Only rows that are laid out now are searched, so a row off screen counts as missing.
		for (int i = 0; i < lv.getChildCount(); i++) {
			// Section headers have no text_Name and are passed over.
			TextView text = (TextView) lv.getChildAt(i).findViewById(R.id.text_Name);
			if (text != null && text.getText().toString().equals(name))
				return lv.getChildAt(i);
		}
		throw new AssertionError("no row " + name);
	}

	/** A tap on v, and what it posts run. */
	private static void touch(View v) {
		Run.tap(v);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Ticks a row with its checkbox. */
	private static void tick(PullToRefreshExpandableListView list, String name) {
		row(list, name).findViewById(R.id.Profilecheckbox).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens a ticked row's settings dialog with a touch on its Settings label. */
	private static FriendSettingDialog settings(PullToRefreshExpandableListView list, String name) {
		// The Settings label shows only on a ticked row, so this assert catches a missing tick
		// before the touch.
		View label = row(list, name).findViewById(R.id.textViewForPhotoLimit);
		assertEquals(View.VISIBLE, label.getVisibility());
		long t = SystemClock.uptimeMillis();
		// Only the lift is sent, which is enough to open the row's dialog; that dialog is then
		// taken as the latest one.
		label.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
		return (FriendSettingDialog) ShadowDialog.getLatestDialog();
	}

	private static String sections(ArrayList<Alphabet> headers) {
		StringBuilder b = new StringBuilder();
		for (Alphabet a : headers) {
			// Each section prints as its letter and the number of entries in it, so an A with one
			// and a B with two give "A1B2".
			b.append(a.getAlphabet()).append(a.FBFriends.size() + a.FBPages.size() + a.FBGroups.size());
		}
		return b.toString();
	}

	private static FriendProfile friend(String uid) {
		// Reads the database, not the picker's lists, so it shows what Next saved; null if the uid
		// is absent.
		for (FriendProfile f : LoginActivity.DB.Get_friends())
			if (f.get_uid().equals(uid))
				return f;
		return null;
	}

	private static Intent next(AddToList list) throws Exception {
		list.findViewById(R.id.buttonNext).performClick();
		return Run.next(list);
	}

	@Test
	public void ticksAreSavedOnNextAndLoadedOnTheNextVisit() throws Exception {
		// Two friends, the second (uid 12) a close friend; pages and groups come from the fixed
		// rows in graph.
		graph(new String[] { "11:Ann Archer", "12:Bob Baker" }, new String[] { "12" });
		AddToList list = open();
		assertEquals(2, LoginActivity.DB.Get_friends().size());
		assertEquals(2, LoginActivity.DB.Get_pages().size());
		assertEquals(1, LoginActivity.DB.Get_groups().size());
		// The friends tab opens on close friends; this switches to all friends so that uid 11's
		// row exists.
		list.findViewById(R.id.buttonForAllFriends).performClick();
		tick(Facebookfriendlist.listview1, "Ann Archer");
		// Tabs 1 and 2 hold pages and groups; each tab has its own static list view.
		AddToList.mViewPager.setCurrentItem(1);
		tick(FacebookPagelist.listview1, "Bakery");
		AddToList.mViewPager.setCurrentItem(2);
		tick(FacebookGrouplist.listview1, "Hiking Club");

		assertEquals(MainMenu.class.getName(), next(list).getComponent().getClassName());
		assertEquals("true", friend("11").getIsChecked());
		assertEquals("false", friend("12").getIsChecked());
		// Index 1 is Bakery, the second page written.
		assertEquals("true", LoginActivity.DB.Get_pages().get(1).getIsChecked());
		assertEquals("true", LoginActivity.DB.Get_groups().get(0).getIsChecked());

		// Malformed data: any Graph request from here fails, so the second visit can show only
		// what the database holds.
		Run.data("{");
		Robolectric.buildActivity(AddToList.class, new Intent().putExtra("isFromSettingPage", true)).setup();
		Run.waitFor(() -> AddToList.listFBCloseHeader.size() == 1);
		// Both friends fill the contact sections, the close header holds the one close friend, and
		// the tick survived the round trip.
		assertEquals("A1B1", sections(AddToList.listFBContactHeader));
		assertEquals("B1", sections(AddToList.listFBCloseHeader));
		assertEquals("true", AddToList.listFBContactHeader.get(0).FBFriends.get(0).getIsChecked());
	}

	@Test
	public void friendTabSearchesSwitchesListsAndJumpsToALetter() throws Exception {
		// A name starting with a digit goes under '#', which sorts first; B holds two friends.
		graph(new String[] { "11:Ann Archer", "12:Bob Baker", "13:3rd Street", "14:Bea Bell" }, new String[] { "12" });
		AddToList list = open();
		assertEquals("#1A1B2", sections(AddToList.listFBContactHeader));
		// Only two rows are laid out, fewer than the three sections of all friends, so the close
		// friends are what shows first.
		assertEquals(2, Facebookfriendlist.listview1.getRefreshableView().getChildCount());
		list.findViewById(R.id.buttonForAllFriends).performClick();
		AutoCompleteTextView search = (AutoCompleteTextView) list.findViewById(R.id.autoCompleteTextView1);
		// The filter applies as soon as the text is set: only one friend under B matches.
		search.setText("Be");
		assertEquals("B1", sections(AddToList.listFBContactHeader));
		row(Facebookfriendlist.listview1, "Bea Bell");
		// Clearing the search restores every section.
		search.setText("");
		assertEquals("#1A1B2", sections(AddToList.listFBContactHeader));

		Button header = null;
		ExpandableListView lv = Facebookfriendlist.listview1.getRefreshableView();
		// The first laid-out child that holds a section header button; clicking it opens the
		// letter grid.
		for (int i = 0; header == null; i++)
			header = (Button) lv.getChildAt(i).findViewById(R.id.lblListHeader);
		header.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridViewForSelectFriend);
		// Grid child 2 shows "b"; t is taken here and reused for b's lift.
		View b = grid.getChildAt(2);
		assertEquals("b", ((TextView) b).getText().toString());
		long t = SystemClock.uptimeMillis();
		// Child 26 keeps the dialog open and collapses nothing, as the next two asserts show.
		touch(grid.getChildAt(26));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(Facebookfriendlist.isCollapse);
		// Lifting on b jumps to its section: group 2, after '#' and A, is expanded and the list
		// has scrolled.
		b.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, Facebookfriendlist.groupCount);
		assertTrue(Facebookfriendlist.isCollapse);
		assertTrue(Facebookfriendlist.listview1.getRefreshableView().isGroupExpanded(2));
		assertTrue(Facebookfriendlist.listview1.getRefreshableView().getFirstVisiblePosition() > 0);
		// Next saves, so the build that follows opens on stored data.
		next(list);
		// the next visit opens on the close friends, which have a single section
		list = Robolectric.buildActivity(AddToList.class).setup().get();
		Run.waitFor(() -> AddToList.listFBCloseHeader.size() == 1);
		// a search that finds none, then the tab's page is dropped: its close friends are put back
		((TextView) list.findViewById(R.id.autoCompleteTextView1)).setText("zz");
		assertEquals("", sections(AddToList.listFBCloseHeader));
		// (a jump: with no frames drawn here, a smooth scroll never settles to drop the page)
		AddToList.mViewPager.setCurrentItem(2, false);
		shadowOf(Looper.getMainLooper()).idle();
		// The close-friend sections come back from the full list, not from the failed search.
		assertEquals("B1", sections(AddToList.listFBCloseHeader));
	}

	@Test
	public void settingsOfFriendPageAndCloseFriendRowsAreSaved() throws Exception {
		graph(new String[] { "11:Ann Archer", "12:Bob Baker" }, new String[] { "12" });
		AddToList list = open();
		// The tab still shows close friends, so this ticks the close friend on the first visit.
		tick(Facebookfriendlist.listview1, "Bob Baker");
		// "all" ticked and unticked, then "All Others" touched alone
		list.findViewById(R.id.buttonForAllFriends).performClick();
		tick(Facebookfriendlist.listview1, "Ann Archer");
		FriendSettingDialog ann = settings(Facebookfriendlist.listview1, "Ann Archer");
		CheckBox all = (CheckBox) ann.findViewById(R.id.checkBoxforAll);
		// Two clicks check All and clear it again.
		all.performClick();
		all.performClick();
		assertFalse(all.isChecked());
		// All Others answers touch events, so it gets a tap rather than performClick.
		touch(ann.findViewById(R.id.checkBoxForAllOthers_picture));
		// Cancelling closes the dialog; the asserts after Next show that the choices were kept all
		// the same.
		ann.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		AddToList.mViewPager.setCurrentItem(1);
		tick(FacebookPagelist.listview1, "Sunset");
		FriendSettingDialog page = settings(FacebookPagelist.listview1, "Sunset");
		page.findViewById(R.id.checkBoxForProfile_picture).performClick();
		page.findViewById(R.id.checkBoxForMobileUploads_picture).performClick();
		page.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		next(list);
		// Index 0 is Sunset, the first page written.
		PageProfile sunset = LoginActivity.DB.Get_pages().get(0);
		assertEquals("false", sunset.getIsCheckProfile());
		assertEquals("true", sunset.getIsCheckAllOther());
		assertEquals("true", friend("11").getIsCheckAllOther());
		assertEquals("false", friend("11").getIsCheckProfile());

		// a close friend ticked on the first visit: only its settings change on the second
		list = Robolectric.buildActivity(AddToList.class).setup().get();
		// On the second visit, both the close header and the list view must exist before a row is
		// touched.
		Run.waitFor(() -> AddToList.listFBCloseHeader.size() == 1 && Facebookfriendlist.listview1 != null);
		FriendSettingDialog bob = settings(Facebookfriendlist.listview1, "Bob Baker");
		bob.findViewById(R.id.checkBoxForMobileUploads_picture).performClick();
		bob.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		// Reopening shows the mobile-uploads tick held in memory before Next.
		bob = settings(Facebookfriendlist.listview1, "Bob Baker");
		assertTrue(((CheckBox) bob.findViewById(R.id.checkBoxForMobileUploads_picture)).isChecked());
		bob.cancel();
		next(list);
		// Profile keeps its earlier true beside the new mobile setting, so only the touched option
		// changed.
		assertEquals("true", friend("12").getIsCheckMobile());
		assertEquals("true", friend("12").getIsCheckProfile());
	}

	@Test
	public void refreshMergesAddedRemovedAndChangedContacts() throws Exception {
		// The first data holds one friend that stays and one that will go; uid 12 is close.
		graph(new String[] { "12:Bob Baker", "13:3rd Street" }, new String[] { "12" });
		final AddToList list = open();
		// The new data keeps 12, drops 13, adds 14 and 15, and makes 15 close too.
		graph(new String[] { "12:Bob Baker", "14:2nd Ave", "15:Cid Carter" }, new String[] { "12", "15" });
		pull(Facebookfriendlist.listview1);
		// The in-memory list, the database and the close-friend task must all be done before
		// anything is checked.
		Run.waitFor(() -> AddToList.friendlist.size() == 3 && LoginActivity.DB.Get_friends().size() == 3
				&& list.updateclosefriend.getStatus() == AsyncTask.Status.FINISHED);
		// '#' now holds 2nd Ave instead of 3rd Street, followed by B and C, and 2nd Ave is the
		// first friend overall.
		assertEquals("#1B1C1", sections(AddToList.listFBContactHeader));
		assertEquals("2nd Ave", AddToList.listFBContactHeader.get(0).FBFriends.get(0).get_name());
		assertEquals(2, AddToList.Closefriendlist.size());
		// The added close friend comes after the existing one.
		assertEquals("15", AddToList.Closefriendlist.get(1).get_uid());

		AddToList.mViewPager.setCurrentItem(2);
		// The groups tab must be shown and laid out before its list is pulled.
		shadowOf(Looper.getMainLooper()).idle();
		pages = new String[] { "Art Books" };
		// A new page and a new group are added; friends shrink to one, but only groups and pages
		// are pulled next.
		graph(new String[] { "12:Bob Baker" }, new String[0], "Art Club");
		pull(FacebookGrouplist.listview1);
		Run.waitFor(() -> AddToList.grouplist.size() == 2);
		// Art Club goes under A, ahead of Hiking Club under H.
		assertEquals("A1H1", sections(AddToList.listFBGroupHeader));
		row(FacebookGrouplist.listview1, "Art Club");
		// a page below every section comes first
		AddToList.mViewPager.setCurrentItem(1);
		pull(FacebookPagelist.listview1);
		Run.waitFor(() -> AddToList.pagelist.size() == 3);
		assertEquals(3, AddToList.listFBPageHeader.size());
		// Bakery sits under B and Sunset under S, so the new A section must be inserted ahead of
		// both.
		assertEquals('A', AddToList.listFBPageHeader.get(0).getAlphabet());
	}

	@Test
	public void ticksOnContactsARefreshBroughtInAreSavedAndFound() throws Exception {
		// No close friends here; after the switch all friends are shown.
		graph(new String[] { "11:Ann Archer", "12:Bob Baker" }, new String[0]);
		final AddToList list = open();
		list.findViewById(R.id.buttonForAllFriends).performClick();
		pages = new String[] { "Pearl Books" };
		// The refresh brings in a friend, a page and a group whose ticks must be saved.
		graph(new String[] { "11:Ann Archer", "12:Bob Baker", "16:Gail Gray" }, new String[0], "Art Circle");
		pull(Facebookfriendlist.listview1);
		Run.waitFor(() -> AddToList.friendlist.size() == 3 && LoginActivity.DB.Get_friends().size() == 3);
		AutoCompleteTextView search = (AutoCompleteTextView) list.findViewById(R.id.autoCompleteTextView1);
		// A lower-case search still finds the new friend.
		search.setText("gail");
		assertEquals("G1", sections(AddToList.listFBContactHeader));
		tick(Facebookfriendlist.listview1, "Gail Gray");
		search.setText("");
		AddToList.mViewPager.setCurrentItem(1);
		pull(FacebookPagelist.listview1);
		// Waits for both memory and database, so the tick has a stored row to update.
		Run.waitFor(() -> AddToList.pagelist.size() == 3 && LoginActivity.DB.Get_pages().size() == 3);
		tick(FacebookPagelist.listview1, "Pearl Books");
		AddToList.mViewPager.setCurrentItem(2);
		pull(FacebookGrouplist.listview1);
		Run.waitFor(() -> AddToList.grouplist.size() == 2 && LoginActivity.DB.Get_groups().size() == 2);
		tick(FacebookGrouplist.listview1, "Art Circle");

		next(list);
		assertEquals("true", friend("16").getIsChecked());
		for (PageProfile p : LoginActivity.DB.Get_pages())
			assertEquals(p.get_name(), p.get_name().equals("Pearl Books") ? "true" : "false", p.getIsChecked());
		for (GroupProfile g : LoginActivity.DB.Get_groups())
			assertEquals(g.get_name(), g.get_name().equals("Art Circle") ? "true" : "false", g.getIsChecked());
	}

	@Test
	public void aRefreshThatGotNoDataCanBeRepeated() throws Exception {
		graph(new String[] { "11:Ann Archer" }, new String[0]);
		final AddToList list = open();
		// Malformed data makes the refresh's Graph fetch fail.
		Run.data("{");
		pull(Facebookfriendlist.listview1);
		// getfriendrequest is the friend refresh task; once it has finished, the pull indicator
		// must be cleared so the list accepts a second pull.
		Run.waitFor(() -> list.getfriendrequest.getStatus() == AsyncTask.Status.FINISHED);
		assertFalse(Facebookfriendlist.listview1.isRefreshing());
		// With good data again, a second pull must load both friends.
		graph(new String[] { "11:Ann Archer", "12:Bob Baker" }, new String[0]);
		pull(Facebookfriendlist.listview1);
		Run.waitFor(() -> AddToList.friendlist.size() == 2);
	}

	@Test
	public void aRetryAfterTheSlowFetchWasGivenUpLoadsTheLists() throws Exception {
		graph(new String[] { "11:Ann Archer", "12:Bob Baker" }, new String[0]);
		// the profile fetch of the login screen; the Graph stand-in then holds the data
		Request.executeAndWait(Request.newMeRequest(Session.getActiveSession(), null));
		Intent in = settingsNext();
		final AddToList list;
		// a slow server: the Graph stand-in answers only after the 30 s watchdog gave up; at 4 s
		// it still waits
		synchronized (Class.forName("com.facebook.GraphServer")) {
			list = Robolectric.buildActivity(AddToList.class, in).setup().get();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(27));
		}
		// Once the lock is released, the late replies arrive and fill the friend list.
		Run.waitFor(() -> AddToList.friendlist.size() == 2);
		// The latest dialog is the give-up prompt, and its positive button retries.
		AlertDialog weak = (AlertDialog) ShadowDialog.getLatestDialog();
		weak.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The retry must finish writing the lists into the database.
		Run.waitFor(() -> list.DBINSERTIONCOMPLETE);
		assertEquals("A1B1", sections(AddToList.listFBContactHeader));
		assertEquals(2, LoginActivity.DB.Get_friends().size());
		assertEquals(1, LoginActivity.DB.Get_groups().size());
	}
}
