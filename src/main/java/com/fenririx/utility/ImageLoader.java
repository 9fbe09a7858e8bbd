/*
 * Wraps the gallery loader's loadImage with a listener. When the bitmap arrives, the listener
 * compares the view's tag with the requested URL and puts the placeholder drawable back if they
 * differ.
 */
package com.fenririx.utility;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.util.ImageWorker;

import mig.com.facebookphotogrid.R;

/**
 * The contact lists' picture loader: the gallery's ImageLoader (background load, memory and file
 * cache) under the call the lists use. Callers tag the view with the URL; a picture is kept only
 * while the tag still holds its URL, and a row whose tag has changed meanwhile gets the placeholder
 * back.
 */
public class ImageLoader extends com.fenririx.gallery.ImageLoader {

	public ImageLoader(Context context) {
		super(context);
	}

	/**
	 * @param requiredSize the size the row shows, in pixels; the picture is decoded at the
	 *            gallery loader's size and the view scales it
	 */
	public void DisplayImage(final String url, Activity activity, final ImageView imageView, int requiredSize) {
		// The listener captures url and imageView and checks the tag only when the load reports
		// back.
		loadImage(url, imageView, new ImageWorker.OnImageLoadedListener() {
			public void onImageLoaded(Bitmap bitmap) {
				// A recycled row whose tag now holds another URL, or null, gets the placeholder.
				// url must not be null, since equals is called on it.
				if (!url.equals(imageView.getTag()))
					imageView.setImageResource(R.drawable.image_place_holder);
			}
		});
	}
}
