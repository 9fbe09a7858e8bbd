/*
 * Greets a returning user with the first and last name saved in the login profile preferences, and
 * offers two paths. Tapping the greeting opens MainMenu. Tapping the other label runs Logout,
 * which calls Utils.logout and clears the whole preference file on a background thread while the
 * progress bar shows, then opens LoginActivity. Either path finishes this activity, which removes
 * it from the back stack.
 */
package com.fenririx.login;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenririx.mainmenu.MainMenu;
import com.fenririx.utility.Utils;

import mig.com.facebookphotogrid.R;

public class ContinueAs extends Activity {

	TextView textViewForContinueAs, textViewForNotYou;
	ProgressBar progressbar;
	SharedPreferences profileprefrence;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.continue_screen);

		textViewForContinueAs = (TextView) findViewById(R.id.textViewForContinueAs);
		textViewForNotYou = (TextView) findViewById(R.id.textViewForNotYou);
		progressbar = (ProgressBar) findViewById(R.id.progressBar1);
		progressbar.setVisibility(View.INVISIBLE);

		profileprefrence = getSharedPreferences(LoginActivity.USERPROFILEPREFRENCE, MODE_PRIVATE);

		// Missing keys read as empty, so with nothing stored the label becomes "Continue as "
		// followed by one space.
		String firstName = profileprefrence.getString(LoginActivity.FIRSTNAME, "");
		String lastName = profileprefrence.getString(LoginActivity.LASTNAME, "");

		String userName = firstName + " " + lastName;
		// Long names lose their last word. A 10-letter first name and an 8-letter last name make
		// 19 chars, lastIndexOf finds the space at index 10, and only the first name is kept.
		if (userName.length() > 16) {
			int endIndex = userName.lastIndexOf(" ");
			if (endIndex != -1) {
				userName = userName.substring(0, endIndex);
			}
		}
		textViewForContinueAs.setText("Continue as " + userName);

		textViewForContinueAs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(ContinueAs.this, MainMenu.class);
				startActivity(i);
				finish();
			}
		});

		textViewForNotYou.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Logout out = new Logout();
				out.execute();
			}
		});
	}

	public class Logout extends AsyncTask<Void, Void, Void>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressbar.setVisibility(View.VISIBLE);
		}
		@Override
		protected Void doInBackground(Void... params) {
			// Runs off the UI thread. The progress bar is touched only in onPreExecute and
			// onPostExecute, which run on the UI thread.
			Utils.logout(ContinueAs.this);           
			SharedPreferences.Editor edit = profileprefrence.edit();
			edit.clear();
			edit.commit();
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Intent i = new Intent(ContinueAs.this, LoginActivity.class);
			startActivity(i);
			progressbar.setVisibility(View.INVISIBLE);
			finish();
		}
	}
}
