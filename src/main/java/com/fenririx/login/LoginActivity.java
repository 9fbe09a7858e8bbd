/*
 * Drives sign-in through the Facebook SDK session and sends the user on to the next screen.
 * onCreate sets up the image loader, then resets, restores or creates the active Session, and
 * seeds default settings in the "userprofile" preferences on a first run. onResume opens the
 * SQLite handler once and calls updateView, which the status callback also calls on every session
 * change. With an open session, updateView starts MainMenu or FacebookSetting, first starting a
 * background profile fetch if no id is stored. With a closed session, it skips to MainMenu if
 * offline with synced friends, or else wires the login button.
 */
package com.fenririx.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionLoginBehavior;
import com.facebook.SessionState;
import com.facebook.Settings;
import com.facebook.model.GraphUser;
import com.fenririx.mainmenu.MainMenu;
import com.fenririx.utility.DatabaseHandler;
import com.fenririx.utility.ProgressHUD;
import com.fenririx.utility.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import mig.com.facebookphotogrid.R;

public class LoginActivity  extends Activity {
ProgressHUD progressHUD;
private Button ButtonLogin;
/**
 * Static handle that onCreate resets to null, so the next onResume builds a new handler and runs
 * updateView; later resumes with DB already set skip both.
 */
public static DatabaseHandler DB;
/**
 * Set true in onCreate and false in onDestroy.
 */
public static boolean IsLoginExists=false;
public static String[] Permission={"friends_about_me,status_update,friends_photos,read_friendlists,user_photos,read_stream,publish_stream,offline_access,user_groups,read_insights,manage_pages,publish_actions,friends_photo_video_tags,rsvp_event,user_about_me,user_likes,user_friends"};
public static String USERPROFILEPREFRENCE="userprofile";
public static String FACEBOOKID="facebookid";
public static String FIRSTNAME="firstname";
public static String LASTNAME="lastname";
public static String ISFIRSTTIME="Isfirsttime";// To set the values of user setting during first time opening
public static String iSSECONDTIME="IsSecondtime";// To save that user is loggedIn in user setting preference selection page 
public static String ISGROUP="isgroup";
public static String ISFRIEND="isfriend";
public static String ISPAGE="ispage";
public static String ISPHOTOTAG="isphototag";
public static String ISNEWSFEED="isnewsfeed";
public static String ISWIFIONLY="iswifionly";
public static String ISAUTOSAVE="isautosave";
public static String ISTWENTY_FOUR_HOUR_FORMATE="is_twenty_four_hour_fomate";
public static String ISAllFRIENDSENABLE="isallfriend";
public static String ISAllGROUPENABLE="isallgroup";
public static String ISAllPAGEENABLE="isallpage";
/**
 * Read by updateView: false, the first-run default, routes to FacebookSetting instead of MainMenu.
 */
public static String ISVALUESTAKEN="isvaluestaken";
public static String UPDATEINTERVAL="updateInterval";
public static String NOCOUNT="No_Count";
public static String ISDATAFROMDB="ISFROMDB";
public static String SEEKBAR_VALUE_FOR_FRIEND_LIMIT="seek_bar_value_for_friend_limit";
public static String MEMORY="memory";
SharedPreferences profileprefrence;
/**
 * True when onCreate had to build a new Session because none could be restored; onClickLogin then
 * replaces the session rather than reopening it.
 */
boolean sessionCreated;
String[] List={"read_friendlists,user_friends"};
boolean hasinternet=false;
private Button ButtonPrivacyPolicy;
/**
 * Guards updateView so the open-session branch starts the next screen only once, since both
 * onResume and every status callback call it.
 */
private boolean IsUpdateViewCalled;
@Override
protected void onCreate(Bundle savedInstanceState) {	
	super.onCreate(savedInstanceState);
	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
	IsLoginExists=true;
	FacebookSetting.go="";
	try {
        // Logs a Base64 SHA digest of each signing certificate; a missing package or algorithm is
        // ignored and startup goes on.
        PackageInfo info = getPackageManager().getPackageInfo(
                getPackageName(), 
                PackageManager.GET_SIGNATURES);
        for (Signature signature : info.signatures) {
            MessageDigest md = MessageDigest.getInstance("SHA");
            md.update(signature.toByteArray());
            System.out.println("key is value "+Base64.encodeToString(md.digest(), Base64.DEFAULT));
        }
    } catch (PackageManager.NameNotFoundException e) {

    } catch (NoSuchAlgorithmException e) {

    }

	setContentView(R.layout.activity_login);
	// The ImageLoader singleton has to be initialised before any later use of
	// ImageLoader.getInstance() can load images.
	ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(LoginActivity.this).build();
	ImageLoader.getInstance().init(config);
	Session session =Session.getActiveSession();
	System.out.println("session is "+session);
	System.out.println("DEVLOG PERMISSIONS"+Arrays.asList(Permission));
	sessionCreated=false;
	profileprefrence=getSharedPreferences(USERPROFILEPREFRENCE, Context.MODE_PRIVATE);
	// without the VersionTwo flag any stored session is dropped
	if (!profileprefrence.getBoolean("VersionTwo", false)) {
		// If there is no active session, the close call throws and the empty catch leaves session
		// null, which is what this branch wants anyway.
		try {
			session.closeAndClearTokenInformation();//To get fresh access token and fresh set of permissions
			Session.setActiveSession(null);
			session=null;
		}catch(Exception e){
		}
	}
	  // Only when no session is active: restore from the saved bundle, else create one; a session
	  // holding a cached token is opened for read at once, so a returning user needs no button
	  // press.
	  if (session == null) {
          if (savedInstanceState != null) {
              session = Session.restoreSession(this, null, statusCallback, savedInstanceState);
          }
          if (session == null) {
              session = new Session(this);
              sessionCreated=true;
          }
          Session.setActiveSession(session);
          System.out.println("Active session status "+session.getState());
          if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
        	  System.out.println("DEVLOG INSIDE OPEN READ"); 
        	  // SUPPRESS_SSO keeps the SDK from using single sign-on through the installed app;
        	  // the status callback reports the outcome to updateView.
        	  session.openForRead(new Session.OpenRequest(this).setCallback(statusCallback).setLoginBehavior(SessionLoginBehavior.SUPPRESS_SSO).setPermissions(Arrays.asList(Permission)));
          }
      }
	DB=null;
	ButtonLogin=(Button)findViewById(R.id.loginwithfacebook);
	if (!profileprefrence.getBoolean("VersionTwo", false)) {// if not VersionTwo then writing the value of isfirst time and versiontwo
		SharedPreferences.Editor editor = profileprefrence.edit();
		editor.putBoolean(ISFIRSTTIME, true);
		editor.putBoolean("VersionTwo",true);
		editor.commit();
	}
	if (profileprefrence.getBoolean(ISFIRSTTIME, true)) {//It executes if a user comes first time or again logged in for first time
		SharedPreferences.Editor editor = profileprefrence.edit();
		// Clearing wipes every key, including any stored FACEBOOKID and names, so VersionTwo is
		// written again. On a fresh install the block above has just set ISFIRSTTIME true, so this
		// runs in the same onCreate and sets it false at the end, and later launches skip it.
		editor.clear();// clear the value
		editor.putBoolean("VersionTwo",true);
		editor.putInt(NOCOUNT,1);
		editor.putBoolean(ISPAGE, true);
		editor.putBoolean(ISFRIEND, true);
		editor.putBoolean(ISGROUP, true);
		editor.putBoolean(ISPHOTOTAG, true);
		editor.putBoolean(ISNEWSFEED, true);
		editor.putBoolean(ISAllFRIENDSENABLE, false);
		editor.putBoolean(ISAllGROUPENABLE, false);
		editor.putBoolean(ISAllPAGEENABLE, false);
		editor.putBoolean(ISVALUESTAKEN, false);
		editor.putBoolean(ISWIFIONLY, false);
		editor.putBoolean(ISAUTOSAVE, true);
		editor.putBoolean(ISTWENTY_FOUR_HOUR_FORMATE, true);
		editor.putInt(SEEKBAR_VALUE_FOR_FRIEND_LIMIT, 20);
		editor.putInt(UPDATEINTERVAL, 0);
		editor.putBoolean(ISFIRSTTIME, false);
		editor.putBoolean(iSSECONDTIME, true);
		editor.commit();
	}
	System.out.println("00000abc Create Called");
	
}

