/*
 * Shows one album's photos in a multi-column pull-to-refresh grid, using copies cached under
 * <storage>/.facebookphotogrid/<uid>/<aid> first and falling back to a network query. onCreate
 * reads the intent extras, builds the header texts, resolves the cache folder and starts
 * CheckGalleryImages, which fills the static FriendPhotourlist from the cached file names; if the
 * folder is missing it starts RequestFriendPhotoURL instead. The network task runs an FQL query
 * for the album, skips remote photos already matched by a cached file, and appends the cached
 * entries after the remote ones. Its onPostExecute refills FriendPhotourlist on the main thread,
 * and setPhotoURLS then builds a fresh adapter over it. A pull-to-refresh reruns the network task
 * with isDataRefreshing set, which hides the progress HUD and blocks item clicks until the flag
 * clears, while loadTask and waitTimer let onDestroy cancel whatever is still running.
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
import com.fenririx.utility.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import mig.com.facebookphotogrid.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendPictureGallery extends Activity {

	/**
	 * Grid that shows the photos; it gets a new adapter from setPhotoURLS after each successful
	 * load.
	 */
	MultiColumnPullToRefreshListView layout;

	TextView FriendHeader, FriendNameText;
	/**
	 * Filled from the "uid", "aid", "name" and "aname" intent extras; UID and AID name the cache
	 * folder, and AID also filters the FQL query.
	 */
	String UID, FNAME, ANAME, AID;
	Button MenuBtn;
	String fqlQuery;
	MyAdoter adapter1;
	boolean refreshing = false;;
	TextView nodatatext;

	/**
	 * Set in onCreate: height is a quarter of the display height and heght1 is one and a half
	 * times that, e.g. a 1280-pixel display gives 320 and 480.
	 */
	int width = 0;
	int height = 0;
	int heght1 = 0;
	/**
	 * The larger screen side in pixels, e.g. 1280 on a 720x1280 display; it is passed to the
	 * adapter.
	 */
	int longest;
	int display_height;
	int display_width;
	int Photomaxcount;
	Random mRand = new Random();

	/**
	 * Static, so it is shared by every instance; onCreate replaces it with an empty list and
	 * onDestroy clears and nulls it.
	 */
	public static ArrayList<PhotoURL> FriendPhotourlist;
	/**
	 * Cached entries rebuilt during a network fetch and appended after the remote rows, so cached
	 * photos stay listed alongside new ones.
	 */
	ArrayList<PhotoURL> TempFriendPhotoUrllist;

	SharedPreferences Userpref;
	ProgressHUD progresshud;

	boolean isDataRefreshing;// true while a pull-to-refresh is in progress

	/**
	 * Static reference to the most recently created instance, set in onCreate.
	 */
	public static Activity friendPictureGalleryActivity;

	AddManager addManager;
	/**
	 * Whichever load task ran onPreExecute last; onDestroy cancels it.
	 */
	AsyncTask<?, ?, ?> loadTask;
	/**
	 * Resolves to <storage root>/.facebookphotogrid/<UID>/<AID> in onCreate.
	 */
	String PathForFriendPhotos;// to store the path for the array where the
								// pictures to be fetched
	int count = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// this is used to hide
														// android title bar
		setContentView(R.layout.friendpictureview);

		Display display = getWindowManager().getDefaultDisplay();
		width = display.getWidth();

		height = display.getHeight() / 4;
		heght1 = (height * 3) / 2;

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

		int hight = displaymetrics.heightPixels;
		// This local width shadows the field, so the field keeps the value read from Display
		// above.
		int width = displaymetrics.widthPixels;
		longest = (hight > width ? hight : width);

		// Publishes this instance through the static field.
		friendPictureGalleryActivity = this;

		addManager = new AddManager(FriendPictureGallery.this);

		layout = (MultiColumnPullToRefreshListView) findViewById(R.id.list);
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		layout.startAnimation(animation);

		// Fresh lists on each create, so photos from an earlier instance are dropped.
		FriendPhotourlist = new ArrayList<PhotoURL>();
		TempFriendPhotoUrllist = new ArrayList<PhotoURL>();

		UID = getIntent().getStringExtra("uid");
		AID = getIntent().getStringExtra("aid");

		FNAME = getIntent().getStringExtra("name");
		ANAME = getIntent().getStringExtra("aname");

		FriendHeader = (TextView) findViewById(R.id.Friendtext);
		FriendNameText = (TextView) findViewById(R.id.Friendname);

		// The "name" extra must be present here; a name longer than 13 characters is cut to its
		// first 10 plus "...", e.g. 15 characters become 13.
		String name = FNAME;

		if (FNAME.length() > 13)
			name = FNAME.substring(0, 10) + "...";

		String fname = name + " > ";
		String NAME_WITH_ALBUM = fname + getResources().getString(R.string.album_with_symbol) + " > ";

		FriendHeader.setText(NAME_WITH_ALBUM);

		FriendNameText = (TextView) findViewById(R.id.Friendname);
		// A missing album name falls back to "Pictures".
		if (ANAME == null)
			ANAME = "Pictures";

		String albumname;
		// A trimmed album name over 25 characters becomes its first 22 plus "...", e.g. 30
		// characters shrink to 25.
		if (ANAME.trim().length() > 25)
			albumname = ANAME.trim().substring(0, 22) + "...";
		else
			albumname = ANAME.trim();

		FriendNameText.setText(albumname);
		nodatatext = (TextView) findViewById(R.id.textViewForNoPhotosAvailable);
		// Shown only when a load finishes with no photos.
		nodatatext.setVisibility(View.INVISIBLE);

		MenuBtn = (Button) findViewById(R.id.MenuButton);

		// Opens the menu prompt with request code 1; onActivityResult closes this screen when that
		// prompt returns result 1.
		MenuBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(FriendPictureGallery.this, MenuPrompt.class);
				startActivityForResult(i, 1);

			}

		});

		isDataRefreshing = false;

		adapter1 = null;
		// Each pull starts a new network task; isDataRefreshing keeps the HUD hidden and item
		// clicks blocked until the task ends.
		layout.setOnRefreshListener(new MultiColumnPullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {

				isDataRefreshing = true;
				RequestFriendPhotoURL photorequest = new RequestFriendPhotoURL();
				photorequest.execute();

			}
		});

		layout.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(PLA_AdapterView<?> parent, View view, int position,
					long id) {
				System.out.println("765Position is" + position + "id is" + id);
				// Clicks are refused while refreshing or when the id is -1; otherwise the item id
				// goes to the detail screen as "extra_image", with data_parent 2.
				if (id == -1 || isDataRefreshing) {
					Toast.makeText(FriendPictureGallery.this,
							"Data Refreshing.Please wait..", 2000).show();
				} else {
					Intent in = new Intent(FriendPictureGallery.this,
							ImageDetailActivity.class);
					in.putExtra("extra_image", id);
					in.putExtra("data_parent", 2);
					startActivity(in);
				}

			}
		});

		// The "memory" preference defaults to " Internal " with its spaces, and the comparisons
		// below need that exact string.
		Userpref = getSharedPreferences(LoginActivity.USERPROFILEPREFRENCE, Context.MODE_PRIVATE);
		String MemoryPath = Userpref.getString("memory", " Internal ");
		File sdCardDirectory = null;
		// On a device whose Build.MODEL equals "0BB4" the mapping is reversed: the " Internal "
		// setting uses Utils.getExternalMounts() and any other value uses
		// Environment.getExternalStorageDirectory().
		if (Build.MODEL.compareTo("0BB4") == 0) {
			if (MemoryPath.compareTo(" Internal ") != 0)
				sdCardDirectory = Environment.getExternalStorageDirectory();
			else
				sdCardDirectory = new File(Utils.getExternalMounts());
		} else {
			if (MemoryPath.compareTo(" Internal ") == 0)
				sdCardDirectory = Environment.getExternalStorageDirectory();
			else
				sdCardDirectory = new File(Utils.getExternalMounts());
		}

		PathForFriendPhotos = sdCardDirectory.getAbsolutePath() + File.separator
				+ ".facebookphotogrid" + File.separator + UID + File.separator + AID;
		// The cache is checked first; the network is used only if the album folder does not exist.
		CheckGalleryImages loadAllgalleryImages = new CheckGalleryImages();
		loadAllgalleryImages.execute();

	}

	/**
	 * Builds FriendPhotourlist from files in the album's cache folder and shows them, or hands
	 * over to RequestFriendPhotoURL when the folder is missing.
	 */
	public class CheckGalleryImages extends AsyncTask<String, String, Boolean> {
		File[] listFile;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			// Recorded so onDestroy can cancel this load.
			loadTask = this;
			progresshud = ProgressHUD.show(FriendPictureGallery.this,
					"Loading from Gallery", true, true);

		}

		@Override
		protected Boolean doInBackground(String... params) {

			File root = new File(PathForFriendPhotos);

			// Returning false makes onPostExecute start the network fetch.
			if (!root.exists()) {
				System.out.println("6543Folder does not exist");
				return false;
			} else {
				System.out.println("6543Folder exist");
				// Files are read only when Utils counts at least one in the folder.
				count = Utils.CountNo_of_FilesinFolder(PathForFriendPhotos);
				if (count > 0) {
					File f = new File(PathForFriendPhotos);

					if (f.isDirectory()) {
						listFile = f.listFiles();
						for (int i = 0; i < listFile.length; i++) {
							PhotoURL photo = new PhotoURL();
							// setDetailsFromName reads indexes 1 to 4, so each file name here
							// needs at least four '#' separators.
							String[] spiltarray = listFile[i].getAbsolutePath()
									.split("#");
							System.out.println("6543 file path is"
									+ listFile[i].getAbsolutePath());
							Uri imagepath = Uri.fromFile(new File(listFile[i]
									.getAbsolutePath()));
							System.out.println("6543 uri image path is"
									+ imagepath.toString());

							photo.setImageURLbig(imagepath.toString());
							photo.setImageURL(imagepath.toString());
							setDetailsFromName(photo, spiltarray);

							FriendPhotourlist.add(photo);
						}
					}

				}
				if (listFile != null && listFile.length > 0)
					listFile = null;
				// True is returned even for an empty folder, so onPostExecute then shows the
				// no-data text instead of fetching.
				return true;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {

			super.onPostExecute(result);
			if (progresshud != null) {
				progresshud.dismiss();
			}
			System.out.println("6543 Friend list size" + FriendPhotourlist.size());
			// A missing folder triggers the network fetch; an existing folder with no files shows
			// the no-data text.
			if (!result) {
				RequestFriendPhotoURL request = new RequestFriendPhotoURL();
				request.execute();
			} else {
				if (FriendPhotourlist != null && FriendPhotourlist.size() > 0) {
					setPhotoURLS();

				} else {
					layout.setVisibility(View.INVISIBLE);
					nodatatext.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	// This AsyncTask class is used to fetch all the Friends Photo from the
	// network
	public class RequestFriendPhotoURL extends AsyncTask<String, String, String> {
		/**
		 * Files re-read from the cache folder inside the network callback.
		 */
		File[] listFile;
		/**
		 * Result list built by the callback and moved into FriendPhotourlist by onPostExecute.
		 */
		ArrayList<PhotoURL> TempPhotourllist;
		/**
		 * hasinternet is checked once in onPreExecute; DataFetched turns true when any remote row
		 * is added or matched to a cached file.
		 */
		boolean hasinternet = false, DataFetched = false;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			loadTask = this;

			// CheckInternetConnection also shows the offline toast when there is no connection.
			hasinternet = CheckInternetConnection(FriendPictureGallery.this);
			if (!hasinternet) {
				System.out.println("MIGITAL INTERNET FALSE ON PRE EXEC");
			} else {

				try {
					// A pull-to-refresh shows its own indicator, so the HUD appears only for
					// non-refresh loads.
					if (!isDataRefreshing) {
						progresshud = ProgressHUD.show(FriendPictureGallery.this,
								"Downloading Pics ", true, true);
					}
				} catch (Exception e) {

				}

				if (TempPhotourllist != null && TempPhotourllist.size() > 0) {
					TempPhotourllist.clear();
					TempPhotourllist = null;
				}

				TempPhotourllist = new ArrayList<PhotoURL>();

				// Any watchdog left from an earlier task is cancelled, so only this task's timer
				// can fire.
				if (waitTimer != null) {
					try {
						waitTimer.cancel();
					} catch (Exception e) {

					}
					waitTimer = null;
				}

				// onFinish runs 10 s after start. If no photo has been fetched by then, the
				// task is cancelled and a weak-signal dialog offers a retry.
				waitTimer = new CountDownTimer(10000, 3000) {
					// The 3-second ticks do nothing; only onFinish acts.
					public void onTick(long millisUntilFinished) {

					}

					public void onFinish() {
						if (!DataFetched
								&& getStatus() == AsyncTask.Status.RUNNING) {
							// cancel(true) interrupts the background thread, which may be blocked
							// inside executeAndWait.
							RequestFriendPhotoURL.this.cancel(true);
							if (progresshud != null) {
								progresshud.dismiss();
							}
							// The cancelled task never reaches onPostExecute, so a pull's refresh
							// ends here.
							if (isDataRefreshing) {
								isDataRefreshing = false;
								layout.onRefreshComplete();
							}
							AlertDialog.Builder alert = new AlertDialog.Builder(
									FriendPictureGallery.this);
							alert.setMessage(getResources().getString(
									R.string.weaksignals));
							alert.setPositiveButton(
									getResources().getString(R.string.Retry),
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int whichButton) {
											// A new task is built because an AsyncTask instance
											// can run only once.
											RequestFriendPhotoURL get = new RequestFriendPhotoURL();
											get.execute();

										}
									});
							alert.setNegativeButton(
									getResources().getString(R.string.Cancel),
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
											try {
												// Cancel leaves the grid as it is and shows "No
												// data." only when no photos are listed.
												if (FriendPhotourlist == null || FriendPhotourlist.size() <= 0) {
													nodatatext.setText("No data.");
													nodatatext.setVisibility(View.VISIBLE);
												}
											} catch (Exception e) {

											}
										}
									});
							try {

								alert.show();

							} catch (Exception e1) {

							}
						}
					}
				}.start();
			}
		}

		@Override
		protected String doInBackground(String... param) {

			if (!hasinternet) {
				System.out.println("MIGITAL INTERNET FALSE ON PRE EXEC");
			} else {
				System.out.println("MIGITAL INTERNET FALSE INBACKGROUND");
				// Selects id, times, both image sizes, caption and the user's like flag for album
				// AID, newest first by created time.
				fqlQuery = "select object_id,created,src,src_big,modified,caption,like_info.user_likes from photo where aid =\""
						+ AID + "\" order by created DESC";

				System.out.println("Fql Query to fetch photo is" + fqlQuery);
				Bundle params = new Bundle();
				params.putString("q", fqlQuery);

				// Uses whatever Session is currently active.
				Session session = Session.getActiveSession();
				Request request = new Request(session, "/fql", params,
						HttpMethod.GET, new Request.Callback() {

							public void onCompleted(Response response) {

								System.out
										.println("FQL IS Photo response is "
												+ response.toString());

								// A response with no graph object adds nothing and leaves
								// DataFetched false, which leads to the fetch-failed dialog.
								GraphObject go = response.getGraphObject();
								if (go != null) {
									JSONObject jso = go.getInnerJSONObject();
									try {

										JSONArray jsonArray;

										jsonArray = jso.getJSONArray("data");

										// Cached entries are rebuilt only when the response has
										// rows, the list already holds photos and the folder has
										// files.
										if ((jsonArray.length() > 0)
												&& FriendPhotourlist != null
												&& FriendPhotourlist.size() > 0
												&& Utils.CountNo_of_FilesinFolder(PathForFriendPhotos) > 0) {

											// A non-empty list from an earlier run is replaced so
											// cached entries are not added twice.
											if (TempFriendPhotoUrllist != null
													&& TempFriendPhotoUrllist.size() > 0) {
												TempFriendPhotoUrllist.clear();
												TempFriendPhotoUrllist = null;
												TempFriendPhotoUrllist = new ArrayList<PhotoURL>();
											}

											File root = new File(PathForFriendPhotos);
											if (root.isDirectory()) {
												// Same file-to-PhotoURL conversion as in
												// CheckGalleryImages.
												listFile = root.listFiles();
												for (int i = 0; i < listFile.length; i++) {
													PhotoURL photo = new PhotoURL();
													System.out
															.println("6543 file path is"
																	+ listFile[i]
																			.getAbsolutePath());
													Uri imagepath = Uri
															.fromFile(new File(
																	listFile[i].getAbsolutePath()));
													System.out
															.println("6543 uri image path is"
																	+ imagepath.toString());

													photo.setImageURLbig(imagepath
															.toString());
													photo.setImageURL(imagepath
															.toString());
													// The cached file's name holds its post id, time, like flag, owner
													// and text, read as in CheckGalleryImages.
													setDetailsFromName(photo, listFile[i].getAbsolutePath().split("#"));
													TempFriendPhotoUrllist.add(photo);

												}
											}
										}

										for (int i = 0; i < jsonArray.length(); i++) {

											PhotoURL photourl = new PhotoURL();
											// A row without "src" throws JSONException; the catch
											// then sets DataFetched false, and rows added before
											// it stay in TempPhotourllist.
											String ImagePath = jsonArray
													.getJSONObject(i).getString("src");
											photourl.setImageURL(ImagePath);
											// optString returns an empty string when "src_big" is
											// missing.
											String ImagePathBig = jsonArray
													.optJSONObject(i).optString(
															"src_big");
											if (TempFriendPhotoUrllist != null
													&& TempFriendPhotoUrllist.size() > 0) {
												boolean isContinue = true;
												for (int index = 0; index < TempFriendPhotoUrllist.size(); index++) {
													String cardimagepath = TempFriendPhotoUrllist
															.get(index)
															.getImageURLbig();
													// Both sides keep their leading '/', which appears
													// only at the start of the cached segment, so a
													// match means the cached file name starts with the
													// remote one, e.g. "/123_n.jpg#..." matches src
													// ".../123_n.jpg".
													String filename = cardimagepath.substring(cardimagepath
															.lastIndexOf("/"));
													String mimagepathbig = ImagePathBig
															.substring(ImagePathBig
																	.lastIndexOf("/"));
													String mimagepath = ImagePath
															.substring(ImagePath
																	.lastIndexOf("/"));

													if ((filename
															.contains(mimagepath))
															|| filename
																	.contains(mimagepathbig)) {
														isContinue = false;

													}
												}
												// A remote row that is already cached is skipped but
												// still counts as fetched, so a fully cached album
												// counts as a success.
												if (!isContinue) {
													DataFetched = true;
													continue;
												}

											}

											System.out.println("65432 after temp list"
													+ ImagePathBig);
											photourl.setImageURLbig(ImagePathBig);

											String Imageurlid = jsonArray
													.getJSONObject(i).getString(
															"object_id");
											photourl.setImagePostId(Imageurlid);

											// The owner comes from the "uid" extra, not from the
											// response.
											String ownerId = UID;

											// The created time is taken from the "modified"
											// column.
											String Created_time = jsonArray
													.getJSONObject(i).getString(
															"modified");
											String description = jsonArray
													.getJSONObject(i).getString(
															"caption");

											// Every row needs like_info.user_likes, or
											// JSONException ends the loop.
											boolean is_liked = jsonArray
													.getJSONObject(i).getJSONObject(
															"like_info").getBoolean(
															"user_likes");

											System.out
													.println(">>>>>>>>>>Friend ownerId   "
															+ ownerId);
											System.out
													.println(">>>>>>>>>>Friend created Time   "
															+ Created_time);
											System.out
													.println(">>>>>>>>>>Friend description   "
															+ description);
											System.out
													.println(">>>>>>>>>>>>>>>>>>Friend is_Liked   "
															+ is_liked);

											photourl.setOwnerId(ownerId);
											photourl.setCreatedTime(Created_time);
											photourl.setIs_liked(is_liked);
											// Empty captions, and captions that read "null", get
											// the placeholder "no description!!!".
											if (description != null && !description.equals("")
													&& !description.equalsIgnoreCase("null"))
												photourl.setDescription(description);
											else
												photourl.setDescription("no description!!!");
											DataFetched = true;
											TempPhotourllist.add(photourl);

										}
										// Cached entries go after the remote rows, so new photos
										// come first.
										if (TempFriendPhotoUrllist != null
												&& TempFriendPhotoUrllist.size() > 0) {
											for (int index = 0; index < TempFriendPhotoUrllist
													.size(); index++) {

												TempPhotourllist
														.add(TempFriendPhotoUrllist
																.get(index));
											}
										}
									} catch (JSONException e) {
										System.out
												.println(" my exception is " + e);
										e.printStackTrace();
										DataFetched = false;
									}
								}

							}
						});
				// executeAndWait blocks this background thread until the callback has run.
				// DataFetched and TempPhotourllist are therefore settled before onPostExecute
				// reads them.
				Request.executeAndWait(request);
			}
			// The result is not used; onPostExecute reads the task's fields instead.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);

			System.out.println("MIGITAL has internet " + hasinternet);

			// Without a connection only the refresh state is reset; the grid and list stay as they
			// were.
			if (!hasinternet) {
				isDataRefreshing = false;
				layout.onRefreshComplete();

			} else {
				try {
					if (TempPhotourllist != null
							&& TempPhotourllist.size() > 0) {

						// The existing list is cleared and refilled here on the main thread
						// instead of being replaced, because the adapter was built on this
						// same list object. If nothing new arrived, the old contents stay.
						if (FriendPhotourlist != null
								&& FriendPhotourlist.size() > 0) {

							FriendPhotourlist.clear();
						}
						FriendPhotourlist
								.addAll(TempPhotourllist);
						// Dropped after copying, so a later run starts from a new list.
						TempPhotourllist.clear();
						TempPhotourllist = null;
					}
				} catch (Exception e) {

				}
				try {
					if (!isDataRefreshing) {
						progresshud.dismiss();
					}
				} catch (Exception e) {

				}

				// The failure dialog's Retry starts a new task, and Cancel closes this screen.
				if (!DataFetched) {

					if (isDataRefreshing) {
						isDataRefreshing = false;
						layout.onRefreshComplete();
					}
					AlertDialog.Builder alert = new AlertDialog.Builder(
							FriendPictureGallery.this);
					alert.setMessage(getResources().getString(R.string.fetch_data_fail));
					alert.setPositiveButton(getResources().getString(R.string.Retry),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									RequestFriendPhotoURL get = new RequestFriendPhotoURL();
									get.execute();

								}
							});
					alert.setNegativeButton(getResources().getString(R.string.Cancel),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									FriendPictureGallery.this.finish();
								}
							});
					alert.show();
				} else {
					// The refresh indicator stops before the adapter is rebuilt.
					if (isDataRefreshing) {
						layout.onRefreshComplete();
					}
					if (FriendPhotourlist != null && FriendPhotourlist.size() > 0) {

						setPhotoURLS();
						isDataRefreshing = false;
					} else {
						layout.setVisibility(View.INVISIBLE);
						nodatatext.setVisibility(View.VISIBLE);
						isDataRefreshing = false;
					}
				}
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Starts an analytics session with MainMenu.FLURY_ID and logs this screen's event; onStop
		// ends both.
		FlurryAgent.onStartSession(this,
				MainMenu.FLURY_ID);
		FlurryAgent.logEvent("FriendPictureGallery");
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
		FlurryAgent.endTimedEvent("FriendPictureGallery");
	}

	// This method is used to handle the event which is fired after the prompt
	// class finishes
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 comes from the menu button; result code 1 closes this screen.
		if (requestCode == 1 && resultCode == 1) {
			FriendPictureGallery.this.finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {

		super.onResume();
		// Some FacebookSetting.go values, or either UpdateDialog flag, make this screen close as
		// soon as it resumes.
		if (FacebookSetting.go.equals("facebook_settings")
				|| FacebookSetting.go.equals("add_to_list")
				|| FacebookSetting.go.equals("login"))
			finish();
		AppEventsLogger.activateApp(this, getResources().getString(R.string.applicationId));
		// The adapter manager reads this shared state string; onPause sets it back to "Paused".
		AddManager.activityState = "Resumed";

		if (UpdateDialog.exitApp || UpdateDialog.installUpdate) {

			FriendPictureGallery.this.finish();
		}

		addManager.init(4);

	}

	@Override
	protected void onPause() {

		super.onPause();
		AddManager.activityState = "Paused";
	}

	// This method is used set the adapter to the list
	public void setPhotoURLS() {

		// Each call builds a new adapter over the shared static list.
		adapter1 = new MyAdoter(this, FriendPhotourlist, longest);
		// value falls in 1 to 5 and second in 5 to 10.
		int value = (mRand.nextInt(5) + 1);
		int second = (mRand.nextInt(6) + 5);

		// to prevent the same value from coming(fringe case)
		if (value % 2 == 0 && second % 2 == 0)
			second++;
		// At most one bump applies, because both would need value 6, which is out of range; e.g. 2
		// and 6 become 2 and 7, 3 and 9 become 3 and 10, and second can reach 11.
		if (value % 3 == 0 && second % 3 == 0)
			second++;

		System.out.println("<< value=" + value + "and second =" + second);

		adapter1.setRandomValue(value, second);
		layout.setAdapter(adapter1);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A load still running is cancelled, so its results never reach this finished screen.
		if (loadTask != null)
			loadTask.cancel(true);
		// Clearing the static list also empties it for anything else still holding that list
		// object.
		if (FriendPhotourlist != null && FriendPhotourlist.size() > 0) {
			FriendPhotourlist.clear();
			FriendPhotourlist = null;
		}
		if (TempFriendPhotoUrllist != null && TempFriendPhotoUrllist.size() > 0) {
			TempFriendPhotoUrllist.clear();
			TempFriendPhotoUrllist = null;
		}
		if (adapter1 != null) {
			adapter1.ClearData();
			adapter1 = null;
		}
		// Cancelling the watchdog stops it from showing a dialog after the screen is gone.
		if (waitTimer != null) {
			try {
				waitTimer.cancel();
			} catch (Exception e) {

			}
			waitTimer = null;
		}
	}

	// A cached file's name is <name>#<post id>#<time>#<liked>#<owner>[#<text>.jpg].
	static void setDetailsFromName(PhotoURL photo, String[] spiltarray) {
		// Index 0 holds everything before the first '#', including the directory path.
		photo.setImagePostId(spiltarray[1]);
		photo.setCreated_time(spiltarray[2]);
		// Only "true", in any letter case, parses as liked; any other text counts as false.
		photo.setIs_liked(Boolean.parseBoolean(spiltarray[3]));
		photo.setOwnerId(spiltarray[4]);
		// split(".jpg") is a regex where '.' matches any character; element 0 is the caption, e.g.
		// "sunset.jpg" gives "sunset". With five parts or fewer no description is set.
		if (spiltarray.length > 5)
			photo.setDescription(spiltarray[5].split(".jpg")[0]);
	}

	/**
	 * Wraps Utils.hasInternetConnection and shows a toast when there is no connection; the network
	 * task stores the result in hasinternet.
	 */
	public boolean CheckInternetConnection(Context context) {

		boolean hasConnection = Utils.hasInternetConnection(context);

		if (!hasConnection) {
			Toast.makeText(FriendPictureGallery.this, "Loading Offline data.", 1000).show();
		}

		return hasConnection;
	}

	/**
	 * Shared by all network tasks; each new task's onPreExecute cancels the previous timer, and
	 * onDestroy cancels the last one.
	 */
	CountDownTimer waitTimer;

}
