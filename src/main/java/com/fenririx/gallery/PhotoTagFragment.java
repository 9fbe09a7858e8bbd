/*
 * Shows tagged photos from MainMenu.TagPhotoURLlist in a pull-to-refresh multi-column list, or a
 * "No Photos Available!" message when there are none. onCreateView inflates the layout, hides the
 * header and footer, records screen sizes and wires the refresh and item-click listeners. A pull
 * sets the static isDataRefreshing flag and asks the hosting MainMenu to refresh; while that flag
 * is set, taps show a wait toast instead of opening ImageDetailActivity. updateFeed relies on
 * ownLayout and noData, which are set in onCreateView, so it must run after that.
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
import com.fenririx.mainmenu.MainMenu;

import java.util.Random;

import mig.com.facebookphotogrid.R;

public class PhotoTagFragment extends Fragment {

	String[] urls;
	View rootView;
	/**
	 * Static, so this holds the list from whichever instance created its view most recently, until
	 * that instance is destroyed. Each instance fills its own list, ownLayout.
	 */
	public static 	MultiColumnPullToRefreshListView layout;
	MultiColumnPullToRefreshListView ownLayout;
	TextView noData;MyAdoter adapter1;int Photomaxcount;
	int width;
	int height;
	int heght1;
	int longest;
	RelativeLayout HeaderforFriend,TitleHeader,PageFooter;
	public static boolean isDataRefreshing=false;
	
	  Random mRand = new Random();

	

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.friendpictureview, container,false);

		Display display = getActivity().getWindowManager().getDefaultDisplay();
		width = display.getWidth();
		// Takes a quarter of the display height, and heght1 is one and a half times that; a
		// 1920-pixel-high display gives 480 and 720.
		height = display.getHeight() / 4;
		heght1 = height * 3 / 2;
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(displaymetrics);
		int h = displaymetrics.heightPixels;
		int w = displaymetrics.widthPixels;
		// Keeps the larger side, so the value is the same in portrait and landscape; 1080x1920
		// gives 1920, which updateFeed passes to MyAdoter.
		h = (h > w) ? h : w;
		
			longest=h;
		// Sets the shared static field and this instance's own field to the same list, so
		// onDestroy can later tell whether another instance has replaced it.
		layout = ownLayout = (MultiColumnPullToRefreshListView) rootView.findViewById(R.id.list);
		
		Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
		layout.startAnimation(anim);
		noData=(TextView)rootView.findViewById(R.id.textViewForNoPhotosAvailable);
		
		HeaderforFriend=(RelativeLayout)rootView.findViewById(R.id.friendHeader);
		HeaderforFriend.setVisibility(View.GONE);

	
		TitleHeader=(RelativeLayout) rootView.findViewById(R.id.FriendpictureHeader);
		TitleHeader.setVisibility(View.GONE);
		
		PageFooter=(RelativeLayout)rootView.findViewById(R.id.PageFooter);
		PageFooter.setVisibility(View.GONE);
		
		// The view starts in the empty state with no adapter, until updateFeed finds data.
		noData.setText("No Photos Available!");
		noData.setVisibility(TextView.VISIBLE);
		adapter1=null;
		layout.setOnRefreshListener(new MultiColumnPullToRefreshListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				
				// The flag is static, so setting it blocks item clicks in every instance; the cast
				// assumes the host activity is MainMenu and throws otherwise.
				isDataRefreshing=true;
				MainMenu main=(MainMenu)getActivity();
				main.RefreshingFragmentCall(1);
				
			}
			
			
		});
		layout.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {
			
			
			@Override
			public void onItemClick(PLA_AdapterView<?> parent, View view, int position,
					long id) {

				 System.out.println("765Position is"+position+"id is"+id);
					// The detail screen opens only for an id other than -1 while no refresh is
					// flagged; any other tap shows the wait toast.
					if(id!=-1 && !isDataRefreshing){	
				Intent in = new Intent(getActivity(),
						ImageDetailActivity.class);
				
					 // The row id is sent as a long extra, with the fixed value 3 under
					 // data_parent.
					 in.putExtra("extra_image", id);
				in.putExtra("data_parent", 3);
				startActivity(in);}
					else{
						Toast.makeText(getActivity(), "Data Refreshing.Please wait..", 2000).show();
					}
				
				
			}
		});
		
		
	
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		
		super.onDestroy();
		// Clears the static reference unless a newer instance has set it, so the destroyed
		// fragment's list view is not kept.
		if (layout == ownLayout)
			layout = null;
	}
	
	public void updateFeed() {
		System.out.println("IN update tag" + (MainMenu.TagPhotoURLlist == null ? 0 : MainMenu.TagPhotoURLlist.size()));
		
		
		// A null list and an empty list both take the else branch, which hides the list and
		// detaches its adapter.
		if (MainMenu.TagPhotoURLlist != null && MainMenu.TagPhotoURLlist.size() > 0) {
			ownLayout.setVisibility(View.VISIBLE);
			noData.setVisibility(TextView.INVISIBLE);
			adapter1 = new MyAdoter(getActivity(), MainMenu.TagPhotoURLlist,longest);	
			
			// Random pair for the adapter; the second is bumped when both share a factor of 2 or 3
				int value = mRand.nextInt(5)+1;
			int second=mRand.nextInt(6)+5;
			
			// At most one bump can happen, because no value in 1..5 is divisible by both 2 and 3;
			// value 4 with second 10 gives 11, and value 3 with second 9 gives 10.
			if (value%2 == 0 &&second%2==0){second++;}
			
			if (value%3 == 0 && second%3==0){second++;}
			
			
			System.out.println("<< value="+value+"and second ="+second);
		adapter1.setRandomValue(value,second );
			// Each call builds a new adapter that replaces the previous one, so the list always
			// reflects the current contents of TagPhotoURLlist.
			ownLayout.setAdapter(adapter1);
			
		} else {

			ownLayout.setVisibility(View.INVISIBLE);
			noData.setText("No Photos Available!");
			noData.setVisibility(TextView.VISIBLE);
			ownLayout.setAdapter(null);
		
		}
	}
}
