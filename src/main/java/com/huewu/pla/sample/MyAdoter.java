/*
 * getView reuses or inflates a row and sets the picture's height from the longest side and the two
 * spacing values. It then picks the big or small URL by connection speed and hands the view to one
 * of two loaders. The local loader can be swapped through setThumbNailLoder; ClearData stops it,
 * clears the network loader's cache and drops the list.
 */
package com.huewu.pla.sample;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenririx.gallery.Connectivity;
import com.fenririx.gallery.ImageLoader;
import com.fenririx.gallery.PhotoURL;

import java.util.ArrayList;

import mig.com.facebookphotogrid.R;

/**
 * The staggered photo list's adapter: one cell per photo of the list, whose item id is the photo's
 * index, the index the full-screen viewer opens at. Photos kept on the device (file: URLs) load
 * through the ThumbNailLoder, the others from the network.
 */
public class MyAdoter extends BaseAdapter {
	private Context context;
	private ArrayList<PhotoURL> list;
	private int longest;
	/**
	 * Both start at 1, so until setRandomValue is called every position matches both rules, and
	 * every cell is 3/2 then 3/4 of the base height.
	 */
	private int value = 1;
	private int second = 1;
	private ThumbNailLoder thumbNailLoder;
	private ImageLoader imageLoader;

	/**
	 * @param longest the longer screen side, which sets the cells' heights
	 */
	public MyAdoter(Context context, ArrayList<PhotoURL> list, int longest) {
		this.context = context;
		this.list = list;
		this.longest = longest;
		thumbNailLoder = new ThumbNailLoder(context);
		imageLoader = new ImageLoader(context);
	}

	/**
	 * Every value-th cell is half as tall again and every second-th a quarter shorter, so the
	 * columns do not line up.
	 */
	public void setRandomValue(int value, int second) {
		// Neither may be 0, since getView takes the position modulo both values.
		this.value = value;
		this.second = second;
	}

	/** Local photos load through this loader instead of the adapter's own. */
	public void setThumbNailLoder(ThumbNailLoder thumbNailLoder) {
		this.thumbNailLoder = thumbNailLoder;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.row_staggered_demo, null);
		ImageView imageView = (ImageView) convertView.findViewById(R.id.imageViewForStaggeredView);

		// Example: longest 1600 gives a base of 400. With value 2 and second 3, position 0 gets
		// 400*3/2 = 600 and then 600*3/4 = 450, position 2 gets 600, position 3 gets 300 and
		// position 1 stays at 400.
		int height = longest / 4;
		if (position % value == 0)
			height = height * 3 / 2;
		if (position % second == 0)
			height = height * 3 / 4;
		// The height is written into the row's existing layout params, so a recycled row always
		// loses its old height.
		imageView.getLayoutParams().height = height;
		imageView.requestLayout();

		// The big picture on a fast network, else the small one, as in MyAdopter.
		PhotoURL photo = list.get(position);
		String url = photo.getImageURL();
		if (Connectivity.isConnectedFast(context) && photo.getImageURLbig() != null
				&& photo.getImageURLbig().length() > 0)
			url = photo.getImageURLbig();
		// With no small URL, the big one is used even on a slow network; if both are null, null
		// goes on to the network loader.
		if (url == null)
			url = photo.getImageURLbig();

		if (url != null && url.startsWith("file:")) {
			// ThumbNailLoder shows its result only while the view's tag is the path it loaded.
			String path = Uri.parse(url).getPath();
			// Any network load still attached to this recycled view is cancelled before the local
			// path takes over the view.
			imageLoader.cancelWork(imageView);
			imageView.setTag(path);
			thumbNailLoder.DisplayImage(path, context, imageView);
		} else {
			imageView.setTag(url);
			imageLoader.DisplayImage(url, context, imageView, "0");
		}
		return convertView;
	}

	/**
	 * Stops this adapter's local loader and lets go of the list; the list itself is left as it
	 * is.
	 */
	public void ClearData() {
		// Stops whichever local loader is current, including one handed in through
		// setThumbNailLoder.
		thumbNailLoder.stopThread();
		imageLoader.clearCache();
		// With list null, getCount returns 0, so the notify empties the view; getItem must not be
		// called after this.
		list = null;
		notifyDataSetChanged();
	}
}
