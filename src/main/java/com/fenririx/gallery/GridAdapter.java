/*
 * Shows contact profiles as a grid of name-and-picture cells, narrows them by a search string, and
 * opens an album screen when a cell is released. The constructor keeps the caller's list as
 * BuddyList, which getCount and getView read, and a separate BuddyListOriginal, which every search
 * starts from. FilterDataQuery rebuilds BuddyList in place on the caller's thread, while MYFilter
 * builds a new list on a worker thread and swaps it in through publishResults. Touch handling
 * shares pos with getView so a pressed cell keeps its highlighted frame when it is rebound.
 * ClearData must be the last call, since it nulls both lists.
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

import com.fenririx.utility.ContactProfile;

import java.util.ArrayList;

import mig.com.facebookphotogrid.R;

public class GridAdapter extends BaseAdapter implements Filterable{

	Activity context ;
	ImageLoader imageResizer;
	int display_width;
	int display_height;
	/**
	 * The same object the caller passed in, not a copy, so clearing or refilling it here also
	 * changes the caller's list; publishResults later points it at a new list.
	 */
	ArrayList<ContactProfile> BuddyList;
	ArrayList<ContactProfile> BuddyListOriginal;		
	LayoutInflater inflater;	
	String classname;
	Matrix matrix1;
	Matrix matrix2;
	Matrix matrix3;
	boolean isselected;
	/**
	 * Position of the cell under a finger, or -1 when none.
	 */
	int pos=-1;
	private Filter filter;
	/**
	 * Static, so each new adapter overwrites the size for all of them; a 1080 by 1920 display
	 * gives 1080/4 = 270 and 1920/7 = 274 after integer division.
	 */
	public static int IMAGE_WIDTH;
	public static int IMAGE_HEIGHT;
	private final Object mLock = new Object();
	
	public GridAdapter(Activity context,int display_width,int display_height, ArrayList<ContactProfile> list, String Classname) {

		this.context = context;
		imageResizer = new ImageLoader(this.context);	
		this.display_width = display_width;
		this.display_height = display_height;
		BuddyList = new ArrayList<ContactProfile>();
		BuddyList = list;
		BuddyListOriginal= new ArrayList<ContactProfile>();
		// The snapshot that FilterDataQuery and MYFilter filter from, so a narrowed BuddyList can
		// be restored.
		BuddyListOriginal.addAll(list);
		IMAGE_WIDTH = this.display_width / 4;
		IMAGE_HEIGHT = this.display_height / 7;
				
		matrix1 = new Matrix();
		matrix1.postRotate(10f, IMAGE_WIDTH/2 , IMAGE_HEIGHT/2);
		
		matrix2 = new Matrix();
		matrix2.postRotate(-10f, IMAGE_WIDTH/2 , IMAGE_HEIGHT/2);
		
		matrix3 = new Matrix();
		matrix3.postRotate(0f, IMAGE_WIDTH/2 , IMAGE_HEIGHT/2);
		
		filter = new MYFilter();
		classname= Classname;
		
		inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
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
	
	
	/**
	 * Caches the cell's views in the convertView tag so recycled cells skip findViewById.
	 */
	final class ViewHolder {
		TextView name;
		ImageView img1;
		RelativeLayout relativeLayout;
		int positon;
	}

	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent ) {
		String name;
		String profpic;
		final ViewHolder itemHolder;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.grid_item1, parent, false);
		
			
			/* initialize ViewHolder class type */
			itemHolder = new ViewHolder();
			itemHolder.name = (TextView) convertView.findViewById(R.id.txt_folder_name);
			itemHolder.img1= (ImageView) convertView.findViewById(R.id.img1);
			itemHolder.positon= position;
			itemHolder.relativeLayout = (RelativeLayout)convertView.findViewById(R.id.relativegrid);
			itemHolder.img1.setTag(itemHolder);
			/*
			 * set ViewHolder class type object in convertView object
			 */
			convertView.setTag(itemHolder);
			
		} else {
			/*
			 * Recycle already created convertView object and get ViewHolder
			 * class object from that view
			 */
						
			itemHolder = (ViewHolder) convertView.getTag();
			itemHolder.img1.setTag(itemHolder);
			itemHolder.positon= position;
					
		}
		/* set id for each row individual */
		
		convertView.setId(position);
		// The touch listener reads this id back as the cell's position into BuddyList.
		itemHolder.relativeLayout.setId(position);
		name = BuddyList.get(position).get_name();
		
		// The length check uses the trimmed name but the cut uses the raw one; a 14-character name
		// on a 720-wide display becomes its first 10 characters plus "...", 13 in all.
		if(display_width<800)
		{
			if (name.trim().length() > 13) {
				name = name.substring(0, 10) + "...";
			}
		}
		else
		{
			if (name.trim().length() > 15) {
				name = name.substring(0, 12) + "...";
			}
		}
		
		itemHolder.name.setText(name);
		
		profpic = BuddyList.get(position).getProfilepicMedium();
		
		// Falls back to the small picture when no medium one is set, as for profiles built by
		// MYFilter, which copy only the small picture.
		if(profpic==null || profpic.isEmpty())
		{
			profpic=BuddyList.get(position).getProfilepic();			
					
		} 
		
		// Resets the frame on recycled cells, but leaves the highlight on the cell that is still
		// held down.
		if(position!=pos)
		{
			itemHolder.img1.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.image_place_holder_frame));
		
		}
		
		if (profpic != null) {
			imageResizer.DisplayImage(profpic, context, itemHolder.img1,"54");

		}
		
		/* highlight the frame on touch and open the album view on release */
	
		itemHolder.relativeLayout.setOnTouchListener(new View.OnTouchListener() {
					
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				int action = event.getAction();
				pos = v.getId();
						
				switch (action) {
							
							case MotionEvent.ACTION_DOWN: 
										
								 // Returning true below claims the gesture, which is what lets
								 // this listener receive the later UP or CANCEL.
								 itemHolder.img1.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.image_place_holder_frame2));
								System.out.println("MOuse down");
								break;
							
							case MotionEvent.ACTION_UP:   
								 itemHolder.img1.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.image_place_holder_frame));
								
								Intent i;
								
								System.out.println("CLASS NAME YOG"+classname);
								
								// GroupFolderView passes "GroupFolderView", which falls through to
								// GroupPicturegallery.
								if(classname.compareTo("FriendFolderView")==0)
								{
									
									 i = new Intent(context,FriendAlbumView.class);
								}
								else if(classname.compareTo("PageFolderView")==0)
								{
									
									i = new Intent(context,PageAlbumView.class);
								}
								else
								{
									
									i= new Intent(context,GroupPicturegallery.class);
								}
								
								i.putExtra("uid",BuddyList.get(position).get_uid());
								i.putExtra("name",BuddyList.get(position).get_name());
								context.startActivity(i);
								// CANCEL restores the frame without resetting pos, so only a
								// completed press clears it.
								pos=-1;
																					
								break;
							
							case MotionEvent.ACTION_CANCEL: 
								 itemHolder.img1.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.image_place_holder_frame));
								
								break;		
							}
							return true;
				}
		});	
		return convertView;
		
	}
	
	@Override
	public Filter getFilter() {
		if (filter == null)
			filter = new MYFilter();
		return filter;
	}
  
	/**
	 * Matches names that contain the query anywhere, with no lowercasing of the query here;
	 * GroupFolderView lowercases it before calling. An empty query restores every profile from
	 * BuddyListOriginal.
	 */
	public void FilterDataQuery(CharSequence query) {
		
		BuddyList.clear();
		if (query.equals(""))
		{
			BuddyList.addAll(BuddyListOriginal);
		}
		else{
			
			for (ContactProfile profile : BuddyListOriginal) {
				
				ArrayList<ContactProfile> newList = new ArrayList<ContactProfile>();
				if (profile.get_name().toLowerCase().contains(query)) {
					newList.add(profile);
				}
				if (newList.size() > 0)
					BuddyList.addAll(newList);

			}
		}
		notifyDataSetChanged();
	}

	private class MYFilter extends Filter {

		/**
		 * Runs on the Filter's worker thread, so it reads only its locked copy of
		 * BuddyListOriginal. A name matches when it starts with the prefix or any space-separated
		 * word does: "ja" keeps "John Jacobs" through "jacobs". Each match is a new ContactProfile
		 * holding only uid, small picture and name.
		 */
		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			prefix = prefix.toString().toLowerCase();
			FilterResults oReturn = new FilterResults();

			// A copy of its own: BuddyList, which the grid reads, changes only in publishResults.
			ArrayList<ContactProfile> copy;
			synchronized (mLock)
			{
				copy = new ArrayList<ContactProfile>(BuddyListOriginal);
			}

			if (prefix != null && prefix.length() != 0) {
				
				// match names that start with the prefix or contain a word starting with it
				String prefixString = prefix.toString().toLowerCase();

				ArrayList<ContactProfile> values = copy;
				final int count = values.size();
				final ArrayList<ContactProfile> newvalues = new ArrayList<ContactProfile>(count);

				for (int i = 0; i < count; i++) {
					final String userid = values.get(i).get_uid();
					final String profpic = values.get(i).getProfilepic();
					final String fname = values.get(i).get_name();
					final String lowercaseFName= fname.toLowerCase();

					if (lowercaseFName.startsWith(prefixString)) {
						ContactProfile t= new  ContactProfile();
						t.set_uid(userid);
						t.setProfilepic(profpic);
						t.set_name(fname);
						newvalues.add(t);
					} else {
						final String wordFirst[] = lowercaseFName
								.split(" ");
						int wordcount = wordFirst.length;
						
						for(int w=0;w<wordcount;w++){
	                        final String word = wordFirst[w];
	                        
	                        if (word.startsWith(prefixString)) {
	                        	ContactProfile t= new  ContactProfile();
	                        	t.set_uid(userid);
	                        	t.setProfilepic(profpic);
	                        	t.set_name(fname);
	        					newvalues.add(t);
	                            // Stops after the first matching word so a name is added once.
	                            break;
	                      }
	                }
						
					}
				}
				
				oReturn.values = newvalues;
				oReturn.count = newvalues.size();
			} else {

				// An empty prefix returns the copy of the full list, so clearing BuddyList later
				// leaves BuddyListOriginal whole.
				synchronized (mLock)
				{
					oReturn.values = copy;
					oReturn.count = copy.size();
				}
			}
			return oReturn;
		}


		/**
		 * Runs on the UI thread and replaces BuddyList with the filter's list instead of filling
		 * the old one. With matches, the image cache is cleared before the grid redraws; with
		 * none, the grid is told its data is no longer valid.
		 */
		@Override
		protected void publishResults(CharSequence prefix, FilterResults results) {
			BuddyList = (ArrayList<ContactProfile>) results.values;

			if (results.count > 0) {
				imageResizer.clearCache();
				notifyDataSetChanged();

			} else {
				notifyDataSetInvalidated();

			}
		}

	}
	
	/**
	 * Lists that are already empty are left in place rather than nulled.
	 */
	public void ClearData()
	{
		if (BuddyList != null && BuddyList.size() > 0) {
			BuddyList.clear();
			BuddyList = null;
		}
		if (BuddyListOriginal != null && BuddyListOriginal.size() > 0) {
			BuddyListOriginal.clear();
			BuddyListOriginal = null;
		}
		
		
	}


}
