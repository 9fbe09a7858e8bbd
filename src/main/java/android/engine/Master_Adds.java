/*
 * Ad interstitial with continue, free-apps and remove-ads buttons in a font loaded from assets. A
 * click stores the button's index in buttonClicked and plays the scale_out animation, and the
 * animation's end listener carries out the stored action. Lifecycle callbacks forward to the
 * matching AddManager ad-SDK hooks and set the static AddManager.activityState. onResume also
 * closes the screen for FTYPE "3" or "4" or for the UpdateDialog exit and update flags.
 * onActivityResult closes it after a VservManager request, depending on the returned data.
 */
package android.engine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import mig.com.facebookphotogrid.R;

public class Master_Adds extends Activity {
	EngineIO engineIO;
	Button _continue,more_apps,remove_adds;
	Config config;
	AddManager addManager;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.engine_master_adds);
		
		addManager = new AddManager(this);
		engineIO = new EngineIO(this);
		config = new Config(this);
		
		_continue = (Button)findViewById(R.id.master_adds_continue);
		more_apps = (Button)findViewById(R.id.master_adds_free_apps);
		remove_adds = (Button)findViewById(R.id.master_adds_remove_adds);
		
		// Loading the font from assets throws if Plok.ttf is missing.
		Typeface typeface = Typeface.createFromAsset(getAssets(), "Plok.ttf");
		_continue.setTypeface(typeface);
		more_apps.setTypeface(typeface);
		remove_adds.setTypeface(typeface);

		more_apps.setText(engineIO.getFreeAppButtonText());
		
		_continue.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Set before the animation starts, because onAnimationEnd decides the action from
				// this value.
				buttonClicked = 1;
				arg0.startAnimation(itemClickAnimation);
			}
		});
		
		more_apps.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				buttonClicked = 2;
				arg0.startAnimation(itemClickAnimation);
			}
		});
		
		remove_adds.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				buttonClicked = 3;
				arg0.startAnimation(itemClickAnimation);
			}
		});
		
		// The chosen action runs once the click animation has finished.
		itemClickAnimation = AnimationUtils.loadAnimation(this,
				R.anim.scale_out);
		// The same Animation instance serves all three buttons, so the last index stored before
		// the animation ends is the one acted on.
		itemClickAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				// buttonClicked starts at 0, which matches no case, so nothing happens before a
				// button press.
				switch (buttonClicked) {
				case 1:
					Master_Adds.this.finish();
					break;
				
				case 2:
					Intent freeApps = new Intent(Intent.ACTION_VIEW, Uri
							.parse(AppConstants.free_apps_url));
					startActivity(freeApps);
					break;
				
				case 3:
					engineIO.handleBuyApp(Master_Adds.this);
					break;

				default:
					break;
				}
			}
		});	
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results for VservManager.REQUEST_CODE are handled; other request codes leave the
		// activity open.
		if(requestCode==VservManager.REQUEST_CODE)
		{
			if(data!=null)
			{
				// With data, the screen closes only when "showAt" equals "end", ignoring case;
				// without data it closes directly.
				if(data.hasExtra("showAt") && data.getStringExtra("showAt").equalsIgnoreCase("end"))
				{
					addManager.onActivityResultForAdSDK();
					super.finish();
				}
			}
			else
			{
				super.finish();
			}
		}
	};
	
	@Override
	protected void onStart() {
		addManager.onStartForAdSDK();
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		addManager.onStopForAdSDK();
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		addManager.onDestroyForAdSDK();
		super.onDestroy();
	}
	
	  protected void onResume()
	   {
		  super.onResume();
		  // finish() does not leave onResume, so the state update and the SDK calls below still
		  // run in this pass.
		  if(config.getFTYPE().equals("3") || config.getFTYPE().equals("4"))
	       {
	    	  	finish();
	       }
		  AddManager.activityState = "Resumed";
	       if(UpdateDialog.exitApp || UpdateDialog.installUpdate)
			{
	    	   finish();
			}
	       addManager.init(15);
	       addManager.onResumeForADSDK();
	   }
	   
	  @Override
	protected void onPause() 
	{
		  super.onPause();
		  // Static field, so it holds the state of whichever Master_Adds instance paused or
		  // resumed last.
		  AddManager.activityState = "Paused";
		  addManager.onPauseForADSDK();
	}

	/**
	 * Assigned in onCreate before any click can reach the listeners that use it.
	 */
	Animation itemClickAnimation;
	int buttonClicked;
}
