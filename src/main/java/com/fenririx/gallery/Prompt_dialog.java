/*
 * Shows one photo in a dialog and lets the user like it, read details about its owner, or save it
 * to external storage. The constructor copies the chosen entry's fields from one of five static
 * photo lists, picked by the type code and position, and onCreate binds the views and loads the
 * large image. onClick starts one of three AsyncTasks: OwnerName fetches the owner's name through
 * the Graph API, PostLike posts a like and writes the liked flag back into the same list entry,
 * and DownLoadImage writes the displayed bitmap to a file and posts a notification. The layouts
 * and context are static so the static setVisibility can show the options bar, which needs
 * onCreate to have assigned them first.
 */
package com.fenririx.gallery;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestBatch;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;
import com.fenririx.login.LoginActivity;
import com.fenririx.mainmenu.MainMenu;
import com.fenririx.utility.ProgressHUD;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import mig.com.facebookphotogrid.R;

import org.json.JSONException;
import org.json.JSONObject;

public class Prompt_dialog extends Dialog implements
		View.OnClickListener {

	/**
	 * Static, so they hold the views of whichever dialog last ran onCreate; setVisibility, being
	 * static, reaches only those.
	 */
	static RelativeLayout layout, layoutForOptions, mainlayout;
	ImageView Friend_image;
	static ImageView Cancel;
	/**
	 * Fixed notification id, so each new download notification replaces the earlier one instead of
	 * adding another.
	 */
	private static final int NOTIFY_ME_ID = 63;
	/**
	 * Copied from the list entry at construction; LOCAL_ISLIKED is set after a successful like in
	 * this dialog and is checked alongside it, so a second like is refused.
	 */
	boolean isLIked;
	String pic_url, descriptionPicUrl, description, createdTime, object_id;
	ImageView imageViewForLike, imageViewForInfo, imageViewForINfoDescriptionFriend,
			imageViewForSaveBitmap;
	TextView textViewForDescriptionName, textViewForDescriptionDetail,
			textViewForDescriptionDate, textViewForDescriptionTime;
	FrameLayout layoutForFriendInfo;
	Boolean isSDPresent;
	boolean LOCAL_ISLIKED = false;
	String contentId,PIC_NAME;
	/**
	 * Static and replaced by each new dialog; setVisibility, the toasts and the notification code
	 * all take resources and system services from it.
	 */
	static Context context;
	boolean isFRiendInfo_clicked = false;
	RemoteViews contentView = null;
	/**
	 * Kept so PostLike can mark the same entry liked after its request succeeds.
	 */
	int position_of_data;
	private NotificationManager mgr = null;
	static SharedPreferences Userprefs;
	Bitmap iconBitmap = null, bannerBitmap = null;
	/**
	 * Source list code: 1 FriendPictureGallery.FriendPhotourlist, 2 MainMenu.FeedPhotoURLlist, 3
	 * MainMenu.TagPhotoURLlist, 4 GroupPicturegallery.Groupdatalist, 5
	 * PagePictureGallery.PageDatalist; PostLike switches on it again.
	 */
	int Type;
	ImageLoader imageLoader;

	public Prompt_dialog(Context c, int type, int position, int theme) {
		super(c, theme);
		context = c;
		Type = type;
		// Data is read here, before onCreate, so the chosen list must already hold an entry at
		// position or get throws IndexOutOfBoundsException.
		getData(type, position);
		Userprefs = context.getSharedPreferences(
						LoginActivity.USERPROFILEPREFRENCE, Context.MODE_PRIVATE);
		imageLoader = new ImageLoader(context);
	}

	/**
	 * Every case reads the same fields from its list's entry at pos. PIC_NAME is the text after
	 * the last slash of the large image URL, so a URL ending in "/photos/123_n.jpg" yields
	 * "123_n.jpg", and a URL with no slash is used whole because lastIndexOf returns -1. A type
	 * outside 1 to 5 leaves the picture fields null.
	 */
	public void getData(int type, int pos) {
		description = "No Description!!";

		switch (type) {
		case 1:
			pic_url = FriendPictureGallery.FriendPhotourlist
					.get(pos).getImageURLbig();
			PIC_NAME = FriendPictureGallery.FriendPhotourlist
					.get(pos).getImageURLbig()
					.substring(
							FriendPictureGallery.FriendPhotourlist.get(pos)
									.getImageURLbig().lastIndexOf("/") + 1);
			contentId = FriendPictureGallery.FriendPhotourlist.get(pos)
					.getImagePostId();
			// Graph API profile-picture address of the owner in small size, loaded into the info
			// panel's small image.
			descriptionPicUrl = "http://graph.facebook.com/"
					+ FriendPictureGallery.FriendPhotourlist.get(pos)
							.getOwnerId() + "/picture?type=small";
			description = FriendPictureGallery.FriendPhotourlist.get(pos)
					.getDescription();
			createdTime = FriendPictureGallery.FriendPhotourlist.get(pos)
					.getCreated_time();
			object_id = FriendPictureGallery.FriendPhotourlist.get(pos)
					.getOwnerId();
			isLIked = FriendPictureGallery.FriendPhotourlist.get(pos)
					.isIs_liked();
			break;
		case 2:
			System.out
					.println("main menu"
							+ MainMenu.FeedPhotoURLlist.get(pos).getOwnerId());
			pic_url = MainMenu.FeedPhotoURLlist.get(pos).getImageURLbig();
			PIC_NAME = MainMenu.FeedPhotoURLlist.get(pos).getImageURLbig()
					.substring(MainMenu.FeedPhotoURLlist.get(pos).getImageURLbig().lastIndexOf("/") + 1);
			contentId = MainMenu.FeedPhotoURLlist.get(pos).getImagePostId();
			descriptionPicUrl = "http://graph.facebook.com/"
					+ MainMenu.FeedPhotoURLlist.get(pos).getOwnerId()
					+ "/picture?type=small";
			description = MainMenu.FeedPhotoURLlist.get(pos).getDescription();
			createdTime = MainMenu.FeedPhotoURLlist.get(pos).getCreated_time();
			object_id = MainMenu.FeedPhotoURLlist.get(pos).getOwnerId();
			isLIked = MainMenu.FeedPhotoURLlist.get(pos).isIs_liked();
			break;
		case 3:
			pic_url = MainMenu.TagPhotoURLlist.get(pos).getImageURLbig();
			PIC_NAME=MainMenu.TagPhotoURLlist.get(pos).getImageURLbig()
					.substring(MainMenu.TagPhotoURLlist.get(pos).getImageURLbig().lastIndexOf("/") + 1);
			contentId = MainMenu.TagPhotoURLlist.get(pos).getImagePostId();
			descriptionPicUrl = "http://graph.facebook.com/"
					+ MainMenu.TagPhotoURLlist.get(pos).getOwnerId()
					+ "/picture?type=small";
			description = MainMenu.TagPhotoURLlist.get(pos).getDescription();
			createdTime = MainMenu.TagPhotoURLlist.get(pos).getCreated_time();
			object_id = MainMenu.TagPhotoURLlist.get(pos).getOwnerId();
			isLIked = MainMenu.TagPhotoURLlist.get(pos).isIs_liked();
			break;
		case 4:
			pic_url = GroupPicturegallery.Groupdatalist.get(pos).getImageURLbig();
			PIC_NAME=GroupPicturegallery.Groupdatalist.get(pos).getImageURLbig()
					.substring(GroupPicturegallery.Groupdatalist.get(pos).getImageURLbig().lastIndexOf("/") + 1);
			contentId = GroupPicturegallery.Groupdatalist.get(pos).getImagePostId();
			descriptionPicUrl = "http://graph.facebook.com/"
					+ GroupPicturegallery.Groupdatalist.get(pos).getOwnerId()
					+ "/picture?type=small";
			description = GroupPicturegallery.Groupdatalist.get(pos).getDescription();
			createdTime = GroupPicturegallery.Groupdatalist.get(pos).getCreated_time();
			object_id = GroupPicturegallery.Groupdatalist.get(pos).getOwnerId();
			isLIked = GroupPicturegallery.Groupdatalist.get(pos).isIs_liked();
			break;
		case 5:

			pic_url = PagePictureGallery.PageDatalist
					.get(pos).getImageURLbig();
			PIC_NAME=PagePictureGallery.PageDatalist
					.get(pos).getImageURLbig()
					.substring(PagePictureGallery.PageDatalist
									.get(pos).getImageURLbig().lastIndexOf("/") + 1);
			contentId = PagePictureGallery.PageDatalist
					.get(pos).getImagePostId();
			descriptionPicUrl = "http://graph.facebook.com/"
					+ PagePictureGallery.PageDatalist.get(pos).getOwnerId()
					+ "/picture?type=small";
			description = PagePictureGallery.PageDatalist
					.get(pos).getDescription();
			createdTime = PagePictureGallery.PageDatalist.get(pos)
					.getCreated_time();
			object_id = PagePictureGallery.PageDatalist.get(pos).getOwnerId();
			isLIked = PagePictureGallery.PageDatalist.get(pos).isIs_liked();
			System.out.println("IS LIEK value" + isLIked);
			break;
		default:
			break;
		}
		System.out.println("CREATED TIME IS" + createdTime);
		// Stored for every type, including unknown ones; PostLike's default branch then changes
		// nothing.
		position_of_data = pos;
	}

	/**
	 * The info panel, options bar and close button start hidden; the options bar and close button
	 * appear only through setVisibility, the panel through the info button.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.like_share_friend_picture_prompt);

		Friend_image = (ImageView) findViewById(R.id.imageViewForFriend);
		Cancel = (ImageView) findViewById(R.id.imageViewForClose);
		imageViewForLike = (ImageView) findViewById(R.id.imageButtonLke_fb);

		imageViewForSaveBitmap = (ImageView) findViewById(R.id.imageViewForSaveBtn);
		imageViewForInfo = (ImageView) findViewById(R.id.imageButtonInfo);
		layoutForFriendInfo = (FrameLayout) findViewById(R.id.frameLayoutForInfoDetailOfFriend);
		imageViewForINfoDescriptionFriend = (ImageView) findViewById(R.id.imageViewForInfoFriend);
		textViewForDescriptionName = (TextView) findViewById(R.id.textViewForFriendNameInLIke_share_prompt);
		textViewForDescriptionDetail = (TextView) findViewById(R.id.textViewForInfoDiscription);
		textViewForDescriptionDate = (TextView) findViewById(R.id.textViewForDate);
		textViewForDescriptionTime = (TextView) findViewById(R.id.textViewForTime);
		layoutForOptions = (RelativeLayout) findViewById(R.id.relativeLayoutForOptions);
		layout = (RelativeLayout) findViewById(R.id.relativeLayout11);
		mainlayout = (RelativeLayout) findViewById(R.id.relativeLayout1);
		mainlayout.setBackgroundColor(context.getResources().getColor(
				R.color.transparent));
		layoutForFriendInfo.setVisibility(View.GONE);
		layoutForOptions.setVisibility(View.GONE);
		Cancel.setVisibility(View.GONE);
		imageViewForInfo.setBackgroundResource(0);

		System.out.println("url is here 1" + pic_url);

		System.out.println("------------position of data   " + position_of_data);
		System.out.println("------------------Type   " + Type);
		// Shows the selected like image up front when the entry was already liked; otherwise the
		// layout's default image stays.
		if (isLIked == true) {
			imageViewForLike.setImageResource(R.drawable.fb_like_btn_selected);
		}

		imageLoader.DisplayImage(pic_url, context, Friend_image, "5");

		Cancel.setOnClickListener(this);
		imageViewForInfo.setOnClickListener(this);
		imageViewForLike.setOnClickListener(this);
		imageViewForSaveBitmap.setOnClickListener(this);

	}

		@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButtonLke_fb:
			System.out.println("IS LIEK value" + isLIked + "..." + LOCAL_ISLIKED);
			// Posts only when neither the entry's stored flag nor a like made in this dialog marks
			// it liked; otherwise it just shows a toast.
			if (!LOCAL_ISLIKED && !isLIked) {
				PostLike like = new PostLike();
				like.execute();
			} else {
				Toast.makeText(context, "You Already liked this!!!",
						Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.imageButtonInfo:
			// The first opening fills the panel, starts the name lookup and loads the owner
			// picture; isFRiendInfo_clicked then stays true, so later openings only make the panel
			// visible again with its earlier contents.
			if (layoutForFriendInfo.getVisibility() == View.GONE) {
				layoutForFriendInfo.setVisibility(View.VISIBLE);
				if (!isFRiendInfo_clicked) {
					imageViewForInfo
							.setImageResource(R.drawable.info_btn_selectoin);
					imageViewForInfo.setBackgroundResource(R.drawable.info_bg_2);

					textViewForDescriptionDetail.setVisibility(View.VISIBLE);
					// An empty description gets a placeholder; any other text, including the
					// constructor default, is shown as is.
					if (description.compareTo("") == 0) {
						textViewForDescriptionDetail
								.setText("No Description Available!!");
					} else {
						textViewForDescriptionDetail.setText(description);
					}
					OwnerName name = new OwnerName();
					name.execute();
					// getDate parses createdTime as seconds; the user's 24-hour preference picks
					// between the two patterns, and a missing time hides the time text.
					if (createdTime != null && createdTime.compareTo("") != 0) {
						if (Userprefs.getBoolean(
								LoginActivity.ISTWENTY_FOUR_HOUR_FORMATE, false)) {
							getDate(createdTime, "dd-MM-yyyy HH:mm");
						} else {
							getDate(createdTime, "dd-MM-yyyy hh:mm aa");
						}
					} else {
						textViewForDescriptionTime.setVisibility(View.INVISIBLE);
					}
					imageLoader.DisplayImage(descriptionPicUrl, context,
							imageViewForINfoDescriptionFriend, "10");
					isFRiendInfo_clicked = true;
				}
			} else
			{
				layoutForFriendInfo.setVisibility(View.GONE);
				imageViewForInfo.setBackgroundResource(0);
				imageViewForInfo.setImageResource(R.drawable.info_btn);
			}
			break;
		case R.id.imageViewForSaveBtn:
			// Saving writes under the external storage directory, so it is attempted only when
			// that storage is mounted.
			isSDPresent = Environment.getExternalStorageState()
					.equals(Environment.MEDIA_MOUNTED);

			if (isSDPresent) {
				DownLoadImage download = new DownLoadImage();
				download.execute();
				
			} else {
				Toast.makeText(context, "Sd card is not available!!!!",
						Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.imageViewForClose:
			dismiss();
			break;
		default:
			break;
		}

	}

	/**
	 * Sizes the options bar to the given width and height, places it below layout and centred,
	 * then greys the background and shows the close button. It reads the static views set by
	 * onCreate, so it must run after a dialog has been created.
	 */
	public static void setVisibility(int optionLayoutWidth,
			int optionLayoutHeight) {
		System.out.println("<<<<<<<<<<<<<w " + optionLayoutWidth);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				optionLayoutWidth, optionLayoutHeight);

		params.addRule(RelativeLayout.BELOW, layout.getId());
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Margins are raw pixels: 8 left, right and bottom, none on top.
		params.setMargins(8, 0, 8, 8);

		layoutForOptions.setLayoutParams(params);
		layoutForOptions.setVisibility(View.VISIBLE);
		mainlayout.setBackgroundColor(context.getResources().getColor(
				R.color.greytextcolor));
		Cancel.setVisibility(View.VISIBLE);
	}

	// createdTime2 is a Unix timestamp in seconds
	public void getDate(String createdTime2, String dateFormat) {
		// Example in a UTC default zone with "0": "dd-MM-yyyy HH:mm" gives "01-01-1970 00:00",
		// shown as date "01 01 1970" and time "00:00"; the 12-hour pattern gives "01-01-1970 12:00
		// AM", and the time keeps "12:00 AM" because only the first space splits the text.
		SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
		formatter.setTimeZone(TimeZone.getDefault());
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone(TimeZone.getDefault());

		// Seconds times 1000 gives the milliseconds Calendar expects; text that is not a whole
		// number makes Long.parseLong throw NumberFormatException.
		calendar.setTimeInMillis(Long.parseLong(createdTime2) * 1000);

		String formattedDate = formatter.format(calendar.getTime());
		System.out.println(">>>>>>>>>>>>>>>>>>Formated Date" + formattedDate);
		String time = formattedDate.substring(formattedDate.indexOf(' ') + 1);
		String dateee = formattedDate.substring(0, formattedDate.indexOf(" "));
		System.out.println(">>>>>>>>>>>>>>>>>>Formated Date1" + time);
		System.out.println(">>>>>>>>>>>>>>>>>>Formated Date2" + dateee);
		textViewForDescriptionTime.setText(time);
		// Dashes become spaces only in the date part; the time part keeps its colon.
		dateee = dateee.replace('-', ' ');
		textViewForDescriptionDate.setText(dateee);

	}

	/**
	 * Saves what the image view currently shows rather than downloading again, so the file matches
	 * the loaded image. It runs on DownLoadImage's worker thread and reports through the strings
	 * "true" and "false", which onPostExecute compares.
	 */
	private String saveCurrentImage() {
		Bitmap bitmap = ((BitmapDrawable) Friend_image.getDrawable())
				.getBitmap();
		System.out.println("------------while saving bitmap is   " + bitmap);
		File sdCardDirectory = Environment.getExternalStorageDirectory();

		String Path = (sdCardDirectory.getAbsolutePath() + File.separator
				+ "facebookphotogrid" + File.separator + "Downloads");
		System.out.println("imagepath is" + Path);
		File myDir = new File(Path);
		// mkdir creates a single level, so the parent folder is made before Downloads; if the
		// parent already exists its mkdir just returns false.
		if (!myDir.exists()) {
			String Folderpath = (sdCardDirectory.getAbsolutePath()
					+ File.separator + "facebookphotogrid");
			File dir = new File(Folderpath);
			dir.mkdir();
			myDir.mkdir();
		}
		System.out.println("PIc name is"+PIC_NAME);
		// The name comes from the image URL, so saving the same photo again overwrites the earlier
		// file.
		File image = new File(myDir, PIC_NAME);
		FileOutputStream outStream;
		boolean success = false;

		try {
			outStream = new FileOutputStream(image);
			// PNG is lossless, so the quality value 100 has no effect; the file holds PNG data
			// whatever extension PIC_NAME carries.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
			outStream.flush();
			outStream.close();
			success = true;
			System.out.println("Path to scan is" + Path + File.separator
					+ PIC_NAME);
			// Scanning follows a completed write so the media store indexes the new file and
			// gallery apps can list it.
			scanMedia(Path + File.separator + PIC_NAME);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// success becomes true only after close returns; any IOException leaves it false.
		return (success ? "true" : "false");
	}

	/**
	 * Asks the media scanner, through a broadcast, to add the single file at path.
	 */
	private void scanMedia(String path) {
		File file = new File(path);
		Uri uri = Uri.fromFile(file);
		Intent scanFileIntent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
		context.sendBroadcast(scanFileIntent);
	}

	/**
	 * Builds a notification with a custom RemoteViews layout that cancels itself when tapped; its
	 * tap intent is a view action with an empty Uri. mgr is fetched once and kept, which lets
	 * DownLoadImage cancel earlier notifications before posting the next.
	 */
	private void showNotification(String contentText) {
		NotificationManager systemService = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		Notification note = new Notification(R.drawable.appicon, "Image Downloaded Successfully", System.currentTimeMillis());

		contentView = new RemoteViews(context.getPackageName(),
				R.layout.engine_notification1);
		contentView.setImageViewResource(R.id.iv_secondIcon,
				R.drawable.ic_launcher);
		contentView.setTextViewText(R.id.tv_title, "FacebookPhotoGallery");
		contentView.setTextViewText(R.id.tv_desc, contentText);

		note.contentView = contentView;
		note.flags |= Notification.FLAG_AUTO_CANCEL;
		Intent notificationIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(""));
		PendingIntent contentIntent = PendingIntent.getActivity(context, 63,
				notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		note.contentIntent = contentIntent;
		if (mgr == null) {
			mgr = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}

		mgr.notify(NOTIFY_ME_ID, note);
	}

	/**
	 * Fetches the owner's display name: a Graph API GET on object_id asking only for the name
	 * field runs on the worker thread, its callback stores the name in RequestedName, and
	 * onPostExecute shows it, while a progress HUD covers the wait.
	 */
	public class OwnerName extends AsyncTask<String, String, String> {
		String RequestedName;
		/**
		 * Replaced in onPreExecute by the HUD that ProgressHUD.show returns, which onPostExecute
		 * dismisses.
		 */
		ProgressHUD progressbar = new ProgressHUD(context);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			System.out.println("Json response object id    " + object_id);
			progressbar = ProgressHUD.show(context, "PROGRESSING..", true, true);

		}

		@Override
		protected String doInBackground(String... params) {

			try {
				Bundle param = new Bundle();
				param.putString(
						"fields", "name");
				Session session = Session.getActiveSession();
				Request request = new Request(
						session, object_id, param, HttpMethod.GET, new Request.Callback() {

							@Override
							public void onCompleted(Response response) {
								System.out.println("Response in notification is "+ response);
								GraphObject graphObject = response.getGraphObject();
								JSONObject jsonResponse=null;
								if (graphObject != null) {
									jsonResponse =	graphObject.getInnerJSONObject();
								}
								try {
									RequestedName = jsonResponse.getString("name");
								} catch (JSONException e) {
									e.printStackTrace();
								}
								System.out.println("Json response"+ jsonResponse.toString());
							}
						});

				Request.executeAndWait(request);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// onPostExecute reads the field, not this returned value.
			return RequestedName;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Null, empty and the literal text "null" all count as no name.
			if (RequestedName == null || RequestedName.equals("") || RequestedName.equalsIgnoreCase("null"))
			{
				textViewForDescriptionName.setText("Not Found");
			} else
			{
				textViewForDescriptionName.setText(RequestedName);
			}
			progressbar.dismiss();
		}

	}

	/**
	 * Likes the photo with one POST to contentId + "/likes" carrying no parameters, sent as a
	 * batch and awaited on the worker thread. A response without an error makes the result "true";
	 * an exception leaves "false".
	 */
	public class PostLike extends AsyncTask<String, String, String> {
		String Requestsuccess = "false";
		ProgressHUD progressbar = new ProgressHUD(context);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressbar = ProgressHUD.show(context, "PROGRESSING..", true, true);
		}

		@Override
		protected String doInBackground(String... params) {
			System.out.println("Response for like content id is" + contentId);
			Session session = Session.getActiveSession();
			try {
				RequestBatch requestBatch = new RequestBatch();
				Bundle objectParams = new Bundle();
				Request.Callback objectCallback = new Request.Callback() {
					@Override
					public void onCompleted(Response response) {
						System.out.println("Response from like is" + response);
						if (response.getError() == null) {
							Requestsuccess = "true";
						}

					}
				};
				Request objectRequest = new Request(session, contentId
						+ "/likes", objectParams, HttpMethod.POST,
						objectCallback);
				requestBatch.add(objectRequest);
				requestBatch.executeAndWait();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return Requestsuccess;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progressbar.dismiss();
			if (result.compareTo("true") == 0) {
				Toast.makeText(context, "Liked Successfully.", 1000).show();
				// Marks the like locally and in the source list entry, so the like button refuses
				// a repeat here and a dialog opened later for the same entry starts as liked.
				LOCAL_ISLIKED = true;
				switch (Type) {
				case 1:
					FriendPictureGallery.FriendPhotourlist
							.get(position_of_data).setIs_liked(true);
					break;
				case 2:
					MainMenu.FeedPhotoURLlist.get(position_of_data)
							.setIs_liked(true);
					break;
				case 3:
					MainMenu.TagPhotoURLlist.get(position_of_data)
							.setIs_liked(true);
					break;
				case 4:
					GroupPicturegallery.Groupdatalist.get(position_of_data)
							.setIs_liked(true);
					break;
				case 5:
					PagePictureGallery.PageDatalist.get(position_of_data)
							.setIs_liked(true);
					break;
				default:
					break;
				}
				imageViewForLike.setImageResource(R.drawable.fb_like_btn_selected);
			} else {
				Toast.makeText(context,
						"Couldn't Like this time.Please try later.", 2000)
						.show();
			}
		}
	}
	/**
	 * Runs saveCurrentImage off the UI thread, then reports the result; both branches first clear
	 * notifications posted through mgr, which stays null until showNotification has run once.
	 */
	public class DownLoadImage  extends AsyncTask<String, String, String>{
		String Requestsuccess="false";
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}
		@Override
		protected String doInBackground(String... params) {
			Requestsuccess=saveCurrentImage();
			return Requestsuccess;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			if (result.compareTo("true") == 0) {
				if (mgr != null) {
					mgr.cancelAll();
				}
				showNotification("Downloading completed!");
				Toast.makeText(context.getApplicationContext(),
						R.string.image_saved, Toast.LENGTH_LONG).show();
			} else {
				if (mgr != null) {
					mgr.cancelAll();
				}
				Toast.makeText(context.getApplicationContext(),
						R.string.image_not_saved, Toast.LENGTH_LONG).show();
			}
		}
	}
}
