/*
 * Shows a rectangle ad in a WebView for a host Activity. getMigitalRectView returns the view and
 * starts taskForAds, which fetches the ad markup in the background while a loading dialog and a
 * one-second timer run. The timer finishes the activity if the page has not reached full progress
 * within FETCH_DURATION seconds. The response is split into a click id and HTML, and the HTML is
 * loaded. A short tap stores the click id for the next request, while a link tap opens the URL
 * outside the app and finishes the activity, as load errors also do.
 */
package android.engine;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Timer;
import java.util.TimerTask;

public class MigitalRectangleAds {
	private WebView wv;
	Context mContext;

	HandleClick mClick;
	Config config;
	String customHtml;
	ProgressDialog dialog;
	Timer timer;
	/**
	 * counter, isDownloadComplete and FETCH_DURATION are static and so shared by every instance;
	 * getMigitalRectView resets the first two before each load.
	 */
	static int counter = 0;
	static boolean isDownloadComplete = false;
	/**
	 * Raised to 10 by the constructor on EDGE networks, and because it is static it stays 10 for
	 * later instances.
	 */
	static int FETCH_DURATION = 7;

	String androidId = "98922nplkts9855";
	/**
	 * Click id from the latest response; it stays "NA" until onPostExecute finds a "~#~"
	 * separator.
	 */
	String rectClickId = "NA";
	Engine_SharedPreference sharedData;
	Point startPoint;
	Point endPoint;
	/**
	 * activity is used for the dialog, startActivity and finish. mContext holds its application
	 * context, which serves the WebView, Config and preferences.
	 */
	Activity activity;

