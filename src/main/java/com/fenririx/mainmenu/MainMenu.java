/*
 * Hosts the main tabbed screen. onCreate reads the user's preference flags to build matching lists
 * of tab fragments and titles, hands them to MenuPagerAdapter, and starts background tasks. Those
 * tasks load the enabled friends, groups and pages from the local database and fetch news-feed and
 * tagged photos through the Facebook SDK. Results land in static lists that the fragments share,
 * and each task then calls the adapter's updateFrgmentData with a type code so the matching
 * fragment redraws. When the tag request runs, its onPostExecute starts the news-feed request, so
 * the two network loads run one after the other. Lifecycle methods report sessions to Flurry and
 * app events to Facebook, and onResume sends the user to another screen when FacebookSetting.go
 * asks for one.
 */
package com.fenririx.mainmenu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.engine.AddManager;
import android.engine.UpdateDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.app.aidldemo.RemService;
import com.app.aidldemo.ShowPrompt;
import com.facebook.AppEventsLogger;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;
import com.flurry.android.FlurryAgent;
import com.fenririx.addtolist.AddToList;
import com.fenririx.gallery.FriendFolderView;
import com.fenririx.gallery.GroupFolderView;
import com.fenririx.gallery.NewsFeed;
import com.fenririx.gallery.PageFolderView;
import com.fenririx.gallery.PhotoTagFragment;
import com.fenririx.gallery.PhotoURL;
import com.fenririx.login.FacebookSetting;
import com.fenririx.login.LoginActivity;
import com.fenririx.service.DownloadService;
import com.fenririx.utility.ContactProfile;
import com.fenririx.utility.DatabaseHandler;
import com.fenririx.utility.MenuPrompt;
import com.fenririx.utility.ProgressHUD;
import com.fenririx.utility.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import mig.com.facebookphotogrid.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static fields let the tab fragments and other screens reach this activity and its data lists;
 * onCreate sets them, and the tasks below fill and refresh them.
 */
public class MainMenu extends FragmentActivity {

	/**
	 * Created in onCreate and set to null in onDestroy. GetEnabledData checks it for null before
	 * use, while the photo tasks call it inside try blocks whose exceptions are swallowed.
	 */
	MenuPagerAdapter menuadapter;

	
	
	/**
	 * Assigned only by initiatePopupWindow.
	 */
	private PopupWindow pwindo;
	/**
	 * Points to the latest created instance; onDestroy does not reset it.
	 */
	public static Activity mainMenuActivity;

	RemService remService;

	Button MenuBtn;

	ViewPager menupager;
	/**
	 * Set to true in onCreate; nothing in this class sets it back to false.
	 */
	public static boolean mainMenuStarted;
	public static MainMenu mainmenu;

	/**
	 * GetEnabledData reassigns the three contact lists from the database, while the photo tasks
	 * start a fresh photo list when the old one is non-empty and then append to it.
	 */
	public static ArrayList<ContactProfile> Friendlist;
	public static ArrayList<ContactProfile> groupList;
	public static ArrayList<ContactProfile> pagelist;
	public static ArrayList<PhotoURL> FeedPhotoURLlist;
	public static ArrayList<PhotoURL> TagPhotoURLlist;

	SharedPreferences Userprefs;
	/**
	 * Read once in onCreate, with an empty string when the preference is missing. News-feed
	 * parsing compares it against the ids in each post's likes to decide is_liked.
	 */
	public static String USERFBID;

	/**
	 * Holds the last parsed response. If a later request returns no graph object, the field is not
	 * reassigned, and onPostExecute parses the previous array again.
	 */
	JSONArray Newsfeedarray;
	JSONArray Tagarray;

	/**
	 * Both photo tasks set this to true in onPostExecute whether or not their request returned
	 * data.
	 */
	public static boolean isDataFetched = false;
	// Fragment data
	static Fragment fragment;
	/**
	 * Fragmentlist and TabHeaderlist are index-aligned: position n in the pager uses fragment n
	 * and title n.
	 */
	static ArrayList<Fragment> Fragmentlist;
	static ArrayList<String> TabHeaderlist;
	static PagerTabStrip pagertitleStrip;

	public static boolean SHOW_fULL_SCREEN_aPP = false;

	/**
	 * Arms a five-second window in which a second back press exits.
	 */
	boolean doubleBackToExitPressedOnce = false;
	public static boolean Isrefreshing = false;
	
	public static String FLURY_ID="YOUR_FLURRY_API_KEY";
	
