/*
 * Shows one full-screen ad as its own activity. onCreate removes the title and status bar,
 * inflates the layout, wires Skip to finish and places the MigitalFullAds view into adsLayout.
 * onDestroy releases that view through destroyView before the activity goes.
 */
package android.engine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import mig.com.facebookphotogrid.R;

/**
 * A full-screen ad of an ad network (extra "providerId"; "77" is the vendor's own, the one served),
 * shown in MigitalFullAds' web view with a Skip button.
 */
public class SDKFullAds extends Activity {
	MigitalFullAds fullAds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.engine_full_v5);
		findViewById(R.id.btn_full_skip).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		fullAds = new MigitalFullAds(this);
		((LinearLayout) findViewById(R.id.adsLayout)).addView(fullAds.getMigitalView());
	}

	@Override
	protected void onDestroy() {
		fullAds.destroyView();
		super.onDestroy();
	}
}
