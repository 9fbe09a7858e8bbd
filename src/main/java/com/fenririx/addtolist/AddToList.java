/*
 * Shows the signed-in user's Facebook friends, liked and administered pages, and groups in tabbed
 * lists grouped under first-character headers, and writes the entries the user changes back to the
 * local database. On the first load GetAllDetails sends one FQL multi-query, fills the shared
 * static lists, groups them with the Set/set methods and hands off to PutDataInDB; later launches
 * read the database through GetDataFromDB instead. A pull-to-refresh on a tab goes through
 * CallRefreshList to one of the Get...only tasks, which store the fresh JSON rows in a field and
 * chain to the matching Update...View task that diffs them against the current list, edits the
 * database and patches the headers; the friends update in turn chains the close-friend fetch and
 * update. The DBINSERTIONCOMPLETE flag orders this work: refresh fetches send no request until it
 * is set, and the Next button either waits for PutDataInDB or runs UpdatedateinDB at once, which
 * saves the changes and returns to MainMenu.
 */
package com.fenririx.addtolist;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;
import com.flurry.android.FlurryAgent;
import com.fenririx.login.FacebookSetting;
import com.fenririx.login.LoginActivity;
import com.fenririx.mainmenu.Alphabet;
import com.fenririx.mainmenu.MainMenu;
import com.fenririx.utility.ContactProfile;
import com.fenririx.utility.DatabaseHandler;
import com.fenririx.utility.FriendProfile;
import com.fenririx.utility.GroupProfile;
import com.fenririx.utility.PageProfile;
import com.fenririx.utility.ProgressHUD;
import com.fenririx.utility.TutorialActivity;
import com.fenririx.utility.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mig.com.facebookphotogrid.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps nearly all of its data in static fields so the fragment classes and the pager adapter can
 * read the lists directly; onCreate builds fresh instances of them, so each new AddToList replaces
 * whatever an earlier one left behind. The nested AsyncTask classes do their network and database
 * work in the background and apply results on the main thread in onPostExecute.
 */
public class AddToList extends FragmentActivity {
    /**
     * IsAddToListExists is raised in onCreate and lowered at the end of onDestroy; IsAutoSaveon is
     * read from the ISAUTOSAVE preference in onCreate, defaulting to false.
     */
    public static boolean IsAddToListExists, IsAutoSaveon;
    public static DemoCollectionPagerAdapter demoadapter;
    /**
     * friendlist is the flat, name-sorted list of friends; Closefriendlist is the subset marked as
     * suggested, where each entry also carries its position in friendlist through
     * setFriendlistIndexId, recorded at the moment it is added.
     */
    public static ArrayList<FriendProfile> friendlist, Closefriendlist;
    public static ArrayList<GroupProfile> grouplist;
    public static ArrayList<PageProfile> pagelist;
    /**
     * Read from the SEEKBAR_VALUE_FOR_FRIEND_LIMIT preference with a default of 20 and copied into
     * every profile built here, whether from the multi-query, a refresh or a new database row.
     */
    public static int DefaultPhotolimit;

    /**
     * One Alphabet per header character with the profiles filed under it, the character coming
     * from getHeader. Each character has at most one header, because a new one is made only when
     * no existing header matches. The Update...View tasks edit these lists in place and
     * UpdatedateinDB walks them to find changed entries.
     */
    public static ArrayList<Alphabet> listFBContactHeader,
            listFBCloseHeader;
    public static ArrayList<Alphabet> listFBPageHeader;
    public static ArrayList<Alphabet> listFBGroupHeader;
    /**
     * Used only by getHeader. The pattern is compiled near the end of onCreate, after the load
     * task has been started; this still works because headers are built in onPostExecute, which
     * the main thread can run only after onCreate returns.
     */
    Matcher matcher;
    Pattern pattern;
    static ArrayList<Fragment> FragmentList;
    static ViewPager mViewPager;
    static PagerTabStrip pagertitleStrip;
    TextView textViewForNext;
    /**
     * True once the database holds the lists: at once when the data comes from the database, or
     * when PutDataInDB finishes. The refresh fetches send no request while it is false, and the
     * Next button waits for it.
     */
    boolean DBINSERTIONCOMPLETE;
    /**
     * Lets PutDataInDB start UpdatedateinDB itself when Next was tapped before the insertion
     * finished.
     */
    boolean NextButtonClicked;
    boolean isFromSettingPage;
    Button NextBtn, helpBtn;
    ProgressHUD progressHUD;
    /**
     * Watchdog started by GetAllDetails and cancelled in onDestroy.
     */
    CountDownTimer waitTimer;
    ImageView imageTab;
    static Fragment fragment;
    static ArrayList<String> TabHeaderlist;
    int number_of_views;
    static SharedPreferences Userprefs;
    String strActivityToBeFinished = null;
    /**
     * Five named FQL queries sent as one multi-query. The response's data array holds one result
     * set per query, and GetAllDetails takes each set by its index in that array rather than by
     * its name.
     */
    String fqlQuery = "{" + "'friendlist':'select name, uid, pic_square,pic_big from user where uid in (select uid2 from friend where uid1=me()) order by name'," +
            "'grouplist':'SELECT name,gid,pic,pic_square,pic_big FROM group WHERE gid IN(select gid FROM group_member WHERE uid = me()) order by name '," +
            "'pagelist':'SELECT name,pic_small,page_id,pic_big FROM page WHERE page_id IN (SELECT page_id FROM page_fan WHERE uid = me()) order by name'," +
            "'pageAdminlist':'SELECT name,pic_small,page_id,pic_big FROM page WHERE page_id IN (SELECT page_id FROM page_admin WHERE uid = me()) order by name'," +
            "'closeFriendid':'select uid from friendlist_member  where flid in(select flid from friendlist where owner=me() and name=\"Close Friends\")'," +
            "}";
    /**
     * Single-query forms used by the refresh fetches; the friend and group rows come back directly
     * under data.
     */
    String OnlyFriendfql = "select name, uid, pic_square,pic_big from user where uid in (select uid2 from friend where uid1=me()) order by name";
    String OnlyGroupfql = "SELECT name,gid,pic,pic_square,pic_big FROM group WHERE gid IN(select gid FROM group_member WHERE uid = me()) order by name ";
    /**
     * A two-query multi-query; GetPagesonly reads the liked pages from result set 0 and the
     * administered pages from result set 1.
     */
    String OnlyPagefql = "{'Pagelikelist':'SELECT name,pic_small,page_id,pic_big FROM page WHERE page_id IN (SELECT page_id FROM page_fan WHERE uid = me()) order by name'," +
            "'pageAdminlist':'SELECT name,pic_small,page_id,pic_big FROM page WHERE page_id IN (SELECT page_id FROM page_admin WHERE uid = me()) order by name',}";

    /**
     * The same query as the last entry of fqlQuery; on its own it feeds GetCloseFriendsOnly.
     */
    String fqlQueryForfid = "select uid from friendlist_member  where flid in(select flid from friendlist where owner=me() and name=\"Close Friends\")";
    /**
     * Each task object is created PENDING at the end of onCreate. An AsyncTask can run only once,
     * so CallRefreshList and the chaining code execute a PENDING task directly and replace a
     * FINISHED one with a new instance.
     */
    GetPagesonly getpagerequest;
    GetGroupsonly getgrouprequest;
    GetFriendonly getfriendrequest;
    GetCloseFriendsOnly getclosefriendrequest;
    /**
     * Shared by every task: each fetch sets hasinternet in onPreExecute, GetAllDetails sets
     * ExceptionOccured on a parse failure, and the fetches reset both to false in onPostExecute.
     */
    boolean hasinternet = false, ExceptionOccured = false;
    /**
     * Filled by the Get...only callbacks and read by the Update...View tasks they start; each
     * fetch nulls its array in onPreExecute when online so its onPostExecute can tell whether rows
     * arrived.
     */
    JSONArray NewFriendArray, NewPagesArray, NewCloseFriendArray, NewPagesAdminArray, NewGroupArray;
    /**
     * Created in onCreate and cleared in onDestroy; no code here adds to them.
     */
    ArrayList<FriendProfile> AddFriendlist;
    ArrayList<Long> RemoveFriendlist;
    /**
     * The view-update tasks the fetches chain to; a running one is never executed again, since the
     * chains only execute PENDING ones and replace FINISHED ones.
     */
    UpdatePageView updatepageview;
    UpdateGroupView updategroupview;
    UpdateFriendsView updatefriendview;
    UpdateCloseFriendsView updateclosefriend;

