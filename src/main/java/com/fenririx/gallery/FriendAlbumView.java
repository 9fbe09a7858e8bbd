/*
 * Shows one friend's photo albums in a grid, loaded online from the Graph API or offline from
 * folders cached on storage. onCreate reads the friend's uid and name from the intent and builds
 * the cache path from the saved "memory" preference. It then starts RequestAlbums when a
 * connection exists, or GetDataFromDisk otherwise. Both tasks fill the shared Albumlist, and their
 * onPostExecute either calls setAlbums to bind an AlbumAdapter or shows the no-data text.
 * onDestroy cancels the task held in loadTask, clears the adapter and list, and cancels the
 * timeout timer.
 */
package com.fenririx.gallery;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.engine.AddManager;
import android.engine.UpdateDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.view.Display;
import android.view.View;
import android.view.Window;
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
import com.fenririx.login.FacebookSetting;
import com.fenririx.login.LoginActivity;
import com.fenririx.mainmenu.Album;
import com.fenririx.mainmenu.MainMenu;
import com.fenririx.utility.MenuPrompt;
import com.fenririx.utility.ProgressHUD;
import com.fenririx.utility.Utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import mig.com.facebookphotogrid.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendAlbumView extends Activity{
	int display_width,display_height;
	String UID,FNAME,PathForAlbumPhotos;
	/**
	 * Shared by both loaders and by AlbumAdapter; each online fetch empties it in onPreExecute
	 * before the request callback refills it.
	 */
	ArrayList<Album> Albumlist;
	AlbumAdapter adapter;
	GridView gridview;
	TextView FriendHeader,FriendNameText;
	/**
	 * Set in onCreate and read by the static appendLog, so appendLog can only be used after this
	 * activity has been created.
	 */
	public static FriendAlbumView friendAlbumView=null; 
	TextView nodatatext;
	SharedPreferences Userpref;
ProgressHUD progresshud;
CountDownTimer waitTimer;
boolean hasinternet=false;
Button MenuBtn;
String fqlQuery;
AddManager addManager;
/**
 * Holds the last started loader so onDestroy can cancel it; RequestAlbums stores itself here in
 * onPreExecute.
 */
AsyncTask<?, ?, ?> loadTask;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.albumview);
		Display display = getWindowManager().getDefaultDisplay();
		display_width = display.getWidth();
		display_height= display.getHeight();
		
		
		friendAlbumView=this;
		addManager = new AddManager(this);
		
		gridview = (GridView) findViewById(R.id.gridView1);
		nodatatext = (TextView) findViewById(R.id.nodata);
		// This privacy message is the one shown when an online fetch succeeds but yields no album
		// with photos; other paths overwrite the text first.
		nodatatext.setText("Due to your friend's privacy settings, No Data Found!");
		nodatatext.setVisibility(View.INVISIBLE);
		gridview.setTextFilterEnabled(true);

		// The uid is put directly into the FQL owner filter and into the cache path.
		UID=getIntent().getStringExtra("uid");
		FNAME=getIntent().getStringExtra("name");
		
		FriendHeader = (TextView) findViewById(R.id.Friendtext);
		FriendHeader.setText(getResources().getString(R.string.friends_with_symbol)+" > " );
		FriendNameText = (TextView) findViewById(R.id.Friendname);
		FriendNameText.setText(FNAME);
		
		Albumlist=new ArrayList<Album>();
	
		MenuBtn = (Button)findViewById(R.id.MenuButton); 
		MenuBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Request code 1 is matched in onActivityResult, where result code 1 closes this
				// screen.
				Intent i = new Intent(FriendAlbumView.this, MenuPrompt.class);
				// Make an intent to start next activity. 
				startActivityForResult(i, 1);
			}
		});
		
		Userpref= getSharedPreferences(LoginActivity.USERPROFILEPREFRENCE,Context.MODE_PRIVATE);
		// The default and both comparisons use the padded string " Internal ", so any other stored
		// value counts as the other storage choice.
		String MemoryPath=Userpref.getString("memory", " Internal ");
		File  sdCardDirectory;
		
		// On this model the mapping is reversed: " Internal " selects the path from
		// Utils.getExternalMounts and any other value selects getExternalStorageDirectory.
		if(Build.MODEL.compareTo("0BB4")==0){
			if(MemoryPath.compareTo(" Internal ")!=0)
				sdCardDirectory=Environment.getExternalStorageDirectory();
			else
				sdCardDirectory= new File(Utils.getExternalMounts());
		}
		else {		//For Other Android Devices
			if(MemoryPath.compareTo(" Internal ")==0)
				sdCardDirectory=Environment.getExternalStorageDirectory();
			else
				sdCardDirectory= new File(Utils.getExternalMounts());	
		}
		// For example, a root of /mnt/sdcard and uid 123 give /mnt/sdcard/.facebookphotogrid/123,
		// whose subfolders GetDataFromDisk reads as albums.
		PathForAlbumPhotos=sdCardDirectory.getAbsolutePath()+File.separator+".facebookphotogrid"+File.separator+UID;
		
		// When offline, CheckInternetConnection also shows the "Loading Offline Data." toast.
		hasinternet = CheckInternetConnection(FriendAlbumView.this);
		if(hasinternet )
		{
			RequestAlbums ablum=new RequestAlbums();
			ablum.execute();
		}
		else
		{
			GetDataFromDisk get =new GetDataFromDisk();
			loadTask=get.execute();
		}
		
	}
	@Override
	protected void onStart() {
		super.onStart();
		
        // Start Flurry
		FlurryAgent.onStartSession(this ,MainMenu.FLURY_ID);
        // Log an event 
		FlurryAgent.logEvent("FriendAlbumView");
	
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
		FlurryAgent.endTimedEvent("FRiendAlbumView");
	
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    if (requestCode == 1) {
	        if(resultCode == 1 ){
	            finish();
	        }
	    }
	    super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void onResume() {
		super.onResume();
		
		
		// The static AlbumAdapter.onClick flag is reset each time this screen comes back to the
		// foreground.
		AlbumAdapter.onClick=false;
		// finish() does not return early, so the lines below still run after any of these three
		// cases.
		if(FacebookSetting.go.equals("facebook_settings"))
			finish();
		else if(FacebookSetting.go.equals("add_to_list"))
			finish();
		else if(FacebookSetting.go.equals("login"))
			finish();
		
		 AppEventsLogger.activateApp(this, getResources().getString(R.string.applicationId));
		AddManager.activityState="Resumed";
		 if(UpdateDialog.exitApp || UpdateDialog.installUpdate)
			 finish();
		 
		 addManager.init(2);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		 AddManager.activityState="Paused";
	}
	/**
	 * Builds a new adapter on each call; an empty or null list leaves the grid as it was.
	 */
	public void setAlbums() {
		if(Albumlist!=null && Albumlist.size()>0){
		adapter =new AlbumAdapter(FriendAlbumView.this,display_width,display_height,Albumlist);
		gridview.setAdapter(adapter);
		}
		
	}
	public void updateAdapter(){
		if(adapter!=null)
			adapter.notifyDataSetChanged();
	}
	public boolean CheckInternetConnection(Context context)
	{
		boolean hasconnection = Utils.hasInternetConnection(context);
		if(!hasconnection) {
	
			Toast.makeText(this, "Loading Offline Data.", 1000).show();
		}
		return hasconnection;
	}
	@Override
	protected void onDestroy() {
		// A load still running is cancelled, so its results never reach this finished screen.
		if(loadTask!=null)
			loadTask.cancel(true);
		if(adapter!=null){
		adapter.ClearData();
		adapter=null;
		}
		// The list is cleared and nulled only when it holds items; an empty list is kept.
		if(Albumlist!=null && Albumlist.size()>0){
		Albumlist.clear();
		Albumlist=null;
		}
		
		// Cancelling the timer keeps its onFinish from building a dialog on this destroyed
		// activity.
		if(waitTimer!=null) {
			try{
				waitTimer.cancel();
			}
			catch(Exception ex)
			{
				
			}
			waitTimer=null;
		}
		super.onDestroy();
	}

	/**
	 * Fetches the friend's albums and their cover thumbnails in one FQL multi-query, with a 10 s
	 * timeout.
	 */
	public class RequestAlbums extends AsyncTask<String, String, String>
	{		
		/**
		 * Becomes true only after the callback parses both result sets without an exception; the
		 * timer and onPostExecute both read it.
		 */
		boolean DataFetched=false;
		@Override
		protected void onPreExecute() {
			
			super.onPreExecute();
			loadTask=this;
			// Connectivity is checked again; if it was lost, no HUD or timer starts,
			// doInBackground sends nothing and onPostExecute does nothing.
			hasinternet = CheckInternetConnection(FriendAlbumView.this);
			if(hasinternet ) {
				// Empty the list for a fresh fetch; the request callback adds to it
				if(Albumlist!=null && Albumlist.size()>0){
				Albumlist.clear();
				}
				
				try {
					// On a retry the HUD from the earlier run may still be showing, so it is
					// reused rather than stacked.
					if(progresshud == null || !progresshud.isShowing())
						progresshud = ProgressHUD.show(FriendAlbumView.this,"Downloading Albums ", true, true);
					
					}catch(Exception e) {}
					
					
					// A retry cancels the previous run's timer so only the current task can time
					// out.
					if(waitTimer!=null) {
						try{
							waitTimer.cancel();
						}
						catch(Exception ex)
						{
							
						}
						waitTimer=null;
					}
					
					// Gives up on the request if no data arrived before the timer ends
					waitTimer = new CountDownTimer(10 * 1000, 3000) {
		
						// Ticks do no work; only onFinish acts.
						public void onTick(long millisUntilFinished) {
	
	
					}
	
					public void onFinish() {
						// The timer acts only while this task is still RUNNING without data; a
						// task that has already posted its result is left alone.
						if (DataFetched == false && RequestAlbums.this.getStatus() == RequestAlbums.Status.RUNNING) {
						
							// A cancelled AsyncTask skips onPostExecute, so the fetch-failure
							// dialog there does not also appear.
							RequestAlbums.this.cancel(true);
	
							if (progresshud != null) {
								progresshud.dismiss();
	
							}
	
							AlertDialog.Builder alert = new AlertDialog.Builder(FriendAlbumView.this);
							alert.setMessage(getResources().getString(R.string.weaksignals));
	
							alert.setPositiveButton(getResources().getString(R.string.Retry), new DialogInterface.OnClickListener() {
	
								public void onClick(DialogInterface dialog,
										int whichButton) {
	
									RequestAlbums get = new RequestAlbums();
									get.execute();
								}
							});
	
							alert.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
	
								
	
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Cancel on the timeout dialog keeps the screen open with "No
									// data.", while Cancel on the fetch-failure dialog finishes
									// the activity.
									nodatatext.setText("No data.");
									nodatatext.setVisibility(View.VISIBLE);
	
								}
	
							});
							try{
								alert.show();
							}
							catch(Exception e)
							{
								
							}
						}
					}
				}.start();
			}
			
		}
		@Override
		protected String doInBackground(String... param) {
			 
			if(hasinternet){
				
				// query1 lists the owner's albums; query2 refers to #query1 to fetch each cover
				// photo's small source and album id, and both go in one request under "q".
				fqlQuery="select aid,name,cover_pid,object_id,size from album where owner="+
	                     UID;
				
	              Bundle params = new Bundle();
	              JSONObject jsonFQL = new JSONObject();
	              try {
	            	  jsonFQL.put("query1", fqlQuery);
	            	  jsonFQL.put("query2","select src_small,aid from photo WHERE pid IN (select cover_pid FROM #query1)");
				    } catch (JSONException e) {
				     e.printStackTrace();
				    }
	              params.putString("q", jsonFQL.toString()); 
	              System.out.println("FQL IS"+ jsonFQL.toString());
	             Session session = Session.getActiveSession();
	             // getActiveSession() is dereferenced here, so the request needs an open session
	             // from login.
	             System.out.println("FQL IS ACTIVE SESSION PERMISSION part "+Session.getActiveSession().getPermissions().size());
					final Request request = new Request(session, 
				                     "/fql",
				                     params,
				                     HttpMethod.GET,
				                     new Request.Callback(){ 
				                         public void onCompleted(Response response) {
				                        	 System.out.println("FQL IS Photo response is "+response.toString());
				                        	appendLog(UID+"\n"+ response.toString() + "\n");
				                        	GraphObject go  = response.getGraphObject();
				                	           // A task cancelled by the timeout adds nothing, so its
				                	           // late answer cannot mix with a retry's albums.
				                	           if (go  != null && !RequestAlbums.this.isCancelled()){
				                	             JSONObject innerJSONObject = go.getInnerJSONObject();
				                	             try {
													JSONArray jsonArray = innerJSONObject.getJSONArray("data");
													// Entry 0 of "data" is read as query1's results and
													// entry 1 as query2's.
													JSONArray CoverIdArray=jsonArray.getJSONObject(0).getJSONArray("fql_result_set") ;
													JSONArray CoverPicArray=jsonArray.getJSONObject(1).getJSONArray("fql_result_set") ;
													System.out.println("yog"+CoverIdArray.toString());
													System.out.println("yog 2"+CoverPicArray.toString());
													System.out.println("yog 3"+CoverIdArray.length());
													System.out.println("yog 4"+CoverPicArray.length());
													for(int i=0;i<CoverIdArray.length();i++){
														// Albums with size 0 are skipped, so a friend who
														// has only empty albums gets the no-data text.
														int size=CoverIdArray.getJSONObject(i).getInt("size") ;
														
														if(size>0){
															Album album = new Album();
															album.setAlbum_id(CoverIdArray.getJSONObject(i).getString("aid"));
															album.setAlbum_name(CoverIdArray.getJSONObject(i).getString("name"));
															album.setOwner_name(FNAME);
															album.setOwner_id(UID);
															Albumlist.add(album);
														}
													}
													// Cover URLs are joined to albums by aid. For
													// example, albums A1 and A2 with one cover row for
													// A2 leave A1 without a URL from this loop and give
													// A2 the src_small value.
													for(int j=0;j<CoverPicArray.length();j++){
														String aid =CoverPicArray.getJSONObject(j).getString("aid");
														for(int x=0;x<Albumlist.size() ;x++){
															String xid = Albumlist.get(x).getAlbum_id();
															if(xid.compareTo(aid)==0){
																Albumlist.get(x).setAlbum_picurl(CoverPicArray.getJSONObject(j).getString("src_small"));
															}
														}
													}
												 // If parsing throws, the list may already hold some
												 // albums, but DataFetched stays false and the
												 // failure dialog is shown.
												 DataFetched=true;
												} catch (Exception e) {
													System.out.println(e.getMessage());
													
													e.printStackTrace();
													DataFetched=false;
												}
				                	           }
				                         }                  
				                     }); 
										// Blocks this worker thread until the request completes,
										// so the work stays off the UI thread.
										Request.executeAndWait(request);
									}
			 return null;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Nothing happens here when onPreExecute found no connection.
			if(hasinternet ) {
		
			if(DataFetched==false)
			{
				if(progresshud!=null)
					progresshud.dismiss();
				AlertDialog.Builder alert1 = new AlertDialog.Builder(FriendAlbumView.this);
				alert1.setMessage(getResources().getString(R.string.fetch_data_fail));

				alert1.setPositiveButton(getResources().getString(R.string.Retry),new DialogInterface.OnClickListener() { 
					public void onClick(DialogInterface dialog,
							int whichButton) {

						RequestAlbums get = new RequestAlbums();
						get.execute();
					}
				});

				alert1.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();

					}

				});
				alert1.show();
			}
			else{
				
			// A successful fetch with an empty list shows the privacy message set in onCreate.
			if(Albumlist!=null && Albumlist.size()>0)
				setAlbums();
			else
				nodatatext.setVisibility(View.VISIBLE);
			try {
				// Wrapped in try because progresshud can be null when showing it failed.
				progresshud.dismiss();
			}
			catch(Exception e)
			{
				
			}
			}
			}
		}

	}
	/**
	 * Rebuilds albums from cached folders: each subfolder of PathForAlbumPhotos becomes an album
	 * whose id is the folder name and whose cover is its first file. Folders without files are
	 * skipped, and onPostExecute decides by the list, not by the returned value.
	 */
	public class GetDataFromDisk extends AsyncTask<String, String, Boolean>
	{
		File[] listFile;
		int count;
		@Override
		protected Boolean doInBackground(String... params) {
			
			File root=new File(PathForAlbumPhotos);
			if(!root.exists()){
				System.out.println("6543Folder does not exist");
				return false;
			}
			else
				System.out.println("6543Folder exist");
			
			count=Utils.CountNo_of_FilesinFolder(PathForAlbumPhotos);
			if(count>0){
				File file= new File(PathForAlbumPhotos);
				if (file.isDirectory()) {
					
					listFile = file.listFiles();
					System.out.println("Directories in folder is"+listFile.length);
					
					for (int i = 0; i < listFile.length; i++) {
						File inner = new File(listFile[i].getAbsolutePath());
						if (inner.isDirectory()){
							
							boolean addnew=false;
							Album album = new Album();
							// The last path segment is the folder name; for
							// /mnt/sdcard/.facebookphotogrid/123/98765 it is "98765", which also
							// becomes the album id.
							String [] namelist=listFile[i].getAbsolutePath().split("/");
							String PathAlbumInternalPhotos=PathForAlbumPhotos+File.separator+namelist[namelist.length-1];		
							System.out.println("Path for internal is"+PathAlbumInternalPhotos);
							File ifile=new File(PathAlbumInternalPhotos);
							if(ifile.isDirectory()){
								System.out.println("Path for internal directory");
								File [] albumpiclist=ifile.listFiles();
								// The cover is whichever entry listFiles returns first, an order
								// File.listFiles does not fix.
								if(albumpiclist.length>0){
									addnew=true;
									System.out.println("Path for internal is"+albumpiclist[0].getAbsolutePath());
									Uri imagepath = Uri.fromFile(new File(albumpiclist[0].getAbsolutePath()));
									System.out.println("Path for album pic is"+imagepath.toString());
									album.setAlbum_picurl(imagepath.toString());
								}
							}
							album.setAlbum_id(namelist[namelist.length-1]);
							album.setOwner_name(FNAME);
							album.setOwner_id(UID);
							if(addnew)
								Albumlist.add(album);
						}
								
					}
				}
			}
			if(listFile!=null && listFile.length>0){
				listFile=null;
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if(Albumlist!=null && Albumlist.size()>0)
			{
				setAlbums();
			}
			else
			{
				// Offline with no usable folders, the message names offline data instead of
				// privacy settings.
				nodatatext.setText("No offline data available.");
				nodatatext.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * Appends a line to a log file in the app's own files and creates the file if it is missing. IO
	 * errors are only printed.
	 */
	public static void appendLog(String text)
	{       
	   // The log lives in the app's private files directory, for example
	   // <filesDir>/PhotoGridlogs.file.
	   File logFile = new File(friendAlbumView.getFilesDir(), "PhotoGridlogs.file");
	   if (!logFile.exists())
	   {
	      try
	      {
	         logFile.createNewFile();
	      } 
	      catch (IOException e)
	      {
	         e.printStackTrace();
	      }
	   }
	   try
	   {
	      //BufferedWriter for performance, true to set append to file flag
	  	 BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true)); 
	      buf.append(text);
	      buf.newLine();
	      buf.close();
	   }
	   catch (IOException e)
	   {
	      e.printStackTrace();
	   }
	}

}
