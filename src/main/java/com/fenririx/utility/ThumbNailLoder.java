/*
 * Loads thumbnail bitmaps for media items off the UI thread and caches them by id. DisplayImage
 * shows a cached bitmap at once, or sets the launcher icon and pushes a request on a shared stack;
 * one PhotosLoader thread, started by the first request, pops the newest request, builds a rounded
 * micro thumbnail from MediaStore, caches it and posts it through BitmapDisplayer while the
 * ImageView's tag still equals the id. setThumbType, setViewType and setSection choose how ids are
 * read and whether anything loads, and stopThread ends the loader.
 */
package com.fenririx.utility;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.ImageColumns;
import android.provider.MediaStore.Video;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import mig.com.facebookphotogrid.R;

public class ThumbNailLoder
{
    PhotosQueue photosQueue;// Stack for storing ImageView and its id
    PhotosLoader photoLoaderThread;
    ContentResolver contentResolver;
    final int stub_id = R.drawable.ic_launcher;
    /**
     * Decoded once from the launcher icon; showVideoThumNail starts from it and still holds it if
     * an exception is thrown before getThumbnail assigns a result.
     */
    final Bitmap defaultimage;
    //constructor
    
    public ThumbNailLoder(Context ctxt)
    {
        photoLoaderThread = new PhotosLoader();
        photosQueue = new PhotosQueue();
        contentResolver = ctxt.getContentResolver();
        defaultimage = BitmapFactory.decodeResource(ctxt.getResources(),
                R.drawable.ic_launcher);
    }

    /**
     * Pairs the requested id, which DisplayImage receives as url, with the ImageView that asked
     * for it.
     */
    private class PhotoToLoad
    {
        public String id;
        public ImageView imageView;

        public PhotoToLoad(String u, ImageView i)
        {
            id = u;
            imageView = i;
        }
    }

    /**
     * The stack is also the lock and the wait/notify monitor shared by queuePhoto and the loader
     * thread.
     */
    class PhotosQueue
    {
        private Stack<PhotoToLoad> photosToLoad = new Stack<PhotoToLoad>();

        // removes all instances of this ImageView
        public void Clean(ImageView image)
        {
            
        	// Callers must hold the photosToLoad lock, as queuePhoto does, because the loader
        	// thread pops at the same time.
        	if(!(photosToLoad.size()>0))
            	return;
        	
        	// The index advances only when nothing was removed, because remove(j) shifts the next
        	// entry into slot j; cleaning A from [A,B,A] removes index 0, passes B, then removes
        	// the A now at index 1, leaving [B].
        	for (int j = 0; j < photosToLoad.size();)
            {
                if (photosToLoad.get(j).imageView == image)
                    photosToLoad.remove(j);
                else
                    ++j;
            }
        }
    }
    
    
    /**
     * Only the exact strings "Folder View" and "File View" pick a lookup path; the initial single
     * space matches neither, so image loads return null until setViewType is called, while video
     * loads take the numeric-id branch.
     */
    String view = " ";
    /**
     * Compared ignoring case in the loader; a value other than Image or Video leaves every result
     * null.
     */
    String thumbtype = "Image";
    /**
     * Compared ignoring case, so "unhide" loads as well.
     */
    String section = "Unhide";
    public void setThumbType(String v) {//  Image/ Video
    	thumbtype = v;
    }
    public void setViewType(String v) {  // Folder View / File View
    	view = v;
    }
    public void setSection(String v) {//  only "Unhide" loads thumbnails
    	section = v;
    }
    // The loader thread writes while the UI thread reads and clears, hence the synchronized wrapper.
    private Map<String, Bitmap> cache=Collections.synchronizedMap(new HashMap<String, Bitmap>());
        
    public void DisplayImage(String url, Context ctxt,
            ImageView imageView)
    {
    	// A hit is set straight from the cache with no thread work; a miss shows the launcher icon
    	// until the loader posts its result.
    	if(cache.containsKey(url)) {
    		System.out.println("Thumbnailloader part 1");
    		imageView.setImageBitmap(cache.get(url));
    	}
    	else
    	{
    		System.out.println("Thumbnailloader part 2");
    		queuePhoto(url, ctxt, imageView);
    		imageView.setImageResource(R.drawable.ic_launcher);
    	}
    }