@Override
protected void onResume() {	
	super.onResume();	
	// DB is null only after onCreate or after a failed construction; a failure is swallowed and
	// retried on the next resume, and updateView runs each time.
	if(DB==null){
		try{
			DB = new DatabaseHandler(LoginActivity.this);// to initialize the object of SQLITE database class
		}catch(Exception e){
		}
		updateView();
	}
	
	
}
@Override
protected void onPause() {
	super.onPause();
	System.out.println("00000On Pause Called");
}

@Override 
public void onStart() {
    super.onStart();
    // Registering here and removing in onStop means state changes reach updateView only while the
    // activity is visible; if there is no active session the exception is ignored.
    try{
    	 Session.getActiveSession().addCallback(statusCallback);
    }catch(Exception e){
    }
   
}

@Override
public void onStop() {
    super.onStop();
    try{
    	 Session.getActiveSession().removeCallback(statusCallback);
    }catch(Exception e){
    	
    }
    
}
@Override
public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Hands the login dialog's result to the session so it can finish opening, which then fires
    // statusCallback.
    Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
}

@Override
protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    Session session = Session.getActiveSession();
    // onCreate restores this saved session via restoreSession when no session is active.
    Session.saveSession(session, outState);
}

/**
 * Chooses where to go from the active session's state. An open session leads forward to another
 * screen once; a closed one either falls back to cached data or leaves this screen waiting for a
 * login click.
 */
