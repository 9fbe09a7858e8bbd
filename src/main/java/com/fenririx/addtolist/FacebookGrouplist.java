/*
 * Shows group entries in a pull-to-refresh expandable list, backed by a BuddyAdaptor over
 * AddToList.listFBGroupHeader with type code 3. Typing in the search box filters the adapter and
 * re-expands every remaining group, or shows the no-data text when none remain. Pulling down asks
 * the host activity, which must be an AddToList, to refresh list 3. The public update methods use
 * the adapter and list view set in onCreateView, so they must run after it and before onDestroy
 * nulls the adapter; onResume reads the static isCollapse and groupCount to decide whether to open
 * all groups or just one.
 */
package com.fenririx.addtolist;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.fenririx.mainmenu.BuddyAdaptor;
import com.fenririx.utility.ContactProfile;

import mig.com.facebookphotogrid.R;

@SuppressLint("ValidFragment")
public class FacebookGrouplist extends Fragment{

   public static boolean isCheckClicked=false;
    /**
     * Static, so it refers to the widget of the most recently created instance.
     */
    public static PullToRefreshExpandableListView listview1;
    ExpandableListView listview ;
	AutoCompleteTextView autotext;
	
	BuddyAdaptor buddyadaptor;
	
	TextWatcher searchWatcher;
	 TextView nodata ;
	 /**
	  * When true, onResume opens and selects only group groupCount instead of every group;
	  * groupCount must then be a valid group index.
	  */
	 public static boolean isCollapse=false;
	 public static int groupCount=0;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.facebookfriendlist, container, false);
		getArguments();

		listview1 = (PullToRefreshExpandableListView) rootView.findViewById(R.id.expandableListView1);
		listview =listview1.getRefreshableView();

		// The cast throws if the host activity is not AddToList; 3 matches the type code given to
		// the adapter.
		listview1.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
				((AddToList)getActivity()).CallRefreshList(3);
			}


		});

		nodata =(TextView)rootView.findViewById(R.id.nodata1);
		nodata.setVisibility(View.INVISIBLE);
		buddyadaptor =new BuddyAdaptor(getActivity(),AddToList.listFBGroupHeader, 3);
		listview.setVisibility(View.VISIBLE);
		autotext=(AutoCompleteTextView)rootView.findViewById(R.id.autoCompleteTextView1);

		listview.setAdapter(buddyadaptor);
		searchWatcher=new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Filtering first makes getGroupCount reflect the query; a query matching two
				// groups hides the no-data text and expands groups 0 and 1.
				buddyadaptor.FilterGroupQuery(s);
				
				if(buddyadaptor.getGroupCount() <= 0){
					nodata.setVisibility(View.VISIBLE);
				}
				else if(buddyadaptor!=null){
					nodata.setVisibility(View.INVISIBLE);

					for(int i = 0;i<buddyadaptor.getGroupCount();i++)
					{
						listview.expandGroup(i);
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		};
		autotext.setHint("Search Group");
		autotext.addTextChangedListener(searchWatcher);
		
		buddyadaptor.notifyDataSetChanged();
		return rootView;
	}

	/**
	 * Collapsing first leaves only the requested group open; updatedata(2) ends with group 2
	 * expanded and selected.
	 */
	public void updatedata(int groupPosition) {
		collapseAll();
		listview.setSelectedGroup(groupPosition);
		listview.expandGroup(groupPosition);

	}

	public void collapseAll() {
		int count = buddyadaptor.getGroupCount();
		for (int i = 0; i < count; i++){
		  listview.collapseGroup(i);
		}      
	}

	/**
	 * Replaces one child row's contact in the adapter, then notifies so the list redraws it.
	 */
	public void updateView(ContactProfile contact, int grouppos,
			int childpos) {
		buddyadaptor.updateChild(contact, grouppos, childpos);
		buddyadaptor.notifyDataSetChanged();
	}
	@Override
	public void onDestroy() {
		// Afterwards the adapter is null; onResume checks for that, but the other public methods
		// would throw.
		if(buddyadaptor!=null){
			buddyadaptor.ClearData();
			buddyadaptor =null;
		}
		super.onDestroy();
	}

	/**
	 * true shows the list and hides the message; false does the reverse.
	 */
	public void setTextViewInvisible(boolean resp) {
		if (resp) {
			nodata.setVisibility(View.INVISIBLE);
			listview.setVisibility(View.VISIBLE);
		} else {
			nodata.setVisibility(View.VISIBLE);
			listview.setVisibility(View.INVISIBLE);
		}
		buddyadaptor.notifyDataSetChanged();
	}
	
	@Override
	public void onResume() {
		super.onResume();		
		// An adapter that is gone or has no groups shows the no-data text instead.
		if (buddyadaptor != null && buddyadaptor.getGroupCount() > 0){
		 if(!isCollapse){
		  for(int i = 0;i<buddyadaptor.getGroupCount();i++)
		  {
		   listview.expandGroup(i);
		  }
		 }
		 else{
			 Toast.makeText(getActivity(), "Value is"+groupCount, 100000).show();
			 listview.expandGroup(groupCount);
			 listview.setSelectedGroup(groupCount);
		 } 
		}else 
		 nodata.setVisibility(View.VISIBLE);
		
	}	
	
	/**
	 * Re-expands every group after the adapter reloads its data, matching the state a search
	 * leaves.
	 */
	public void updateAdaptor(){
		buddyadaptor.updateData();
		for(int i = 0;i<buddyadaptor.getGroupCount();i++)
		{
			listview.expandGroup(i);
		}
	}
	
	public void addOriginalData(){
		buddyadaptor.addOriginalGrouplist();
	}
}
