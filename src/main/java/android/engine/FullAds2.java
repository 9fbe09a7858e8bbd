/*
 * Shows a full-screen image ad. onCreate builds a request URL from Config values, the screen size
 * and device identifiers, shows a cancelable progress dialog and starts the Load task. Load
 * fetches and parses the ad XML on a worker thread, stores the first entry's counters in shared
 * preferences and downloads its image. onPostExecute then shows the image, closes the dialog and
 * reveals the exit button. After data arrives, a tap on the click layout opens the decoded link
 * and reports the raw link to the click URL. Backpressed and data_recived carry state between the
 * dialog listener, the task and the click handler.
 */
package android.engine;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.ByteArrayOutputStream;

import mig.com.facebookphotogrid.R;

public class FullAds2 extends Activity {
	LinearLayout FULL_ADS_CLICK_LAYOUT;
	ImageView FULL_ADS_LAYOUT;
	Button FULL_ADS_EXIT;
	/**
	 * Stays false while loading, so a user cancel of the dialog finishes the activity;
	 * onPostExecute sets it true once the ad is shown.
	 */
	boolean Backpressed = false;
	/**
	 * Set by onPostExecute; until then taps on the click layout do nothing.
	 */
	public boolean data_recived = false;
	public Bitmap FULL_ADS_BITMAP;
	public String FULL_ADS_SRC = null;
	public String FULL_ADS_LINK = null;
	public String FULL_ADS_ID = null;
	/**
	 * Only a starting value; onCreate replaces it before Load reads it.
	 */
	String URL = "http://ads.vendor.example/Android/FullAd/AdsFullReq.aspx?Duc=A410&PID=1072&W=480&H=800&IMEI=000000000000000&AndroidID=9774d56d682e549c";
	String xml;
	ProgressDialog pd;
	FullAdsParser fullAdsParser;
	SharedPreferences sp_count, sp_times;

	/**
	 * Static, so shared by every instance; Load overwrites FULL_ADS_COUNT and FULL_ADS_TIMES with
	 * the server values.
	 */
	public static int FULL_ADS_COUNT = 3, FULL_ADS_TIMES = 5,
			TEMP_FULL_ADS_COUNT = 0, TEMP_FULL_ADS_TIMES = 0;

