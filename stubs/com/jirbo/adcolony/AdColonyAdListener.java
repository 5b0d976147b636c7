// Stand-in for the AdColony SDK's AdColonyAdListener: start and end of a video.
package com.jirbo.adcolony;

/**
 * Told when a video starts and when the attempt to show it ends.
 */
public interface AdColonyAdListener {
	void onAdColonyAdStarted(AdColonyAd pAd);

	void onAdColonyAdAttemptFinished(AdColonyAd pAd);
}
