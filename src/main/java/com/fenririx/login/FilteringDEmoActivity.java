/*
 * Shows the string array passed in the "names" extra as a list and scrolls to the index from the
 * "selection" extra, which defaults to the top.
 */
package com.fenririx.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import mig.com.facebookphotogrid.R;

public class FilteringDEmoActivity extends Activity {
	ArrayList<String> pro = new ArrayList<String>();
	ArrayAdapter<String> adapter;
	private ListView lv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.equation_search);
		Intent i = getIntent();
		// Receiving the Data
		String[] products = i.getStringArrayExtra("names");
		lv = (ListView) findViewById(R.id.list_view);

		// Each row inflates equations_search_list and puts its string into the product_name text
		// view.
		adapter = new ArrayAdapter<String>(this, R.layout.equations_search_list, R.id.product_name, products);

		lv.setAdapter(adapter);
		lv.setSelection(i.getIntExtra("selection", 0));
	}
}
