/*
 * Adds nothing to ImageLoader, so the grid shares the thumbs cache and the size rule.
 */
package com.fenririx.gallery;

import android.content.Context;

/**
 * The album grid's loader: an ImageLoader under the name AlbumAdapter uses.
 */
public class GridImageLoader extends ImageLoader {
	public GridImageLoader(Context context) {
		super(context);
	}
}
