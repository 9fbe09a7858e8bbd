/*
 * Forwards to loadImage with no listener, so no tag check is made and no placeholder is applied
 * when the picture arrives.
 */
package com.fenririx.utility;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

/**
 * The prompt's picture loader: the gallery's ImageLoader under the call the prompt uses.
 */
public class ImageLoaderForPrompt extends com.fenririx.gallery.ImageLoader {

	public ImageLoaderForPrompt(Context context) {
		super(context);
	}

	public void DisplayImage(String url, Activity activity, ImageView imageView) {
		loadImage(url, imageView, null);
	}
}