	MigitalRectangleAds(Activity activity) {
		this.activity = activity;
		mContext = activity.getApplicationContext();
		config = new Config(mContext);
		this.androidId = Settings.Secure.getString(
				mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
		sharedData = new Engine_SharedPreference(mContext);
		mClick = new HandleClick(activity.getApplicationContext());

		timer = new Timer();
		// Slow connections get more time before the ad is given up
		if (getNetworkType().contains("EDGE")) {
			FETCH_DURATION = 10;
		}
	}

	/**
	 * Returns the WebView at once while it is still empty; the markup arrives later through
	 * taskForAds.
	 */
	public View getMigitalRectView() {
		counter = 0;
		isDownloadComplete = false;
		wv = new WebView(mContext);
		wv.clearCache(true);
		wv.clearView();
		wv.setBackgroundColor(Color.TRANSPARENT);
		wv.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		wv.setScrollbarFadingEnabled(false);
		wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		wv.setVerticalScrollBarEnabled(false);
		wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		wv.getSettings().setBuiltInZoomControls(false);

		new taskForAds().execute();
		return wv;
	}

	/**
	 * Cancelling the timer stops a pending timeout from finishing the activity after the view is
	 * destroyed.
	 */
	public void destroyView() {
		timer.cancel();
		if (wv != null) {
			wv.setTag(null);
			wv.clearHistory();
			wv.removeAllViews();
			wv.clearView();
			wv.destroy();
			wv = null;
		}
	}

	/**
	 * Returns "type,subtype" such as "MOBILE,EDGE" for the active network, or "NA" when there is
	 * no active network or the lookup throws.
	 */
	public String getNetworkType() {
		String s = null;
		try {
			s = "NA";
			ConnectivityManager cm = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			if (netInfo != null) {
				s = netInfo.getTypeName() + "," + netInfo.getSubtypeName();
			}
		} catch (Exception e) {
		}
		return s;
	}

	class taskForAds extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			System.out.println("do in background>>>>>>>>");
			// The stored click id goes out with the request. A response longer than 100 characters
			// resets the stored id to "NA", so each id is sent once.
			String clickId = sharedData.getRectClickId();
			System.out.println("Rect Click Id: >>>>>>>>>>>>>>>>>>"+clickId);
			customHtml = new AdsWebService().getRectResponse(
					config.getDUC(),
					config.getPID(),
					sharedData.getDeviceWidth(),
					sharedData.getDeviceHieght(),
					config.getIMEI(),
					androidId,
					config.getUserAgent(),
					config.getBuildNumber(),
					config.getBuildNumber(),
					clickId,
					sharedData.getDeviceWidth(),
					sharedData.getDeviceHieght(),
					getNetworkType()
					);
			System.out.println("custom html>>>>>>>>>>>>>>>>>>");
			if(customHtml != null && customHtml.length()>100){
				System.out.println("Rect Click Id:setting null ");
				sharedData.setRectClickId("NA");
			}
			// Decoding happens before the "~#~" split in onPostExecute, which receives this
			// decoded string.
			customHtml = AdsWebService.decode(customHtml);

			System.out.println("Rect Ads Response Rect: " + customHtml);
			return customHtml;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Failures while scheduling or showing the dialog are logged and swallowed, so the
			// fetch still runs. Timer scheduling throws, for example, once the timer has been
			// cancelled by destroyView or an earlier timeout.
			try {
				// Closes the ad if it has not loaded within FETCH_DURATION seconds
				timer.scheduleAtFixedRate(new TimerTask() {

					@Override
					public void run() {
						counter++;
						if ((counter > FETCH_DURATION) && !isDownloadComplete) {
							if (dialog != null) {
								dialog.dismiss();
								dialog = null;
							}
							timer.cancel();
							activity.finish();
						}
					}
				}, 0, 1000);

				if (dialog == null || !dialog.isShowing()) {
					// The dialog is shown on the activity rather than the application context in
					// mContext, because a dialog needs an activity window.
					dialog = ProgressDialog.show(activity, "",
							"Loading...", true, false,
							new DialogInterface.OnCancelListener() {

								@Override
								public void onCancel(DialogInterface dialog) {
									activity.finish();
								}
							});
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("Migi Rect Ads on preExecution", e.getMessage());
			}
		}

		@Override
		protected void onPostExecute(final String result) {
			super.onPostExecute(result);
			customHtml = result;
			String htmlString = "";
			System.out.println(">>>>>>>>>>>Rect Response: " + customHtml);
			// Response format: <click id>~#~<html>
			if (customHtml != null && !customHtml.trim().equalsIgnoreCase("") && customHtml.contains("~#~")) {
				// For "abc~#~<div>ad</div>", rectClickId becomes "abc" and htmlString becomes the
				// markup. A response ending in the separator yields one element and an empty body.
				String[] fullValue = customHtml.split("~#~");
				if(fullValue != null){
					rectClickId = fullValue[0];
				}
				if(fullValue.length > 1)
					htmlString = fullValue[1];
				// If destroyView has already cleared wv, a valid response is dropped and the
				// activity is left open.
				if (wv != null) {
					customHtml = "<body align='center' style=\"background-color:transparent; margin : 0;padding : 0\">"
							+ htmlString + "</body>";
					wv.loadDataWithBaseURL(null, customHtml, "text/html",
							"UTF-8", null);
					wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
					wv.getSettings().setJavaScriptEnabled(true);
					wv.setWebChromeClient(new WebChromeClient() {
						@Override
						public void onProgressChanged(WebView view,
								int newProgress) {
							super.onProgressChanged(view, newProgress);
							// Full progress marks the load as done, so the timeout no longer
							// closes the ad, and the dialog is removed.
							if (newProgress == 100) {
								isDownloadComplete = true;
								timer.cancel();
								if (dialog != null) {
									dialog.dismiss();
									dialog = null;
								}
							}
						}
					});

					wv.setWebViewClient(new WebViewClient() {
						@Override
						public void onReceivedError(WebView view,
								int errorCode, String description,
								String failingUrl) {
							System.out.println("rect Loading Problem: "
									+ errorCode + "--" + description + "--"
									+ failingUrl);
							// Any load error closes the host activity.
							activity.finish();
						}

						@Override
						public boolean shouldOverrideUrlLoading(
								WebView view, String url) {
							System.out.println("rect AdsOverrided:1 " + url);
							view.loadUrl(url);
							if(url != null && url.length() > 23){
								try {
									// Store links go to the default handler, others to the stock browser
									if(url.substring(0,23).contains("play.google"))
									{
										System.out.println("play 11");
										activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
									}
									else{
										System.out.println("play 22");
										// Non-store links are aimed at the stock browser
										// component. If that activity is missing, startActivity
										// throws and the catch retries with an intent that is not
										// aimed at a component.
										activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setComponent(new ComponentName("com.android.browser", "com.android.browser.BrowserActivity")));
									}
								} catch (Exception e) {
									System.out.println("Error on hitting link: "+e);
									activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
								}
							}
							// The activity is closed whichever branch ran, including when no
							// intent was started.
							activity.finish();
							return false;
						}
					});

					wv.setOnTouchListener(new View.OnTouchListener() {

						@Override
						public boolean onTouch(View v, MotionEvent event) {
							// ACTION_DOWN stores the press point, and ACTION_UP measures the
							// distance from it. Returning false leaves the touch to the WebView.
							if (event.getAction() == MotionEvent.ACTION_DOWN) {
								startPoint = new Point((int) event.getX(),
										(int) event.getY());

							} else if (event.getAction() == MotionEvent.ACTION_UP) {
								endPoint = new Point((int) event.getX(),
										(int) event.getY());

								// A tap that barely moved counts as a click on the ad
								double dis = Math.sqrt(Math.pow(
										(startPoint.x - endPoint.x), 2)
										+ Math.pow(
												(startPoint.y - endPoint.y), 2));
								System.out.println("Distance is lower: "+dis);
								// A move from (100,200) to (102,203) gives about 3.6 and saves
								// rectClickId. A move of (3,4) gives exactly 5, which does not.
								if(dis < 5){
									System.out.println("Rect save value: "+rectClickId);
									sharedData.setRectClickId(rectClickId);
								}
							}
							return false;
						}
					});
				}
			} else {
				// An empty, blank or separator-less response removes the dialog and finishes the
				// activity.
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
				activity.finish();
			}

		}

	}
}
