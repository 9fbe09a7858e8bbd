/*
 * Holds the viewer's photo list in a static field and exposes it by position to the image worker.
 * The list must be set before the pager asks for any item, and each page's position must lie
 * within it.
 */
package com.android.provider;

import com.android.util.ImageWorker;
import com.fenririx.gallery.PhotoURL;

import java.util.ArrayList;

/**
 * The photos of the open full-screen viewer, and the adapter through which its image worker
 * finds the picture of each page: the big picture, or the small one when there is no big one.
 */
public class Images {
	public static ArrayList<PhotoURL> arrayList;

	public static final ImageWorker.ImageWorkerAdapter imageDetailAdapter = new ImageWorker.ImageWorkerAdapter() {
		@Override
		public Object getItem(int num) {
			String url = arrayList.get(num).getImageURLbig();
			return url == null || url.length() == 0 ? arrayList.get(num).getImageURL() : url;
		}

		@Override
		public int getSize() {
			return arrayList.size();
		}
	};
}
