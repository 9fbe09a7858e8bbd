/*
 * Backs a grid of albums: each cell shows a shortened album name and the cover image loaded by
 * GridImageLoader, and touching a cell opens a picture gallery for that album. BuddyList holds the
 * albums shown and BuddyListOriginal the full set. Both start as the very list passed in, and the
 * filter swaps BuddyList for a prefix-matched subset. Cell ids carry positions so the touch
 * listener can record the touched cell in pos. The static onClick flag, cleared by the
 * constructor, lets only the first release open a gallery.
 */
package com.fenririx.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenririx.mainmenu.Album;

import java.util.ArrayList;

import mig.com.facebookphotogrid.R;

public class AlbumAdapter extends BaseAdapter implements Filterable {
	/**
	 * Guards the filter's reads of BuddyListOriginal.
	 */
	private final Object mLock = new Object();

	/**
	 * Position of the last touched cell; after a gallery is launched it is -1, so every cell gets
	 * the plain frame on its next bind.
	 */
	int pos = 0;


	Activity context;
	LayoutInflater inflater;
	boolean isselected;
	/**
	 * Static, so every adapter shares the last constructor's sizes: a quarter of the screen width
	 * and a seventh of its height, e.g. 720 by 1280 gives 180 by 182.
	 */
	public static int IMAGE_WIDTH;
	public  static int IMAGE_HEIGHT;
	Matrix matrix1;
	Matrix matrix2;
	Matrix matrix3;
	int display_width;
	int display_height;
	public static boolean onClick;
	GridImageLoader imageLoader;
	ArrayList<Album> BuddyList;
	ArrayList<Album> BuddyListOriginal;
	private Filter filter;

	public AlbumAdapter(Activity context, int screenwidth, int screenheight, ArrayList<Album> friendlist) {
		this.context = context;
		String className = context.getClass().getSimpleName();
		System.out.println("CLASS NAME HERE" + className);
		imageLoader = new GridImageLoader(context);

		display_width = screenwidth;
		display_height = screenheight;
		// Both lists end up as the caller's list itself, so the new ArrayLists are dropped. Until
		// a filter result is published, the shown list and the full list are one object.
		BuddyList = new ArrayList<Album>();
		BuddyList = friendlist;
		BuddyListOriginal = new ArrayList<Album>();
		BuddyListOriginal = friendlist;
		IMAGE_WIDTH = display_width / 4;
		IMAGE_HEIGHT = display_height / 7;
		matrix1 = new Matrix();
		matrix1.postRotate(10f, IMAGE_WIDTH / 2, IMAGE_HEIGHT / 2);
		matrix2 = new Matrix();
		matrix2.postRotate(-10f, IMAGE_WIDTH / 2, IMAGE_HEIGHT / 2);
		matrix3 = new Matrix();
		matrix3.postRotate(0f, IMAGE_WIDTH / 2, IMAGE_HEIGHT / 2);
		filter = new MYFilter();
		onClick = false;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return BuddyList.size();
	}

	@Override
	public Object getItem(int position) {
		return BuddyList;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.grid_item1, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView
					.findViewById(R.id.txt_folder_name);
			holder.img1 = (ImageView) convertView.findViewById(R.id.img1);
			holder.positon = position;
			holder.relativeLayout = (RelativeLayout) convertView
					.findViewById(R.id.relativegrid);
			holder.img1.setTag(holder);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			holder.img1.setTag(holder);
			holder.positon = position;
		}
		// The cell's ids hold its position, which the touch listener reads back through v.getId().
		convertView.setId(position);
		holder.relativeLayout.setId(position);
		final ViewHolder holder1 = holder;
		String info = BuddyList.get(position).getAlbum_name();
		if (info != null) {
			// Narrow screens allow 13 characters, wider ones 15; e.g. below 800 px "Summer
			// Holidays 2" (17) becomes "Summer Hol...". Length is measured after trim, but the cut
			// is taken from the untrimmed name.
			if (display_width < 800) {

				if (info.trim().length() > 13) {
					info = info.substring(0, 10) + "...";
				}
			} else {
				if (info.trim().length() > 15) {
					info = info.substring(0, 12) + "...";
				}
			}
			holder.name.setText(info);
		} else {
			holder.name.setVisibility(View.GONE);
		}



		String imagePath = null;
		imagePath = BuddyList.get(position).getAlbum_picurl();
		// Check Image empty
		if (imagePath == null || imagePath == "")
			imagePath = BuddyList.get(position).getAlbum_picurl();
		if (imagePath != null)

			imageLoader.DisplayImage(imagePath, context, holder.img1, "56");

