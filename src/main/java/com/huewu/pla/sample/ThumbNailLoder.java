/*
 * Loads image thumbnails for ImageViews on one background thread and caches them by id.
 * DisplayImage shows a cached bitmap at once, or shows the launcher icon and queues a request.
 * queuePhoto drops older requests for the same view, pushes onto a stack that also serves as the
 * lock and wake-up signal, and starts the loader the first time. The loader pops the newest
 * request, decodes the file at the id path scaled down and EXIF-rotated, caches it, and posts it
 * to the UI thread only if the view's tag still equals that id. Callers must tag each view with
 * its id as a String, and the view's context must be an Activity.
 */
package com.huewu.pla.sample;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.provider.MediaStore;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.Stack;
import java.util.WeakHashMap;

import mig.com.facebookphotogrid.R;

public class ThumbNailLoder { 
	/**
	 * Synchronized because the loader thread writes while the UI thread reads; weak keys let
	 * entries disappear once their id strings are no longer referenced elsewhere.
	 */
	private Map<String, Bitmap> cache=Collections.synchronizedMap(new WeakHashMap<String, Bitmap>());
	
	/**
	 * Chooses the branch in both show*ThumNail methods; with "File View" the id is parsed as a
	 * MediaStore row id.
	 */
	String view="File View";
	/**
	 * Only "Image" makes the loader decode; any other value caches and shows null, which the
	 * displayer turns into the launcher icon.
	 */
	String thumbtype="Image";
	ContentResolver contentResolver;
	PhotosQueue photosQueue=new PhotosQueue();
	/**
	 * Decoded once here and returned whenever a file cannot be decoded.
	 */
	final Bitmap defaultimage ;
	final int stub_id= R.drawable.ic_launcher; 
	PhotosLoader photoLoaderThread=new PhotosLoader();
	private Context context;
	public ThumbNailLoder(Context context){
		this.context=context;
		contentResolver =context.getContentResolver();
		defaultimage= BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
	}

	public void DisplayImage(String id,Context context, ImageView imageView)
	{
		// A hit needs no thread work; a miss shows the placeholder until the loader posts the real
		// bitmap.
		if(cache.containsKey(id)){
			imageView.setImageBitmap(cache.get(id));
			
		}
		else
		{
			
			queuePhoto(id,context, imageView);
			imageView.setImageResource(R.drawable.ic_launcher);
			
		}
		
	}

	private void queuePhoto(String id, Context context, ImageView imageView)
	{

		PhotoToLoad p=new PhotoToLoad(id, imageView);
		// All queue changes and the notify happen under the stack's monitor, which the loader
		// waits on.
		synchronized(photosQueue.photosToLoad){
			photosQueue.Clean(imageView);
			photosQueue.photosToLoad.push(p);
			photosQueue.photosToLoad.notifyAll();
		}
		// The state is NEW only before the first start, so once stopThread ends the loader it is
		// never restarted and later requests are not processed.
		if(photoLoaderThread.getState()==Thread.State.NEW)
			photoLoaderThread.start();
	}

	public void stopThread()
	{
		cache.clear();
		photoLoaderThread.interrupt();
	}
	private class PhotoToLoad
	{
		public String id;
		public ImageView imageView;
		
		public PhotoToLoad(String ids, ImageView i){
			id=ids; 
			imageView=i;   
		}
		 
	}
	class PhotosQueue        
	{
		private Stack<PhotoToLoad> photosToLoad=new Stack<PhotoToLoad>();

