// Stand-in for Google Mobile Ads' InterstitialAd: loads at once, and a shown ad goes to Logcat (tag Ads) and closes on the next main-looper turn.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * A full-screen ad that shows nothing. A load succeeds at once. A show goes to Logcat (tag Ads)
 * and reports the ad closed on the next turn of the main looper, as a user closing it would.
 */
public class InterstitialAd {
	private String adUnitId;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context pContext) {
	}

	public void setAdUnitId(String pAdUnitId) {
		this.adUnitId = pAdUnitId;
	}

	public void setAdListener(AdListener pListener) {
		this.listener = pListener;
	}

	public void loadAd(AdRequest pRequest) {
		loaded = true;
		if (listener != null) {
			listener.onAdLoaded();
		}
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (loaded) {
			loaded = false;
			Log.i("Ads", "showing interstitial");
			if (listener != null) {
				new Handler(Looper.getMainLooper()).post(listener::onAdClosed);
			}
		}
	}
}
