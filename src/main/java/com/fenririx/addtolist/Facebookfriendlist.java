/*
 * Shows Facebook friends in a pull-to-refresh expandable list and switches between two group lists
 * kept on AddToList, choosing one with the static type. Each tab switch throws away the current
 * BuddyAdaptor, builds a new one over the matching header list and binds it. Groups are then
 * expanded all at once, or only the stored groupCount when isCollapse is set. A search box filters
 * the current adaptor on every keystroke. The view state is static, so it is shared by every
 * instance and reachable from other classes.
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
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.fenririx.mainmenu.BuddyAdaptor;
import com.fenririx.utility.ContactProfile;

import mig.com.facebookphotogrid.R;

@SuppressLint("ValidFragment")
public class Facebookfriendlist extends Fragment {

	public static boolean isCheckClicked = false;
	/** whether only the stored group is expanded instead of all groups */
	public static boolean isCollapse = false;
	public static boolean hasinternet = false;
	/** 2 shows all friends, 4 shows close friends */
	public static int type;
	/**
	 * Index of the one group expanded and selected when isCollapse is true; each tab switch resets
	 * it to 0.
	 */
	public static int groupCount = 0;
	/** adaptor to inflate the list view */
	BuddyAdaptor buddyadaptor;
	Button AllFriend;
	Button SuggestedFriend;
	AutoCompleteTextView autotext;
	// is refreshing Friendlist
	public static boolean IS_REFRESHING_FRIENDLIST = false;
	LinearLayout Tablayout;
	/** message for no data */
	TextView nodata;
	/** on refresh expandable list view */
	public static PullToRefreshExpandableListView listview1;
	/** expandable list view */
	ExpandableListView listview;
	TextWatcher searchWatcher;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any type other than 4, including the default 0, gets the contact header list;
		// onCreateView binds this adaptor, so onCreate must run first.
		if (type == 4)
			buddyadaptor = new BuddyAdaptor(getActivity(),
					AddToList.listFBCloseHeader, type);
		else
			buddyadaptor = new BuddyAdaptor(getActivity(),
					AddToList.listFBContactHeader, type);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.facebookfriendlist,
				container, false);

		System.out.println("3036 on create view called " + type);
		listview1 = (PullToRefreshExpandableListView) rootView
				.findViewById(R.id.expandableListView1);
		// The pull-to-refresh wrapper only handles the gesture; adapters, expansion and visibility
		// calls go to this inner ExpandableListView.
		listview = listview1.getRefreshableView();
		listview1
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ExpandableListView> refreshView) {
						// Casting getActivity() to AddToList means the fragment only works inside
						// that activity; any other host throws ClassCastException on refresh.
						IS_REFRESHING_FRIENDLIST = true;
						((AddToList) getActivity()).CallRefreshList(2);
					}

				});
		System.out.println(" AddToList.listFriendHeader  "
				+ AddToList.listFBContactHeader.size());
		System.out.println(" AddToList.listFBSuggestedFriendHeader  "
				+ AddToList.listFBCloseHeader.size());
		nodata = (TextView) rootView.findViewById(R.id.nodata1);
		listview.setVisibility(View.VISIBLE);
		autotext = (AutoCompleteTextView) rootView
				.findViewById(R.id.autoCompleteTextView1);

		Tablayout = (LinearLayout) rootView.findViewById(R.id.tabLayout);
		Tablayout.setVisibility(View.VISIBLE);
		SuggestedFriend = (Button) rootView.findViewById(R.id.buttonForSuggestedFriends);;
		AllFriend = (Button) rootView.findViewById(R.id.buttonForAllFriends);
		// The dark grey button marks the active tab; type 4 highlights SuggestedFriend, anything
		// else highlights AllFriend.
		if (type == 4) {
			SuggestedFriend.setBackgroundColor(getResources().getColor(
					R.color.dark_grey));
			AllFriend.setBackgroundColor(getResources().getColor(
					R.color.light_grey));
		} else {
			SuggestedFriend.setBackgroundColor(getResources().getColor(
					R.color.light_grey));
			AllFriend.setBackgroundColor(getResources().getColor(
					R.color.dark_grey));
		}

		SuggestedFriend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A click on the tab already shown does nothing. Otherwise the reset of groupCount
				// and isCollapse makes the new list open fully expanded. AddOriginalFriendlist
				// runs on the outgoing adaptor before setCloseFriends clears and replaces it.
				if (type != 4) {
					type = 4;
					groupCount = 0;
					isCollapse = false;
					SuggestedFriend.setBackgroundColor(getResources().getColor(
							R.color.dark_grey));
					AllFriend.setBackgroundColor(getResources().getColor(
							R.color.light_grey));
					if (buddyadaptor != null)
						buddyadaptor.AddOriginalFriendlist();
					setCloseFriends();

				}
			}
		});
		AllFriend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Mirrors the other tab: addOriginalCloseFriendlist runs on the outgoing
				// close-friends adaptor before setAllFriends replaces it.
				if (type != 2) {
					type = 2;
					groupCount = 0;
					isCollapse = false;
					SuggestedFriend.setBackgroundColor(getResources().getColor(
							R.color.light_grey));
					AllFriend.setBackgroundColor(getResources().getColor(
							R.color.dark_grey));
					if (buddyadaptor != null)
						buddyadaptor.addOriginalCloseFriendlist();
					setAllFriends();
				}
			}
		});
		listview.setAdapter(buddyadaptor);
		buddyadaptor.notifyDataSetChanged();

		searchWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				System.out.println("Value of S is" + s);
				// Type 2 filters with FilterFriendQuery and any other type with
				// FilterCloseFriendQuery. If no group is left, the no-data message shows;
				// otherwise every remaining group is expanded so the matches are visible.
				if (buddyadaptor != null || s != null) {
					if (type == 2)
						buddyadaptor.FilterFriendQuery(s);
					else
						buddyadaptor.FilterCloseFriendQuery(s);
					if (buddyadaptor.getGroupCount() <= 0) {
						nodata.setVisibility(View.VISIBLE);
					} else {
						if (buddyadaptor != null) {
							nodata.setVisibility(View.INVISIBLE);
							for (int i = 0; i < buddyadaptor.getGroupCount(); i++)
								listview.expandGroup(i);
						}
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
		};
		autotext.setHint("Search Friend");
		autotext.addTextChangedListener(searchWatcher);
		return rootView;

	}

	@Override
	public View getView() {
		return super.getView();
	}

	/**
	 * show all friends
	 */

	public void setAllFriends() {
		// Drops the old adaptor after ClearData, then builds a new type-2 adaptor over
		// listFBContactHeader and binds it. nodata is only ever made visible here; it is hidden by
		// the search watcher or setTextViewInvisible(true).
		if (buddyadaptor != null) {
			buddyadaptor.ClearData();
			buddyadaptor = null;
		}

		System.out.println("Buddyadaptor Friend list size "
				+ AddToList.listFBContactHeader.size());
		buddyadaptor = new BuddyAdaptor(getActivity(),
				AddToList.listFBContactHeader, 2);
		listview.setAdapter(buddyadaptor);

		// With isCollapse false all groups open. With it true, say groupCount 3, only group 3
		// expands and is scrolled to; groupCount must then be below getGroupCount().
		if (buddyadaptor != null && buddyadaptor.getGroupCount() > 0) {
			if (!isCollapse) {
				for (int i = 0; i < buddyadaptor.getGroupCount(); i++)
					listview.expandGroup(i);
			} else {
				listview.expandGroup(groupCount);
				listview.setSelectedGroup(groupCount);
			}
		} else {
			nodata.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Same sequence as setAllFriends, but over listFBCloseHeader with type 4.
	 */
	public void setCloseFriends() {
		if (buddyadaptor != null) {
			buddyadaptor.ClearData();
			buddyadaptor = null;
		}

		System.out.println("Buddyadaptor close list size "
				+ AddToList.listFBCloseHeader.size());

		buddyadaptor = new BuddyAdaptor(getActivity(),
				AddToList.listFBCloseHeader, 4);
		listview.setAdapter(buddyadaptor);

		if (buddyadaptor != null && buddyadaptor.getGroupCount() > 0) {
			if (!isCollapse) {
				for (int i = 0; i < buddyadaptor.getGroupCount(); i++)
					listview.expandGroup(i);
			} else {
				listview.expandGroup(groupCount);
				listview.setSelectedGroup(groupCount);
			}
		} else {
			nodata.setVisibility(View.VISIBLE);
		}

	}

	/*
	 * expand the group based on parameter
	 */
	public void updatedata(int groupPosition) {

		// groupPosition must be a valid group index of the current adaptor; the group is expanded
		// and then selected so the list scrolls to it.
		listview.expandGroup(groupPosition);
		listview.setSelectedGroup(groupPosition);
	}

	/*
	 * collapse all the group
	 */
	public void collapseAll() {
		// Needs a live adaptor, so calling this after onDestroy throws NullPointerException.
		int count = buddyadaptor.getGroupCount();
		for (int i = 0; i < count; i++) {
			listview.collapseGroup(i);
		}
	}

	/*
	 * update the view based on child pos, group pos and contact
	 */
	public void updateView(ContactProfile contact, int grouppos, int childpos) {

		// Replaces the child at grouppos/childpos, then notifies the adaptor so the row redraws.
		buddyadaptor.updateChild(contact, grouppos, childpos);
		buddyadaptor.notifyDataSetChanged();
	}

	/*
	 * set the text view is invisible if resp is true or else text view will be
	 * set visible
	 */
	public void setTextViewInvisible(boolean resp) {
		// The message and the list are always toggled as a pair, so exactly one of them is
		// visible.
		if (resp) {
			nodata.setVisibility(View.INVISIBLE);
			listview.setVisibility(View.VISIBLE);
		} else {
			nodata.setVisibility(View.VISIBLE);
			listview.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onDestroy() {
		System.out.println("MIGITAL FRIENDLIST DESTROY CALLED");
		// ClearData runs and the reference is dropped before super.onDestroy; later calls to
		// updateView, collapseAll, updateAdaptor or addoriginalData would then hit a null adaptor.
		if (buddyadaptor != null) {
			buddyadaptor.ClearData();
			buddyadaptor = null;
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Reapplies the expansion rule on each resume. For example, with isCollapse true and
		// groupCount 2, only group 2 is expanded and selected; with no groups the message is
		// shown.
		if (buddyadaptor != null && buddyadaptor.getGroupCount() > 0) {
			if (!isCollapse) {
				for (int i = 0; i < buddyadaptor.getGroupCount(); i++)
					listview.expandGroup(i);
			} else {
				listview.expandGroup(groupCount);
				listview.setSelectedGroup(groupCount);
			}
		} else {
			nodata.setVisibility(View.VISIBLE);
		}
	}

	public void updateAdaptor() {
		// Expands every group after updateData and ignores isCollapse, unlike the tab switches and
		// onResume.
		buddyadaptor.updateData();
		for (int i = 0; i < buddyadaptor.getGroupCount(); i++)
			listview.expandGroup(i);
	}

	public void addoriginalData() {
		// Calls the original-list method that matches the current type; any type other than 2 or
		// 4, such as 0, does nothing.
		if (type == 4)
			buddyadaptor.addOriginalCloseFriendlist();
		else if (type == 2)
			buddyadaptor.AddOriginalFriendlist();
	}

}
