/*
 * Shows HTML ad markup in two reused WebViews, one for a header container and one for a footer
 * container, owned by a lazily created shared instance. Each load hides or creates its WebView,
 * empties the container, loads the markup only when a network is connected or connecting, and
 * reattaches the view. Link taps inside an ad go to HandleClick and reset the AddManager refresh
 * countdown, while a short tap records that slot's ad id in Engine_SharedPreference.
 */
package android.engine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;

public class BannerAds {
	/**
	 * Wraps one WebView so reload() asks that view to reload its current content.
	 */
	private class JavaScriptInterface {

		private final WebView m_wv;

		public JavaScriptInterface(final WebView wv) {
			m_wv = wv;
		}

		public void reload() {

			m_wv.reload();
		}
	}

	static BannerAds bannerObj = null;
	/**
	 * Held weakly; mContext.get() is read again in isOnline() and when a WebView is recreated, so
	 * those calls need the context still alive.
	 */
	WeakReference<Context> mContext;

	WebView webviewUpper = null;
	WebView webviewLower = null;

	HandleClick mClick;

	/**
	 * Touch start and end points, shared by the header and footer listeners; each ACTION_UP
	 * measures against the latest ACTION_DOWN from either view.
	 */
	Point p1 = null, p2 = null;
	Engine_SharedPreference sharedData;
	AdsEntity adsEntity;

	public BannerAds(Context ctx) {
		mContext = new WeakReference<Context>(ctx);
		sharedData = new Engine_SharedPreference(mContext.get());
		adsEntity = AdsEntity.getInstance();
		webviewUpper = null;
		webviewLower = null;

		webviewUpper = getWebViewUpper(mContext.get());
		webviewLower = getWebViewLower(mContext.get());
		mClick = new HandleClick(mContext.get());
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setWebViewSetting(WebView wv) {

		wv.clearCache(true);
		wv.clearView();
		wv.clearHistory();
		wv.destroyDrawingCache();
		wv.setBackgroundColor(Color.TRANSPARENT);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.setWebChromeClient(new WebChromeClient());
		wv.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		wv.getSettings().setAppCacheEnabled(false);
		wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		wv.getSettings().setDatabaseEnabled(false);
		wv.getSettings().setDomStorageEnabled(false);
		wv.getSettings().setGeolocationEnabled(false);
		wv.getSettings().setSaveFormData(false);
		wv.getSettings().setSavePassword(false);

		wv.setVerticalScrollBarEnabled(false);

		wv.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_INSET);
		wv.getSettings().setBuiltInZoomControls(false);
	}

	protected void loadResourceLower(LinearLayout adsContainer, String resource,
			int activityCode) {

		System.out.println("Html Banner is Footer: " + resource);

		if (webviewLower != null)
			webviewLower.setVisibility(View.GONE);
		else
			webviewLower = getWebViewLower(mContext.get());

		System.out.println("Connection===" + isOnline());

		if (adsContainer != null) {

			if (adsContainer.getChildCount() > 0) {
				adsContainer.removeAllViews();
			}
			adsContainer.setVisibility(View.VISIBLE);
		}

		// Only the online path loads markup and installs the client and touch listener; offline,
		// the container still gets the WebView, left GONE if it already existed.
		if (isOnline() == true) {

			// A null base URL with inline HTML makes the WebView show the string itself rather
			// than fetch a page.
			webviewLower.loadDataWithBaseURL(null, resource, "text/html",
					"UTF-8", null);
			webviewLower.refreshDrawableState();

			webviewLower.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {

					System.out.println("Url Overrided:1 " + url);
					AddManager.secCounter = AddManager.addsRefreshTime;
					mClick.clickLink(url);
					// Returning true stops the WebView from navigating, so the ad stays in place
					// while HandleClick handles the URL.
					return true;

				}

				@Override
				public void onPageFinished(WebView view, String url) {
					view.setVisibility(View.VISIBLE);
					animate(view);
					super.onPageFinished(view, url);
				}

				@Override
				public void onPageStarted(WebView view, String url,
						Bitmap favicon) {
					// Hidden while a page loads and shown again in onPageFinished, so half-loaded
					// footer markup is not displayed.
					view.setVisibility(View.GONE);

					super.onPageStarted(view, url, favicon);
				}
			});