	/**
	 * One field shared by every RequestUserPhotoURL, so starting a new task replaces the reference
	 * to the previous timer.
	 */
	CountDownTimer waitTimer;
	AddManager addManager;
	/**
	 * Shown by GetEnabledData and dismissed either by GetEnabledData or by the news-feed timeout.
	 */
	ProgressHUD progressHUD;
	/** It is fql query which is execute simultaneously to fetch photos uploaded 
	 * by friends,posted on feed and photos getting tagged.
	 */
	String fqlQuery = "{'FeedPhotolist':'SELECT attachment.media,actor_id,description,created_time,likes.user_likes FROM stream WHERE filter_key IN ( SELECT filter_key FROM stream_filter WHERE uid = me() AND (name = \"Photos\")) ORDER BY created_time DESC' ,'TagPhotolist':'SELECT pid,object_id,src,src_big,created,owner,caption,like_info.user_likes FROM photo WHERE pid IN (SELECT pid FROM photo_tag WHERE subject=me()) ORDER BY created DESC',}";
	String fqlNewsfeed = "SELECT attachment.media,actor_id,description,created_time,likes.user_likes FROM stream WHERE filter_key IN ( SELECT filter_key FROM stream_filter WHERE uid = me()) ORDER BY created_time DESC";
	/**
	 * Sent as the q parameter of the /fql request in RequestTagPhotos. The columns it selects
	 * (src, src_big, object_id, owner, created, caption, like_info.user_likes) are the keys that
	 * the parsing reads.
	 */
	String fqlTagfeed = "SELECT pid,object_id,src,src_big,created,owner,caption,like_info.user_likes FROM photo WHERE pid IN (SELECT pid FROM photo_tag WHERE subject=me()) ORDER BY created DESC";
	
	String FeedPhotofql;
	String TagPhotofql;

	/**
	 * Builds the tabs, creates empty shared lists, and starts the loads. The lists must exist
	 * before the tasks run, because GetEnabledData's onPostExecute calls size() on all three
	 * contact lists.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		System.out.println("Mainmenu ON Create called ");
		setContentView(R.layout.menuview);
		mainMenuActivity = this;

		Userprefs = getSharedPreferences(LoginActivity.USERPROFILEPREFRENCE, MODE_PRIVATE);
		USERFBID = Userprefs.getString(LoginActivity.FACEBOOKID, "");
		// The adapter reads Fragmentlist and TabHeaderlist only when the pager asks it for pages,
		// so it can be created before the lists are filled, as long as it is attached to the pager
		// after them.
		menuadapter = new MenuPagerAdapter(getSupportFragmentManager());

		pagertitleStrip = (PagerTabStrip) findViewById(R.id.pager_title_strip);

		pagertitleStrip.setDrawFullUnderline(true);
		pagertitleStrip.setTabIndicatorColor(Color.TRANSPARENT);
		pagertitleStrip.getChildAt(1).setBackgroundColor(Color.TRANSPARENT);
		mainMenuStarted = true;
		

		mainmenu = this;
	// Must be set here, because onResume, which runs after onCreate, calls addManager.init(1).
	addManager = new AddManager(this);
	addManager.displayAdds();

	
		Fragmentlist = new ArrayList<>();
		TabHeaderlist = new ArrayList<>();

		// Tabs are added in the fixed order Friends, Pages, Groups, News feed, Photo tags, each only
		// when its preference is set. A header goes in with every fragment so both lists stay
		// index-aligned.
		if (Userprefs.getBoolean(LoginActivity.ISFRIEND, false)) {
			FriendFolderView friendview = new FriendFolderView();
			Fragmentlist.add(friendview);
			// Facebook Friends
			TabHeaderlist.add(getResources().getString(R.string.friends));
		}
		if (Userprefs.getBoolean(LoginActivity.ISPAGE, false)) {
			PageFolderView pagefeed = new PageFolderView();
			Fragmentlist.add(pagefeed);
			// Facebook Pages
			TabHeaderlist.add(getResources().getString(R.string.pages));
		}
		if (Userprefs.getBoolean(LoginActivity.ISGROUP, false)) {
			GroupFolderView groupfeed = new GroupFolderView();
			Fragmentlist.add(groupfeed);
			// Facebook Groups
			TabHeaderlist.add(getResources().getString(R.string.groups));
		}
		if (Userprefs.getBoolean(LoginActivity.ISNEWSFEED, false)) {
			Fragmentlist.add(new NewsFeed());
			TabHeaderlist.add(getResources().getString(R.string.newsfeed));
		}
		if (Userprefs.getBoolean(LoginActivity.ISPHOTOTAG, false)) {
			Fragmentlist.add(new PhotoTagFragment());
			TabHeaderlist.add(getResources().getString(R.string.phototags));
		}

		// Starts false so the photo tasks' completion code, which checks this flag, does not call
		// onRefreshComplete until the news-feed tab has begun a pull-to-refresh.
		NewsFeed.isDataRefreshing = false;

		menupager = (ViewPager) findViewById(R.id.pager);
		menupager.setAdapter(menuadapter);
		menupager.setCurrentItem(0);
		// With at most five tabs, a limit of 4 keeps every page alive, so all of them stay in
		// mPageReferenceMap.
		menupager.setOffscreenPageLimit(4);

		// Categories whose preference is off are never reassigned by GetEnabledData, so they stay
		// as these empty lists and the size checks there still work.
		FeedPhotoURLlist = new ArrayList<PhotoURL>();
		TagPhotoURLlist = new ArrayList<PhotoURL>();
		Friendlist = new ArrayList<ContactProfile>();
		groupList = new ArrayList<ContactProfile>();
		pagelist = new ArrayList<ContactProfile>();

		GetEnabledData request = new GetEnabledData();
		request.execute();
		// The tag request chains the news-feed request when it ends.
		if (Userprefs.getBoolean(LoginActivity.ISPHOTOTAG, false))
			new RequestTagPhotos().execute();
		else if (Userprefs.getBoolean(LoginActivity.ISNEWSFEED, false))
			new RequestUserPhotoURL(true).execute();

		// ************************ Handle top menu prompt****************

		MenuBtn = (Button) findViewById(R.id.MenuButton);
		MenuBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(MainMenu.this, MenuPrompt.class);
				startActivityForResult(i, 1);

			}
		});
		System.out.println("MIGITAL PERMISSION "
				+ Session.getActiveSession().getPermissions());
		System.out.println("987 in mainmenu wifi value"
				+ Userprefs.getBoolean(LoginActivity.ISWIFIONLY, false));

		// Built for every launch, because GetEnabledData later calls startRemortServices on it.
		remService = new RemService(this,
				"mig.com.facebookphotogrid", RemService.Lock_service_path);

		// The stored count defaults to 1 and goes up by one on each onCreate. The remote-service
		// check therefore runs on counts 4, 8, 12 and so on; the first three launches skip it.
		int count = getCount(this);
		System.out.println("get count " + count);
		if (count % 4 == 0) {
			check_for_RemoteService();
		} 
		setCount(this, count + 1);

	}

	/**
	 * Writes through Userprefs, so onCreate must have set it first; the context argument is not
	 * used. commit() writes synchronously.
	 */
	public void setCount(Context context, int no) {
		SharedPreferences.Editor editor = Userprefs.edit();
		editor.putInt(LoginActivity.NOCOUNT, no);
		editor.commit();
	}

