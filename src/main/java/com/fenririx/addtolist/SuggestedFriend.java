/*
 * Activity that, when created, checks connectivity and shows a progress HUD. It then sends an FQL
 * query through the Facebook /fql endpoint for the list id of the owner's "Close Friends" friend
 * list. The RequestAlbums task carries this out, and its flags are shared between the UI thread,
 * the background thread and the request callback. If the fetch fails, a dialog offers Retry, which
 * starts a new task, or Cancel, which finishes the activity. On success the HUD is dismissed.
 * onResume closes the screen when FacebookSetting.go names one of three destinations.
 */
package com.fenririx.addtolist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;
import com.fenririx.login.FacebookSetting;
import com.fenririx.login.LoginActivity;
import com.fenririx.utility.ProgressHUD;
import com.fenririx.utility.Utils;

import mig.com.facebookphotogrid.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SuggestedFriend extends Activity
{
	SharedPreferences profileprefrence;
	String fqlQuery;
	
   int display_width,display_height;
   ProgressHUD progresshud;
  
	String UID;
	/**
	 * Set in onCreate to the most recently created instance of this activity.
	 */
	public static SuggestedFriend suggestedFriend;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.albumview);
		Display display = getWindowManager().getDefaultDisplay(); 
		display_width=display.getWidth();
		display_height=display.getHeight();
		suggestedFriend=this;
	    profileprefrence=getSharedPreferences(LoginActivity.USERPROFILEPREFRENCE, Context.MODE_PRIVATE);
		// The Facebook id is read from the profile preferences under LoginActivity's FACEBOOKID
		// key.
		UID=profileprefrence.getString(LoginActivity.FACEBOOKID, "");
		RequestAlbums ablum=new RequestAlbums();
		ablum.execute();
	}
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Finishes this screen whenever the shared FacebookSetting.go marker holds
		// "facebook_settings", "add_to_list" or "login" on return.
		if(FacebookSetting.go.equals("facebook_settings")||FacebookSetting.go.equals("add_to_list")||FacebookSetting.go.equals("login"))
		{
			finish();
		}
	}



	public class RequestAlbums extends AsyncTask<String, String, String> 
	{
		/**
		 * Both flags start false on each new task, and each Retry builds a new task.
		 */
		boolean hasinternet=false,DataFetched=false;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// When offline, CheckInternetConnection has already shown its own Retry/Cancel dialog,
			// so this task then does no work.
			hasinternet=CheckInternetConnection(SuggestedFriend.this);
            if(hasinternet)
            {
            	try
            	{
            		// The HUD is created once per activity, and later retries reuse it. Any
            		// exception from showing it is swallowed.
            		if(progresshud==null)
            	 	progresshud=ProgressHUD.show(SuggestedFriend.this, "Downloading Albums ", true, true);
            	}
            	catch(Exception e){}
            	 	
            }
		}
		@Override
		protected String doInBackground(String... param)
		{

			if(hasinternet)
			{
			
			fqlQuery="select flid from friendlist where owner=me() and name=\"Close Friends\"";
			Bundle params = new Bundle();
			
			JSONObject jsondqlQuery=new JSONObject();
			
			try
			{
			// The query is wrapped under the key "query1", so the request carries
			// q={"query1":"select flid ..."}.
			jsondqlQuery.put("query1", fqlQuery);
			
			
			}
			catch(JSONException e)
			{
				e.printStackTrace();
				
			}
			params.putString("q",jsondqlQuery.toString());
			 System.out.println("FQL IS"+jsondqlQuery.toString());
		
			
			// The request runs on the currently active Facebook session.
			Session session = Session.getActiveSession();
			Request request = new Request(session, 
			    "/fql", 
			    params, 
			    HttpMethod.GET, 
			    new Request.Callback() {
			        @Override
			        public void onCompleted(Response response) {
			            
			        	System.out.println("FQL IS Photo response is "+response.toString());
			        	   GraphObject go = response.getGraphObject();
					    	// Success here means only that the response carried a graph object;
					    	// its body is not examined.
					    	if (go != null)
					    	{
					           go.getInnerJSONObject();
					           try
					           {
					        	DataFetched=true;
					           }
					           catch(Exception e)
					           {
					        	System.out.println(e.getMessage()); 
					        	e.printStackTrace();
					        	DataFetched=false;
					           }
					    	}
			        }
			    });
			// executeAndWait blocks this background thread, so the callback has set DataFetched
			// before onPostExecute reads it.
			Request.executeAndWait(request);

			}
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			// The offline case is skipped here because CheckInternetConnection already showed a
			// dialog for it.
			if(hasinternet)
			{
			if(!DataFetched)
			  {
				 AlertDialog.Builder alert = new AlertDialog.Builder(SuggestedFriend.this);
				 alert.setMessage(getResources().getString(R.string.fetch_data_fail));
				 alert.setPositiveButton(getResources().getString(R.string.Retry), new DialogInterface.OnClickListener() {
				     public void onClick(DialogInterface dialog, int whichButton) {
				        
				    	 // A new task is built because an AsyncTask instance can run only once.
				    	 RequestAlbums get=new RequestAlbums();
				    	 get.execute();
				     }
				 });
				 
				 alert.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
				     public void onClick(DialogInterface dialog, int which) {
				           finish();
				     }
				 });
				 alert.show();
			
			 }
						else
						{
							try
							{
							// Any exception from dismissing the HUD is ignored.
							progresshud.dismiss();
							}
							catch(Exception e)
							{}
						}
			}
		}
		
	  
		
		
	}
   /**
    * Returns the Utils connectivity result. When it is false, this method also shows a dialog
    * whose Retry starts a new RequestAlbums task and whose Cancel finishes the activity.
    */
   public boolean CheckInternetConnection(Context MyContext) 
    {
		boolean hasInternet=false;
		hasInternet=Utils.hasInternetConnection(MyContext);
		if(!hasInternet)
		{
			 AlertDialog.Builder alert = new AlertDialog.Builder(SuggestedFriend.this);
			 alert.setMessage(getResources().getString(R.string.internet_fail));
			 alert.setPositiveButton(getResources().getString(R.string.Retry), new DialogInterface.OnClickListener() {
			     public void onClick(DialogInterface dialog, int whichButton) {
			        
			    	 RequestAlbums get=new RequestAlbums();
			    	 get.execute();
			     }
			 });
			 
			 alert.setNegativeButton(getResources().getString(R.string.Cancel), new DialogInterface.OnClickListener() {
			     public void onClick(DialogInterface dialog, int which) {
			           finish();
			     }
			 });
			 alert.show();
		}
				return hasInternet;
	}
	

}