    private void queuePhoto(String id, Context ctxt,
            ImageView imageView)
    {
        PhotoToLoad p = new PhotoToLoad(id, imageView);
        // Under the stack's lock, older requests for the same ImageView are dropped before the new
        // one is pushed, so a reused view only gets its latest id; notifyAll wakes the loader if
        // it is waiting.
        synchronized (photosQueue.photosToLoad)
        {
            photosQueue.Clean(imageView);
            photosQueue.photosToLoad.push(p);
            photosQueue.photosToLoad.notifyAll();
        }

        // start thread if it's not started yet
        if (photoLoaderThread.getState() == Thread.State.NEW)
            photoLoaderThread.start();
    }

    public void stopThread() {
    	// The interrupt ends the loader, either through wait() throwing or the
    	// Thread.interrupted() check after a request; the thread is never started again, since
    	// queuePhoto only starts it in state NEW.
    	photoLoaderThread.interrupt();
    }
    /**
     * A single worker; popping from a stack serves the latest request first, so the views bound
     * most recently load before older ones.
     */
    class PhotosLoader extends Thread
    {
        public void run()
        {
            try
            {
                while (true)
                {
                    // thread waits until there are images in the
                    // queue to be retrieved
                    if (photosQueue.photosToLoad.size() == 0)
                        synchronized (photosQueue.photosToLoad)
                        {
                            // a request pushed since the check above has already notified
                            if (photosQueue.photosToLoad.size() == 0)
                                photosQueue.photosToLoad.wait();
                        }

                    // When we have images to be loaded
                    if (photosQueue.photosToLoad.size() != 0)
                    {
                        PhotoToLoad photoToLoad;
                        Bitmap bmp = null;
                        synchronized (photosQueue.photosToLoad)
                        {
                            // Clean may have emptied the stack since the check above
                            if (photosQueue.photosToLoad.size() == 0)
                                continue;
                            // Get the most recently queued request
                            photoToLoad = photosQueue.photosToLoad.pop();
                        }
                        // bmp stays null when the type or section matches no branch, and that null
                        // is cached too, so DisplayImage's cache check will not queue the id
                        // again.
                        if(thumbtype.equalsIgnoreCase("Video")) {
                        	if(section.equalsIgnoreCase("Unhide"))
                        		bmp=showVideoThumNail(photoToLoad.id);
                        }
                        else if(thumbtype.equalsIgnoreCase("Image")) {
                        	if(section.equalsIgnoreCase("Unhide"))
                        		bmp=showImageThumNail(photoToLoad.id);
                        }
                        cache.put(photoToLoad.id, bmp);
                        // The tag check drops results for views rebound to another id while
                        // loading; each ImageView must carry its id as a String tag.
                        if (((String) photoToLoad.imageView.getTag())
                                .equals(photoToLoad.id))
                        {
                            // Display the bitmap on the UI thread
                            BitmapDisplayer bmpDisplayer = new BitmapDisplayer(
                                    bmp, photoToLoad.imageView);

                            // The view's context must be an Activity, since the bitmap is handed
                            // to the UI thread through runOnUiThread.
                            Activity a = (Activity) photoToLoad.imageView
                                    .getContext();
                            a.runOnUiThread(bmpDisplayer);
                        }
                    }

                    if (Thread.interrupted())
                        break;
                }
            }
            catch (InterruptedException e)
            {
                // allow thread to exit
            }
        }
    }

    // Used to display bitmap in the UI thread
    class BitmapDisplayer implements Runnable
    {
        Bitmap bitmap;
        ImageView imageView;

        public BitmapDisplayer(Bitmap b, ImageView i)
        {
            bitmap = b;
            imageView = i;
        }

        public void run()
        {
            // A null result falls back to the launcher icon.
            if (bitmap != null)
                imageView.setImageBitmap(bitmap);
            else
                imageView.setImageResource(R.drawable.ic_launcher);
        }
    }

