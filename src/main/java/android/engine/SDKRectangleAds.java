/*
 * Shows one rectangle ad as its own activity, without a title bar but, unlike the full-screen
 * screen, keeping the status bar. Skip finishes the activity, and onDestroy releases the
 * MigitalRectangleAds view through destroyView.
 */
package android.engine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import mig.com.facebookphotogrid.R;

/**
 * A rectangle ad of an ad network (extra "providerId"; "77" is the vendor's own, the one served),
 * shown in MigitalRectangleAds' web view with a Skip button.
 */
public class SDKRectangleAds extends Activity {
	MigitalRectangleAds rectAds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout must define btn_full_skip and adsLayout, because the lookups below cast and
		// use them without checks.
		setContentView(R.layout.engine_rect_v5);
		findViewById(R.id.btn_full_skip).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rectAds = new MigitalRectangleAds(this);
		((LinearLayout) findViewById(R.id.adsLayout)).addView(rectAds.getMigitalRectView());
	}

	@Override
	protected void onDestroy() {
		rectAds.destroyView();
		super.onDestroy();
	}
}
