/*
 * Collects a reply address and feedback text and sends them as query parameters of
 * AppConstants.primaryFeedBackLink in a background task. A non-null reply closes the screen with a
 * thanks message; a failure re-enables the button so the user can try again.
 */
package android.engine;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.net.URLEncoder;

import mig.com.facebookphotogrid.R;

/**
 * Sends the user's feedback and reply address to the engine's feedback link.
 */
public class FeedBackForm extends Activity {
	EditText email, feedback;
	Button submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.e_engine_feedback_dialog);
		// Sets up the links when this screen opens before any AddManager did.
		if (AppConstants.primaryFeedBackLink == null)
			new AppConstants().initURLs(getApplicationContext());

		email = (EditText) findViewById(R.id.EditText_feedback_email);
		feedback = (EditText) findViewById(R.id.EditText_feedback_text);
		submit = (Button) findViewById(R.id.Button_submit_feedback);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = feedback.getText().toString().trim();
				// Empty feedback is not sent; an empty address is.
				if (text.length() == 0) {
					Toast.makeText(FeedBackForm.this, "Please write your feedback", Toast.LENGTH_SHORT).show();
					return;
				}
				// Disabled so a second tap cannot send twice while the task runs; onPostExecute
				// enables it again only on failure.
				submit.setEnabled(false);
				new SendTask().execute(email.getText().toString().trim(), text);
			}
		});
		findViewById(R.id.Button_cancel_feedback).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	class SendTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			try {
				// Both values are URL-encoded and joined with "&", so the link is expected to
				// carry a query already.
				String url = AppConstants.primaryFeedBackLink + "&email=" + URLEncoder.encode(params[0], "UTF-8")
						+ "&feedback=" + URLEncoder.encode(params[1], "UTF-8");
				// A null reply, like any exception above, counts as a failed send.
				return new NetHandler(getApplicationContext()).getDataFrmUrl(url);
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null) {
				Toast.makeText(FeedBackForm.this, "Thank you for your feedback", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				submit.setEnabled(true);
				Toast.makeText(FeedBackForm.this, "Feedback could not be sent, please try again", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