    /**
     * Builds the tab list from the ISFRIEND, ISPAGE and ISGROUP preferences, resets the shared
     * lists and flags, attaches the pager adapter, then starts either the database load or the
     * network load depending on ISDATAFROMDB; the refresh task objects are created last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.pagerview);
        FacebookSetting.go = "";
        IsAddToListExists = true;
        pagertitleStrip = (PagerTabStrip) findViewById(R.id.pager_title_strip);
        pagertitleStrip.setDrawFullUnderline(true);
        pagertitleStrip.setTabIndicatorColor(Color.TRANSPARENT);
        pagertitleStrip.getChildAt(1).setBackgroundColor(Color.TRANSPARENT);
        Userprefs = getSharedPreferences(LoginActivity.USERPROFILEPREFRENCE, Context.MODE_PRIVATE);
        // Decides whether leaving the screen goes back to FacebookSetting.
        isFromSettingPage = getIntent().getBooleanExtra("isFromSettingPage", false);
        DefaultPhotolimit = Userprefs.getInt(LoginActivity.SEEKBAR_VALUE_FOR_FRIEND_LIMIT, 20);
        imageTab = (ImageView) findViewById(R.id.imageTab2);
        boolean fromloginPage = getIntent().getBooleanExtra("fromLoginPage", false);

        // The tab image is shown only when the activity was started from the login page.
        if (fromloginPage)
            imageTab.setVisibility(View.VISIBLE);
        else
            imageTab.setVisibility(View.INVISIBLE);

        // FragmentList and TabHeaderlist are parallel: index i holds a tab's fragment and its
        // title. They are filled in the order friends, pages, groups, skipping disabled ones, so
        // positions shift; with only pages and groups enabled, pages is at 0 and groups at 1.
        FragmentList = new ArrayList<Fragment>();
        TabHeaderlist = new ArrayList<String>();
        // These static flags record whether the user changed any selection on a tab; onBackPressed
        // uses them to decide on the discard prompt and UpdatedateinDB to decide which categories
        // to save.
        Facebookfriendlist.isCheckClicked = false;
        FacebookPagelist.isCheckClicked = false;
        FacebookGrouplist.isCheckClicked = false;
        NextButtonClicked = false;

        Facebookfriendlist.type = 4;
        Facebookfriendlist.isCollapse = false;

        if (Userprefs.getBoolean(LoginActivity.ISFRIEND, false)) {
            Facebookfriendlist FriendslistFragment = new Facebookfriendlist();
            FragmentList.add(FriendslistFragment);
            TabHeaderlist.add(getResources().getString(R.string.friends));
        }
        if (Userprefs.getBoolean(LoginActivity.ISPAGE, false)) {
            FacebookPagelist pagelistfragFragment = new FacebookPagelist();
            FragmentList.add(pagelistfragFragment);
            TabHeaderlist.add(getResources().getString(R.string.pages));
        }
        if (Userprefs.getBoolean(LoginActivity.ISGROUP, false)) {
            FacebookGrouplist grouplistfraFragment = new FacebookGrouplist();
            FragmentList.add(grouplistfraFragment);
            TabHeaderlist.add(getResources().getString(R.string.groups));
        }

        IsAutoSaveon = Userprefs.getBoolean(LoginActivity.ISAUTOSAVE, false);
        // Empty lists are in place before any task runs, so the Set/set methods and the adapter
        // start from real lists rather than null.
        friendlist = new ArrayList<FriendProfile>();
        Closefriendlist = new ArrayList<FriendProfile>();
        grouplist = new ArrayList<GroupProfile>();
        pagelist = new ArrayList<PageProfile>();
        demoadapter = new DemoCollectionPagerAdapter(getSupportFragmentManager());
        mViewPager = (ViewPager) findViewById(R.id.pager);

        listFBContactHeader = new ArrayList<Alphabet>();
        listFBPageHeader = new ArrayList<Alphabet>();
        listFBGroupHeader = new ArrayList<Alphabet>();
        listFBCloseHeader = new ArrayList<Alphabet>();
        RemoveFriendlist = new ArrayList<Long>();
        AddFriendlist = new ArrayList<FriendProfile>();
        mViewPager.setAdapter(demoadapter);
        // The "Pager" extra chooses the opening tab, 0 by default.
        int pageritem = getIntent().getIntExtra("Pager", 0);
        mViewPager.setCurrentItem(pageritem);

        // ISDATAFROMDB is set by GetAllDetails once it has parsed at least one friend, so later
        // launches read the database; in that case insertion is already done and Next can save at
        // once.
        if (Userprefs.getBoolean(LoginActivity.ISDATAFROMDB, false)) {
            DBINSERTIONCOMPLETE = true;
            GetDataFromDB db = new GetDataFromDB();
            db.execute();
        } else {
            DBINSERTIONCOMPLETE = false;
            GetAllDetails details = new GetAllDetails();
            details.execute();
        }

        // Only names starting with an ASCII letter get a header of their own; all others go under
        // '#'.
        String regex = "^[a-zA-Z]";
        pattern = Pattern.compile(regex);

        helpBtn = (Button) findViewById(R.id.buttonHelp);
        helpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(AddToList.this, TutorialActivity.class);
                startActivity(intent);
            }
        });

        NextBtn = (Button) findViewById(R.id.buttonNext);

        NextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remembered so that PutDataInDB can start the save itself if it is still running.
                NextButtonClicked = true;
                // Lets each tracked tab fragment run its addoriginalData step before the save
                // reads the header lists.
                if (demoadapter != null)
                    demoadapter.addOriginalData();

                if (!DBINSERTIONCOMPLETE) {
                    // the update runs once PutDataInDB has finished
                    progressHUD = ProgressHUD.show(AddToList.this, "Please wait", true, true);
                } else {
                    // Stops running refresh fetches and view updates so they do not edit the lists
                    // while the save walks them.
                    stopServices();
                    UpdatedateinDB request = new UpdatedateinDB();
                    request.execute();
                }
            }

        });
        getfriendrequest = new GetFriendonly();
        getpagerequest = new GetPagesonly();
        getgrouprequest = new GetGroupsonly();
        getclosefriendrequest = new GetCloseFriendsOnly();
        updatefriendview = new UpdateFriendsView();
        updategroupview = new UpdateGroupView();
        updatepageview = new UpdatePageView();
        updateclosefriend = new UpdateCloseFriendsView();
    }

    /**
     * Returns the first character unchanged when the name starts with an ASCII letter, else '#'.
     * Case is kept, so "anna" gives 'a' and "Anna" gives 'A', two separate headers; "9lives" and
     * an empty name both give '#'. A null name makes Pattern.matcher throw NullPointerException.
     */
    private char getHeader(String Name) {
        matcher = pattern.matcher(Name);

        if (matcher.find()) {
            return Name.charAt(0);
        } else {
            return '#';
        }
    }

