/*
 * Displays the tutorial layout without a title bar; the activity has no controls of its own, so
 * only back leaves it.
 */
package com.fenririx.utility;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import mig.com.facebookphotogrid.R;

/**
 * Shows the tutorial picture over the screen that opened it; back returns there.
 */
public class TutorialActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView; Android throws if it is called
		// afterwards.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tutorial);
	}
}
