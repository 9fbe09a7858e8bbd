/*
 * Runs a started background service that periodically downloads photos of friends, pages and
 * groups marked for auto-save in the database. It saves each photo under a hidden folder per
 * contact and prunes the oldest files beyond each contact's photo limit. A java.util.Timer ticks
 * on its own thread and posts to two main-thread handlers: one reloads settings through
 * CheckValue, the other starts a GetNewImages task. That task loads the three contact lists and
 * calls the matching GetImages overload for each. Each overload sends an FQL query through the
 * Facebook SDK, calls getBitmap for every new photo inside the callback, then trims the folder
 * with deletePhoto. The fields UID, fqlQuery, bitmap, MemoryPath and mFilesToScan are shared and
 * rewritten by each of these calls.
 */
package com.fenririx.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;
import com.fenririx.addtolist.AddToList;
import com.fenririx.utility.ContactProfile;
import com.fenririx.utility.DatabaseHandler;
import com.fenririx.utility.FriendProfile;
import com.fenririx.utility.GroupProfile;
import com.fenririx.utility.PageProfile;
import com.fenririx.utility.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import mig.com.facebookphotogrid.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadService extends Service 
{	


	/**
	 * onStartCommand cancels and replaces both of these together, so a repeated start leaves a
	 * single schedule.
	 */
	MyTimer myTimer = null;
	Timer timer = null;
	/**
	 * Context of the package named in CheckValue and CheckMemoryPath, rebuilt on every call to
	 * those methods so they can read its "userprofile" preferences.
	 */
	Context FPDAppsContext=null;
	/**
	 * The "memory" preference. " Internal ", spaces included, is both its default and the only
	 * value getBitmap and the GetImages methods compare it against.
	 */
	public String MemoryPath;
	
	/**
	 * TimeCounter counts ticks since the last fetch in steps of 10. UpdateTime holds the
	 * "updateInterval" preference that picks the threshold used by MyTimer.
	 */
	int TimeCounter;
	int UpdateTime;
	
	
	/**
	 * A no-argument Handler binds to the looper of the thread that builds it, which is the
	 * service's main thread, so messages sent from the timer thread or the AsyncTask run
	 * CheckValue there.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			CheckValue();	
		}
	 };
	
	
		 /**
		  * Also bound to the main thread, so each message creates and starts one GetNewImages pass
		  * on that thread.
		  */
		 Handler handler3 = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					
					CallAsynTask();
					
						
				}
			 };
	
	 /**
	  * A new task object is needed on each call because an AsyncTask instance can be executed only
	  * once.
	  */
	 public void CallAsynTask(){
			
			GetNewImages asyncobj = new GetNewImages();
			
			asyncobj.execute();
		}
	
	 
	 
	/**
	 * Filled by doInBackground with auto-save contacts. The list items are cast to FriendProfile,
	 * PageProfile or GroupProfile depending on which list they come from.
	 */
	SharedPreferences preferences;
	ArrayList<ContactProfile> Friendlist;
	ArrayList<ContactProfile> Grouplist;
	ArrayList<ContactProfile> Pagelist;
	
	
	/**
	 * Paths waiting for a media-scanner broadcast. The friend query callback sets this to null at
	 * its start.
	 */
	private ArrayList<String> mFilesToScan;
	private NotificationManager mNM;
	DatabaseHandler db;
	public boolean  ISWIFITRUE;
	
	/**
	 * Creates the list lazily, so a null list simply means nothing is queued.
	 */
	private void addToScanList(String path) {
	      if ( mFilesToScan == null ) {
	         mFilesToScan = new ArrayList<String>();
	      }
	      mFilesToScan.add(path);
	   }
	
	 /**
	  * Sends one scan broadcast per queued path, then empties the list so the same path is not
	  * broadcast again on the next call.
	  */
	 private void scanMediaFiles() {

		      if (mFilesToScan == null || mFilesToScan.isEmpty()) {
		         return;
		      }

		      for ( String path : mFilesToScan ) {
		         scanMedia(path);
		      }

		      mFilesToScan.clear();
		}

		
		
	/**
	 * ACTION_MEDIA_SCANNER_SCAN_FILE asks the system media scanner to index this single file, so
	 * gallery apps can list it.
	 */
	private void scanMedia(String path) {

		      File file = new File(path);
		      Uri uri = Uri.fromFile(file);
		      Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
		      sendBroadcast(scanFileIntent);

	}

	
	public static boolean serviceState=false;
	/**
	 * Set to true in onCreate and false in onDestroy. onPostExecute reads it so that a destroyed
	 * service stops launching new passes.
	 */
	public static boolean isServiceRunning =false;
	
	
	
	
	private Looper mServiceLooper;
	String downloadUrl;
	String filename;
	
	
	@Override
	public void onCreate() 
	{
	// Set before the setup below, so the flag holds even when part of that setup fails.
	isServiceRunning=true;
		
		
			try
			{
			   PackageInfo info = getPackageManager().getPackageInfo(
				  getPackageName(), 
				  PackageManager.GET_SIGNATURES);
			    for (Signature signature : info.signatures) 
			    {
				  MessageDigest md = MessageDigest.getInstance("SHA");
				  md.update(signature.toByteArray());
			       }
			} 
			catch (PackageManager.NameNotFoundException e)
			{
	
			} 
			catch (NoSuchAlgorithmException e) 
			{
	
			}
		
	// Restores a cached Facebook login, so that Session.getActiveSession in GetImages has a
	// session to send requests with.
	Session.openActiveSessionFromCache(getBaseContext());
	// Any failure here is swallowed and db stays null. doInBackground then creates the handler
	// again before it uses it.
	try
	{
	db= new  DatabaseHandler(DownloadService.this);
	}
	catch(Exception e){
		
	}
	// Used only by showNotification.
	mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) 
	{
		Log.d("SERVICE-ONCOMMAND","onStartCommand");
		// A cancelled TimerTask cannot be scheduled again, so a repeated start discards the old
		// Timer and MyTimer and builds fresh ones.
		if(timer!=null)
		{
			timer.cancel();
			timer=null;
			myTimer.cancel();
			myTimer=null;
		}
		
		if(timer==null){timer = new java.util.Timer();}
		if(myTimer==null){myTimer = new MyTimer();}
		
		
		
		// Loads UpdateTime and ISWIFITRUE before the first tick reads them.
		CheckValue();

		System.out.println("MIGITAL UPDATE INTERVAL IS"+UpdateTime);

			// Timer fires every 30 minutes; MyTimer decides when to fetch
			timer.schedule(myTimer, 0, 30 * 60000);
			// The schedule above uses a delay of 0, so its first tick runs at once. This message
			// starts a pass of its own as well, so with UpdateTime 0 two passes are queued on
			// start.
			handler3.sendEmptyMessage(0);
		// START_STICKY asks the system to recreate the service after killing it. The intent may
		// then be null, which is harmless because this method never reads it.
		return Service.START_STICKY;
	}
	
	/**
	 * Runs on the Timer thread every 30 minutes and only posts messages, which leaves the settings
	 * reload and the fetching to the main thread.
	 */
	class MyTimer extends TimerTask
	{
		@Override
		public void run() 
		{
			
			// Asks for a settings reload on each tick. The message is handled asynchronously, so
			// the switch below may still see the previous UpdateTime.
			handler.sendEmptyMessage(0);
			System.out.println("MIGITAL UPDATE TIME IS"+UpdateTime);
			// Each case starts a fetch once TimeCounter reaches its threshold and otherwise adds
			// 10. A threshold T therefore gives one fetch every T/10+1 ticks. For case 2 (T=60)
			// the counter goes 0,10,…,60 and the seventh tick fetches, about every 3.5 hours; case
			// 1 fetches on every second tick.
			switch (UpdateTime) {
			// TimeCounter starts at 0 and only grows by 10 or resets, so the value 0 fetches on
			// every tick.
			case 0:
				if(TimeCounter>=0)
				{
					TimeCounter=0;
					
					handler3.sendEmptyMessage(0);
				}
				
				break;
				
			case 1:
				
				if(TimeCounter>=(1*10))
				{
					TimeCounter=0;
					
					handler3.sendEmptyMessage(0);
				}
					else
					{
					     TimeCounter=TimeCounter+10;
					}
				break;
				
			case 2:
				if(TimeCounter>=(60*1))
				{
					TimeCounter=0;
					
					handler3.sendEmptyMessage(0);
				}
					else
					{
					     TimeCounter=TimeCounter+10;
					}
				
				break;
				
			case 3:
				
				if(TimeCounter>=(60*2))
				{
					TimeCounter=0;
					
					handler3.sendEmptyMessage(0);
				}
					else
					{
					     TimeCounter=TimeCounter+10;
					}
				break;
				
			case 4:
				
				if(TimeCounter>=(60*4))
				{
					TimeCounter=0;
					
					handler3.sendEmptyMessage(0);
				}
					else
					{
					     TimeCounter=TimeCounter+10;
					}
				break;
				
				
			case 5:
				
				if(TimeCounter>=(60*6))
				{
					TimeCounter=0;
					
					handler3.sendEmptyMessage(0);
				}
					else
					{
					     TimeCounter=TimeCounter+10;
					}
				break;
				
			case 6:
				
				if(TimeCounter>=(60*8))
				{
					TimeCounter=0;
					
					handler3.sendEmptyMessage(0);
				}
					else
					{
					     TimeCounter=TimeCounter+10;
					}
				
				break;
				

			// Values outside 0 to 6 neither count nor fetch, so no timed pass ever starts.
			default:
				break;
			}	
			
		}
	}
	
	 /**
	  * Cancelling the timer stops further ticks. A pass already running still finishes, but its
	  * onPostExecute sees isServiceRunning false and starts no new pass. The lists are cleared and
	  * nulled only when they are non-empty.
	  */
	 @Override
		public void onDestroy() {
			Log.d("SERVICE-DESTROY","DESTORY");
			isServiceRunning=false;
			if(timer!=null){timer.cancel();}
		    
			if(Friendlist!=null){
				if(Friendlist.size()>0){
					Friendlist.clear();
					Friendlist=null;
				}
			}
			if(Grouplist!=null){
				if(Grouplist.size()>0){
					Grouplist.clear();
					Grouplist=null;
				}
			}
			if(Pagelist!=null){
				if(Pagelist.size()>0){
					Pagelist.clear();
					Pagelist=null;
				}
			}
		}
	    
	    /**
	     * Only started, never bound: returning null refuses every bind request.
	     */
	    @Override
		public IBinder onBind(Intent intent) {
			return null;
		}
	
  	// Shows a notification that opens AddToList
	void showNotification(String msg, String msg2) 
	{		
		// msg becomes the content text and msg2 the title. The ticker is the fixed string given to
		// the constructor, and FLAG_AUTO_CANCEL removes the notification once it is tapped.
		int icon = R.drawable.appicon;
		CharSequence tickerText = msg;
		CharSequence contentTitle = msg2;
		
		long when = System.currentTimeMillis();

		Notification notification = new Notification(icon, "vvs",when);
		
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		
		Intent notificationIntent = new Intent(this, AddToList.class);
		
		// With CLEAR_TOP, an AddToList already on the back stack is brought forward and the
		// activities above it are closed.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// FLAG_CANCEL_CURRENT replaces any earlier pending intent that uses request code 0 and a
		// matching intent, so taps always use the newest one.
		PendingIntent pendIntent = PendingIntent.getActivity(getBaseContext(), 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

		notification.setLatestEventInfo(this, contentTitle, tickerText,pendIntent);
		// The notification id is fixed, so each new notification replaces the previous one instead
		// of stacking.
		int NOTIFICATION	= R.string.app_name;
		mNM.notify(NOTIFICATION, notification);	
	}
	
	/**
	 * Returns null on a network failure. BitmapFactory.decodeStream also returns null when the
	 * bytes are not an image, so callers must treat null as a failed download.
	 */
	public static Bitmap getBitmapFromURL(String src) {
	    try {
	        URL url = new URL(src);
	        HttpURLConnection connection = (HttpURLConnection) url
	                .openConnection();
	        connection.setDoInput(true);
	        connection.connect();
	        InputStream input = connection.getInputStream();
	        Bitmap myBitmap = BitmapFactory.decodeStream(input);
	        return myBitmap;
	    } catch (IOException e) {
	        e.printStackTrace();
	        return null;
	    }
	}
	
	/**
	 * The last downloaded image, shared across getBitmap calls. If a failed save left it set, the
	 * next call recycles it before downloading.
	 */
	Bitmap bitmap = null;
	/**
	 * Returns the database update's result for type 1 (page), 2 (friend) or 3 (group). It returns
	 * 0 when the download fails, the path is refused or saving throws, and also for any other
	 * type, although the file is still saved. On success it adds one to NO_Photodownloaded and
	 * appends orgfilename plus "#" to photourlist, the list GetImages checks to skip known photos.
	 */
	public int getBitmap(String imageurl ,String orgfilename,StringBuilder filename,ContactProfile contact,String AlbumId,int type) 
	{
		int Fileupdated=0;
		
		if(bitmap!=null)
		{
			bitmap.recycle();
			bitmap=null;
		}
		
         bitmap =  getBitmapFromURL(imageurl);
         
         if (bitmap==null) 
         {
			Fileupdated=0;
		}
         else
         {
			
         try 
         {
		    // Reloads MemoryPath before every save, so a storage change in the settings applies
		    // from the next photo on.
		    CheckMemoryPath();
			File sdCardDirectory;
				
				
				// Picks the storage root. For most models, " Internal " means
				// Environment.getExternalStorageDirectory() and any other value means the path
				// from Utils.getExternalMounts(). For a model name equal to the compared string,
				// that mapping is reversed.
				if(android.os.Build.MODEL.compareTo("0BB4")==0)
				{
				if(MemoryPath.compareTo(" Internal ")!=0)
				{
				sdCardDirectory= Environment.getExternalStorageDirectory();
				}
				else
				{	
					sdCardDirectory = new File( Utils.getExternalMounts());
				}
				
				}
				else
				{
					if(MemoryPath.compareTo(" Internal ")==0)
					{
					    sdCardDirectory= Environment.getExternalStorageDirectory();
					}
					else
					{
						sdCardDirectory = new File( Utils.getExternalMounts());
					}
				}
		    
			String PathForFriendPhotos="";
				
				// Layout is root/.facebookphotogrid/uid, plus an AlbumId subfolder when an album
				// id is given. Groups pass null, so their photos land directly in the uid folder.
				if(AlbumId==null)
				{
					PathForFriendPhotos=sdCardDirectory.getAbsolutePath()+File.separator+".facebookphotogrid"+File.separator+contact.get_uid();
				}
				else
				{
					PathForFriendPhotos=sdCardDirectory.getAbsolutePath()+File.separator+".facebookphotogrid"+File.separator+contact.get_uid()+File.separator+AlbumId;
				}
			File root=new File(PathForFriendPhotos);
			
			// mkdir creates only the last folder level, so it fails while .facebookphotogrid or
			// the uid folder is missing. The block below creates those levels one by one and then
			// tries again.
			if(!root.exists())
			{
				root.mkdir();
			}
			if(!root.exists()|| !root.isDirectory())
			{
				File AppFolder = new File(sdCardDirectory.getAbsolutePath()+File.separator+".facebookphotogrid");
				
				
	       	    if(!AppFolder.exists())
	       	    {
	       	    	AppFolder.mkdir();
	       	    }
				File NameFolder = new File(sdCardDirectory.getAbsolutePath()+File.separator+".facebookphotogrid"+File.separator+contact.get_uid());
				
				
	       	    if(!NameFolder.exists())
	       	    {
	       	    	NameFolder.mkdir();
	       	    }
				
	       	 root.mkdir();

			}
				// filename begins with "/" (see OrgFilename in the callers). The rest is one file
				// name, so a separator in a field such as the caption is replaced.
				File image = new File(root, filename.substring(1).replace(File.separatorChar, '-'));
				// Refuses to write when the composed name resolves outside root. The photo is then
				// not recorded and 0 is returned.
				if(!image.getCanonicalPath().startsWith(root.getCanonicalPath()+File.separator))
				{
					return Fileupdated;
				}
				 
				  FileOutputStream outStream;
				try 
				  {
					outStream = new FileOutputStream(image);
					// PNG is lossless, so the quality argument 100 is ignored. compress reports a
					// failed write, such as a full card, by returning false rather than throwing.
					if(!bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream))
					{
						throw new IOException("the image was not written");
					}
				    
					outStream.flush();
					outStream.close();
					
				   // Frees the native pixel memory before the next download. Nulling the field
				   // keeps the next call from recycling the same bitmap twice.
				   bitmap.recycle();
				   bitmap=null;
				   contact.NO_Photodownloaded=contact.NO_Photodownloaded+1;
				   
				   // For example, orgfilename "/abc_n.jpg" adds "/abc_n.jpg#" to the list.
				   contact.photourlist.append(orgfilename+"#");
				   
				   switch (type) {
				case 1://	Pages
					
					Fileupdated=db.update_pagePhotolimitandURLlist(contact,true);
					
					break;
					
				case 2://	Friendlist
					
					Fileupdated=db.update_friendPhotolimitandURLlist(contact,true);
					
					break;
					
					
				case 3: //Grouplist
					
					Fileupdated=db.update_groupPhotolimitandURLlist(contact,true);
					break;

				default:
					break;
				}
				   
				   System.out.println("987 File updated value"+Fileupdated);
				   if(Fileupdated==0)
				   {
					   System.out.println("987 getbitmap delete file");

					   deleteFile(PathForFriendPhotos+orgfilename);
				   }
				  } 
				  catch (FileNotFoundException e)
				  {
					
				  } 
				  catch (IOException e) 
				  {
					// Reached by any IOException, including the one thrown when compress returns
					// false. Every such case is reported as a full card.
					showNotification("Sd card full.Please delete some images first!", "Notification");
					Toast.makeText(getBaseContext(), "Sd card full.Please delete some images first!", 2000).show();
				  }
				
		} catch (Exception e) {
		}
	  }
	return Fileupdated;
	}
	
	
	/**
	 * Builds an FQL query from the friend's album choices, runs it with executeAndWait, and
	 * downloads and prunes inside the callback. The uid and the query are kept in the shared
	 * fields UID and fqlQuery.
	 */
	private void GetImages( final FriendProfile friend)
	{
		System.out.println("987 in get images");
		
		String ischeckall =friend.getIsCheckAll();
		
		UID = friend.get_uid();
		
		
		
		// The flags are compared as the string "true". With all albums chosen, photos come from
		// every album the friend owns, newest first; otherwise the album clause below depends on
		// the other flags.
		if (ischeckall.compareTo("true")==0)
		{
			fqlQuery = "select object_id,modified,caption,aid,owner,created,src_big,aid,like_info.user_likes from photo where aid in (select aid,name from album where owner="+UID+")" + " order by created DESC";
			
		} 
		else 
		{
			fqlQuery = "select object_id,modified,caption,aid,owner,created,src_big,like_info.user_likes from photo where aid in (select aid,name from album where owner=" + UID+  " and (";
			String isCheckProfile = friend.getIsCheckProfile();
			String isCheckTimeline = friend.getIsCheckTimeline();
			String isCheckCover = friend.getIsCheckCover();
			String isCheckMobile = friend.getIsCheckMobile();
			
			String isCheckAllOther = friend.getIsCheckAllOther();
			
			boolean takeOtheralbums = false;
			if(isCheckAllOther.compareTo("true")==0)
			{
				takeOtheralbums=true;
			}
			// With "all other" on, each unticked named album is excluded by a name!= test, and the
			// tests are joined with and. Example: with only Cover unticked, the clause becomes
			// (name!="Cover Photos" ) once the trailing connector is cut.
			if (takeOtheralbums) 
			{
				if (isCheckProfile.compareTo("true")!=0)
				{
					fqlQuery = fqlQuery.concat("name!=\"Profile Pictures\" and ");

				}
				if (isCheckTimeline.compareTo("true")!=0) 
				{
					fqlQuery = fqlQuery.concat("name!=\"Timeline Photos\" and ");

				}

				if (isCheckCover.compareTo("true")!=0) 
				{
					fqlQuery = fqlQuery.concat("name!=\"Cover Photos\" and ");
				}

				if (isCheckMobile.compareTo("true")!=0) 
				{
					fqlQuery = fqlQuery.concat("name!=\"Mobile Uploads\" and ");
				}
				if(fqlQuery.endsWith(" and "))
				{
					// lastIndexOf cuts at the last connector and keeps the text up to the space
					// just before it.
					fqlQuery = fqlQuery.substring(0, fqlQuery.lastIndexOf("and "));
				}
			}
			 else 
			{

				// Without "all other", only ticked named albums are included, joined with or.
				// Example: Profile and Cover ticked give (name="Profile Pictures" or name="Cover
				// Photos" ) once the last or is cut.
				if (isCheckProfile.compareTo("true")==0)
				{
					fqlQuery = fqlQuery.concat("name=\"Profile Pictures\" or ");

				}
				if (isCheckTimeline.compareTo("true")==0)
				 {
					fqlQuery = fqlQuery.concat("name=\"Timeline Photos\" or ");

				}

				if (isCheckCover.compareTo("true")==0)
				 
				{
					fqlQuery = fqlQuery.concat("name=\"Cover Photos\" or ");
				}

				if (isCheckMobile.compareTo("true")==0)
				 
				{
					fqlQuery = fqlQuery.concat("name=\"Mobile Uploads\" or ");
				}
				if(fqlQuery.endsWith(" or "))
				{
					fqlQuery = fqlQuery.substring(0, fqlQuery.lastIndexOf("or "));
				}

			}
			
			
			// Left empty, the brackets would make the query fail: every named album ticked with
			// "all other" takes all albums, none ticked without it takes none.
			if(fqlQuery.endsWith("("))
			{
				fqlQuery = fqlQuery.concat(takeOtheralbums ? "name!=\"\"" : "name=\"\"");
			}
             // Closes the name group and then the album subquery.
             fqlQuery = fqlQuery.concat("))");
		}
		

		System.out.println("987 fql for friend is"+fqlQuery) ;
		
		Bundle params1 = new Bundle();
		params1.putString("q", fqlQuery);
		Session session = Session.getActiveSession();
		// Passing the query as "q" to /fql with GET runs it as FQL. The response's "data" array
		// holds one object per photo.
		Request request = new Request(session, "/fql", params1, HttpMethod.GET, new Request.Callback() 
		 {

	      @Override
	      public void onCompleted(Response response) 
	        {
	    	  // Drops scan paths still queued from an earlier contact.
	    	  mFilesToScan =null;
	    	  
	    	 
	    	      GraphObject go = response.getGraphObject();
	    	     
	    	      if (go != null)
	    	      {
	    	        JSONObject jso = go.getInnerJSONObject();
	    	        
	    	        
	    	        try 
	    	        {
	    	          JSONArray jsonArray = jso.getJSONArray("data");
	    	          int x = jsonArray.length();
	    	          // At most Photolimit rows are processed, in query order. That order is
	    	          // newest first only when all albums are chosen, and a Photolimit of 0
	    	          // processes none.
	    	          if (x>=friend.Photolimit) 
	    	          {
						x=friend.Photolimit;
					}
	    	          int NewAddedCount=0;
	    	          for (int i = 0; i < x; i++) 
	    	          {
	    	        	  int Fileupdated=0;
	    	            String ImagePathBig = jsonArray.optJSONObject(i).optString("src_big");
	    	            // getString throws JSONException when a field is missing. That ends this
	    	            // callback's loop and skips the pruning below; only src_big and aid are
	    	            // read with the opt methods.
	    	            String Imageurlid = jsonArray.getJSONObject(i).getString("object_id");
	    	            String ownerId=jsonArray.getJSONObject(i).getString("owner");
	    	            String Created_time = jsonArray.getJSONObject(i).getString("modified");
	    	            String description = jsonArray.getJSONObject(i).getString("caption");
	    	            boolean is_liked= jsonArray.getJSONObject(i).getJSONObject("like_info").getBoolean("user_likes");
	    	           
	    	            System.out.println("987 description is"+(description==null)+"---"+(description.compareTo("")==0)+"---"+description.equalsIgnoreCase("null"));
	    	           
	    	            // org.json returns a JSON null caption as the text "null", so that case is
	    	            // replaced here together with an empty caption.
	    	            if (description==null||description.compareTo("")==0 || description.equalsIgnoreCase("null")) 
	    	            {
						description="no description!!!";
	    	            }
	    	            
	    	            System.out.println("987 description now"+description);
	    	            
	    	            
	    	            
	    	         String AlbumId= jsonArray.optJSONObject(i).optString("aid");
	    	         
	    	          // The last URL segment, leading "/" included, e.g. "/abc_n.jpg". This is the
	    	          // key looked up in photourlist.
	    	          String OrgFilename= ImagePathBig.substring(ImagePathBig.lastIndexOf("/"));
	    	          
	    	          // The saved name packs metadata between "#" separators: segment, object id,
	    	          // modified time, liked flag, owner, caption, then ".jpg". Example:
	    	          // "/abc_n.jpg#55#1400#false#7#no description!!!.jpg".
	    	          StringBuilder fileName = new StringBuilder(ImagePathBig.substring(ImagePathBig.lastIndexOf("/"))+"#"+Imageurlid+"#"+Created_time+"#"+String.valueOf(is_liked)+"#"+ownerId+"#"+description+".jpg");
	    	          
	    	          if(friend.photourlist!=null){
	    	              // Photos already in the list are skipped, and only a nonzero return
	    	              // counts as newly added. When the list is null, every row is downloaded.
	    	              if(friend.photourlist.indexOf(OrgFilename) == -1){ //Photourl is not already present
	    	            	 Fileupdated=getBitmap(ImagePathBig,OrgFilename,fileName,friend ,AlbumId,2);
	    	            	 if(Fileupdated!=0)
	    	            	 {
	    	            		 NewAddedCount=NewAddedCount+1; 
	    	            	 }
 	    	              }
	    	             }
	    	             else{
	    	            	 Fileupdated=getBitmap(ImagePathBig,OrgFilename,fileName,friend ,AlbumId,2);
	    	             }

	    	          }
	    	          CheckMemoryPath();
	    	          String VendorId=android.os.Build.MODEL;
					
					File sdCardDirectory;
					if(VendorId.compareTo("0BB4")==0)
					{
					if(MemoryPath.compareTo(" Internal ")!=0)
					{
					sdCardDirectory= Environment.getExternalStorageDirectory();
					}
					else
					{	
						sdCardDirectory = new File( Utils.getExternalMounts());
					}
					
					}
					else
					{
						if(MemoryPath.compareTo(" Internal ")==0)
						{
						    sdCardDirectory= Environment.getExternalStorageDirectory();
						}
						else
						{
							sdCardDirectory = new File( Utils.getExternalMounts());
						}
					}
							
				String	contactname = friend.get_name().replaceAll("[^a-zA-Z]+","");
				String PathForFriendPhotos=sdCardDirectory.getAbsolutePath()+File.separator+".facebookphotogrid"+File.separator+friend.get_uid();

	    	  
					
					int Images_in_Folder = checkFolderDataImage(PathForFriendPhotos);
					System.out.println("987 images in folder"+Images_in_Folder);
					// checkFolderDataImage counts the files of the uid folder and its AlbumId
					// subfolders.
					if (Images_in_Folder>friend.Photolimit) 
					{
						int difference=Images_in_Folder-friend.Photolimit;
						// Example: "/a.jpg#/b.jpg#" loses its last "#" and then splits into
						// "/a.jpg" and "/b.jpg", the oldest first.
						String Photourllist = "";
						if(friend.photourlist.toString().endsWith("#"))
						{
							Photourllist = friend.photourlist.toString().substring(0,friend.photourlist.lastIndexOf("#"));
						}
						else
						{
							Photourllist=friend.photourlist.toString();
						}
					String[] myArray = Photourllist.split("#");
					
					// Deletes the earliest list entries first, since new names are appended at the
					// end. For example, limit 10 and 12 files counted give 2 deletions. The list
					// keeps the names of photos deleted before, so only files really deleted count.
					for (int j = 0, deleted = 0; j < myArray.length && deleted < difference; j++) 
						{
							if (deletePhoto(PathForFriendPhotos, myArray[j])) deleted++;
						}
					}
					// mFilesToScan was reset at the start of this callback, so only paths queued
					// during it are scanned here.
					if (mFilesToScan != null && mFilesToScan.size() > 0) 
					{
						scanMediaFiles();
					
					}
					
	    	        } catch (JSONException e)
	    	        {
	    	          e.printStackTrace();
	    	        }
	    	      }
	    	    }

	    	  });
		// Blocks the calling thread, the AsyncTask worker, until the request completes.
		Request.executeAndWait(request);
		
	}
	
	/**
	 * Returns the number of entries directly inside FolderPath, counting each subfolder as one
	 * entry. A missing folder gives 0. Only the group flow uses it, whose photos sit directly in
	 * the uid folder.
	 */
	public int CountNo_of_FilesinFolder (String FolderPath)
	{
    	File f = new File(FolderPath);
    	int count=0;
    	 File[] files = f.listFiles();
    		if (files != null) 
    		{
    			for (int i = 0; i < files.length; i++) 
    			{
    		        File file = files[i];
    		        if(file.isDirectory())
    		        {
    		        	CountNo_of_FilesinFolder(file.getAbsolutePath());
    		        }
    		        count=count+1;
    		        
    		    }
    		}
    		return count;

		
	}
	
	/**
	 * Counts the plain files in path and its subfolders. A missing or empty folder gives 0.
	 */
	private int checkFolderDataImage(String path) 
	{
		System.out.println("9987 Path is"+path);
		  int count =0;
		  File root = new File(path);
		  File[] filelist = root.listFiles();

		if(filelist!=null && filelist.length >0) 
		{
		    for (int i = 0; i < filelist.length; i++) 
		    {
		    	File currentFile = filelist[i];
		    	System.out.println("9987 Path is Current "+currentFile);
		    	
		    	
		      if(currentFile.isDirectory())
		      {
		    	  System.out.println("9987 Path is in--"+currentFile.getPath());
			      count=count+checkFolderDataImage(currentFile.getPath());
	      	      
			      
		      }
		      else
		      {
		    	  System.out.println("9987 Path Incremtnt value"+count);
			      count=count+1;
			      
		      }
		      
		    }
		}
		System.out.println("9987 Path Incremtnt value at end"+count);
		return count;
	}

	
	/**
	 * Same flow as the friend version.
	 */
	private void GetImages(final PageProfile page){
		
		
		// Unlike the friend version, this one does not reset mFilesToScan before its callback
		// runs.
		UID = page.get_uid();
		
		
		
		if (page.getIsCheckAll().compareTo("true")==0)
		{
			fqlQuery= "select object_id,modified,caption,aid,owner,created,src_big,aid,like_info.user_likes from photo where aid in (select aid,name from album where owner="+UID+")" + " order by created DESC";
		}
		else 
		{
			fqlQuery = "select object_id,modified,caption,aid,owner,created,src_big,aid,like_info.user_likes from photo where aid in (select aid,name from album where owner=" + UID+  " and (";
			String isCheckProfile = page.getIsCheckProfile();
			String isCheckTimeline = page.getIsCheckTimeline();
			String isCheckCover = page.getIsCheckCover();
			String isCheckMobile = page.getIsCheckMobile();
			
			String isCheckAllOther = page.getIsCheckAllOther();
			
			boolean takeOtheralbums = false;
			if(isCheckAllOther.compareTo("true")==0)
			{
				takeOtheralbums=true;
			}
			
			if (takeOtheralbums) 
			{
				if (isCheckProfile.compareTo("true")!=0)
				{
					fqlQuery = fqlQuery.concat("name!=\"Profile Pictures\" and ");

				}
				if (isCheckTimeline.compareTo("true")!=0) 
				{
					fqlQuery = fqlQuery.concat("name!=\"Timeline Photos\" and ");

				}

				if (isCheckCover.compareTo("true")!=0) 
				{
					fqlQuery = fqlQuery.concat("name!=\"Cover Photos\" and ");
				}

				if (isCheckMobile.compareTo("true")!=0) 
				{
					fqlQuery = fqlQuery.concat("name!=\"Mobile Uploads\" and ");
				}
				if(fqlQuery.endsWith(" and "))
				{
					fqlQuery = fqlQuery.substring(0, fqlQuery.lastIndexOf("and "));
				}
			}
			 else 
			{

				if (isCheckProfile.compareTo("true")==0)
				{
					fqlQuery = fqlQuery.concat("name=\"Profile Pictures\" or ");

				}
				if (isCheckTimeline.compareTo("true")==0)
				 {
					fqlQuery = fqlQuery.concat("name=\"Timeline Photos\" or ");

				}

				if (isCheckCover.compareTo("true")==0)
				 
				{
					fqlQuery = fqlQuery.concat("name=\"Cover Photos\" or ");
				}

				if (isCheckMobile.compareTo("true")==0)
				 
				{
					fqlQuery = fqlQuery.concat("name=\"Mobile Uploads\" or ");
				}
				if(fqlQuery.endsWith(" or "))
				{
					fqlQuery = fqlQuery.substring(0, fqlQuery.lastIndexOf("or "));
				}

			}
			

			// Left empty, the brackets would make the query fail: every named album ticked with
			// "all other" takes all albums, none ticked without it takes none.
			if(fqlQuery.endsWith("("))
			{
				fqlQuery = fqlQuery.concat(takeOtheralbums ? "name!=\"\"" : "name=\"\"");
			}
            fqlQuery = fqlQuery.concat("))");
		}
		
		
		Bundle params1 = new Bundle();
		params1.putString("q", fqlQuery);
		Session session = Session.getActiveSession();
		Request request = new Request(session, "/fql", params1, HttpMethod.GET, new Request.Callback() {

	      @Override
	      public void onCompleted(Response response) {
	    	  GraphObject go = response.getGraphObject();
	    	  if (go != null) {
	    	        JSONObject jso = go.getInnerJSONObject();
	    	        
	    	        try {
	    	          JSONArray jsonArray = jso.getJSONArray("data");
	    	          int x = jsonArray.length();
					
	    	          // Same cap as for friends: at most Photolimit rows are processed, taken in
	    	          // query order.
	    	          if (x>=page.Photolimit) 
	    	          {
	    	        	  x=page.Photolimit;
					}
	    	          
	    	          int NewAddedCount=0;
	    	          
	    	          for (int i = 0; i < x; i++) 
	    	          {
	    	        	  int Fileupdated=0;
	    	            String ImagePathBig = jsonArray.optJSONObject(i).optString("src_big");
	    	            
					String Imageurlid = jsonArray.getJSONObject(i).getString("object_id");
					
					
					
					String ownerId=jsonArray.getJSONObject(i).getString("owner");
	    	            String Created_time = jsonArray.getJSONObject(i).getString("modified");
	    	            String description = jsonArray.getJSONObject(i).getString("caption");
	    	           
	    	            boolean is_liked= jsonArray.getJSONObject(i).getJSONObject("like_info").getBoolean("user_likes");
	    	            
	    	            
	    	            System.out.println("987 description is"+(description==null)+"---"+(description.compareTo("")==0)+"---"+description.equalsIgnoreCase("null"));
	    	           
	    	            if (description==null||description.compareTo("")==0 || description.equalsIgnoreCase("null")) 
	    	            {
						description="no description!!!";
	    	            }
	    	            
	    	            System.out.println("987 description now"+description);
	    	         
	    	            
	    	            
	    	            
	    	         String AlbumId= jsonArray.optJSONObject(i).optString("aid");
					
	    	          String OrgFilename= ImagePathBig.substring(ImagePathBig.lastIndexOf("/"));
	    	          StringBuilder fileName = new StringBuilder(ImagePathBig.substring(ImagePathBig.lastIndexOf("/"))+"#"+Imageurlid+"#"+Created_time+"#"+String.valueOf(is_liked)+"#"+ownerId+"#"+description+".jpg");
	    	              
	    	              
	    	               if(page.photourlist!=null){
	    	                if(page.photourlist.indexOf(OrgFilename) == -1){ //Photourl is not already present
	    	            	  Fileupdated=getBitmap(ImagePathBig,OrgFilename,fileName,page,AlbumId,1);
	    	            	  
	    	            	  if(Fileupdated!=0)
		    	            	 {
		    	            		 NewAddedCount=NewAddedCount+1; 
		    	            	 }
	    	                }
	    	               }
	    	               else{
	    	            	  Fileupdated=getBitmap(ImagePathBig,OrgFilename,fileName,page,AlbumId,1);
	    	               }

	    	          }
	    	          CheckMemoryPath();
					
					String VendorId=android.os.Build.MODEL;
					
					File sdCardDirectory;
					if(VendorId.compareTo("0BB4")==0)
					{
					if(MemoryPath.compareTo(" Internal ")!=0)
					{
					sdCardDirectory= Environment.getExternalStorageDirectory();
					}
					else
					{	
						sdCardDirectory = new File( Utils.getExternalMounts());
					}
					
					}
					else
					{
						if(MemoryPath.compareTo(" Internal ")==0)
						{
						    sdCardDirectory= Environment.getExternalStorageDirectory();
						}
						else
						{
							sdCardDirectory = new File( Utils.getExternalMounts());
						}
					}
					
					
					String PathForFriendPhotos=sdCardDirectory.getAbsolutePath()+File.separator+".facebookphotogrid"+File.separator+page.get_uid();

	    	  
					
					int Images_in_Folder = checkFolderDataImage(PathForFriendPhotos);
					if (Images_in_Folder>page.Photolimit) {
					
					
					int difference=Images_in_Folder-page.Photolimit;
					
					String Photourllist = "";
					if(page.photourlist.toString().endsWith("#"))
					{
						Photourllist = page.photourlist.toString().substring(0,page.photourlist.lastIndexOf("#"));
					}
					else
					{
						Photourllist=page.photourlist.toString();
					}
					
					String[] myArray = Photourllist.split("#");
					for (int j = 0, deleted = 0; j < myArray.length && deleted < difference; j++) 
					{
						if (deletePhoto(PathForFriendPhotos, myArray[j])) deleted++;
					}
					}
					if (mFilesToScan != null && mFilesToScan.size() > 0) 
					{
						scanMediaFiles();
					
					}
					
	    	        } catch (JSONException e) 
	    	        {
	    	          e.printStackTrace();
	    	        }
	    	      }
	    	    }

	    	  });
		Request.executeAndWait(request);
		
	}
     
	String UID;
	String fqlQuery;
	
	public void GetImages( final GroupProfile group)
	{
		
		
		
		UID = group.get_uid();
		
		 // Reads the group's stream posts rather than its albums. The album choices don't shape
		 // this query; Photolimit only drives the pruning after the downloads.
		 fqlQuery = "select attachment.media,actor_id,description,created_time,likes.user_likes from stream where source_id="+UID;
		
			System.out.println("987 Fql Query to fetch photo is"+fqlQuery);
			
			Bundle params1 = new Bundle();
			params1.putString("q", fqlQuery);
			Session session = Session.getActiveSession();
			Request request = new Request(session, "/fql", params1, HttpMethod.GET, new Request.Callback() 
			{

		      @Override
		      public void onCompleted(Response response) {
		    	  GraphObject go = response.getGraphObject();
		    	  int NewAddedCount=0;
		    	  
		    	    if (go != null) {
		    	        JSONObject jso = go.getInnerJSONObject();
		    	        
							try {
								
								JSONArray jsonArray = jso.optJSONArray("data");
								
								// optJSONArray returns null when "data" is missing. The broad
								// catch below then ends the callback with nothing downloaded.
								for (int i=0;i<jsonArray.length();i++) 
								{
									// Reset for each post, so after the loop NewAddedCount holds
									// only the last post's new downloads.
									NewAddedCount=0;
									
			    	
			    	            // Posts without an attachment, or with an empty one, are skipped.
			    	            if(jsonArray.getJSONObject(i).has("attachment"))
			    	            {
			    	     
			    	            	JSONObject Attobj =  jsonArray.getJSONObject(i).optJSONObject("attachment");
			    	            	
			    	            	if(Attobj==null || Attobj.length()<1)
			    	            	{
										continue;
			    	            	}
			    	           
				    	            JSONArray mediarray = Attobj.getJSONArray("media");
				    	            
				    	            System.out.println("INSIDE MEDIA ARy"+mediarray.length());
				    	            
				    	            // AlbumId stays null, so getBitmap saves group photos straight
				    	            // into the uid folder.
				    	            String AlbumId = null;
				    	            String description = "";
				    	            if(mediarray.length()>0)
				    	            {
				    	            		// Set once per post and kept for every media item of
				    	            		// that post. It is read from the post's likes object
				    	            		// when that object is present.
				    	            		boolean is_liked = false;
					    	           

				    	            	for (int x=0;x<mediarray.length();x++) 
				    	            	{
				    	            		
											// replace swaps every "_s" in the source URL for "_n",
											// not just the first.
											String ImagePathBig = mediarray.getJSONObject(x).getString("src").replace("_s","_n");
											
											
											
											String ownerId=jsonArray.getJSONObject(i).getString("actor_id");
											
											
											String Created_time = jsonArray.getJSONObject(i).getString("created_time");
											
											
											 description = jsonArray.getJSONObject(i).getString("description");
											
											
											// Stays null for media without a photo entry, and the
											// file name then holds the text "null" in that
											// position.
											String ImageURLID = null;
											
											if(mediarray.getJSONObject(x).has("photo"))
											{
											  ImageURLID = mediarray.getJSONObject(x).getJSONObject("photo").getString("fbid");
									    	
											}
											
											
											JSONObject likeobj = jsonArray.getJSONObject(i).optJSONObject("likes");
											
											if(likeobj!=null){
												 is_liked= likeobj.getBoolean("user_likes");
											}
											
											if (description==null||description.compareTo("")==0 || description.equalsIgnoreCase("null")) 
											{
											description="no description!!!";
											}
											String OrgFilename= ImagePathBig.substring(ImagePathBig.lastIndexOf("/"));
											
											
											StringBuilder fileName = new StringBuilder(ImagePathBig.substring(ImagePathBig.lastIndexOf("/"))+"#"+ImageURLID+"#"+Created_time+"#"+String.valueOf(is_liked)+"#"+ownerId+"#"+description+".jpg");
								    	              
								    	              int Fileupdated=0;
								    	              
								    	               if(group.photourlist!=null){
								    	                if(group.photourlist.indexOf(OrgFilename) == -1){ 
								    	              	
								    	             	  Fileupdated=getBitmap(ImagePathBig,OrgFilename,fileName,group,AlbumId,3);
								    	             	  if(Fileupdated!=0)
								    	            	 {
								    	            		 NewAddedCount=NewAddedCount+1; 
								    	            	 }
				    	            	 
								    	                }
								    	               }
								    	               else{
								    	            	   Fileupdated=getBitmap(ImagePathBig,OrgFilename,fileName,group,AlbumId,3);
								    	               }
				    	            		
				    	            	}
				    	            	
				    	            	
				    	          }
			    	            
							
								}
									// Pruning runs once, after all posts have been handled.
									CheckMemoryPath();
									String VendorId=android.os.Build.MODEL;
									
									
									File sdCardDirectory;
									if(VendorId.compareTo("0BB4")==0)
									{
									if(MemoryPath.compareTo(" Internal ")!=0)
									{
									sdCardDirectory= Environment.getExternalStorageDirectory();
									}
									else
									{	
										sdCardDirectory = new File( Utils.getExternalMounts());
									}
									
									}
									else
									{
										if(MemoryPath.compareTo(" Internal ")==0)
										{
										    sdCardDirectory= Environment.getExternalStorageDirectory();
										}
										else
										{
											sdCardDirectory = new File( Utils.getExternalMounts());
										}
									}
							    	  
									
									String PathForFriendPhotos=sdCardDirectory.getAbsolutePath()+File.separator+".facebookphotogrid"+File.separator+group.get_uid();

						    	  
									
									// Counts with CountNo_of_FilesinFolder rather than
									// checkFolderDataImage, which fits the flat uid folder that
									// group photos use.
									int Images_in_Folder = CountNo_of_FilesinFolder(PathForFriendPhotos);
									
									if (Images_in_Folder>group.Photolimit) {
									
									
									int difference=Images_in_Folder-group.Photolimit;
									String Photourllist = "";
									if(group.photourlist.toString().endsWith("#"))
									{
										Photourllist = group.photourlist.toString().substring(0,group.photourlist.lastIndexOf("#"));
									}
									else
									{
										Photourllist=group.photourlist.toString();
									}
									String[] myArray = Photourllist.split("#");
									for (int j = 0, deleted = 0; j < myArray.length && deleted < difference; j++) 
									{
										
										if (deletePhoto(PathForFriendPhotos, myArray[j])) deleted++;
										
									}
									}
									
								}
		    	           
						    	} 
								
								
		    	            catch (Exception e) 
		    	        {
							System.out.println("INSIDE"+e.getMessage());
		    	          e.printStackTrace();
		    	        }
		    	      
		    	    }

		    	  	}

		    	  });
			    Request.executeAndWait(request);
			
			
		
	}
	
	
	

	
	/**
	 * Overrides Context.deleteFile, which takes a file name inside the app's private storage, so
	 * that it takes any path instead. Returns true only when the file existed and was deleted.
	 */
	@Override
	public  boolean deleteFile (String Filepath)
	{
		
		File fdelete = new File(Filepath);
		
		if (fdelete.exists()) 
		{
			if (fdelete.delete()) 
			{
				return true;
			}
			else
			{
					return false;
			}
			
		}
		return false;

	}
	
	/**
	 * Deletes the photo saved from orgfilename ("/abc_n.jpg"), the file "abc_n.jpg#..." in folder
	 * or in one of its album folders. Returns true when a file was removed.
	 */
	private boolean deletePhoto(String folder, String orgfilename)
	{
		// The prefix "abc_n.jpg#" matches the names that getBitmap writes. Album subfolders are
		// searched recursively, and the search stops after the first deletion.
		String prefix = orgfilename.substring(orgfilename.lastIndexOf("/") + 1) + "#";
		File[] files = new File(folder).listFiles();
		for (int i = 0; files != null && i < files.length; i++)
		{
			if (files[i].isDirectory() ? deletePhoto(files[i].getPath(), orgfilename)
					: files[i].getName().startsWith(prefix) && files[i].delete())
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * One fetch pass. onPreExecute and onPostExecute run on the main thread and doInBackground on
	 * a worker thread.
	 */
	public class GetNewImages extends AsyncTask<String, String, String>
	{

		/**
		 * Set to true when the pass is skipped because the app is in front, or when it fails.
		 * onPostExecute then starts another pass at once.
		 */
		boolean isAppinForeground;
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			isAppinForeground= false;
			 
			// Lists are cleared only when they are non-empty. doInBackground loads them again.
			if(Friendlist!=null)
			{
				if(Friendlist.size()>0)
				{
					Friendlist.clear();
					Friendlist=null;
				}
			}
			if(Grouplist!=null)
			{
				if(Grouplist.size()>0)
				{
					Grouplist.clear();
					Grouplist=null;
				}
			}
			if(Pagelist!=null)
			{
				if(Pagelist.size()>0)
				{
					Pagelist.clear();
					Pagelist=null;
				}
			}
			
		}

		@Override
		protected String doInBackground(String... params) 
		{
			
			int i;
			
			
			// Asks the main thread to reload settings without waiting, so the Wi-Fi check below
			// reads the value as last loaded.
			handler.sendEmptyMessage(0);

			
			// In Wi-Fi-only mode, a missing Wi-Fi connection ends the pass without fetching.
			// isAppinForeground stays false, so no retry follows until the timer starts the next
			// pass.
			if(ISWIFITRUE)
			{
				ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    		NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	    		
	    		
	    		
	    		if(!mWifi.isConnected())
	    		{
	    			return "true";	    			
	    		}
	    	
		}
			
			
			// No photos are fetched while the app is in front. onPostExecute retries right away,
			// so passes repeat until the app leaves the foreground.
			if(isAppForground())
			{
				isAppinForeground=true;
				return "true";
			}
			
				try
				{
				
				if(db==null)
				{
					db=new DatabaseHandler(DownloadService.this);
				}
				
				// The argument true selects the contacts that have auto-save enabled.
				Friendlist= db.Get_AutoSaveEnabledfriends(true);
				Pagelist= db.Get_AutoSaveEnabledpages(true);
				Grouplist= db.Get_AutoSaveEnabledgroups(true);
				
				System.out.println("987 Friendlist size"+Grouplist.size());
				

				 
				if (Friendlist!=null) 
				{
				// Friends come first, then pages, then groups. Each GetImages call blocks until
				// that contact's downloads finish.
				for (i = 0; i < Friendlist.size(); i++) 
				{
					GetImages((FriendProfile) Friendlist.get(i));
				}
				}
		
				if (Pagelist!=null) 
				{
					for (i = 0; i < Pagelist.size(); i++) 
					{
					GetImages((PageProfile) Pagelist.get(i));
					}
				}

				if (Grouplist!=null)
				{
					for (i = 0; i < Grouplist.size(); i++) 
					{
					GetImages((GroupProfile) Grouplist.get(i));
					}
				}
				
				return "true";
				
				
				}
				catch(Exception e)
				{
					// A failure is also retried at once through onPostExecute.
					isAppinForeground=true;
					return null;
				}

		}

		@Override
		protected void onPostExecute(String result) 
		{

			super.onPostExecute(result);
			try
			{
				// onPostExecute runs on the main thread, where execute may be called. A stopped
				// service starts no more passes.
				if(isAppinForeground && isServiceRunning)
				{
					// A new instance is needed because an AsyncTask cannot be executed twice.
					GetNewImages newimages = new GetNewImages();

					    newimages.execute();
				}
				
			
			}
		catch(Exception e)
		{
			
		}
			
		}	
	}
	

	
	/**
	 * True when a running process with this app's uid has foreground importance.
	 */
	private boolean isAppForground()
	{
		ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> l = mActivityManager.getRunningAppProcesses();
		Iterator<ActivityManager.RunningAppProcessInfo> i = l.iterator();
		while(i.hasNext())
		{
			ActivityManager.RunningAppProcessInfo info = i.next();
			if(info.uid == this.getApplicationInfo().uid && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
			{
				return true;
			}
		}
			return false;
	}

	
		// To check the setting value with complete package name
	
	public synchronized void CheckValue() 
	{
		
		 // Reads "iswifionly" and "updateInterval" from the "userprofile" preferences of the
		 // package context. By default Wi-Fi is not required and the interval is 0, which fetches
		 // on every tick. Marked synchronized with CheckMemoryPath because both reset the shared
		 // fields FPDAppsContext and preferences.
		 FPDAppsContext=null;
		 preferences= null;
		
		try 
		{
			FPDAppsContext  = createPackageContext("mig.com.facebookphotogrid", 0);
		} 
		catch (PackageManager.NameNotFoundException e) 
		{
			
		}
			
		
		if(FPDAppsContext!=null)
		{
		 preferences=FPDAppsContext.getSharedPreferences("userprofile", Context.MODE_PRIVATE);
		}
		
		ISWIFITRUE = preferences.getBoolean("iswifionly", false);
		
		UpdateTime = preferences.getInt("updateInterval", 0);
	}
	
	/**
	 * Same lookup as CheckValue, but it reads only the storage choice. getBitmap and the GetImages
	 * callbacks call it before building paths.
	 */
	public synchronized void CheckMemoryPath() 
	{
		
		 FPDAppsContext=null;
		 preferences= null;
		
		try 
		{
			FPDAppsContext  = createPackageContext("mig.com.facebookphotogrid", 0);
		} 
		catch (PackageManager.NameNotFoundException e) 
		{
			
		}
			
		
		if(FPDAppsContext!=null)
		{
		 preferences=FPDAppsContext.getSharedPreferences("userprofile", Context.MODE_PRIVATE);
		}
		
		MemoryPath = preferences.getString("memory", " Internal ");
	}
		

	/**
	 * Runs the mount command when primary storage is mounted, and skips lines containing "secure",
	 * "asec" or "firmware". For each remaining line containing "fat", it takes the second
	 * space-separated column, the mount point. The first such column containing "1" is returned,
	 * e.g. "/mnt/ext1". Otherwise it returns whatever the last "fat" line left, or "" when storage
	 * is not mounted.
	 */
	private static String  getExternalMounts() 
	{
		         String line = "";
		         String externalpath="";
		         String IsmounetdValue = Environment.getExternalStorageState();

		          if (IsmounetdValue.equals(android.os.Environment.MEDIA_MOUNTED)) 
		          {

			        
		              try 
		              {
		            	  
		            	  String[] keyword = {"secure", "asec", "firmware"};
		                  Process process = null;
		                  Runtime runtime = Runtime.getRuntime();
		                  process = runtime.exec("mount");

		                  InputStream is = process.getInputStream();
		                  InputStreamReader isr = new InputStreamReader(is);
		                  BufferedReader br = new BufferedReader(isr);

		                  
		                  // Reads the command output line by line until the stream ends.
		                  while ((line = br.readLine()) != null) 
		                  {
		                	
		                      boolean hold = true;
		                      
		                      for (int i = 0; i < keyword.length; i++) 
		                      {
		                          if (line.contains(keyword[i]))
		                          {
		                              hold = false;
		                              break;
		                          }
		                          
		                      }
		                      if (hold == true) 
		                      {
		                	  if(line.contains("fat"))
		                	  {
		                		 // Reset for each "fat" line, so a line with fewer than two
		                		 // columns leaves an empty result.
		                		 externalpath="";
		                		 String[] columns =line.split(" ");
		                        if (columns != null && columns.length > 1) 
		                        {
		                        	
		                            // Both branches leave externalpath equal to columns[1].
		                            if(columns[1].contains((Environment.getExternalStorageDirectory().toString())))
		                            {
		                               System.out.println("Hello inside count  externalpath ===  "+externalpath+"   "+columns[1] );
		                            	externalpath="";
		                            	externalpath=externalpath.concat(columns[1]);	
		                            }
		                            else
		                            {
		                            externalpath=externalpath.concat(columns[1]);
		                            }
		                            if(externalpath.contains("1"))
		                            {
		                           	 return externalpath;
		            	            }
		                       }
							   
		                	  }
		                      }
		                      
		                  }
		                
		              }
		              
		             
              catch (Exception e) 
              {
                e.printStackTrace();
                System.out.println("Hello MainActivity.getExternalMounts() " + e);
              }
         }
		 System.out.println("Hello Path  of sd card external............" + externalpath);

		return externalpath;
	}
}
