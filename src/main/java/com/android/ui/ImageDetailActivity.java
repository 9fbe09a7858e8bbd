/*
 * Shows a swipeable, full-screen pager of photos drawn from one of five static source lists,
 * picked by the DATA_PARENT extra, and lets the user like, save or inspect the photo in view.
 * onCreate copies the chosen list into arrayList and publishes that same list as the static
 * Images.arrayList before it builds the pager and wires the buttons. The page listener keeps
 * SelectedItem in step with the visible page, and every action reads the current photo through
 * Images.arrayList.get(SelectedItem). Like and owner-name lookups run as AsyncTasks against the
 * Graph API, while saving writes the static bitmap to external storage off the UI thread and then
 * posts a notification. onBackPressed tears down the pager and the lists, so nothing that reads
 * them should run after it.
 */
package com.android.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.engine.AddManager;
import android.engine.UpdateDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.android.provider.Images;
import com.android.util.ImageCache;
import com.android.util.ImageFetcher;
import com.android.util.ImageResizer;
import com.android.util.ImageWorker;
import com.facebook.AppEventsLogger;
import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestBatch;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;
import com.fenririx.gallery.FriendPictureGallery;
import com.fenririx.gallery.GroupPicturegallery;
import com.fenririx.gallery.ImageLoader;
import com.fenririx.gallery.PagePictureGallery;
import com.fenririx.gallery.PhotoURL;
import com.fenririx.login.LoginActivity;
import com.fenririx.mainmenu.MainMenu;
import com.fenririx.utility.MenuPrompt;
import com.fenririx.utility.ProgressHUD;
import com.fenririx.utility.Utils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import mig.com.facebookphotogrid.R;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.photoview.CustomViewPager;

/**
 * 
 * @Description : This class is used for the image detail view
 *              includes like ,save,info functionality and switching to
 *              next or previous image functionality
 */
