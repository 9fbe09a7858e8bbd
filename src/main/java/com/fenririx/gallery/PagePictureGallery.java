/*
 * Shows the photos of one album in a multi-column pull-to-refresh grid. onCreate reads the uid,
 * aid, name and aname extras, builds the header texts and works out the album folder under the
 * chosen storage root, then starts CheckGalleryImages to load the files already stored there into
 * the static PageDatalist. If that folder does not exist, RequestPagePhotoURL runs an FQL query,
 * merges the stored files with the returned rows, and replaces PageDatalist on the main thread.
 * setPhotoURLS then hands the list to a new adapter. Both tasks share PageDatalist,
 * isDataRefreshing, progressHUD and loadTask, and onDestroy cancels the latest task and clears
 * this state.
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
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.ui.ImageDetailActivity;
import com.facebook.AppEventsLogger;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;
import com.flurry.android.FlurryAgent;
import com.huewu.pla.lib.extra.MultiColumnPullToRefreshListView;
import com.huewu.pla.lib.internal.PLA_AdapterView;
import com.huewu.pla.sample.MyAdoter;
import com.fenririx.login.FacebookSetting;
import com.fenririx.login.LoginActivity;
import com.fenririx.mainmenu.MainMenu;
import com.fenririx.utility.MenuPrompt;
import com.fenririx.utility.ProgressHUD;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import mig.com.facebookphotogrid.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PagePictureGallery extends Activity{
	private com.fenririx.utility.ImageLoader loader;
	MultiColumnPullToRefreshListView layout;
	int display_width, display_height;
	/**
	 * Static, so any class can read it. onCreate creates it, both load tasks fill it, and
	 * onDestroy sets it to null only when it holds entries.
	 */
	public static ArrayList<PhotoURL> PageDatalist;
	ProgressHUD progressHUD;
	String UID,AID,FNAME,fqlQuery,ANAME;
	MyAdoter adapter1;
	public static Activity pagePictureGalleryActivity;
	TextView PageHeader,nodatatext,PageNameText;
	/**
	 * True while a pull-to-refresh fetch runs. It suppresses the progress HUD, blocks item clicks,
	 * and is cleared on every completion path of the network task.
	 */
	boolean isDataRefreshing;
	Button MenuBtn;
	AddManager addManager;
	SharedPreferences Userpref;
	String PathForPagePhotos;
	/**
	 * The most recently started load task, set in each task's onPreExecute, so that onDestroy can
	 * cancel whichever one is current.
	 */
	AsyncTask<?, ?, ?> loadTask;
	/**
	 * Returns false only when the album folder is missing, which makes onPostExecute start the
	 * network fetch. An existing folder returns true even with zero files, which leads to the
	 * no-photos text.
	 */
	public class CheckGalleryImages extends AsyncTask<String, String, Boolean>{
		File[] listFile;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadTask = this;
			progressHUD = ProgressHUD.show(PagePictureGallery.this, "Loading from Gallery", true,true);
		}
		@Override
		protected Boolean doInBackground(String... params) {
			File root = new File(PathForPagePhotos);
			if (!root.exists()) {
				System.out.println("6543Folder does not exist");
				return false;
			}
			System.out.println("6543Folder exist");
			// Kept in the count field. The file listing below runs only when it is positive.
			count=com.fenririx.utility.Utils.CountNo_of_FilesinFolder(PathForPagePhotos);
			if(count>0){
				File targetDirector = new File(PathForPagePhotos);
				if (targetDirector.isDirectory()) {

					listFile = targetDirector.listFiles();
					for (int i = 0; i < listFile.length; i++) {
						PhotoURL photo = new PhotoURL();
						System.out.println("6543 file path is"+listFile[i].getAbsolutePath());
						Uri imagepath =Uri.fromFile(new File(listFile[i].getAbsolutePath())); 
						System.out.println("6543 uri image path is"+imagepath.toString());
						photo.setImageURLbig(imagepath.toString());
						photo.setImageURL(imagepath.toString());
						// Appended from the background thread. onPostExecute reads the result
						// after doInBackground has returned.
						PageDatalist.add(photo);
					}
				}

			}
			if(listFile!=null && listFile.length>0)
				listFile=null;
			return true;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if(progressHUD!=null)
				progressHUD.dismiss();
			System.out.println("6543 Friend list size"+PageDatalist.size());
			if(!result){
				RequestPagePhotoURL request=new RequestPagePhotoURL();
				request.execute();
			}
			else{
				// The folder exists but gave no photos, so the grid is hidden and the empty-state
				// text is shown.
				if(PageDatalist!=null && PageDatalist.size()>0){
					setPhotoURLS();
				}else{
					layout.setVisibility(View.INVISIBLE);
					nodatatext.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	Random mRand=new Random();
	/**
	 * width, height and heght1 are set in onCreate; count is set by CheckGalleryImages.
	 */
	int width = 0,height = 0,heght1 = 0,count=0;
	CountDownTimer waitTimer;
	ArrayList<PhotoURL> TempPagePhotoUrllist;
	/**
	 * The longer screen side in pixels, passed to the adapter.
	 */
	int longest;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE) ;
		setContentView(R.layout.friendpictureview);
		Display display = getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		// A quarter of the display height, and heght1 is one and a half times that, e.g. 1280
		// gives 320 and 480.
		height = display.getHeight()/4;
		heght1 = height *3/2;
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics); 
		// These locals shadow the fields and only feed longest, e.g. 720x1280 gives longest 1280.
		int height = displaymetrics.heightPixels;
		int width = displaymetrics.widthPixels;
		if(height>width)
			longest=height;
		else
			longest=width;
		pagePictureGalleryActivity=this;
		addManager = new AddManager(this);
		layout = (MultiColumnPullToRefreshListView) findViewById(R.id.list);
		Animation anim_fade_in=AnimationUtils.loadAnimation(this,R.anim.fade_in);
		layout.startAnimation(anim_fade_in);
		loader = new com.fenririx.utility.ImageLoader(PagePictureGallery.this);
		// A new list on every creation replaces any list left by an earlier instance, because the
		// field is static.
		PageDatalist= new ArrayList<PhotoURL>();
		TempPagePhotoUrllist= new ArrayList<PhotoURL>();
		UID= getIntent().getStringExtra("uid");
		AID= getIntent().getStringExtra("aid");
		FNAME = getIntent().getStringExtra("name");
		ANAME = getIntent().getStringExtra("aname");
		waitTimer=null;
		PageHeader=(TextView) findViewById(R.id. Friendtext);
		String header = "";
		String NAME_WITH_ALBUM = "";
		// FNAME must be present in the intent, since it is dereferenced without a check. Names
		// longer than 13 characters become their first 10 plus "...".
		if(FNAME.length() > 13){
			header = FNAME.substring(0, 10)+"...";
		}else{
			header = FNAME;
		}
		header = header +" > ";
		NAME_WITH_ALBUM =header + getResources().getString(R.string.album_with_symbol)+" > ";
		PageHeader.setText(NAME_WITH_ALBUM.trim());
		PageNameText=(TextView) findViewById(R.id. Friendname);
		// A missing album name shows as "Pictures". Names over 25 characters are cut to 22 plus
		// "...".
		if(ANAME==null)
			ANAME = "Pictures";
		String albumname;
		if(ANAME.length() > 25){
			albumname = ANAME.substring(0, 22)+"...";
		}else{
			albumname = ANAME;
		}
		PageNameText.setText(albumname);
		nodatatext=(TextView) findViewById(R.id.textViewForNoPhotosAvailable);
		nodatatext.setVisibility(View.INVISIBLE);
		System.out.println("UID IS"+UID);
		adapter1 = null;
		MenuBtn=(Button) findViewById(R.id.MenuButton);
		MenuBtn.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(PagePictureGallery.this,MenuPrompt.class);
				// Request code 1. onActivityResult finishes this screen when the menu returns
				// result code 1.
				startActivityForResult(in, 1);
			}
		});
		isDataRefreshing=false;
		layout.setOnRefreshListener(new MultiColumnPullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				isDataRefreshing=true;
				RequestURLS();
			}
		});
		layout.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(PLA_AdapterView<?> parent,View v, int position, long id) {
				System.out.println("765Position is"+position+"id is"+id);
				// The detail screen opens with the item id as "extra_image" and data_parent 5 only
				// when the id is not -1 and no refresh is running. Otherwise a toast is shown.
				if(id != -1 && !isDataRefreshing){
					Intent in = new Intent(PagePictureGallery.this,ImageDetailActivity.class);
					in.putExtra("extra_image", id);
					in.putExtra("data_parent", 5);
					startActivity(in);
				}else{
					Toast.makeText(PagePictureGallery.this, "Data Refreshing.Please wait..", 2000).show();
				}
			};
		});
		Userpref  = getSharedPreferences(LoginActivity.USERPROFILEPREFRENCE,MODE_PRIVATE);
		// The default and the comparisons below use " Internal " with its surrounding spaces, so
		// it must match exactly.
		String MemoryPath = Userpref.getString("memory", " Internal ");
		File sdCardDirectory=null;
		// When Build.MODEL equals this literal, the mapping of the stored choice to a storage root
		// is the reverse of the mapping used for every other model.
		if(Build.MODEL.compareTo("0BB4")  == 0){
			if(MemoryPath.compareTo(" Internal ") != 0){
				sdCardDirectory=Environment.getExternalStorageDirectory();
			}else{
				sdCardDirectory=new File(com.fenririx.utility.Utils.getExternalMounts());
			}
		}else{
			if(MemoryPath.compareTo(" Internal ") == 0){
				sdCardDirectory=Environment.getExternalStorageDirectory();
			}else{
				sdCardDirectory=new File(com.fenririx.utility.Utils.getExternalMounts());
			}
		}
		// Both tasks read and compare files in root/.facebookphotogrid/UID/AID.
		PathForPagePhotos=sdCardDirectory.getAbsolutePath() + File.separator
				+ ".facebookphotogrid" + File.separator+UID+File.separator+AID;
		CheckGalleryImages images=new CheckGalleryImages();
		images.execute();
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Each start opens a Flurry session and logs the screen event; onStop ends the session.
		FlurryAgent.onStartSession(this, MainMenu.FLURY_ID) ;
		FlurryAgent.logEvent("PagePictureGallery") ;
	}
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
		FlurryAgent.endTimedEvent("PagePictureGalllery") ;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode==1 && resultCode==1)
		{
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// finish() does not end this method, so activateApp, the state update and addManager.init
		// below still run when the screen is closing.
		if(FacebookSetting.go.equals("facebook_settings") || FacebookSetting.go.equals("add_to_list") || FacebookSetting.go.equals("login"))
			finish();
		AppEventsLogger.activateApp(this, getResources().getString(R.string.applicationId));
		// A static state string that onPause sets back to "Paused".
		AddManager.activityState="Resumed";
		if(UpdateDialog.exitApp || UpdateDialog.installUpdate)
			finish();
		addManager.init(6);
	}
	@Override
	protected void onPause() {
		super.onPause();
		AddManager.activityState="Paused";
	}
	/**
	 * Called by pull-to-refresh, with isDataRefreshing already set, so the new task skips the HUD.
	 */
	public void RequestURLS(){
		RequestPagePhotoURL photorequest=new RequestPagePhotoURL();
		photorequest.execute();
	}
	public void setPhotoURLS()
	{
		// A new adapter is built over the current PageDatalist on every call.
		adapter1 = new MyAdoter(PagePictureGallery.this, PageDatalist,longest);
		// value falls in 1..5 and second in 5..10. second is bumped when both are even, then again
		// when both are multiples of 3, e.g. 2 and 6 give 7, and 3 and 9 give 10.
		int value = mRand.nextInt(5) + 1;
		int second = mRand.nextInt(6) + 5;
		if (value % 2 == 0 && second % 2 == 0) {
			second += 1;
		}
		if (value % 3 == 0 && second % 3 == 0) {
			second += 1;
		}
		System.out.println("<< value=" + value+"and second ="+second);
		adapter1.setRandomValue(value, second);
		layout.setAdapter(adapter1);
	}
	/**
	 * Runs an FQL query for the album's photos and merges in photos already stored in the album
	 * folder. A 10-second timer abandons the request if nothing has arrived by then.
	 */
	public class RequestPagePhotoURL extends AsyncTask<String, String, String> {
		/**
		 * Rows gathered by this execution. onPostExecute moves them into PageDatalist.
		 */
		ArrayList<PhotoURL> TempPhoturllist;
		File[] listFile;
		/**
		 * hasinternet is decided once in onPreExecute. DataFetched turns true once any response
		 * row is processed, whether it is added or skipped as already stored.
		 */
		boolean hasinternet=false,DataFetched=false;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadTask = this;
			// Without a connection, a toast is shown and no HUD or timer is set up, doInBackground
			// does nothing, and onPostExecute only ends the refresh.
			hasinternet=CheckInternetConnection(PagePictureGallery.this);
			if(hasinternet)
			{
				try{
					if(!isDataRefreshing)
						progressHUD = ProgressHUD.show(PagePictureGallery.this, "Downloading Pics", true,true);
				}catch(Exception e){}
				// The per-task list is replaced at every execution.
				if(TempPhoturllist!=null && TempPhoturllist.size()>0){
					TempPhoturllist.clear();
					TempPhoturllist=null;
				}
				TempPhoturllist= new ArrayList<PhotoURL>();
				// Any earlier timer is cancelled first, so only the timer of the newest task can
				// fire.
				if(waitTimer!=null){
					try{
						waitTimer.cancel();
					}catch(Exception e){}
					waitTimer=null;
				}
				// Gives up on the request if no data arrived when the timer runs out
				waitTimer=new CountDownTimer(10000, 3000) {
					// The 3-second ticks do nothing; only the 10-second finish matters.
					public void onTick(long millisUntilFinished) {
					}
					public void onFinish() {
						// Acts only if no row has been processed yet and the task is still
						// running.
						if(DataFetched==false && RequestPagePhotoURL.this.getStatus() == Status.RUNNING){
							RequestPagePhotoURL.this.cancel(true);
							if(progressHUD!=null)
								progressHUD.dismiss();
							// The cancelled task never reaches onPostExecute, so a pull's refresh
							// ends here.
							if(isDataRefreshing){
								isDataRefreshing=false;
								layout.onRefreshComplete();
							}
							// Retry starts a fresh task. Cancel shows "No data." when nothing is
							// listed.
							AlertDialog.Builder alert = new AlertDialog.Builder(PagePictureGallery.this);
							alert.setMessage(getResources().getString(R.string.weaksignals));
							alert.setPositiveButton(getResources().getString(R.string.Retry), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									RequestPagePhotoURL get=new RequestPagePhotoURL();
									get.execute();
								}
							});
							alert.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									try{
										if(PageDatalist==null || PageDatalist.size()<=0){
											nodatatext.setText("No data.");
											nodatatext.setVisibility(View.VISIBLE);
										}
									}catch(Exception e){}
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
			if(hasinternet){
				// AID is concatenated inside quotes, and the rows are ordered newest first by
				// creation time.
				fqlQuery="select object_id,created,src,src_big,modified,caption,like_info.user_likes from photo where aid =\"" +AID+"\""+" order by created DESC";
				System.out.println("Fql Query to fetch photo is"+fqlQuery);
				Bundle params = new Bundle();
				params.putString("q", fqlQuery);
				Session session = Session.getActiveSession();
				// The callback runs inside executeAndWait below, so it executes on the background
				// thread.
				Request request = new Request(session,"/fql",params,HttpMethod.GET,new Request.Callback() {
					public void onCompleted(Response response) {
						System.out.println("Fql Photo response is "+response.toString());
						// A response without a graph object leaves DataFetched false, which leads
						// to the failure dialog.
						GraphObject go  = response.getGraphObject();
						if(go!=null){
							JSONObject jso = go.getInnerJSONObject();
							try {
								JSONArray jsonArray = jso.getJSONArray("data");
								// Stored files are re-listed only when the response has rows,
								// PageDatalist is non-empty, and the folder holds files. The temp
								// list is renewed only when it already had entries.
								if(jsonArray.length()>0 && PageDatalist!=null && PageDatalist.size()>0 && com.fenririx.utility.Utils.CountNo_of_FilesinFolder(PathForPagePhotos)>0){
									if(TempPagePhotoUrllist!=null && TempPagePhotoUrllist.size()>0){
										TempPagePhotoUrllist.clear();
										TempPagePhotoUrllist=null;
										TempPagePhotoUrllist= new ArrayList<PhotoURL>();
									}
									File targetDirector = new File(PathForPagePhotos);
									if (targetDirector.isDirectory()) {

										listFile = targetDirector.listFiles();
										for (int i = 0; i < listFile.length; i++) {
											PhotoURL photo = new PhotoURL();
											System.out.println("6543 file path is"+listFile[i].getAbsolutePath());
											Uri imagepath =Uri.fromFile(new File(listFile[i].getAbsolutePath())); 
											System.out.println("6543 uri image path is"+imagepath.toString());
											photo.setImageURLbig(imagepath.toString());
											photo.setImageURL(imagepath.toString());
											TempPagePhotoUrllist.add(photo);
										}
									}

								}
								for (int i = 0; i < jsonArray.length(); i++) {
									PhotoURL photourl = new PhotoURL();
									String ImagePath = jsonArray.getJSONObject(i).getString("src");
									System.out.println(">>>>>>>>>>Friend imagePath   "+ImagePath);
									photourl.setImageURL(ImagePath);
									String ImagePathBig = jsonArray.getJSONObject(i).getString("src_big");
									System.out.println(">>>>>>>>>>Friend imagePathBig   "+ImagePathBig);
									photourl.setImageURLbig(ImagePathBig);
									// Skip photos that are already stored locally
									if(TempPagePhotoUrllist!=null && TempPagePhotoUrllist.size()>0){
										boolean isContinue=true;
										for(int j=0;j<TempPagePhotoUrllist.size();j++){
											String cardimagepath=TempPagePhotoUrllist.get(j).getImageURLbig();
											String filename =cardimagepath.substring(cardimagepath.lastIndexOf("/"));
											String mimagepathbig=ImagePathBig.substring(ImagePathBig.lastIndexOf("/"));
											System.out.println("65432Friend imagePath   "+mimagepathbig);
											String mimagepath=ImagePath.substring(ImagePath.lastIndexOf("/"));
											System.out.println("65432Friend imagePathBig   "+mimagepath);
											System.out.println("65432 card image path is"+filename);
											if(filename.contains(mimagepath) || filename.contains(mimagepathbig)){
												isContinue=false;
											}
										}
										if(!isContinue){
											DataFetched=true;
											continue;
										}
									}
									// The owner is the UID from the intent, and the created time
									// comes from the "modified" field.
									photourl.setImagePostId(jsonArray.getJSONObject(i).getString("object_id"));
									String ownerId = UID;
									String Created_time = jsonArray.getJSONObject(i).getString("modified");
									String description = jsonArray.getJSONObject(i).getString("caption");
									// A missing key on any row throws JSONException, which sets
									// DataFetched false, while rows added before it stay in the
									// list.
									boolean is_liked = jsonArray.getJSONObject(i).getJSONObject("like_info").getBoolean("user_likes");
									photourl.setOwnerId(ownerId);
									photourl.setCreatedTime(Created_time); 
									photourl.setIs_liked(is_liked);
									if (description != null && !description.equals("") && !description.equalsIgnoreCase("null"))
										photourl.setDescription(description);
									else
										photourl.setDescription("no description!!!");
									DataFetched=true;
									TempPhoturllist.add(photourl);
								}	

								// Stored files go after the remote rows, so the merged list shows
								// new remote photos first and then the local ones.
								if(TempPagePhotoUrllist!=null && TempPagePhotoUrllist.size()>0){
									for(int index=0;index<TempPagePhotoUrllist.size();index++){
										TempPhoturllist.add(TempPagePhotoUrllist.get(index));
									}
								}
								System.out.println("page data size"+PageDatalist.size());
							} catch(JSONException e) {
								System.out.println(" my exception is "+e);
								e.printStackTrace();
								DataFetched=false;
							}
						}
					}
				});
				// Blocks until the callback has run, which is why TempPhoturllist is complete when
				// doInBackground returns null.
				Request.executeAndWait(request);
			}
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(!hasinternet)
			{
				isDataRefreshing=false;
				layout.onRefreshComplete();
			}
			else
			{
				// PageDatalist is replaced, here on the main thread, only when this fetch produced
				// rows; an empty or failed response leaves the previous list in place.
				if(TempPhoturllist!=null && TempPhoturllist.size()>0){
					if(PageDatalist!=null && PageDatalist.size()>0)
						PageDatalist.clear();
					PageDatalist.addAll(TempPhoturllist);
					TempPhoturllist.clear();
					TempPhoturllist=null;
				}
				try{
					// Mirrors onPreExecute, where the HUD is shown only when not refreshing.
					if(!isDataRefreshing)
						progressHUD.dismiss();
				}catch(Exception e){}
				// Nothing was fetched: the refresh ends and a dialog offers a retry, while Cancel
				// closes the screen.
				if(DataFetched==false)
				{
					if(isDataRefreshing)
					{
						isDataRefreshing=false;
						layout.onRefreshComplete();
					}
					AlertDialog.Builder alert = new AlertDialog.Builder(PagePictureGallery.this);
					alert.setMessage(getResources().getString(R.string.fetch_data_fail));
					alert.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							RequestPagePhotoURL get=new RequestPagePhotoURL();
							get.execute();
						}
					});
					alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});
					try{
						alert.show();
					}catch(Exception e){}
				}
				else
				{
					if(isDataRefreshing)
					{
						isDataRefreshing=false;
						layout.onRefreshComplete();
					}
					// An empty result hides the grid, shows the empty-state text and detaches the
					// adapter.
					if(PageDatalist!=null && PageDatalist.size()>0){
						setPhotoURLS();
					}else{
						layout.setVisibility(View.INVISIBLE);
						nodatatext.setVisibility(View.VISIBLE);
						layout.setAdapter(null);
					}
				}
			}
		}
	}
	public boolean CheckInternetConnection(Context context)
	{
		// The result decides the path of the fetch. Offline, the toast is shown here.
		boolean hasinternet=com.fenririx.utility.Utils.hasInternetConnection(context);
		if(!hasinternet)
		{
			Toast.makeText(this, "Loading Offline Data.", 2000).show();
		}
		return hasinternet;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A load still running is cancelled, so its results never reach this finished screen.
		if(loadTask!=null)
			loadTask.cancel(true);
		// The static list and the temp list are set to null only when they hold entries; empty
		// lists remain.
		if(PageDatalist!=null && PageDatalist.size()>0){
			PageDatalist.clear();
			PageDatalist=null;
		}
		if(TempPagePhotoUrllist!=null && TempPagePhotoUrllist.size()>0){
			TempPagePhotoUrllist.clear();
			TempPagePhotoUrllist=null;
		}
		if(adapter1!=null){
			// Releases the adapter's data before the reference is dropped.
			adapter1.ClearData();
			adapter1=null;
		}
		// Cancels any pending timer so its dialog cannot appear after the screen is gone.
		if(waitTimer!=null)
		{
			try{
				waitTimer.cancel();
			}catch(Exception e){}
			waitTimer=null;
		}
		layout=null;
	}
}
