/*
 * Shows the photo albums of one page, named by the "uid" and "name" extras, in a grid. onCreate
 * picks a storage root from the "memory" preference. It then runs RequestAlbums, which sends a
 * two-part FQL query through the active Facebook session, or, when offline, GetDataFromDisk, which
 * builds albums from subfolders of the page's cache folder. Both tasks fill the shared Albumlist
 * and end by calling setAlbums, which attaches an AlbumAdapter, or by showing the no-data text.
 * loadTask and waitTimer hold the running load and its timeout so that onDestroy can stop them.
 */
package com.fenririx.gallery;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.engine.AboutCompany;
import android.engine.AddManager;
import android.engine.UpdateDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AppEventsLogger;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;
import com.flurry.android.FlurryAgent;
import com.fenririx.addtolist.AddToList;
import com.fenririx.login.FacebookSetting;
import com.fenririx.login.LoginActivity;
import com.fenririx.mainmenu.Album;
import com.fenririx.mainmenu.MainMenu;
import com.fenririx.utility.MenuPrompt;
import com.fenririx.utility.ProgressHUD;
import com.fenririx.utility.Utils;
import com.fenririx.utility.quickaction.ActionItem;
import com.fenririx.utility.quickaction.QuickAction;

import java.io.File;
import java.util.ArrayList;

import mig.com.facebookphotogrid.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Class use to show all the albums of the page on GridView
 */
public class PageAlbumView extends Activity {
	
	 /**
	  * Action ids for the eight quick-action entries built in trayLayout; touchListener switches
	  * on these ids to pick the screen to open.
	  */
	 private static final int ITEM_1 = 1;
	 private static final int ITEM_2 = 2;
	 private static final int ITEM_3 = 3;
	 private static final int ITEM_4 = 4;
	 private static final int ITEM_5 = 5;
	 private static final int ITEM_6 = 6;
	 private static final int ITEM_7 = 7;
	 private static final int ITEM_8 = 8;
	
	QuickAction quickAction;
	SharedPreferences Userpref;
	
	int display_width;
	int display_height;
	
	/**
	 * Public static field assigned in onCreate, so it refers to the most recently created instance
	 * of this screen.
	 */
	public static PageAlbumView pageAlbumView; //use to keep the reference of this class
	Button MenuBtn; 
	
	AddManager addManager; //use to manage ads
	
	/**
	 * UID is the owner id in the FQL query, the last folder of PathForAlbumPhotos and the owner id
	 * stored on each Album; FNAME is the display name stored on each Album.
	 */
	String UID; 
	String FNAME;
	
	TextView FriendHeader;
	TextView FriendNameText;
	
	/**
	 * Shared by both load tasks, cleared at the start of every online fetch, handed to
	 * AlbumAdapter, and emptied and nulled in onDestroy.
	 */
	ArrayList<Album> Albumlist;//use to keep reference of all the fetched albums of the page.
	
	GridView gridview;
	
	AlbumAdapter adapter; // use to set all the albums to the gridview
	
	TextView nodatatext;
	
	/**
	 * One HUD per screen; RequestAlbums shows it only when it is not already on screen and
	 * dismisses it on success, failure or timeout.
	 */
	ProgressHUD progresshud;
	/**
	 * waitTimer is the timeout of the current online fetch and is replaced on each fetch; loadTask
	 * is the running load, so onDestroy can cancel it.
	 */
	CountDownTimer waitTimer;
	AsyncTask<?, ?, ?> loadTask;
    
	/*
	 * Parameter use to fetch the albums of the page
	 */
	String fqlQuery;
	
	/*
	 * Boolean use to keep the status of internet
	 */
	boolean hasinternet = false;
	