private void updateView() {
	Session session = Session.getActiveSession();
	if (session.isOpened()) {// session is open
		if (!IsUpdateViewCalled) {
			IsUpdateViewCalled = true;
			// A null id means the profile was never fetched; the task runs in the background while
			// startActivity and finish below go ahead without waiting for it.
			String ID = profileprefrence.getString(FACEBOOKID, null);//check wether save id is null or not
			if (ID == null) {
				CheckUserExistence cuu = new CheckUserExistence();
				cuu.execute("");
			}
			System.out.println("inside 777   mainmenu started 2");
			System.out.println("ACME PERMISSION SET"+ Session.getActiveSession().getPermissions());
			Intent i;
			if (profileprefrence.getBoolean(ISVALUESTAKEN, false)) {// check wether  user setting page has ever gone
				System.out.println("inside 777   mainmenu started 2 menu");
				i = new Intent(LoginActivity.this, MainMenu.class);
			} else {
				System.out.println("here we got value is "+ Session.getActiveSession().getPermissions());
				System.out.println("inside 777   mainmenu started 2 facebooksetting");
				// always comes first time after installation of apk
				i = new Intent(this, FacebookSetting.class);
				i.putExtra("fromLoginPage", true);
				SharedPreferences.Editor editor = profileprefrence.edit();// mark the second-time flag for the user setting introductory screen
				editor.putBoolean(iSSECONDTIME, true);
				editor.commit();
			}
			startActivity(i);
			// Finishing removes this screen from the back stack and makes isFinishing true for
			// later checks.
			finish();
		}
	} else {// session is closed
    	// This local hides the field of the same name; only onClickLogin sets the field.
    	boolean hasinternet =Utils.hasInternetConnection(LoginActivity.this);// check wether has internet connection or not
		if(!hasinternet){// doesnot have internet connection
			// count stays 0 if DB is null or the query throws. For example, offline with 5 synced
			// friends the user goes to MainMenu; offline with 0, the screen stays and the button
			// is wired.
			int count =0;
			try{
				 count =LoginActivity.DB.Get_friends().size();// Check wether friend has ever synced or not i.e wether internet has ever come or not
			}catch(Exception e){
			}
			if(count >0){// some frriend table is populated
				Intent in= new Intent(LoginActivity.this,MainMenu.class);
				startActivity(in);
				finish();
			}
		}
		if (!isFinishing()) {//session is closed and this screen stays
			// The login button gets its listener whenever the screen stays; offline, its click asks
			// to retry.
			ButtonLogin.setOnClickListener(new View.OnClickListener(){// set on click on facebook login
			@Override
			public void onClick(View view) {
				onClickLogin();
			}
		});
		}
		
	} 
}

@Override
protected void onDestroy() {
	super.onDestroy();
	IsLoginExists=false;
}

/**
 * Every state change, failures included, goes to updateView; the exception argument is not
 * examined.
 */
private class SessionStatusCallback implements Session.StatusCallback {
	@Override
	public void call(Session session, SessionState state, Exception exception) {
		updateView();
	}
}

/**
 * Only logs the user's first name, or a notice when user is null.
 */
public void updateViewForUser(GraphUser user){
	if(user==null){
		System.out.println("NO User installed");
	}
	else{
		System.out.println("User name is"+user.getFirstName());
	}
}

private Session.StatusCallback statusCallback = new SessionStatusCallback();

/**
 * When offline, CheckInternetConnection shows its retry dialog and nothing else happens. A session
 * that is neither opened nor closed is opened for read with the Permission list. Otherwise a
 * session built in onCreate is replaced by a new one and opened, and any other session goes
 * through openActiveSession with its login UI allowed.
 */