	/**
	 * Click-report prefix; the ad link is appended as Target at click time.
	 */
	public String SEND_URL_TO_SERVER = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.engine_full_adds);

		// Two separate preference files, each holding a single int under its own key, written by
		// setFullAdsData.
		sp_count = getSharedPreferences("count", MODE_PRIVATE);
		sp_times = getSharedPreferences("times", MODE_PRIVATE);

		FULL_ADS_CLICK_LAYOUT = (LinearLayout) findViewById(R.id.click_layout);

		// Shown before the request starts, so the screen is covered until onPostExecute cancels it
		// or the user backs out.
		pd = ProgressDialog.show(FullAds2.this, "", "Please wait...");
		pd.setCancelable(true);
		pd.setCanceledOnTouchOutside(false);
		pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (Backpressed == false) {
					System.out.println("117 cancelll");

					Backpressed = false;

					FullAds2.this.finish();
				}
			}
		});
		Backpressed = false;
		Config config = new Config(getApplicationContext());
		String duc = config.getDUC();
		String pid = config.getPID();

		Display display = getWindowManager().getDefaultDisplay();

		int width = display.getWidth();
		int hieght = display.getHeight();

		String iMEI = config.getIMEI();
		String androidId = Settings.Secure.getString(getApplicationContext()
				.getContentResolver(), Settings.Secure.ANDROID_ID);
		System.out.println("ID Android Id " + androidId);
		// Values are concatenated as they are, with no URL encoding.
		URL = "http://ads.vendor.example/Android/FullAd/AdsFullReq.aspx?Duc="
				+ duc + "&PID=" + pid + "&W=" + width + "&H=" + hieght
				+ "&IMEI=" + iMEI + "&AndroidID=" + androidId;

		SEND_URL_TO_SERVER = "http://ads.vendor.example/Android/FullAd/AdsFullClick.aspx?Duc="
				+ duc + "&PID=" + pid + "&Target=";

		FULL_ADS_EXIT = (Button) findViewById(R.id.full_ads_exit);
		// Hidden until onPostExecute makes it visible, so the user cannot leave through it while
		// the ad is loading.
		FULL_ADS_EXIT.setVisibility(View.GONE);
		FULL_ADS_EXIT.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FullAds2.this.finish();
			}
		});

		new Load().execute("");

		FULL_ADS_CLICK_LAYOUT.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (data_recived) {

					// The browser gets the decoded link, while the report below appends the
					// still-encoded FULL_ADS_LINK.
					Intent i = new Intent(Intent.ACTION_VIEW, Uri
							.parse(AdsWebService.decode(FULL_ADS_LINK)));
					startActivity(i);

					final String target = SEND_URL_TO_SERVER + FULL_ADS_LINK;
					// The report is fire-and-forget: the response string is returned and never
					// read.
					new AsyncTask<String, Integer, String>() {
						@Override
						protected String doInBackground(String... url) {
							return new NetHandler(getApplicationContext())
									.getDataFrmUrl(url[0]);
						}
					}.execute(target);

					System.out.println("SEND_URL_TO_SERVER = "
							+ target);
				}
			}
		});
	}

	/**
	 * Runs the ad request off the main thread; any failure or null response finishes the activity
	 * instead of showing the ad.
	 */
	class Load extends AsyncTask<String, Integer, Integer> {

		@Override
		protected Integer doInBackground(String... params) {
			// Blocking fetch; a null result means no usable response and leads to finish() below.
			xml = new NetHandler(getApplicationContext())
					.getDataFrmUrl(URL);

			try {
				if (xml != null) {

					new FullAdsParser().parse(xml);
					fullAdsParser = new FullAdsParser();

					// Only the first parsed entry is used; an empty list throws here and the catch
					// finishes the activity.
					FULL_ADS_SRC = fullAdsParser.full_ads_details_data.get(0).SRC_TAG_DATA;
					FULL_ADS_LINK = fullAdsParser.full_ads_details_data.get(0).LINK_TAG_DATA;
					FULL_ADS_ID = fullAdsParser.full_ads_details_data.get(0).ID_TAG_DATA;
					// A non-numeric counter throws NumberFormatException, which the catch also
					// turns into finish().
					FULL_ADS_COUNT = Integer
							.parseInt(fullAdsParser.full_ads_details_data
									.get(0).COUNTER_TAG_DATA);
					FULL_ADS_TIMES = Integer
							.parseInt(fullAdsParser.full_ads_details_data
									.get(0).TIMES_TAG_DATA);

					FULL_ADS_LAYOUT = (ImageView) findViewById(R.id.full_ads_background);
					FULL_ADS_EXIT = (Button) findViewById(R.id.full_ads_exit);
					// Counters are persisted before the image download, so they are stored even if
					// the image fails to load.
					setFullAdsData(FULL_ADS_COUNT, FULL_ADS_TIMES);
					// A bitmap already held is kept, so the image is downloaded at most once per
					// instance.
					if (FULL_ADS_BITMAP == null) {
						FULL_ADS_BITMAP = new NetHandler(
								getApplicationContext())
								.getImageFromUrl(AdsWebService
										.decode(FULL_ADS_SRC));
						System.out.println("Src = "
								+ AdsWebService.decode(FULL_ADS_SRC));
					}
				} else {
					FullAds2.this.finish();
				}
			} catch (Exception e) {
				FullAds2.this.finish();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {

			try {
				// With no bitmap the ad area stays empty, but the code below still marks data
				// received and shows the exit button.
				if (FULL_ADS_BITMAP != null) {
					FULL_ADS_LAYOUT.setImageBitmap(FULL_ADS_BITMAP);
					FULL_ADS_LAYOUT
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {

								}
							});
				}
				data_recived = true;
				pd.cancel();
				FULL_ADS_EXIT.setVisibility(View.VISIBLE);
				Backpressed = true;

			} catch (Exception e) {
				FullAds2.this.finish();
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}

	// Decodes '+' to a space and %XX escapes to raw bytes.
	public static String decode(String url) {
		// Builds bytes rather than chars so that a %XX escape becomes one raw byte. For example,
		// "a%41+b" becomes 'a', 4*16+1=65 ('A'), ' ', 'b'.
		ByteArrayOutputStream out = new ByteArrayOutputStream(url.length());
		for (int i = 0; i < url.length(); i++) {
			int c = url.charAt(i);
			if (c == '+') {
				out.write(' ');
			} else if (c == '%') {
				// Each '%' must be followed by two more characters; a '%' near the end reads past
				// the string and throws.
				i++;
				int c1 = Character.digit(url.charAt(i), 16);
				i++;
				int c2 = Character.digit(url.charAt(i), 16);
				out.write((char) (c1 * 16 + c2));
			} else {
				out.write(c);
			}
		}
		// The collected bytes are turned back into text with the platform default charset.
		return out.toString();
	}

	public void setFullAdsData(int c, int t) {
		// commit() writes synchronously and is called here from Load's worker thread.
		SharedPreferences.Editor sp_count_edit = sp_count.edit();
		sp_count_edit.putInt("count", c);
		sp_count_edit.commit();

		SharedPreferences.Editor sp_times_edit = sp_times.edit();
		sp_times_edit.putInt("times", t);
		sp_times_edit.commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onPause() {
		super.onPause();

	}
}
