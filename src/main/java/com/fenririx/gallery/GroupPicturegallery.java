/*
 * Shows one group's photos in a pull-to-refresh multi-column grid. The photos are merged from
 * image files already saved in a per-group folder on storage and from media attachments returned
 * by a Graph API FQL query on the group's stream. onCreate works out the folder path and starts
 * CheckGalleryImages, which lists saved files into the shared Groupdatalist; only a missing folder
 * makes it start RequestGroupPhotoURL. RequestGroupPhotoURL builds a fresh list off the main
 * thread, then replaces Groupdatalist and rebinds the adapter through setPhotoURLS in
 * onPostExecute. isDataRefreshing, progressHud, waitTimer and loadTask are shared by both tasks
 * and the activity callbacks, and a pull refresh sets isDataRefreshing before its request starts.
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
import android.widget.RelativeLayout;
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
import org.json.JSONObject;

public class GroupPicturegallery extends Activity {
	          int display_width,display_height;
	          /**
	           * Set in onCreate: width is the full display width, height a quarter of the display
	           * height, heght1 one and a half times that; for a 1280-pixel-high display, height is
	           * 320 and heght1 is 480.
	           */
	          int width = 0; int height = 0; int heght1 = 0;
	          Random mRand = new Random(); int count = 0;
	          /**
	           * PathForGroupPhotos is the saved-image folder for this group; isDataRefreshing is
	           * true from the start of a pull refresh until the request ends, fails or times out.
	           */
	          View view; String UID;String FNAME; String PathForGroupPhotos; boolean isDataRefreshing;
	          Button MenuBtn; TextView FriendNameText; private com.fenririx.utility.ImageLoader loader;
	          String fqlQuery;
	          TextView nodatatext,GroupText;
	          /**
	           * Assigned the current instance in onCreate.
	           */
	          public static Activity groupPicturegalleryActivity;
	          RelativeLayout rlayout;
	          /**
	           * The list the adapter displays: created in onCreate, appended to by
	           * CheckGalleryImages in the background, and replaced by RequestGroupPhotoURL on the
	           * main thread.
	           */
	          public static ArrayList<PhotoURL> Groupdatalist;
	          /**
	           * Entries for saved files gathered during a network fetch; used to drop network
	           * photos already on storage and appended after them.
	           */
	          ArrayList<PhotoURL> TempGroupPhotoUrllist;
	          SharedPreferences Userpref;
	          AddManager addManager;
	          MultiColumnPullToRefreshListView layout;
	          String[] urls;
	          /**
	           * Longer side of the screen in pixels, handed to each new adapter.
	           */
	          int longest;
	          ProgressHUD progressHud;

	          /**
	           * Ten-second watchdog for the running network request; a new request cancels and
	           * replaces it.
	           */
	          CountDownTimer waitTimer;
	          MyAdoter adapter1;
	          /**
	           * Whichever task was started most recently; each task stores itself here in
	           * onPreExecute.
	           */
	          AsyncTask<?, ?, ?> loadTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.friendpictureview);
		Display display = getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight() / 4;
		heght1 = height * 3 / 2;
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		// For a 720 x 1280 screen this is 1280, whatever the orientation.
		longest = (height > width ? height : width);
		groupPicturegalleryActivity = this;
		addManager = new AddManager(this);
		layout = (MultiColumnPullToRefreshListView) findViewById(R.id.list);
		
		final Animation animFadein = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        layout.startAnimation(animFadein);
        
        loader = new com.fenririx.utility.ImageLoader(this);
		Groupdatalist = new ArrayList<PhotoURL>();
		TempGroupPhotoUrllist = new ArrayList<PhotoURL>();
		UID = getIntent().getStringExtra("uid");
		FNAME = getIntent().getStringExtra("name");
		GroupText=(TextView) findViewById(R.id.Friendtext);
		GroupText.setText(getResources().getString(R.string.groups_with_symbol) + " > ");
		FriendNameText=(TextView) findViewById(R.id.Friendname);
		String albumname;
		// Expects the "name" extra to be present. Names over 25 characters become their first 22
		// characters plus "...", so a 30-character name is shown as 25 characters.
		if(FNAME.length()>25){
			albumname=FNAME.substring(0, 22)+"...";
		}else{
			albumname=FNAME;
		}
		FriendNameText.setText(albumname);
		
		nodatatext=(TextView) findViewById(R.id.textViewForNoPhotosAvailable);
		nodatatext.setVisibility(View.INVISIBLE);

		// The menu screen is started with request code 1; onActivityResult finishes this screen
		// when it returns result code 1.
		MenuBtn=(Button) findViewById(R.id.MenuButton);
		MenuBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent i=new Intent(GroupPicturegallery.this,MenuPrompt.class);
				startActivityForResult(i,1);

			}

		});

		isDataRefreshing = false;
		adapter1 = null;
		// A pull sets isDataRefreshing before starting a request, so no progress HUD is shown;
		// onPostExecute or the watchdog resets the flag and calls onRefreshComplete.
		layout.setOnRefreshListener( new MultiColumnPullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				isDataRefreshing = true;
				RequestGroupPhotoURL photorequest=new RequestGroupPhotoURL();
				photorequest.execute();

			}
		});
		
		layout.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
				System.out.println("765Position is"+position+"id is"+id);
				// Clicks are refused during a refresh because Groupdatalist may be cleared and
				// refilled in onPostExecute at any moment.
				if (id == -1 || isDataRefreshing == true) {
					Toast.makeText(GroupPicturegallery.this, "Data Refreshing.Please wait..", 2000).show();
					return;
				}

				Intent in = new Intent(GroupPicturegallery.this, ImageDetailActivity.class);
				// The clicked item's id goes to the detail screen with "data_parent" set to 4.
				in.putExtra("extra_image", id);
				in.putExtra("data_parent", 4);
				startActivity(in);
			}
		});

		File sdCardDirectory = null;
		Userpref=getSharedPreferences(LoginActivity.USERPROFILEPREFRENCE, Context.MODE_PRIVATE);
		// The default " Internal " includes spaces, matching the strings compared below.
		String MemoryPath=Userpref.getString("memory", " Internal ");
		Userpref=getSharedPreferences(LoginActivity.USERPROFILEPREFRENCE, Context.MODE_PRIVATE);	
		
		// For the model string "0BB4" the choice is reversed: a non-Internal setting uses
		// getExternalStorageDirectory and Internal uses Utils.getExternalMounts().
		if(Build.MODEL.compareTo("0BB4")==0){
			if(MemoryPath.compareTo(" Internal ")!=0){
		            sdCardDirectory = Environment.getExternalStorageDirectory();
				}else{
					sdCardDirectory = new File(com.fenririx.utility.Utils.getExternalMounts());
				}
		}else{
			if(MemoryPath.compareTo(" Internal ")==0){
				sdCardDirectory = Environment.getExternalStorageDirectory();
			      }else{
			     sdCardDirectory = new File(com.fenririx.utility.Utils.getExternalMounts());
			    }
		}	
		
		// With a storage root of /storage/emulated/0 and UID 42 this gives
		// /storage/emulated/0/.facebookphotogrid/42.
		PathForGroupPhotos = sdCardDirectory.getAbsolutePath()+File.separator+".facebookphotogrid"+File.separator+UID;
		// The first load always reads the folder; the network is queried from here only when the
		// folder does not exist.
		CheckGalleryImages checkImages=new CheckGalleryImages();
		checkImages.execute();
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Start your activity with the tracking service
		FlurryAgent.onStartSession(this, MainMenu.FLURY_ID);

		FlurryAgent.logEvent("GroupPicturegallery");
	}
	@Override
	protected void onStop() {
		super.onStop();

		// Stop your activity with the tracking service
		FlurryAgent.onEndSession(this);

		FlurryAgent.endTimedEvent("GroupPicturegallery");

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Shared static state that AddManager reads; onResume sets it back to "Resumed".
		AddManager.activityState = "Paused";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			if(resultCode==1){
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Flags set by other screens finish this one as soon as it comes back to the front.
		if(FacebookSetting.go.equals("facebook_settings") || FacebookSetting.go.equals("add_to_list") || FacebookSetting.go.equals("login")){
			finish();
		}
		AppEventsLogger.activateApp(this, getResources().getString(R.string.applicationId));
		AddManager.activityState = "Resumed";
		if(UpdateDialog.exitApp || UpdateDialog.installUpdate){
			finish();
		}
		addManager.init(5);
	}

	public void setPhotoURLS(){
		// A new adapter is built on each call, over the same Groupdatalist. value is 1 to 5 and
		// fillvalue 5 to 10 before adjustment. If both are even, fillvalue goes up by one, and
		// again if both divide by 3, so the pair shares no factor 2 or 3. For example, 2 and 6
		// become 2 and 7, 3 and 9 become 3 and 10, and 4 and 10 become 4 and 11.
		adapter1 = new MyAdoter(GroupPicturegallery.this, Groupdatalist, longest);
		int value = mRand.nextInt(5) + 1;
		int fillvalue = mRand.nextInt(6) + 5;
		if (value % 2 == 0 && fillvalue % 2 == 0) {
			fillvalue += 1;
		}
		if (value % 3 == 0 && fillvalue % 3 == 0) {
			fillvalue += 1;
		}
		System.out.println("<< value=" + value + "and second =" + fillvalue);
		adapter1.setRandomValue(value, fillvalue);
		layout.setAdapter(adapter1);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// A load still running is cancelled, so its results never reach this finished screen.
		if (loadTask != null)
			loadTask.cancel(true);
		// Lists are cleared and released only when they hold entries.
		if (Groupdatalist != null && Groupdatalist.size() > 0) {
			Groupdatalist.clear();
			Groupdatalist = null;
		}
		if(TempGroupPhotoUrllist!=null && TempGroupPhotoUrllist.size()> 0){
			TempGroupPhotoUrllist.clear();
			TempGroupPhotoUrllist=null;
		}
		
		// The adapter is asked to drop its own data before the reference is released.
		if (adapter1 != null) {
			adapter1.ClearData();
			adapter1 = null;
		}
		if (waitTimer != null) {
			try {
				waitTimer.cancel();
			} catch (Exception e) {
			}
			waitTimer = null;
		}
		layout = null;
	}
	/**
	 * Returns the Utils connectivity result unchanged, showing a toast first when offline.
	 */
	public boolean CheckInternetConnection(Context context){
		
		boolean checkInternet=com.fenririx.utility.Utils.hasInternetConnection(context);
		if(!checkInternet){
			Toast.makeText(this, "Loading Offline Data.", 2000).show();
		}
       return checkInternet;
	}
	/**
	 * Fetches the group stream over the network and merges it with saved files; in onPreExecute it
	 * also sets up the HUD and the watchdog, which share state with this task.
	 */
	public class RequestGroupPhotoURL extends AsyncTask<String, String, String> {
		   /**
		    * Built fresh in each onPreExecute and copied into Groupdatalist only in onPostExecute.
		    */
		   ArrayList<PhotoURL> TempGDATA;
		   File[] listFile;
           boolean hasinternet = false;
           /**
            * Written by the request callback and read by the watchdog and onPostExecute; true once
            * a response parses, and also set when a media item matches a saved file.
            */
           boolean DataFetched = false;
           
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadTask = this;
			hasinternet = CheckInternetConnection(GroupPicturegallery.this);
			// Offline there is no HUD and no timer, doInBackground does nothing, and onPostExecute
			// only ends the refresh, so the saved data already shown stays on screen.
			if (hasinternet) {
				if (isDataRefreshing == false) {
					progressHud = ProgressHUD.show(GroupPicturegallery.this, "Downloading Images ", true, true);
				}
				if (TempGDATA != null && TempGDATA.size() > 0) {
					TempGDATA.clear();
					TempGDATA = null;
				}
				
				TempGDATA = new ArrayList<PhotoURL>();
				// Cancelling the previous timer keeps only one watchdog active, even when Retry
				// starts a new request.
				if (waitTimer != null) {
					try {
						waitTimer.cancel();
					} catch (Exception e) {
					}
					waitTimer = null;
				}

				// Cancels the request and offers a retry if no data arrived in time
				waitTimer = new CountDownTimer(10 * 1000, 3000) {

					public void onTick(long millisUntilFinished) {
					}

					public void onFinish() {
						// Fires ten seconds after the request starts; the three-second ticks do
						// nothing. It acts only if no data was parsed and the task is still
						// running, so a finished request is left alone.
						if ((DataFetched == false) && (RequestGroupPhotoURL.this.getStatus() == AsyncTask.Status.RUNNING)) {
							RequestGroupPhotoURL.this.cancel(true);
							if (progressHud != null) {
								progressHud.dismiss();
							}
							// The cancelled task never reaches onPostExecute, so a pull's refresh
							// ends here.
							if (isDataRefreshing) {
								isDataRefreshing = false;
								layout.onRefreshComplete();
							}
							AlertDialog.Builder alert = new AlertDialog.Builder(GroupPicturegallery.this);
							alert.setMessage(getResources().getString(R.string.weaksignals));
							alert.setPositiveButton(getResources().getString(R.string.Retry), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									RequestGroupPhotoURL get = new RequestGroupPhotoURL();
									get.execute();
								}
							});
							alert.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									try {
										// Unlike the failure dialog in onPostExecute, Cancel here
										// keeps the screen open and shows "No data." only when
										// nothing is listed.
										if (Groupdatalist == null || Groupdatalist.size() <= 0) {
											nodatatext.setText("No data.");
											nodatatext.setVisibility(View.VISIBLE);
										}
									} catch (Exception e) {
									}
								}
							});
							try {
								alert.show();
							} catch (Exception e) {
							}

						}
					}
				}.start();
			}
		}

		@Override
		protected String doInBackground(String... param) {
			if (hasinternet) {
				// Selects stream rows whose source_id is the group's UID, asking for each row's
				// attachment media, actor, description, creation time and whether the user likes
				// it.
				fqlQuery = "select attachment.media,actor_id,description,created_time,likes.user_likes from stream where source_id="+ UID;
			System.out.println("Fql Query to fetch photo is" + fqlQuery);

			Bundle params = new Bundle();
			params.putString("q", fqlQuery);

			// make request to the /fql API
			Session session = Session.getActiveSession();
			// Request.executeAndWait below blocks this background thread until the request
			// completes.
			Request request = new Request(session, "/fql", params, HttpMethod.GET, new Request.Callback() {

				public void onCompleted(Response response) {
					System.out.println("Fql Photo response is " + response.toString());
					// A response without a graph object leaves DataFetched false, which leads to
					// the fetch-failed dialog.
					GraphObject go = response.getGraphObject();
					if (go != null) {
						JSONObject jso = go.getInnerJSONObject();
						try {
							JSONArray jsonArray = jso.optJSONArray("data");
							System.out.println("jsonarray length" + jsonArray.length());
							
							// Saved files are listed again only when the response has rows and the
							// folder holds files, and the earlier saved-file list is first
							// replaced with an empty one.
							if (jsonArray.length() > 0 && com.fenririx.utility.Utils.CountNo_of_FilesinFolder(PathForGroupPhotos)>0) {
									if(TempGroupPhotoUrllist!=null && TempGroupPhotoUrllist.size()>0){
										TempGroupPhotoUrllist.clear();
										TempGroupPhotoUrllist=null;
										TempGroupPhotoUrllist=new ArrayList<PhotoURL>();
									}
									File root = new File(PathForGroupPhotos);
					            	if(root.isDirectory()){
					        		    listFile = root.listFiles();
					        		    for (int i = 0; i < listFile.length; i++) {
							        	PhotoURL photo = new PhotoURL();
							        	 System.out.println("6543 file path is"+listFile[i].getAbsolutePath());
							        	 
							        	 Uri imagepath= Uri.fromFile(new File(listFile[i].getAbsolutePath()));
							        	 System.out.println("6543 uri image path is"+imagepath.toString());
							        	 photo.setImageURLbig(imagepath.toString());
							        	 photo.setImageURL(imagepath.toString());
							        	 TempGroupPhotoUrllist.add(photo);
					        	        }
					                 }
							}
							
							for (int i = 0; i < jsonArray.length(); i++) {
								if(jsonArray.getJSONObject(i).has("attachment")){
									System.out.println("INSIDE 1--" + jsonArray.getJSONObject(i).optJSONObject("attachment"));
									JSONObject Attobj = jsonArray.getJSONObject(i).optJSONObject("attachment");
									if(Attobj!=null){
										if(Attobj.length()>=1){
											JSONArray mediarray = Attobj.getJSONArray("media");
											System.out.println("INSIDE MEDIA ARy" + mediarray.length());
											for(int x=0; x<mediarray.length(); x++){
												PhotoURL photo = new PhotoURL();
												String Imagepath = mediarray.getJSONObject(x).getString("src");
												photo.setImageURL(Imagepath);
												// Every "_s" in the URL becomes "_n"; for example
												// ".../abc_s.jpg" gives ".../abc_n.jpg" for the
												// large image.
												String ImagePathBig=Imagepath.replace("_s","_n");
												photo.setImageURLbig(ImagePathBig);
												// Skip photos that are already stored on the card
												if(TempGroupPhotoUrllist!=null && TempGroupPhotoUrllist.size()>0){
													  boolean isContinue=true;
														for(int j=0; j<TempGroupPhotoUrllist.size(); j++){
															String cardimagepath=TempGroupPhotoUrllist.get(j).getImageURLbig();
														    // Each side is reduced to its last path segment,
														    // including the slash. A saved file
														    // ".../42/abc_n.jpg" gives "/abc_n.jpg", which
														    // contains the large URL's "/abc_n.jpg", so that
														    // network photo counts as a match.
														    String filename=cardimagepath.substring(cardimagepath.lastIndexOf("/"));
														    String mimagepathbig=ImagePathBig.substring(ImagePathBig.lastIndexOf("/"));
														    System.out.println("65432Friend imagePath   "+mimagepathbig);
														    String mimagepath=Imagepath.substring(Imagepath.lastIndexOf("/"));
														    System.out.println("65432Friend imagePathBig   "+mimagepath);
														    System.out.println("65432 card image path is"+filename);
														    if(filename.contains(mimagepath) || filename.contains(mimagepathbig)){
														    	isContinue=false;
														    }
													    }
														if(!isContinue){
														  DataFetched = true;
												          // Skips to the next media item, so the duplicate
												          // appears only once, through the saved-file entry
												          // added after the loop.
												          continue;
													    }
													}
												String ownerId = jsonArray.getJSONObject(i).getString("actor_id");
												String Created_time = jsonArray.getJSONObject(i).getString("created_time");
												String description = jsonArray.getJSONObject(i).getString("description");
												String ImageURLID = null;
												// The post id stays null for media without a "photo"
												// object.
												if(mediarray.getJSONObject(x).has("photo")){
												    ImageURLID = mediarray.getJSONObject(x).getJSONObject("photo").getString("fbid");
												}
												photo.setImagePostId(ImageURLID);
												// The like flag defaults to false when the row has
												// no likes object.
												JSONObject likeobj=jsonArray.getJSONObject(i).optJSONObject("likes");
												boolean is_liked = false;
												if(likeobj != null){
													is_liked = likeobj.getBoolean("user_likes");
												}
												photo.setOwnerId(ownerId);
												photo.setCreatedTime(Created_time);
												photo.setIs_liked(is_liked);
												// An empty description, null, or the literal text
												// "null" is replaced by the placeholder text.
												if(description!=null && !description.equals("") && !description.equalsIgnoreCase("null")){
													photo.setDescription(description);	
												}else{
													photo.setDescription("no description!!!");
												}
												TempGDATA.add(photo);
											}
										}
									}
								}
							}
                             // Saved-file entries go after all network photos, so they appear last
                             // in the grid.
                             if(TempGroupPhotoUrllist!=null && TempGroupPhotoUrllist.size()>0){
				    			for(int index = 0;index < TempGroupPhotoUrllist.size(); index++)
				        		{
				        		    TempGDATA.add(TempGroupPhotoUrllist.get(index));
				        		}
				    		}
							DataFetched = true;
						} catch (Exception e) {
							System.out.println("INSIDE Group fetch"+e.toString());
							e.printStackTrace();
							// Entries added before the exception stay in TempGDATA and are still
							// copied into Groupdatalist in onPostExecute.
							DataFetched = false;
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
			// Offline, only the pull-refresh state is reset, because onPreExecute showed no HUD.
			if (hasinternet == false) {
				isDataRefreshing = false;
				layout.onRefreshComplete();
			} else {
				// An empty result leaves the previous list untouched. The list shown is refilled
				// here, on the main thread.
				if (TempGDATA != null && TempGDATA.size() > 0) {
					// Entries in TempGDATA replace the list's contents in place, so the list
					// object itself is kept.
					if (Groupdatalist != null && Groupdatalist.size() > 0) {
						Groupdatalist.clear();
					}
					Groupdatalist.addAll(TempGDATA);
				}
				// The HUD was created only for non-refresh loads, so it is dismissed only then.
				if (isDataRefreshing == false) {
					progressHud.dismiss();
				}

				// Retry starts a new request, while Cancel closes the whole screen.
				if (DataFetched == false) {
					if (isDataRefreshing) {
						isDataRefreshing = false;
						layout.onRefreshComplete();
					}
					AlertDialog.Builder alert = new AlertDialog.Builder(GroupPicturegallery.this);
					alert.setMessage(getResources().getString(R.string.fetch_data_fail));
					alert.setPositiveButton(getResources().getString(R.string.Retry),new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							RequestGroupPhotoURL get = new RequestGroupPhotoURL();
							get.execute();
						}
					});
					alert.setNegativeButton(getResources().getString(R.string.Cancel),new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});

					alert.show();
				} else {
					
					if (isDataRefreshing) {
						isDataRefreshing = false;
						layout.onRefreshComplete();
					}

					// An empty result hides the grid, shows the no-data text and detaches the
					// adapter.
					if (Groupdatalist != null && Groupdatalist.size() > 0) {
						setPhotoURLS();
					} else {
						layout.setVisibility(View.INVISIBLE);
						nodatatext.setVisibility(View.VISIBLE);
						layout.setAdapter(null);
					}
				}
			}
		}

	}
	
	/**
	 * First load from disk: it lists the group's saved image files into Groupdatalist and falls
	 * back to a network request when the folder is missing.
	 */
	public class CheckGalleryImages extends AsyncTask<String, String, Boolean> {
		    File[] listFile; 
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				loadTask = this;
				progressHud = ProgressHUD.show(GroupPicturegallery.this, "Loading from Gallery", true, true);
			}
			
			@Override
       	    protected Boolean doInBackground(String... params) {
		         // Returns true whenever the folder exists, even if it is empty, and false only
		         // when it is missing.
		         File root = new File(PathForGroupPhotos);
		         if (root.exists()) {
		    	     System.out.println("6543Folder exist");
		    	     // The file count is kept in the activity's count field.
		    	     count=com.fenririx.utility.Utils.CountNo_of_FilesinFolder(PathForGroupPhotos);
				     if(count > 0){
				            File targetDirector = new File(PathForGroupPhotos);
				            if (targetDirector.isDirectory()) {
					        listFile = targetDirector.listFiles();
					        for (int i = 0; i < listFile.length; i++) {
					        	PhotoURL photo = new PhotoURL();
					        	 System.out.println("6543 file path is"+listFile[i].getAbsolutePath());
					        	 Uri imagepath= Uri.fromFile(new File(listFile[i].getAbsolutePath()));
					        	 System.out.println("6543 uri image path is"+imagepath.toString());
					        	 photo.setImageURLbig(imagepath.toString());
					        	 photo.setImageURL(imagepath.toString());
					        	 // Entries are appended from the background thread; the adapter is
					        	 // bound to this list only afterwards, in onPostExecute.
					        	 Groupdatalist.add(photo);
							}
				         }
				    	}		         	           	     
				      // Releases the listing once its entries have been copied.
				      if(listFile!=null && listFile.length>0){
					    listFile=null;
				     }
			       return true;	 
		       }else{
		    	System.out.println("6543Folder does not exist");
		    	return false;
		    	} 
		   }
			
			@Override
			protected void onPostExecute(Boolean result){
				super.onPostExecute(result);
				if(progressHud != null){
					progressHud.dismiss();
				}
				System.out.println("6543 Friend list size"+Groupdatalist.size());
				// An existing but empty folder shows the no-data text without querying the
				// network; only a missing folder starts a request.
				if(result)
				{ 
					if(Groupdatalist != null && Groupdatalist.size() > 0)
					{
						setPhotoURLS();
					}
					else
					{
						layout.setVisibility(View.INVISIBLE);
						nodatatext.setVisibility(View.VISIBLE);
					}
				}else{
					RequestGroupPhotoURL photorequest=new RequestGroupPhotoURL();
					photorequest.execute();
				}
		   }
	}
}
