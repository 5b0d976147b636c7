// Stand-in for Facebook Audience Network's InterstitialAd: loads at once, and a shown ad goes to Logcat (tag FacebookAds) and is dismissed on the next main-looper turn.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * A full-screen ad that shows nothing. A load succeeds at once. A show goes to Logcat (tag
 * FacebookAds) and reports the ad displayed, and dismissed on the next turn of the main looper, as
 * a user closing it would.
 */
public class InterstitialAd implements Ad {
	private final String placementId;
	private InterstitialAdListener listener;
	private boolean loaded;

	public InterstitialAd(Context pContext, String pPlacementId) {
		this.placementId = pPlacementId;
	}

	public void setAdListener(InterstitialAdListener pListener) {
		this.listener = pListener;
	}

	public void loadAd() {
		loaded = true;
		if (listener != null) {
			listener.onAdLoaded(this);
		}
	}

	public boolean isAdLoaded() {
		return loaded;
	}

	public void show() {
		if (loaded) {
			loaded = false;
			Log.i("FacebookAds", "showing interstitial");
			final InterstitialAdListener shown = listener;
			if (shown != null) {
				shown.onInterstitialDisplayed(this);
				new Handler(Looper.getMainLooper()).post(() -> shown.onInterstitialDismissed(this));
			}
		}
	}
}
