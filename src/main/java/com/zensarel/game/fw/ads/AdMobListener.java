/*
 * Keeps AdMobBanner's interstitialLoaded flag in step with AdMob load results and requests a fresh
 * interstitial each time one closes, so the next one is ready.
 */
package com.zensarel.game.fw.ads;

import com.google.android.gms.ads.AdListener;
import com.zensarel.game.fw.resource.Logger;

class AdMobListener extends AdListener {
	final AdMobBanner owner;

	AdMobListener(AdMobBanner owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onAdClosed() {
		Logger.error("AdmobUtils::onAdClosed()");
		this.owner.loadInterstitial();
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		Logger.error("AdmobUtils::onAdFailedToLoad()");
		this.owner.setInterstitialLoaded(false);
	}

	@Override
	public void onAdLoaded() {
		Logger.error("AdmobUtils::onAdLoaded()");
		this.owner.setInterstitialLoaded(true);
	}
}
