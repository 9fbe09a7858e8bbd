// Stand-in for the Flurry analytics agent: sessions and events are accepted and dropped, nothing is sent.
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {

	private FlurryAgent() {
	}

	public static void onStartSession(Context context, String apiKey) {
	}

	public static void onEndSession(Context context) {
	}

	public static void logEvent(String eventName) {
	}

	public static void endTimedEvent(String eventName) {
	}
}