	/**
	 * Returns 1 when the value has never been stored.
	 */
	public int getCount(Context context) {
		int no = Userprefs.getInt(LoginActivity.NOCOUNT, 1);
		return no;
	}
	
	/**
	 * Each onStart opens a Flurry session that the matching onStop closes.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, FLURY_ID );
		FlurryAgent.logEvent("Main Menu");
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
		FlurryAgent.endTimedEvent("Main Menu");  
	}
	
	
	/**
	 * Request code 1 is the MenuPrompt screen opened by MenuBtn; a result code of 1 from it closes
	 * this activity as well.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			if (resultCode == 1) {
				finish();
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	// Refreshes the news feed (0) or the tagged photos (1)
	public void RefreshingFragmentCall(int fragment) {

		// Case 1 also triggers a news-feed fetch, because RequestTagPhotos starts
		// RequestUserPhotoURL(true) when it finishes. Case 0 passes false, which is stored in the
		// task's ShowProgress field.
		switch (fragment) {
		
		case 0:   // news feed refresh -----------------
		
			RequestUserPhotoURL request = new RequestUserPhotoURL(false);
			request.execute();
			break;
			
		case 1: // Tag photos refresh --------------
			
			RequestTagPhotos requesttag = new RequestTagPhotos();
			requesttag.execute();
			break;
		
		default:
			break;
		}

	}

	// **************Handle menubar prompt in between Action bar

	private void initiatePopupWindow(View v) {
		// Builds a 350 by 350 focusable popup from menubar_prompt and drops it below the given
		// view; any exception is printed and the popup is not shown.
		try {
			// We need to get the instance of the LayoutInflater
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.menubar_prompt,
					(ViewGroup) findViewById(R.id.popup_element));
			inflater.inflate(R.layout.menuview, null);
			pwindo = new PopupWindow(layout, 350, 350, true);
			pwindo.setOutsideTouchable(true);
			pwindo.showAsDropDown(v);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	// get friends list from db which are enabled
				public ArrayList<ContactProfile> getEnabledFriendlist() {
					// Runs on GetEnabledData's background thread and creates the shared database
					// handler if no earlier screen did.
					if (LoginActivity.DB == null)
						LoginActivity.DB = new DatabaseHandler(this);

					return LoginActivity.DB.Get_Enabledfriends();
				}
	
	// get groups list from db which are enabled

				public ArrayList<ContactProfile> getEnabledGrouplist() {

					// Expects LoginActivity.DB to be non-null already.
					return LoginActivity.DB.Get_Enabledgroups();
				}
				
				

				/**
				 * Also expects LoginActivity.DB to exist; the size is printed before the list is
				 * returned, so the result must be non-null.
				 */
				public ArrayList<ContactProfile> getEnabledPagelist() {

					ArrayList<ContactProfile> Enabledlist = LoginActivity.DB.Get_Enabledpages();
					System.out.println("PAGE LIST KA SIZE" + Enabledlist.size());
					return Enabledlist;
				}
				
		

	/**
	 * FacebookSetting.go must be non-null here. Each match opens the target screen unless it is
	 * already open, then finishes this one. finish() does not return, so the rest of the method
	 * still runs.
	 */
	@Override
	protected void onResume() {
		System.out.println("Main Menu On Resume is called" + FacebookSetting.go);

		if (FacebookSetting.go.equals("login")) {
			if (!LoginActivity.IsLoginExists)
				startActivity(new Intent(this, LoginActivity.class));
			finish();

		}

		if (FacebookSetting.go.equals("add_to_list")) {
			if (!AddToList.IsAddToListExists)
				startActivity(new Intent(this, AddToList.class));
			finish();

		}

		if (FacebookSetting.go.equals("facebook_settings")) {
			if (!FacebookSetting.IsFacebookSettingsExists)
				startActivity(new Intent(this, FacebookSetting.class));
			finish();
		}
		super.onResume();
		// Logs 'install' and 'app activate' App Events.
		AppEventsLogger.activateApp(this, getResources().getString(R.string.applicationId));
		AddManager.activityState = "Resumed";
		
		// Closes this screen when the update dialog has asked to exit or to install an update.
		if(UpdateDialog.exitApp || UpdateDialog.installUpdate)
			finish();
		addManager.init(1);
		
	}


