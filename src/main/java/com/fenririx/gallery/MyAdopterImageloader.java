/*
 * Adds nothing to the gallery ImageLoader: the constructor only passes the context to it.
 */
package com.fenririx.gallery;

import android.content.Context;

/**
 * MyAdopter's loader (http and file: URLs): an ImageLoader under the name MyAdopter uses.
 */
public class MyAdopterImageloader extends ImageLoader {
	public MyAdopterImageloader(Context context) {
		super(context);
	}
}