    /**
     * Returns the connection state at once; the dialog shown when offline acts later. Its Retry
     * always starts a new GetAllDetails, even when a refresh fetch made the check, and Cancel
     * finishes the activity.
     */
    public boolean CheckInternetConnection(Context context) {

        boolean hasConnection = Utils.hasInternetConnection(context);
        if (!hasConnection) {

            AlertDialog.Builder alert = new AlertDialog.Builder(AddToList.this);
            alert.setMessage(getResources().getString(R.string.internet_fail));
            alert.setPositiveButton("Retry",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            GetAllDetails get = new GetAllDetails();
                            get.execute();
                        }
                    });
            alert.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
            alert.show();


        }
        return hasConnection;
    }

    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this, MainMenu.FLURY_ID);
        FlurryAgent.logEvent("Main Menu");
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
        FlurryAgent.endTimedEvent("Main Menu");
    }

    /**
     * Starts a refresh for one tab: type 2 is friends, 1 pages and 3 groups. A fetch starts only
     * when neither that tab's fetch nor its view update is running; in every other case the
     * pull-to-refresh indicator is ended at once.
     */
    public void CallRefreshList(int type) {

        if (type == 2) {
            // On the first refresh both tasks are still PENDING, so the original fetch object
            // runs; a PENDING fetch paired with an update that has already left PENDING is treated
            // as busy.
            if (getfriendrequest.getStatus() == AsyncTask.Status.PENDING) {
                if (updatefriendview.getStatus() == AsyncTask.Status.PENDING)
                    getfriendrequest.execute();
                else {
                    Facebookfriendlist.listview1.onRefreshComplete();
                }

            } else if (getfriendrequest.getStatus() == AsyncTask.Status.FINISHED && updatefriendview.getStatus() != AsyncTask.Status.RUNNING) {
                // A finished AsyncTask throws IllegalStateException if executed again, hence the
                // fresh instance.
                getfriendrequest = null;
                getfriendrequest = new GetFriendonly();
                getfriendrequest.execute();
            } else {
                Facebookfriendlist.listview1.onRefreshComplete();
            }
        }
        if (type == 1) {
            if (getpagerequest.getStatus() == AsyncTask.Status.PENDING) {
                if (updatepageview.getStatus() == AsyncTask.Status.PENDING) {
                    getpagerequest.execute();
                } else {
                    FacebookPagelist.listview1.onRefreshComplete();
                }
            } else if (getpagerequest.getStatus() == AsyncTask.Status.FINISHED && updatepageview.getStatus() != AsyncTask.Status.RUNNING) {
                getpagerequest = null;
                getpagerequest = new GetPagesonly();
                getpagerequest.execute();
            } else {
                FacebookPagelist.listview1.onRefreshComplete();
            }
        }
        if (type == 3) {
            if (getgrouprequest.getStatus() == AsyncTask.Status.PENDING) {
                if (updategroupview.getStatus() == AsyncTask.Status.PENDING)
                    getgrouprequest.execute();
                else
                    FacebookGrouplist.listview1.onRefreshComplete();
            } else if (getgrouprequest.getStatus() == AsyncTask.Status.FINISHED && updategroupview.getStatus() != AsyncTask.Status.RUNNING) {
                getgrouprequest = null;
                getgrouprequest = new GetGroupsonly();
                getgrouprequest.execute();
            } else {
                FacebookGrouplist.listview1.onRefreshComplete();
            }
        }
    }


    /**
     * A state pager adapter over the prebuilt FragmentList that also tracks which positions are
     * instantiated, so the activity and its tasks can reach the live fragments. The helper methods
     * pick the current tab, or each tracked tab, and call into it according to its class's simple
     * name.
     */
    public static class DemoCollectionPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Filled in getItem and emptied in destroyItem, so it holds only fragments the pager
         * currently keeps; getFragment returns null for any other position.
         */
        private Map<Integer, Fragment> mPageReferenceMap = new HashMap<Integer, Fragment>();
        FragmentManager fm;

        public DemoCollectionPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        @Override
        public Fragment getItem(int i) {
            Bundle args = new Bundle();
            // Pages are taken from the prebuilt FragmentList. Each one is recorded by position in
            // mPageReferenceMap so that getFragment can reach it; the pager adapter adds it.
            fragment = FragmentList.get(i);
            mPageReferenceMap.put(i, fragment);
            // A new empty Bundle is set on every call, replacing any earlier arguments.
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return FragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TabHeaderlist.get(position);
        }

        /**
         * Marks every page as changed, so each notifyDataSetChanged makes the pager drop and
         * re-add its pages; that is what makes the Set/set methods' notify redraw the lists, and
         * the re-add runs getItem again, which re-records the positions in mPageReferenceMap.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;

        }

        @Override
        public void startUpdate(ViewGroup container) {

            super.startUpdate(container);

        }


        /**
         * Stores the group count on the tab now on screen and marks it collapsed, then rebuilds
         * the pages. It needs that tab to be instantiated, because getFragment returns null
         * otherwise.
         */
        public void updatepos(int updatepos) {
            int index = mViewPager.getCurrentItem();
            Fragment fragment = getFragment(index);
            String fragname = fragment.getClass().getSimpleName();

            // Matching on the simple class name means a renamed fragment class makes these
            // branches skip it without any error.
            if (fragname.compareTo("FacebookPagelist") == 0) {
                ((FacebookPagelist) fragment).groupCount = updatepos;
                ((FacebookPagelist) fragment).isCollapse = true;
            }
            if (fragname.compareTo("Facebookfriendlist") == 0) {
                ((Facebookfriendlist) fragment).groupCount = updatepos;
                ((Facebookfriendlist) fragment).isCollapse = true;
            }
            if (fragname.compareTo("FacebookGrouplist") == 0) {
                ((FacebookGrouplist) fragment).groupCount = updatepos;
                ((FacebookGrouplist) fragment).isCollapse = true;
            }
            demoadapter.notifyDataSetChanged();
        }

        /**
         * Bounds the loop by the pager's child count, the number of page views attached, and uses
         * each index as a position key; positions without a tracked fragment are skipped.
         */
        public void addOriginalData() {
            System.out.println("ACME ADD ORIGINAL DATA");
            for (int i = 0; i < mViewPager.getChildCount(); i++) {
                Fragment fragment = getFragment(i);
                if (fragment != null) {
                    String fragname = fragment.getClass().getSimpleName();
                    System.out.println("ACME ADD ORIGINAL FRAG NAME" + fragname);
                    if (fragname.compareTo("FacebookPagelist") == 0)
                        ((FacebookPagelist) fragment).addoriginalData();
                    if (fragname.compareTo("Facebookfriendlist") == 0)
                        ((Facebookfriendlist) fragment).addoriginalData();
                    if (fragname.compareTo("FacebookGrouplist") == 0)
                        ((FacebookGrouplist) fragment).addOriginalData();
                }
            }
        }

        /**
         * Forwards a changed contact and its group and child positions to the tab now on screen.
         */
        public void updateView(ContactProfile contact, int grouppos, int childpos) {
            int index = mViewPager.getCurrentItem();
            Fragment fragment = getFragment(index);
            String fragname = fragment.getClass().getSimpleName();

            if (fragname.compareTo("FacebookPagelist") == 0) {
                ((FacebookPagelist) fragment).updateView(contact, grouppos, childpos);
            }
            if (fragname.compareTo("Facebookfriendlist") == 0) {
                ((Facebookfriendlist) fragment).updateView(contact, grouppos, childpos);
            }
            if (fragname.compareTo("FacebookGrouplist") == 0) {
                ((FacebookGrouplist) fragment).updateView(contact, grouppos, childpos);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Keeps mPageReferenceMap in step with the pages the pager holds.
            mPageReferenceMap.remove(Integer.valueOf(position));
        }

        public Fragment getFragment(int key) {
            return mPageReferenceMap.get(key);
        }

        /**
         * Asks the visible tab to refresh its adapter; the Update...View tasks call it after
         * editing the header lists.
         */
        public void updatelist() {
            int index = mViewPager.getCurrentItem();
            Fragment fragment = getFragment(index);
            String fragname = fragment.getClass().getSimpleName();

            if (fragname.compareTo("FacebookPagelist") == 0) {
                ((FacebookPagelist) fragment).updateAdaptor();
            }
            if (fragname.compareTo("Facebookfriendlist") == 0) {
                ((Facebookfriendlist) fragment).updateAdaptor();
            }
            if (fragname.compareTo("FacebookGrouplist") == 0) {
                ((FacebookGrouplist) fragment).updateAdaptor();
            }
        }
        /**
         * Shows or hides each tracked tab's empty-list text, passing true when that tab's list has
         * entries. The loop runs positions 0 to size-1, which matches the map only when the
         * tracked positions start at 0 with no gaps.
         */
        public void updateNoDataTextstatus() {

            for (int i = 0; i < mPageReferenceMap.size(); i++) {
                Fragment fragment = getFragment(i);
                SharedPreferences.Editor edit = Userprefs.edit();
                String Fragname = mPageReferenceMap.get(i).getClass().getSimpleName();

                if (Fragname.compareTo("FacebookPagelist") == 0) {
                    if (pagelist != null && pagelist.size() > 0)
                        ((FacebookPagelist) fragment).setTextViewInvisible(true);
                    else
                        ((FacebookPagelist) fragment).setTextViewInvisible(false);
                }
                if (Fragname.compareTo("Facebookfriendlist") == 0) {
                    if (friendlist != null && friendlist.size() > 0)
                        ((Facebookfriendlist) fragment).setTextViewInvisible(true);
                    else
                        ((Facebookfriendlist) fragment).setTextViewInvisible(false);
                }
                if (Fragname.compareTo("FacebookGrouplist") == 0) {
                    if (grouplist != null && grouplist.size() > 0)
                        ((FacebookGrouplist) fragment).setTextViewInvisible(true);
                    else
                        ((FacebookGrouplist) fragment).setTextViewInvisible(false);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Files each friend under its header in the order given, creating a header the first time a
     * character is seen, so header order follows first appearance: "Ann", "Bob", "Al" give A:[Ann,
     * Al], B:[Bob]. The header list is not cleared first, so calling it again with the same
     * friends files them a second time. A null or empty input only triggers the redraw.
     */
    public void SetFacebookFriends(ArrayList<FriendProfile> buddies) {

        if (buddies != null && buddies.size() > 0) {
            for (int i = 0; i < buddies.size(); i++) {

                char ch = getHeader(buddies.get(i).get_name());
                boolean addedtoList = false;
                // No break follows a match, which is fine because at most one header exists per
                // character.
                for (int j = 0; j < listFBContactHeader.size(); j++) {
                    if (listFBContactHeader.get(j).getAlphabet() == ch) {
                        addedtoList = true;
                        listFBContactHeader.get(j).FBFriends.add(buddies.get(i));
                    }
                }
                if (!addedtoList) {
                    Alphabet a = new Alphabet();
                    a.setAlphabet(ch);
                    a.FBFriends.add(buddies.get(i));
                    listFBContactHeader.add(a);
                }
            }
        }
        demoadapter.notifyDataSetChanged();
    }

    /**
     * The same grouping as SetFacebookFriends, into listFBCloseHeader, for the suggested subset.
     */
    public void setCloseFriends(ArrayList<FriendProfile> buddies) {

        if (buddies != null && buddies.size() > 0) {
            for (int i = 0; i < buddies.size(); i++) {
                char ch = getHeader(buddies.get(i).get_name());
                boolean addedtoList = false;
                for (int j = 0; j < listFBCloseHeader.size(); j++) {
                    if (listFBCloseHeader.get(j).getAlphabet() == ch) {
                        addedtoList = true;
                        listFBCloseHeader.get(j).FBFriends.add(buddies.get(i));

                    }
                }
                if (!addedtoList) {
                    Alphabet a = new Alphabet();
                    a.setAlphabet(ch);
                    a.FBFriends.add(buddies.get(i));
                    listFBCloseHeader.add(a);
                }
            }
        }
        demoadapter.notifyDataSetChanged();
    }

    /**
     * The same grouping for pages into listFBPageHeader, including the administered pages
     * GetAllDetails merged in.
     */
    public void setFacebookPages(ArrayList<PageProfile> buddies) {

        if (buddies != null && buddies.size() > 0) {
            for (int i = 0; i < buddies.size(); i++) {
                char ch = getHeader(buddies.get(i).get_name());
                boolean addedtoList = false;
                for (int j = 0; j < listFBPageHeader.size(); j++) {
                    if (listFBPageHeader.get(j).getAlphabet() == ch) {
                        addedtoList = true;
                        listFBPageHeader.get(j).FBPages.add(buddies.get(i));
                    }
                }
                if (!addedtoList) {
                    Alphabet a = new Alphabet();
                    a.setAlphabet(ch);
                    a.FBPages.add(buddies.get(i));
                    listFBPageHeader.add(a);
                }
            }
        }
        demoadapter.notifyDataSetChanged();
    }

    /**
     * The same grouping for groups into listFBGroupHeader.
     */
    public void setFacebookgroups(ArrayList<GroupProfile> buddies) {

        if (buddies != null && buddies.size() > 0) {
            for (int i = 0; i < buddies.size(); i++) {

                char ch = getHeader(buddies.get(i).get_name());
                boolean addedtoList = false;
                for (int j = 0; j < listFBGroupHeader.size(); j++) {
                    if (listFBGroupHeader.get(j).getAlphabet() == ch) {
                        addedtoList = true;

                        listFBGroupHeader.get(j).FBGroups.add(buddies.get(i));
                    }
                }
                if (!addedtoList) {
                    Alphabet a = new Alphabet();
                    a.setAlphabet(ch);
                    a.FBGroups.add(buddies.get(i));
                    listFBGroupHeader.add(a);
                }
            }
        }
        demoadapter.notifyDataSetChanged();
    }

    /**
     * The data lists and the adapter are released only when insertion has finished; otherwise they
     * stay in their static fields. Each list is cleared and nulled only when it has entries, so an
     * empty list is left in place. The tab lists, pending change lists and timer are released
     * either way.
     */
    @Override
    protected void onDestroy() {

        if (DBINSERTIONCOMPLETE) {

            if (friendlist != null && friendlist.size() > 0) {
                friendlist.clear();
                friendlist = null;
            }
            if (pagelist != null && pagelist.size() > 0) {
                pagelist.clear();
                pagelist = null;
            }
            if (grouplist != null && grouplist.size() > 0) {
                grouplist.clear();
                grouplist = null;
            }
            if (demoadapter != null) {
                if (demoadapter.mPageReferenceMap != null && demoadapter.mPageReferenceMap.size() > 0) {
                    demoadapter.mPageReferenceMap.clear();
                    demoadapter.mPageReferenceMap = null;
                }
                demoadapter = null;
            }
        }
        if (FragmentList != null && FragmentList.size() > 0) {
            FragmentList.clear();
            FragmentList = null;
        }
        if (TabHeaderlist != null && TabHeaderlist.size() > 0) {
            TabHeaderlist.clear();
            TabHeaderlist = null;
        }
        if (RemoveFriendlist != null && RemoveFriendlist.size() > 0) {
            RemoveFriendlist.clear();
            RemoveFriendlist = null;
        }
        if (AddFriendlist != null && AddFriendlist.size() > 0) {
            AddFriendlist.clear();
            AddFriendlist = null;
        }
        if (Closefriendlist != null && Closefriendlist.size() > 0) {
            Closefriendlist.clear();
            Closefriendlist = null;
        }
        // Cancelling keeps onFinish from showing the weak-signal dialog after the activity is
        // gone; any exception from it is ignored.
        if (waitTimer != null) {
            try {
                waitTimer.cancel();
            } catch (Exception e) {
            }
            waitTimer = null;
        }
        IsAddToListExists = false;
        super.onDestroy();
    }


    /**
     * With unsaved selection changes, meaning any tab's check flag is set, asks before discarding;
     * otherwise leaves at once. Both paths return to FacebookSetting when the screen was opened
     * from there, stop the refresh tasks and finish.
     */
    @Override
    public void onBackPressed() {
        if (Facebookfriendlist.isCheckClicked || FacebookPagelist.isCheckClicked || FacebookGrouplist.isCheckClicked) {

            AlertDialog.Builder alert = new AlertDialog.Builder(AddToList.this);

            alert.setMessage("Changes will be Lost.");
            alert.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if (isFromSettingPage) {
                                Intent in = new Intent(AddToList.this, FacebookSetting.class);
                                startActivity(in);
                            }
                            stopServices();
                            finish();
                        }
                    });
            alert.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel only dismisses the dialog, keeping the user on this screen.
                            return;
                        }
                    });

            // show() is guarded because Android throws when the activity's window is no longer
            // valid, which would otherwise crash the back press.
            try {
                alert.show();
            } catch (Exception e) {
            }
        } else {

            if (isFromSettingPage) {
                Intent in = new Intent(AddToList.this, FacebookSetting.class);
                startActivity(in);
                stopServices();
                finish();
            } else {
                stopServices();
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Cancels only the running refresh fetches and view updates; GetAllDetails, PutDataInDB,
     * GetDataFromDB and the close-friend tasks are left alone. A cancelled AsyncTask does not
     * reach onPostExecute, so a cancelled update leaves the in-memory lists as they were, though
     * database edits already made in its background step stay.
     */
    public void stopServices() {
        if (getfriendrequest.getStatus() == AsyncTask.Status.RUNNING)
            getfriendrequest.cancel(true);
        if (getpagerequest.getStatus() == AsyncTask.Status.RUNNING)
            getpagerequest.cancel(true);
        if (getgrouprequest.getStatus() == AsyncTask.Status.RUNNING)
            getgrouprequest.cancel(true);
        if (updatefriendview.getStatus() == AsyncTask.Status.RUNNING)
            updatefriendview.cancel(true);
        if (updategroupview.getStatus() == AsyncTask.Status.RUNNING)
            updategroupview.cancel(true);
        if (updatepageview.getStatus() == AsyncTask.Status.RUNNING)
            updatepageview.cancel(true);
    }

    /**
     * Brings the group data in line with the fresh NewGroupArray. The background step deletes
     * stored groups that are no longer returned and inserts returned ones the database lacks;
     * onPostExecute, on the main thread, applies the same removals and additions to grouplist and
     * listFBGroupHeader and refreshes the visible tab.
     */
    public class UpdateGroupView extends AsyncTask<String, String, String> {

        ArrayList<Integer> Removedlist;
        ArrayList<Long> RemoveExistingGrouplist;
        ArrayList<GroupProfile> AddNewGrouplist;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // DatabaseHandler.isActivityAccessData is raised here and lowered at the end of
            // onPostExecute.
            DatabaseHandler.isActivityAccessData = true;
        }

        @Override
        protected String doInBackground(String... params) {

            // Rebuilt on each run; onPostExecute reads RemoveExistingGrouplist and
            // AddNewGrouplist.
            Removedlist = new ArrayList<Integer>();
            RemoveExistingGrouplist = new ArrayList<Long>();
            AddNewGrouplist = new ArrayList<GroupProfile>();

            //Find the entries to be removed from database
            try {
                // For each group now shown, looks for its gid in the fresh rows. Example:
                // grouplist has gids 10 and 20 and the rows have 20 and 30; gid 10 matches
                // nothing, so it is deleted from the database and recorded, while row index 0 (gid
                // 20) goes into Removedlist.
                for (int dbindex = 0; dbindex < grouplist.size(); dbindex++) {
                    boolean isGroupRemoved = true;
                    // A uid that does not parse, or a null NewGroupArray, throws out to the outer
                    // catch, which ends the step with whatever has been collected so far.
                    long groupUid = Long.parseLong(grouplist.get(dbindex).get_uid());
                    for (int newfindex = 0; newfindex < NewGroupArray.length(); newfindex++) {

                        try {
                            // A malformed row is logged and skipped without changing whether the
                            // group counts as kept.
                            Long UID = NewGroupArray.getJSONObject(newfindex).getLong("gid");
                            if (groupUid == UID) {
                                System.out.println("DB FRIEND friend to remove");
                                Removedlist.add(newfindex);
                                isGroupRemoved = false;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (isGroupRemoved) {
                        RemoveExistingGrouplist.add(groupUid);
                        LoginActivity.DB.Delete_group(groupUid);
                    }
                }

                //Entries to be added in database
                for (int i = 0; i < NewGroupArray.length(); i++) {

                    try {

                        int temp;
                        for (temp = 0; temp < Removedlist.size(); temp++) {
                            if (i == Removedlist.get(temp))
                                break;

                        }

                        Long UID = NewGroupArray.getJSONObject(i).getLong("gid");
                        System.out.println("Friend with uid" + UID);
                        // Every returned group is checked against the database, and only those it
                        // does not hold are built and inserted; in the example above only gid 30
                        // is added.
                        if (!LoginActivity.DB.CheckGroupExistence(UID)) {
                            GroupProfile buddy = new GroupProfile();
                            String name = NewGroupArray.getJSONObject(i).getString("name");
                            String ImagePath = NewGroupArray.getJSONObject(i).getString("pic_square");
                            String ImagePathM = NewGroupArray.getJSONObject(i).getString("pic_big");
                            buddy.set_uid("" + UID);
                            buddy.set_name(name);
                            buddy.setProfilepic(ImagePath);
                            buddy.setProfilepicMedium(ImagePathM);
                            buddy.setPhotolimit(DefaultPhotolimit);
                            buddy.setIsAutoSave("false");
                            // The value returned by Add_group becomes the profile's id.
                            buddy.setId(String.valueOf(LoginActivity.DB.Add_group(buddy)));
                            AddNewGrouplist.add(buddy);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } catch (Exception ee) {

            }
            return null;
        }

        /**
         * Runs on the main thread, so it can edit the lists the tab adapters read. Removals go
         * first, then additions; all of it sits in one try whose catch ignores the error, so a
         * failure stops the remaining edits but the tab is still refreshed below.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                // For each removed gid, finds the group in grouplist, takes it out of its header,
                // dropping the whole header when it holds at most one group so no empty section
                // remains, then out of grouplist, re-sorting by name.
                for (int rindex = 0; rindex < RemoveExistingGrouplist.size(); rindex++) {
                    long RemoveId = RemoveExistingGrouplist.get(rindex);
                    for (int dbindex = 0; dbindex < grouplist.size(); dbindex++) {
                        long CurrentgroupID = Long.parseLong(grouplist.get(dbindex).get_uid());
                        if (RemoveId == CurrentgroupID) {

                            char ch = getHeader(grouplist.get(dbindex).get_name());
                            for (int mindex = 0; mindex < listFBGroupHeader.size(); mindex++) {

                                if (listFBGroupHeader.get(mindex).getAlphabet() == ch) {

                                    ArrayList<GroupProfile> letterGroups = listFBGroupHeader.get(mindex).getFBGroups();
                                    for (int findex = 0; findex < letterGroups.size(); findex++) {

                                        if (grouplist.get(dbindex).get_uid() == letterGroups.get(findex).get_uid()) {
                                            System.out.println("DB FRIEND DATA RREMVO");
                                            if (listFBGroupHeader.get(mindex).getFBGroups().size() <= 1)
                                                listFBGroupHeader.remove(mindex);
                                            else
                                                listFBGroupHeader.get(mindex).getFBGroups().remove(findex);

                                            demoadapter.updatelist();
                                        }
                                    }
                                }
                            }

                            grouplist.remove(dbindex);

                            // Names sort with String.compareTo, which is case-sensitive and
                            // compares char codes, so "Zoe" sorts before "adam".
                            Collections.sort(grouplist, new Comparator<GroupProfile>() {
                                @Override
                                public int compare(GroupProfile Friend1, GroupProfile Friend2) {
                                    String alp3 = Friend1.get_name();
                                    String alp4 = Friend2.get_name();
                                    return alp3.compareTo(alp4);
                                }
                            });

                        }
                    }
                }

                //Add values in list
                for (int addindex = 0; addindex < AddNewGrouplist.size(); addindex++) {

                    // Finds the header for the new group's character; index stays -1 when none
                    // exists.
                    char ch = getHeader(AddNewGrouplist.get(addindex).get_name());
                    int index = -1;
                    for (int j = 0; j < listFBGroupHeader.size(); j++) {
                        if (listFBGroupHeader.get(j).getAlphabet() == ch) {
                            index = j;

                        }

                    }
                    // An existing header gets the group and is re-sorted by name.
                    if (index != -1) {
                        listFBGroupHeader.get(index).FBGroups.add(AddNewGrouplist.get(addindex));
                        Collections.sort(listFBGroupHeader.get(index).FBGroups, new Comparator<GroupProfile>() {
                            @Override
                            public int compare(GroupProfile alp1, GroupProfile alp2) {
                                String alp3 = alp1.get_name();
                                String alp4 = alp2.get_name();
                                return alp3.compareTo(alp4);

                            }
                        });

                    } else {
                        Alphabet a = new Alphabet();
                        a.setAlphabet(ch);
                        a.FBGroups.add(AddNewGrouplist.get(addindex));

                        // A new header is placed by character code. If any existing header has a
                        // smaller code, the new one is appended and the list re-sorted; if none
                        // does, it goes to the front. With headers [B, D], 'C' (67) exceeds 'B'
                        // (66), is appended to give [B, D, C] and sorted to [B, C, D]; 'A' finds
                        // nothing smaller and is inserted at index 0. '#' is 35, below every
                        // letter, so it always ends up first.
                        boolean swapvalues = false;
                        for (int k = 0; k < listFBGroupHeader.size(); k++) {
                            int ch1 = listFBGroupHeader.get(k).getAlphabet();
                            int ch2 = ch;
                            if (ch2 > ch1) {
                                if (!swapvalues) {
                                    listFBGroupHeader.add(a);
                                    swapvalues = true;
                                }

                            }
                            if (swapvalues)
                                Collections.sort(listFBGroupHeader, new Comparator<Alphabet>() {
                                    @Override
                                    public int compare(Alphabet alp1, Alphabet alp2) {
                                        Integer alp3 = (int) alp1.getAlphabet();
                                        Integer alp4 = (int) alp2.getAlphabet();
                                        return alp3.compareTo(alp4);
                                    }
                                });


                        }
                        if (!swapvalues)
                            listFBGroupHeader.add(0, a);

                    }
                    // The flat grouplist gets every added group too and stays sorted by name.
                    grouplist.add(AddNewGrouplist.get(addindex));
                    Collections.sort(grouplist, new Comparator<GroupProfile>() {
                        @Override
                        public int compare(GroupProfile Friend1, GroupProfile Friend2) {
                            String alp3 = Friend1.get_name();
                            String alp4 = Friend2.get_name();
                            return alp3.compareTo(alp4);
                        }
                    });

                }

            } catch (Exception ee) {

            }
            // Refreshes the visible tab once the edits are applied, whether or not one failed.
            demoadapter.updatelist();
            DatabaseHandler.isActivityAccessData = false;
        }
    }

    /**
     * The same diff as UpdateGroupView for pages, except that a page counts as kept when its id
     * appears in either the liked rows (NewPagesArray) or the administered rows
     * (NewPagesAdminArray), and new pages are taken from both.
     */
    public class UpdatePageView extends AsyncTask<String, String, String> {

        ArrayList<Integer> Removedlist, RemovedAdminList;
        ArrayList<Long> RemoveExistingPagelist;
        ArrayList<PageProfile> AddNewPagelist;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            DatabaseHandler.isActivityAccessData = true;
        }

        @Override
        protected String doInBackground(String... params) {

            Removedlist = new ArrayList<Integer>();
            RemovedAdminList = new ArrayList<Integer>();
            RemoveExistingPagelist = new ArrayList<Long>();
            AddNewPagelist = new ArrayList<PageProfile>();

            //Find the entries to be removed from database
            try {
                // Example: pagelist holds ids 1 and 2, the liked rows have 1 and the admin rows
                // have 2. Page 1 is kept by the first scan and page 2 by the admin scan, so
                // nothing is deleted; a page in neither would be deleted from the database and
                // recorded.
                for (int dbindex = 0; dbindex < pagelist.size(); dbindex++) {
                    boolean isPageRemoved = true;
                    long pageUid = Long.parseLong(pagelist.get(dbindex).get_uid());
                    for (int newfindex = 0; newfindex < NewPagesArray.length(); newfindex++) {
                        try {

                            Long UID = NewPagesArray.getJSONObject(newfindex).getLong("page_id");
                            if (pageUid == UID) {
                                System.out.println("DB FRIEND friend to remove");
                                if (pageUid == UID)
                                    Removedlist.add(newfindex);
                                isPageRemoved = false;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The admin rows are searched only when the liked rows had no match.
                    if (isPageRemoved) {
                        for (int newfindex = 0; newfindex < NewPagesAdminArray.length(); newfindex++) {
                            try {

                                Long UID = NewPagesAdminArray.getJSONObject(newfindex).getLong("page_id");
                                if (pageUid == UID) {
                                    System.out.println("DB FRIEND friend to remove");
                                    RemovedAdminList.add(newfindex);
                                    isPageRemoved = false;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    if (isPageRemoved) {
                        RemoveExistingPagelist.add(pageUid);
                        LoginActivity.DB.Delete_page(pageUid);
                    }
                }

                //Entries to be added in database
                for (int i = 0; i < NewPagesArray.length(); i++) {
                    try {
                        int temp;
                        for (temp = 0; temp < Removedlist.size(); temp++) {
                            if (i == Removedlist.get(temp))
                                break;

                        }

                        Long UID = NewPagesArray.getJSONObject(i).getLong("page_id");
                        System.out.println("Friend with uid" + UID);
                        // Liked pages the database lacks are built and inserted first, with
                        // pic_small as the small picture.
                        if (!LoginActivity.DB.CheckPageExistence(UID)) {
                            PageProfile buddy = new PageProfile();
                            String name = NewPagesArray.getJSONObject(i).getString("name");
                            String ImagePath = NewPagesArray.getJSONObject(i).getString("pic_small");
                            String ImagePathmedium = NewPagesArray.getJSONObject(i).getString("pic_big");
                            buddy.set_uid("" + UID);
                            buddy.set_name(name);
                            buddy.setProfilepic(ImagePath);
                            buddy.setProfilepicMedium(ImagePathmedium);
                            buddy.setPhotolimit(DefaultPhotolimit);
                            buddy.setId(String.valueOf(LoginActivity.DB.Add_page(buddy)));
                            AddNewPagelist.add(buddy);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Then administered pages the database lacks, built from the same fields.
                for (int x = 0; x < NewPagesAdminArray.length(); x++) {
                    try {
                        Long UID = NewPagesAdminArray.getJSONObject(x).getLong("page_id");
                        System.out.println("Friend with uid" + UID);
                        if (!LoginActivity.DB.CheckPageExistence(UID)) {
                            PageProfile buddy = new PageProfile();
                            String name = NewPagesAdminArray.getJSONObject(x).getString("name");
                            String ImagePath = NewPagesAdminArray.getJSONObject(x).getString("pic_small");
                            String ImagePathmedium = NewPagesAdminArray.getJSONObject(x).getString("pic_big");
                            buddy.set_uid("" + UID);
                            buddy.set_name(name);
                            buddy.setProfilepic(ImagePath);
                            buddy.setProfilepicMedium(ImagePathmedium);
                            buddy.setPhotolimit(DefaultPhotolimit);
                            buddy.setId(String.valueOf(LoginActivity.DB.Add_page(buddy)));
                            AddNewPagelist.add(buddy);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } catch (Exception ee) {

            }
            System.out.println("New Add Page is" + AddNewPagelist.size());
            return null;
        }

        /**
         * Applies the recorded removals and additions to pagelist and listFBPageHeader the same
         * way UpdateGroupView does, including placing new headers by character code.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                for (int rindex = 0; rindex < RemoveExistingPagelist.size(); rindex++) {
                    long RemoveId = RemoveExistingPagelist.get(rindex);
                    for (int dbindex = 0; dbindex < pagelist.size(); dbindex++) {
                        long CurrentpageID = Long.parseLong(pagelist.get(dbindex).get_uid());
                        if (RemoveId == CurrentpageID) {

                            char ch = getHeader(pagelist.get(dbindex).get_name());
                            for (int mindex = 0; mindex < listFBPageHeader.size(); mindex++) {

                                if (listFBPageHeader.get(mindex).getAlphabet() == ch) {

                                    ArrayList<PageProfile> letterPages = listFBPageHeader.get(mindex).getFBPages();
                                    for (int findex = 0; findex < letterPages.size(); findex++) {

                                        if (pagelist.get(dbindex).get_uid() == letterPages.get(findex).get_uid()) {
                                            System.out.println("DB FRIEND DATA RREMVO");
                                            if (listFBPageHeader.get(mindex).getFBPages().size() <= 1)
                                                listFBPageHeader.remove(mindex);
                                            else
                                                listFBPageHeader.get(mindex).getFBPages().remove(findex);
                                            demoadapter.updatelist();
                                        }
                                    }
                                }
                            }

                            pagelist.remove(dbindex);

                            Collections.sort(pagelist, new Comparator<PageProfile>() {

                                @Override
                                public int compare(PageProfile Friend1, PageProfile Friend2) {
                                    String alp3 = Friend1.get_name();
                                    String alp4 = Friend2.get_name();
                                    return alp3.compareTo(alp4);
                                }
                            });


                        }
                    }
                }

                //Add values in list
                for (int addindex = 0; addindex < AddNewPagelist.size(); addindex++) {

                    char ch = getHeader(AddNewPagelist.get(addindex).get_name());
                    int index = -1;
                    for (int j = 0; j < listFBPageHeader.size(); j++) {
                        if (listFBPageHeader.get(j).getAlphabet() == ch) {
                            index = j;

                        }

                    }
                    // An existing header gets the page and is re-sorted by name; otherwise a new
                    // header is placed as in UpdateGroupView.
                    if (index != -1) {
                        listFBPageHeader.get(index).FBPages.add(AddNewPagelist.get(addindex));
                        Collections.sort(listFBPageHeader.get(index).FBPages, new Comparator<PageProfile>() {
                            @Override
                            public int compare(PageProfile alp1, PageProfile alp2) {
                                String alp3 = alp1.get_name();
                                String alp4 = alp2.get_name();
                                return alp3.compareTo(alp4);

                            }
                        });

                    } else {
                        Alphabet a = new Alphabet();
                        a.setAlphabet(ch);
                        a.FBPages.add(AddNewPagelist.get(addindex));

                        boolean swapvalues = false;
                        for (int k = 0; k < listFBPageHeader.size(); k++) {

                            int ch1 = listFBPageHeader.get(k).getAlphabet();
                            int ch2 = ch;
                            if (ch2 > ch1) {
                                if (!swapvalues) {
                                    listFBPageHeader.add(a);
                                    swapvalues = true;
                                }

                            }
                            if (swapvalues)
                                Collections.sort(listFBPageHeader, new Comparator<Alphabet>() {
                                    @Override
                                    public int compare(Alphabet alp1, Alphabet alp2) {
                                        Integer alp3 = (int) alp1.getAlphabet();
                                        Integer alp4 = (int) alp2.getAlphabet();
                                        return alp3.compareTo(alp4);
                                    }
                                });


                        }
                        if (!swapvalues)
                            listFBPageHeader.add(0, a);
                    }
                    pagelist.add(AddNewPagelist.get(addindex));
                    Collections.sort(pagelist, new Comparator<PageProfile>() {
                        @Override
                        public int compare(PageProfile Friend1, PageProfile Friend2) {
                            String alp3 = Friend1.get_name();
                            String alp4 = Friend2.get_name();
                            return alp3.compareTo(alp4);
                        }
                    });


                }
                DatabaseHandler.isActivityAccessData = false;

            } catch (Exception ee) {

            }
            // Refreshes the visible tab even when the try block failed.
            demoadapter.updatelist();
        }
    }

    /**
     * The same diff for friends against NewFriendArray, matched by uid. When it finishes it chains
     * the close-friend refresh, which marks entries in friendlist and so needs the updated list.
     */
    public class UpdateFriendsView extends AsyncTask<String, String, String> {
        ArrayList<Integer> Removedlist;
        ArrayList<FriendProfile> AddNewFriendlist;
        ArrayList<Long> RemoveExistingFriendlist;

        @Override
        protected void onPreExecute() {
            DatabaseHandler.isActivityAccessData = true;
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            Removedlist = new ArrayList<Integer>();
            RemoveExistingFriendlist = new ArrayList<Long>();
            AddNewFriendlist = new ArrayList<FriendProfile>();

            //Find the entries to be removed from database
            try {
                // Example: friendlist holds uids 5 and 7 and the rows return 7 and 9; uid 5 is
                // deleted from the database and recorded, 9 is inserted if the database lacks it,
                // and 7 is left alone.
                for (int dbindex = 0; dbindex < friendlist.size(); dbindex++) {
                    boolean isFriendremoved = true;
                    long frienduid = Long.parseLong(friendlist.get(dbindex).get_uid());
                    for (int newfindex = 0; newfindex < NewFriendArray.length(); newfindex++) {

                        try {
                            Long UID = NewFriendArray.getJSONObject(newfindex).getLong("uid");
                            if (frienduid == UID) {
                                System.out.println("DB FRIEND friend to remove");
                                Removedlist.add(newfindex);
                                isFriendremoved = false;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    if (isFriendremoved) {
                        RemoveExistingFriendlist.add(frienduid);
                        LoginActivity.DB.Delete_friend(frienduid);
                    }
                }

                //Entries to be added in database
                for (int i = 0; i < NewFriendArray.length(); i++) {

                    try {
                        int temp;
                        for (temp = 0; temp < Removedlist.size(); temp++) {
                            if (i == Removedlist.get(temp))
                                break;
                        }

                        Long UID = NewFriendArray.getJSONObject(i).getLong("uid");
                        System.out.println("Friend with uid" + UID);
                        // Only friends the database does not hold are built and inserted; the id
                        // comes from Add_friend's return value.
                        if (!LoginActivity.DB.CheckFriendExistence(UID)) {
                            FriendProfile buddy = new FriendProfile();
                            String name = NewFriendArray.getJSONObject(i).getString("name");
                            String ImagePath = NewFriendArray.getJSONObject(i).getString("pic_square");
                            String ImagePathmedium = NewFriendArray.getJSONObject(i).getString("pic_big");
                            buddy.set_uid("" + UID);
                            buddy.set_name(name);
                            buddy.setProfilepic(ImagePath);
                            buddy.setProfilepicMedium(ImagePathmedium);
                            buddy.setPhotolimit(DefaultPhotolimit);
                            buddy.setId(String.valueOf(LoginActivity.DB.Add_friend(buddy)));
                            AddNewFriendlist.add(buddy);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception ee) {

            }
            return null;
        }

        /**
         * Removes dropped friends from their headers and from friendlist, then files new friends
         * under their headers, placing new headers by character code as in UpdateGroupView, and
         * into friendlist, keeping both sorted by name.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                for (int rindex = 0; rindex < RemoveExistingFriendlist.size(); rindex++) {
                    long RemoveId = RemoveExistingFriendlist.get(rindex);
                    for (int dbindex = 0; dbindex < friendlist.size(); dbindex++) {
                        long CurrentfriendID = Long.parseLong(friendlist.get(dbindex).get_uid());
                        if (RemoveId == CurrentfriendID) {
                            char ch = getHeader(friendlist.get(dbindex).get_name());
                            for (int mindex = 0; mindex < listFBContactHeader.size(); mindex++) {

                                if (listFBContactHeader.get(mindex).getAlphabet() == ch) {

                                    ArrayList<FriendProfile> letterFriends = listFBContactHeader.get(mindex).getFBFriends();
                                    for (int findex = 0; findex < letterFriends.size(); findex++) {
                                        if (friendlist.get(dbindex).get_uid() == letterFriends.get(findex).get_uid()) {
                                            System.out.println("DB FRIEND DATA RREMVO");
                                            if (listFBContactHeader.get(mindex).getFBFriends().size() <= 1)
                                                listFBContactHeader.remove(mindex);
                                            else
                                                listFBContactHeader.get(mindex).getFBFriends().remove(findex);
                                            demoadapter.updatelist();
                                        }
                                    }
                                }
                            }

                            friendlist.remove(dbindex);

                            Collections.sort(friendlist, new Comparator<FriendProfile>() {
                                @Override
                                public int compare(FriendProfile Friend1, FriendProfile Friend2) {
                                    String alp3 = Friend1.get_name();
                                    String alp4 = Friend2.get_name();
                                    return alp3.compareTo(alp4);
                                }
                            });

                        }
                    }
                }

                //Add values in list
                for (int addindex = 0; addindex < AddNewFriendlist.size(); addindex++) {

                    char ch = getHeader(AddNewFriendlist.get(addindex).get_name());
                    int index = -1;
                    for (int j = 0; j < listFBContactHeader.size(); j++) {
                        if (listFBContactHeader.get(j).getAlphabet() == ch) {
                            index = j;

                        }

                    }
                    if (index != -1) {
                        listFBContactHeader.get(index).FBFriends.add(AddNewFriendlist.get(addindex));
                        Collections.sort(listFBContactHeader.get(index).FBFriends, new Comparator<FriendProfile>() {
                            @Override
                            public int compare(FriendProfile alp1, FriendProfile alp2) {
                                String alp3 = alp1.get_name();
                                String alp4 = alp2.get_name();
                                return alp3.compareTo(alp4);

                            }
                        });

                    } else {
                        Alphabet a = new Alphabet();
                        a.setAlphabet(ch);
                        a.FBFriends.add(AddNewFriendlist.get(addindex));

                        boolean swapvalues = false;
                        for (int k = 0; k < listFBContactHeader.size(); k++) {
                            int ch1 = listFBContactHeader.get(k).getAlphabet();
                            int ch2 = ch;
                            if (ch2 > ch1) {
                                if (!swapvalues) {
                                    listFBContactHeader.add(a);
                                    swapvalues = true;
                                }

                            }
                            if (swapvalues)
                                Collections.sort(listFBContactHeader, new Comparator<Alphabet>() {
                                    @Override
                                    public int compare(Alphabet alp1, Alphabet alp2) {
                                        Integer alp3 = (int) alp1.getAlphabet();
                                        Integer alp4 = (int) alp2.getAlphabet();
                                        return alp3.compareTo(alp4);
                                    }
                                });


                        }
                        if (!swapvalues)
                            listFBContactHeader.add(0, a);
                    }
                    friendlist.add(AddNewFriendlist.get(addindex));
                    Collections.sort(friendlist, new Comparator<FriendProfile>() {
                        @Override
                        public int compare(FriendProfile Friend1, FriendProfile Friend2) {
                            String alp3 = Friend1.get_name();
                            String alp4 = Friend2.get_name();
                            return alp3.compareTo(alp4);
                        }
                    });


                }
                DatabaseHandler.isActivityAccessData = false;

            } catch (Exception ee) {

            }
            // The visible tab is refreshed before the close-friend work starts.
            demoadapter.updatelist();
            // Starts the close-friend fetch only when it is idle: the first time both objects are
            // still PENDING, and later both must be FINISHED before a new fetch is made; in any
            // other state nothing starts.
            if (getclosefriendrequest.getStatus() == Status.PENDING) {
                if (updateclosefriend.getStatus() == Status.PENDING)
                    getclosefriendrequest.execute();
            } else if (getclosefriendrequest.getStatus() == Status.FINISHED && updateclosefriend.getStatus() == Status.FINISHED) {
                getclosefriendrequest = null;
                getclosefriendrequest = new GetCloseFriendsOnly();
                getclosefriendrequest.execute();
            }
        }
    }

    /**
     * The first full load from the network. onPreExecute checks the connection, resets the lists
     * and starts a 30-second watchdog; doInBackground sends fqlQuery and parses friends in the
     * request callback; onPostExecute parses groups and pages, marks close friends, builds the
     * headers and starts PutDataInDB. Offline, none of this runs and the dialog from
     * CheckInternetConnection offers the retry.
     */
    public class GetAllDetails extends AsyncTask<String, String, String> {

        /**
         * Carry the result sets from the callback to onPostExecute; set to empty arrays in
         * onPreExecute.
         */
        JSONArray friendarray, grouparray, pagearray, pageadminarray, suggestedarray;
        /**
         * Set by the callback once friends are parsed; the watchdog acts only while it is false.
         */
        boolean isDataGot;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            hasinternet = CheckInternetConnection(AddToList.this);
            isDataGot = false;
            if (hasinternet) {
                friendarray = new JSONArray();
                grouparray = new JSONArray();
                pagearray = new JSONArray();
                pageadminarray = new JSONArray();
                suggestedarray = new JSONArray();

                // A list is swapped for a new one only when it has entries; an empty list is
                // reused as it is.
                if (friendlist != null && friendlist.size() > 0) {
                    friendlist.clear();
                    friendlist = new ArrayList<FriendProfile>();
                }
                if (pagelist != null && pagelist.size() > 0) {
                    pagelist.clear();
                    pagelist = new ArrayList<PageProfile>();
                }
                if (grouplist != null && grouplist.size() > 0) {
                    grouplist.clear();

                    grouplist = new ArrayList<GroupProfile>();
                }

                // The HUD stays up until onPostExecute, or until the watchdog gives up.
                progressHUD = ProgressHUD.show(AddToList.this, "Fetching ", true, true);
                // onFinish fires about 30 s after start, as the main menu's feed watchdog does, so
                // a full load on a slow but working connection is not given up; onTick is empty.
                waitTimer = new CountDownTimer(30000, 15000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        // getStatus here is the enclosing GetAllDetails task's. When nothing has
                        // been parsed and the task is still running, the task is cancelled so its
                        // onPostExecute never runs, the HUD is dismissed and a weak-signal dialog
                        // offers a fresh GetAllDetails; its Cancel button only closes the dialog
                        // and leaves the tabs unfilled.
                        if (!isDataGot && getStatus() == Status.RUNNING) {
                            System.out.println("IN waittimer on finish" + isDataGot);
                            GetAllDetails.this.cancel(true);
                            if (progressHUD != null)
                                progressHUD.dismiss();
                            AlertDialog.Builder alert = new AlertDialog.Builder(AddToList.this);

                            alert.setMessage(getResources().getString(R.string.weaksignals));
                            alert.setPositiveButton(getResources().getString(R.string.Retry),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            GetAllDetails get = new GetAllDetails();
                                            get.execute();
                                        }
                                    });
                            alert.setNegativeButton(getResources().getString(R.string.Cancel),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            return;
                                        }
                                    });

                            try {
                                alert.show();
                            } catch (Exception e) {
                            }
                        }
                    }
                };
                waitTimer.start();

            }


        }

        /**
         * Without a connection no request is sent and onPostExecute also does nothing, leaving the
         * retry to the offline dialog.
         */
        protected String doInBackground(String... params1) {

            if (hasinternet) {
                Bundle params = new Bundle();
                params.putString("q", fqlQuery);
                Session session = Session.getActiveSession();
                System.out.println("ACME PERMISSION " + Session.getActiveSession().getPermissions());
                Request request = new Request(session, "/fql", params, HttpMethod.GET, new Request.Callback() {
                    public void onCompleted(Response response) {
                        System.out.println("Object response is" + response);
                        GraphObject go = response.getGraphObject();
                        if (go != null) {

                            JSONObject jso = go.getInnerJSONObject();
                            if (jso == null) {
                                ExceptionOccured = true;
                                System.out.println("Object is null");
                            }
                            JSONArray arr;
                            try {
                                arr = jso.getJSONArray("data");
                                if (arr == null)
                                    System.out.println("Object data size");
                                // Each result set is picked by its index in data, not by query
                                // name; changing these indexes changes which list each set feeds.
                                suggestedarray = arr.getJSONObject(0).getJSONArray("fql_result_set");
                                friendarray = arr.getJSONObject(1).getJSONArray("fql_result_set");
                                grouparray = arr.getJSONObject(2).getJSONArray("fql_result_set");
                                pagearray = arr.getJSONObject(4).getJSONArray("fql_result_set");
                                pageadminarray = arr.getJSONObject(3).getJSONArray("fql_result_set");

                                // Friends are parsed here in the callback, the other lists in
                                // onPostExecute. A friend whose fields fail to parse is skipped;
                                // each one starts with auto-save and suggested set to "false".
                                for (int i = 0; i < friendarray.length(); i++) {
                                    try {
                                        FriendProfile buddy = new FriendProfile();
                                        String name = friendarray.getJSONObject(i).getString("name");
                                        Long UID = friendarray.getJSONObject(i).getLong("uid");
                                        String ImagePath = friendarray.getJSONObject(i).getString("pic_square");

                                        String ImagePathmedium = friendarray.getJSONObject(i).getString("pic_big");
                                        buddy.set_uid("" + UID);
                                        buddy.set_name(name);
                                        buddy.setProfilepic(ImagePath);
                                        buddy.setProfilepicMedium(ImagePathmedium);
                                        buddy.setPhotolimit(DefaultPhotolimit);
                                        buddy.setIsAutoSave("false");
                                        buddy.setSuggestedFriend("false");
                                        friendlist.add(buddy);

                                    } catch (Exception e) {
                                        String msg = e.getMessage();
                                    }
                                }
                                // Set as soon as one friend has been parsed, before PutDataInDB
                                // runs, so the next onCreate takes the database branch.
                                if (friendlist != null && friendlist.size() > 0) {
                                    SharedPreferences.Editor edit = Userprefs.edit();
                                    edit.putBoolean(LoginActivity.ISDATAFROMDB, true);
                                    edit.commit();

                                }
                                // Tells the watchdog the data arrived; the return leaves only the
                                // callback.
                                isDataGot = true;
                                return;
                            } catch (JSONException e) {
                                // Makes onPostExecute show the fetch-failure dialog instead of
                                // building the lists.
                                ExceptionOccured = true;
                                e.printStackTrace();
                            }
                        }
                    }
                });
                // executeAndWait blocks this background thread until the request completes; the
                // callback above fills the arrays and friendlist that onPostExecute reads.
                Request.executeAndWait(request);

            }


            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (hasinternet) {
                progressHUD.dismiss();


                if (!ExceptionOccured) {
                    // A group whose fields fail to parse is skipped silently.
                    for (int i = 0; i < grouparray.length(); i++) {
                        try {
                            GroupProfile buddy = new GroupProfile();
                            String name = grouparray.getJSONObject(i).getString("name");
                            Long UID = grouparray.getJSONObject(i).getLong("gid");
                            String ImagePath = grouparray.getJSONObject(i).getString("pic_square");
                            String ImagePathmedium = grouparray.getJSONObject(i).getString("pic_big");
                            buddy.set_uid("" + UID);
                            buddy.set_name(name);
                            buddy.setPhotolimit(DefaultPhotolimit);
                            buddy.setProfilepic(ImagePath);
                            buddy.setProfilepicMedium(ImagePathmedium);
                            buddy.setIsAutoSave("false");

                            grouplist.add(buddy);
                        } catch (Exception e) {
                        }
                    }
                    // Marks close friends by comparing uid strings. Example: friendlist [Ann uid
                    // "5", Bob uid "7"] and a result row with uid "7": Bob is flagged "true",
                    // records friendlist index 1 and is added to Closefriendlist. An error while
                    // scanning one friend skips the rest of that friend's scan but not the other
                    // friends.
                    if (friendlist != null && friendlist.size() > 0) {
                        for (int j = 0; j < friendlist.size(); j++) {
                            try {
                                String CloseUID;
                                for (int i = 0; i < suggestedarray.length(); i++) {
                                    CloseUID = suggestedarray.getJSONObject(i).getString("uid");
                                    if (friendlist.get(j).get_uid().compareTo(CloseUID) == 0) {

                                        friendlist.get(j).setSuggestedFriend("true");
                                        FriendProfile profile = friendlist.get(j);
                                        profile.setFriendlistIndexId(j);
                                        Closefriendlist.add(profile);
                                    }

                                }
                            } catch (Exception ee) {

                            }
                        }
                    }
                    // Liked pages go in first; their ids decide which administered pages are added
                    // below.
                    for (int i = 0; i < pagearray.length(); i++) {

                        try {
                            PageProfile buddy = new PageProfile();
                            String name = pagearray.getJSONObject(i).getString("name");
                            Long UID = pagearray.getJSONObject(i).getLong("page_id");
                            String ImagePath = pagearray.getJSONObject(i).getString("pic_small");
                            String ImagePathmedium = pagearray.getJSONObject(i).getString("pic_big");
                            buddy.set_uid("" + UID);
                            buddy.set_name(name);
                            buddy.setPhotolimit(DefaultPhotolimit);
                            buddy.setProfilepic(ImagePath);
                            buddy.setProfilepicMedium(ImagePathmedium);
                            buddy.setIsAutoSave("false");

                            pagelist.add(buddy);
                        } catch (Exception e) {

                            String msg = e.getMessage();
                        }
                    }
                    System.out.println("Page Admin length" + pageadminarray.length());
                    // Merges administered pages into pagelist. isnew becomes true when the page_id
                    // is already there, and only pages where it stays false are added, so a page
                    // both liked and administered appears once.
                    for (int i = 0; i < pageadminarray.length(); i++) {

                        Long UID = null;
                        try {
                            UID = pageadminarray.getJSONObject(i).getLong("page_id");
                        } catch (Exception ee) {

                        }
                        boolean isnew = false;
                        for (int j = 0; j < pagelist.size(); j++) {
                            if (UID.compareTo(Long.parseLong(pagelist.get(j).get_uid())) == 0)
                                isnew = true;

                        }
                        if (!isnew) {
                            try {
                                PageProfile buddy = new PageProfile();
                                String name = pageadminarray.getJSONObject(i).getString("name");

                                String ImagePath = pageadminarray.getJSONObject(i).getString("pic_small");
                                String ImagePathmedium = pageadminarray.getJSONObject(i).getString("pic_big");
                                buddy.set_uid("" + UID);
                                buddy.set_name(name);
                                buddy.setPhotolimit(DefaultPhotolimit);
                                buddy.setProfilepic(ImagePath);
                                buddy.setProfilepicMedium(ImagePathmedium);
                                buddy.setIsAutoSave("false");
                                pagelist.add(buddy);
                            } catch (Exception e) {
                                String msg = e.getMessage();
                            }
                        }
                    }


                    // Headers are built from the finished flat lists; the close-friend headers
                    // come last because Closefriendlist was filled above.
                    SetFacebookFriends(friendlist);
                    setFacebookgroups(grouplist);
                    setFacebookPages(pagelist);
                    setCloseFriends(Closefriendlist);


                    System.out.println("AddToList.list friendlist" + listFBContactHeader.size());
                    System.out.println("AddToList.list closelist" + listFBCloseHeader.size());

                    // Database insertion starts only after every list is complete; when it
                    // finishes it sets DBINSERTIONCOMPLETE.
                    PutDataInDB put = new PutDataInDB();
                    put.execute();
                    // Reset so the next task starts from a clean state.
                    hasinternet = false;
                    ExceptionOccured = false;
                } else {

                    // On a parse failure, Retry starts a new GetAllDetails and Cancel finishes the
                    // activity.
                    AlertDialog.Builder alert = new AlertDialog.Builder(AddToList.this);

                    alert.setMessage(getResources().getString(R.string.fetch_data_fail));
                    alert.setPositiveButton(getResources().getString(R.string.Retry),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    GetAllDetails get = new GetAllDetails();
                                    get.execute();
                                }
                            });
                    alert.setNegativeButton(getResources().getString(R.string.Cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                    alert.show();
                }
            }
        }
    }

    /**
     * Writes the loaded lists to the database through the DB add methods. Any exception is
     * swallowed, and onPostExecute marks insertion complete either way.
     */
    public class PutDataInDB extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            DatabaseHandler.isActivityAccessData = true;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                LoginActivity.DB.add_friends();
                LoginActivity.DB.add_pages();
                LoginActivity.DB.add_groups();
            } catch (Exception e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            DBINSERTIONCOMPLETE = true;
            // When Next was tapped earlier, its wait HUD is closed here and the save starts;
            // otherwise the flag alone lets a later Next save at once.
            if (NextButtonClicked) {

                try {
                    if (progressHUD != null) {

                        progressHUD.dismiss();
                    }
                } catch (Exception ee) {

                }
                UpdatedateinDB dbupdate = new UpdatedateinDB();
                dbupdate.execute();
            }
            DatabaseHandler.isActivityAccessData = false;
        }
    }

    /**
     * Loads the lists from the database instead of the network. onPreExecute nulls the lists and
     * shows a HUD; the background step reads friends, groups and pages and collects the friends
     * whose suggested flag is "true" into a new Closefriendlist; onPostExecute builds the four
     * header lists.
     */
    public class GetDataFromDB extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // From here until doInBackground assigns them, the shared lists are null for any other
            // reader.
            friendlist = null;
            grouplist = null;
            pagelist = null;
            Closefriendlist = null;
            Closefriendlist = new ArrayList<FriendProfile>();
            DatabaseHandler.isActivityAccessData = true;

            progressHUD = ProgressHUD.show(AddToList.this, "Fetching ", true, true);
        }

        @Override
        protected String doInBackground(String... params) {

            friendlist = LoginActivity.DB.Get_friends();
            grouplist = LoginActivity.DB.Get_groups();
            pagelist = LoginActivity.DB.Get_pages();
            for (int i = 0; i < friendlist.size(); i++) {
                System.out.println("friend list suggested" + friendlist.get(i).getIsSuggestedFriend());
                // Each suggested friend records its position in friendlist, as in GetAllDetails;
                // if the second friend is flagged, it is stored with index 1.
                if (friendlist.get(i).getIsSuggestedFriend().compareTo("true") == 0) {

                    friendlist.get(i).setFriendlistIndexId(i);
                    Closefriendlist.add(friendlist.get(i));
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                progressHUD.dismiss();
            } catch (Exception e) {
            }
            // Headers are built only after the HUD is gone, from the lists in the order the
            // database returned them.
            DatabaseHandler.isActivityAccessData = false;
            SetFacebookFriends(friendlist);
            setFacebookgroups(grouplist);
            setFacebookPages(pagelist);
            setCloseFriends(Closefriendlist);
        }

    }


    /**
     * Refresh fetch for the groups tab. It sends OnlyGroupfql only once insertion is complete,
     * stores the rows in NewGroupArray, ends the pull-to-refresh and, when rows arrived, runs
     * UpdateGroupView.
     */
    public class GetGroupsonly extends AsyncTask<String, String, String> {

        ArrayList<PageProfile> NewGrouplist;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            hasinternet = CheckInternetConnection(AddToList.this);
            if (hasinternet) {

                if (NewGrouplist != null && NewGrouplist.size() > 0) {
                    NewGrouplist = null;
                }
                // Nulled so onPostExecute can tell whether this run got rows.
                NewGroupArray = null;
            }
        }

        @Override
        protected String doInBackground(String... params1) {
            // The request is skipped while insertion is pending, whatever the connection state;
            // NewGroupArray then stays as onPreExecute left it.
            if (DBINSERTIONCOMPLETE) {

                Bundle params = new Bundle();
                params.putString("q", OnlyGroupfql);
                Session session = Session.getActiveSession();
                Request request = new Request(session, "/fql", params, HttpMethod.GET, new Request.Callback() {
                    public void onCompleted(Response response) {
                        GraphObject go = response.getGraphObject();
                        if (go != null) {

                            JSONObject jso = go.getInnerJSONObject();
                            JSONArray arr;
                            try {
                                arr = jso.getJSONArray("data");
                                NewGroupArray = arr;

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

                Request.executeAndWait(request);
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);


            if (NewGroupArray != null)
                System.out.println("CHECK group size" + NewGroupArray.length());

            // Both branches end the refresh indicator and reset the shared flags; only the second
            // goes on to the update.
            if (NewGroupArray == null) {
                FacebookGrouplist.listview1.onRefreshComplete();
                hasinternet = false;
                ExceptionOccured = false;
            } else {
                FacebookGrouplist.listview1.onRefreshComplete();
                hasinternet = false;
                ExceptionOccured = false;
                // Runs the update if it is idle: a PENDING one is executed, a FINISHED one is
                // replaced, and a RUNNING one is left to finish without a second run.
                if (updategroupview.getStatus() == Status.FINISHED) {
                    updategroupview = new UpdateGroupView();
                    updategroupview.execute();
                } else if (updategroupview.getStatus() == Status.PENDING) {
                    updategroupview.execute();
                }

            }


        }
    }

    /**
     * Refresh fetch of the close-friend uids, chained from UpdateFriendsView. It stores the rows
     * in NewCloseFriendArray and then starts UpdateCloseFriendsView.
     */
    public class GetCloseFriendsOnly extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            hasinternet = CheckInternetConnection(AddToList.this);
            if (hasinternet) {

                // Nulled when online so onPostExecute can tell whether rows arrived.
                NewCloseFriendArray = null;
            }
        }

        @Override
        protected String doInBackground(String... params1) {
            if (DBINSERTIONCOMPLETE) {

                Bundle params = new Bundle();
                params.putString("q", fqlQueryForfid);
                Session session = Session.getActiveSession();
                Request request = new Request(session, "/fql", params, HttpMethod.GET, new Request.Callback() {
                    public void onCompleted(Response response) {
                        GraphObject go = response.getGraphObject();
                        if (go != null) {

                            JSONObject jso = go.getInnerJSONObject();
                            JSONArray arr;
                            try {
                                arr = jso.getJSONArray("data");
                                NewCloseFriendArray = arr;

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

                Request.executeAndWait(request);
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);


            // Marks matching friends as suggested, then runs the view update, which adds those not
            // yet in Closefriendlist.
            if (NewCloseFriendArray != null) {
                // A failure while scanning one friend skips only that friend; each match also
                // records the friend's friendlist index.
                for (int j = 0; j < friendlist.size(); j++) {

                    try {
                        String CloseUID;
                        for (int i = 0; i < NewCloseFriendArray.length(); i++) {
                            CloseUID = NewCloseFriendArray.getJSONObject(i).getString("uid");
                            if (friendlist.get(j).get_uid().compareTo(CloseUID) == 0) {

                                friendlist.get(j).setSuggestedFriend("true");
                                FriendProfile profile = friendlist.get(j);
                                profile.setFriendlistIndexId(j);
                            }
                        }
                    } catch (Exception ee) {

                    }
                }
                // The same idle test as the other chains: replace when FINISHED, execute when
                // PENDING, skip when RUNNING.
                if (updateclosefriend.getStatus() == Status.FINISHED) {
                    updateclosefriend = null;
                    updateclosefriend = new UpdateCloseFriendsView();
                    updateclosefriend.execute();
                } else if (updateclosefriend.getStatus() == Status.PENDING) {
                    updateclosefriend.execute();
                }

            }


        }
    }


    /**
     * Refresh fetch for the pages tab using the two-query OnlyPagefql; the liked and administered
     * result sets go to NewPagesArray and NewPagesAdminArray, and UpdatePageView runs when the
     * liked set arrived.
     */
    public class GetPagesonly extends AsyncTask<String, String, String> {

        ArrayList<PageProfile> NewPagelist;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            hasinternet = CheckInternetConnection(AddToList.this);
            if (hasinternet) {

                if (NewPagelist != null && NewPagelist.size() > 0) {
                    NewPagelist = null;
                }
                NewPagesArray = null;
                NewPagesAdminArray = null;
            }
        }

        @Override
        protected String doInBackground(String... params1) {
            if (DBINSERTIONCOMPLETE) {


                Bundle params = new Bundle();
                params.putString("q", OnlyPagefql);
                Session session = Session.getActiveSession();
                Request request = new Request(session, "/fql", params, HttpMethod.GET, new Request.Callback() {
                    public void onCompleted(Response response) {
                        GraphObject go = response.getGraphObject();
                        if (go != null) {

                            JSONObject jso = go.getInnerJSONObject();
                            JSONArray arr;
                            try {
                                arr = jso.getJSONArray("data");
                                // Result sets are taken by position: 0 for liked pages and 1 for
                                // administered ones.
                                NewPagesArray = arr.getJSONObject(0).getJSONArray("fql_result_set");
                                NewPagesAdminArray = arr.getJSONObject(1).getJSONArray("fql_result_set");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

                Request.executeAndWait(request);
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Only NewPagesArray decides whether the update runs.
            if (NewPagesArray == null) {
                FacebookPagelist.listview1.onRefreshComplete();
                hasinternet = false;
                ExceptionOccured = false;
            } else {
                System.out.println("Page New array" + NewPagesArray);
                System.out.println("Page Newadmin array" + NewPagesAdminArray);

                FacebookPagelist.listview1.onRefreshComplete();
                hasinternet = false;
                ExceptionOccured = false;
                if (updatepageview.getStatus() == Status.FINISHED) {
                    updatepageview = new UpdatePageView();
                    updatepageview.execute();
                } else if (updatepageview.getStatus() == Status.PENDING) {
                    updatepageview.execute();
                }
            }

        }
    }

    /**
     * Refresh fetch for the friends tab: stores the rows of OnlyFriendfql in NewFriendArray, ends
     * the pull-to-refresh and, when rows arrived, runs UpdateFriendsView, which in turn refreshes
     * the close friends.
     */
    public class GetFriendonly extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            hasinternet = CheckInternetConnection(AddToList.this);
            if (hasinternet) {

                NewFriendArray = null;

            }
        }

        @Override
        protected String doInBackground(String... params1) {
            if (DBINSERTIONCOMPLETE) {


                Bundle params = new Bundle();
                params.putString("q", OnlyFriendfql);
                Session session = Session.getActiveSession();
                Request request = new Request(session, "/fql", params, HttpMethod.GET, new Request.Callback() {
                    public void onCompleted(Response response) {
                        GraphObject go = response.getGraphObject();
                        if (go != null) {

                            JSONObject jso = go.getInnerJSONObject();
                            JSONArray arr;
                            try {
                                arr = jso.getJSONArray("data");
                                NewFriendArray = arr;
                                System.out.println("DB FRIEND Response" + arr.toString());
                                System.out.println("DB FRIEND LIST" + friendlist.size() + "ORIGINAL FRIEND" + NewFriendArray.length());

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

                Request.executeAndWait(request);
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (NewFriendArray != null)
                System.out.println("New Friend array size" + NewFriendArray.length());
            // The indicator ends before the update starts, whether or not rows arrived.
            Facebookfriendlist.listview1.onRefreshComplete();
            hasinternet = false;
            ExceptionOccured = false;
            if (NewFriendArray != null) {
                if (updatefriendview.getStatus() == Status.FINISHED) {
                    updatefriendview = null;
                    updatefriendview = new UpdateFriendsView();
                    updatefriendview.execute();
                } else if (updatefriendview.getStatus() == Status.PENDING) {
                    updatefriendview.execute();
                }
            }


        }
    }

    /**
     * Adds newly marked close friends to Closefriendlist without duplicates. For each friend whose
     * uid appears in NewCloseFriendArray it sets suggested to "true" and adds the profile with its
     * friendlist index, unless an entry with the same uid is already there. Entries are never
     * removed here and listFBCloseHeader is not rebuilt; onPostExecute only refreshes the visible
     * tab.
     */
    public class UpdateCloseFriendsView extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            try {


                for (int j = 0; j < friendlist.size(); j++) {

                    String CloseUID;
                    // A null NewCloseFriendArray or a row without uid throws out to the outer
                    // catch, ending the scan for every remaining friend.
                    for (int i = 0; i < NewCloseFriendArray.length(); i++) {
                        CloseUID = NewCloseFriendArray.getJSONObject(i).getString("uid");
                        if (friendlist.get(j).get_uid().compareTo(CloseUID) == 0) {

                            friendlist.get(j).setSuggestedFriend("true");
                            boolean addNew = true;
                            // Duplicates are detected by uid string: a friend "7" already in
                            // Closefriendlist from the initial load is flagged again but not added
                            // twice.
                            for (int k = 0; k < Closefriendlist.size(); k++) {
                                if (Closefriendlist.get(k).get_uid().compareTo(friendlist.get(j).get_uid()) == 0) {
                                    addNew = false;
                                }
                            }
                            if (addNew) {
                                FriendProfile profile = friendlist.get(j);
                                profile.setFriendlistIndexId(j);
                                Closefriendlist.add(profile);
                            }
                        }

                    }

                }


            } catch (Exception ee) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            demoadapter.updatelist();

        }
    }

    /**
     * Saves the user's changes. For each category whose tab reports a check change, it walks the
     * header lists, collects the profiles flagged as updated and passes them to the matching DB
     * update call. onPostExecute shows a success toast when x is above 0, sets result 1 and opens
     * MainMenu, finishing this activity.
     */
    public class UpdatedateinDB extends AsyncTask<String, String, String> {

        /**
         * Sum of the values the three DB update calls return; stays 0 when no category has
         * changes.
         */
        int x = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            DatabaseHandler.isActivityAccessData = true;
            progressHUD = ProgressHUD.show(AddToList.this, "Updating modified data ", true, true);

        }


        @Override
        protected String doInBackground(String... arg0) {

            // The ISVALUESTAKEN preference is set on the first save and never cleared here.
            if (!Userprefs.getBoolean(LoginActivity.ISVALUESTAKEN, false)) {
                SharedPreferences.Editor edit = Userprefs.edit();
                edit.putBoolean(LoginActivity.ISVALUESTAKEN, true);
                edit.commit();

            }

            try {
                //Update Modified Friends
                if (Facebookfriendlist.isCheckClicked) {
                    ArrayList<FriendProfile> Updatelist = new ArrayList<FriendProfile>();
                    // Walks the header lists rather than friendlist, so only profiles filed under
                    // a header are considered.
                    for (int i = 0; i < listFBContactHeader.size(); i++) {
                        Alphabet a = listFBContactHeader.get(i);
                        for (int j = 0; j < a.getFBFriends().size(); j++) {

                            if (a.getFBFriends().get(j).isupdated) {


                                Updatelist.add(a.getFBFriends().get(j));
                            }

                        }
                    }
                    if (Updatelist.size() > 0) {
                        x = x + LoginActivity.DB.Update_Selectedfriends(Updatelist);
                    }
                }


                //Update Modified Pages
                if (FacebookPagelist.isCheckClicked) {

                    ArrayList<PageProfile> Updatelist = new ArrayList<PageProfile>();
                    for (int i = 0; i < listFBPageHeader.size(); i++) {
                        Alphabet a = listFBPageHeader.get(i);
                        for (int j = 0; j < a.getFBPages().size(); j++) {

                            if (a.getFBPages().get(j).isIsupdated()) {

                                Updatelist.add(a.getFBPages().get(j));
                            }
                            System.out.println("Photo limit for update" + a.getFBPages().get(j).getPhotolimit() + a.getFBPages().get(j).get_name());

                        }
                    }
                    if (Updatelist.size() > 0) {
                        x = x + LoginActivity.DB.Update_SelectedPages(Updatelist);
                    }
                }

                //Update Modified Groups
                if (FacebookGrouplist.isCheckClicked) {

                    ArrayList<GroupProfile> Updatelist = new ArrayList<GroupProfile>();
                    for (int i = 0; i < listFBGroupHeader.size(); i++) {
                        Alphabet a = listFBGroupHeader.get(i);
                        for (int j = 0; j < a.getFBGroups().size(); j++) {

                            if (a.getFBGroups().get(j).isIsupdated()) {

                                Updatelist.add(a.getFBGroups().get(j));
                            }

                        }

                    }
                    if (Updatelist.size() > 0) {
                        x = x + LoginActivity.DB.Update_SelectedGroups(Updatelist);
                    }
                }
            } catch (Exception ee) {

            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            progressHUD.dismiss();
            if (x > 0) {
                Toast.makeText(AddToList.this, "Data Updated Successfully.", 2000).show();
            }
            DatabaseHandler.isActivityAccessData = false;
            Intent in = new Intent(AddToList.this, MainMenu.class);
            // With CLEAR_TOP, an existing MainMenu in this task has the activities above it closed
            // instead of another instance being stacked on top.
            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            setResult(1);
            startActivity(in);
            finish();


        }
    }

}
