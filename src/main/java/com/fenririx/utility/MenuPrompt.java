/*
 * Shows a full-screen menu from the menubar_prompt layout, greets the user with the first name
 * stored in the profile preferences, and sends each button click to another screen or to an
 * external view or share intent. Most choices set the static FacebookSetting.go marker, start
 * their target, ask FulladsController for a full-screen ad and then finish, so the menu closes
 * behind the screen it opened. A touch on the root view or the MenuButton only closes it. Logout
 * runs two AsyncTasks in order: Logout stops the download service, wipes the profile preferences
 * and calls Utils.logout behind a progress HUD, then starts LoginActivity and launches
 * RemoveStack, which finishes this menu and every screen held in the static fields checked by
 * CheckActivityStackandRelease.
 */
package com.fenririx.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.engine.ActivityTransit;
import android.engine.AppConstants;
import android.engine.FulladsController;
import android.engine.MasterDetailSharedData;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenririx.addtolist.AddToList;
import com.fenririx.gallery.FriendAlbumView;
import com.fenririx.gallery.FriendPictureGallery;
import com.fenririx.gallery.GroupPicturegallery;
import com.fenririx.gallery.PageAlbumView;
import com.fenririx.gallery.PagePictureGallery;
import com.fenririx.login.FacebookSetting;
import com.fenririx.login.LoginActivity;
import com.fenririx.login.V2_InApp;
import com.fenririx.mainmenu.About_Company;
import com.fenririx.mainmenu.HelpPage;
import com.fenririx.mainmenu.MainMenu;
import com.fenririx.service.DownloadService;

import mig.com.facebookphotogrid.R;

public class MenuPrompt extends Activity implements OnClickListener,OnTouchListener
{

	Button MenuButton;

	TextView textViewForUserName;

	Button textViewForSettings,buttonForLogout,textViewForFriends,textViewForGroup,textViewForPages,
	textViewForRemoveAds,textViewForMoreApps,textViewForShare,textViewForHelp,textViewForAbout;

	ImageButton textViewForFB,textViewForG_plus;

	/**
	 * Preferences file named by LoginActivity.USERPROFILEPREFRENCE; read for the greeting in
	 * onCreate and wiped by the Logout task.
	 */
	SharedPreferences profileprefrence;
	/**
	 * Assigned in Logout.onPreExecute and dismissed in onPostExecute; it stays null until a logout
	 * starts.
	 */
	ProgressHUD progressbar;
	RelativeLayout mainlayout;
	/**
	 * Created in onCreate; every navigation branch except Help calls showFullAds on it, and Logout
	 * and the MenuButton do not.
	 */
	FulladsController fuladsController;
	Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater layoutInflater  = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		View popupView = layoutInflater.inflate(R.layout.menubar_prompt, null);  
		setContentView(popupView);
		
		fuladsController = new FulladsController(this);
		// The root view is kept so touches that miss every button reach onTouch, which closes the
		// menu.
		popupView.setOnTouchListener(this);

        profileprefrence = getSharedPreferences(LoginActivity.USERPROFILEPREFRENCE,MODE_PRIVATE);

        textViewForUserName = (TextView)findViewById(R.id.ptextViewForUserName);
        // The empty default applies when no first name was stored in the profile preferences.
        textViewForUserName.setText("Welcome "+profileprefrence.getString(LoginActivity.FIRSTNAME, ""));
        
        textViewForSettings = (Button)findViewById(R.id.ptextViewForSettings);
        textViewForFriends = (Button)findViewById(R.id.ptextViewForFriends);
        textViewForGroup = (Button)findViewById(R.id.ptextViewForGroups);
        textViewForPages = (Button)findViewById(R.id.ptextViewForPages);
        textViewForRemoveAds = (Button)findViewById(R.id.ptextViewForRemoveAds);
        textViewForMoreApps = (Button)findViewById(R.id.ptextViewForMoreApps);
        textViewForFB = (ImageButton)findViewById(R.id.ptextViewForFB);
        textViewForG_plus = (ImageButton)findViewById(R.id.ptextViewForGPlus);
        textViewForShare = (Button)findViewById(R.id.ptextViewForShare);
        textViewForHelp = (Button)findViewById(R.id.ptextViewForHelp);
        textViewForAbout = (Button)findViewById(R.id.ptextViewForAbout);
       
        buttonForLogout = (Button)findViewById(R.id.ptextViewForLogout);

        MenuButton = (Button)findViewById(R.id.MenuButton);

