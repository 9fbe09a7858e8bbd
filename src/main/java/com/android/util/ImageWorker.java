/*
 * Drives every image load. loadImage first cancels the view's earlier load, then shows a
 * memory-cache hit at once or starts a LoadTask. The task runs the subclass's processBitmap and
 * caches the result under the same key that loadImage looks up. Back on the UI thread, it shows
 * the result only if it is still the view's current task. mTasks ties each view to its latest
 * task, which is how cancelWork and the stale-result check find it. Because the map is weak, it
 * does not keep the views of closed screens alive.
 */
package com.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads images into ImageViews off the UI thread: a bitmap in the memory cache shows at once,
 * any other is made by processBitmap in the background, cached and then shown, unless the view
 * was given other work meanwhile.
 */
public abstract class ImageWorker {
	private static final int FADE_IN_TIME = 200;

	protected Context mContext;
	private ImageCache mImageCache;
	private ImageWorkerAdapter mImageWorkerAdapter;
	/**
	 * With fade on, a loaded bitmap fades in from transparent over 200 ms; cache hits in loadImage
	 * always show at once.
	 */
	private boolean mFadeInBitmap = true;
	/** The latest load asked for each view; touched on the UI thread only. */
	private final Map<ImageView, LoadTask> mTasks = new WeakHashMap<ImageView, LoadTask>();

	/** Told on the UI thread when a view of its own has got its bitmap. */
	public interface OnImageLoadedListener {
		void onImageLoaded(Bitmap bitmap);
	}

	/** Maps a position to what processBitmap loads, for pagers that work by position. */
	public static abstract class ImageWorkerAdapter {
		public abstract Object getItem(int num);

		public abstract int getSize();
	}

	protected ImageWorker(Context context) {
		mContext = context;
	}

	/**
	 * @param data what processBitmap loads, here a URL or a file path
	 * @param listener may be null
	 */
	public void loadImage(Object data, ImageView imageView, OnImageLoadedListener listener) {
		cancelWork(imageView);
		String key = String.valueOf(data);
		Bitmap bitmap = mImageCache == null ? null : mImageCache.getBitmapFromMemCache(key);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			if (listener != null)
				listener.onImageLoaded(bitmap);
			return;
		}
		// Clearing the view first keeps the previous picture of a reused view from showing while
		// the new one loads.
		imageView.setImageDrawable(null);
		LoadTask task = new LoadTask(data, imageView, listener);
		mTasks.put(imageView, task);
		// The thread pool lets several views load at once rather than one after another on the
		// serial default executor.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/** Stops the load that the view is waiting for, if any. */
	public void cancelWork(ImageView imageView) {
		LoadTask task = mTasks.remove(imageView);
		// cancel(true) may interrupt processBitmap, and a cancelled task never reaches
		// onPostExecute.
		if (task != null)
			task.cancel(true);
	}

	public void setImageCache(ImageCache cacheCallback) {
		mImageCache = cacheCallback;
	}

	public ImageCache getImageCache() {
		return mImageCache;
	}

	public void setImageFadeIn(boolean fadeIn) {
		mFadeInBitmap = fadeIn;
	}

	public void setAdapter(ImageWorkerAdapter adapter) {
		mImageWorkerAdapter = adapter;
	}

	public ImageWorkerAdapter getAdapter() {
		return mImageWorkerAdapter;
	}

	/**
	 * Runs on a background thread.
	 * @return the bitmap, or null when it could not be had
	 */
	protected abstract Bitmap processBitmap(Object data);

	private void setImageBitmap(ImageView imageView, Bitmap bitmap) {
		if (mFadeInBitmap) {
			TransitionDrawable fade = new TransitionDrawable(new Drawable[] {
					new ColorDrawable(Color.TRANSPARENT),
					new BitmapDrawable(mContext.getResources(), bitmap) });
			imageView.setImageDrawable(fade);
			fade.startTransition(FADE_IN_TIME);
		} else {
			imageView.setImageBitmap(bitmap);
		}
	}

	private class LoadTask extends AsyncTask<Void, Void, Bitmap> {
		private final Object data;
		private final ImageView imageView;
		private final OnImageLoadedListener listener;

		LoadTask(Object data, ImageView imageView, OnImageLoadedListener listener) {
			this.data = data;
			this.imageView = imageView;
			this.listener = listener;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			Bitmap bitmap = processBitmap(data);
			if (bitmap != null && mImageCache != null)
				mImageCache.addBitmapToCache(String.valueOf(data), bitmap);
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// A task replaced by a newer load for the same view drops its result, as for a list
			// row that now shows another picture; the bitmap still stays in the cache for later
			// hits.
			if (isCancelled() || mTasks.get(imageView) != this)
				return;
			mTasks.remove(imageView);
			if (bitmap == null) {
				System.out.println("ImageWorker could not load " + data);
				return;
			}
			setImageBitmap(imageView, bitmap);
			if (listener != null)
				listener.onImageLoaded(bitmap);
		}
	}
}
