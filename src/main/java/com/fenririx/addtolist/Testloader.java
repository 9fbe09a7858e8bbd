/*
 * Activity that initialises the shared Universal Image Loader singleton with its default
 * configuration. It then displays one remote image in imageView1 of the testlayout screen.
 */
package com.fenririx.addtolist;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import mig.com.facebookphotogrid.R;

public class Testloader extends Activity
{
    ImageLoader imageloader;
    ImageView imageview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.testlayout);
		 imageloader = ImageLoader.getInstance();
		 imageloader.init(ImageLoaderConfiguration.createDefault(Testloader.this));
		imageview=(ImageView)findViewById(R.id.imageView1);
		imageloader.displayImage("https://photos.example/sample/photo_720x720.jpg", imageview);
		
	}

}
