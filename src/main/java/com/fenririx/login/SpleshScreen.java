/*
 * Shows a full-screen splash layout, then after a short delay opens WelcomeScreen on the first run
 * or LoginActivity afterwards, deciding from the ISFIRSTTIME flag in the user-profile preferences.
 * A Timer ticks every second on its own thread and posts nextScreenCheck to a Handler created on
 * the main thread. That runnable waits until the tick count reaches 4, then starts the next
 * screen, cancels the timer and finishes.
 */
package com.fenririx.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import java.util.Timer;
import java.util.TimerTask;

import mig.com.facebookphotogrid.R;

public class SpleshScreen extends Activity {
    Timer timer;
    Handler handler;
    SharedPreferences profileprefrence;
    /**
     * Starts at 2, so the check at 4 passes after two increments: at the second or third tick, one
     * to two seconds in, depending on when the posted runnable reads the count.
     */
    int count = 2;
    int dayToCheckUpdate;
    Intent nextIntent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
	setContentView(R.layout.engine_spleshscreen);

	profileprefrence = getSharedPreferences(
		LoginActivity.USERPROFILEPREFRENCE, Context.MODE_PRIVATE);
	handler = new Handler();
	timer = new Timer();
	MyTimer mt = new MyTimer();
	// The first tick runs immediately and later ones every 1000 ms, all on the timer's background
	// thread.
	timer.schedule(mt, 0, 1000);

    }

    protected void onResume() {
	super.onResume();
    }

    @Override
    protected void onPause() {
	super.onPause();
    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
	// Cancelling the timer and removing any posted runnable keep a pending check from starting an
	// activity after this one is destroyed.
	timer.cancel();
	handler.removeCallbacks(nextScreenCheck);
    }

    @Override
    public void onBackPressed() {
	super.onBackPressed();
	timer.cancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	// The back key-down is reported as unhandled and is not passed to the superclass.
	if (keyCode == KeyEvent.KEYCODE_BACK) {
	    return false;
	}
	return super.onKeyDown(keyCode, event);
    }

    class MyTimer extends TimerTask {

	public void run() {
	    // The tick posts the check instead of acting directly, so startActivity and finish run on
	    // the handler's main thread; count is incremented on the timer thread after the post.
	    postNextScreenCheck();
	    count++;
	}
    }

    public void postNextScreenCheck() {
	handler.post(nextScreenCheck);
    }

    Runnable nextScreenCheck = new Runnable() {

	public void run() {
	    if (count >= 4) {
		// A missing flag counts as a first run, so a fresh install goes to WelcomeScreen.
		if (profileprefrence.getBoolean(
			LoginActivity.ISFIRSTTIME, true) == true) {
		    nextIntent = new Intent(SpleshScreen.this,
			    WelcomeScreen.class);
		    startActivity(nextIntent);

		} else {
		    nextIntent = new Intent(SpleshScreen.this,
			    LoginActivity.class);
		    startActivity(nextIntent);

		}
		// Cancelling stops further posts, and finish removes the splash so back navigation cannot
		// return to it.
		timer.cancel();
		finish();
	    }
	};
    };

    private boolean shouldCheckForUpdate() {
	return false;
    }

    protected void checkForUpdation() {
    }

    private void name() {
    }
}
