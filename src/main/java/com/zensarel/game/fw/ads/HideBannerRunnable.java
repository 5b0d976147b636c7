/*
 * Posted by AdManager2.hideBanner to hide the banner on the UI thread without removing it.
 */
package com.zensarel.game.fw.ads;

import android.view.View;

class HideBannerRunnable implements Runnable {
	final AdManager2 adManager;

	HideBannerRunnable(AdManager2 adManager) {
		this.adManager = adManager;
	}

	@Override
	public void run() {
		adManager.bannerView.setVisibility(View.INVISIBLE);
	}
}