		//removes all instances of this ImageView
		public void Clean(ImageView image)
		{ 
			// j advances only when nothing is removed, because removal shifts later entries down;
			// for view A with [A,B,A], index 0 goes, B is kept, then the last A goes, leaving [B].
			if(photosToLoad.size()>0)
			{
				for(int j=0 ;j <photosToLoad.size();){
					if(photosToLoad.get(j).imageView==image)
						photosToLoad.remove(j);
					else
						++j;
				}
			}
		}
	}
	class PhotosLoader extends Thread{
		/**
		 * An interrupt during wait throws InterruptedException and ends the loop; otherwise the
		 * interrupted check at the end of each round stops it.
		 */
		public void run() {
			try {
				while(true)
				{
					//thread waits until there are images in the
					//queue to be retrieved 
					if(photosQueue.photosToLoad.size()==0){
						synchronized(photosQueue.photosToLoad){
							// a request pushed since the check above has already notified
							if(photosQueue.photosToLoad.size()==0)
								photosQueue.photosToLoad.wait();
						}
					}
					if(photosQueue.photosToLoad.size()!=0){
						PhotoToLoad photoToLoad;
						synchronized(photosQueue.photosToLoad){
							// Clean may have emptied the stack since the check above
							if(photosQueue.photosToLoad.size()==0)
								continue;
							// Stack order means the most recently requested view loads first.
							photoToLoad=photosQueue.photosToLoad.pop();
						}
						
						Bitmap bmp = null ;
							if(thumbtype.equalsIgnoreCase("Image")){
								
								bmp=getBitmap(photoToLoad.id);
							
								}

							// Cached even when the view has moved on, so a later DisplayImage for
							// this id is served without reloading.
							cache.put(photoToLoad.id, bmp);
							
						// A view reused for another id since the request was queued has a new tag
						// and is skipped; a missing or non-String tag throws here.
						if(((String)photoToLoad.imageView.getTag()).equals(photoToLoad.id))
									{
						BitmapDisplayer bd=new BitmapDisplayer(bmp, photoToLoad.imageView);
						Activity a=(Activity)photoToLoad.imageView.getContext();
						a.runOnUiThread(bd);
			}
					}
					if(Thread.interrupted())
						break;
				}
			} catch (InterruptedException e) {}
		} 
	} 
	/**
	 * In "Folder View" the id is a file path, looked up to its video row id for a FULL_SCREEN_KIND
	 * thumbnail; otherwise it is the numeric row id and a MICRO_KIND thumbnail is fetched. A
	 * failure before the fetch leaves defaultimage as the result, but a null thumbnail makes the
	 * rounding throw after thumb is already null, so null is returned.
	 */
	public	Bitmap showVideoThumNail(String id)
	{
		Bitmap thumb=defaultimage;
		try{
			if(view.equals("Folder View"))
			{
				// The interrupt status is restored so the loader's interrupted check can still see
				// it.
				try {Thread.sleep(100);}
				catch (InterruptedException e) {Thread.currentThread().interrupt();}
				int mediaId = 0 ;	
				Cursor cur =contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=?", new String[]{id}, null);
				if (cur != null ) {
					cur.moveToFirst();
					mediaId = cur.getInt(0);
					cur.close(); 
				}   
				thumb =MediaStore.Video.Thumbnails.getThumbnail(contentResolver, mediaId, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND , null);
				thumb=getRoundedCornerBitmap(thumb);
			}
			else
			{
				try {Thread.sleep(100);}
				catch (InterruptedException e) {Thread.currentThread().interrupt();}
				int mediaId = Integer.parseInt(id);
				thumb =MediaStore.Video.Thumbnails.getThumbnail(contentResolver, mediaId, MediaStore.Video.Thumbnails.MICRO_KIND, null);
				thumb=getRoundedCornerBitmap(thumb);
			}
		}
		catch(Exception e)
		{}
		return thumb;
	}

	/**
	 * Same lookup for images: MICRO_KIND from a path in "Folder View", MINI_KIND from a numeric id
	 * in "File View"; any other view value or any exception returns null.
	 */
	public	Bitmap showImageThumNail(String id)
	{
		try{ 
			if(view.equals("Folder View"))
			{
				try {Thread.sleep(100);}
				catch (InterruptedException e) {Thread.currentThread().interrupt();}
				int mediaId = 0 ;		

				Cursor cur =contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=?", new String[]{id}, null);

				if (cur != null ) {	
					cur.moveToFirst();
					mediaId = cur.getInt(0);
					cur.close(); 
				}   
				Bitmap thumb=MediaStore.Images.Thumbnails.getThumbnail(contentResolver, mediaId, MediaStore.Images.Thumbnails.MICRO_KIND,null);
				thumb=getRoundedCornerBitmap(thumb);
				return thumb;
			}

			else if(view.equals("File View"))
			{
				try {Thread.sleep(100);}
				catch (InterruptedException e) {Thread.currentThread().interrupt();}
				int mediaId = Integer.parseInt(id);
				Bitmap thumb=null;
				thumb =MediaStore.Images.Thumbnails.getThumbnail(contentResolver, mediaId, MediaStore.Images.Thumbnails.MINI_KIND, null);
				thumb=getRoundedCornerBitmap(thumb); 
				return thumb;

			}
		}
		catch(Exception e)
		{
			return null;
		}
		return null;

	}
	/**
	 * Runs on the UI thread; a bitmap is shown with the icon_jiggle animation, and a null one is
	 * replaced by the launcher icon.
	 */
	class BitmapDisplayer implements Runnable{
		Bitmap bitmap;
		ImageView imageView;
		public BitmapDisplayer(Bitmap b, ImageView i) {bitmap=b;imageView=i;}
		public void run(){
			if(bitmap!=null)
			{
				Animation loadaftar = AnimationUtils.loadAnimation(context, R.anim.icon_jiggle);
				imageView.startAnimation(loadaftar);
				imageView.setImageBitmap(bitmap);
			}
			else
			{
				imageView.setImageResource(R.drawable.ic_launcher);
			} 
		}
	} 
	private void showFolderThumbnail(String bucketid)
	{
		Cursor galCursor = null ;

		// The finally block closes the cursor on every path, including the early return from the
		// catch.
		try
		{   	    			
			if(thumbtype.equalsIgnoreCase("IMAGE"))
				galCursor=contentResolver.query( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, GalleryDataManager.projectionImage, "bucket_id = ?", new String[]{bucketid}, null);
			else if(thumbtype.equalsIgnoreCase("VIDEO"))
				galCursor=contentResolver.query( MediaStore.Video.Media.EXTERNAL_CONTENT_URI, GalleryDataManager.projectionVideo, "bucket_id = ?", new String[]{bucketid}, null);

			if(galCursor!=null)
				galCursor.moveToFirst();  

		} 
		catch (Exception e) 
		{   	  
			return;
		} 
		finally
		{
			if(galCursor!=null){
				galCursor.close();
			}
		}
	}
	/**
	 * Null data throws at data.length and is caught, giving null; when the first decode succeeds,
	 * its result is swapped for the bitmap BitmapDrawable decodes from the same bytes.
	 */
	public Bitmap getBitmapFromByteArray(byte[] data) {
		try{ 
			Bitmap bm =BitmapFactory.decodeByteArray(data, 0, data.length);
			ByteArrayInputStream input = new ByteArrayInputStream(data);  
			BitmapDrawable bmd = new BitmapDrawable(input);
			if(bm!=null)
			{
				bm =bmd.getBitmap();
			}
			return bm;
		}
		catch(Exception e)
		{
			System.out.println("118 exception is "+e);

		}
		return null;

	}
	/**
	 * Draws an opaque rounded rectangle of radius 12 pixels, then SRC_IN keeps source pixels only
	 * inside that shape, so the four corners come out transparent in a same-size ARGB_8888 copy. A
	 * null input throws.
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = 12;


		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}
	public void clearCache() {

		if(cache.size()>0)
			cache.clear();
	}
	/**
	 * url is a file path. The result is never null: any failure, including an exception escaping
	 * decodeFile, yields defaultimage, and an OutOfMemoryError also empties the cache to free
	 * bitmaps.
	 */
	private Bitmap getBitmap(String url) {
		Bitmap b = null;
		try {
			File f=new File(url);

			b = decodeFile(f);
			if(b!=null)
				return b;

		} catch (Throwable e) {
			e.printStackTrace();
			if(e instanceof OutOfMemoryError)
				cache.clear();
			b=defaultimage;

			return b;
		}
		if(b==null)
			b=defaultimage;
		return b;
	}

