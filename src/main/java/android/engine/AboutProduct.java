/*
 * Shows a fixed product screen from a layout and hands each lifecycle step to an AddManager built
 * in onCreate, passing 9 to its init on every resume. Ad results, resume and the back key follow
 * the same rules as AboutCompany.
 */
package android.engine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import mig.com.facebookphotogrid.R;

public class AboutProduct extends Activity
{
	AddManager addManager;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.engine_abt_prod);
        // Built here because onStart, which runs right after onCreate, already calls into it.
        addManager = new AddManager(AboutProduct.this);
        
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A null result closes the screen, and a result whose showAt extra is "end" notifies
		// addManager before closing. Any other result keeps the screen open.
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
		AddManager.activityState="Paused";
		addManager.onPauseForADSDK();
	}

	@Override
	protected void onResume()
	{   
		super.onResume();
		AddManager.activityState="Resumed";
		// finish() does not return, so the init below still runs when the update flags are closing
		// the screen.
		if(UpdateDialog.exitApp || UpdateDialog.installUpdate)
		finish();
		addManager.init(9);
		addManager.onResumeForADSDK();
	}
	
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
}
