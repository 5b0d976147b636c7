// Stand-in for the Flurry analytics SDK's FlurryAgent: writes sessions and events to Logcat.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Analytics without a server: each session start, end and event is one Logcat line.
 */
public class FlurryAgent {
	private static final String TAG = "Flurry";

	public static void onStartSession(Context pContext, String pApiKey) {
		Log.i(TAG, "session start");
	}

	public static void onEndSession(Context pContext) {
		Log.i(TAG, "session end");
	}

	public static void logEvent(String pEventId) {
		Log.i(TAG, pEventId);
	}

	public static void logEvent(String pEventId, Map<String, String> pParameters) {
		Log.i(TAG, pEventId + " " + pParameters);
	}
}
