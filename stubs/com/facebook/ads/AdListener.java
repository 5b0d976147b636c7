// Stand-in for Facebook Audience Network's AdListener: banner load events.
package com.facebook.ads;

/**
 * Receives the load events of an ad.
 */
public interface AdListener {
	void onError(Ad pAd, AdError pError);

	void onAdLoaded(Ad pAd);

	void onAdClicked(Ad pAd);
}
