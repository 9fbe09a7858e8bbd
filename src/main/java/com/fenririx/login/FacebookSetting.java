/*
 * Lets the user choose which photo sources to load (friend, group, page), whether and how photos
 * are auto-saved, the clock format and the update interval, all kept in the user profile
 * SharedPreferences. onCreate binds the widgets and fills them from stored values through
 * getPreferncesValue. It then wires listeners that keep the photo limit, the interval and the
 * enabled states in fields. The Next button checks the choice and, when arriving from login, may
 * ask where to store data. It then runs PutDatainPreferences, which writes the values in the
 * background, opens AddToList and finishes this screen.
 */
package com.fenririx.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.fenririx.addtolist.AddToList;
import com.fenririx.mainmenu.MainMenu;
import com.fenririx.utility.TutorialActivity;
import com.fenririx.utility.Utils;

import mig.com.facebookphotogrid.R;

/**
 * To Launch First Screen After sign in
 */
public class FacebookSetting extends Activity {

	CheckBox Friend;
	CheckBox Group;
	CheckBox Page;
	CheckBox Phototag;
	CheckBox NewsFeed;
	CheckBox AutoSaveGallery;
	CheckBox WIFI;
	Button NextBtn,helpBtn;
	SeekBar seekBarForPhotoLimit;
	RadioButton RadioCheckForTwentyFourHourFormaTE, RadioCheckForTwelveHourFormaTE;
	SeekBar seekbarforUpdateInterval;
	private int Photo_limit = 20;
	SharedPreferences profileprefrence;
	ImageView SelectionTab;
	TextView Photolimittext;
	/**
	 * Set true in onCreate and false in onDestroy, so other code can tell whether this screen
	 * currently exists.
	 */
	public static boolean IsFacebookSettingsExists;
	int lastprogress;
	int lastUpdateProgress;
	String strActivityToBeFinished = null;
	/**
	 * Reset to an empty string each time this screen is created.
	 */
	public static String go = "";
	boolean fromloginPage;
	int updateinterval;
	/**
	 * Labels for the storage choice dialog; the chosen label text itself is what gets stored under
	 * LoginActivity.MEMORY.
	 */
	public static final CharSequence[] memory_options = { " Internal ",  " External " };
	/**
	 * Starts as the internal option, which is index 0 and the dialog's preselected item, so
	 * pressing Ok without tapping a choice stores internal.
	 */
	String where=(String)memory_options[0];
   
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_facebooksetting);
		
		IsFacebookSettingsExists = true;
		go = "";
		try{
			createPackageContext("com.fenririx.FacebookPhotoGrid", 0);}
		catch(PackageManager.NameNotFoundException e){
	
		}
		profileprefrence = getSharedPreferences(
				LoginActivity.USERPROFILEPREFRENCE, MODE_PRIVATE);
		System.out.println("USERName"
				+ profileprefrence.getString(LoginActivity.FIRSTNAME, ""));
		SelectionTab = (ImageView) findViewById(R.id.imageTab);
		fromloginPage = false;
		// Only the login flow shows the tab image and offers the storage choice before saving.
		fromloginPage = getIntent().getBooleanExtra("fromLoginPage", false);

		if (fromloginPage) {
			SelectionTab.setVisibility(View.VISIBLE);

		} else {
			SelectionTab.setVisibility(View.INVISIBLE);
		}
		Friend = (CheckBox) findViewById(R.id.checkBox1);
		Group = (CheckBox) findViewById(R.id.checkBox2);
		Page = (CheckBox) findViewById(R.id.checkBox3);
		Phototag = (CheckBox) findViewById(R.id.checkBox4);
		NewsFeed = (CheckBox) findViewById(R.id.checkBox5);
		AutoSaveGallery = (CheckBox) findViewById(R.id.checkBox6);
		WIFI = (CheckBox) findViewById(R.id.CheckBox01);
		seekBarForPhotoLimit = (SeekBar) findViewById(R.id.volume_bar);
		seekbarforUpdateInterval = (SeekBar) findViewById(R.id.UpdateTimeBar);
		Photolimittext = (TextView) findViewById(R.id.text_Autosavenmber);
		RadioCheckForTwentyFourHourFormaTE = (RadioButton) findViewById(R.id.radioPM);
		RadioCheckForTwelveHourFormaTE = (RadioButton) findViewById(R.id.radioAM);
		// Runs before the seek bar listeners are attached, so restoring positions does not reach
		// onProgressChanged and Photo_limit keeps the stored value; for example, a stored 150
		// stays 150 with the label "all".
		getPreferncesValue();

		seekBarForPhotoLimit.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// On release, any value above 100 snaps to 150 and is labelled "all"; for example,
				// a drag ending at 120 shows "100+" while moving and becomes 150 / "all" when let
				// go.
				if (lastprogress > 100) {
					seekBarForPhotoLimit.setProgress(150);
					Photo_limit = 150;
					Photolimittext.setText("all");
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// lastprogress records whether the thumb is above 100; it is reset to 0 at or
				// below 100 so that releasing there keeps the exact value.
				if (progress > 100) {
					lastprogress = progress;
					seekBarForPhotoLimit.setProgress(progress);
				} else
					lastprogress = 0;

				// Values of 5 or less become 5, so dragging to 2 stores and shows 5 while the
				// thumb itself stays at 2.
				if (progress <= 5)
					progress = 5;
				Photo_limit = progress;
				if (Photo_limit > 100)
					Photolimittext.setText("100+");
				else
					Photolimittext.setText(String.valueOf(Photo_limit));
			}
		});
		seekbarforUpdateInterval.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

				// Kept as the raw progress with no scaling; storePreferenceValues saves it
				// unchanged.
				updateinterval = progress;
			}
		});

		AutoSaveGallery.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// The interval, photo limit and Wi-Fi-only controls are enabled only while
				// auto-save is checked; their values are still saved when they are disabled.
				if (isChecked) {
					seekbarforUpdateInterval.setEnabled(true);
					seekBarForPhotoLimit.setEnabled(true);
					WIFI.setEnabled(true);

				} else {
					seekbarforUpdateInterval.setEnabled(false);
					seekBarForPhotoLimit.setEnabled(false);
					WIFI.setEnabled(false);
				}
			}
		});

		helpBtn=(Button)findViewById(R.id.buttonHelp);
		helpBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FacebookSetting.this, TutorialActivity.class);
		        startActivity(intent);
			}
		});
		NextBtn = (Button) findViewById(R.id.buttonNext);
		NextBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// At least one of friend, group or page must be checked; otherwise a dialog is
				// shown and nothing is saved.
				if (!Friend.isChecked() && !Group.isChecked()
						&& !Page.isChecked()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(FacebookSetting.this);
					builder.setMessage("You must select one of (Friend||Group||Page)")
							.setCancelable(false)
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(final DialogInterface dialog,
												final int id) {
										}
									});

					final AlertDialog alert = builder.create();
					alert.show();
				} else if (fromloginPage) {
					
					// When the external mount is not readable, internal storage is committed
					// without asking, then the other settings are persisted.
					if (!getExternalSDCardStatus(Utils.getExternalMounts())) {
						// No external card: use internal memory
						 SharedPreferences.Editor editor = profileprefrence.edit();
						 where = (String) memory_options[0];
						 editor.putString(LoginActivity.MEMORY,where);
						 editor.commit();
						 PutDatainPreferences ref=new PutDatainPreferences();
							ref.execute();
				} else {
							
					String ext_path = Utils.getExternalMounts();
					String INTERNALSDCARDPATH = Environment.getExternalStorageDirectory().getAbsolutePath();
					
					System.out.println("EXTERNAL PATH"+ext_path+"----INTERNAL PATH"+INTERNALSDCARDPATH);
					// The choice dialog appears only when the external mount path is non-empty,
					// readable and different from the primary external storage path.
					if((ext_path != null && !ext_path.equals("")) && getExternalSDCardStatus(ext_path)){
						if(!ext_path.equals(INTERNALSDCARDPATH)){
								AlertDialog.Builder builder = new AlertDialog.Builder(FacebookSetting.this);
							            builder.setTitle("Facebook Photo Grid will access your device memory");
							            builder.setSingleChoiceItems(memory_options, 0, new DialogInterface.OnClickListener() {
							                // Only records the tapped option; nothing is written
							                // until Ok is pressed.
							                public void onClick(DialogInterface dialog, int which) {
							                   where= (String) memory_options[which];
							                }
							            });
							            builder.setPositiveButton(" Ok ", new DialogInterface.OnClickListener() {
							                public void onClick(DialogInterface dialog, int which)
							                { 
							                	 SharedPreferences.Editor editor = profileprefrence.edit();
												 editor.putString(LoginActivity.MEMORY,where);
												 editor.commit();
							                	PutDatainPreferences ref=new PutDatainPreferences();
												ref.execute();
												
							                }
							            });
							         AlertDialog alertdialog = builder.create();
							         alertdialog.show();
						}
					}
				}
				
				} else {
					// Outside the login flow, the stored memory choice is left as it is and only
					// the other settings are written.
					PutDatainPreferences ref=new PutDatainPreferences();
					ref.execute();
				}
			}

		});

	}
