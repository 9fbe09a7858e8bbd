/*
 * Shows a fixed company screen. Three buttons open set social pages in a viewer, and four text
 * labels act as links. The two email labels start a mail chooser addressed to their own text, the
 * web label opens its text as an http address, and the feedback label opens FeedBackForm. Every
 * lifecycle callback forwards to an AddManager built in onCreate, so onCreate must run before any
 * of them. onResume also closes the screen when UpdateDialog has flagged an exit or an update.
 */
package android.engine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import mig.com.facebookphotogrid.R;

public class AboutCompany extends Activity {

	EngineIO engineIO;
	AddManager addManager;
	Button fb_button;
	Button gp_button;
	Button tw_button ;
	TextView salesEmail;
	TextView supportEmail;
	TextView webLink;
	TextView feedbackLink;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// The no-title request must come before setContentView, since the platform rejects window
		// features once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.engine_abt_comp);
		
		fb_button = (Button)findViewById(R.id.facebook_btn);
		tw_button = (Button)findViewById(R.id.twitter_btn);
		gp_button = (Button)findViewById(R.id.google_btn);
		fb_button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/pages/Example-Page/100000000000000"));
				startActivity(i);
				
			}
		});
		gp_button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://plus.google.com/b/100000000000000000000/100000000000000000000/posts"));
				startActivity(i);
				
			}
		});
		tw_button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent twitterIntent =   new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/example_company"));  
			    AboutCompany.this.startActivity(twitterIntent);
				
			}
		});
		// Built here because onStart, which runs right after onCreate, already calls into it.
		addManager = new AddManager(AboutCompany.this);
		
		salesEmail = (TextView) findViewById(R.id.salesEmail);
		supportEmail = (TextView) findViewById(R.id.supportEmail);
		webLink = (TextView) findViewById(R.id.webAddress);
		feedbackLink = (TextView) findViewById(R.id.feedback);
		
		// The label is set from HTML so it shows underlined like a link. The other three labels
		// keep their layout text, which the click listener reads back.
		feedbackLink.setText(Html.fromHtml("<u>Feedback</u>"));
		
		salesEmail.setOnClickListener(linkListner);
		supportEmail.setOnClickListener(linkListner);
		webLink.setOnClickListener(linkListner);
		feedbackLink.setOnClickListener(linkListner);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only VservManager.REQUEST_CODE results are handled. Null data closes the screen, data
		// whose showAt extra equals "end" in any case notifies addManager and then closes, and any
		// other data leaves the screen open.
		if(requestCode==VservManager.REQUEST_CODE)
		{
			if(data!=null)
			{
				if(data.hasExtra("showAt") && data.getStringExtra("showAt").equalsIgnoreCase("end"))
				{
					addManager.onActivityResultForAdSDK();
					super.finish();
				}
			}
			else
				super.finish();
		}
	}
	@Override 
	protected void onStart(){
		addManager.onStartForAdSDK();
	    super.onStart();
	}

	@Override
	protected void onStop(){
		addManager.onStopForAdSDK();
	    super.onStop();
	}
	
	@Override
	protected void onDestroy(){
		addManager.onDestroyForAdSDK();
		super.onDestroy();
	}
	
	@Override
	protected void onPause()
	{	
		super.onPause();
		// Written after super.onPause, so other code reading AddManager.activityState sees
		// "Paused" from this point on.
		AddManager.activityState="Paused";
		addManager.onPauseForADSDK();
	}

	@Override
	protected void onResume()
	{   
		super.onResume();
		AddManager.activityState="Resumed";
		// finish() does not return early, so init and onResumeForADSDK still run on a screen that
		// is closing.
		if(UpdateDialog.exitApp || UpdateDialog.installUpdate)
		finish();
		addManager.init(8);
		addManager.onResumeForADSDK();
	}
	
	/**
	 * Back closes the screen and reports the key as handled. Every other key goes to the default
	 * handling, and its result is returned.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		  boolean result = true;
		    switch (keyCode) {
		        case KeyEvent.KEYCODE_BACK:
		            finish();
		        break;
		        default:
		            result = super.onKeyDown(keyCode, event);
		        break;
		    }
		    return result;
		}
	
	/**
	 * One listener serves all four labels and chooses the action by comparing the clicked view's
	 * id with each label's id. A view that matches none does nothing.
	 */
	OnClickListener linkListner=new OnClickListener() {

		@Override
		public void onClick(View v) {

			if(v.getId()==salesEmail.getId())
			{
				sendEmail(salesEmail.getText().toString());
			}
			else if(v.getId()==supportEmail.getId())
			{
				sendEmail(supportEmail.getText().toString());
			}
			else if(v.getId()==webLink.getId())
			{
				openLink(webLink.getText().toString());
			}
			else if(v.getId() == feedbackLink.getId())
			{
				Intent feedBackForm = new Intent(AboutCompany.this, FeedBackForm.class);
				startActivity(feedBackForm);
			}
		}
	};
	
	/**
	 * The recipient is whatever the label shows, sent as the only address, with an empty subject
	 * and body. The chooser lets the user pick a mail app each time.
	 */
	protected void sendEmail(String emailAddress) {
		final Intent emailIntent =  new Intent(Intent.ACTION_SEND);
		emailIntent.setType("plain/text");
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{ emailAddress });
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
		emailIntent.putExtra(Intent.EXTRA_TEXT, "");
		startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	}
	
	protected void openLink(String url)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + url));
		startActivity(intent);
	}
}