	/**
	 * Paired with the "Resumed" state set in onResume, so AddManager can tell whether this screen
	 * is in the foreground.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		 AddManager.activityState="Paused";
	}
	
	/**
	 * Parses "yyyy-MM-dd HH:mm" as UTC and formats the same instant in the device zone. For
	 * example, 10:30 becomes 16:00 on a device at UTC+05:30, and the date rolls over when the
	 * shift crosses midnight. Text after the minutes is ignored by parse, and unparsable input
	 * throws ParseException.
	 */
	@SuppressLint("SimpleDateFormat")
	public static String convertUTCTimeToLocal(String datetime)
			throws Exception {

		String inputPattern = "yyyy-MM-dd HH:mm";

		SimpleDateFormat sourceFormat = new SimpleDateFormat(inputPattern);
		sourceFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		Date parsed = sourceFormat.parse(datetime); // parse input

		// Get the current timezone and create string formatter from timezone
		// that will format the date from the timestamp

		TimeZone tz = TimeZone.getDefault(); // get devices default time zone

		SimpleDateFormat destFormat = new SimpleDateFormat(inputPattern);

		destFormat.setTimeZone(tz);

		String result = destFormat.format(parsed);

		System.out.println("Resultant time is" + result);
		return result;// return converted time
	}

	/**
	 * Lists are cleared and set to null only when they are non-empty; empty ones keep their
	 * objects. The next onCreate recreates all of them.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		System.out.println("8868 Mainmenu destroy called"); 
		 if(menuadapter != null) {
			 System.out.println("8868 Menu destroy called");
			 if(menuadapter.mPageReferenceMap != null && menuadapter.mPageReferenceMap.size() > 0) {
				 menuadapter.mPageReferenceMap.clear();
				 menuadapter.mPageReferenceMap = null;
			 }
			 menuadapter = null;
		 }
		 if(Fragmentlist != null && Fragmentlist.size() > 0) {
			 Fragmentlist.clear();
			 Fragmentlist = null;
		 }
		 if(groupList != null && groupList.size() > 0) {
			 groupList.clear();
			 groupList = null;
		 }
		 if(pagelist != null && pagelist.size() > 0) {
			 pagelist.clear();
			 pagelist = null;
		 }
		 if(Friendlist != null && Friendlist.size() > 0) {
			 Friendlist.clear();
			 Friendlist = null;
		 }
		 if(TagPhotoURLlist != null && TagPhotoURLlist.size() > 0) {
			 TagPhotoURLlist.clear();
			 TagPhotoURLlist = null;
		 }
		 if( FeedPhotoURLlist != null && FeedPhotoURLlist.size() > 0) {
			 FeedPhotoURLlist.clear();
			 FeedPhotoURLlist = null;
		 }
		 if(TabHeaderlist != null && TabHeaderlist.size() > 0) {
			 TabHeaderlist.clear();
			 TabHeaderlist = null;
		 }
	}

	// Removes every occurrence of the given character from the string
	public String removecharFRomString(String imagePath, char c) {
		// Builds the result one character at a time; for example, "a_b_c" with '_' gives "abc". A
		// null path throws.
		String path = "";
		for (int i = 0; i < imagePath.length(); i++)
			if (imagePath.charAt(i) != c)
				path += imagePath.charAt(i);

		return path;
	}
	
	@Override
	public void onBackPressed() {
		
		System.out.println("123Back key pressed"); 
		// when we double press the back key it will close the app.have to press one more time to close the app.
		if (doubleBackToExitPressedOnce) {

			// Reached only on a press within five seconds of the first one; the default handling
			// then finishes the activity.
			super.onBackPressed();
		} else {
			doubleBackToExitPressedOnce = true;
			// The Handler is created on the main thread, so the reset runs there, five seconds
			// after this press.
			Toast.makeText(this, "Press one more time to exit",
					Toast.LENGTH_SHORT).show();

			// Delay is given by handler thread and doubleBackToExitPressedOnce
			// is set to false again  after 5000 milli-seconds.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					doubleBackToExitPressedOnce = false;

				}
			}, 5000);
		}

	}
/**
 * The call argument is not read. A toast is shown when there is no connection, and the result is
 * returned either way.
 */
@SuppressLint("ServiceCast")
public boolean CheckInternetConnection(Context mainmenu, int call) {
		
	boolean hasConnection = Utils.haveNetworkConnection(mainmenu);
	if(!hasConnection) {

	Toast.makeText(this, "Internet connection not found", 2000).show();	
}
	return hasConnection;
		
	}
	
	
	/**
	 * Opens ShowPrompt when the remote service is not installed, and returns whether it was found.
	 */
	public boolean check_for_RemoteService() {

		boolean isExits;
		isExits = RemService.checkRemoteServiceExists(false, this);	
		if (!isExits) {
			Intent intent = new Intent(this, ShowPrompt.class);
			startActivity(intent);
		}

		return isExits;
	}
	
