/*
 * Keeps one ImageCache per name in a static map, so every loader asking for the same name shares
 * one memory cache. The LruCache counts bitmaps by byte size, so a 256 MB heap allows 32 MB before
 * the least recently used bitmaps are evicted. The disk folder is only named here; ImageFetcher
 * writes the files.
 */
package com.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import java.io.File;
import java.util.HashMap;

/**
 * Keeps decoded bitmaps in memory, up to an eighth of the heap, and names the folder under the
 * app's cache where ImageFetcher keeps the files it downloads. One cache per name is shared by
 * every screen that asks for it.
 */
public class ImageCache {
	private static final HashMap<String, ImageCache> caches = new HashMap<String, ImageCache>();

	private final LruCache<String, Bitmap> mMemoryCache;
	private File mDiskCacheDir;

	private ImageCache() {
		mMemoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getByteCount();
			}
		};
	}

	public static synchronized ImageCache findOrCreateCache(Context context, String uniqueName) {
		ImageCache cache = caches.get(uniqueName);
		if (cache == null) {
			cache = new ImageCache();
			caches.put(uniqueName, cache);
		}
		// The folder is reset on every call, from whichever Context was passed last.
		cache.mDiskCacheDir = new File(context.getCacheDir(), uniqueName);
		return cache;
	}

	public void addBitmapToCache(String key, Bitmap bitmap) {
		if (key != null && bitmap != null)
			mMemoryCache.put(key, bitmap);
	}

	/**
	 * A bitmap that a screen has recycled since (the viewer recycles the one it saves) counts as
	 * missing and is dropped.
	 */
	public Bitmap getBitmapFromMemCache(String key) {
		Bitmap bitmap = mMemoryCache.get(key);
		if (bitmap != null && bitmap.isRecycled()) {
			mMemoryCache.remove(key);
			return null;
		}
		return bitmap;
	}

	public void clearCaches() {
		mMemoryCache.evictAll();
	}

	public File getDiskCacheDir() {
		// mkdirs runs on each request, so the folder is recreated if the system cleared the cache
		// in the meantime.
		mDiskCacheDir.mkdirs();
		return mDiskCacheDir;
	}
}
