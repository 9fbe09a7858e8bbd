/*
 * Reads the active network from ConnectivityManager. No connection counts as slow, and any
 * non-mobile type counts as fast. On a mobile network the subtype decides.
 */
package com.fenririx.gallery;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Tells whether the network in use is quick enough for the big pictures.
 */
public class Connectivity {

	/**
	 * True when connected over anything but a 2G mobile network (GPRS, EDGE, CDMA, 1xRTT, iDEN)
	 * or a mobile network of unknown kind.
	 */
	public static boolean isConnectedFast(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected())
			return false;
		if (info.getType() != ConnectivityManager.TYPE_MOBILE)
			return true;
		// Any subtype not listed, such as UMTS, HSPA or LTE, falls to default and counts as fast.
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
		case TelephonyManager.NETWORK_TYPE_UNKNOWN:
			return false;
		default:
			return true;
		}
	}
}
