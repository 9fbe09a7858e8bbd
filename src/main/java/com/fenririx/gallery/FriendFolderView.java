/*
 * Shows the friend list as a searchable grid. onCreateView inflates the layout, reads the display
 * size and attaches a text watcher that filters the adapter as the user types. SetFacebookFriends
 * copies MainMenu.Friendlist and binds a new GridAdapter to it. It uses gridview and the display
 * size, so it must run after onCreateView. onDestroy clears the adapter and the copied list.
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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.fenririx.mainmenu.MainMenu;
import com.fenririx.utility.ContactProfile;

import java.util.ArrayList;

import mig.com.facebookphotogrid.R;

public class FriendFolderView  extends Fragment{

	int display_width,display_height;
   
	GridView gridview;
	GridAdapter adapter;
	TextView nodatatext;
	EditText search;
	
	/**
	 * Stays null until SetFacebookFriends runs, so the grid starts empty and only the hidden hint
	 * text is set.
	 */
	ArrayList<ContactProfile> FacebookBuddies;
		
	
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
		 View rootView = inflater.inflate(R.layout.gallery, container, false);
           getArguments();
           
  		Display display = getActivity().getWindowManager().getDefaultDisplay();
  		display_width = display.getWidth();
  		display_height= display.getHeight();
  		
  		
  		
  		gridview = (GridView) rootView.findViewById(R.id.gridView1);
  		
  		nodatatext = (TextView) rootView.findViewById(R.id.nodata);
		nodatatext.setText("Go to Menu & Select Friends from the list");
		search =(EditText) rootView.findViewById(R.id.editTextForSearchFriend); 

		search.setHint("Search Friend");
		
		nodatatext.setVisibility(View.INVISIBLE);
  		gridview.setTextFilterEnabled(true);
  		
  		if(FacebookBuddies!=null && FacebookBuddies.size()>0)
			System.out.println("facebook friend list size "+FacebookBuddies.size());
		
  		
		search.addTextChangedListener(new TextWatcher() {
		    
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if (adapter != null) {
					// The query is lowercased before filtering; when no adapter has been set yet,
					// typing has no effect.
					adapter.FilterDataQuery(s.toString().toLowerCase());
					// An empty result replaces the text with "No data", and that text stays there
					// for the hint shown later by SetFacebookFriends.
					if (adapter.getCount() <= 0) {
						nodatatext.setText("No data");
						nodatatext.setVisibility(View.VISIBLE);
					}
					else if (adapter != null)
						nodatatext.setVisibility(View.INVISIBLE);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
		
  		return rootView;
    }

	public void SetFacebookFriends() {
		// Drops the copy from any earlier call before taking a fresh one.
		if(FacebookBuddies!=null && FacebookBuddies.size()>0)
		{
			FacebookBuddies.clear();
			FacebookBuddies=null;
		}
		
		// FacebookBuddies is this view's own copy of MainMenu.Friendlist, so clearing it, here on a
		// later call, through the adapter or in onDestroy, leaves MainMenu.Friendlist whole.
		FacebookBuddies=MainMenu.Friendlist==null?null:new ArrayList<ContactProfile>(MainMenu.Friendlist);
		// The emptiness check reads MainMenu.Friendlist, but the adapter gets the copy. For
		// example, an empty friend list hides the grid and shows nodatatext.
		if(MainMenu.Friendlist!=null && MainMenu.Friendlist.size()>0){
			if(adapter!=null){
				// The previous adapter is cleared before a new one replaces it on the grid.
				adapter.ClearData();
				adapter=null;
			}
			adapter=new GridAdapter(getActivity(),display_width,display_height,FacebookBuddies,"FriendFolderView");
			gridview.setAdapter(adapter);
			gridview.setVisibility(View.VISIBLE);
			nodatatext.setVisibility(View.INVISIBLE);
		}
		else{
			gridview.setVisibility(View.INVISIBLE);
			nodatatext.setVisibility(View.VISIBLE);
		}
		
		
	}

	public void updateAdapter(){
	if(adapter!=null)
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		
		if(adapter!=null){
			adapter.ClearData();
			adapter=null;
			}
		// Only a non-empty copy is cleared and nulled; an empty one is kept.
		if(FacebookBuddies!=null && FacebookBuddies.size()>0)
		{
			FacebookBuddies.clear();
			FacebookBuddies=null;
		}
		super.onDestroy();
	}
	

}
