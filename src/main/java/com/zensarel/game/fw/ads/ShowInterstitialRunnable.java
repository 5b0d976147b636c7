/*
 * Shows the interstitial only if the SDK still reports it loaded, then clears ready until the next
 * load.
 */
package com.zensarel.game.fw.ads;

class ShowInterstitialRunnable implements Runnable {
	final AdManager2 adManager;

	ShowInterstitialRunnable(AdManager2 adManager) {
		this.adManager = adManager;
	}

	@Override
	public void run() {
		if (adManager.interstitialAd.isAdLoaded()) {
			adManager.interstitialAd.show();
			adManager.ready = false;
		}
	}
}
