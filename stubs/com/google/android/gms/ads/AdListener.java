// Stand-in for Google Mobile Ads' AdListener: the ad events, each empty until overridden.
package com.google.android.gms.ads;

/**
 * Receives the load and close events of an ad.
 */
public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int pErrorCode) {
	}

	public void onAdClosed() {
	}
}
