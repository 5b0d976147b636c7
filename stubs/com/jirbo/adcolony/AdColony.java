// Stand-in for the AdColony SDK's AdColony: configures zones and keeps the reward and availability listeners.
package com.jirbo.adcolony;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Static entry point of the video SDK. There is no ad server: every configured zone has a video
 * ready, and a shown video counts as watched to the end.
 */
public class AdColony {
	static final List<String> zones = new ArrayList<String>();
	static final List<AdColonyV4VCListener> rewardListeners = new ArrayList<AdColonyV4VCListener>();

	public static void configure(Activity pActivity, String pClientOptions, String pAppId, String... pZoneIds) {
		zones.clear();
		zones.addAll(Arrays.asList(pZoneIds));
	}

	public static void addV4VCListener(AdColonyV4VCListener pListener) {
		rewardListeners.add(pListener);
	}

	/**
	 * Availability never changes here, so the listener is told nothing.
	 */
	public static void addAdAvailabilityListener(AdColonyAdAvailabilityListener pListener) {
	}

	public static void pause() {
	}

	public static void resume(Activity pActivity) {
	}
}
