/*
 * Shows one image in a single ImageView, loaded through ImageLoaderForPrompt from the URL passed
 * as the "url" intent extra, which is also set as the view's tag. onCreate stores the destination
 * width and height dimensions in public static fields for other code to read once this activity
 * has started.
 */
package com.fenririx.gallery;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenririx.utility.ImageLoaderForPrompt;

import mig.com.facebookphotogrid.R;

public class ScalingDemoActivity extends Activity {
	private static String URL = "http://theopentutorials.com/totwp331/wp-content/uploads/totlogo.png";
	
	private ImageView mImageView;
	private TextView mResultView;
	public static int mDstWidth;
	public static int mDstHeight;

	private int mSourceId;
	ImageLoaderForPrompt loader;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		//Get widgets references from XML
		mSourceId = R.drawable.ic_launcher;
		mImageView = (ImageView) findViewById(R.id.imageView);

		mDstWidth = getResources().getDimensionPixelSize(R.dimen.destination_width);
		mDstHeight = getResources().getDimensionPixelSize(R.dimen.destination_height);
		// Replaces the built-in default URL, with null when the extra is missing.
		URL=getIntent().getStringExtra("url");
		mImageView.setTag(URL);
		loader=new ImageLoaderForPrompt(this);
		loader.DisplayImage(URL, this, mImageView);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	

}