public class ImageDetailActivity extends FragmentActivity implements
		View.OnClickListener {
	TextView DetailType;
	/**
	 * Cache name handed to ImageCache.findOrCreateCache when the image worker is set up in
	 * onCreate.
	 */
	private static final String IMAGE_CACHE_DIR = "images";
	/**
	 * Extra that holds the starting page index. It is read with getLongExtra, so a caller that
	 * puts an int gets the -1 default and the pager opens on page 0.
	 */
	public static final String EXTRA_IMAGE = "extra_image";
	// 1 feed, 2 friend, 3 tagged, 4 group, 5 page
	public static final String DATA_PARENT = "data_parent";
	private ImagePagerAdapter mAdapter;
	private ImageResizer mImageWorker;
	private CustomViewPager mPager;
	/**
	 * Source-list code taken from DATA_PARENT. PostLike reads it again to write the like flag back
	 * into the matching static list.
	 */
	int Type;
	/**
	 * Static bitmap that saveCurrentImage writes to disk. While it is null, a save returns the
	 * status "null" and the user sees the "Image Loading" toast.
	 */
	public static Bitmap bitmap;
	/**
	 * Index of the page in view, used by the like, save and info actions. Only onCreate and
	 * onPageSelected assign it.
	 */
	int SelectedItem;
	/**
	 * True once the info panel has been filled for the current page, so toggling it again does not
	 * repeat the lookups. It is reset on every page change.
	 */
	boolean isFRiendInfo_clicked = false;
	Button LikeBtn, SaveBtn, DetailBtn;
	boolean isDownloadingData;
	Button menuButton;
	/**
	 * This activity's copy of the chosen source list. The same reference is also stored in
	 * Images.arrayList.
	 */
	ArrayList<PhotoURL> arrayList;
	FrameLayout layoutForFriendInfo;
	/**
	 * UI fiend for friend info UI
	 */
	ImageView imageViewForINfoDescriptionFriend;
	TextView textViewForDescriptionName, textViewForDescriptionDetail;
	TextView textViewForDescriptionTime, textViewForDescriptionDate;

	/** Image Loader instance for loading the owner picture */
	ImageLoader imageLoader;

	/** SharedPreferrence variable */
	SharedPreferences Userprefs;

	/** Ad manager instance */
	AddManager addManager;

	/** Notification related variables */
	RemoteViews contentView = null;
	/**
	 * Fetched lazily in showNotification. DownLoadImage uses it to clear earlier notifications
	 * before it posts a new one.
	 */
	private NotificationManager mgr = null;
	/**
	 * Serves as both the notification id and the PendingIntent request code, so each new save
	 * notification replaces the previous one.
	 */
	private static final int NOTIFY_ME_ID = 63;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gallerypager);
		// Initializing the add manager
		addManager = new AddManager(this);

		/** Initialize friend description UI Field */
		layoutForFriendInfo = (FrameLayout) findViewById(R.id.frameLayoutForInfoDetailOfFriend);
		imageViewForINfoDescriptionFriend = (ImageView) findViewById(R.id.imageViewForInfoFriend);
		textViewForDescriptionName = (TextView) findViewById(R.id.textViewForFriendNameInLIke_share_prompt);
		textViewForDescriptionDetail = (TextView) findViewById(R.id.textViewForInfoDiscription);
		textViewForDescriptionDate = (TextView) findViewById(R.id.textViewForDate);
		textViewForDescriptionTime = (TextView) findViewById(R.id.textViewForTime);
		// The panel starts hidden, and showDetails toggles it.
		layoutForFriendInfo.setVisibility(View.GONE);
		// These preferences supply the 24-hour clock flag for showDetails and the storage choice
		// for saveCurrentImage.
		Userprefs = getSharedPreferences(LoginActivity.USERPROFILEPREFRENCE,
				MODE_PRIVATE);
		// Selected item from the clicked item lsit
		SelectedItem = 0;
		imageLoader = new ImageLoader(this);
		isDownloadingData = false;
		arrayList = new ArrayList<PhotoURL>();
		// addAll copies the element references into a new list. Clearing arrayList later therefore
		// leaves the source static list intact, while each PhotoURL object is still shared with
		// it.
		Type = getIntent().getIntExtra(DATA_PARENT, 1);
		switch (Type) {
		case 1:
			arrayList.addAll(MainMenu.FeedPhotoURLlist);
			break;
		case 2:
			arrayList.addAll(FriendPictureGallery.FriendPhotourlist);
			break;
		case 3:
			arrayList.addAll(MainMenu.TagPhotoURLlist);
			break;
		case 4:
			arrayList.addAll(GroupPicturegallery.Groupdatalist);
			break;
		case 5:
			arrayList.addAll(PagePictureGallery.PageDatalist);
			break;
		}
		// Published before the pager is built, because the click handlers and the page listener
		// all index this static list.
		Images.arrayList = arrayList;
		System.out
				.println("96543 Images Arraylist size" + Images.arrayList.size());
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int height = displaymetrics.heightPixels;
		int width = displaymetrics.widthPixels;
		// Longest screen side in pixels, for example 1920 on a 1080x1920 display. It is passed to
		// the ImageFetcher constructor.
		int longest = (height > width ? height : width) ;



		mImageWorker = new ImageFetcher(this, longest);
		mImageWorker.setAdapter(Images.imageDetailAdapter);
		mImageWorker.setImageCache(ImageCache.findOrCreateCache(this,
				IMAGE_CACHE_DIR));
		mImageWorker.setImageFadeIn(false);

		// Set up ViewPager and backing adapter
		mAdapter = new ImagePagerAdapter(getSupportFragmentManager(),
				mImageWorker.getAdapter().getSize());
		mPager = (CustomViewPager) findViewById(R.id.pager);
		mPager.setAdapter(mAdapter);
		mPager.setPageMargin((int) getResources().getDimension(
				R.dimen.image_detail_pager_margin));

		// The start index comes in as a long and is cast to int; -1 means none was given and the
		// pager stays on page 0. The page listener is attached further down and does not see this
		// initial move, so SelectedItem is set here.
		long value = getIntent().getLongExtra(EXTRA_IMAGE, -1);
		
		
		System.out.println("765data value " + value);
		Images.arrayList = arrayList;
		if (value != -1) {
			mPager.setCurrentItem((int) value);
			SelectedItem = (int) value;
		}
		// init the buttons

		LikeBtn = (Button) findViewById(R.id.imageButtonLke_fb);
		SaveBtn = (Button) findViewById(R.id.imageViewForSaveBtn);
		DetailBtn = (Button) findViewById(R.id.imageButtonInfo);

		// Starts PostLike only when the current photo's stored flag is false. That flag becomes
		// true only after a like request succeeds.
		LikeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!Images.arrayList.get(SelectedItem).isIs_liked()) {

					PostLike like = new PostLike();
					like.execute(Images.arrayList.get(SelectedItem)
							.getImagePostId());

				} else {
					Toast.makeText(ImageDetailActivity.this,
							"You Already liked this!!!", Toast.LENGTH_LONG)
							.show();
				}
			}
		});

		SaveBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String state = Environment.getExternalStorageState();
				boolean isSDPresent = state
						.equals(android.os.Environment.MEDIA_MOUNTED);

				// Saving requires mounted external storage; otherwise only a toast is shown.
				if (isSDPresent) {
					/** Save Icon on Top Bar was Clicked, Save the Current Image in File System. */
					String path = Images.arrayList.get(SelectedItem)
							.getImageURLbig();
					// Takes the text after the last '/' of the big image URL, so ".../x/123_n.jpg"
					// gives "123_n.jpg". DownLoadImage receives it but names the file by timestamp
					// instead.
					String PIC_NAME = path.substring(Images.arrayList
							.get(SelectedItem).getImageURLbig()
							.lastIndexOf("/") + 1);

					DownLoadImage download = new DownLoadImage();
					download.execute(PIC_NAME);
				

				} else {
					Toast.makeText(ImageDetailActivity.this,
							"Sd card is not available!!!!", Toast.LENGTH_LONG)
							.show();
				}

			}
		});
		DetailBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDetails();
			}
		});
        
		menuButton = (Button) findViewById(R.id.MenuButton);
		menuButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(ImageDetailActivity.this,
						MenuPrompt.class);
				// Opens MenuPrompt for a result, using request code 1.
				startActivityForResult(i, 1);
			}
		});

		/** To listen for changes in currently displayed Image */
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// Updates SelectedItem and the like button image for the new page. It also hides the
			// info panel and marks it unfilled, so the next info tap loads the new photo's
			// details.
			public void onPageSelected(int currentItem) {

				System.out
						.println("MIGITAL CURRENT ITEM PATH IS"
								+ Images.arrayList.get(currentItem)
										.getImageURLbig());

				SelectedItem = currentItem;
				/** Check whether current image is liked by user or not. */
				SetLikeBtnImage(Images.arrayList.get(currentItem).isIs_liked());
				isFRiendInfo_clicked = false;
				layoutForFriendInfo.setVisibility(View.GONE);
				System.out.println("96543 CUrrent itemn selected is"
						+ currentItem);

			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// only for first selected
		try {
			// onPageSelected does not fire for the starting page, so the button image is set here.
			// Any exception, for example from an empty list, is swallowed and the default image
			// stays.
			SetLikeBtnImage(Images.arrayList.get(SelectedItem).isIs_liked());
		} catch (Exception EX) {

		}
	}

	/**
	 * Decodes form-URL encoding. '+' becomes a space and "%XY" becomes the byte with hex value XY,
	 * so "a%20b+c" gives "a b c". Every other char is written as its low byte, and the bytes are
	 * turned into a String with the platform charset.
	 */
	public static String decode(String s) {

		ByteArrayOutputStream out = new ByteArrayOutputStream(s.length());

		for (int i = 0; i < s.length(); i++) {

			int c = (int) s.charAt(i);
			if (c == '+') {
				out.write(' ');
			} else if (c == '%') {
				int c1 = Character.digit(s.charAt(++i), 16);
				int c2 = Character.digit(s.charAt(++i), 16);
				out.write((char) (c1 * 16 + c2));
			} else {
				out.write(c);
			}

		}
		return out.toString();
	}

	/**
	 * Toggles the info panel. On the first opening for a page it fills the name, description,
	 * date, time and owner picture; later toggles only show or hide the already-filled panel.
	 */
	public void showDetails() {
		if (layoutForFriendInfo.getVisibility() == View.GONE) {
			layoutForFriendInfo.setVisibility(View.VISIBLE);
			if (!isFRiendInfo_clicked) {
				String name = Images.arrayList.get(SelectedItem).getOwnerName();
				System.out.println("96543 owner name is" + name);
				// A null owner name starts OwnerName, which sets the text when the lookup
				// finishes. The name is not stored back into the PhotoURL, so it is fetched again
				// each time the page's panel is first opened.
				if (name == null) {
					OwnerName ownername = new OwnerName();
					ownername.execute(Images.arrayList.get(SelectedItem)
							.getOwnerId());
				} else {
					textViewForDescriptionName.setText(name);
				}

				textViewForDescriptionDetail.setVisibility(View.VISIBLE);

				String description = Images.arrayList.get(SelectedItem)
						.getDescription();
				if (description == null || description.compareTo("") == 0) {
					textViewForDescriptionDetail
							.setText("No Description Available!!");
				} else {
					textViewForDescriptionDetail.setText(description);
				}

				String strDate = Images.arrayList.get(SelectedItem)
						.getCreatedTime();
				if (strDate == null || strDate.compareTo("") == 0) {
					textViewForDescriptionTime.setVisibility(View.INVISIBLE);
				} else {
					textViewForDescriptionTime.setVisibility(View.VISIBLE);
					// The preference picks the 24-hour pattern (HH:mm) or the 12-hour one (hh:mm
					// aa). Both begin with "dd-MM-yyyy " so that getDate can split on the first
					// space.
					boolean IsFormate = Userprefs.getBoolean(
							LoginActivity.ISTWENTY_FOUR_HOUR_FORMATE, false);
					if (IsFormate) {
						getDate(strDate, "dd-MM-yyyy HH:mm");
					} else {
						getDate(strDate, "dd-MM-yyyy hh:mm aa");
					}
				}

				// Owner picture URL built from the owner id. ImageLoader loads it into the panel's
				// image view.
				String images = "http://graph.facebook.com/"
						+ Images.arrayList.get(SelectedItem).getOwnerId()
						+ "/picture?type=small";

				imageLoader.DisplayImage(images, this,
						imageViewForINfoDescriptionFriend, "10");
				isFRiendInfo_clicked = true;

			}

		} else {
			layoutForFriendInfo.setVisibility(View.GONE);

		}

	}

	/**
	 * Treats strDate as Unix seconds (times 1000 for millis) and formats it in the device time
	 * zone. A non-numeric string makes Long.parseLong throw. The output is split at the first
	 * space: text such as "dd-MM-yyyy hh:mm aa" yields the time "hh:mm aa", AM/PM marker included,
	 * and the date "dd MM yyyy" once the dashes become spaces.
	 */
	public void getDate(String strDate, String strDateFormat) {
		SimpleDateFormat formatter;
		formatter = new SimpleDateFormat(strDateFormat);
		formatter.setTimeZone(TimeZone.getDefault());
		Calendar cal = Calendar.getInstance();
		cal.setTimeZone(TimeZone.getDefault());
		cal.setTimeInMillis(Long.parseLong(strDate) * 1000);
		String datestr = formatter.format(cal.getTime());
		System.out.println(">>>>>>>>>>>>>>>>>>Formated Date" + datestr);
		String time, dateee;
		time = datestr.substring((datestr.indexOf(' ') + 1));
		dateee = datestr.substring(0, datestr.indexOf(" "));
		System.out.println(">>>>>>>>>>>>>>>>>>Formated Date1" + time);
		System.out.println(">>>>>>>>>>>>>>>>>>Formated Date2" + dateee);
		textViewForDescriptionTime.setText(time);
		dateee = dateee.replace('-', ' ');
		textViewForDescriptionDate.setText(dateee);
	}

	public void setImagelinks() {
	}

	@Override
	public void onClick(View arg0) {

	}

	/**
	 * @Description : The function is used to set the like button image
	 */
	public void SetLikeBtnImage(boolean isLike) {
		if (isLike) {
			LikeBtn.setBackgroundResource(R.drawable.fb_like_btn_selected);
		} else {
			LikeBtn.setBackgroundResource(R.drawable.fb_like_btn);
		}
	}

	/**
	 * @Description : The function is used to show the notification in the notification bar
	 */
	private void showNotification(String msg) {
		String ns = Context.NOTIFICATION_SERVICE;
		// This local manager is not used; the notification is posted through the lazily cached mgr
		// below.
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(ns);

		int icon = R.drawable.appicon;
		CharSequence tickerText = "Image Downloaded Successfully";
		long when = System.currentTimeMillis();

		Notification notification = new Notification(icon, tickerText, when);
		contentView = new RemoteViews(getPackageName(),
				R.layout.engine_notification1);
		contentView.setImageViewResource(R.id.iv_secondIcon,
				R.drawable.ic_launcher);
		contentView.setTextViewText(R.id.tv_title, "FacebookPhotoGallery");
		contentView.setTextViewText(R.id.tv_desc, msg);
		notification.contentView = contentView;

		// Auto-cancel removes the notification once the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		Intent notificationIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(""));

		// FLAG_CANCEL_CURRENT drops any earlier PendingIntent with the same request code before it
		// creates this one.
		PendingIntent contentIntent = PendingIntent.getActivity(this,
				NOTIFY_ME_ID, notificationIntent,
				PendingIntent.FLAG_CANCEL_CURRENT);

		notification.contentIntent = contentIntent;
		if (mgr == null) {
			mgr = (NotificationManager) this
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		mgr.notify(NOTIFY_ME_ID, notification);
	}

	/**
	 * Runs on DownLoadImage's background thread and returns a status string. It gives "null" when
	 * there is no bitmap, "true" once the file is written and queued for media scanning, and
	 * "false" after any exception.
	 */
	private String saveCurrentImage() {
		String status;
		if (bitmap == null) {
			status = "null";
		} else {
			FileOutputStream fOut = null;
			File file = null;
			File sdCardDirectory;
			// The default value " Internal ", with its spaces, selects the primary external
			// storage directory. Any other stored value selects the path found by
			// getExternalMounts.
			if (Userprefs.getString(LoginActivity.MEMORY, " Internal ")
					.compareTo(" Internal ") == 0) {

				sdCardDirectory = Environment.getExternalStorageDirectory();
			} else {
				sdCardDirectory = new File(getExternalMounts());
			}
			String Path = sdCardDirectory.getAbsolutePath() + File.separator
					+ "facebookphotogrid" + File.separator + "Downloads";
			System.out.println("9090 imagepath is" + Path);
			File myDir = new File(Path);
			// The parent folder is created before Downloads because mkdir builds only one level.
			// If creation fails, opening the stream below throws FileNotFoundException and the
			// result is "false".
			if (!myDir.exists()) {
				String Folderpath = sdCardDirectory.getAbsolutePath()
						+ File.separator + "facebookphotogrid";
				File dir = new File(Folderpath);
				dir.mkdir();
				myDir.mkdir();

			}
			long time = System.currentTimeMillis();
			// The name is the current time in milliseconds plus ".jpg", so repeated saves do not
			// overwrite each other unless two fall within the same millisecond.
			String PIC_NAME = String.valueOf(time) + ".jpg";
			System.out.println("9090 PIc name is" + PIC_NAME);
			file = new File(myDir, PIC_NAME);

			boolean result = false;
			try {
				fOut = new FileOutputStream(file);
				if (bitmap != null) {
					System.out.println("9090 bitmap null in try part");
					// Writes PNG data. The quality value of 100 has no effect, since PNG is
					// lossless.
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
				}
				fOut.flush();
				fOut.close();

				result = true;
				System.out.println("9090 Path to scan is" + Path
						+ File.separator + PIC_NAME);
				// Scanning happens only after the stream is closed, so the media store indexes the
				// complete file.
				scanMedia(Path + File.separator + PIC_NAME);

			} catch (FileNotFoundException e) {

				e.printStackTrace();
				result = false;
			} catch (IOException e) {
				e.printStackTrace();
				result = false;
			} catch (Exception e) {

				result = false;
			}

			if (result) {
				status = "true";
			} else {
				status = "false";
			}
		}

		return status;
	}

	
	/**
	 * Counts the entries directly inside FolderPath, with each subdirectory counting as one. A
	 * missing or unlistable folder, where listFiles returns null, gives 0.
	 */
	public int CountNo_of_FilesinFolder(String FolderPath) {
		File f = new File(FolderPath);
		File[] files = f.listFiles();
		int count = 0;

		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				File file = files[i];
				if (file.isDirectory()) {

					CountNo_of_FilesinFolder(file.getAbsolutePath());
				}
				count++;
			}

			return count;
		} else {
			return count;
		}
	}

	/**
	 * Simple asynctask to fetch the name of the photo owner
	 * 
	 */
	public class OwnerName extends AsyncTask<String, String, String> {
		/**
		 * Set by the request callback, then read in onPostExecute. It stays null if the request or
		 * the JSON lookup fails.
		 */
		String RequestedName;
		ProgressHUD progressbar = new ProgressHUD(ImageDetailActivity.this);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressbar = ProgressHUD.show(ImageDetailActivity.this,
					"PROGRESSING..", true, true);

		}

		@Override
		protected String doInBackground(String... params) {
			// params[0] is the owner's object id, and only the "name" field is requested.
			String object_id = params[0];

			try {
				Bundle param = new Bundle();
				param.putString("fields", "name");

				// Creating Request body and setting callback
				Session session = Session.getActiveSession();
				Request request = new Request(session, object_id, param,
						HttpMethod.GET, new Request.Callback() {

							private JSONObject jsonResponse;

							public void onCompleted(Response response) {
								System.out.println("Response in notification is "
										+ response);

								// Getting the JSON Object from response
								GraphObject graphObject = response
										.getGraphObject();
								if (graphObject != null) {
									jsonResponse = graphObject
											.getInnerJSONObject();
								}

								try {
									RequestedName = jsonResponse
											.getString("name");
								} catch (JSONException e) {
									e.printStackTrace();
								}
								System.out.println("Json response"
										+ jsonResponse.toString());

							}
						});

				// Executing the request synchronously
				Request.executeAndWait(request);
			} catch (Exception ex) {
				ex.printStackTrace();

			}
			return RequestedName;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Null, empty and the literal text "null" all display "Not Found".
			if (RequestedName == null || RequestedName.equals("")
					|| RequestedName.equalsIgnoreCase("null")) {
				textViewForDescriptionName.setText("Not Found");
			} else {
				textViewForDescriptionName.setText(RequestedName);
			}

			progressbar.dismiss();

		}
	}

	/**
	 * @Description : The postasync task class for liking the photo
	 */
	public class PostLike extends AsyncTask<String, String, String> {
		String contentId;
		/**
		 * Starts as "false". Only a callback whose response carries no FacebookRequestError sets
		 * it to "true".
		 */
		String Requestsuccess = "false";
		ProgressHUD progressbar = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressbar = ProgressHUD.show(ImageDetailActivity.this,
					"PROGRESSING..", true, true);

		}

		@Override
		protected String doInBackground(String... params) {

			// params[0] is the post id. The like is an empty-bodied POST to "<id>/likes", sent as
			// a one-request batch.
			contentId = params[0];

			System.out.println("Response for like content id is" + contentId);
			try {
				// Creating the batch of requests
				RequestBatch requestBatch = new RequestBatch();

				Bundle objectParams = new Bundle();

				// Creating request body and setting callback for the same
				Request.Callback objectCallback = new Request.Callback() {
					public void onCompleted(Response response) {

						System.out.println("Response from like is" + response);

						FacebookRequestError errorResponse = response
								.getError();
						/**
						 * If error response is null, it implies post is created
						 * successfully
						 */
						if (errorResponse == null) {
							Requestsuccess = "true";
						}

					}
				};
				// Creating the request object with the session, object id,
				// parameters, onHttpMethod and callback (defined above)
				Request objectRequest = new Request(Session.getActiveSession(),
						contentId + "/likes", objectParams,
						HttpMethod.POST, objectCallback);

				// Adding request to the batch
				requestBatch.add(objectRequest);

				// Executing the batch request
				requestBatch.executeAndWait();

			} catch (Exception ex) {
				ex.printStackTrace();

			}
			return Requestsuccess;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progressbar.dismiss();
			if (result.compareTo("true") == 0) {
				Toast.makeText(ImageDetailActivity.this,
						"Liked Successfully.", 1000).show();

				try {
					// Treats the big image URL as a file path. If that file exists locally, it is
					// renamed by replacing every "false" in the path with "true", so
					// ".../pic_false.jpg" becomes ".../pic_true.jpg". Any exception is ignored.
					Uri img_uri = Uri.parse(Images.arrayList.get(SelectedItem)
							.getImageURLbig());
					String Imagepath = img_uri.getPath();

					File f = new File(Imagepath);
					System.out.println("9999 file " + f.exists() + f.canWrite());
					if (f.exists()) {
						File newf = new File(Imagepath.replaceAll("false",
								"true"));

						System.out.println("9999 Image name is" + f.getName());
						System.out
								.println("9999 Image new name is" + newf.getName());
						f.renameTo(newf);
						System.out.println("9999 Image name now" + f.getName());

					}

				} catch (Exception ex) {

				}

				// Sets the flag on the source static list at the SelectedItem value current when
				// the task finishes. Because arrayList shares the same PhotoURL objects, the copy
				// sees the flag too. A Type outside 1 to 5 updates nothing.
				switch (Type) {
				case 1:
					MainMenu.FeedPhotoURLlist.get(SelectedItem).setIs_liked(
							true);
					break;
				case 2:
					FriendPictureGallery.FriendPhotourlist.get(SelectedItem)
							.setIs_liked(true);
					break;
				case 3:
					MainMenu.TagPhotoURLlist.get(SelectedItem).setIs_liked(
							true);
					break;
				case 4:
					GroupPicturegallery.Groupdatalist.get(SelectedItem)
							.setIs_liked(true);
					break;
				case 5:
					PagePictureGallery.PageDatalist.get(SelectedItem)
							.setIs_liked(true);
					break;

				}
				LikeBtn.setBackgroundResource(R.drawable.fb_like_btn_selected);

			} else {
				Toast.makeText(ImageDetailActivity.this,
						"Couldn't Like this time.Please try later.", 2000)
						.show();

			}
		}
	}

	/**
	 * @Description : The download async task class for downloading  the image
	 */
	public class DownLoadImage extends AsyncTask<String, String, String> {

		String Requestsuccess = "false";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			isDownloadingData = true;

		}

		@Override
		protected String doInBackground(String... params) {
			String picName = params[0];

			Requestsuccess = saveCurrentImage();

			return Requestsuccess;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// Three outcomes. "true" clears old notifications, posts a new one and shows a toast;
			// "false" clears them and shows the failure toast; "null", meaning there is no bitmap
			// yet, asks the user to wait.
			if (result.compareTo("true") == 0) {
				if (mgr != null)
					mgr.cancelAll();
				showNotification("Downloading completed!");
				Toast.makeText(getApplicationContext(),
						R.string.image_saved, Toast.LENGTH_LONG).show();
			} else if (result.compareTo("false") == 0) {
				if (mgr != null)
					mgr.cancelAll();
				Toast.makeText(getApplicationContext(),
						R.string.image_not_saved, Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(ImageDetailActivity.this,
						"Please wait..Image Loading!!", 2000).show();
			}

		}
	}

	/**
	 * The main adapter that backs the ViewPager. A subclass of
	 * FragmentStatePagerAdapter as there could be a large number of items in the
	 * ViewPager and we don't want to retain them all in memory at once but
	 * create/ destroy them on the fly.
	 */
	private class ImagePagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * Fixed when the adapter is built, so the page count does not follow later changes to any
		 * list.
		 */
		private final int mSize;

		public ImagePagerAdapter(FragmentManager fm, int size) {
			super(fm);
			mSize = size;
		}

		@Override
		public int getCount() {
			return mSize;
		}

		@Override
		public Fragment getItem(int position) {
			return ImageDetailFragment.newInstance(ImageDetailActivity.this,
					position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The cast holds because getItem only returns ImageDetailFragment instances.
			// cancelWork is called before the superclass removes the fragment.
			ImageDetailFragment fragment = (ImageDetailFragment) object;
			fragment.cancelWork();
			super.destroyItem(container, position, object);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Records an app activation event under the application id from resources, then marks the
		// ad manager state as resumed.
		AppEventsLogger.activateApp(this, getResources().getString(
				R.string.applicationId));
		AddManager.activityState = "Resumed";
		// If UpdateDialog has set exitApp or installUpdate, the activity finishes.
		// addManager.init(7) still runs after finish() is called.
		if (UpdateDialog.exitApp == true
				|| UpdateDialog.installUpdate == true) {
			finish();
		}
		addManager.init(7);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Tells the ad manager that this screen is no longer in front.
		AddManager.activityState = "Paused";
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Exposes the single ImageFetcher built in onCreate, with its cache and fade-in setting
	 * already applied.
	 */
	public ImageWorker getImageWorker() {
		return mImageWorker;
	}

	@Override
	public void onBackPressed() {
		// Tears down the pager and lists before the default back handling finishes the activity.
		// mPager becomes null, so getViewPager returns null from then on.
		mPager.removeAllViewsInLayout();
		mPager.destroyDrawingCache();
		mPager = null;
		Utils.CleanBitmap(bitmap);
		if (arrayList != null && arrayList.size() > 0) {
			System.out.println("on destroy images array list");
			arrayList.clear();
			arrayList = null;
		}
		// Images.arrayList is the same list as arrayList, so the clear above has already emptied
		// it. This size check then fails, and Images.arrayList is left as an empty list rather
		// than null.
		if (Images.arrayList != null && Images.arrayList.size() > 0) {
			System.out.println("on destroy images array list");
			Images.arrayList.clear();
			Images.arrayList = null;
		}
		System.out.println("96543 on destroy is invokedd");
		super.onBackPressed();

	}

	/**
	 * Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE for the saved file so the media store picks it up.
	 */
	private void scanMedia(String path) {
		File file = new File(path);
		Uri uri = Uri.fromFile(file);
		Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
		sendBroadcast(scanFileIntent);
	}

	/*
	 * This method is used to get the path of the mounts
	 */
	private static String getExternalMounts() {
		String s = new String();
		String out = "";
		InputStreamReader isr;
		BufferedReader br;

		final String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			Runtime runtime = Runtime.getRuntime();
			Process proc;
			try {
				// Runs the shell "mount" command and reads its output line by line. Lines
				// containing "secure", "asec" or "firmware" are skipped, and only lines containing
				// "fat" are examined.
				proc = runtime.exec("mount");
				InputStream is = proc.getInputStream();
				isr = new InputStreamReader(is);
				br = new BufferedReader(isr);
				while ((s = br.readLine()) != null) {
					if (s.contains("secure"))
						continue;
					if (s.contains("asec"))
						continue;
					if (s.contains("firmware"))
						continue;

					if (s.contains("fat")) {
						// Column 1 of a space-separated mount line is the mount point. Both
						// branches below leave out equal to exactly that column.
						String columns[] = s.split(" ");
						out = "";
						if (columns != null && columns.length > 1) {

							if (columns[1].contains(Environment
									.getExternalStorageDirectory().toString())) {
								System.out.println("Hello inside count  externalpath ===  "
										+ out + "   " + columns[1]);
								out = "";
								out = out.concat(columns[1]);

							} else {
								out = out.concat(columns[1]);
							}
							// Returns at the first such mount point that contains '1', for example
							// "/mnt/ext1". Otherwise the last FAT mount point seen is returned
							// after the loop, or "" if none was found or storage is not mounted.
							if (out.contains("1")) {
								return out;
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("Hello MainActivity.getExternalMounts() " + e);
			}
		}
		System.out.println("Hello Path  of sd card external............" + out);
		return out;
	}

	/**
	 * Returns null after onBackPressed has run.
	 */
	public CustomViewPager getViewPager() {
		return mPager;
	}

}
