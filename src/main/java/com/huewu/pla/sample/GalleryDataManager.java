/*
 * Each projection asks only for the row id and the file path column, in that order, for images and
 * videos respectively.
 */
package com.huewu.pla.sample;

import android.provider.MediaStore;

/**
 * The columns read from the device's media store for the pictures and videos of a folder.
 */
public class GalleryDataManager {
	public static final String[] projectionImage = { MediaStore.Images.Media._ID,
			MediaStore.Images.Media.DATA };
	public static final String[] projectionVideo = { MediaStore.Video.Media._ID,
			MediaStore.Video.Media.DATA };
}
