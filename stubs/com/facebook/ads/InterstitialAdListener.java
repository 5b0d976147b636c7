// Stand-in for Facebook Audience Network's InterstitialAdListener: load, display and dismiss events.
package com.facebook.ads;

/**
 * Adds the display events of a full-screen ad to the load events.
 */
public interface InterstitialAdListener extends AdListener {
	void onInterstitialDisplayed(Ad pAd);

	void onInterstitialDismissed(Ad pAd);
}
