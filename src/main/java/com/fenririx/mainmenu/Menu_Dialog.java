/*
 * Shows a full-screen, untitled menu dialog over an Activity and turns taps on its text items into
 * navigation. The constructor keeps the Context. onCreate then inflates the layout, sizes the root
 * to the display, and registers this dialog as the click listener of every item, so all taps
 * arrive in onClick. onClick switches on the tapped view's id to start a screen or open a share
 * chooser. The Context must be an Activity, because onCreate casts it to read the display size.
 */
package com.fenririx.mainmenu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.engine.AboutCompany;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenririx.addtolist.AddToList;
import com.fenririx.login.FacebookSetting;

import mig.com.facebookphotogrid.R;

public class Menu_Dialog extends Dialog implements android.view.View.OnClickListener {

	/**
	 * Kept from the constructor and used for two things: the Activity cast in onCreate, and
	 * launching every Intent in onClick.
	 */
	Context context;
	RelativeLayout mainlayout;
	TextView textViewForAbout;
	// Share
	TextView textViewForShare;
	// Help
	TextView textViewForHelp;
	// Remove Ads
	TextView textViewForRemoveAds;
	// More Apps
	TextView textViewForMoreApps;
	TextView textViewForSettings;
	TextView textViewForFriends;
	TextView textViewForGroup;
	TextView textViewForPages;
	TextView textViewForFB;
	TextView textViewForG_plus;

	public Menu_Dialog(Context context) {
		super(context);
		this.context = context;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A transparent window, so only the layout's own background shows around the menu.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Requested before setContentView, because Android accepts window features only before
		// content is set and throws if asked afterwards.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.menubar_prompt);
		// Throws ClassCastException if the dialog was built with a non-Activity Context. The
		// deprecated getters give the raw pixel size, e.g. 1080 by 1920, which becomes the root
		// layout's width and height below.
		Display display = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		System.out.println("Dana " + width + "---" + height);

		// Stretch the menu over the whole screen
		mainlayout = (RelativeLayout) findViewById(R.id.popup_element);
		RelativeLayout.LayoutParams layout_description = new RelativeLayout.LayoutParams(
				width, height);
		mainlayout.setLayoutParams(layout_description);

		textViewForSettings = (TextView) findViewById(R.id.ptextViewForSettings);
		textViewForFriends = (TextView) findViewById(R.id.ptextViewForFriends);
		textViewForGroup = (TextView) findViewById(R.id.ptextViewForGroups);
		textViewForPages = (TextView) findViewById(R.id.ptextViewForPages);
		textViewForRemoveAds = (TextView) findViewById(R.id.ptextViewForRemoveAds);
		textViewForMoreApps = (TextView) findViewById(R.id.ptextViewForMoreApps);
		textViewForFB = (TextView) findViewById(R.id.ptextViewForFB);
		textViewForG_plus = (TextView) findViewById(R.id.ptextViewForGPlus);
		textViewForShare = (TextView) findViewById(R.id.ptextViewForShare);
		textViewForHelp = (TextView) findViewById(R.id.ptextViewForHelp);
		textViewForAbout = (TextView) findViewById(R.id.ptextViewForAbout);

		// Every item routes to this one onClick, which tells them apart by view id, so the ids
		// looked up above must match the case labels there.
		textViewForSettings.setOnClickListener(this);
		textViewForFriends.setOnClickListener(this);
		textViewForGroup.setOnClickListener(this);
		textViewForPages.setOnClickListener(this);
		textViewForRemoveAds.setOnClickListener(this);
		textViewForMoreApps.setOnClickListener(this);
		textViewForFB.setOnClickListener(this);
		textViewForG_plus.setOnClickListener(this);
		textViewForShare.setOnClickListener(this);
		textViewForHelp.setOnClickListener(this);
		textViewForAbout.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		Intent intent;

		// The view id picks the action; each branch launches from the stored Context rather than
		// from the dialog.
		switch (v.getId()) {
		case R.id.ptextViewForSettings:
			intent = new Intent(context, FacebookSetting.class);
			// This extra tells the settings screen that it was opened from this menu.
			intent.putExtra("ISFROMMENU", true);
			context.startActivity(intent);
			break;
		// Friends, groups and pages all start the same screen with no extra, so that screen cannot
		// tell from this Intent which item was tapped.
		case R.id.ptextViewForFriends:
			intent = new Intent(context, AddToList.class);
			context.startActivity(intent);
			break;
		case R.id.ptextViewForGroups:
			intent = new Intent(context, AddToList.class);
			context.startActivity(intent);
			break;
		case R.id.ptextViewForPages:
			intent = new Intent(context, AddToList.class);
			context.startActivity(intent);
			break;
		case R.id.ptextViewForShare:
			String msg = "";
			msg += "Hey," + "\n";
			msg += "Checkout this cool app for Android phones!! It is quite useful and so easy to use! You can download it from this link - " 
			+ "Facebook Photo Gallery";
			// ACTION_SEND with type text/plain and EXTRA_TEXT lets any app that accepts shared
			// text receive the message. createChooser makes the system show a picker titled "Share
			// using" each time instead of reusing a default app.
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
			context.startActivity(Intent.createChooser(shareIntent,
					"Share using"));
			break;

		case R.id.ptextViewForAbout:
			intent = new Intent(context, AboutCompany.class);
			context.startActivity(intent);
			break;
		}
	}
}