private void onClickLogin() {
	hasinternet=CheckInternetConnection(this);
	if (hasinternet) {
		Session session = Session.getActiveSession();
		System.out.println("ACME session value" + session + "---"+ session.isOpened() + "--" + session.isClosed() + "---"+sessionCreated);
		if (!session.isOpened() && !session.isClosed()) {
			System.out.println("DEVLOG ONCLICK SET PERMISSION"	+ Arrays.asList(Permission));
			session.openForRead(new Session.OpenRequest(this).setCallback(statusCallback).setLoginBehavior(SessionLoginBehavior.SUPPRESS_SSO).setPermissions(Arrays.asList(Permission)));
			System.out.println("DEVLOG ONCLICK AFTER SET PERMISSION"+ session + "---" + session.isOpened()+ "--"+session.getPermissions());
			System.out.println("8868 session value" + session + "---"+ session.isOpened());
			System.out.println("calll 1" + session.isOpened());
		} else {
			if (sessionCreated) {
				// if create the session of this kind, always creating it new
				// and open the new session with permission.
				sessionCreated = false;
				Session.setActiveSession(null);
				// A fresh Session starts either with a cached token (CREATED_TOKEN_LOADED) or
				// without one, and the two checks below open it in each of those cases.
				Session session1 = new Session(this);
				sessionCreated = true;
				Session.setActiveSession(session1);
				System.out.println("Active session status "+session1.getState());
				if (session1.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
					System.out.println("DEVLOG INSIDE OPEN READ");
					session1.openForRead(new Session.OpenRequest(this).setCallback(statusCallback).setLoginBehavior(SessionLoginBehavior.SUPPRESS_SSO).setPermissions(Arrays.asList(Permission)));
				}
				if (!session1.isOpened() && !session1.isClosed()) {
					System.out.println("DEVLOG ONCLICK SET PERMISSION"+ Arrays.asList(Permission));
					session1.openForRead(new Session.OpenRequest(this).setCallback(statusCallback).setLoginBehavior(SessionLoginBehavior.SUPPRESS_SSO).setPermissions(Arrays.asList(Permission)));
					System.out.println("DEVLOG ONCLICK AFTER SET PERMISSION"+ session1 + "---" + session1.isOpened()+ "--" + session1.getPermissions());
					System.out.println("8868 session value" + session1 + "---"+ session1.isOpened());
					System.out.println("calll 1" + session1.isOpened());
				}
			} else {
				// Passing true lets the SDK show its login UI; the result comes back through
				// onActivityResult and statusCallback.
				Session.openActiveSession(this, true, statusCallback);// if active session is already present
				System.out.println("calll 2");
			}
		}
	}
}

public boolean CheckFacebookAppInstallation(){
	//true means facebook is installed
	boolean flag;
	// Reads the attribution id through the content resolver; a null id yields false.
	String attributionId = Settings.getAttributionId(this.getContentResolver());
	flag = attributionId != null ?true:false;
	return flag;
}
@Override
public void onBackPressed() {
	System.exit(0);// exits the whole process
	System.out.println("Back key pressed");
}


/**
 * executeAndWait blocks the calling thread until the me request completes, so this has to run off
 * the main thread, as in CheckUserExistence. When the request fails, user is null and no
 * preference is written.
 */
public void GetProfileInformation() {
	Request request = Request.newMeRequest(Session.getActiveSession(),
			new Request.GraphUserCallback() {

		@Override
		public void onCompleted(GraphUser user, Response response) {
			if (user != null) {
				SharedPreferences.Editor editor = profileprefrence.edit();
				editor.putString(FIRSTNAME, user.getFirstName());
				editor.putString(LASTNAME, user.getLastName());
				editor.putString(FACEBOOKID, user.getId());
				editor.commit();

			}
			System.out.println("125 oncompletaion is " + response);
			if (response != null) {
				System.out.println("125 Response=" + response);
			}
		}
	});
	Request.executeAndWait(request);
}

/**
 * Shows a progress HUD, fetches the profile in the background and dismisses the HUD afterwards;
 * errors from showing or dismissing the HUD are ignored.
 */
class CheckUserExistence extends AsyncTask<String, String, String>{
	String status = "0";
	@Override
	protected void onPreExecute() {			
	    super.onPreExecute();	
	    try{
	    	progressHUD =ProgressHUD.show(LoginActivity.this, "Fetching User Info", true,	true);
	    }catch(Exception e){
	    }	
	}

	@Override
	protected String doInBackground(String... params) {
		// Checks the id again because updateView's check ran earlier on the main thread.
		String Id = profileprefrence.getString(FACEBOOKID, null);
		if (Id == null) {					
			GetProfileInformation();
		}
		return null;
	}

	@Override
	protected void onPostExecute(String data) {		
		super.onPostExecute(data);		
		try{
			if (progressHUD!=null) {
				progressHUD.dismiss();
			}
		}catch(Exception ex){
		}
	}
}

/**
 * Returns the connectivity result at once. When offline it also shows a dialog: Retry calls
 * onClickLogin again, which checks the connection again, and Cancel finishes the activity.
 */
public boolean CheckInternetConnection(final Context context){
	boolean isAvailable =Utils.hasInternetConnection(context);
	if(!isAvailable){
		AlertDialog.Builder alert= new AlertDialog.Builder(LoginActivity.this);
		alert.setMessage(getResources().getString(R.string.internet_fail));
		alert.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,int whichButton) {
				onClickLogin();
			}
		});
		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				LoginActivity.this.finish();
			}
		});
		alert.show();
	}
	return isAvailable;
}
}
