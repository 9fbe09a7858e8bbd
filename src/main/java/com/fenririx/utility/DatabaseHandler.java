/*
 * Stores three kinds of profiles, friends, groups and pages, in one SQLite file. Each row is keyed
 * by an auto-assigned id and a unique UID, and holds selection flags, a photo limit, a
 * downloaded-photo count and a URL list kept as text. The constructor opens the file directly and
 * creates missing tables, and later methods share the db handle it leaves. Bulk adders insert the
 * static lists in AddToList and write each new row id back into its profile; the update methods
 * match on that id. When the static isActivityAccessData flag is set, service-side auto-save reads
 * return null and service-side download updates write nothing.
 */
package com.fenririx.utility;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.fenririx.addtolist.AddToList;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Extends SQLiteOpenHelper, but most methods bypass the helper and work on the db field opened in
 * the constructor. The helper's getReadableDatabase is reached only from createDataBase and
 * isTableExists.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Stamped onto the file by the constructor. When the helper opens the file, it compares this
     * value with the stored version to decide whether onCreate or onUpgrade runs.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Serves both as the file name under the app's database directory and as the asset name that
     * copyDataBase reads.
     */
    private static final String DATABASE_NAME = "fpddb";

    /**
     * Static, so one value governs every handler. While it is true, a method called with
     * isAccessFromService true skips its work: the photo updates return 0 and the auto-save reads
     * return null. Each new DatabaseHandler resets it to false.
     */
    public static boolean isActivityAccessData = false;

    private static final String TABLE_FRIENDPROFILE = "friendsprofile";

    private static final String TABLE_GROUPPROFILE = "groupprofile";

    private static final String TABLE_PAGEPROFILE = "pageprofile";

    private static final String KEY_ID = "id";

    private static final String KEY_NAME = "name";

    private static final String KEY_UID = "UID";

    private static final String KEY_PROFILEPIC = "Profilepic";

    private static final String KEY_PROFILEPIC_MEDIUM = "Profilepic_medium";

    private static final String KEY_PHOTOLIMIT = "Photolimit";

    /**
     * Stored as TEXT. Reads test it against the exact string "true", so any other text, including
     * "TRUE" or an empty string, counts as unchecked.
     */
    private static final String KEY_isChecked = "isChecked";

    private static final String KEY_isCheckAll = "isCheckAll";

    private static final String KEY_isCheckProfile = "isCheckProfile";

    private static final String KEY_isCheckCover = "isCheckCover";

    private static final String KEY_isCheckMobile = "isCheckMobile";

    private static final String KEY_isCheckTimeline = "isCheckTimeline";

    private static final String KEY_isCheckAllOther = "isCheckAllOther";

    private static final String KEY_PhotoDownloaded = "nophotodownloaded";

    /**
     * Holds the toString of the profile's URL builder, and the list reads restore it by wrapping
     * the text in a new StringBuilder.
     */
    private static final String KEY_Photourllist = "photourllist";

    private static final String KEY_ISSUGGESTED = "issuggessted";

    /**
     * Also TEXT; the auto-save queries select only rows whose value equals 'true' exactly.
     */
    private static final String KEY_IsAutoSave = "isautosave";

    /**
     * Shared handle behind every query. openDataBase and isTableExists(..., true) replace it, and
     * deleteTable closes it and sets it to null.
     */
    SQLiteDatabase db;

    /**
     * Static, and set by each constructor to the database directory with a trailing slash.
     * openDataBase, checkDataBase and copyDataBase append DATABASE_NAME to it, so a handler must
     * be constructed before any of them runs.
     */
    private static String DB_PATH = null;

    /**
     * Kept so that copyDataBase can open the bundled asset.
     */
    Context ctx;

    // Creating Table Query
    String CREATE_FRIENDSPROILE_TABLE = "CREATE TABLE friendsprofile(" + KEY_ID + " INTEGER PRIMARY KEY,"
            + KEY_NAME + " TEXT," + KEY_UID + " TEXT unique," + KEY_PROFILEPIC + " TEXT,"
            + KEY_PROFILEPIC_MEDIUM + " TEXT," + KEY_PHOTOLIMIT + " INTEGER," + KEY_isChecked + " TEXT,"
            + KEY_isCheckAll + " TEXT," + KEY_isCheckProfile + " TEXT," + KEY_isCheckCover + " TEXT,"
            + KEY_isCheckMobile + " TEXT," + KEY_isCheckTimeline + " TEXT," + KEY_isCheckAllOther + " TEXT,"
            + KEY_PhotoDownloaded + " INTEGER," + KEY_Photourllist + " TEXT," + KEY_ISSUGGESTED + " TEXT," + KEY_IsAutoSave + " TEXT" + ")";


    /**
     * Of the selection columns, the group table has only isChecked, and it has no suggestion
     * column. Group reads therefore use ten columns, indices 0 to 9: the download count sits at 7,
     * the URL list at 8 and auto-save at 9.
     */
    String CREATE_GROUPPROFILE_TABLE = "CREATE TABLE groupprofile(" + KEY_ID + " INTEGER PRIMARY KEY,"
            + KEY_NAME + " TEXT," + KEY_UID + " TEXT unique," + KEY_PROFILEPIC + " TEXT,"
            + KEY_PROFILEPIC_MEDIUM + " TEXT," + KEY_PHOTOLIMIT + " INTEGER," + KEY_isChecked + " TEXT,"
            + KEY_PhotoDownloaded + " INTEGER," + KEY_Photourllist + " TEXT," + KEY_IsAutoSave + " TEXT" + ")";


    /**
     * Unlike the friend table, the page table has no isCheckMobile or suggestion column, which
     * shifts the later indices. Timeline is at 10, the download count at 12, the URL list at 13
     * and auto-save at 14.
     */
    String CREATE_PAGEPROFILE_TABLE = "CREATE TABLE pageprofile(" + KEY_ID + " INTEGER PRIMARY KEY,"
            + KEY_NAME + " TEXT," + KEY_UID + " TEXT unique," + KEY_PROFILEPIC + " TEXT,"
            + KEY_PROFILEPIC_MEDIUM + " TEXT," + KEY_PHOTOLIMIT + " INTEGER," + KEY_isChecked + " TEXT,"
            + KEY_isCheckAll + " TEXT," + KEY_isCheckProfile + " TEXT," + KEY_isCheckCover + " TEXT,"
            + KEY_isCheckTimeline + " TEXT," + KEY_isCheckAllOther + " TEXT," + KEY_PhotoDownloaded
            + " INTEGER," + KEY_Photourllist + " TEXT," + KEY_IsAutoSave + " TEXT" + ")";

    /**
     * Each table is created only if tableExists reports it missing, so an existing file keeps its
     * rows across constructions. Any exception during creation goes to the empty catch, which
     * leaves the tables made so far in place without a version stamp.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        ctx = context;
        DB_PATH = context.getDatabasePath(DATABASE_NAME).getParent() + "/";
        // The file is opened directly rather than through the helper, so onCreate does not run
        // here; the version set below keeps the helper from running it on these tables later. The
        // literal must stay equal to DATABASE_NAME, or this handle and the helper would use
        // different files.
        db = context.openOrCreateDatabase("fpddb", Context.MODE_PRIVATE, null);
        // Resetting the flag here means that constructing a handler clears any claim an activity
        // made through it earlier.
        isActivityAccessData = false;
        try {
            if (!tableExists(TABLE_FRIENDPROFILE)) {
                db.execSQL(CREATE_FRIENDSPROILE_TABLE);
            }
            if (!tableExists(TABLE_GROUPPROFILE)) {
                db.execSQL(CREATE_GROUPPROFILE_TABLE);
            }
            if (!tableExists(TABLE_PAGEPROFILE)) {
                db.execSQL(CREATE_PAGEPROFILE_TABLE);
            }
            // The version is stamped only when all three create steps got through, because an
            // exception jumps straight past this line.
            db.setVersion(DATABASE_VERSION);
        } catch (Exception e) {
        }
    }

    /**
     * Reopens the file read-write at DB_PATH plus DATABASE_NAME and replaces the shared handle.
     * This is one way to give db a value again after deleteTable. It throws if the file cannot be
     * opened.
     */
    public void openDataBase() throws SQLException {

        String myPath = DB_PATH + DATABASE_NAME;
        db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * Copies the bundled asset only when checkDataBase cannot open the file. getReadableDatabase
     * first makes the helper create the file and its directory, so the FileOutputStream has
     * somewhere to write, and the copy then overwrites that file. Failures from the copy are only
     * printed, so the caller sees no exception from that step.
     */
    public void createDataBase() throws IOException {

        boolean dbExist = checkDataBase();

        if (dbExist) {
            // database exists, do nothing and move on
        } else {

            // create empty database
            getReadableDatabase();

            try {
                copyDataBase();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Tests for existence by opening. A file that opens read-write is closed at once and yields
     * true. A missing or unreadable file raises SQLiteException, leaves checkDB null and yields
     * false.
     */
    private boolean checkDataBase() {

        SQLiteDatabase checkDB = null;
        try {
            String myPath = DB_PATH + DATABASE_NAME;
            checkDB = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READWRITE);

        } catch (SQLiteException e) {
            // database does't exist yet.
        }

        if (checkDB != null) {
            checkDB.close();
        }

        return checkDB != null ? true : false;
    }

    /**
     * Streams the asset named DATABASE_NAME over the database file in 1024-byte chunks, and the
     * loop ends when read returns -1. For example, a 5000-byte asset takes four full chunks and
     * then one of 904 bytes.
     */
    private void copyDataBase() throws IOException {
        InputStream myInput = ctx.getAssets().open(DATABASE_NAME);
        String outFileName = DB_PATH + DATABASE_NAME;
        OutputStream myOutput = new FileOutputStream(outFileName);
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) >= 0) {
            myOutput.write(buffer, 0, length);
        }
        // Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();

    }

    /**
     * Checks for a table by querying all of it. SQLite rejects a query on a missing table, and
     * that exception becomes false. A table with no rows still gives true, because only the
     * query's success matters.
     */
    public boolean tableExists(String tableName) {
        try {
            Cursor c = db.query(tableName, null, null, null, null, null, null);

            if (c == null) {
                return false;
            }
            c.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Runs only when the helper opens a file whose stored version is 0. The constructor creates
     * the tables directly and stamps the version, which normally keeps this from running.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        System.out.println("in on create on db");
        System.out.println("THe query is" + CREATE_FRIENDSPROILE_TABLE);
        db.execSQL(CREATE_FRIENDSPROILE_TABLE);
        db.execSQL(CREATE_GROUPPROFILE_TABLE);
        db.execSQL(CREATE_PAGEPROFILE_TABLE);
    }

    /**
     * Looks the name up in sqlite_master instead of querying the table, so a missing table gives
     * false without an exception. When openDb is true, the shared db is first swapped for the
     * helper's handle, and every later method then uses that handle.
     */
    public boolean isTableExists(String tableName, boolean openDb) {
        if (openDb) {
            if (db == null || !db.isOpen()) {
                db = getReadableDatabase();
            }

            if (!db.isReadOnly()) {
                db = getReadableDatabase();
            }
        }

        // The unique UID column gives each table an automatic index whose tbl_name is the table's
        // own name, so DISTINCT keeps the result to one row per name. A count above zero means the
        // table is present.
        Cursor result = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?",
                new String[]{String.valueOf(tableName)});
        if (result != null) {
            if (result.getCount() > 0) {
                result.close();
                System.out.println("Friend table true");
                return true;
            }
            result.close();
        }
        System.out.println("Friend table False");

        return false;
    }

    /**
     * Drops all three tables and recreates them empty, so an upgrade loses every stored profile
     * and download record.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        System.out.println("ON upgrade called");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FRIENDPROFILE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_GROUPPROFILE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PAGEPROFILE);
        onCreate(db);
    }

    /**
     * Drops the tables, closes the shared handle and nulls it. Every other method then fails with
     * NullPointerException until openDataBase or isTableExists(..., true) assigns a new handle.
     * The tables come back when a new handler's constructor recreates them.
     */
    public void deleteTable() {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FRIENDPROFILE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_GROUPPROFILE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PAGEPROFILE);
        if (db.isOpen())
            db.close();
        if (db != null)
            db = null;
    }

    /**
     * Maps every column except id, which SQLite assigns itself. It returns the new row id, or -1
     * when the insert is rejected, for example when a friend's UID is already stored, since that
     * column is unique.
     */
    public long Add_friend(FriendProfile friend) {
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, friend.get_name()); // Contact Name
        values.put(KEY_UID, friend.get_uid());
        values.put(KEY_PROFILEPIC, friend.getProfilepic());
        values.put(KEY_PROFILEPIC_MEDIUM, friend.getProfilepicMedium());
        values.put(KEY_PHOTOLIMIT, friend.getPhotolimit());
        values.put(KEY_isChecked, friend.getIsChecked());
        values.put(KEY_isCheckAll, friend.getIsCheckAll());
        values.put(KEY_isCheckProfile, friend.getIsCheckProfile());
        values.put(KEY_isCheckCover, friend.getIsCheckCover());
        values.put(KEY_isCheckTimeline, friend.getIsCheckTimeline());
        values.put(KEY_isCheckMobile, friend.getIsCheckMobile());
        values.put(KEY_isCheckAllOther, friend.getIsCheckAllOther());
        values.put(KEY_PhotoDownloaded, friend.getNO_Photodownloaded());
        values.put(KEY_Photourllist, friend.getPhotourlist().toString());
        values.put(KEY_IsAutoSave, friend.getIsAutoSave());

        values.put(KEY_ISSUGGESTED, friend.getIsSuggestedFriend());
        // Inserting Row
        System.out.println("MARCUS " + values.toString());
        // Starting at -1 makes an exception from insert give the same result as a rejected row.
        long id = -1;
        try {
            id = db.insert(TABLE_FRIENDPROFILE, null, values);
        } catch (Exception e) {

        }
        System.out.println("Photo download INserting friend" + id);
        return id;
    }

    /**
     * Inserts every friend in AddToList.friendlist inside one transaction, so the rows commit
     * together. Each profile's id is set to its new row id as text. A rejected friend gets "-1",
     * and later id-keyed updates then match no row for it.
     */
    public void add_friends() {
        try {
            db.beginTransaction();
            for (FriendProfile friend : AddToList.friendlist) {
                friend.setId(String.valueOf(Add_friend(friend)));
            }

            db.setTransactionSuccessful();
        } catch (SQLException e) {

        } finally {
            db.endTransaction();
        }

    }

    /**
     * Opens its own transaction, which is nested inside the outer one when add_groups calls it.
     * setTransactionSuccessful follows insert inside the try, so an exception leaves this level
     * unmarked, and under Android's nesting rules the enclosing transaction then rolls back as a
     * whole. A plain rejected insert returns -1 without an exception, so it still marks success.
     */
    public long Add_group(GroupProfile group) {
        db.beginTransaction();

        ContentValues values = new ContentValues();
        values.put(KEY_NAME, group.get_name());
        values.put(KEY_UID, group.get_uid());
        values.put(KEY_PROFILEPIC, group.getProfilepic());
        values.put(KEY_PROFILEPIC_MEDIUM, group.getProfilepicMedium());
        values.put(KEY_PHOTOLIMIT, group.getPhotolimit());
        values.put(KEY_isChecked, group.getIsChecked());
        values.put(KEY_PhotoDownloaded, group.getNO_Photodownloaded());
        values.put(KEY_Photourllist, group.getPhotourlist().toString());
        values.put(KEY_IsAutoSave, group.getIsAutoSave());

        // Inserting Row
        long id = -1;
        try {
            id = db.insert(TABLE_GROUPPROFILE, null, values);
            db.setTransactionSuccessful();
        } catch (Exception e) {
        }
        db.endTransaction();
        System.out.println("INserting group" + id);
        return id;
    }

    /**
     * Follows the add_friends pattern over AddToList.grouplist. The nested transactions that
     * Add_group opens become permanent only when this outer one ends successfully.
     */
    public void add_groups() {
        try {
            db.beginTransaction();
            for (GroupProfile group : AddToList.grouplist) {
                group.setId(String.valueOf(Add_group(group)));
            }

            db.setTransactionSuccessful();
        } catch (SQLException e) {

        } finally {
            db.endTransaction();
        }
    }

    /**
     * Like Add_group, this maps every page column except id, opens a nested transaction of its own
     * and returns the row id or -1.
     */
    public long Add_page(PageProfile page) {
        db.beginTransaction();
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, page.get_name());
        values.put(KEY_UID, page.get_uid());
        values.put(KEY_PROFILEPIC, page.getProfilepic());
        values.put(KEY_PROFILEPIC_MEDIUM, page.getProfilepicMedium());
        values.put(KEY_PHOTOLIMIT, page.getPhotolimit());
        values.put(KEY_isChecked, page.getIsChecked());
        values.put(KEY_isCheckAll, page.getIsCheckAll());
        values.put(KEY_isCheckProfile, page.getIsCheckProfile());
        values.put(KEY_isCheckCover, page.getIsCheckCover());
        values.put(KEY_isCheckTimeline, page.getIsCheckTimeline());
        values.put(KEY_isCheckAllOther, page.getIsCheckAllOther());
        values.put(KEY_PhotoDownloaded, page.getNO_Photodownloaded());
        values.put(KEY_IsAutoSave, page.getIsAutoSave());
        // If the page has no URL list, toString throws, the error is printed and the column is
        // left out of the values, so the row stores NULL there.
        try {
            values.put(KEY_Photourllist, page.getPhotourlist().toString());
        } catch (Exception e) {
            System.out.println("Photo download" + e.toString());
        }
        long id = -1;
        // Inserting Row
        try {
            id = db.insert(TABLE_PAGEPROFILE, null, values);
            db.setTransactionSuccessful();
        } catch (Exception e) {
        }
        db.endTransaction();
        System.out.println("INserting page" + id);
        return id;
    }

    /**
     * Inserts AddToList.pagelist in one transaction and sets each page's id to its new row id as
     * text.
     */
    public void add_pages() {
        try {
            db.beginTransaction();
            for (PageProfile page : AddToList.pagelist) {
                page.setId(String.valueOf(Add_page(page)));
            }

            db.setTransactionSuccessful();
        } catch (SQLException e) {

        } finally {
            db.endTransaction();
        }
    }

    // Getting single Page
    public PageProfile Get_pagedata(String id) {
        // Looks the row up by the UID column, not by id. A row with that UID must exist, and its
        // photo limit and download count must hold digit strings; otherwise getString or
        // Integer.parseInt throws. Columns arrive in the projection's order, and the constructor
        // call relies on that order.
        Cursor cursor = db.query(TABLE_PAGEPROFILE, new String[]{KEY_ID, KEY_NAME, KEY_UID, KEY_PROFILEPIC,
                        KEY_PROFILEPIC_MEDIUM, KEY_PHOTOLIMIT, KEY_isChecked, KEY_isCheckAll,
                        KEY_isCheckProfile, KEY_isCheckCover, KEY_isCheckTimeline, KEY_isCheckAllOther,
                        KEY_PhotoDownloaded, KEY_Photourllist, KEY_IsAutoSave},
                KEY_UID + "=?", new String[]{String.valueOf(id)}, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();

        PageProfile page = new PageProfile(cursor.getString(0), cursor.getString(1),
                cursor.getString(2), cursor.getString(3), cursor.getString(4),
                Integer.parseInt(cursor.getString(5)), cursor.getString(6),
                cursor.getString(7), cursor.getString(8), cursor.getString(9),
                cursor.getString(10), cursor.getString(11),
                Integer.parseInt(cursor.getString(12)), cursor.getString(13),
                cursor.getString(14));

        cursor.close();
        return page;
    }

    // Getting single Group
    public GroupProfile Get_groupdata(String id) {
        // Same contract as Get_pagedata for the group table. Indices 5 and 7, the photo limit and
        // download count, go through Integer.parseInt.
        Cursor cursor = db.query(TABLE_GROUPPROFILE, new String[]{KEY_ID, KEY_NAME, KEY_UID, KEY_PROFILEPIC,
                        KEY_PROFILEPIC_MEDIUM, KEY_PHOTOLIMIT, KEY_isChecked, KEY_PhotoDownloaded,
                        KEY_Photourllist, KEY_IsAutoSave},
                KEY_UID + "=?", new String[]{String.valueOf(id)}, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();

        GroupProfile group = new GroupProfile(cursor.getString(0), cursor.getString(1),
                cursor.getString(2), cursor.getString(3), cursor.getString(4),
                Integer.parseInt(cursor.getString(5)), cursor.getString(6),
                Integer.parseInt(cursor.getString(7)), cursor.getString(8),
                cursor.getString(9));

        cursor.close();
        return group;
    }

    // Getting single Friend
    public FriendProfile Get_frienddata(String Uid) {
        // The projection lists timeline before mobile, so argument 10 carries isCheckTimeline and
        // argument 11 carries isCheckMobile. That is the reverse of the table order that
        // Get_friends reads with SELECT *.
        db.beginTransaction();
        Cursor cursor = db.query(TABLE_FRIENDPROFILE, new String[]{KEY_ID, KEY_NAME, KEY_UID,
                        KEY_PROFILEPIC, KEY_PROFILEPIC_MEDIUM, KEY_PHOTOLIMIT, KEY_isChecked,
                        KEY_isCheckAll, KEY_isCheckProfile, KEY_isCheckCover, KEY_isCheckTimeline,
                        KEY_isCheckMobile, KEY_isCheckAllOther, KEY_PhotoDownloaded, KEY_Photourllist,
                        KEY_ISSUGGESTED, KEY_IsAutoSave},
                KEY_UID + "=?", new String[]{String.valueOf(Uid)}, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }

        FriendProfile friend = new FriendProfile(cursor.getString(0), cursor.getString(1),
                cursor.getString(2), cursor.getString(3), cursor.getString(4),
                Integer.parseInt(cursor.getString(5)), cursor.getString(6),
                cursor.getString(7), cursor.getString(8), cursor.getString(9),
                cursor.getString(10), cursor.getString(11), cursor.getString(12),
                Integer.parseInt(cursor.getString(13)), cursor.getString(14),
                cursor.getString(15), cursor.getString(16));
        cursor.close();
        db.setTransactionSuccessful();
        db.endTransaction();
        return friend;
    }

    /**
     * One list per handler, which every Get_friends call clears and refills. Callers get this same
     * object back, so a list held from an earlier call changes on the next call.
     */
    public final ArrayList<FriendProfile> friend_list = new ArrayList<FriendProfile>();

    /**
     * Reads every friend sorted by name. Because of SELECT *, indices follow the table's column
     * order: 10 is mobile, 11 timeline, 12 other, 13 the download count, 14 the URL list, 15
     * suggested and 16 auto-save.
     */
    public ArrayList<FriendProfile> Get_friends() {
        try {
            friend_list.clear();
            db.beginTransaction();
            String selectQuery = "SELECT  * FROM " + TABLE_FRIENDPROFILE + " ORDER BY " + KEY_NAME;

            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    FriendProfile friend = new FriendProfile();
                    friend.setId(cursor.getString(0));
                    friend.set_name(cursor.getString(1));
                    friend.set_uid(cursor.getString(2));
                    friend.setProfilepic(cursor.getString(3));
                    friend.setProfilepicMedium(cursor.getString(4));
                    friend.setPhotolimit(cursor.getInt(5));
                    friend.setIsChecked(cursor.getString(6));
                    // showSettings is the opposite of the checked flag: "true" gives false, and
                    // "false" or any other text gives true.
                    if (friend.getIsChecked().compareTo("true") == 0) {
                        friend.setShowSettings(false);
                    } else {
                        friend.setShowSettings(true);
                    }
                    friend.setIsCheckAll(cursor.getString(7));
                    friend.setIsCheckProfile(cursor.getString(8));
                    friend.setIsCheckCover(cursor.getString(9));
                    friend.setIsCheckMobile(cursor.getString(10));
                    friend.setIsCheckTimeline(cursor.getString(11));
                    friend.setIsCheckAllOther(cursor.getString(12));
                    friend.setNO_Photodownloaded(cursor.getInt(13));
                    friend.setPhotourlist(new StringBuilder(cursor.getString(14)));
                    friend.setIsSuggestedFriend(cursor.getString(15));
                    friend.setIsAutoSave(cursor.getString(16));
                    System.out.println("Data for Photoliimit is" + cursor.getInt(4));
                    friend_list.add(friend);
                } while (cursor.moveToNext());
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            cursor.close();

            System.out.println("Friend table element size" + friend_list.size());
        } catch (Exception e) {
            Log.e("all_contact", "" + e);
            // A row that fails to read, such as one with a NULL isChecked, must not leave the
            // transaction open.
            if (db != null && db.inTransaction()) db.endTransaction();
        }
        // After an exception the list holds the rows added before the failing one rather than
        // being empty.
        return friend_list;
    }

    /**
     * Shared in the same way as friend_list: each Get_groups call clears and refills this object
     * and returns it.
     */
    public final ArrayList<GroupProfile> group_list = new ArrayList<GroupProfile>();

    /**
     * Has no ORDER BY, so rows come back in whatever order SQLite returns them. Indices follow the
     * group table's ten columns.
     */
    public ArrayList<GroupProfile> Get_groups() {
        try {
            group_list.clear();
            db.beginTransaction();
            String selectQuery = "SELECT  * FROM " + TABLE_GROUPPROFILE;

            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    GroupProfile group = new GroupProfile();
                    group.setId(cursor.getString(0));
                    group.set_name(cursor.getString(1));
                    group.set_uid(cursor.getString(2));
                    group.setProfilepic(cursor.getString(3));
                    group.setProfilepicMedium(cursor.getString(4));
                    group.setPhotolimit(cursor.getInt(5));
                    group.setIsChecked(cursor.getString(6));
                    if (group.getIsChecked().compareTo("true") == 0) {
                        group.setShowSettings(false);
                    } else {
                        group.setShowSettings(true);
                    }
                    group.setNO_Photodownloaded(cursor.getInt(7));
                    group.setPhotourlist(new StringBuilder(cursor.getString(8)));
                    group.setIsAutoSave(cursor.getString(9));
                    group_list.add(group);
                } while (cursor.moveToNext());
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            cursor.close();

        } catch (Exception e) {
            Log.e("all_contact", "" + e);
            if (db != null && db.inTransaction()) db.endTransaction();
        }
        return group_list;
    }

    /**
     * Shared in the same way as friend_list: each Get_pages call clears and refills it.
     */
    public final ArrayList<PageProfile> page_list = new ArrayList<PageProfile>();

    /**
     * Reads the page table with SELECT * and no ordering. Its indices differ from the friend
     * table's because the page table has no mobile or suggestion column.
     */
    public ArrayList<PageProfile> Get_pages() {
        try {
            page_list.clear();
            db.beginTransaction();
            String selectQuery = "SELECT  * FROM " + TABLE_PAGEPROFILE;

            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    PageProfile page = new PageProfile();
                    page.setId(cursor.getString(0));
                    page.set_name(cursor.getString(1));
                    page.set_uid(cursor.getString(2));
                    page.setProfilepic(cursor.getString(3));
                    page.setProfilepicMedium(cursor.getString(4));
                    page.setPhotolimit(cursor.getInt(5));
                    page.setIsChecked(cursor.getString(6));
                    if (page.getIsChecked().compareTo("true") == 0) {
                        page.setShowSettings(false);
                    } else {
                        page.setShowSettings(true);
                    }
                    page.setIsCheckAll(cursor.getString(7));
                    page.setIsCheckProfile(cursor.getString(8));
                    page.setIsCheckCover(cursor.getString(9));
                    page.setIsCheckTimeline(cursor.getString(10));
                    page.setIsCheckAllOther(cursor.getString(11));
                    page.setNO_Photodownloaded(cursor.getInt(12));
                    page.setPhotourlist(new StringBuilder(cursor.getString(13)));
                    page.setIsAutoSave(cursor.getString(14));

                    page_list.add(page);
                } while (cursor.moveToNext());
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            cursor.close();
        } catch (Exception e) {
            Log.e("all_contact", "" + e);
            if (db != null && db.inTransaction()) db.endTransaction();
        }
        return page_list;
    }

    /*
     * Update Information for Downloaded Photo for Friend
     */

    public int update_friendPhotolimitandURLlist(ContactProfile friend, boolean isAccessFromService) {
        // Writes only the download count and the URL list, matched on the id column against the
        // profile's id string. It returns the number of rows changed: 1 on a match, and 0 when no
        // row has that id or when a service call is skipped.
        ContentValues values = new ContentValues();
        values.put(KEY_PhotoDownloaded, friend.getNO_Photodownloaded());
        values.put(KEY_Photourllist, friend.getPhotourlist().toString());

        // updating row
        int value = 0;
        // The skip needs both conditions. A call with isAccessFromService false updates the row
        // whatever the flag says.
        if (isActivityAccessData && isAccessFromService) {

        } else {
            value = db.update(TABLE_FRIENDPROFILE, values, KEY_ID + " = ?",
                    new String[]{friend.getId()});
            System.out.println("987 updatepage photourlist value" + value);
        }

        return value;
    }

    /*
     * Update Information for Downloaded Photo for Page
     */

    public int update_pagePhotolimitandURLlist(ContactProfile page, boolean isAccessFromService) {

        // Same contract as the friend version, applied to the page table.
        ContentValues values = new ContentValues();
        values.put(KEY_PhotoDownloaded, page.getNO_Photodownloaded());
        values.put(KEY_Photourllist, page.getPhotourlist().toString());
        // updating row
        int value = 0;
        if (isActivityAccessData && isAccessFromService) {

        } else {
            value = db.update(TABLE_PAGEPROFILE, values, KEY_ID + " = ?",
                    new String[]{page.getId()});
        }

        return value;
    }

    /*
     * Update Information for Downloaded Photo for Group
     */

    public int update_groupPhotolimitandURLlist(ContactProfile group, boolean isAccessFromService) {
        // Same contract as the friend version, applied to the group table.
        ContentValues values = new ContentValues();
        values.put(KEY_PhotoDownloaded, group.getNO_Photodownloaded());
        values.put(KEY_Photourllist, group.getPhotourlist().toString());
        // updating row
        int value = 0;
        if (isActivityAccessData && isAccessFromService) {

        } else {
            value = db.update(TABLE_GROUPPROFILE, values, KEY_ID + " = ?",
                    new String[]{group.getId()});
        }
        return value;
    }

    /**
     * Runs Update_friend for each profile inside one transaction and adds up the rows changed;
     * three profiles whose ids all exist give 3. An SQLException stops the loop and ends the
     * transaction without marking it successful, so the updates made before it are rolled back.
     */
    public int Update_Selectedfriends(ArrayList<FriendProfile> updatelist) {
        int data = 0;
        try {
            db.beginTransaction();
            for (FriendProfile friend : updatelist) {
                data = data + Update_friend(friend);
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {

        } finally {
            db.endTransaction();
        }

        return data;
    }

    /**
     * Same pattern as Update_Selectedfriends over Update_page, except that an SQLException is also
     * printed.
     */
    public int Update_SelectedPages(ArrayList<PageProfile> updatelist) {
        int data = 0;
        try {
            db.beginTransaction();
            for (PageProfile page : updatelist) {
                data = data + Update_page(page);
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
            System.out.println("Exception is" + e.getMessage());
        } finally {
            db.endTransaction();
        }
        return data;
    }

    /**
     * Same pattern over Update_group, and the sum counts group rows changed.
     */
    public int Update_SelectedGroups(ArrayList<GroupProfile> updatelist) {
        int data = 0;
        try {
            db.beginTransaction();
            for (GroupProfile page : updatelist) {
                data = data + Update_group(page);
            }
            db.setTransactionSuccessful();
        } catch (SQLException ex) {

        } finally {
            db.endTransaction();
        }

        return data;
    }

    /**
     * Saves the settings a user edits, namely the limit, the check flags, the suggestion and
     * auto-save. It leaves the name, pictures, UID and download data untouched and matches on id,
     * like the photo updates.
     */
    public int Update_friend(ContactProfile friend) {
        ContentValues values = new ContentValues();
        values.put(KEY_PHOTOLIMIT, friend.getPhotolimit());
        values.put(KEY_isChecked, friend.getIsChecked());
        values.put(KEY_isCheckAll, friend.getIsCheckAll());
        values.put(KEY_isCheckProfile, friend.getIsCheckProfile());
        values.put(KEY_isCheckMobile, friend.getIsCheckMobile());
        values.put(KEY_isCheckCover, friend.getIsCheckCover());
        values.put(KEY_isCheckTimeline, friend.getIsCheckTimeline());
        values.put(KEY_isCheckAllOther, friend.getIsCheckAllOther());
        values.put(KEY_ISSUGGESTED, friend.getIsSuggestedFriend());
        System.out.println("987 Friend autosave value" + friend.getIsAutoSave());
        values.put(KEY_IsAutoSave, friend.getIsAutoSave());

        // updating row
        int value = db.update(TABLE_FRIENDPROFILE, values, KEY_ID + " = ?",
                new String[]{friend.getId()});

        System.out.println("987 Friend autosave value" + friend.getIsAutoSave() + "value" + value);
        return value;
    }

    /**
     * Writes only the photo limit, the checked flag and auto-save, which are the editable columns
     * the group table has.
     */
    public int Update_group(ContactProfile group) {
        ContentValues values = new ContentValues();
        values.put(KEY_PHOTOLIMIT, group.getPhotolimit());
        values.put(KEY_isChecked, group.getIsChecked());
        values.put(KEY_IsAutoSave, group.getIsAutoSave());
        // updating row
        int value = db.update(TABLE_GROUPPROFILE, values, KEY_ID + " = ?",
                new String[]{group.getId()});
        System.out.println("Value is" + value);
        return value;
    }

    /**
     * Writes the same settings as Update_friend except mobile and suggestion, which the page table
     * lacks.
     */
    public int Update_page(ContactProfile page) {
        ContentValues values = new ContentValues();
        values.put(KEY_PHOTOLIMIT, page.getPhotolimit());
        values.put(KEY_isChecked, page.getIsChecked());
        values.put(KEY_isCheckAll, page.getIsCheckAll());
        values.put(KEY_isCheckProfile, page.getIsCheckProfile());
        values.put(KEY_isCheckCover, page.getIsCheckCover());
        values.put(KEY_isCheckTimeline, page.getIsCheckTimeline());
        values.put(KEY_isCheckAllOther, page.getIsCheckAllOther());
        values.put(KEY_IsAutoSave, page.getIsAutoSave());
        System.out.println("Value in page is" + values);
        // updating row
        int value = db.update(TABLE_PAGEPROFILE, values, KEY_ID + " = ?",
                new String[]{page.getId()});
        System.out.println("Value is" + value);
        return value;
    }

    // Deleting single friend
    public void Delete_friend(Long UID) {
        // Matches on UID, not on id. The Long becomes its decimal text, so 42 matches only a UID
        // stored exactly as "42".
        db.delete(TABLE_FRIENDPROFILE, KEY_UID + " = ?",
                new String[]{String.valueOf(UID)});
    }

    // Deleting single page
    public void Delete_page(Long UID) {
        db.delete(TABLE_PAGEPROFILE, KEY_UID + " = ?",
                new String[]{String.valueOf(UID)});
    }

    // Deleting single group
    public void Delete_group(Long UID) {
        db.delete(TABLE_GROUPPROFILE, KEY_UID + " = ?",
                new String[]{String.valueOf(UID)});
    }

    /**
     * All the deletes commit together. Each Integer is widened to long before Delete_friend turns
     * it into text, so the matched value is unchanged.
     */
    public void Delete_Friends(ArrayList<Integer> removelist) {
        try {
            db.beginTransaction();
            for (int uid : removelist) {
                Delete_friend((long) uid);
            }
            db.setTransactionSuccessful();
        } catch (SQLException ex) {

        } finally {
            db.endTransaction();
        }
    }

    /**
     * Counts friends by loading every row and reading the cursor's count.
     */
    public int Get_Total_friends() {
        String countQuery = "SELECT  * FROM " + TABLE_FRIENDPROFILE;
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Returns a fresh list of friends whose isChecked is exactly 'true', or null if the read
     * fails. A null result signals failure, while an empty list means no friend is checked. Unlike
     * Get_friends, it sets neither showSettings nor the suggestion flag.
     */
    public ArrayList<ContactProfile> Get_Enabledfriends() {
        ArrayList<ContactProfile> friendlist = new ArrayList<ContactProfile>();
        try {
            friendlist.clear();
            db.beginTransaction();
            String selectQuery = "SELECT  * FROM " + TABLE_FRIENDPROFILE + " where isChecked='true'";

            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    FriendProfile friend = new FriendProfile();
                    friend.setId(cursor.getString(0));
                    friend.set_name(cursor.getString(1));
                    friend.set_uid(cursor.getString(2));
                    friend.setProfilepic(cursor.getString(3));
                    friend.setProfilepicMedium(cursor.getString(4));
                    friend.setPhotolimit(cursor.getInt(5));
                    friend.setIsChecked(cursor.getString(6));
                    friend.setIsCheckAll(cursor.getString(7));
                    friend.setIsCheckProfile(cursor.getString(8));
                    friend.setIsCheckCover(cursor.getString(9));
                    friend.setIsCheckMobile(cursor.getString(10));
                    friend.setIsCheckTimeline(cursor.getString(11));
                    friend.setIsCheckAllOther(cursor.getString(12));
                    friend.setNO_Photodownloaded(cursor.getInt(13));

                    friend.setPhotourlist(new StringBuilder(cursor.getString(14)));
                    // Column 15, the suggestion flag, is skipped; column 16 holds auto-save.
                    friend.setIsAutoSave(cursor.getString(16));

                    friendlist.add(friend);
                } while (cursor.moveToNext());
            }
            System.out.println("Friend table element size" + friendlist.size());
            cursor.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            System.out.println("Friend table element size" + friendlist.size());
        } catch (Exception e) {
            Log.e("all_contact", "" + e);
            if (db != null && db.inTransaction()) db.endTransaction();
            friendlist = null;
        }
        return friendlist;
    }

    /**
     * Returns friends whose isautosave is 'true'. A null result means either that the read failed
     * or, on a service call, that the activity set the flag before or during the read. An empty
     * list means no friend has auto-save on. The picture columns 3 and 4 are not read.
     */
    public ArrayList<ContactProfile> Get_AutoSaveEnabledfriends(boolean isAccessFromService) {
        ArrayList<ContactProfile> friendlist = new ArrayList<ContactProfile>();
        try {
            friendlist.clear();
            // the state flag is checked again at each step, as the activity may take over meanwhile
            if (isActivityAccessData && isAccessFromService) {
                friendlist = null;
            } else {
                db.beginTransaction();
                String selectQuery = "SELECT  * FROM " + TABLE_FRIENDPROFILE + " where isautosave='true'";
                if (isActivityAccessData && isAccessFromService) {
                    friendlist = null;
                } else {
                    Cursor cursor = db.rawQuery(selectQuery, null);
                    if (isActivityAccessData && isAccessFromService) {
                        cursor.close();
                        friendlist = null;
                    } else {
                        if (cursor.moveToFirst()) {
                            do {
                                if (isActivityAccessData && isAccessFromService) {
                                    cursor.close();
                                    // This return still passes through the finally block, which
                                    // ends the transaction that is still open at this point.
                                    return null;
                                }
                                FriendProfile friend = new FriendProfile();
                                friend.setId(cursor.getString(0));
                                friend.set_name(cursor.getString(1));
                                friend.set_uid(cursor.getString(2));
                                friend.setPhotolimit(cursor.getInt(5));
                                friend.setIsChecked(cursor.getString(6));
                                friend.setIsCheckAll(cursor.getString(7));
                                friend.setIsCheckProfile(cursor.getString(8));
                                friend.setIsCheckCover(cursor.getString(9));
                                friend.setIsCheckMobile(cursor.getString(10));
                                friend.setIsCheckTimeline(cursor.getString(11));
                                friend.setIsCheckAllOther(cursor.getString(12));
                                friend.setNO_Photodownloaded(cursor.getInt(13));
                                friend.setPhotourlist(new StringBuilder(cursor.getString(14)));
                                friend.setIsAutoSave(cursor.getString(16));

                                friendlist.add(friend);
                            } while (cursor.moveToNext());
                        }
                        if (isActivityAccessData && isAccessFromService) {
                            cursor.close();
                            friendlist = null;
                        } else {
                            cursor.close();
                            db.setTransactionSuccessful();
                            db.endTransaction();
                            System.out.println("Friend table element size" + friendlist.size());
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("all_contact", "" + e);
            friendlist = null;
        } finally {
            // the activity may claim the data midway: the transaction is ended on every path
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }
        return friendlist;

    }

    /**
     * Returns a fresh list of groups whose isChecked is 'true', or null if the read fails. Column
     * indices follow the group table's ten columns.
     */
    public ArrayList<ContactProfile> Get_Enabledgroups() {
        ArrayList<ContactProfile> list = null;
        try {
            db.beginTransaction();
            list = new ArrayList<ContactProfile>();
            list.clear();
            String selectQuery = "SELECT  * FROM " + TABLE_GROUPPROFILE + " where isChecked='true'";
            System.out.println("Table quesry " + selectQuery);

            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    GroupProfile group = new GroupProfile();
                    group.setId(cursor.getString(0));
                    group.set_name(cursor.getString(1));
                    group.set_uid(cursor.getString(2));
                    group.setProfilepic(cursor.getString(3));
                    group.setProfilepicMedium(cursor.getString(4));
                    group.setPhotolimit(cursor.getInt(5));
                    group.setIsChecked(cursor.getString(6));
                    group.setNO_Photodownloaded(cursor.getInt(7));
                    group.setPhotourlist(new StringBuilder(cursor.getString(8)));
                    group.setIsAutoSave(cursor.getString(9));

                    list.add(group);
                } while (cursor.moveToNext());
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            cursor.close();

            System.out.println("Friend table element size" + friend_list.size());
        } catch (Exception e) {
            Log.e("all_contact", "" + e);
            if (db != null && db.inTransaction()) db.endTransaction();
            list = null;
        }
        return list;
    }

    /**
     * Same contract as Get_AutoSaveEnabledfriends for the group table: null signals failure or the
     * activity's claim, and an empty list means no match. The picture columns are not read.
     */
    public ArrayList<ContactProfile> Get_AutoSaveEnabledgroups(boolean isAccessFromService) {
        ArrayList<ContactProfile> list = null;
        try {
            if (isActivityAccessData && isAccessFromService) {
                list = null;
            } else {
                db.beginTransaction();
                list = new ArrayList<ContactProfile>();
                list.clear();
                String selectQuery = "SELECT  * FROM " + TABLE_GROUPPROFILE + " where isautosave='true'";
                System.out.println("Table quesry " + selectQuery);
                if (isActivityAccessData && isAccessFromService) {
                    list = null;
                } else {
                    Cursor cursor = db.rawQuery(selectQuery, null);
                    if (cursor.moveToFirst()) {
                        do {
                            if (isActivityAccessData && isAccessFromService) {
                                cursor.close();
                                // The finally block still runs after this return and ends the open
                                // transaction.
                                return null;
                            }
                            GroupProfile group = new GroupProfile();
                            group.setId(cursor.getString(0));
                            group.set_name(cursor.getString(1));
                            group.set_uid(cursor.getString(2));
                            group.setPhotolimit(cursor.getInt(5));
                            group.setIsChecked(cursor.getString(6));
                            group.setNO_Photodownloaded(cursor.getInt(7));
                            group.setPhotourlist(new StringBuilder(cursor.getString(8)));
                            group.setIsAutoSave(cursor.getString(9));

                            list.add(group);
                        } while (cursor.moveToNext());
                    }
                    if (isActivityAccessData && isAccessFromService) {
                        cursor.close();
                        list = null;
                    } else {
                        db.setTransactionSuccessful();
                        db.endTransaction();
                        cursor.close();
                        System.out.println("Friend table element size" + friend_list.size());
                    }
                }
            }
        } catch (Exception e) {
            Log.e("all_contact", "" + e);
            list = null;
        } finally {
            // the activity may claim the data midway: the transaction is ended on every path
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }
        return list;
    }

    /**
     * Returns a fresh list of pages whose isChecked is 'true', or null if the read fails, reading
     * the page table's column order.
     */
    public ArrayList<ContactProfile> Get_Enabledpages() {
        ArrayList<ContactProfile> list = null;
        try {
            db.beginTransaction();
            list = new ArrayList<ContactProfile>();
            list.clear();
            String selectQuery = "SELECT  * FROM " + TABLE_PAGEPROFILE + " where isChecked='true'";
            System.out.println("Table quesry " + selectQuery);

            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    PageProfile page = new PageProfile();
                    page.setId(cursor.getString(0));
                    page.set_name(cursor.getString(1));
                    page.set_uid(cursor.getString(2));
                    page.setProfilepic(cursor.getString(3));
                    page.setProfilepicMedium(cursor.getString(4));
                    page.setPhotolimit(cursor.getInt(5));
                    page.setIsChecked(cursor.getString(6));
                    page.setIsCheckAll(cursor.getString(7));
                    page.setIsCheckProfile(cursor.getString(8));
                    page.setIsCheckCover(cursor.getString(9));
                    page.setIsCheckTimeline(cursor.getString(10));
                    page.setIsCheckAllOther(cursor.getString(11));
                    page.setNO_Photodownloaded(cursor.getInt(12));
                    page.setPhotourlist(new StringBuilder(cursor.getString(13)));
                    page.setIsAutoSave(cursor.getString(14));

                    list.add(page);
                } while (cursor.moveToNext());
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            cursor.close();

            System.out.println("Friend table element size" + list.size());
        } catch (Exception e) {
            Log.e("all_contact", "" + e);
            if (db != null && db.inTransaction()) db.endTransaction();
            list = null;
        }
        return list;
    }

    /**
     * Same contract as the friend auto-save read, using the page table's indices, where the URL
     * list is 13 and auto-save 14.
     */
    public ArrayList<ContactProfile> Get_AutoSaveEnabledpages(boolean isAccessFromService) {
        ArrayList<ContactProfile> list = null;
        try {
            if (isActivityAccessData && isAccessFromService) {
                list = null;
            } else {
                db.beginTransaction();
                list = new ArrayList<ContactProfile>();
                list.clear();
                String selectQuery = "SELECT  * FROM " + TABLE_PAGEPROFILE + " where isautosave='true'";
                System.out.println("Table quesry " + selectQuery);
                if (isActivityAccessData && isAccessFromService) {
                    list = null;
                } else {
                    Cursor cursor = db.rawQuery(selectQuery, null);
                    if (cursor.moveToFirst()) {
                        do {
                            if (isActivityAccessData && isAccessFromService) {
                                cursor.close();
                                // The finally block still runs after this return and ends the open
                                // transaction.
                                return null;
                            }

                            PageProfile page = new PageProfile();
                            page.setId(cursor.getString(0));
                            page.set_name(cursor.getString(1));
                            page.set_uid(cursor.getString(2));
                            page.setPhotolimit(cursor.getInt(5));
                            page.setIsChecked(cursor.getString(6));
                            page.setIsCheckAll(cursor.getString(7));
                            page.setIsCheckProfile(cursor.getString(8));
                            page.setIsCheckCover(cursor.getString(9));
                            page.setIsCheckTimeline(cursor.getString(10));
                            page.setIsCheckAllOther(cursor.getString(11));
                            page.setNO_Photodownloaded(cursor.getInt(12));
                            page.setPhotourlist(new StringBuilder(cursor.getString(13)));
                            page.setIsAutoSave(cursor.getString(14));

                            list.add(page);
                        } while (cursor.moveToNext());
                    }
                    if (isActivityAccessData && isAccessFromService) {
                        cursor.close();
                        list = null;
                    } else {
                        db.setTransactionSuccessful();
                        db.endTransaction();
                        cursor.close();
                        System.out.println("Friend table element size" + list.size());
                    }
                }
            }
        } catch (Exception e) {
            Log.e("all_contact", "" + e);
            list = null;
        } finally {
            // the activity may claim the data midway: the transaction is ended on every path
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }
        return list;
    }

    /**
     * count holds the id column of the first matching row, not a row count. Automatically assigned
     * row ids are positive, so any match gives true; no match leaves -1 and gives false. For
     * example, UID 42 stored under id 7 sets count to 7 and returns true.
     */
    public boolean CheckFriendExistence(Long UID) {
        String selectQuery = "SELECT  * FROM " + TABLE_FRIENDPROFILE + " where UID = ?";
        // The cursor is opened before the try, and closing it and ending the transaction sit in
        // finally, so an exception while reading still releases both.
        db.beginTransaction();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(UID)});
        int count = -1;
        try {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            db.setTransactionSuccessful();
        } finally {
            cursor.close();
            db.endTransaction();
        }
        if (count < 0)
            return false;
        else
            return true;

    }

    /**
     * Same test against the page table: the first matching row's id goes into count, so a match
     * gives true and no match gives false.
     */
    public boolean CheckPageExistence(Long UID) {
        String selectQuery = "SELECT  * FROM " + TABLE_PAGEPROFILE + " where UID = ?";
        db.beginTransaction();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(UID)});
        int count = -1;
        try {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            db.setTransactionSuccessful();
        } finally {
            cursor.close();
            db.endTransaction();
        }
        if (count < 0)
            return false;
        else
            return true;
    }

    /**
     * Same test against the group table: a matching UID gives true and no match gives false.
     */
    public boolean CheckGroupExistence(Long UID) {
        String selectQuery = "SELECT  * FROM " + TABLE_GROUPPROFILE + " where UID = ?";
        db.beginTransaction();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(UID)});
        int count = -1;
        try {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            db.setTransactionSuccessful();
        } finally {
            cursor.close();
            db.endTransaction();
        }
        if (count < 0)
            return false;
        else
            return true;
    }
}
