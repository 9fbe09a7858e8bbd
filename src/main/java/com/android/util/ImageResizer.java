/*
 * Decodes local pictures in two passes: the first reads only the size, calculateInSampleSize picks
 * the power-of-two step, and the second decodes at that step. Width and height both take the
 * single size given at construction, so the target is always square. Subclasses reach the file
 * decoding through super.processBitmap.
 */
package com.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

/**
 * An ImageWorker for pictures on the device: a file path or a file: URL, decoded at the smallest
 * power-of-two fraction that still covers the requested size, so a large photo does not fill the
 * memory.
 */
public class ImageResizer extends ImageWorker {
	protected int mImageWidth;
	protected int mImageHeight;

	public ImageResizer(Context context, int imageSize) {
		super(context);
		mImageWidth = imageSize;
		mImageHeight = imageSize;
	}

	@Override
	protected Bitmap processBitmap(Object data) {
		String path = String.valueOf(data);
		// file: URLs come from Uri.fromFile, which escapes '#' and the like; getPath undoes it.
		if (path.startsWith("file:"))
			path = Uri.parse(path).getPath();
		return decodeSampledBitmapFromFile(path, mImageWidth, mImageHeight);
	}

	public static Bitmap decodeSampledBitmapFromFile(String filename, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filename, options);
		// A missing or unreadable file leaves the sizes at zero or below, so this returns null
		// before the full decode.
		if (options.outWidth <= 0 || options.outHeight <= 0)
			return null;
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filename, options);
	}

	/**
	 * The largest power of two that keeps both sides at least the requested size, e.g. 3000x2000
	 * asked at 700x700 gives 2 (1500x1000); a picture smaller than asked gives 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int inSampleSize = 1;
		// Both sides must stay at least the requested size. For example, 1000x4000 asked at
		// 700x700 stays at 1, because halving would make it only 500 wide.
		while (options.outWidth / (inSampleSize * 2) >= reqWidth
				&& options.outHeight / (inSampleSize * 2) >= reqHeight)
			inSampleSize *= 2;
		return inSampleSize;
	}
}
