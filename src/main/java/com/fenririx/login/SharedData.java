/*
 * Writes the price into a private preference file whose file name and key are both app_price.
 */
package com.fenririx.login;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values of the remove-ads screen kept between runs.
 */
public class SharedData {
	private static final String APP_PRICE = "app_price";

	/** Stores the price text shown for the remove-ads purchase. */
	public static void set_App_Price(Context context, String price) {
		SharedPreferences.Editor edit = context.getSharedPreferences(APP_PRICE, Context.MODE_PRIVATE).edit();
		edit.putString(APP_PRICE, price);
		// commit writes synchronously and blocks the calling thread until the write is done.
		edit.commit();
	}
}