    /**
     * In Folder View the path is a file path looked up in the external video table to find its row
     * id; in any other view it must be the numeric id itself. Each branch first pauses 100 ms on
     * the loader thread, then rounds the micro thumbnail.
     */
    public Bitmap showVideoThumNail(String path) {
    	int id = 0;
    	Bitmap bitmap = defaultimage;
		try {         
				if(view.equals("Folder View"))
		        {
					try {
						Thread.sleep(100);
			        } catch (InterruptedException e) {
						// keeps a stopThread request for the loader loop, which ends on it
						Thread.currentThread().interrupt();
			        }  
					   
					Cursor videoPath = contentResolver.query(	MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
			                                   					new String[] { Video.Media._ID },
			                                    				Video.Media.DATA + "=?", new String[] { path }, null);
					// When a cursor comes back, the first column of its first row supplies the id;
					// with no cursor id stays 0.
					if (videoPath != null) {
			            videoPath.moveToFirst();
			            id = videoPath.getInt(0);
			            videoPath.close();
					}
			        bitmap = Video.Thumbnails.getThumbnail(contentResolver, 
			                                              id,
			                                              Video.Thumbnails.MICRO_KIND,
			                                              null);
			        bitmap = getRoundedCornerBitmap(bitmap);
		        }
				else
				{
					try {
						Thread.sleep(100);
			        } catch (InterruptedException e) {
						Thread.currentThread().interrupt();
			        }
					 	// A non-numeric path makes parseInt throw, and the outer catch returns
					 	// bitmap, which still holds the default image at that point.
					 	id = Integer.parseInt(path);
					    bitmap = Video.Thumbnails.getThumbnail(contentResolver, 
				                                               id,
				                                               Video.Thumbnails.MICRO_KIND,
				                                               null);
					    bitmap = getRoundedCornerBitmap(bitmap);
			    }
		} catch (Exception e) {
			
		}
		return bitmap;
    }
    /**
     * Uses the same two lookups as showVideoThumNail against the image tables, but each branch
     * returns directly, and any other view value or any exception yields null.
     */
    public Bitmap showImageThumNail(String path) {
   	 	int id=0;
   	 	Bitmap bitmap= null;
   	 	try {
   	 		if(view.equals("Folder View"))
		   { 
				   try {
						Thread.sleep(100);
			       } catch (InterruptedException e) 
			       {
			       	Thread.currentThread().interrupt();
			       }  
			   Cursor imagePath = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
		                                   new String[] {ImageColumns._ID},
		                                    ImageColumns.DATA + "=?", new String[] { path }, null);
		 
			   if (imagePath!= null) {
		            imagePath.moveToFirst();
		            id = imagePath.getInt(0);	           
		            imagePath.close();
		        }
			   bitmap = Images.Thumbnails.getThumbnail(contentResolver,
		                                              id,
		                                              Images.Thumbnails.MICRO_KIND,
		                                              null);
			  bitmap = getRoundedCornerBitmap(bitmap);
			   return bitmap;
		   }
		   if(view.equals("File View"))
		   {
			   try {
						Thread.sleep(100);
				  } catch (InterruptedException e) {
					  	Thread.currentThread().interrupt();
				  }
			   id = Integer.parseInt(path);
			   bitmap = Images.Thumbnails.getThumbnail(contentResolver,
		                                              id,
		                                              Images.Thumbnails.MICRO_KIND,
		                                              null);
			   bitmap = getRoundedCornerBitmap(bitmap);
			   return bitmap;
		   }
		}catch (Exception e) {

		}    
		return null;
    }
    /**
     * Decodes the bytes once as a test; only when that works is the result taken from a
     * BitmapDrawable built over a stream of the same bytes. Undecodable bytes give null, and a
     * null array throws inside the try, which also returns null.
     */
    public Bitmap getBitmapFromByteArray(byte[] byteArray) 
    {
		Bitmap bitmap;
		try 
		{
			bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);


			ByteArrayInputStream bais = new ByteArrayInputStream(byteArray);

			BitmapDrawable bmd = new BitmapDrawable(bais);
			if (bitmap!=null)
			{
				bitmap = bmd.getBitmap();
				return bitmap;
			}
		}

		catch (Exception e)
		{
			System.out.println("118 exception is "+e);
			return null;
		}

		return null;
	}


    
    /**
     * Clears a new ARGB_8888 bitmap of the same size to transparent and fills a rounded rectangle
     * with 12 px corners, then draws the source with SRC_IN so only pixels inside that shape keep
     * the source colours. The fill colour only shapes the mask and does not show; a null input
     * throws, which both thumbnail methods catch.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),Config.ARGB_8888);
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

        paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }
    
    public void clearCache () 
    {
    	// After clearing, DisplayImage queues every id again instead of reading a stored bitmap.
    	if (cache.size()>0)
    		cache.clear();
    }
    
}