	//decodes image and scales it to reduce memory consumption 
	private Bitmap decodeFile(File f){

		try {
			//decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			// This pass only fills outWidth and outHeight and allocates no pixels.
			o.inJustDecodeBounds = true;
			FileInputStream stream1=new FileInputStream(f);
			BitmapFactory.decodeStream(stream1,null,o);
			stream1.close();

			//Find the correct scale value. It should be the power of 2.
			final int REQUIRED_SIZE=70;
			int width_tmp=o.outWidth, height_tmp=o.outHeight;
			int scale=1;
			// Doubles scale while both halved sides stay at least 70; a 1000x800 image goes to
			// 500x400, 250x200 and 125x100, then stops with scale 8 because 62 is below 70.
			while(true){
				if(width_tmp/2<REQUIRED_SIZE || height_tmp/2<REQUIRED_SIZE)
					break;
				width_tmp/=2;
				height_tmp/=2;
				scale*=2;
			}

			// Steps back one power of two, so that example decodes with inSampleSize 4 to about
			// 250x200, twice the size the loop reached.
			if(scale>=2)
				scale=scale/2;

			//decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize=scale;
			FileInputStream stream2=new FileInputStream(f);
			Bitmap bitmap = BitmapFactory.decodeStream(stream2, null, o2);
			stream2.close();
			ExifInterface exif = new ExifInterface(f.getPath());
			String orientString = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
			// A missing tag counts as normal; a non-numeric one throws NumberFormatException,
			// which escapes this method and makes getBitmap return defaultimage.
			int Orientation = (orientString != null ? Integer.parseInt(orientString) :  ExifInterface.ORIENTATION_NORMAL);
			int rotationAngle = 0;
			if (Orientation == ExifInterface.ORIENTATION_ROTATE_90) rotationAngle = 90;
			if (Orientation == ExifInterface.ORIENTATION_ROTATE_180) rotationAngle = 180;
			if (Orientation == ExifInterface.ORIENTATION_ROTATE_270) rotationAngle = 270;

			Matrix matrix = new Matrix();
			// Rotates about the bitmap's centre, and angle 0 leaves it unchanged; if decoding
			// returned null, getWidth throws and getBitmap falls back to defaultimage.
			matrix.setRotate(rotationAngle, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);

			// After the sampled decode, o2.outWidth and outHeight hold the decoded bitmap's size,
			// so the whole bitmap is copied.
			Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
					o2.outWidth, o2.outHeight, matrix, true);

			return rotatedBitmap;
		} catch (FileNotFoundException e) {
		} catch(IOException e) {
			// A missing file skips the trace; both paths return null, which getBitmap replaces
			// with defaultimage.
			e.printStackTrace();
		}
		return null;
	}

}
