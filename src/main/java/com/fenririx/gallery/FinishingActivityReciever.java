/*
 * Broadcast receiver whose onReceive reads a string extra from the incoming intent and compares
 * it, ignoring case, to a constant.
 */
package com.fenririx.gallery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class FinishingActivityReciever extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		String value = intent.getStringExtra("");
		
		"".equalsIgnoreCase(value);
		
	}

}