			// a touch that barely moves counts as a tap on the footer ad
			webviewLower.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						p1 = new Point((int) event.getX(), (int) event.getY());

					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						p2 = new Point((int) event.getX(), (int) event.getY());
						// Euclidean distance in pixels: down at (10,10) and up at (12,13) gives
						// sqrt(4+9) ≈ 3.6, below 5, so it counts as a tap; up at (13,14) gives
						// exactly 5 and does not.
						double dis = Math.sqrt(Math.pow((p1.x - p2.x), 2)
								+ Math.pow((p1.y - p2.y), 2));
						System.out.println("Distance is lower: " + dis);
						if (dis < 5) {
							sharedData.setadsIDies(
									adsEntity.getFooterAdsId() + "@F",
									false);
						}
					}
					// Returning false lets the WebView still receive the touch, so links inside
					// the ad keep working.
					return false;
				}
			});
		}
		if (adsContainer != null) {
			adsContainer.addView(webviewLower);
			adsContainer.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Synchronized, unlike the footer load; a null resource fails at the length() call before
	 * anything else runs.
	 */
	protected synchronized void loadResourceUpper(LinearLayout adsContainer, String resource, int activityCode) {

		System.out.println("Html Banner is Header: " + resource.length() + "data = " + resource);
		if (webviewUpper != null)
			webviewUpper.setVisibility(View.GONE);
		else
			webviewUpper = getWebViewUpper(mContext.get());

		if (adsContainer != null) {

			if (adsContainer.getChildCount() > 0) {
				adsContainer.removeAllViews();
			}
			adsContainer.setVisibility(View.VISIBLE);
		}

		if (isOnline() == true) {

			webviewUpper.loadDataWithBaseURL(null, resource, "text/html", "UTF-8", null);
			webviewUpper.refreshDrawableState();

			webviewUpper.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					System.out.println("Url Overrided:1 " + url);
					AddManager.secCounter = AddManager.addsRefreshTime;
					mClick.clickLink(url);
					return true;

				}

				@Override
				public void onPageFinished(WebView view, String url) {
					view.setVisibility(View.VISIBLE);
					animate(view);
					super.onPageFinished(view, url);
				}

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					// Unlike the footer, the header is not hidden here, so it keeps its current
					// visibility while loading.
					super.onPageStarted(view, url, favicon);
				}

			});

			// a touch that barely moves counts as a tap on the header ad
			webviewUpper.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						System.out.println("WebView Clicked== down");
						p1 = new Point((int) event.getX(), (int) event.getY());

					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						System.out.println("WebView Clicked== up");
						p2 = new Point((int) event.getX(), (int) event.getY());
						double dis = Math.sqrt(Math.pow((p1.x - p2.x), 2)
								+ Math.pow((p1.y - p2.y), 2));
						System.out.println("Distance is : " + dis);
						if (dis < 5) {
							sharedData.setadsIDies(
									adsEntity.getHeaderAdsId() + "@H",
									false);
							System.out.println(
									"WebView Clicked==" + adsEntity.getHeaderAdsId() + "====" + sharedData.getadsIDies());
						}
					}
					return false;
				}

			});

		}
		if (adsContainer != null) {
			adsContainer.addView(webviewUpper);
			adsContainer.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * INVISIBLE keeps the view's space in the layout, whereas the load methods use GONE, which
	 * frees it.
	 */
	private void setWebViewVisivility(boolean val, WebView wv) {

		if (val) {
			wv.setVisibility(View.VISIBLE);
		} else {
			wv.setVisibility(View.INVISIBLE);
		}

	}

	private void animate(WebView view) {
	}

	/**
	 * False when there is no active network; true while it is connected or still connecting.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) mContext.get()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		return netInfo != null && netInfo.isConnectedOrConnecting();
	}

	/**
	 * Only the first call's context is used; later calls return the existing instance whatever
	 * context they pass.
	 */
	public static BannerAds getInstance(Context ctx) {
		if (bannerObj == null) {

			bannerObj = new BannerAds(ctx);

		}

		return bannerObj;
	}

	private WebView getWebViewUpper(Context context) {
		if (webviewUpper == null) {
			webviewUpper = new WebView(context);
			setWebViewSetting(webviewUpper);
		}
		return webviewUpper;
	}

	private WebView getWebViewLower(Context context) {
		if (webviewLower == null) {
			webviewLower = new WebView(context);
			setWebViewSetting(webviewLower);
		}
		return webviewLower;
	}
}
