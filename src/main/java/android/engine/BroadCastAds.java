/*
 * Shows one loaded broadcast as its own screen: header, text, a button and one tappable image per
 * downloaded bitmap, every tap opening a link through HandleClick and closing the screen. Its
 * content comes only from static fields that BroadCastParser and this class hold, which must be
 * filled before the screen is started.
 */
package android.engine;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mig.com.facebookphotogrid.R;

/**
 * The broadcast that FulladsController loaded: header, text, its images (each opening its own
 * link) and a button opening the button link. Parts that are "NA" are left out; with no broadcast
 * loaded the screen closes.
 */
public class BroadCastAds extends Activity {
	/** Per image {image url, click url}, and the downloaded images in the same order. */
	public static String[][] imgValues;
	/**
	 * The loop below is bounded by this array's length, so imgValues needs at least as many rows.
	 */
	public static Bitmap[] bitmapList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Checked before any layout is set, so without a loaded broadcast the screen closes
		// without showing anything.
		if (!BroadCastParser.isBroadDataLoaded) {
			finish();
			return;
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.engine_broadcast1);
		final HandleClick click = new HandleClick(this);

		setText((TextView) findViewById(R.id.tv_headerText), BroadCastParser.BROAD_HEADER);
		setText((TextView) findViewById(R.id.tv_serverbased), BroadCastParser.BROAD_TEXT);
		Button button = (Button) findViewById(R.id.btn_download);
		setText(button, BroadCastParser.BROAD_BTNTEXT);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				click.clickLink(BroadCastParser.BROAD_BTNLINK);
				finish();
			}
		});
		findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		LinearLayout images = (LinearLayout) findViewById(R.id.ln_bannerLayout);
		// With either array null no image is added and only the text and buttons show.
		for (int i = 0; imgValues != null && bitmapList != null && i < bitmapList.length; i++) {
			// Copied into a final local so each image's listener keeps its own link.
			final String link = imgValues[i][1];
			ImageView image = new ImageView(this);
			image.setAdjustViewBounds(true);
			image.setImageBitmap(bitmapList[i]);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					click.clickLink(link);
					finish();
				}
			});
			images.addView(image);
		}
	}

	/**
	 * Hides the view rather than showing null or the literal "NA".
	 */
	static void setText(TextView view, String text) {
		if (text == null || text.equals("NA"))
			view.setVisibility(View.GONE);
		else
			view.setText(text);
	}
}
