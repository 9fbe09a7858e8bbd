/*
 * Shows the pages held in MainMenu.pagelist as a grid. Typing in the search box narrows the grid,
 * and tapping an entry opens PageAlbumView with that entry's uid and name as extras. onCreateView
 * must run before SetFacebookPages, because it binds the grid, the search box and the no-data
 * label and records the screen size. SetFacebookPages then copies the shared list, builds a fresh
 * GridAdapter over the copy and shows either the grid or the label. onDestroy clears both the
 * adapter and the copy.
 */
package com.fenririx.gallery;

import android.content.Intent;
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

public class PageFolderView extends Fragment {
	GridAdapter adapter;
	GridView gridview;
	EditText search;
	TextView nodatatext;
	int display_width ;
	int display_height ;
	ArrayList<ContactProfile> PageBuddies;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.gallery, container, false);
		getArguments();
		// The screen width and height are kept in fields because SetFacebookPages passes them to
		// every GridAdapter it builds.
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		display_width = display.getWidth();
		display_height = display.getHeight();
		gridview = (GridView) rootView.findViewById(R.id.gridView1);
		nodatatext=(TextView)rootView.findViewById(R.id.nodata);
		nodatatext.setText("Go to Menu & Select Pages from the list");
		search=(EditText)rootView.findViewById(R.id.editTextForSearchFriend);
		search.setHint("Search Page");
		// The label starts hidden; only SetFacebookPages with an empty list, or a search that
		// matches nothing, makes it visible.
		nodatatext.setVisibility(View.INVISIBLE);
		gridview.setTextFilterEnabled(true);
		search.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if(adapter!=null)
				{
					// The query is lowercased before it reaches the adapter's filter; before the
					// first SetFacebookPages call the adapter is null, so typing has no effect.
					adapter.FilterDataQuery(s.toString().toLowerCase());
					// A count of zero after filtering turns the label into "No data"; any match
					// hides it again.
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
			public void afterTextChanged(Editable s) {
			}


		});		
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View v, int position,long arg3)		
			{
				
				// The tapped position is looked up in PageBuddies, the list the adapter was built
				// from.
				System.out.println("UID in "+PageBuddies.get(position).get_uid());
				Intent i = new Intent(getActivity(), PageAlbumView.class);
				i.putExtra("uid",PageBuddies.get(position).get_uid());
				i.putExtra("name",PageBuddies.get(position).get_name());
				startActivity(i);
			}
		});
		return rootView;

	}
	public void SetFacebookPages()
	{	
		// The old copy is emptied only when it holds entries; in every case it is then replaced by
		// a new copy or null.
		if(PageBuddies!=null&&PageBuddies.size()>0)
		{
			PageBuddies.clear();
			PageBuddies=null;
		}
		// PageBuddies is this view's own copy of MainMenu.pagelist, so clearing PageBuddies here,
		// through the adapter or in onDestroy leaves that shared list whole.
		PageBuddies=MainMenu.pagelist==null?null:new ArrayList<ContactProfile>(MainMenu.pagelist);
		// A null or empty pagelist hides the grid and shows the label, and any earlier adapter
		// stays attached.
		if(MainMenu.pagelist!=null&&MainMenu.pagelist.size()>0)
		{
			if(adapter!=null)
			{
				// The previous adapter's data is cleared before a new adapter is built over the
				// fresh copy.
				adapter.ClearData();
				adapter=null;
			}
			adapter = new GridAdapter(getActivity(), display_width , display_height, PageBuddies,
					"PageFolderView");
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
	 * Redraws the grid from the adapter's current data; does nothing until SetFacebookPages has
	 * created an adapter.
	 */
	public void updateAdapter() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	public void onDestroy()
	{
		super.onDestroy();
		// Teardown releases the same two holders that SetFacebookPages replaces, adapter first and
		// then the copied list.
		if(adapter!=null)
		{
			adapter.ClearData();
			adapter=null;
		}
		if(PageBuddies!=null&&PageBuddies.size()>0)
		{
			PageBuddies.clear();
			PageBuddies=null;
		}
	}

}
