/*
 * Tests the main menu's five tabs: friends, pages, groups, news feed and photo tags. prepare loads
 * graph data through Run.graph, turns every tab on in the user-profile preferences and fills a new
 * DatabaseHandler with friends, a group and a page. A test then builds MainMenu and waits for the
 * static DatabaseHandler.isActivityAccessData to clear, and for feed tests also for
 * MainMenu.FeedPhotoURLlist to fill. The menu keeps its lists, fragments and feed layouts in
 * static fields, so tests read them from MainMenu and the fragment classes, and settle runs after
 * every test. Later tests cover reloads, removed fragments, two menus sharing the feed layouts,
 * and how MyAdopter splits photos into rows.
 */
package com.fenririx.mainmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.android.ui.ImageDetailActivity;
import com.fenririx.Run;
import com.fenririx.gallery.FriendAlbumView;
import com.fenririx.gallery.GridAdapter;
import com.fenririx.gallery.GroupPicturegallery;
import com.fenririx.gallery.MyAdopter;
import com.fenririx.gallery.NewsFeed;
import com.fenririx.gallery.PageAlbumView;
import com.fenririx.gallery.PhotoTagFragment;
import com.fenririx.gallery.PhotoURL;
import com.fenririx.login.FacebookSetting;
import com.fenririx.login.LoginActivity;
import com.fenririx.utility.DatabaseHandler;
import com.fenririx.utility.FriendProfile;
import com.fenririx.utility.GroupProfile;
import com.fenririx.utility.PageProfile;
import com.huewu.pla.lib.extra.MultiColumnPullToRefreshListView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import mig.com.facebookphotogrid.R;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	@After
	public void settle() throws Exception {
		Run.settle();
	}

	/**
	 * Read when each test instance is created, so every test uses the application of its own run.
	 */
	Application app = RuntimeEnvironment.getApplication();

	/**
	 * Of the two posts, only the first has a picture and a like from 100001, the id prepare stores
	 * as the user's own. So it alone becomes a feed photo, and it is marked liked.
	 */
	static final String HOME = "[{'id':'100002_801','from':{'id':'100002','name':'Ann Archer'},'picture':'p/801_s.png',"
			+ "'created_time':'2014-03-01T10:00:00+0000','description':'New photo','likes':{'data':[{'id':'100001'}]}},"
			+ "{'id':'100003_802','from':{'id':'100003','name':'Bob Baker'},'created_time':'2014-03-02T08:30:00+0000','message':'Hi'}]";
	/**
	 * One tagged photo owned by 100002 with 100001 as the tag subject, liked by the user. Its
	 * object_id 500003 is what the tag list later reports as the post id.
	 */
	static final String TAGS = "'photo':[{'pid':'100002_503','object_id':'500003','owner':'100002','src':'p/503_s.png',"
			+ "'src_big':'p/503_n.png','created':1391000000,'caption':'Beach day','like_info':{'user_likes':true}}],"
			+ "'photo_tag':[{'pid':'100002_503','subject':'100001'}]";

	/** Graph data, the preferences of every tab and the database rows for a run. */
	void prepare(String home, String tables, boolean friends) throws Exception {
		// The static field go is cleared so no value from another test reaches the menu.
		FacebookSetting.go = "";
		// tables is spliced in raw, so callers pass comma-separated entries such as TAGS, or an
		// empty string for no tables.
		Run.graph("{'me':'100001','tables':{" + tables + "},'home':" + home + "}");
		app.getSharedPreferences(LoginActivity.USERPROFILEPREFRENCE, 0).edit().putString(LoginActivity.FACEBOOKID, "100001")
				.putBoolean(LoginActivity.ISFRIEND, true).putBoolean(LoginActivity.ISPAGE, true).putBoolean(LoginActivity.ISGROUP, true)
				.putBoolean(LoginActivity.ISNEWSFEED, true).putBoolean(LoginActivity.ISPHOTOTAG, true).commit();
		// A new handler goes into the static field the menu reads, so the rows added below are the
		// ones it finds.
		LoginActivity.DB = new DatabaseHandler(app);
		if (friends) {
			// The two friends differ in the flag after the limit of 20, true for the first and
			// false for the second, and the friends tab shows only one of them.
			LoginActivity.DB.Add_friend(new FriendProfile("1", "Ann Archer", "100002", "p/a_q.png", "p/a_n.png", 20, "true",
					"true", "true", "false", "false", "false", "false", 0, "", "false", "false"));
			LoginActivity.DB.Add_friend(new FriendProfile("2", "Bob Baker", "100003", "p/b_q.png", "p/b_n.png", 20, "false",
					"true", "true", "false", "false", "false", "false", 0, "", "false", "false"));
		}
		LoginActivity.DB.Add_group(new GroupProfile("1", "Hiking Club", "300001", "p/h_q.png", "p/h_n.png", 20, "true", 0, "", "false"));
		LoginActivity.DB.Add_page(new PageProfile("1", "Sunset Photos", "200001", "p/s_q.png", "p/s_n.png", 20, "true",
				"true", "true", "false", "false", "false", 0, "", "false"));
	}

	static GridView grid(Fragment tab) {
		return (GridView) tab.getView().findViewById(R.id.gridView1);
	}

	static View cell(Fragment tab) {
		// Idling first lets the grid lay out its children; until then getChildAt(0) can be null.
		shadowOf(Looper.getMainLooper()).idle();
		return grid(tab).getChildAt(0);
	}

	/**
	 * Checks the class named by the started intent, so a tap that opened the wrong screen fails
	 * here.
	 */
	static Intent next(MainMenu menu, Class<?> screen) {
		Intent intent = Run.nextScreen(menu);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void tabsShowEnabledContactsAndFeedsAndOpenTheirScreens() throws Exception {
		prepare(HOME, TAGS, true);
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		Run.waitFor(() -> MainMenu.FeedPhotoURLlist.size() > 0 && !DatabaseHandler.isActivityAccessData);

		// All five tabs exist because prepare turned every preference on, and they come in this
		// fixed order.
		assertEquals(5, menu.menuadapter.getCount());
		String[] titles = { "Friends", "Pages", "Groups", "News Feed", "Photo Tags" };
		for (int i = 0; i < 5; i++)
			assertEquals(titles[i], menu.menuadapter.getPageTitle(i));
		Fragment friends = MainMenu.Fragmentlist.get(0);
		assertEquals(1, grid(friends).getAdapter().getCount());
		EditText search = (EditText) friends.getView().findViewById(R.id.editTextForSearchFriend);
		// The search ignores case, so ANN still finds the one contact. zz then empties the grid
		// and shows the No data text.
		search.setText("ANN");
		assertEquals(1, grid(friends).getAdapter().getCount());
		search.setText("zz");
		assertEquals(0, grid(friends).getAdapter().getCount());
		TextView nodata = (TextView) friends.getView().findViewById(R.id.nodata);
		assertEquals(View.VISIBLE, nodata.getVisibility());
		assertEquals("No data", nodata.getText().toString());
		search.setText("");
		// a filter pass changes the grid's list only when it publishes; an empty one keeps every contact
		GridAdapter adapter = (GridAdapter) grid(friends).getAdapter();
		// The zz filter publishes an empty list. The a pass, which would match, is only performed
		// and never published, so the count stays 0.
		adapter.getFilter().filter("zz");
		Run.performFiltering(adapter, "a");
		assertEquals(0, adapter.getCount());
		// An empty filter followed by the ann search brings the one contact back.
		adapter.getFilter().filter("");
		search.setText("ann");
		assertEquals(1, adapter.getCount());
		search.setText("");

		// The first cell of each contact tab opens that contact's album screen with its uid, and
		// for friends also its name.
		Run.tap(cell(friends));
		Intent album = next(menu, FriendAlbumView.class);
		assertEquals("100002", album.getStringExtra("uid"));
		assertEquals("Ann Archer", album.getStringExtra("name"));
		Run.tap(cell(MainMenu.Fragmentlist.get(1)));
		assertEquals("200001", next(menu, PageAlbumView.class).getStringExtra("uid"));
		Run.tap(cell(MainMenu.Fragmentlist.get(2)));
		assertEquals("300001", next(menu, GroupPicturegallery.class).getStringExtra("uid"));

		// only the post with a picture is a feed photo; its time and the user's like come along
		PhotoURL post = MainMenu.FeedPhotoURLlist.get(0);
		assertEquals(1, MainMenu.FeedPhotoURLlist.size());
		// The post's ISO created_time is turned into this string of epoch seconds.
		assertEquals("1393668000", post.getCreated_time());
		assertTrue(post.isIs_liked());
		Run.cells(NewsFeed.layout).get(0).performClick();
		// data_parent tells the detail screen which list the photo came from: 1 for the news feed
		// and 3 for photo tags, as asserted.
		assertEquals(1, next(menu, ImageDetailActivity.class).getIntExtra("data_parent", 0));
		// The tag list takes the photo's object_id as its post id, not the pid.
		assertEquals("500003", MainMenu.TagPhotoURLlist.get(0).getImagePostId());
		Run.cells(PhotoTagFragment.layout).get(0).performClick();
		assertEquals(3, next(menu, ImageDetailActivity.class).getIntExtra("data_parent", 0));
	}

	@Test
	public void anEmptyListShowsItsHintUntilAReloadFillsIt() throws Exception {
		// No friends are stored in this run, so the friends tab starts with its hint instead of a
		// grid.
		prepare(HOME, TAGS, false);
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		// the tabs are filled when the task that reads the database ends
		Run.waitFor(() -> !DatabaseHandler.isActivityAccessData);
		Fragment friends = MainMenu.Fragmentlist.get(0);
		TextView nodata = (TextView) friends.getView().findViewById(R.id.nodata);
		assertEquals(View.INVISIBLE, grid(friends).getVisibility());
		assertEquals(View.VISIBLE, nodata.getVisibility());
		assertEquals("Go to Menu & Select Friends from the list", nodata.getText().toString());

		LoginActivity.DB.Add_friend(new FriendProfile("1", "Ann Archer", "100002", "p/a_q.png", "p/a_n.png", 20, "true",
				"true", "true", "false", "false", "false", "false", 0, "", "false", "false"));
		// These references are taken before execute, so the checks below are on the lists that
		// existed when the reload began.
		java.util.ArrayList<?> pages = MainMenu.pagelist, groups = MainMenu.groupList;
		// The two emptiness checks run as soon as execute returns, before the wait for the task to
		// end.
		menu.new GetEnabledData().execute();
		// a reload empties the lists the tabs still hold
		assertEquals(0, pages.size());
		assertEquals(0, groups.size());
		Run.waitFor(() -> !DatabaseHandler.isActivityAccessData);
		assertEquals(View.VISIBLE, grid(friends).getVisibility());
		assertEquals(View.INVISIBLE, nodata.getVisibility());
		assertEquals(1, grid(friends).getAdapter().getCount());
		// Once the reload has ended, the page list again holds the one stored page.
		assertEquals(1, MainMenu.pagelist.size());
	}

	/** The folder tabs filled a second time, and then closed, leave the menu's lists whole. */
	@Test
	public void refilledOrClosedFolderTabsKeepTheMenuLists() throws Exception {
		prepare(HOME, TAGS, true);
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		Run.waitFor(() -> !DatabaseHandler.isActivityAccessData);
		// Each of these values refills one folder tab a second time. Every grid must still show
		// one entry, not a doubled list.
		for (int type : new int[] { 2, 4, 5 })
			menu.menuadapter.updateFrgmentData(type);
		for (int i = 0; i < 3; i++)
			assertEquals(1, grid(MainMenu.Fragmentlist.get(i)).getAdapter().getCount());
		// Removing the three fragments runs their teardown, and the static lists they share with
		// the menu must keep one entry each.
		menu.getSupportFragmentManager().beginTransaction().remove(MainMenu.Fragmentlist.get(0))
				.remove(MainMenu.Fragmentlist.get(1)).remove(MainMenu.Fragmentlist.get(2)).commit();
		menu.getSupportFragmentManager().executePendingTransactions();
		assertEquals(1, MainMenu.Friendlist.size());
		assertEquals(1, MainMenu.pagelist.size());
		assertEquals(1, MainMenu.groupList.size());
	}

	@Test
	public void aGraphErrorLeavesTheFeedEmptyAndAStalledRefreshOffersRetry() throws Exception {
		// No tables are given and photo tags are turned off below, so the menu builds four tabs.
		prepare(HOME, "", true);
		String data = System.getProperty("graph.data");
		// graph.data points at a file that does not exist, so the feed request fails and the feed
		// stays empty.
		System.setProperty("graph.data", data + ".missing");
		app.getSharedPreferences(LoginActivity.USERPROFILEPREFRENCE, 0).edit().putBoolean(LoginActivity.ISPHOTOTAG, false).commit();
		// isDataFetched is static and may still be true from an earlier test. It is reset before
		// the menu is built so the wait below actually waits.
		MainMenu.isDataFetched = false;
		Robolectric.buildActivity(MainMenu.class).setup();
		Run.waitFor(() -> MainMenu.isDataFetched && MainMenu.pagelist.size() > 0);
		assertEquals(4, MainMenu.Fragmentlist.size());
		assertEquals(0, MainMenu.FeedPhotoURLlist.size());
		assertEquals(View.VISIBLE, MainMenu.Fragmentlist.get(3).getView().findViewById(R.id.textViewForNoPhotosAvailable).getVisibility());

		// The data file is restored before the pull, so the retry offered by the dialog can load
		// the feed.
		System.setProperty("graph.data", data);
		AlertDialog dialog;
		// the Graph stand-in answers nothing while its lock is held: a pull then waits 30 s
		synchronized (Class.forName("com.facebook.GraphServer")) {
			Run.pull(NewsFeed.layout);
			assertTrue(NewsFeed.isDataRefreshing);
			// 31 seconds of main-looper time is one more than the 30-second wait, so the timeout
			// has surely fired and the refreshing flag is down.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
			dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(app.getString(R.string.weaksignals), shadowOf(dialog).getMessage().toString());
			assertFalse(NewsFeed.isDataRefreshing);
		}
		// The retry is clicked after the synchronized block, when the lock is free, so the feed
		// loads and its first photo belongs to owner 100002.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Run.waitFor(() -> MainMenu.FeedPhotoURLlist.size() > 0);
		assertEquals("100002", MainMenu.FeedPhotoURLlist.get(0).getOwnerId());
	}

	/**
	 * Finds the pull-to-refresh list inside a feed tab's view, the list whose cells and static
	 * layout the next test compares.
	 */
	static MultiColumnPullToRefreshListView list(Fragment tab) {
		return (MultiColumnPullToRefreshListView) tab.getView().findViewById(R.id.list);
	}

	/** A feed tab fills its own list, and the list that MainMenu reads is let go with the menu that set it. */
	@Test
	public void eachMenusFeedTabsFillTheirOwnListsAndLetThemGo() throws Exception {
		prepare(HOME, TAGS, true);
		// Two menus are built one after another. Each waits for its feed and is settled, so both
		// exist with filled tabs.
		ActivityController<MainMenu> older = Robolectric.buildActivity(MainMenu.class).setup();
		Run.waitFor(() -> MainMenu.FeedPhotoURLlist.size() > 0 && !DatabaseHandler.isActivityAccessData);
		Run.settle();
		ActivityController<MainMenu> newer = Robolectric.buildActivity(MainMenu.class).setup();
		Run.waitFor(() -> MainMenu.FeedPhotoURLlist.size() > 0 && !DatabaseHandler.isActivityAccessData);
		Run.settle();
		// Indexes 3 and 4 are the news feed and photo tag fragments, matching the tab order
		// checked in the first test.
		NewsFeed feed = (NewsFeed) older.get().menuadapter.getFragment(3), newFeed = (NewsFeed) newer.get().menuadapter.getFragment(3);
		PhotoTagFragment tags = (PhotoTagFragment) older.get().menuadapter.getFragment(4);
		View feedCell = Run.cells(list(feed)).get(0), tagCell = Run.cells(list(tags)).get(0);
		// updateFeed must rebuild each fragment's own list, so the first cell afterwards is a new
		// view, not the one taken before.
		feed.updateFeed();
		tags.updateFeed();
		assertNotSame(feedCell, Run.cells(list(feed)).get(0));
		assertNotSame(tagCell, Run.cells(list(tags)).get(0));

		MultiColumnPullToRefreshListView newTags = list(newer.get().menuadapter.getFragment(4));
		// Destroying the older menu must leave the static layouts on the newer menu's lists; only
		// destroying the newer menu sets them to null.
		older.destroy();
		assertSame(list(newFeed), NewsFeed.layout);
		assertSame(newTags, PhotoTagFragment.layout);
		// the older menu has dropped the shared feed list
		newFeed.updateFeed();
		// With the shared list gone, the newer feed finds no photos and shows its no-photos text.
		assertEquals(View.VISIBLE, newFeed.getView().findViewById(R.id.textViewForNoPhotosAvailable).getVisibility());
		newer.destroy();
		assertNull(NewsFeed.layout);
		assertNull(PhotoTagFragment.layout);
	}

	/** The feed's photo grid gives each row its own ten photos, whatever order the rows are drawn in. */
	@Test
	public void photoGridRowsHoldTheirOwnPhotos() throws Exception {
		// Thirteen photos tagged p/0_s.png to p/12_s.png. Each cell's view id equals the photo's
		// index, so findViewById(i) finds photo i.
		ArrayList<PhotoURL> photos = new ArrayList<PhotoURL>();
		for (int i = 0; i < 13; i++) {
			photos.add(new PhotoURL());
			photos.get(i).setImageURL("p/" + i + "_s.png");
		}
		// With ten photos per row, 13 photos make two rows: row 0 holds photos 0 to 9 and row 1
		// holds 10 to 12.
		MyAdopter adapter = new MyAdopter(app, 720, 300, 450, photos, 0);
		assertEquals(2, adapter.getCount());
		// Row 1 is drawn before row 0, to show that drawing order does not change which photos a
		// row holds.
		View last = adapter.getView(1, null, null), first = adapter.getView(0, null, null);
		for (int i = 0; i < 13; i++)
			assertEquals("p/" + i + "_s.png", (i < 10 ? first : last).findViewById(i).getTag());
		// There is no photo 13, so no cell carries that id.
		assertNull(last.findViewById(13));
		// a row drawn again, and one drawn in a recycled longer row
		assertEquals("p/0_s.png", adapter.getView(0, null, null).findViewById(0).getTag());
		// Row 1 is drawn into the ten-cell first row passed as the recycled view, and it must keep
		// only ids 10 to 12: photo 12 is found, photo 3 is gone.
		View recycled = adapter.getView(1, first, null);
		assertEquals("p/12_s.png", recycled.findViewById(12).getTag());
		assertNull(recycled.findViewById(3));
		// a row of exactly ten, drawn twice
		MyAdopter ten = new MyAdopter(app, 720, 300, 450, new ArrayList<PhotoURL>(photos.subList(0, 10)), 0);
		ten.getView(0, null, null);
		assertEquals("p/9_s.png", ten.getView(0, null, null).findViewById(9).getTag());
	}
}