        // All buttons share this activity as their listener, and onClick tells them apart by view
        // id.
        textViewForSettings.setOnClickListener(this);
        textViewForFriends.setOnClickListener(this);
        textViewForGroup.setOnClickListener(this);
        textViewForPages.setOnClickListener(this);
        textViewForRemoveAds.setOnClickListener(this);
        textViewForMoreApps.setOnClickListener(this);
        textViewForFB.setOnClickListener(this);
        textViewForG_plus.setOnClickListener(this);
        textViewForShare.setOnClickListener(this);
        textViewForHelp.setOnClickListener(this);
        textViewForAbout.setOnClickListener(this);
        buttonForLogout.setOnClickListener(this);
        
        MenuButton.setOnClickListener(this);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// Resets the static marker the menu choices write, so backing out leaves no route
		// recorded.
		FacebookSetting.go = "";
		finish();
	}
	
	@Override
	public void onClick(View v)
	{

		// Each navigation branch finishes this activity right after starting its target; the
		// Logout branch leaves that to the RemoveStack task.
		switch (v.getId())
		{
		case R.id.MenuButton:
			
			finish();
			
			break;
			
		case R.id.ptextViewForSettings:
		{
			FacebookSetting.go = "facebook_settings";
			Intent intent = new Intent(this,FacebookSetting.class);
			intent.putExtra("ISFROMMENU",true);
			// Request code 1 is the code onActivityResult checks.
			startActivityForResult(intent,1);
			fuladsController.showFullAds();
			finish();
		}
		break;

		case R.id.ptextViewForFriends:
		{
			FacebookSetting.go = "add_to_list";
			Intent intent1 = new Intent(this,AddToList.class);
			// Pager picks the AddToList tab: friends use 0, pages 1 and groups 2, so the numbers
			// do not follow the button order.
			intent1.putExtra("Pager",0);
			startActivityForResult(intent1,1);
			fuladsController.showFullAds();
			finish();
		}
		break;
		
		case R.id.ptextViewForGroups:
		{
			FacebookSetting.go = "add_to_list";
			Intent intent1 = new Intent(this,AddToList.class);
			intent1.putExtra("Pager",2);
			startActivityForResult(intent1,1);
			fuladsController.showFullAds();
			finish();
		}
		break;

		case R.id.ptextViewForPages:
		{	
			FacebookSetting.go = "add_to_list";
			Intent intent1 = new Intent(this,AddToList.class);
			intent1.putExtra("Pager",1);
			startActivityForResult(intent1,1);
			fuladsController.showFullAds();
			finish();
		}
		break;

		case R.id.ptextViewForRemoveAds:
		{	
			Intent intent1 = new Intent(this,V2_InApp.class);
			startActivity(intent1);
			fuladsController.showFullAds();
			finish();
		}
		break;
		case R.id.ptextViewForMoreApps:
		{	
			// A stored download URL, when present, overwrites the static
			// AppConstants.free_apps_url for the whole app; when it is null the existing value is
			// opened.
			String downloadApp  = new MasterDetailSharedData(this).getDownloadUrl();
			if (downloadApp != null) 
			{
				AppConstants.free_apps_url = downloadApp;
			}
			Intent intent1 = new Intent(Intent.ACTION_VIEW,Uri.parse(AppConstants.free_apps_url));
			startActivity(intent1);
			fuladsController.showFullAds();
			finish();
		}
		break;

		case R.id.ptextViewForFB:
		{	
			Uri uri = Uri.parse("https://www.facebook.com/examplepage");
			// Opens the fixed page in whatever app handles ACTION_VIEW for web links.
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
			fuladsController.showFullAds();
			finish();
		}
		break;

		case R.id.ptextViewForGPlus:
		{	
			Uri uri = Uri.parse("https://plus.google.com/000000000000000000000/posts");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
			fuladsController.showFullAds();
			finish();
		}
		break;

		case R.id.ptextViewForShare:
		{
			// Builds a plain-text message ending in the app's store listing link; createChooser
			// lets the user pick the app that sends it.
			String emailbody = "";
			emailbody = emailbody + "Hey," + "\n";
			emailbody = emailbody + "Checkout this cool app for Android phones!! It is quite useful and so easy to use! You can download it from this link - "; 
			emailbody = emailbody + "https://play.google.com/store/apps/details?id=mig.com.facebookphotogrid";  
			
			Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, emailbody);
			startActivity(Intent.createChooser(sharingIntent, "Share using"));
			fuladsController.showFullAds();
			finish();
		}
		break;
		
		case R.id.ptextViewForHelp:
		{
			Intent intent1 = new Intent(MenuPrompt.this,HelpPage.class);
			startActivity(intent1);
			
			ActivityTransit activityTrn = new ActivityTransit();
			// Help shows no full ad; ActivityTransit instead decides whether its wait screen is
			// started on top of HelpPage.
			if (activityTrn.shouldShowWaitTimer(MenuPrompt.this)) 
			{
				intent1 = new Intent(MenuPrompt.this,ActivityTransit.class);
				startActivity(intent1);
			}

			finish();
		}
		break;

		case R.id.ptextViewForAbout:
		{
			Intent intent1	= new Intent(this,About_Company.class);
			startActivity(intent1);
			fuladsController.showFullAds();
			finish();
		}
		break;

		case R.id.ptextViewForLogout :
		{
			System.out.println("ITEM ( CLICKED");
			FacebookSetting.go = "login";

			// This branch does not finish the menu; the Logout task closes it later through
			// RemoveStack.
			Logout log = new Logout();
			log.execute();
		}

		break;

		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Closes the menu only when request 1 comes back with result code 1; every result is still
		// passed on to super.
		if (requestCode == 1 && resultCode == 1)
		{
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		System.out.println("touch is called");
		// Any touch on the root view closes the menu at once; the return value comes from the
		// activity's own touch handling.
		finish();
		return super.onTouchEvent(event);
	}



	/**
	 * First logout step: the HUD and DatabaseHandler.isActivityAccessData are set before the
	 * background work and cleared after it, then LoginActivity is opened.
	 */
	public class Logout extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			DatabaseHandler.isActivityAccessData = true;
			progressbar = ProgressHUD.show(MenuPrompt.this,"Logging Out..",true,true);
		}

		@Override
		protected Void doInBackground(Void... params) 
		{
			// The download service is stopped before the preferences it may rely on are wiped.
			stopService(new Intent(MenuPrompt.this, DownloadService.class));
			Editor edit = profileprefrence.edit();
			// clear() drops every stored profile value and ISFIRSTTIME is put back as true; both
			// land in one commit, so the file ends holding only that flag.
			edit.clear();
			edit.putBoolean(LoginActivity.ISFIRSTTIME, true);
			edit.commit();
		
			
		    Utils.logout(MenuPrompt.this);
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) 
		{
			super.onPostExecute(result);
			try
			{
				// The empty catch keeps logout going if the HUD can no longer be dismissed, and
				// the flag below is reset either way.
				progressbar.dismiss();
			}
			catch (Exception e)
			{
			}
			DatabaseHandler.isActivityAccessData  = false;

			// Both branches open LoginActivity; when LoginActivity.IsLoginExists is set,
			// FLAG_ACTIVITY_CLEAR_TOP brings an existing LoginActivity forward and closes the
			// activities above it in the task.
			if (LoginActivity.IsLoginExists) 
			{
				System.out.println("ROBIN LOGIN EXIST");
				Intent intent = new Intent(MenuPrompt.this, LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent); 
			}
			else
			{
				System.out.println("ROBIN LOGIN NOT EXIST");
				Intent intent = new Intent(MenuPrompt.this, LoginActivity.class);
				startActivity(intent);
			}
			
			// RemoveStack is launched only after LoginActivity has been started, so the screens it
			// finishes are not the last ones left.
			RemoveStack removeStack = new RemoveStack();
			removeStack.execute();

		}



	}

	/**
	 * Second logout step: finishes this menu, then the tracked app screens.
	 */
	public class RemoveStack extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected Void doInBackground(Void... params) 
		{
			finish();
			CheckActivityStackandRelease();


			return null;
		}
	}

	/**
	 * Each screen class keeps a static reference to an instance; null references are skipped and
	 * every other one is finished, so after logout these screens do not remain behind
	 * LoginActivity.
	 */
	public void CheckActivityStackandRelease()
	{
		if (MainMenu.mainmenu != null)
			MainMenu.mainmenu.finish();

		if (FriendAlbumView.friendAlbumView != null)
			FriendAlbumView.friendAlbumView.finish();

		if (FriendPictureGallery.friendPictureGalleryActivity != null)
			FriendPictureGallery.friendPictureGalleryActivity.finish();

		if (PageAlbumView.pageAlbumView != null)
			PageAlbumView.pageAlbumView.finish();

		if (PagePictureGallery.pagePictureGalleryActivity != null)
			PagePictureGallery.pagePictureGalleryActivity.finish();

		if (GroupPicturegallery.groupPicturegalleryActivity != null)
			GroupPicturegallery.groupPicturegalleryActivity.finish();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}


}
