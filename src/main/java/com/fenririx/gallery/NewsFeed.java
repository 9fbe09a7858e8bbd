/*
 * Shows the photo feed in a multi-column pull-to-refresh list inside a fragment. onCreateView
 * measures the screen, finds the list, hides the headers and footer, shows the no-photos message
 * and wires refresh and item-click handling. The list has no adapter until updateFeed finds photos
 * in MainMenu.FeedPhotoURLlist and builds a MyAdoter for them. The static isDataRefreshing flag,
 * set when a refresh starts, turns item taps into a wait message, and updateFeed needs
 * onCreateView to have run first, since it uses the views found there.
 */
package com.fenririx.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.ui.ImageDetailActivity;
import com.huewu.pla.lib.extra.MultiColumnPullToRefreshListView;
import com.huewu.pla.lib.internal.PLA_AdapterView;
import com.huewu.pla.sample.MyAdoter;
import com.huewu.pla.sample.ThumbNailLoder;
import com.fenririx.mainmenu.MainMenu;
import com.fenririx.stagger.StagLayout;

import java.util.Random;

import mig.com.facebookphotogrid.R;

public class NewsFeed extends Fragment {

	private static final int MARGIN_DIPS = 10;
	private static final int NUM_COLS = 3;
	private float _fScale;
	int width = 0;
	int height = 0;
	int heght1 = 0;
	public static MultiColumnPullToRefreshListView layout;
	// This instance's own list, the one updateFeed fills; layout holds the newest instance's.
	MultiColumnPullToRefreshListView ownLayout;
	public static MyAdopter adapter;
	private MyAdoter myAdoter = null;
	private ThumbNailLoder thumbNailLoder;
	StagLayout container;
	Random mRand = new Random();

	RelativeLayout PageFooter;
	RelativeLayout HeaderforFriend, TitleHeader;
	String fqlQuery;
	String FNAME, UID;

	int Photomaxcount,longest;
	TextView noData;
	public static final int DIALOG_WAITING_PROGRESS = 1;
	/**
	 * Shared across instances: set by a pull-to-refresh, and while true, item taps show the wait
	 * toast.
	 */
	public static boolean isDataRefreshing;
	View rootView;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.friendpictureview, container,
				false);
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();
		// A cell height is a quarter of the screen height and heght1 one and a half times that; a
		// 1920-pixel-high display gives 480 and 720.
		height = height / 4;
		heght1 = height * 3 / 2;

		layout = ownLayout = (MultiColumnPullToRefreshListView) rootView
				.findViewById(R.id.list);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(displaymetrics);

		// These locals shadow the fields, so only longest is taken from the display metrics; it is
		// the larger screen side, 1920 on a 1080 by 1920 display.
		int height = displaymetrics.heightPixels;
		int width = displaymetrics.widthPixels;

		if (height > width) {
			longest = height;
		} else {
			longest = width;
		}

		noData = (TextView) rootView
				.findViewById(R.id.textViewForNoPhotosAvailable);

		HeaderforFriend = (RelativeLayout) rootView
				.findViewById(R.id.friendHeader);
		HeaderforFriend.setVisibility(View.GONE);

		TitleHeader = (RelativeLayout) rootView
				.findViewById(R.id.FriendpictureHeader);
		TitleHeader.setVisibility(View.GONE);

		PageFooter = (RelativeLayout) rootView.findViewById(R.id.PageFooter);
		PageFooter.setVisibility(View.GONE);

		noData.setText("No photos available!!!");
		noData.setVisibility(View.VISIBLE);

		Animation iAniUp = AnimationUtils.loadAnimation(getActivity(),
				R.anim.fade_in);
		layout.startAnimation(iAniUp);
		thumbNailLoder = new ThumbNailLoder(getActivity());
		layout.setOnRefreshListener(new MultiColumnPullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Sets the shared flag before asking the hosting activity to refresh; the activity
				// must be a MainMenu or the cast throws ClassCastException.
				isDataRefreshing = true;
				((MainMenu) getActivity()).RefreshingFragmentCall(0);
			}
		});
		layout.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(PLA_AdapterView<?> parent, View view,
					int pos, long id) {

				System.out.println("765Position is" + pos + "id is" + id);

				// An id of -1 or a started refresh gives the toast; otherwise the item id goes out
				// as extra_image with data_parent 1.
				if (id != -1 && isDataRefreshing != true) {

					Intent in = new Intent(getActivity().getBaseContext(),
							ImageDetailActivity.class);
					in.putExtra("extra_image", id);
					in.putExtra("data_parent", 1);
					startActivity(in);
				} else {
					Toast.makeText(getActivity(),
							"Data Refreshing.Please wait..", 2000).show();
				}
			}
		});
		return rootView;

	}

	private void initAdapter1() {

		// A new adapter is built on each call, from the shared feed list and the longest screen
		// side.
		myAdoter = new MyAdoter(getActivity(), MainMenu.FeedPhotoURLlist,longest);

		// first value in 1..5, second in 5..10, nudged so they share no factor of 2 or 3
		int value = mRand.nextInt(5) + 1;
		int second = mRand.nextInt(6) + 5;
		// For example, value 2 and second 6 are both even, so second becomes 7; value 3 and second
		// 9 share a 3, so second becomes 10, which puts second anywhere in 5..11.
		if ((value % 2 == 0) && (second % 2 == 0)) {
			second++;
		}
		if ((value % 3 == 0) && (second % 3 == 0)) {
			second++;
		}

		System.out.println("<< value=" + value + "and second =" + second);
		myAdoter.setRandomValue(value, second);
		myAdoter.setThumbNailLoder(thumbNailLoder);
		// The adapter goes to this instance's own list, not the static one, which may belong to a
		// newer fragment.
		ownLayout.setAdapter(myAdoter);

	}

	private float dipsToPx(float dips) {
		return _fScale * dips;
	}
	
	public void updateFeed()
	{
		
	  System.out.println("fragment newsfeed update" + (MainMenu.FeedPhotoURLlist == null ? 0 : MainMenu.FeedPhotoURLlist.size()));
	  // A null or empty shared list keeps the message visible and leaves any earlier adapter in
	  // place.
	  if (MainMenu.FeedPhotoURLlist != null && MainMenu.FeedPhotoURLlist.size() > 0) {
			noData.setVisibility(View.INVISIBLE);
			initAdapter1();
		} else {
			noData.setText("No Photos Available!");
			noData.setVisibility(View.VISIBLE);
		}
	}
	public void onDestroy() {

		super.onDestroy();
		// Clears the static reference unless a newer instance has set it, so the destroyed
		// fragment's list view is not kept.
		if (layout == ownLayout)
			layout = null;

		if (container != null)
			container = null;

		// The loader is created in onCreateView, so this relies on the view having been created.
		thumbNailLoder.stopThread();
	}
}
