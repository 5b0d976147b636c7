// Stand-in for the AdColony SDK's AdColonyV4VCListener: rewards of watched videos.
package com.jirbo.adcolony;

/**
 * Told the reward of each rewarded video.
 */
public interface AdColonyV4VCListener {
	void onAdColonyV4VCReward(AdColonyV4VCReward pReward);
}
