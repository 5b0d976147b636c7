/*
 * UI-thread task that shows the interstitial only if it is still loaded, then clears
 * interstitialLoaded.
 */
package com.zensarel.game.fw.ads;

class ShowInterstitialTask implements Runnable {
	
	final AdMobBanner owner;
	
	ShowInterstitialTask(AdMobBanner owner) {
		this.owner = owner;
	}
	
	public void run() {
		if (owner.interstitial.isLoaded()) {
			owner.interstitial.show();
			owner.interstitialLoaded = false;
		}
	}
}