/**
 * Commits the settings off the main thread; onPostExecute then runs on the main thread, so
 * AddToList opens only after the commit has finished.
 */
public class PutDatainPreferences extends AsyncTask<String, String, String>{

		
		@Override
		protected String doInBackground(String... params) {

		    storePreferenceValues();
       return null;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			
			try {
				// Wrapped in a try because getExtras returns null when the intent carries no
				// extras; the value is only logged.
				strActivityToBeFinished = getIntent().getExtras().getString("ActivityToBeFinish");
			} catch (Exception e) {
			}
			System.out.println("8868 stract" + strActivityToBeFinished);
			Intent in = new Intent(FacebookSetting.this, AddToList.class);
			in.putExtra("isFromSettingPage", true);
			in.putExtra("fromLoginPage", fromloginPage);
			// CLEAR_TOP reuses an existing AddToList in the task and removes the screens above it;
			// result code 1 is set before finish so that a caller that started this screen for a
			// result receives it.
			in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			FacebookSetting.this.setResult(1);
			startActivity(in);
			finish();
			
			System.out.println("8868 ---" + strActivityToBeFinished != null);
			System.out.println("8868 ---" + strActivityToBeFinished == "" ? false : true);

		}
		
	}
	/**
	 * Treats a path as usable when StatFs can read it and reports a positive block size; an empty
	 * path or a StatFs exception gives false.
	 */
	public static boolean  getExternalSDCardStatus(String path) {
    boolean readable=false;
	    if (!path.equals("")) {
	    	try{
			      // create StatFs object to get storage details
	        StatFs statFs = new StatFs(path);
	        if (statFs.getBlockSize() > 0) {
	        	readable=true;
	        }
	    	}catch(Exception e){
	    		   readable=false;
	    		
	    	}

	    }
	   
	    return   readable;
	}
	
	@Override
	protected void onStart() {

		super.onStart();
		// Pairs with onEndSession in onStop, so each period the screen is visible forms one
		// analytics session.
		FlurryAgent.onStartSession(this, MainMenu.FLURY_ID); 
		FlurryAgent.logEvent("FacebookSetting");
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
		FlurryAgent.endTimedEvent("FacebookSetting");
	}


	@Override
	protected void onDestroy() {
		IsFacebookSettingsExists = false;
		super.onDestroy();

	}


	/**
	 * To Get Value Stored in Preferences
	 */
	private void getPreferncesValue() {
		// Each flag defaults to false when missing, so a first run shows every source unchecked
		// and auto-save off, with its dependent controls disabled.
		if (profileprefrence.getBoolean(LoginActivity.ISFRIEND, false)) {
			Friend.setChecked(true);
		} else
			Friend.setChecked(false);
		if (profileprefrence.getBoolean(LoginActivity.ISGROUP, false)) {
			Group.setChecked(true);
		} else
			Group.setChecked(false);
	
		if (profileprefrence.getBoolean(LoginActivity.ISPAGE, false)) {
			Page.setChecked(true);
		} else
			Page.setChecked(false);
		if (profileprefrence.getBoolean(LoginActivity.ISPHOTOTAG, false)) {
			Phototag.setChecked(true);
		} else
			Phototag.setChecked(false);
		if (profileprefrence.getBoolean(LoginActivity.ISNEWSFEED, false)) {
			NewsFeed.setChecked(true);
		} else
			NewsFeed.setChecked(false);

		if (profileprefrence.getBoolean(LoginActivity.ISAUTOSAVE, false)) {
			seekBarForPhotoLimit.setEnabled(true);
			seekbarforUpdateInterval.setEnabled(true);
			AutoSaveGallery.setChecked(true);
			WIFI.setEnabled(true);

		} else {
			AutoSaveGallery.setChecked(false);
			seekbarforUpdateInterval.setEnabled(false);
			seekBarForPhotoLimit.setEnabled(false);
			WIFI.setEnabled(false);
		}
		if (profileprefrence.getBoolean(LoginActivity.ISPAGE, false)) {
			Page.setChecked(true);
		} else
			Page.setChecked(false);
		if (profileprefrence.getBoolean(LoginActivity.ISWIFIONLY, false)) {
			WIFI.setChecked(true);
		} else
			WIFI.setChecked(false);

		// Both radio buttons are set in each branch so exactly one is checked; 12-hour is the
		// default.
		if (profileprefrence.getBoolean(
				LoginActivity.ISTWENTY_FOUR_HOUR_FORMATE, false)) {
			RadioCheckForTwentyFourHourFormaTE.setChecked(true);
			RadioCheckForTwelveHourFormaTE.setChecked(false);
		} else {
			RadioCheckForTwentyFourHourFormaTE.setChecked(false);
			RadioCheckForTwelveHourFormaTE.setChecked(true);
		}
		
		// Missing values give an interval of 0 and a photo limit of 20; a stored limit of 150 or
		// more is labelled "all", matching the snap in the photo limit listener.
		updateinterval = profileprefrence.getInt(LoginActivity.UPDATEINTERVAL,	0);
		seekbarforUpdateInterval.setProgress(updateinterval);
		Photo_limit = profileprefrence.getInt(
				LoginActivity.SEEKBAR_VALUE_FOR_FRIEND_LIMIT, 20);
		seekBarForPhotoLimit.setProgress(Photo_limit);
		if(Photo_limit>=150){
			Photolimittext.setText("all");
		}else{
		Photolimittext.setText(String.valueOf(Photo_limit));
		}
		
	}

	/**
	 * To Store Value to Preferences
	 */
	private void storePreferenceValues() {
		// All values go into one editor and are committed in a single write.
		SharedPreferences.Editor editor = profileprefrence.edit();
		if (AutoSaveGallery.isChecked()) {
			editor.putBoolean(LoginActivity.ISAUTOSAVE, true);
		} else {
			editor.putBoolean(LoginActivity.ISAUTOSAVE, false);

		}
		if (Friend.isChecked()) {
			editor.putBoolean(LoginActivity.ISFRIEND, true);
		} else
			editor.putBoolean(LoginActivity.ISFRIEND, false);
		if (Group.isChecked()) {
			editor.putBoolean(LoginActivity.ISGROUP, true);
		} else
			editor.putBoolean(LoginActivity.ISGROUP, false);
		if (Page.isChecked()) {
			editor.putBoolean(LoginActivity.ISPAGE, true);
		} else
			editor.putBoolean(LoginActivity.ISPAGE, false);
		// Photo tag and news feed are stored as true whatever their check boxes show.
		editor.putBoolean(LoginActivity.ISPHOTOTAG, true);
		editor.putBoolean(LoginActivity.ISNEWSFEED, true);
		if (WIFI.isChecked()) {
			editor.putBoolean(LoginActivity.ISWIFIONLY, true);
		} else
			editor.putBoolean(LoginActivity.ISWIFIONLY, false);
		if (RadioCheckForTwentyFourHourFormaTE.isChecked()) {
			editor.putBoolean(LoginActivity.ISTWENTY_FOUR_HOUR_FORMATE, true);
		} else
			editor.putBoolean(LoginActivity.ISTWENTY_FOUR_HOUR_FORMATE, false);
		// Saves Photo_limit as the listener last set it, at least 5 and 150 for "all", or the
		// restored value if the bar was not moved.
		editor.putInt(LoginActivity.SEEKBAR_VALUE_FOR_FRIEND_LIMIT,Photo_limit);
		System.out.println("MIGITAL UPDATE INTERVAL VALUE IS"+ updateinterval);
		editor.putInt(LoginActivity.UPDATEINTERVAL, updateinterval);
		editor.commit();
	}
	
	
	/**
	 * Free space on primary external storage in whole megabytes: free blocks times block size,
	 * divided by 1048576 (1024*1024); for example, 5000 free blocks of 4096 bytes give 20480000
	 * bytes, which truncates to 19.
	 */
	public long getAvailExternalStorage(){
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		 long bytesAvailable = (long)stat.getFreeBlocks()* (long)stat.getBlockSize();
		 long megAvailable = bytesAvailable / 1048576;
		 return megAvailable;
	}
	
	/**
	 * Same calculation for total capacity, with the product formed in long before dividing; for
	 * example, 1000000 blocks of 4096 bytes give 4096000000 bytes, or 3906 MB.
	 */
	public long getTotalExternalStorage(){
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		 long Totalstorage=(long)stat.getBlockSize() * (long)stat.getBlockCount()/ 1048576;
		
		 return Totalstorage;
	}

}
