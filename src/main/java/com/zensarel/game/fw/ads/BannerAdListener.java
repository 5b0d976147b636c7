/*
 * Listens to the banner and records in AdManager2.bannerLoaded, which isBannerLoaded reports,
 * whether the last load succeeded; errors reset it to false and clicks are only logged.
 */
package com.zensarel.game.fw.ads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.zensarel.game.fw.resource.Logger;

class BannerAdListener implements AdListener {
	final AdManager2 adManager;

	BannerAdListener(AdManager2 adManager) {
		this.adManager = adManager;
	}

	@Override
	public void onError(Ad ad, AdError arg1) {
		Logger.info("FbAudience::onError() " + arg1.getErrorMessage());
		adManager.bannerLoaded = false;
	}

	@Override
	public void onAdLoaded(Ad ad) {
		Logger.info("FbAudience::onAdLoaded()");
		adManager.bannerLoaded = true;
	}

	@Override
	public void onAdClicked(Ad arg0) {
		Logger.info("FbAudience::onAdClicked()");
	}
	
}
