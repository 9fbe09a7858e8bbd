/*
 * Shows the full-screen ad image held in FullAdsParser's static fields, with buttons to skip or
 * buy ad removal. When opened from a navigation with no ad loaded yet, it runs FulladsController's
 * Load behind a cancelable progress dialog and shows the ad once loading ends. A tap on the image
 * records the ad's id, opens its decoded link and closes the screen.
 */
package android.engine;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import mig.com.facebookphotogrid.R;

/**
 * The engine's own full-screen ad: FullAdsParser's image, opening its link when tapped, with Skip
 * and Remove Ads. Extra "FROM": "NAVIGATION" shows the ad that FulladsController loaded, loading it
 * first when none is held yet; "DEFAULT" shows the default ad.
 */
public class FullAds extends Activity {
	/** An ad every FULL_ADS_COUNT navigations, at most FULL_ADS_TIMES times a session. */
	public static int FULL_ADS_COUNT = 3, FULL_ADS_TIMES = 5, TEMP_FULL_ADS_COUNT = 0, TEMP_FULL_ADS_TIMES = 0;

	ImageView adImage;
	ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.engine_full_adds);

		adImage = (ImageView) findViewById(R.id.full_ads_background);
		adImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The ad's id is saved before the link opens, so the click is recorded even if
				// opening the link fails.
				new Engine_SharedPreference(FullAds.this).setadsFulladsIDies(FullAdsParser.ADS_ID, false);
				new HandleClick(FullAds.this).clickLink(AdsWebService.decode(FullAdsParser.ADS_LINK));
				finish();
			}
		});
		findViewById(R.id.full_ads_exit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.remove_ads_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AddManager.goForInApp(FullAds.this);
				finish();
			}
		});

		// Any FROM other than "NAVIGATION", "DEFAULT" or none included, shows at once whatever
		// image is held.
		if (FullAdsParser.isDataLoaded || !"NAVIGATION".equals(getIntent().getStringExtra("FROM"))) {
			showAd();
			return;
		}
		// Cancelable, and cancelling closes the screen; the load then still finishes but shows
		// nothing.
		pd = ProgressDialog.show(this, "", "Loading...", true, true, new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		});
		new FulladsController(this).new Load() {
			@Override
			protected void onPostExecute(Integer result) {
				// The controller's own handling of the result runs before the dialog is closed and
				// the ad shown.
				super.onPostExecute(result);
				if (pd != null && pd.isShowing())
					pd.dismiss();
				// Skipped when the user cancelled during loading.
				if (!isFinishing())
					showAd();
			}
		}.execute("");
	}

	/** Shows the ad held, or closes when there is no image to show. */
	void showAd() {
		// With no image, loaded or default, the screen closes instead of showing a blank page.
		if (FullAdsParser.ADS_BITMAP == null) {
			finish();
			return;
		}
		adImage.setImageBitmap(FullAdsParser.ADS_BITMAP);
	}
}
