/*
 * Shows one customizable prompt, chosen by the "promptType" extra, with a title, the server's
 * message and two buttons. The first button opens the purchase screen for BUY or the config's link
 * for the others; either button closes the screen.
 */
package android.engine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import mig.com.facebookphotogrid.R;

/**
 * The buy, review or more-apps prompt of FulladsController.showReviewPromts, which starts it on an
 * app start whose count is a multiple of that prompt's interval and names it in the extra
 * "promptType" (BUY, REVIEW or MORE); its text and link come from the master config.
 */
public class CustomizedPrompts extends Activity {
	/** Set once a prompt was started in this run; no other prompt is started while it is set. */
	public static boolean adsShowncurntEntry = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.engine_customizedprompt);

		// String.valueOf turns a missing extra into "null", so it falls to the last branch and
		// shows the more-apps prompt.
		final String type = String.valueOf(getIntent().getStringExtra("promptType"));
		TextView title = (TextView) findViewById(R.id.reviewTitle);
		TextView message = (TextView) findViewById(R.id.reviewMesz);
		Button ok = (Button) findViewById(R.id.firstOption);
		if (type.equals("BUY")) {
			title.setText(R.string.remove_ads);
			message.setText(AppConstants.BUY_TXT);
			ok.setText("Buy");
		} else if (type.equals("REVIEW")) {
			title.setText("Rate this app");
			message.setText(AppConstants.REVIEW_TXT);
			ok.setText("Review");
		} else {
			title.setText(R.string.more_apps);
			message.setText(AppConstants.MORE_TXT);
			ok.setText("Download");
		}
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Review and more-apps links open through an ACTION_VIEW intent, so whatever app
				// handles the URL shows it.
				if (type.equals("BUY"))
					AddManager.goForInApp(CustomizedPrompts.this);
				else
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse(type.equals("REVIEW") ? AppConstants.REVIEW_URL : AppConstants.MORE_URL)));
				// The screen closes whatever the first button did.
				finish();
			}
		});
		findViewById(R.id.secondOption).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
