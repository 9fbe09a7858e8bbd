/*
 * Tests the SQLite handler's profile tables directly: batch inserts from AddToList's static lists,
 * updates of selected rows, existence checks, deletion, opening of the database file, and reads
 * that end early. Each test builds its own handler on the Robolectric application. The static
 * lists are replaced before use, so rows come only from what the test adds.
 */
package com.fenririx.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenririx.addtolist.AddToList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

	/**
	 * Only uid and name are set; every other field keeps FriendProfile's default.
	 */
	private static FriendProfile friend(String uid, String name) {
		FriendProfile f = new FriendProfile();
		f.set_uid(uid);
		f.set_name(name);
		return f;
	}

	@Test
	public void friendRowsAreAddedOncePerUidUpdatedByIdAndSelectedByName() {
		DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		FriendProfile bob = friend("12", "Bob");
		bob.setIsSuggestedFriend("true");
		// Uid 12 appears twice, so the third entry must not become a second row.
		AddToList.friendlist = new ArrayList<FriendProfile>(Arrays.asList(bob, friend("11", "Ann"), friend("12", "Bob again")));
		db.add_friends();
		// add_friends writes each new row id back into its profile: bob gets 1, and the skipped
		// duplicate gets -1.
		assertEquals("1", bob.getId());
		assertEquals("-1", AddToList.friendlist.get(2).getId());

		bob.setIsChecked("true");
		bob.setIsCheckMobile("true");
		bob.setPhotolimit(150);
		FriendProfile stray = friend("13", "Cid");
		stray.setId("-1");
		// Rows are matched by id, so stray with id -1 matches nothing and only bob's row is
		// counted.
		assertEquals(1, db.Update_Selectedfriends(new ArrayList<FriendProfile>(Arrays.asList(bob, stray))));

		ArrayList<FriendProfile> rows = db.Get_friends();
		// Two rows, because the duplicate was skipped; Ann comes before Bob in name order.
		assertEquals(2, rows.size());
		assertEquals("Ann", rows.get(0).get_name());
		FriendProfile stored = rows.get(1);
		assertEquals("true", stored.getIsChecked());
		assertFalse(stored.isShowSettings());
		// The flags come back as set, and the timeline flag that was never set reads "false".
		assertEquals("true", stored.getIsCheckMobile());
		assertEquals("false", stored.getIsCheckTimeline());
		assertEquals("true", stored.getIsSuggestedFriend());
		assertEquals(150, stored.getPhotolimit());

		// Existence checks and deletion go by uid (12), not by the row id (1).
		assertTrue(db.CheckFriendExistence(12L));
		db.Delete_friend(12L);
		assertFalse(db.CheckFriendExistence(12L));
	}

	@Test
	public void pageAndGroupBatchesKeepTheirRowsPastADuplicate() {
		DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		AddToList.pagelist = new ArrayList<PageProfile>();
		AddToList.grouplist = new ArrayList<GroupProfile>();
		// Uid 21 repeats before 22, so a batch that stopped at the duplicate would lose 22; two
		// rows each prove it carried on.
		for (String uid : new String[] { "21", "21", "22" }) {
			PageProfile page = new PageProfile();
			page.set_uid(uid);
			page.set_name("Page " + uid);
			AddToList.pagelist.add(page);
			GroupProfile group = new GroupProfile();
			group.set_uid(uid);
			group.set_name("Group " + uid);
			AddToList.grouplist.add(group);
		}
		db.add_pages();
		db.add_groups();
		assertEquals(2, db.Get_pages().size());
		assertEquals(2, db.Get_groups().size());

		// The third entry, uid 22, holds the row id add_pages gave it, which the update matches
		// on.
		PageProfile page = AddToList.pagelist.get(2);
		page.setIsChecked("true");
		page.setIsCheckAllOther("true");
		GroupProfile group = AddToList.grouplist.get(2);
		group.setIsAutoSave("true");
		assertEquals(1, db.Update_SelectedPages(new ArrayList<PageProfile>(Arrays.asList(page))));
		assertEquals(1, db.Update_SelectedGroups(new ArrayList<GroupProfile>(Arrays.asList(group))));
		PageProfile storedPage = db.Get_pages().get(1);
		assertEquals("true", storedPage.getIsChecked());
		assertEquals("true", storedPage.getIsCheckAllOther());
		assertEquals("false", storedPage.getIsCheckTimeline());
		assertEquals("true", db.Get_groups().get(1).getIsAutoSave());
		assertTrue(db.CheckPageExistence(22L) && db.CheckGroupExistence(22L));
		assertFalse(db.CheckPageExistence(23L));
	}

	/** The helper and openDataBase reach the file the handler made; with no file, createDataBase makes it anew. */
	@Test
	public void helperAndOpenDataBaseUseTheHandlersFile() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		DatabaseHandler db = new DatabaseHandler(app);
		db.Add_friend(friend("11", "Ann"));
		assertTrue(db.isTableExists("friendsprofile", true));
		db.openDataBase();
		assertTrue(db.CheckFriendExistence(11L));

		DatabaseHandler fresh = new DatabaseHandler(app);
		// Removes the file the first handler made, so createDataBase must build it, tables
		// included, from nothing.
		app.deleteDatabase("fpddb");
		fresh.createDataBase();
		assertTrue(fresh.isTableExists("pageprofile", true));
	}

	/** A row that fails to read ends the read and its transaction, so another handler can still write. */
	@Test
	public void aRowThatFailsToReadLeavesNoTransactionOpen() {
		DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		db.Add_friend(friend("11", "Ann"));
		// A NULL in isChecked makes reading this row fail inside Get_friends.
		db.db.execSQL("UPDATE friendsprofile SET isChecked = NULL");
		db.Get_friends();
		// The second handler's insert succeeds only if the failed read ended its transaction.
		assertTrue(new DatabaseHandler(RuntimeEnvironment.getApplication()).Add_friend(friend("12", "Bob")) > 0);
	}

	/** The activity claims the data as the service's query runs: each auto-save read gives null and closes its cursor. */
	@Test
	public void claimedAutoSaveReadsCloseTheirCursors() {
		Context app = RuntimeEnvironment.getApplication();
		DatabaseHandler db = new DatabaseHandler(app);
		final List<Cursor> cursors = new ArrayList<Cursor>();
		// Opens the same file with a cursor factory that sets the claim flag while each query runs
		// and keeps every cursor it makes, so the test can check they were closed.
		db.db = SQLiteDatabase.openDatabase(app.getDatabasePath("fpddb").getPath(), (d, driver, table, query) -> {
			DatabaseHandler.isActivityAccessData = true;
			cursors.add(new SQLiteCursor(driver, table, query));
			return cursors.get(cursors.size() - 1);
		}, SQLiteDatabase.OPEN_READWRITE);
		for (int read = 0; read < 3; read++) {
			// Cleared before each read, so the claim comes only from the factory in the middle of
			// the query.
			DatabaseHandler.isActivityAccessData = false;
			assertNull(read == 0 ? db.Get_AutoSaveEnabledfriends(true)
					: read == 1 ? db.Get_AutoSaveEnabledgroups(true) : db.Get_AutoSaveEnabledpages(true));
			assertTrue(cursors.get(read).isClosed());
		}
		// The flag is static, so it is cleared to keep it from leaking into later tests.
		DatabaseHandler.isActivityAccessData = false;
	}
}
