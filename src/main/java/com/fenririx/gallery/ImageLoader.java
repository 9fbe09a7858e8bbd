/*
 * Sets up an ImageFetcher sized from the display and tied to the shared thumbs cache. DisplayImage
 * is the call the screens use, and it loads with no listener.
 */
package com.fenririx.gallery;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.android.util.ImageCache;
import com.android.util.ImageFetcher;

/**
 * Loads the pictures of the grids, lists and prompts (http, https and file: URLs, or file paths)
 * through the viewer's ImageFetcher, at up to a third of the longer screen side, into a memory
 * cache that all these loaders share.
 */
public class ImageLoader extends ImageFetcher {
	private static final String THUMB_CACHE_DIR = "thumbs";

	public ImageLoader(Context context) {
		super(context, thumbSize(context));
		setImageCache(ImageCache.findOrCreateCache(context, THUMB_CACHE_DIR));
	}

	private static int thumbSize(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// A 1080x1920 display gives 640, so pictures decode at no less than 640 on each side where
		// the source is that large.
		return Math.max(metrics.widthPixels, metrics.heightPixels) / 3;
	}

	/**
	 * @param caller a label that each calling screen passes ("54", "89" ...); the load does not
	 *            depend on it
	 */
	public void DisplayImage(String url, Context context, ImageView imageView, String caller) {
		loadImage(url, imageView, null);
	}

	public void clearCache() {
		// Clears only the memory cache; downloaded files stay in the thumbs folder.
		getImageCache().clearCaches();
	}
}
