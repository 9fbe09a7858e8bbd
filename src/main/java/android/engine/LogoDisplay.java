/*
 * Holds the logo screen for a few seconds, then opens SpleshScreen. The Timer first runs MyCount
 * after 100 ms and then once every second; each run calls gotoNext before incrementing count. The
 * n-th run therefore sees count n-1, and count>5 first holds on the seventh run, about 6100 ms
 * after creation. The back key is swallowed, and the UpdateDialog flags can end the screen early
 * on resume or pause.
 */
package android.engine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import com.fenririx.login.SpleshScreen;

import mig.com.facebookphotogrid.R;

public class LogoDisplay extends Activity{

	MyCount mc;
	Timer timer;
	Intent it;
	TextView timeDisplay;
	int count=0;
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mc=new MyCount();
		 timer=new Timer();
		
		 
		 // Delay 100 ms, period 1000 ms; runs happen on the Timer's own thread, not the UI thread.
		 timer.schedule(mc, 100,1000);
		
		setContentView(R.layout.engine_spleshscreen);
		
		System.out.println("going stage 1 ");
		try
		{
			// The developer setting is only read and printed; nothing below depends on it.
			int setting =	android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.ALWAYS_FINISH_ACTIVITIES, 0);
			System.out.println("setting is  " + setting);
			setting = android.provider.Settings.System.getInt(getContentResolver(), android.provider.Settings.System.ALWAYS_FINISH_ACTIVITIES, 0);
		}
		catch (Exception e) 
		{
		}
		System.out.println("In to logo display stage");
	}
	
	protected void onResume() {
		super.onResume();
		if(UpdateDialog.exitApp)
		{
			// Cancelling first stops a later tick from launching SpleshScreen after this activity
			// has finished.
			timer.cancel();
			finish();
		}
		else if(UpdateDialog.installUpdate)
		{
			timer.cancel();
			// Update install is handed to UpdateDialog with this activity as the context before
			// the screen closes.
			UpdateDialog.installUpdatedFile(this);
			finish();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		System.out.println("SpleshScreen.onPause() = "+UpdateDialog.showingUpdateDialog);
		if(UpdateDialog.showingUpdateDialog)
		{
			finish();
		}
		
	}
	
	    public void onBackPressed()
	   {
	       super.onBackPressed();
	       // Stops the timer so the splash screen is not started after the user has left.
	       timer.cancel();
	    }
	    
	public class MyCount extends TimerTask
	{	
		public void run()
		{
			gotoNext();
			count++;	
		}
	}

	// After more than five timer ticks, move on to the splash screen.
	public void gotoNext()
	{
		// Runs on the Timer thread, so startActivity and finish are called from there.
		if(count>5)
		{
			timer.cancel();
			it=new Intent(getApplicationContext(),SpleshScreen.class);
			startActivity(it);
			finish();
		}
	}
	
	 public boolean onKeyDown(int keyCode, KeyEvent event){
		   
		   if (keyCode ==KeyEvent.KEYCODE_BACK )
		    {
		     // Returning false without calling super consumes nothing and skips the default back
		     // handling for this event.
		     return false;
		    }   
		   
		    return super.onKeyDown(keyCode, event);
		    }

   
}
