/*
 * Keeps AdManager2.ready in step with the interstitial's load state. After the ad is clicked or
 * dismissed it asks for a new one, so a shown ad is replaced before the next showInterstitial.
 */
package com.zensarel.game.fw.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.zensarel.game.fw.resource.Logger;

class InterstitialListener implements InterstitialAdListener {
	final AdManager2 adManager;

	InterstitialListener(AdManager2 adManager) {
		this.adManager = adManager;
	}

	@Override
	public void onError(Ad ad, AdError arg1) {
		Logger.error("FbAudience::onAdFailedToLoad()");
		adManager.setReady(false);
	}

	@Override
	public void onAdLoaded(Ad ad) {
		Logger.error("FbAudience::onAdLoaded()");
		adManager.setReady(true);
	}

	@Override
	public void onAdClicked(Ad ad) {
		Logger.error("FbAudience::onAdClosed()");
		// A click starts a new load, just as a dismiss does.
		adManager.loadInterstitial();
	}

	@Override
	public void onInterstitialDisplayed(Ad ad) {
	}

	@Override
	public void onInterstitialDismissed(Ad ad) {
		Logger.error("FbAudience::onAdClosed()");
		adManager.loadInterstitial();
	}
}