	/**
	 * Loads the enabled friends, groups and pages from the database off the UI thread, then tells
	 * the three folder tabs to redraw and starts the download service once.
	 */
	public  class GetEnabledData extends AsyncTask<String, String, String> {

		 @Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
			// Failures to show the progress view are swallowed, which leaves progressHUD as it
			// was.
			progressHUD = ProgressHUD.show(MainMenu.this, "Loading Data..",
					true, true);
			}catch(Exception e) {
				
			}
			// Raised for the duration of the load; it is lowered again in onPostExecute, inside
			// the menuadapter check.
			DatabaseHandler.isActivityAccessData =true;
			// A non-empty list is emptied and then replaced by a new one before the reload.
			if (Friendlist != null && Friendlist.size() > 0) {
				Friendlist.clear();
				Friendlist = null;
				Friendlist = new ArrayList<ContactProfile>();

			}

			if (groupList != null && groupList.size() > 0) {
				groupList.clear();
				groupList = null;
				groupList = new ArrayList<ContactProfile>();
			}

			if (pagelist != null && pagelist.size() > 0) {
				pagelist.clear();
				pagelist = null;
				pagelist = new ArrayList<ContactProfile>();
			}

		}
		 
		@Override
		protected String doInBackground(String... params) {
		
			
			// Each enabled category is replaced with the database result on the background thread;
			// disabled ones keep their current list.
			if (Userprefs.getBoolean(LoginActivity.ISFRIEND, false)) {
				
				Friendlist = getEnabledFriendlist();

			}
			if (Userprefs.getBoolean(LoginActivity.ISGROUP, false)) {
				groupList = getEnabledGrouplist();
			}
			if (Userprefs.getBoolean(LoginActivity.ISPAGE, false)) {

				pagelist = getEnabledPagelist();

			}
			
			return null;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Relies on all three lists being non-null, which holds as long as the database calls
			// return lists.
			System.out.println("ABC friendlist size"+Friendlist.size()+"----"+groupList.size()+"----"+pagelist.size());
			try {
				if(progressHUD!=null) {
					progressHUD.dismiss();
				}	
				} catch(Exception e) {
					
				}
			
				// Type codes 2, 4 and 5 redraw the friends, groups and pages tabs.
				if(menuadapter!=null) {
					menuadapter.updateFrgmentData(2);
					menuadapter.updateFrgmentData(4);
					menuadapter.updateFrgmentData(5);
					
			DatabaseHandler.isActivityAccessData = false;
			// DownloadService.isServiceRunning keeps the remote services and the download service
			// from being started a second time.
			if(!DownloadService.isServiceRunning){
			remService.startRemortServices(true);
			
			startService(new Intent(MainMenu.this,DownloadService.class));
		
			}
			}
		}
	}
	/**
	 * Fetches up to 50 home-feed posts, turns those that have a picture into PhotoURL entries in
	 * FeedPhotoURLlist, and redraws the news-feed tab through type code 1. A 30-second timer acts
	 * as a timeout when there is a connection.
	 */
	public class RequestUserPhotoURL extends AsyncTask<String, String, String> {

		boolean isDataGot = false;
		boolean hasinternet = false;
		boolean ShowProgress = true;

		public RequestUserPhotoURL(boolean showprogress) {
			
			ShowProgress = showprogress;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			hasinternet = CheckInternetConnection(MainMenu.this, 0);
			System.out.println("Internet is" + hasinternet);
			if (hasinternet) {
				// The 60-second tick interval is longer than the 30-second total, so the timer
				// only acts as a one-shot timeout through onFinish.
				waitTimer = new CountDownTimer(30000L, 60000L) {

					public void onTick(long millisUntilFinished) {

					}

					public void onFinish() {
						// Acts only if no data has arrived and the task is still running. After
						// cancel, AsyncTask calls onCancelled instead of onPostExecute, so the
						// refresh indicator is stopped here.
						if (!isDataGot && getStatus() == AsyncTask.Status.RUNNING) {
							System.out.println("IN waittimer on finish"
									+ isDataGot);
							RequestUserPhotoURL.this.cancel(true);
							if(progressHUD!=null) {
								progressHUD.dismiss();
							}
							
							if (NewsFeed.isDataRefreshing) {
								
									NewsFeed.isDataRefreshing = false;
									NewsFeed.layout.onRefreshComplete();
								
								
							}
							AlertDialog.Builder alert = new AlertDialog.Builder(
									MainMenu.this);

							alert.setMessage(getResources().getString(R.string.weaksignals));

							alert.setPositiveButton(
									getResources().getString(R.string.Retry),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {
											
												// The retry runs a new task with ShowProgress set to
												// false; a task cannot be executed twice.
												RequestUserPhotoURL get = new RequestUserPhotoURL(
														false);
												get.execute();
											
										

										}
									});

							alert.setNegativeButton(
									getResources().getString(R.string.Cancel),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {

											// Clears the refresh state and re-enables touch on the
											// news-feed grid when the user gives up.
											NewsFeed.isDataRefreshing = false;
											if(null!=NewsFeed.adapter){
											NewsFeed.adapter.isTouchDisable = false;
											}
										}
									});
									
									// show() can throw once the activity window is gone; such
									// exceptions are swallowed.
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

		@Override
		protected String doInBackground(String... params1) {
			// Asks only for the fields the parsing reads, with at most 50 posts per request.
			Bundle param = new Bundle();
			param.putString("fields",
					"picture,description,from,likes,full_picture,created_time");
			param.putInt("limit", 50);

			// executeAndWait blocks this background thread until the response is handled.
			Session session = Session.getActiveSession();
			Request request = new Request(session, "me/home", param,
					HttpMethod.GET, new Request.Callback() {

						@Override
						public void onCompleted(Response response) {
							System.out
									.println("Response in notification isnewsfeeed "
											+ response);
							// A null graph object leaves isDataGot false and Newsfeedarray
							// unchanged.
							GraphObject go = response.getGraphObject();
							if (go != null) {
								isDataGot = true;
								JSONObject jso = go.getInnerJSONObject();
								try {

									Newsfeedarray = jso.getJSONArray("data");
									System.out
											.println("Newsfeedarray array size"
													+ Newsfeedarray.length());

								} catch (JSONException e) {
									System.out.println(" my exception is " + e);
									// A response without a data array counts as no data.
									isDataGot = false;
									e.printStackTrace();
								}

							}

						}
					});
			// GET request made here
			Request.executeAndWait(request);

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			 
			isDataFetched = true;
			System.out.println("Response in notification after" );
			
			try {
			// The old list is replaced only when the new response is non-empty and the old list is
			// non-empty. Without this, every refresh would append duplicates. An empty response
			// adds nothing and keeps the old list.
			if (Newsfeedarray.length() > 0 && FeedPhotoURLlist != null
					&& FeedPhotoURLlist.size() > 0) {
				FeedPhotoURLlist = null;
				FeedPhotoURLlist = new ArrayList<PhotoURL>();
			}
			for (int i = 0; i < Newsfeedarray.length(); i++) {
				PhotoURL photourl = new PhotoURL();

				// only posts that carry a picture are used
				if (Newsfeedarray.getJSONObject(i).has("picture"))
				{
					String ImagePath = Newsfeedarray.getJSONObject(i)
							.getString("picture");
					String FBID = Newsfeedarray.getJSONObject(i).getString("id");
					photourl.setImagePostId(FBID);
					photourl.setImageURL(ImagePath);
					// Without full_picture, the large URL is derived from the thumbnail by
					// replacing every "_s" with "_n"; for example, "x_s.jpg" becomes "x_n.jpg".
					if (Newsfeedarray.getJSONObject(i).has("full_picture")) {

						photourl.setImageURLbig(Newsfeedarray.getJSONObject(i)
								.getString("full_picture"));

					} else {
						photourl.setImageURLbig(ImagePath.replace("_s", "_n"));

					}

					String ownerId = Newsfeedarray.getJSONObject(i)
							.getJSONObject("from").getString("id");

					String ownername = Newsfeedarray.getJSONObject(i)
							.getJSONObject("from").getString("name");

					String Created_time = Newsfeedarray.getJSONObject(i)
							.getString("created_time");
					

					String description = "";
					if (Newsfeedarray.getJSONObject(i).has("description"))
						description = Newsfeedarray.getJSONObject(i).getString(
								"description");

					System.out.println("newsfeeed image pathBig  "
							+ Newsfeedarray.getJSONObject(i).optString(
									"full_picture"));

					// Scans the post's likes for USERFBID and stops at the first match.
					boolean is_liked = false;
					if (Newsfeedarray.getJSONObject(i).has("likes")) {

						JSONArray likeobj = Newsfeedarray.getJSONObject(i)
								.getJSONObject("likes").getJSONArray("data");
						for (int j = 0; j < likeobj.length(); j++) {
							String jid = likeobj.getJSONObject(j).getString(
									"id");
							if (jid.compareTo(USERFBID) == 0) {
								is_liked = true;
								break;
							}

						}

					}

					photourl.setOwnerId(ownerId);
					photourl.setOwnerName(ownername);
					// Stores the creation time as epoch seconds in string form.
					String Time=Convertdate(Created_time);
					photourl.setCreatedTime(Time);
					photourl.setIs_liked(is_liked);
					// Empty text, or the literal "null" string from JSON, falls back to a
					// placeholder description.
					if (description != null && description != ""
							&& !description.equalsIgnoreCase("null")) {
						photourl.setDescription(description);
					} else {
						photourl.setDescription("no description!!!");
					}

					FeedPhotoURLlist.add(photourl);

				}
			}

			// Any exception while parsing a post ends the loop, so the posts parsed before it stay
			// in the list and this update is skipped.
			menuadapter.updateFrgmentData(1);
			}
			catch (Exception e) {
				
			}
			// The pull-to-refresh indicator is stopped here only after a successful fetch.
			if (isDataGot) {

				hasinternet = false;
				isDataGot = false;

				if (NewsFeed.isDataRefreshing) {
					
					NewsFeed.isDataRefreshing = false;
					NewsFeed.layout.onRefreshComplete();

				} 
			}

		}
		/**
		 * Parses the Graph timestamp, such as "...T10:30:00+0000", as UTC. The "+" is matched
		 * literally, and the four digits after it are read as milliseconds. If parsing fails,
		 * myDate stays null and format throws to the caller.
		 */
		public String Convertdate(String date) {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss+SSSS"); 
			dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			Date myDate = null;
			try {
				myDate = dateFormat.parse(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// convert the date to seconds since the epoch, returned as a string
			SimpleDateFormat timeFormat = new SimpleDateFormat("dd-MM-yy HH:mm:ss");
			// Formatting into the device zone and parsing back in the same zone gives the same
			// instant, truncated to whole seconds.
			timeFormat.setTimeZone(TimeZone.getDefault());
			String finalDate1 = timeFormat.format(myDate);
			long timeInMilliseconds = 0;

			try {
				Date mDate = timeFormat.parse(finalDate1);
				// Dividing by 1000 turns milliseconds into seconds; for example, 100000 ms gives
				// "100".
				timeInMilliseconds = mDate.getTime()/1000;

				System.out.println("Date in milli :: " + timeInMilliseconds); 

			} catch (Exception e) {

				e.printStackTrace();
			}

			return String.valueOf(timeInMilliseconds);
		}
	}

	/**
	 * Runs the tagged-photo FQL query when there is a connection, parses the rows straight into
	 * TagPhotoURLlist on the background thread, and redraws the tag tab through type code 3.
	 * Whatever the outcome, it then starts a news-feed request.
	 */
	public class RequestTagPhotos extends AsyncTask<String, String, String> {

		boolean isDataGot = false;
		boolean hasinternet = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			hasinternet = CheckInternetConnection(MainMenu.this, 1);
			// A non-empty list is replaced before the fetch, so the rows from this response are
			// not appended to the earlier ones.
			if (TagPhotoURLlist != null && TagPhotoURLlist.size() > 0) {

				TagPhotoURLlist = null;
				TagPhotoURLlist = new ArrayList<PhotoURL>();
			}
		
			if(!hasinternet) {
			}
		
		}

		@Override
		protected String doInBackground(String... params1) {
			// Without a connection no request is sent, and onPostExecute just redraws the tag tab
			// with the list as it is.
			if (hasinternet) {
				Bundle params = new Bundle();
				params.putString("q", fqlTagfeed);

				Session session = Session.getActiveSession();
				Request request = new Request(session, "/fql", params,
						HttpMethod.GET, new Request.Callback() {
							@Override
							public void onCompleted(Response response) {

								GraphObject go = response.getGraphObject();
								// The callback runs before executeAndWait returns, so the list is
								// complete when onPostExecute runs.
								if (go != null) {
									isDataGot = true;
									JSONObject jso = go.getInnerJSONObject();
									try {
										Tagarray = jso.getJSONArray("data");
										// A missing required key throws JSONException, which ends
										// the loop; the rows parsed before it stay in the list.
										for (int i = 0; i < Tagarray.length(); i++) {
											PhotoURL photourl = new PhotoURL();

											String ImagePath = Tagarray
													.getJSONObject(i)
													.getString("src");

											photourl.setImageURL(ImagePath);
											String ImagePathBig = Tagarray
													.optJSONObject(i)
													.optString("src_big");
											if (ImagePathBig != null) {

												photourl.setImageURLbig(ImagePathBig);

											} else {
												photourl.setImageURLbig(ImagePath);

											}
											String ImageUrlId = Tagarray
													.getJSONObject(i).getString(
															"object_id");
											photourl.setImagePostId(ImageUrlId);
											String ownerId = Tagarray
													.getJSONObject(i).getString(
															"owner");

											
											String Created_time = Tagarray
													.getJSONObject(i).getString(
															"created");
											

											String description = Tagarray
													.getJSONObject(i).getString(
															"caption");

											
											// Unlike the news feed, the query itself reports
											// whether the user liked the photo, so no scan of
											// likes is needed.
											boolean is_liked = Tagarray
											.getJSONObject(i)
											.getJSONObject("like_info")
											.getBoolean("user_likes");
										

											photourl.setOwnerId(ownerId);
											photourl
													.setCreatedTime(Created_time);
											photourl.setIs_liked(is_liked);

											if (description != null
													&& description != ""
													&& !description
															.equalsIgnoreCase("null")) {
												photourl.setDescription(description);
											} else {
												photourl.setDescription("no description!!!");
											}

											TagPhotoURLlist.add(photourl);

										}

									} catch (JSONException e) {
										isDataGot = false;
										e.printStackTrace();
									}
								}
							}
						});
				// GET request made here
				Request.executeAndWait(request);
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		
			isDataFetched = true;
			try {
				// Exceptions from the redraw or from ending the refresh are swallowed, so the
				// news-feed request below still starts.
				menuadapter.updateFrgmentData(3);
				if (PhotoTagFragment.isDataRefreshing) {
					
					PhotoTagFragment.isDataRefreshing = false;
					PhotoTagFragment.layout.onRefreshComplete();
									

				}
			}
			catch (Exception e) {
			}
			
			// Chains the news-feed load after the tag load, with ShowProgress set to true.
			RequestUserPhotoURL request = new RequestUserPhotoURL(true);
			request.execute();

			if (isDataGot) {

				isDataGot = false;
				hasinternet = false;
		
			}
		}
	}
		
		/**
		 * Hands out the pre-built fragments from Fragmentlist and records each one by position in
		 * mPageReferenceMap. This lets the tasks above find a tab's fragment and call its update
		 * method.
		 */
		public class  MenuPagerAdapter extends FragmentStatePagerAdapter {

			/**
			 * Only holds pages the pager has created and not yet destroyed.
			 */
			private Map<Integer, Fragment> mPageReferenceMap = new HashMap<Integer, Fragment>();
		FragmentManager fm;
		
		public MenuPagerAdapter(FragmentManager fm) {
			super(fm);

			this.fm = fm;

		}

		/**
		 * Returns the same instance from Fragmentlist each time for a position, with a new, empty
		 * arguments Bundle.
		 */
		@Override
		public Fragment getItem(int position) {

			Bundle args = new Bundle();

			// The static field keeps whichever fragment was handed out last.
			fragment = Fragmentlist.get(position);
			mPageReferenceMap.put(position, fragment);
			fragment.setArguments(args);
			

			return fragment;
		}

/**
 * Keeps the map in step with the pager, so lookups never return a destroyed page.
 */
@Override
public void destroyItem(ViewGroup container, int position, Object object) {
	super.destroyItem(container, position, object);
	mPageReferenceMap.remove(position);
}
		/**
		 * Titles follow Fragmentlist's order, because both lists are filled together in onCreate.
		 */
		@Override
		public CharSequence getPageTitle(int position) {

			return TabHeaderlist.get(position);
		}

		/**
		 * Returns 0 once onDestroy has set Fragmentlist to null.
		 */
		@Override
		public int getCount() {
			return (Fragmentlist != null && Fragmentlist.size() > 0) ? Fragmentlist.size() : 0;

		}

		/**
		 * Returning POSITION_NONE makes notifyDataSetChanged rebuild every page instead of keeping
		 * any of them.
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
		 * Returns null for a position whose page has not been created or has been destroyed.
		 */
		public Fragment getFragment(int key) {
			return mPageReferenceMap.get(key);
		}

		/**
		 * Codes: 1 NewsFeed.updateFeed, 2 friends, 3 PhotoTagFragment.updateFeed, 4 groups, 5
		 * pages. Fragments are matched by simple class name, and other codes do nothing.
		 */
		public void updateFrgmentData(int type) {
			System.out.println("fragment name is" + mPageReferenceMap.size());

			// Visits keys 0 to size-1. For example, with the friends and news-feed tabs created,
			// the map is {0: FriendFolderView, 1: NewsFeed}, and type 1 reaches position 1.
			for (int i = 0; i < mPageReferenceMap.size(); i++) {
				Fragment fragment = mPageReferenceMap.get(i);
				System.out.println("fragment name is"
						+ fragment.getClass().getSimpleName());
				if (type == 1
						&& fragment.getClass().getSimpleName()
								.compareTo("NewsFeed") == 0) {

					((NewsFeed) fragment).updateFeed();

				}

				if (type == 3
						&& fragment.getClass().getSimpleName()
								.compareTo("PhotoTagFragment") == 0) {

					((PhotoTagFragment) fragment).updateFeed();

				}
				if (type == 2
						&& fragment.getClass().getSimpleName()
								.compareTo("FriendFolderView") == 0) {
					
					((FriendFolderView) fragment).SetFacebookFriends();
				}
				if (type == 4
						&& fragment.getClass().getSimpleName()
								.compareTo("GroupFolderView") == 0) {
					
					((GroupFolderView) fragment).SetFacebookGroups();
				}
				if (type == 5
						&& fragment.getClass().getSimpleName()
								.compareTo("PageFolderView") == 0) {
					
					((PageFolderView) fragment).SetFacebookPages();
				}

			}
		}
		/**
		 * Uses the same position-by-position lookup, but calls updateAdapter, and only for the
		 * friends (2), groups (4) and pages (5) tabs.
		 */
		public void updateIndividualFragment(int type) {
			for (int i = 0; i < mPageReferenceMap.size(); i++) {
				Fragment fragment = mPageReferenceMap.get(i);
				System.out.println("fragment name is"
						+ fragment.getClass().getSimpleName());
				
				
				if (type == 2
						&& fragment.getClass().getSimpleName()
								.compareTo("FriendFolderView") == 0) {
					
					((FriendFolderView) fragment).updateAdapter();
				}
			
				if (type == 5
						&& fragment.getClass().getSimpleName()
								.compareTo("PageFolderView") == 0) {
					
					((PageFolderView) fragment).updateAdapter();
				}
				if (type == 4
						&& fragment.getClass().getSimpleName()
								.compareTo("GroupFolderView") == 0) {
					
					((GroupFolderView) fragment).updateAdapter();
				}

			}

		}
		}


}
