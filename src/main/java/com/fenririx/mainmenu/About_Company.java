/*
 * Shows a menu of three buttons, each opening its own screen: company details, product details or
 * a feedback form. The activity is the click listener for all three and stays open beneath
 * whichever screen it launches.
 */
package com.fenririx.mainmenu;

import android.app.Activity;
import android.content.Intent;
import android.engine.AboutCompany;
import android.engine.AboutProduct;
import android.engine.FeedBackForm;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import mig.com.facebookphotogrid.R;

public class About_Company extends Activity implements OnClickListener {
	Button about_company, about_product, about_feedback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about_company);
		about_company = (Button) findViewById(R.id.textAboutCompany);
		about_product = (Button) findViewById(R.id.textAboutCompany_Product);
		about_feedback = (Button) findViewById(R.id.textAboutCompanyFeedback);
		about_company.setOnClickListener(this);
		about_product.setOnClickListener(this);
		about_feedback.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent i;
		// Dispatches on the clicked view's id; an id outside these three cases starts nothing.
		switch (v.getId()) {
		case R.id.textAboutCompany:
			// No extras are attached, so each target screen gets only the plain intent.
			i = new Intent(About_Company.this, AboutCompany.class);
			startActivity(i);
			break;
		case R.id.textAboutCompany_Product:
			i = new Intent(About_Company.this, AboutProduct.class);
			startActivity(i);
			break;
		case R.id.textAboutCompanyFeedback:
			i = new Intent(About_Company.this, FeedBackForm.class);
			startActivity(i);
			
			break;
		}

	}
}