		// Only the cell at pos keeps the frame its touch set; others are reset to the plain frame.
		if (position != pos) {
			holder.img1
					.setBackgroundDrawable(context.getResources().getDrawable(
							R.drawable.image_place_holder_frame));
		}
		// Down shows the pressed frame. Up, unless onClick is already set, restores the frame and
		// opens the gallery. Cancel restores the frame. Every event is consumed.
		holder.relativeLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();

				pos = v.getId();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					holder1.img1.setBackgroundDrawable(context.getResources()
							.getDrawable(R.drawable.image_place_holder_frame2));
					System.out.println("MOuse down");
					break;

				case MotionEvent.ACTION_UP:
					if (!onClick) {
						onClick = true;
						holder1.img1
								.setBackgroundDrawable(context
										.getResources()
										.getDrawable(
												R.drawable.image_place_holder_frame));
						String className = context.getClass()
								.getSimpleName();
						System.out.println("ClASS NAME"+ className+BuddyList.get(position).getAlbum_id());
						Intent i;
						// The hosting activity's simple class name picks the target:
						// FriendAlbumView opens FriendPictureGallery, and any other host opens
						// PagePictureGallery.
						if(className.compareTo("FriendAlbumView") == 0)
						{
							i = new Intent(context, FriendPictureGallery.class);
						}
						else
						{
							i = new Intent(context, PagePictureGallery.class);
						}

						i.putExtra("aid", BuddyList.get(position).getAlbum_id());
						i.putExtra("aname", BuddyList.get(position).getAlbum_name());
						i.putExtra("name", BuddyList.get(position).getOwner_name());
						i.putExtra("uid", BuddyList.get(position).getOwner_id());
						context.startActivity(i);
						pos = -1;
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					holder1.img1.setBackgroundDrawable(context
							.getResources().getDrawable(
									R.drawable.image_place_holder_frame));
					break;
				}
				return true;

			}
		});

		return convertView;
	}

	class ViewHolder {

		ImageView img1;
		int positon;

		TextView name;
		RelativeLayout relativeLayout;
	}

	@Override
	public Filter getFilter() {

		if (filter == null) {
			filter = new MYFilter();
		}

		return filter;
	}

	/**
	 * Each list is cleared and nulled only if it is non-empty. When both are still one list,
	 * clearing the first empties the second, so the second fails the size check and stays as an
	 * empty, non-null list.
	 */
	public void ClearData() {
		if (BuddyList != null && BuddyList.size() > 0) {
			BuddyList.clear();
			BuddyList = null;
		}
		if (BuddyListOriginal != null && BuddyListOriginal.size() > 0) {
			BuddyListOriginal.clear();
			BuddyListOriginal = null;
		}
	}

	private class MYFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			prefix = prefix.toString().toLowerCase();
			FilterResults results = new FilterResults();
			ArrayList<Album> copy;
			synchronized (mLock) {
				// Each filter pass starts from the full list, so a prefix narrows the original
				// albums rather than the previous result. The copy is its own: BuddyList, which the
				// grid reads, changes only in publishResults.
				copy = new ArrayList<Album>(BuddyListOriginal);
			}

			// An empty prefix publishes the full list itself, not the copy.
			if (prefix == null || prefix.length() == 0) {
				synchronized (mLock) {
					results.values = BuddyListOriginal;
					results.count = BuddyListOriginal.size();
				}
			} else {
				final String prefixString = prefix.toString().toLowerCase();

				final ArrayList<Album> _list = copy;

				final int count = _list.size();
				final ArrayList<Album> newValues = new ArrayList<Album>(
						count);

				for (int i = 0; i < count; i++) {
					final String albumName = _list.get(i).getAlbum_name();
					// An album with no name (the offline ones have none) matches no text.
					final String value = albumName == null ? "" : albumName.toLowerCase();

					// First match against the whole, non-splitted value
					if (value.startsWith(prefixString)) {
						newValues.add(_list.get(i));
					} else {
						// Words are split on single spaces, so "hol" matches "Summer Holidays"
						// through its second word.
						final String[] words = value.split(" ");
						final int wordCount = words.length;

						for (int k = 0; k < wordCount; k++) {
							if (words[k].startsWith(prefixString)) {
								newValues.add(_list.get(i));
								break;
							}
						}
					}

				}
				results.values = newValues;

				results.count = newValues.size();
			}
			return results;

		}

		@Override
		protected void publishResults(CharSequence prefix,
				FilterResults results) {
			// The shown list is replaced by the result; a non-empty result also clears the image
			// cache before refreshing, and an empty one invalidates the grid.
			BuddyList = (ArrayList<Album>) results.values;
			if (results.count > 0) {
				imageLoader.clearCache();
				notifyDataSetChanged();
			} else
				notifyDataSetInvalidated();

		}

	}

}
