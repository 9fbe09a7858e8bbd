/*
 * Shows a full-screen ad inside a WebView that getMigitalView creates and returns, then starts
 * taskForAds to fetch the ad markup off the main thread. onPreExecute starts a one-second timer
 * and a loading dialog, and the timer finishes the hosting SDKFullAds activity if the page has not
 * reached full progress within FETCH_DURATION seconds. onPostExecute splits the response into a
 * click id and HTML, then loads the HTML. Its listeners cancel the timer when the page completes,
 * finish the activity on errors or link taps, and save the click id on a short tap so the next
 * request sends it.
 */
package android.engine;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Timer;
import java.util.TimerTask;

public class MigitalFullAds {
	private WebView wv;
	Context mContext;

	HandleClick mClick;
	Config config;
	String customHtml;
	ProgressDialog dialog;

	/**
	 * counter, isDownloadComplete and FETCH_DURATION are static, so every instance shares them;
	 * getMigitalView resets the first two before each load.
	 */
	static int counter = 0;
	static boolean isDownloadComplete = false;
	/**
	 * Number of seconds the timer waits before giving up. The constructor raises it to 10 when the
	 * network subtype contains EDGE, and because it is static it stays 10 for later instances.
	 */
	static int FETCH_DURATION = 7;

	Timer timer;
	String androidId = "98922nplkts9855";
	Point startPoint;
	Point endPoint;
	Engine_SharedPreference sharedData;
	/**
	 * Click id parsed from the latest response; it stays "NA" until onPostExecute finds a "~#~"
	 * separator.
	 */
	String fullClickId = "NA";

	/**
	 * mContext is later cast to SDKFullAds and Activity, so the caller must pass that activity
	 * here.
	 */
	MigitalFullAds(Context ctx) {
		mContext = ctx;
		config = new Config(mContext);
		this.androidId = Settings.Secure.getString(
				mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
		sharedData = new Engine_SharedPreference(mContext);

		timer = new Timer();

		mClick = new HandleClick(mContext);
		// Slow connections get more time before the ad is given up
		if (getNetworkType().contains("EDGE")) {
			FETCH_DURATION = 10;
		}
	}

	/**
	 * Returns the WebView at once while it is still empty; the markup arrives later through
	 * taskForAds.
	 */
	public View getMigitalView() {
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
	 * Cancelling the timer first stops a pending timeout from finishing the activity after the
	 * view is gone.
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
			System.gc();
		}
	}

	/**
	 * Returns "type,subtype" for the active network, for example "MOBILE,EDGE", or "NA" when there
	 * is no active network or the lookup throws.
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
			// The stored click id is sent with the request. A response longer than 100 characters
			// resets the stored id to "NA", so the id is sent only once.
			String clickId = sharedData.getFullClickId();
			System.out.println("Full Click Id: " + clickId);
			customHtml = new AdsWebService().getFullResponse(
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
			if(customHtml != null && customHtml.length()>100){
				System.out.println("Full Click Id:setting null ");
				sharedData.setFullClickId("NA");
			}
			// The raw response is decoded before parsing, and the decoded string both replaces
			// customHtml and is passed to onPostExecute.
			customHtml = AdsWebService.decode(customHtml);
			System.out.println("Full Ads Response Full: " + customHtml);
			return customHtml;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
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
						((SDKFullAds) mContext).finish();
					}
				}
			}, 0, 1000);

			// The dialog is indeterminate and not cancelable; its listener finishes the activity
			// if it is cancelled.
			if (dialog == null || !dialog.isShowing()) {
				dialog = ProgressDialog.show(mContext, "", "Loading...", true,
						false, new DialogInterface.OnCancelListener() {

							@Override
							public void onCancel(DialogInterface dialog) {
								((SDKFullAds) mContext).finish();

							}
						});
			}
		}

		@Override
		protected void onPostExecute(final String result) {
			super.onPostExecute(result);
			customHtml = result;
			String htmlString = "";

			// Response format: <click id>~#~<html>
			if (customHtml != null && !customHtml.trim().equalsIgnoreCase("") && customHtml.contains("~#~")) {
				// For "abc~#~<div>ad</div>", fullValue[0] is "abc" and fullValue[1] is the markup.
				// With nothing after the separator, split drops the trailing empty string, so the
				// array has one element and the body stays empty.
				String[] fullValue = customHtml.split("~#~");
				if(fullValue != null){
					fullClickId = fullValue[0];
				}
				if(fullValue.length > 1)
					htmlString = fullValue[1];

				customHtml = "<body align='center' style=\"background-color:transparent; margin : 0;padding : 0\">"
						+ htmlString + "</body>";
				if (wv != null) {
					wv.loadDataWithBaseURL(null, customHtml, "text/html",
							"UTF-8", null);
					wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
					wv.getSettings().setJavaScriptEnabled(true);
					wv.setWebChromeClient(new WebChromeClient() {
						@Override
						public void onProgressChanged(WebView view,
								int newProgress) {
							super.onProgressChanged(view, newProgress);
							// Full progress counts as a successful load: the flag stops a late
							// timeout tick from closing the ad, and the dialog is removed.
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
							// Any load error closes the ad activity.
							System.out.println("Full Loading Problem: "
									+ errorCode + "--" + description + "--"
									+ failingUrl);
							((Activity) mContext).finish();
						}

						@Override
						public boolean shouldOverrideUrlLoading(
								WebView view, String url) {
							// A navigation from the ad reports the URL through HandleClick and
							// closes the activity.
							System.out.println("Full AdsOverrided:1 " + url);
							view.loadUrl(url);
							mClick.clickLink(url);
							((Activity) mContext).finish();
							return false;
						}
					});

					wv.setOnTouchListener(new View.OnTouchListener() {

						@Override
						public boolean onTouch(View v, MotionEvent event) {
							// ACTION_DOWN records where the finger landed, and ACTION_UP measures
							// against that point. Returning false lets the WebView still handle
							// the touch.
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
								// fullClickId. A move of (3,4) gives exactly 5, which does not
								// count.
								if(dis < 5){
									sharedData.setFullClickId(fullClickId);
								}
							}
							return false;
						}
					});
				}
			} else {
				// An empty, blank or separator-less response removes the dialog and closes the
				// activity.
				if (dialog != null) {
					dialog.dismiss();
					dialog = null;
				}
				((SDKFullAds) mContext).finish();
			}

		}
	}

}
