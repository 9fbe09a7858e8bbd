/*
 * Fragment that lists the user's groups in a grid backed by GridAdapter, with a search box that
 * narrows it. onCreateView records the display size and the grid, message and search views;
 * SetFacebookGroups needs all of these, so it must run after it. SetFacebookGroups copies
 * MainMenu.groupList and builds a fresh adapter around that copy, or shows the message when there
 * are no groups. Typing calls the adapter's FilterDataQuery and shows "No data" when nothing is
 * left, and onDestroy empties the adapter and the copy.
 */
package com.fenririx.gallery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.fenririx.mainmenu.MainMenu;
import com.fenririx.utility.ContactProfile;

import java.util.ArrayList;

import mig.com.facebookphotogrid.R;

public class GroupFolderView extends Fragment
{
	GridView gridview;
	GridAdapter adapter;
	ArrayList<ContactProfile> GroupBuddies;
	TextView nodatatext;
	EditText search;
	int display_width;
	int display_height;
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// The adapter holds GroupBuddies itself as its BuddyList, so ClearData also empties it;
		// the check below then finds it empty and leaves it assigned.
		if(adapter!=null)
		{
			adapter.ClearData();
			adapter=null;
		}
		
		if(GroupBuddies!=null && GroupBuddies.size()>0)
		{
			GroupBuddies.clear();
			GroupBuddies=null;
		}
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.gallery, container, false);
	
		getArguments();
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		// Passed to each GridAdapter, which derives its cell size and name-truncation length from
		// them.
		display_width = display.getWidth();
		display_height = display.getHeight();
		gridview = (GridView)rootView.findViewById(R.id.gridView1);
		nodatatext = (TextView) rootView.findViewById(R.id.nodata);	
		nodatatext.setText("Go to Menu & Select Groups from the list");
		search=(EditText)rootView.findViewById(R.id.editTextForSearchFriend);
		search.setHint("Search Group");
		// Hidden until SetFacebookGroups finds no groups or a search leaves nothing.
		nodatatext.setVisibility(View.INVISIBLE);
		
		gridview.setTextFilterEnabled(true);
					
			search.addTextChangedListener(new TextWatcher() {
						
						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {
						
							if(adapter!=null){	
								
								 // Filters in place on the UI thread, so getCount just below
								 // already gives the narrowed size.
								 adapter.FilterDataQuery(s.toString().toLowerCase());
								if(adapter.getCount()<=0)
								 {
									nodatatext.setVisibility(View.VISIBLE); 
									nodatatext.setText("No data");
								 } 
								else if(adapter!=null)
								{
									nodatatext.setVisibility(View.INVISIBLE);
								}
								
							}
							
						}
						
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count,
								int after) {
						
						}
						
						@Override
						public void afterTextChanged(Editable s) {
						}
				});
			
			gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position,
						long id) {
					
				}

			});
			
		return rootView;
		
	}
	
public void SetFacebookGroups()
{
	
	if(GroupBuddies!=null && GroupBuddies.size()>0)
	{
		GroupBuddies.clear();
		GroupBuddies=null;		
	}
	
	// GroupBuddies is this view's own copy of MainMenu.groupList, so clearing it, including
	// through the adapter, leaves MainMenu.groupList whole.
	GroupBuddies=MainMenu.groupList==null?null:new ArrayList<ContactProfile>(MainMenu.groupList);
		
	// Only a non-empty group list gets an adapter; otherwise any earlier adapter stays set on the
	// grid but hidden.
	if(MainMenu.groupList!=null && MainMenu.groupList.size()>0)
	{
		if(adapter!=null)
		{
			// Drops the old adapter's snapshot before a new one replaces it on the grid.
			adapter.ClearData();
			adapter=null;
		}
			
			adapter=new GridAdapter(getActivity(),display_width,display_height,GroupBuddies,"GroupFolderView");
			
			gridview.setAdapter(adapter);
			gridview.setVisibility(View.VISIBLE);
			nodatatext.setVisibility(View.INVISIBLE);
		
	}
	else
	{
		gridview.setVisibility(View.INVISIBLE);
		nodatatext.setVisibility(View.VISIBLE);
	}					
}

/**
 * Redraws the cells without changing which profiles are listed; it does nothing before
 * SetFacebookGroups has built an adapter.
 */
public void updateAdapter()
{
	if(adapter!=null)
	{
		adapter.notifyDataSetChanged();
	}
}

}
