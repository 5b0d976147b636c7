// Stand-in for the AdColony SDK's rewarded video ad: a show reports started, then the reward and the finished attempt.
package com.jirbo.adcolony;

import android.os.Handler;
import android.os.Looper;

/**
 * A rewarded video ("value for view"). Nothing plays: a show reports the video started, and on the
 * next turn of the main looper reports it watched. Every reward listener then gets one successful
 * reward, and the ad's own listener the finished attempt.
 */
public class AdColonyV4VCAd extends AdColonyAd {
	private AdColonyAdListener listener;

	public AdColonyV4VCAd(String pZoneId) {
		super(pZoneId);
	}

	public AdColonyV4VCAd withListener(AdColonyAdListener pListener) {
		this.listener = pListener;
		return this;
	}

	public void show() {
		if (getAvailableViews() <= 0) {
			return;
		}
		if (listener != null) {
			listener.onAdColonyAdStarted(this);
		}
		new Handler(Looper.getMainLooper()).post(this::finish);
	}

	private void finish() {
		for (AdColonyV4VCListener rewardListener : AdColony.rewardListeners) {
			rewardListener.onAdColonyV4VCReward(new AdColonyV4VCReward(true, 1));
		}
		if (listener != null) {
			listener.onAdColonyAdAttemptFinished(this);
		}
	}
}