	/*
	 * Path to get the album of the content on disk
	 * This path is set according to the user selection of SDCARD or Internal storage.
	 */
	String PathForAlbumPhotos;
	
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 * this class perform all the activity when album view page is called.
	 * It gets the albums from facebook (or from disk when offline) and set it to the gridview.
	 */
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.albumview);
		Display display = getWindowManager().getDefaultDisplay();
		display_width = display.getWidth();
		display_height = display.getHeight();
		pageAlbumView = this;
		addManager = new AddManager(this);
		
		gridview = (GridView) findViewById(R.id.gridView1);
		nodatatext = (TextView)findViewById(R.id.nodata);
		nodatatext.setVisibility(View.INVISIBLE);
		
		gridview.setTextFilterEnabled(true);
		
		// FNAME must not be null, because its length is read a few lines below.
		UID = getIntent().getStringExtra("uid");
		System.out.println("123456 in page album");
		FNAME = getIntent().getStringExtra("name");
		
		
		FriendHeader = (TextView) findViewById(R.id.Friendtext);
		FriendHeader.setText(getResources().getString(R.string.pages_with_symbol)+" > ");
		
		FriendNameText = (TextView) findViewById(R.id.Friendname);
		String name = FNAME;
		// Names longer than 13 characters are cut to their first 10 characters plus "...". For
		// example, "Weekend Photo Walks" (19 characters) becomes "Weekend Ph...", while a
		// 13-character name is kept whole after trimming.
		if (FNAME.length()>13){
			name = FNAME.trim().substring(0, 10)+"...";
		}else{
			name = FNAME.trim();
		}
		FriendNameText.setText(name.trim()+">"+getResources().getString(R.string.album_with_symbol));
		System.out.println("yog "+FriendHeader.getText().toString());
		System.out.println("yog "+FriendNameText.getText().toString());
		
		Albumlist = new ArrayList<Album>();
		
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position,
					long arg3) {
				
				
			}
		});
		// The menu is started with request code 1; onActivityResult closes this screen when it
		// answers with result code 1.
		MenuBtn = (Button)findViewById(R.id.MenuButton);
		MenuBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent i = new Intent(PageAlbumView.this, MenuPrompt.class);
				startActivityForResult(i, 1);
		
			}
		});
		
		Userpref = this.getSharedPreferences(LoginActivity.USERPROFILEPREFRENCE,
				Context.MODE_PRIVATE);
		
		// The default value " Internal " includes its spaces, and the comparisons below use the
		// same padded string, so only that exact value counts as internal.
		String MemoryPath = Userpref.getString("memory", " Internal "); 
		
		File sdCardDirectory;
		// Normally " Internal " selects Environment.getExternalStorageDirectory() and any other
		// value selects the path from Utils.getExternalMounts(). When Build.MODEL is exactly
		// "0BB4", the two choices are swapped.
		if (Build.MODEL.compareTo("0BB4")==0){
			if(MemoryPath.compareTo(" Internal ")!=0){
				sdCardDirectory = Environment.getExternalStorageDirectory();
			}
			else{
				sdCardDirectory = new File(Utils.getExternalMounts());
			}
		}else{
			if(MemoryPath.compareTo(" Internal ")==0){
				sdCardDirectory = Environment.getExternalStorageDirectory();
			}else{
				sdCardDirectory = new File(Utils.getExternalMounts());
			}
		}
		// Example: a root of /mnt/sdcard and a UID of 12345 give
		// /mnt/sdcard/.facebookphotogrid/12345, the folder GetDataFromDisk reads.
		PathForAlbumPhotos = sdCardDirectory.getAbsolutePath()+File.separator+".facebookphotogrid"+File.separator+UID;
		
		// When offline, CheckInternetConnection also shows the "Show Offline Data" toast. The
		// online task stores itself in loadTask from onPreExecute, so only the offline task is
		// stored here.
		hasinternet= CheckInternetConnection(this);
		if (hasinternet){
			RequestAlbums ablum = new RequestAlbums();
			ablum.execute();
		}else{
			GetDataFromDisk get = new GetDataFromDisk();
			loadTask = get.execute();
		}
		
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onStart()
	 * this method is called when page album view is started 
	 */
	
	/* 
     * In this function we invoke Flury class object
     */
   @Override
	protected void onStart(){
		super.onStart();
		// Each start opens a Flurry session and logs the "PageAlbumView" event; onStop ends the
		// session.
		FlurryAgent.onStartSession(this, MainMenu.FLURY_ID);
		FlurryAgent.logEvent("PageAlbumView");
	}
	
   /*
    * In this function we stop the flurry session and invoke object of FLury
    */
   
	@Override
	protected void onStop(){
		super.onStop();
		FlurryAgent.onEndSession(this);
		FlurryAgent.endTimedEvent("PageAlbumView");

	}
	
	/*
     * (non-Javadoc)
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     * This receives results from other Activities.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        // Only request 1 answered with result 1 closes the screen; every other result is passed to
        // the superclass unchanged.
        if (requestCode == 1 && resultCode == 1) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
	  
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 * In this function we perform all the events which can occur when Activity is in onResume State
	 */
	
	@Override
	protected void onResume() {
		super.onResume();
		// Resets a static flag shared with AlbumAdapter on every resume, before the checks that
		// may close this screen.
		AlbumAdapter.onClick=false;
		// Finishes this screen when the static FacebookSetting.go holds any of these three values,
		// so returning through those flows does not leave it on the back stack.
		if (FacebookSetting.go.equals("facebook_settings")
				|| FacebookSetting.go.equals("add_to_list")
				|| FacebookSetting.go.equals("login")) {
			finish();
		}
		
		AppEventsLogger.activateApp(this,
				this.getResources().getString(R.string.applicationId));

		// AddManager reads this static state string; onPause sets it back to "Paused".
		AddManager.activityState = "Resumed";
		
		// Also closes when the update dialog has asked to exit or to install an update. finish()
		// does not return early, so the ad manager below is still initialised.
		if(UpdateDialog.exitApp || UpdateDialog.installUpdate){
			finish();
		}
		addManager.init(3);
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 * In this function we perform all the events which can occur when Activity is in onPause State
	 */
	
	@Override
	protected void onPause() {
		super.onPause();
		AddManager.activityState = "Paused";
	}
	
	/*
     * This function builds the quick action menu 
     */
    private void trayLayout() {
    	// The eight items are added in this order, and each one carries an ITEM constant that
    	// touchListener matches against.
    	quickAction = new QuickAction(this, 1);
	    ActionItem f1 = new ActionItem(ITEM_1, "Settings");
	    ActionItem f2 = new ActionItem(ITEM_2, "Friends | Groups | Pages");
	    ActionItem f3 = new ActionItem(ITEM_3, "Remove Ads");
	    ActionItem f4 = new ActionItem(ITEM_4, "More Apps");
	    ActionItem f5 = new ActionItem(ITEM_5, "FB | G+");
	    ActionItem f6 = new ActionItem(ITEM_6, "Share");
	    ActionItem f7 = new ActionItem(ITEM_7, "Help");
	    ActionItem f8 = new ActionItem(ITEM_8, "About");
	    
	    quickAction.addActionItem(f1);
	    quickAction.addActionItem(f2);
	    quickAction.addActionItem(f3);
	    quickAction.addActionItem(f4);
	    quickAction.addActionItem(f5);
	    quickAction.addActionItem(f6);
	    quickAction.addActionItem(f7);
	    quickAction.addActionItem(f8);
	  
	    quickAction.setonActionItemTouchListener(touchListener);
		
	}
	
	/*
     * This class listen the click on the QuickAction Popup.
     */
    QuickAction.OnActionItemTouchListener touchListener = new QuickAction.OnActionItemTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event, int actionId) {
			// Acts only on ACTION_UP, so an item fires once when it is released, and returns true
			// for every event, consuming it.
			int action = event.getAction();
			switch (action) {
			
			case MotionEvent.ACTION_UP:
				switch (actionId) {
				case ITEM_1:
					// Settings opens FacebookSetting with the ISFROMMENU flag and the name of the
					// activity it should finish.
					Intent i = new Intent(PageAlbumView.this, FacebookSetting.class);
					i.putExtra("ISFROMMENU", true);
					i.putExtra("ActivityToBeFinish", "FriendPictureGallery");
					startActivity(i);
					break;
				case ITEM_2:
					Intent ii = new Intent(PageAlbumView.this, AddToList.class);
					ii.putExtra("ActivityToBeFinish", "FriendPictureGallery");
					startActivity(ii);
					break;
				case ITEM_6:
					// The share text is built as plain text and offered through a system chooser
					// titled "Share using".
					String mail = "";
					mail = mail + "Hey," + "\n";
					mail = mail
							+ "Checkout this cool app for Android phones!! It is quite useful and so easy to use! You can download it from this link - ";
					mail = mail + "Facebook Photo Grid";
					Intent emailIntent = new Intent(
							android.content.Intent.ACTION_SEND);
					emailIntent.setType("text/plain");
					emailIntent.putExtra(Intent.EXTRA_TEXT, mail);
					startActivity(Intent.createChooser(emailIntent, "Share using"));

					break;
				case ITEM_8:
					Intent a = new Intent(PageAlbumView.this, AboutCompany.class);
					startActivity(a);
					break;
				}
				break;
			}
			return true;
		}
    };    
    
	/*
     * This method set the adapter on Grid View
     * The adapter is only set if albums are present
     */
	public void setAlbums(){
		// Builds a new adapter on each call; with an empty or null list nothing changes, and any
		// earlier adapter stays on the grid.
		if (Albumlist!=null && Albumlist.size()>0){
			adapter = new AlbumAdapter(PageAlbumView.this, display_width, display_height, Albumlist);
			gridview.setAdapter(adapter);
		}
	}
	
	/*
     * This method update Grid area and set the new changes of albums on screen
     */
	public void updateAdapter(){
		// Does nothing until setAlbums has created an adapter.
		if (adapter!=null){
		adapter.notifyDataSetChanged();
		}
	}
	
	/*
	 * This method check the availability of internet.
	 * If Internet is available then it return true otherwise false.
	 */
	public boolean CheckInternetConnection(Context con){
		
		boolean hasconnection = Utils.hasInternetConnection(con);
		if (!hasconnection){
			Toast.makeText(PageAlbumView.this, "Show Offline Data", 1000).show();
		}
		return hasconnection;
	}
	
	/*
	 * (non-Javadoc)
     * @see android.app.Activity#onDestroy()
     * destroy method is called this time.
     * In this we perform all events of destroying objects
	 */
	@Override
	protected void onDestroy() {
		// A load still running is cancelled, so its results never reach this finished screen.
		if(loadTask!=null)
			loadTask.cancel(true);
		// The adapter is cleared before its reference is dropped; its list is the same Albumlist
		// that is emptied next.
		if(adapter!=null){
			adapter.ClearData();
			adapter = null;
		}
		// The list is nulled only when it holds albums; an empty list keeps its reference.
		if(Albumlist!=null && Albumlist.size()>0){
			Albumlist.clear();
			Albumlist=null;
		}
		if (waitTimer!=null){
			// Any exception from cancelling the timer is ignored, so teardown continues to
			// super.onDestroy().
			try{
			waitTimer.cancel();
			}catch(Exception e){}
			waitTimer=null;
		}
		super.onDestroy();
	}
	
	/*
	 * This AsyncTask perform Album Download task from facebook. 
	 * It called the FQL query to fetch the data from facebook
	 * 
	 */
	public class RequestAlbums extends AsyncTask<String, String, String> {
		/**
		 * This hasinternet shadows the activity field. Each task checks connectivity again in
		 * onPreExecute, and both doInBackground and onPostExecute do nothing when that check
		 * failed. DataFetched becomes true only after the response has been parsed without error.
		 */
		boolean hasinternet = false;
		boolean DataFetched = false;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Every fetch, retries included, registers itself here so that onDestroy cancels the
			// latest one.
			loadTask = this;

			hasinternet = CheckInternetConnection(PageAlbumView.this);
			if (hasinternet) {
				// Clearing the list before each fetch keeps a retry from adding the same albums
				// twice.
				if(Albumlist!=null && Albumlist.size()>0){
					Albumlist.clear();
				}
				try{
				if (progresshud == null || !progresshud.isShowing()) {
					progresshud = ProgressHUD.show(PageAlbumView.this,
							"Downloading Albums ", true, true);
				}
				}catch(Exception e){}
				
				// Any earlier timer is cancelled so that only this fetch's timeout can fire.
				if (waitTimer!=null){
					try{
					waitTimer.cancel();
					}catch(Exception e){}
					waitTimer=null;
				}
				// Watchdog for the fetch. onFinish fires 10 s after start; onTick does no work, so
				// only onFinish matters.
				waitTimer=new CountDownTimer(10000,3000){
	    			 @Override
	    			 public  void onTick(long millisUntilFinished) {

	    			 }
	    			 @Override
	    			 public  void onFinish() {
	    				 // Acts only if no parsed data has arrived and the task is still running.
	    				 // cancel(true) interrupts the work, and a cancelled AsyncTask skips
	    				 // onPostExecute, so the failure dialog there does not appear as well.
	    				 // Here Retry starts a new task, while Cancel shows "No data." and keeps
	    				 // the screen open.
	    				 if(!DataFetched && RequestAlbums.this.getStatus() == Status.RUNNING){
	    					 RequestAlbums.this.cancel(true);
	    					 if(progresshud!=null)
	    					 {
	    						 progresshud.dismiss();
	    					 }
	    					AlertDialog.Builder alert = new AlertDialog.Builder(PageAlbumView.this);
							alert.setMessage(getResources().getString(R.string.weaksignals));
								alert.setPositiveButton(getResources().getString(R.string.Retry), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int whichButton) {
								RequestAlbums get = new RequestAlbums();
								get.execute();
							}
							});
							alert.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
							  @Override
							  public void onClick(DialogInterface dialog, int which) {
								  nodatatext.setText("No data.");
								  nodatatext.setVisibility(View.VISIBLE);
								  }
							});
							try{
							alert.show();
							}catch(Exception e){}
	    				 }
	    			 }
	    		 }.start();
			}
		}

		@Override
		protected String doInBackground(String... param) {
			
			// When the connectivity check in onPreExecute failed, nothing is fetched and
			// onPostExecute shows nothing either.
			if(hasinternet) {
				System.out.println("Fql Query case 1");
				// query1 selects the albums owned by UID. query2 refers to query1 through #query1
				// to get the small image source of each album's cover photo. Both are sent as one
				// JSON object in the "q" parameter of a GET to /fql.
				fqlQuery = "select aid,name,cover_pid,object_id,size from album where owner="+UID;
				Bundle params = new Bundle();
				JSONObject jsonFQL = new JSONObject();
				try {
					jsonFQL.put("query1", fqlQuery);
					jsonFQL.put("query2", "select src_small,aid from photo WHERE pid IN (select cover_pid FROM #query1)");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				params.putString("q", jsonFQL.toString());
				System.out.println("FQL IS"+jsonFQL.toString());
				Session session = Session.getActiveSession();
				Request request = new Request(session, "/fql", params, HttpMethod.GET,
						new Request.Callback() {
							@Override
							public void onCompleted(Response response) {
								System.out.println("FQL IS Photo response is " + response.toString());
								GraphObject go = response.getGraphObject();
								// A task cancelled by the timeout adds nothing, so its late
								// answer cannot mix with a retry's albums.
								if (go != null && !RequestAlbums.this.isCancelled()) {
									JSONObject innerJSONObject = go
											.getInnerJSONObject();
									try {
										JSONArray jsonArray = innerJSONObject
												.getJSONArray("data");
										
										// The code reads result 0 as the album rows and result 1
										// as the cover rows. A missing key or a missing second
										// result throws, and the catch below leaves DataFetched
										// false.
										JSONArray CoverIdArray = jsonArray.getJSONObject(0).getJSONArray("fql_result_set");
										JSONArray CoverPicArray = jsonArray.getJSONObject(1).getJSONArray("fql_result_set");
										System.out.println("yog"+CoverIdArray.toString());
										System.out.println("yog 2"+CoverPicArray.toString());
										
										System.out.println("yog 3"+CoverIdArray.length());
										System.out.println("yog 4"+CoverPicArray.length());
										
										
										 for(int i=0;i<CoverIdArray.length();i++)
										   {
											// Albums whose size is 0 are skipped, so a page whose
											// albums are all empty ends with an empty list and the
											// no-data text.
											int size = CoverIdArray.getJSONObject(i).getInt("size");
											if (size>0){
											Album album = new Album();
											album.setAlbum_id(CoverIdArray.getJSONObject(i).getString("aid"));
											album.setAlbum_name(CoverIdArray.getJSONObject(i).getString("name"));
											album.setOwner_name(FNAME);
											album.setOwner_id(UID);
											Albumlist.add(album);
											}
										   }
										  // Each cover row is matched to albums by aid, and every
										  // match gets src_small as its picture URL. An album with
										  // no matching cover row keeps no picture URL.
										  for(int j=0;j<CoverPicArray.length();j++)
											{
											  String aid =CoverPicArray.getJSONObject(j).getString("aid");
											  for (int x=0;x<Albumlist.size();x++){
												  String xid = Albumlist.get(x).getAlbum_id();
												  if (xid.compareTo(aid)==0){
													  Albumlist.get(x).setAlbum_picurl(CoverPicArray.getJSONObject(j).getString("src_small"));
												  }
											  }
											}
										  DataFetched=true;
									} catch (Exception e) {
										System.out.println(e.getMessage());
										e.printStackTrace();
										DataFetched =false;
									}

								}
							}

						});
				
				// Sends the request on this background thread and waits for its response, so the
				// task stays RUNNING while the timeout can still cancel it.
				Request.executeAndWait(request);
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			
			super.onPostExecute(result);
			if(hasinternet){
			// On failure, Retry starts a new task, as the timeout dialog does, but Cancel here
			// finishes the screen instead of only showing the no-data text.
			if (!DataFetched){
				if(progresshud!=null)
					progresshud.dismiss();
				 AlertDialog.Builder alert = new AlertDialog.Builder(PageAlbumView.this);
				 alert.setMessage(getResources().getString(R.string.fetch_data_fail));
				 alert.setPositiveButton(getResources().getString(R.string.Retry), new DialogInterface.OnClickListener() {
				 @Override
				 public void onClick(DialogInterface dialog, int whichButton) {
					 RequestAlbums get = new RequestAlbums();
					 get.execute();
					 }
				 });
				 alert.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
				 @Override
				 public void onClick(DialogInterface dialog, int which) {
					 finish();
					 }
				 });
					
				try{
				 alert.show();
				}catch(Exception e){}
				
				}else{
				// A successful fetch with no albums of positive size shows the no-data view with
				// whatever text it already holds.
				if(Albumlist!=null && Albumlist.size()>0){
					setAlbums();
				}
				else{
					nodatatext.setVisibility(View.VISIBLE);
				}
				try{
				// Dismissing is wrapped in a try because progresshud may be null if showing it
				// threw earlier.
				progresshud.dismiss();
				}catch(Exception e){}
				}
			}
		}

	}
	
	/**
	 * Rebuilds the album list from the page's cache folder. Each subfolder becomes one album whose
	 * id is the folder name and whose cover is the file URI of the first entry listed in it. Plain
	 * files and empty subfolders are skipped.
	 */
	public class GetDataFromDisk extends AsyncTask<String, String, Boolean> {
		int count;
		File[] listFile;
		@Override
		protected Boolean doInBackground(String... params) {
			File root = new File(PathForAlbumPhotos);
			// A missing folder returns false and every other path returns null; onPostExecute
			// ignores the result and checks only Albumlist.
			if (!root.exists()) {
				System.out.println("6543Folder does not exist");
				return false;
			} else {
				System.out.println("6543Folder exist");
				count = Utils
						.CountNo_of_FilesinFolder(PathForAlbumPhotos);
				// Subfolders are scanned only when Utils.CountNo_of_FilesinFolder reports a
				// positive count.
				if (count > 0) {
					File f = new File(PathForAlbumPhotos);
					if (f.isDirectory()) {
						listFile = f.listFiles();
						System.out.println("Directories in folder is"
								+ listFile.length);
						for (int i = 0; i < listFile.length; i++) {
							File ff = new File(
									listFile[i].getAbsolutePath());
							if (ff.isDirectory()) {
								// sub album content
								String[] namelist = listFile[i]
										.getAbsolutePath().split(
												"/");
								String PathAlbumInternalPhotos = PathForAlbumPhotos
										+ File.separator
										+ namelist[namelist.length - 1];
								System.out
										.println("Path for internal is"
												+ PathAlbumInternalPhotos);
								File file = new File(
										PathAlbumInternalPhotos);
								Album album = new Album();
								
								boolean addnew = false;
								if (file.isDirectory()) {
									System.out
											.println("Path for internal directory");
									
									// File.listFiles gives no guaranteed order, so the cover is
									// whichever entry comes first in the listing.
									File[] albumpiclist = file
											.listFiles();
									if (albumpiclist.length > 0) {
										addnew = true;
										System.out
												.println("Path for internal is"
														+ albumpiclist[0]
																.getAbsolutePath());
										Uri imagepath = Uri.fromFile(new File(
												albumpiclist[0]
														.getAbsolutePath()));
										System.out
												.println("Path for album pic is"
														+ imagepath
																.toString());
										album.setAlbum_picurl(imagepath
												.toString());
									}

								}
								album.setAlbum_id(namelist[namelist.length - 1]);
								album.setOwner_name(FNAME);
								album.setOwner_id(UID);
								// An album is added only when its folder held at least one entry;
								// otherwise the prepared Album is discarded.
								if(addnew){
									Albumlist.add(album);
								}
							}
						}
					}
				}
				if (listFile!=null && listFile.length>0){
					listFile = null;
				}
				return null;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// The list is empty when the folder is missing or holds no non-empty subfolders, and
			// the user then sees "No offline data available."
			if (Albumlist!=null && Albumlist.size()>0){
				setAlbums();
			}else{
				nodatatext.setText("No offline data available.");
				nodatatext.setVisibility(View.VISIBLE);
			}
		}
	}
}
